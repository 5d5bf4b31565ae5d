package com.landario.zhuyitong.base.bean;

/**
 * 首页列表里的一个商品（调用方不读它的成员）。
 */
public class BaseGoodsBean {
}
