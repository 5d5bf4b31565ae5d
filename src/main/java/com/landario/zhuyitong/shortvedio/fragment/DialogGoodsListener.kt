package com.landario.zhuyitong.shortvedio.fragment

import androidx.annotation.IntDef

/**
 * Desc 弹窗变化监听
 */

interface DialogGoodsListener {

    /**
     * 弹窗大小变化  1完全展开 2弹窗缩到一半 3弹窗缩有悬浮按钮
     */
    fun goodsDialogChange(@State state: Int)

    /**
     * 滑动 跟手效果
     */
    fun goodsDialogShowOnSlide(topChangeHeight: Int)

    /**
     * Source-only marker: lint checks that goodsDialogChange receives one of the four constants
     * below, but nothing is checked at run time.
     */
    @IntDef(DIALOG_STATE_SHOW_NOMORL, DIALOG_STATE_SHOW_ALL, DIALOG_STATE_SHOW_BAN,DIALOG_STATE_HIDE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class State

    companion object {
        /**
         * 弹窗 初始 未拉起
         */
        const val DIALOG_STATE_SHOW_NOMORL: Int = 0
        /**
         * 拉起Dialog  正常展示 Dialog
         */
        const val DIALOG_STATE_SHOW_ALL: Int = 1
        /**
         * 拉起Dialog  拉起 显示 在底部中间位置 缩一半
         */
        const val DIALOG_STATE_SHOW_BAN: Int = 2
        /**
         *关闭按钮状态
         */
        const val DIALOG_STATE_HIDE: Int = 3

    }
}
