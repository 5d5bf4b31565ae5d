package com.landario.zhuyitong.db

/**广告id对应商品id缓存**/
const val AD_ID_TO_GOODS = "ad_id_2_goods_cache"
/**广告id对应店铺id缓存**/
const val AD_ID_TO_STORE = "ad_id_2_store_cache"
/**直播id对应商品id缓存**/
const val LIVE_ID_TO_GOODS = "live_id_2_goods_cache"
/**论坛推荐id缓存**/
const val LUNTAN_TUIJIAN_ID = "luntan_tuijian_id_cache"
/**测试id缓存**/
const val CESHI_ID = "ceshi_id"
/**从广告id对应商品id转换来的缓存**/
const val FROM_AD_ID_TO_GOODS = "from_ad_id_2_goods_cache"
/**视频id对应商品id缓存**/
const val VIDEO_ID_TO_GOODS = "video_id_2_goods_cache"
/**搜索的综采id转换来的商品缓存**/
const val SEARCH_ZC_ID_TO_GOODS = "search_zc_2_goods_cache"
/**视频id缓存**/
const val VIDEO_ID_CACHE = "video_id_cache"
