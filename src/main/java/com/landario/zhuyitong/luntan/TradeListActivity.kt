/*
 * Shows a pull-to-refresh list of forum trade or job posts, picked by the "tag" intent extra.
 * new_initView reads the tag, builds the views and registers with EventBus. new_init then calls
 * loadNetData, which requests getURL(). on2Success rebuilds totalList with the pinned "pay_zp"
 * entries first, then the regular "data" entries. Paging goes through onLoadMore, getMoreUrl and
 * movePage. EventBus events from the posting screens trigger a delayed reload or patch single
 * rows, and tapping a row records its tid as read before opening the detail screen.
 */
package com.landario.zhuyitong.luntan

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.NomorlData
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.LunTanBottomPopRefresh
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.luntan.bean.TradeList
import com.landario.zhuyitong.luntan.holder.QZZPTcHolder
import com.landario.zhuyitong.luntan.holder.TradeListHoder
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.ZYSCToPayUtils
import com.landario.zhuyitong.view.PullToRefreshView

import io.rong.eventbus.EventBus

import java.util.ArrayList
import java.util.HashSet

import org.json.JSONException
import org.json.JSONObject

class TradeListActivity : BaseActivity(), PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, DefaultAdapterInterface<TradeList>, PullToRefreshInterface, AsyncHttpInterface, OkDialogSubmitInterface {
    /**
     * Taken from the intent extra "tag". It chooses the title, the fid used by getURL and
     * onItemClick, and what onSubmit opens.
     */
    var tag: String? = null
    private var listview: ListView? = null
    private var mAdapter: DefaultAdapter<TradeList>? = null
    private var fid: String? = null
    /**
     * Holds the tids of opened posts, loaded from and written back to sp_favours under
     * "haveRead_lunTan". The same set is handed to every TradeListHoder, so rows can show their
     * read state.
     */
    private var haveRead_set: MutableSet<String>? = null // 已读的帖子
    private var sp_favours: SharedPreferences? = null//存储已读的帖子
    //发帖提交点击事件
    private var send: TextView? = null
    private var ad: AlertDialog? = null
    /**
     * TAG_ESJY maps to a separate label. TAG_QZZP returns its own text. Any other tag is returned
     * as is, and a null tag gives an empty string.
     */
    override var pageChineseName: String = ""
        get() {

            return when (tag) {
                TAG_ESJY -> {
                    "供求转让"
                }
                TAG_QZZP -> {
                    "求职招聘"
                }
                else -> {
                    tag ?: ""
                }
            }

        }

    override var pageAppId: String = "zhuebbs"

    companion object {
        const val TAG_ESJY = "交易市场"
        const val TAG_QZZP = "求职招聘"
    }

