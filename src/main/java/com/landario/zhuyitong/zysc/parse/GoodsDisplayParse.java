/*
 * Parses goods listing responses for a goods grid and its filter panel. parseDisplayGoods returns
 * the goods and stores paging in the Page singleton. parseDisplayFilter returns the attribute
 * filters and, as a side effect, replaces the contents of the brand list held by
 * DisplayGoodsBrands, so brands are read from that singleton rather than from a return value.
 */
package com.landario.zhuyitong.zysc.parse;

import com.google.gson.Gson;
import com.landario.zhuyitong.zysc.bean.DisplayGoodsBrand;
import com.landario.zhuyitong.zysc.bean.DisplayGoodsFilterAttr;
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView;
import com.landario.zhuyitong.zysc.data.DisplayGoodsBrands;
import com.landario.zhuyitong.zysc.data.Page;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDisplayParse {



    public static List<DisplayGoodsGridView> parseDisplayGoods(String result) {
        List<DisplayGoodsGridView> goodslist = new ArrayList<>();
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject dataObj = jsonObject.getJSONObject("data");
            JSONArray array = dataObj.getJSONArray("goodslist");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                DisplayGoodsGridView gridView = gson.fromJson(object.toString(), DisplayGoodsGridView.class);
                goodslist.add(gridView);
            }

            // This is the same paging update as in the comment parser, so Page holds the paging of
            // whichever list was parsed last.
            JSONObject page = dataObj.getJSONObject("page");
            Page instance = Page.getInstance();
            instance.setPage(page.getInt("page"));
            instance.setPage_all_num(page.getInt("page_all_num"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return goodslist;
    }


    public static List<DisplayGoodsFilterAttr> parseDisplayFilter(String result) {
        List<DisplayGoodsFilterAttr> filter = new ArrayList<>();
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject dataObj = jsonObject.getJSONObject("data");
            JSONArray brandsArray = dataObj.getJSONArray("brands");
            List<DisplayGoodsBrand> list = DisplayGoodsBrands.getInstence().getList();
            // The shared list is emptied before refilling so that brands from an earlier response
            // do not pile up. A JSON error part-way through leaves it holding only the brands
            // mapped so far.
            list.clear();
            for (int i = 0; i < brandsArray.length(); i++) {
                JSONObject brand = brandsArray.getJSONObject(i);
                DisplayGoodsBrand displayGoodsBrand = gson.fromJson(brand.toString(), DisplayGoodsBrand.class);
                list.add(displayGoodsBrand);
            }

            JSONArray array = dataObj.getJSONArray("all_attr_list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                DisplayGoodsFilterAttr attr = gson.fromJson(object.toString(), DisplayGoodsFilterAttr.class);
                filter.add(attr);
            }

        } catch (JSONException e) {
            // Any JSON error yields an empty filter list, even if some attributes were already
            // mapped, while the brand list keeps what was added before the error.
            filter.clear();
        }

        return filter;
    }


}
