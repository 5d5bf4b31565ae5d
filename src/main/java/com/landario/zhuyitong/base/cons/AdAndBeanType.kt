/*
 * Holds two item type codes: -1 for ads and 0 for list entries.
 */
package com.landario.zhuyitong.base.cons

/**
 * 广告 和  老实体定义
 */
class AdAndBeanType {
    companion object {
        val TYPE_AD = -1
        val TYPE_LIST = 0
    }
}
