/*
 * Shows the "extra_string" intent text in a selectable TextView so it can be copied; a missing
 * extra gives an empty view.
 */
package com.cynelio.baogui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 显示扫描到的二维码内容
 */
public class ResultsQRActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setTextIsSelectable(true);
        textView.setText(getIntent().getStringExtra("extra_string"));
        setContentView(textView);
    }
}
