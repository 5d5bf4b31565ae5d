/*
 * Event payload that carries one BaseZyscAdBean through EventBus.
 */
package com.landario.zhuyitong.home.fragment

import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean

class FjzjEventBean(
    val bean: BaseZyscAdBean
)
