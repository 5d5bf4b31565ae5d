/*
 * Renders one after-sale application in a list. refreshView fills five labelled text lines and up
 * to four product thumbnails from an AfterSaleList, and keeps that record in data. A tap on
 * tv_topay then opens AfterSaleRateActivity with the stored record's id, so refreshView must have
 * run before the button is tapped.
 */
package com.landario.zhuyitong.zysc.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.AfterSaleRateActivity;
import com.landario.zhuyitong.zysc.bean.AfterSaleList;

import java.util.List;

public class AfterSaleListHolder extends BaseHolder<AfterSaleList> implements View.OnClickListener {
    private ImageView[] imageViews;
    private TextView tv_order_num;
    private TextView tv_type;
    private TextView tv_time;
    private TextView tv_prograss;
    private TextView tv_desc;

    public AfterSaleListHolder(Activity activity) {
        super(activity);
    }

    @Override
    public View initView(FrameLayout fl_path) {
        View inflate = UIUtils.inflate(R.layout.holder_after_sale_list, activity);
        tv_order_num = inflate.findViewById(R.id.tv_order_num);
        tv_type = inflate.findViewById(R.id.tv_type);
        tv_time = inflate.findViewById(R.id.tv_time);
        tv_prograss = inflate.findViewById(R.id.tv_prograss);
        tv_desc = inflate.findViewById(R.id.tv_desc);
        tv_topay = inflate.findViewById(R.id.tv_topay);
        tv_topay.setOnClickListener(this);
        LinearLayout llImages = inflate.findViewById(R.id.ll_images);
        // The array has four slots and is filled from ll_images' children in order, so the layout
        // must hold exactly four children, each an ImageView.
        imageViews = new ImageView[4];
        for (int i = 0; i < llImages.getChildCount(); i++) {
            imageViews[i] = (ImageView) llImages.getChildAt(i);
        }
        return inflate;
    }

    @Override
    public void refreshView() {

        // Stored in the field rather than a local, so onClick sends the id of the record shown
        // last.
        data = getData();
        StringBuilder orderSn = new StringBuilder();
        orderSn.append("订单号: ").append(data.getOrder_sn());
        tv_order_num.setText(orderSn.toString());


        StringBuilder order_type = new StringBuilder();
        order_type.append("售后类型: ").append(data.getRe_type());
        tv_type.setText(order_type.toString());


        StringBuilder timeStrBuilder = new StringBuilder();
        timeStrBuilder.append("申请时间: ").append(data.getAdd_time());
        tv_time.setText(timeStrBuilder.toString());


        StringBuilder statusStrBuilder = new StringBuilder();
        statusStrBuilder.append("处理进度: ").append(data.getPro_status());
        tv_prograss.setText(statusStrBuilder.toString());


        StringBuilder descBuilder = new StringBuilder();
        descBuilder.append("问题描述: ").append(data.getContent());
        tv_desc.setText(descBuilder.toString());





        List<String> goods_thumb = data.getGoods_thumb();
        // Loads at most four thumbnails through Glide with the shared MyGlideOption settings; URLs
        // beyond the fourth are ignored.
        for (int i = 0; i < Math.min(goods_thumb.size(), imageViews.length); i++) {
            Glide.with(getActivity()).load(goods_thumb.get(i)).apply(MyGlideOption.Companion.getOPTION()).into(imageViews[i]);
        }
        // Slots past the last thumbnail get the bg_2 color, so a reused row keeps no image from
        // earlier data. With two thumbnails, slots 2 and 3 are cleared; with four or more, this
        // loop does not run.
        for (int i = goods_thumb.size(); i < imageViews.length; i++) {
            imageViews[i].setImageResource(R.color.bg_2);
        }
    }

    private TextView tv_topay;
    private AfterSaleList data;

    @Override
    public void onClick(View v) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        AfterSaleRateActivity.goHere(data.getId(), false);
    }

}
