/*
 * Level badge with three indicator buttons: the third shows one of twelve level icons chosen by
 * setLevel, and clicks are forwarded to a LevelActionListener. onInit loads the icons in order and
 * picks the badge view. setLevel must come after onInit, since drawables and indicator are null
 * until then. Buttons one and three raise the primary action, button two the secondary.
 */
package com.iflytek.elpmobile.app.talkcarefree.panel;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.logicmodule.talkcarefree.ui.ImageTextContentImageButton;

import java.util.ArrayList;
import java.util.List;

public class LevelIndicator extends ShellPage {

    private ImageTextContentImageButton indicator = null;
    private LevelActionListener listener = null;
    /**
     * Index i holds level_icon_(i+1), so positions 0 to 11 match levels 1 to 12.
     */
    private List drawables;

    public LevelIndicator(ShellPanel parent, int mode) {
        super(parent, mode);
    }
    
    @Override
    public void onInit() {
        // views
        findView(R.id.talkcarfree_btn_level_indicator_1);
        findView(R.id.talkcarfree_btn_level_indicator_2);
        findView(R.id.talkcarfree_btn_level_indicator_3);
        
        // Icons are loaded once per onInit into a raw List, so setLevel casts each entry back to
        // Drawable.
        drawables = new ArrayList();
        Resources res = getResources();
        Drawable d1 = res.getDrawable(R.drawable.talkcarefree_level_icon_1);
        Drawable d2 = res.getDrawable(R.drawable.talkcarefree_level_icon_2);
        Drawable d3 = res.getDrawable(R.drawable.talkcarefree_level_icon_3);
        Drawable d4 = res.getDrawable(R.drawable.talkcarefree_level_icon_4);
        Drawable d5 = res.getDrawable(R.drawable.talkcarefree_level_icon_5);
        Drawable d6 = res.getDrawable(R.drawable.talkcarefree_level_icon_6);
        Drawable d7 = res.getDrawable(R.drawable.talkcarefree_level_icon_7);
        Drawable d8 = res.getDrawable(R.drawable.talkcarefree_level_icon_8);
        Drawable d9 = res.getDrawable(R.drawable.talkcarefree_level_icon_9);
        Drawable d10 = res.getDrawable(R.drawable.talkcarefree_level_icon_10);
        Drawable d11 = res.getDrawable(R.drawable.talkcarefree_level_icon_11);
        Drawable d12 = res.getDrawable(R.drawable.talkcarefree_level_icon_12);
        
        drawables.add(d1);
        drawables.add(d2);
        drawables.add(d3);
        drawables.add(d4);
        drawables.add(d5);
        drawables.add(d6);
        drawables.add(d7);
        drawables.add(d8);
        drawables.add(d9);
        drawables.add(d10);
        drawables.add(d11);
        drawables.add(d12);
        
        
        // The badge is indicator button 3, so tapping the level icon also raises the primary
        // action.
        indicator = (ImageTextContentImageButton)findView(R.id.talkcarfree_btn_level_indicator_3);
        
        super.onInit();
    }

    private ImageTextContentImageButton firstButton = null;
    private ImageTextContentImageButton secondButton = null;
    
    /**
     * Clamps the level into 1..12 and shows icon number level: level 7 uses index 6 (icon 7), and
     * 15 uses index 11 (icon 12). A level of 0 or any negative matches no branch, keeping idx at 0
     * (icon 1).
     */
    public void setLevel(int level){
        int idx = 0;
        if(12 <= level){
            idx = 11;
        }else if(11 <= level){
            idx = 10;
        }else if(10 <= level){
            idx = 9;
        }else if(9 <= level){
            idx = 8;
        }else if(8 <= level){
            idx = 7;
        }else if(7 <= level){
            idx = 6;
        }else if(6 <= level){
            idx = 5;
        }else if(5 <= level){
            idx = 4;
        }else if(4 <= level){
            idx = 3;
        }else if(3 <= level){
            idx = 2;
        }else if(2 <= level){
            idx = 1;
        }else if(1 <= level){
            idx = 0;
        }
        Drawable d = (Drawable) drawables.get(idx);
        indicator.setSrcDrawable(d,null,null,null,null,null);
        
    }
    
    /**
     * With no listener, or after passing null, indicator clicks are ignored.
     */
    public void setListener(LevelActionListener l) {
        this.listener = l;
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Only toggles visibility, without the window flag change or state refresh that ControlPanel
     * performs.
     */
    public void setPanelVisible(int visibility) {
        getView().setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.talkcarfree_btn_level_indicator_1:
        case R.id.talkcarfree_btn_level_indicator_3:
            if (this.listener != null) {
                this.listener.onPrimaryAction();
            }
            break;
        // Button 2 runs on into default, which only breaks, so nothing more happens.
        case R.id.talkcarfree_btn_level_indicator_2:
            if (this.listener != null) {
                this.listener.onSecondaryAction();
            }
        default:
            break;
        }
    }
}
