/*
 * Holds order-level fields and a list of nested item records as plain fields, each with one getter
 * and one setter and no logic of its own. DealOrderItemBean holds each item the same way, and the
 * order reaches its items through deal_order_item. Amounts are typed unevenly across the two
 * levels: the order's total_price is a String and pay_amount a double, while each item's prices
 * are floats, so any sum that crosses levels needs conversion first.
 */
package com.landario.zhuyitong.sideofpeople.bean;

import java.util.List;

/**
 * Unset int fields stay 0, and unset Strings and the list stay null. Nothing here fills in
 * defaults or checks values.
 */
public class SBRAllOrderItemBean {

	private int c;
	private String create_time;
	private String id;
	private String order_sn;
	private int order_status;
	private double pay_amount;
	private int pay_status;
	private String status;
	/**
	 * Kept as a String, unlike pay_amount, so any arithmetic with it needs parsing first.
	 */
	private String total_price;
	/**
	 * Stays null until setDeal_order_item is called, so code that iterates over it should expect
	 * that.
	 */
	private List<DealOrderItemBean> deal_order_item;
	private String delivery;
	/**
	 * delivery_status and is_arrival also exist on each DealOrderItemBean. The two levels are
	 * stored separately, and nothing here keeps them in step.
	 */
	private int delivery_status;
	private String shipping_time;
	private int is_arrival;

	public String getDelivery() {
		return delivery;
	}

	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}

	public int getDelivery_status() {
		return delivery_status;
	}

	public void setDelivery_status(int delivery_status) {
		this.delivery_status = delivery_status;
	}

	public String getShipping_time() {
		return shipping_time;
	}

	public void setShipping_time(String shipping_time) {
		this.shipping_time = shipping_time;
	}

	public int getIs_arrival() {
		return is_arrival;
	}

	public void setIs_arrival(int is_arrival) {
		this.is_arrival = is_arrival;
	}

	public void setC(int c) {
		this.c = c;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}

	public void setPay_amount(double pay_amount) {
		this.pay_amount = pay_amount;
	}

	public void setPay_status(int pay_status) {
		this.pay_status = pay_status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getDeal_order_item.
	 */
	public void setDeal_order_item(List<DealOrderItemBean> deal_order_item) {
		this.deal_order_item = deal_order_item;
	}

	public int getC() {
		return c;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getId() {
		return id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public int getOrder_status() {
		return order_status;
	}

	public double getPay_amount() {
		return pay_amount;
	}

	public int getPay_status() {
		return pay_status;
	}

	public String getStatus() {
		return status;
	}

	public String getTotal_price() {
		return total_price;
	}

	public List<DealOrderItemBean> getDeal_order_item() {
		return deal_order_item;
	}

	/**
	 * Being static, instances need no enclosing SBRAllOrderItemBean and hold no link back to the
	 * order that lists them.
	 */
	public static class DealOrderItemBean {
		private int consume_count;
		private String deal_icon;
		private String deal_id;
		private int delivery_status;
		/**
		 * An int, while deal_id and id are Strings, so comparing these ids across fields needs a
		 * conversion.
		 */
		private int dp_id;
		private String id;
		private int is_arrival;
		private int is_refund;
		private String name;
		private String number;
		private int refund_status;
		private String sub_name;
		/**
		 * Both prices are floats, which keep about seven significant digits. For example,
		 * 1234567.89 is stored as 1234567.875.
		 */
		private float total_price;
		private float unit_price;

		public void setConsume_count(int consume_count) {
			this.consume_count = consume_count;
		}

		public void setDeal_icon(String deal_icon) {
			this.deal_icon = deal_icon;
		}

		public void setDeal_id(String deal_id) {
			this.deal_id = deal_id;
		}

		public void setDelivery_status(int delivery_status) {
			this.delivery_status = delivery_status;
		}

		public void setDp_id(int dp_id) {
			this.dp_id = dp_id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setIs_arrival(int is_arrival) {
			this.is_arrival = is_arrival;
		}

		public void setIs_refund(int is_refund) {
			this.is_refund = is_refund;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setNumber(String number) {
			this.number = number;
		}

		public void setRefund_status(int refund_status) {
			this.refund_status = refund_status;
		}

		public void setSub_name(String sub_name) {
			this.sub_name = sub_name;
		}

		public void setTotal_price(float total_price) {
			this.total_price = total_price;
		}

		public void setUnit_price(float unit_price) {
			this.unit_price = unit_price;
		}

		public int getConsume_count() {
			return consume_count;
		}

		public String getDeal_icon() {
			return deal_icon;
		}

		public String getDeal_id() {
			return deal_id;
		}

		public int getDelivery_status() {
			return delivery_status;
		}

		public int getDp_id() {
			return dp_id;
		}

		public String getId() {
			return id;
		}

		public int getIs_arrival() {
			return is_arrival;
		}

		public int getIs_refund() {
			return is_refund;
		}

		public String getName() {
			return name;
		}

		public String getNumber() {
			return number;
		}

		public int getRefund_status() {
			return refund_status;
		}

		public String getSub_name() {
			return sub_name;
		}

		public float getTotal_price() {
			return total_price;
		}

		public float getUnit_price() {
			return unit_price;
		}
	}
}
