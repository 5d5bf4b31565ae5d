package com.landario.zhuyitong.base.newinterface;

import android.view.ViewGroup;

/**
 * What a BaseRecyclerAdapter asks of its owner: a new holder, and the listener for item clicks.
 */
public interface BaseRecycleAdapterInterface<Data> {

    Data getHolder(ViewGroup parent, int viewType);

    /** Owners that don't listen for item clicks return null. */
    default MyItemClickListener getOnItemClickListener() {
        return null;
    }
}
