/*
 * Holds one user entry whose fields are all fixed except isfollow, which is mutable and defaults
 * to 0.
 */
package com.landario.zhuyitong.luntan.bean

data class LunTanTuiJianUsersItem(val authorid:String,val avatar:String,val nums:String,val username:String,val usergroups:String,var isfollow : Int = 0)
