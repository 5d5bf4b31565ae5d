/*
 * Groups a list of SpeValue options under one named attribute with an integer type.
 */
package com.landario.zhuyitong.zysc.bean

data class Spe(var attr_type:Int?,
               var name:String?,
               var pic:String?,
               var values: List<SpeValue>?)
