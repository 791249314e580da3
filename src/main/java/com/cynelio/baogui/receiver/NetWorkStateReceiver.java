/*
 * Reacts to every broadcast it receives by passing the context to NetworkUtils.checkNetwork,
 * without reading the intent.
 */
package com.cynelio.baogui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cynelio.baogui.utils.NetworkUtils;

public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkUtils.checkNetwork(context);
    }
}
