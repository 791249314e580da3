/*
 * Starts the home screen once by hand, logging in first if a login property is given, and waits up
 * to 20 seconds for the grid content, the message badge and at least two dialogs. It then prints
 * the server URL, the city, the banner page count, each grid row, the badge and every dialog still
 * showing. Finally it draws the home window into target/home.png, and native graphics mode is what
 * makes that drawing produce real pixels.
 */
package com.cynelio.baogui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynelio.baogui.activity.HomeActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * 启动程序（不在普通测试中运行）：mvn -B test -Dtest=Start [-Dlogin=name:password] [-Ddata=file]
 * 打印首页显示的内容，并把首页画到 target/home.png
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        String login = System.getProperty("login");
        if (login != null) {
            // split(":", 2) keeps any later colons in the password, so a:b:c logs in as a with
            // password b:c; a value with no colon throws on index 1.
            login(login.split(":", 2)[0], login.split(":", 2)[1]);
        }
        HomeActivity home = startHome();
        RecyclerView grid = home.findViewById(R.id.rc_home);
        advance(1500);
        // A wall-clock limit rather than a failure: after 20 s the loop simply stops, so the
        // printout may show no badge or 0 banner pages.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end
                && (grid.getAdapter() == null || home.badges1 == null || ShadowDialog.getShownDialogs().size() < 2)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("后台: " + server.getUrl());
        System.out.println("城市: " + ((TextView) home.findViewById(R.id.textView_editText)).getText());
        ViewGroup banner = home.findViewById(R.id.fragment_cycle_viewpager_content);
        ViewPager pager = (ViewPager) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        System.out.println("轮播页数（含首尾副本）: " + (pager.getAdapter() == null ? 0 : pager.getAdapter().getCount()));
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("网格 " + i + ": " + ViewText.of(grid.getChildAt(i)));
        }
        System.out.println("消息角标: " + (home.badges1 == null ? "无" : ((TextView) home.badges1).getText()));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("对话框: " + ViewText.of(dialog.getWindow().getDecorView()));
            }
        }
        View decor = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("首页图片: target/home.png");
    }
}
