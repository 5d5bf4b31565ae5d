/*
 * Shows the supply-and-demand posts returned by GQ_MINE_LIST in a ListView and lets each one be
 * opened or deleted. onCreate sends the list request with this activity as the AsyncHttpInterface
 * callback. on2Success receives both the list reply and the delete reply, tells them apart by URL,
 * and rebuilds the list and adapter only for the list reply. ListAdapter is given the same
 * ArrayList object as the activity's list field, so a row removed in the delete dialog also
 * disappears from what the item click listener indexes.
 */
package com.landario.zhuyitong.person

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.home.TabBADetailActivity
import com.landario.zhuyitong.util.CalculateTime
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import org.json.JSONObject

class MyReleaseActivity : BaseActivity(), AsyncHttpInterface {
    private var list: ArrayList<JSONObject> = ArrayList()
    private var adapter: ListAdapter? = null
    override var pageChineseName = "我的供求"
    override var pageAppId = "zhuebbs"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_release)
        // Passes no request parameters, and this activity receives the reply in on2Success.
        getHttp(ConstantsUrl.GQ_MINE_LIST, null, this)
        findViewById<ListView>(R.id.lv_release).setOnItemClickListener { parent, view, position, id ->
            SlDataAutoTrackHelper.trackListView(parent,view,position)
            // Ignores taps at or beyond the end of the list, such as on a header or footer row.
            if (position >= list!!.size) {
                return@setOnItemClickListener
            }
            val intent = Intent(this@MyReleaseActivity, TabBADetailActivity::class.java)
            // Any failure while reading the row or starting TabBADetailActivity is silently
            // ignored.
            try {
                val `object` = list!![position]
                intent.putExtra("id", `object`.optString("goods_id"))
                startActivity(intent)
            } catch (e: Exception) {
            }
        }
    }

    override fun on2Start(url: String) {}
    override fun on2Failure(url: String) {}
    override fun on2Success(url: String, jb: JSONObject, arr: Array<Any?>?) {
        // The delete reply is not inspected because the row was already removed locally when the
        // delete was posted.
        if (url == ConstantsUrl.DELETE_RELEASE) {
            return
        }
        // The rows are expected in a JSON array under the key "0" inside "data". If either is
        // missing, JSONException propagates out of this callback.
        val array = jb.getJSONObject("data").getJSONArray("0")
        // An empty result shows a toast but still installs an empty adapter below.
        if (array.length() == 0) {
            UIUtils.showToastSafe("暂无数据")
        }
        // Each successful reply replaces the list and creates a new adapter around it.
        list = ArrayList()
        for (i in 0 until array.length()) {
            val release = array.getJSONObject(i)
            list.add(release)
        }
        adapter = ListAdapter(list)
        val lv_release = findViewById<ListView>(R.id.lv_release)
        lv_release.adapter = adapter
    }

    inner class ListAdapter(private val list: ArrayList<JSONObject>) : BaseAdapter() {
        private val inflater: LayoutInflater = LayoutInflater.from(this@MyReleaseActivity)
        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(position: Int): Any {
            return list[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = inflater.inflate(R.layout.layout_my_release_item, parent, false)
            val tv_title = view.findViewById<View>(R.id.tv_title) as TextView
            val tv_time = view.findViewById<View>(R.id.tv_time) as TextView
            val iv_delete = view.findViewById<View>(R.id.iv_delete) as ImageView
            // Rows are looked up by position in the same list that the delete dialog removes from.
            val `object` = list[position]

            // 供应商品id
            val id = `object`.optString("goods_id")
            // If goods_title or goods_time is missing, getString throws before the delete listener
            // is attached, so that row is returned without a working delete button.
            try {
                tv_title.text = `object`.getString("goods_title")
                tv_time.text = CalculateTime.getStrTime(`object`.getString("goods_time"))
                val html = this@MyReleaseActivity
                iv_delete.setOnClickListener {
                    SlDataAutoTrackHelper.trackViewOnClick(it);
                    // The confirmation dialog runs this block only on confirmation. It posts the
                    // goods_id to DELETE_RELEASE and then removes the row without waiting for the
                    // reply.
                    MyZYT.showTC(html, OkDialogSubmitInterface {
                        val params = RequestParams()
                        params.put("goods_id", id)
                        postHttp(ConstantsUrl.DELETE_RELEASE, params, html)
                        // The position was captured when this row was bound. After
                        // notifyDataSetChanged, the rows are bound again, so the remaining rows
                        // get listeners with their current positions.
                        list.removeAt(position)
                        adapter!!.notifyDataSetChanged()
                    }, "确认删除/退出吗？", null, BaseMessageDialog.ORANGE)
                }
                adapter!!.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return view
        }
    }
    companion object {
        /**
         * Starts this screen through UIUtils without any extras.
         */
        fun goHere(){
            UIUtils.startActivity(MyReleaseActivity::class.java)
        }
    }
}
