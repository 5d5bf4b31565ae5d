package com.landario.zhuyitong.base.newinterface

/**
 * 可带广告链接的条目（Java 实现类写 getAd_url()）：必须给出 ad_url 的 AllTieBeanInface，
 * 交给 MyZYT.goWebAd；不在混合列表里的（如 ImageAutoBean）没有行类型，读作 0。
 */
interface AdBeanInface : AllTieBeanInface {
    override val ad_url: String?

    override var type: Int
        get() = 0
        set(value) {}
}
