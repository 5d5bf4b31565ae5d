/*
 * EventBus event carrying a location result; isSettingClose defaults to false.
 */
package com.landario.zhuyitong.base.dao

import com.tencent.map.geolocation.TencentLocation

class LocationTxSuccess(var location: TencentLocation?,var isSettingClose:Boolean = false)
