/*
 * Shows short-video posts in a two-column staggered grid, loaded page by page over HTTP, with an
 * optional ad image as the list header. Each request carries a string tag ("list", "next" or
 * "ad_head"), and on2Success uses it to pick the path: "list" replaces the adapter's items, "next"
 * appends them, and "ad_head" adds, updates or removes the header. loadData starts page 1 and the
 * ad request, while loadNextData asks for whatever page new_page holds. onEvent handlers react to
 * app events by refreshing, scrolling to the top, updating follow flags or paging on behalf of the
 * detail activity. After each list load the fragment posts ShortVedioLoadOk.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import cn.ixlefen.view.SetGifText

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.eventbean.CareSuccess
import com.landario.zhuyitong.base.eventbean.LunTanToTop
import com.landario.zhuyitong.base.eventbean.LuntanHomePageRefresh
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.holder.BaseADImgHolder
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.luntan.bean.LunTanAD
import com.landario.zhuyitong.luntan.fragment.LunTanHomeViewPagerFragment
import com.landario.zhuyitong.shortvedio.CloseShortVedio
import com.landario.zhuyitong.shortvedio.LunTanShortVedioDetailActivity
import com.landario.zhuyitong.shortvedio.ShortVedioLoadOk
import com.landario.zhuyitong.shortvedio.ShortVedioLoadZL
import com.landario.zhuyitong.shortvedio.bean.LunTanShortVideoListItem
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.view.PullToRefreshView

import io.rong.eventbus.EventBus

import java.lang.ref.WeakReference

import org.json.JSONObject

/**
 * Acts as the pull-to-refresh header listener for its own view, and implements
 * PullToRefreshInterface so the pull view can call loadRefresh and loadNextPage.
 */
class ShortVedioListFragment : BaseLazyFragment(), PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface {
    companion object {
        /**
         * onDestroy clears this only when it still points at the instance being destroyed, so a
         * newer instance is not wiped.
         */
        var instanceFragment: ShortVedioListFragment? = null

        /**
         * Returns a new fragment on every call and does not assign instanceFragment.
         */
        fun getInstance(): ShortVedioListFragment {
            return ShortVedioListFragment()
        }
    }

