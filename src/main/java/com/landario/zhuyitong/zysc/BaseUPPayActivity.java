/*
 * Handles the result that the UnionPay payment plugin returns to any activity extending this
 * class. On success it closes the screen and moves to the payment-result page. On failure or
 * cancel it closes the screen and reopens the order detail for the order id held by the OrderId
 * singleton.
 */
package com.landario.zhuyitong.zysc;

import android.content.Intent;

import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.data.OrderId;

public class BaseUPPayActivity extends BaseNoScrollActivity {

    public static final int PLUGIN_NOT_INSTALLED = -1;
    public static final int PLUGIN_NEED_UPGRADE = 2;
    public static final int PLUGIN_VALID = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /*************************************************
         * 处理银联手机支付控件返回的支付结果
         ************************************************/
        if (data == null || data.getExtras() == null) {
            return;
        }
        // This is read before the result is checked so the fail and cancel branch can pass it on.
        // It comes from the shared singleton, not from the returned Intent.
        String order_id = OrderId.getInstance().getOrder_id();

        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString("pay_result");
        if (str == null) {
            return;
        }
        // Matching ignores case. Any other value leaves the activity open and does nothing.
        if (str.equalsIgnoreCase("success")) {
            finish();
            UIUtils.toPayResult(this);
        } else if (str.equalsIgnoreCase("fail") || str.equalsIgnoreCase("cancel")) {
            finish();
            Intent in1 = new Intent();
            in1.setClass(BaseUPPayActivity.this, ZYSCOrderDetailActivity.class);
            in1.putExtra("order_id", order_id);
            // CLEAR_TOP means that if an order detail screen is already in the task, the
            // activities above it are removed.
            in1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in1);
        }
    }
}
