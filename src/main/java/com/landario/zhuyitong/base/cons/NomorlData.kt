package com.landario.zhuyitong.base.cons

/**
 * 固定的论坛板块 fid 和资讯栏目 id
 */
object NomorlData {

    /** 资讯：本地栏目 id（按省份取列表） */
    const val LOCATE_ID = "97"

    /** 资讯：视频栏目 id */
    const val VEDIO_ID = "98"

    /** 问诊吧（猪病问答） */
    const val FID_WZB = "408"

    /** 问其他 */
    const val FID_WQT = "1408"

    /** 求职招聘 */
    const val FID_QZZP = "1409"

    /** 交易市场 */
    const val FID_ESJY = "1410"

    /** 父板块包含交易市场的板块 */
    @JvmField
    val FIDS_ESJY = arrayOf(FID_ESJY)

    /** 养猪资料下载 */
    const val FID_ZLXZ = "1411"

    /** 猪价交流 */
    const val FID_ZJJL = "59"

    /** 网购晒单 */
    const val FID_WGSD = "453"

    /** 短视频 */
    const val FID_SHORT_VIDEO = "1407"

    /** 猪猪留言杂谈 */
    const val FID_ZZLXZT = "123"

    /** 猪友圈（猪友说） */
    const val FID_ZYQ = "872"

    /** 论坛新人报道 */
    const val FID_XRBD = "536"

    /** 论坛活动 */
    const val FID_WHLY = "1412"
}
