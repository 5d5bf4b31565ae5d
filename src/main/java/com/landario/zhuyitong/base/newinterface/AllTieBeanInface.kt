package com.landario.zhuyitong.base.newinterface

/**
 * 帖子/资讯混合列表的一项：行类型决定用哪个布局。
 */
interface AllTieBeanInface : TypeInteface {
    override var type: Int

    /** 没有类型 id 的条目为 null */
    var type_id: String?
        get() = null
        set(value) {}

    /** 不属于任何版块的条目为 null */
    var fid: String?
        get() = null
        set(value) {}

    /** 广告行点开的链接（MyZYT.goWebAd 读它）；不是广告的条目为 null */
    val ad_url: String?
        get() = null
}
