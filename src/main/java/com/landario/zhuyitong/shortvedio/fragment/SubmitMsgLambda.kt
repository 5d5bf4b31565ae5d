/*
 * Adapts fragment.submitMsg to a four-argument function value, passing the three strings and the
 * flag through unchanged.
 */
package com.landario.zhuyitong.shortvedio.fragment

import kotlin.jvm.functions.Function4

internal class SubmitMsgLambda(private val fragment: VideoDetailListLunTanFragment) :
    Function4<String?, String?, String?, Boolean, Unit> {
    override fun invoke(p1: String?, p2: String?, p3: String?, pp4: Boolean) {
        fragment.submitMsg(p1, p2, p3, pp4)
    }
}
