package com.landario.zhuyitong.base.bean;

/**
 * A goods item of a home list (no members are read by callers).
 */
public class BaseGoodsBean {
}
