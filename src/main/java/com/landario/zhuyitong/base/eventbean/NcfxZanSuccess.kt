/*
 * Carries nullable id and zanNum strings; tag is optional and defaults to null.
 */
package com.landario.zhuyitong.base.eventbean

class NcfxZanSuccess(var id: String?, var zanNum: String?, var tag:String?=null)
