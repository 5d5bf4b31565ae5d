/*
 * Carries an Int is_collect value and a nullable tid string.
 */
package com.landario.zhuyitong.base.eventbean

class LunTanCollectSuccess(var is_collect: Int, var tid: String?)
