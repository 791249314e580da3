/*
 * Reports whether an active, connected network exists, and shows a short toast when there is none.
 */
package com.cynelio.baogui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * 网络检查
 */
public class NetworkUtils {

    //没有网络连接时提示
    public static boolean checkNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network at all.
        if (info == null || !info.isConnected()) {
            Toast.makeText(context, "网络连接不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
