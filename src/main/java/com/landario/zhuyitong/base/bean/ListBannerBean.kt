/*
 * Wraps a generic, initially empty list as one XBanner item, whose title and URL lookups both
 * return null.
 */
package com.landario.zhuyitong.base.bean

import com.stx.xhb.androidx.entity.BaseBannerInfo

import java.util.ArrayList

class ListBannerBean<D> : BaseBannerInfo {
    val list: ArrayList<D> = arrayListOf()

    override fun getXBannerTitle(): String? {
        return null
    }

    override fun getXBannerUrl(): Any? {
        return null
    }
}
