package com.landario.zhuyitong.base.fragment

import com.landario.zhuyitong.base.bean.AdPayTjInface
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface

/**
 * Only the four constructor fields take part in the generated equals, hashCode, copy and toString.
 * The ad and goods fields declared in the body are left out of them.
 */
data class TuiJianAD(
    val avatar: String?,
    override var ads_name: String?,
    override var from_ad: String?,
    val gallery: List<Gallery>?
):AllTieBeanInface ,AdPayTjInface{

	/**
	 * This defaults to 11 for every instance. It is a var, so it can be reassigned after
	 * construction.
	 */
	override var type: Int=11

	var type_name: String? = null

	/**
	 * These body fields start as null and are the interface's ad and goods fields.
	 */
	override var first_commodity_classification: String? = null

	override var second_commodity_classification: String? = null

	override var third_commodity_classification: String? = null

	override var suppliers_id: String? = null

	override var suppliers_name: String? = null

	override var ads_id: String? = null

	override var ass_id: String? = null

	override var goods_id: String? = null

	override var goods_name: String? = null

	override var nav_type: String? = null

	/**
	 * The interface's is_pay starts at 0 instead of null.
	 */
	override var is_pay: Int = 0

	override var url: String? = null
}
