package com.landario.zhuyitong.util;

import org.json.JSONObject;

/**
 * 同步取接口的 json，要在子线程里调用
 */
public class JsonUtil {

    /**
     * @param uri    以 "?" 或 "&" 结尾的接口地址
     * @param params 拼在地址后面的参数串，如 "op=job&page=1"
     * @return 接口返回的 json
     */
    public static JSONObject getContent(String uri, String params) throws Exception {
        String url = uri + (params == null ? "" : params);
        String json = HttpUtils.getJsonStr(url);
        if (json == null) {
            throw new Exception("no response: " + url);
        }
        return new JSONObject(json);
    }
}
