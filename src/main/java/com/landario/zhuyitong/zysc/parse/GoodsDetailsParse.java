/*
 * Parses goods detail and goods comment responses. parserGoods maps the "data" object onto
 * GoodsDetailsData and returns null on a JSON error. parserGoodsComment returns the comment list
 * and also writes the current and total page numbers into the shared Page singleton. Other parsers
 * update that singleton too, so the last response parsed decides what Page holds.
 */
package com.landario.zhuyitong.zysc.parse;

import com.google.gson.Gson;
import com.landario.zhuyitong.zysc.bean.GoodsComment;
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData;
import com.landario.zhuyitong.zysc.data.Page;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailsParse {


    /**
     * 商品数据
     *
     * @param result 数据
     */
    public static GoodsDetailsData parserGoods(String result) {
        GoodsDetailsData detailsData = null;
        Gson gson = new Gson();
        try {
            JSONObject obj = new JSONObject(result);
            JSONObject dataObj = obj.getJSONObject("data");
            detailsData = gson.fromJson(dataObj.toString(), GoodsDetailsData.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return detailsData;
    }


    /**
     * 商品评论
     *
     * @param result 数据
     */
    public static List<GoodsComment> parserGoodsComment(String result) {
        List<GoodsComment> list = new ArrayList<>();
        Gson gson = new Gson();
        try {
            JSONObject obj = new JSONObject(result);
            JSONObject dataObj = obj.getJSONObject("data");
            JSONArray array = dataObj.getJSONArray("comment_lists");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                GoodsComment comment = gson.fromJson(object.toString(), GoodsComment.class);
                list.add(comment);
            }

            // Paging is read only after every comment is mapped, so a failure in comment_lists
            // leaves Page unchanged. If "page" is missing, the full comment list is still
            // returned.
            JSONObject pageObj = dataObj.getJSONObject("page");
            Page.getInstance().setPage(pageObj.getInt("page"));
            Page.getInstance().setPage_all_num(pageObj.getInt("page_all_num"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

}
