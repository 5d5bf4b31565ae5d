/*
 * Sends a WeChat mini-program card to a chat session through the WeChat Open SDK. The constructor
 * creates the SDK handle with the app id from ConstantsUrl. The install check rebuilds that handle
 * if it is null and shows a toast when WeChat is missing. shareWXMini wraps a mini-program object
 * in a media message with title, description and thumbnail, then sends it as a request tagged with
 * the calling activity's class name.
 */
package com.landario.zhuyitong.base;

import android.app.Activity;
import android.graphics.Bitmap;

import cn.sharesdk.framework.PlatformActionListener;

import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.util.UIUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BaseShareUtils {

    /**
     * SDK handle that every request goes through; it is created in the constructor and recreated
     * by the install check if null.
     */
    private IWXAPI mWeixinAPI;

    public BaseShareUtils() {
        mWeixinAPI = WXAPIFactory.createWXAPI(UIUtils.getContext(), ConstantsUrl.INSTANCE.getWX_APP_ID(), false);
    }

    /**
     * Returns false after showing a toast that asks the user to install WeChat; returns true when
     * the app is present.
     */
    private boolean isHasWX() {
        if (mWeixinAPI == null) {
            mWeixinAPI = WXAPIFactory.createWXAPI(UIUtils.getContext(), ConstantsUrl.INSTANCE.getWX_APP_ID(), false);
        }
        if (!mWeixinAPI.isWXAppInstalled()) {
            UIUtils.showToastSafe("请先安装微信应用");
            return false;
        }
        return true;
    }

    public void shareWXMini(Activity activity, String link, String title, String desc, Bitmap thumb, String path, String userName, PlatformActionListener listener) {
        WXMiniProgramObject object = new WXMiniProgramObject();
        object.webpageUrl = link; // 兼容低版本的网页链接
        object.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        object.userName = userName;     // 小程序原始id
        object.path = path;            //小程序页面路径

        WXMediaMessage msg = new WXMediaMessage(object);
        msg.title = title;                    // 小程序消息title
        msg.description = desc;               // 小程序消息desc
        msg.setThumbImage(thumb);                    // 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The SDK echoes the transaction string back in its response, so prefixing the activity's
        // local class name lets the result be matched to the screen that shared.
        req.transaction = "zyt_" + activity.getLocalClassName();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
        mWeixinAPI.sendReq(req);
    }

}
