/*
 * Builds a home screen whose content comes from a server, and opens most taps in SixTheme_activty
 * with a URL made of connectUrl, a page path, device and the login fragment from GetUserInfos.
 * onCreate shows a loading dialog, starts a background location lookup that reports the city to
 * mHandler2, and asks HomeActiveGetJsonService for the home JSON. mHandler3 turns that JSON into
 * the banner pager and the RecyclerView, then closes the dialog. After 1.5 seconds a daily-login
 * check runs; if handler4 gets "true" it shows an ad dialog whose close button starts the version
 * check. Banner, goods and function data sit in static fields that every instance shares.
 */
package com.cynelio.baogui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.androiddevelop.cycleviewpager.lib.ADInfo;
import cn.androiddevelop.cycleviewpager.lib.CycleViewPager;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.githang.statusbar.StatusBarCompat;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.uuch.adlibrary.AdManager;
import com.uuch.adlibrary.bean.AdInfo;
import com.cynelio.baogui.R;
import com.cynelio.baogui.SPUtil;
import com.cynelio.baogui.adapter.HomeAdapter;
import com.cynelio.baogui.bean.HomeJsonBean;
import com.cynelio.baogui.bean.Home_Goods;
import com.cynelio.baogui.bean.Home_function;
import com.cynelio.baogui.ht_activity.SixTheme_activty;
import com.cynelio.baogui.receiver.NetWorkStateReceiver;
import com.cynelio.baogui.service.CheckEveryDayLoginService;
import com.cynelio.baogui.service.HomeActiveGetJsonService;
import com.cynelio.baogui.service.HomeActiveGetMessageRedPointService;
import com.cynelio.baogui.utils.DesUtiles;
import com.cynelio.baogui.utils.ViewFactory;
import com.cynelio.baogui.view.BaseDialog;
import com.cynelio.baogui.view.FloatDragView;
import com.cynelio.baogui.view.HoverScrollView;
import com.cynelio.baogui.view.ScrollRecyclerView;
import com.znq.zbarcode.CaptureActivity;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Also receives HoverScrollView scroll positions through onScroll to fade the title bar.
 */
public class HomeActivity extends FragmentActivity implements HoverScrollView.OnScrollListener {
private LinearLayout mIvHead;
    private HoverScrollView mHsv;
    private LinearLayout mHoverLayoutTop;
    private TranslateAnimation mHiddenAction;
    private TranslateAnimation mShowAction;
    static final String STATE_SCORE = "playerScore";
    static final String STATE_LEVEL = "playerLevel";
    /**
     * Static, so a new instance replaces it in onCreate, and onDestroy removes whichever pager the
     * field holds at that moment.
     */
    private static CycleViewPager cycleViewPager;
      private NetWorkStateReceiver mNetWorkStateReceiver;
    /**
     * Banner image views. initialize() rebuilds this list with one padding view at each end, so it
     * holds infos.size() + 2 entries when infos is not empty.
     */
    private static List<ImageView> views = new ArrayList<ImageView>();
    private static List<ADInfo> infos = new ArrayList<ADInfo>();
    /**
     * Base of every page URL. device follows the page path, which lets GetUserInfos append its own
     * &-prefixed parameters after it.
     */
    public static String connectUrl = "http://www.app.example:8080";
    public static String device = "?&device=1&iswx=3";
    private static List<Home_function> listHome_functions;
    private static List<Home_Goods> listgoods;
    TextView textView;
    double latitude = 0.0;
    double longitude = 0.0;
    String cityName = "";
    /**
     * Request codes that onActivityResult uses to tell a QR scan result (1) from a city picker
     * result (2).
     */
    private int QR_CODE = 1, GPS_CODE = 2;
    private Unbinder mUnBinder;
    ScrollRecyclerView rcHome;
    private DownloadBuilder builder;
    private String todayTime;
    private HomeJsonBean homeJsonBean;
    private static String miaosha_time;
    private ArrayList advList;
    ZLoadingDialog dialog;
    private int size;
    private TextView textView_editText;
    public Badge badges1;
    /**
     * Filled from the last element of the server's version array in checkVersion. They keep their
     * earlier values when a later response fails to parse.
     */
    String f_downloadUrl = "", f_updateTitle = "", f_updateContent = "", f_versioncode = "";

