package com.cynelio.baogui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** 收集一个视图树中所有 TextView 的文字 */
final class ViewText {
    static String of(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
