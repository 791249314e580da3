/*
 * Reads the text of a view tree depth first, in child order. The method of joins each TextView's
 * text followed by '|', and find returns the first TextView whose text equals the given string, or
 * null.
 */
package com.cynelio.baogui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** 读视图树中 TextView 的文字 */
final class ViewText {
    static String of(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    /** 第一个显示这段文字的视图 */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Testing for ViewGroup in the loop condition lets a leaf that does not match fall through
        // to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            // An empty text still adds '|', so TextViews 'a' then '' give 'a||'.
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
