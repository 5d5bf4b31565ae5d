/*
 * Shows a list of BaseNameIdBean entries as a flow-style tab list inside a bottom-anchored popup,
 * and reports the tapped entry through back. parseData fills the list and puts a "全部" entry first.
 * setData highlights each row by comparing its id with currentFid. onItemClick and selectItem both
 * move the selection and redraw only the old and new rows, but only onItemClick calls back. The
 * popup is built on the first showPopupWindow call and reused after that, with getRootView as its
 * content.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.BaseVbRecycleviewBinding
import com.renromex.lib.databinding.ItemPlateHeadBinding
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.BaseNameIdBean
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.dp
import org.json.JSONObject
import razerdp.basepopup.BasePopupWindow
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0

class BaseVpSxPopHolder(activity: Activity, val back: (BaseNameIdBean) -> Unit) :
    BaseRecycleListVbHolder<BaseVbRecycleviewBinding, ItemPlateHeadBinding, BaseNameIdBean>(activity),
    AsyncHttpInterface {
    /**
     * Created once by showPopupWindow and then kept, so its settings and the dismiss listener from
     * the first call stay in effect.
     */
    private var pop: BasePopupWindow? = null
    /**
     * Adapter position of the highlighted row, kept only so the previous row can be redrawn when
     * the selection moves.
     */
    var currentSelect = 0
    /**
     * Id of the selected entry; a null, empty or zero value (per isEmptyOr0) matches the id-less
     * "全部" entry.
     */
    var currentFid: String? = null

    /**
     * Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) through reflection,
     * passing false so the row is not attached to parent here.
     */
    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemPlateHeadBinding =
        ItemPlateHeadBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        ).invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemPlateHeadBinding

    override fun setData(
        itemViewBinding: ItemPlateHeadBinding,
        item: BaseNameIdBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        itemViewBinding.apply {
            tvTab.text = item.name
            // Example: an item with id "0" is highlighted while currentFid is null, and an item
            // with id "12" is highlighted only when currentFid is "12".
            tvTab.isSelected = if (item.id.isEmptyOr0() && currentFid.isEmptyOr0()) {
                true
            } else {
                currentFid == item.id
            }
        }
    }

    fun showPopupWindow(view: View?, onDismiss: (() -> Unit)? = null) {
        if (pop == null) {
            pop = object : BasePopupWindow(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {}
            pop!!.contentView = getRootView()
            pop!!.setBackgroundColor(UIUtils.getColor(R.color.bg_trans_gray_30))
            pop!!.isAlignBackground = true
            pop!!.popupGravity = Gravity.BOTTOM
            // The onDismiss lambda is captured once, here; lambdas passed to later showPopupWindow
            // calls are ignored.
            pop!!.onDismissListener = object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    onDismiss?.invoke()
                }
            }
        }
        pop!!.showPopupWindow(view)
    }

    fun dissmiss() {
        pop?.dismiss()
    }

    override fun getUrl(): String? {
        return null
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.flow_style
    }

    // No divider lines for this list
    override fun setFGLine(rv: RecyclerView) {
    }

    override fun getViewBinding(): BaseVbRecycleviewBinding {
        return BaseVbRecycleviewBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java
        ).invoke(null, activity.layoutInflater) as BaseVbRecycleviewBinding
    }

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding!!.rv
    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<BaseNameIdBean, BaseViewHolder>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // Applied after super, so this padding and background replace whatever the base set up.
        rv.setPadding(8.dp, 0, 0, 0)
        rv.setBackgroundColor(UIUtils.getColor(R.color.white))
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<BaseNameIdBean>) {

        GsonUtils.fromJsonArray(jsonObject?.optJSONArray("data"), BaseNameIdBean::class.java)?.let {
            // The extra entry is added only to a non-empty array whose first element isn't already
            // named "全部"; a null array adds nothing to list.
            if (it.isNotEmpty() && it[0].name != "全部") {
                list.add(BaseNameIdBean("全部"))
            }
            list.addAll(it)
        }
    }

    override fun onItemClick(
        item: BaseNameIdBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Tapping the entry that is already selected does nothing, with no redraw and no callback.
        if (item.id.isEmptyOr0() && currentFid.isEmptyOr0() || currentFid == item.id) {
            return
        }
        // it keeps the previous position, so that row can still be redrawn after currentSelect is
        // overwritten.
        currentSelect.let {
            currentSelect = position
            currentFid = item.id
            adapter?.notifyItemChanged(it)
            adapter?.notifyItemChanged(position)
        }
        back(item)
    }

    /**
     * Applies the same state update and redraw as onItemClick, but back is never called and
     * reselecting the current row is not skipped.
     */
    fun selectItem(position: Int) {
        currentSelect.let {
            currentSelect = position
            currentFid = adapter?.getItem(position)?.id
            adapter?.notifyItemChanged(it)
            adapter?.notifyItemChanged(position)
        }

    }
}
