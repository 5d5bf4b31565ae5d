package com.landario.zhuyitong.live.bean

/**
 * 直播店铺在直播旁边展示的商品（shop_list）。
 */
class ZBShopAdBean {
    var shop_list: List<ShopListBean>? = null

    /** 一个商品；spe 是它的规格组，每组至少一个值 */
    class ShopListBean {
        var goods_id: String? = null
        var goods_name: String? = null
        var goods_thumb: String? = null
        var goods_sort_brief: String? = null
        var shop_price: String? = null
        var market_price: String? = null
        var spe: List<SpeBean> = emptyList()
    }

    class SpeBean {
        var values: List<ValuesBean> = emptyList()
    }

    class ValuesBean {
        var id: String? = null
    }
}
