package com.landario.zhuyitong.base.eventbean

/**
 * 当售后提交成功
 */
class ZYSCShSubmitSuccess(//订单id
        var order_id: String?,//服务id
        var service_id: String?)
