/*
 * Hosts a two-page ViewPager with a tab header: history at index 0 and the AI chat at index 1,
 * opening on the chat page. initVpHolder fills fragmentList and builds the header holder, and
 * new_initView then binds that holder to the pager. Page changes come back through
 * onPageSelectedSelf, which records main_index. The new-chat button posts a ZyswHistoryBean, and
 * onEvent turns that into a jump back to the chat page.
 */
package com.landario.zhuyitong.zysw

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.renromex.lib.databinding.ActivityZyswMainBinding
import com.landario.zhuyitong.view.MyViewPager
import com.renromex.lib.view.OverVpCt
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.IViewPagerListener
import com.landario.zhuyitong.person.holder.BaseVpHeaderHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysw.bean.ZyswHistoryBean
import com.landario.zhuyitong.zysw.fragment.ZyswHistoryFragment
import com.landario.zhuyitong.zysw.fragment.ZyswMainFragment

import io.rong.eventbus.EventBus

class ZyswMainActivity : BaseVbActivity<ActivityZyswMainBinding>(), OverVpCt,
    IViewPagerListener {
    override val enableSwipeBack: Boolean = false

    // inflated reflectively through the generated binding's static inflate method
    override val binding: ActivityZyswMainBinding by lazy {
        ActivityZyswMainBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityZyswMainBinding
    }
    var vpHolder: BaseVpHeaderHolder? = null
    /**
     * Null when the intent has no extras or the extra is not a String.
     */
    val from_type: String? by lazy {
        intent?.extras?.get("from_type") as? String
    }
    override fun new_initView() {
        super.new_initView()
        UIUtils.register(this)
        initVpHolder()
        // The limit equals the page count (2), so neither page is released while offscreen.
        binding.vpMain.offscreenPageLimit = fragmentList.size
        vpHolder?.setData(binding.vpMain)
        vpHolder?.selectIndex(1)
        // Runs after the pager's pending layout. It resets currentPage to 0 and then replays the
        // selection of page 1. Any exception is only printed.
        binding.vpMain.post {
            try {
                vpHolder?.currentPage = 0
                vpHolder?.onPageSelected(1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding.ivNew.setOnClickListener {
            EventBus.getDefault()
                .post(ZyswHistoryBean())
        }
    }
    /**
     * Receives every posted ZyswHistoryBean, including the one from ivNew, and switches back to
     * the chat tab.
     */
    fun onEvent(bean: ZyswHistoryBean) {
        vpHolder?.selectIndex(1)
    }

    override fun onDestroy() {
        super.onDestroy()
        UIUtils.unregister(this)
    }

    private fun initVpHolder() {
        // Clearing first keeps exactly two pages if this runs again. Their order fixes index 0 as
        // history and index 1 as chat, matching titleList.
        fragmentList.clear()
        fragmentList.add(ZyswHistoryFragment.instance)
        fragmentList.add(ZyswMainFragment.getInstance())
        vpHolder = BaseVpHeaderHolder(this, this, titleList, fragmentList)
        vpHolder?.isCenter = true
        vpHolder?.isWarp = true
        vpHolder?.isBold = true
        vpHolder?.tabPadding = 7
        vpHolder?.line_color = UIUtils.getColor(R.color.text_color_2)
        binding.flTitle.addView(vpHolder?.rootView)
    }

    /**
     * Passes each given view, nulls included, to the pager's addViewWithOnTouchListener and
     * returns that pager.
     */
    override fun addCtView(v: Array<out View?>?): MyViewPager {
        v?.forEach {
            binding.vpMain.addViewWithOnTouchListener(it)
        }
        return binding.vpMain
    }

    override fun onPageSelectedSelf(position: Int) {
        main_index = position
        // Arriving on the history page clears its hasLoad flag. A failed cast is only printed.
        if (position == 0) {
            try {
                (fragmentList[0] as ZyswHistoryFragment).hasLoad = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onPageScrolledSelf(
        position: Int,
        offsetRate: Float,
        arg2: Int,
        viewPager: ViewPager
    ) {
    }

    /**
     * Starts at 1 to match the chat page selected in new_initView.
     */
    var main_index = 1
    val fragmentList: ArrayList<BaseFragment> = ArrayList()
    val titleList: ArrayList<String> = arrayListOf(
        "历史",
        "猪易AI"
    )

    companion object {
        fun goHere(from_type: String? = null) {
            // Starts the activity only from MyZYT.isLoginBack's callback. It puts from_type,
            // possibly null, in the extras that the lazy from_type property reads.
            MyZYT.isLoginBack {
                Bundle().apply {
                    putString("from_type", from_type)
                }.let {
                    UIUtils.startActivity(ZyswMainActivity::class.java, it)
                }
            }
        }
    }
}
