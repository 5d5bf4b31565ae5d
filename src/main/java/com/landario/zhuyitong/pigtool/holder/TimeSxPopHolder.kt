/*
 * A date-range filter popup with a start field and an end field: each field opens a yyyy-MM-dd
 * picker, and a picked date is cleared with a toast if it is after today or breaks start ≤ end.
 * The BasePopupWindow is built on the first show and reused after that. Results go out through
 * back. The OK button sends both texts with isAuto false. Other dismissals send (null, null,
 * true), gated by userDissmiss, which show resets and dismiss sets before closing.
 */
package com.landario.zhuyitong.pigtool.holder

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.renromex.lib.databinding.HolderPopTimeSelectBinding
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils

import razerdp.basepopup.BasePopupWindow

import tools.shenle.slbaseandroid.baseall.extensions.setOnClickListenerOnce
import tools.shenle.slbaseandroid.baseall.extensions.showDate

class TimeSxPopHolder(
    activity: Activity,
    val back: (startTime: String?, endTime: String?, isAuto: Boolean) -> Unit
) : BaseVbHolder<HolderPopTimeSelectBinding, String>(activity) {

    /**
     * Created lazily in show and kept, so later calls reuse the same window and listener.
     */
    private var pop: BasePopupWindow? = null
    var czListener: (() -> Unit)? = null

    /**
     * Read by the dismiss listener: true means the close came from dismiss() with its default
     * argument, so no automatic report is sent.
     */
    var userDissmiss = false

    override fun getViewBinding(): HolderPopTimeSelectBinding {
        // Reflection calls the binding's static inflate(LayoutInflater), so the receiver passed to
        // invoke is null.
        return HolderPopTimeSelectBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, activity.getLayoutInflater()) as HolderPopTimeSelectBinding
    }

    override fun refreshView() {}

    override fun initViewVB(find: FrameLayout?) {
        binding.tvStartTime.setOnClickListenerOnce {
            activity.showDate(
                binding.tvStartTime,
                "yyyy-MM-dd",
                null,
                null,
                null,
                {
                    // An empty field skips validation. Otherwise the today check runs first, and
                    // the start/end check runs only when the start date passed it.
                    if (!binding.tvStartTime.text.isNullOrEmpty()) {
                        if (TimeUtil.getStringToDate(binding.tvStartTime.text.toString(), "yyyy-MM-dd") >
                            TimeUtil.getStringToDate(TimeUtil.getDateTime(), "yyyy-MM-dd")
                        ) {
                            binding.tvStartTime.text = ""
                            UIUtils.showToastSafe("开始时间不能大于今天")
                            // Called after the text is cleared, so show() runs on the value passed
                            // to the callback.
                            it.show()
                        } else if (!binding.tvEndTime.text.isNullOrEmpty() &&
                            TimeUtil.getStringToDate(binding.tvStartTime.text.toString(), "yyyy-MM-dd") >
                            TimeUtil.getStringToDate(binding.tvEndTime.text.toString(), "yyyy-MM-dd")
                        ) {
                            binding.tvStartTime.text = ""
                            UIUtils.showToastSafe("开始时间不能大于结束时间")
                            it.show()
                        }
                    }
                },
                UIUtils.getColor(R.color.transparent),
                binding.root as ViewGroup
            )
        }
        binding.tvEndTime.setOnClickListenerOnce {
            activity.showDate(
                binding.tvEndTime,
                "yyyy-MM-dd",
                null,
                null,
                null,
                {
                    // Mirrors the start picker. The end date is checked against today, then
                    // against a non-empty start date.
                    if (!binding.tvEndTime.text.isNullOrEmpty()) {
                        if (TimeUtil.getStringToDate(binding.tvEndTime.text.toString(), "yyyy-MM-dd") >
                            TimeUtil.getStringToDate(TimeUtil.getDateTime(), "yyyy-MM-dd")
                        ) {
                            binding.tvEndTime.text = ""
                            UIUtils.showToastSafe("结束时间不能大于今天")
                            it.show()
                        } else if (!binding.tvStartTime.text.isNullOrEmpty() &&
                            TimeUtil.getStringToDate(binding.tvStartTime.text.toString(), "yyyy-MM-dd") >
                            TimeUtil.getStringToDate(binding.tvEndTime.text.toString(), "yyyy-MM-dd")
                        ) {
                            binding.tvEndTime.text = ""
                            UIUtils.showToastSafe("结束时间不能小于开始时间")
                            it.show()
                        }
                    }
                },
                UIUtils.getColor(R.color.transparent),
                binding.root as ViewGroup
            )
        }
        // Reset only clears both fields and notifies czListener; back is not called and the popup
        // stays open.
        binding.tvCz.setOnClickListenerOnce {
            cz()
            czListener?.invoke()
        }
        binding.tvOk.setOnClickListenerOnce {
            // Sends the texts as shown, so an unpicked field arrives as an empty string. The
            // following dismiss() passes true, which stops the listener from sending a second
            // report.
            back.invoke(binding.tvStartTime.text.toString(), binding.tvEndTime.text.toString(), false)
            dismiss()
        }
        // Passing false keeps userDissmiss false, so the dismiss listener reports (null, null,
        // true).
        binding.vDis.setOnClickListener { dismiss(false) }
    }

    /**
     * 重置
     */
    fun cz() {
        binding.tvStartTime.text = ""
        binding.tvEndTime.text = ""
    }

    /**
     * A null argument leaves that field with no text.
     */
    fun setInitTime(startTime: String?, endTime: String?) {
        binding.tvStartTime.text = startTime
        binding.tvEndTime.text = endTime
    }

    fun show(view: View) {
        // Cleared on every show, so a close not routed through dismiss(true), such as from the
        // popup itself, is reported as automatic.
        userDissmiss = false
        if (pop == null) {
            pop = object : BasePopupWindow(activity) {
            }
            pop!!.setContentView(rootView)
            // Aligns the popup's background to the top of its anchor.
            pop!!.setAlignBackground(true)
            pop!!.setAlignBackgroundGravity(Gravity.TOP)
            pop!!.setPopupGravityMode(
                BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
            )
            pop!!.popupGravity = Gravity.BOTTOM
            pop!!.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    if (!userDissmiss) {
                        back.invoke(null, null, true)
                    }
                }
            })
        }
        // Shows below the given anchor each time, whether the window is new or reused.
        pop!!.showPopupWindow(view)
    }

    fun dismiss(isUserDissmiss: Boolean = true) {
        // Set before dismiss(true) so the listener already sees the new value when onDismiss runs.
        userDissmiss = isUserDissmiss
        pop?.dismiss(true)
    }

}
