/*
 * Starts payment for an order through a channel picked from the order's pay type, then reacts to
 * the Alipay result according to the `where` code fixed at construction. toPay and toPayNew copy
 * the order id, position and bundle into this object and into the OrderId singleton, then dispatch
 * to the Alipay, WeChat, bank-transfer or chinapay branch. The Alipay paths call the SDK on a new
 * thread and pass the result to mHandler. Depending on `where`, mHandler posts events or opens
 * result screens, shows toasts on pending or failed payment, and finishes the Activity unless a
 * case returns early. The WeChat branch only sends a PayReq, and no result for it comes back
 * through this class.
 */
package com.landario.zhuyitong.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;

import com.alipay.sdk.app.PayTask;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.cons.NomorlData;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.eventbean.PigMoneyPaySuccess;
import com.landario.zhuyitong.base.eventbean.RefreshWzbList;
import com.landario.zhuyitong.base.eventbean.ZYGBPaySuccess;
import com.landario.zhuyitong.base.eventbean.ZYSCPaySuccess;
import com.landario.zhuyitong.home.RuiQiOpenVIPActivity;
import com.landario.zhuyitong.home.RuiQiOpenVIPSuccessActivity;
import com.landario.zhuyitong.kdf.KDFNewQuestionDetailActivity;
import com.landario.zhuyitong.kdf.KDFPaySuccessActivity;
import com.landario.zhuyitong.live.bean.ZYZBDSPaySuccess;
import com.landario.zhuyitong.luntan.LunTanDetailActivity;
import com.landario.zhuyitong.view.BaseMessageDialog;
import com.landario.zhuyitong.zysc.ZYSCOrderDetailActivity;
import com.landario.zhuyitong.zysc.alipay.PayResult;
import com.landario.zhuyitong.zysc.bean.ZYSCOrderDetailBean;
import com.landario.zhuyitong.zysc.data.OrderId;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.rong.eventbus.EventBus;

import java.util.Map;

public class ZYSCToPayUtils {
    /**
     * Values for `where`, the payment context handed to the constructor, and the handler's two
     * switches choose what happens after payment from it. Several success paths post this whole
     * object to EventBus, so subscribers can read getWhere, getOrder_id and getPosition from it.
     */
    public static final int ORDER_DETAIL_PAYSTYLE = 0;
    public static final int VIP_RUIQI_PAYSTYLE = 1;
    public static final int LUNTAN_DASHANG = 2;
    public static final int LUNTAN_KDF_DETAIL = 3; // 免费咨询
    public static final int LUNTAN_KDF_WZB = 4;
    public static final int ZIXUN_DASHANG = 5;
    public static final int LUNTAN_LOADFILE = 6; // 文件下载
    public static final int LUNTAN_KDF_ONE_TO_ONE = 7; // 我要提问
    public static final int LUNTAN_KDF_SEND_MAIN = 8; // 发帖
    public static final int LUNTAN_FFZD = 9; // 发帖置顶
    public static final int ZB_REDBAG = 10; // 视频直播发红包
    public static final int ZB_CZ = 12; // 直播充值
    public static final int ZYGB_PAY = 13; // 中药历史古本
    public static final int ZYGKK_PAY = 14; // 中药高考课购买
    public static final int LUNTAN_KDF_WQT = 15; // 我情提
    public static final int ZYZB_DSAHNG = 16; // 直播打赏
    /**
     * The Activity that starts result screens, supplies string resources, backs the Alipay
     * PayTask, and is finished after most results.
     */
    private Activity mContext;
    /**
     * Filled by toPay, toPayNew or setOrder_id and passed as the "order_id" extra to the success
     * and detail screens.
     */
    private String order_id;
    /**
     * Copied from the order entity and exposed through getPosition for subscribers that receive
     * this object.
     */
    private int position;
    private Bundle bundle;
    /**
     * The message code the Alipay worker threads send, and the only one mHandler acts on.
     */
    private static final int SDK_PAY_FLAG = 1;

