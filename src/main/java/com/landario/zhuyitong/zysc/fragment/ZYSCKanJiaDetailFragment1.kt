/*
 * Builds a goods detail screen from view holders whose root views are added into FrameLayout slots
 * of one inflated layout. It reads goods_id and kj_id from the arguments, requests a detail URL
 * built from them, and on success parses the "data" object into a GoodsDetailsKanJiaBean. It then
 * derives a status code, passes the bean to the hosting ZYSCKanJiaDetailActivity, and gives each
 * holder its part. Scroll position and the activity's tabs are kept in sync both ways:
 * onScrollChange reports a tab index from 0 to 3, and scrollToPosition scrolls to a tab's section.
 * One Timer is shared by two holders from initView until onDestroyView, and pause, resume and
 * destroy events are forwarded to the holders.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.widget.NestedScrollView

import com.google.android.material.appbar.AppBarLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCKanJiaDetailActivity
import com.landario.zhuyitong.zysc.bean.GoodsDetailsKanJiaBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.GoodsDetailFxjcWebHolder
import com.landario.zhuyitong.zysc.holder.GoodsDetailTopImgHolder
import com.landario.zhuyitong.zysc.holder.GoodsDetailsBdtjHolder
import com.landario.zhuyitong.zysc.holder.GoodsDetailsCommentHolder
import com.landario.zhuyitong.zysc.holder.ZYSCCommentsFoot1
import com.landario.zhuyitong.zysc.holder.ZYSCDetailGWZXHolder
import com.landario.zhuyitong.zysc.holder.ZYSCKanJiaDetailHyzlHolder
import com.landario.zhuyitong.zysc.holder.ZYSCKanJiaDetailTitleHolder

import java.util.Timer

import org.json.JSONObject

class ZYSCKanJiaDetailFragment1 : BaseFragment(), NestedScrollView.OnScrollChangeListener {
    private var kj_id: String? = null
    private var goods_id: String? = null
    private var topImgHolder: GoodsDetailTopImgHolder? = null
    private var titleHolder: ZYSCKanJiaDetailTitleHolder? = null
    private var hyzlHolder: ZYSCKanJiaDetailHyzlHolder? = null
    private var dpHolder: ZYSCCommentsFoot1? = null
    private var bdtjHolder: GoodsDetailsBdtjHolder? = null
    private var goods: GoodsDetailsKanJiaBean? = null
    private var goodsDetailWebHolder: GoodsDetailFxjcWebHolder? = null

    /**
     * Created in initView and passed to the title and top-image holders; it is cancelled and
     * dropped in onDestroyView.
     */
    private var timer: Timer? = null
    private var currTab: Int = 0
    private var gwzxHolder: ZYSCDetailGWZXHolder? = null
    /**
     * Set by scrollToPosition so that onScrollChange skips exactly one callback, the one caused by
     * its own scrollTo, then clears it.
     */
    var isScrollto = false
    private var commentHolder: GoodsDetailsCommentHolder? = null

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_zysc_kanjia, null, false)
        // The timer must exist before initTopImgHolder and initTitleHolder run, because both pass
        // it to their holder's constructor.
        timer = Timer()
        initTopImgHolder(view)
        initTitleHolder(view)
        initHyzlHolder(view)
        initDpHolder(view)
        initBdtjHolder(view)
        initDetailHolder(view)
        initScrollow(view)
        initPjlb(view)
        initGwzx(view)
        return view
    }

    private fun initPjlb(view: View) {
        commentHolder = GoodsDetailsCommentHolder(mContext)
        view.findViewById<FrameLayout>(R.id.container_comment)!!
                .addView(commentHolder!!.rootView)
    }

    private fun initGwzx(view: View) {
        gwzxHolder = ZYSCDetailGWZXHolder(activity)
        view.findViewById<FrameLayout>(R.id.fl_gwzx)
                .addView(gwzxHolder!!.rootView)
    }

    private fun initDetailHolder(view: View) {
        goodsDetailWebHolder = GoodsDetailFxjcWebHolder(activity)
        view.findViewById<FrameLayout>(R.id.fl_goods_detail)
                .addView(goodsDetailWebHolder!!.rootView)
    }

    private fun initScrollow(view: View) {
        view.findViewById<NestedScrollView>(R.id.ns)
                .setOnScrollChangeListener(this)
    }

    private fun initTitleHolder(view: View?) {
        titleHolder = ZYSCKanJiaDetailTitleHolder(this, timer)
        view?.findViewById<FrameLayout>(R.id.fl_title)
                ?.addView(titleHolder?.rootView)
    }

    private fun initHyzlHolder(view: View?) {
        hyzlHolder = ZYSCKanJiaDetailHyzlHolder(this)
        view?.findViewById<FrameLayout>(R.id.fl_hyzl)
                ?.addView(hyzlHolder?.rootView)
    }

    private fun initDpHolder(view: View?) {
        dpHolder = ZYSCCommentsFoot1()
        view?.findViewById<FrameLayout>(R.id.frame_store)
                ?.addView(dpHolder?.rootView)
    }

    private fun initBdtjHolder(view: View?) {
        bdtjHolder = GoodsDetailsBdtjHolder(this)
        view?.findViewById<FrameLayout>(R.id.fl_bdtj)
                ?.addView(bdtjHolder?.rootView)
    }

    private fun initTopImgHolder(view: View?) {
        // Multiplying by 1L and dividing by 1L leaves the width unchanged, so the top image area's
        // height is the screen width in pixels converted by px2dip, which gives a square area.
        val height = UIUtils.px2dip((UIUtils.getScreenWidth() * 1L / 1L).toInt())
        topImgHolder = GoodsDetailTopImgHolder(this, height, null, timer)
        view?.findViewById<FrameLayout>(R.id.fl_top_img)?.addView(topImgHolder?.rootView)
    }

    override fun initData() {
        // These keys match the ones getInstance writes. If the fragment was created without those
        // arguments, both ids stay null.
        goods_id = arguments?.getString("goods_id")
        kj_id = arguments?.getString("kj_id")
    }

    override fun on2Start(url: String) {

    }

    override fun loadData() {
        // The format fills goods_id first and then kj_id. A null id is formatted as the text
        // "null" in the URL.
        val url = String.format(URLData.ZYSC_KAN_JIA_DETAIL, goods_id, kj_id)
        loadNetData_get(url, null, "detail")
    }

    override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<out Any>?) {
        // BaseParse.parse receives the "data" object as a string, or null when that key is
        // missing.
        goods = BaseParse.parse(jsonObject.optJSONObject("data")?.toString(), GoodsDetailsKanJiaBean::class.java)
        val isMyKanJia = jsonObject.optString("my_kanjia")
//        my_kanjia：1：已经砍过了  0：还没砍
        val state = goods?.goods?.is_status
        val stock_number = goods?.goods?.surplus_number
        // A nonzero is_status is negated, so "2" becomes -2, and a null is_status gives 0. A
        // non-numeric is_status makes toInt throw. When is_status is "0", my_kanjia "1" gives 0;
        // otherwise a surplus_number of "0" gives 2, and anything else gives 1.
        val status: Int = if (state != "0") -(state?.toInt() ?: 0) else {

            if (isMyKanJia == "1") {
                //已经砍过了
                0
            } else if (stock_number == "0") {
                2
            } else {
                1
            }
        }
        // The derived code is written back into the bean before the activity and titleHolder
        // receive it, so both read the same status.
        goods?.goods?.status = status.toString()
        (mContext as ZYSCKanJiaDetailActivity).dataSuccess(goods)
        topImgHolder?.setData(goods?.pictures)
        titleHolder?.setData(goods?.goods)
        hyzlHolder?.setData(goods?.activity_bargain_list?.data)
        dpHolder?.setData(goods?.shop_info)
        bdtjHolder?.setData(goods?.shop_list)
        // Shows the helper count over min_number. For example, a count of 3 and a min_number of 5
        // give "(3/5)". A missing count shows 0, but a null min_number prints "null".
        hyzlHolder?.setTitle("好友助力(" + (goods?.activity_bargain_list?.count
                ?: 0) + "/" + goods?.goods?.min_number + ")")
        // The !! calls here and on the next lines assume gwzxHolder, goods and commentHolder are
        // non-null; otherwise they throw NullPointerException.
        gwzxHolder!!.setGoodid(goods_id)
        gwzxHolder?.setDataList(goods?.zxcomment_list)
        gwzxHolder!!.setNum(goods!!.zxcomment_count)
        commentHolder!!.setData(goods_id)
        // goodsId is assigned before setData(null), so the web holder has the id when it loads.
        goodsDetailWebHolder?.goodsId = goods_id
        goodsDetailWebHolder?.setData(null)
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    /**
     * The three section edges are read from the current layout on every call. A value of 0 counts
     * as unknown and that boundary is skipped. For example, with a comment top of 800, a gwzx
     * bottom of 1500 and a detail top of 2400, a scrollY of 1000 selects tab 1 and a scrollY of
     * 2600 selects tab 3.
     */
    override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // The flag is cleared here, so only the first callback after a programmatic scroll is
        // ignored.
        if (isScrollto) {
            isScrollto = !isScrollto
            return
        }
        val ima = view?.findViewById<FrameLayout>(R.id.container_comment)?.top
                ?: 0
        val bottomY = view?.findViewById<FrameLayout>(R.id.fl_gwzx)?.bottom ?: 0
        val toY = view?.findViewById<FrameLayout>(R.id.fl_goods_detail)?.top ?: 0
        if (ima != 0 && scrollY <= ima) {
            (activity as ZYSCKanJiaDetailActivity).setCurrentItem(0)
        } else if (bottomY != 0 && scrollY <= bottomY) {
            (activity as ZYSCKanJiaDetailActivity).setCurrentItem(1)
        } else if (toY != 0 && scrollY <= toY) {
            (activity as ZYSCKanJiaDetailActivity).setCurrentItem(2)
        } else (activity as ZYSCKanJiaDetailActivity).setCurrentItem(3)
    }

    /**
     * Works the reverse of onScrollChange. Position 0 goes to y 0 and expands the app bar;
     * positions 1, 2 and 3 go to the comment top, the gwzx bottom and the detail top, collapsing
     * the app bar without animation. A target of 0 for positions 1 to 3 leaves the view unchanged,
     * and any other position does nothing.
     */
    fun scrollToPosition(position: Int, isSelectScroll: Boolean = true) {
        isScrollto = isSelectScroll
        val ima = view?.findViewById<FrameLayout>(R.id.container_comment)?.top
                ?: 0
        val bottomY = view?.findViewById<FrameLayout>(R.id.fl_gwzx)?.bottom ?: 0
        val toY = view?.findViewById<FrameLayout>(R.id.fl_goods_detail)?.top ?: 0
        val y: Int

        when (position) {
            0 -> {
                y = 0
                // fling(0) stops any fling in progress, so the following scrollTo is not
                // overridden by leftover momentum.
                view?.findViewById<NestedScrollView>(R.id.ns)
                        ?.fling(0)
                view?.findViewById<AppBarLayout>(R.id.appBarLayout)
                        ?.setExpanded(true, false)
                view?.findViewById<NestedScrollView>(R.id.ns)
                        ?.scrollTo(0, y)
            }

            1 -> {
                y = ima
                if (y != 0) {
                    view?.findViewById<NestedScrollView>(R.id.ns)
                            ?.fling(0)
                    view?.findViewById<AppBarLayout>(R.id.appBarLayout)
                            ?.setExpanded(false, false)
                    view?.findViewById<NestedScrollView>(R.id.ns)
                            ?.scrollTo(0, y)
                }
            }

            2 -> {
                y = bottomY
                if (y != 0) {
                    view?.findViewById<NestedScrollView>(R.id.ns)
                            ?.fling(0)
                    view?.findViewById<AppBarLayout>(R.id.appBarLayout)
                            ?.setExpanded(false, false)
                    view?.findViewById<NestedScrollView>(R.id.ns)
                            ?.scrollTo(0, y)
                }
            }

            3 -> {
                y = toY
                if (y != 0) {
                    view?.findViewById<NestedScrollView>(R.id.ns)
                            ?.fling(0)
                    view?.findViewById<AppBarLayout>(R.id.appBarLayout)
                            ?.setExpanded(false, false)
                    view?.findViewById<NestedScrollView>(R.id.ns)
                            ?.scrollTo(0, y)
                }
            }

            else -> y = 0
        }
    }

    /**
     * The holders pause with the fragment, and hyzlHolder stops; onResume restarts them in the
     * same order.
     */
    override fun onPause() {
        super.onPause()
        topImgHolder?.onPause()
        goodsDetailWebHolder?.onPause()
        hyzlHolder?.stop()
    }

    override fun onResume() {
        super.onResume()
        topImgHolder?.onResume()
        goodsDetailWebHolder?.onResume()
        hyzlHolder?.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling the shared timer stops the tasks the holders scheduled on it. initView
        // creates a new one if the view is rebuilt.
        timer?.cancel()
        timer = null
        topImgHolder?.onDestroy()
        goodsDetailWebHolder?.onDestroy()
        hyzlHolder?.onDestroy()
    }

    companion object {
        /**
         * The bundle keys here must match the ones initData reads.
         */
        fun getInstance(goods_id: String, kj_id: String): ZYSCKanJiaDetailFragment1 {
            val fragment = ZYSCKanJiaDetailFragment1()
            val bundle = Bundle()
            bundle.putString("goods_id", goods_id)
            bundle.putString("kj_id", kj_id)
            fragment.arguments = bundle
            return fragment
        }
    }
}
