/*
 * Shows a goods detail web page in a WebView with a "猜你喜欢" goods list below it. initView inflates
 * the layout, configures the WebView through MyWebViewSetting and embeds a BaseGoodsListHolder's
 * root view into the fl_cnxh container. refreshView then loads the detail URL built from goodsId
 * and hands this holder's list data to the embedded list holder, so initView must run before
 * refreshView. The pause, resume and destroy overrides pass the host lifecycle on to the WebView.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.renromex.lib.view.FixLollipopWebView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyWebViewSetting
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseGoodsListHolder
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.data.URLData

/**
 * 宝贝详情网页，下方附猜你喜欢列表
 */
open class GoodsDetailFxjcWebHolder : BaseHolder<List<DisplayGoodsGridView>> {
    var goodsId: String? = null
    var webView: WebView? = null
    /**
     * Set to true by the settings callback's onCallBack and back to false by its onFailure;
     * nothing else in this class writes it.
     */
    var isHasLoad: Boolean = false

    constructor(activity: Activity?, goodsId: String? = null) : super(activity) {
        this.goodsId = goodsId
    }

    override fun initView(frameLayout: FrameLayout?): View {
        val contentView =
            UIUtils.inflate(R.layout.holder_goodsdetail_fxjc_web, activity)
        webView = contentView.findViewById<FixLollipopWebView>(R.id.wv)
        webView?.isFocusable = true
        webView?.isFocusableInTouchMode = true
        MyWebViewSetting(activity, webView, false).setLocOnTouchByUrl("", object : BaseCallBack {
            override fun onFailure(o: Any?) {
                isHasLoad = false
            }

            override fun onCallBack(obj: Any?) {
                isHasLoad = true
            }
        })
        initCnxh(contentView)
        return contentView
    }

    /**
     * Null until initCnxh runs from initView; refreshView uses a safe call, so refreshing earlier
     * skips the list.
     */
    private var cnxhGoodsListHolder: BaseGoodsListHolder? = null

    fun initCnxh(view: View) {
        cnxhGoodsListHolder = object : BaseGoodsListHolder(activity) {
            override fun getActivityTitle(
                tv_title: TextView,
                rl_holder_title: View,
                v_line1: View,
                v_line2: View,
                tv_more: TextView,
                view: View
            ) {
                // Restyles the list header: shows the red line image, makes the title wrap its
                // text, sets a 14 sp size, the "猜你喜欢" label and zero padding.
                view.findViewById<ImageView>(R.id.iv_redline_title).setVisibility(View.VISIBLE)
                val layoutParams = view.findViewById<TextView>(R.id.tv_title_brl).getLayoutParams()
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                view.findViewById<TextView>(R.id.tv_title_brl).textSize = 14.0f
                view.findViewById<TextView>(R.id.tv_title_brl).setText("猜你喜欢")
                view.findViewById<TextView>(R.id.tv_title_brl).setPadding(0, 0, 0, 0)
            }

            override fun setData(
                v: View,
                item: DisplayGoodsGridView,
                layoutPosition: Int,
                itemViewType: Int
            ) {
                super.setData(v, item, layoutPosition, itemViewType)
                // Reports the click with a one-based rank that ignores adapter headers, e.g.
                // layoutPosition 3 with one header gives rank 3; with no adapter the header count
                // is taken as 0.
                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "猜你喜欢", item.goods_id,
                    layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1, item.goods_name)
            }
        }
        view.findViewById<FrameLayout>(R.id.fl_cnxh)
            .addView(cnxhGoodsListHolder?.rootView)
    }

    override fun refreshView() {
        // Each refresh reloads the page from DETAILS_TAB_0 formatted with goodsId, with
        // "&is_url=1" appended to the result.
        webView?.loadUrl("${String.format(URLData.DETAILS_TAB_0, goodsId)}&is_url=1")
        // The embedded list receives the same list object this holder was given.
        cnxhGoodsListHolder?.data = data
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        webView?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        // The null check and the reset to null make a second onDestroy a no-op, and later safe
        // calls on webView do nothing.
        if (webView != null) {
            webView?.stopLoading()
            // The chrome client is cleared before destroy so the WebView no longer calls back into
            // it.
            webView?.setWebChromeClient(null)
            webView?.destroy()
            webView = null
        }
        super.onDestroy()
    }
}
