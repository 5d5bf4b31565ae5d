/*
 * Pairs money with name, and both default to null, so the class can be built with no arguments.
 */
package com.landario.zhuyitong.live.bean

data class ZYZBLiveDsMoney( var money: String? = null,  var name: String? = null)
