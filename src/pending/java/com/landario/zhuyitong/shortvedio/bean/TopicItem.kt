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
) : CheckAbleInterface {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it, and a copy starts
     * unchecked.
     */
    private var isCheck: Boolean = false

    override fun setCheck(check: Boolean) {
        isCheck = check
    }

    override fun isCheck(): Boolean {
        return isCheck
    }


}
