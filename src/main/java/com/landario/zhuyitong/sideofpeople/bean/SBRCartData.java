/*
 * Holds cart contents in three nested levels of plain fields, each with a getter and setter.
 * SBRCartData carries cart-wide totals and flags plus goods_list of GoodsShopListBean. Each
 * GoodsShopListBean pairs a supplier id and name with its own goods_list of GoodsListBean, and
 * each GoodsListBean carries the fields of one cart line. No method computes anything, so
 * cart-wide values such as total_price, count and return_total_score are whatever was set, and
 * nothing checks them against the lines. The two goods_list fields share a name but hold different
 * element types.
 */
package com.landario.zhuyitong.sideofpeople.bean;

import java.util.List;

public class SBRCartData {
	/**
	 * Set on its own; nothing ties it to the size of goods_list or to the number of lines inside
	 * it.
	 */
	private int count;
	/**
	 * Holds supplier groups, not lines, and stays null until set. Reaching a line takes two steps,
	 * for example getGoods_list().get(0).getGoods_list().get(0).
	 */
	private List<GoodsShopListBean> goods_list;

	private int is_score;
	private String page_title;
	private int return_total_score;
	/**
	 * A float, while most money fields on GoodsListBean are Strings, so comparing this total with
	 * line amounts needs parsing on one side.
	 */
	private float total_price;
	private int user_login_status;

	public int getIs_score() {
		return is_score;
	}

	public void setIs_score(int is_score) {
		this.is_score = is_score;
	}

	public String getPage_title() {
		return page_title;
	}

	public void setPage_title(String page_title) {
		this.page_title = page_title;
	}

	public int getReturn_total_score() {
		return return_total_score;
	}

	public void setReturn_total_score(int return_total_score) {
		this.return_total_score = return_total_score;
	}

	public float getTotal_price() {
		return total_price;
	}

	public void setTotal_price(float total_price) {
		this.total_price = total_price;
	}

	public int getUser_login_status() {
		return user_login_status;
	}

