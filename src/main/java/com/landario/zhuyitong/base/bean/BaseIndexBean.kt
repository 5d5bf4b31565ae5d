package com.landario.zhuyitong.base.bean

/**
 * A row of a simple list: index (a position or a drawable id) and its name.
 */
class BaseIndexBean(var index: Int, var name: String?)
