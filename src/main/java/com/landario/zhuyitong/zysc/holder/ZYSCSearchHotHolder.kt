/*
 * Shows hot search keywords in a horizontal RecyclerView whose rows are HotSearchHolder items
 * created by getHolder. Clicks come back through onItemClick, since this holder returns itself as
 * the listener. A click tags the activity's keyword type and ad origin where the activity supports
 * them, saves a history entry, copies the item's fisad/fosad into ZYTTongJiHelper and posts the
 * history on EventBus. refreshView hides the section when the list is null or empty and reloads
 * the adapter. initView must run before refreshView, because the adapter is created there.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.BaseRecyclerAdapter
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.BaseRecycleAdapterInterface
import com.landario.zhuyitong.base.newinterface.MyItemClickListener
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.FromAdInterface
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.landario.zhuyitong.zysc.bean.ZYSCHotKey

import io.rong.eventbus.EventBus

class ZYSCSearchHotHolder(activity: Activity?) : BaseHolder<List<ZYSCHotKey>>(activity), BaseRecycleAdapterInterface<HotSearchHolder>, MyItemClickListener {
    /**
     * data[layoutPosition] is read directly, so the position must fall inside the current list.
     */
    override fun onItemClick(v: View?, layoutPosition: Int) {
        if (activity is KeyWordsInterface) {
            (activity as KeyWordsInterface).keyword_type = "热搜"
        }
        // The clicked view is disabled and re-enabled 1000 ms later, so repeated taps within that
        // second are ignored.
        v?.isEnabled = false
        // The type argument 9 is passed as is to saveHistory, and the returned entry is the event
        // posted below.
        val history = MyZYT.saveHistory(data[layoutPosition].title, 9, data[layoutPosition].url, data[layoutPosition].request_id)
        if (activity is FromAdInterface) {
            (activity as FromAdInterface).from_ad = data[layoutPosition].from_ad
        }
        //fisad fosad
        ZYTTongJiHelper.default.fisad_copy = data[layoutPosition]?.fisad
        ZYTTongJiHelper.default.fosad_copy = data[layoutPosition]?.fosad
        EventBus.getDefault().post(history)
        v?.postDelayed(Runnable {
            v?.isEnabled = true
        }, 1000)
    }

    private var baseRecyclerAdapter: BaseRecyclerAdapter<HotSearchHolder, ZYSCHotKey>? = null

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view: View = UIUtils.inflate(R.layout.holder_hot_search, activity)
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        view.findViewById<RecyclerView>(R.id.rv).layoutManager = linearLayoutManager
        // The adapter is built from the data available at inflate time; later lists arrive through
        // reloadAdapter in refreshView.
        baseRecyclerAdapter = BaseRecyclerAdapter(getData(), this)
        view.findViewById<RecyclerView>(R.id.rv).addItemDecoration(DividerItemDecoration(activity, 0, R.drawable.fenge_line_10_white))
        view.findViewById<RecyclerView>(R.id.rv).adapter = baseRecyclerAdapter
        return view
    }

    override fun getHolder(parent: ViewGroup?, viewType: Int): HotSearchHolder {
        val itemView = initItemView()
        return HotSearchHolder(itemView, activity)
    }

    override fun getOnItemClickListener(): MyItemClickListener? {
        return this
    }


    override fun refreshView() {
        //注意 rootView 的父布局可能是 FrameLayout
        if (rootView.parent is FrameLayout) {
            // When the parent is a FrameLayout, hideParentView handles visibility; otherwise
            // rootView itself is toggled. Both branches treat null data as empty.
            hideParentView((data?.size ?: 0) == 0)
        } else {
            rootView.visibility = if ((data?.size ?: 0) == 0) View.GONE else View.VISIBLE
        }
        // The adapter is reloaded only when data is non-null, so a null list keeps the previous
        // rows while the section is hidden.
        getData()?.let { baseRecyclerAdapter?.reloadAdapter(it) }
    }

    fun initItemView(): View {
        return UIUtils.inflate(R.layout.item_base_text, activity)
    }
}
