/*
 * Shows one question thread with its answers in a list, a header for the question and, unless
 * hidden, a footer of related questions. new_initView reads the question id from the extras or a
 * deep-link query parameter, builds the holders and adapter, and schedules a delayed retry load;
 * new_init then loads the first page. loadData sends a detail request tagged "详情" and, when the
 * footer is shown, a related-questions request tagged "相关问题". on2Success routes each response by
 * that tag: page 1 replaces postList and refreshes the header and permission state, while later
 * pages append. EventBus events from the reply and item screens patch postList or trigger a
 * refresh, and doPlay stops the previous audio holder when another starts.
 */
package com.landario.zhuyitong.kdf

import android.content.Context
import android.content.SharedPreferences
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.kdf.AskDiseaseActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.BaseListViewAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.NomorlData
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.PlayHelperHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.OtherAdapterInterface
import com.landario.zhuyitong.base.newinterface.PlayGBInteface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.home.fragment.KeCxBean
import com.landario.zhuyitong.kdf.bean.KDFQuestionDetailBean
import com.landario.zhuyitong.kdf.holder.KDFQuestionDetailHeaderHolder
import com.landario.zhuyitong.kdf.holder.KDFQuestionDetailItemHolder
import com.landario.zhuyitong.kdf.holder.KDFQuestionDetailLoadMoreHolder
import com.landario.zhuyitong.kdf.holder.KDFQuestionDetailXGWTHolder
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.ZYSCToPayUtils
import com.landario.zhuyitong.view.BaseSubmitButton
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.HasKeyWordsInterface
import com.landario.zhuyitong.zysc.KeyWordsSimpleBean

import io.rong.eventbus.EventBus

import org.json.JSONException
import org.json.JSONObject

class KDFNewQuestionDetailActivity : BaseActivity() , AsyncHttpInterface , OtherAdapterInterface<JSONObject, Any>, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface, PlayGBInteface , HasKeyWordsInterface {
    override var pageChineseName: String = "问猪病详情"
    override var pageAppId: String = "zhuewd"
    /**
     * Built on each read from the current question_id, so it only names the thread once
     * new_initView has set the id; for example, id 123 gives ".../thread-123-1-1.html".
     */
    override var pageUrl: String = ""
    get() = "${AppHttpHelper.bbs}/thread-${question_id}-1-1.html"

    companion object {
        /**
         * Only fid is skipped when empty, so the activity falls back to FID_WZB; the keyword bean
         * travels as JSON text and is parsed back lazily by keyWordsBean.
         */
        fun goHere(question_id: String?,
                   hidexg: Boolean? = false,
                   fid: String? = NomorlData.FID_WZB,
                   bean: KeyWordsSimpleBean? = null,
                   is_init: Boolean? = false) {
            val bundle = Bundle()
            bundle.putString("question_id", question_id)
            // hidexg and is_init are force-unwrapped, so passing an explicit null for either
            // throws instead of using the default.
            bundle.putBoolean("hidexg", hidexg!!)
            bundle.putBoolean("is_init", is_init!!)
            if (!UIUtils.isEmpty(fid)) bundle.putString("fid", fid)
            if (bean != null) bundle.putString("keyWordsBean", GsonUtils.toJson(bean))
            UIUtils.startActivity(KDFNewQuestionDetailActivity::class.java, bundle)
        }
    }

