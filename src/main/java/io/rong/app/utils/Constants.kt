/*
 * Holds app-wide constants: a BBS base address read from ConstantsUrl on every access, a debug
 * string, and integer request codes.
 */
package io.rong.app.utils

import com.landario.zhuyitong.base.cons.ConstantsUrl

object Constants {

    //BBS域名
    var BASE_BBS: String = ""
        get() = ConstantsUrl.BASE_BBS


    val DEBUG: String = "-kim test-----"

    /**
     * The codes run 1001 to 1007 without repeats, so each result can be matched to its request.
     */
    val FRIENDLIST_REQUESTCODE: Int = 1001
    val SEARCH_REQUESTCODE: Int = 1002

    val PERSONAL_REQUESTCODE: Int = 1003
    val GROUP_JOIN_REQUESTCODE: Int = 1004
    val GROUP_QUIT_REQUESTCODE: Int = 1005

    val FIX_USERNAME_REQUESTCODE: Int = 1006
    val DELETE_USERNAME_REQUESTCODE: Int = 1007


}
