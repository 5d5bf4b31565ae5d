/*
 * Holds one live-stream entry as nullable strings with no defaults, so every constructor argument
 * must be passed.
 */
package com.landario.zhuyitong.zysc.bean

data class ZYSCHomeFxjcZbItem(var clicks: String?,
                               var live_id: String?,
                               var live_name: String?,
                               var live_pic: String?,
                               var live_start: String?,
                               var status: String?)
