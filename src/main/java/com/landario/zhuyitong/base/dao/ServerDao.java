package com.landario.zhuyitong.base.dao;

import com.landario.zhuyitong.dao.RequestCallBack;
import com.landario.zhuyitong.home.bean.Industry;

import java.util.List;

/**
 * 表单从服务器加载的选项列表（见 ServerDaoImpl）。
 */
public interface ServerDao {

    /** 公司规模 */
    void getScaleList(RequestCallBack<List<String>> callBack);

    /** 行业列表 */
    void getIndustryList(RequestCallBack<List<Industry>> callBack);

    /** 职务列表 */
    void getJobList(RequestCallBack<List<String>> callBack);

    /** 职位列表 */
    void getSZJobList(RequestCallBack<List<String>> callBack);

    /** 教育程度列表 */
    void getEducationList(RequestCallBack<List<String>> callBack);

    /** 可接听电话的时间段 */
    void getTimeList(RequestCallBack<List<String>> callBack);

    /** 工作经验 */
    void getJobExperienceList(RequestCallBack<List<String>> callBack);

    /** 薪资范围 */
    void getPayList(RequestCallBack<List<String>> callBack);

    void getHbcsList(RequestCallBack<List<String>> callBack);
}
