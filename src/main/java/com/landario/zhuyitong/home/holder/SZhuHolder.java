/*
 * Binds one listing bean to a list row. initView inflates the row layout once and caches its child
 * views. refreshView fills those views from getData each time the holder is rebound: title, type
 * badge, head count, price, unit, time formatted by CalculateTime.getDate, and the first uploaded
 * image.
 */
package com.landario.zhuyitong.home.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.home.bean.SZhuBean;
import com.landario.zhuyitong.util.CalculateTime;
import com.landario.zhuyitong.util.UIUtils;

/**
 * 各类供求 holder
 */

public class SZhuHolder extends BaseHolder<SZhuBean> {

    private TextView title;
    private TextView type;
    private TextView count;
    private TextView price;
    private ImageView image;
    private TextView tv_unit;
    private TextView time;

    @Override
    public View initView(FrameLayout containerView) {
        // The child views are looked up once here and reused on every refreshView instead of being
        // searched again.
        View view = UIUtils.inflate(R.layout.layout_tab_b_a_list_item, activity);
        image = (ImageView) view.findViewById(R.id.iv_pro);
        title = (TextView) view.findViewById(R.id.tv_title);
        type = (TextView) view.findViewById(R.id.tv_type);
        count = (TextView) view.findViewById(R.id.tv_count);
        price = (TextView) view.findViewById(R.id.tv_price);
        tv_unit = (TextView) view.findViewById(R.id.tv_unit);
        time =  (TextView) view.findViewById(R.id.tv_time);
        return view;
    }

    @Override
    public void refreshView() {
        SZhuBean data = getData();
        title.setText(data.getGoods_title());
        time.setText(CalculateTime.getDate(data.getGoods_time()));
        // Types "1" and "2" each set their own label, text color and badge background. Any other
        // value leaves the badge's text, color and background unchanged from the previous binding.
        String type_str = data.getGoods_type();
        if ("1".equals(type_str)) {
            type.setText("供应");
            type.setTextColor(UIUtils.getColor(R.color.text_color_6));
            type.setBackgroundResource(R.drawable.shape_green_gq);
        } else if ("2".equals(type_str)) {
            type.setText("求购");
            type.setTextColor(UIUtils.getColor(R.color.text_color_7));
            type.setBackgroundResource(R.drawable.shape_red_gq);
        }
        // The count is shown with the 头 suffix appended directly to the number, for example 20
        // becomes "20头".
        count.setText(data.getGoods_number() + "头");
        price.setText(UIUtils.formatPrice(data.getGoods_price(), 16));
        tv_unit.setText(data.getGoods_unit());
        // Glide refuses to load for a destroyed activity, so the image load is skipped once the
        // activity is finishing.
        if (!activity.isFinishing()) {
            Glide.with(getActivity()).load(data.getGoods_upload_file_1())
                    .apply(MyGlideOption.Companion.getOPTION())
                    .into(image);
        }
    }
}