    /**
     * Holds the adapter position of the last tapped item, set just before the detail activity
     * opens.
     */
    var currentPosition = 0
    /**
     * Holds only the items of the most recent "next" page, because each "next" response builds a
     * new list.
     */
    var nextList: java.util.ArrayList<LunTanShortVideoListItem>? = null
    /**
     * True after a "list" or "next" response. It is set back to false on any failure, on view
     * creation and on LuntanHomePageRefresh, and isHasLoad reports it.
     */
    private var hasLoad: Boolean = false
    var mAdapter: DefaultRecyclerAdapter<LunTanShortVideoListItem>? = null
    override var pageChineseName: String = "短视频"
    override var pageAppId: String = "zhuebbs"
    override fun on2Start(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        when (url) {
            "list" -> {
                hasLoad = true
                // The server's "pages" count is stored in both new_total and totalPage.
                new_total = jsonObject.optInt("pages")
                totalPage = new_total
                val list = ArrayList<LunTanShortVideoListItem>()
                // The !! throws if the response has no "data" array, so the loop never runs on a
                // null array.
                val array = jsonObject.optJSONArray("data")!!
                for (i in 0 until array.length()) {
                    val parse = BaseParse.parse(array.optJSONObject(i).toString(), LunTanShortVideoListItem::class.java)
                    list.add(parse)
                }
                // setList swaps out all current items, so a refresh drops every page appended
                // earlier.
                mAdapter?.setList(list)
                mAdapter?.loadMoreModule?.loadMoreComplete()
                // The empty layout is installed only when page 1 comes back with zero items.
                if (list.size == 0) mAdapter?.setEmptyView(R.layout.layout_empty)
                // The "refresh" tag tells subscribers that a replacing load finished, not an
                // append.
                EventBus.getDefault().post(ShortVedioLoadOk("refresh"))
            }
            "next" -> {
                hasLoad = true
                nextList = java.util.ArrayList()
                val array = jsonObject.optJSONArray("data")!!
                for (i in 0 until array.length()) {
                    val parse = BaseParse.parse(array.optJSONObject(i).toString(), LunTanShortVideoListItem::class.java)
                    nextList!!.add(parse)
                }
                // New items go after the existing ones, which keeps the earlier pages in place.
                mAdapter?.addData(nextList!!)
                mAdapter?.loadMoreModule?.loadMoreComplete()
                EventBus.getDefault().post(ShortVedioLoadOk("next"))

            }
            "ad_head" -> {
                val dataObject = jsonObject.optJSONObject("data")
                if (dataObject != null) {
                    val ad = BaseParse.parse(dataObject.toString(), LunTanAD::class.java)
                    // An ad with an empty or null img_url means no ad, so an existing header is
                    // taken off and nothing else changes.
                    if (ad.img_url.isNullOrEmpty()) {
                        if (headAdHolder != null && mAdapter != null) {
                            mAdapter?.removeHeaderView(headAdHolder!!.getRootView())
                        }
                    } else {
                        if (headAdHolder == null) {
                            // The holder is created on the first ad with an image and reused on
                            // later ad responses.
                            headAdHolder = BaseADImgHolder(activity, 6.3905325f)
                            headAdHolder!!.setKwtjListener(object : KwtjListener {})
                            headAdHolder!!.getRootView().setPadding(0, 0, 0, UIUtils.dip2px(1))
                            if (mAdapter != null) {
                                mAdapter?.addHeaderView(headAdHolder!!.getRootView())
                            }
                        } else {
                            // re-attach the header if it was removed from the list
                            if (headAdHolder!!.getRootView()?.getParent() == null && mAdapter != null) {
                                mAdapter?.addHeaderView(headAdHolder!!.getRootView())
                            }
                        }
                        // Lets the ad header stay visible even when the list is empty and the
                        // empty view is shown.
                        mAdapter?.setHeaderWithEmptyEnable(true)

                        // setData runs on every ad response that has an image, so a reused header
                        // shows the newest ad.
                        if (headAdHolder != null) {
                            headAdHolder!!.setData(ad)
                        }
                    }

                } else if (headAdHolder != null && mAdapter != null) {
                    mAdapter?.removeHeaderView(headAdHolder!!.getRootView())
                }
            }
        }
    }

    /**
     * Runs for any failed tag, including "ad_head", so an ad failure also marks load-more as
     * failed and clears hasLoad.
     */
    override fun on2Failure(url: String) {
        mAdapter?.loadMoreModule?.loadMoreFail()
        hasLoad = false
    }

    override fun isHasLoad() = hasLoad

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {
    }

    /**
     * Resets paging to page 1 and issues the list request with the "list" tag, so its response
     * replaces the adapter data. The ad request is handled on its own "ad_head" path.
     */
    override fun loadData() {
        nextList?.clear()
        new_page = 1
        setHideDialog(false)
        loadhttp_get("短视频列表", ConstantsUrl.LUNTAN_SHORT_VIDEO_LIST + new_page, null, "list", false)
        // The ad URL template is filled with 50 and two empty strings.
        var s = String.format(ConstantsUrl.LUNTAN_BASE_AD_URL, 50, "", "")
        loadhttp_get("短视频头部广告", s, null, "ad_head", true)
    }

    /**
     * Requests the page already in new_page and does not change it. The increment happens in the
     * ShortVedioLoadZL handler.
     */
    fun loadNextData() {
        nextList?.clear()
        setHideDialog(true)
        loadhttp_get("短视频列表", ConstantsUrl.LUNTAN_SHORT_VIDEO_LIST + new_page, null, "next", true)
    }

