/*
 * Shows a titled list of choices passed in through an intent bundle, one row per item.
 * new_initView finds the title and list views. new_init then reads list, title and order_id from
 * the "b" bundle and attaches a MyAdapter to the list; any exception there is only printed. Every
 * row gets a new ZYSCPaymentListHolder that carries the order_id.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.MyAdapter
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.newinterface.MyAdapterInterface
import com.landario.zhuyitong.zysc.holder.ZYSCPaymentListHolder

import java.io.Serializable

class PayStyleListActivity<Data : Serializable> : BaseActivity(), MyAdapterInterface<Data> {

    private var list: List<Data>? = null
    private lateinit var listView: ListView
    private var adapter: MyAdapter<Data>? = null

    private var holder: BaseHolder<Data>? = null
    private var title: String? = null
    override var pageChineseName: String = "选择页"
    override var pageAppId: String = "other"
    private var order_id: String? = null
    private lateinit var tv_title: TextView

    override fun new_initView() {
        setContentView(R.layout.base_nopull_list)
        tv_title = findViewById<View>(R.id.tv_title) as TextView
        listView = findViewById<View>(R.id.list_view) as ListView
    }

    override fun new_init(baseBundle: Bundle?) {
        try {
            val b = intent.getBundleExtra("b")
            if (b != null) {
                // The cast is unchecked, so the element types are not verified here.
                list = b.getSerializable("list") as List<Data>?
                title = b.getString("title")
                order_id = b.getString("order_id")
            }
            tv_title.text = title
            // When the intent has no "b" bundle, list, title and order_id stay null and are passed
            // on unchanged.
            adapter = MyAdapter(this, listView, list, false)
            listView.adapter = adapter
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun getHolder(position: Int): BaseHolder<Data> {
        // A new holder is made on each call; the field keeps only the most recent one.
        holder = ZYSCPaymentListHolder<Data>()
        holder!!.setSomething(order_id)
        return holder!!
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        (view.tag as BaseHolder<Data>).something(0)
    }

    override fun getMoreHolder(): BaseHolder<*>? = null

}
