/*
 * Shows a list of shipping names in a popup under an anchor view. Data comes from outside through
 * setDataList, because getUrl returns null and parseData does nothing. Tapping an item closes the
 * popup, stores the item in resultStr and passes it to the back callback. The popup is built on
 * the first show and then reused.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renromex.lib.databinding.BaseRvBinding
import com.renromex.lib.databinding.ItemZyscShWuliuBinding
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.util.getDp
import org.json.JSONObject
import razerdp.basepopup.BasePopupWindow

class ZYSCShWuliuTcHolder(
    activity: Activity,
    val back: (String) -> Unit
) : BaseRecycleListVbHolder<BaseRvBinding, ItemZyscShWuliuBinding, String>(activity) {
    /**
     * Holds the last picked name, or one set by the owning holder when prefilling.
     * ZYSCShWuliuHolder compares field text against it to decide whether to query.
     */
    var resultStr: String? = null
    override fun getUrl(): String? {
        return null
    }

    override fun initItemViewBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemZyscShWuliuBinding {
        return ItemZyscShWuliuBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            .invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemZyscShWuliuBinding
    }

    override fun setData(
        itemViewBinding: ItemZyscShWuliuBinding,
        item: String,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        itemViewBinding.tvName.text = item
    }

    override fun onItemClick(
        item: String,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // resultStr is assigned before back runs, because back sets the field text and the field's
        // watcher compares against resultStr at that moment.
        pop?.dismiss()
        resultStr = item
        back(item)
    }

    private var pop: BasePopupWindow? = null

    override fun getRecyclerView(): MaxHeightRecyclerView = binding.rv

    fun show(view: View) {
        if (pop == null) {
            // Created lazily, once. Its content is this holder's rootView, so later list updates
            // show in the same popup.
            pop = object : BasePopupWindow(activity) {

            }.apply {
                contentView = rootView
                setBackgroundColor(Color.TRANSPARENT)
                // Places the popup on the side of the anchor given by Gravity.BOTTOM, so it opens
                // below the field.
                setPopupGravityMode(
                    BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                    BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
                )
                setPopupGravity(Gravity.BOTTOM)
            }
        }
        pop?.showPopupWindow(view)
    }

    /**
     * Left empty because this holder never loads from a URL; items arrive only through
     * setDataList.
     */
    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        list: ArrayList<String>
    ) {
    }

    override fun getViewBinding(): BaseRvBinding =
        BaseRvBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, activity.layoutInflater) as BaseRvBinding

    override fun refreshView() {
        // The base refresh is skipped when data equals resultStr.
        if (resultStr == data) return
        super.refreshView()
    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<String, BaseViewHolder>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // Caps the list at 220 dp. Longer lists scroll, with a visible vertical scroll bar.
        rv.setMaxHeight(220.getDp())
        rv.isVerticalScrollBarEnabled=true
    }

    /**
     * Closes the popup without changing resultStr or calling back.
     */
    fun dismiss() {
        pop?.dismiss()
    }

}
