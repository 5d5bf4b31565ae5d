/*
 * Callback contract for filling a store header from a DrpStoreInfo.
 */
package com.landario.zhuyitong.zysc

import com.landario.zhuyitong.zysc.bean.DrpStoreInfo

interface ZYSCFxscStoreHeaderInfoInterface {
    /**
     * 初始化头部布局信息
     */
    fun initZYSCFxscStoreHeaderInfo(drp_store: DrpStoreInfo)
}
