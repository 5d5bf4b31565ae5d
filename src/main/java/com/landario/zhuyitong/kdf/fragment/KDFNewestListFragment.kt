/*
 * Shows a paged list of question posts in one of five modes, chosen by the "id" argument, and each
 * mode requests a different URL. parseData filters the server items before the base list fragment
 * shows them, and setData builds each row with spans for the reward amount and an image marker.
 * The set of opened question tids is kept in SharedPreferences and is loaded in setMoreTypeView,
 * which must run before setData or onItemClick because both dereference haveRead_set. A tip
 * requested under the tag "ts" appears twice: as an adapter header and as a floating copy over the
 * list, and scrolling switches the floating copy on or off. Event-bus handlers refresh the list at
 * once when it is visible, or otherwise clear hasLoad.
 */
package com.landario.zhuyitong.kdf.fragment

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.freddy.silhouette.widget.button.SleImageButton
import com.landario.zhuyitong.AppHomeFragment
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.HomeToTop
import com.landario.zhuyitong.base.eventbean.RefreshWzbList
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.kdf.KDFNewQuestionDetailActivity
import com.landario.zhuyitong.kdf.KDFNewReplyQuestion
import com.landario.zhuyitong.kdf.KangDaiFuActivity
import com.landario.zhuyitong.kdf.bean.KDFPoint
import com.landario.zhuyitong.kdf.bean.NewestQuestion
import com.landario.zhuyitong.kdf.holder.WZBRemainHolder
import com.landario.zhuyitong.util.DeviceUtil
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.ZYSCToPayUtils
import org.json.JSONObject

