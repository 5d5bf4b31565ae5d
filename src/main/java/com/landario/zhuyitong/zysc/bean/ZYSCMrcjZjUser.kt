/*
 * Holds a user entry: nullable add date and time, an integer status, and user id, image and name.
 */
package com.landario.zhuyitong.zysc.bean

data class ZYSCMrcjZjUser(var add_date: String?,
                          var add_time: String?,
                          var status: Int?,
                          var user_id: String?,
                          var user_img: String?,
                          var user_name: String?) {
}
