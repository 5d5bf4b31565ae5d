/*
 * Static helpers for the Android UI layer: dp/sp/px conversion from display metrics, resource
 * lookup through the application context, posting work to the main-thread handler, starting
 * activities from the foreground activity, price and phone text with size or color spans, badges,
 * soft keyboard, clipboard and location start-up. AppInstance supplies the shared pieces: the
 * application context, the main handler, the main thread id and the current foreground activity.
 * Code that must touch views goes through runInMainThread, which runs the task inline on the main
 * thread and otherwise posts it to the main handler. The only mutable state is the single Toast
 * that showToast reuses.
 */
package com.landario.zhuyitong.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.gu.toolargetool.TooLargeTool;
import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.base.dao.BaseClickSpan;
import com.landario.zhuyitong.base.dao.ClickTextListener;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.view.BadgeView;
import com.landario.zhuyitong.zysc.ZYSCPaySuccessActivity;
import com.landario.zhuyitong.zysc.GoodsDetailsActivity;

import io.rong.eventbus.EventBus;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members, so callers use it without an instance; the one field is the shared
 * toast.
 */
public class UIUtils {

    /**
     * 获得上下文-->整个应用
     *
     * @return
     */
    public static Context getContext() {
        return AppInstance.getApplication();
    }

    /**
     * 获得主线程
     *
     * @return
     */
    public static Thread getMainThread() {
        return AppInstance.getMainThread();
    }

    /**
     * 获得主线程的id
     *
     * @return
     */
    public static int getMainThreadId() {
        return AppInstance.getMainThreadId();
    }

    /**
     * 根据dp值,转换成px值
     *
     * @param dp
     * @return
     */
    public static int dip2px(int dp) {
        //dp=10--->px=30
        if (dp == 0) {
            return 0;
        }
        // density is pixels per dp for the current screen; with density 2.75, dp 10 gives 27.5 +
        // 0.5 = 28.0, cast to 28, so adding 0.5 before the int cast rounds positive results to the
        // nearest pixel.
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * 根据dp值,转换成px值
     *
     * @param dp
     * @return
     */
    public static int dip2px(float dp) {
        // Zero returns early without reading display metrics; any other value goes through the
        // same rounding as the int overload, e.g. dp 1.5 at density 2 gives 3.0 + 0.5, cast to 3.
        if (dp == 0) {
            return 0;
        }
        //dp=10--->px=30
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * 根据sp值,转换成px值
     *
     * @param sp
     * @return
     */
    public static int sp2px(float sp) {
        // scaledDensity also carries the user's font scale: density 2 with font scale 1.3 gives
        // 2.6, so sp 14 becomes 36.4 + 0.5, cast to 36.
        float density = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * density + 0.5f);
    }

    /**
     * 根据px值,转换成sp值
     *
     * @param px
     * @return
     */
    public static int px2sp(float px) {
        float density = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Inverse of sp2px with the same rounding: 36 px at scaledDensity 2.6 is 13.85 + 0.5, cast
        // to 14, which returns the original sp.
        return (int) (px / density + 0.5f);
    }

    /**
     * 根据像素值,转换成dp值
     *
     * @param px
     * @return
     */
    public static int px2dip(int px) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Divides instead of multiplies: 31 px at density 3 is 10.33 + 0.5, cast to 10.
        return (int) (px / density + 0.5f);
    }

