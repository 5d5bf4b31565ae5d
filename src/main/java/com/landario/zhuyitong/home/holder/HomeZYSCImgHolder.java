/*
 * Shows one image at a fixed size of half the screen width minus one pixel, with a 539:306 ratio.
 * refreshView loads the URL with the shared Glide options.
 */
package com.landario.zhuyitong.home.holder;

import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.HomeViewPager;

public class HomeZYSCImgHolder extends BaseHolder<HomeViewPager> {
    private ImageView imageView;

    @Override
    public View initView(FrameLayout fl) {
        imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                UIUtils.dip2px(102));
        // These overwrite the 102dp size passed to the constructor. For a screen 1080 wide: width
        // 1080/2-1 = 539 and height 539*306/539 = 306, computed in long.
        params.width = UIUtils.getScreenWidth() / 2 - 1;
        params.height = (int) ((UIUtils.getScreenWidth() / 2 - 1) * 306l / 539);
        imageView.setLayoutParams(params);
        return imageView;
    }

    @Override
    public void refreshView() {
        HomeViewPager data = getData();
        String imageUrl = data.getImageurl();
        Glide.with(getActivity()).load(imageUrl).apply(MyGlideOption.Companion.getOPTION()).into(imageView);
    }
}
