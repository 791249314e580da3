// Stand-in for the version check library, written for this project: starts a version request and
// remembers whether the missions were cancelled.
package com.allenliu.versionchecklib.v2;

import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;

public class AllenVersionChecker {
    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();
    private boolean cancelled;

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    public DownloadBuilder requestVersion() {
        cancelled = false;
        return new DownloadBuilder(this);
    }

    public void cancelAllMission(Context context) {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
