/*
 * RecyclerView that ignores the height limit from its parent and measures against a very large
 * AT_MOST bound, so its height grows to fit its items.
 */
package com.cynelio.baogui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 放在 ScrollView 中的 RecyclerView，测量出全部条目的高度
 */
public class ScrollRecyclerView extends RecyclerView {

    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Shifted by 2 because MeasureSpec keeps the mode in the top two bits.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
