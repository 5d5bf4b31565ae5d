/*
 * Payment screen for a placed order. It fetches the order's payment info using the "order_id"
 * intent extra. The response fills the order number, payment method and amount, and picks the
 * button label from the payment method. On click it records the order in the OrderId singleton
 * with style 11, then acts on the method. For Alipay it runs PayTask on a worker thread and sends
 * the result to mHandler on the main thread. For WeChat it sends a PayReq and finishes after 2 s.
 * For pay-on-delivery it just finishes. payData and payment_name are only set once the response
 * arrives, so earlier clicks do nothing.
 */
package com.landario.zhuyitong.sideofpeople;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.sideofpeople.bean.SBROrderPayInfoBean;
import com.landario.zhuyitong.sideofpeople.data.SBRUrlData;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.BaseUPPayActivity;
import com.landario.zhuyitong.zysc.alipay.PayResult;
import com.landario.zhuyitong.zysc.data.OrderId;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 支付页面
 */
public class SBRPayActivity extends BaseUPPayActivity implements AsyncHttpInterface {

    /**
     * Used both for registerApp and for the second IWXAPI that actually sends the request.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private TextView order_sn_pay;
    private TextView pay_name_pay;
    private TextView order_amount_pay;
    private TextView pay_shot;
    private SBRPayActivity mContext;
    private String order_id;
    private String payment_name;
    private SBROrderPayInfoBean payData;
    private String pay_shot_text;

    /**
     * The request is started before initView looks up the views, while on2Success writes into
     * those views.
     */
    @Override
    protected void new_initView() {
        setContentView(R.layout.activity_sbr_pay);
        mContext = this;
        initData();
        initView();
    }


    /**
     * Runs on every return to the foreground, including the first display, so a button disabled by
     * a click becomes usable again, e.g. after coming back from a payment app.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pay_shot.setEnabled(true);
    }

    private void initData() {
        order_id = getIntent().getStringExtra("order_id");
        String payOrderUrl = String.format(SBRUrlData.INSTANCE.getPAY_ORDER_INFO(), order_id);
        getHttp(payOrderUrl, null, this);
    }

    private void initView() {
        order_sn_pay = findViewById(R.id.order_sn_pay);
        pay_name_pay = findViewById(R.id.pay_name_pay);
        order_amount_pay = findViewById(R.id.order_amount_pay);
        pay_shot = findViewById(R.id.pay_shot);
    }


    /**
     * Guarded by payData and payment_name, which are both filled only in on2Success, so a click
     * before the payment info arrives returns without effect.
     */
    public void clickButton(View view) {
        int id = view.getId();
        if (id == R.id.pay_shot) {
            if (payData == null || payment_name == null) {
                return;
            }
            // Disabled to block repeated submissions; only onResume turns it back on.
            pay_shot.setEnabled(false);
            getDialog().show();
            // SBRPaySuccessActivity reads the order id and sn back from this singleton, so they
            // must be set before any payment path starts.
            OrderId orderId = OrderId.getInstance();
            orderId.setOrder_id(payData.getOrder_id());
            orderId.setOrder_sn(payData.getOrder_sn());
            orderId.setOrder_style(11);
            // Branches match substrings of the server-supplied payment_name, tested in this order,
            // the same way doPayJX chooses the label.
            if (payment_name.contains("支付宝")) {
                zhiFuBaoPay(payData.getPayment_code().getConfig().getOrder_spec(), payData.getPayment_code().getConfig().getSign());
            } else if (payment_name.contains("微信")) {
                weixinPay();
            } else if (payment_name.contains("您已成功下单，请到货后再付款")) {
                finish();
            }
        }
    }

    private void goSuccessSBR() {
        Intent intent = new Intent();
        intent.setClass(mContext, SBRPaySuccessActivity.class);
        // With CLEAR_TOP, an existing success screen in the task is brought forward and anything
        // above it is cleared instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void on2Start(String tag) {

    }

