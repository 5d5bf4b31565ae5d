/*
 * Holds a selected province, which may be null, and a required category id.
 */
package com.landario.zhuyitong.home.fragment

class ZstSelectChangeBean(
    val province: String?,
    val cateId: String,
)
