/*
 * Drives the home screen against the test backend and checks what its replies produce: the banner
 * and grid content, the unread badge, the daily ad and the update dialog that closing the ad
 * brings up. Dialogs are looked up in Robolectric's list of every dialog shown during the test,
 * and that list keeps dismissed dialogs, so counts build up across restarts within one test.
 */
package com.cynelio.baogui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynelio.baogui.activity.HomeActivity;
import com.cynelio.baogui.view.BaseDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** 首页中由后台回答的功能：内容、消息角标、每日首次登录与版本检查 */
public class HomeServerJobsTest extends AppTestBase {

    /** 首页内容到达后，轮播的页数 */
    private static int bannerPages(HomeActivity home) throws InterruptedException {
        // Content counts as arrived once the grid's adapter is set, and the banner's ViewPager is
        // then read from two levels below its container.
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.rc_home)).getAdapter() != null);
        ViewGroup banner = home.findViewById(R.id.fragment_cycle_viewpager_content);
        return ((ViewPager) ((ViewGroup) banner.getChildAt(0)).getChildAt(0)).getAdapter().getCount();
    }

    @Test
    public void homeContentFillsBannerAndGridAndClosesLoading() throws Exception {
        HomeActivity home = startHome();
        //三张图片，加上首尾两个循环副本
        assertEquals(5, bannerPages(home));
        RecyclerView grid = home.findViewById(R.id.rc_home);
        String text = ViewText.of(grid);
        // ViewText ends each TextView's text with '|', so an empty TextView reads as '||', as it
        // does after the seckill time.
        assertTrue(text, text.startsWith("限时秒杀|秒杀时间：12:00-14:00||特色服务|充值|缴费|理财|保险|积分|优惠券|话费|更多|为你推荐|"));
        assertTrue(text, text.endsWith("背包|￥159.00|￥99.00|"));
        // Entry 0 is the loading dialog, which must already be dismissed by this point.
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());

        //再次启动首页，轮播页不累加
        assertEquals(5, bannerPages(startHome()));
    }

    @Test
    public void unreadMessagesShowABadgeThatTheNoticesButtonHides() throws Exception {
        login("zhangsan", "123456");
        HomeActivity home = startHome();
        waitFor(() -> home.badges1 != null);
        TextView badge = (TextView) home.badges1;
        assertEquals("3", badge.getText());
        assertEquals(View.VISIBLE, badge.getVisibility());
        home.findViewById(R.id.tv_icons3).performClick();
        assertTrue(nextUrl(home).startsWith(server.getUrl() + "/BM/loginReq/messageRemind.html" + HomeActivity.device));
        // The same click both opens the message page and hides the badge.
        assertEquals(View.GONE, badge.getVisibility());

        login("lisi", "654321");
        HomeActivity other = startHome();
        settle();
        // For the second user the badge view is never set at all, rather than being set and
        // hidden.
        assertNull(other.badges1);
    }

    /**
     * Counts the shown dialogs whose text contains the ad's '关闭' close text; because the list
     * keeps dismissed dialogs, this count never drops.
     */
    private static int adDialogs() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            count += ViewText.of(dialog.getWindow().getDecorView()).contains("关闭") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void firstLoginOfTheDayShowsTheAdAndItsCloseRunsTheVersionCheck() throws Exception {
        login("zhangsan", "123456");
        HomeActivity home = startHome();
        advance(1500);
        waitFor(() -> adDialogs() == 1);
        View ad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((ViewGroup) ViewText.find(ad, "关闭").getParent()).getChildAt(0).performClick();
        assertEquals(server.getUrl() + "/BM/loginReq/dailySign.html" + HomeActivity.device + home.GetUserInfos(), nextUrl(home));

        // Closing the ad is what starts the version check, and the dialog it shows is a
        // BaseDialog.
        ViewText.find(ad, "关闭").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", ((TextView) update.findViewById(R.id.tv_title)).getText());
        assertEquals("新增积分商城，修复已知问题", ((TextView) update.findViewById(R.id.tv_msg)).getText());

        //当天第二次启动不再弹出广告
        startHome();
        advance(1500);
        settle();
        // The count is still one, so the second start on the same day added no ad.
        assertEquals(1, adDialogs());
    }

    @Test
    public void versionNotNewerShowsNoUpdateDialog() throws Exception {
        server.stop();
        Path old = Paths.get("target/data-old-version.json");
        // Copies the backend data with f_versioncode lowered from "2" to "1" and serves that copy,
        // so the reported version is not newer.
        Files.writeString(old, Files.readString(Paths.get(BackendServer.DATA)).replace("\"f_versioncode\":\"2\"", "\"f_versioncode\":\"1\""));
        useServer(old.toString());
        login("zhangsan", "123456");
        startHome();
        advance(1500);
        waitFor(() -> adDialogs() == 1);
        ViewText.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关闭").performClick();
        settle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof BaseDialog);
    }
}
