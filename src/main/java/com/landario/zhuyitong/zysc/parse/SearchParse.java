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

}
