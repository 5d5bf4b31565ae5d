package com.landario.zhuyitong.zysc.bean

import com.landario.zhuyitong.zysc.bean.GoodsDetailsData.PicturesGoodsDetails
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData.SpeGoodsDetails

/**积分商品详情*/
data class ZYSCJfGoodsDetail(
        var add_time: String?,
        var comment_count: String?,
        var goods_desc: String?,
        var goods_id: String?,
        var exchange_integral: String?,
        var goods_name: String?,
        var goods_number: String?,
        var goods_thumb: String?,
        var market_price: String?,
        var pictures: List<PicturesGoodsDetails>?,
        var sales_count: String?,
        var spe: List<SpeGoodsDetails>?,
        var suppliers_id: String?
) {}
