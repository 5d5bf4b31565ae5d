/*
 * Shows a grid of six built-in tool shortcuts, five per row, optionally followed by ad items
 * parsed from a JSON "data" array. An item counts as local when it has no image URL, no link URL
 * and a positive resource id in position. Local items show a drawable and open a screen chosen by
 * their title. Every other item loads its image URL and goes through goWebAdTj. refreshView resets
 * the adapter to just the built-in entries, while parseData puts them ahead of any parsed items.
 */
package com.landario.zhuyitong.person.holder

import android.app.Activity
import android.graphics.Rect
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.databinding.BaseVbRecycleviewBinding
import com.renromex.lib.databinding.ItemPersonMenuBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.AdPayTjInface
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.cons.goWebAdTj
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.gkk.GKKActivity
import com.landario.zhuyitong.home.JjrListActivity
import com.landario.zhuyitong.person.MyOfferActivity
import com.landario.zhuyitong.pigtool.PigToolSLPBActivity
import com.landario.zhuyitong.pigtool.PigToolSypwActivity
import com.landario.zhuyitong.pigtool.PigToolYFJSQActivity
import com.landario.zhuyitong.util.logD
import com.landario.zhuyitong.util.dp
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.focusable

class MyGjfwHolder(activity: Activity) :
    BaseRecycleListVbHolder<BaseVbRecycleviewBinding, ItemPersonMenuBinding, BaseZyscAdBean>(
        activity
    ) {
    /**
     * Each built-in entry keeps a drawable resource id in position rather than a list index, and
     * its url fields stay null. setData and onItemClick rely on that combination to treat the
     * entry as local.
     */
    val aList = arrayListOf(
        BaseZyscAdBean().apply {
            position = R.drawable.tool_wdbj
            title = "我的报价"
        },
        BaseZyscAdBean().apply {
            position = R.drawable.tool_szjy
            title = "生猪交易"
        },
        BaseZyscAdBean().apply {
            position = R.drawable.tool_gkk
            title = "公开课"
        },
        BaseZyscAdBean().apply {
            position = R.drawable.tool_yljsq
            title = "盈利计算器"
        },
        BaseZyscAdBean().apply {
            position = R.drawable.tool_sypw
            title = "兽药配伍"
        },
        BaseZyscAdBean().apply {
            position = R.drawable.tool_slpb
            title = "饲料配比"
        }
    )


    override var hideDialog = true

    override fun getViewBinding(): BaseVbRecycleviewBinding {
        return BaseVbRecycleviewBinding.inflate(activity.layoutInflater)
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemPersonMenuBinding {
        return ItemPersonMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<BaseZyscAdBean, BaseViewHolder>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        rv.focusable(false)
    }

    /**
     * With five columns, the six built-in entries fill a first row of five and leave one item on
     * the second row.
     */
    override fun getSpancount(): Int {
        return 5
    }

    override fun setFGLine(rv: RecyclerView) {

    }

    override fun setData(
        itemViewBinding: ItemPersonMenuBinding,
        item: BaseZyscAdBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        // Registers the item root for click tracking under the toolbar group with a 1-based index,
        // so layoutPosition 0 is reported as 1.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(
            itemViewBinding.root,
            "底部工具栏",
            item.title,
            layoutPosition + 1
        )
        // A null position counts as 0, so that item takes the else branch, which loads imageurl
        // even when imageurl is null.
        if (item.imageurl == null && item.url == null && (item.position ?: 0) > 0) {
            activity?.let {
                it.loadImage(item.position, itemViewBinding.ivIcon, FitCenter())
            }
            itemViewBinding.tvName.text = item.title
        } else {
            activity?.let {
                it.loadImage(
                    item.imageurl,
                    itemViewBinding.ivIcon,
                    FitCenter()
                )
            }
            itemViewBinding.tvName.text = item.title
        }
    }


    override fun onItemClick(
        item: BaseZyscAdBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // This test is the exact negation of the local test in setData, so an item drawn from a
        // URL is always routed to goWebAdTj. Local items are dispatched by title, and a title that
        // matches none of the six cases does nothing.
        if (item.imageurl != null || item.url != null || (item.position ?: 0) <= 0) {
            goWebAdTj(item as AdPayTjInface, position, activity)
        } else
            when (item.title) {
                "我的报价" -> {
                    UIUtils.startActivity(MyOfferActivity::class.java)
                }
                "公开课" -> {
                    GKKActivity.goHere()
                }
                "生猪交易" -> {
                    JjrListActivity.goHere()
                }
                "盈利计算器" -> {
                    PigToolYFJSQActivity.goHere()
                }
                "兽药配伍" -> {
                    PigToolSypwActivity.goHere()
                }
                "饲料配比" -> {
                    PigToolSLPBActivity.goHere()
                }
            }
    }


    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    /**
     * Builds a screen-coordinate rectangle from the top-left of the item at adapter position 1 to
     * the bottom-right of the item at position 2, with the right edge pulled in by 3.dp. Both
     * items must be bound and contain rl_m_i, or the !! calls throw. For example, with rects
     * (100,400,200,500) and (200,400,300,500), and 3.dp equal to 9, the result is
     * RectF(100,400,291,500).
     */
    fun getHighLightRectF(): RectF {
        val bjRect = Rect()
        adapter!!.getViewByPosition(1, R.id.rl_m_i)!!.getGlobalVisibleRect(bjRect)
        val tzcjRect = Rect()
        adapter!!.getViewByPosition(2, R.id.rl_m_i)!!.getGlobalVisibleRect(tzcjRect)
        logD("bjRect:$bjRect;tzcjRect:$tzcjRect")
        return RectF(
            bjRect.left.toFloat(),
            bjRect.top.toFloat(),
            (tzcjRect.right - 3.dp).toFloat(),
            tzcjRect.bottom.toFloat()
        )
    }

    override fun getUrl(): String? {
        return null

    }

    override fun refreshView() {
        super.refreshView()
        // Replaces whatever the adapter held with only the six built-in entries, which drops any
        // parsed ad items.
        adapter?.setList(aList)
    }

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }

    /**
     * Appends the built-in entries first and then the beans parsed from "data". A null jsonObject,
     * a missing array or a null parse result adds nothing beyond the built-in six, because null
     * becomes an empty list.
     */
    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        list: ArrayList<BaseZyscAdBean>
    ) {
        list.addAll(aList)
        list.addAll(
            GsonUtils.fromJsonArray(
                jsonObject?.optJSONArray("data"),
                BaseZyscAdBean::class.java
            ) ?: mutableListOf()
        )
    }

}
