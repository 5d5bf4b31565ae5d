/*
 * Shows one order in a list. refreshView fills in the order number, the total price and up to four
 * goods thumbnails, then picks which action labels to show from the order, pay, delivery and
 * arrival status codes. A click on either main action is routed by the text currently on tvTopay:
 * it opens the review list, sends a confirm-receipt request, or opens the order detail. The
 * logistics view instead opens an input dialog and posts a dispute request. order_id is set in
 * refreshView and read by every click and request, so a click always acts on the last bound order.
 */
package com.landario.zhuyitong.sideofpeople.holder;

import android.app.Activity;
import android.text.SpannedString;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.eventbean.SBRRefreshOrderList;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.sideofpeople.SBROrderDetailActivity;
import com.landario.zhuyitong.sideofpeople.SBROrderNeedCommentListActivity;
import com.landario.zhuyitong.sideofpeople.bean.SBRAllOrderItemBean;
import com.landario.zhuyitong.sideofpeople.data.SBRUrlData;
import com.landario.zhuyitong.util.UIUtils;

import io.rong.eventbus.EventBus;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class SBRAllOrderItemHolder extends BaseHolder<SBRAllOrderItemBean> implements View.OnClickListener, AsyncHttpInterface {

    /**
     * Thumbnail slots taken from the children of ll_images, in child order.
     */
    private ImageView[] imageViews;
    private TextView tvNumber;
    private TextView tvTopay;
    private TextView tv_topay_true;
    private TextView tvWuliu;
    private TextView tvDelayed;
    private List<SBRAllOrderItemBean.DealOrderItemBean> goods_thumbs;
    /**
     * Id of the last bound order, used by onClick for navigation and for request parameters.
     */
    private String order_id;
    public SBRAllOrderItemHolder(Activity activity) {
        super(activity);
    }

    @NotNull
    @Override
    public View initView(@Nullable FrameLayout container) {
        View view = UIUtils.inflate(R.layout.holder_sbr_all_order_item);

        RelativeLayout rlDetail = view.findViewById(R.id.rl_detail);
        tvNumber = view.findViewById(R.id.tv_numbers);
        tvTopay = view.findViewById(R.id.tv_topay);
        tvWuliu = view.findViewById(R.id.tv_wuliu);
        tvDelayed = view.findViewById(R.id.tv_delay_fapiao);
        tv_topay_true = view.findViewById(R.id.tv_topay_true);
        LinearLayout llImages = view.findViewById(R.id.ll_images);


        // The array is fixed at four slots, which matches the cap of four thumbnails in
        // refreshView.
        imageViews = new ImageView[4];
        for (int i = 0; i < llImages.getChildCount(); i++) {
            imageViews[i] = (ImageView) llImages.getChildAt(i);
        }

        tvTopay.setOnClickListener(this);
        tvDelayed.setOnClickListener(this);
        tvWuliu.setOnClickListener(this);

        return view;
    }

    @Override
    public void refreshView() {

        SBRAllOrderItemBean data = getData();
        order_id = data.getId();

        String order_sn = data.getOrder_sn();
        String time = data.getCreate_time();
        String total_price = data.getTotal_price()+"";

        goods_thumbs = data.getDeal_order_item();
        // Loads at most four thumbnails. With 6 goods, i runs from 0 to 3; with 2 goods, i runs
        // from 0 to 1.
        for (int i = 0; i < (goods_thumbs.size()>4?4:goods_thumbs.size()); i++) {
            String image_url = goods_thumbs.get(i).getDeal_icon();
            Glide.with(activity).load(image_url).apply(MyGlideOption.Companion.getOPTION()).into(imageViews[i]);
        }
        // Slots past the goods count get a plain color, so images from an order bound earlier do
        // not stay there. With 2 goods, slots 2 and 3 are cleared; with 4 or more goods this loop
        // does nothing.
        for (int i = goods_thumbs.size(); i < imageViews.length; i++) {
            imageViews[i].setImageResource(R.color.bg_2);
        }
        tvNumber.setText("订单号: "+order_sn);
        SpannedString s = UIUtils.formatPrice(total_price, 14);
        tv_topay_true.setText(s);

        int order_status = data.getOrder_status();
        int is_arrival = data.getIs_arrival();
        int pay_status = data.getPay_status();
        int delivery_status = data.getDelivery_status();
        List<SBRAllOrderItemBean.DealOrderItemBean> deal_order_item = data.getDeal_order_item();
        // Becomes true when any item has dp_id 0, which selects the 去评价 (review) action. The scan
        // stops at the first such item.
        boolean needDianPing = false;
        // order_status 1 is checked before anything else, so this branch only chooses between the
        // review action and the finished label, whatever the pay, delivery or arrival codes say.
        if (order_status==1) {
            for (int i = 0; i < deal_order_item.size(); i++) {
                int dp_id = deal_order_item.get(i).getDp_id();
                if(dp_id==0) {
                    needDianPing = true;
                    break;
                }
            }

            if(needDianPing){
                tvTopay.setText("去评价");
                tvDelayed.setVisibility(View.GONE);
                tvWuliu.setVisibility(View.GONE);
                tvTopay.setVisibility(View.VISIBLE);
            }else{
                // tvTopay's text is set even though the view is hidden, because a click on
                // tv_delay_fapiao is routed by tvTopay's text. With this text, that click falls
                // through to the order detail.
                tvTopay.setText("已完成");
                tvDelayed.setText("已完成");
                tvDelayed.setVisibility(View.VISIBLE);
                tvWuliu.setVisibility(View.GONE);
                tvTopay.setVisibility(View.GONE);
            }
        }else{
            // Any pay_status other than 2 shows the pay action. Its label matches no special case
            // in onClick, so tapping it opens the order detail.
            if(pay_status!=2) {
                tvTopay.setText("去支付");
                tvDelayed.setText("去支付");
                tvDelayed.setVisibility(View.GONE);
                tvWuliu.setVisibility(View.GONE);
                tvTopay.setVisibility(View.VISIBLE);

            } else {
                // With delivery_status 0, is_arrival 0 shows the waiting label; other values hide
                // every action.
                if (delivery_status==0) {
                    if (is_arrival==0) {
                        tvTopay.setText("待发货");
                        tvDelayed.setText("待发货");
                        tvDelayed.setVisibility(View.VISIBLE);
                        tvWuliu.setVisibility(View.GONE);
                        tvTopay.setVisibility(View.GONE);
                    } else {
                        otherShow(false);
                    }
                } else {
                    // Once delivery has started, is_arrival 0 offers confirm receipt together with
                    // the logistics view, 2 shows the in-dispute label, and 1 repeats the review
                    // check. Other values change no view.
                    if (is_arrival==0) {
                        tvTopay.setText("确认收货");
                        tvDelayed.setVisibility(View.GONE);
                        tvWuliu.setVisibility(View.VISIBLE);
                        tvTopay.setVisibility(View.VISIBLE);

                    } else if (is_arrival==2) {
                        tvTopay.setText("维权中");
                        tvDelayed.setText("维权中");
                        tvDelayed.setVisibility(View.VISIBLE);
                        tvWuliu.setVisibility(View.GONE);
                        tvTopay.setVisibility(View.GONE);
                    } else if (is_arrival==1) {
                        // needDianPing is still false at this point, because the earlier scan only
                        // runs when order_status is 1.
                        for (int i = 0; i < deal_order_item.size(); i++) {
                            int dp_id = deal_order_item.get(i).getDp_id();
                            if(dp_id==0) {
                                needDianPing = true;
                                break;
                            }
                        }
                        if(needDianPing)
                            tvTopay.setText("去评价");
                        else
                            tvTopay.setText("已完成");

                        tvDelayed.setVisibility(View.GONE);
                        tvWuliu.setVisibility(View.GONE);
                        tvTopay.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }

    /**
     * Shows or hides all three action views together; refreshView only calls it with false.
     */
    private void otherShow(boolean isShow) {
        tvWuliu.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tvDelayed.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tvTopay.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {

        // Both action views share one branch and are routed by tvTopay's label, not by which view
        // was tapped. For example, in the in-dispute state, tapping tv_delay_fapiao opens the
        // order detail.
        switch (view.getId()) {
            case R.id.tv_delay_fapiao:
            case R.id.tv_topay:
                String text = tvTopay.getText().toString();
                if (text.contains("去评价")) {
                    SBROrderNeedCommentListActivity.goHere(order_id);
                } else if(text.contains("确认收货")){
                    // Confirm receipt appends order_id to the base URL. The tag "ok" is what
                    // on2Success matches to handle the reply.
                    getHttp(SBRUrlData.INSTANCE.getSBR_MAKE_TRUE_ORDER() + order_id, null, "ok", this);
                }else{
                    SBROrderDetailActivity.goHere(order_id);
                }
                break;
            case R.id.tv_wuliu:
                // The lambda receives the text typed into the dialog and posts it together with
                // order_id. The four strings after it read as the title, the hint, the confirm
                // label and the empty-input message.
                MyZYT.showEditTC(getActivity(),(content)->{
                    RequestParams param = new RequestParams();
                    param.put("order_id", order_id);
                    param.put("content", content);
                    postHttp(SBRUrlData.INSTANCE.getSBR_SQWQ(),param,"sqwq",SBRAllOrderItemHolder.this);
                    },"申请维权","请填写申述原因","确定","申述原因不能为空");

                break;
        }
    }

    @Override
    public void on2Success(@Nullable String tag, @Nullable JSONObject json, @Nullable Object[] responses) throws Exception {
        // Both handled tags show the server's message field and post the same refresh event so
        // subscribers can reload the orders. Any other tag only closes the dialog.
        if(getDialog()!=null)
            getDialog().dismiss();
        if ("ok".equals(tag)) {
            UIUtils.showToastSafe(json.optString("message"));
            EventBus.getDefault().post(new SBRRefreshOrderList());
        }else if(tag.equals("sqwq")){
            UIUtils.showToastSafe(json.optString("message"));
            EventBus.getDefault().post(new SBRRefreshOrderList());
        }
    }

    @Override
    public void on2Failure(@Nullable String tag) throws Exception {
        // On failure the progress dialog is closed; no message is shown and no refresh event is
        // posted.
        if(getDialog()!=null)
            getDialog().dismiss();
    }

    @Override
    public void on2Start(@Nullable String tag) {
        if(getDialog()!=null)
            getDialog().show();
    }

    @Override
    public void on2Finish(@Nullable String tag) {

    }
}
