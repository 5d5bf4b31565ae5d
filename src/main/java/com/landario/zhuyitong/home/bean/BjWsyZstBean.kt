/*
 * Holds float series for all data and for one named area, each nullable, alongside string time
 * labels.
 */
package com.landario.zhuyitong.home.bean

data class BjWsyZstBean(
        var all_data: List<Float>?,
        var area: String?,
        var area_data: List<Float>?,
        var time: List<String>?) {
}
