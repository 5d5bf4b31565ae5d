/*
 * Holds a topic's description and image, both nullable and mutable.
 */
package com.landario.zhuyitong.luntan.holder

data class TopicInfo(
    var topic_desc: String?,
    var topic_img: String?
)
