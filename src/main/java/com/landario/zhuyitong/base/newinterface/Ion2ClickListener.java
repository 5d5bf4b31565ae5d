package com.landario.zhuyitong.base.newinterface;

import com.landario.zhuyitong.zysc.bean.GoodsDetailsData;

/**
 * 告诉监听商品图片轮播里点了哪一张。
 */
public interface Ion2ClickListener<T extends GoodsDetailsData.PicturesGoodsDetails> {

    void on2ClickListener(T goods);

    /**
     * 长按这个地址的图片；没处理时为 false。
     */
    default boolean on2LongClickListener(String imgURL) {
        return false;
    }
}
