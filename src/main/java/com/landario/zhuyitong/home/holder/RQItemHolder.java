/*
 * Binds one RuiQiListBean row: the thumbnail, an optional type icon, the title, an optional author
 * line and the date. TextUtils.isEmpty treats null and "" alike, so the icon and the author line
 * are hidden when their value is missing or blank.
 */
package com.landario.zhuyitong.home.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.home.bean.RuiQiListBean;
import com.landario.zhuyitong.util.UIUtils;

public class RQItemHolder extends BaseHolder<RuiQiListBean> {
    private ImageView iv_imageItem;
    private TextView tv_titleItem;
    private TextView tv_from;
    private TextView tv_date;
    private ImageView iv_icon;

    public RQItemHolder(Activity activity) {
        super(activity);
    }

    @Override
    public View initView(FrameLayout fl) {
        View view = UIUtils.inflate(R.layout.holder_rq_item, activity);
        iv_imageItem = (ImageView) view.findViewById(R.id.iv_imageItem);
        iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        tv_titleItem = (TextView) view.findViewById(R.id.tv_titleItem);
        tv_from = (TextView) view.findViewById(R.id.tv_from);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        return view;
    }

    @Override
    public void refreshView() {
        RuiQiListBean data = getData();
        Glide.with(getActivity()).load(data.getSmall_img()).apply(MyGlideOption.Companion.getOPTION()).into(iv_imageItem);
        // Visibility is set in both branches because a reused view may still carry the state from
        // its previous row.
        if (TextUtils.isEmpty(data.getType_img())) {
            iv_icon.setVisibility(View.GONE);
        } else {
            iv_icon.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(data.getType_img()).apply(MyGlideOption.Companion.getOPTION()).into(iv_icon);
        }
        tv_titleItem.setText(data.getTitle());
        // The author line follows the same rule: it is hidden when add_user is null or empty and
        // shown with its text otherwise.
        if (TextUtils.isEmpty(data.getAdd_user())) {
            tv_from.setVisibility(View.GONE);
        } else {
            tv_from.setVisibility(View.VISIBLE);
            tv_from.setText(data.getAdd_user());
        }
        // The date is always set, so a null add_time clears any old text.
        tv_date.setText(data.getAdd_time());
    }
}
