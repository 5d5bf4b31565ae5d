/*
 * Holds the fixed strings that name three kinds of live-room message: goods list updates, live
 * activities and red packets.
 */
package com.landario.zhuyitong.live.message

/***
 * 会话类型，为了简化，就用字符串特定语句赋值了
 */
class LiveMsgType {
    companion object {
        /***
         * 更新直播商品
         */
        const val IM_TYPE_LIVEGOODS: String = "更新直播商品列表"

        /***
         * 直播活动
         */
        const val IM_TYPE_LIVEACTIVITY: String = "讲解|抽奖|竞猜"

        /***
         * 红包
         */
        const val IM_TYPE_LIVEREDBAG: String = "直播红包展示|liveredpackage"
    }
}
