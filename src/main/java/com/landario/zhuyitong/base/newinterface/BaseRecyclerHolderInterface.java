package com.landario.zhuyitong.base.newinterface;

/**
 * A recycler item holder: takes its item with its position, and reports clicks to a listener.
 */
public interface BaseRecyclerHolderInterface<Data> {

    void setData(Data data, int layoutIndex);

    void setOnItemClickListener(MyItemClickListener mListener);
}
