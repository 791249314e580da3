// Stand-in for the loading dialog library, written for this project: a dialog with a spinner and a hint.
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ZLoadingDialog {
    private final Dialog dialog;
    private final ProgressBar progressBar;
    private final TextView hint;

    public ZLoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(48, 48, 48, 48);
        layout.setBackgroundColor(Color.WHITE);
        progressBar = new ProgressBar(context);
        hint = new TextView(context);
        hint.setTextColor(Color.DKGRAY);
        layout.addView(progressBar);
        layout.addView(hint);
        dialog.setContentView(layout);
    }

    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        // The type is ignored in this stub, so every dialog shows the same spinner; in the
        // library, ZLoadingDialog uses it to pick the loading animation.
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        hint.setText(text);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void cancel() {
        dialog.cancel();
    }
}
