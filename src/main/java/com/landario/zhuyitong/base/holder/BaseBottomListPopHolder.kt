/*
 * Base for a bottom dialog that lists named items, each row showing baseName, with a cancel button
 * that closes it. Callers fill rows with setList and open the dialog with show, which builds one
 * BaseViewDialog around this holder on first use and reuses it afterwards. Subclasses supply only
 * what the abstract parent still requires. getUrl returns the holder's data string.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renromex.lib.databinding.ItemPopBottomBinding
import com.renromex.lib.databinding.PopBottomListBinding
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.newinterface.BaseNameInface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog

abstract class BaseBottomListPopHolder constructor(activity: Activity?) :
    BaseRecycleListVbHolder<PopBottomListBinding, ItemPopBottomBinding, BaseNameInface>(activity) {
    /**
     * Null until show first runs, so dismiss and addOnDismissListener do nothing before that.
     */
    private var poPBotm: BaseViewDialog? = null

    fun setList(list: List<BaseNameInface>) {
        // Does nothing while the adapter is still null.
        adapter?.setList(list)
    }

    fun show() {

        if (poPBotm == null) {
            poPBotm = BaseViewDialog(
                activity, this@BaseBottomListPopHolder, false,
                false, R.style.AlertDialogBottomStyle,
                false, true, false
            )
            poPBotm!!.setCanceledOnTouchOutside(true)
            // Any cancel, including a tap outside, closes the soft keyboard.
            poPBotm!!.setOnCancelListener { //隐藏键盘
                UIUtils.closeWindowKeyBoard()
            }
        } else {
            poPBotm?.show()
        }
    }

    override fun getUrl(): String? = data

    override fun setData(
        itemViewBinding: ItemPopBottomBinding,
        item: BaseNameInface,
        position: Int,
        type: Int,
        helper: BaseViewHolder,
    ) {
        itemViewBinding.root.text = item.baseName
    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<BaseNameInface, BaseViewHolder>,
        rv: MaxHeightRecyclerView, parentView: View,
    ) {
        super.setMoreTypeView(adapter, rv, parentView)
        binding.btCancle.setOnClickListener { view1: View? ->
            this.dismiss()
        }
    }

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }

    override fun getViewBinding(): PopBottomListBinding {
        return PopBottomListBinding.inflate(activity.layoutInflater)
    }

    override fun initItemViewBinding(parent: ViewGroup, type: Int): ItemPopBottomBinding {
        // attachToRoot false lets the RecyclerView attach the row itself while the parent still
        // supplies the layout params.
        return ItemPopBottomBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    fun addOnDismissListener(dismissListener: DialogInterface.OnDismissListener?) {
        // Registered as the cancel listener, so it replaces the keyboard-closing listener set in
        // show.
        if (poPBotm != null) poPBotm!!.setOnCancelListener(dismissListener)
    }

    fun dismiss() {
        if (poPBotm != null) poPBotm!!.dismiss()
    }
}
