/*
 * Shows advertisement images in a two-column grid. The header title is hidden, and the holder is
 * hidden when there is no data. Each cell's image height comes from the screen width, is computed
 * once and is reused for every later cell. Clicks go to goWebAdTj with a 1-based position.
 * exposureTj reports a show event for every ad in data after a short delay.
 */
package com.landario.zhuyitong.home.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.view.MaxHeightRecyclerView
import com.landario.zhuyitong.view.NiceImageView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.AppHomeFragment
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.cons.goWebAdTj
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.HomeAD

class AppHomeZYSC4BigImgHolder(val fragment: AppHomeFragment) : BaseRecycleDataListHolder<HomeAD>(fragment.activity) {
    override fun getEmptyHide(): Boolean {
        return true
    }

    override fun getItemLayoutId(): Int {
        return R.layout.holder_home_zysc_big4
    }

    /**
     * A value of 0 means the height is not yet computed. It is computed on the first setData call
     * and kept for the holder's lifetime.
     */
    var height_img = 0

    override fun setData(v: View, item: HomeAD, layoutPosition: Int, itemViewType: Int) {
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
            v,
            "四张大图广告",
            item.title,
            layoutPosition + 1
        )

        if (height_img == 0) {
            // The half-width after the 33dp is removed is scaled by 288/539. For example, on a
            // 1080px screen where 33dp is 99px, 981 / 2 = 490, then 490 * 288 / 539 = 261. The
            // integer division by 2 happens first, and the multiply by 288 comes before dividing
            // by 539, so the result stays in whole pixels without dropping to zero.
            height_img =
                (UIUtils.getScreenWidth() - UIUtils.dip2px(33)) / 2 * 288 / 539
        }
        v.findViewById<NiceImageView>(R.id.iv_big4_img).layoutParams.height =
            height_img
        fragment.loadImage(item.imageurl, v.findViewById(R.id.iv_big4_img),
            CenterCrop()
        )
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<HomeAD>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // Removes the background that the header view got from the base setup.
        view.setBackground(null)
        rv.setNestedScrollingEnabled(true)
    }

    override fun setFGLine(rv: RecyclerView) {
        // Two separators with the same drawable are added, one built with 1 and one with 0, so
        // cells are spaced on both axes of the grid.
        rv.addItemDecoration(
            DividerItemDecoration(
                activity,
                1,
                R.drawable.fenge_line_7_tran
            )
        )
        rv.addItemDecoration(
            DividerItemDecoration(
                activity,
                0,
                R.drawable.fenge_line_7_tran
            )
        )
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    override fun getActivityTitle(
        tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView,
        view: View
    ) {
        rl_holder_title.visibility = View.GONE
    }

    override fun getSpancount(): Int {
        return 2
    }

    override fun onItemClick(
        item: HomeAD, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int
    ) {
        goWebAdTj(item, position + 1, activity)
    }

    override fun exposureTj(): Boolean {
        // Tracking runs 50ms later instead of at once. It counts positions from 1 in list order,
        // and any exception is only printed, so a failure cannot break the caller.
        UIUtils.postDelayed({
            try {
                var i = 1
                data?.forEach { ad ->
                    ZYTTongJiHelper.getDefault().trackAdShowNew(ad, (i++), activity)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 50L)

        // Returns true at once, before the delayed tracking has run.
        return true
    }
}
