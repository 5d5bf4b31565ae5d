/*
 * Activity extensions: lazy intent-extra readers, receiver registration that supplies the export
 * flag newer Android versions require, a date picker helper that first hides the keyboard, and the
 * keyboard-hiding helper.
 */
@file:JvmName("ActivityKt")

package tools.shenle.slbaseandroid.baseall.extensions

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.renromex.lib.R
import com.landario.zhuyitong.util.TimeUtil
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView

import java.util.Calendar
import java.util.Date

/**
 * The extra is read on first access, not at declaration; a missing key or a value of another type
 * yields null through the safe cast.
 */
inline fun <reified T> Activity.getExtra(key: String) = lazy { intent?.extras?.get(key) as? T }

/**
 * Falls back to defaultValue when the key is missing, holds null or has another type.
 */
inline fun <reified T> Activity.getExtra(key: String, defaultValue: T) = lazy { intent?.extras?.get(key) as? T ?: defaultValue }

fun Activity.registerReceiverN(receiver: BroadcastReceiver?, filter: IntentFilter, listenToBroadcastsFromOtherApps: Boolean = true) {
    // From API 33 the call passes an explicit export flag; older versions use the plain overload
    // without one.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        if (listenToBroadcastsFromOtherApps)
            registerReceiver(
                receiver,
                filter,
                Context.RECEIVER_EXPORTED
            )
        else registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    } else registerReceiver(receiver, filter)
}


/// 弹时间框
fun Activity.showDate(
    tv: TextView?,
    pattern: String = "yyyy年MM月dd日",
    type: BooleanArray? = booleanArrayOf(true, true, true, false, false, false),
    tc_: TimePickerView? = null,
    defaultDate: Calendar? = null,
    dismissListener: ((TimePickerView) -> Unit)? = null,
    outColor: Int = Color.WHITE,
    decorView: ViewGroup? = null,
    startDate: Calendar? = null,
    endDate: Calendar? = null,
    back: ((Date) -> Unit)? = null
): TimePickerView? {
    closeWindowKeyBoard()
    // A picker passed in tc_ is only shown again: none of the builder settings, defaultDate or
    // dismissListener are applied to it. A new picker writes the chosen date, formatted with
    // pattern, into tv before calling back.
    val tc = tc_ ?: TimePickerBuilder(
        this
    ) { date, v -> tv?.text = TimeUtil.get(date, pattern);back?.invoke(date) }
        .setType(type ?: booleanArrayOf(true, true, true, false, false, false))//设置时间显示格式  后三个false 不显示  时、分、秒；null 为默认的年月日
        .setOutSideColor(outColor)
        .setTitleBgColor(resources.getColor(R.color.white))
        .setSubmitColor(resources.getColor(R.color.text_color_2))
        .setDecorView(decorView)
        .setCancelColor(resources.getColor(R.color.text_color_4))
        .isCenterLabel(true)
        .setRangDate(startDate, endDate)//有效时间设置
        .build().also { picker ->
            picker.setDate(defaultDate)
            if (dismissListener != null)
                picker.setOnDismissListener { dismissListener(picker) }
        }
    tc.show()
    return tc
}
/// 关闭软键盘
fun Activity.closeWindowKeyBoard() {
    val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    // Without a focused view there is no window token to hide the keyboard from, so nothing is
    // done.
    if (this.currentFocus != null)
    //隐藏软键盘
        imm.hideSoftInputFromWindow(
            this.currentFocus?.applicationWindowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
}