	public void setUser_login_status(int user_login_status) {
		this.user_login_status = user_login_status;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getGoods_list.
	 */
	public void setGoods_list(List<GoodsShopListBean> goods_list) {
		this.goods_list = goods_list;
	}

	public int getCount() {
		return count;
	}

	public List<GoodsShopListBean> getGoods_list() {
		return goods_list;
	}

	/**
	 * Static, so a group needs no enclosing SBRCartData and holds no link back to the cart that
	 * lists it.
	 */
	public static class GoodsShopListBean {
		/**
		 * Each GoodsListBean has its own supplier_id as well. Nothing here makes a line's value
		 * match the group it sits in.
		 */
		private String supplier_id;
		private String supplier_name;
		private List<GoodsListBean> goods_list;

		public void setSupplier_id(String supplier_id) {
			this.supplier_id = supplier_id;
		}

		public void setSupplier_name(String supplier_name) {
			this.supplier_name = supplier_name;
		}

		/**
		 * Stores the reference as given; a null here makes getGoods_list return null for this
		 * group.
		 */
		public void setGoods_list(List<GoodsListBean> goods_list) {
			this.goods_list = goods_list;
		}

		public String getSupplier_id() {
			return supplier_id;
		}

		public String getSupplier_name() {
			return supplier_name;
		}

		public List<GoodsListBean> getGoods_list() {
			return goods_list;
		}

		public static class GoodsListBean {
			/**
			 * add_balance_price, return_money and return_total_money are Strings, while
			 * total_price and unit_price are floats, so mixing them needs parsing first.
			 */
			private String add_balance_price;
			private String attr;
			private String attr_str;
			private String buy_type;
			private String create_time;
			private String deal_id;
			private String did;
			private String duname;
			private String icon;
			private String id;
			/**
			 * is_delivery and is_pick are String flags, whereas is_score on SBRCartData is an int.
			 * These two must be compared with equals, not ==, because == on Strings compares
			 * references.
			 */
			private String is_delivery;
			private String is_pick;
			/**
			 * Any int is accepted, including zero or negative values; no bound is enforced here.
			 */
			private int max;
			private String name;
			/**
			 * number is a String, so total_price or return_total_score can't be recomputed from
			 * unit_price or return_score without parsing it. The class only stores what was set.
			 */
			private String number;
			private String return_money;
			private int return_score;
			private String return_total_money;
			private int return_total_score;
			private String session_id;
			private String sub_name;
			private String supplier_id;
			/**
			 * Stored independently of unit_price and number; no setter derives one from the
			 * others.
			 */
			private float total_price;
			private float unit_price;
			private String update_time;
			private String url;
			private String user_id;
			private String verify_code;

			/**
			 * Each setter stores its argument as given, with no trimming, parsing or null check.
			 */
			public void setAdd_balance_price(String add_balance_price) {
				this.add_balance_price = add_balance_price;
			}

			public void setAttr(String attr) {
				this.attr = attr;
			}

			public void setAttr_str(String attr_str) {
				this.attr_str = attr_str;
			}

			public void setBuy_type(String buy_type) {
				this.buy_type = buy_type;
			}

			public void setCreate_time(String create_time) {
				this.create_time = create_time;
			}

			public void setDeal_id(String deal_id) {
				this.deal_id = deal_id;
			}

			public void setDid(String did) {
				this.did = did;
			}

			public void setDuname(String duname) {
				this.duname = duname;
			}

			public void setIcon(String icon) {
				this.icon = icon;
			}

			public void setId(String id) {
				this.id = id;
			}

			public void setIs_delivery(String is_delivery) {
				this.is_delivery = is_delivery;
			}

			public void setIs_pick(String is_pick) {
				this.is_pick = is_pick;
			}

			public void setMax(int max) {
				this.max = max;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setNumber(String number) {
				this.number = number;
			}

			public void setReturn_money(String return_money) {
				this.return_money = return_money;
			}

			public void setReturn_score(int return_score) {
				this.return_score = return_score;
			}

			public void setReturn_total_money(String return_total_money) {
				this.return_total_money = return_total_money;
			}

			public void setReturn_total_score(int return_total_score) {
				this.return_total_score = return_total_score;
			}

			public void setSession_id(String session_id) {
				this.session_id = session_id;
			}

			public void setSub_name(String sub_name) {
				this.sub_name = sub_name;
			}

			public void setSupplier_id(String supplier_id) {
				this.supplier_id = supplier_id;
			}

			public void setTotal_price(float total_price) {
				this.total_price = total_price;
			}

			public void setUnit_price(float unit_price) {
				this.unit_price = unit_price;
			}

			public void setUpdate_time(String update_time) {
				this.update_time = update_time;
			}

			public void setUrl(String url) {
				this.url = url;
			}

			public void setUser_id(String user_id) {
				this.user_id = user_id;
			}

			public void setVerify_code(String verify_code) {
				this.verify_code = verify_code;
			}

			public String getAdd_balance_price() {
				return add_balance_price;
			}

			public String getAttr() {
				return attr;
			}

			public String getAttr_str() {
				return attr_str;
			}

			public String getBuy_type() {
				return buy_type;
			}

			public String getCreate_time() {
				return create_time;
			}

			public String getDeal_id() {
				return deal_id;
			}

			public String getDid() {
				return did;
			}

			public String getDuname() {
				return duname;
			}

			public String getIcon() {
				return icon;
			}

			/**
			 * id, deal_id and did are three separate String fields. Nothing here relates them, so
			 * use the one that matches the lookup being made.
			 */
			public String getId() {
				return id;
			}

			public String getIs_delivery() {
				return is_delivery;
			}

			public String getIs_pick() {
				return is_pick;
			}

			public int getMax() {
				return max;
			}

			public String getName() {
				return name;
			}

			public String getNumber() {
				return number;
			}

			public String getReturn_money() {
				return return_money;
			}

			public int getReturn_score() {
				return return_score;
			}

			public String getReturn_total_money() {
				return return_total_money;
			}

			public int getReturn_total_score() {
				return return_total_score;
			}

			public String getSession_id() {
				return session_id;
			}

			public String getSub_name() {
				return sub_name;
			}

			public String getSupplier_id() {
				return supplier_id;
			}

			public float getTotal_price() {
				return total_price;
			}

			public float getUnit_price() {
				return unit_price;
			}

			public String getUpdate_time() {
				return update_time;
			}

			public String getUrl() {
				return url;
			}

			public String getUser_id() {
				return user_id;
			}

			public String getVerify_code() {
				return verify_code;
			}
		}
	}

}
