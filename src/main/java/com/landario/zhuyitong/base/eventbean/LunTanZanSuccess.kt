/*
 * Carries is_add as a String plus tid; fid and hf_tid default to null.
 */
package com.landario.zhuyitong.base.eventbean

class LunTanZanSuccess(var is_add: String, var tid: String?, var fid: String? = null, var hf_tid: String? = null)
