/*
 * Shows the detail page of one article whose id arrives in the launch bundle or in a deep-link
 * query, and lets the user like it, collect its store and share it. new_initView builds the three
 * holders before new_init calls loadData, so the "detail" response finds them ready to fill. Each
 * request carries a tag string ("detail", "zan", "care", "cancle_care"), and on2Success branches
 * on that tag to update detailBean, refresh the bottom holder and post EventBus events. Pull-down
 * refresh and a LoginDao event both repeat the detail request.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.bean.KeFuMsgTsBean
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.ZYSCFxjcZanSuccess
import com.landario.zhuyitong.base.eventbean.ZYSCStoreCollectSuccess
import com.landario.zhuyitong.base.holder.BaseGoodsListHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.CollectInteface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.base.newinterface.ZanInteface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.bean.ZYSCFxjcDetailBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCFxjcDetailBottomHolder
import com.landario.zhuyitong.zysc.holder.ZYSCFxjcSxTitleHolder

import io.rong.eventbus.EventBus

import org.json.JSONObject

/**
 * 发现精彩上新-详情页
 */
class ZYSCFxjcSxDetailActivity : BaseActivity(), AsyncHttpInterface, ZanInteface, CollectInteface, PullToRefreshInterface, PullToRefreshView.OnHeaderRefreshListener {
    /**
     * Substituted into URLData.ZYSC_FXJC_DETAIL by loadData; a non-empty "aid" query parameter on
     * the intent's data overrides the bundle value.
     */
    private var aid: String? = null// 文章ID
    /**
     * Null until the first "detail" response succeeds; the like and collect branches then change
     * its fields in place.
     */
    private var detailBean: ZYSCFxjcDetailBean? = null
    private var titleHolder: ZYSCFxjcSxTitleHolder? = null
    private var tjspHolder: BaseGoodsListHolder? = null
    private var bottomHolder: ZYSCFxjcDetailBottomHolder? = null

    override var pageChineseName: String = "发现精彩上新详情页"

    override var pageAppId: String = "zhueshop"