    @Override
    public void on2Success(String tag, JSONObject response, Object[] obj) throws Exception {
        JSONObject data = response.optJSONObject("data");
        payData = BaseParse.parse(data.toString(), SBROrderPayInfoBean.class);
        order_sn_pay.setText(payData.getOrder_sn());
        // payment_name decides both the button text (doPayJX) and which branch clickButton runs.
        payment_name = payData.getPayment_code().getPayment_name();
        pay_name_pay.setText(payment_name);
        order_amount_pay.setText("￥" + payData.getPayment_code().getPay_money());
        doPayJX(payData);
    }

    @Override
    public void on2Failure(String tag) throws Exception {

    }

    /**
     * 支付宝支付结果
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * UI; zhiFuBaoPay's worker thread posts its result here with what = SDK_PAY_FLAG.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult resultObj = new PayResult((String) msg.obj);
                    String resultStatus = resultObj.getResultStatus();
                    // Status "9000" opens the success screen. "8000" only shows the
                    // pay_wait_confirm toast. Any other status shows pay_failed and opens the
                    // order detail for the same order id.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        goSuccessSBR();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        UIUtils.showToastSafe(getString(R.string.pay_wait_confirm));
                    } else {
                        UIUtils.showToastSafe(getString(R.string.pay_failed));
                        String orderId = payData.getOrder_id();
                        Intent mIntent = new Intent();
                        mIntent.setClass(mContext, SBROrderDetailActivity.class);
                        mIntent.putExtra("order_id", orderId);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mIntent);
                    }
                    // Every status path ends by closing this screen.
                    finish();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * The label comes only from payment_name. If nothing matches, pay_shot_text keeps its previous
     * value, which is null before the first match.
     */
    private void doPayJX(SBROrderPayInfoBean payData) {
        if (payment_name.contains("支付宝")) {
            pay_shot_text = "立即使用支付宝支付";
        } else if (payment_name.contains("微信")) {
            pay_shot_text = "立即使用微信支付";
        } else if(payment_name.contains("银联")) {
            pay_shot_text = "立即使用银联支付";
        }else if (payment_name.contains("您已成功下单，请到货后再付款")) {
            pay_shot_text = "您已成功下单，请到货后再付款";
        }
        pay_shot.setText(pay_shot_text);
    }

    /**
     * The PayReq fields are copied one to one from the server's config block; the client adds no
     * signing of its own.
     */
    private void weixinPay() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, WX_APP_ID, false);
        msgApi.registerApp(WX_APP_ID);
        SBROrderPayInfoBean.PaymentCodeBean.ConfigBean config = payData.getPayment_code().getConfig();
        PayReq request = new PayReq();
        request.appId = config.getAppid();
        request.partnerId = config.getPartnerid();
        request.prepayId = config.getPrepayid();
        request.nonceStr = config.getNoncestr();
        request.timeStamp = config.getTimestamp();
        request.packageValue = config.getPackagevalue();
        request.sign = config.getSign();
        request.extData = "app data";
        IWXAPI api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        api.sendReq(request);

        // The screen closes 2000 ms after the request is sent, whatever the payment outcome.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
    }

    /**
     * For info "a=1", sign "S" and sign type "RSA", payInfo becomes a=1&sign="S"&sign_type="RSA".
     * PayTask.pay blocks until the user finishes, hence the separate thread.
     */
    private void zhiFuBaoPay(String info, String sign) {
        final String payInfo = info + "&sign=\"" + sign + "\"&" + getSignType();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                String result = alipay.pay(payInfo, true);
                Message msg = Message.obtain();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Reads the sign type from the same config block as the order spec and sign, wrapped in double
     * quotes to match the sign part.
     */
    public String getSignType() {
        return String.format("sign_type=\"%s\"", payData.getPayment_code().getConfig().getSign_type());
    }

}
