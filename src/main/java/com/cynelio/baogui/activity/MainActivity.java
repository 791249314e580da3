/*
 * Builds the three-tab main screen. The first tab hosts HomeActivity, and the other two host the
 * web page activity with URLs built from HomeActivity's static connectUrl and device. handler2
 * lets other code switch tabs by tag.
 */
package com.cynelio.baogui.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TabHost;

import com.cynelio.baogui.ht_activity.SixTheme_activty;

/**
 * 主界面：首页、购物车、我的 三个标签
 */
public class MainActivity extends TabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabHost tabHost = getTabHost();
        tabHost.addTab(tabHost.newTabSpec("home").setIndicator("首页")
                .setContent(new Intent(this, HomeActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("cart").setIndicator("购物车")
                .setContent(pageIntent("/BM/bgbank/cart.html")));
        tabHost.addTab(tabHost.newTabSpec("my").setIndicator("我的")
                .setContent(pageIntent("/BM/bgbank/my.html")));
    }

    /**
     * Reads connectUrl and device when the tab is created, so both must be set before onCreate;
     * "/BM/bgbank/cart.html" gives connectUrl + that path + device.
     */
    private Intent pageIntent(String path) {
        Intent intent = new Intent(this, SixTheme_activty.class);
        intent.putExtra("url", HomeActivity.connectUrl + path + HomeActivity.device);
        return intent;
    }

    //切换到消息中 "back" 指定的标签
    public Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Tags are the ones given to newTabSpec above.
            getTabHost().setCurrentTabByTag(msg.getData().getString("back"));
        }
    };
}
