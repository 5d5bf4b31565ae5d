/*
 * Fills the header of an after-sale detail view from an AfterSaleBean. initView looks up six
 * TextViews in holder_after_sale_rate. refreshView writes five labelled lines (order number,
 * after-sale type, application time, progress and problem description) from the bean's nested
 * InfoBean, and takes the reply text from the bean itself.
 */
package com.landario.zhuyitong.zysc.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.AfterSaleBean;

public class AfterSaleRateHeadHolder extends BaseHolder<AfterSaleBean> {
    private TextView tv_order_num;
    private TextView tv_type;
    private TextView tv_time;
    private TextView tv_prograss;
    private TextView tv_desc;
    private TextView tv_reply;

    public AfterSaleRateHeadHolder(Activity activity) {
        super(activity);
    }

    /**
     * Must run before refreshView, which writes into the views found here.
     */
    @Override
    public View initView(FrameLayout fl_path) {
        View inflate = UIUtils.inflate(R.layout.holder_after_sale_rate, activity);
        tv_order_num = inflate.findViewById(R.id.tv_order_num);
        tv_type = inflate.findViewById(R.id.tv_type);
        tv_time = inflate.findViewById(R.id.tv_time);
        tv_prograss = inflate.findViewById(R.id.tv_prograss);
        tv_desc = inflate.findViewById(R.id.tv_desc);
        tv_reply = inflate.findViewById(R.id.tv_reply);
        return inflate;
    }

    @Override
    public void refreshView() {
        AfterSaleBean data = getData();
        // Every labelled line reads from this nested object, so the bean must carry an info part
        // before refreshView runs.
        AfterSaleBean.InfoBean info = data.getInfo();
        StringBuilder orderSn = new StringBuilder();
        orderSn.append("订单号: ").append(info.getOrder_sn());
        tv_order_num.setText(orderSn.toString());


        StringBuilder order_type = new StringBuilder();
        order_type.append("售后类型: ").append(info.getRe_type());
        tv_type.setText(order_type.toString());


        StringBuilder timeStrBuilder = new StringBuilder();
        timeStrBuilder.append("申请时间: ").append(info.getAdd_time());
        tv_time.setText(timeStrBuilder.toString());


        StringBuilder statusStrBuilder = new StringBuilder();
        statusStrBuilder.append("处理进度: ").append(info.getPro_status());
        tv_prograss.setText(statusStrBuilder.toString());


        StringBuilder descBuilder = new StringBuilder();
        descBuilder.append("问题描述: ").append(info.getContent());
        tv_desc.setText(descBuilder.toString());

        // The reply is shown as it is, with no label, unlike the five lines above.
        tv_reply.setText(data.getRe_content());
    }

}