    /**
     * Format string filled by loadData with the question id and the page number, both as strings.
     */
    private val URI_NEW = ConstantsUrl.KDF_QUESTION_DETAIL
    private var question_id: String? = null
    private var pid: String? = null
    private var uname: String? = null
    private var spf: SharedPreferences? = null
    /**
     * Backing list shared with the adapter and every item holder; it is mutated in place and then
     * handed back through reLoadAdapter.
     */
    private val postList = ArrayList<JSONObject>()
    /**
     * Passed to getHttp as the request tag; on2Success compares its url argument against these two
     * strings to tell the responses apart.
     */
    private val tag1 = "详情"
    private val tag2 = "相关问题"
    private var headerHolder: KDFQuestionDetailHeaderHolder? = null
    private var xgwtHolder: KDFQuestionDetailXGWTHolder? = null
    private var moreHolder: KDFQuestionDetailLoadMoreHolder? = null
    private var adapter: BaseListViewAdapter<JSONObject, Any>? = null
    private var tw_author: String? = null
    private var fid: String? = null
    private var hidexg: Boolean = false
    /**
     * Copied from the thread data on each page-1 load, handed to the adapter and new item holders,
     * and reset to 0 when a best answer is chosen.
     */
    private var is_permission: Int = 0
    private var is_pay: Int = 0
    /**
     * Set to "set_best" before a refresh so the page-1 handler scrolls to the first answer and
     * then clears it.
     */
    private var tag = ""
    /**
     * Set once a detail response succeeds, or when the delayed task fires, so the delayed retry in
     * new_initView issues at most one extra load.
     */
    private var isLoad: Boolean = false
    /**
     * One player is created at construction, shared with every item holder, and released and
     * nulled in onDestroy.
     */
    private var currentMediaPlayer: MediaPlayer?
    private var currentPlayHelperHolder: PlayHelperHolder<*>?
    private var message: String? = null
    private var subject: String? = null
    /**
     * Raised by the payment event and consumed in onResume, so the refresh runs once the activity
     * is back in front.
     */
    private var isResumeRefresh: Boolean = false
    override var keywordSplitFields: KeCxBean? = null
    override var keyword: String? = null
    /**
     * Parsed from the "keyWordsBean" extra on first access and cached after that.
     */
    val keyWordsBean: KeyWordsSimpleBean? by lazy { GsonUtils.fromJson(intent.getStringExtra("keyWordsBean"),KeyWordsSimpleBean::class.java) }

    init {
        currentMediaPlayer = MediaPlayer()
        currentPlayHelperHolder = null
    }

    override fun new_initView() {
        setContentView(R.layout.activity_new_question_detail);
        // Must stay paired with the unregister call in onDestroy, because the onEvent methods
        // below are only delivered while this activity is registered.
        EventBus.getDefault().register(this)
        spf = getSharedPreferences("login", Context.MODE_PRIVATE)
        uname = spf!!.getString("uname", "")
        question_id = intent.getStringExtra("question_id")
        fid = intent.getStringExtra("fid") ?: NomorlData.FID_WZB
        hidexg = intent.getBooleanExtra("hidexg", false)
        val url = intent.data
        // A question_id in a deep-link URI overrides the one from the extras and also sets
        // is_init.
        if (url != null) {  //如果是从scheme跳入
            val qid = url.getQueryParameter("question_id")
            if (!UIUtils.isEmpty(qid)) {
                question_id = qid
                is_init = true
            }
        }
        assignViews()
        headerHolder = KDFQuestionDetailHeaderHolder(this)
        // When hidexg is true the footer is never added and xgwtHolder stays null, which the null
        // checks in on2Success rely on.
        if (!hidexg) {
            // fid cannot be null here because of the FID_WZB fallback above.
            xgwtHolder = KDFQuestionDetailXGWTHolder(this, fid!!)
            val lv_answer = findViewById(R.id.lv_answer) as ListView
            lv_answer.addFooterView(xgwtHolder!!.rootView)
        }
        moreHolder = KDFQuestionDetailLoadMoreHolder()
        val lv_answer = findViewById(R.id.lv_answer) as ListView
        // Because the header sits at list position 0, the setSelection(1) calls elsewhere land on
        // the first answer.
        lv_answer.addHeaderView(headerHolder!!.rootView)
        adapter = BaseListViewAdapter<JSONObject, Any>(lv_answer, postList, this)
        // Starts as true so the load-more row shows until the first page reports its total.
        adapter!!.setHasMore(true)
        lv_answer.adapter = adapter
        val handler = Handler()
        // After one second, if no detail response has set isLoad, this sets it and loads again;
        // otherwise it just removes itself.
        val task = object : Runnable {
            override fun run() {
                if (isLoad) {
                    handler.removeCallbacks(this)
                } else {
                    isLoad = true
                    loadData()
                }
            }
        }
        handler.postDelayed(task, 1000)
    }

