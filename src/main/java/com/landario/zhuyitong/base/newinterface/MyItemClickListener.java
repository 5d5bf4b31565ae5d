package com.landario.zhuyitong.base.newinterface;

import android.view.View;

/**
 * RecyclerView 条目点击
 */
public interface MyItemClickListener {
    void onItemClick(View view, int position);
}
