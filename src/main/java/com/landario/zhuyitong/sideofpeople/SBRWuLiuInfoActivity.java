/*
 * Logistics tracking screen. A header with the goods image, carrier name, tracking number and
 * state label is added to the list before any adapter is set. The goods thumbnail and order id
 * come from the intent, and the order id is put into the ZYSC_WULIU URL. The response "data" array
 * becomes ZYSCWuLiuBean rows, each given its index as id. The top-level "shipping_name", "nu",
 * "tel" and "state" fields fill the header. The call action dials the returned tel, or a fixed
 * number when none was received.
 */
package com.landario.zhuyitong.sideofpeople;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.adapter.MyAdapter;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.newinterface.MyAdapterInterface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.ZYSCWuLiuBean;
import com.landario.zhuyitong.zysc.data.URLData;
import com.landario.zhuyitong.zysc.holder.ZYSCWuLiuHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 物流详细信息
 */
public class SBRWuLiuInfoActivity extends BaseActivity implements MyAdapterInterface, AsyncHttpInterface {
    private MyAdapter adapter;
    private List<ZYSCWuLiuBean> list = new ArrayList<>();
    private String url;
    private View head;
    private ListView listview;
    private ImageView iv_goods;
    private TextView tv_wuliu_name, tv_wuliu_time, tv_isok;
    private String tel;
    private TextView tv_title;

    @Override
    protected void new_initView() {
        setContentView(R.layout.wuliu_list);
        // The title view id is taken from the io.rong.imkit R class, not from the app's own R.
        tv_title = findViewById(io.rong.imkit.R.id.tv_title);
        tv_title.setText("物流追踪");
        listview = (ListView) findViewById(R.id.auto_listview);
        listview.setDivider(null);
        // The header is inflated without a parent and added before setAdapter, so it stays at
        // position 0 of the list.
        head = getLayoutInflater().inflate(R.layout.head_zysc_wuliu, null);
        iv_goods = (ImageView) head.findViewById(R.id.iv_goods);
        tv_wuliu_name = (TextView) head.findViewById(R.id.tv_wuliu_number);
        tv_wuliu_time = (TextView) head.findViewById(R.id.tv_wuliu_time);
        tv_isok = (TextView) head.findViewById(R.id.tv_isok);
        listview.addHeaderView(head);
    }

    @Override
    protected void new_init(Bundle savedInstanceState) {
        String goods_thumb = getIntent().getStringExtra("goods_thumb");
        String order_id = getIntent().getStringExtra("order_id");
        // The thumbnail is loaded through Glide with the app's shared option set.
        Glide.with(this).load(goods_thumb).apply(MyGlideOption.Companion.getOPTION()).into(iv_goods);
        url = String.format(URLData.INSTANCE.getZYSC_WULIU(), order_id);
        getHttp(url, null, this);
    }

    /**
     * 打电话
     */
    public void on2Call(View v) {
        // tel is only set after a successful response. optString yields "" for a missing key, so
        // before that or without a number the fixed fallback is dialled.
        if (tel != null && !tel.isEmpty()) {
            MyZYT.on2Call(this, tel);
        } else {
            MyZYT.on2Call(this, "13000000000");
        }
    }

    @Override
    public BaseHolder getHolder(int type) {
        return new ZYSCWuLiuHolder();
    }


    @Override
    public void on2Failure(String tag) throws Exception {
        getDialog().dismiss();
        UIUtils.showToastSafe("网络访问失败");
    }

    /**
     * 开始访问网络
     */
    @Override
    public void on2Start(String tag) {
        // Dialog shown on start; it is dismissed in on2Finish, on2Failure and on2Success.
        getDialog().show();
    }

    /**
     * 结束访问网络
     */
    @Override
    public void on2Finish(String tag) {
        getDialog().dismiss();
    }

    /**
     * 网络访问成功
     */
    @Override
    public void on2Success(String tag, JSONObject response, Object[] obj) throws Exception {
        getDialog().dismiss();
        JSONArray data = response.optJSONArray("data");
        // Cleared first so a repeated response replaces the rows instead of adding to them.
        list.clear();
        // The null check in the loop condition turns a missing "data" array into an empty list
        // instead of an exception.
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject json = data.getJSONObject(i);
            ZYSCWuLiuBean wb = BaseParse.parse(json.toString(), ZYSCWuLiuBean.class);
            // Ids follow array order from 0, e.g. the third entry gets id 2.
            wb.setId(i);
            list.add(wb);
        }
        String shipping_name = response.optString("shipping_name");
        String nu = response.optString("nu");
        tel = response.optString("tel");
        // optInt returns 0 when "state" is missing, which hides the label. State 1 and any
        // unlisted value leave the label text unchanged.
        int content = response.optInt("state");
        switch (content) {
            case 0:
                tv_isok.setText("在途中");
                tv_isok.setVisibility(View.GONE);
                break;
            case 2:
                tv_isok.setText("在途中");
                break;
            case 3:
                tv_isok.setText("已签收");
                break;
            case 4:
                tv_isok.setText("问题件");
                break;
            default:
        }
        // "" and the literal "null" both count as missing; Android's optString returns "null" for
        // a JSON null value.
        if (nu != null && !nu.equals("") && !nu.equals("null")) {
            tv_wuliu_time.setText("物流单号: " + nu);
        } else {
            tv_wuliu_time.setText("物流单号: 暂无");
        }
        if (shipping_name != null && !shipping_name.equals("null") && !shipping_name.equals("")) {
            tv_wuliu_name.setText(shipping_name);
        } else {
            tv_wuliu_name.setText("暂无物流信息");
        }
        // A new adapter is built on each response; the header added earlier stays in place.
        adapter = new MyAdapter(this, listview, list, false);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public BaseHolder getMoreHolder() {
        // No "load more" row is used for this list.
        return null;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

    }
}
