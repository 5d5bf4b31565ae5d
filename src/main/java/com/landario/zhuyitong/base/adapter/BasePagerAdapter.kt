package com.landario.zhuyitong.base.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * ViewPager 的 View 适配器：每页一个已建好的 View，按列表顺序
 */
open class BasePagerAdapter(list: List<View>?) : PagerAdapter() {

    var list: List<View> = list ?: ArrayList()

    /** 换成新的页面列表并刷新 */
    fun reLoadAdapter(list: List<View>?) {
        this.list = list ?: ArrayList()
        notifyDataSetChanged()
    }

    override fun getCount(): Int = list.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = list[position]
        // 同一个 View 不能有两个父容器
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /** 列表变化后，不在列表里的页面被移除 */
    override fun getItemPosition(`object`: Any): Int {
        val index = list.indexOf(`object`)
        return if (index >= 0) index else POSITION_NONE
    }
}
