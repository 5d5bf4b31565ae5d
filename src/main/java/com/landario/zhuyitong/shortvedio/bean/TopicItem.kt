/*
 * Describes a topic entry with a selection flag from CheckAbleInterface.
 */
package com.landario.zhuyitong.shortvedio.bean

import com.landario.zhuyitong.base.newinterface.CheckAbleInterface

data class TopicItem(
    /**
     * 话题id
     */
    var topic_id: String? = null,

    /**
     * 话题名
     */
    var topic_name: String? = null,

    var target: String? = null,

    var param: String? = null,
) : CheckAbleInterface {
    /**
     * Declared outside the constructor, so it starts false and is ignored by equals, hashCode,
     * copy and toString.
     */
    override var isCheck: Boolean = false


}
