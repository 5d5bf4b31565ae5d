package com.landario.zhuyitong.model;

import org.json.JSONObject;

/**
 * A question of the disease lists: its text, answer count, last update and the answering user.
 */
public class Question {

	private String question_id;
	private String question_content;
	private int answer_count;
	private String update_time;
	private JSONObject answer_users;

	public String getQuestion_id() {
		return question_id;
	}

	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}

	public String getQuestion_content() {
		return question_content;
	}

	public void setQuestion_content(String question_content) {
		this.question_content = question_content;
	}

	public int getAnswer_count() {
		return answer_count;
	}

	public void setAnswer_count(int answer_count) {
		this.answer_count = answer_count;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public JSONObject getAnswer_users() {
		return answer_users;
	}

	public void setAnswer_users(JSONObject answer_users) {
		this.answer_users = answer_users;
	}
}
