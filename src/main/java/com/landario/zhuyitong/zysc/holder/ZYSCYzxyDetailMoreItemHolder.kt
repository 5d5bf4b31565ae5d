/*
 * Shows a list of related articles inside a detail screen and hides the whole block when there is
 * nothing to show. initView loads the "haveRead" set from the "sp_favours" preferences and wires a
 * vertical RecyclerView to a BaseRecyclerAdapter. This holder acts as that adapter's row factory
 * and click source. refreshView either hides the container or pushes data into the adapter. A
 * click opens a topic list for topic entries; any other entry is first recorded as read and saved,
 * then opens an article detail or a web ad. The lateinit fields are set only in initView, so it
 * must run before refreshView or any click.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.BaseRecyclerAdapter
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.BaseRecycleAdapterInterface
import com.landario.zhuyitong.base.newinterface.MyItemClickListener
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zixun.TabEZTListActivity
import com.landario.zhuyitong.zixun.bean.TabEListItemBean
import com.landario.zhuyitong.zysc.ZYSCYzxyDetailActivity

class ZYSCYzxyDetailMoreItemHolder : BaseHolder<List<TabEListItemBean>>, BaseRecycleAdapterInterface<ZYSCYzxyDetailXGXWItemHolder> {

    /**
     * Ignores parent and viewType, so every row is built from the same holder_tab_e_xgxw_item
     * layout and gets this holder's activity.
     */
    override fun getHolder(parent: ViewGroup?, viewType: Int): ZYSCYzxyDetailXGXWItemHolder {
        val rootView = UIUtils.inflate(R.layout.holder_tab_e_xgxw_item, activity)
        return ZYSCYzxyDetailXGXWItemHolder(rootView, activity)
    }

    override fun getOnItemClickListener(): MyItemClickListener =
        object : MyItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // The position indexes this holder's data directly, so it relies on the adapter
                // showing the same list that refreshView passed to reloadAdapter.
                val bean = data[position]
                val aid = bean.aid
                val is_ad = bean.is_ad
                // Topic entries return before the read-mark, so their aid is never added to
                // haveRead.
                if (bean.is_zt == 1) {
                    goZt(bean.title, aid)
                    return
                }
                // Adding an aid that is already in the set changes nothing, but the whole set is
                // still written back under "haveRead" with a synchronous commit.
                haveRead_set.add(aid)
                val editor = sp_favours.edit()
                SharedPreferencesHandler.putStringSet(editor, "haveRead", haveRead_set).commit()
                // An is_ad value other than 0 or 1 opens nothing, although the read-mark has
                // already been saved.
                when (is_ad) {
                    0 -> {
                        // mark the item title as read
                        (view?.findViewById<View>(R.id.tv_titleItem) as TextView).setTextColor(UIUtils.getColor(R.color.Gray))
                        ZYSCYzxyDetailActivity.goHere(aid, bean.pic, bean.isvideo, false)
                    }
                    // Ad entries are stored as read, but their title colour is not changed here.
                    1 -> MyZYT.goWebAd(activity, bean, null, false)
                }
            }
        }

    /**
     * Rows are supplied by getHolder and clicks by getOnItemClickListener, both on this object.
     */
    private lateinit var mAdapter: BaseRecyclerAdapter<ZYSCYzxyDetailXGXWItemHolder, TabEListItemBean>
    private lateinit var sp_favours: SharedPreferences
    /**
     * The same set instance is loaded once in initView and added to by every click, so read-marks
     * build up in memory between writes.
     */
    private lateinit var haveRead_set: MutableSet<String>

    constructor(activity: Activity) : super(activity)


    private fun goZt(title: String, cid: String) {
        val intent = Intent(activity, TabEZTListActivity::class.java)
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("cid", cid)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    override fun initView(parentFrameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.item_yzxy_detail_xgzx, activity)

        sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead", HashSet())!!
        view.findViewById<RecyclerView>(R.id.rv).addItemDecoration(DividerItemDecoration(activity, 1, R.drawable.fenge_line_2))

        val mRecyclerViewManager = LinearLayoutManager(activity)
        mRecyclerViewManager.orientation = RecyclerView.VERTICAL
        view.findViewById<RecyclerView>(R.id.rv).layoutManager = mRecyclerViewManager
        // Starts with no list; rows appear only after refreshView calls reloadAdapter.
        mAdapter = BaseRecyclerAdapter(null, this)
        view.findViewById<RecyclerView>(R.id.rv).adapter = mAdapter
        return view
    }

    override fun refreshView() {
        // Null or empty data hides the parent of rootView, not rootView itself, so the surrounding
        // container collapses. The adapter keeps whatever rows it last had.
        if (data == null || data.size == 0) {
            rootView?.parent?.let {
                val view = it as View
                view.visibility = View.GONE
            }
        } else {
            // The parent is made visible again on every non-empty refresh, which undoes an earlier
            // hide.
            rootView?.parent?.let {
                val view = it as View
                view.visibility = View.VISIBLE
            }
            mAdapter.reloadAdapter(data)
        }
    }


}
