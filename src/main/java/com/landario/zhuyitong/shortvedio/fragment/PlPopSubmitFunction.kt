/*
 * Forwards a four-argument call straight to VideoTwDetailFragment.submitMsg, with the arguments in
 * the same order.
 */
package com.landario.zhuyitong.shortvedio.fragment

class PlPopSubmitFunction(val fragment: VideoTwDetailFragment) : (String, String, String,Boolean) -> Unit {
    override fun invoke(msg: String, id: String, pl: String, type: Boolean) {
        fragment.submitMsg(msg, id, pl, type)
    }
}
