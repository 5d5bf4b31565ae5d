package com.landario.zhuyitong.zixun

import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextUtils
import android.widget.TextView

import com.landario.zhuyitong.R

/**
 * Enables the send button and switches its background depending on whether the input is empty.
 */
class SendTextWatcher(private val sendText: TextView) : PhoneNumberFormattingTextWatcher() {

    /**
     * Empty text disables the button with the gray shape and any text enables it with the red one;
     * super is not called.
     */
    override fun afterTextChanged(s: Editable) {
        if (TextUtils.isEmpty(s)) {
            sendText.setEnabled(false)
            sendText.setBackgroundResource(R.drawable.shape_gray_radius15)

        } else {
            sendText.setEnabled(true)
            sendText.setBackgroundResource(R.drawable.shape_red_radius15)
        }
    }
}
