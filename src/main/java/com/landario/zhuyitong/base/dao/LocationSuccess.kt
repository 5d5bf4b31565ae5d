/*
 * Event posted by AppLocationListenner with the fix, or null when locating failed.
 */
package com.landario.zhuyitong.base.dao

import com.baidu.location.BDLocation

class LocationSuccess(var location: BDLocation?, var isSettingClose: Boolean = false)
