/*
 * Shows a list of SearchBjOtherAreaBean rows inside a popup anchored below a view and hands the
 * tapped row to the back callback. The base holder drives the list: it asks this class for
 * bindings, the recycler view, the divider and each row's text, and sends taps to onItemClick. No
 * data is fetched here, since getUrl gives null and parseData leaves the list as it is. The popup
 * is held in pop and is only created on the first showPopupWindow call.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.HolderSelectAreaPopBinding
import com.renromex.lib.databinding.ItemPopSelectAreaBinding
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.util.getDp
import org.json.JSONObject
import razerdp.basepopup.BasePopupWindow

class SelectAreaPopHolder(
    activity: Activity,
    var back: (item: SearchBjOtherAreaBean) -> Unit
) :
    BaseRecycleListVbHolder<HolderSelectAreaPopBinding, ItemPopSelectAreaBinding, SearchBjOtherAreaBean>(
        activity
    ) {
    // Bindings are created through their static inflate methods looked up by name
    override fun getViewBinding(): HolderSelectAreaPopBinding {
        val layoutInflater = activity.layoutInflater
        return HolderSelectAreaPopBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as HolderSelectAreaPopBinding
    }

    /**
     * attachToParent is false so the RecyclerView attaches the row itself; javaPrimitiveType is
     * needed to match the primitive boolean parameter of the generated inflate method.
     */
    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemPopSelectAreaBinding {
        return ItemPopSelectAreaBinding::class.java
            .getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType
            )
            .invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemPopSelectAreaBinding
    }

    override fun getRecyclerView(): MaxHeightRecyclerView = binding.rv

    /**
     * A null URL means this holder makes no request of its own.
     */
    override fun getUrl(): String? {
        return null
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        list: ArrayList<SearchBjOtherAreaBean>
    ) {
    }

    /**
     * Adds the fenge_line_2 drawable as a row divider; the 1 and 10dp arguments are read by
     * DividerItemDecoration.
     */
    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(
            DividerItemDecoration(
                activity,
                1,
                R.drawable.fenge_line_2,
                getDp(10)
            )
        )
    }

    override fun setData(
        itemViewBinding: ItemPopSelectAreaBinding,
        item: SearchBjOtherAreaBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        itemViewBinding.tvText.text = item.name
    }

    private var pop: BasePopupWindow? = null
    fun showPopupWindow(view: View) {
        // The popup is built once and reused, so later calls only show it again at the given
        // anchor; the horizontal offset is worked out again on every call.
        if (pop == null) {
            pop = object : BasePopupWindow(activity, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT) {

            }
            // The holder's rootView, which contains the recycler view, becomes the popup's
            // content.
            pop?.contentView = rootView
            pop?.setBackgroundColor(Color.TRANSPARENT)
            pop?.popupGravity = Gravity.BOTTOM
            // A negative offset moves the popup 8dp up from the anchor's bottom edge.
            pop?.offsetY = -getDp(8)
        }
        // Centres the popup under the anchor, e.g. a 300px popup under a 100px anchor gives
        // (300-100)/2 = 100. If rootView has not been laid out yet it is measured first.
        var popWidth = rootView.width
        if (popWidth == 0) {
            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            rootView.measure(spec, spec)
            popWidth = rootView.measuredWidth
        }
        // Integer division drops half pixels, e.g. 301 - 100 gives 100, and an anchor wider than
        // the popup gives a negative offset.
        pop?.offsetX = (popWidth - view.width) / 2
        pop?.showPopupWindow(view)
    }
    /**
     * Before the first show pop is null, so this does nothing.
     */
    fun dismiss() {
        pop?.dismiss()
    }

    override fun onItemClick(
        item: SearchBjOtherAreaBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // The callback runs while the popup is still showing, and dismissal follows it.
        back.invoke(item)
        dismiss()
    }
}
