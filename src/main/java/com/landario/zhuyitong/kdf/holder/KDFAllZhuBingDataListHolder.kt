/*
 * Shows a flat list of Disease entries in which titles without a tab are section headings and
 * titles with a tab are sub-entries. An outside TextView, f_title, acts as a sticky header naming
 * the section in view. refreshView records the heading titles before the base class redraws, and
 * the scroll listener added in setMoreTypeView uses them to pick the header text. A click opens a
 * detail screen for entries that carry a url.
 */
package com.landario.zhuyitong.kdf.holder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.kdf.DiseaseNewListToItemListActivity
import com.landario.zhuyitong.kdf.bean.Disease
import com.landario.zhuyitong.util.UIUtils

import java.util.ArrayList

class KDFAllZhuBingDataListHolder(activity: Activity, var f_title : TextView?) : BaseRecycleDataListHolder<Disease>(activity) {
    /**
     * Heading titles in list order; the scroll listener looks up a heading's index here to find
     * the one before it.
     */
    val titles_all = ArrayList<String>()


    override fun getActivityTitle(
        tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView,
        view: View
    ) {
        // Hides the holder's own title row and first divider, since f_title serves as the header.
        rl_holder_title.visibility = View.GONE
        v_line1.visibility = View.GONE
    }

    override fun refreshView() {
        val data = getData()
        // On null or empty data, titles_all and f_title keep whatever they held before.
        if(data != null && data.size != 0){
            titles_all.clear()
            f_title?.text = "\t " + data[0].title
            for(disease in data){
                val str = disease.title
                if(!str.contains("\t")){
                    titles_all.add(disease.title)
                }
            }
        }
        super.refreshView()
    }

    override fun getItemLayoutId(): Int {
        return R.layout.layout_disease_list_item
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<Disease>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        rv.isNestedScrollingEnabled = true
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Throws if no layout manager is set, and the next line requires it to be a
                // LinearLayoutManager.
                val manager = recyclerView.layoutManager?: throw NullPointerException()
                manager as LinearLayoutManager
                val firstCompletelyPosition = manager.findFirstCompletelyVisibleItemPosition()
                // -1 means no row is fully visible, so the header is left as it is.
                if(firstCompletelyPosition == -1) return
                val m = adapter.data[firstCompletelyPosition]
                if(firstCompletelyPosition == 0){
                    f_title?.text = "\t " + m.title
                }else{
                    // Scrolling up: when a heading becomes the first fully visible row, the header
                    // falls back to the heading before it. For example, with titles_all [A, B, C]
                    // and B at the top, index 1 gives A. A heading at index 0 leaves the header
                    // unchanged.
                    if(dy<0){
                        val str = m.title
                        if(!str.contains("\t")){
                            val index = titles_all.indexOf(m.title)
                            if(index > 0)
                                f_title?.text = "\t " + titles_all[index - 1]
                        }

                    }else{
                        // Scrolling down: once the row just above the first fully visible one is a
                        // heading, that heading has moved under the header and is shown.
                        val str = adapter.data[firstCompletelyPosition - 1].title
                        if(!str.contains("\t")){
                            val m_ = adapter.data[firstCompletelyPosition - 1]
                            f_title?.text = "\t " + m_.title

                        }
                    }
                }
            }

        })
    }

    override fun setData(v: View, item: Disease, layoutPosition: Int, itemViewType: Int) {
        val str = item.title
        // Headings get one tab and bg_3, while sub-entries get three tabs and bg_2.
        if(!str.contains("\t")){
            v.findViewById<TextView>(R.id.tv_disease).text = "\t " + str
            v.findViewById<TextView>(R.id.tv_disease).setBackgroundColor(UIUtils.getColor(R.color.bg_3))
        }else{
            v.findViewById<TextView>(R.id.tv_disease).text = "\t\t\t" + str
            v.findViewById<TextView>(R.id.tv_disease).setBackgroundColor(UIUtils.getColor(R.color.bg_2))
        }
    }

    override fun onItemClick(
        item: Disease,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Entries with an empty url ignore the click; otherwise the trimmed url and the title go
        // to the next screen.
        if(UIUtils.isEmpty(item.url)) return
        val intent = Intent()
        intent.setClass(activity,DiseaseNewListToItemListActivity::class.java)
        intent.putExtra("url", item.url.trim { it <= ' ' })
        intent.putExtra("title", item.title)
        UIUtils.startActivity(intent)
    }
}
