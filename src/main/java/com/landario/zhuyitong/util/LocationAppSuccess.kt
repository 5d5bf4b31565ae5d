package com.landario.zhuyitong.util

/**
 * 定位结束的事件，定位失败时 location 为 null
 * @param isSettingClose 用户没有打开定位(或取消了去设置)时为 true
 */
class LocationAppSuccess(val location: LocationAppBean?, val isSettingClose: Boolean = false)
