/*
 * Shows brand-activity entries in a three-column grid under an image title bar, using the
 * BaseRecycleDataListHolder hooks for list style, span count, dividers, item layout and per-item
 * binding. Items are untyped: a HomePinPai shows an activity image and opens a web ad page, while
 * a HomePinPaiGx shows a goods category and opens GoodsCategoryActivity. setData picks a cell
 * background from the layout position, and exposureTj reports impressions for items that implement
 * AdPayTjInface. Callers can swap the title image by resource id or by URL.
 */
package com.landario.zhuyitong.zysc.holder

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.bean.AdPayTjInface
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.cons.goWebAdTj
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsCategoryActivity
import com.landario.zhuyitong.zysc.bean.HomePinPai
import com.landario.zhuyitong.zysc.bean.HomePinPaiGx
import com.landario.zhuyitong.zysc.fragment.ZYSCNewHomeFragment
import kotlinx.android.synthetic.main.holder_zysc_home_pinpai1.view.*

class ZYSCHomePinPaiHolder(val fragment: ZYSCNewHomeFragment) : BaseRecycleDataListHolder<Any>(fragment.activity) {

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(DividerItemDecoration(activity, 1, R.drawable.fenge_line_4_tran))
        rv.addItemDecoration(DividerItemDecoration(activity, 0, R.drawable.fenge_line_4_tran))
    }

    override fun getSpancount(): Int {
        return 3
    }

    // Impressions are posted 50 ms later, and the result returned is the superclass's, which does
    // not wait for that post.
    override fun exposureTj(): Boolean {
        UIUtils.postDelayed({
            try {
                // Positions are 1-based over the whole list, so a non-ad item still uses up a
                // number: in [ad, other, ad], the ads report 1 and 3.
                data?.forEachIndexed { index, it ->
                    if (it is AdPayTjInface) {
                        ZYTTongJiHelper.getDefault().trackAdShowNew(it, index + 1, activity)
                    }
                }
            } catch (e: Exception) {
                // A failure while tracking is only printed, so it cannot stop the exposure call or
                // the remaining layout work.
                e.printStackTrace()
            }
        }, 50)
        return super.exposureTj()
    }

    override fun onItemClick(item: Any, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The key uses the 0-based position (the first cell gives pphd0), while goWebAdTj receives
        // position + 1. Items of any other type only record this statistic.
        MyZYT.tongJi("pphd$position")//统计
        when (item) {
            is HomePinPai -> goWebAdTj(item, position + 1, activity, "399");
            is HomePinPaiGx -> GoodsCategoryActivity.goHere(item.cat_id, "401")
        }
    }

    // Hides the text title bar and shows the image one instead. The icon is full width and 45dp
    // tall, with 5dp top and 10dp bottom padding, and is fit-center scaled, so whatever
    // setTitleImg loads is scaled into that box.
    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        rl_holder_title.visibility = View.GONE
        view.findViewById<RelativeLayout>(R.id.rl_holder_title_img).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.tv_more_img).visibility = View.GONE
        view.findViewById<View>(R.id.v_line_img).visibility = View.GONE
        view.findViewById<RelativeLayout>(R.id.rl_holder_title_img).background = null
        view.findViewById<ImageView>(R.id.iv_icon_img).layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        view.findViewById<ImageView>(R.id.iv_icon_img).layoutParams.height = UIUtils.dip2px(45)
        view.findViewById<ImageView>(R.id.iv_icon_img).setPadding(0, UIUtils.dip2px(5), 0, UIUtils.dip2px(10))
        view.findViewById<ImageView>(R.id.iv_icon_img).scaleType = ImageView.ScaleType.FIT_CENTER
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<Any>, rv: MaxHeightRecyclerView, view: View) {
        // After the base setup, this clears the background, adds 10dp side padding and turns off
        // nested scrolling so the grid moves with its parent scroll.
        super.setMoreTypeView(adapter, rv, view)
        view.background = null
        rv.setPadding(UIUtils.dip2px(10), 0, UIUtils.dip2px(10), 0)
        rv.isNestedScrollingEnabled = false;
    }

    override fun setData(v: View, item: Any, layoutPosition: Int, position: Int) {
        // Positions 0, 2, 6 and 8 each get their own drawable. When the list holds exactly 6
        // items, position 3 reuses the position-6 drawable and 5 reuses the position-8 one. In
        // three columns, those are the bottom-left and bottom-right cells, just as 6 and 8 are
        // with nine items. Any other position gets a plain bg_2 colour. layoutPosition is not
        // adjusted for headers here, unlike the statistic below.
        val drawable = if (layoutPosition == 0) UIUtils.getDrawable(R.drawable.white_5_shape_ban0)
        else if (layoutPosition == 2) UIUtils.getDrawable(R.drawable.white_5_shape_ban2)
        else if (layoutPosition == 6) UIUtils.getDrawable(R.drawable.white_5_shape_ban6)
        else if (data != null && data!!.size == 6 && layoutPosition == 3) UIUtils.getDrawable(R.drawable.white_5_shape_ban6)
        else if (layoutPosition == 8) UIUtils.getDrawable(R.drawable.white_5_shape_ban8)
        else if (data != null && data!!.size == 6 && layoutPosition == 5) UIUtils.getDrawable(R.drawable.white_5_shape_ban8)
        else ColorDrawable(UIUtils.getColor(R.color.bg_2))

        v.background = drawable
        when (item) {
            is HomePinPai -> {
                Glide.with(activity).load(item.imageurl).apply(MyGlideOption.OPTION).into(v.iv_img)
                v.tv_content?.text= item.content
                v.tv_title?.text= item.title

                // The reported index is the 1-based place in data: layout position minus the
                // header count (0 when there is no adapter) plus 1, so layout position 4 with one
                // header gives 4.
                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "品牌活动", item.title, layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1)
            }
            is HomePinPaiGx ->{
                Glide.with(activity).load(item.goods_thumb).apply(MyGlideOption.OPTION).into(v.iv_img)
                v.tv_content?.text= item.goods_sort_brief
                v.tv_title?.text= item.cat_name

                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "品牌活动", item.cat_name, layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1)
            }
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.holder_zysc_home_pinpai1
    }

    fun setTitleImg(resourseId: Int) {
        rootView.findViewById<ImageView>(R.id.iv_icon_img).setImageResource(resourseId)
    }

    // A null URL is ignored, so the current title image stays.
    fun setTitleImg(url: String?) {
        if (url!=null){
            Glide.with(activity).load(url).apply(MyGlideOption.OPTION).into(rootView.findViewById<ImageView>(R.id.iv_icon_img))
        }
    }
    // Returns true so the base class applies its empty-hide behaviour to this holder.
    override fun getEmptyHide(): Boolean {
        return true
    }
}
