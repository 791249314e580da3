/*
 * Checks the screen right after home starts: the tab host holds the home, cart and my tabs, the
 * first dialog shown was the loading dialog, and the sign-in button is the last child of the root
 * layout.
 */
package com.cynelio.baogui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.cynelio.baogui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsTabsHomeLayoutLoadingDialogAndSignInButton() {
        HomeActivity home = startHome();
        TabHost tabHost = main.getTabHost();
        for (String tag : new String[]{"home", "cart", "my"}) {
            // getSpecByTag gives null for an unknown tag, so each of the three tabs must have been
            // added.
            assertNotNull(shadowOf(tabHost).getSpecByTag(tag));
        }
        //加载框已显示过（内容可能已经到达并关闭了它）
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        assertTrue(ViewText.of(loading.getWindow().getDecorView()).contains("加载中"));
        //签到悬浮按钮加在根布局的最后
        ViewGroup content = home.findViewById(R.id.main_content);
        assertEquals("签到", ((TextView) content.getChildAt(content.getChildCount() - 1)).getText());
    }
}
