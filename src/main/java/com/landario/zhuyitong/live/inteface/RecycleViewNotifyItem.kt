package com.landario.zhuyitong.live.inteface

/**
 * Lets a single list row be redrawn on request instead of the whole list.
 */
interface RecycleViewNotifyItem {
    /***
     * 局部刷新某一行
     * @param part 标记局部刷新的部位如果为空就是整行刷新
     */
    fun notifyItem(part: Any?)
}
