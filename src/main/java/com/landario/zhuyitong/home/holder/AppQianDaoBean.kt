/*
 * Plain data holder: three nullable Int counts, three Int totals and a flag defaulting to 0, a day
 * count, and optional text.
 */
package com.landario.zhuyitong.home.holder

data class AppQianDaoBean(
        var gwjf_sign: Int? = null,
        var bjjf_sign: Int? = null,
        var zb_sign: Int? = null,
        var gwjf_all: Int = 0,
        var bjjf_all: Int = 0,
        var zb_all: Int = 0,
        var is_sign: Int = 0,
        var signdays: Int = 0,
        var signday_desc: String? = null
)
