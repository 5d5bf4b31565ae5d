package com.landario.zhuyitong.sideofpeople.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.sideofpeople.bean.SBRBsrxListItemBean;
import com.landario.zhuyitong.util.UIUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Binds one entry of a product list row: the icon loaded through Glide with the shared
 * MyGlideOption options, a distance text, the subtitle, the supplier name, and the current price.
 */
public class SBRBsrxListItemHolder extends BaseHolder<SBRBsrxListItemBean> {
    private TextView tvjuli;
    private TextView tvname;
    private TextView tvprice;
    private TextView tvtitle;
    private ImageView ivphoto;

    public SBRBsrxListItemHolder(Activity activity) {
        super(activity);
    }

    @NotNull
    @Override
    public View initView(@Nullable FrameLayout baseHolderContainer) {
        View view = UIUtils.inflate(R.layout.holder_sbr_bsrm_list_item);
        tvjuli = view.findViewById(R.id.tvjuli);
        tvname = view.findViewById(R.id.tvname);
        tvprice = view.findViewById(R.id.tvprice);
        tvtitle = view.findViewById(R.id.tv_title);
        ivphoto = view.findViewById(R.id.ivphoto);
        return view;
    }

    @Override
    public void refreshView() {
        SBRBsrxListItemBean sbrBsrxListItemBean = getData();
        Glide.with(getActivity()).load(sbrBsrxListItemBean.getIcon()).apply(MyGlideOption.Companion.getOPTION()).into(ivphoto);
        tvjuli.setText(sbrBsrxListItemBean.getJuli());
        tvtitle.setText(sbrBsrxListItemBean.getSub_name());
        tvname.setText(sbrBsrxListItemBean.getSupplier_name());
        // The price is shown as a raw value after a ￥ sign, with no further formatting.
        tvprice.setText("￥" + sbrBsrxListItemBean.getCurrent_price());
    }
}
