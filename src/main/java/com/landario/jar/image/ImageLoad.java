package com.landario.jar.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 网络图片加载
 */
public class ImageLoad {
    private final Context context;

    public ImageLoad(Context context) {
        this.context = context;
    }

    /**
     * @param url        图片地址
     * @param imageView  显示图片的控件
     * @param loadingRes 加载中显示的图片
     * @param errorRes   加载失败显示的图片
     */
    public void loadingImage(String url, ImageView imageView, int loadingRes, int errorRes) {
        Glide.with(context)
                .load(url)
                .placeholder(loadingRes)
                .error(errorRes)
                .into(imageView);
    }
}
