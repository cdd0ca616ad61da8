/*
 * Word list level of an entry: none, the level-four list or the level-six list.
 */
package com.iflytek.elpmobile.app.talkcarefree.wordlearn;

public enum WordLevel {
    /**
     * 无
     */
    None,
    /**
     * 四级
     */
    Word4,
    /**
     * 六级
     */
    Word6
}
