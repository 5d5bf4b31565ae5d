package com.landario.zhuyitong.base.eventbean

/**
 * 商店关注取消
 */
class ZYSCStoreCollectSuccess(var isCollect: Int,
                              var storeId: String)
