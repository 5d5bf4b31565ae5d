/*
 * Open base class carrying a mutable integer type that defaults to zero.
 */
package com.landario.zhuyitong.base.bean

open class BaseRefresh(var type: Int = 0)
