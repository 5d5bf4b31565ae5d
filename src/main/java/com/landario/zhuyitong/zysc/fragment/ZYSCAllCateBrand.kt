/*
 * Mutable holder for one brand entry, with all five fields nullable strings.
 */
package com.landario.zhuyitong.zysc.fragment

data class ZYSCAllCateBrand(
        var cate_id: String?,
        var cname: String?,
        var mshop_logo: String?,
        var suppliers_id: String?,
        var suppliers_name: String?)
