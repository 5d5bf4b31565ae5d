/*
 * Shows one detail record, fetched by id, as a list: a header holder gets the whole bean and the
 * list rows get its tixing_data entries. new_initView must build MainUi, because mainUi is
 * lateinit and on2Success writes through it. new_init reads "id" from the bundle and starts the
 * first load, and a pull-down refresh repeats the same GET under the "info" tag. on2Success parses
 * the "data" object, caches it in detail for the submit button and pushes it into the header and
 * adapter. An MpfRefresh event of type TYPE_RSMZ_GLTX closes the screen.
 */
package com.landario.zhuyitong.managepigfarm

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ListView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfRSMZDetailBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.managepigfarm.holder.MpfRSMZDetailHeaderHolder
import com.landario.zhuyitong.managepigfarm.holder.MpfRSMZDetailListItemHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import org.json.JSONObject
import android.widget.AdapterView

class MpfRSMZDetailActivity : BaseActivity(), AsyncHttpInterface, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface {


    private lateinit var mainUi: MainUi
    override var pageChineseName: String = "管家婆_妊娠母猪管理提醒明细"
    override var pageAppId: String = "zhuebbs"


    public override fun new_initView() {
        // Paired with UIUtils.unregister in onDestroy, so the activity does not stay registered
        // for onEvent after it is destroyed.
        UIUtils.register(this)
        setContentView(R.layout.activity_mpf_rsmz_detail)
        // Built after setContentView because MainUi's init looks up views in this layout.
        mainUi = MainUi()
    }


    override fun onDestroy() {
        UIUtils.unregister(this)
        super.onDestroy()
    }

    override fun new_init(baseBundle: Bundle?) {
        id = baseBundle?.getString("id")
        loadData()
    }

    /**
     * A refresh re-fetches the whole record, since the screen has no paging.
     */
    override fun loadRefresh(mPullToRefreshView: PullToRefreshView) {
        loadData()
    }

    /**
     * Left empty because MainUi turns the footer off with setHasFoot(false).
     */
    override fun loadNextPage(mPullToRefreshView: PullToRefreshView) {

    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // Forwards to the two-argument overload, passing this activity as the
        // PullToRefreshInterface that supplies loadRefresh.
        onHeaderRefresh(view, this)
    }

    fun onEvent(mpfRefresh: MpfRefresh) {
        // Any other refresh type is ignored, and the screen stays open.
        if (mpfRefresh.type.equals(MpfRefresh.TYPE_RSMZ_GLTX)) {
            finish()
        }
    }

    var id: String? = null

    /**
     * request data
     */
    private fun loadData() {
        // The id is appended to the URL with no extra params, and "info" is the tag that
        // on2Success matches on.
        getHttp(UrlData.MZ_RSGL_DETAIL + id, null, "info", this)
    }

    /**
     * response json
     */
    override fun on2Success(url: String, jsonObject: JSONObject, vararg args: Any?) {
        // Compares against the "info" tag given to getHttp in loadData.
        if (url == "info") {
            val data = jsonObject.optJSONObject("data")
            // If the response has no "data" object, null is passed to the parser; setData copes
            // with a null bean through safe calls.
            val detail = BaseParse.parse(data?.toString(), JavaMpfRSMZDetailBean::class.java)
            // Cached so the submit button can hand the latest loaded record to the editor.
            this.detail = detail
            mainUi.setData(detail)
        }
    }

    override fun on2Start(url: String) {

    }

    override fun on2Finish(url: String) {

    }

    /**
     * A failed load leaves whatever was shown before on screen.
     */
    override fun on2Failure(url: String) {

    }


    /**
     * Created by initHeaderHolder from MainUi's init; its rootView becomes the ListView header.
     */
    var mpfRSMZDetailHeaderHolder: MpfRSMZDetailHeaderHolder? = null

    var adapter: DefaultAdapter<JavaMpfRSMZDetailBean.TixingDataBean>? = null

    private var detail: JavaMpfRSMZDetailBean? = null

    /**
     * 点击事件监听器
     */
    inner class MainUi : View.OnClickListener {

        /**
         * The order matters: the header holder must exist before addHeaderView reads its rootView,
         * and the header is added before setAdapter, as older ListView versions require.
         */
        init {
            findViewById<Button>(R.id.bt_submit).setOnClickListener(this)
            initHeaderHolder()
            mPullToRefreshView = findViewById(R.id.main_pull_refresh_view)
            mPullToRefreshView?.setHasFoot(false)
            mPullToRefreshView?.setOnHeaderRefreshListener(this@MpfRSMZDetailActivity)
            findViewById<ListView>(R.id.listview).addHeaderView(mpfRSMZDetailHeaderHolder?.rootView)
            // The interface returns null for the load-more URL, params and parse and leaves its
            // callbacks empty, so the adapter only shows what reLoadAdapter gives it.
            adapter = DefaultAdapter(findViewById<ListView>(R.id.listview), null,
                    object : DefaultAdapterInterface<JavaMpfRSMZDetailBean.TixingDataBean> {
                        override fun onLoadMore(jsonObject: JSONObject?): MutableList<JavaMpfRSMZDetailBean.TixingDataBean>? {
                            return null
                        }

                        override fun getMoreUrl(): String? {
                            return null
                        }

                        override fun getMoreParams(): RequestParams? {
                            return null
                        }

                        override fun getHolder(position: Int): BaseHolder<JavaMpfRSMZDetailBean.TixingDataBean> {
                            // A new row holder is created each time the adapter asks for one.
                            return  MpfRSMZDetailListItemHolder(this@MpfRSMZDetailActivity)

                        }

                        override fun movePage() {

                        }

                        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, dataList: List<*>?) {

                        }

                        override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {

                        }
                    }, null, true)
            findViewById<ListView>(R.id.listview).setAdapter(adapter)
        }

        override fun onClick(view: View) {
            SlDataAutoTrackHelper.trackViewOnClick(view)
            when (view.id) {
                R.id.bt_submit -> {
                    // detail stays null until the first successful load, and the editor receives it
                    // as is.
                    MpfRJDJEditActivity.goHere(detail, MpfRJDJEditActivity.TYPE_UPDATA)

                }
                else -> {
                    Log.e("zyt", "Unknown click event.")

                }
            }
        }

        fun setData(detail: JavaMpfRSMZDetailBean?) {
            mpfRSMZDetailHeaderHolder?.setData(detail)
            // A null bean reaches the adapter as a null list, and the header holder receives the
            // null as is.
            adapter?.reLoadAdapter(detail?.tixing_data)
        }


    }

    private fun initHeaderHolder() {
        mpfRSMZDetailHeaderHolder = MpfRSMZDetailHeaderHolder(this)
    }

    companion object {


        @JvmStatic
        fun goHere(id: String) {
            var bundle = Bundle()
            bundle.putString("id", id)
            UIUtils.startActivity(MpfRSMZDetailActivity::class.java, bundle)
        }

    }


}
