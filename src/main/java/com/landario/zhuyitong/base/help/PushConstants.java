/*
 * Constants for the push service: the app key, message secret and channel, plus an id and key or
 * secret for each of the vendor channels listed below.
 */
package com.landario.zhuyitong.base.help;

/**
 * used for: 推送的常量类
 */

public class PushConstants {

    //推送
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String MESSAGE_SECRET = "YOUR_MESSAGE_SECRET";
    /**
     * CHANNEL is null, so any code reading it must cope with a missing channel value.
     */
    public static final String CHANNEL = null;

    //小米推送
    public static final String MI_ID = "YOUR_MI_ID";  //小米通道id
    public static final String MI_KEY = "YOUR_MI_KEY";   //小米通道key

    //魅族推送
    public static final String MEI_ZU_ID = "YOUR_MEI_ZU_ID";  //魅族通道id
    public static final String MEI_ZU_KEY = "YOUR_MEI_ZU_KEY";   //魅族通道key

    //OPPO推送
    public static final String OPPO_KEY = "YOUR_OPPO_KEY"; //oppo通道APPKEY
    public static final String OPPO_SECRET = "YOUR_OPPO_SECRET"; //oppo通道APPSECRET
}
