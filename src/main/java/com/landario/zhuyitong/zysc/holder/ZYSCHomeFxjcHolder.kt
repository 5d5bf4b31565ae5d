/*
 * Shows a home-page section of ZYSCHomeFxjcItem entries in a 34-column grid and hides the whole
 * section unless there are at least three items. The overrides configure the grid and its title,
 * map each item's type_id to a cell layout, give each view type a span width, and fill each cell.
 * pic_height is written in setMoreTypeView and read in setData for every image cell, so cells
 * bound before it is set get an image height of 0. Tapping a cell or the title image opens
 * ZYSCFxjcActivity.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerMultiAdapter
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleMultiDataListHolder
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCFxjcActivity
import com.landario.zhuyitong.zysc.bean.ZYSCHomeFxjcItem

class ZYSCHomeFxjcHolder(activity: Activity?) :
    BaseRecycleMultiDataListHolder<ZYSCHomeFxjcItem>(activity) {
    /**
     * Image height in pixels, shared by video and new cells; stays 0 until setMoreTypeView
     * computes it.
     */
    private var pic_height = 0
    /**
     * The visibility change goes to the parent of rootView, not rootView itself. When the section
     * is hidden, super.refreshView is skipped, so with 2 items nothing is rebound.
     */
    override fun refreshView() {
        // The whole section is hidden when there are fewer than three items
        if ((data?.size ?: 0) < 3) {
            (rootView?.parent as View?)?.visibility = View.GONE
        } else {
            (rootView?.parent as View?)?.visibility = View.VISIBLE
            super.refreshView()
        }
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    override fun getSpancount(): Int {
        // 34 columns is 16 + 9 + 9, so one row holds one wide cell and two narrow ones.
        return 16 + 9 + 9
    }

    override fun setFGLine(rv: RecyclerView) {
        rv.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
        // The 10dp horizontal padding on each side narrows the grid that the cells share.
        rv.setPadding(UIUtils.dip2px(10), 0, UIUtils.dip2px(10), 0)
        rv.addItemDecoration(
            DividerItemDecoration(
                activity,
                0,
                R.drawable.fenge_line_10_white
            )
        )
    }

    override val itemLayoutId: Int
        get() = R.layout.item_sx_fxjc_home

    override fun beforeBindRv(
        adapter: DefaultRecyclerMultiAdapter<ZYSCHomeFxjcItem>,
        rv: RecyclerView,
        view: View
    ) {
        // Span width out of the 34 grid columns, by view type
        adapter.setGridSpanSizeLookup { gridLayoutManager, position, viewType ->
            when (viewType) {
                // View type 0 takes 16 of 34 columns, types 1 and 2 take 9 each, and any other
                // type fills the whole row.
                0 -> {
                    16
                }
                1 -> {
                    9
                }
                2 -> {
                    9
                }
                else -> {
                    16 + 9 + 9
                }
            }
        }
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerMultiAdapter<ZYSCHomeFxjcItem>,
        rv: RecyclerView,
        view: View,
    ) {
        adapter.setMultiTypeDelegate(
            object : BaseMultiTypeDelegate<ZYSCHomeFxjcItem>() {
                override fun getItemType(
                    data: List<ZYSCHomeFxjcItem>,
                    position: Int
                ): Int {
                    val bean = data[position]
                    // Only type_id 2 becomes TYPE_VIDEO. Ids 1, 3 and 4, and any unmatched id,
                    // keep this TYPE_NEW default.
                    var type = ZYSCFxjcActivity.TYPE_NEW
                    when (bean.type_id) {
                        1 -> {
                            type = ZYSCFxjcActivity.TYPE_NEW
                        }
                        2 -> {
                            type = ZYSCFxjcActivity.TYPE_VIDEO
                        }
                        3 -> {
                            type = ZYSCFxjcActivity.TYPE_NEW
                        }
                        4 -> {
                            type = ZYSCFxjcActivity.TYPE_NEW
                        }
                    }
                    return type
                }
            })
        adapter.getMultiTypeDelegate()
            ?.addItemType(ZYSCFxjcActivity.TYPE_AYZ, R.layout.item_ayz_fxjc_home)
            ?.addItemType(ZYSCFxjcActivity.TYPE_VIDEO, R.layout.item_video_fxjc_home)
            ?.addItemType(ZYSCFxjcActivity.TYPE_NEW, R.layout.item_sx_fxjc_home)
        // Height equals a 9-of-34 share of the screen width less 40dp. If the width is 1080 and
        // dip2px(40) is 120, then (1080 - 120) * 9 / 34 = 8640 / 34, which integer division makes
        // 254.
        pic_height = (UIUtils.getScreenWidth() - UIUtils.dip2px(40)) * 9 / 34
    }

    override fun getActivityTitle(
        tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView,
        view: View,
    ) {
        // Swaps the text title row for an image title row. The image is sized to 137 by 27 dp and
        // opens the activity with no type when tapped.
        view.findViewById<RelativeLayout>(R.id.rl_holder_title).visibility = View.GONE
        view.findViewById<TextView>(R.id.tv_more_img).visibility = View.GONE
        view.findViewById<RelativeLayout>(R.id.rl_holder_title_img).visibility = View.VISIBLE
        view.findViewById<ImageView>(R.id.iv_icon_img)
            .layoutParams.height = UIUtils.dip2px(27)
        view.findViewById<ImageView>(R.id.iv_icon_img)
            .layoutParams.width = UIUtils.dip2px(137)
        view.findViewById<ImageView>(R.id.iv_icon_img)
            .setOnClickListener {
                ZYSCFxjcActivity.goHere()
            }
    }

    override fun setData(v: View, item: ZYSCHomeFxjcItem, layoutPosition: Int, itemViewType: Int) {
        // The tracking label follows type_id: 3, 1 and 2 each have their own label, and every
        // other id gets the last one. The position excludes headers and counts from 1, so the
        // first item after one header reports 1.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
            v, "发现精彩",
            when (item.type_id) {
                3 -> {
                    "上新"
                }
                1 -> {
                    "爱养猪"
                }
                2 -> {
                    "视频"
                }
                else -> {
                    "晒单"
                }
            },
            layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1
        )
        LogUtils.d("itemViewType=" + itemViewType)
        // Cells of TYPE_AYZ get only their title text, with no image.
        if (itemViewType == ZYSCFxjcActivity.TYPE_AYZ) {
            v.findViewById<TextView>(R.id.tv_title_ayz).text = item.title
        } else if (itemViewType == ZYSCFxjcActivity.TYPE_VIDEO) {
            v.findViewById<ImageView>(R.id.iv_image_video).layoutParams.height = pic_height
            Glide.with(activity).load(item.thumb_img).apply(MyGlideOption.OPTION)
                .into(v.findViewById<ImageView>(R.id.iv_image_video))
        } else if (itemViewType == ZYSCFxjcActivity.TYPE_NEW) {
            v.findViewById<ImageView>(R.id.iv_image_sx).layoutParams.height = pic_height
            Glide.with(activity).load(item.thumb_img).apply(MyGlideOption.OPTION)
                .into(v.findViewById<ImageView>(R.id.iv_image_sx))
            // Badge text for new cells: ids 3 and 1 have their own labels, and any other id, 4
            // included, falls to the last one.
            v.findViewById<TextView>(R.id.tv_sx_jb).text = when (item.type_id) {
                3 -> {
                    "上新"
                }
                1 -> {
                    "爱养猪"
                }
                else -> {
                    "晒单"
                }
            }
        }
    }

    override fun onItemClick(
        item: ZYSCHomeFxjcItem,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Opens the activity filtered by the tapped item's type_id.
        ZYSCFxjcActivity.goHere(item.type_id)
    }

    fun setTitleImg(resourseId: Int) {
        // Replaces the title image with a local resource.
        rootView.findViewById<ImageView>(R.id.iv_icon_img).setImageResource(resourseId)
    }

    fun setTitleImg(url: String?) {
        // A null url leaves the current title image unchanged.
        if (url == null) return
        Glide.with(activity).load(url)
            .apply(MyGlideOption.OPTION)
            .into(rootView.findViewById<ImageView>(R.id.iv_icon_img))
    }
}