    override fun new_init(baseBundle: Bundle?) {
        // Both stay null when no bean was passed.
        keyword = keyWordsBean?.keyword
        keywordSplitFields = keyWordsBean?.keywordSplitFields
        loadData()
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        // For example, page 2 is sent as the string "2".
        var url = String.format(URI_NEW, question_id, "" + new_page)
        getHttp(url, null, tag1, this)
        if (!hidexg) {
            // The related-questions URL is the constant followed directly by the id, with no page
            // number.
            url = ConstantsUrl.WZB_XGWT + question_id
            getHttp(url, null, tag2, this)
        }
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
        dialog?.dismiss()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        if (tag1 == url) {
            isLoad = true
            // Page 1 replaces the whole list and rereads the thread data; for any other page only
            // the posts are appended.
            if (new_page == 1) {
                new_total = jsonObject.optInt("zywy_totalpage")
                val postary = jsonObject.optJSONObject("data").optJSONArray("post")
                postList.clear()
                if (postary != null) {
                    val size = postary.length()
                    for (i in 0 until size) {
                        val post = postary.optJSONObject(i)
                        postList.add(post)
                    }
                }
                val threadData = jsonObject.optJSONObject("data").optJSONObject("thread_data").toString()
                val threadDataBean = BaseParse.parse(threadData, KDFQuestionDetailBean.ThreadDataBean::class.java)
                val mFid = threadDataBean.fid
                // The thread's own fid replaces the one from the intent only when it is non-empty.
                if (!UIUtils.isEmpty(mFid)) {
                    fid = mFid
                }
                is_button = threadDataBean.is_button
                val tv_kfd_details_bt = findViewById<BaseSubmitButton>(R.id.linear_bottom_kdf_details)
                // The bottom reply button is hidden only when is_button equals 1.
                tv_kfd_details_bt.setVisibility(if (is_button != 1) View.VISIBLE else View.GONE)
                headerHolder!!.setData(threadDataBean)
                tw_author = threadDataBean.author
                pid = threadDataBean.pid
                message = threadDataBean.message
                subject = threadDataBean.subject
                threadDataBean.goods_id
                is_permission = threadDataBean.is_permission
                is_pay = threadDataBean.is_pay
                headerHolder?.setKLXMID(threadDataBean.type_name, threadDataBean.ad_probability)
                if (xgwtHolder != null) {
                    // Threads in the FID_WQT forum pass no topic, so the footer's key comes only
                    // from the keyword bean.
                    if (fid == NomorlData.FID_WQT) {
                        xgwtHolder?.setTjKey(null, keyWordsBean)
                    } else {
                        xgwtHolder?.setTjKey(threadDataBean.topic, keyWordsBean)
                    }
                }
                adapter!!.setSomeThing(is_permission)
                // More pages are signalled while the loaded page differs from the total; with a
                // total of 3, loading page 3 passes false.
                adapter!!.reLoadAdapter(postList, if (new_total != new_page) true else false)
                // This runs only after a refresh triggered by the best-answer event, and it
                // consumes the marker.
                if (tag == "set_best") {
                    val mlistview = findViewById(R.id.lv_answer) as ListView
                    mlistview.setSelection(1)
                    tag = ""
                }
            } else {

                val postary = jsonObject.optJSONObject("data").optJSONArray("post")
                if (postary != null) {
                    val size = postary.length()
                    for (i in 0 until size) {
                        val post = postary.optJSONObject(i)
                        postList.add(post)
                    }
                }
                adapter!!.setSomeThing(is_permission)
                adapter!!.reLoadAdapter(postList, if (new_total != new_page) true else false)
            }
        } else if (tag2 == url) {
            // The related list is rebuilt on every response; each element is re-serialized and
            // parsed into a QuestionBean.
            val history = ArrayList<KDFQuestionDetailBean.QuestionBean>()
            val arytab = jsonObject.optJSONArray("data")
            if (arytab != null) {
                val sllen = arytab.length()
                for (i in 0 until sllen) {
                    val question = BaseParse.parse(arytab.optJSONObject(i).toString(), KDFQuestionDetailBean.QuestionBean::class.java)
                    history.add(question)
                }
            }
            xgwtHolder?.setData(history)
        }
    }

    override fun on2Finish(url: String) {
        // Explicitly calls AsyncHttpInterface's implementation before dismissing the dialog.
        super<AsyncHttpInterface>.on2Finish(url)
        dialog?.dismiss()
    }

    override fun getOtherHolder(position: Int): BaseHolder<Any> {
        // Every non-post row reuses the same load-more holder instance.
        return moreHolder as BaseHolder<Any>
    }

    override fun getHolder(position: Int): BaseHolder<JSONObject> {
        // Each call creates a fresh holder that captures tw_author, is_permission and fid as they
        // are now, so rows built before page 1 loads get the initial values.
        return KDFQuestionDetailItemHolder(this, postList, tw_author,is_permission,this, currentMediaPlayer, fid) as BaseHolder<JSONObject>
    }

    /**
     * Left empty; paging is driven through loadNext instead, since the pull view's footer is
     * turned off.
     */
    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {

    }

    fun loadNext() {
        if (new_page > new_total) {
            UIUtils.showToastSafe("没有更多了")
            return
        }
        // The next page goes through the append branch of on2Success; for example, going from page
        // 1 of 3 requests page 2.
        ++new_page
        loadData()
    }

