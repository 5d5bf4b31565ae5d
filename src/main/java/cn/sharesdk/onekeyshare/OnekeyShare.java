package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;
import java.util.LinkedHashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 一键分享：收集分享内容（标题、文本、图片、链接、小程序），show 时交给 ShareSDK。
 * ShareSDK 在这里没有可用的分享平台，所以 show 提示分享不可用，并把结果作为取消回调给 setCallback 的监听；
 * 给了 setCustomerLogo 的自定义按钮时，show 另列出这些按钮的文字，点中哪个就调用哪个的监听。
 */
public class OnekeyShare {
    /** ShareSDK 的分享动作号 */
    public static final int ACTION_SHARE = 9;

    protected final HashMap<String, Object> params = new HashMap<>();
    private PlatformActionListener callback;
    private boolean silent;
    private String platform;
    private boolean disableSSO;
    private final LinkedHashMap<String, View.OnClickListener> customerLogos = new LinkedHashMap<>();

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setImageData(Bitmap imageData) {
        params.put("imageData", imageData);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    /** 分享时通知栏的图标和文字 */
    public void setNotification(int icon, String title) {
        params.put("notificationIcon", icon);
        params.put("notificationTitle", title);
    }

    /** 微信小程序卡片 */
    public void setWXMini(String appId, String path, Bitmap image) {
        params.put("wxMiniAppId", appId);
        params.put("wxMiniPath", path);
        params.put("wxMiniImage", image);
    }

    /** 朋友圈单独使用的图片 */
    public void setWechatMomentsImgUrl(String imgUrl) {
        params.put("momentsImgUrl", imgUrl);
    }

    /** 分享面板里的自定义按钮 */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        customerLogos.put(label, listener);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** 直接分享到 setPlatform 设置的平台，不显示分享面板 */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /** 关闭 sso 授权 */
    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    /** 可从任何线程调用（如 Glide 载完图片的线程），在主线程上做 */
    public void show(Context context) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(context));
            return;
        }
        if (context != null) {
            Toast.makeText(context, "分享功能暂不可用", Toast.LENGTH_SHORT).show();
        }
        if (callback != null) {
            callback.onCancel(new Platform(platform == null ? "" : platform), ACTION_SHARE);
        }
        if (context != null && !customerLogos.isEmpty()) {
            String[] labels = customerLogos.keySet().toArray(new String[0]);
            new AlertDialog.Builder(context).setItems(labels, (dialog, which) -> {
                ListView list = ((AlertDialog) dialog).getListView();
                customerLogos.get(labels[which]).onClick(list.getChildAt(which - list.getFirstVisiblePosition()));
            }).show();
        }
        onShown(context);
    }

    void onShown(Context context) {
    }
}
