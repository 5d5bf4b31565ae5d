/*
 * Loads a list of pig-data entries once on creation and shows them in a ListView with a pinned
 * section header. on2Success parses each element of the response's "data" array into a BigDataBean
 * and appends it to totalList. Only then does it create the adapter and register this activity as
 * the scroll listener. onScroll keeps top_text showing the big_name of the first visible row. When
 * the next group starts on the row after that one, onScroll pushes the header up by the overlap,
 * so the incoming section seems to push it off.
 */
package com.landario.zhuyitong.home

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.MyAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.newinterface.MyAdapterInterface
import com.landario.zhuyitong.home.bean.BigDataBean
import com.landario.zhuyitong.home.holder.BigPigHolder
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

class BigPigDataActivity : BaseActivity(), MyAdapterInterface<BigDataBean>,
    AbsListView.OnScrollListener, AsyncHttpInterface {

    override var pageChineseName: String = "养猪大数据_列表"
    override var pageAppId: String = "zhuebj"

    private var top_text: TextView? = null
    private var adapter: MyAdapter<BigDataBean>? = null
    private var listview: ListView? = null
    private val totalList: MutableList<BigDataBean> = mutableListOf()
    /**
     * Stores the first visible position from the previous onScroll call. Starting at -1 makes the
     * first call always set the header text.
     */
    private var lastFirstVisibleItem = -1

    override fun new_initView() {
        setContentView(R.layout.activity_big_pig_data)
        top_text = findViewById<View>(R.id.top_text) as TextView
        listview = findViewById<View>(R.id.listview) as ListView
    }

    override fun new_init(baseBundle: Bundle?) {
        getHttp(ConstantsUrl.RQ_BIG_DATA, null, this)
    }

    override fun getHolder(position: Int): BaseHolder<BigDataBean> {
        return BigPigHolder(adapter)
    }

    override fun getMoreHolder(): BaseHolder<*>? {
        return null
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

    }

    override fun onScroll(
        view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int
    ) {
        // no section header to pin while the list is empty
        if (totalList.isEmpty()) return
        val netxtSecPostion = getNetxtSecPostion(firstVisibleItem)
        // Only a change of the first visible row resets the margin and the text, so these layout
        // updates don't run on every scroll event.
        if (firstVisibleItem != lastFirstVisibleItem) {
            var params = top_text!!.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = 0
            top_text!!.layoutParams = params
            top_text!!.text = totalList[firstVisibleItem].big_name
        }
        // The push effect applies only when the row just below the first visible row begins a new
        // group. With no later group the helper returns -1, and this check never matches.
        if (netxtSecPostion == firstVisibleItem + 1) {
            val childAt = view.getChildAt(0)
            if (childAt != null) {
                val header = top_text!!.height
                val top = childAt.bottom
                val params = top_text!!.layoutParams as ViewGroup.MarginLayoutParams
                if (top < header) {
                    // Example: a header 40 pixels tall and a first child whose bottom is at 25
                    // give a top margin of -15, so the header slides up 15 pixels.
                    val margin = (top - header).toFloat()
                    params.topMargin = margin.toInt()
                    top_text!!.layoutParams = params
                } else {
                    // Once the boundary row has moved past the header height, the margin is reset
                    // to 0, but only if it was changed before.
                    if (params.topMargin != 0) {
                        params.topMargin = 0
                        top_text!!.layoutParams = params
                    }
                }
            }
        }
        lastFirstVisibleItem = firstVisibleItem
    }

    /**
     * Scans forward from firstVisibleItem for the first entry whose big_name differs. With [A, A,
     * B] and firstVisibleItem 0 it returns 2. Groups are found correctly only if totalList keeps
     * equal names next to each other.
     */
    private fun getNetxtSecPostion(firstVisibleItem: Int): Int {
        val big_name = totalList[firstVisibleItem].big_name
        val count = totalList.size
        for (i in firstVisibleItem until count) {
            if (totalList[i].big_name != big_name) {
                return i
            }
        }
        return -1
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {

    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        val jsonArray = jsonObject.getJSONArray("data")
        val size = jsonArray.length()
        for (i in 0 until size) {
            val itemJson = jsonArray.getJSONObject(i)
            val bean = BaseParse.parse(itemJson.toString(), BigDataBean::class.java)
            totalList.add(bean)
        }
        // Each success builds a new adapter over the whole totalList, so the rows appended here
        // appear together with any earlier ones.
        adapter = MyAdapter(this, listview, totalList, false)
        listview!!.adapter = adapter
        listview!!.setOnScrollListener(this)
    }

    companion object {

        fun goHere() {
            UIUtils.startActivity(BigPigDataActivity::class.java)
        }
    }

}
