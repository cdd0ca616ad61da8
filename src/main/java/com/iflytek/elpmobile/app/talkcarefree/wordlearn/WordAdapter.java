/*
 * Fills each row of the word list with a WordItem's word, bracketed phonetic text and explanation,
 * and hooks the row's play button to a single shared pronunciation listener. The base adapter's
 * Object overload casts each item and delegates to the typed overload.
 */
package com.iflytek.elpmobile.app.talkcarefree.wordlearn;

import android.view.View;
import android.widget.Button;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.framework.ui.entity.BaseListAdapter;
import com.iflytek.elpmobile.framework.ui.entity.SceneCenter;

public class WordAdapter extends BaseListAdapter {
    /**
     * One listener instance serves every row, so rebinding a recycled row only reassigns the same
     * object.
     */
    private View.OnClickListener clickListener = new PronounceClickListener(this);

    public void bindItem(View view, WordItem item) {
        // Every branch yields the word itself; the level-specific branches only concatenate it
        // onto an empty string.
        String name = "";
        if (item.getLevel() == WordLevel.Word4)
            name = "" + item.getWord();
        else if (item.getLevel() == WordLevel.Word6) {
            name = "" + item.getWord();
        }
        else {
            name = item.getWord();
        }
        SceneCenter.setTextById(view, R.id.talk_learing_word_listview_word, name);
        SceneCenter.setTextById(view, R.id.talk_learing_word_listview_sound, item.getSound());
        SceneCenter.setTextById(view, R.id.talk_learing_word_listview_explain, item.getExplain());

        Button btn = (Button) view.findViewById(R.id.word_list_btn_play);
        btn.setOnClickListener(this.clickListener);
    }

    @Override
    public void bindItem(View view, Object item) {
        // Throws ClassCastException if the adapter holds anything but WordItem; WordPanel only
        // fills it with lists built from WordItem entries.
        bindItem(view, (WordItem) item);
    }
}
