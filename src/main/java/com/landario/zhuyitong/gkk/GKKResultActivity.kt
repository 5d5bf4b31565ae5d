/*
 * Category list screen: new_init reads cartId from the launch bundle and places a GKKListFragment
 * whose URL is built from cartId, sortType and sortOrder. The two radio buttons change those sort
 * fields, rebuild the URL and ask the same fragment to refresh. Each URL passes the literal "%s"
 * as its second format argument, so the placeholder survives for the fragment to fill. Search and
 * share buttons are wired up in new_initView, and setKw attaches click labels to them.
 */
package com.landario.zhuyitong.gkk

import android.os.Bundle
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.view.FixedAnimatedRadioButton
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.gkk.fragment.GKKListFragment
import com.landario.zhuyitong.gkk.fragment.TitleName
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.BaseShareBean

class GKKResultActivity : BaseActivity(), TitleName {
    private var fragment: GKKListFragment? = null

    override var pageChineseName: String = "公开课分类列表页"
    override var pageAppId: String = "zhuebbs"

    private var cartId: String? = null
    /**
     * The sort fields start as desc_new/desc; new_init resets them to the same values.
     */
    private var sortType = "desc_new"
    private var sortOrder = "desc"

    override fun setTitleName(title: String) {
        findViewById<TextView>(R.id.tv_title).text = title
    }

    override fun new_initView() {
        setContentView(R.layout.activity_gkk_result_list)

        findViewById<ImageView>(R.id.iv_search).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            GkkSearchActivity.goHere()
        }
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // Does nothing while shareBean is still null.
            shareBean?.let { bean -> MyZYT.showShareMiniAloneLuntan(this, bean) }
        }
        findViewById<FixedAnimatedRadioButton>(R.id.rb_zx).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // A repeat tap on the newest tab flips the order. Coming from the hot tab only
            // switches the type and keeps the current order. Example: desc_new/desc, tap → asc;
            // tap → desc; hot tab → desc_hot/desc; tap here → desc_new/desc.
            if (sortType == "desc_new") {
                sortOrder = if (sortOrder == "asc") "desc" else "asc"
            } else {
                sortType = "desc_new"
            }
            if (sortOrder == "asc") {
                val drawable = UIUtils.getDrawable(R.drawable.selector_up)
                // Bounds must be set here because setCompoundDrawables draws the drawable using
                // its existing bounds.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                findViewById<FixedAnimatedRadioButton>(R.id.rb_zx).setCompoundDrawables(null, null, drawable, null)
            } else {
                val drawable = UIUtils.getDrawable(R.drawable.selector_down)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                findViewById<FixedAnimatedRadioButton>(R.id.rb_zx).setCompoundDrawables(null, null, drawable, null)
            }
            findViewById<RadioGroup>(R.id.rg).check(R.id.rb_zx)
            val url = ConstantsUrl.GKK_CART_LIST.format(cartId, "%s", sortType, sortOrder)
            fragment?.onRefresh(url)
        }
        findViewById<FixedAnimatedRadioButton>(R.id.rb_rm).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // Repeat taps on the hot tab are ignored. Switching to it keeps whatever sortOrder the
            // newest tab left behind.
            if (sortType == "desc_hot") return@setOnClickListener
            sortType = "desc_hot"
            if (sortOrder == "desc") {
            }
            findViewById<RadioGroup>(R.id.rg).check(R.id.rb_rm)
            val url = ConstantsUrl.GKK_CART_LIST.format(cartId, "%s", sortType, sortOrder)
            fragment?.onRefresh(url)
        }
    }

    override fun setKw() {
        super.setKw()
        val zytTongJiHelper = ZYTTongJiHelper.getDefault()
        zytTongJiHelper.setClickViewPropertiesKw(findViewById<ImageView>(R.id.iv_share), "分享")
        zytTongJiHelper.setClickViewPropertiesKw(findViewById<ImageView>(R.id.iv_search), "搜索")
    }

    override fun new_init(baseBundle: Bundle?) {
        baseBundle?.let {
            cartId = it.getString("cartId")
        }
        // Without a cartId no fragment is created, so later sort taps only update the fields and
        // call refresh on null.
        cartId?.let {
            sortType = "desc_new"
            sortOrder = "desc"
            findViewById<RadioGroup>(R.id.rg).check(R.id.rb_zx)
            val url=ConstantsUrl.GKK_CART_LIST.format(cartId, "%s", sortType, sortOrder)
            fragment = GKKListFragment.getInstance(url, "cate")
            // The visible hint is set before the fragment is committed.
            fragment!!.userVisibleHint = true
            supportFragmentManager
                    .beginTransaction()
                    .replace(com.jeremyfeinstein.slidingmenu.lib.R.id.fl_main, fragment!!)
                    .commitAllowingStateLoss()
        }
    }

    companion object {
        fun goHere(cartId: String, is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            // cartId is the key new_init reads back; without it the screen stays empty.
            bundle.putString("cartId", cartId)
            UIUtils.startActivity(GKKResultActivity::class.java, bundle)
        }
    }

    var shareBean: BaseShareBean? = null
}