    /**
     * Pull-to-refresh reloads from page 1 through the same path as the first load.
     */
    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        loadData()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // Calls the base overload with the stored pull view rather than the argument, so a null
        // argument, as from CloseShortVedio, still refreshes.
        onHeaderRefresh(mPullToRefreshView, this)
    }

    var totalPage: Int = 0

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        UIUtils.register(this)
        setGifText = SetGifText(activity)
        // A recreated view starts as not loaded, even if an earlier view had loaded data.
        hasLoad=false
        var inflate = inflater.inflate(R.layout.fragment_short_vedio_list, container, false)!!
        mPullToRefreshView = inflate.findViewById(R.id.prv)
        mPullToRefreshView?.setHasFoot(false)
        mPullToRefreshView?.setOnHeaderRefreshListener(this)
        // Two columns, scrolling vertically.
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)


        // Two DividerItemDecoration instances are added with arguments 1 and 0, both using the
        // same white line drawable.
        inflate.findViewById<RecyclerView>(R.id.rv).addItemDecoration(DividerItemDecoration(activity, 1,
                R.drawable.fenge_line_white))
        inflate.findViewById<RecyclerView>(R.id.rv).addItemDecoration(DividerItemDecoration(activity, 0,
                R.drawable.fenge_line_white))
        inflate.findViewById<RecyclerView>(R.id.rv).layoutManager = manager
        // listData is the backing list handed to the adapter, and later adapter data calls return
        // the adapter's list.
        mAdapter = DefaultRecyclerAdapter(R.layout.holder_short_vedio_list_item, listData, object : DefaultRecyclerAdapter.BaseAdapterInterface<LunTanShortVideoListItem> {
            override fun setData(v: View, item: LunTanShortVideoListItem, layoutPosition: Int, itemViewType: Int) {
                // Each image is half the screen width minus 3 px, with a 16:9 portrait height. For
                // a 1080 px screen: (1080-3)/2 = 538 wide, and 538*16/9 = 956 high in integer
                // math.
                v.findViewById<ImageView>(R.id.iv_img)!!.layoutParams.width = (UIUtils.getScreenWidth() - 3) / 2
                v.findViewById<ImageView>(R.id.iv_img)!!.layoutParams.height = (UIUtils.getScreenWidth() - 3) / 2 * 16 / 9
                var iv_photo = WeakReference<ImageView>(v.findViewById(R.id.iv_photo)).get()
                if (iv_photo != null)
                    Glide.with(this@ShortVedioListFragment)
                            .asDrawable()
                            .apply(MyGlideOption.OPTION_USER_CIRCLE)
                            .load(item.avadar)
                            .into(iv_photo)
                var iv_img = WeakReference<ImageView>(v.findViewById(R.id.iv_img)).get()
                // An attachment of "2" shows the iv_is_pic badge. Otherwise it is hidden. Both
                // branches load video_img in the same way.
                if (item.attachment == "2") {
                    v.findViewById<ImageView>(R.id.iv_is_pic)!!.setVisibility(View.VISIBLE)
                    if (iv_img != null)
                        Glide.with(this@ShortVedioListFragment)
                                .load(item.video_img)
                                .apply(MyGlideOption.OPTION).into(iv_img)
                } else {
                    v.findViewById<ImageView>(R.id.iv_is_pic)!!.setVisibility(View.GONE)
                    if (iv_img != null)
                        Glide.with(this@ShortVedioListFragment)
                                .load(item.video_img)
                                .apply(MyGlideOption.OPTION).into(iv_img)
                }
                v.findViewById<TextView>(R.id.tv_num)!!.text = item.views.toString()

                // indexOf finds the first equal item and gives -1 if none is found. The fallback 0
                // applies only when the adapter or its data is null.
                var index = mAdapter?.data?.indexOf(item)
                setGifText?.setSpannableTextTX(v.findViewById<TextView>(R.id.tv_content), item.subject, index ?: 0)

            }
        })
        inflate.findViewById<RecyclerView>(R.id.rv).adapter = mAdapter
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            currentPosition = position
            LunTanShortVedioDetailActivity.goHere(this)
        }
        // When isLasePage reports the end, load-more is closed. Otherwise the page in new_page is
        // requested with the "next" tag.
        mAdapter?.loadMoreModule?.setOnLoadMoreListener {
            if (isLasePage()) {
                mAdapter?.loadMoreModule?.loadMoreEnd()
            } else {
                loadNextData()
            }
        }
        return inflate
    }

    override fun onDestroy() {
        UIUtils.unregister(this)
        // getListAll returns the adapter's own data list, so this empties the shown items before
        // the adapter reference is dropped.
        getListAll()?.clear()
        nextList?.clear()
        mAdapter = null
        if (instanceFragment == this) instanceFragment = null
        super.onDestroy()
    }

    /**
     * Closing the detail screen reloads the list from page 1.
     */
    fun onEvent(closeShortVedio: CloseShortVedio) {
        onHeaderRefresh(null)
    }

    /**
     * Sets isfollow on every item by the followed author, since one author can have several videos
     * in the list.
     */
    fun onEvent(bean: CareSuccess) {
        if (mAdapter != null) {
            var data = mAdapter!!.data
            if (data != null) {
                for (item in data) {
                    if (item.authorid == bean.beCareUid) {
                        item.isfollow = bean.isfollow
                    }
                }
            }
        }
    }


    fun onEvent(toTop: LunTanToTop) {
        // Scrolls only when this page is visible, the event targets the video tab index and the
        // tag equals "frist".
        if (isVisibleState && toTop.index == LunTanHomeViewPagerFragment.VEDIO_POSITION && toTop.tag == "frist") {
            var rv = view?.findViewById<RecyclerView>(R.id.rv)
            rv!!.scrollToPosition(0)
        }
    }

    fun onEvent(lb: LuntanHomePageRefresh) {
        // Ignores events that carry a non-empty fid.
        if (!UIUtils.isEmpty(lb.fid)) return
        // Refreshes only when the checked tab is the video tab. Otherwise it just clears hasLoad,
        // so isHasLoad reports false until the next load.
        if (lb.checkednum == LunTanHomeViewPagerFragment.VEDIO_POSITION) {
            hasLoad = false
            onHeaderRefresh(mPullToRefreshView)
        } else {
            hasLoad = false
        }
    }

    fun onEvent(dao: LoginDao) {
        // Cookies are reloaded before the refresh so the new requests use the new login. The
        // refresh is skipped if no view has been created yet.
        appHttpHelper!!.reLoadCookie()
        if (mPullToRefreshView != null) {
            onHeaderRefresh(mPullToRefreshView, this)
        }
    }

    fun setListAll(listAll: ArrayList<LunTanShortVideoListItem>?) {
        this.listAll = listAll
    }

    private var listAll: ArrayList<LunTanShortVideoListItem>? = null
    /**
     * Returns the adapter's data list, not listAll, and returns null once onDestroy has cleared
     * mAdapter.
     */
    fun getListAll(): java.util.ArrayList<LunTanShortVideoListItem>? {
        return mAdapter?.data as ArrayList<LunTanShortVideoListItem>?
    }

    private val listData = arrayListOf<LunTanShortVideoListItem>()
    private var headAdHolder: BaseADImgHolder? = null

    override fun initData() {
    }


    private var setGifText: SetGifText? = null

    /**
     * Handles paging requests only from the normal-list source. "next" advances new_page before
     * requesting it, and "refresh" reloads page 1.
     */
    fun onEvent(zl: ShortVedioLoadZL) {
        if (zl.from == LunTanShortVedioDetailActivity.TYPE_FROM_NORMAL_LIST) {
            when (zl.zl) {
                "next" -> {
                    new_page++
                    loadNextData()
                }
                "refresh" -> {
                    loadData()
                }
            }
        }
    }
}
