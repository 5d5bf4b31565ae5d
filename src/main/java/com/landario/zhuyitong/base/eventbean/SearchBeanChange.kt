/*
 * Immutable data class where selectId and searchStr are required and searchStr1 and url_add
 * default to null.
 */
package com.landario.zhuyitong.base.eventbean

data class SearchBeanChange(val selectId:Int, val searchStr:String,val searchStr1:String?=null,val url_add:String?=null)
