/*
 * Binds one goods entry in a shop's goods grid: the sold count, current price, sub name and icon
 * image. Only these four views are filled from SBRShopDetailGoodsBean, and the image loads
 * asynchronously through Glide with the app's shared request options.
 */
package com.landario.zhuyitong.sideofpeople.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.sideofpeople.bean.SBRShopDetailGoodsBean;
import com.landario.zhuyitong.util.UIUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SBRGoodsItemHolder extends BaseHolder<SBRShopDetailGoodsBean> {

    private ImageView ivimg;
    private TextView tvname;
    private TextView tvnum;
    private TextView tvprice;
    private TextView tvfh;
    private RelativeLayout itemView;

    public SBRGoodsItemHolder(Activity activity) {
        super(activity);
    }

    @NotNull
    @Override
    public View initView(@Nullable FrameLayout container) {
        View view = UIUtils.inflate(R.layout.gridview_item_sbr_goods_display);
        itemView = view.findViewById(R.id.layout);
        tvnum = view.findViewById(R.id.tv_num);
        tvprice = view.findViewById(R.id.tv_price);
        tvfh = view.findViewById(R.id.tv_fh);
        tvname = view.findViewById(R.id.tv_name);
        ivimg = view.findViewById(R.id.iv_img);
        return view;
    }

    @Override
    public void refreshView() {
        SBRShopDetailGoodsBean data = getData();
        // Prefixed with "已售:" (sold); for example, a buy count of 120 shows "已售:120".
        tvnum.setText("已售:" + data.getBuy_count());
        tvprice.setText("" + data.getCurrent_price());
        tvname.setText(data.getSub_name());
        // Glide is tied to the activity from the base holder, so the image request follows that
        // activity's lifecycle.
        Glide.with(activity).load(data.getIcon_v1()).apply(MyGlideOption.Companion.getOPTION()).into(ivimg);
    }
}
