/*
 * Extending IOpenKf means implementers must also provide openKf alongside the share, price,
 * paging, cart-button and goods-data callbacks; only onChangePrice has a default empty body.
 */
package com.landario.zhuyitong.base.newinterface

import android.view.View
import com.landario.zhuyitong.zysc.bean.ChangeAttrChangePriceBean
import com.landario.zhuyitong.zysc.bean.CommentsFoot2

interface IGoodsFragment : IOpenKf {

    fun onShare(view: View?)

    /**
     * 已取消此方法
     */
    @Deprecated("用[onChangePriceNew]")
    fun onChangePrice(price: String?) {
    }

    var commentsFoot2: CommentsFoot2?

    fun onChangePriceNew(bean: ChangeAttrChangePriceBean)
    /**
     * Callers that omit smoothScroll pass false, and overriding implementations inherit this
     * default and cannot change it.
     */
    fun setCurrentItem(index: Int, smoothScroll: Boolean = false)

    fun setAddCartBtnEnable(enable: Boolean)

    /**
     * 给分享按钮上面设置标识，让外部根据不同类型做不同个处理
     */
    fun setShareTag(shareTag: Int, view: View?)

    fun dataSuccess(goodsData: Any?)

    fun setGoods_id(goodsId: String?)

}
