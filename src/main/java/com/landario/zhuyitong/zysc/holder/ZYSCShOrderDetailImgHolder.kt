/*
 * Renders a list of comment-image records as a grid inside a parent holder. It keeps the base list
 * holder's layout but hides the title row. BaseRecycleDataListHolder calls these overrides to
 * choose the item layout, span count, list style and dividers. setData fills each cell from
 * big_image_url. A tap opens the full-screen browser on the whole list at the tapped index.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.tool.MyGlideOption
import com.landario.zhuyitong.view.NiceImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.PicVedioBrowserActivity
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCAddCommentInfo

class ZYSCShOrderDetailImgHolder(activity: Activity) :
    BaseRecycleDataListHolder<ZYSCAddCommentInfo.CommentImageListBean>(activity) {
    override fun getItemLayoutId(): Int {
        return R.layout.item_zysc_sh_order_img
    }

    override fun getSpancount(): Int {
        // Requests three per row together with grid_style. With 4 images, this gives one full row
        // and one image on a second row.
        return 3
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    override fun setFGLine(rv: RecyclerView) {
        // The same white divider drawable is added twice, with 1 and then 0 as the second
        // argument, over a bg_2 background.
        rv.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
        rv.addItemDecoration(
            DividerItemDecoration(
                activity, 1,
                R.drawable.fenge_line_10_white
            )
        )
        rv.addItemDecoration(
            DividerItemDecoration(
                activity, 0,
                R.drawable.fenge_line_10_white
            )
        )
    }

    override fun onItemClick(
        item: ZYSCAddCommentInfo.CommentImageListBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Nothing opens when data is null. The cast to MutableList throws if the held collection
        // is not of that type. Position indexes the same list the grid shows, so the browser opens
        // at the tapped image.
        data?.let {
            PicVedioBrowserActivity.goHere(
                it as MutableList<ZYSCAddCommentInfo.CommentImageListBean>,
                position
            )
        }
    }

    override fun getActivityTitle(
        tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView,
        view: View
    ) {
        // The title row is hidden so the grid sits directly under the section header of the
        // enclosing holder.
        rl_holder_title.visibility = View.GONE
    }

    override fun setData(
        v: View,
        item: ZYSCAddCommentInfo.CommentImageListBean,
        layoutPosition: Int,
        itemViewType: Int
    ) {
        // Each cell loads big_image_url into the niv view, using the shared MyGlideOption.OPTION
        // settings.
        MyUtils.setImageTo(
            activity,
            item.big_image_url,
            v.findViewById<NiceImageView>(R.id.niv),
            MyGlideOption.OPTION
        )
    }
}
