/*
 * Shows a right-side popup that lists header rows, one per ZzxAllZcItem showing farm_name, with
 * ZzxZsItem rows under them showing title, and marks the row whose pigsty_id equals
 * currentPigstyId. getItemType picks the view type from the node's runtime class,
 * initItemViewBinding inflates the matching binding, and setData fills it and wires the click. A
 * click on a row whose is_start is "1" stores its id, reports it through back, redraws the list
 * and closes the popup. The popup is built on the first show call and reused after that.
 */
package com.landario.zhuyitong.zyh.holder

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.renromex.lib.databinding.ItemAllZsChildBinding
import com.renromex.lib.databinding.ItemAllZsHeadBinding
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.adapter.DefaultFZMoreRecyclerAdapter
import com.landario.zhuyitong.base.adapter.DefaultProvider
import com.landario.zhuyitong.base.holder.BaseRecycleViewFzHolderSl
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.dp
import com.landario.zhuyitong.zyh.bean.ZzxAllZcItem
import com.landario.zhuyitong.zyh.bean.ZzxZsItem
import razerdp.basepopup.BasePopupWindow

/**
 * 养猪牧场-所有猪舍
 */
class ZzxAllZsListHolder(
    activity: BaseNoScrollActivity,
    var currentPigstyId: String?,
    val back: (item: ZzxZsItem) -> Unit
) :
    BaseRecycleViewFzHolderSl<ZzxAllZcItem>(activity) {

    /**
     * View type ids; ITEM_TYPE_ITEM works out to 1, so the two never clash in getItemType,
     * initItemViewBinding or the provider list.
     */
    companion object {
        const val ITEM_TYPE_HEAD = 0
        const val ITEM_TYPE_ITEM = ITEM_TYPE_HEAD + 1
    }

    override fun setMoreTypeView(adapter: DefaultFZMoreRecyclerAdapter, rv: MaxHeightRecyclerView) {
        super.setMoreTypeView(adapter, rv)
        // The ARGB string puts the alpha byte first, so the list background is slightly
        // see-through.
        rv.setBackgroundColor(Color.parseColor("#EF313131"))
        rv.setPadding(0, 10.dp, 0, 0)
    }

    override fun initViewVB(frameLayout: FrameLayout?) {

    }

    override fun getNodeProvider(): MutableList<DefaultProvider>? {
        return null
    }

    override fun initListener() {
    }

    /**
     * Any viewType other than ITEM_TYPE_HEAD gets the child binding, so only two layouts are ever
     * inflated here.
     */
    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return if (viewType == ITEM_TYPE_HEAD) {
            ItemAllZsHeadBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        } else {
            ItemAllZsChildBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        }
    }

    /**
     * Both view types are registered with this holder as their provider, so setData receives both
     * header and child rows.
     */
    override fun getFullSpanNodeProvider(): MutableList<DefaultProvider> {
        return arrayListOf(DefaultProvider(ITEM_TYPE_HEAD, this),
            DefaultProvider(ITEM_TYPE_ITEM, this))
    }

    override fun getChildClickViewId(): Array<Int>? {
        return null
    }

    override fun setData(
        itemNodelViewType: Int,
        itemViewBinding: ViewBinding,
        item: BaseNode,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder,
    ) {
        // Both the node class and the binding class must match; a node paired with the other
        // binding is left unfilled.
        if (item is ZzxAllZcItem && itemViewBinding is ItemAllZsHeadBinding) {
            itemViewBinding.tvHead.text = item.farm_name
        } else if (item is ZzxZsItem && itemViewBinding is ItemAllZsChildBinding) {
            itemViewBinding.apply {
                tvName.text = item.title
                // INVISIBLE rather than GONE keeps the icon's space, so names line up whether or
                // not a row is selected.
                ivIcon.visibility =
                    if (currentPigstyId == item.pigsty_id) View.VISIBLE else View.INVISIBLE
                // Text colour: the selected row gets text_color_2; otherwise is_start "1" gives
                // white and any other value gives text_color_4. For example, currentPigstyId "a"
                // with an item whose pigsty_id is "b" and is_start is "0" gets text_color_4 and a
                // hidden icon.
                tvName.setTextColor(UIUtils.getColor(
                    if (currentPigstyId == item.pigsty_id) {
                        R.color.text_color_2
                    } else {
                        if (item.is_start == "1") {
                            R.color.white
                        } else {
                            R.color.text_color_4
                        }
                    }
                ))
                // The listener is set again on every bind, so it always holds the item now bound
                // to this row. Rows whose is_start is not "1" ignore clicks.
                root.setOnClickListener {
                    if (item.is_start == "1") {
                        // The id is stored before notifyDataSetChanged so that the rebind moves
                        // the icon and colour to the new row.
                        currentPigstyId = item.pigsty_id
                        back(item)
                        adapter?.notifyDataSetChanged()
                        dismiss()
                    }
                }
            }
        }
    }

    override fun onItemClick(
        item: ZzxAllZcItem,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int,
    ) {
    }

    override fun onItemChildClick(
        item: ZzxAllZcItem,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
    }

    /**
     * Every node that is not a ZzxAllZcItem is treated as a child row.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return if (data[position] is ZzxAllZcItem) {
            ITEM_TYPE_HEAD
        } else {
            ITEM_TYPE_ITEM
        }
    }

    override fun setExpandedAni(itemViewBinding: ViewBinding, item: BaseNode, b: Boolean) {

    }

    /**
     * Stays null until the first show call; dismiss relies on that to do nothing before then.
     */
    private var popBotm: BasePopupWindow? = null

    /**
     * The popup is 240dp wide; -1 is the value of MATCH_PARENT for its height. The settings in
     * this block are applied only once, and later calls just show the same popup again at the
     * given anchor.
     */
    fun show(view: View) {
        if (popBotm == null) {
            popBotm = object : BasePopupWindow(activity, 240.dp, -1) {}
            popBotm!!.contentView = rootView
            popBotm!!.popupAnimationStyle = R.style.right_Popup_Animation
            popBotm!!.setBackground(R.color.transparent)
            popBotm!!.popupGravityMode =
                BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE
            // Together with ALIGN_TO_ANCHOR_SIDE, this places the popup against the top-right side
            // of the anchor view.
            popBotm!!.popupGravity = Gravity.TOP or Gravity.RIGHT
        }
        popBotm!!.showPopupWindow(view)
    }

    /**
     * Does nothing if show has never been called.
     */
    fun dismiss() {
        popBotm?.dismiss()
    }

    override fun setFGLine(rv: RecyclerView) {
    }
}
