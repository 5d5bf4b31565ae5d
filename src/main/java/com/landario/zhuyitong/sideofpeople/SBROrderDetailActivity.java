/*
 * Shows one order's detail and drives its actions. new_init reads the order id from the bundle,
 * loadNetData fetches the order, and on2Success handles every response by its request tag. The
 * "info" response fills three holders, sets the price, and picks the labels and enabled state of
 * the two bottom buttons from the order, pay, delivery and arrival status. onClick then branches
 * on the current button text, so those labels decide what a tap does. Payment runs through Alipay
 * on a worker thread that reports back via mHandler, or through the WeChat SDK. Confirmation
 * dialogs call back into okDialogSubmit, which sends the cancel, delay or confirm request.
 */
package com.landario.zhuyitong.sideofpeople;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.eventbean.SBRRefreshOrderList;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface;
import com.landario.zhuyitong.sideofpeople.bean.SBROrderDetailBean;
import com.landario.zhuyitong.sideofpeople.bean.SBROrderPayInfoBean;
import com.landario.zhuyitong.sideofpeople.data.SBRUrlData;
import com.landario.zhuyitong.sideofpeople.holder.SBROrderDetailHolder1;
import com.landario.zhuyitong.sideofpeople.holder.SBROrderDetailHolder2;
import com.landario.zhuyitong.sideofpeople.holder.SBROrderDetailHolder3;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.BaseMessageDialog;
import com.landario.zhuyitong.zysc.BaseUPPayActivity;
import com.landario.zhuyitong.zysc.alipay.PayResult;
import com.landario.zhuyitong.zysc.data.OrderId;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.rong.eventbus.EventBus;

import java.util.List;

import org.json.JSONObject;

