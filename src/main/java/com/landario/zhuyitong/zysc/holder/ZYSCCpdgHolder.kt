/*
 * Shows a short list of article titles for a category that cannot be scrolled by itself, plus a
 * link that opens the full list. initView inflates the layout and sets up the RecyclerView through
 * initRv1. refreshView builds the request URL from cateId and starts the request with this holder
 * as the callback. on2Success then either hides the whole section or fills the shared list and
 * hands it to the adapter. refreshView can overwrite cateId, so the "more" link and later requests
 * use the replaced value.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zixun.bean.TabEListItemBean
import com.landario.zhuyitong.zysc.ZYSCYzxyListActivity
import com.landario.zhuyitong.zysc.ZYSCYzxyDetailActivity

import org.json.JSONObject

class ZYSCCpdgHolder(activity: Activity?, var cateId: String) : BaseHolder<String>(activity), AsyncHttpInterface {

    private var adapter1: DefaultRecyclerAdapter<TabEListItemBean>? = null
    /**
     * The same list instance is cleared and refilled on each successful response and then passed
     * to the adapter.
     */
    val list = ArrayList<TabEListItemBean>()

    override fun initView(frameLayout: FrameLayout?): View {
        val inflate = UIUtils.inflate(R.layout.holder_zysc_cpdg, activity)
        initRv1(inflate)
        return inflate
    }

    private fun initRv1(v: View) {
        adapter1 = DefaultRecyclerAdapter<TabEListItemBean>(R.layout.item_yzxy_rp, null, object : DefaultRecyclerAdapter.BaseAdapterInterface<TabEListItemBean> {
            override fun setData(v: View, item: TabEListItemBean, layoutPosition: Int, itemViewType: Int) {
                val textView = v.findViewById<TextView>(R.id.tv_title)
                textView.text = item.title
            }
        })
        // This manager reports that it cannot scroll vertically, so the RecyclerView never scrolls
        // its own rows.
        val manager = object : LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        v.findViewById<RecyclerView>(R.id.rc_1).setHasFixedSize(true)
        v.findViewById<RecyclerView>(R.id.rc_1).layoutManager = manager
        v.findViewById<RecyclerView>(R.id.rc_1).adapter = adapter1
        // A click opens the detail screen with the clicked row's aid and isvideo.
        adapter1!!.setOnItemClickListener { baseAdapter, view, position ->
            val item = baseAdapter.data[position] as TabEListItemBean
            val id = item.aid
            ZYSCYzxyDetailActivity.goHere(id, item.isvideo)
        }
        // cateId is read when the link is clicked, so after refreshView has run it passes the
        // replaced id, for example "390" rather than "284".
        v.findViewById<TextView>(R.id.tv_more).setOnClickListener { ZYSCYzxyListActivity.goHere(cateId) }
    }

    override fun refreshView() {
        // Only these three ids are replaced, and any other id is used as is. The field itself is
        // overwritten, so a second refresh sees "390" and leaves it alone.
        when (cateId) {
            "284" -> cateId = "390"
            "314" -> cateId = "391"
            "317" -> cateId = "392"
        }
        // The format string receives cateId, 5 and 1, in that order.
        val format = String.format(ConstantsUrl.ZYSC_CATE_CPDG, cateId, 5, 1)
        // The response comes back to this holder's on2 callbacks, tagged "cpdg".
        getHttp(format, null, "cpdg", this)
    }

    override fun on2Start(url: String) {
    }

    override fun on2Failure(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        val data = jsonObject.optJSONObject("data")
        val jsonArray = data?.optJSONArray("0")
        // A missing "data" object, a missing "0" array or an empty array hides the parent of
        // rootView, not just the list.
        if (jsonArray == null || jsonArray.length() == 0) {
            val parent = rootView?.parent as View?
            parent?.visibility = View.GONE
            return
        }
        // A non-empty response makes the parent visible again, so a section hidden by an earlier
        // empty reply reappears.
        val parent = rootView?.parent as View?
        parent?.visibility = View.VISIBLE
        list.clear()
        for (i in 0 until jsonArray.length()) {
            val jsonObject1 = jsonArray.optJSONObject(i)
            // Each element is turned back into a JSON string and parsed into a TabEListItemBean.
            list.add(BaseParse.parse(jsonObject1.toString(), TabEListItemBean::class.java))
        }
        adapter1?.setList(list)
    }

    override fun on2Finish(url: String) {
    }
}
