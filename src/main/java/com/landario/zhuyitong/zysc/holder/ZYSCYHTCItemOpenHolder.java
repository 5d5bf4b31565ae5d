/*
 * Fills one goods row of a package list with the formatted price, a quantity after a
 * multiplication sign, the name, and a thumbnail.
 */
package com.landario.zhuyitong.zysc.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.ZYSCYHTCDataBean;

class ZYSCYHTCItemOpenHolder extends BaseHolder<ZYSCYHTCDataBean.PackageGoodsListBean.GoodsListBean> {
    private TextView tvprice;
    private TextView tvnum;
    private TextView tvtitle;
    private ImageView ivicon;

    /**
     * The activity given here is passed to BaseHolder, and initView inflates the row with it.
     */
    public ZYSCYHTCItemOpenHolder(Activity activity) {
        super(activity);
    }

    @Override
    public View initView(FrameLayout container) {
        View view = UIUtils.inflate(R.layout.holder_zysc_yhtc_open_item, activity);
        tvprice = (TextView) view.findViewById(R.id.tv_price);
        tvnum = (TextView) view.findViewById(R.id.tv_num);
        tvtitle = (TextView) view.findViewById(R.id.tv_title);
        ivicon = (ImageView) view.findViewById(R.id.iv_icon);
        return view;
    }

    @Override
    public void refreshView() {
        ZYSCYHTCDataBean.PackageGoodsListBean.GoodsListBean data = getData();
        tvprice.setText(UIUtils.formatPrice(data.getRank_price()));
        // The × prefix marks the count, so 2 shows as ×2.
        tvnum.setText("×"+data.getGoods_number());
        tvtitle.setText(data.getGoods_name());
        // Glide loads the thumbnail into the icon asynchronously, with the shared options from
        // MyGlideOption, so the image may appear after the text.
        Glide.with(getActivity())
                .load(data.getGoods_thumb())
                .apply(MyGlideOption.Companion.getOPTION())
                .into(ivicon);
    }
}
