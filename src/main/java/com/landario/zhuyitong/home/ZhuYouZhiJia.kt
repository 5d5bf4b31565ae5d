/*
 * A province-specific community page that shows a banner ad, a header block and a post list.
 * goHere works out a province and starts the activity with it in the "ZYZJ_PRO" extra.
 * initHeaderFl reads that extra and builds the ad, header and NoBjHolder views. getActivityTitle
 * then calls loadHeadInfo, which dereferences headerHolder with !!, so it depends on initHeaderFl
 * having run first. The activity is its own HTTP callback for the "ad_url" request, showing and
 * dismissing the shared dialog around it. headerLoadSuccess adds the list fragment the first time
 * and refreshes it after that.
 */
package com.landario.zhuyitong.home

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.exposureview.ExposureLayout
import com.google.android.material.appbar.AppBarLayout
import com.landario.zhuyitong.AppHomeFragment
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseFragmentMainNoScrollActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseADImgHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.home.fragment.ZyzjListFragment
import com.landario.zhuyitong.home.holder.NoBjHolder
import com.landario.zhuyitong.home.holder.ZYZJHeaderHolder
import com.landario.zhuyitong.luntan.LunTanFaTieActivity
import com.landario.zhuyitong.util.dp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

class ZhuYouZhiJia : BaseFragmentMainNoScrollActivity(), AsyncHttpInterface {
    override var pageChineseName: String = "猪友之家"
    override var pageAppId: String = "zhuebbs"
    private var zyzjListFragment: ZyzjListFragment? = null
    private var province: String? = null
    private var headerHolder: ZYZJHeaderHolder? = null
    private var adImgHolder: BaseADImgHolder? = null
    private var noBjHolder: NoBjHolder? = null
    /**
     * Returning null means no fragment is created here; the list fragment is added to R.id.fl
     * later, in headerLoadSuccess.
     */
    override fun initFragmentInstance(bundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment? {
        return null
    }

    /**
     * Building the title also starts the ad and header loads as a side effect; the title uses the
     * stripped province set in initHeaderFl.
     */
    override fun getActivityTitle(bundle: Bundle?): String {
        loadHeadInfo()
        return "${this.province}猪友之家"
    }

    override fun initOtherText(tvRightBt: TextView) {
        super.initOtherText(tvRightBt)
        tvRightBt.visibility = View.VISIBLE
        tvRightBt.setTextColor(UIUtils.getColor(R.color.text_color_2))
        tvRightBt.text = "发帖"
        tvRightBt.setOnClickListener { view ->
            SlDataAutoTrackHelper.trackViewOnClick(view)
            MyZYT.isLoginBackDoNull {
                // Posting needs the forum id from the header; while fid is empty, the user gets a
                // toast and no post screen opens.
                if (UIUtils.isEmpty(this.headerHolder!!.fid)) {
                    UIUtils.showToastSafe("网络访问失败,请刷新再试")
                    return@isLoginBackDoNull
                }
                LunTanFaTieActivity.goHere(
                    this.headerHolder!!.fid,
                    "${this.province}猪友之家",
                )
            }
        }
    }

    override fun initHeaderFl(
        fl: LinearLayout,
        rl_top: RelativeLayout,
        appBarLayout: AppBarLayout,
        fl_ftop: FrameLayout,
    ) {
        super.initHeaderFl(fl, rl_top, appBarLayout, fl_ftop)
        // The !! makes the extra mandatory, and goHere always puts it; for example "广东省" becomes
        // "广东" once the 省 and 市 characters are removed.
        province = intent.getStringExtra("ZYZJ_PRO")!!
            .replace("省", "")
            .replace("市", "")
        val elAdImg = ExposureLayout(this).apply {
            layoutParams = AbsListView.LayoutParams(-1, -2)
        }
        adImgHolder = BaseADImgHolder(
            activity = this,
            widthBheight = 6.3905325f,
        )
        elAdImg.addView(adImgHolder!!.getRootView())
        fl.addView(elAdImg)
        headerHolder = ZYZJHeaderHolder(
            mContext = this,
            province = province!!
        )
        // The header shares the activity's dialog, so both loads show progress in the same dialog.
        headerHolder!!.dialog = dialog
        fl.addView(headerHolder!!.getRootView())
        // This list holds the post-list container R.id.fl, and the same list is passed to both the
        // header and NoBjHolder.
        val hideViewList = arrayListOf(
            findViewById<View>(R.id.fl)
        )
        headerHolder!!.addHideView(hideViewList)
        // The safe call on noBjHolder covers a callback that arrives before the constructor result
        // has been assigned.
        noBjHolder = NoBjHolder(this) {
            noBjHolder?.banAppBarScroll(appBarLayout, it)
        }
        noBjHolder!!.setTopMargin(-64.dp)
        noBjHolder!!.setData(hideViewList)
        appBarLayout.addView(noBjHolder!!.rootView)
        (rl_top.parent as View).setBackgroundColor(UIUtils.getColor(R.color.white))
    }

    override fun onResume() {
        super.onResume()
        noBjHolder?.onResume()
    }

    private fun loadHeadInfo() {
        // The request is tagged "ad_url", and every on2* callback below acts only on that tag.
        loadhttp_get(
            this@ZhuYouZhiJia, "猪友之家横幅广告",
            String.format(
                URLDataNew.ZYSC_AD_LIST,
                "3012",
                "1",
                "0",
                "1",
                "1",
                ""
            ), null, "ad_url", null, null, false, this
        )
        headerHolder!!.setData("")
    }

    override fun on2Success(url: String, `object`: JSONObject, obj: Array<Any?>?) {
        if ("ad_url" == url) {
            dialog?.dismiss()
            // Only the first ad in the "data" array is shown; a null or empty list leaves the ad
            // holder unchanged.
            val list = GsonUtils.fromJsonArray(
                `object`.optJSONArray("data"),
                BaseZyscAdBean::class.java
            )
            var zyscAdBean: BaseZyscAdBean? = null
            if (list != null && list.size > 0) zyscAdBean = list[0]
            if (zyscAdBean != null) {
                adImgHolder?.setData(zyscAdBean)
            }
        }
    }

    /**
     * Finish and failure both dismiss the dialog, so it does not stay open when no success
     * arrives.
     */
    override fun on2Finish(url: String) {
        if ("ad_url" == url) {
            dialog?.dismiss()
        }
    }

    override fun on2Failure(url: String) {
        if ("ad_url" == url) {
            dialog?.dismiss()
        }
    }

    override fun on2Start(url: String) {
        if ("ad_url" == url) {
            dialog?.show()
        }
    }

    fun headerLoadSuccess() {
        // The fragment is created and added on the first call, or when the earlier instance is no
        // longer added; otherwise the existing list is only refreshed. commitAllowingStateLoss
        // lets the add go through even after the state has been saved.
        if (zyzjListFragment == null || !zyzjListFragment!!.isAdded) {
            zyzjListFragment = ZyzjListFragment.getInstance(headerHolder!!.fid)
            zyzjListFragment!!.setUserVisibleHint(true)
            supportFragmentManager.beginTransaction().add(R.id.fl, zyzjListFragment!!)
                .commitAllowingStateLoss()
        } else {
            zyzjListFragment?.refreshData()
        }
    }


    companion object {
        /**
         * The province is taken first from the argument, then from AppHomeFragment.province, then
         * from the "p" entry in "cacheA". Empty or "全国" shows a toast and no screen opens. For
         * example, goHere(null) with AppHomeFragment.province "山东省" starts the activity with
         * "山东省". A null is_init is stored as false.
         */
        fun goHere(province: String?, is_init: Boolean? = false) {
            var province: String? = province
            if (province.isNullOrEmpty()) {
                if (AppHomeFragment.province.isNullOrEmpty()) {
                    province = UIUtils.getActivity().getSharedPreferences("cacheA", Context.MODE_PRIVATE)
                        .getString("p", "")
                } else {
                    province = AppHomeFragment.province
                }
            }
            if (province.isNullOrEmpty() || "全国" == province) {
                UIUtils.showToastSafe("请选择您所在地区后再操作")
                return
            }
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init ?: false)
            bundle.putString("ZYZJ_PRO", province)
            UIUtils.startActivity(ZhuYouZhiJia::class.java, bundle)
        }
    }
}
