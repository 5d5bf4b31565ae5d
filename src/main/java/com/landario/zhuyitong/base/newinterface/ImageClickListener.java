package com.landario.zhuyitong.base.newinterface;

/**
 * Told which item of a picture pager was clicked.
 */
public interface ImageClickListener<T> {

    void on2ClickListener(T item);

    /** Asked on a long press; true when the listener took it. */
    default boolean on2LongClickListener(T item) {
        return false;
    }
}
