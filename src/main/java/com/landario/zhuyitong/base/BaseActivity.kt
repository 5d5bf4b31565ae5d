package com.landario.zhuyitong.base

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.landario.zhuyitong.view.SwipeBackLayout

/**
 * 可右滑返回的页面：页面内容放进 SwipeBackLayout（enableSwipeBack 为 false 的页面不放），其余同 BaseNoScrollActivity。
 * putMoveView / putViewPager 登记的视图里开始的横滑留给视图自己。
 */
abstract class BaseActivity : BaseNoScrollActivity() {
    open val enableSwipeBack: Boolean = true

    var layout: SwipeBackLayout? = null
        private set

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (enableSwipeBack) {
            layout = SwipeBackLayout(this).also { it.attachToActivity(this) }
        }
    }

    fun putMoveView(view: View?) {
        view?.let { layout?.getmMoveViews()?.add(it) }
    }

    fun putViewPager(viewPager: ViewPager?) {
        viewPager?.let { layout?.getmViewPagers()?.add(it) }
    }

    fun removeViewPager(viewPager: ViewPager?) {
        layout?.getmViewPagers()?.remove(viewPager)
    }
}