    private fun assignViews() {
        mPullToRefreshView = findViewById(R.id.main_pull_refresh_view) as PullToRefreshView
        // The pull-up footer is disabled, so only pull-down refresh comes through this view.
        mPullToRefreshView?.setHasFoot(false);
        mPullToRefreshView?.setOnHeaderRefreshListener(this)
    }

    /**
     * Set from thread data on each page-1 load; 1 hides the reply button.
     */
    private var is_button: Int = 0

    @SlDataTrackViewOnClick
    fun clickButton(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        when (view.getId()) {
            // The reply screen is opened with TYPE1, and its result comes back as a TYPE1
            // JSONObject event handled in onEvent.
            R.id.tv_kfd_details_bt -> KDFNewReplyQuestion.goHere(fid, question_id, uname, pid, KDFNewReplyQuestion.TYPE1, 100);
        }
    }

    @SlDataTrackViewOnClick
    fun onShare(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        // message is set only after a page-1 response, so tapping share before the thread has
        // loaded does nothing.
        if (message != null) {

            val path = "${ConstantsUrl.BASE_BBS}thread-$question_id-1-1.html"
            val miniProgram = "pages/wzb/detail?tid=$question_id"
            MyZYT.showShareMiniShootAndFzlj(this, path, subject, message, null,miniProgram,"MINI_PROGRAM_ORIGINAL_ID",null,null)
        }
    }

    /**
     * 跳转提问页面
     */
    @SlDataTrackViewOnClick
    fun onTw(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        // The ask screen is chosen by the thread's fid, which may have been updated from the
        // thread data.
        if (fid == NomorlData.FID_WQT) AskOtherActivity.goHere()
        else AskDiseaseActivity.goHere()
    }


    /**
     * TYPE2 updates comment_nums on the answer at the given position; TYPE1 inserts the new reply
     * at the top and scrolls to it; TYPE3 is ignored. JSONException from put is caught and
     * printed.
     */
    fun onEvent(jo: JSONObject?) {
        if (jo != null && jo.has("type")) {
            try {
                val type = jo.optString("type")
                if (KDFNewReplyQuestion.TYPE2 == type) {
                    val position = jo.optInt("position")
                    val _jo = postList[position]
                    _jo.put("comment_nums", jo.optString("comment_nums"))
                    adapter!!.reLoadAdapter(postList)
                } else if (KDFNewReplyQuestion.TYPE1 == type) {
                    postList.add(0, jo)
                    adapter!!.setHasMore(if (new_total != new_page) true else false)
                    adapter!!.reLoadAdapter(postList)
                    val lv_answer = findViewById(R.id.lv_answer) as ListView
                    lv_answer.setSelection(1)
                } else if (KDFNewReplyQuestion.TYPE3 == type) {
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only marks a pending refresh; the reload waits for onResume.
     */
    fun onEvent(z: ZYSCToPayUtils) {
        isResumeRefresh = true
    }

    override fun onResume() {
        super.onResume()
        if (isResumeRefresh) {
            isResumeRefresh = false
            // Passes this activity as the PullToRefreshInterface, whose loadRefresh resets to page
            // 1 and reloads.
            onHeaderRefresh(mPullToRefreshView, this)
        }
    }

    fun onEvent(holder: KDFQuestionDetailItemHolder) {
        // Only an event whose holder has is_best equal to 1 clears the permission and reloads the
        // thread with the scroll marker set.
        if (holder.is_best == 1) {
            is_permission = 0
            tag = "set_best"
            onHeaderRefresh(mPullToRefreshView, this)
        }
    }

    override fun doPlay(playHelperHolder: PlayHelperHolder<*>) {
        // A different holder starting playback stops the current one, so at most one holder is
        // tracked as playing.
        if (currentPlayHelperHolder != null && currentPlayHelperHolder != playHelperHolder) {
            currentPlayHelperHolder!!.help_stop()
        }
        currentPlayHelperHolder = playHelperHolder
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        onHeaderRefresh(mPullToRefreshView, this)
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView) {
        // Resetting to page 1 makes the next response replace postList instead of appending to it.
        new_page = 1
        loadData()
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, l: Long, list: List<*>) {

    }


    override fun onDestroy() {
        // Unregistering first stops events from arriving while the player and holder are being
        // torn down.
        EventBus.getDefault().unregister(this)
        if (currentMediaPlayer != null) {
            currentMediaPlayer!!.release()
            currentMediaPlayer = null
        }
        if (currentPlayHelperHolder != null) {
            currentPlayHelperHolder!!.onDestroy()
        }
        super.onDestroy()
    }
}
