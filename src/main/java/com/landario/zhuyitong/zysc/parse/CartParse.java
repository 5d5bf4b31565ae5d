/*
 * Turns JSON response strings into order, payment and consignee beans. Each static method parses
 * the text, takes the top-level "data" object, and maps with a fresh Gson either that object, one
 * of its fields or each element of one of its arrays. No state is shared between calls. A
 * JSONException is caught, so callers get null, an empty string or a partial list instead of an
 * exception.
 */
package com.landario.zhuyitong.zysc.parse;

import com.google.gson.Gson;
import com.landario.zhuyitong.zysc.bean.ConfirmOrder;
import com.landario.zhuyitong.zysc.bean.Consignee;
import com.landario.zhuyitong.zysc.bean.PayData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartParse {


    /**
     * Maps the whole "data" object onto ConfirmOrder and returns null if the text is not JSON or
     * has no "data" object.
     */
    public static ConfirmOrder parserConfirm(String result) {
        Gson gson = new Gson();
        ConfirmOrder confirmOrder = null;
        try {
            JSONObject obj = new JSONObject(result);
            JSONObject dataObj = obj.getJSONObject("data");
            confirmOrder = gson.fromJson(dataObj.toString(), ConfirmOrder.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return confirmOrder;
    }


    /**
     * Returns only data.amount_formated, which stays "" when the text, "data" or that key is
     * missing.
     */
    public static String parserSelectPay(String result) {
        String amount_formated = "";
        try {
            JSONObject obj = new JSONObject(result);
            JSONObject dataObj = obj.getJSONObject("data");
            amount_formated = dataObj.getString("amount_formated");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return amount_formated;
    }


    /**
     * 解析 选择地址列表
     *
     * @param result 数据
     */
    public static List<Consignee> parserAddress(String result) {
        Gson gson = new Gson();
        List<Consignee> consigneeList = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(result);
            JSONObject dataObj = obj.getJSONObject("data");
            // Elements are mapped in order. If element i is not an object, the catch ends the loop
            // and the consignees before it are still returned, for example two of three.
            JSONArray jsonArray = dataObj.getJSONArray("consignee_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                Consignee consignee = gson.fromJson(object.toString(), Consignee.class);
                consigneeList.add(consignee);
            }
        } catch (JSONException ignored) {

        }

        return consigneeList;
    }

    /**
     * 选择支付的 数据
     *
     * @param result 数据
     */
    public static PayData parserPayData(String result) {
        Gson gson = new Gson();
        PayData payData = null;
        try {
            JSONObject obj = new JSONObject(result);
            JSONObject dataObj = obj.getJSONObject("data");
            payData = gson.fromJson(dataObj.toString(), PayData.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return payData;
    }


}
