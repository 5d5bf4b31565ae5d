package com.landario.zhuyitong.dao;

import com.landario.zhuyitong.model.Agent;
import com.landario.zhuyitong.kdf.bean.Doctor;
import com.landario.zhuyitong.model.Industry;
import com.landario.zhuyitong.model.Position;

import java.io.File;
import java.util.List;

/**
 * @Description: 服务端请求接口
 */
public interface ServerDao {

	/**
	 * 获取经纪人，验证客待详情
	 * 
	 * @param callBack
	 */
	void getVerifyJJRUser(RequestCallBack<Agent> callBack);

	/**
	 * 获取客待详情的信息
	 * 
	 * @param callBack
	 */
	void getVerifyKDFUser(RequestCallBack<Doctor> callBack);

	/**
	 * 经纪人的认证
	 */

	void verifyJJR(String industry, String company, String realname,
			String position, String qq, String phone, String province,
			String city, String introduce, String idcard, File attach,
			RequestCallBack<Boolean> data);

	/**
	 * 客代方认证
	 */
	void verifyKDF(String Name, String Province, String City, String jobId,
			String company, String contact, String qq, String userName,
			String reason, File attach, RequestCallBack<Boolean> data);

	/**
	 * 查看行业列表
	 * 
	 * @param callBack
	 */
	void getIndustryList(RequestCallBack<List<Industry>> callBack);

	/**
	 * 获取教育程度列表
	 * 
	 * @param callBack
	 */
	void getEducationList(RequestCallBack<List<String>> callBack);

	/**
	 * 工作经验
	 * 
	 * @param callBack
	 */
	void getJobExperienceList(RequestCallBack<List<String>> callBack);

	/**
	 * 获取公司规模
	 */
	void getScaleList(RequestCallBack<List<String>> callBack);

	/**
	 * 经纪人薪资范围
	 * 
	 * @param callBack
	 */
	void getPayList(RequestCallBack<List<String>> callBack);

	/**
	 * 获取职务列表
	 */
	void getJobList(RequestCallBack<List<Position>> data);

	/**
	 * 获取职位列表
	 * 
	 */
	void getSZJobList(RequestCallBack<List<String>> data);

}
