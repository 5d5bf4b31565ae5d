/*
 * Holds an image's id and thumbnail URL, either of which may be null.
 */
package com.landario.zhuyitong.base.fragment

data class Gallery(
	val img_id: String?,
	val thumb_url: String?
)
