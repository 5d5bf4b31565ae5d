package com.landario.zhuyitong.base.bean

/**
 * 简单列表的一行：index（位置或 drawable id）和它的名字。
 */
class BaseIndexBean(var index: Int, var name: String?)
