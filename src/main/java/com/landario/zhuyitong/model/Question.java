package com.landario.zhuyitong.model;

import org.json.JSONObject;

/**
 * 疾病列表里的一个问题：内容、回答数、最后更新时间和回答的用户。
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
