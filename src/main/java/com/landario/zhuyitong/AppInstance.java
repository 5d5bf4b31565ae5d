package com.landario.zhuyitong;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.dao.ActivityLifecycleHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the shared HTTP client, the activity stack, the main thread for UIUtils
 * and the privacy-consent state. SDKs that collect data start only after consent (doInitAgree).
 * Written in Java because Kotlin callers use both the static fields (instance, activities) and the
 * static getters (getInstance(), getActivities()), and both isDayOrNight and dayOrNight.
 * The main-thread Handler is the one ContextWrapper already gives (getMainThreadHandler()).
 */
public class AppInstance extends Application {

    /** The running application; set first thing in onCreate. */
    public static AppInstance instance;

    /** Every activity that called addActivity and has not been removed, oldest first. */
    public static List<Activity> activities = new ArrayList<>();

    private static Activity foregroundActivity;
    private static Thread mainThread;
    private static int mainThreadId;

    /** WeChat SDK entry, created in onCreate and registered with the app id after consent. */
    public IWXAPI api;

    /** Whether the one-tap phone login SDK can be used; nothing here reports it available. */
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

        // "ZytSetting" holds the switches of the settings screens; day_night_kg is 1 for night mode.
        SharedPreferences setting = getSharedPreferences("ZytSetting", Context.MODE_PRIVATE);
        dayOrNight = setting.getInt("day_night_kg", 0) == 1;

        // InitActivity writes change_version=2 to "count" when the privacy dialog is accepted.
        agreeOpen = getSharedPreferences("count", Context.MODE_PRIVATE).getInt("change_version", 0) == 2;

        FlowManager.init(new FlowConfig.Builder(this).build());

        api = WXAPIFactory.createWXAPI(this, ConstantsUrl.INSTANCE.getWX_APP_ID(), false);

        if (agreeOpen) {
            doInitAgree();
        }
    }

    /**
     * Starts what may run only after the user accepted the privacy terms. Runs once per process.
     */
    public void doInitAgree() {
        if (hasInitAgree) {
            return;
        }
        hasInitAgree = true;
        api.registerApp(ConstantsUrl.INSTANCE.getWX_APP_ID());
    }

    /**
     * Called by the screens on resume. No message service class is part of the app, so there is
     * nothing to start.
     */
    public void startMsgService() {
    }

    /** Closes every activity of the stack; the old tab screens call this to quit on double back. */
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
     * The activity just below the given one in the stack, or null when it is the lowest or not in
     * the stack.
     */
    public static Activity getCurrentUpActivity(Activity activity) {
        int index = activities.indexOf(activity);
        if (index > 0) {
            return activities.get(index - 1);
        }
        return null;
    }

    public static Activity getForegroundActivity() {
        return foregroundActivity;
    }

    public static void setForegroundActivity(Activity activity) {
        foregroundActivity = activity;
    }

    /** true in night mode. */
    public boolean isDayOrNight() {
        return dayOrNight;
    }

    public boolean getDayOrNight() {
        return dayOrNight;
    }

    public void setDayOrNight(boolean dayOrNight) {
        this.dayOrNight = dayOrNight;
    }

    /** Whether the user has accepted the privacy terms. */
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
