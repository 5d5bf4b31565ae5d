/*
 * Shows hot search keywords as a horizontal strip of text chips. initView sets a horizontal
 * LinearLayoutManager and a BaseRecyclerAdapter that wraps each HotSearchHolder around a TextView
 * from initItemView. refreshView reloads that adapter with the current data. A tap maps the item's
 * type label to a numeric code, saves a history entry through MyZYT.saveHistory and posts the
 * result on EventBus.
 */
package com.landario.zhuyitong.home.holder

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
import com.landario.zhuyitong.home.bean.SearchAllHotBean
import com.landario.zhuyitong.util.UIUtils
import io.rong.eventbus.EventBus

class NewSearchHotHolder(activity: Activity) : BaseHolder<List<SearchAllHotBean.NewDataBean>>(activity), BaseRecycleAdapterInterface<HotSearchHolder>, MyItemClickListener {
    private var baseRecyclerAdapter: BaseRecyclerAdapter<HotSearchHolder, SearchAllHotBean.NewDataBean>? = null
    override fun getHolder(parent: ViewGroup?, viewType: Int): HotSearchHolder {
        return HotSearchHolder(initItemView(), activity)
    }

    override fun onItemClick(view: View?, position: Int) {
        // Labels map 文章→1, 帖子→2, 视频→12, 猪价→0 and 商品→3, and any other label keeps 11; a "视频" item,
        // for example, is saved with type 12.
        var type = 11
        when (data[position].type) {
            "文章" -> type = 1
            "帖子" -> type = 2
            "视频" -> type = 12
            "猪价" -> type = 0
            "商品" -> type = 3
        }

        val history = MyZYT.saveHistory(data[position].keyword, type)
        EventBus.getDefault().post(history)

    }

    override fun getOnItemClickListener(): MyItemClickListener {
        return this
    }

    override fun initView(parentFrameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_hot_search, activity)
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        view.findViewById<RecyclerView>(R.id.rv).layoutManager = linearLayoutManager
        // The adapter gets data as it is when initView runs; later lists reach it only through
        // refreshView.
        baseRecyclerAdapter = BaseRecyclerAdapter(data, this)
        view.findViewById<RecyclerView>(R.id.rv).adapter = baseRecyclerAdapter
        return view
    }

    override fun refreshView() {
        // With null data the adapter keeps its previous contents.
        if (data != null) {
            if (baseRecyclerAdapter != null) {

                baseRecyclerAdapter!!.reloadAdapter(data)
            }
        }
    }

    fun initItemView(): View {
        // Each chip is built in code with text_color_3 at 14sp, wrap-content size, a 10dp right
        // margin as the gap to the next chip and the selector_hot_search background.
        val textView = TextView(activity)
        textView.setTextColor(UIUtils.getColor(R.color.text_color_3))
        textView.textSize = 14.0f
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(0, 0, UIUtils.dip2px(10), 0)
        textView.layoutParams = params
        textView.setBackgroundResource(R.drawable.selector_hot_search)
        textView.isClickable = true
        return textView
    }

}
