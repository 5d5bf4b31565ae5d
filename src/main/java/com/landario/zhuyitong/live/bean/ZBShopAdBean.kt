package com.landario.zhuyitong.live.bean

/**
 * The products a live shop shows beside the stream (shop_list).
 */
class ZBShopAdBean {
    var shop_list: List<ShopListBean>? = null

    /** One product; spe holds its spec groups, each with at least one value. */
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
