package com.landario.zhuyitong.base.newinterface;

/**
 * 列表条目的 holder：接收条目和它的位置，把点击报给监听。
 */
public interface BaseRecyclerHolderInterface<Data> {

    void setData(Data data, int layoutIndex);

    void setOnItemClickListener(MyItemClickListener mListener);
}
