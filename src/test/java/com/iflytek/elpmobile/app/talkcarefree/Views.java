/*
 * Searches a view tree depth first with a pluggable matcher, for use by the tests. find walks the
 * tree, and text builds the predicate for an exact text match.
 */
package com.iflytek.elpmobile.app.talkcarefree;

import java.util.function.Predicate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Looks up views on a screen for the tests.
 */
public final class Views {

    private Views() {
    }

    /** The first view under root (root included, depth first) that matches, or null. */
    public static View find(View root, Predicate<View> match) {
        // The root is tested before its children, so a matching group is returned in preference to
        // any match inside it.
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Matches a TextView whose text is exactly the given one. */
    public static Predicate<View> text(String text) {
        // String.valueOf turns the possibly styled CharSequence into a plain String, so equals
        // compares characters only.
        return v -> v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()));
    }
}
