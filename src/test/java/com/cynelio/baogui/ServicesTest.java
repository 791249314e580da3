/*
 * Drives each service class the way its callers do, passing a Robolectric activity and a shared
 * Handler, then polls until the results arrive. The handler copies every message it receives into
 * a list that the assertions read. The tests that succeed check the cart count, the order of
 * nearby businesses and the binding recorded by the test server. The failure test stops the server
 * and points the base URL at a closed local port. It then expects one network-error toast per
 * service and no service thread left running.
 */
package com.cynelio.baogui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.cynelio.baogui.activity.HomeActivity;
import com.cynelio.baogui.bean.Business;
import com.cynelio.baogui.service.CheckEveryDayLoginService;
import com.cynelio.baogui.service.FindActiveGetJsonService;
import com.cynelio.baogui.service.HomeActiveGetCartRedPointService;
import com.cynelio.baogui.service.HomeActiveGetJsonService;
import com.cynelio.baogui.service.HomeActiveGetMessageRedPointService;
import com.cynelio.baogui.service.PushMessageService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 服务类按调用者的方式调用，结果交给 Handler */
public class ServicesTest extends AppTestBase {
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The looper recycles a message once handleMessage returns, so a copy is stored;
            // keeping msg itself would let its what and obj be reset before the test reads them.
            messages.add(Message.obtain(msg));
        }
    };

    private Activity activity() {
        // setup() takes a fresh plain Activity through create, start and resume, which gives each
        // service a live context.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void cartCountReachesTheHandler() throws Exception {
        login("zhangsan", "123456");
        new HomeActiveGetCartRedPointService(handler).getJsonFromInternet(activity());
        waitFor(() -> !messages.isEmpty());
        assertEquals(HomeActiveGetCartRedPointService.PARSESUCCESS, messages.get(0).what);
        assertEquals("2", messages.get(0).obj);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void businessesNearAPointComeNearestFirst() throws Exception {
        new FindActiveGetJsonService(handler, 31.21, 121.59).getJsonFromInternet(activity());
        waitFor(() -> !messages.isEmpty());
        List<Business> businesses = (List<Business>) messages.get(0).obj;
        assertEquals(5, businesses.size());
        assertEquals("张江支行", businesses.get(0).getF_name());
        assertEquals(121.60, businesses.get(0).getF_x(), 0.001);
        assertEquals("虹桥自助银行", businesses.get(4).getF_name());
    }

    @Test
    public void pushIdAndPhoneAreBound() throws Exception {
        new PushMessageService(activity(), "160a3797c8f,13800138000");
        waitFor(() -> server.getBindings().contains("160a3797c8f,13800138000"));
    }

    @Test
    public void unreachableServerShowsNetworkErrorAndEndsTheThread() throws Exception {
        server.stop();
        HomeActivity.connectUrl = "http://127.0.0.1:1";
        Activity activity = activity();
        new HomeActiveGetCartRedPointService(handler).getJsonFromInternet(activity);
        new HomeActiveGetMessageRedPointService(handler).getJsonFromInternet(activity);
        new HomeActiveGetJsonService(handler).getJsonFromInternet(activity);
        new FindActiveGetJsonService(handler, 31.21, 121.59).getJsonFromInternet(activity);
        new PushMessageService(activity, "160a3797c8f,13800138000");
        new CheckEveryDayLoginService(activity, "zhangsan", "123456", handler);
        // Six services are started, so a count of six means each one reported the failure once;
        // only the text of the newest toast is checked.
        waitFor(() -> ShadowToast.shownToastCount() == 6);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        //提示之后，服务线程都已结束
        waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(frame -> frame.getClassName().startsWith("com.cynelio.baogui.service.")));
    }
}
