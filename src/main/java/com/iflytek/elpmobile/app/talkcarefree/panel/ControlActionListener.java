/*
 * Callbacks from ControlPanel's three buttons, plus isAvailable, which decides whether next is
 * enabled.
 */
package com.iflytek.elpmobile.app.talkcarefree.panel;

/**
 * 控制面板交互
 *
 */
public interface ControlActionListener {

    public void onPrevious();

    public void onNext();

    public void onSettings();
    
    public boolean isAvailable();

}
