/*
 * Hosts a single fragment under a shared header layout. new_initView sets base_fragment_activity
 * and hands each header, bottom and button view to an open hook whose default does nothing, so a
 * subclass fills in only what it needs. new_init then asks the subclass for the fragment and the
 * title; a null fragment leaves the container empty, but the title is still set. setKw runs the
 * parent's setup first and then adds click-tracking labels to the search and share icons.
 */
package com.landario.zhuyitong.base

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.material.appbar.AppBarLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment

abstract class BaseFragmentMainNoScrollActivity : BaseNoScrollActivity() {

    /**
     * The hooks run in a fixed order: top image, header area, bottom area, publish, share, search,
     * text button, then image-and-text button. Each hook gets views already found in the layout
     * set on the line below.
     */
    override fun new_initView() {
        setContentView(R.layout.base_fragment_activity)
        val iv_top_icon = findViewById<ImageView>(R.id.iv_top_icon) as ImageView
        initTopImg(iv_top_icon)
        val ll_base_header = findViewById<LinearLayout>(R.id.ll_base_header) as LinearLayout
        val rl_top = findViewById<RelativeLayout>(R.id.rl_top) as RelativeLayout
        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout) as AppBarLayout
        val fl_ftop = findViewById<FrameLayout>(R.id.fl_ftop) as FrameLayout
        initHeaderFl(ll_base_header, rl_top, appBarLayout, fl_ftop)
        val fl_df = findViewById<FrameLayout>(R.id.fl_df) as FrameLayout
        initBottomFl(fl_df)
        val iv_fb = findViewById<ImageView>(R.id.iv_fb) as ImageView
        initFb(iv_fb)
        val iv_share_main = findViewById<ImageView>(R.id.iv_share_main) as ImageView
        initShare(iv_share_main)
        val iv_top_search = findViewById<ImageView>(R.id.iv_top_search) as ImageView
        initSearch(iv_top_search)
        val tv_right_bt = findViewById<TextView>(R.id.tv_right_bt)
        initOtherText(tv_right_bt)
        val ll_head_tx = findViewById<LinearLayout>(R.id.ll_head_tx)
        val iv_head_tx = findViewById<ImageView>(R.id.iv_head_tx)
        val tv_head_tx = findViewById<TextView>(R.id.tv_head_tx)
        initOtherImgText(ll_head_tx, iv_head_tx, tv_head_tx)
    }

    /**
     * The views looked up here (fl, v_line, tv_title) come from the layout set in new_initView, so
     * that layout must already be in place when this runs.
     */
    override fun new_init(baseBundle: Bundle?) {
        val fl = findViewById<FrameLayout>(R.id.fl)
        val v_line = findViewById<View>(R.id.v_line)
        val fragment = initFragmentInstance(baseBundle, fl, v_line)
        if (fragment != null) {
            // Marks the fragment as visible before it is attached, since it is the only page this
            // screen shows.
            fragment.userVisibleHint = true
            val ft = supportFragmentManager.beginTransaction()
            // replace swaps out anything already in fl. commitAllowingStateLoss commits even after
            // the activity state has been saved, accepting that the transaction may be lost on
            // restore.
            ft.replace(R.id.fl, fragment).commitAllowingStateLoss()
        }
        // The title is set whether or not a fragment was returned.
        findViewById<TextView>(R.id.tv_title).text = getActivityTitle(baseBundle)

    }

    abstract fun getActivityTitle(baseBundle: Bundle?): String
    /**
     * Returning null skips the fragment transaction entirely. fl and vLine are passed so the
     * subclass can adjust the container or the divider line.
     */
    abstract fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment?

    /**
     * 设置左侧头图
     */
    open fun initTopImg(ivTopIcon: ImageView) {}

    /**
     * 设置标题栏区域
     */
    open fun initHeaderFl(fl: LinearLayout, rl_top: RelativeLayout, appBarLayout: AppBarLayout, fl_ftop: FrameLayout) {}

    /**
     * 添加其它控件，例如轮播，banner
     */
    open fun initBottomFl(fl_df: FrameLayout) {}

    /**
     * 设置发表
     */
    open fun initFb(ivFb: ImageView) {}

    /**
     * 设置分享
     */
    open fun initShare(iv: ImageView) {}

    /**
     * 设置搜索
     */
    open fun initSearch(ivTopSearch: ImageView) {}

    /**
     * 其它文字类按钮
     */
    open fun initOtherText(tvRightBt: TextView) {}

    /**
     * 其它图片文字按钮
     */
    open fun initOtherImgText(llHeadTx: LinearLayout, ivHeadTx: ImageView, tvHeadTx: TextView) {}

    /**
     * Attaches the labels 搜索 and 分享 to the search and share icons through ZYTTongJiHelper.
     */
    override fun setKw() {
        super.setKw()
        ZYTTongJiHelper.getDefault()
                .setClickViewPropertiesKw(findViewById<ImageView>(R.id.iv_top_search), "搜索")
        ZYTTongJiHelper.getDefault()
                .setClickViewPropertiesKw(findViewById<ImageView>(R.id.iv_share_main), "分享")
    }


}
