/*
 * Carries an Int isfollow value and the beCareUid string it applies to.
 */
package com.landario.zhuyitong.base.eventbean

class CareSuccess (var isfollow: Int, var beCareUid: String)
