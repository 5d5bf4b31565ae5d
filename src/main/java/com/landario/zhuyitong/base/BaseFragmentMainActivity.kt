/*
 * An abstract base for screens made of a header, a fragment container and a bottom area.
 * new_initView inflates the shared layout and hands each part to an open hook whose default is
 * empty, so subclasses fill only the parts they need. new_init then asks the subclass for a
 * fragment and a title, places the fragment in the container fl and sets the title text. setKw
 * adds click-tracking keywords for the search and share icons on top of the base tagging.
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

import kotlinx.android.synthetic.main.base_fragment_activity.*

abstract class BaseFragmentMainActivity : BaseActivity() {

    override fun new_initView() {
        // The hooks below run in this fixed order, each right after the layout is set, so
        // overrides receive views that are already inflated.
        setContentView(R.layout.base_fragment_activity)
        initTopImg(iv_top_icon)
        initHeaderFl(ll_base_header, rl_top, appBarLayout, fl_ftop)
        initBottomFl(fl_df)
        initFb(iv_fb)
        initShare(iv_share_main)
        initSearch(iv_top_search)
        initOtherText(tv_right_bt)
        initOtherImgText(ll_head_tx, iv_head_tx, tv_head_tx)
    }

    /**
     *  左上角图标
     */
    open fun initTopImg(ivTopIcon: ImageView) {

    }

    /**
     * 顶部转发区域
     */
    open fun initHeaderFl(fl: LinearLayout, rl_top: RelativeLayout, appBarLayout: AppBarLayout, fl_ftop: FrameLayout) {

    }

    /**
     * 底部区域
     */
    open fun initBottomFl(fl_df: FrameLayout) {

    }

    /**
     * 发帖
     */
    open fun initFb(ivFb: ImageView) {

    }

    /**
     * 分享
     */
    open fun initShare(iv: ImageView) {

    }

    /**
     * 搜索
     */
    open fun initSearch(ivTopSearch: ImageView) {

    }

    /**
     * 右边部位自定义文字
     */
    open fun initOtherText(tvRightBt: TextView) {

    }

    /**
     * 右侧头像或者文字区域
     */
    open fun initOtherImgText(llHeadTx: LinearLayout, ivHeadTx: ImageView, tvHeadTx: TextView) {

    }


    override fun setKw() {
        super.setKw()
        // The keyword strings label these two icons' clicks for ZYTTongJiHelper.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(iv_top_search, "搜索")
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(iv_share_main, "分享")
    }

    // A null result leaves the container empty; fl and v_line are passed so the subclass can
    // adjust the container and the divider line.
    abstract fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment?

    /**
     * 获取标题
     */
    abstract fun getActivityTitle(baseBundle: Bundle?): String


    override fun new_init(baseBundle: Bundle?) {
        initFragmentInstance(baseBundle, fl, v_line)?.apply {
            // The fragment is marked visible before it is committed into R.id.fl.
            userVisibleHint = true
            this@BaseFragmentMainActivity.supportFragmentManager
                .beginTransaction()
                .replace(R.id.fl, this).commitAllowingStateLoss()
        }
        // The title is set after the fragment transaction, from the same bundle.
        tv_title.text = getActivityTitle(baseBundle)
    }

}
