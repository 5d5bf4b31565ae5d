/*
 * Shows a titled four-column grid of icon-and-label items from IconTextButtonBean. Each cell loads
 * its cover with Glide. Tapping a cell opens its url through MyZYT.goWeb. After every refresh, the
 * holder hides its parent view when the list is null or empty and shows it otherwise.
 */
package com.landario.zhuyitong.pigtool.holder

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.pigtool.bean.IconTextButtonBean
import com.landario.zhuyitong.util.UIUtils

class PigToolOtherHolder(activity: Activity, var title: String) :
    BaseRecycleDataListHolder<IconTextButtonBean>(activity) {


    override fun refreshView() {
        super.refreshView()
        // Toggles the parent view, not rootView, so the surrounding container collapses too. This
        // assumes the parent is a View.
        if (data == null || data?.size == 0) {
            rootView?.parent?.let {
                (it as View).isGone = true
            }
        } else {
            rootView?.parent?.let {
                (it as View).isVisible = true
            }
        }
    }


    override fun getSpancount(): Int {
        return 4
    }

    /**
     * The empty body means nothing is applied to rv here.
     */
    override fun setFGLine(rv: RecyclerView) {
    }

    /**
     * Only the title text and its vertical centering are set. The other header views are left as
     * they are.
     */
    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        tv_title.text = title
        tv_title.gravity = Gravity.CENTER_VERTICAL
    }

    @SuppressLint("SetTextI18n")
    override fun setData(v: View, item: IconTextButtonBean, layoutPosition: Int, itemViewType: Int) {
        v.findViewById<TextView>(R.id.tv_name).text = item.catname
        val imageView = v.findViewById<ImageView>(R.id.iv_icon)
        // Uses the shared MyGlideOption.OPTION settings for every cell.
        Glide.with(activity).load(item.cover).apply(MyGlideOption.OPTION).into(imageView)
    }

    override fun onItemClick(item: IconTextButtonBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Items whose url is null do nothing on click.
        item.url?.let {
            MyZYT.goWeb(it)
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_pigtool_icon
    }

    /**
     * Paints the list background before returning the grid style, which uses the column count from
     * getSpancount.
     */
    override fun getListStyle(rv: RecyclerView): Int {
        rv.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
        return RecycleListStytle.grid_style
    }

}
