/*
 * Shows the result of a VIP purchase order: the "order_id" intent extra is sent to the server in
 * new_init, and the JSON reply fills the goods, time, payment and amount rows in on2Success.
 * assignViews looks the views up once, and it must run before a reply arrives, since on2Success
 * writes to them. The activity is itself the AsyncHttpInterface passed with the request, so the
 * request's start, success and failure come back to on2Start, on2Success and on2Failure.
 */
package com.landario.zhuyitong.newactivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.zhuyitong.BaseActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.util.AppHttpHelper;

import org.json.JSONObject;

public class RuiQiOpenVIPSuccessActivity extends BaseActivity implements AsyncHttpInterface {
    private TextView tvGoodsName;
    /**
     * The ll_ layouts are hidden with View.GONE rather than the text views, so a hidden row takes
     * no space.
     */
    private LinearLayout ll_goods_name;
    private TextView tvPayTime;
    private LinearLayout ll_pay_time;
    private TextView tvLostTime;
    private LinearLayout ll_lost_time;
    private TextView tvPayStyle;
    private LinearLayout ll_pay_style;
    private TextView tvGoodsNumber;
    private LinearLayout ll_goods_number;
    private String order_id;
    private TextView tvMoney;
    private TextView tvTitle;

    /**
     * Called from new_initView right after setContentView, because findViewById finds nothing
     * before a layout is set.
     */
    private void assignViews() {
        ll_goods_name = (LinearLayout) findViewById(R.id.ll_goods_name);
        ll_pay_time = (LinearLayout) findViewById(R.id.ll_pay_time);
        ll_lost_time = (LinearLayout) findViewById(R.id.ll_lost_time);
        ll_pay_style = (LinearLayout) findViewById(R.id.ll_pay_style);
        ll_goods_number = (LinearLayout) findViewById(R.id.ll_goods_number);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        tvPayTime = (TextView) findViewById(R.id.tv_pay_time);
        tvLostTime = (TextView) findViewById(R.id.tv_lost_time);
        tvPayStyle = (TextView) findViewById(R.id.tv_pay_style);
        tvGoodsNumber = (TextView) findViewById(R.id.tv_goods_number);
    }

    @Override
    protected void new_initView() {
        setContentView(R.layout.activity_ruiqi_openvip_success);

        assignViews();
    }

    @Override
    protected void new_init() {
        order_id = getIntent().getStringExtra("order_id");
        // Null params and this activity as callback, so the request carries only the query string
        // built here.
        getHttp(AppHttpHelper.base("api", "http://api.example") + "/app/user_vip.php?act=get_order&order_sn=" + order_id, null, this);
    }

    @Override
    public void on2Start() {
    }

    @Override
    public void on2Success(String url, JSONObject jsonObject) throws Exception {
        // optString returns "" for a missing key, so absent fields become empty text instead of
        // throwing; data itself must be present, since its methods are called directly.
        JSONObject data = jsonObject.optJSONObject("data");
        String goods_title = data.optString("goods_title");
        String pay_time = data.optString("pay_time");
        String end_time = data.optString("end_time");
        String pay_name = data.optString("pay_name");
        String order_sn = data.optString("order_sn");
        String pay_money = data.optString("pay_price");

        // An empty goods_title hides the goods-name row; otherwise the title is shown in it.
        if (goods_title.isEmpty())
            ll_goods_name.setVisibility(View.GONE);
        else
            tvGoodsName.setText(goods_title);
        if (goods_title.isEmpty())
            ll_goods_number.setVisibility(View.GONE);
        else
            tvGoodsNumber.setText(order_sn);
        if (goods_title.isEmpty())
            ll_lost_time.setVisibility(View.GONE);
        else
            tvLostTime.setText(end_time);
        if (goods_title.isEmpty())
            ll_pay_style.setVisibility(View.GONE);
        else
            tvPayStyle.setText(pay_name);
        if (goods_title.isEmpty())
            ll_pay_time.setVisibility(View.GONE);
        else
            tvPayTime.setText(pay_time);
        // The amount is always shown with the yuan sign prefixed: a pay_price of 98 shows as ¥98,
        // a missing one as just ¥.
        tvMoney.setText("¥" + pay_money);
    }

    @Override
    public void on2Failure(String url) throws Exception {
        // Only a toast reports the failure; the rows keep what the layout defines.
        UIUtils.showToastSafe("网络访问失败");
    }
}
