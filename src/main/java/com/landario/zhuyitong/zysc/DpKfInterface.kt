/*
 * Holds the destination page address, its title and the customer-service key.
 */
package com.landario.zhuyitong.zysc

interface DpKfInterface {
        var visitUrl: String?//当前我要到达的页面地址
        var visitTitle: String?//当前我要到达的页面名称
        var sobot_key: String?//获取客服系统的key
}
