/*
 * Holds one auction's details: prices, times, counts, a status code, a winner flag, the auctioned
 * goods and its bid log, each read and written through a getter and setter pair. Auction_log holds
 * a single bid entry. Goods holds the item's brief and its picture and spec lists, reusing nested
 * types from GoodsDetailsData. No method does more than read or write its field.
 */
package com.landario.zhuyitong.zysc.bean;

import java.util.List;

/**
 * 拍卖详情接口返回的类
 */
public class AuctionDetailBean {

	/**
	 * Every value here except status_no, is_winner and the nested objects is a String, so callers
	 * must parse prices, counts and times before doing arithmetic or comparisons on them.
	 */
	private String act_id;
	private String act_name;
	/**
	 * current_price sits beside formated_current_price, and start_price and amplitude also have
	 * formated_ twins. Each pair is set independently, so nothing here keeps the two values
	 * consistent.
	 */
	private String current_price;
	private String formated_start_price;
	private String formated_amplitude;
	private String formated_current_price;
	private String start_time;
	private String end_time;
	private String start_price;
	private String amplitude;
	/**
	 * These counts are stored apart from auction_log, so nothing here ties auction_log_num to the
	 * size of that list.
	 */
	private String bid_user_count;
	private String auction_log_num;
	/**
	 * As an int it reads 0 when never set, and so does is_winner.
	 */
	private int status_no;
	/**
	 * goods and auction_log are null until set, so getGoods and getAuction_log can return null.
	 */
	private Goods goods;

	public String getFormated_amplitude() {
		return formated_amplitude;
	}

	public void setFormated_amplitude(String formated_amplitude) {
		this.formated_amplitude = formated_amplitude;
	}

	public String getFormated_start_price() {
		return formated_start_price;
	}

	public void setFormated_start_price(String formated_start_price) {
		this.formated_start_price = formated_start_price;
	}

	public String getCurrent_price() {
		return current_price;
	}

	public void setCurrent_price(String current_price) {
		this.current_price = current_price;
	}

	private List<Auction_log> auction_log;

	public List<Auction_log> getAuction_log() {
		return auction_log;
	}

	public void setAuction_log(List<Auction_log> auction_log) {
		this.auction_log = auction_log;
	}

	public String getAct_id() {
		return act_id;
	}

	public void setAct_id(String act_id) {
		this.act_id = act_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	private String goods_id;

	public String getAct_name() {
		return act_name;
	}

	public void setAct_name(String act_name) {
		this.act_name = act_name;
	}

	public String getFormated_current_price() {
		return formated_current_price;
	}

	public void setFormated_current_price(String formated_current_price) {
		this.formated_current_price = formated_current_price;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getStart_price() {
		return start_price;
	}

	public void setStart_price(String start_price) {
		this.start_price = start_price;
	}

	public String getAmplitude() {
		return amplitude;
	}

	public void setAmplitude(String amplitude) {
		this.amplitude = amplitude;
	}

	public String getBid_user_count() {
		return bid_user_count;
	}

	public void setBid_user_count(String bid_user_count) {
		this.bid_user_count = bid_user_count;
	}

	public String getAuction_log_num() {
		return auction_log_num;
	}

	public void setAuction_log_num(String auction_log_num) {
		this.auction_log_num = auction_log_num;
	}

	public int getStatus_no() {
		return status_no;
	}

	public void setStatus_no(int status_no) {
		this.status_no = status_no;
	}

	public int getIs_winner() {
		return is_winner;
	}

	public void setIs_winner(int is_winner) {
		this.is_winner = is_winner;
	}

	private int is_winner;

	/**
	 * One bid entry. Like the outer class, it stores the price both raw and formatted, and it
	 * identifies the bidder both as bid_user and as user_name.
	 */
	public static class Auction_log {

		public void setLog_id(String log_id) {
			this.log_id = log_id;
		}

		public String getLog_id() {
			return log_id;
		}

		public void setAct_id(String act_id) {
			this.act_id = act_id;
		}

		public String getAct_id() {
			return act_id;
		}

		public void setBid_user(String bid_user) {
			this.bid_user = bid_user;
		}

		public String getBid_user() {
			return bid_user;
		}

		public void setBid_price(String bid_price) {
			this.bid_price = bid_price;
		}

		public String getBid_price() {
			return bid_price;
		}

		public void setBid_time(String bid_time) {
			this.bid_time = bid_time;
		}

		public String getBid_time() {
			return bid_time;
		}

		public void setUser_name(String user_name) {
			this.user_name = user_name;
		}

		public String getUser_name() {
			return user_name;
		}

		public void setFormated_bid_price(String formated_bid_price) {
			this.formated_bid_price = formated_bid_price;
		}

		public String getFormated_bid_price() {
			return formated_bid_price;
		}

		/** 当前参与日志ID **/
		private String log_id;
		/** 当前拍卖ID **/
		private String act_id;
		/** 当前参拍用户ID **/
		private String bid_user;
		/** 竞拍价格 **/
		private String bid_price;
		/** 竞拍时间 **/
		private String bid_time;
		/** 竞拍用户昵称 **/
		private String user_name;
		/** 竞拍格式化价格 **/
		private String formated_bid_price;

	}

	/**
	 * pictures and spe reuse GoodsDetailsData's nested types, so a change to those types changes
	 * what this class holds.
	 */
	public static class Goods {

		private String goods_brief;
		private List<GoodsDetailsData.PicturesGoodsDetails> pictures;
		private List<GoodsDetailsData.SpeGoodsDetails> spe;

		public String getGoods_brief() {
			return goods_brief;
		}

		public void setGoods_brief(String goods_brief) {
			this.goods_brief = goods_brief;
		}

		public List<GoodsDetailsData.PicturesGoodsDetails> getPictures() {
			return pictures;
		}

		public void setPictures(List<GoodsDetailsData.PicturesGoodsDetails> pictures) {
			this.pictures = pictures;
		}

		public List<GoodsDetailsData.SpeGoodsDetails> getSpe() {
			return spe;
		}

		public void setSpe(List<GoodsDetailsData.SpeGoodsDetails> spe) {
			this.spe = spe;
		}

	}

	public Goods getGoods() {
		return goods;
	}

	public void setGoods(Goods goods) {
		this.goods = goods;
	}
}
