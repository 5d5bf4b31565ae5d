/*
 * Holds a single industry name in a public field, set by the constructor.
 */
package com.landario.zhuyitong.model;

public class Industry {

	public String industry_name;
	
	public Industry(String industry_name){
		this.industry_name = industry_name;
	}
}
