/*
 * Shows one payment method's name in a list row and acts on a choice of it through something().
 * With an empty order id, the choice goes back to the calling activity as an intent result.
 * Otherwise it is posted to the server for that order, and on2Success closes the activity once the
 * reply arrives. The payment entity is stored in refreshView, so something() needs refreshView to
 * have run first.
 */
package com.landario.zhuyitong.zysc.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.ZYSCOrderDetailBean;
import com.landario.zhuyitong.zysc.data.URLData;

import org.json.JSONObject;

public class ZYSCPaymentListHolder<PaymentListEntity> extends BaseHolder<PaymentListEntity> implements AsyncHttpInterface {
    private ZYSCOrderDetailBean.PaymentListEntity data;
    private TextView tv_name;

    @Override
    public View initView(FrameLayout container) {
        View view = UIUtils.inflate(R.layout.holder_payment_list_item, activity);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        return view;
    }

    @Override
    public void refreshView() {
        // Kept in a field because something() and the result intent read it later.
        data = (ZYSCOrderDetailBean.PaymentListEntity) getData();
        tv_name.setText(data.getPay_name());
    }

    @Override
    public void something(int type) {
        String order_id = (String) getSomething();
        // An empty id means no server call: pay_name and pay_id go back in the result extras and
        // the screen closes at once.
        if (order_id.isEmpty()){
            Intent intent = new Intent();
            intent.putExtra("pay_name", data.getPay_name());
            intent.putExtra("pay_id", data.getPay_id());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }else {

            RequestParams params = new RequestParams();
            params.put("order_id", order_id);
            params.put("pay_id", data.getPay_id());
            String url = URLData.INSTANCE.getZYSC_PAY_STYLE_SELECTOR();
            // This holder is the callback, so the reply arrives in on2Success or on2Failure.
            postHttp(url, params, this);
        }
    }

    @Override
    public void on2Failure(String url) throws Exception {
        UIUtils.showToastSafe("网络访问失败");
    }

    @Override
    public void on2Start(String url) {

    }

    @Override
    public void on2Success(String url, JSONObject json, Object[] param) throws Exception {
        UIUtils.showToastSafe(json.optString("message"));
        // Unlike the empty-id path, this result carries no intent, so the caller gets RESULT_OK
        // without extras.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void on2Finish(String url) {

    }

    @Override
    public void isNullToDo(String url) {

    }

    @Override
    public boolean is0tiao(JSONObject json, String url, Object[] param) {
        return false;
    }

    @Override
    public void onFileErrToDo(String url, Exception e) {

    }
}
