/*
 * Pairs a nullable video id with a mutable integer isZan value.
 */
package com.landario.zhuyitong.shortvedio.fragment

class SpgcZanSuccess(var videoId: String?, var isZan: Int)
