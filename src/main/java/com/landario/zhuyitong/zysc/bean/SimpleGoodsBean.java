/*
 * Holds a goods item's id, name, short brief, thumbnail and two prices, with a plain getter and
 * setter for each and no other logic.
 */
package com.landario.zhuyitong.zysc.bean;

/**
 * 商品的简要信息
 */
public class SimpleGoodsBean {
	/** 商品ID **/
	private String goods_id;
	/** 商品名称 **/
	private String goods_name;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_sort_brief() {
		return goods_sort_brief;
	}

	public void setGoods_sort_brief(String goods_sort_brief) {
		this.goods_sort_brief = goods_sort_brief;
	}

	public String getGoods_thumb() {
		return goods_thumb;
	}

	public void setGoods_thumb(String goods_thumb) {
		this.goods_thumb = goods_thumb;
	}

	/**
	 * Both prices are strings, so a caller that compares or sums them must parse them first, and
	 * the two are set independently of each other.
	 */
	public String getMshop_price() {
		return mshop_price;
	}

	public void setMshop_price(String mshop_price) {
		this.mshop_price = mshop_price;
	}

	public String getShop_price() {
		return shop_price;
	}

	public void setShop_price(String shop_price) {
		this.shop_price = shop_price;
	}

	/** 商品缩略属 **/
	private String goods_sort_brief;
	/** 商品缩略图 **/
	private String goods_thumb;
	/** 商城价 **/
	private String mshop_price;
	/** 本店价 **/
	private String shop_price;
}
