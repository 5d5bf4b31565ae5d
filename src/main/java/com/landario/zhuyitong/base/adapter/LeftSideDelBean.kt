/*
 * Keeps an item's slide-menu open state across rebinds of recycled rows.
 */
package com.landario.zhuyitong.base.adapter

interface LeftSideDelBean {

    var isShowDel: Boolean
}
