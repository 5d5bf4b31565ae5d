package com.landario.zhuyitong.util;

import android.graphics.Bitmap;

import com.landario.zhuyitong.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Universal Image Loader 的各种显示选项：内存和磁盘都缓存，加载中和失败时显示默认图
 */
public class ImageLoaderConfig {

    private static DisplayImageOptions.Builder base(int defaultRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    /** 普通图片 */
    public static DisplayImageOptions options = base(R.drawable.moren).build();

    /** 列表里的图片 */
    public static DisplayImageOptions options_list = base(R.drawable.moren).build();

    /** 用户头像(圆形) */
    public static DisplayImageOptions users = base(R.drawable.moren)
            .displayer(new CircleBitmapDisplayer()).build();

    /** 带边框的圆形用户头像 */
    public static DisplayImageOptions users_haveO = base(R.drawable.moren)
            .displayer(new CircleBitmapDisplayer(0xFFFFFFFF, 2)).build();

    /** 认证用户头像(圆形) */
    public static DisplayImageOptions users_auth = base(R.drawable.moren)
            .displayer(new CircleBitmapDisplayer()).build();

    /** 点赞列表的小头像(圆形) */
    public static DisplayImageOptions users_zan = base(R.drawable.moren)
            .displayer(new CircleBitmapDisplayer()).build();

    /** 经纪人头像(圆角) */
    public static DisplayImageOptions jjr = base(R.drawable.moren)
            .displayer(new RoundedBitmapDisplayer(10)).build();

    /** 礼物图片 */
    public static DisplayImageOptions gift = base(R.drawable.moren).build();

    /** 群组头像(圆角) */
    public static DisplayImageOptions group_galsalio = base(R.drawable.moren)
            .displayer(new RoundedBitmapDisplayer(10)).build();

    /** 自己的头像(圆形) */
    public static DisplayImageOptions normal_my = base(R.drawable.moren)
            .displayer(new CircleBitmapDisplayer()).build();
}
