/*
 * Holds one record of a ZYSCJfzjjlList page; every field is a nullable, mutable String.
 */
package com.landario.zhuyitong.zysc.fragment

data class ZYSCJfzjjlItemBean(var order_id:String?,
                              var activity_id:String?,
                              var address:String?,
                              var consignee:String?,
                              var goods_name:String?,
                              var goods_type:String?,
                              var status:String?,
                              var id:String?,
                              var imageurl:String?,
                              var lid:String?,
                              var tel:String?,
                              var user_id:String?,
                              var wintime:String?)
