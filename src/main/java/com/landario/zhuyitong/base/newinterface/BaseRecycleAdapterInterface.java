package com.landario.zhuyitong.base.newinterface;

import android.view.ViewGroup;

/**
 * BaseRecyclerAdapter 要它的持有者提供的：新的 holder，和条目点击的监听。
 */
public interface BaseRecycleAdapterInterface<Data> {

    Data getHolder(ViewGroup parent, int viewType);

    /** 不监听条目点击的持有者返回 null */
    default MyItemClickListener getOnItemClickListener() {
        return null;
    }
}
