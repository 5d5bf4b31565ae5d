/*
 * Payment result screen for the order id held by OrderId: it loads a recommended goods grid and,
 * 2000 ms later, the order status, both through getHttp with this activity as callback. Responses
 * are told apart by the "grid" tag. The grid response fills totalList and a MyAdapter, and any
 * other response is treated as the status and sets the paid amount. The progress dialog is shown
 * before the delayed status request and is left open when the grid request ends, so the status
 * request's end closes it. Buttons lead to the order detail, the order list or the main screen,
 * and each closes this one.
 */
package com.landario.zhuyitong.zysc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.landario.zhuyitong.MainActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.base.adapter.MyAdapter;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.newinterface.MyAdapterInterface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.NoScrollGridView;
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView;
import com.landario.zhuyitong.zysc.data.OrderId;
import com.landario.zhuyitong.zysc.data.URLData;
import com.landario.zhuyitong.zysc.holder.ZYSCGoodsShowHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付成功页面
 */
public class PaySuccessActivity extends BaseNoScrollActivity implements AsyncHttpInterface, MyAdapterInterface<DisplayGoodsGridView> {

    private PaySuccessActivity mContext;
    /**
     * Read from the OrderId singleton in new_initView; used for the status URL and passed to the
     * detail screen.
     */
    private String order_id;
    private TextView price_pay_result;
    private NoScrollGridView grid_result;
    /**
     * Grid data; onItemClick indexes it by the clicked position, so it must stay in the adapter's
     * order.
     */
    private List<DisplayGoodsGridView> totalList = new ArrayList<>();

    @Override
    protected void new_initView() {
        order_id = OrderId.getInstance().getOrder_id();
        mContext = this;
        setContentView(R.layout.activity_pay_result);
        price_pay_result = (TextView) findViewById(R.id.price_pay_result);
        grid_result = (NoScrollGridView) findViewById(R.id.grid_result);
    }

    @Override
    protected void new_init(Bundle savedInstanceState) {
        getHttp(URLData.INSTANCE.getZYSC_SUCCESS_GRID(), null, "grid", this);
        Handler handler = new Handler();
        // The status URL template takes the order id as its format argument.
        final String url = String.format(URLData.INSTANCE.getORDER_STATUS(), order_id);
        getDialog().show();
        // The status query is sent only after 2000 ms, and the dialog stays visible during the
        // wait.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getHttp(url, null, mContext);
            }
        }, 2000);
    }

    public void clickButton(View view) {
        // Each case either sets intent or returns, so startActivity below gets a non-null intent
        // for the three buttons.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.toOrder_pay_result:
                intent = new Intent();
                intent.putExtra("order_id", order_id);
                intent.setClass(mContext, ZYSCOrderDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case R.id.finish_pay_result:
                intent = new Intent();
                intent.setClass(mContext, ZYSCAllOrderActivity.class);
                // "item" 0 is passed to the order list screen as its starting value.
                intent.putExtra("item",0);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case R.id.toMain_pay_result:
                // Returns early because MainActivity.goHere starts the next screen itself.
                MainActivity.goHere(this, "b");
                finish();
                return;
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void on2Finish(String str) {
        AsyncHttpInterface.super.on2Finish(str);
        // The end of the grid request leaves the dialog open, since the dialog belongs to the
        // status request.
        if (!str.equals("grid")) getDialog().dismiss();
    }

    @Override
    public void on2Failure(String result) throws Exception {
        getDialog().dismiss();
    }

    @Override
    public void on2Start(String str) {
    }

    @Override
    public void on2Success(String result, JSONObject json_total, Object[] objects) throws Exception {
        // Both responses carry their payload under "data"; a missing key throws, which this method
        // declares.
        JSONObject json_data = json_total.getJSONObject("data");
        if (result.equals("grid")) {
            JSONArray json_goods = json_data.getJSONArray("goods");
            for (int i = 0; i < json_goods.length(); i++) {
                String json = json_goods.getJSONObject(i).toString();
                DisplayGoodsGridView data = BaseParse.parse(json, DisplayGoodsGridView.class);
                totalList.add(data);
            }
            // A new adapter is created each time over the same list, and entries are appended, not
            // replaced.
            MyAdapter<DisplayGoodsGridView> success_adapter = new MyAdapter<>(this, grid_result, totalList, false);
            grid_result.setAdapter(success_adapter);
        } else {
            getDialog().dismiss();
            String order_amount = json_data.getString("formated_order_amount");
            String pay_status = json_data.getString("pay_status");
            // The amount is shown only when pay_status is "2"; any other value leaves the text
            // unchanged.
            if ("2".equals(pay_status)) {
                price_pay_result.setText(order_amount);
            }

        }
    }

    @Override
    public BaseHolder<DisplayGoodsGridView> getHolder(int position) {
        // Every grid cell gets a new ZYSCGoodsShowHolder.
        return new ZYSCGoodsShowHolder();
    }

    @Override
    public BaseHolder<?> getMoreHolder() {
        // Null means the grid has no "load more" row.
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String goodsid = totalList.get(position).getGoods_id();
        UIUtils.toGoodsDetailsActivity(mContext, goodsid);
    }
}
