/*
 * Groups three nullable, reassignable ZyhQyItem entries: daren, pinpai and qiye.
 */
package com.landario.zhuyitong.zyh.bean

data class ZyhQyInfo(
        var daren: ZyhQyItem?,
        var pinpai: ZyhQyItem?,

        var qiye: ZyhQyItem?
)
