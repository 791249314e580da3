// Stand-in for the ad popup library (an ad service, not rebuilt), written for this project: a dialog
// with the first ad's picture, fetched in the background, and a close control.
package com.uuch.adlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uuch.adlibrary.bean.AdInfo;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class AdManager {

    public interface OnImageClickListener {
        void onImageClick(View view, AdInfo advInfo);
    }

    private final Activity context;
    private final List<AdInfo> advInfoList;
    private OnImageClickListener onImageClickListener;
    private View.OnClickListener onCloseClickListener;
    private int backViewColor = Color.TRANSPARENT;
    private boolean closeable;
    private Dialog dialog;

    public AdManager(Activity context, List<AdInfo> advInfoList) {
        this.context = context;
        this.advInfoList = advInfoList;
    }

    public AdManager setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
        return this;
    }

    public AdManager setOnCloseClickListener(View.OnClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
        return this;
    }

    public AdManager setBackViewColor(int backViewColor) {
        this.backViewColor = backViewColor;
        return this;
    }

    public AdManager setDialogCloseable(boolean closeable) {
        this.closeable = closeable;
        return this;
    }

    /**
     * animType is ignored and only the first ad is shown, whereas the library animates the dialog
     * in from the chosen direction and pages through every ad in the list.
     */
    public void showAdDialog(int animType) {
        final AdInfo adInfo = advInfoList.get(0);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(backViewColor);
        final ImageView image = new ImageView(context);
        image.setBackgroundColor(Color.LTGRAY);
        int width = context.getResources().getDisplayMetrics().widthPixels * 3 / 4;
        layout.addView(image, new LinearLayout.LayoutParams(width, width * 4 / 3));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageClickListener != null) {
                    onImageClickListener.onImageClick(v, adInfo);
                }
            }
        });
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setPadding(32, 24, 32, 24);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAdDialog();
                if (onCloseClickListener != null) {
                    onCloseClickListener.onClick(v);
                }
            }
        });
        layout.addView(close);
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCancelable(closeable);
        dialog.setContentView(layout);
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(adInfo.getActivityImg()).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    image.post(new Runnable() {
                        @Override
                        public void run() {
                            image.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void dismissAdDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
