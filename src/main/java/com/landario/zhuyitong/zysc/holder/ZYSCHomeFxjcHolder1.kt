/*
 * Shows a four-column grid of discovery items in a home page section, mixing content items and
 * live-stream items in one list of Any. setMoreTypeView maps each item to one of four view types
 * and registers a layout for each. beforeBindRv sets how many of the four columns each position
 * spans. setData fills the chosen layout and records click statistics. pic_height is shared state:
 * setMoreTypeView computes it and setData applies it to images, so it stays 0 if binding happens
 * first. Clicks open ZYSCFxjcActivity with the item's type_id or TYPE_ZB.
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
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.MyLinearLayout
import com.landario.zhuyitong.zysc.ZYSCFxjcActivity
import com.landario.zhuyitong.zysc.bean.ZYSCHomeFxjcItem
import com.landario.zhuyitong.zysc.bean.ZYSCHomeFxjcZbItem

class ZYSCHomeFxjcHolder1 : BaseRecycleMultiDataListHolder<Any>{

    constructor(activity: Activity?) : super(activity)
    /**
     * Image height in pixels for video, new and live tiles: a quarter of the screen width after
     * 55dp is taken off. It is set in setMoreTypeView.
     */
    private var pic_height=0

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    /**
     * The grid has four columns. Every span value in beforeBindRv is counted out of this total, so
     * changing it means rebalancing those values.
     */
    override fun getSpancount(): Int {
        return 4
    }

    override val itemLayoutId: Int
        get() = R.layout.item_sx_fxjc_home

    /**
     * Styles the list itself: a white background, 7dp padding except 3dp at the bottom, and a
     * divider decoration between items.
     */
    override fun setFGLine(rv: RecyclerView) {
        rv.let {
            rv.setBackgroundResource(R.drawable.white_5_shape)
        rv.setPadding(UIUtils.dip2px(7),UIUtils.dip2px(7),
                            UIUtils.dip2px(7),UIUtils.dip2px(3))
        rv.addItemDecoration(DividerItemDecoration(activity, 0, R.drawable.fenge_line_7_white))
        }
    }

    /**
     * Spans depend on both position and view type, so the layout assumes a fixed item order.
     * Position 0 and any position past 5 fill the whole row of 4. Position 1 takes 4 only for an
     * AYZ item and 2 otherwise. Positions 2 and 3 take 2 for video items, and position 2 also for
     * live items; otherwise they take 1. Positions 4 and 5 take 1. For example, video items at 1
     * and 2 fill a row with 2+2, and new items at 2 to 5 fill one with 1+1+1+1.
     */
    override fun beforeBindRv(adapter: DefaultRecyclerMultiAdapter<Any>, rv: RecyclerView, view: View) {
        adapter.setGridSpanSizeLookup { gridLayoutManager, itemType, position ->
                when (position) {
                    0 -> {
                        4
                    }
                    1 -> {
                        if(itemType == ZYSCFxjcActivity.TYPE_ZB ){
                            2
                        }else{
                            if(itemType==ZYSCFxjcActivity.TYPE_AYZ){
                                4
                            }else{
                                2
                            }
                        }
                    }
                    3 -> {
                        if(itemType == ZYSCFxjcActivity.TYPE_VIDEO ){
                            2
                        }else{
                            1
                        }
                    }
                    2 -> {
                        if(itemType == ZYSCFxjcActivity.TYPE_VIDEO ||itemType == ZYSCFxjcActivity.TYPE_ZB ){
                            2
                        }else{
                            1
                        }
                    }
                    4 -> {
                        1
                    }
                    5 -> {
                        1
                    }
                    else -> {
                        4
                    }
                }
        }
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerMultiAdapter<Any>, rv: RecyclerView, view: View) {
        adapter.setMultiTypeDelegate(object : BaseMultiTypeDelegate<Any>() {
            // Picks the view type from the item's class and, for content items, from type_id. 1
            // gives AYZ, 2 gives VIDEO, and 3 and 4 give NEW. Any other id, like any other class,
            // falls back to AYZ.
            override fun getItemType(data: List<Any>, position: Int): Int {
                val item = data[position]
                return if (item is ZYSCHomeFxjcItem) {
                    when(item.type_id ){
                        1 ->  ZYSCFxjcActivity.TYPE_AYZ
                        2 ->  ZYSCFxjcActivity.TYPE_VIDEO
                        3 ,4 ->  ZYSCFxjcActivity.TYPE_NEW
                        else ->  ZYSCFxjcActivity.TYPE_AYZ
                    }
                } else if (item is ZYSCHomeFxjcZbItem) {
                    ZYSCFxjcActivity.TYPE_ZB
                } else {
                    ZYSCFxjcActivity.TYPE_AYZ
                }
            }
        })
        // Each type needs a registered layout, or it cannot be inflated. TYPE_NEW reuses the same
        // layout as itemLayoutId.
        adapter.getMultiTypeDelegate()?.addItemType(
                ZYSCFxjcActivity.TYPE_AYZ, R.layout.item_ayz_fxjc_home)?.addItemType(
                ZYSCFxjcActivity.TYPE_VIDEO, R.layout.item_video_fxjc_home)?.addItemType(
                ZYSCFxjcActivity.TYPE_NEW, R.layout.item_sx_fxjc_home)?.addItemType(
                ZYSCFxjcActivity.TYPE_ZB, R.layout.item_zyzb_fxjc_home)

        // Example: on a 1080px-wide screen where dip2px(55) returns 165, the height is (1080 -
        // 165) / 4 = 228 after integer division.
        pic_height = (UIUtils.getScreenWidth() - UIUtils.dip2px(55)) / 4


    }

    /**
     * Switches to the image header. It hides rl_holder_title, tv_more_img and v_line_img, and
     * clears the header backgrounds. It sizes the icon to 91 by 31 dp and makes it open
     * ZYSCFxjcActivity with no type argument.
     */
    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        view.findViewById<RelativeLayout>(R.id.rl_holder_title).visibility = View.GONE
        view.findViewById<TextView>(R.id.tv_more_img).visibility = View.GONE
        view.findViewById<View>(R.id.v_line_img).visibility = View.GONE
        view.findViewById<RelativeLayout>(R.id.rl_holder_title_img).visibility = View.VISIBLE
        view.findViewById<RelativeLayout>(R.id.rl_holder_title_img).background = null

        view.findViewById<MyLinearLayout>(R.id.mllh).background = null
        view.findViewById<ImageView>(R.id.iv_icon_img).layoutParams.height = UIUtils.dip2px(31)
        view.findViewById<ImageView>(R.id.iv_icon_img).layoutParams.width = UIUtils.dip2px(91)
        view.findViewById<ImageView>(R.id.iv_icon_img).setOnClickListener  {
            ZYSCFxjcActivity.goHere()
        }
    }


    /**
     * Sets the header icon from a drawable. It reads rootView, so it only works once the holder's
     * view exists.
     */
    fun setTitleImg(resourseId:Int){
        rootView.findViewById<ImageView>(R.id.iv_icon_img).setImageResource(resourseId)
    }

    /**
     * Loads the header icon through Glide. A null url leaves the current image unchanged.
     */
    fun setTitleImg(url:String?){
        url?.let {
            Glide.with(activity).load(it).apply(MyGlideOption.OPTION).
                    into(rootView.findViewById(R.id.iv_icon_img))
        }

    }


    /**
     * Binds first by item class, then by itemViewType. Each statistics call passes a 1-based index
     * among data items: layoutPosition minus the header count, plus one. With one header,
     * layoutPosition 3 reports 3. With no adapter, the header count is taken as 0.
     */
    override fun setData(v: View, item: Any, layoutPosition: Int, itemViewType: Int) {
        item.also {
            if (it is ZYSCHomeFxjcItem) {
                if(itemViewType==ZYSCFxjcActivity.TYPE_AYZ){
                    ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v,"发现精彩","爱养猪",layoutPosition-(adapter?.headerLayoutCount ?: 0)+1)
                    v.findViewById<TextView>(R.id.tv_title_ayz).setText(it.title)
                }else if(itemViewType == ZYSCFxjcActivity.TYPE_VIDEO){
                    ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v,"发现精彩","视频",layoutPosition-(adapter?.headerLayoutCount ?: 0)+1)

                    v.findViewById<ImageView>(R.id.iv_image_video).layoutParams.height = pic_height

                    Glide.with(activity).load(it.thumb_img).apply(MyGlideOption.OPTION).
                            into(v.findViewById(R.id.iv_image_video))
                }else if(itemViewType == ZYSCFxjcActivity.TYPE_NEW){
                    // type_id 3 and 4 share TYPE_NEW, so type_id is checked again here. 3 gets one
                    // label and any other id gets the other, both for the statistics and for the
                    // badge text below.
                    ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v,"发现精彩",if(it.type_id==3)"上新" else "晒单",layoutPosition-(adapter?.headerLayoutCount ?: 0)+1)
                    v.findViewById<ImageView>(R.id.iv_image_sx).layoutParams.height = pic_height

                    Glide.with(activity).load(it.thumb_img).apply(MyGlideOption.OPTION).
                            into(v.findViewById(R.id.iv_image_sx))

                    v.findViewById<TextView>(R.id.tv_sx_jb).setText(if(it.type_id==3)"上新" else "晒单")
                }
            }else if(it is ZYSCHomeFxjcZbItem){
                // Live items get their own label with layoutPosition appended. They use the same
                // 1-based index as the other types.
                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v,"发现精彩","直播"+layoutPosition,layoutPosition-(adapter?.headerLayoutCount ?: 0)+1)

                v.findViewById<ImageView>(R.id.iv_zb_image).layoutParams.height =pic_height
                Glide.with(activity).load(it.live_pic).apply(MyGlideOption.OPTION).
                        into(v.findViewById(R.id.iv_zb_image))
                // status is compared as a string. "3" shows the replay state with a view count.
                // "4" shows the preview, with live_start in the count field. Anything else is
                // treated as live. Each branch sets text, background and animation visibility,
                // because recycled views keep whatever the previous item set.
                if(it.status.equals("3")){
                    v.findViewById<TextView>(R.id.tv_zb_state).setText("直播回放")
                    v.findViewById<TextView>(R.id.tv_zb_state).setBackgroundResource(R.drawable.gradient_base_gray_start_little_h22_topleft0)
                    v.findViewById<TextView>(R.id.tv_zb_num).setText(it.clicks.toString() +"人观看")
                    v.findViewById<ImageView>(R.id.iv_zb_ani).visibility = View.GONE
                }else if(it.status.equals("4")){
                    v.findViewById<TextView>(R.id.tv_zb_state).setText("直播预告")
                    v.findViewById<TextView>(R.id.tv_zb_state).setBackgroundResource(R.drawable.gradient_base_green_start_little_h22_topleft0)
                    v.findViewById<TextView>(R.id.tv_zb_num).setText(it.live_start)
                    v.findViewById<ImageView>(R.id.iv_zb_ani).visibility = View.GONE
                }else{
                    v.findViewById<TextView>(R.id.tv_zb_state).setText("　直播中")
                    v.findViewById<TextView>(R.id.tv_zb_state).setBackgroundResource(R.drawable.gradient_base_shop_red_start_little_h22_topleft0)
                    v.findViewById<TextView>(R.id.tv_zb_num).setText(it.clicks.toString() +"人观看")
                    v.findViewById<ImageView>(R.id.iv_zb_ani).visibility = View.VISIBLE

                    // Only the live branch loads and shows the playing animation; the other two
                    // branches hide that view.
                    Glide.with(activity).load(R.drawable.zyzb_playing).into(v.findViewById<ImageView>(R.id.iv_zb_ani))
                }
            }
        }
    }

    /**
     * Content items open the list screen for their type_id, and live items open it with TYPE_ZB.
     * Items of any other class do nothing on click.
     */
    override fun onItemClick(item: Any, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        item.let {
            if (it is ZYSCHomeFxjcItem) {
                ZYSCFxjcActivity.goHere(it.type_id)
            }else if(it is ZYSCHomeFxjcZbItem){
                ZYSCFxjcActivity.goHere(ZYSCFxjcActivity.TYPE_ZB)
            }
        }
    }


}
