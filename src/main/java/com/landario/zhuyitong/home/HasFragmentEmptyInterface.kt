package com.landario.zhuyitong.home

import android.view.View

import androidx.fragment.app.Fragment

/**
 * Callbacks a host screen implements so its fragments can show an empty view, report checked-item
 * counts, switch pages and read the current tab index.
 */
interface HasFragmentEmptyInterface {
    fun showEmpty(isEmpty: Boolean = true,fragment: Fragment? =null): View?
    //改变选中条目

    fun changeChecknum(checkednum: Int, hitText: String, saveType: Int)
    //改变页面

    fun changePage(checkednum: Int)

    //    获取当前tab索引
    fun getCurrentTabIndex():Int
}
