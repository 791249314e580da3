/*
 * Base for the Robolectric app tests. Before each test it removes any copied regions database and
 * starts a BackendServer whose URL becomes HomeActivity.connectUrl, and after each test it stops
 * that server. The helpers store login settings, start MainActivity and then a HomeActivity
 * parented to it, and run the main looper while waiting for conditions or moving its clock.
 */
package com.cynelio.baogui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.cynelio.baogui.activity.HomeActivity;
import com.cynelio.baogui.activity.MainActivity;
import com.cynelio.baogui.db.DBManager;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

/** 测试公共部分：启动后台替身，按程序自己的方式启动主界面和首页 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer server;
    protected Application app;
    protected MainActivity main;
    protected ActivityController<HomeActivity> homeController;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        //像新安装的程序：系统建好数据目录，城市库还没有复制
        new File(DBManager.DB_PATH).mkdirs();
        // Deleting the copy means each test begins with DBManager having to copy the database
        // again.
        new File(DBManager.DB_PATH, DBManager.DB_NAME).delete();
        // The "data" system property, when set, replaces the default data file passed to
        // BackendServer.
        useServer(System.getProperty("data", BackendServer.DATA));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** 在本机启动后台替身，并让程序连接它 */
    protected void useServer(String dataFile) throws Exception {
        server = new BackendServer(dataFile);
        // Must be set before any activity starts, since MainActivity builds its tab URLs from it
        // in onCreate.
        HomeActivity.connectUrl = server.getUrl();
    }

    /** 启动页面时传给它的 url */
    protected static String nextUrl(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one; if
        // none was started, this throws NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getStringExtra("url");
    }

    protected void login(String name, String password) {
        // Stored through SPUtil, so later SPUtil reads in the same process see the new values at
        // once.
        SPUtil.putAndApply(app, "loginName", name);
        SPUtil.putAndApply(app, "passWord", password);
    }

    /** 像新启动的程序那样：先启动 MainActivity，再像 TabHost 那样以它为父启动 HomeActivity */
    protected HomeActivity startHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        homeController = Robolectric.buildActivity(HomeActivity.class);
        // The parent is set before setup, so the activity already has it while its lifecycle
        // methods run.
        shadowOf(homeController.get()).setParent(main);
        return homeController.setup().get();
    }

    /** 运行主线程消息，直到条件成立（最多 10 秒） */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any looping, so a condition that is already true returns
        // at once. Each round runs queued main-thread work, then sleeps 20 ms so background
        // threads can post results.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** 运行主线程消息一秒，用于确认某件事没有发生 */
    protected static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1000;
        // The condition turns true only after one second, well inside waitFor's 10-second limit.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** 让主线程时钟走过一段时间（如首页 1.5 秒后的每日登录检查） */
    protected static void advance(long millis) {
        // Moves the paused main looper's clock forward and runs the messages that fall due within
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
