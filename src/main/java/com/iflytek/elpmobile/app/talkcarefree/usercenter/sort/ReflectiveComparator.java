/*
 * Compares two objects by calling a named public no-argument method on each and comparing the
 * String.valueOf of both results; ListSorter.sortBy uses it to sort.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercenter.sort;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;

class ReflectiveComparator implements Comparator {
    private final String fieldName;
    private final String order;
    final ListSorter sorter;

    ReflectiveComparator(ListSorter paramSorter, String paramString1, String paramString2) {
        this.sorter = paramSorter;
        this.fieldName = paramString1;
        this.order = paramString2;
    }

    /**
     * The comparison is textual, so numbers order by characters: 10 and 9 sort as "10" before "9"
     * ascending, and a null result compares as the text "null". Any order other than "desc", null
     * included, sorts ascending; descending swaps the operands. If the method is missing,
     * inaccessible or throws, the exception is printed and 0 is returned, so that pair counts as
     * equal.
     */
    @Override
    public int compare(Object paramObject1, Object paramObject2) {
        int j = 0;
        Method localMethod1;
        Method localMethod2;
        try {
            // The method is looked up on each object's own class, so list elements may be of
            // different types as long as both have the method.
            localMethod1 = paramObject1.getClass().getMethod(this.fieldName, new Class[0]);
            localMethod2 = paramObject2.getClass().getMethod(this.fieldName, new Class[0]);
            // 升序
            if (this.order == null || !"desc".equals(this.order))
                j = String.valueOf(localMethod1.invoke(paramObject1, new Object[0])).compareTo(String.valueOf(localMethod2.invoke(paramObject2, new Object[0])));
            else
                // 降序
                j = String.valueOf(localMethod2.invoke(paramObject2, new Object[0])).compareTo(String.valueOf(localMethod1.invoke(paramObject1, new Object[0])));
        } catch (NoSuchMethodException localNoSuchMethodException) {
            System.out.println(localNoSuchMethodException);
        } catch (IllegalAccessException localIllegalAccessException) {
            System.out.println(localIllegalAccessException);
        } catch (InvocationTargetException localInvocationTargetException) {
            System.out.println(localInvocationTargetException);
        }

        return j;
    }
}
