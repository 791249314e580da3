/*
 * Adds a round 56 dp text button to the right edge of a RelativeLayout and lets the user drag it
 * with one finger. A touch listener moves the view once the finger passes the touch slop, then
 * swallows the rest of the gesture. A drag therefore never reaches the click listener, while a
 * plain tap does.
 */
package com.cynelio.baogui.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 可拖动的签到悬浮按钮，点击（没有拖动）时调用监听
 */
public class FloatDragView {

    public static void addFloatDragView(Activity activity, RelativeLayout layout, View.OnClickListener listener) {
        TextView floatView = new TextView(activity);
        floatView.setText("签到");
        floatView.setTextColor(Color.WHITE);
        floatView.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#E53935"));
        floatView.setBackground(circle);
        // Converts dp to pixels: density 2 gives 112 px, and the right margin is a quarter of
        // that, 28 px.
        int size = (int) (56 * activity.getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = size / 4;
        layout.addView(floatView, params);
        floatView.setOnClickListener(listener);
        final int touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        floatView.setOnTouchListener(new View.OnTouchListener() {
            // Per-gesture state, reset on each ACTION_DOWN. Raw screen coordinates are used
            // because the view moves under the finger during a drag.
            float downX, downY, startX, startY;
            boolean dragged;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false until a drag starts lets the view's own handling see ACTION_DOWN
                // and, for a tap, the ACTION_UP that fires the click listener.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = v.getX();
                        startY = v.getY();
                        dragged = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                        // Compares the sum of the absolute offsets with the slop: with a slop of
                        // 8, dx 5 and dy 4 give 9 and start a drag. dragged then stays true until
                        // the next ACTION_DOWN.
                        if (Math.abs(dx) + Math.abs(dy) > touchSlop) {
                            dragged = true;
                        }
                        if (dragged) {
                            // startX includes any earlier move, so a second drag continues from
                            // where the first one left the view.
                            v.setX(startX + dx);
                            v.setY(startY + dy);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (dragged) {
                            // Clears any pressed state the view's own handling set after
                            // ACTION_DOWN, since that handling does not get this ACTION_UP.
                            v.setPressed(false);
                        }
                        break;
                }
                //拖动过就不再当作点击
                return dragged;
            }
        });
    }
}
