/*
 * Shows any view inside the picker library's BasePickerView container. isDialogType decides
 * whether it runs in the library's dialog mode. The companion show either reuses an existing
 * instance or builds one from a holder's root view.
 */
package com.landario.zhuyitong.view

import android.app.Activity
import android.view.View
import com.bigkoo.pickerview.configure.PickerOptions
import com.bigkoo.pickerview.view.BasePickerView
import com.landario.zhuyitong.base.holder.BaseHolder

class MyDialogView(
    val context: Activity?,
    val view: View?,
    val isDialogType: Boolean = false
) : BasePickerView(context) {

    init {
        // The options are assigned before initView so the base picker setup has them to read.
        mPickerOptions = PickerOptions(0)
        initView()
        // contentContainer exists only after initViews has run, so the view is added last.
        contentContainer.addView(view)
    }

    fun initView() {
        setDialogOutSideCancelable()
        initViews()
        initAnim()
    }

    override fun isDialog(): Boolean {
        return isDialogType
    }

    companion object {

        /**
         * When an existing dialogView is passed, context, holder and isDialogType are ignored; the
         * instance is only shown again.
         */
        fun show(dialogView: MyDialogView?, context: Activity?, holder: BaseHolder<*>, isDialogType: Boolean = false): MyDialogView {
            var dialogView = dialogView
            if (dialogView == null) {
                dialogView = MyDialogView(context, holder.rootView, isDialogType)
            }
            dialogView.setOutSideCancelable(true)
            dialogView.show()
            return dialogView
        }
    }
}
