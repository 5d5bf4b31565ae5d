/*
 * Bundles three optional ZyhFwxy records under the keys daren, pinpai and qiye.
 */
package com.landario.zhuyitong.zyh.bean

data class ZyhFwxyInfo(
    var daren: ZyhFwxy?,
    var pinpai: ZyhFwxy?,
    var qiye: ZyhFwxy?
)