class KDFNewestListFragment : BaseRecycleListFragment<NewestQuestion>() {
    /**
     * Set in onAttach and again after login; compared with item.author so an author can still see
     * and open their own unpaid reward questions.
     */
    private var userName: String? = null
    /**
     * Tids of questions already opened; null until setMoreTypeView loads it.
     */
    private var haveRead_set: MutableSet<String>? = null
    private var sp_favours: SharedPreferences? = null
    /**
     * One of the companion constants; selects both the request URL and pageChineseName.
     */
    private var id_f: Int = NEW_QUESTION
    /**
     * Copy of the tip that scrolls with the list as an adapter header.
     */
    private var wzbRemainHolder: WZBRemainHolder? = null
    /**
     * Second copy of the tip, added beside the list so it stays visible after the header scrolls
     * away.
     */
    private var wzbRemainHolder2: WZBRemainHolder? = null
    /**
     * True once a non-empty tip has arrived, false after the tip is hidden; the scroll listener
     * only switches wzbRemainHolder2 while this is true.
     */
    private var isTsShow = false
    /**
     * Optional type id, appended to the URL only in KY_QUESTION mode.
     */
    private var other_id: String? = null

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<NewestQuestion>
    ) {
        // Stores the page count the server reports in the inherited new_total.
        new_total = jsonObject!!.optInt("zywy_totalpage")
        val jsonArray = jsonObject.optJSONArray("data")
        val size = jsonArray.length()
        for (i in 0 until size) {
            val itemJson = jsonArray.getJSONObject(i)
            // The !! throws if BaseParse cannot build a NewestQuestion from the item.
            val item = BaseParse.parse(itemJson.toString(), NewestQuestion::class.java)!!
            val is_pay = item.is_pay()
            val money = item.money
            val author = item.author
            val one_doc = item.one_doc
            // isBuy means an unpaid reward question: money is non-empty and not "0", and is_pay is
            // 0. Example: money "5" with is_pay 0 is kept only when userName equals the author,
            // and any item with one_doc "1" is always dropped.
            val isBuy = !TextUtils.isEmpty(money) && money != "0" && is_pay == 0
            if ((!isBuy || userName == author) && "1" != one_doc) {
                list.add(item)
            }
        }
    }

    /**
     * Returns null for an unknown mode. Example for KY_QUESTION with other_id "7" and page 2:
     * KDF_NEWEST_QUESTION + "2&rewardtype=4&typeid=7"; without other_id the URL ends at
     * "&rewardtype=4".
     */
    override fun getUrl(new_page: Int): String? {
        return when (id_f) {
            NEW_QUESTION -> ConstantsUrl.KDF_NEWEST_QUESTION + new_page
            ZEAO_QUESTION -> ConstantsUrl.KDF_ZEAO_QUESTION + new_page
            BAIKE_QUESTION ->
                ConstantsUrl.KDF_NEWEST_QUESTION + new_page + "&ask=other"
            KY_QUESTION -> ConstantsUrl.KDF_NEWEST_QUESTION + new_page + "&rewardtype=4${
            if (other_id.isNullOrEmpty()) "" else "&typeid=$other_id"}"
            NEAR_QUESTION -> {
                // The cast throws unless the host is a BaseActivity; the format fills latitude,
                // longitude and page in that order.
                val activity = activity as BaseActivity
                String.format(
                    ConstantsUrl.KDF_NEAR_QUESTION,
                    activity.locationLat,
                    activity.locationLng,
                    new_page
                )
            }
            else -> null
        }
    }

    override var pageAppId: String = "zhuewd"

    override var pageChineseName: String = ""
        get() = when (id_f) {
            NEW_QUESTION -> "猪病问答"
            ZEAO_QUESTION -> if (activity is KangDaiFuActivity) {
                "悬赏问答"
            } else {
                ""
            }
            BAIKE_QUESTION -> "其他问答"
            KY_QUESTION -> ""
            else -> "猪病问答"
        }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The cast throws unless the host is a BaseNoScrollActivity.
        userName = (activity as BaseNoScrollActivity).userName
    }

    override fun initData() {
        id_f = arguments?.getInt("id") ?: NEW_QUESTION
        other_id = arguments?.getString("other_id")
    }

    override fun onRefreshBundle(bundle: Bundle?) {
        // A null bundle resets the mode to NEW_QUESTION and clears other_id before reloading.
        id_f = bundle?.getInt("id") ?: NEW_QUESTION
        other_id = bundle?.getString("other_id")
        loadData()
    }

    override fun loadData() {
        super.loadData()
        // Every list load also requests the tip.
        loadTs()
    }

    private fun loadTs() {
        // The tip is requested only for a logged-in user inside KangDaiFuActivity.
        if (!UIUtils.isEmpty(userName) && activity is KangDaiFuActivity) {
            loadNetData_get(ConstantsUrl.WZB_ONE_TO_ONE_TS, null, "ts")
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.layout_kdf_new_list_item
    }

    override fun setData(
        v: View,
        item: NewestQuestion,
        layoutPosition: Int,
        itemViewType: Int
    ) {
        // Subtracting the header count keeps positions 1-based for rows. Example: with the tip
        // header present, the first row has layoutPosition 1 and reports 1.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(
            v,
            "问答资讯文章列表",
            item.tid,
            layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
            item.subject
        )
        val isImageType =
            item.attachment != "0"
        val subject = item.subject

        val is_pay = item.is_pay()
        val money = item.money
        val isBuy = !TextUtils.isEmpty(money) && money != "0" && is_pay == 0


        // Builds optional "$"+money, then the subject, then an optional " 图". Example: money "10",
        // subject "abc" and an image give "$10abc 图".
        val builder =
            SpannableString((if (!TextUtils.isEmpty(money) && money != "0") "$$money" else "") + subject + if (isImageType) " 图" else "")
        //设置悬赏金额
        if (!TextUtils.isEmpty(money) && money != "0") {
            var drawable = UIUtils.getDrawable(R.drawable.xs)
            val dimen = DeviceUtil.dip2px(activity, 14f)
            drawable.setBounds(0, 0, dimen, dimen)
            val span = MyUtils.CenteredImageSpan(drawable)
            // The reward icon replaces only the "$" character, while the colour span covers "$10".
            builder.setSpan(span, 0, 1, SPAN_EXCLUSIVE_EXCLUSIVE)

            builder.setSpan(
                ForegroundColorSpan(UIUtils.getColor(R.color.text_color_2)),
                0,
                "$$money".length,
                SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        //设置是否有图片
        if (isImageType) {
            var drawable = UIUtils.getDrawable(R.drawable.kdf_img)
            val dimen = DeviceUtil.dip2px(activity, 14f)
            drawable.setBounds(0, 0, dimen, dimen)
            val span = MyUtils.CenteredImageSpan(drawable)
            // The image icon replaces the final "图" character.
            builder.setSpan(span, builder.length - 1, builder.length, SPAN_INCLUSIVE_INCLUSIVE)
        }
        v.findViewById<TextView>(R.id.tv_question).text = builder
        //设置字体颜色区分可读不可读
        val tid = item.tid
        // Both branches set a colour because row views are recycled and would otherwise keep the
        // previous item's colour.
        if (haveRead_set!!.contains(tid)) {
            v.findViewById<TextView>(R.id.tv_question)
                .setTextColor(UIUtils.getColor(R.color.text_color_4))
        } else {
            v.findViewById<TextView>(R.id.tv_question)
                .setTextColor(UIUtils.getColor(R.color.text_color_1))
        }
        v.findViewById<TextView>(R.id.tv_username).text = item.address

        // A blank author is shown as "游客".
        v.findViewById<TextView>(R.id.tv_username).text =
            if (item.author.isNullOrEmpty()) "游客" else item.author
        v.findViewById<TextView>(R.id.tv_time).text = item.dateline
        v.findViewById<TextView>(R.id.tv_num).text = item.replies
        Glide.with(this).load(item.avatars).apply(MyGlideOption.OPTION_USER_CIRCLE)
            .into(v.findViewById<SleImageButton>(R.id.iv_photo))
        // Visibility is set in both branches for the same recycling reason.
        if (TextUtils.isEmpty(item.juli)) {
            v.findViewById<TextView>(R.id.tv_juli).visibility = View.GONE
        } else {
            v.findViewById<TextView>(R.id.tv_juli).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.tv_juli).text = item.juli
        }

        v.findViewById<TextView>(R.id.tv_ans_area).text = item.area ?: ""


        // Unlike onItemClick, this check does not exempt the question's author.
        v.findViewById<LinearLayout>(R.id.ll_ans).setOnClickListener {
            if (isBuy) {//未购买入口
                UIUtils.showToastSafe("未支付的悬赏问题")
            } else {
                KDFNewReplyQuestion.goHere(
                    item.fid, item.tid, item.author, item.pid,
                    KDFNewReplyQuestion.TYPE1, 100
                )
            }
        }

    }

    override fun onItemClick(
        item: NewestQuestion,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        val tid = item.tid
        if (tid != null) {
            val is_pay = item.is_pay()
            val money = item.money
            val author = item.author
            val isBuy = !TextUtils.isEmpty(money) && money != "0" && is_pay == 0
            // Unpaid reward questions are blocked unless the current user wrote them.
            if (isBuy && userName != author) {//未购买入口
                UIUtils.showToastSafe("未支付的悬赏问题")
                return
            }

            // Marks the question as read, saves the set synchronously with commit, and recolours
            // the tapped row at once without rebinding it.
            haveRead_set!!.add(tid)
            SharedPreferencesHandler.putStringSet(sp_favours!!.edit(), "haveRead_kdf", haveRead_set).commit()
            view?.findViewById<TextView>(R.id.tv_question)
                ?.setTextColor(resources.getColor(R.color.text_color_4))
            KDFNewQuestionDetailActivity.goHere(tid, false, item.fid)
        }
    }

    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(
            DividerItemDecoration(
                activity,
                LinearLayoutManager.VERTICAL, R.drawable.fenge_line_5
            )
        )
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<NewestQuestion>,
        rv: RecyclerView,
        view: View
    ) {
        // Registers for events; onDestroyView unregisters.
        UIUtils.register(this)
        sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours!!, "haveRead_kdf", HashSet<String>())

        // The pull-to-refresh header is disabled when the list sits inside AppHomeFragment.
        if (parentFragment is AppHomeFragment) {
            mPullToRefreshView?.setHasHead(false)
        } else {
            mPullToRefreshView?.setHasHead(true)
        }
        initWZBRemainHolder()
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // isTop is true when the list cannot scroll further up; isShowUp is true once the
                // first visible item's index is above 5. Both are passed to an AppHomeFragment
                // parent.
                isTop = !recyclerView.canScrollVertically(-1)
                val layoutManager = rv.layoutManager
                val manager = layoutManager as LinearLayoutManager
                val firstItemPosition = manager.findFirstVisibleItemPosition()
                isShowUp = firstItemPosition > 5
                if (parentFragment is AppHomeFragment) {
                    (parentFragment as AppHomeFragment).setIsStartPosition(
                        isTop,
                        isShowUp
                    )
                }
                if (isTsShow) {
                    // The floating tip is hidden only while the list is at the top and the header
                    // copy has not moved above its parent's top edge; otherwise it is shown.
                    if ((isTop && wzbRemainHolder!!.rootView.top >= 0)) {
                        wzbRemainHolder2!!.rootView.visibility = View.GONE
                    } else {
                        wzbRemainHolder2!!.rootView.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    private fun initWZBRemainHolder() {
        wzbRemainHolder = WZBRemainHolder(activity)
        // If the list view has no parent, the floating copy is never attached; the cast throws if
        // that parent is not a RelativeLayout.
        val parent = mPullToRefreshView?.parent as RelativeLayout?
        wzbRemainHolder2 = WZBRemainHolder(activity)
        parent?.addView(wzbRemainHolder2!!.rootView)
    }

    private var isTop = false
    private var isShowUp = false


    fun onEvent(toTop: HomeToTop) {
        // Scrolls to the top only for the AppHomeFragment tag and only while this fragment is
        // visible.
        if (toTop.tag == "AppHomeFragment") {
            if (isVisibleState) {
                recyclerView?.scrollToPosition(0)
            }
        }
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    override fun onVisible() {
        super.onVisible()
        // Sends the saved scroll state again so the parent matches this list after it becomes
        // visible.
        if (parentFragment is AppHomeFragment) {
            (parentFragment as AppHomeFragment).setIsStartPosition(isTop, isShowUp)
        }
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        super.on2Success(url, jsonObject, obj_arr)
        // "ts" is the tag passed by loadTs, not a real URL.
        when (url) {
            "ts" -> {
                val ts = jsonObject.optString("data")
                setTXData(ts)
            }
        }
    }

    private fun setTXData(ts: String?) {
        // An empty tip changes nothing.
        if (!UIUtils.isEmpty(ts)) {
            isTsShow = true
            wzbRemainHolder!!.setData(ts)
            wzbRemainHolder2!!.setData(ts)
            // The header count check keeps the tip from being added twice on repeated loads.
            if (adapter!!.headerLayoutCount == 0) {
                adapter!!.addHeaderView(wzbRemainHolder!!.rootView)
            }
            // Lets the header show even when the list is empty.
            adapter?.headerWithEmptyEnable = true
        }
    }

    /**
     * This handler and the next two refresh at once when visible, and otherwise only clear
     * hasLoad.
     */
    fun onEvent(a: KangDaiFuActivity) {
        if (isVisibleState) {
            onHeaderRefresh(mPullToRefreshView, this)
        } else {
            hasLoad = false
        }
    }

    fun onEvent(a: RefreshWzbList) {
        if (isVisibleState) {
            onHeaderRefresh(mPullToRefreshView, this)
        } else {
            hasLoad = false
        }
    }

    fun onEvent(z: ZYSCToPayUtils) {
        if (isVisibleState) {
            onHeaderRefresh(mPullToRefreshView, this)
        } else {
            hasLoad = false
        }
    }

    //重新加载提示
    fun onEvent(p: KDFPoint) {
        loadTs()
    }


    //隐藏提示
    fun onEvent(z: WZBRemainHolder) {
        // Removes the header copy, hides the floating copy, and stops the scroll listener from
        // showing it again.
        isTsShow = false
        val rootView = wzbRemainHolder!!.rootView as View
        val rootView2 = wzbRemainHolder2!!.rootView as View

        adapter?.removeHeaderView(rootView)
        rootView2.visibility = View.GONE
    }

    //登录成功后刷新
    fun onEvent(dao: LoginDao) {
        // Reloads cookies and the user name before refreshing so the new login applies to the
        // requests and the author checks.
        appHttpHelper!!.reLoadCookie()
        userName = (activity as BaseNoScrollActivity).userName
        if (isVisibleState) {
            onHeaderRefresh(mPullToRefreshView, this)
        } else {
            hasLoad = false
        }
    }

    override fun nextPageTj(page: Int, page_size: Int, isFirst: Boolean) {
        // Paging statistics are sent only when the list is not inside AppHomeFragment.
        if (parentFragment == null || parentFragment !is AppHomeFragment) {
            super.nextPageTj(page, page_size, isFirst)
        }
    }

    companion object {
        val NEW_QUESTION = 0
        val ZEAO_QUESTION = 1
        val NEAR_QUESTION = 2
        val BAIKE_QUESTION = 3
        val KY_QUESTION = 4
        /**
         * Stores the mode and optional other_id in the arguments, which initData reads.
         */
        fun getInstance(value: Int, other_id: String? = null): KDFNewestListFragment {
            val fragment = KDFNewestListFragment()
            val bundle = Bundle()
            bundle.putInt("id", value)
            bundle.putString("other_id", other_id)
            fragment.arguments = bundle
            return fragment
        }
    }

}
