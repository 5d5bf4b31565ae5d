/*
 * Builds signed request parameters for live-activity calls to the lecloud endpoint held in url.
 * getRequestParams calls getBaseMap, which fills the shared TreeMap with method, version, user id
 * and a fresh millisecond timestamp. It then lets the subclass add its own entries through
 * setBaseMap and finally adds an MD5 sign computed over every entry in ascending key order.
 */
package com.landario.zhuyitong.pushlive.bean;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.landario.zhuyitong.util.MD5;

import java.util.TreeMap;

/**
 * @Description:直播乐视相关操作基类
 */
public abstract class BaseLiveInfo {
    /**
     * 接口地址
     */
    public String url = AppHttpHelper.base("lecloud", "http://api.open.lecloud.com") + "/live/execute";
    public String method;
    public String ver;
    public TreeMap<String, String> map = new TreeMap<String, String>();
    public String userid;
    public long timestamp;
    public String sign;

    public abstract String getMethod();

    public abstract String getVer();

    public TreeMap<String, String> getBaseMap() {
        method = getMethod();
        ver = getVer();
        userid = "YOUR_LECLOUD_USER_ID";
        timestamp = System.currentTimeMillis();
        // The map is reused across calls, so clearing drops the previous request's entries; the
        // returned map is this same instance.
        map.clear();
        map.put("method", method);
        map.put("ver", ver);
        map.put("userid", userid);
        map.put("timestamp", timestamp + "");
        setBaseMap(map);
        // The sign entry is added only after the signature is computed, so it never feeds into its
        // own value.
        map.put("sign", getSign(map));
        return map;
    }

    /**
     * 操作具体的请求参数
     */
    public abstract void setBaseMap(TreeMap<String, String> map);


    /**
     * 得到请求参数
     */
    public RequestParams getRequestParams() {

        return new RequestParams(getBaseMap());
    }

    /**
     * 按键名排序拼接参数并追加密钥，计算 MD5 签名
     */
    public String getSign(TreeMap<String, String> map) {
        StringBuilder builder = new StringBuilder();
        for (String key : map.keySet()) {
            builder.append(key + map.get(key));
        }
        sign = MD5.md5(builder.append("YOUR_LECLOUD_SECRET_KEY").toString());
        return sign;
    }

}
