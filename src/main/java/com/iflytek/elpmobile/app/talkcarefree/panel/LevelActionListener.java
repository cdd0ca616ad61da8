/*
 * Callbacks from LevelIndicator: primary for its first and third buttons, secondary for its
 * second.
 */
package com.iflytek.elpmobile.app.talkcarefree.panel;

public interface LevelActionListener {

    public void onPrimaryAction();

    public void onSecondaryAction();

}
