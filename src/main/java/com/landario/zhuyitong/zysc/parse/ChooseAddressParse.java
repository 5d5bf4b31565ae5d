/*
 * Maps the "data" object of a response onto AddressData with Gson, returning null when the text
 * cannot be parsed as JSON or has no "data" object.
 */
package com.landario.zhuyitong.zysc.parse;

import com.google.gson.Gson;
import com.landario.zhuyitong.zysc.bean.AddressData;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseAddressParse {


    public static AddressData parserAddress(String result) {
        Gson gson = new Gson();
        AddressData addressData = null;
        try {
            JSONObject obj = new JSONObject(result);
            JSONObject dataObj = obj.getJSONObject("data");
            addressData = gson.fromJson(dataObj.toString(), AddressData.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return addressData;
    }
}
