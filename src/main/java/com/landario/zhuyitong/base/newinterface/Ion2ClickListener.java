package com.landario.zhuyitong.base.newinterface;

import com.landario.zhuyitong.zysc.bean.GoodsDetailsData;

/**
 * Told which picture of a goods picture pager was clicked.
 */
public interface Ion2ClickListener<T extends GoodsDetailsData.PicturesGoodsDetails> {

    void on2ClickListener(T goods);

    /**
     * Long press on the picture with this address; false when not handled.
     */
    default boolean on2LongClickListener(String imgURL) {
        return false;
    }
}
