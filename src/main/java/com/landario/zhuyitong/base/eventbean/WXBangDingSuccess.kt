/*
 * Wraps one mutable, non-null WXUserBean passed in at construction.
 */
package com.landario.zhuyitong.base.eventbean

import com.landario.zhuyitong.base.bean.WXUserBean

class WXBangDingSuccess(var bean: WXUserBean)
