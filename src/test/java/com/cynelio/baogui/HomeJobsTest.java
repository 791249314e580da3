/*
 * Drives HomeActivity against the local BackendServer, covering page URLs from each entry,
 * location and city choice, QR scanning, the title bar scroll effect, back handling, connectivity
 * checks and tab switching through a handler. content returns the view each activity set as its
 * content. Results from other activities are fed back to HomeActivity with receiveResult.
 */
package com.cynelio.baogui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynelio.baogui.activity.CitySelecterActivity;
import com.cynelio.baogui.activity.HomeActivity;
import com.cynelio.baogui.activity.ResultsQRActivity;
import com.cynelio.baogui.ht_activity.SixTheme_activty;
import com.znq.zbarcode.CaptureActivity;

import java.security.Permission;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 首页自身的功能：页面、城市、扫码、滚动、返回、网络、标签 */
public class HomeJobsTest extends AppTestBase {

    private static View content(Activity activity) {
        // The first child of android.R.id.content is the view passed to setContentView.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void everyEntryOpensItsPageWithDeviceAndLogin() throws Exception {
        login("zhangsan", "123456");
        HomeActivity home = startHome();
        RecyclerView grid = home.findViewById(R.id.rc_home);
        // The adapter is set asynchronously after startHome returns, so the test waits for it
        // before clicking cells.
        waitFor(() -> grid.getAdapter() != null);
        String url = server.getUrl(), tail = HomeActivity.device + home.GetUserInfos();
        // Each credential must be at least 16 uppercase hex digits, the length DesUtiles.strEnc
        // gives for up to 8 bytes of text.
        assertTrue(tail, tail.matches(".*&loginName=[0-9A-F]{16,}&passWord=[0-9A-F]{16,}"));
        View root = home.findViewById(R.id.main_content);
        // Each pair is a label found under main_content and the page path it must open; "客服" must
        // open url + "/BM/bgbank/costmer_service.html" + tail.
        String[][] buttons = {{"医疗", "bgbank/sixtheme_doctor_my"}, {"美食", "bgbank/sixtheme_food_my"},
                {"生活", "bgbank/sixtheme_live_my"}, {"旅行", "bgbank/sixtheme_foot_my"}, {"玩乐", "bgbank/sixtheme_play_my"},
                {"教育", "bgbank/sixtheme_study_my"}, {"客服", "bgbank/costmer_service"}, {"签到", "loginReq/dailySign"}};
        for (String[] button : buttons) {
            ViewText.find(root, button[0]).performClick();
            assertEquals(url + "/BM/" + button[1] + ".html" + tail, nextUrl(home));
        }
        // Banners come from HomeActivity's static views list. Index 1 must open a page with login
        // info, and index 2 an ad detail page carrying only device and its id.
        List<ImageView> banners = ReflectionHelpers.getStaticField(HomeActivity.class, "views");
        banners.get(1).performClick();
        assertEquals(url + "/BM/bgbank/activity.html" + tail, nextUrl(home));
        banners.get(2).performClick();
        assertEquals(url + "/BM/bgbank/AdDetail.html" + HomeActivity.device + "&id=2", nextUrl(home));
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(url + "/BM/bgbank/Seckill.html" + tail, nextUrl(home));
        // Function cells 4 to 11 map to pages function_1 to function_8; cell 4 gives
        // function_1.html.
        for (int i = 4; i <= 11; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(url + "/BM/bgbank/function_" + (i - 3) + ".html" + tail, nextUrl(home));
        }

        //一次点击（按下、移动、抬起）只打开一个搜索页
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            home.findViewById(R.id.editText_title).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        }
        // The first call takes the one search intent, and the null from the second shows that no
        // duplicate was started.
        Intent search = shadowOf(home).getNextStartedActivity();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(url + "/BM/bgbank/allSearch.html" + tail, search.getStringExtra("url"));
        // Starting the web page activity with that intent checks that it loads exactly the URL it
        // was given.
        WebView page = (WebView) content(Robolectric.buildActivity(SixTheme_activty.class, search).setup().get());
        assertEquals(url + "/BM/bgbank/allSearch.html" + tail, shadowOf(page).getLastLoadedUrl());

