/*
 * Callback contract for sharing an item identified by a tid and title.
 */
package com.landario.zhuyitong.base.holder

interface ShareTieInterface {
    fun onShareTie(tid: String, title: String)
}
