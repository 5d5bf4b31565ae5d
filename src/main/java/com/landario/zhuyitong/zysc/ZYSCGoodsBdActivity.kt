/*
 * Shows a goods ranking screen. goHere packs the optional ids into a Bundle and starts the
 * activity, and new_init builds ZYSCGoodsBdFragment from those extras and places it in the page's
 * container. setInfo fills the header texts and stores the share data that the share icon's click
 * handler reads later.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.GoodsBdBean
import com.landario.zhuyitong.zysc.bean.Share
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.ZYSCGoodsBdFragment

/**
 * description：商品榜单
 */
class ZYSCGoodsBdActivity : BaseActivity() {

    /**
     * Null until setInfo supplies a bean with share data; while it is null, tapping the share icon
     * does nothing.
     */
    var shareBean: Share? = null
    override var pageChineseName: String = "热卖榜单"
    override var pageAppId: String = "zhueshop"

    override fun new_initView() {
        super.new_initView()
        setContentView(R.layout.activity_zysc_bd)

        findViewById<ImageView>(R.id.iv_zysc_rxbd_share).setOnClickListener {
            shareBean?.let {
                // it.title is passed for both of the two text arguments, and it.url is the link
                // shared.
                MyZYT.showShareMiniShootAlone(
                    this,
                    URLData.BASE_URL,
                    it.title,
                    it.title,
                    null,
                    it.url,
                    "YOUR_MINI_PROGRAM_ID", null
                )
            }
        }
    }

    companion object {

        /**
         * 跳转方法
         *
         * @param some_id id
         * @param cat_id  cat_id
         */
        fun goHere(some_id: String? = null, cat_id: String?, is_init: Boolean = false) {
            // Each id is stored only when it is non-null, so a missing id later reads back as null
            // from getString. is_init is always written and defaults to false.
            val bundle = Bundle()
            some_id?.let {
                bundle.putString("some_id", some_id)
            }
            cat_id?.let {
                bundle.putString("cat_id", cat_id)
            }
            bundle.putBoolean("is_init", is_init)

            UIUtils.startActivity(
                ZYSCGoodsBdActivity::class.java, bundle
            )
        }
    }

    override fun new_init(baseBundle: Bundle?) {

        val fragment = ZYSCGoodsBdFragment.getInstance(
            baseBundle?.getString("some_id"),
            baseBundle?.getString("cat_id")
        )
        // The flag is set before the transaction, so it is already true when the fragment is
        // attached.
        fragment.userVisibleHint = true
        // commitAllowingStateLoss does not throw if the activity's state was already saved, but
        // the transaction can then be lost when the activity is restored.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fl_zysc_rxbd,
                fragment
            )
            .commitAllowingStateLoss()

    }

    /**
     * A null parse clears both texts and the share bean.
     */
    fun setInfo(parse: GoodsBdBean?) {
        shareBean = parse?.share
        findViewById<TextView>(R.id.tv_zysc_rxbd_title).text = parse?.title
        findViewById<TextView>(R.id.tv_zysc_rxbd_tag).text = parse?.desc
    }

    override fun StatusBarColor(isNight: Boolean) {
        // This is set before calling super so the base status-bar logic sees the full-window mode.
        isFullWindow = true
        super.StatusBarColor(isNight)
    }
}
