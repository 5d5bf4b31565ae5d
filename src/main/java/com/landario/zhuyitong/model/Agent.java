package com.landario.zhuyitong.model;

/**
 * 经纪人认证资料（getVerifyJJRUser 的结果）；调用方只用到是否取到，不读字段
 */
public class Agent {
}
