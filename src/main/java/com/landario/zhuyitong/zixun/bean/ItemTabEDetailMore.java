/*
 * Holds one category's id and name, a current aid, login and ding flags, and two string arrays of
 * aids and titles, each exposed through a plain getter and setter.
 */
package com.landario.zhuyitong.zixun.bean;

public class ItemTabEDetailMore {
	private String catid;

	private String catname;

	private boolean isLogin;
	/**
	 * The array setters and getters store and return the same array reference, so changes made by
	 * the caller show through this bean.
	 */
	private String[] aid_arr;
	private String[] title_arr;
	private String aid;
	private boolean isDing;

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public void setAidArr(String[] aid_arr) {
		this.aid_arr = aid_arr;
	}

	public void setTitleArr(String[] title_arr) {
		this.title_arr = title_arr;
	}

	public String[] getAidArr() {
		return aid_arr;
	}

	public String[] getTitleArr() {
		return title_arr;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public boolean isDing() {
		return isDing;
	}

	public void setDing(boolean isDing) {
		this.isDing = isDing;
	}
}
