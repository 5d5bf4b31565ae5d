/*
 * Fetches a two-level list of types from the GQ_TYPE endpoint, shows the top level, and after two
 * taps returns the chosen type and its child category to the caller. new_init starts the request,
 * and on2Success parses each element of "data" into a GQType, collects them in totalList and
 * reloads the adapter. The click handler uses index as a step counter: the first tap swaps the
 * rows for the tapped type's value children, and the second tap builds the result intent and
 * finishes. CateAdapter keeps its own copy of the rows, so reloading it replaces what is shown
 * instead of sharing a list.
 */
package com.landario.zhuyitong.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.home.bean.GQType
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

class ListSelectorWithIDActivity() : BaseActivity() , AsyncHttpInterface {

    // 设置页面
    override var pageChineseName: String = "选择页"
    override var pageAppId: String = "other"

    private var adapter : CateAdapter ?=null
    /**
     * Parsed top-level types. The list is handed to the adapter while still empty, and the adapter
     * copies it, so rows appear only after on2Success calls reLodeAdapter.
     */
    private val totalList = mutableListOf<GQType>()
    /**
     * Selection step: 1 while a top-level type is chosen and 2 while a category is chosen. It is
     * incremented once in step 1.
     */
    private var index = 1
    private var tv_choice: TextView? = null
    /**
     * Id and title from the first tap, kept so the second tap can put them in the result.
     */
    private  var type_id:String?=null
    private  var type_name:String?=null

    override fun new_initView() {
        this.setContentView(R.layout.activity_list_selector)
        val listView = findViewById<ListView>(R.id.listview)
        tv_choice = findViewById<TextView>(R.id.tv_choice)
        val tv_title = findViewById<TextView>(R.id.text)
        tv_title.text="当前选择种类"
        adapter = CateAdapter(totalList)
        listView.adapter = adapter
        listView.setOnItemClickListener{ parent, view, position, _ ->
            SlDataAutoTrackHelper.trackListView(parent, view, position)
            // Reads the adapter's current rows, so position refers to whichever level is on
            // screen.
            val data: List<GQType> = adapter!!.list
            val type: GQType = data[position]
            // first tap picks the type, second tap picks the category and returns both
            when (index) {
                1 -> {
                    index++
                    tv_choice!!.setText(type.cat_title)
                    type_id=type.id
                    type_name=type.cat_title
                    adapter!!.reLodeAdapter(type.value)
                }
                2 -> {
                    // Appends the category after the type title with a space between, so "A"
                    // becomes "A B".
                    tv_choice!!.setText(tv_choice!!.getText().toString() + " " + type.cat_title)
                    val intent = Intent()
                    intent.putExtra("type_id", type_id)
                    intent.putExtra("type_name", type_name)
                    intent.putExtra("cat_id", type.id)
                    intent.putExtra("cat_title", type.cat_title)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    override fun new_init(baseBundle: Bundle?) {
        // The response comes back through the on2 callbacks on this activity.
        getHttp(ConstantsUrl.GQ_TYPE, null, this)
    }


    /**
     * An inner class, so getView can use the activity as the inflation context.
     */
    private inner class CateAdapter(list: List<GQType>?) : BaseAdapter() {

        val list = mutableListOf<GQType>()

        init {
            // Copies the elements, so later changes to the passed list are not shown until
            // reLodeAdapter runs.
            this.list.addAll(list!!)
        }

        /**
         * Expects a non-null list. Clearing before adding means passing the same backing list
         * twice never doubles the rows.
         */
        fun reLodeAdapter(list: List<GQType>?) {
            this.list.clear();
            this.list.addAll(list!!);
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(position: Int): Any {
            return list.get(position)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val holder: AreaSelectorOfBBSActivity.ViewHolder
            val view: View
            // A row is inflated only when there is no recycled view. The holder stored in the tag
            // caches its TextView for reuse.
            if (convertView == null) {
                holder = AreaSelectorOfBBSActivity.ViewHolder()
                view = UIUtils.inflate(R.layout.layout_list_selector_item, this@ListSelectorWithIDActivity)!!
                val mContent = view.findViewById<TextView>(R.id.content)
                holder.content = mContent
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as AreaSelectorOfBBSActivity.ViewHolder
            }
            val mContent = holder.content
            mContent!!.setText(list.get(position).cat_title)
            return view
        }
    }


    override fun on2Start(url: String) {
        if (dialog != null) {
            dialog!!.show()
        }
    }
    override fun on2Success(
        url: String,
        jsonObject: JSONObject,
        response: Array<Any?>?
    ) {
        if (dialog != null) {
            dialog!!.dismiss()
        }
        // Expects a "data" array in the response. getJSONArray throws a JSONException if it is
        // absent.
        val data = jsonObject.getJSONArray("data")
        for (n in 0 until data.length()) {
            var bean=BaseParse.parse(data.getJSONObject(n).toString(),
                GQType::class.java
            )
            totalList.add(bean)
        }

        adapter!!.reLodeAdapter(totalList)
    }

    override fun on2Failure(url: String) {
        if (dialog != null) {
            dialog!!.dismiss()
        }
        UIUtils.showToastSafe(R.string.load_net_fail)
    }

    /**
     * The dialog is dismissed here as well, so it closes on both the success and the failure path.
     */
    override fun on2Finish(url: String) {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }
}
