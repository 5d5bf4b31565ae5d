/*
 * Bundles bonus details, a help id and list, share data and supplier goods, each nullable.
 */
package com.landario.zhuyitong.zysc.bean

data class ZYSCPtYhqDetail(var bonus_arr: BonusArr?,
                           var help_id: String?,
                           var help_list: List<Help>?,
                           var share_data: ShareData?,
                           var suppliers_goods: List<DisplayGoodsGridView>?) {
}
