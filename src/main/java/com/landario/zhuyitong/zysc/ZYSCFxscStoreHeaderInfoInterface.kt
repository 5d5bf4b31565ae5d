package com.landario.zhuyitong.zysc

import com.landario.zhuyitong.zysc.bean.DrpStoreInfo

/**
 * drp_store may be null, so implementers must handle a missing store.
 */
interface ZYSCFxscStoreHeaderInfoInterface {
    /**
     * 初始化头部布局信息
     */
    fun initZYSCFxscStoreHeaderInfo(drp_store: DrpStoreInfo?)
}
