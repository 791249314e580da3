/*
 * Dialog whose theme and content layout are both fixed by the constructor arguments.
 */
package com.cynelio.baogui.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 使用指定主题和布局的对话框
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }
}
