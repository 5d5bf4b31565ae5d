/*
 * One guessing entry of a live; guess_info lists its options as strings.
 */
package com.landario.zhuyitong.live.bean

data class LiveGuess(
    var end_time: String?,
    var guess_info: List<String>?,
    var guess_name: String?,
    var live_guess_img: String?,
    var id: String?,
    var live_id: String?,
    var start_time: String?,
)
