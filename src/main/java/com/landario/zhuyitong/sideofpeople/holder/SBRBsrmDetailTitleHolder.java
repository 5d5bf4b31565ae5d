/*
 * Fills the header block of a product detail page: name, subtitle, rating and comment count, sales
 * count, supplier name, price, and a discount label. refreshView keeps the supplier id in shop_id,
 * which the go-to-shop click later passes to SBRShopActivity. speChangePrice lets a caller
 * overwrite only the price text after a refresh.
 */
package com.landario.zhuyitong.sideofpeople.holder;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannedString;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.sideofpeople.SBRShopActivity;
import com.landario.zhuyitong.sideofpeople.bean.SBRGoodsDetailBean;
import com.landario.zhuyitong.util.Arith;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.FlexibleRatingBar;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SBRBsrmDetailTitleHolder extends BaseHolder<SBRGoodsDetailBean> implements View.OnClickListener {
    private TextView tvfh;
    private TextView tvcontent;
    private TextView tvcommentnum;
    private FlexibleRatingBar ratingBar;
    private TextView tvname;
    private TextView tvsellnum;
    private TextView tvgoshop;
    private TextView tvzk;
    private TextView tvprice;
    private TextView tvtitle;
    /**
     * Set by each refreshView and read by onClick. The shop link is hidden when it is empty, so a
     * click always carries the id from the latest refresh.
     */
    private String shop_id;


    public SBRBsrmDetailTitleHolder(Activity activity) {
        super(activity);
    }

    @NotNull
    @Override
    public View initView(@Nullable FrameLayout baseHolderContainer) {
        View view = UIUtils.inflate(R.layout.holder_sbr_bsrm_detail_title);
        tvfh = view.findViewById(R.id.tvfh);
        tvcontent = view.findViewById(R.id.tvcontent);
        tvcommentnum = view.findViewById(R.id.tvcommentnum);
        ratingBar = view.findViewById(R.id.ratingBar);
        tvname = view.findViewById(R.id.tvname);
        tvsellnum = view.findViewById(R.id.tvsellnum);
        tvgoshop = view.findViewById(R.id.tv_go_shop);
        tvzk = view.findViewById(R.id.tvzk);
        tvprice = view.findViewById(R.id.tvprice);
        tvtitle = view.findViewById(R.id.tv_title);
        tvgoshop.setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {
        SBRGoodsDetailBean data = getData();
        tvfh.setVisibility(View.VISIBLE);
        tvcommentnum.setText(data.getDp_count() + "个人评价");
        ratingBar.setRating(data.getAvg_point());
        tvname.setText(data.getSupplier_name());
        shop_id = data.getSupplier_id();
        if (UIUtils.isEmpty(shop_id)) {
            tvgoshop.setVisibility(View.GONE);
        } else {
            tvgoshop.setVisibility(View.VISIBLE);
        }
        tvsellnum.setText("已售" + data.getBuy_count());
        //折扣
        float mprice = data.getCurrent_price();
        float oprice = data.getOrigin_price();
        // A zero original price means no discount label, and this check also keeps the division
        // below from dividing by zero. An original price at or below the current price shows no
        // label either.
        if (oprice != 0) {
            if (oprice <= mprice) {
                tvzk.setVisibility(View.GONE);
            } else {
                tvzk.setVisibility(View.VISIBLE);
                // The discount is shown as tenths of the original price, rounded to one decimal.
                // For example, current 7.5 and original 10 give 7.5 * 10 / 10 = 7.5, shown as
                // 7.5折. Current 8 and original 12 give 6.666… rounded to 6.7.
                double round = Arith.round(mprice * 10 / oprice, 1);
                tvzk.setText(round + "折");
            }
        } else {
            tvzk.setVisibility(View.GONE);
        }
        SpannedString string = UIUtils.formatPrice(mprice + "", 18);
        tvprice.setText(string);
        // The subtitle goes into the title view and the name into the content view.
        tvtitle.setText(data.getSub_name());
        tvcontent.setText(data.getName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_shop:
                Bundle bundle = new Bundle();
                bundle.putString("shop_id", shop_id);
                // The shop screen receives the supplier id under the key shop_id.
                UIUtils.startActivity(SBRShopActivity.class, bundle);
                break;
        }
    }

    /**
     * Only the price text is replaced, using the same size 18 formatting as refreshView. The
     * discount label keeps the value computed from the bean's prices.
     */
    public void speChangePrice(String s) {
        SpannedString string = UIUtils.formatPrice("" + s, 18);
        tvprice.setText(string);
    }
}
