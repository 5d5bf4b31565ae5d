package com.landario.zhuyitong.zysc.parse;

import com.google.gson.Gson;
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView;
import com.landario.zhuyitong.zysc.bean.HomeGridView;
import com.landario.zhuyitong.zysc.data.Page;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城首页数据的解析
 */
public class HomeParse {

    /**
     * 首页导航格子：data 数组的每一项。解析出错时返回已解析的部分。
     */
    public static List<HomeGridView> parseGridView(String result) {
        List<HomeGridView> list = new ArrayList<>();
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                list.add(gson.fromJson(array.getJSONObject(i).toString(), HomeGridView.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 首页商品列表：data.goodslist 的每一项；data.page 的页码写进共用的 Page。
     */
    public static List<DisplayGoodsGridView> parseDisplayGoods(String result) {
        List<DisplayGoodsGridView> goodslist = new ArrayList<>();
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject dataObj = jsonObject.getJSONObject("data");
            JSONArray array = dataObj.getJSONArray("goodslist");
            for (int i = 0; i < array.length(); i++) {
                goodslist.add(gson.fromJson(array.getJSONObject(i).toString(), DisplayGoodsGridView.class));
            }
            JSONObject page = dataObj.getJSONObject("page");
            Page instance = Page.getInstance();
            instance.setPage(page.getInt("page"));
            instance.setPage_all_num(page.getInt("page_all_num"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return goodslist;
    }


    public static class Code {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
