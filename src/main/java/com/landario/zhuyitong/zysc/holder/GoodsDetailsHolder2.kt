/*
 * Shows a summary of a goods item's promotions in four sections built from the bound data: goods
 * gifts, store discount, store gift/reduction and platform activity. refreshView clears isShowHd,
 * and each init method sets it when it adds a row. The whole view is then hidden when no section
 * added anything, and GoodsDetailsActivity is told to do the same. Tapping the row opens
 * GoodsDetailsHdTcHolder's popup, which loads the full promotion list itself.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.RootViewGetInterface
import com.landario.zhuyitong.shortvedio.fragment.HasGoodsDialogFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData

import kotlinx.android.synthetic.main.holder_goods_details2.view.*
import kotlinx.android.synthetic.main.item_goods_cxhd_text.view.*

class GoodsDetailsHolder2(activity: Activity?) : BaseHolder<GoodsDetailsData>(activity) {

    // Created on the first tap and reused afterwards; showHdTc copies the current data into it
    // each time.
    private var hdTcHolder: GoodsDetailsHdTcHolder? = null

    var isShowHd = false

    override fun initView(parentFrameLayout: FrameLayout?): View? {
        val view = UIUtils.inflate(R.layout.holder_goods_details2, activity)
        // Taps do nothing before data is set, or when the activity is neither
        // HasGoodsDialogFragment nor RootViewGetInterface; dialog hosts use the fragment's view
        // with inActivity false.
        view.rl_hd_main.setOnClickListener {
            if (data != null) {
                if (activity is HasGoodsDialogFragment) {
                    showHdTc((activity as HasGoodsDialogFragment).goodsDialogFragment?.view as ViewGroup?,false)

                } else if (activity is RootViewGetInterface) {
                    showHdTc((activity as RootViewGetInterface).rootView as ViewGroup?)

                }
            }
        }
        return view
    }

    private fun showHdTc(rl_all: ViewGroup?, inActivity: Boolean = true) {
        if (hdTcHolder == null) {
            hdTcHolder = GoodsDetailsHdTcHolder(activity)
        }
        hdTcHolder?.data = data
        hdTcHolder!!.showTc(rl_all, inActivity)
    }

    override fun refreshView() {
        // isShowHd must be reset before the init calls, because they only ever set it to true.
        isShowHd = false
        initCxzp()
        initDpzk()
        initDpmz()
        initPthd()
        // Hides the view only when none of the four sections added a row.
        hideParentView(!isShowHd)
        ZYTTongJiHelper.getDefault()
            .setClickViewPropertiesKw(rootView.rl_hd_main, "更多活动")
        if (activity is GoodsDetailsActivity) {
            (activity as GoodsDetailsActivity).hideDpYhPositionView(!isShowHd)
        }
    }

    private fun initCxzp() {
        rootView.ll_hd_spzp.removeAllViews()
        // A null list counts as size 0, so the section is hidden.
        rootView.ll_hd_spzp.visibility = if ((data.goods_manzeng?.manzeng?.size
                ?: 0) == 0
        ) View.GONE else View.VISIBLE
        data.goods_manzeng?.manzeng?.forEach {
            isShowHd = true
            rootView.ll_hd_spzp.addView(getTextItemView("赠品", it))
        }
    }

    private fun initDpzk() {
        rootView.ll_hd_dpzk.removeAllViews()
        rootView.ll_hd_dpzk.visibility = if ((data.manzeng_manjian?.zhekou?.size
                ?: 0) == 0
        ) View.GONE else View.VISIBLE
        rootView.ll_hd_dpzk.removeAllViews()
        data.manzeng_manjian?.zhekou?.forEach {
            isShowHd = true
            rootView.ll_hd_dpzk.addView(getTextItemView("店铺折扣", it))
        }
    }

    // Store gifts and store reductions share one container, so visibility is decided from the
    // child count after both loops; it shows if either list has entries.
    private fun initDpmz() {
        rootView.ll_hd_dpmz.removeAllViews()
        data.manzeng_manjian?.manzeng?.forEach {
            isShowHd = true
            rootView.ll_hd_dpmz.addView(getTextItemView("店铺满赠", it))
        }
        data.manzeng_manjian?.manjian?.forEach {
            isShowHd = true
            rootView.ll_hd_dpmz.addView(getTextItemView("店铺满减", it))
        }
        rootView.ll_hd_dpmz.visibility =  if (rootView.ll_hd_dpmz.childCount==0) View.GONE else View.VISIBLE
    }

    // The platform section shows only titles, with no link or tracking, unlike the popup's
    // version.
    private fun initPthd() {
        rootView.ll_hd_pthd.visibility = if ((data.block_adv?.size
                ?: 0) == 0
        ) View.GONE else View.VISIBLE
        rootView.ll_hd_pthd.removeAllViews()
        data.block_adv?.forEach {
            isShowHd = true
            rootView.ll_hd_pthd.addView(getTextItemView("平台活动", it.title))
        }
    }

    private fun getTextItemView(tag: String, content: String?): View {
        val view = UIUtils.inflate(R.layout.item_goods_cxhd_text, activity)
        view.tv_cxhd_tag.text = tag
        view.tv_cxhd_content.text = content
        // Two-character tags such as "赠品" get 39 dp and longer ones such as "店铺折扣" get 61 dp.
        view.tv_cxhd_tag.minWidth =
            if (tag.length == 2) UIUtils.dip2px(39) else UIUtils.dip2px(61)
        return view
    }

    // Returns the tappable summary row, or null when rootView is null.
    fun getDpView():View?{
        return rootView?.rl_hd_main
    }

}
