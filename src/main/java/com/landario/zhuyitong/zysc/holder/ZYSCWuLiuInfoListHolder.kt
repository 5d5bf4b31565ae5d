/*
 * Renders a list of ZYSCWuLiuBean status entries with view binding. getUrl returns null and
 * parseData adds nothing, so the items must come from elsewhere. In each row, the icon, the text
 * colours and the visibility of tvB depend on the item's id. The time and context text are filled
 * the same way for every row. The RecyclerView comes from the inflated BaseVbRecycleviewBinding
 * and is given padding and a white background. Item clicks do nothing.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.BaseVbRecycleviewBinding
import com.renromex.lib.databinding.ItemWuliuStatusItemBinding
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.dp
import com.landario.zhuyitong.zysc.bean.ZYSCWuLiuBean
import org.json.JSONObject

class ZYSCWuLiuInfoListHolder(activity: Activity?) :
    BaseRecycleListVbHolder<BaseVbRecycleviewBinding, ItemWuliuStatusItemBinding, ZYSCWuLiuBean>(activity),
    AsyncHttpInterface {

    /**
     * 初始化itemView的对应的ViewBinding
     */
    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemWuliuStatusItemBinding {
        return ItemWuliuStatusItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun setData(itemViewBinding: ItemWuliuStatusItemBinding, item: ZYSCWuLiuBean, layoutPosition: Int, itemViewType: Int, helper: BaseViewHolder) {
        // For id 0, the row gets the btn_address_select icon and text_color_1. For id -1, it gets
        // wl_one and text_color_4, and tvB becomes INVISIBLE, so it still keeps its space. Any
        // other id, for example 5, gets radiio_gray and text_color_4.
        when (item.id) {
            0 -> {
                itemViewBinding.iv.setBackgroundResource(R.drawable.btn_address_select)
                itemViewBinding.tvStatus.setTextColor(UIUtils.getColor(R.color.text_color_1))
                itemViewBinding.tvTime.setTextColor(UIUtils.getColor(R.color.text_color_1))
                // The 0 and else branches set tvB back to VISIBLE, because a recycled row may
                // still carry INVISIBLE from an earlier -1 item.
                itemViewBinding.tvB.setVisibility(View.VISIBLE)
            }
            -1 -> {
                itemViewBinding.iv.setBackgroundResource(R.drawable.wl_one)
                itemViewBinding.tvStatus.setTextColor(UIUtils.getColor(R.color.text_color_4))
                itemViewBinding.tvTime.setTextColor(UIUtils.getColor(R.color.text_color_4))
                itemViewBinding.tvB.visibility = View.INVISIBLE
            }
            else -> {
                itemViewBinding.iv.setBackgroundResource(R.drawable.radiio_gray)
                itemViewBinding.tvStatus.setTextColor(UIUtils.getColor(R.color.text_color_4))
                itemViewBinding.tvTime.setTextColor(UIUtils.getColor(R.color.text_color_4))
                itemViewBinding.tvB.setVisibility(View.VISIBLE)
            }
        }
        // Status and time text are set after the when, so every id shows its context and time.
        itemViewBinding.tvStatus.text = item.context
        itemViewBinding.tvTime.text = item.time
    }

    override fun setMoreTypeView(adapter: BaseQuickAdapter<ZYSCWuLiuBean, BaseViewHolder>, rv: MaxHeightRecyclerView, view: View) {
        // The base setup runs first, so the padding and background below are applied after it.
        super.setMoreTypeView(adapter, rv, view)
        // The padding is 8dp on the left and 20dp on top, with none on the right or bottom.
        rv.setPadding(8.dp, 20.dp, 0, 0)
        rv.setBackgroundColor(UIUtils.getColor(R.color.white))
    }

    override fun getUrl(): String? {
        return null
    }

    override fun setFGLine(rv: RecyclerView) {}

    override fun getViewBinding(): BaseVbRecycleviewBinding {
        // The !! throws if the holder was built with a null activity. The layout is inflated
        // without a parent.
        return BaseVbRecycleviewBinding.inflate(activity?.layoutInflater!!)
    }

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return  binding.rv
    }

    override fun onItemClick(item: ZYSCWuLiuBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {}
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<ZYSCWuLiuBean>) {}

}
