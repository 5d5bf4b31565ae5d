/*
 * Groups a live room's current goods, guess and lottery data, each nullable.
 */
package com.landario.zhuyitong.live.bean

data class ZYZBLiveRoomActionInfo(
    /**
     * 直播间商品
     */
    var goods_data: GoodsNowLive?,
    /**
     * 竞猜
     */
    var live_guess: LiveGuess?,
    /**
     * 抽奖
     */
    var live_lottery: LiveLottery?
)
