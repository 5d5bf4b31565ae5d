/*
 * Wraps the ShareSDK OnekeyShare dialog so a caller can share one title, link, text and image
 * either straight to a named platform or through the platform picker. An instance stores the share
 * fields once. Each platform method passes them to the static seven-argument showShare with silent
 * set true and that platform's name. The five-argument showShare passes no platform, so the picker
 * appears. The Wechat and Moments methods first check that Wechat is installed, reusing one IWXAPI
 * handle per instance.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.util.UIUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MyShare {
    private IWXAPI mWeixinAPI;
    private String titleUrl;
    private String title;
    private String content;
    private String imageUrl;
    private Activity activity;

    public MyShare(Activity activity, String title, String titleUrl, String content, String imageUrl) {
        this.titleUrl = titleUrl;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.activity = activity;
    }

    public void shareQQ() {
        showShare(activity, true, QQ.NAME, title, titleUrl, content, imageUrl);
    }

    public void shareQQP() {
        showShare(activity, true, QZone.NAME, title, titleUrl, content, imageUrl);
    }

    public void shareWX() {
        // When Wechat is missing nothing is shared; isHasWX has already shown the toast.
        if (isHasWX())
            showShare(activity, true, Wechat.NAME, title, titleUrl, content, imageUrl);
    }

    public void shareWXP() {
        if (isHasWX())
            showShare(activity, true, WechatMoments.NAME, title, titleUrl, content, imageUrl);
    }

    public static void showShare(Activity activity, String title, String titleUrl, String content, String imageUrl) {
        MyShare myShare = new MyShare(activity, title, titleUrl, content, imageUrl);

        showShare(activity, false, null, title, titleUrl, content, imageUrl);
    }


    /**
     * A null platform leaves silent unused, so the user chooses from the share grid.
     */
    public static void showShare(Activity activity, boolean silent, String platform, String title, String titleUrl, String content, String imageUrl) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(title);
        // titleUrl跳转链接
        oks.setTitleUrl(titleUrl);
        // text是分享文本，为空或为"zx_share"时使用默认文本
        if ("zx_share".equals(content) || UIUtils.isEmpty(content))
            oks.setText("我在示例应用看到这篇文章很不错，分享给大家。");
        else
            oks.setText(content);

        // 分享图片：为空或为默认logo时使用本地缓存的logo，非http地址作为本地路径
        if (UIUtils.isEmpty(imageUrl) || imageUrl.contains("zhuyitong/img/logo.png")) {
            oks.setImagePath(ConstantsUrl.INSTANCE.getCACHE_DIR() + "logo.png");
        } else {
            if (!imageUrl.contains("http"))
                oks.setImagePath(imageUrl);
            else
                oks.setImageUrl(imageUrl);
        }

        // url分享链接
        oks.setUrl(titleUrl);
        // site是分享此内容的网站名称
        oks.setSite("示例应用");
        // siteUrl
        oks.setSiteUrl("示例应用");

        // Silent mode only takes effect together with a fixed platform.
        if (platform != null) {
            oks.setSilent(silent);
            oks.setPlatform(platform);
        }

        // 启动分享GUI
        oks.show(activity);

    }

    private boolean isHasWX() {
        // The handle is created once, with signature checking off, and kept in mWeixinAPI for
        // later checks.
        if (mWeixinAPI == null)
            mWeixinAPI = WXAPIFactory.createWXAPI(UIUtils.getContext(), ConstantsUrl.INSTANCE.getWX_APP_ID(), false);
        if (!mWeixinAPI.isWXAppInstalled()) {
            UIUtils.showToastSafe("请先安装微信应用");
            return false;
        }
        return true;
    }
}
