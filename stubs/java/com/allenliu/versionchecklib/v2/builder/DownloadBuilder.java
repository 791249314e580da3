// Stand-in for the version check library, written for this project: fetches the version URL on a
// background thread, hands the text to the listener on the main thread and shows the custom dialog
// for its UIData unless the missions were cancelled meanwhile.
package com.allenliu.versionchecklib.v2.builder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadBuilder {
    private final AllenVersionChecker checker;
    private String requestUrl;
    private RequestVersionListener requestVersionListener;
    private CustomVersionDialogListener customVersionDialogListener;

    public DownloadBuilder(AllenVersionChecker checker) {
        this.checker = checker;
    }

    public DownloadBuilder setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
        return this;
    }

    public DownloadBuilder request(RequestVersionListener requestVersionListener) {
        this.requestVersionListener = requestVersionListener;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener customVersionDialogListener) {
        this.customVersionDialogListener = customVersionDialogListener;
        return this;
    }

    /**
     * Unlike the library, which runs the request in its own service and downloads the APK from the
     * UIData download URL once the user accepts, this stub only fetches the text on a plain thread
     * and shows the custom dialog; nothing is downloaded.
     */
    public void excuteMission(final Context context) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl).openConnection();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        in.transferTo(out);
                    }
                    final String result = out.toString("UTF-8");
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            UIData uiData = requestVersionListener.onRequestVersionSuccess(result);
                            if (uiData != null && !checker.isCancelled() && customVersionDialogListener != null) {
                                customVersionDialogListener.getCustomVersionDialog(context, uiData).show();
                            }
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            requestVersionListener.onRequestVersionFailure(e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }
}
