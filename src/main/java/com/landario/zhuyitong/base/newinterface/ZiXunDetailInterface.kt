/*
 * Both callbacks take a position index; showEditPl also takes a hint and cid.
 */
package com.landario.zhuyitong.base.newinterface

interface ZiXunDetailInterface {
    fun showEditPl(from: Int, hint: String?, cid: String?, position: Int)
    fun onDelectItem(position: Int)
}