public class SBROrderDetailActivity extends BaseUPPayActivity implements
        AsyncHttpInterface, View.OnClickListener, OkDialogSubmitInterface
{
    private SBROrderDetailActivity mContext;
    /**
     * Order id from the launching bundle; it is appended to every order endpoint URL used here.
     */
    private String order_id;
    private FrameLayout fl1, fl2, fl3;
    private SBROrderDetailHolder1 zh1;
    private SBROrderDetailHolder2 zh2;
    private SBROrderDetailHolder3 zh3;
    private TextView tvCancel, tvTopay, tv_delayed, tv_after_sale;
    private TextView tvrealmoney, tvyfk;
    /**
     * Last parsed order detail; it is null until the first "info" response, and the pay branch of
     * onClick reads it.
     */
    private SBROrderDetailBean zb;
    /**
     * Status codes copied from zb on each "info" response; together they choose the button state
     * in on2Success.
     */
    private int order_status;
    private int pay_status;
    private int shipping_status;
    private int is_arrival;
    /**
     * Set when a payment is started or when Alipay reports a failure; onResume consumes it to
     * reload the order once.
     */
    private boolean isRefresh;
    /**
     * Payment method from the order detail; its config carries the Alipay order spec and sign or
     * the WeChat request fields.
     */
    private SBROrderPayInfoBean.PaymentCodeBean payment_code;
    /**
     * Starts empty so the "Mcod" comparison in on2Success works when the order has no payment
     * code; it is not reset between loads, so it keeps the last non-null value.
     */
    private String payment_class = "";
    /**
     * onClick tests this by substring to pick Alipay or WeChat; when it is null, no payment is
     * started.
     */
    private String payment_name;



    /**
     * Starts this screen with the order id under the "order_id" key that new_init reads back.
     */
    public static void goHere(String id)
    {
        Bundle bundle = new Bundle();
        bundle.putString("order_id",id);
        UIUtils.startActivity(SBROrderDetailActivity.class,bundle);
    }


    /**
     * Binds the views and mounts each holder's root view into its frame; the third holder gets
     * this activity, and onActivityResult later forwards results to it.
     */
    @Override
    protected void new_initView()
    {
        super.new_initView();
        setContentView(R.layout.activity_sbr_order_detail);
        mContext = this;
        tvrealmoney = findViewById(R.id.tv_realmoney);
        tvyfk = findViewById(R.id.tv_yfk);
        tvTopay = findViewById(R.id.tv_topay);
        tvCancel = findViewById(R.id.tv_cancel);
        tv_delayed = findViewById(R.id.tv_delayed);
        tv_after_sale = findViewById(R.id.tv_after_sale);
        fl1 = findViewById(R.id.fl1);
        fl2 = findViewById(R.id.fl2);
        fl3 = findViewById(R.id.fl3);
        zh1 = new SBROrderDetailHolder1();
        zh2 = new SBROrderDetailHolder2();
        zh3 = new SBROrderDetailHolder3(this);
        fl1.addView(zh1.getRootView());
        fl2.addView(zh2.getRootView());
        fl3.addView(zh3.getRootView());
        tvCancel.setOnClickListener(this);
        tvTopay.setOnClickListener(this);
        tv_delayed.setOnClickListener(this);
        tv_after_sale.setOnClickListener(this);
    }

    @Override
    protected void new_init(Bundle bundle)
    {
        // Stores the id and requests the detail at once; no button state is set until that
        // response arrives.
        order_id = bundle.getString("order_id");
        loadNetData();
    }


    private void loadNetData()
    {
        // Tagged "info" so on2Success rebuilds the whole screen; other actions call this again to
        // refresh after they succeed.
        getHttp(SBRUrlData.INSTANCE.getSBR_ORDER_DETAIL() + order_id, null, "info", this);
    }

    /**
     * Shared by every request here: it hides the progress dialog and re-enables both buttons that
     * on2Start disabled, so a failed call does not leave them locked.
     */
    @Override
    public void on2Failure(String requestCode) throws Exception
    {
        getDialog().dismiss();
        UIUtils.showToastSafe(UIUtils.getString(R.string.load_net_fail));
        tvTopay.setEnabled(true);
        tvCancel.setEnabled(true);
    }

    /**
     * Disables both buttons while any request runs, so a second tap cannot send the same request
     * again.
     */
    @Override
    public void on2Start(String tag)
    {
        getDialog().show();
        tvTopay.setEnabled(false);
        tvCancel.setEnabled(false);
    }

    @SuppressLint("NewApi")
    @Override
    public void on2Success(String tag, JSONObject json, Object[] t) throws Exception
    {
        getDialog().dismiss();
        tvTopay.setEnabled(true);
        tvCancel.setEnabled(true);
        if ("info".equals(tag))
        {
            // Expects a "data" object in the response; the parsed bean replaces zb and feeds all
            // three holders.
            zb = BaseParse.parse(json.optJSONObject("data").toString() ,SBROrderDetailBean.class);
            zh1.setData(zb);
            zh2.setData(zb);
            zh3.setData(zb);
            SpannedString price = UIUtils.formatPrice(zb.getTotal_price() + "", 20);
            tvrealmoney.setText(price);
            tv_after_sale.setVisibility(View.GONE);
            tv_delayed.setVisibility(View.GONE);
            pay_status = zb.getPay_status();
            order_status = zb.getOrder_status();
            pay_status = zb.getPay_status();
            shipping_status = zb.getDelivery_status();
            is_arrival = zb.getIs_arrival();
            // Nested switches on order_status, pay_status, delivery status and arrival set both
            // labels; a combination not listed here keeps the labels and state from the previous
            // load or from the layout.
            switch (order_status)
            {
                case 0:
                    switch (pay_status)
                    {
                        // Pay status 0 and 1 share one layout. When payment_class is "Mcod", the
                        // top label is 货到付款 instead of 去支付, and because onClick looks for 去支付, a
                        // tap on it does nothing.
                        case 0:
                        case 1:
                            tvyfk.setText(getString(R.string.sfk) + " ￥");
                            payment_code = zb.getPayment_code();
                            if (payment_code != null)
                            {
                                payment_name = payment_code.getPayment_name();
                                payment_class = payment_code.getClass_name();
                            }
                            if (payment_class.equals("Mcod"))
                            {
                                tvTopay.setText("货到付款");
                            } else
                            {
                                // The padding spaces do not affect onClick, which matches this
                                // label with contains rather than equals.
                                tvTopay.setText("  去支付  ");
                            }
                            tvCancel.setVisibility(View.VISIBLE);
                            tvCancel.setText("取消订单");
                            tvTopay.setBackground(getResources().getDrawable(R.drawable.selector_baojia_submit));
                            tvCancel.setEnabled(true);
                            tvTopay.setEnabled(true);
                            break;
                        case 2:
                            tvyfk.setText(getString(R.string.yfk) + " ￥");
                            // Delivery status 2 branches again on is_arrival, and only is_arrival
                            // 0 leaves the top button active, labelled for the confirm-receipt
                            // dialog in onClick.
                            switch (shipping_status)
                            {
                                case 2:
                                    switch (is_arrival)
                                    {
                                        case 0:
                                            tvCancel.setVisibility(View.VISIBLE);
                                            tvTopay.setText("确认收货");
                                            tvCancel.setText("申请维权");
                                            tvTopay.setBackground(getResources().getDrawable(R.drawable.selector_baojia_submit));
                                            tvCancel.setEnabled(true);
                                            tvTopay.setEnabled(true);
                                            break;
                                        case 1:
                                            tvCancel.setVisibility(View.GONE);
                                            tvTopay.setText("已经收货");
                                            tvCancel.setText("申请维权");
                                            tvTopay.setBackgroundColor(getResources().getColor(R.color.LunTanGrayText));
                                            tvTopay.setEnabled(false);
                                            tvCancel.setEnabled(true);
                                            break;
                                        case 2:
                                            tvCancel.setVisibility(View.GONE);
                                            tvTopay.setText("维权中");
                                            tvCancel.setText("申请维权");
                                            tvTopay.setBackgroundColor(getResources().getColor(R.color.LunTanGrayText));
                                            tvTopay.setEnabled(false);
                                            tvCancel.setEnabled(true);
                                            break;
                                    }
                                    break;
                                // The top button stays enabled here and in case 5, but its label
                                // matches no branch in onClick, so taps do nothing.
                                case 0:
                                    tvCancel.setVisibility(View.GONE);
                                    tvTopay.setText("  待发货  ");
                                    tvCancel.setText("申请维权");
                                    tvTopay.setBackgroundColor(getResources().getColor(R.color.text_color_4));
                                    tvCancel.setEnabled(true);
                                    tvTopay.setEnabled(true);
                                    break;
                                case 5:
                                    tvCancel.setVisibility(View.GONE);
                                    tvTopay.setText("无需发货");
                                    tvCancel.setText("申请维权");
                                    tvTopay.setBackgroundColor(getResources().getColor(R.color.text_color_4));
                                    tvCancel.setEnabled(false);
                                    tvTopay.setEnabled(true);
                                    break;
                            }
                            break;
                    }
                    break;

                // A cancelled-style layout applies for pay status 0 or 1, with both buttons
                // disabled; any other pay status goes to the review check.
                case 1:
                    tvyfk.setText(getString(R.string.yfk) + " ￥");
                    switch (pay_status)
                    {
                        case 0:
                        case 1:
                            tvCancel.setVisibility(View.GONE);
                            tvTopay.setText("  已取消  ");
                            tvTopay.setBackgroundColor(getResources().getColor(R.color.text_color_4));
                            tvTopay.setEnabled(false);
                            tvCancel.setEnabled(false);
                            break;
                        default:
                            // Scans every goods item of every cart, and one item with dp_id 0 is
                            // enough to show 去评价. For example, carts [[dp 5],[dp 0, dp 3]] give
                            // needComment true.
                            List<SBROrderDetailBean.CartListBean> goods_list = zb.getGoods_list();
                            boolean needComment = false;
                            for (int i = 0; i < goods_list.size(); i++)
                            {
                                List<SBROrderDetailBean.CartListBean.GoodsListBean> goodsList = goods_list.get(i).getGoods_list();
                                for (int j = 0; j < goodsList.size(); j++)
                                {
                                    int dp_id = goodsList.get(j).getDp_id();
                                    if (dp_id == 0)
                                    {
                                        needComment = true;
                                        // Leaves only the inner loop; the outer loop keeps
                                        // scanning, but needComment can no longer turn false.
                                        break;
                                    }
                                }
                            }
                            if (needComment)
                            {
                                tvTopay.setText("去评价");
                                tvTopay.setBackground(getResources().getDrawable(R.drawable.selector_baojia_submit));
                                tvTopay.setEnabled(true);
                            } else
                            {
                                tvTopay.setText("已完成");
                                tvTopay.setBackgroundColor(getResources().getColor(R.color.LunTanGrayText));
                                tvTopay.setEnabled(false);
                            }
                            tvCancel.setVisibility(View.GONE);
                            tvCancel.setText("申请维权");
                            tvCancel.setEnabled(true);
                            break;
                    }

                    break;
            }
        }
        else if ("cancle".equals(tag))
        {
            // After a successful cancel, the order list is told via EventBus to refresh, and this
            // screen closes instead of reloading.
            UIUtils.showToastSafe(json.optString("message"));
            EventBus.getDefault().post(new SBRRefreshOrderList());
            finish();
        }
        else if ("ok".equals(tag))
        {
            // After confirming receipt, the list refreshes and this screen reloads to show the new
            // state.
            UIUtils.showToastSafe(json.optString("message"));
            EventBus.getDefault().post(new SBRRefreshOrderList());
            loadNetData();
        }
        else if (tag.equals("change"))
        {
            // Reloads only this screen; the order list is not notified.
            UIUtils.showToastSafe(json.optString("message"));
            loadNetData();
        }
        else if (tag.equals("delayed"))
        {
            UIUtils.showToastSafe(json.optString("message"));
            loadNetData();
        }
        else if (tag.equals("sqwq"))
        {
            // The dispute is sent: the list is notified, but this screen is not reloaded, so its
            // buttons keep their current labels.
            UIUtils.showToastSafe(json.optString("message"));
            EventBus.getDefault().post(new SBRRefreshOrderList());
        }
    }

    @Override
    protected void onResume()
    {
        // Re-enables the pay button each time the screen comes back, for example after the WeChat
        // app, and reloads once if isRefresh was set.
        super.onResume();
        tvTopay.setEnabled(true);
        if(isRefresh)
        {
            isRefresh = false;
            loadNetData();
        }
    }

    @Override
    public void on2Finish(String tag)
    {
        getDialog().dismiss();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing success screen in the task and removes the
     * activities above it.
     */
    private void goSuccessSBR()
    {
        Intent intent = new Intent();
        intent.setClass(mContext, SBRPaySuccessActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Builds the WeChat PayReq from payment_code's config, which must be non-null. The app is
     * registered, the request is sent, and no result is handled here.
     */
    private void weixinPay()
    {
        // 将该app注册到微信
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER", false);
        api.registerApp("WX_APP_ID_PLACEHOLDER");

        SBROrderPayInfoBean.PaymentCodeBean.ConfigBean wxData = payment_code.getConfig();

        PayReq request = new PayReq();
        request.appId = wxData.getAppid();
        request.partnerId = wxData.getPartnerid();
        request.prepayId = wxData.getPrepayid();
        request.nonceStr = wxData.getNoncestr();
        request.timeStamp = wxData.getTimestamp();
        request.packageValue = wxData.getPackagevalue();
        request.sign = wxData.getSign();
        request.extData = "app data"; // optional
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(
                this, "WX_APP_ID_PLACEHOLDER");
        msgApi.sendReq(request);

        // Closes this screen 2000 ms after sending, whatever the payment outcome.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                finish();
            }
        }, 2000);
    }

    /**
     * Appends the quoted sign and the sign type to the order spec; for example, spec a=1, sign S
     * and sign type RSA give a=1&sign="S"&sign_type="RSA".
     */
    private void zhiFuBaoPay(String orderSpec, String sign)
    {
        final String payInfo = orderSpec + "&sign=\"" + sign + "\"&"
                + getSignType();

        Runnable payRunnable = new Runnable()
        {

            @Override
            public void run()
            {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(mContext);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                // The result string travels in obj back to mHandler, so the UI is only touched on
                // the main thread.
                Message msg = Message.obtain();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public String getSignType()
    {
        // Reads the config again, so payment_code and its config must be non-null whenever Alipay
        // is used.
        return String.format("sign_type=\"%s\"",payment_code.getConfig().getSign_type());
    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created with the activity, so handleMessage runs on the main thread. Success opens the
     * success screen and closes this one, a waiting status only shows a toast, and any other
     * status sets isRefresh so the next onResume reloads.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000"))
                    {
                        goSuccessSBR();
                        finish();
                    } else
                    {
                        // “8000”代表还在等待支付结果确认
                        if (TextUtils.equals(resultInfo, "8000"))
                        {
                            UIUtils.showToastSafe(getString(R.string.pay_wait_confirm));
                        }
                        else
                        {
                            // 其他值判断为支付失败
                            UIUtils.showToastSafe(getString(R.string.pay_failed));
                            isRefresh = true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v)
    {
        // Both labels are read first and drive every branch, so any label string changed in
        // on2Success must also be changed here.
        String topString = tvTopay.getText().toString();
        String cancelString = tvCancel.getText().toString();
        switch (v.getId())
        {
            case R.id.tv_cancel:
                if (cancelString.equals("取消订单"))
                {
                    // The confirm prompt's text is what okDialogSubmit later matches to send the
                    // cancel request.
                    BaseMessageDialog dialog = new BaseMessageDialog(this, false);
                    dialog.setMessage("确定要取消订单吗？").setOnDialogSubmit(this);
                }
                else if (cancelString.equals("申请维权"))
                {
                    // Opens an input dialog, and the entered reason is posted with the order id
                    // under the tag "sqwq".
                    MyZYT.showEditTC(this, new OkDialogSubmitInterface() {
                        @Override
                        public void okDialogSubmit(String content) {
                            RequestParams params = new RequestParams();
                            params.put("order_id", order_id);
                            params.put("content", content);
                            postHttp(SBRUrlData.INSTANCE.getSBR_SQWQ(), params, "sqwq", SBROrderDetailActivity.this);
                        }
                    }, "申请维权", "请填写申述原因", "确定", "申述原因不能为空");
                }
                break;
            case R.id.tv_topay:
                if (topString.contains("去支付"))
                {
                    // isRefresh is set before paying so that returning to the screen reloads the
                    // order; the OrderId singleton is filled with the order id, the order number
                    // and style 11.
                    isRefresh = true;
                    tvTopay.setEnabled(false);
                    getDialog().show();
                    OrderId instance = OrderId.getInstance();
                    instance.setOrder_id(zb.getOrder_id());
                    instance.setOrder_sn(zb.getOrder_sn());
                    instance.setOrder_style(11);
                    //支付宝支付
                    if (payment_name != null && payment_name.contains("支付宝"))
                    {
                        zhiFuBaoPay(payment_code.getConfig().getOrder_spec(),payment_code.getConfig().getSign());
                    }
                    //微信支付
                    else if (payment_name != null && payment_name.contains("微信"))
                    {
                        weixinPay();
                    }
                    else
                    {
                        getDialog().dismiss();
                        tvTopay.setEnabled(true);
                    }
                }
                else if (topString.equals("确认收货"))
                {
                    BaseMessageDialog dialog = new BaseMessageDialog(this, false);
                    // Its submit leads to okDialogSubmit, which matches this prompt and sends the
                    // "ok" request.
                    dialog.setMessage("您确认已经收到所有产品？").setOnDialogSubmit(this).setSubmitText("确认收货");
                }
                else if (topString.contains("去评价"))
                {
                    SBROrderNeedCommentListActivity.goHere(order_id);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK with request code 100 or 400 goes to the third holder, and 100 reloads
        // the order first; everything else falls through to the base class.
        if(resultCode == RESULT_OK)
        {
            if (requestCode == 100)
            {
                loadNetData();
                zh3.onActivityResult(requestCode,resultCode,data);
                return;
            }
            else if (requestCode == 400)
            {
                zh3.onActivityResult(requestCode,resultCode,data);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 返回
     *
     * @param v
     */
    @Override
    public void onBack(View v)
    {
        // The back arrow and the hardware back key both set RESULT_OK before leaving.
        setResult(RESULT_OK);
        super.onBack(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void okDialogSubmit(String content)
    {
        // Matches the received text by substring against the prompt texts and sends the cancel,
        // delay or confirm request under a tag that on2Success handles; any other text does
        // nothing.
        if (content.contains("确定要取消订单吗"))
        {
            getHttp(SBRUrlData.INSTANCE.getSBR_CANCEL_ORDER() + order_id,null,"cancle",this);
        }
        else if(content.contains("确定要延迟收货吗"))
        {
            getHttp(SBRUrlData.INSTANCE.getSBR_DELAYED_GET() + order_id,null,"delayed",this);
        }
        else if (content.contains("您确认已经收到所有产品"))
        {
            getHttp(SBRUrlData.INSTANCE.getSBR_MAKE_TRUE_ORDER() + order_id,null,"ok",this);
        }
    }
}
