/*
 * Builds the header block of an order detail. initView inflates the layout and binds the order
 * number, time, status and shipping time views, the title bar and an icon. refreshView writes the
 * order number and creation time, then derives one status label from the pay, delivery and arrival
 * status. A paid order that has shipped also gets a red gradient header, a visible icon and
 * recolored text. The shipping time view is hidden on every refresh.
 */
package com.landario.zhuyitong.sideofpeople.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.sideofpeople.bean.SBROrderDetailBean;
import com.landario.zhuyitong.util.UIUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SBROrderDetailHolder1 extends BaseHolder<SBROrderDetailBean> {

    private TextView tvordernum;
    private TextView tvordertime;
    private TextView tvorderstatus;
    private TextView tvshippingtime;
    private TextView tvOrderNum;
    private TextView tvOrderTime;
    private TextView tvOrderStatus;
    private TextView tvShippingTime;
    private LinearLayout lltitle;
    private ImageView ivche;
  private   SBROrderDetailBean data;

    @NotNull
    @Override
    public View initView(@Nullable FrameLayout container) {
        View view = UIUtils.inflate(R.layout.holder_sbr_order_detail1);
        ivche = (ImageView) view.findViewById(R.id.iv_che);
        lltitle = (LinearLayout)view.findViewById(R.id.ll_title);
        tvshippingtime = (TextView) view.findViewById(R.id.tv_shipping_time);
        tvordertime = (TextView) view.findViewById(R.id.tv_order_time);
        tvordernum = (TextView) view.findViewById(R.id.tv_order_num);
        tvorderstatus = (TextView) view.findViewById(R.id.tv_order_status);

         // This second set of fields binds the same view ids as the set above, and refreshView
         // writes only through this set.
         tvOrderNum =  view.findViewById(R.id.tv_order_num);
         tvOrderTime =  view.findViewById(R.id.tv_order_time);
         tvOrderStatus =  view.findViewById(R.id.tv_order_status);
         tvShippingTime =  view.findViewById(R.id.tv_shipping_time);
        return view;
    }

    @Override
    public void refreshView() {
        data = getData();

        String orderId = data.getOrder_sn();
        data.getOrder_status();
        String orderTime = data.getCreate_time();
        data.getShipping_time();

        tvOrderNum.setText("订单号:  " + orderId);
        tvOrderTime.setText("下单时间:  " + orderTime);

        int payStatus =data.getPay_status();
        // status starts empty, so a paid order whose delivery status is not 0, 2 or 5 ends up with
        // a blank status text.
        String status="";
        String payText ="已付款";
        int deliverystatus = data.getDelivery_status();

        int is_arrival = data.getIs_arrival();
        // pay status 2 means paid
        if (payStatus==2){
            // Delivery status 0 reads "awaiting shipment", 2 reads "shipped" and 5 reads "no
            // shipping needed".
            switch (deliverystatus){
                case 0:
                    status="待发货";
                    break;
                case 2:
                    status="已发货";
                    // For a shipped order the arrival status refines the label. 0 keeps "shipped",
                    // 1 becomes "received" and 2 becomes "in dispute"; any other value also keeps
                    // "shipped".
                    switch (is_arrival){
                        case 0:

                            break;
                        case 1:
                            status ="已收货";
                            break;
                        case 2:
                            status="维权中";
                            break;
                    }
                    // Only the shipped branch changes the header styling, whatever the arrival
                    // status. For example, pay status 2, delivery 2 and arrival 1 gives "received"
                    // on the red header with the icon shown.
                    ivche.setVisibility(View.VISIBLE);
                    lltitle.setBackgroundResource(R.drawable.shap_sbr_red_jb);
                    tvOrderStatus.setTextColor(UIUtils.getColor(R.color.text_color_5));
                    tvOrderTime.setTextColor(UIUtils.getColor(R.color.text_color_5));
                    tvOrderNum.setTextColor(UIUtils.getColor(R.color.text_color_5));
                        break;
                case 5:
                    status="无需发货";
                    break;
            }
        }else {
            payText ="未付款";
        }
        // payText decides which label is shown. An unpaid order shows "unpaid" whatever its
        // delivery state, and a paid one shows the derived status.
        if (payText.equals("未付款")){
            tvOrderStatus.setText(payText);
        }else {
            tvOrderStatus.setText(status);
        }

        tvShippingTime.setVisibility(View.GONE);


    }



}
