/*
 * Declares a callback that receives a single title string.
 */
package com.landario.zhuyitong.gkk.fragment

interface TitleName {
    fun setTitleName(title: String)
}
