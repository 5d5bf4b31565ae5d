/*
 * Order confirmation screen shown after payment. It reads the order id and sn from the OrderId
 * singleton that SBRPayActivity filled, shows a dialog, and waits 2 s before asking the server for
 * the order status by sn. The paid amount is displayed only when pay_status is "2". Either button
 * opens an order screen and then closes this one.
 */
package com.landario.zhuyitong.sideofpeople;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.sideofpeople.data.SBRUrlData;
import com.landario.zhuyitong.zysc.data.OrderId;

import org.json.JSONObject;

/**
 * 下单成功页面
 */
public class SBRPaySuccessActivity extends BaseNoScrollActivity implements AsyncHttpInterface {
    private RelativeLayout actionBarpayresult;
    private TextView finishpayresult;
    private TextView tvmoney;
    private TextView tvseeorder;
    private TextView tvgoon;
    private SBRPaySuccessActivity mContext;
    private String order_id;
    private ScrollView scrollViewhome;
    private String order_sn;

    @Override
    protected void new_initView() {
        // Read first, because both the delayed status request and the "see order" button depend on
        // these values.
        order_id = OrderId.getInstance().getOrder_id();
        order_sn = OrderId.getInstance().getOrder_sn();
        mContext = this;
        setContentView(R.layout.activity_sbr_pay_result);
        scrollViewhome = (ScrollView) findViewById(R.id.scrollView_home);
        tvseeorder = (TextView) findViewById(R.id.tv_see_order);
        tvgoon = (TextView) findViewById(R.id.tv_go_on);
        tvmoney = (TextView) findViewById(R.id.tv_success_money);
        actionBarpayresult = (RelativeLayout) findViewById(R.id.actionBar_pay_result);
        finishpayresult = (TextView) findViewById(R.id.finish_pay_result);
    }

    /**
     * The status request is delayed 2000 ms while the dialog is already showing. The dialog is
     * dismissed by whichever of on2Success, on2Failure or on2Finish runs.
     */
    @Override
    protected void new_init(Bundle savedInstanceState) {
        Handler handler = new Handler();
        String url = String.format(SBRUrlData.INSTANCE.getORDER_STATUS(), order_sn);
        getDialog().show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getHttp(url, null, mContext);
            }
        }, 2000);
    }

    /**
     * "See order" opens the detail of this order and the title close button opens the full order
     * list. finish() runs after the switch for every id, including unmatched ones.
     */
    public void clickButton(View v) {
        switch (v.getId()) {
            case R.id.tv_see_order:// 查看订单
                Intent intent = new Intent();
                intent.putExtra("order_id", order_id);
                intent.setClass(mContext, SBROrderDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.finish_pay_result:
                Intent intent1 = new Intent();
                intent1.setClass(mContext, SBRAllOrderActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                break;
            default:
                break;
        }
        finish();
    }

    @Override
    public void on2Finish(String tag) {
        AsyncHttpInterface.super.on2Finish(tag);
        getDialog().dismiss();
    }

    @Override
    public void on2Start(String tag) {

    }

    @Override
    public void on2Failure(String tag) throws Exception {
        getDialog().dismiss();
    }

    /**
     * getJSONObject and getString throw if "data" or a key is missing, and the exception leaves
     * through throws Exception. For any pay_status other than "2", tvmoney is left unchanged.
     */
    @Override
    public void on2Success(String tag, JSONObject response, Object[] obj) throws Exception {
        getDialog().dismiss();
        JSONObject data = response.getJSONObject("data");
        String formated_order_amount = data.getString("formated_order_amount");
        String pay_status = data.getString("pay_status");
        if ("2".equals(pay_status)) {
            tvmoney.setText(formated_order_amount);
        }

    }


}
