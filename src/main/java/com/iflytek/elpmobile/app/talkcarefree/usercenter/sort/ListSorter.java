/*
 * Sorts a list in place by the string form of a named no-argument method's result, ascending
 * unless the order argument is "desc".
 */
package com.iflytek.elpmobile.app.talkcarefree.usercenter.sort;

import java.util.Collections;
import java.util.List;

public class ListSorter {
    public void sortBy(List paramList, String paramString1, String paramString2) {
        Collections.sort(paramList, new ReflectiveComparator(this, paramString1, paramString2));
    }
}
