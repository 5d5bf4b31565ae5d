/*
 * Exposes an optional VideoGoodsFragment for hosts that hold a goods dialog.
 */
package com.landario.zhuyitong.shortvedio.fragment

/**
 * Desc 商品Dialog
 */
interface HasGoodsDialogFragment {

    val goodsDialogFragment: VideoGoodsFragment?

}
