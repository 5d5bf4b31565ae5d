/*
 * A function object that hands each clicked url to MyZYT.goWeb and ignores the View argument.
 */
package com.landario.zhuyitong.zysw.fragment

import android.view.View

import com.landario.zhuyitong.base.dao.MyZYT

object ZyswMainLinkClick : (View, String) -> Unit {
    override fun invoke(widget: View, url: String) {
        MyZYT.goWeb(url)
    }
}
