/*
 * Binds one string to a row by treating the given view as a TextView and setting its text;
 * initView returns that same view unchanged.
 */
package com.landario.zhuyitong.kdf.holder

import android.app.Activity
import android.view.View
import android.widget.TextView

import com.landario.zhuyitong.base.holder.BaseRecyclerViewHolder

class HotSearchHolder(var item: View?, activity: Activity) : BaseRecyclerViewHolder<String>(item, activity) {
    override fun initView(view: View?): View {
        return view!!
    }

    override fun refreshView() {
        (item as TextView).text = data
    }
}
