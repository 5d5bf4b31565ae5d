/*
 * Shows a horizontal row of hot search terms and records a tapped term as search history. initView
 * builds the RecyclerView and a BaseRecyclerAdapter that uses this object both to create row
 * holders, through getHolder, and as its click listener. Each row is a TextView made in code by
 * initItemView and wrapped in HotSearchHolder. refreshView pushes the current list into that
 * adapter and hides the whole block when the list is null or empty. A click saves a History entry
 * through MyZYT and posts it on the default EventBus.
 */
package com.landario.zhuyitong.kdf.holder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.BaseRecyclerAdapter
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.BaseRecycleAdapterInterface
import com.landario.zhuyitong.base.newinterface.MyItemClickListener
import com.landario.zhuyitong.db.bean.History
import com.landario.zhuyitong.kdf.WZBSearchActivity
import com.landario.zhuyitong.util.UIUtils

import io.rong.eventbus.EventBus

class WZBSearchHotHolder(activity: Activity?) : BaseHolder<List<String>>(activity),
        BaseRecycleAdapterInterface<HotSearchHolder?>, MyItemClickListener {
    private var baseRecyclerAdapter: BaseRecyclerAdapter<HotSearchHolder, String?>? = null


    override fun onItemClick(view: View?, position: Int) {
        //存入热搜词
        var history: History

        // Nothing is saved or posted unless the host is WZBSearchActivity, because the lookup that
        // picks the history type is called on it.
        if (activity is WZBSearchActivity) {
            val urlsTitle = (activity as WZBSearchActivity).isSearchZBBK(data[position])
            // A non-null lookup result stores the term with type 8 and the result's url; otherwise
            // the term is stored with type 7 and no url.
            if (urlsTitle != null) {
                history = MyZYT.saveHistory(data[position], 8, urlsTitle.url)
            } else {
                history = MyZYT.saveHistory(data[position], 7)
            }
            EventBus.getDefault().post(history)
        }
    }

    override fun getHolder(parent: ViewGroup?, viewType: Int): HotSearchHolder {
        val view = initItemView()
        return HotSearchHolder(view, activity)
    }

    override fun getOnItemClickListener(): MyItemClickListener {
        return this
    }

    override fun initView(parentFrameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_hot_search, activity)
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        view.findViewById<RecyclerView?>(R.id.rv).layoutManager = layoutManager
        baseRecyclerAdapter = BaseRecyclerAdapter<HotSearchHolder, String?>(data, this)
        view.findViewById<RecyclerView?>(R.id.rv).adapter = baseRecyclerAdapter
        return view
    }


    /**
     * If the adapter has not been built yet, the reload is skipped, but the visibility is still
     * updated.
     */
    override fun refreshView() {
        if (null != data) {
            baseRecyclerAdapter?.reloadAdapter(data)
        }
        if (null == data || data.size == 0) {
            rootView.visibility = View.GONE
        } else {
            rootView.visibility = View.VISIBLE
        }
    }


    fun initItemView(): View {
        val mTextView = TextView(activity)
        mTextView.setTextColor(UIUtils.getColor(R.color.text_color_3))
        mTextView.textSize = 14f
        // -2 is WRAP_CONTENT for both sides; the right margin of 10 dp spaces the items along the
        // horizontal row.
        val layoutParams = LinearLayout.LayoutParams(-2, -2)
        layoutParams.setMargins(0, 0, UIUtils.dip2px(10), 0)
        mTextView.layoutParams = layoutParams
        mTextView.setBackgroundResource(R.drawable.selector_hot_search)
        mTextView.isClickable = true
        return mTextView
    }
}
