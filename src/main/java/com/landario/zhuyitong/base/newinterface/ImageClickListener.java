package com.landario.zhuyitong.base.newinterface;

/**
 * 告诉监听图片轮播里点了哪一项。
 */
public interface ImageClickListener<T> {

    void on2ClickListener(T item);

    /** 长按时询问；监听接过去时为 true */
    default boolean on2LongClickListener(T item) {
        return false;
    }
}
