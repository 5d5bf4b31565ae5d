/*
 * Pairs an activity's details with its list of items; both are nullable.
 */
package com.landario.zhuyitong.zysc.holder

data class ZydCjDetail(
    var activity: ZydCjActivity?,
    var list: List<ZydCjItemBean>?
)
