/*
 * Lets a screen expose its search title bar through one common property.
 */
package com.renromex.lib.view

/**
 * 描述 统一搜索title代码的修改
 */
interface TitleSearchInterface {
    val titleSearchView: TitleSearchView
}
