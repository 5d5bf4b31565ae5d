package com.landario.zhuyitong.luntan.bean

/**
 * 发帖时可选的一组版块；带 forum_type 的版块要选它的一个分类。
 */
class LunTanSelectPlateBean {
    var name: String? = null
    var forums: List<ForumsBean>? = null

    /**
     * 组里的一个版块。
     */
    class ForumsBean {
        var fid: String? = null
        var name: String? = null
        var forum_type: List<ForumTypeBean>? = null

        /**
         * 版块的一个分类（子版块）；它的 id 作为 fid 返回。
         */
        class ForumTypeBean {
            var id: String? = null
            var name: String? = null
        }
    }
}
