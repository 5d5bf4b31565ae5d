package com.landario.zhuyitong.zysc.bean

/**
 * 积分中心详情页面信息
 */
data class ZYSCJfCenterDetaill(
    var block: List<GoodsDetailsData.PicturesGoodsDetails>?,
    var goodslist: List<JfGoodslist>?,
    var guize: List<JfGuize>?,
    var is_sign: String?,
    var page: Page?,
    var pay_points: String?,
    var sign_points: String?,
    var rank_name: String?,
    var tapIndex_array: List<String>?
)
