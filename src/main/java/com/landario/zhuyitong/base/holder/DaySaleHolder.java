/*
 * Binds one DaySaleBean to a list row. initView inflates the row layout and caches its image and
 * text views, and refreshView then fills those views from the bean returned by getData. initView
 * must therefore run before refreshView. The picture loads through Glide with MyGlideOption's
 * OPTION_NOCATHE options. The goods price is shown as received, while the Mshop price goes through
 * UIUtils.formatPrice and is drawn struck through.
 */
package com.landario.zhuyitong.base.holder;

import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.DaySaleBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DaySaleHolder extends BaseHolder<DaySaleBean> {

    private ImageView img_sale_item;
    private TextView title_sale_item;
    private TextView state_sale_item;
    private TextView current_price_itewm;
    private TextView sPrice_sale_item;
    private TextView tv_zk;
    private String flag;


    public DaySaleHolder(String flag) {
        this.flag = flag;
    }

    @NotNull
    @Override
    public View initView(@Nullable FrameLayout itemView) {
        // The views are found on the inflated layout, not on itemView, so the itemView argument is
        // not used when building the row.
        View inflate = UIUtils.inflate(R.layout.listview_item_day_sale);

        img_sale_item = (ImageView) inflate.findViewById(R.id.img_sale_item);
        title_sale_item = (TextView) inflate.findViewById(R.id.title_sale_item);
        current_price_itewm = (TextView) inflate.findViewById(R.id.current_price_itewm);
        tv_zk = (TextView) inflate.findViewById(R.id.tv_zk);
        sPrice_sale_item = (TextView) inflate.findViewById(R.id.sPrice_sale_item);
        state_sale_item = (TextView) inflate.findViewById(R.id.state_sale_item);

        return inflate;
    }

    @Override
    public void refreshView() {
        DaySaleBean daySaleBean = getData();

        // Glide is bound to UIUtils.getActivity(), not to a context taken from the row's own
        // views.
        Glide.with(UIUtils.getActivity())
                .asDrawable()
                .apply(MyGlideOption.Companion.getOPTION_NOCATHE())
                .load(daySaleBean.getGoods_thumb())
                .into(img_sale_item);
        title_sale_item.setText(daySaleBean.getGoods_name());
        // The goods price string is set unchanged, with no call to formatPrice, unlike the
        // struck-through price below.
        current_price_itewm.setText(daySaleBean.getGoods_price());
        MyUtils.setInfoSelf(daySaleBean.getGoods_sort_brief(), tv_zk);
        sPrice_sale_item.setText(UIUtils.formatPrice(daySaleBean.getMshop_price()));
        // The strike-through flag is added to the paint's existing flags, and this runs again on
        // every refresh.
        sPrice_sale_item.getPaint().setFlags(sPrice_sale_item.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
    }
}
