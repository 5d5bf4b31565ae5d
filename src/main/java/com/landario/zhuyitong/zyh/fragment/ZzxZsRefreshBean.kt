package com.landario.zhuyitong.zyh.fragment

/**
 * 猪舍刷新
 */
class ZzxZsRefreshBean(val pig_farm_id: String?)
