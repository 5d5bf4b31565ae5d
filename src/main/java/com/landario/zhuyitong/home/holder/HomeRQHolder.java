/*
 * Binds one HomeRQList row. refreshView loads type_img with the shared Glide options into the
 * image and sets the title text. Each call replaces both views' contents, so a reused view shows
 * no leftovers from a previous row.
 */
package com.landario.zhuyitong.home.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.home.bean.HomeRQList;
import com.landario.zhuyitong.util.UIUtils;

public class HomeRQHolder extends BaseHolder<HomeRQList> {

    private ImageView iv_img;
    private TextView tv_title;

    public HomeRQHolder(Activity activity) {
        super(activity);
    }

    @Override
    public View initView(FrameLayout fl) {
        View view = UIUtils.inflate(R.layout.holder_home_rq, activity);
        iv_img = view.findViewById(R.id.iv_img);
        tv_title = view.findViewById(R.id.tv_title);
        return view;
    }

    @Override
    public void refreshView() {
        HomeRQList data = getData();
        Glide.with(getActivity()).load(data.getType_img()).apply(MyGlideOption.Companion.getOPTION()).into(iv_img);
        tv_title.setText(data.getTitle());
    }
}
