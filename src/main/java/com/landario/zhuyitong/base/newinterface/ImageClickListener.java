package com.landario.zhuyitong.base.newinterface;

/**
 * Told which item of a picture pager was clicked.
 */
public interface ImageClickListener<T> {

    void on2ClickListener(T item);
}
