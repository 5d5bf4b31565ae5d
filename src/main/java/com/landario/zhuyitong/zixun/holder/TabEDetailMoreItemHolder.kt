/*
 * Shows a detail page's related-article list as a vertical RecyclerView with dividers, and handles
 * taps on its rows. initView must run before refreshView: it loads the "haveRead" string set from
 * the "sp_favours" preferences and attaches an adapter whose rows come from getHolder. refreshView
 * then pushes the holder's current data list into that adapter. A tap on a topic item opens the
 * topic list; any other tap first records the item's id as read and saves the whole set, then
 * opens the article or a web ad.
 */
package com.landario.zhuyitong.zixun.holder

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
import com.landario.zhuyitong.zixun.TabEDetailActivity
import com.landario.zhuyitong.zixun.TabEZTListActivity
import com.landario.zhuyitong.zixun.bean.TabEListItemBean

import java.util.HashSet

/**
 * 资讯-详情-相关文章
 */
class TabEDetailMoreItemHolder(activity: Activity) : BaseHolder<List<TabEListItemBean>>(activity), BaseRecycleAdapterInterface<TabEDetailXGXWItemNewHolder?> {
    /**
     * Created in initView with a null list and filled only by refreshView, so calling refreshView
     * first fails on the uninitialized lateinit.
     */
    private lateinit var mAdapter: BaseRecyclerAdapter<TabEDetailXGXWItemNewHolder?, TabEListItemBean?>
    private lateinit var sp_favours: SharedPreferences
    /**
     * Loaded once in initView and grown on each non-topic tap; being a set, a second tap on the
     * same item adds nothing.
     */
    private lateinit var haveRead_set: MutableSet<String?>
    /**
     * viewType is ignored, so every row inflates the same layout.
     */
    override fun getHolder(parent: ViewGroup, viewType: Int): TabEDetailXGXWItemNewHolder {
        return TabEDetailXGXWItemNewHolder(UIUtils.inflate(R.layout.holder_tab_e_xgxw_item, activity), activity)
    }

    override fun getOnItemClickListener(): MyItemClickListener
        = object : MyItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // The position is used as an index into the holder's data, which only matches the
                // rows while the adapter shows the same list passed in refreshView.
                val itemBean = data[position]
                val id = itemBean.aid
                val isAd = itemBean.is_ad
                // 如果是专题直接跳转到专题列表页
                if (itemBean.is_zt == 1) {
                    // Topic items return early, so they are never added to the read set and their
                    // title colour stays unchanged.
                    goZt(itemBean.title, id)
                    return
                }
                // aid must be non-null here, or !! throws before anything is saved.
                haveRead_set.add(id!!)
                val edit_sp = sp_favours.edit()
                // commit writes synchronously, so the set is saved before the next screen opens.
                SharedPreferencesHandler.putStringSet(edit_sp, "haveRead", haveRead_set).commit()
                if (isAd == 0) {
                    // Greys the tapped row's title at once, without reloading the list; the cast
                    // throws if the row has no tv_titleItem TextView.
                    val holder = view?.findViewById<View>(R.id.tv_titleItem) as TextView
                    holder.setTextColor(UIUtils.getColor(R.color.Gray))
                    TabEDetailActivity.goHere(id, itemBean.pic, itemBean.isvideo)
                } else if (isAd == 1) {
                    MyZYT.goWebAd(activity, itemBean, null, false)
                }
            }
        }

    /**
     * The item's aid is passed as the "cid" extra alongside its title.
     */
    private fun goZt(title: String, cid: String) {
        val mIntent = Intent(activity, TabEZTListActivity::class.java)
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("cid", cid)
        mIntent.putExtras(bundle)
        activity.startActivity(mIntent)
    }

    override fun initView(parentFrameLayout: FrameLayout): View {
        val mView = UIUtils.inflate(R.layout.item_detail_more, activity)
        sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        // Falls back to an empty HashSet when nothing is stored yet; the !! throws if the handler
        // returns null.
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead", HashSet())!!
        val rv: RecyclerView = mView.findViewById<RecyclerView>(R.id.rv)
        rv.addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL, R.drawable.fenge_line_2))
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mView.findViewById<RecyclerView>(R.id.rv).layoutManager=(linearLayoutManager)
        // The list starts as null, so no rows show until refreshView supplies data.
        mAdapter = BaseRecyclerAdapter(null, this)
        mView.findViewById<RecyclerView>(R.id.rv).adapter=(mAdapter)
        return mView
    }

    override fun refreshView() {
        mAdapter.reloadAdapter(data)
    }
}
