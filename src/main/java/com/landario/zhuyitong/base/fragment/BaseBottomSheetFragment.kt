/*
 * Base class for a view-binding bottom sheet dialog fragment that opens fully expanded on a
 * transparent background. onCreateView gets the binding from the subclass hook and then calls
 * initView. onStart, which runs once the dialog exists, restyles the dialog window, sizes the
 * sheet to getMaxHeight and sets its peek height. The binding is cleared in onDestroyView, so it
 * can be used only between those two callbacks.
 */
package com.landario.zhuyitong.base.fragment

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.sobot.chat.notchlib.utils.ScreenUtil

abstract class BaseBottomSheetFragment<VB : ViewBinding> : BottomSheetDialogFragment() {
    private var viewbinding: VB? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * then.
     */
    val binding: VB
        get() {
            return viewbinding!!
        }

    var behavior: BottomSheetBehavior<FrameLayout>? = null
        private set

    /**
     * Pixels subtracted from the max height to get the default peek height, for example 2000 − 300
     * = 1700; onStart reads it, so set it before the dialog starts.
     */
    var topOffset = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewbinding = onCreateViewBinding(inflater, container)
        initView()
        return binding.root
    }

    abstract fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB
    protected open fun initView(){

    }

    override fun onStart() {
        super.onStart()

        // If there is no dialog, none of the styling below runs.
        val dialog2 = dialog
        val dialog = dialog2 as BottomSheetDialog?
        dialog?.let { dialog->
            dialog.window?.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundResource(android.R.color.transparent)
            dialog.window?.attributes?.let { attributes ->
                attributes.dimAmount = getDimAmount()
                dialog.window?.attributes = attributes
            }
            dialog.setDismissWithAnimation(true)
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

            // Without the sheet frame, onStart returns early, so no sizing is applied and behavior
            // stays null.
            val bottomSheet =
                dialog.delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return
            val peekHeight = getPeekHeight()
            (bottomSheet.layoutParams as CoordinatorLayout.LayoutParams).height = getMaxHeight()
            behavior = BottomSheetBehavior.from(bottomSheet)
            behavior?.peekHeight = peekHeight
            // Swiping the sheet away to the hidden state dismisses the whole dialog.
            behavior?.addBottomSheetCallback(object :BottomSheetBehavior.BottomSheetCallback(){
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dialog.dismiss()
                    }
                    LogUtils.d("onStateChanged=$newState")
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }

            })
            // The sheet opens expanded whatever the peek height is; the peek height only matters
            // once the user drags it down.
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    open fun getDimAmount(): Float {
        return 0f
    }

    open fun getPeekHeight(): Int {
        return getMaxHeight() - topOffset
    }

    /**
     * Starts from the activity's content view height and subtracts the status bar height when the
     * activity is a BaseNoScrollActivity in full-window mode. Any result of 0 falls back to the
     * display height, and the method returns 0 if there is no context or window manager.
     */
    open fun getMaxHeight(): Int {
        val activity = UIUtils.getActivity()

        var maxHeight = ScreenUtil.getContentViewHeight(activity)
        if(maxHeight !=0) {
            activity.let {
                if (it is BaseNoScrollActivity) {
                    if (it.isFullWindow) {
                        maxHeight -= UIUtils.getStatusHeight(it)
                    }

                }
            }
        }

        if (maxHeight == 0) {
            val wm = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            if (wm != null) {
                val point = Point()
                wm.defaultDisplay.getSize(point)
                maxHeight = point.y
            }
        }
        return maxHeight
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewbinding = null
    }

    /**
     * Without a context the default dialog is used; otherwise a BottomSheetDialog with the
     * transparent sheet style.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        context?:return super.onCreateDialog(savedInstanceState)

        return BottomSheetDialog(requireContext(),R.style.TransparentBottomSheetStyle)
    }

}
