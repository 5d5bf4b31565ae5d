/*
 * Holds three nullable, mutable settings, copied and compared by value as a data class.
 */
package com.landario.zhuyitong

data class LunTanPz(var is_open_new:Int?,var max_credit:String?,var thread_last_time:Long?)
