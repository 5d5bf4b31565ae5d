/*
 * Carries an optional goods id and a status that defaults to the fragment's DOWNFXSC_STARE
 * constant.
 */
package com.landario.zhuyitong.zysc.bean

import com.landario.zhuyitong.zysc.fragment.ZYSCFxscStoreGoodsManagerFragment

class UpDownFxscSuccessBean (
        val status: String = ZYSCFxscStoreGoodsManagerFragment.DOWNFXSC_STARE,
        val goods_id: String? = null

)