    /**
     * Time of the last back press that showed the hint, in milliseconds. Because it starts at 0,
     * the first press always counts as a new one.
     */
    private long exitTime = 0;

    private Handler mHandler = new Handler();

    @Override
    protected void onResume() {
        //注册网络状态变化广播
        if (mNetWorkStateReceiver==null){
            // The receiver is created once and reused, because unregisterReceiver in onPause needs
            // the same object.
            mNetWorkStateReceiver = new NetWorkStateReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
       // This must stay paired with the unregister in onPause, since unregistering a receiver that
       // is not registered throws IllegalArgumentException.
       registerReceiver(mNetWorkStateReceiver, filter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        //注销网络状态变化广播，onResume 时再注册
        unregisterReceiver(mNetWorkStateReceiver);
        super.onPause();
    }

    /*拼接用户登录信息*/
    public String GetUserInfos() {
        // Both values stay empty unless encryption runs and succeeds, and the fragment then
        // carries empty loginName and passWord parameters.
        String DesloginName = "";
        String DespassWord = "";
        String loginName = (String) SPUtil.get(this, "loginName", "");
        String passWord = (String) SPUtil.get(this, "passWord", "");
        if (!loginName.equals("") || passWord.equals("")) {
            try {
                DesUtiles desUtiles = new DesUtiles();
                // The name and the password are encrypted by DesUtiles.strEnc with the same three
                // key strings.
                DesloginName = desUtiles.strEnc(loginName, "com", "ypl", "baogui");
                DespassWord = desUtiles.strEnc(passWord, "com", "ypl", "baogui");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns text such as "&loginName=X&passWord=Y". It starts with &, so callers append it
        // directly after device.
        return "&loginName=" + DesloginName + "&passWord=" + DespassWord;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web);

        mUnBinder = ButterKnife.bind(this);
        // The banner fragment is committed before initData runs, so mHandler3's initialize has a
        // pager to fill. commitAllowingStateLoss does not throw if state was already saved.
        cycleViewPager = CycleViewPager.newInstance();  //创建ViewPager
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_cycle_viewpager_content, cycleViewPager)
                .commitAllowingStateLoss();     //设置需要显示的Fragment

        // The dialog has to exist before the home JSON arrives, because mHandler3 cancels it.
        startLoading();
        findGPS(HomeActivity.this);
        initData();
        // Gives the search box its icon and makes a tap on it open the search page.
        seticons(this);

        //设置状态栏颜色
        setStatusBarColor();
        //设置搜索上滑动
        setHover();
        //设置签到悬浮窗
        setFloat();
        //延时检查今日是否首次登录
        mHandler.postDelayed(mRunnable, 1500);
    }

    private void setStatusBarColor() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black), true);
    }

    private void startLoading() {//dialog加载
        dialog = new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.STAR_LOADING)//设置类型
                .setLoadingColor(Color.BLUE)//颜色
                .setHintText("  加载中。。。")
                .show();
    }

    private void isTodayFirstLogin() {
        String loginName = String.valueOf(SPUtil.get(getApplicationContext(), "loginName", ""));
        String passWord = String.valueOf(SPUtil.get(getApplicationContext(), "passWord", ""));
        // The service reports its answer to handler4 as a "value" string.
        new CheckEveryDayLoginService(this, loginName, passWord, handler4);
    }

    //检查app今日是否第一次登陆
    Handler handler4 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String val = msg.getData().getString("value");
            Log.i("mylog", "请求结果为-->" + val);
            // Only the exact string "true" shows the ad. Any other answer skips both the ad and
            // the version check, because checkVersion starts only from the ad's close button.
            if (val.equals("true")) {
                initAdData();
                // AdManager receives the one-entry list that initAdData built just before.
                final AdManager adManager = new AdManager(HomeActivity.this, advList);
                adManager.setOnImageClickListener(new AdManager.OnImageClickListener() {
                    @Override
                    public void onImageClick(View view, AdInfo advInfo) {
                        // The ad dialog is closed before the daily sign page opens.
                        adManager.dismissAdDialog();
                        Intent intent = new Intent(HomeActivity.this, SixTheme_activty.class);
                        intent.putExtra("url", connectUrl + "/BM/loginReq/dailySign.html" + device + GetUserInfos());
                        startActivity(intent);
                    }
                }).setOnCloseClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In this class, closing the ad is the only path that starts checkVersion.
                        checkVersion();
                    }
                }).setBackViewColor(Color.parseColor("#AA333333")).setDialogCloseable(true).showAdDialog(-11);

            }
        }
    };

    /**
     * Forwards a "back" value of "cart" or "my" to handler2 of the hosting MainActivity.
     * getParent() must be a MainActivity, or the cast throws.
     */
    public Handler mHandler5 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String searchString = msg.getData().getString("back");
            super.handleMessage(msg);
            MainActivity mainActivity = (MainActivity) getParent();
            Message message = new Message();
            Bundle b = new Bundle();
            if (searchString.equals("cart")) {
                b.putString("back", "cart");
                message.setData(b);
            } else if (searchString.equals("my")) {
                b.putString("back", "my");
                message.setData(b);
            }
            // For any other value the message carries an empty bundle.
            message.setData(b);
            mainActivity.handler2.sendMessage(message);
        }
    };

    private void initAdData() {
        // A new list is made on each call, so repeated calls do not pile up ads.
        advList = new ArrayList();
        AdInfo adInfo = new AdInfo();
        adInfo.setActivityImg(connectUrl + "/bpdm/images/baogui/login_Adimage/pic_3x.png");
        advList.add(adInfo);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /*
     * 获取当前程序的版本号
     */
    public static int getLocalVersion(Context ctx) {
        // Stays 0 if the package lookup fails. checkVersion then treats any positive server
        // version as newer, for example "3" > 0.
        int localVersion = 0;
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionCode;
            Log.d("TAG", "本软件的版本。。" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /*检查更新*/
    private void checkVersion() {
        int version = getLocalVersion(getApplicationContext());
        builder = AllenVersionChecker
                .getInstance()
                .requestVersion()
                .setRequestUrl(connectUrl + "/bpdm/IbpdmGetSystemInfomationService")

                .request(new RequestVersionListener() {
                    @Override
                    public UIData onRequestVersionSuccess(String result) {
                        String version1;
                        Log.d("TAG", "字符串。。" + result);
                        try {
                            // The "version" field holds a JSON array encoded as a string, so it is
                            // read with getString and parsed a second time.
                            version1 = new JSONObject(result).getString("version");
                            JSONArray obj1 = new JSONArray(version1);
                            // Each element overwrites the four fields, so only the last element's
                            // values are used.
                            for (int i = 0; i < obj1.length(); i++) {
                                JSONObject jsonObject = (JSONObject) obj1.get(i);
                                f_downloadUrl = jsonObject.getString("f_downloadUrl");
                                f_updateTitle = jsonObject.getString("f_updateTitle");
                                f_updateContent = jsonObject.getString("f_updateContent");
                                f_versioncode = jsonObject.getString("f_versioncode");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        UIData uiData = UIData.create()
                                .setDownloadUrl(f_downloadUrl)
                                .setTitle(f_updateTitle)
                                .setContent(f_updateContent);
                        // The same texts also go into the version bundle, where the custom dialog
                        // below reads them.
                        uiData.getVersionBundle().putString("f_updateTitle", f_updateTitle);
                        uiData.getVersionBundle().putString("f_updateContent", f_updateContent);
                        uiData.getVersionBundle().putString("f_versioncode", f_versioncode);
                        //判断是否是最新版本
                        if (!f_versioncode.equals("")) {
                            float newVersion = Float.parseFloat(f_versioncode);
                            if (newVersion <= version) {
                                AllenVersionChecker.getInstance().cancelAllMission(HomeActivity.this);
                            }
                        } else {
                            AllenVersionChecker.getInstance().cancelAllMission(HomeActivity.this);
                        }

                        return uiData;
                    }

                    @Override
                    public void onRequestVersionFailure(String message) {
                        Log.d("TAG", "字符串。。失败");
                    }
                });
        // Replaces the library's default dialog with a BaseDialog and fills its title and message
        // from the UIData returned above.
        builder.setCustomVersionDialogListener((context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_one_layout);
            TextView textView = baseDialog.findViewById(R.id.tv_msg);
            TextView textView1 = baseDialog.findViewById(R.id.tv_title);
            textView.setText(versionBundle.getContent());
            textView1.setText(versionBundle.getTitle());
            return baseDialog;
        });
        builder.excuteMission(HomeActivity.this);
    }

    /**
     * 显示悬浮窗
     */
    private void setFloat() {
        RelativeLayout main_content = findViewById(R.id.main_content);
        // The draggable view is added on top of main_content and opens the daily sign page, the
        // same page as the ad image.
        FloatDragView.addFloatDragView(this, main_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, SixTheme_activty.class);
                intent.putExtra("url", connectUrl + "/BM/loginReq/dailySign.html" + device + GetUserInfos());
                startActivity(intent);
            }
        });
    }

    /**
     * 异步获取滚动页内容
     */
    private void initData() {
        // The result arrives on mHandler3, which builds the rest of the page. The loading dialog
        // stays up until then.
        HomeActiveGetJsonService getAndParseJson = new HomeActiveGetJsonService(mHandler3);
        getAndParseJson.getJsonFromInternet(this);
    }

    //上拉悬浮框
    private void setHover() {
        // mIvHead is the title bar that onScroll recolours.
        mIvHead = findViewById(R.id.title_bar);

        // mHsv sends each scroll offset to onScroll on this activity.
        mHsv = findViewById(R.id.hsv);

        // 设置OnScrollListener
        mHsv.setScrollListener(this);

    }

    // 设置左侧图标
    private void seticons(Activity activity) {

        final EditText editText = findViewById(R.id.editText_title);
        // setCompoundDrawables draws nothing without bounds, unlike
        // setCompoundDrawablesWithIntrinsicBounds, so the icon is sized by hand to 45 by 45
        // pixels.
        Drawable searchEditDraw = activity.getResources().getDrawable(R.mipmap.search_icon_2x);
        //定义左图标的宽高
        searchEditDraw.setBounds(0, 0, 45, 45);

        //放在左边
        editText.setCompoundDrawables(searchEditDraw, null, null, null);
        //EditText添加点击事件
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP opens the search page, so one tap starts one activity. Returning
                // false still lets the EditText handle the touch.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Intent startIntent = new Intent(HomeActivity.this.getApplicationContext(), SixTheme_activty.class);
                    startIntent.putExtra("url", connectUrl + "/BM/bgbank/allSearch.html" + device + GetUserInfos());
                    startActivity(startIntent);
                }
                return false;
            }
        });
    }

    /**
     * 填充caditem
     */
    private void initRecyclerView() {
        rcHome = findViewById(R.id.rc_home);
        HomeAdapter adapter = new HomeAdapter(this, listgoods, listHome_functions, miaosha_time);
        // The grid lays out twelve spans per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 12);
        rcHome.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String position) {
                Intent startIntent = new Intent();
                // Positions arrive as strings. "1" opens the seckill page, and "4" to "11" map to
                // function entries 0 to 7 (position minus four); for example, "6" opens
                // listHome_functions.get(2).
                if (position.equals("1")) {//秒杀商品
                    startIntent = new Intent(HomeActivity.this.getApplicationContext(), SixTheme_activty.class);
                    startIntent.putExtra("url", connectUrl + "/BM/bgbank/Seckill.html" + device + GetUserInfos());
                } else if (position.equals("4")) {
                    startIntent = new Intent(HomeActivity.this.getApplicationContext(), SixTheme_activty.class);
                    // listHome_functions must have an entry for each tapped position, or get
                    // throws IndexOutOfBoundsException.
                    startIntent.putExtra("url", listHome_functions.get(0).getGongnengDetailURL() + device + GetUserInfos());
                } else if (position.equals("5")) {
                    startIntent = new Intent(HomeActivity.this.getApplicationContext(), SixTheme_activty.class);
                    startIntent.putExtra("url", listHome_functions.get(1).getGongnengDetailURL() + device + GetUserInfos());
                } else if (position.equals("6")) {
                    startIntent = new Intent(HomeActivity.this.getApplicationContext(), SixTheme_activty.class);
                    startIntent.putExtra("url", listHome_functions.get(2).getGongnengDetailURL() + device + GetUserInfos());
                } else if (position.equals("7")) {
                    startIntent = new Intent(HomeActivity.this.getApplicationContext(), SixTheme_activty.class);
                    startIntent.putExtra("url", listHome_functions.get(3).getGongnengDetailURL() + device + GetUserInfos());
                } else if (position.equals("8")) {
                    startIntent = new Intent(HomeActivity.this.getApplicationContext(), SixTheme_activty.class);
                    startIntent.putExtra("url", listHome_functions.get(4).getGongnengDetailURL() + device + GetUserInfos());
                } else if (position.equals("9")) {
                    startIntent = new Intent(HomeActivity.this.getApplicationContext(), SixTheme_activty.class);
                    startIntent.putExtra("url", listHome_functions.get(5).getGongnengDetailURL() + device + GetUserInfos());
                } else if (position.equals("10")) {
                    startIntent = new Intent(HomeActivity.this.getApplicationContext(), SixTheme_activty.class);
                    startIntent.putExtra("url", listHome_functions.get(6).getGongnengDetailURL() + device + GetUserInfos());
                } else if (position.equals("11")) {
                    startIntent = new Intent(HomeActivity.this.getApplicationContext(), SixTheme_activty.class);
                    startIntent.putExtra("url", listHome_functions.get(7).getGongnengDetailURL() + device + GetUserInfos());
                }
                startActivity(startIntent);
            }
        });
        rcHome.setAdapter(adapter);
        rcHome.setNestedScrollingEnabled(false);//关闭嵌套滚动，使滑动流畅
    }

    //**获取基站**//
    public void getLngAndLatWithNetwork() {
        // Registers locationListener for network updates every 1000 ms with no minimum distance,
        // delivered on the main looper. It then copies the last known network fix, if any, into
        // latitude and longitude.
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.i("mylog", "请求结果为-->没获取网络权限");
        }
        //为获取地理位置信息时设置查询条件
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener, getMainLooper());
        // 获取位置信息
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            latitude = location.getLatitude(); // 纬度
            longitude = location.getLongitude(); // 经度
        }
    }

    /**
     * Each callback is empty, so updates change nothing here. Coordinates come only from
     * getLastKnownLocation, and onDestroy removes this listener.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {
        }
    };

    /*检查今日是否首次登录*/
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            isTodayFirstLogin();
        }
    };

    // 获取gps（在子线程中定位和查询城市，结果由 mHandler2 显示）
    private void findGPS(final Context context) {
        // The lookup runs in gpsWorkTask on a new thread, which keeps the blocking Geocoder call
        // off the main thread.
        new Thread(gpsWorkTask).start();
    }

    //显示定位到的城市
    Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Receives the city name from gpsWorkTask. It can be empty when no address was found.
            String val = msg.getData().getString("value");
            Log.i("mylog", "请求结果为-->" + val);
            textView = findViewById(R.id.textView_editText);
            textView.setText(val);
        }

    };

    /**
     * Runs when the home JSON arrives. It copies the bean's data into the static fields,
     * configures the image loader before initialize and initRecyclerView build views from that
     * data, and then requests the unread-message count for handler7.
     */
    Handler mHandler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj has to be a HomeJsonBean, because it is cast without a check.
            homeJsonBean = (HomeJsonBean) msg.obj;
            infos = homeJsonBean.getAdInfo();
            listgoods = homeJsonBean.getGoods();
            listHome_functions = homeJsonBean.getGongneng();
            miaosha_time = homeJsonBean.getMiaosha_resultTime();
            configImageLoader();
            initialize();
            initRecyclerView();
            HomeActiveGetMessageRedPointService getMessageRedPointService = new HomeActiveGetMessageRedPointService(handler7);
            getMessageRedPointService.getJsonFromInternet(HomeActivity.this);
            //关闭加载圈
            dialog.cancel();
        }

    };

    private void initialize() {
        // Example: ads [A, B, C] give views [C, A, B, C, A]. The pager gets a copy of the last ad
        // in front and a copy of the first ad at the end.
        views = new ArrayList<ImageView>();
        if (infos.size() > 0) {
            views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1).getUrl()));
        }
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
        }
        if (infos.size() > 0) {
            views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));
        }
        cycleViewPager.setCycle(true);//设置ViewPager是否可以循环滑动
        // infos holds only the real ads, while views holds the padded list.
        cycleViewPager.setData(views, infos, mAdCycleViewListener);
        cycleViewPager.setWheel(true);   //设置ViewPager是否支持无限滑动
        // Switches to the next banner every 5000 ms.
        cycleViewPager.setTime(5000);     //设置无限滑动的周期
        cycleViewPager.setIndicatorCenter();    //设置圆点的位置
    }

    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            // When cycling, position is reduced by one to undo the extra leading copy that
            // initialize adds. When not cycling, a tap does nothing.
            if (cycleViewPager.isCycle()) {
                position = position - 1;
                Intent intent = new Intent(HomeActivity.this, SixTheme_activty.class);
                // An empty f_otherurl opens the generic ad detail page by id, without login data.
                // Otherwise that relative path is appended to connectUrl together with the login
                // fragment.
                if (homeJsonBean.getAdInfo().get(position).getF_otherurl().equals("")) {
                    intent.putExtra("url", connectUrl + "/BM/bgbank/AdDetail.html" + device + "&id=" + homeJsonBean.getAdInfo().get(position).getId());
                    startActivity(intent);
                } else {
                    intent.putExtra("url", connectUrl + homeJsonBean.getAdInfo().get(position).getF_otherurl() + device + GetUserInfos());
                    startActivity(intent);
                }
            }
        }

    };

    /**
     * Called from mHandler3 before any banner image view is built.
     */
    private void configImageLoader() {
        // Initialize ImageLoader with configuration.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_stub)          //加载等待的时候显示的图片。
                .showImageForEmptyUri(R.drawable.icon_empty).showImageOnFail(R.drawable.icon_error).cacheInMemory(true)//启用内存缓存。
                .cacheOnDisc(true)//启用外存缓存
                .build();
        // Loader threads run below normal priority, the newest request is handled first (LIFO),
        // disk cache file names are MD5 hashes, and memory keeps one size per image.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }

    //二维码
    public void button(View view) {
        // The scan result comes back in onActivityResult under QR_CODE.
        Intent intent = new Intent(HomeActivity.this, CaptureActivity.class);
        startActivityForResult(intent, QR_CODE);
    }

    /*显示未读消息数量角标*/

    public Handler handler7 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.i("mylog", "请求结果为-->" + msg.obj);
            if (!msg.obj.equals("false")) {
                ImageView messageIcon = findViewById(R.id.tv_icons3);
                badges1 = new QBadgeView(getApplicationContext()).bindTarget(messageIcon)
                        .setBadgeNumber(Integer.parseInt(msg.obj.toString()))
                        .setBadgeGravity(Gravity.END | Gravity.TOP)
                        .setBadgeNumberSize(7.0f, true)
                        .setGravityOffset(-1, true);
            }

        }
    };

    //服务并传参数
    public void button2(View view) {
        Intent intent = new Intent(HomeActivity.this, SixTheme_activty.class);
        intent.putExtra("url", connectUrl + "/BM/bgbank/costmer_service.html" + device + GetUserInfos());
        startActivity(intent);
    }

    //通知
    public void button3(View view) {
        Intent intent = new Intent(HomeActivity.this, SixTheme_activty.class);
        intent.putExtra("url", connectUrl + "/BM/loginReq/messageRemind.html" + device + GetUserInfos());
        startActivity(intent);
        // badges1 stays null until a count has arrived.
        if (badges1 != null) {
            badges1.hide(true);
        }
    }

    /**
     * Runs on the thread started by findGPS. It tries GPS first, and falls back to the network
     * provider when GPS is off or its last fix is null. Without a fix, latitude and longitude keep
     * their previous values (0.0 at start), which are still geocoded and saved.
     */
    Runnable gpsWorkTask = new Runnable() {
        @Override
        public void run() {
            LocationManager locationManager = (LocationManager) getApplication().getSystemService(Context.LOCATION_SERVICE);
            //判断GPS模块是否开启
            if (locationManager != null) {
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    // Without either location permission the task returns early, so mHandler2
                    // never receives a city.
                    if (ActivityCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        Log.i("mylog", "请求结果为-->没获取权限");
                        return;
                    } else {//通过GPS获取位置
                        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        } else {
                            getLngAndLatWithNetwork();
                        }
                    }
                } else {//如果GPS模块没有打开，则通过基站定位获取位置信息
                    if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        if (ActivityCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            Log.i("mylog", "请求结果为-->没获取网络权限");
                            return;
                        }
                        //定位结果在主线程的 Looper 上回调
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0,
                                locationListener, getMainLooper());
                        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                }
            }
            List<Address> addList = null;
            Geocoder ge = new Geocoder(getApplication());
            try {
                // Asks for at most one address, so the loop below sees at most one entry.
                addList = ge.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If no address comes back, cityName keeps its previous value.
            if (addList != null && addList.size() > 0) {
                for (int i = 0; i < addList.size(); i++) {
                    Address ad = addList.get(i);
                    //获取城市
                    cityName = ad.getLocality();
                }
            }
            // The coordinates are stored even when no fix was found.
            SPUtil.putAndApply(getApplicationContext(), "latitude", latitude);
            SPUtil.putAndApply(getApplicationContext(), "longitude", longitude);
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("value", cityName);
            msg.setData(data);
            // The city name goes through mHandler2 because views may only be changed on the main
            // thread.
            mHandler2.sendMessage(msg);
        }
    };

    public void clickMedicine(View view) {
        String url = connectUrl + "/BM/bgbank/sixtheme_doctor_my.html" + device + GetUserInfos();
        Intent intent = new Intent(this, SixTheme_activty.class);
        intent.putExtra("url", url);
        startActivity(intent);
        // The same slide_in_left animation is used for both the enter and the exit transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_left);

    }

    //美食
    public void clickFood(View view) {
        String url = connectUrl + "/BM/bgbank/sixtheme_food_my.html" + device + GetUserInfos();
        Intent intent = new Intent(this, SixTheme_activty.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    public void clickLive(View view) {
        String url = connectUrl + "/BM/bgbank/sixtheme_live_my.html" + device + GetUserInfos();
        Intent intent = new Intent(this, SixTheme_activty.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    //旅行
    public void clickTravel(View view) {
        String url = connectUrl + "/BM/bgbank/sixtheme_foot_my.html" + device + GetUserInfos();
        Intent intent = new Intent(this, SixTheme_activty.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    //玩乐
    public void clickPlay(View view) {
        String url = connectUrl + "/BM/bgbank/sixtheme_play_my.html" + device + GetUserInfos();
        Intent intent = new Intent(this, SixTheme_activty.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    //教育
    public void clickStudy(View view) {
        String url = connectUrl + "/BM/bgbank/sixtheme_study_my.html" + device + GetUserInfos();
        Intent intent = new Intent(this, SixTheme_activty.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    //选择城市
    public void ClikcGps(View view) {
        Intent intent = new Intent(this, CitySelecterActivity.class);
        // The chosen city comes back in onActivityResult under GPS_CODE.
        startActivityForResult(intent, GPS_CODE);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_left);
    }

    //主页
    public void clickMain(View view) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == QR_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                // The scanned text is read from "extra_string", shown in a toast and passed to
                // ResultsQRActivity under the same key.
                final String result = data.getExtras().getString("extra_string");
                Toast.makeText(HomeActivity.this, "" + result, Toast.LENGTH_SHORT).show();
                Intent in = new Intent(HomeActivity.this, ResultsQRActivity.class);
                in.putExtra("extra_string", result);
                startActivity(in);
            }
        }
        //gps返回值
        else if (requestCode == GPS_CODE) {
            // The catch also absorbs the NullPointerException when the picker returns no data. The
            // label then keeps its current text.
            try {
                String city = data.getStringExtra("cityName");
                ((TextView) findViewById(R.id.textView_editText)).setText(city);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate.
        mUnBinder.unbind();
        //getSupportFragmentManager()获取的是 android.support.v4.app.FragmentManager，getFragmentManager() 获取的是 android.app.FragmentManager,


        if (cycleViewPager != null) {
            // Removes the banner fragment that onCreate added.
            getSupportFragmentManager().beginTransaction().remove(cycleViewPager).commitAllowingStateLoss();
        }
        //停止定位更新
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);

    }

    /**
     * Writes the given time string under "LoginTime" in the private "LastLoginTime" preferences.
     * apply saves it asynchronously.
     */
    private void saveExitTime(String exitLoginTime) {
        SharedPreferences settings = getSharedPreferences("LastLoginTime", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("LoginTime", exitLoginTime);
        editor.apply();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onScroll(int scrollY) {
        // Below 200 px the bar shows bg_action_bar fully opaque. From 200 to 399 the alpha is
        // (scrollY - 100) / 3 with integer division, so 200 gives 33, 260 gives 53 and 399 gives
        // 99. From 400 on, the plain top_title colour replaces the drawable.
        if (scrollY < 200) {
            mIvHead.setBackgroundColor(getResources().getColor(R.color.top_title_1));
            mIvHead.setBackground(getDrawable(R.drawable.bg_action_bar));
            mIvHead.getBackground().setAlpha(255);
        } else if ((scrollY >= 200) && (scrollY < 400)) {
            mIvHead.getBackground().setAlpha((scrollY - 100) / 3);
        } else if (scrollY >= 400) {
            mIvHead.setBackgroundColor(getResources().getColor(R.color.top_title));

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void finish() {
        // The task is moved to the back instead of finishing, so a finish() call leaves this
        // activity alive.
        moveTaskToBack(true);// 设置该activity永远不会退出
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms leave the app. Example: a press at t=10000 shows the hint and
        // records that time, and a press at 11500 (1500 ms later) exits.
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            //判断系统版本
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                am.restartPackage(getPackageName());
            } else {
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                System.exit(0);
            }
        }
    }
}
