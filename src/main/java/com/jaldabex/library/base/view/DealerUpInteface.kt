/*
 * Describes one dealer form entry and validates it: isErrToast passes each message to the optional
 * callback and returns true only for an empty required entry.
 */
package com.jaldabex.library.base.view

import tools.shenle.slbaseandroid.baseall.extensions.isPhoneValid

interface DealerUpInteface {

    /**
     * 经销商内容

     */
    var dealerText: String?


    /**
     * 输入框类型
     * 3. 手机号
     */
    var inputType: Int

    /**
     * 是否必填
     */
    var dealerIsMust: Boolean

    /**
     * 名称：
     */
    var dealerName: String?

    /**
     * 提示信息
     */
    var dealerHintText: String?

    /**
     * 选择框类型
     */
    var dealerType: Int

    /**
     * 附加字段
     */
    var dealerId: String?


    fun isErrToast(back: ((String) -> Unit)?): Boolean {
        return if (dealerIsMust && (dealerText.isNullOrBlank())) {
            back?.invoke(dealerName + ("不能为空"))
            true
        } else {
            // An input type of 3 expects a phone number; a failed check sends a message but still
            // returns false, so it doesn't block the caller.
            if (inputType == 3 && !dealerText.isPhoneValid()) {
                back?.invoke(dealerName + ("请输入11位有效手机号"))
            }
            false
        }
    }
}
