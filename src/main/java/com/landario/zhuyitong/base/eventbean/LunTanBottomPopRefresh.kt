/*
 * Data class, so equality compares tag, tid, fid and stamp_name; stamp_name defaults to null.
 */
package com.landario.zhuyitong.base.eventbean

data class LunTanBottomPopRefresh(var tag: String?, var tid: String?, var fid: String?, var stamp_name: String? = null)
