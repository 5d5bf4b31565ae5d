/*
 * Shows one banner image whose view is resized to half the screen width with the bitmap's aspect
 * ratio. The ImageView is built in code with a full-width, 102dp starting size. refreshView first
 * fetches the bitmap with Glide's submit() only to measure it. Once it arrives, the view is
 * resized, and after a short delay the image is loaded into the view with the shared Glide
 * options.
 */
package com.landario.zhuyitong.home.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.HomeViewPager;

public class HomeImgHolder extends BaseHolder<HomeViewPager> {
    private ImageView imageView;

    @Override
    public View initView(FrameLayout fl) {
        imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                UIUtils.dip2px(102));
        imageView.setLayoutParams(params);
        return imageView;
    }

    @Override
    public void refreshView() {
        HomeViewPager data = getData();
        //加载图片
        Glide.with(activity).asBitmap().load(data.getImageurl())
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException glideException, Object o, Target<Bitmap> target, boolean b) {
                        // Returning false lets Glide handle the failure normally. The view then
                        // keeps its initial layout size.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object o, Target<Bitmap> target, DataSource dataSource,
                                                   boolean b) {
                        // Size the view to half the screen width, keeping the bitmap's aspect ratio
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        params.width = UIUtils.getScreenWidth() / 2;
                        // The multiplications are done in long and the division truncates. For
                        // example, a screen 1080 wide and a 600x400 bitmap give width 540 and
                        // height 400*1080/2/600 = 360.
                        params.height = (int) (resource.getHeight() * 1l * UIUtils.getScreenWidth() / 2 / (1l * resource.getWidth()));
                        imageView.setLayoutParams(params);
                        // After 100ms the bitmap fetched for measuring is released through
                        // clear(target), and the image is loaded again, this time into the resized
                        // view.
                        UIUtils.postDelayed(() -> {
                            Glide.with(activity).clear(target);
                            Glide.with(activity).load(data.getImageurl())
                                    .apply(MyGlideOption.Companion.getOPTION())
                                    .into(imageView);
                        }, 100L);
                        // Returning false lets the submitted request finish normally.
                        return false;
                    }
                }).submit();
    }

}
