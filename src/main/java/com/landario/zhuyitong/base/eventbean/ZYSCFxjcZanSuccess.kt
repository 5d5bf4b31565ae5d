/*
 * Carries an Int isZan value with a non-null id string.
 */
package com.landario.zhuyitong.base.eventbean

class ZYSCFxjcZanSuccess(var isZan: Int,var id:String)