    override fun new_initView() {
        super.new_initView()
        // Paired with the unregister in onDestroy. Without it, none of the onEvent methods would
        // be called.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_trade_list)


        val tv_title = findViewById<TextView>(R.id.tv_title)
        val iv_title_qzzp = findViewById<View>(R.id.iv_title_qzzp)
        send = findViewById(R.id.ll_luntan_submit)
        // This has to run before new_init, because getURL reads tag to pick fid and to show the
        // submit button.
        tag = intent.getStringExtra("tag")
        if (TAG_QZZP == tag) {
            iv_title_qzzp.visibility = View.VISIBLE
            tv_title.visibility = View.INVISIBLE
        } else {
            tv_title.text = tag
            iv_title_qzzp.visibility = View.INVISIBLE
            tv_title.visibility = View.VISIBLE
        }
        sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours",
                Context.MODE_PRIVATE)
        // On a first run with nothing stored, the empty HashSet becomes the read set.
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead_lunTan", HashSet())
        mPullToRefreshView = findViewById<PullToRefreshView>(R.id.pull_to_refresh)
        mPullToRefreshView!!.setHasFoot(false)
        mPullToRefreshView!!.setOnHeaderRefreshListener(this)
        mPullToRefreshView!!.setOnFooterRefreshListener(this)
        listview = findViewById<ListView>(R.id.listview)
        // The adapter is built over totalList, which on2Success clears, refills and passes to
        // reLoadAdapter.
        mAdapter = DefaultAdapter(listview, totalList, this, true)
        listview!!.adapter = mAdapter


    }

    private var qzzpTcHolder: QZZPTcHolder? = null
    /**
     * A post was made from a posting screen, so the list reloads through onHeaderRefresh after
     * 2000 ms.
     */
    fun onEvent(activity: LunTanWYQZFaTieActivity?) {
        Handler().postDelayed({ onHeaderRefresh(mPullToRefreshView) }, 2000)
    }

    /**
     * Finds the row whose tid matches the event. "essence" sets digest to 1 and "cancel_essence"
     * sets it to 0, then the adapter is notified. "del" removes the row. Events with a null tag
     * are skipped, and "move", "recomment" and "cancel_recomment" change nothing.
     */
    fun onEvent(holder: LunTanBottomPopRefresh) {
        val urlList = mAdapter?.data ?: return
        for (tag in urlList) {
            if (tag.tid == holder.tid) {
                val str = holder.tag ?: continue
                when (str) {
                    "essence" -> {
                        tag.digest = 1
                        UIUtils.post { mAdapter?.notifyDataSetChanged() }
                    }
                    "cancel_essence" -> {
                        tag.digest = 0
                        UIUtils.post { mAdapter?.notifyDataSetChanged() }
                    }
                    "del" -> {
                        urlList.remove(tag)
                        UIUtils.post { mAdapter?.notifyDataSetChanged() }
                        // Returning right after the removal matters, because continuing the
                        // for-each over the list just changed would throw
                        // ConcurrentModificationException.
                        return
                    }
                    "move", "recomment", "cancel_recomment" -> {
                    }
                }
            }
        }
    }

    fun onEvent(activity: LunTanWYZPFaTieActivity?) {
        Handler().postDelayed({ onHeaderRefresh(mPullToRefreshView) }, 2000)
    }

    fun onEvent(activity: ZYSCToPayUtils?) {
        Handler().postDelayed({ onHeaderRefresh(mPullToRefreshView) }, 2000)
    }

    fun onEvent(activity: TradeSubmitActivity?) {
        Handler().postDelayed({ onHeaderRefresh(mPullToRefreshView) }, 2000)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun new_init(savedInstanceState: Bundle?) {
        loadNetData()
    }

    private fun loadNetData() {
        getHttp(getURL(), null, this)
    }

    /**
     * Besides building the URL, this sets fid and shows the submit button for the two known tags.
     * For any other tag, fid keeps its previous value and the button is not changed. The page
     * number is turned into a string before it is formatted.
     */
    private fun getURL(): String {
        if (tag == TAG_ESJY) {
            fid = NomorlData.FID_ESJY
            send!!.visibility = View.VISIBLE
        } else if (tag == TAG_QZZP) {
            fid = NomorlData.FID_QZZP
            send!!.visibility = View.VISIBLE
        }
        return String.format(ConstantsUrl.LUNTAN_TRADE_LIST, locationLat, locationLng, "" + new_page, fid)
    }

    /**
     * 发布事件
     */
    @SlDataTrackViewOnClick
    fun onSubmit(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)

        // When the user is not logged in, the tap does nothing.
        if (MyZYT.isLogin()) {
            if (tag == TAG_ESJY) {
                startActivity(Intent(this, TradeSubmitActivity::class.java))
            } else if (tag == TAG_QZZP) {
                // Reading this property runs its getter, which shows the job-posting choice
                // dialog.
                qzzpTcDialog
            }
        }
    }

    // 弹出求职招聘二次弹出窗
    private val qzzpTcDialog: Unit
        get() {
            // The holder and the dialog are created once and then reused on later taps.
            // setContentView comes after show(), so the AlertDialog's own layout, which is
            // installed on first show, does not replace the holder's view.
            if (qzzpTcHolder == null) {
                qzzpTcHolder = QZZPTcHolder(this, this)
            }
            if (ad == null) {
                ad = AlertDialog.Builder(this).create()
                ad!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                ad!!.setCanceledOnTouchOutside(true) // 点击对话框外部可关闭
            }
            ad?.show()
            ad!!.setContentView(qzzpTcHolder!!.rootView)
            qzzpTcHolder!!.setData(ad)
        }

    override fun getHolder(position: Int): BaseHolder<TradeList?> {
        // A new holder is made for each call, and all of them share haveRead_set.
        return TradeListHoder(this, haveRead_set)
    }

    /**
     * Adds the tid to the read set and saves it at once with commit(). It also greys the tapped
     * title directly, so the row looks read without a reload, then opens the detail screen with
     * the fid chosen in getURL.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, urlList: List<*>?) {
        val tid = mAdapter!!.data[position].tid
        haveRead_set!!.add(tid)
        SharedPreferencesHandler.putStringSet(sp_favours!!.edit(), "haveRead_lunTan", haveRead_set).commit()
        val tv_title = view!!.findViewById<TextView>(R.id.tv_title)
        tv_title.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
        MyZYT.goAllLunTanDetail(fid, tid, "0", null)
    }



    /**
     * Property initializers run during construction, before new_initView uses this list, even
     * though it is declared lower down.
     */
    private val totalList: MutableList<TradeList> = ArrayList()

    override fun getMoreParams(): RequestParams? {
        return null
    }

    @Throws(JSONException::class)
    override fun onLoadMore(result: JSONObject): List<TradeList> {
        return getList(result)

    }

    @Throws(JSONException::class)
    private fun getList(result: JSONObject): List<TradeList> {
        // Stores the server total in new_total, which is 0 when "total" is missing. A missing
        // "data" array throws JSONException.
        val total = result.optInt("total")
        new_total = total
        val optJSONArray = result.getJSONArray("data")
        val list: MutableList<TradeList> = ArrayList()
        var j: Int = 0
        val length = optJSONArray.length()
        while (j < length) {
            val eve = optJSONArray.getJSONObject(j)
            val overjson = eve.toString()
            // Each element goes through its string form, and BaseParse.parse turns that into a
            // TradeList.
            val bean = BaseParse.parse(overjson, TradeList::class.java)
            list.add(bean)
            j++
        }
        return list
    }

    override fun getMoreUrl(): String? {
        // Returns null once isLasePage is true, and otherwise the URL built for the current
        // new_page.
        return if (isLasePage) {
            null
        } else {
            getURL()
        }
    }

    override fun movePage() {
        // Moves new_page back by one.
        new_page--
    }

    override fun loadNextPage(view: PullToRefreshView?) {
        loadNetData()
    }

    override fun loadRefresh(view: PullToRefreshView?) {
        loadNetData()
    }

    @Throws(Exception::class)
    override fun on2Failure(url: String) {
        // Hides the progress dialog if one exists. The list is left as it was.
        val mDialog = dialog
        mDialog?.dismiss()
    }

    override fun on2Start(url: String) {
        val mDialog = dialog
        mDialog?.show()
    }

    //处理网络数据
    @Throws(Exception::class)
    override fun on2Success(url: String, result: JSONObject, obj_arr: Array<Any>?) {
        val mDialog = dialog
        mDialog?.dismiss()
        // Replaces the whole list. For example, 2 "pay_zp" items and 10 "data" items give 12 rows,
        // the first 2 marked isZd = 1 so they show as pinned.
        totalList.clear()
        val payzpArray = result.optJSONArray("pay_zp")
        if (payzpArray != null) {
            var j: Int = 0
            val length = payzpArray.length()
            while (j < length) {
                val eve = payzpArray.getJSONObject(j)
                val overjson = eve.toString()
                val bean = BaseParse.parse(overjson, TradeList::class.java)
                bean.isZd = 1//置顶标志
                totalList.add(bean)
                j++
            }
        }
        totalList.addAll(getList(result))
        mAdapter!!.reLoadAdapter(totalList)
    }

    override fun on2Finish(url: String) {
        val mDialog = dialog
        mDialog?.dismiss()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // Hands the refresh to the base class together with the adapter and this callback.
        super.onHeaderRefresh(view, mAdapter, this)
    }

    override fun onFooterRefresh(view: PullToRefreshView?) {
        super.onFooterRefresh(view, this)
    }

    override fun setKw() {
        super.setKw()
        val helper = ZYTTongJiHelper.getDefault()
        // The two top-bar controls are tagged for click statistics with positions 1 and 2.
        helper.setClickViewPropertiesKw(findViewById<ImageView>(R.id.iv_back),"顶部通栏","返回",1)
        helper.setClickViewPropertiesKw(send,"顶部通栏","发布",2)
    }

    /**
     * The dialog holder reports "wyqz" or "wyzp", which opens the matching posting screen. Any
     * other message opens nothing, and the dialog is dismissed in every case.
     */
    override fun okDialogSubmit(msg: String) {
        when (msg) {
            "wyqz" -> {
                UIUtils.startActivity(LunTanWYQZFaTieActivity::class.java)
            }
            "wyzp" -> {
                UIUtils.startActivity(LunTanWYZPFaTieActivity::class.java)
            }
        }
        if (ad != null) ad!!.dismiss()
    }

}
