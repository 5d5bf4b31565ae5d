/*
 * Shows an index screen: a header, two list sections, two commentary blocks, an optional locked
 * panel and a goods ad list. initView builds one holder per section and adds each into its own
 * FrameLayout. loadData then sends two GET requests labelled "info" and "shengzhu", and on2Success
 * picks a branch by that label. The "shengzhu" response sets is_look, which chooses between a
 * locked layout with placeholder rows and the full data layout. onEvent and onGoDay later read
 * is_look to decide whether to request "shengzhu" again.
 */
package com.landario.zhuyitong.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.eventbean.RuiQiOpenVIPSuccess
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.home.RuiQiOpenVIPActivity
import com.landario.zhuyitong.home.bean.RuiQiZhiShuDpBean
import com.landario.zhuyitong.home.bean.ZytZhiShuHeadBean
import com.landario.zhuyitong.home.bean.ZytZhiShuSZBean
import com.landario.zhuyitong.home.bean.ZytZhiShuZZBean
import com.landario.zhuyitong.home.holder.BjNoJfHolder
import com.landario.zhuyitong.home.holder.RuiQiZhiShuDpHolder
import com.landario.zhuyitong.home.holder.RuiQiZhiShuHolder1
import com.landario.zhuyitong.home.holder.RuiQiZhiShuListHolder
import com.landario.zhuyitong.home.holder.ZYZSGoodsListAdHolder
import com.landario.zhuyitong.luntan.bean.LunTanAD
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseSubmitButton
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCGoodsShowHolder

import org.json.JSONObject

/**
 * 主页 瑞祺指数
 */
