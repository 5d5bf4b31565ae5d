/*
 * Runs the store home page's tab bar: a main radio group of six tabs (rg_title) and a floating
 * copy (rg_title_v) that is kept checked in step with it. A tap maps the checked id to a tab index
 * and mirrors it to the floating copy. If the index changed, the code then either opens the store
 * activity for tab 1 or asks the owning ZYSCFragment to show that page. Finally it moves the bold
 * text from the old tab to the new one. The field index is the state shared by these steps, and
 * setAdItem separately shows or hides an optional image ad slot.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.extensions.ImageHelp
import com.renromex.lib.view.FixedAnimatedRadioButton
import com.landario.zhuyitong.R
import com.landario.zhuyitong.ZYSCFragment
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCHomeStoreActivity
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean

class ZYSCHomeTitleHolder(fragment: Fragment, index: Int) :
        BaseHolder<Int>(fragment), RadioGroup.OnCheckedChangeListener {
    var fragment: Fragment? = null
    /**
     * Index of the tab treated as current; rb_$index and rb_v$index are looked up by this number,
     * so it stays within 0 to 5.
     */
    var index: Int

    init {
        this.fragment = fragment
        this.index = index
        // Resolves the id by name, so index 2 finds the view with id rb_2.
        val rbid = UIUtils.getResId("rb_$index", "id")
        rootView.findViewById<RadioGroup>(R.id.rg_title).check(rbid)
        rootView.findViewById<RadioGroup>(R.id.rg_title).findViewById<FixedAnimatedRadioButton>(rbid ?: -1).paint.isFakeBoldText = true//加粗
        // Registers each tab for click statistics under one category, with its label and a 1-based
        // position (rb_0 → 1 … rb_5 → 6).
        ZYTTongJiHelper.getDefault()
                .setClickViewPropertiesKw(rootView.findViewById(R.id.rb_0), "分类导航栏", rootView.findViewById<FixedAnimatedRadioButton>(R.id.rb_0).text.toString(), 1)
        ZYTTongJiHelper.getDefault()
                .setClickViewPropertiesKw(rootView.findViewById(R.id.rb_1), "分类导航栏", rootView.findViewById<FixedAnimatedRadioButton>(R.id.rb_1).text.toString(), 2)
        ZYTTongJiHelper.getDefault()
                .setClickViewPropertiesKw(rootView.findViewById(R.id.rb_2), "分类导航栏", rootView.findViewById<FixedAnimatedRadioButton>(R.id.rb_2).text.toString(), 3)
        ZYTTongJiHelper.getDefault()
                .setClickViewPropertiesKw(rootView.findViewById(R.id.rb_3), "分类导航栏", rootView.findViewById<FixedAnimatedRadioButton>(R.id.rb_3).text.toString(), 4)
        ZYTTongJiHelper.getDefault()
                .setClickViewPropertiesKw(rootView.findViewById(R.id.rb_4), "分类导航栏", rootView.findViewById<FixedAnimatedRadioButton>(R.id.rb_4).text.toString(), 5)
        ZYTTongJiHelper.getDefault()
                .setClickViewPropertiesKw(rootView.findViewById(R.id.rb_5), "分类导航栏", rootView.findViewById<FixedAnimatedRadioButton>(R.id.rb_5).text.toString(), 6)
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        SlDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        // Stays 0 when checkedId matches none of the six tabs, so an unknown id is handled like
        // the first tab.
        var rbidx = 0
        when (checkedId) {
            R.id.rb_0 -> {
                rbidx = 0
            }
            R.id.rb_1 -> {
                rbidx = 1
            }
            R.id.rb_2 -> {
                rbidx = 2
            }
            R.id.rb_3 -> {
                rbidx = 3
            }
            R.id.rb_4 -> {
                rbidx = 4
            }
            R.id.rb_5 -> {
                rbidx = 5
            }
        }
        //选中悬浮按钮
        val vrbid = UIUtils.getResId("rb_v$rbidx", "id")
        // Mirrors the selection to the floating bar before the change check, so both bars agree
        // even when the same tab is tapped again.
        rootView.findViewById<RadioGroup>(R.id.rg_title_v).check(vrbid)
        //防止点击重复切换
        if (index != rbidx) {
            if (fragment is ZYSCFragment) {
                // Tab 1 opens a separate activity instead of a page. Re-checking the old tab fires
                // this listener again with rbidx equal to index, which only syncs the floating bar
                // back. Returning here leaves index unchanged. Example: index 0, tap rb_1, store
                // opens, rb_0 checked again.
                if (rbidx == 1) {
                    ZYSCHomeStoreActivity.goHere()
                    //还原选项卡焦点
                    val rbid = UIUtils.getResId("rb_$index", "id")
                    rootView.findViewById<RadioGroup>(R.id.rg_title).check(rbid)
                    return
                } else {
                    (fragment as ZYSCFragment).showFragment(rbidx)
                }
            }
            // Keeps the old tab's id before index is overwritten, so its bold can be removed
            // below.
            val orbid = UIUtils.getResId("rb_$index", "id")
            index = rbidx
            val rbid = UIUtils.getResId("rb_$index", "id")
            // The group already has rbid checked, and the next call would see index equal to
            // rbidx, so this does not switch pages again.
            rootView.findViewById<RadioGroup>(R.id.rg_title).check(rbid)
            rootView.findViewById<RadioGroup>(R.id.rg_title).findViewById<FixedAnimatedRadioButton>(rbid ?: -1).paint.isFakeBoldText = true//加粗
            rootView.findViewById<RadioGroup>(R.id.rg_title).findViewById<FixedAnimatedRadioButton>(orbid ?: -1).paint.isFakeBoldText = false//取消加粗
        }
    }

    /**
     * Registers this holder as the tab listener, so every checked change in rg_title goes through
     * onCheckedChanged.
     */
    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_zysc_home_title, activity)
        view.findViewById<RadioGroup>(R.id.rg_title).setOnCheckedChangeListener(this)
        return view
    }

    override fun refreshView() {
        // Treats data as a view id to check, not as a tab index.
        rootView.findViewById<RadioGroup>(R.id.rg_title).check(data)
    }

    fun setAdItem(parse: BaseZyscAdBean?) {
        // The ad slot appears only when an image URL exists, and both the main and floating ad
        // containers follow the same rule.
        if (parse?.imageurl != null) {
            //广告
            rootView.findViewById<RelativeLayout>(R.id.rl_rb_ad).visibility = View.VISIBLE
            rootView.findViewById<RelativeLayout>(R.id.rl_rb_vad).visibility = View.VISIBLE
            ImageHelp.loadImage(fragment, parse.imageurl, rootView.findViewById(R.id.iv_rb_ad))
            ZYTTongJiHelper.getDefault()
                    .setClickViewPropertiesKw(rootView.findViewById(R.id.rl_rb_ad), "分类导航栏", "平台活动导航", 7, null, parse.url)
            // Only the main ad container gets a click handler here.
            rootView.findViewById<RelativeLayout>(R.id.rl_rb_ad).setOnClickListener { v: View? ->
                SlDataAutoTrackHelper.trackViewOnClick(v)
                //广告统计
                ZYTTongJiHelper.getDefault().fisad_copy = parse.fisad
                ZYTTongJiHelper.getDefault().fosad_copy = parse.fosad
                //跳转
                MyZYT.goWeb(parse.url)
            }
        } else {
            rootView.findViewById<RelativeLayout>(R.id.rl_rb_ad).visibility = View.GONE
            rootView.findViewById<RelativeLayout>(R.id.rl_rb_vad).visibility = View.GONE
        }
    }
}
