/*
 * A single-choice picker shown as a popup: a list of CheckBean rows, each drawn with a check icon
 * and highlighted text. show() builds the popup once around this holder's root view and anchors it
 * below the given view. The reset button unchecks every row, and the confirm button closes the
 * popup. Whenever the popup closes, the checked item (or null) goes to back, and then the optional
 * dismissListener runs. currentSelectPosition connects tap handling with clear().
 */
package com.landario.zhuyitong.pigtool.holder

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.HolderPopSelectBinding
import com.renromex.lib.databinding.ItemSelectTextBinding
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.bean.CheckBean
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject
import razerdp.basepopup.BasePopupWindow
import razerdp.basepopup.BasePopupWindow.OnDismissListener

class TagSxPopHolder(activity: Activity, val back: (bean: CheckBean?) -> Unit) :
    BaseRecycleListVbHolder<HolderPopSelectBinding, ItemSelectTextBinding, CheckBean>(activity) {

    /**
     * Created on the first show() and reused afterwards, so its content and dismiss callback are
     * set up only once.
     */
    private var pop: BasePopupWindow? = null
    var dismissListener: OnDismissListener? = null
    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rvPopSelect
    }

    override fun setFGLine(rv: RecyclerView) {

    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<CheckBean, BaseViewHolder>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // Limits the list to a third of the screen height; longer lists scroll inside it.
        rv.setMaxHeight(UIUtils.getScreenHeight()/3)
        // Reset keeps the popup open. Confirm closes it, and closing delivers the result through
        // the dismiss callback.
        binding.tvCz.setOnClickListener {
            clear()
        }
        binding.tvOk.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Calls the generated binding's static inflate(LayoutInflater) by reflection and casts the
     * result.
     */
    override fun getViewBinding(): HolderPopSelectBinding =
        HolderPopSelectBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java
        ).invoke(null, activity.layoutInflater) as HolderPopSelectBinding

    /**
     * There is no request URL, and parseData below does nothing, so this holder parses no response
     * data.
     */
    override fun getUrl(): String? {
        return null
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<CheckBean>) {

    }

    override fun setData(
        itemViewBinding: ItemSelectTextBinding,
        item: CheckBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        // A row's check state controls both the icon's visibility and the text's selected state.
        itemViewBinding.ivSelect.isVisible = item.isCheck
        itemViewBinding.tvSelect.text = item.name
        itemViewBinding.tvSelect.isSelected = item.isCheck
    }


    /**
     * Index of the last tapped row, or -1 if none. Example: tapping row 2 and then row 5 unchecks
     * 2, checks 5 and stores 5. Tapping 5 again unchecks it, but the value stays 5.
     */
    var currentSelectPosition: Int = -1

    override fun onItemClick(
        item: CheckBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Tapping another row first unchecks the previously tapped row and redraws it, so at most
        // one row stays checked; tapping the same row again just toggles it.
        if (currentSelectPosition != position && currentSelectPosition != -1) {
            val itemBean =
                adapter?.data?.get(currentSelectPosition) as CheckBean?
            itemBean?.let {
                it.isCheck = false
            }
            adapter?.notifyItemChanged(currentSelectPosition)
        }
        item.isCheck = !item.isCheck
        currentSelectPosition = position
        adapter?.notifyItemChanged(position)
    }

    fun show(view: View) {
        if (pop == null) {
            pop = object :BasePopupWindow(activity){}
            pop?.let {
                it.setContentView(rootView)
                it.setAlignBackground(true)
                it.setAlignBackgroundGravity(Gravity.TOP or Gravity.LEFT)
                it.setPopupGravityMode(
                    BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                    BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
                )
                it.setPopupGravity(Gravity.BOTTOM or Gravity.LEFT)
                // Runs on every dismissal, so back always gets the result before the outside
                // listener is told.
                it.setOnDismissListener(object : OnDismissListener() {
                    override fun onDismiss() {
                         makeSure()
                         dismissListener?.onDismiss()
                    }
                })
            }
        }
        pop?.showPopupWindow(view)
    }

    // Hands the last checked item (or null) back once the popup closes
    private fun makeSure(){
        var checkBean : CheckBean?= null
        // Scans every row and keeps the last checked one. Tap handling normally leaves at most one
        // row checked.
        adapter?.data?.forEach {
            if (it.isCheck){
                checkBean = it
            }
        }
        back.invoke(checkBean)
    }

    fun dismiss() {
        pop?.dismiss(true)
    }

    /**
     * Replaces the public field. It is read only inside the popup's dismiss callback.
     */
    fun setOnDismissListener(listener: OnDismissListener) {
        dismissListener = listener
    }

    /**
     * Inflates by reflection with attachToRoot set to false, so the RecyclerView adds the row
     * itself.
     */
    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemSelectTextBinding =
        ItemSelectTextBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        ).invoke(
            null,
            LayoutInflater.from(parent.context),
            parent,
            false
        ) as ItemSelectTextBinding

    fun clear() {
        // Resetting to -1 stops the next tap from unchecking a stale row. Only rows that actually
        // change are redrawn.
        currentSelectPosition = -1
        adapter?.data?.forEachIndexed { index, checkBean ->
            if (checkBean.isCheck){
                checkBean.isCheck = false
                adapter?.notifyItemChanged(index)
            }
        }
    }
}
