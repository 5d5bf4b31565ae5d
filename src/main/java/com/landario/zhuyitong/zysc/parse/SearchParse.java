package com.landario.zhuyitong.zysc.parse;

import com.google.gson.Gson;
import com.landario.zhuyitong.zysc.bean.SearchHint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索数据的解析
 */
public class SearchParse {

    /**
     * 搜索下拉提示词：data 数组的每一项。解析出错时返回已解析的部分。
     */
    public static List<SearchHint> parseSearchHint(String result) {
        List<SearchHint> list = new ArrayList<>();
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                list.add(gson.fromJson(array.getJSONObject(i).toString(), SearchHint.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
