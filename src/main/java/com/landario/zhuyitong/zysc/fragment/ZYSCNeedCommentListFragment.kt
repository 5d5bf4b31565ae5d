/*
 * Shows the goods that still need a review as a pull-to-refresh list, one row per goods item, with
 * an ad image above the rows. initView builds the list, the ad header and a DefaultAdapter.
 * loadData, header refresh and a ZYSCCommentRefresh event all clear the rows and request the
 * current page. on2Success fills the ad, retitles the host activity's tabs, stores the paging
 * values and appends the rows parsed by onLoadMore, which uses doparse to expand each order into
 * one row per goods entry. Loading stays in one direction: the footer is turned off and
 * loadNextPage does nothing.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.eventbean.ZYSCCommentRefresh
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.holder.BaseADImgHolder
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.luntan.bean.LunTanAD
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.ZYSCAllOrderActivity
import com.landario.zhuyitong.zysc.bean.ZYSCCommentBean
import com.landario.zhuyitong.zysc.bean.ZYSCNeedCommentBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCNeedCommentHolder

import io.rong.eventbus.EventBus

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ZYSCNeedCommentListFragment : BaseLazyFragment(), PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface, DefaultAdapterInterface<ZYSCNeedCommentBean> {

    override var pageChineseName: String = "商品评价列表页"
    override var pageAppId: String = "zhueshop"
    /**
     * Read from the arguments in initData under the key "id" set by getInstance.
     */
    private var id1: Int = 0

    private lateinit var listView: ListView


    private lateinit var tv_empty: TextView

    private val list: MutableList<ZYSCNeedCommentBean> = mutableListOf()

    private var baseADImgHolder: BaseADImgHolder? = null


    /**
     * Set to true by on2Success and to false by on2Failure, then reported through isHasLoad.
     */
    var hasLoad: Boolean = false

    private lateinit var adapter: DefaultAdapter<ZYSCNeedCommentBean>


    override fun onHeaderRefresh(view: PullToRefreshView) {

        // Passes the stored mPullToRefreshView, not the view argument, together with this fragment
        // as the PullToRefreshInterface.
        super.onHeaderRefresh(mPullToRefreshView, this)


    }

    override fun loadData() {
        // The list is cleared before the request because on2Success appends to it; without this
        // the same rows would appear twice. new_page is not reset here, so the request uses the
        // last stored page.
        list.clear()
        go()
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        UIUtils.register(this)
        val view = inflater.inflate(R.layout.layout_basepull_listview_fragment, container, false)
        tv_empty = view.findViewById(R.id.tv_empty)
        tv_empty.text = UIUtils.getString(R.string.empty)
        mPullToRefreshView = view.findViewById(R.id.pull_to_refresh)
        // Only the header listener is set, and the footer is switched off on the next line, so the
        // user can pull down to refresh but cannot pull up for more.
        mPullToRefreshView!!.setOnHeaderRefreshListener(this)
        mPullToRefreshView!!.setHasFoot(false)
        listView = view.findViewById(R.id.listview)
        listView.setDivider(null)
        // The ad holder is built and added as a list header on every initView, since each new view
        // has its own list.
        baseADImgHolder = BaseADImgHolder(activity, 5f)
        listView.addHeaderView(baseADImgHolder!!.rootView)
        // The adapter gets this fragment as its DefaultAdapterInterface, which supplies getHolder
        // and the item-click callback.
        adapter = DefaultAdapter(listView, null, this, true)
        listView.adapter = adapter
        return view
    }

    /**
     * Called by name through EventBus; a ZYSCCommentRefresh event reloads the list from scratch.
     */
    fun onEvent(event: ZYSCCommentRefresh) {
        loadData()
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {}

    private fun go() {
        // The URL template is filled with the need-comment type constant and the current new_page.
        loadNetData_get(URLData.ZYSC_NEED_COMMENT_NEW.format(ZYSCNeedCommentFragment.TYPE_NEED_COMMENT, new_page), null)
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun loadRefresh(view: PullToRefreshView) {
        list.clear()
        go()
    }

    override fun getHolder(position: Int): ZYSCNeedCommentHolder {
        return ZYSCNeedCommentHolder()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initData() {
        val arg = arguments
        // Needs arguments to be set, as getInstance does; a fragment built without them throws
        // here.
        id1 = arg!!.getInt(PARAMS1)
    }

    companion object {

        private const val PARAMS1 = "id"

        fun getInstance(id: Int): ZYSCNeedCommentListFragment {
            val fragment = ZYSCNeedCommentListFragment()
            val args = Bundle()
            args.putInt(PARAMS1, id)
            fragment.arguments = args
            return fragment
        }
    }

    @Throws(JSONException::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>) {
        hasLoad = true
        val data = jsonObject.optJSONObject("data")
        val page = data.optJSONObject("page")
        val commented_num = data.optString("commented_num")
        val not_comment_num = data.optString("not_comment_num")
        // Read from the top level of the response, not from "data". Only its first element becomes
        // the ad, and when it is missing the header keeps its old data.
        val comment_explanation = jsonObject.optJSONArray("comment_explanation")
        comment_explanation?.optJSONObject(0)?.run {
            val ad = LunTanAD()
            ad.img_url = optString("imageurl")
            ad.setAd_url(optString("url"))
            baseADImgHolder!!.data = ad
        }
        (mContext as? ZYSCAllOrderActivity)?.run {
            val tabs = tabs
            tabs[2] = "商品评价($not_comment_num)"
            tabs[3] = "晒单完成($commented_num)"
        }
        new_total = page.optInt("page_all_num")
        new_page = page.optInt("page")
        // onLoadMore reparses the same response object to get the new rows.
        list.addAll(onLoadMore(jsonObject))
        // The empty view is set only after a response, so the placeholder cannot show before the
        // first load; on2Start hides it again when each request starts.
        listView.emptyView = tv_empty
        adapter.reLoadAdapter(list)
    }

    /**
     * Each order expands into one bean per goods entry. An order with 3 goods gives 3 beans with
     * position 0, 1 and 2 and size 3, and all of them share the order's id, sn, fee and time.
     */
    private fun doparse(zb: ZYSCCommentBean, list: MutableList<ZYSCNeedCommentBean>) {
        val goods = zb.goods
        val size1 = goods.size
        for (i in 0 until size1) {
            val bean = ZYSCNeedCommentBean()
            bean.size = goods.size
            bean.order_id = zb.order_id
            bean.order_sn = zb.order_sn
            bean.total_fee = zb.total_fee
            bean.order_time = zb.order_time
            bean.position = i
            bean.comment_status = goods[i].comment_status
            bean.goods_id = goods[i].goods_id
            bean.goods_name = goods[i].goods_name
            bean.goods_thumb = goods[i].goods_thumb
            list.add(bean)
        }
    }

    override fun on2Failure(url: String) {
        hasLoad = false
        UIUtils.showToastSafe(R.string.load_net_fail)
    }

    override fun on2Start(url: String) {
        tv_empty.visibility = View.GONE
    }

    override fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, l: Long, list: List<*>) {
        // The row's holder is taken from the view tag, and its goods_id opens the goods details
        // screen.
        val holder = view.tag as ZYSCNeedCommentHolder
        GoodsDetailsActivity.goHere(holder.getData()?.goods_id)
    }

    override fun movePage() {
        new_page--
    }

    @Throws(JSONException::class)
    override fun onLoadMore(jsonObject: JSONObject): List<ZYSCNeedCommentBean> {
        val list = mutableListOf<ZYSCNeedCommentBean>()
        // Each element of "orders" is parsed into a ZYSCCommentBean and then flattened by doparse.
        val array: JSONArray = jsonObject.optJSONObject("data").optJSONArray("orders")
        val size = array.length()
        for (i in 0 until size) {
            val zb = BaseParse.parse(array.optJSONObject(i).toString(), ZYSCCommentBean::class.java)
            doparse(zb, list)
        }
        return list
    }

    override fun getMoreUrl(): String? {
        // Returns null once the last page is reached, otherwise the same URL for the current
        // new_page.
        return if (isLasePage()) null else URLData.ZYSC_NEED_COMMENT_NEW.format(ZYSCNeedCommentFragment.TYPE_NEED_COMMENT, new_page)
    }

    override fun isHasLoad(): Boolean {
        return hasLoad
    }
}
