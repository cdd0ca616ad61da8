/*
 * Handles a tap on a word row's play button by showing a short notice that word pronunciation is
 * coming soon; no audio is played.
 */
package com.iflytek.elpmobile.app.talkcarefree.wordlearn;

import android.view.View;
import android.widget.Toast;

class PronounceClickListener implements View.OnClickListener {
   final WordAdapter adapter;

   PronounceClickListener(WordAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onClick(View view) {
      Toast.makeText(view.getContext(), "单词发音功能即将推出", Toast.LENGTH_SHORT).show();
   }
}