        login("lisi", "654321");
        // The tail must change after a new login, so GetUserInfos must not reuse the first user's
        // values.
        assertNotEquals(tail, HomeActivity.device + home.GetUserInfos());
    }

    /** 地理编码：上海一带的坐标给出上海，其它给出北京 */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Becomes true once any call runs on the main looper thread, and |= keeps it true through
         * later calls.
         */
        static boolean onMainThread;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            onMainThread |= Looper.getMainLooper().isCurrentThread();
            Address address = new Address(Locale.CHINA);
            // Checks for a point within 1 degree of both 31.2 and 121.5; 39.9, 116.4 is 8.7
            // degrees off in latitude, so it gives 北京.
            address.setLocality(Math.abs(latitude - 31.2) < 1 && Math.abs(longitude - 121.5) < 1 ? "上海" : "北京");
            return List.of(address);
        }
    }

    @Test
    @Config(shadows = CityGeocoder.class)
    public void locationShowsTheCityAndStoresTheCoordinates() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        //GPS 打开且有定位；GPS 关闭、基站打开
        String[][] cases = {{LocationManager.GPS_PROVIDER, "31.2", "121.5", "上海"}, {LocationManager.NETWORK_PROVIDER, "39.9", "116.4", "北京"}};
        for (String[] c : cases) {
            // GPS is on only in the GPS case, and the network provider is on in both, so the
            // second case has to be served by the network provider.
            shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, c[0].equals(LocationManager.GPS_PROVIDER));
            shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
            Location location = new Location(c[0]);
            location.setLatitude(Double.parseDouble(c[1]));
            location.setLongitude(Double.parseDouble(c[2]));
            // Sets the last known location only for the case's own provider.
            shadowOf(locationManager).setLastKnownLocation(c[0], location);
            TextView city = startHome().findViewById(R.id.textView_editText);
            waitFor(() -> c[3].equals(city.getText().toString()));
            // Coordinates are expected as text equal to the case's input, e.g. "31.2", so they are
            // read with a String default.
            assertEquals(c[1], SPUtil.get(app, "latitude", ""));
            assertEquals(c[2], SPUtil.get(app, "longitude", ""));
            //关闭首页（状态已保存）不出错，并停止定位更新
            homeController.pause().stop().saveInstanceState(new Bundle()).destroy();
            assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        }
        //地理编码不在主线程上进行
        assertFalse(CityGeocoder.onMainThread);
    }

    @Test
    public void chosenCityShowsInTheTitleBar() {
        HomeActivity home = startHome();
        TextView city = home.findViewById(R.id.textView_editText);
        city.performClick();
        // The same intent is passed to receiveResult later, so the result matches this request.
        Intent select = shadowOf(home).getNextStartedActivity();
        CitySelecterActivity selecter = Robolectric.buildActivity(CitySelecterActivity.class, select).setup().get();
        ListView list = (ListView) content(selecter);
        // 12 is the city count of the bundled database, the same count DBManagerTest checks.
        assertEquals(12, list.getAdapter().getCount());
        // Row 1 is expected to be 上海 in the order the query returns.
        list.performItemClick(null, 1, 0);
        shadowOf(home).receiveResult(select, shadowOf(selecter).getResultCode(), shadowOf(selecter).getResultIntent());
        assertEquals("上海", city.getText());
        //不选城市就返回
        shadowOf(home).receiveResult(select, Activity.RESULT_CANCELED, null);
        assertEquals("上海", city.getText());
    }

    @Test
    public void scannedTextIsToastedAndShown() {
        HomeActivity home = startHome();
        // Finds the scan button by its label in the title bar.
        ViewText.find(home.findViewById(R.id.title_bar), "扫码").performClick();
        Intent scan = shadowOf(home).getNextStartedActivity();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The test treats the capture screen's content as a group: child 0 takes the text and
        // child 1 returns it.
        ViewGroup form = (ViewGroup) content(capture);
        ((EditText) form.getChildAt(0)).setText("https://example.com/qr?id=7");
        form.getChildAt(1).performClick();
        shadowOf(home).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        // The scanned text must appear both as the latest toast and in the ResultsQRActivity that
        // HomeActivity starts next.
        assertEquals("https://example.com/qr?id=7", ShadowToast.getTextOfLatestToast());
        Activity results = Robolectric.buildActivity(ResultsQRActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("https://example.com/qr?id=7", ((TextView) content(results)).getText().toString());
    }

    @Test
    public void scrollingSetsTheTitleBarBackground() throws Exception {
        HomeActivity home = startHome();
        RecyclerView grid = home.findViewById(R.id.rc_home);
        waitFor(() -> grid.getAdapter() != null);
        View hsv = home.findViewById(R.id.hsv), bar = home.findViewById(R.id.title_bar);
        hsv.scrollTo(0, 100);
        // At offset 100 the bar must show a bitmap at full alpha, 255.
        assertTrue(bar.getBackground() instanceof BitmapDrawable);
        assertEquals(255, bar.getBackground().getAlpha());
        hsv.scrollTo(0, 300);
        // At offset 300 the alpha is (300 - 100) / 3, which integer division makes 66.
        assertEquals((300 - 100) / 3, bar.getBackground().getAlpha());
        hsv.scrollTo(0, 500);
        // At offset 500 the bitmap gives way to a plain color drawable of top_title.
        assertEquals(home.getResources().getColor(R.color.top_title), ((ColorDrawable) bar.getBackground()).getColor());
    }

    @Test
    public void backOnceWarnsAndTwiceGoesHome() {
        HomeActivity home = startHome();
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The first press only warns and starts nothing.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        SecurityManager old = System.getSecurityManager();
        // checkExit throws, so System.exit(0) on the second press surfaces as a SecurityException
        // the test can catch. checkPermission is left empty so every other check passes, including
        // restoring the old manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            home.onBackPressed();
            // Reached only if the second press did not try to exit.
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so that later tests run without this manager.
            System.setSecurityManager(old);
        }
        // The home-screen intent must already have been started before the exit call.
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void connectivityBroadcastChecksTheNetwork() throws Exception {
        startHome();
        String warning = "网络连接不可用，请检查网络设置";
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // settle runs the main looper so the broadcast receiver gets the intent.
        settle();
        assertFalse(ShadowToast.showedToast(warning));
        // With no active network info, the same broadcast must now show the warning.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertTrue(ShadowToast.showedToast(warning));
    }

    @Test
    public void handler5SwitchesMainTabs() throws Exception {
        HomeActivity home = startHome();
        for (String tab : new String[]{"cart", "my"}) {
            Message message = new Message();
            Bundle data = new Bundle();
            data.putString("back", tab);
            message.setData(data);
            // The message goes to HomeActivity's mHandler5, but the test checks the parent
            // MainActivity's current tab, so the switch has to reach the parent.
            home.mHandler5.sendMessage(message);
            settle();
            assertEquals(tab, main.getTabHost().getCurrentTabTag());
        }
    }
}
