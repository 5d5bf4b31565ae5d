/*
 * Shows one article's detail page. The article id comes from the start bundle or from a deep-link
 * query parameter. One detail request fills four stacked holders (web content, share block,
 * recommended goods, related items) and a bottom bar. If the returned type is not TYPE_AYZ, the
 * page forwards to the video or TYPE_NEW detail page and closes instead. Like and collect requests
 * are tagged "zan", "care" or "cancle_care", and on2Success uses that tag to update detailBean in
 * place, refresh the holders and post an EventBus event.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.Gravity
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
import com.landario.zhuyitong.zysc.bean.ZYSCXgnewsBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCFxjcDetailBottomHolder
import com.landario.zhuyitong.zysc.holder.ZYSCFxjcDetailShareHolder
import com.landario.zhuyitong.zysc.holder.ZYSCFxjcDetailXgzxHolder
import com.landario.zhuyitong.zysc.holder.ZYSCFxjcWebHolder

import io.rong.eventbus.EventBus

import org.json.JSONArray
import org.json.JSONObject

class ZYSCFxjcAyzDetailActivity : BaseActivity(), AsyncHttpInterface, ZanInteface, CollectInteface, PullToRefreshInterface, PullToRefreshView.OnHeaderRefreshListener {
    companion object {
        /**
         * Both extras go into the bundle, and new_initView reads "aid" back from it. A deep link
         * can still replace that id with its own "aid" query parameter.
         */
        fun goHere(aid: String, is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            bundle.putString("aid", aid)
            UIUtils.startActivity(ZYSCFxjcAyzDetailActivity::class.java, bundle)
        }
    }

    /**
     * Set from the bundle, then replaced by a non-empty "aid" query parameter from the intent's
     * data URI. It is substituted into the detail URL template on every load.
     */
    private var aid: String? = null
    /**
     * Stays null until a "detail" response parses. The like and collect branches of on2Success
     * change its flags and count locally instead of reloading.
     */
    private var detailBean: ZYSCFxjcDetailBean?=null

    override var pageChineseName: String = "发现精彩爱养猪详情页"

    override var pageAppId: String = "zhueshop"

    /**
     * A pull on the header refetches the whole detail. Paging does nothing here because
     * new_initView turns the footer off.
     */
    public override fun loadRefresh(mPullToRefreshView: PullToRefreshView) {
        loadData()

    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView) {

    }

    /**
     * Hands the refresh to the base class's two-argument overload, passing this activity as the
     * PullToRefreshInterface.
     */
    override fun onHeaderRefresh(view: PullToRefreshView) {
        onHeaderRefresh(view, this)
    }

    /**
     * Acts only when MyZYT.isLoginBack returns true. An already-liked article gets a toast and no
     * request. Otherwise the id is formatted into the like URL, and the reply arrives in
     * on2Success under "zan".
     */
    override fun getHttpZan(view: View?, is_zan: Boolean, id: String?, callBackInterface: ZanInteface.ZanCallBackInterface?) {
        if (MyZYT.isLoginBack(null, null, null)) {
            if (is_zan) {
                UIUtils.showToastSafe("您已经点过赞了！")
            } else {
                getHttp(String.format(URLData.ZYSC_FXJC_LIST_ZAN, id), null, "zan", view, this)
            }
        }
    }

    /**
     * The current collect state picks the request: not collected sends "care", collected sends
     * "cancle_care". In both cases the id is appended to the base URL.
     */
    override fun getHttpCollect(view: View?, is_collect: Boolean, id: String?, callBackInterface: CollectInteface.CollectCallBackInterface?) {
        if (MyZYT.isLoginBack(null, null, null)) {
            if (!is_collect) {
                getHttp(URLData.ZYSC_CARE_STORE + id, null, "care", view, this)
            } else {
                getHttp(URLData.ZYSC_CANCLE_CARE_STORE + id, null, "cancle_care", view, this)
            }
        }
    }

    @SlDataTrackViewOnClick
    fun onShare(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        // Sharing only works after the detail has loaded. An empty content_share falls back to the
        // page URL as the shared text. The same id builds both the web link and the mini-program
        // path.
        if (null != detailBean) {
            val url = URLData.BASE_URL + "mobile/find_wonderful.php?act=find_wonderful_desc&id=" + detailBean!!.id
            val content = if (UIUtils.isEmpty(detailBean!!.content_share)) url else detailBean!!.content_share
            MyZYT.showShareMini(this, url, detailBean!!.title, content, detailBean!!.thumb_img, "pages/find_wonderful/find_wonderful_desc/find_wonderful_desc?id=" + detailBean!!.id, "gh_560eaefab7d3", null)
        }
    }

    override fun onResume() {
        super.onResume()
        // Keeps the embedded web content in step with the activity's lifecycle.
        if (null != webHolder) webHolder!!.onResume()
    }

    override fun onPause() {
        super.onPause()
        if (null != webHolder) webHolder!!.onPause()
    }

    override fun onDestroy() {
        // Unregisters from the base registration made in new_initView, then tears down the web
        // holder before the activity itself.
        UIUtils.unregister(this)
        if (null != webHolder) webHolder!!.onDestroy()
        super.onDestroy()
    }

    override fun new_initView() {
        UIUtils.register(this)
        setContentView(R.layout.activity_zysc_fxjc_ayz_detail)
        // The header is enabled so pull-to-refresh can trigger loadRefresh, and the footer is
        // disabled.
        mPullToRefreshView = findViewById(R.id.main_pull_refresh_view)
        if (null != mPullToRefreshView) {
            mPullToRefreshView!!.setHasFoot(false)
        }
        if (null != mPullToRefreshView) {
            mPullToRefreshView!!.setHasHead(true)
        }
        if (null != mPullToRefreshView) {
            mPullToRefreshView!!.setOnHeaderRefreshListener(this)
        }
        aid = bundle?.getString("aid")
        val uri = intent.data
        // A deep link takes priority over the bundle. An empty query id leaves both aid and
        // is_init as they were.
        if (null != uri) {
            val id = uri.getQueryParameter("aid")
            if(!UIUtils.isEmpty(id))
            {
                aid = id
                is_init = true
            }
        }
        // Each holder is inflated into its own container in a fixed order (fl_1 to fl_4, then
        // fl_bottom). on2Success skips any holder still null.
        init1()
        init2()
        init3()
        init4()
        initBottom()

    }

    override fun new_init(baseBundle: Bundle?) {
        loadData()
    }

    private fun loadData() {
        getHttp(String.format(URLData.ZYSC_FXJC_DETAIL,aid), null, "detail", this)
    }

    /**
     * A login change reloads the detail so that per-user fields such as is_zan and is_collect come
     * from the server again.
     */
    fun onEvent(dao: LoginDao) {
        loadData()
    }

    /**
     * Messages of this type are only relevant to the bottom bar, so they are passed on to it.
     */
    fun onEvent(tp: KeFuMsgTsBean) {
        if (null != bottomHolder) {
            bottomHolder!!.onEvent(tp)
        }
    }

    private fun initBottom() {
        bottomHolder = ZYSCFxjcDetailBottomHolder(this)
        findViewById<FrameLayout>(R.id.fl_bottom).addView(bottomHolder!!.rootView)
    }

    private var webHolder: ZYSCFxjcWebHolder? = null

    private fun init1() {
        webHolder = ZYSCFxjcWebHolder(this)
        findViewById<FrameLayout>(R.id.fl_1).addView(webHolder!!.rootView)
    }

    private var shareHolder: ZYSCFxjcDetailShareHolder? = null

    private fun init2() {
        shareHolder = ZYSCFxjcDetailShareHolder(this)
        findViewById<FrameLayout>(R.id.fl_2).addView(shareHolder!!.rootView)
    }

    private var tjspHolder: BaseGoodsListHolder? = null

    private fun init3() {
        // Anonymous subclass that only customises the section title: bold, vertically centred
        // text.
        tjspHolder = object : BaseGoodsListHolder(this) {
            override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
                tv_title.text = "推荐商品"
                tv_title.gravity = Gravity.CENTER_VERTICAL
                tv_title.paint.isFakeBoldText = true
            }
        }
        findViewById<FrameLayout>(R.id.fl_3).addView(tjspHolder!!.rootView)
    }
    private var xgzxHolder: ZYSCFxjcDetailXgzxHolder? = null

    private fun init4() {
        xgzxHolder = ZYSCFxjcDetailXgzxHolder(this)
        findViewById<FrameLayout>(R.id.fl_4).addView(xgzxHolder!!.rootView)
    }

    private var bottomHolder: ZYSCFxjcDetailBottomHolder? = null

    override fun on2Success(url: String?, jsonObject: JSONObject?, vararg obj_arr: Any?) {
        when (url) {
            "detail" -> {
                // Parses the "data" object. If that object is missing or the parse fails,
                // detailBean is null, the redirect check is skipped and the holders receive null.
                detailBean = BaseParse.parse(jsonObject?.optJSONObject("data")?.toString(), ZYSCFxjcDetailBean::class.java)
                if(null!=detailBean) {
                    // The type_id string is compared as an integer. A null type_id makes isAyz
                    // false and matches neither redirect branch, so the page simply finishes
                    // without opening another one.
                    val isAyz = (null != detailBean!!.type_id
                            && detailBean!!.type_id!!.toInt() == ZYSCFxjcActivity.TYPE_AYZ)
                    // Other article types are shown by their own detail pages
                    if (!isAyz) {
                        if (detailBean!!.type_id?.toInt() == ZYSCFxjcActivity.TYPE_VIDEO) {
                            ZYSCFxjcVideoDetailActivity.goHere(detailBean!!.id)
                        } else if (detailBean!!.type_id?.toInt() == ZYSCFxjcActivity.TYPE_NEW) {
                            ZYSCFxjcSxDetailActivity.goHere(detailBean!!.id)
                        }
                        finish()
                        return
                    }
                }

                // Each holder receives the same bean, even when it is null.
                if (null != webHolder) webHolder!!.setData(detailBean)
                if (null != shareHolder) shareHolder!!.setData(detailBean)
                if (null != bottomHolder) bottomHolder!!.setData(detailBean)
                run {
                    // A missing "goods_list" gives a size of 0, so the goods holder receives an
                    // empty list instead of null.
                    val data: JSONArray? = jsonObject?.optJSONArray("goods_list")
                    val list = ArrayList<DisplayGoodsGridView>()
                    val size = if (null == data) 0 else data.length()
                    for (i in 0 until size) {
                        list.add(BaseParse.parse(data!!.optJSONObject(i).toString(), DisplayGoodsGridView::class.java))
                    }
                    if (null != tjspHolder) tjspHolder!!.setData(list)
                }
                run {
                    // Same pattern for "xg_data": absent means an empty list for the related-items
                    // holder.
                    val data: JSONArray? = jsonObject?.optJSONArray("xg_data")
                    val list = ArrayList<ZYSCXgnewsBean>()
                    val size = if (null == data) 0 else data.length()
                    for (i in 0 until size) {
                        list.add(BaseParse.parse(data!!.optJSONObject(i).toString(), ZYSCXgnewsBean::class.java))
                    }
                    if (null != xgzxHolder) xgzxHolder!!.setData(list)
                }

            }
            "zan" -> {
                if (null != detailBean) {
                    // The count is incremented locally instead of refetched. For example, zans
                    // "12" becomes "13" and is shown by both holders.
                    detailBean!!.zans = (detailBean!!.zans!!.toInt() + 1).toString()
                }
                if (null != detailBean) {
                    detailBean!!.is_zan = 1
                }
                if (null != bottomHolder) {
                    bottomHolder!!.zanNumChange(true, detailBean!!.zans)
                }
                if (null != shareHolder) {
                    shareHolder!!.zanNumChange(true, detailBean!!.zans)
                }
                // Broadcasts the like, carrying 1 and the article id, so other screens can update
                // their copies.
                EventBus.getDefault().post(ZYSCFxjcZanSuccess(1,detailBean!!.id))
            }
            "care" -> {
                if (null != detailBean) {
                    detailBean!!.is_collect = 1
                }
                if (null != bottomHolder) {
                    bottomHolder!!.collectStateChange(true)
                }
                // The event carries suppliers_id, not the id that was sent with the request. A
                // value of 1 marks it collected.
                EventBus.getDefault().post(ZYSCStoreCollectSuccess(1,detailBean!!.suppliers_id))
            }
            "cancle_care" -> {
                if (null != detailBean) {
                    detailBean!!.is_collect = 0
                }
                if (null != bottomHolder) {
                    bottomHolder!!.collectStateChange(false)
                }
                // A value of 0 in the same event type marks the collection as cancelled.
                EventBus.getDefault().post(ZYSCStoreCollectSuccess(0,detailBean!!.suppliers_id))
            }
            else -> {
            }
        }
    }

    override fun on2Start(url: String?) {

    }

    /**
     * Every tagged request, detail, like or collect, shows the same generic error on failure.
     */
    override fun on2Failure(url: String?) {
        UIUtils.showErr()
    }
}
