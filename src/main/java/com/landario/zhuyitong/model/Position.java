/*
 * Pairs a job name with its numeric id in public fields.
 */
package com.landario.zhuyitong.model;

public class Position {

	public String job_name;
	public int job_id;
	
	public Position(String job_name,int job_id){
		this.job_name = job_name;
		this.job_id = job_id;
	}
}
