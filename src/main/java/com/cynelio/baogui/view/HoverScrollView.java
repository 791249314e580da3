/*
 * Extends ScrollView so that one registered listener receives the new vertical scroll offset after
 * each scroll change.
 */
package com.cynelio.baogui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动时通知监听者当前的滚动距离
 */
public class HoverScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    private OnScrollListener onScrollListener;

    public HoverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // t is the new top offset; the horizontal and old offsets are dropped, and when no
            // listener is set only ScrollView handles the change.
            onScrollListener.onScroll(t);
        }
    }
}
