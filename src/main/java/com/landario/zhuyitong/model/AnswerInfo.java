/*
 * Plain data holder for one answer: its text, author name and avatar, id, time, status flags and
 * counts, plus raw JSON for comments and the agreeing user. Values are stored and returned as
 * given, with no parsing or checks, so callers read the JSON content through the getters
 * themselves.
 */
package com.landario.zhuyitong.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnswerInfo {

	/**
	 * Text fields stay as given; add_time is kept as a string and not parsed, so any formatting is
	 * left to the reader.
	 */
	private String answer_content,user_name,answer_id,add_time,avatar,group_name;

	/**
	 * Counts and status flags are 0 when the no-argument constructor is used.
	 */
	private int answer_status,think_value,against_count,agree_count,agree_status,thanks_count;

	/**
	 * Only setComments_list fills this field, since neither constructor takes it, so it stays null
	 * until a caller sets it.
	 */
	private JSONArray comments_list;

	/**
	 * Raw JSON object for the agreeing user, passed through unchanged.
	 */
	private JSONObject agree_user;

	/**
	 * Leaves every String and JSON field null and every int 0 until setters fill them.
	 */
	public AnswerInfo() {
		super();
	}

	/**
	 * Fills all fields except comments_list and group_name, which stay null and must be set
	 * afterwards through their setters.
	 */
	public AnswerInfo(int answer_status, int think_value, String answer_content, String user_name,
			String answer_id, String add_time, int against_count, int agree_count, JSONObject agree_user,
			int agree_status, int thanks_count, String avatar) {

		super();

		this.answer_status = answer_status;
		this.think_value = think_value;
		this.answer_content = answer_content;
		this.user_name = user_name;
		this.answer_id = answer_id;
		this.add_time = add_time;
		this.against_count = against_count;
		this.agree_count = agree_count;
		this.agree_user = agree_user;
		this.agree_status = agree_status;
		this.thanks_count = thanks_count;
		this.avatar = avatar;

	}

	public String getAnswer_content() {
		return answer_content;
	}

	public void setAnswer_content(String answer_content) {
		this.answer_content = answer_content;
	}

	public JSONArray getComments_list() {
		return comments_list;
	}

	public void setComments_list(JSONArray comments_list) {
		this.comments_list = comments_list;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getAnswer_id() {
		return answer_id;
	}

	public void setAnswer_id(String answer_id) {
		this.answer_id = answer_id;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public int getAgainst_count() {
		return against_count;
	}

	public void setAgainst_count(int against_count) {
		this.against_count = against_count;
	}

	public int getAgree_count() {
		return agree_count;
	}

	public void setAgree_count(int agree_count) {
		this.agree_count = agree_count;
	}

	public JSONObject getAgree_user() {
		return agree_user;
	}

	public void setAgree_user(JSONObject agree_user) {
		this.agree_user = agree_user;
	}

	public int getAgree_status() {
		return agree_status;
	}

	public void setAgree_status(int agree_status) {
		this.agree_status = agree_status;
	}

	public int getThanks_count() {
		return thanks_count;
	}

	public void setThanks_count(int thanks_count) {
		this.thanks_count = thanks_count;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getAnswer_status() {
		return answer_status;
	}

	public void setAnswer_status(int answer_status) {
		this.answer_status = answer_status;
	}

	public int getThink_value() {
		return think_value;
	}

	public void setThink_value(int think_value) {
		this.think_value = think_value;
	}

	/**
	 * Only this setter fills group_name, since neither constructor takes it.
	 */
	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getGroup_name() {
		return group_name;
	}

}