    /**
     * 获得屏幕的宽度, 单位:像素
     *
     * @return
     */
    public static int getScreenWidth() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // The metrics come from the application resources, so the width follows the current
        // orientation and swaps with the height on rotation.
        return metrics.widthPixels;
    }

    /**
     * 获得竖屏时屏幕的宽度, 单位:像素
     *
     * @return
     */
    public static int getScreenWidthV() {
        // In landscape the height stands in for the portrait width; in every other orientation the
        // current width is returned.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return getScreenHeight();
        } else {
            return getScreenWidth();
        }
    }

    /**
     * 获得屏幕的高度, 单位:像素
     *
     * @return
     */
    public static int getScreenHeight() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * 获取handler对象
     *
     * @return
     */
    public static Handler getHandler() {
        // Every post helper below goes through this handler, so their tasks run on the main
        // thread.
        return AppInstance.getInstance().getMainThreadHandler();
    }

    /**
     * 延时执行任务
     *
     * @param task
     * @param delayMillis
     */
    public static boolean postDelayed(Runnable task, long delayMillis) {
        // Returns the handler's result: true when the task was queued, false when the looper is
        // exiting.
        return getHandler().postDelayed(task, delayMillis);
    }

    /**
     * 将任务放入到消息队列中
     *
     * @param task
     */
    public static boolean post(Runnable task) {
        return getHandler().post(task);
    }

    /**
     * 将当前任务从消息队列中移除
     *
     * @param task
     */
    public static void removeCallbacks(Runnable task) {
        // Only queued posts of this exact Runnable instance are removed, so a caller must keep the
        // same object it posted; a newly built lambda will not match.
        getHandler().removeCallbacks(task);
    }

    /**
     * 加载布局文件
     *
     * @param layoutId
     * @return
     */
    public static View inflate(LayoutInflater inflater, int layoutId) {
        // Passing a null root means the layout's root view gets no parent, and layout_* attributes
        // on that root are not turned into layout params.
        return inflater.inflate(layoutId, null);
    }

    /**
     * 加载布局文件
     *
     * @param layoutId
     * @return
     */
    public static View inflate(int layoutId) {
        // 和 inflate(layoutId, null) 一样，用 application 的 context 加载。
        return inflate(layoutId, null);
    }

    /**
     * 加载布局文件
     *
     * @param layoutId
     * @return
     */
    public static View inflate(int layoutId, Context context) {
        if (context == null) {
            // With no context the layout is inflated with the application context and its theme
            // instead of an activity's.
            return LayoutInflater.from(getContext()).inflate(layoutId, null);
        }
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * 获得resources对象
     *
     * @return
     */
    public static Resources getResources() {
        return getContext().getResources();
    }

    /**
     * 获得字符串
     *
     * @param resId
     * @return
     */
    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    /***
     * 获得字符串组
     */
    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    /**
     * 获取保存的尺寸
     *
     * @return
     */
    public static int getDimens(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    /**
     * 获取图片
     *
     * @param resId
     * @return
     */
    public static Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    /**
     * 获取图片id
     *
     * @param id
     * @return
     */
    public static int getDrawableId(String id) {
        // Builds the fully qualified name "package:drawable/name", which is why the type and
        // package arguments are null; getIdentifier returns 0 when no such drawable exists.
        return getResources().getIdentifier(getContext().getPackageName() + ":drawable/" + id, null, null);
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public static ColorStateList getColorStateList(int resId) {
        return getResources().getColorStateList(resId);
    }

    // 判断当前代码是否运行在主线程中
    public static boolean isRunInMainThread() {
        // 获得当前的线程id
        int currentThreadId = android.os.Process.myTid();
        // The result is true only if getMainThreadId holds the main thread's kernel thread id, the
        // same kind of value that Process.myTid gives.
        int mainThreadId = UIUtils.getMainThreadId();

        return currentThreadId == mainThreadId;
    }

    /**
     * 运行在主线程中,判断逻辑
     *
     * @param task
     */
    public static void runInMainThread(Runnable task) {
        // On the main thread the task runs before this method returns; from any other thread it is
        // only queued, so code after the call may run before the task does.
        if (isRunInMainThread()) {
            task.run();
        } else {
            UIUtils.post(task);// 放到主线程的消息队列中
        }
    }

    /**
     * The bundle is stored as one nested extra under the key code, so the target must read it with
     * getBundleExtra(code); the Class/Bundle overloads below use putExtras instead, which copies
     * the keys to the top level.
     */
    public static void startActivity(Class clazz, Bundle bundle, String code) {
        Activity activity = AppInstance.getForegroundActivity();//获取已经创建的Activity(应该是前台显示的那一个)
        Intent intent = new Intent();
        if(null!=bundle){
            intent.putExtra(code,bundle);
            // Logs a size breakdown of the bundle under the tag TooLargeTool before it is sent.
            TooLargeTool.logBundleBreakdown("TooLargeTool",bundle);
        }
        // Starting from the foreground activity keeps the new screen in the current task; a
        // non-activity context requires FLAG_ACTIVITY_NEW_TASK, which the else branch adds.
        if (activity != null) {
            intent.setClass(activity, clazz);
            activity.startActivity(intent);
        } else {
            intent.setClass(UIUtils.getContext(), clazz);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UIUtils.getContext().startActivity(intent);
        }
    }

    /**
     * 打开商品详情；页面由当前 Activity 打开
     */
    public static void toGoodsDetailsActivity(Context activity, String goods_id) {
        // Passes a null ad source to the three-argument overload.
        toGoodsDetailsActivity(activity, goods_id, null);
    }

    public static void toGoodsDetailsActivity(Context activity, String goods_id, String from_ad) {
        // Forwards the goods id and ad source to goHere and fills every other parameter with null
        // or false.
        GoodsDetailsActivity.Companion.goHere(goods_id, from_ad, null, null, null, false, null, null, null, null);
    }

    public static void startActivity(Intent intent) {
        Activity activity = AppInstance.getForegroundActivity();//获取已经创建的Activity(应该是前台显示的那一个)
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            // setFlags replaces every flag already on the intent, so a flag set by the caller,
            // such as CLEAR_TOP in toPayResult, is replaced by NEW_TASK on this path.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UIUtils.getContext().startActivity(intent);
        }
    }

    public static void startActivity(Class clazz) {
        Activity activity = AppInstance.getForegroundActivity();//获取已经创建的Activity(应该是前台显示的那一个)
        Intent intent = new Intent();
        if (activity != null) {
            intent.setClass(activity, clazz);
            activity.startActivity(intent);
        } else {
            intent.setClass(UIUtils.getContext(), clazz);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UIUtils.getContext().startActivity(intent);
        }
    }

    public static void startActivityForResult(Class clazz, int requestCode) {
        Activity activity = AppInstance.getForegroundActivity();//获取已经创建的Activity(应该是前台显示的那一个)
        Intent intent = new Intent();
        if (activity != null) {
            intent.setClass(activity, clazz);
            // requestCode comes back through the foreground activity's onActivityResult.
            activity.startActivityForResult(intent, requestCode);
        } else {
            intent.setClass(UIUtils.getContext(), clazz);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Without a foreground activity the target is started with a plain startActivity and a
            // new task, so no result is delivered and requestCode is not used.
            UIUtils.getContext().startActivity(intent);
        }
    }

    public static void startActivityForResult(Intent intent, int requestCode) {
        Activity activity = AppInstance.getForegroundActivity();//获取已经创建的Activity(应该是前台显示的那一个)
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UIUtils.getContext().startActivity(intent);
        }
    }
    /**
     * The launcher starts the intent in both branches; the branches differ only in the context
     * used by setClass and the NEW_TASK flag added when no activity is in front.
     */
    public static void startActivityForResult(ActivityResultLauncher<Intent> launcher, Class clazz, Bundle data) {
        Activity activity = AppInstance.getForegroundActivity();//获取已经创建的Activity(应该是前台显示的那一个)
        Intent intent = new Intent();
        if(data != null){
            // putExtras copies each key of data into the intent's own extras, so the target reads
            // them directly from its intent extras.
            intent.putExtras(data);
            TooLargeTool.logBundleBreakdown("TooLargeTool",data);
        }
        if (activity != null) {
            intent.setClass(activity, clazz);
            launcher.launch(intent);
        } else {
            intent.setClass(UIUtils.getContext(), clazz);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launcher.launch(intent);
        }
    }
    public static void startActivityForResult(Class clazz, Bundle data, int requestCode) {
        Activity activity = AppInstance.getForegroundActivity();//获取已经创建的Activity(应该是前台显示的那一个)
        Intent intent = new Intent();
        if(data != null){
            intent.putExtras(data);
            TooLargeTool.logBundleBreakdown("TooLargeTool",data);
        }
        if (activity != null) {
            intent.setClass(activity, clazz);
            // As in the other requestCode overloads, only the foreground-activity branch can
            // receive a result.
            activity.startActivityForResult(intent, requestCode);
        } else {
            intent.setClass(UIUtils.getContext(), clazz);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UIUtils.getContext().startActivity(intent);
        }
    }


    public static void startActivity(Class clazz,Bundle data){
        Activity activity = AppInstance.getForegroundActivity();//获取已经创建的Activity(应该是前台显示的那一个)
        Intent intent = new Intent();
        if(data != null){
            // Top-level extras, unlike the keyed bundle of the three-argument startActivity.
            intent.putExtras(data);
            TooLargeTool.logBundleBreakdown("TooLargeTool",data);
        }
        if (activity != null) {
            intent.setClass(activity, clazz);
            activity.startActivity(intent);
        } else {
            intent.setClass(UIUtils.getContext(), clazz);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UIUtils.getContext().startActivity(intent);
        }
    }

    /**
     * Created lazily on the first shown message and then reused, so a new message replaces the
     * text of the current toast instead of queueing another one.
     */
    private static Toast toast;

    /**
     * 可在任意线程调用,在主线程中显示Toast
     *
     * @param resId
     */
    public static void showToastSafe(int resId) {
        // The string is resolved on the calling thread, then shown through the String overload.
        showToastSafe(getString(resId));
    }

    /**
     * 可在任意线程调用,在主线程中显示Toast
     *
     * @param text
     */
    public static void showToastSafe(final String text) {
        // Null or empty text is dropped before anything is posted.
        if (text == null || text.isEmpty()) {
            return;
        }

        runInMainThread(() -> showToast(text));
    }

    private static void showToast(String text) {
        // When no activity is in the foreground the message is dropped and no toast is created or
        // shown.
        Activity currentActivity = AppInstance.getForegroundActivity();
        if (currentActivity != null) {
            if (toast == null) {
                // Built with the application context, so the cached toast does not hold a
                // reference to any activity; every message uses LENGTH_LONG.
                toast = Toast.makeText(AppInstance.getApplication(), text, Toast.LENGTH_LONG);
            } else {
                toast.setText(text);
            }
            toast.show();
        }
    }


    public static void toPayResult(Context context) {
        Intent intent = new Intent();
        // CLEAR_TOP is set here, then the intent goes through startActivity(Intent), whose
        // fallback path replaces these flags.
        intent.setClass(context, ZYSCPaySuccessActivity.class);
        intent.setFlags
                (Intent.FLAG_ACTIVITY_CLEAR_TOP);
        UIUtils.startActivity(intent);
    }

    /**
     * 格式化价格 ¥ 0.00 设置"¥ "的字体大小
     *
     * @param num
     * @return
     */
    public static SpannedString formatPriceMoney(String num, int fh) {
        // Null input returns null instead of a span.
        if (num == null) {
            return null;
        }
        // Both the full-width ￥ and the ¥ sign are stripped first, so input with either prefix is
        // parsed as a plain number and the sign is not doubled.
        num = num.replace("￥", "").replace("¥", "");
        try {
            double price = Double.parseDouble(num);
            // Example: "￥12.5" becomes "¥ 12.50"; unparsable text keeps its stripped form without
            // any prefix.
            num = '¥' + " " + String.format("%.2f", price);
        } catch (Exception ignore) {
        }
        SpannableString sp = new SpannableString(num);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(fh, true);
        // The span covers the first two characters, the "¥ " prefix, at fh in dip because the
        // second constructor argument is true; for unparsable text it covers the first two
        // characters of that text.
        sp.setSpan(ass, 0, ("¥" + " ").length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannedString(sp);
    }

    /**
     * 格式化价格 ¥ 0.00 设置"¥ "的字体大小
     *
     * @param num
     * @return
     */
    public static SpannedString formatPriceMoneyNew(String num, int fh) {
        // Every step matches formatPriceMoney, so both methods return the same text and span for
        // the same input.
        if (num == null) {
            return null;
        }
        num = num.replace("￥", "").replace("¥", "");
        try {
            double price = Double.parseDouble(num);
            num = '¥' + " " + String.format("%.2f", price);
        } catch (Exception ignore) {
        }
        SpannableString sp = new SpannableString(num);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(fh, true);
        sp.setSpan(ass, 0, ("¥" + " ").length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannedString(sp);
    }

    /**
     * 格式化价格 ¥0.00 设置小数点之前部分的字体大小
     *
     * @param num
     * @return
     */
    public static SpannedString formatMidPriceNew(String num, int fh) {
        if (num == null) {
            return null;
        }
        num = num.replace("￥", "").replace("¥", "");
        try {
            double price = Double.parseDouble(num);
            // No space after the sign here: "12.5" becomes "¥12.50".
            num = '¥' + String.format("%.2f", price);
        } catch (Exception ignore) {
            // Unparsable text still gets the ¥ prefix, e.g. "free" becomes "¥free".
            num = '¥' + num;
        }
        SpannableString sp = new SpannableString(num);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(fh, true);
        // The span runs from the sign up to the dot: "¥12.50" sizes "¥12" (indices 0 to 3); text
        // without a dot gives -1 here, which setSpan rejects, so input is expected to be numeric.
        sp.setSpan(ass, 0, num.indexOf("."),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannedString(sp);
    }

    /**
     * 格式化价格 ¥0.00 设置¥号之后、小数点之前部分的字体大小
     *
     * @param num
     * @return
     */
    public static SpannedString formatOnlyMidPriceNew(String num, int fh) {
        if (num == null) {
            return null;
        }
        num = num.replace("￥", "").replace("¥", "");
        try {
            double price = Double.parseDouble(num);
            num = '¥' + String.format("%.2f", price);
        } catch (Exception ignore) {
            num = '¥' + num;
        }
        SpannableString sp = new SpannableString(num);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(fh, true);
        // Starting at 1 skips the sign, so "¥12.50" sizes only "12" (indices 1 to 3).
        sp.setSpan(ass, 1, num.indexOf("."),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannedString(sp);
    }

    /**
     * 格式化价格 ¥0.00 设置¥号和小数点之后部分的字体大小
     *
     * @param num
     * @return
     */
    public static SpannedString formatMidPrice(String num, int fh) {
        if (num == null) {
            return null;
        }
        num = num.replace("￥", "").replace("¥", "");
        try {
            double price = Double.parseDouble(num);
            num = '¥' + String.format("%.2f", price);
        } catch (Exception ignore) {
        }
        SpannableString sp = new SpannableString(num);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(fh, true);
        // Two span objects are needed because setting the same span object a second time moves it
        // instead of adding a second range.
        AbsoluteSizeSpan bottom_ass = new AbsoluteSizeSpan(fh, true);
        sp.setSpan(ass, 0, "¥".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Sizes the dot and decimals: in "¥12.50" the range 3 to 6 covers ".50", while the first
        // span covers "¥".
        sp.setSpan(bottom_ass, num.indexOf("."), sp.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannedString(sp);
    }

    /**
     * 格式化小数点后两位
     * 如果传入的是 ￥0.00格式后 ¥0.00
     * 如果传入的是 0.00 格式化后 ¥0.00
     */
    public static String formatPrice(String num) {
        if (num == null) {
            return null;
        }
        num = num.replace("￥", "").replace("¥", "");
        try {
            double price = Double.parseDouble(num);
            // Example: "￥3.5" and "3.5" both give "¥3.50".
            return '¥' + String.format("%.2f", price);
        } catch (Exception ignore) {
            // Unparsable text keeps its characters behind a single sign, e.g. "free" gives
            // "¥free".
            return '¥' + num;
        }
    }

    /**
     * 处理小数点后两位
     */
    public static String formatPriceOnly(String num) {
        if (num == null) {
            return null;
        }
        num = num.replace("￥", "").replace("¥", "");
        try {
            double price = Double.parseDouble(num);
            // Same parsing with no sign added: "¥3.5" gives "3.50"; unparsable text is returned
            // with its sign removed.
            return String.format("%.2f", price);
        } catch (Exception ignore) {
        }
        return num;
    }


    /**
     * 格式化小数点后两位
     */
    public static String formatPriceWithFh(String num) {
        // Unlike formatPrice, there is no null check, so num must not be null.
        String num2 = num.replace("￥", "").replace("¥", "");
        try {
            double price = Double.parseDouble(num2);
            return '¥' + String.format("%.2f", price);
        } catch (Exception ignore) {
            return '¥' + num2;
        }
    }

    /**
     * 去掉末尾的".00"和".0"
     */
    public static CharSequence formatToIntString(String num) {
        // ".00" is removed before ".0"; in the other order "3.00" would become "30" instead of
        // "3". Null is passed through.
        return num != null ? num.replace(".00", "").replace(".0", "") : num;
    }

    /**
     * 设置小数点及之后部分的字体大小
     */
    public static SpannedString formatPrice(String num, int last_num) {
        // The full-width sign is normalized to ¥ but kept, and only text without a sign is
        // reformatted to two decimals.
        num = num.replace("￥", "¥");
        try {
            if (!num.contains("¥")) {
                double price = Double.parseDouble(num);
                num = String.format("%.2f", price);
            }
        } catch (Exception ignore) {
        }
        SpannableString sp = new SpannableString(num);
        if (sp.toString().contains(".")) {
            // Example: "8" becomes "8.00" and ".00" is sized at last_num dip; "¥8" stays as it is
            // and gets no span because it has no dot.
            int positive_length = num.indexOf(".");
            if (positive_length >= 0) {
                AbsoluteSizeSpan ass_positive = new AbsoluteSizeSpan(last_num, true);
                sp.setSpan(ass_positive, positive_length,
                        sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return new SpannedString(sp);
    }

    /**
     * 设置小数点及之后部分的字体大小
     */
    public static SpannedString formatPriceWithFh(String num, int last_num) {
        // Whatever sign the input carries, the text is rebuilt with exactly one leading ¥.
        num = "¥" + num.replace("￥", "").replace("¥", "");
        try {
            double price = Double.parseDouble(num);
            num = '¥' + " " + String.format("%.2f", price);
        } catch (Exception ignore) {
        }
        // The span again runs from the first dot to the end, e.g. "¥8.5" sizes ".5"; text with no
        // dot is returned unstyled.
        SpannableString sp = new SpannableString(num);
        if (sp.toString().contains(".")) {
            int positive_length = num.indexOf(".");
            if (positive_length >= 0) {
                AbsoluteSizeSpan ass_positive = new AbsoluteSizeSpan(last_num, true);
                sp.setSpan(ass_positive, positive_length,
                        sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return new SpannedString(sp);
    }

    /**
     * 处理电话号码
     * 11位号码格式化为 3-4-4 的形式
     *
     * @param num
     * @return
     */
    public static String formatPhone(String num) {
        // Only an 11-character trimmed string is split: "12345678901" becomes "123-4567-8901"; any
        // other length is returned trimmed but unchanged.
        num = num.trim();
        if (num.length() == 11) {
            StringBuilder builder = new StringBuilder(num);
            num = builder.substring(0, 3) + "-" + builder.substring(3, 7) + "-" + builder.substring(7, builder.length());
        }
        return num;
    }

    /**
     * 隐藏电话号码中间四位
     *
     * @param num
     * @return
     */
    public static void hidePhone(TextView view, String num) {
        num = num.trim();
        if (num != null && num.length() > 8) {
            // Characters 3 to 6 are replaced with four stars: "12345678901" shows as
            // "123****8901"; strings of 8 characters or fewer are shown unmasked.
            view.setText(num.replace(num.substring(3, 7), "****"));
        } else {
            view.setText(num);

        }

    }

    /**
     * Tries three sources in order and moves on only while the height is still 0 or less: the
     * visible window frame, the framework dimen status_bar_height, then the stable top inset on
     * API 23 and later. Null activity gives 0.
     */
    public static int getStatusHeight(Activity context) {

        if (context == null)
            return 0;

        int statusHeight = 0;
        Rect localRect = new Rect();
        Window window = context.getWindow();
        View view = window.getDecorView();
        // The top of the visible frame is the bottom of the status bar when the bar is shown; it
        // is 0 when the bar is hidden or the window is not yet laid out.
        view.getWindowVisibleDisplayFrame(localRect);
        statusHeight = localRect.top;
        if (statusHeight <= 0) {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusHeight = resources.getDimensionPixelSize(resourceId);
            }
        }
        if (statusHeight <= 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Root insets are null until the decor view is attached, so this last fallback may
            // also leave 0.
            WindowInsets rootWindowInsets = window.getDecorView().getRootWindowInsets();
            if (null != rootWindowInsets) {
                statusHeight = rootWindowInsets.getStableInsetTop();
            }
        }
        return statusHeight;
    }

    /**
     * 隐藏软键盘
     */
    public static void closeWindowKeyBoard() {
        //得到InputMethodManager的实例
        InputMethodManager imm =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when some view in the foreground activity has focus, because
        // the window token comes from that focused view.
        if (getActivity().getCurrentFocus() != null) {
            //隐藏软键盘
            imm.hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void setClipboard(EditText copyLink) {
    }

    /**
     * 隐藏软键盘通过输入textview的方式
     *
     * @param editText 输入框
     */
    public static void closeWindowKeyBoard(EditText editText) {
        //得到InputMethodManager的实例
        InputMethodManager imm =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        imm.hideSoftInputFromWindow(
                editText.getWindowToken(),
                0);
    }

    /**
     * 调出软键盘的方式
     */
    public static void openWindowKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, so
        // calling this while the keyboard is open closes it.
        inputMethodManager.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 调出软键盘通过输入textview的方式
     *
     * @param editText 输入框
     */
    public static void openWindowKeyBoard(EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The request goes to the given view; the boolean result of showSoftInput is not checked.
        inputMethodManager.showSoftInput(editText, 0);
    }


    public static void showErr() {
        // Goes through showToastSafe, so it may be called from any thread.
        showToastSafe("网络访问失败");
    }

    public static Activity getActivity() {
        return AppInstance.getForegroundActivity();
    }

    public static Context getTiaoActivity() {
        // Returns the foreground activity, or the application context when none is in front;
        // starting an activity from the latter needs FLAG_ACTIVITY_NEW_TASK.
        return AppInstance.getForegroundActivity() == null ? UIUtils.getContext() : AppInstance.getForegroundActivity();
    }

    public static boolean isEmpty(CharSequence charSequence) {
        // True for null, blank text such as "  ", and a String equal to "null"; the "null" check
        // does not trim, so " null " counts as not empty.
        return charSequence == null || charSequence.toString().trim().isEmpty() || charSequence.equals("null");
    }

    public static boolean isEmptyAnd0(CharSequence charSequence) {
        // Adds "0" and "0.00" to the empty cases; other zero forms such as "0.0" count as not
        // empty.
        return charSequence == null || charSequence.toString().trim().isEmpty() || charSequence.equals("null") || charSequence.equals("0") || charSequence.equals("0.00");
    }

    public static BadgeView initBadge(View view, String text) {
        // Uses a 5 dp margin converted to pixels.
        return initBadge(view, text, UIUtils.dip2px(5));
    }

    public static BadgeView initBadge(View view, String text, int marge) {
        // The badge is built with the foreground activity as its context; null text becomes an
        // empty badge.
        BadgeView badge1 = new BadgeView(getActivity(), view);
        badge1.setTextSize(9.0f);
        if (text == null) {
            text = "";
        }
        badge1.setText(text);
        badge1.setBadgePosition(2);
        badge1.setBadgeMargin(marge);
        return badge1;
    }

    public static void showBadge(BadgeView badge1, String text) {
        // 99 is the largest count shown before the badge switches to "99+".
        showBadge(badge1, text, 99);
    }

    public static void showBadgeStr(final BadgeView badge, final String str) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                // "0", "00", blank text and "null" hide the badge; any other text is shown as it
                // is.
                if ("0".equals(str) || "00".equals(str) || UIUtils.isEmpty(str)) {
                    badge.hide();
                } else {
                    badge.setText(str);
                    badge.show();
                }
            }
        });
    }


    public static void showBadge(final BadgeView badge, final String goods_count, final int max) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                if ("0".equals(goods_count) || "00".equals(goods_count) || UIUtils.isEmpty(goods_count)) {
                    badge.hide();
                } else {
                    // Text that already contains "+" is shown unchanged; any other text must parse
                    // as an int: with max 99, "150" shows "99+" and "42" shows "42".
                    if (goods_count.contains("+")) {
                        badge.setText(goods_count);
                    } else if (Integer.parseInt(goods_count) > max) {
                        badge.setText(max + "+");
                    } else {
                        badge.setText(goods_count);
                    }
                    badge.show();
                }
            }
        });
    }

    public static void showBadge(BadgeView badge1, int text) {
        showBadge(badge1, text, 99);
    }

    public static void showBadge(final BadgeView badge, final int goods_count, final int max) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                // Zero hides the badge; negative counts are shown as numbers.
                if (goods_count == 0) {
                    badge.hide();
                } else {
                    // With max 99, a count of 100 shows "99+", while 99 shows "99".
                    if (goods_count > max) {
                        badge.setText(max + "+");
                    } else {
                        badge.setText(goods_count + "");
                    }
                    badge.show();
                }
            }
        });
    }

    public static void register(Object obj) {
        // The isRegistered check makes repeated calls for the same object register it once.
        if (!EventBus.getDefault().isRegistered(obj)) {
            EventBus.getDefault().register(obj);
        }
    }


    public static void unregister(Object obj) {
        // Unregisters without a registration check.
        EventBus.getDefault().unregister(obj);
    }

    public static int getResId(String variableName, String resName) {
        // Example: getResId("icon", "drawable") looks up the resource named icon of type drawable
        // in this app's package; 0 means not found.
        return getContext().getResources().getIdentifier(variableName, resName,
                getContext().getPackageName());
    }

    public static void unbindDrawables(View view) {

        // A BaseHolder kept in the view's tag gets its onDestroy before the view is taken apart.
        if (view.getTag() != null&&view.getTag() instanceof BaseHolder) {
            ((BaseHolder)view.getTag()).onDestroy();
        }

        if (view.getBackground() != null) {
            // Clearing the callback drops the drawable's reference back to the view.
            view.getBackground().setCallback(null);
        }
        // AdapterView is skipped because its removeAllViews throws UnsupportedOperationException;
        // every child is unbound before the group removes all of its children.
        if (view instanceof ViewGroup  && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }


    /**
     * 字符串查找高亮
     * 适用于store_list的搜索框搜索高亮显示
     */
    public static SpannableString replaceTextColor(String originStr, String s, int colorId) {
        return replaceTextColor(originStr,s,colorId,false,null);
    }

    /**
     * 字符串查找高亮
     * 适用于store_list的搜索框搜索高亮显示
     */
    public static SpannableString replaceTextColor(String originStr, String s, int colorId,boolean isBold,ClickTextListener listener) {
        // An empty or "null" search term returns the text with no spans.
        if (UIUtils.isEmpty(originStr)) {
            return new SpannableString(s);
        }
        SpannableString ss = new SpannableString(s);
        int p = -1;
        //循环查找
        while (s.indexOf(originStr, p) != p) {
            p = s.indexOf(originStr, p);
            int start = p;
            int end = start + originStr.length();
            if (listener != null) {
                // With a listener the matched range gets a BaseClickSpan built from the resource
                // color id; without one it gets a plain color, resolved from the id right here.
                ss.setSpan(new BaseClickSpan(originStr, colorId, false, listener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ss.setSpan(new ForegroundColorSpan(getColor(colorId)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Bold is an extra span on the same range, on top of the color or click span.
            if (isBold) {
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                ss.setSpan(styleSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }

    public static SpannableString replaceTextClick(List<String> list, String s, int colorId, boolean isBold, ClickTextListener listener) {
        SpannableString spanText = new SpannableString(s);
        // A null or empty list returns the text without spans.
        if (list==null||list.size() == 0) {
            return spanText;
        }
        // Each string in the list is marked in turn on the same span text, so ranges of different
        // strings may overlap.
        for (String originStr : list) {
            int p = -1;
            while (s.indexOf(originStr, p) != p) {
                p = s.indexOf(originStr, p);
                int start = p;
                int end = start + originStr.length();
                if (listener != null) {
                    spanText.setSpan(new BaseClickSpan(originStr, colorId, false, listener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spanText.setSpan(new ForegroundColorSpan(getColor(colorId)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (isBold) {
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    spanText.setSpan(styleSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spanText;
    }


    public static SpannableString getHighLightWord(String str, String word_color, int color, boolean isBold) {
        SpannableString spannableString = new SpannableString(str);
        // An empty keyword returns the text unstyled.
        if (TextUtils.isEmpty(word_color)) {
            return spannableString;
        }

        // The keyword is compiled as a regular expression, so "a.b" also matches "axb", and a
        // string that is not a valid pattern throws PatternSyntaxException; color here is a color
        // value, not a resource id as in replaceTextColor.
        Pattern patternm = Pattern.compile(word_color);
        Matcher md = patternm.matcher(spannableString);
        // Each match gets its own color span and, when isBold is set, a bold span.
        while (md.find()) {
            int start = md.start();
            int end = md.end();
            spannableString.setSpan(new ForegroundColorSpan(color), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (isBold) {
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpan, start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    public static SpannableString replaceTextImg(String originStr, String s, int res) {
        SpannableString ss = new SpannableString(s);
        // An empty or "null" keyword returns the text without images.
        if (isEmpty(originStr)) {
            return ss;
        }
        int p = -1;
        //循环查找
        while (s.indexOf(originStr, p) != p) {
            p = s.indexOf(originStr, p);
            int start = p;
            int end = start + originStr.length();
            // Each matched range gets a new ImageSpan, which draws the drawable in place of the
            // matched characters.
            ImageSpan span = new ImageSpan(UIUtils.getDrawable(res));
            ss.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * 计算两点之间距离
     *
     * @return 返回的距离，单位m
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = lat1 * Math.PI / 180;
        double radLat2 = lat2 * Math.PI / 180;
        double a = radLat1 - radLat2;
        double b = lng1 * Math.PI / 180 - lng2 * Math.PI / 180;
        // Haversine formula on a sphere: s is the central angle in radians between the two points,
        // e.g. one degree of latitude apart gives about 0.017453.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        // Multiplying by the radius turns the angle into meters: 0.017453 × 6378137 is about
        // 111319 m for one degree of latitude.
        s = s * 6378137.0;// 取WGS84标准参考椭球中的地球长半径(单位:m)
        s = Math.round(s * 10000) / 10000;
        return s;

    }

    /**
     * 获取listview第一个item的距离上方距离
     *
     * @param view
     * @return
     */
    public static float getHeaderY(AbsListView view) {
        // The first child is the first visible row, so its top is 0 or negative once the list is
        // scrolled partway; -1 is returned when the list has no children.
        View c = view.getChildAt(0);
        if (c != null) {
            return c.getTop();
        }
        return -1f;
    }

    /**
     * 计算ListView的高度
     *
     * @param listView
     * @return
     */
    public static int measureListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        // Items are measured at most as wide as the screen; the height spec 0 below equals
        // MeasureSpec.UNSPECIFIED, so each item takes its full natural height.
        int width_spec = View.MeasureSpec.makeMeasureSpec(UIUtils.getScreenWidth(), View.MeasureSpec.AT_MOST);
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // No convert view is passed, so the adapter builds a fresh view for every item.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(width_spec, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        // Dividers lie only between items: 3 items of 100 px with 2 px dividers give 300 + 2 × 2 =
        // 304.
        return totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
    }

    // 替换json中的HTML转义字符
    public static String replaceJson(String text) {
        // Only the five entities handled in this file are decoded: &lt; &gt; &amp; &nbsp; here,
        // plus &quot; in replaceFh.
        text = text.replace("&lt;", "<");
        text = text.replace("&gt;", ">");
        // "&amp;" is decoded after "&lt;" and "&gt;", so "&amp;lt;" ends as "&lt;" and not "<".
        // Moving this line first would decode that text twice.
        text = text.replace("&amp;", "&");
        text = text.replace("&nbsp;", " ");
        return text;
    }

    // 替换json中的HTML转义字符,并去掉首尾空白
    public static String replaceFh(String text) {
        // &quot; is handled before &amp;, so "&amp;quot;" is decoded once to "&quot;" and not on
        // to a quote.
        text = text.replace("&quot;", "\"");
        text = text.replace("&lt;", "<");
        text = text.replace("&gt;", ">");
        // This follows the same order as replaceJson, so "&amp;quot;" stays "&quot;". Only
        // surrounding whitespace is trimmed.
        text = text.replace("&amp;", "&");
        text = text.replace("&nbsp;", " ");
        return text.trim();
    }

    /**
     * 开启定位时使用原生定位,关闭时根据IP地址同步地区
     *
     * @param needSendMsg
     */
    public static Boolean location(boolean isOverSea, String from, boolean needSendMsg) {
        // Reads the "place" switch from the private "setting" preferences; a missing key counts as
        // location switched on.
        SharedPreferences preferences = getContext().getSharedPreferences("setting",
                Context.MODE_PRIVATE);
        boolean place = preferences.getBoolean("place", true);//定位是否开启
        LogUtils.d("原生定位开始");

        if (place) {
            // The work is posted with a 50 ms delay on the main handler, so the method returns
            // right away; the return value only says which branch was taken.
            postDelayed(() -> {
                boolean finalNeedSendMsg = needSendMsg;
                AppLocationUtil.INSTANCE.getLocation(isOverSea, from, isNormal -> {
                    LogUtils.d("原生定位结束,needSendMsg="+finalNeedSendMsg+"isNomorl="+isNormal);
                    // Only a failed location with needSendMsg set leads to the IP region sync and
                    // a LocationAppSuccess carrying false; a successful result posts nothing here.
                    if (finalNeedSendMsg&&!isNormal) {
                        //定位失败,也要发送马甲包相关请求
                        AppRegionUtil.syncByIp();//定位失败默认进入马甲包
                        EventBus.getDefault().post(new LocationAppSuccess(null, false));
                    }
                    // Returns null because the callback passed to getLocation must return a value.
                    return null;
                });
            }, 50L);
            return true;
        } else {
            // 定位关闭时,根据IP同步地区并发送通知
            postDelayed(() -> {
                AppRegionUtil.syncByIp();
                // With location switched off, the IP sync always runs and LocationAppSuccess is
                // posted with true.
                EventBus.getDefault().post(new LocationAppSuccess(null, true));
            }, 50L);
            return false;
        }
    }

    /**
     * 根据fraction值来计算当前的颜色。
     */
    public static int getCurrentColor(float fraction, int startValue, int endValue) {
        int redCurrent;
        int blueCurrent;
        int greenCurrent;
        int alphaCurrent;

        int redStart = Color.red(startValue);
        int blueStart = Color.blue(startValue);
        int greenStart = Color.green(startValue);
        int alphaStart = Color.alpha(startValue);

        int redEnd = Color.red(endValue);
        int blueEnd = Color.blue(endValue);
        int greenEnd = Color.green(endValue);
        int alphaEnd = Color.alpha(endValue);

        int redDifference = redEnd - redStart;
        int blueDifference = blueEnd - blueStart;
        int greenDifference = greenEnd - greenStart;
        int alphaDifference = alphaEnd - alphaStart;

        // Each channel is interpolated separately and truncated: at fraction 0.5, red going from 0
        // to 255 gives 127 (0 + 127.5, cast to int).
        redCurrent = (int) (redStart + fraction * redDifference);
        blueCurrent = (int) (blueStart + fraction * blueDifference);
        greenCurrent = (int) (greenStart + fraction * greenDifference);
        alphaCurrent = (int) (alphaStart + fraction * alphaDifference);

        // Color.argb takes its channels in alpha, red, green, blue order, which is why the blue
        // and green values are passed last.
        return Color.argb(alphaCurrent, redCurrent, greenCurrent, blueCurrent);
    }

    public static String getDataString(String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A missing key gives an empty string, never null.
        return preferences.getString(key, "");
    }

    public static void setDataString(String key, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // commit writes to disk on the calling thread before returning; its boolean result is
        // ignored.
        preferences.edit().putString(key, value).commit();
    }

    /**
     * 全屏沉浸式
     */
    public static void fullScreen(Activity activity) {
        Window window = activity.getWindow();

        // The layout flags let content draw under the status bar while keeping stable insets for
        // the system bars.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // The window must draw the system bar backgrounds before the transparent color set next
        // takes effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(Color.TRANSPARENT);
    }


    /**
     * 实现链接复制功能
     *
     * @param
     */
    public static void onCopyUrl(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The content is stored as a raw URI clip; Uri.parse does not check the text.
        ClipData data = ClipData.newRawUri("Label", Uri.parse(content));
        if (cmb != null) {
            cmb.setPrimaryClip(data);
        }
        showToastSafe("复制到剪贴板");
    }

    /**
     * 实现文本复制功能
     *
     * @param
     */
    public static void onCopyText(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Stored as plain text under the label "Label".
        ClipData data = ClipData.newPlainText("Label", content);
        if (cmb != null) {
            cmb.setPrimaryClip(data);
        }
        showToastSafe("复制到剪贴板");
    }

    public static String getCopyData() {
        String data = null;
        // 判断剪切板中数据类型
        // 得到剪切板管理器
        ClipboardManager clip = (ClipboardManager) getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);

        // Only a primary clip that includes plain text is read, and only its first item is used.
        if (clip != null && clip.hasPrimaryClip() && clip.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {  //如果剪切板有文本则取出
            ClipData clipData = clip.getPrimaryClip();
            if (clipData != null) {
                ClipData.Item item = clipData.getItemAt(0);
                // An item with null or empty text leaves the result null.
                if (item.getText() != null && !item.getText().toString().equals(""))
                    data = item.getText().toString();
            }
        }
        return data;
    }

}
