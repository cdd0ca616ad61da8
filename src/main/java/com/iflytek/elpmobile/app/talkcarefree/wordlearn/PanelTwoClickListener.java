/*
 * Opens the choice-quiz page on tap; the tap does nothing while WordPanel has not yet created that
 * page from loaded words.
 */
package com.iflytek.elpmobile.app.talkcarefree.wordlearn;

import android.view.View;

class PanelTwoClickListener implements View.OnClickListener {
   final WordPanel panel;

   PanelTwoClickListener(WordPanel panel) {
      this.panel = panel;
   }

   @Override
   public void onClick(View view) {
      if (this.panel.panel6 != null)
         this.panel.panel6.show();
   }
}
