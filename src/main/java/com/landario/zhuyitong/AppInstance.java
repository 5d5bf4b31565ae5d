package com.landario.zhuyitong;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.dao.ActivityLifecycleHelper;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.dao.ZhiChiHelper;
import com.landario.zhuyitong.receiver.MyUNPushOnClickHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用本身：持有共用的 HTTP 客户端、activity 栈、UIUtils 用的主线程，以及隐私同意的状态。
 * 收集数据的 SDK 要在用户同意之后才启动（doInitAgree）。
 * 用 Java 写，是因为 Kotlin 调用方既用静态字段（instance、activities），也用静态 getter
 * （getInstance()、getActivities()），isDayOrNight 和 dayOrNight 也都用。
 * 主线程的 Handler 就是 ContextWrapper 已经给的那个（getMainThreadHandler()）。
 */
public class AppInstance extends Application {

    /** 正在运行的应用；onCreate 里最先设置 */
    public static AppInstance instance;

    /** 调用过 addActivity 且还没移除的 activity，最早的在前 */
    public static List<Activity> activities = new ArrayList<>();

    private static Activity foregroundActivity;
    private static Thread mainThread;
    private static int mainThreadId;

    /** 微信 SDK 的入口，在 onCreate 里创建，用户同意后用 app id 注册 */
    public IWXAPI api;

    /** 一键登录 SDK 能否使用：同意之后由它自己的环境检查得出 */
    public boolean phoneNumberAuthSdkAvailable = false;

    private AsyncHttpClient asyncHttpClient;
    private boolean dayOrNight;
    private boolean agreeOpen;
    private boolean hasInitAgree;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainThread = Thread.currentThread();
        mainThreadId = android.os.Process.myTid();
        registerActivityLifecycleCallbacks(ActivityLifecycleHelper.INSTANCE);

        asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setCookieStore(new PersistentCookieStore(this));

        // "ZytSetting" 存着设置页的各个开关；day_night_kg 为 1 表示夜间模式。
        SharedPreferences setting = getSharedPreferences("ZytSetting", Context.MODE_PRIVATE);
        dayOrNight = setting.getInt("day_night_kg", 0) == 1;

        // 用户同意隐私弹窗时，InitActivity 在 "count" 里写入 change_version=2。
        agreeOpen = getSharedPreferences("count", Context.MODE_PRIVATE).getInt("change_version", 0) == 2;

        FlowManager.init(new FlowConfig.Builder(this).build());
        // 老页面用 Universal Image Loader 显示图片，它要先配置好。
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        api = WXAPIFactory.createWXAPI(this, ConstantsUrl.INSTANCE.getWX_APP_ID(), false);

        if (agreeOpen) {
            doInitAgree();
        }
    }

    /**
     * 启动只能在用户同意隐私条款之后运行的部分。每个进程只运行一次。
     */
    public void doInitAgree() {
        if (hasInitAgree) {
            return;
        }
        hasInitAgree = true;
        api.registerApp(ConstantsUrl.INSTANCE.getWX_APP_ID());
        phoneNumberAuthSdkAvailable = PhoneNumberAuthHelper.getInstance(this, null).checkEnvAvailable();
        // 点击推送通知时由它打开推送指向的页面
        PushAgent.getInstance(this).setNotificationClickHandler(new MyUNPushOnClickHandler());
        // 客服（智齿）初始化后才能打开客服会话
        ZhiChiHelper.INSTANCE.initSdk(MyZYT.getUserUid(this));
    }

    /**
     * 各页面 onResume 时调用：更新主界面消息标签的未读数。
     */
    public void startMsgService() {
        MainActivity main = MainActivity.Companion.getMainActivity();
        if (main != null) {
            main.getRemainNum();
        }
    }

    /** 关闭栈里的所有 activity；老的标签页在连按两次返回退出时调用 */
    @Override
    public void onTerminate() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        super.onTerminate();
    }

    public static AppInstance getInstance() {
        return instance;
    }

    public static AppInstance getApplication() {
        return instance;
    }

    public AsyncHttpClient getAsyncHttpClient() {
        return asyncHttpClient;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static List<Activity> getActivities() {
        return activities;
    }

    /**
     * 栈里紧挨在给定 activity 下面的那个，给定的是最底下的或不在栈里时为 null。
     */
    public static Activity getCurrentUpActivity(Activity activity) {
        int index = activities.indexOf(activity);
        if (index > 0) {
            return activities.get(index - 1);
        }
        return null;
    }

    /** 前台的 activity；在一个暂停、下一个恢复之间（返回的结果正在交给下一个时）为本应用最近创建或恢复、还没销毁的那个 */
    public static Activity getForegroundActivity() {
        Activity latest = ActivityLifecycleHelper.INSTANCE.getLatestActivity();
        return foregroundActivity != null || latest == null || latest.getApplication() != instance ? foregroundActivity : latest;
    }

    public static void setForegroundActivity(Activity activity) {
        foregroundActivity = activity;
    }

    /** 夜间模式时为 true */
    public boolean isDayOrNight() {
        return dayOrNight;
    }

    public boolean getDayOrNight() {
        return dayOrNight;
    }

    public void setDayOrNight(boolean dayOrNight) {
        this.dayOrNight = dayOrNight;
    }

    /** 用户是否已同意隐私条款 */
    public boolean isAgreeOpen() {
        return agreeOpen;
    }

    public void setAgreeOpen(boolean agreeOpen) {
        this.agreeOpen = agreeOpen;
    }

    public static Thread getMainThread() {
        return mainThread;
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }
}
