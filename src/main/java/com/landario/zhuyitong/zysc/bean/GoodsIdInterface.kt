/*
 * Requires implementers to expose a mutable, nullable goods id string.
 */
package com.landario.zhuyitong.zysc.bean

interface GoodsIdInterface {
    var goods_id: String?
}
