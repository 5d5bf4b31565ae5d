package com.landario.zhuyitong.luntan.bean

/**
 * A group of forums to pick from when posting; a forum with forum_type entries is picked by one of its types.
 */
class LunTanSelectPlateBean {
    var name: String? = null
    var forums: List<ForumsBean>? = null

    /**
     * A forum of the group.
     */
    class ForumsBean {
        var fid: String? = null
        var name: String? = null
        var forum_type: List<ForumTypeBean>? = null

        /**
         * A type (sub-board) of a forum; its id is returned as the fid.
         */
        class ForumTypeBean {
            var id: String? = null
            var name: String? = null
        }
    }
}