    /**
     * Pull-down simply requests the whole detail again; the footer is disabled, so loadNextPage
     * has nothing to do.
     */
    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        loadData()
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // Forwards to the two-argument overload, passing this activity as the
        // PullToRefreshInterface.
        onHeaderRefresh(view, this)
    }

    /**
     * Does nothing unless MyZYT.isLoginBack passes; an article already liked gets a toast and no
     * request, otherwise s is formatted into the like URL and the reply is handled under the "zan"
     * tag.
     */
    override fun getHttpZan(view: View?, is_zan: Boolean, s: String?, callBackInterface: ZanInteface.ZanCallBackInterface?) {
        if (MyZYT.isLoginBack(null, null, null)) {
            if (is_zan) {
                UIUtils.showToastSafe("您已经点过赞了！")
                return
            }
            val httpUrl = String.format(URLData.ZYSC_FXJC_LIST_ZAN, s)
            getHttp(httpUrl, null, "zan", view, this)
        }
    }

    /**
     * Chooses the request from the current state: not collected sends the collect URL with s
     * appended, collected sends the cancel URL; each reply returns under its own tag.
     */
    override fun getHttpCollect(view: View?, is_collect: Boolean, s: String?, callBackInterface: CollectInteface.CollectCallBackInterface?) {
        if (MyZYT.isLoginBack(null, null, null)) {
            if (!is_collect)
            // 收藏
                getHttp(URLData.ZYSC_CARE_STORE + s, null, "care", view, this)
            else
            // 取消收藏
                getHttp(URLData.ZYSC_CANCLE_CARE_STORE + s, null, "cancle_care", view, this)
        }
    }

    @SlDataTrackViewOnClick
    fun onShare(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        detailBean?.let {
            val cont1 =
                    URLData.BASE_URL + "mobile/find_wonderful.php?act=find_wonderful_desc&id=" + it.id
            // When content_share is empty, the web link built above is used as the share text
            // instead.
            val shareContent = if (UIUtils.isEmpty(it.content_share)) cont1 else it.content_share
            MyZYT.showShareMini(this, cont1, it.title, shareContent, it.thumb_img,
                    "pages/find_wonderful/find_wonderful_desc/find_wonderful_desc?id=${it.id}", "gh_560eaefab7d3", null)
        }
    }

    companion object {
        /**
         * @param aid 文章ID
         */
        fun goHere(aid: String) {
            // The key "aid" must match the one new_initView reads back.
            val goOther = Bundle()
            goOther.putString("aid", aid)
            UIUtils.startActivity(ZYSCFxjcSxDetailActivity::class.java, goOther)
        }
    }

    override fun onDestroy() {
        // Undoes the UIUtils.register call made at the start of new_initView.
        UIUtils.unregister(this)
        super.onDestroy()
    }

    override fun new_initView() {
        UIUtils.register(this)
        setContentView(R.layout.activity_zysc_fxjc_sx_detail)
        mPullToRefreshView = findViewById(R.id.main_pull_refresh_view)
        // Header only: pull-down refresh is enabled, loading more at the bottom is not.
        mPullToRefreshView?.setHasFoot(false)
        mPullToRefreshView?.setHasHead(true)
        mPullToRefreshView?.setOnHeaderRefreshListener(this)
        aid = bundle?.getString("aid")
        // A deep link whose "aid" query is non-empty replaces the bundle id and also sets is_init.
        intent.data?.let { uri ->
            val queryAid = uri.getQueryParameter("aid")
            if (!UIUtils.isEmpty(queryAid)) {
                aid = queryAid
                is_init = true
            }
        }
        // Holders are created here, before new_init triggers loadData, so the success handler's
        // safe calls reach real views rather than being skipped.
        init1()
        init2()
        initBottom()
    }

    override fun new_init(baseBundle: Bundle?) {
        loadData()
    }

    private fun loadData() {
        val httpUrl = String.format(URLData.ZYSC_FXJC_DETAIL, aid)
        getHttp(httpUrl, null, "detail", this)
    }

    /**
     * A LoginDao event triggers a fresh detail request.
     */
    fun onEvent(dao: LoginDao) {
        loadData()
    }

    fun onEvent(tp: KeFuMsgTsBean) {
        bottomHolder?.onEvent(tp)
    }

    private fun initBottom() {
        bottomHolder = ZYSCFxjcDetailBottomHolder(this)
        findViewById<FrameLayout>(R.id.fl_bottom).addView(bottomHolder!!.rootView)
    }

    private fun init1() {
        titleHolder = ZYSCFxjcSxTitleHolder(this)
        findViewById<FrameLayout>(R.id.fl_1).addView(titleHolder!!.rootView)
    }

    private fun init2() {
        // Anonymous subclass whose only change is to hide the title row of the recommended-goods
        // list.
        tjspHolder = object : BaseGoodsListHolder(this) {
            override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
                rl_holder_title.visibility = View.GONE
            }
        }
        findViewById<FrameLayout>(R.id.fl_2).addView(tjspHolder!!.rootView)
    }

    /**
     * Every failed request, whatever its tag, shows the same generic error.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        // The url argument is the tag string given to getHttp, not the request address.
        when (url) {
            "detail" -> {
                detailBean = BaseParse.parse(jsonObject.optJSONObject("data")?.toString(), ZYSCFxjcDetailBean::class.java)
                titleHolder?.setData(detailBean)
                bottomHolder?.setData(detailBean)
                // goods_list is read from the top level of the response, not from "data"; when it
                // is missing, len is 0 and an empty list is still passed to the holder.
                val array = jsonObject.optJSONArray("goods_list")
                val data2 = ArrayList<DisplayGoodsGridView>()
                val len = array?.length() ?: 0
                for (i in 0 until len) {
                    data2.add(BaseParse.parse(array!!.optJSONObject(i).toString(), DisplayGoodsGridView::class.java))
                }
                tjspHolder?.setData(data2)
            }
            "zan" -> {
                detailBean?.let {
                    // The count is raised locally instead of reloaded, e.g. "12" becomes "13".
                    it.zans = ((it.zans.toInt()) + 1).toString()
                }
                detailBean?.is_zan = 1
                bottomHolder?.zanNumChange(true, detailBean!!.zans)
                // Broadcasts the article id with state 1 so other listeners can mark it as liked.
                EventBus.getDefault().post(ZYSCFxjcZanSuccess(1, detailBean!!.id))
            }
            "care" -> {
                detailBean?.is_collect = 1
                bottomHolder?.collectStateChange(true)
                // The event carries the store's suppliers_id with 1 for collected; the cancel
                // branch below sends 0.
                EventBus.getDefault().post(ZYSCStoreCollectSuccess(1, detailBean!!.suppliers_id))
            }
            "cancle_care" -> {
                detailBean?.is_collect = 0
                bottomHolder?.collectStateChange(false)
                EventBus.getDefault().post(ZYSCStoreCollectSuccess(0, detailBean!!.suppliers_id))
            }
        }
    }
}