class RuiQiZhiShuFragment : BaseFragment(), PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshInterface {
    /**
     * Header holder; it receives the ad image from "info", the header bean or null from
     * "shengzhu", and setNoDay when is0tiao handles a "shengzhu" response.
     */
    private var headHolder: RuiQiZhiShuHolder1? = null
    private var dpHolder1: RuiQiZhiShuDpHolder? = null
    private var dpHolder2: RuiQiZhiShuDpHolder? = null
    private var listHolder1: RuiQiZhiShuListHolder? = null
    private var listHolder2: RuiQiZhiShuListHolder? = null
    private var adListHolder: ZYZSGoodsListAdHolder? = null
    override var pageChineseName: String = "猪易指数"
    override var pageAppId: String = "zhuebj"
    /**
     * Access flag copied from the last "shengzhu" response. Only "0" selects the locked layout. It
     * starts as "1", so before any response onGoDay may reload and onEvent does nothing.
     */
    private var is_look = "1"
    private var noJfHolder: BjNoJfHolder? = null
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Paired with unregister in onDestroyView, so each created view is registered once and
        // released with its view.
        UIUtils.register(this)
        // Clears the lazily created holders so this new view gets fresh ones attached to its own
        // fl_ad and fl_no_jf. A kept holder would still belong to the old view, and its null check
        // would skip adding anything to the new containers.
        adListHolder = null
        noJfHolder = null
        val view = UIUtils.inflate(R.layout.fragment_ruiqizhishu, activity)
        mPullToRefreshView = view.findViewById(R.id.main_pull_refresh_view)
        mPullToRefreshView!!.setOnHeaderRefreshListener(this)
        // The footer is turned off and loadNextPage is empty, so only the header pull triggers a
        // reload.
        mPullToRefreshView!!.setHasFoot(false)
        // Each call creates one holder and adds its rootView to a fixed container: fl_0, fl_1,
        // fl_1_dp, fl_2 and fl_2_dp.
        initHolder0(view)
        initHolder1(view)
        initHolder1Dp(view)
        initHolder2(view)
        initHolder2Dp(view)
        return view
    }

    override fun initData() {}

    override fun onHeaderRefresh(view: PullToRefreshView) {
        // Hands the refresh to the base class with this fragment as the PullToRefreshInterface;
        // its loadRefresh answers with loadData.
        onHeaderRefresh(view, this)
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView) {
        loadData()
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView) {}

    override fun loadData() {
        // The app version from PackageUtils is appended to the "info" URL. The "shengzhu" request
        // always asks for page 1.
        loadNetData_get(ConstantsUrl.ZYZS_INFO + PackageUtils.getVersionName2Code(), null, "info")
        loadNetData_get(ConstantsUrl.ZYT_ZHISHU + "&page=1", null, "shengzhu")
    }

    override fun on2Start(url: String) {}
    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any?>?): Boolean {
        // For a "shengzhu" response, the header is told setNoDay before the base class makes its
        // decision.
        if ("shengzhu" == url) {
            headHolder?.setNoDay()
        }
        return super.is0tiao(jsonObject, url, obj_arr)
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        when (url) {
            "info" -> {
                val data = jsonObject.optJSONArray("data")
                // optJSONArray gives null when "data" is missing, so the null check stops
                // optJSONObject from being called. Only the first element is used.
                val `object` = if (data == null) null else data.optJSONObject(0)
                if (`object` != null) {
                    if (headHolder != null) {
                        val lunTanAD = BaseParse.parse(`object`.toString(), LunTanAD::class.java)
                        headHolder!!.setAdImg(lunTanAD)
                    }
                }
            }
            "shengzhu" -> {
                val data = jsonObject.optJSONObject("data")
                //瑞祺指数
                is_look = data.optString("is_look")
                // Locked layout: ll_other is hidden, fl_no_jf and the submit button are shown, and
                // a click opens RuiQiOpenVIPActivity with 1.
                if (is_look == "0") {
                    //不看
                    view?.findViewById<LinearLayout>(R.id.ll_other)?.visibility =
                            View.GONE
                    view?.findViewById<FrameLayout>(R.id.fl_no_jf)?.visibility =
                            View.VISIBLE
                    view?.findViewById<BaseSubmitButton>(R.id.bsb_submit)?.visibility =
                            View.VISIBLE
                    view
                            ?.findViewById<BaseSubmitButton>(R.id.bsb_submit)
                            ?.setOnClickListener { v ->
                                SlDataAutoTrackHelper.trackViewOnClick(v)
                                RuiQiOpenVIPActivity.goHere(1)
                            }
                    headHolder?.setData(null)
                    // The header is cleared and the first list gets three empty beans as
                    // placeholder rows.
                    val list1 = ArrayList<ZytZhiShuSZBean>()
                    list1.add(ZytZhiShuSZBean())
                    list1.add(ZytZhiShuSZBean())
                    list1.add(ZytZhiShuSZBean())
                    listHolder1?.setData(list1)
                    // The view is passed through here, so fl_no_jf gets its holder only the first
                    // time after each initView.
                    initNoJfHolder(view)
                } else {
                    view
                            ?.findViewById<FrameLayout>(R.id.fl_no_jf)
                            ?.visibility = View.GONE
                    view?.findViewById<LinearLayout>(R.id.ll_other)?.visibility =
                            View.VISIBLE
                    view?.findViewById<BaseSubmitButton>(R.id.bsb_submit)?.visibility =
                            View.GONE
                    // Full layout: the locked panel is hidden and the header bean is built from
                    // the top-level string fields; "times" goes into day.
                    val dataArr = data.optJSONArray("curve")
                    val zytZhiShuHeadBean = ZytZhiShuHeadBean()
                    zytZhiShuHeadBean.compare_avg = data.optString("compare_avg")
                    zytZhiShuHeadBean.compare_zhishu = data.optString("compare_zhishu")
                    zytZhiShuHeadBean.price = data.optString("price")
                    zytZhiShuHeadBean.unit = data.optString("unit")
                    zytZhiShuHeadBean.zhang_avg = data.optString("zhang_avg")
                    zytZhiShuHeadBean.zhang_zhishu = data.optString("zhang_zhishu")
                    zytZhiShuHeadBean.zhishu = data.optString("zhishu")
                    zytZhiShuHeadBean.day = data.optString("times")
                    headHolder?.setData(zytZhiShuHeadBean)
                    val list1 = ArrayList<ZytZhiShuSZBean>()
                    // A blank bean comes first, then one bean per "curve" entry. For example, 5
                    // curve entries give a list of 6.
                    list1.add(ZytZhiShuSZBean())
                    for (i in 0 until dataArr.length()) {
                        list1.add(
                                BaseParse.parse(
                                        dataArr.optJSONObject(i).toString(),
                                        ZytZhiShuSZBean::class.java
                                )
                        )
                    }
                    listHolder1?.setData(list1)
                    val optArray1 = data.optJSONArray("article_one")
                    // Only the first object of "article_one" and of "article_two" is parsed. A
                    // missing array passes null to BaseParse.parse.
                    val optObj1 = if (optArray1 == null) null else optArray1.optJSONObject(0)
                    val s1 = optObj1?.toString()
                    val bean1 = BaseParse.parse(s1, RuiQiZhiShuDpBean::class.java)
                    val s2 = data.optJSONArray("article_two")?.optJSONObject(0)?.toString()
                    val bean2 = BaseParse.parse(s2, RuiQiZhiShuDpBean::class.java)
                    dpHolder1?.setData(bean1)
                    dpHolder2?.setData(bean2)
                    //瑞祺指数猪注
                    initZiZhuData(data)
                }
            }
            "zizhu" -> {
                // Same steps as initZiZhuData, but it reads "beizhu" and "curve" from this
                // response's own data.
                val data = jsonObject.optJSONObject("data")
                val description = data.optString("beizhu")
                view?.findViewById<TextView>(R.id.tv_beizhu)?.text = description
                val dataArr = data.optJSONArray("curve")
                // A missing or empty curve hides fl_2, which holds the second list holder.
                if (dataArr != null && dataArr.length() != 0) {
                    view
                            ?.findViewById<FrameLayout>(R.id.fl_2)?.visibility = View.VISIBLE
                    val list2 = ArrayList<ZytZhiShuZZBean>()
                    list2.add(ZytZhiShuZZBean())
                    for (i in 0 until dataArr.length()) {
                        list2.add(
                                BaseParse.parse(
                                        dataArr.getJSONObject(i).toString(),
                                        ZytZhiShuZZBean::class.java
                                )
                        )
                    }
                    listHolder2?.setData(list2)
                } else {
                    view
                            ?.findViewById<FrameLayout>(R.id.fl_2)?.visibility = View.GONE
                }
                // The ad holder is created and added to fl_ad once per view. setData runs on every
                // response so the list reloads without being added twice.
                if (adListHolder == null) {
                    adListHolder = ZYZSGoodsListAdHolder(
                            requireActivity(),
                            ZYSCGoodsShowHolder.TYPE_SEARCH
                    )
                    val fl_ad = view
                            ?.findViewById<FrameLayout>(R.id.fl_ad)
                    fl_ad?.addView(adListHolder!!.rootView)
                }
                adListHolder!!.setData(URLData.ZYZS_TJ)
            }
            else -> {
            }
        }
    }

    /**
     * 初始化猪注数据
     *
     * @param data
     */
    private fun initZiZhuData(data: JSONObject) {
        // The keys here are "zizhu_beizhu" and "zizhu". An empty or missing array hides fl_2, just
        // as in the "zizhu" branch.
        val description = data.optString("zizhu_beizhu")
        view?.findViewById<TextView>(R.id.tv_beizhu)?.text = description
        val dataArr = data.optJSONArray("zizhu")
        if (dataArr != null && dataArr.length() != 0) {
            view
                    ?.findViewById<FrameLayout>(R.id.fl_2)?.visibility = View.VISIBLE
            val list2 = ArrayList<ZytZhiShuZZBean>()
            list2.add(ZytZhiShuZZBean())
            for (i in 0 until dataArr.length()) {
                val obj = BaseParse.parse(
                        dataArr.getJSONObject(i).toString(),
                        ZytZhiShuZZBean::class.java
                )
                list2.add(obj)
            }
            listHolder2?.setData(list2)
        } else {
            view
                    ?.findViewById<FrameLayout>(R.id.fl_2)?.visibility = View.GONE
        }
        // Shares adListHolder with the "zizhu" branch, so whichever path runs first after initView
        // creates it.
        if (adListHolder == null) {
            adListHolder = ZYZSGoodsListAdHolder(
                    requireActivity(),
                    ZYSCGoodsShowHolder.TYPE_SEARCH
            )
            val fl_ad = view
                    ?.findViewById<FrameLayout>(R.id.fl_ad)
            fl_ad?.addView(adListHolder!!.rootView)
        }
        adListHolder!!.setData(URLData.ZYZS_TJ)
    }

    private fun initHolder0(view: View) {
        headHolder = RuiQiZhiShuHolder1(this)
        val fl_0 = view.findViewById<FrameLayout>(R.id.fl_0)
        fl_0.addView(headHolder?.rootView)
    }

    private fun initHolder1(view: View) {
        listHolder1 = RuiQiZhiShuListHolder(this)
        val fl_1 = view.findViewById<FrameLayout>(R.id.fl_1)
        fl_1.addView(listHolder1?.rootView)
    }

    private fun initHolder1Dp(view: View) {
        dpHolder1 = RuiQiZhiShuDpHolder(this)
        val fl_1 = view.findViewById<FrameLayout>(R.id.fl_1_dp)
        fl_1.addView(dpHolder1?.rootView)
    }

    private fun initHolder2Dp(view: View) {
        dpHolder2 = RuiQiZhiShuDpHolder(this)
        val fl_2_dp = view
                .findViewById<FrameLayout>(R.id.fl_2_dp)
        fl_2_dp.addView(dpHolder2?.rootView)
    }

    private fun initHolder2(view: View) {
        listHolder2 = RuiQiZhiShuListHolder(this)
        val fl_2 = view.findViewById<FrameLayout>(R.id.fl_2)
        fl_2.addView(listHolder2?.rootView)
    }

    private fun initNoJfHolder(view: View?) {
        // The null check keeps one BjNoJfHolder per view even when locked responses repeat. It is
        // created with the activity and 1.
        if (noJfHolder == null) {
            noJfHolder = BjNoJfHolder(requireActivity(), 1)
            val fl = view?.findViewById<FrameLayout>(R.id.fl_no_jf)
            fl?.addView(noJfHolder?.rootView)
        }
    }

    /**
     * Reloads page 1 after an RuiQiOpenVIPSuccess event, but only while is_look is not "1", so the
     * locked layout can change to the full one.
     */
    fun onEvent(bean: RuiQiOpenVIPSuccess) {
        //查看权限
        if (is_look != "1") {
            loadNetData_get(ConstantsUrl.ZYT_ZHISHU + "&page=1", null, "shengzhu")
        }
    }

    /**
     * The day string is put straight between ZYT_ZHISHU and "&page=1", so the caller supplies it
     * in URL form. The reload only happens when is_look is "1".
     */
    fun onGoDay(day: String) { //这个day为传过来的参数
        //查看权限
        if (is_look == "1") {
            loadNetData_get(
                    ConstantsUrl.ZYT_ZHISHU + day + "&page=1",
                    null,
                    "shengzhu"
            )
        }
    }

    companion object {
        /**
         * This getter builds a new fragment on each access. No instance is cached.
         */
        val instance: RuiQiZhiShuFragment
            get() = RuiQiZhiShuFragment()
    }
}
