/*
 * Requires implementers to supply six mutable, nullable string properties, and adds no behaviour.
 */
package com.landario.zhuyitong.zysc.bean

interface BonusType {
    var cat_id: String?
    var goods_id: String?
    var send_type: String?
    var suppliers_id: String?
    var type_id: String?
    var un_suppliers_id: String?
}
