/*
 * Shows a permission notice in a dialog built from a view-binding layout. The caller calls show()
 * with a title and content to fill the layout and open the dialog. dismiss, isShow and the
 * listener setter only act on the dialog that show() created.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.content.DialogInterface
import android.widget.FrameLayout
import com.renromex.lib.databinding.LayoutBasePermissionTsTcBinding
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog

/*
 * 权限提示
 */
class BasePermissionTcHolder(act: Activity) : BaseVbHolder<LayoutBasePermissionTsTcBinding, String>(act) {
    private var showGGTC: BaseViewDialog? = null

    /**
     * Stretches the background to the full screen height before opening the dialog; unlike the
     * image popup, touching outside the dialog closes it.
     */
    public fun show(title: String, content: String) {
        binding.rlBg.layoutParams.height = UIUtils.getScreenHeight()
        binding.tvTsTitle.text = title
        binding.tvTs.text = content
        showGGTC = MyZYT.showViewTC(activity, this, showGGTC,true,false)
        showGGTC?.setCanceledOnTouchOutside(true)
    }

    override fun initViewVB(frameLayout: FrameLayout?) {
    }

    override fun getViewBinding(): LayoutBasePermissionTsTcBinding {
        return LayoutBasePermissionTsTcBinding.inflate(activity.layoutInflater)
    }

    override fun refreshView() {

    }

    public fun dismiss() {
        showGGTC?.dismiss()
    }

    /**
     * Returns null until show() has created the dialog.
     */
    public fun isShow() = showGGTC?.isShow()

    /**
     * Registers the listener as a cancel listener on the dialog from show(); before show() it is
     * silently dropped.
     */
    public fun setOnDissmissListener(onDismissListener: DialogInterface.OnDismissListener) {
        showGGTC?.setOnCancelListener(onDismissListener)
    }

}
