/*
 * Shows a grid of CheckBean options and keeps the name of the picked one in price. refreshView
 * builds a BaseGridViewAdapter over the grid with this holder as its callback. The holder then
 * gives each cell a PayUiItemHolder and receives the clicks. onItemClick unchecks every item,
 * checks the clicked one, stores its name and redraws the grid. refreshView must run before any
 * click, because the adapter that onItemClick redraws is created there.
 */
package com.landario.zhuyitong.kdf.holder

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.GridView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.BaseGridViewAdapter
import com.landario.zhuyitong.base.bean.CheckBean
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.kdf.face.BaseGridViewAdapterInterface
import com.landario.zhuyitong.luntan.holder.PayUiItemHolder
import com.landario.zhuyitong.util.UIUtils

class MoneyHolder(activity: Activity?) : BaseHolder<List<CheckBean>>(activity), BaseGridViewAdapterInterface<CheckBean> {
    private var adapter: BaseGridViewAdapter<*>? = null
    /**
     * Stays "0" until an item is clicked, then holds that item's name.
     */
    var price: String? = "0"

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.dialog_gridview, activity)

        return view
    }

    override fun refreshView() {
        // Creates a new adapter each time data is refreshed and attaches it to the gv grid.
        adapter=BaseGridViewAdapter(rootView.findViewById(R.id.gv) as GridView, data,
                this);
        (rootView.findViewById(R.id.gv) as GridView).adapter = adapter
    }

    override fun getHolder(position: Int): BaseHolder<CheckBean> {
        return PayUiItemHolder()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, list: List<*>?) {
        // Single selection: clear all, then check the clicked item
        for (i in list!!) {
            (i as CheckBean).isCheck = false
        }
        val bean = list[position] as CheckBean
        val name = bean.name
        price = name
        bean.isCheck = true

        // Redraws the cells so the cleared and the new check states both show.
        adapter!!.notifyDataSetChanged()
    }
}
