package com.landario.zhuyitong.bj.bean

import com.landario.zhuyitong.base.newinterface.TypeInteface

/**
 * des: 期货 - 广告
 */
data class BjQhAdBean(
    var block_id: String?,
    var brokerid: String?,
    var content: String?,
    var id: String?,
    var imageurl: String?,
    var title: String?,
    var channel: String?,
    var kaihu: String?,
    override var type: Int = 0,
    /** 开户描述 */
    var kaihu_desc: String?,
    var url: String?
) : TypeInteface
