/*
 * Shows a closable one-line tip bar of one of two kinds chosen by data.type. The jjts kind has a
 * left icon and opens data.ad_url in a web page, and the cxts kind has no icon and opens the cart.
 * Each kind keeps a TimeClick row in the database, keyed by its tag, whose time is the moment
 * until which the bar stays hidden. refreshView loads or creates that row and compares the current
 * time with it. Closing or tapping the bar hides it and moves time three days ahead. Visibility is
 * always applied to rootView's parent, not to rootView itself.
 */
package com.landario.zhuyitong.home.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.db.DBHelper
import com.landario.zhuyitong.db.bean.TimeClick
import com.landario.zhuyitong.db.bean.TimeClick_Table
import com.landario.zhuyitong.home.bean.HomeJjtsBean
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.CartActivity

/**
 * 首页提示条，按类型显示 jjts 或 cxts 提示
 */
class HomeTsHolder(var fragment: Fragment)
    : BaseHolder<HomeJjtsBean>(fragment) {
    /**
     * Loaded or created in refreshView; until the first refresh for a type, the click handlers'
     * safe calls skip the database update.
     */
    private var jjtsTimeClick: TimeClick? = null
    private var cxtsTimeClick: TimeClick? = null

    companion object {
        /**
         * Compared with data.type; any other value matches no branch, so refreshView changes
         * nothing, close only hides, and tapping the text does nothing.
         */
        val TYPE_JJTS = 0
        val TYPE_CXTS = 1
    }

    /**
     * 方法描述：设置视图
     */
    override fun initView(parentFrameLayout: FrameLayout?): View {
        val inflate = UIUtils.inflate(R.layout.holder_jinji_remain_item, activity)
        // 关闭或点击后三天内不再显示
        inflate.findViewById<RelativeLayout>(R.id.ll_close).setOnClickListener { view ->
            SlDataAutoTrackHelper.trackViewOnClick(view)
            (rootView?.parent as View?)?.visibility = View.GONE
            // 3 * 24 * 60 * 60 is Int 259200, and multiplying by 1000L widens it to Long
            // 259,200,000 ms; closing at time t stores t + 259,200,000.
            val currentTimeMillis = System.currentTimeMillis()
            // data is read at click time, so the branch follows the bean most recently set on the
            // holder.
            when (data.type) {
                TYPE_JJTS -> {
                    jjtsTimeClick?.time = currentTimeMillis + 3 * 24 * 60 * 60 * 1000L
                    jjtsTimeClick?.update()
                }
                TYPE_CXTS -> {
                    cxtsTimeClick?.time = currentTimeMillis + 3 * 24 * 60 * 60 * 1000L
                    cxtsTimeClick?.update()
                }
            }
        }
        inflate.findViewById<TextView>(R.id.tv_content).setOnClickListener { view ->
            SlDataAutoTrackHelper.trackViewOnClick(view)
            val currentTimeMillis = System.currentTimeMillis()
            when (data.type) {
                TYPE_JJTS -> {
                    jjtsTimeClick?.time = currentTimeMillis + 3 * 24 * 60 * 60 * 1000L
                    jjtsTimeClick?.update()
                    // The row is updated before navigating, so the bar stays hidden even if the
                    // web page opens and the user comes back.
                    MyZYT.goWeb(activity, data.ad_url, null, false)
                    (rootView?.parent as View?)?.visibility = View.GONE
                }
                TYPE_CXTS -> {
                    cxtsTimeClick?.time = currentTimeMillis + 3 * 24 * 60 * 60 * 1000L
                    cxtsTimeClick?.update()
                    // Opens the cart with no extra data; the bar is hidden after the launch call.
                    CartActivity.goHere()
                    (rootView?.parent as View?)?.visibility = View.GONE
                }
            }
        }
        return inflate
    }

    /**
     * 方法描述：刷新视图
     */
    override fun refreshView() {
        // With no data, visibility is left as it was.
        if (data == null)
            return
        when (data.type) {
            TYPE_JJTS -> {
                // Looks up the row whose viewTag is "jjts"; a missing row is created with time 0,
                // which makes the bar eligible at once.
                jjtsTimeClick = DBHelper.querySingle(TimeClick::class.java,
                        TimeClick_Table.viewTag.eq("jjts"))
                if (jjtsTimeClick == null) {
                    jjtsTimeClick = TimeClick("jjts", 0, 0)
                    jjtsTimeClick?.save()
                }
                // jjts needs status 1 and a non-empty title; otherwise time resets to 0, dropping
                // any pending three-day delay so the tip shows as soon as it becomes valid again.
                if (data.status != 1 || UIUtils.isEmpty(data.title)) {
                    jjtsTimeClick?.time = 0
                    jjtsTimeClick?.update()
                    (rootView?.parent as View?)?.visibility = View.GONE
                    return
                }
                val currentTimeMillis = System.currentTimeMillis()
                // Strict comparison: after a close at 1,000,000 ms, time is 260,200,000; a refresh
                // at 200,000,000 hides the bar, and one at 260,200,001 shows it.
                if (currentTimeMillis > jjtsTimeClick!!.time) {
                    (rootView?.parent as View?)?.visibility = View.VISIBLE
                    // Sets a 15 dp square icon to the left of the text; dip2px converts dp to
                    // pixels.
                    MyUtils.setLeftDrawable(R.drawable.jjts, rootView
                            ?.findViewById<TextView>(R.id.tv_content),
                            UIUtils.dip2px(15), UIUtils.dip2px(15))
                    rootView?.findViewById<TextView>(R.id.tv_content)?.text = data.title
                } else {
                    (rootView?.parent as View?)?.visibility = View.GONE
                }
            }
            TYPE_CXTS -> {
                cxtsTimeClick = DBHelper.querySingle(TimeClick::class.java,
                        TimeClick_Table.viewTag.eq("cxts"))
                if (cxtsTimeClick == null) {
                    cxtsTimeClick = TimeClick("cxts", 0, 0)
                    cxtsTimeClick?.save()
                }
                // Unlike jjts, cxts ignores status and checks only the title.
                if (UIUtils.isEmpty(data.title)) {
                    cxtsTimeClick?.time = 0
                    cxtsTimeClick?.update()
                    (rootView?.parent as View?)?.visibility = View.GONE
                    return
                }
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis > cxtsTimeClick!!.time) {
                    (rootView?.parent as View?)?.visibility = View.VISIBLE
                    // No icon resource and zero size are passed here, so the cxts bar has no icon
                    // of its own, unlike the 15 dp jjts one.
                    MyUtils.setLeftDrawable(-1, rootView
                            ?.findViewById<TextView>(R.id.tv_content), 0, 0)
                    rootView?.findViewById<TextView>(R.id.tv_content)?.text = data.title
                } else {
                    (rootView?.parent as View?)?.visibility = View.GONE
                }
            }
        }
    }
}