    private int where;

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getWhere() {
        return where;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getOrder_id() {
        return order_id;
    }

    /**
     * A type outside the constants reaches the default cases: on success nothing extra happens,
     * and on failure only the toast is shown; in both cases the Activity is then finished.
     */
    public ZYSCToPayUtils(Activity mContext, int type) {
        super();

        this.mContext = mContext;
        this.where = type;
    }

    /**
     * Created without an explicit Looper, so it is bound to the constructing thread's Looper. The
     * object must therefore be built on a thread that has one, normally the main thread, where the
     * UI calls below are allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = null;
                    // A String comes from pay() in zhiFuBaoPay and a Map comes from payV2() in
                    // zhiFuBaoPayV2, and PayResult has a constructor for each.
                    if (msg.obj instanceof String) {
                        payResult = new PayResult((String) msg.obj);
                    } else if (msg.obj instanceof Map) {
                        payResult = new PayResult((Map<String, String>) msg.obj);
                    }
                    String resultStatus = payResult.getResultStatus();
                    LogUtils.d("where=" + where + ",resultStatus=" + resultStatus);
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //百度app统计
                        BaiduActionHelp.Companion.purchase();
                        // 支付成功
                        switch (where) {
                            // Cases ending in break go on to mContext.finish() below. Cases that
                            // return (LUNTAN_KDF_SEND_MAIN, ZB_REDBAG, ZYZB_DSAHNG and ZYGKK_PAY)
                            // leave the current Activity open.
                            case ORDER_DETAIL_PAYSTYLE:
                                EventBus.getDefault().post(new ZYSCPaySuccess(true));
                                UIUtils.toPayResult(mContext);
                                break;
                            case VIP_RUIQI_PAYSTYLE:
                                // CLEAR_TOP returns to an existing instance of the success screen
                                // and closes the activities above it; the current Activity is then
                                // finished.
                                Intent intent = new Intent(mContext, RuiQiOpenVIPSuccessActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("order_id", order_id);
                                mContext.startActivity(intent);
                                break;
                            case LUNTAN_DASHANG:
                                goSuccessDashang();
                                break;
                            case LUNTAN_KDF_DETAIL:
                            case LUNTAN_KDF_WZB:
                            case LUNTAN_KDF_WQT: // 我情提
                                goSuccessKDF(where);
                                break;
                            case ZIXUN_DASHANG:
                                goSuccessZXDashang();
                                break;
                            case LUNTAN_LOADFILE:// 下载文件成功
                                goSuccessLoad();
                                break;
                            case LUNTAN_KDF_ONE_TO_ONE:
                                goSuccessKDFOneToOne(where);
                                break;
                            case LUNTAN_KDF_SEND_MAIN:
                                goSuccessSendMain(where);
                                return;
                            case LUNTAN_FFZD:// 发帖置顶成功
                                goSuccessFFZD();
                                break;
                            case ZB_REDBAG: // 视频直播发红包
                                sendRedBagMsg(where);
                                return;
                            case ZB_CZ: //直播充值
                                EventBus.getDefault().post(new PigMoneyPaySuccess(true));
                                break;
                            case ZYGB_PAY: //中药历史古本
                                EventBus.getDefault().post(new ZYGBPaySuccess(true));
                                break;
                            case ZYZB_DSAHNG: //直播打赏
                                EventBus.getDefault().post(new ZYZBDSPaySuccess(true));
                                return;
                            case ZYGKK_PAY: //中药高考课
                                refreshPageAndTs();
                                return;
                            default:
                                break;
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // The pending status shows a toast and still reaches mContext.finish()
                        // below, because this branch does not return.
                        UIUtils.showToastSafe(mContext.getString(R.string.pay_wait_confirm));
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        LogUtils.e("alipay_fail:" + payResult.toString());
                        // 交易取消或者交易失败
                        UIUtils.showToastSafe(mContext.getString(R.string.pay_failed));
                        // Most failure cases return so the user stays on the paying screen. Only
                        // ORDER_DETAIL_PAYSTYLE, VIP_RUIQI_PAYSTYLE when not already on the VIP
                        // screen, and unknown values reach finish().
                        switch (where) {
                            case ORDER_DETAIL_PAYSTYLE: // 商城订单支付失败
                                EventBus.getDefault().post(new ZYSCPaySuccess(false));
                                goOrderDetail();
                                break;
                            case VIP_RUIQI_PAYSTYLE: // 支付失败去VIP选购页面
                                // When payment was started from the VIP purchase screen itself, it
                                // stays open instead of being reopened.
                                if (mContext instanceof RuiQiOpenVIPActivity) {
                                    return;
                                }
                                goRuiQiVip();
                                break;
                            case LUNTAN_DASHANG:
                                return;
                            case LUNTAN_KDF_WQT: // 我情提支付失败
                            case LUNTAN_KDF_WZB: // 问诊包支付失败
                            case LUNTAN_KDF_DETAIL:
                                EventBus.getDefault().post(new RefreshWzbList());
                                return;
                            case ZIXUN_DASHANG:
                                EventBus.getDefault().post(new ZYZBDSPaySuccess(false));
                                return;
                            // This case has no break, so after posting the failure event it runs
                            // into the shared return below, and the screen stays open.
                            case ZB_CZ: //直播充值支付失败
                                EventBus.getDefault().post(new PigMoneyPaySuccess(false));
                            case LUNTAN_LOADFILE:
                            case LUNTAN_KDF_ONE_TO_ONE:
                            case LUNTAN_KDF_SEND_MAIN:
                            case LUNTAN_FFZD:
                            case ZB_REDBAG:
                                return;
                            case ZYGB_PAY: //中药历史古本
                                EventBus.getDefault().post(new ZYGBPaySuccess(false));
                                return;
                            case ZYGKK_PAY:
                            case ZYZB_DSAHNG:
                                return;
                            default:
                                break;
                        }
                    }
                    // Reached by the success cases that break, by the pending status, and by the
                    // failure cases that break.
                    mContext.finish();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Sends the user back to the VIP purchase screen after a failed VIP payment; CLEAR_TOP reuses
     * an instance already in the task.
     */
    private void goRuiQiVip() {
        Intent intent = new Intent();
        intent.setClass(mContext, RuiQiOpenVIPActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    /**
     * 口袋方提问支付成功后的处理
     */
    private void goSuccessKDF(int where) {
        if (where == LUNTAN_KDF_DETAIL) {
            EventBus.getDefault().post(this);
        } else if (where == LUNTAN_KDF_WQT) {
            // 我情提
            KDFNewQuestionDetailActivity.Companion.goHere(order_id, false,
                    NomorlData.FID_WQT, null, false);
        } else {
            KDFNewQuestionDetailActivity.Companion.goHere(order_id, false,
                    NomorlData.FID_WZB, null, false);
        }
        UIUtils.showToastSafe("支付成功");
    }

    /**
     * Posts this object so the subscribed page can refresh; the caller then returns, so the screen
     * is not finished.
     */
    private void refreshPageAndTs() {
        EventBus.getDefault().post(this);
        UIUtils.showToastSafe("支付成功");
    }

    /**
     * 下载文件
     */
    private void goSuccessLoad() {
        // Subscribers tell a file-download payment from other events by getWhere() on the posted
        // object.
        if (where == LUNTAN_LOADFILE) {
            EventBus.getDefault().post(this);
        }
        UIUtils.showToastSafe("支付成功");
    }

    /**
     * 置顶
     */
    private void goSuccessFFZD() {
        // A successful pin-to-top payment is reported the same way, by posting this object.
        if (where == LUNTAN_FFZD) {
            EventBus.getDefault().post(this);
        }
        UIUtils.showToastSafe("支付成功");
    }

    /**
     * 论坛打赏成功
     */
    private void goSuccessDashang() {
        // Opens the forum post detail, passing order_id as the first argument.
        LunTanDetailActivity.Companion.goHere(order_id, null, null, null, false, null, null);
        UIUtils.showToastSafe("赞赏成功");
    }

    /**
     * Passes `where` as the "style" extra, so the shared success screen knows which payment
     * context it shows. Posting this object afterward also lets open pages react.
     */
    private void goSuccessKDFOneToOne(int where) {
        Intent intent = new Intent(mContext, KDFPaySuccessActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("style", where);
        intent.putExtra("order_id", order_id);
        mContext.startActivity(intent);
        EventBus.getDefault().post(this);
    }

    private void goSuccessSendMain(int where) {
        // Only posts this object, and the caller returns so the Activity stays open.
        EventBus.getDefault().post(this);
    }

    /**
     * 视频直播发红包
     */
    private void sendRedBagMsg(int where) {
        // Posts this object so the live-stream page can continue sending the red packet; the
        // caller returns without finishing.
        EventBus.getDefault().post(this);
        UIUtils.showToastSafe("发送成功");
    }

    /**
     * 资讯打赏成功
     */
    private void goSuccessZXDashang() {
        // Posts this object and shows the tip-success toast; the caller's break then finishes the
        // Activity.
        EventBus.getDefault().post(this);
        UIUtils.showToastSafe("赞赏成功");
    }

    /**
     * After a failed mall order payment, opens that order's detail with CLEAR_TOP before the
     * current Activity is finished.
     */
    private void goOrderDetail() {
        Intent intent = new Intent();
        intent.setClass(mContext, ZYSCOrderDetailActivity.class);
        intent.putExtra("order_id", order_id);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    /**
     * Accepts only the named pay types; toPayNew also accepts the codes "2" and "1". Any other
     * value matches no branch and starts nothing, though the fields and OrderId are still updated.
     */
    public void toPay(ZYSCOrderDetailBean.OrderEntity orderEntity) {
        String payType = orderEntity.getPay_type();
        order_id = orderEntity.getOrder_id();
        position = orderEntity.getPosition();
        bundle = orderEntity.getBundle();

        // The order id, bundle and payment context are stored in the process-wide OrderId instance
        // before any channel starts.
        OrderId orderId = OrderId.getInstance();
        orderId.setOrder_id(order_id);
        orderId.setBundle(bundle);
        orderId.setOrder_style(where);

        if ("alipay_app".equals(payType)) {
            // 支付宝支付
            zhiFuBaoPay(orderEntity);
        } else if ("wx_new_jspay_app".equals(payType)) {
            // 微信支付
            weixinPay(orderEntity);
        } else if ("bank_app".equals(payType)) {
            // 汇款
            String desc = orderEntity.getParameter_str().getPay_desc()
                    .replace("|", "\r\n");
            // indexOf finds the first "注意事项" and gives -1 when it is absent. For example,
            // "A|B注意事项C" becomes "A\r\nB注意事项C", the index is 4, and styling covers characters 4
            // through 9.
            int index = desc.indexOf("注意事项");
            SpannableString message = new SpannableString(desc);
            // 没有“注意事项”时不加样式
            if (index >= 0) {
                // A 14dp size (true means dip units) and text_color_4 are applied from the marker
                // to the end of the text.
                message.setSpan(new AbsoluteSizeSpan(14, true), index,
                        desc.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                message.setSpan(
                        new ForegroundColorSpan(
                                UIUtils.getColor(R.color.text_color_4)),
                        index, desc.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            new BaseMessageDialog(mContext, false)
                    .setBackground(BaseMessageDialog.Companion.getRED())
                    .setCancelGone(true)
                    .setCanceledOnTouchOutside(false)
                    .setMessage(message)
                    .setMessageGravity(Gravity.START);
        } else if ("chinapay_app".equals(payType)) {
            // 银联支付
            MyZYT.toUPPay(mContext, orderEntity.getParameter_str().getTn());
        }
    }

    /**
     * Same flow as toPay, but Alipay receives the ready order string from getAlipay() and uses
     * payV2. This path also accepts the numeric codes "2" for Alipay and "1" for WeChat.
     */
    public void toPayNew(ZYSCOrderDetailBean.OrderEntity orderEntity) {
        String payType = orderEntity.getPay_type();
        order_id = orderEntity.getOrder_id();
        position = orderEntity.getPosition();
        bundle = orderEntity.getBundle();

        OrderId orderId = OrderId.getInstance();
        orderId.setOrder_id(order_id);
        orderId.setBundle(bundle);
        orderId.setOrder_style(where);

        if ("alipay_app".equals(payType) || "2".equals(payType)) {
            // 支付宝支付
            zhiFuBaoPayV2(orderEntity.getAlipay());
        } else if ("wx_new_jspay_app".equals(payType) || "1".equals(payType)) {
            // 微信支付
            weixinPay(orderEntity);
        } else if ("bank_app".equals(payType)) {
            // 汇款
            String desc = orderEntity.getParameter_str().getPay_desc()
                    .replace("|", "\r\n");
            // This is the same styling as in toPay: text from the first "注意事项" to the end is
            // restyled, and no styling is added when the marker is absent.
            int index = desc.indexOf("注意事项");
            SpannableString message = new SpannableString(desc);
            // 没有“注意事项”时不加样式
            if (index >= 0) {
                message.setSpan(new AbsoluteSizeSpan(14, true), index,
                        desc.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                message.setSpan(
                        new ForegroundColorSpan(
                                UIUtils.getColor(R.color.text_color_4)),
                        index, desc.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            new BaseMessageDialog(mContext, false)
                    .setBackground(BaseMessageDialog.Companion.getRED())
                    .setCancelGone(true)
                    .setCanceledOnTouchOutside(false)
                    .setMessage(message)
                    .setMessageGravity(Gravity.START);
        } else if ("chinapay_app".equals(payType)) {
            // 银联支付
            MyZYT.toUPPay(mContext, orderEntity.getParameter_str().getTn());
        }
    }

    /**
     * Every field, including sign, is copied unchanged from parameter_str, so no signing happens
     * here. Any exception is only printed, and the caller is not told.
     */
    public void weixinPay(ZYSCOrderDetailBean.OrderEntity orderEntity) {
        final String WXAPPID = "YOUR_WX_APP_ID";
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, WXAPPID, false);
        // 将该app注册到微信
        msgApi.registerApp(WXAPPID);
        try {

            PayReq req = new PayReq();
            ZYSCOrderDetailBean.OrderEntity.ParameterStrEntity parameter = orderEntity.getParameter_str();
            req.appId = parameter.getAppid();
            req.partnerId = parameter.getPartnerid();
            req.prepayId = parameter.getPrepayid();
            req.nonceStr = parameter.getNoncestr();
            req.timeStamp = parameter.getTimestamp();
            req.packageValue = parameter.getPackage();
            req.sign = parameter.getSign();
            req.extData = "app data"; // optional
            IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, WXAPPID);
            wxapi.sendReq(req);

            System.out.println("appId=" + req.appId + ",partnerId="
                    + req.partnerId + ",prepayId=" + req.prepayId
                    + ",nonceStr=" + req.nonceStr + ",timeStamp="
                    + req.timeStamp + ",package=" + req.packageValue
                    + ",sign=" + req.sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void zhiFuBaoPay(final ZYSCOrderDetailBean.OrderEntity orderEntity) {
        // The pay_url and signature both come from the order entity; this method only joins them.
        String signType = orderEntity.getParameter_str()
                .getSign_type();
        String pay_url = orderEntity.getPay_url();
        String sign = orderEntity.getParameter_str()
                .getSign();

        // 避免多次支付的时候 &sign= 和&sign_type= 重复
        if (!pay_url.contains("&sign=") || !pay_url.contains("&sign_type=")) {
            // Both markers are appended unless both are already present. For example, "a=1" with
            // sign "xyz" and type "RSA" becomes a=1&sign="xyz"&sign_type="RSA".
            pay_url += "&sign=\"" + sign + "\"&" + getSignType(signType);
        }

        System.out.println(pay_url);

        final String orderInfo = pay_url;   // 订单信息

        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);

                // The String result goes back through mHandler, so it is handled on the handler's
                // thread and not on this worker thread.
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
     * orderInfo is passed to payV2 unchanged. Its Map result reaches mHandler, which wraps it with
     * PayResult's Map constructor.
     */
    public void zhiFuBaoPayV2(final String orderInfo) {
        System.out.println(orderInfo);

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);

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
     * Builds the quoted sign_type parameter; for example, "RSA2" gives sign_type="RSA2".
     */
    public String getSignType(String type) {
        return String.format("sign_type=\"%s\"", type);
    }
}
