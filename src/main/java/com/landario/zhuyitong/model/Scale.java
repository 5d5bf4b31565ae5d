package com.landario.zhuyitong.model;

import java.util.List;

public class Scale {

	private List<String> data;

	public List<String> getData() {
		return data;
	}

	public void setData(List<String> data) {
		this.data = data;
	}
}
