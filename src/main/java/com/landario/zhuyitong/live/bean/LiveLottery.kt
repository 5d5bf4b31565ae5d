package com.landario.zhuyitong.live.bean

//直播抽奖数据
data class LiveLottery(
    var add_time: String?,
    var end_time: String?,
    var id: String?,
    var live_id: String?,
    var live_lottery_img: String?,
    var lottery_list: ZYZBLotteryItem?,
    var scene_name: String?,
    var start_time: String?,
    var status: String?,
    var suppliers_id: String?
)
