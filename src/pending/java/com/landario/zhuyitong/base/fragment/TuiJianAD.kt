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

	/**
	 * These body fields start as null and change only through the interface setters.
	 */
	private var first_commodity_classification: String? = null
	override fun getFirst_commodity_classification(): String? {
		return first_commodity_classification
	}
	override fun setFirst_commodity_classification(first_commodity_classification: String?) {
		this.first_commodity_classification=first_commodity_classification
	}

	private var second_commodity_classification: String? = null
	override fun getSecond_commodity_classification(): String? {
		return second_commodity_classification
	}
	override fun setSecond_commodity_classification(second_commodity_classification: String?) {
		this.second_commodity_classification=second_commodity_classification
	}

	private var third_commodity_classification: String? = null
	override fun getThird_commodity_classification(): String? {
		return third_commodity_classification
	}
	override fun setThird_commodity_classification(third_commodity_classification: String?) {
		this.third_commodity_classification=third_commodity_classification
	}

	private var suppliers_id: String? = null
	override fun getSuppliers_id(): String? {
		return suppliers_id
	}
	override fun setSuppliers_id(suppliers_id: String?) {
		this.suppliers_id=suppliers_id
	}

	private var suppliers_name: String? = null
	override fun getSuppliers_name(): String? {
		return suppliers_name
	}
	override fun setSuppliers_name(suppliers_name: String?) {
		this.suppliers_name=suppliers_name
	}

	private var ads_id: String? = null
	override fun getAds_id(): String? {
		return ads_id
	}
	override fun setAds_id(ads_id: String?) {
		this.ads_id=ads_id
	}

	private var ass_id: String? = null
	override fun getAss_id(): String? {
		return ass_id
	}
	override fun setAss_id(ass_id: String?) {
		this.ass_id=ass_id
	}

	private var goods_id: String? = null
	override fun getGoods_id(): String? {
		return goods_id
	}
	override fun setGoods_id(goods_id: String?) {
		this.goods_id=goods_id
	}

	private var goods_name: String? = null
	override fun getGoods_name(): String? {
		return goods_name
	}
	override fun setGoods_name(goods_name: String?) {
		this.goods_name=goods_name
	}

	private var nav_type: String? = null
	override fun getNav_type(): String? {
		return nav_type
	}
	override fun setNav_type(nav_type: String?) {
		this.nav_type=nav_type
	}

	/**
	 * This backs the interface's is_pay and set_pay pair, and it starts at 0 instead of null.
	 */
	private var is_pay: Int = 0
	override fun is_pay(): Int {
		return is_pay
	}
	override fun set_pay(is_pay: Int) {
		this.is_pay=is_pay
	}

	private var url: String? = null
	override fun getUrl(): String? {
		return url
	}
	override fun setUrl(url: String?) {
		this.url=url
	}
}
