package com.iflytek.elpmobile.app.talkcarefree.wordlearn;

import android.view.View;
import android.widget.Button;

import com.iflytek.elpmobile.framework.ui.entity.BaseListAdapter;
import com.iflytek.elpmobile.framework.ui.entity.SceneCenter;

public class WordAdapter extends BaseListAdapter {
    private View.OnClickListener clickListener = new PronounceClickListener(this);

    public void bindItem(View view, WordItem item) {
        String name = "";
        if (item.getLevel() == WordLevel.Word4)
            name = "" + item.getWord();
        else if (item.getLevel() == WordLevel.Word6) {
            name = "" + item.getWord();
        }
        else {
            name = item.getWord();
        }
        SceneCenter.setTextById(view, 2131230909, name);
        SceneCenter.setTextById(view, 2131230910, item.getSound());
        SceneCenter.setTextById(view, 2131230911, item.getExplain());

        Button btn = (Button) view.findViewById(2131230913);
        btn.setOnClickListener(this.clickListener);
    }

    @Override
    public void bindItem(View view, Object item) {
        bindItem(view, (WordItem) item);
    }
}
