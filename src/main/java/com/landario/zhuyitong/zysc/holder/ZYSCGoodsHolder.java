/*
 * Shows one goods line of an order detail: thumbnail, name, unit price, quantity and subtotal, all
 * read as strings from a GoodsListEntity and bound in refreshView to the views found in initView.
 */
package com.landario.zhuyitong.zysc.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.ZYSCOrderDetailBean;

public class ZYSCGoodsHolder<T> extends BaseHolder<ZYSCOrderDetailBean.GoodsListEntity> {

    private RelativeLayout rlDetail;
    private ImageView ivImg;
    private TextView tvName;
    private TextView tvSinglePrice;
    private TextView tvNum;
    private TextView tvAllPrice;


    @Override
    public View initView(FrameLayout container) {
        View view = UIUtils.inflate(R.layout.holder_zysc_good_item, activity);
        rlDetail = (RelativeLayout) view.findViewById(R.id.rl_detail);
        ivImg = (ImageView) view.findViewById(R.id.iv_img);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvSinglePrice = (TextView) view.findViewById(R.id.tv_single_price);
        tvNum = (TextView) view.findViewById(R.id.tv_num);
        tvAllPrice = (TextView) view.findViewById(R.id.tv_all_price);
        return view;
    }

    @Override
    public void refreshView() {
        // Values are shown exactly as the entity supplies them; the subtotal is not recomputed
        // here from price and quantity.
        ZYSCOrderDetailBean.GoodsListEntity data = getData();
        String goods_name = data.getGoods_name();
        String goods_price = data.getGoods_price();
        String goods_thumb = data.getGoods_thumb();
        String goods_number = data.getGoods_number();
        String subtotal = data.getSubtotal();
        // The thumbnail loads through Glide with the shared MyGlideOption options, so the image
        // can appear after the text fields below are set.
        Glide.with(getActivity()).load(goods_thumb).apply(MyGlideOption.Companion.getOPTION()).into(ivImg);
        tvName.setText(goods_name);
        // Each value gets a fixed text prefix. Java string concatenation turns a null value into
        // the text null after the prefix.
        tvSinglePrice.setText("单价:" + goods_price);
        tvNum.setText("数量:" + goods_number);
        tvAllPrice.setText("合计：" + subtotal);

    }
}
