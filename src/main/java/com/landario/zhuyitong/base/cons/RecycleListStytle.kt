package com.landario.zhuyitong.base.cons

/**
 * Description：所有使用common framework 的recyclerList 都需要 注册一个唯一的类型到这里
 */
class RecycleListStytle {
    /**
     * Values run from 0 to 6 with no gaps. A new style needs its own unused number.
     */
    companion object {
        val list_style: Int = 0
        val grid_style: Int = 1
        val staggered_grid_style: Int = 2
        /**
         * 其他的类型父类 需要
         * */
        val other_style: Int = 3
        /**
         * 广告的type
         * */
        val looper_style: Int = 4
        /**
         * 流式布局
         */
        val flow_style: Int = 5
        /**
         * 流式布局 旧版本 有分割线
         * */
        val flow_style_old: Int = 6
    }
}
