/*
 * Shows a teacher's detail screen with a collapsing header (photo and name) and a two-tab pager of
 * course lists titled "介绍" and "目录". new_init reads the uid, builds both list fragments and the
 * pager, then requests the detail. on2Success parses the response and fills the category selector,
 * the header views and the web intro. Scrolling the app bar fades in a top title bar and switches
 * the status bar mode. Picking a category reloads only the second tab's list, and the chosen
 * category id is added to the share link while that tab is shown.
 */
package com.landario.zhuyitong.gkk

import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.renromex.lib.extensions.loadImage
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.bean.CheckBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseWebHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.gkk.bean.GKKKcItem
import com.landario.zhuyitong.gkk.bean.GKKTeacherDetail
import com.landario.zhuyitong.gkk.fragment.GKKListFragment
import com.landario.zhuyitong.gkk.holder.GKKTeacherDetailCatSelectHolder
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.dp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ParseDataListInterface

import kotlinx.android.synthetic.main.activity_gkk_teacher_detail.*

import org.json.JSONObject

/**
 * 公开课名师详情
 */
class GKKTeacherDetailActivity : BaseActivity(),
    AsyncHttpInterface, AppBarLayout.OnOffsetChangedListener {

    override var pageChineseName = "公开课_名师详情"

    override var pageAppId = "zhuebbs"

    /**
     * Pixel thresholds for the title fade; zero means not computed yet, and they are filled lazily
     * in onOffsetChanged.
     */
    private var end_title_ani = 0
    private var start_title_ani = 0

    var t_uid: String? = null

    var detailBean: GKKTeacherDetail? = null

    private var selectHolder: GKKTeacherDetailCatSelectHolder? = null
    private var vpHolder: BaseVpHolder? = null
    /**
     * Name of the selected category, used to mark the checked entry whenever the detail response
     * rebuilds the selector; "全部" makes the all entry checked at first.
     */
    private var cat_name = "全部"
    /**
     * Id of the selected category; an empty value means none, and the share link is only extended
     * when it is non-empty.
     */
    private var cat_id = ""

    val titleList = arrayListOf("介绍", "目录")

    private var webHolder: BaseWebHolder? = null
    val fragmentList = arrayListOf<BaseFragment>()

    /**
     * i is the app bar's vertical offset, zero when expanded and negative as it collapses, so it
     * is negated to grow with scrolling.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
        val offset = -i
        // The dp thresholds are converted once, on the first callback, with zero doubling as the
        // not-yet-set marker.
        if (start_title_ani == 0) {
            start_title_ani = UIUtils.dip2px(130)
            end_title_ani = UIUtils.dip2px(185)
        }
        if (offset >= start_title_ani) {
            if (offset in start_title_ani..end_title_ani) {
                // Opacity as a whole percent, truncated by integer division; e.g. at density 2,
                // start 260 and end 370, an offset of 315 gives 100*55/110 = 50, so alpha 0.5.
                val alpha =
                    (100L * (offset - start_title_ani) / (end_title_ani - start_title_ani)).toFloat()
                layoutTop.alpha = alpha / 100
                // Past 70 percent the bar counts as dark; the status bar call is skipped whenever
                // isDark is already true.
                if (alpha > 70) {
                    if (!isDark) {
                        StatusBarSelfUtil.StatusBarLightMode(this, true, true)
                    }
                    setDark(true)
                } else {
                    if (!isDark) {
                        StatusBarSelfUtil.StatusBarLightMode(this, false, true)
                    }
                    setDark(false)
                }
                line_1.visibility = View.INVISIBLE
            } else if (offset > end_title_ani) {
                layoutTop.alpha = 1f
                if (!isDark) {
                    StatusBarSelfUtil.StatusBarLightMode(this, true, true)
                }
                line_1.visibility = View.VISIBLE
                setDark(true)
            }
            layoutTop.visibility = View.VISIBLE
        } else {
            // Below the start threshold the title bar and divider are hidden and the light state
            // is restored.
            layoutTop.visibility = View.INVISIBLE
            line_1.visibility = View.INVISIBLE
            if (!isDark) {
                StatusBarSelfUtil.StatusBarLightMode(this, false, true)
            }
            setDark(false)
        }
    }

    override fun StatusBarColor(isNight: Boolean) {
        // Full-window drawing, with the status bar mode taken from the current isDark.
        isFullWindow = true
        StatusBarSelfUtil.compatFull(isNight, this)
        StatusBarSelfUtil.StatusBarLightMode(this, isDark, true)
    }

    override fun new_initView() {
        setContentView(R.layout.activity_gkk_teacher_detail)
        // Registered once here, so app bar offsets drive the title bar for the activity's whole
        // life.
        appBarLayout.addOnOffsetChangedListener(this)
    }

    override fun new_init(baseBundle: Bundle?) {
        // A missing key gives an empty uid, while a null bundle leaves t_uid null, which
        // String.format writes as "null".
        t_uid = baseBundle?.getString("uid", "")
        initVpHolder()
        // The first detail request uses an empty category id.
        onRefresh("")
    }

    fun onRefresh(mcatid: String?) {
        // The "detail" tag is what on2Success matches, and the page argument is always 1.
        loadhttp_get(
            "名师大咖详情/知名院校详情",
            String.format(ConstantsUrl.GKK_TEACHER_DETAIL_LIST, t_uid, mcatid, 1),
            null,
            "detail",
            null,
            null,
            false,
            this
        )
    }

    private fun initVpHolder() {
        fragmentList.clear()

        // The last "%s" argument leaves a literal placeholder in the URL so the fragment can
        // format it again; this tab passes "clicks" and the second tab passes "dateline".
        val all = GKKListFragment.getInstance(
            String.format(
                ConstantsUrl.GKK_TEACHER_DETAIL_KC_LIST,
                t_uid,
                "",
                "10",
                "clicks",
                "%s"
            ), "cnxh"
        )
        // Created before the header callback below, which attaches its root view.
        webHolder = BaseWebHolder(this, false)
        all.setParseDataListInterface(object :
            ParseDataListInterface<GKKKcItem> {
            override fun parseData(
                jsonObject: JSONObject?,
                isFrist: Boolean,
                url: String,
                mMainbean: ArrayList<GKKKcItem>
            ): Int {
                return -1
            }

            override fun parseAllCountTz(jsonObject: JSONObject?): Int {
                return 0
            }

            override fun setParseMoreTypeView(
                mAdapter: BaseQuickAdapter<GKKKcItem, BaseViewHolder>,
                recyclerView: RecyclerView,
                rootView: View
            ) {
                super.setParseMoreTypeView(mAdapter, recyclerView, rootView)
                recyclerView.setBackgroundColor(UIUtils.getColor(R.color.bg_5))
                // Headers go in this order: the web intro first, then the "热门课程" title bar.
                webHolder?.let {
                    it.rootView?.let { v ->
                        mAdapter.addHeaderView(v)
                    }
                }
                val textView = TextView(this@GKKTeacherDetailActivity)
                val layoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50.dp)
                layoutParams.topMargin = 10.dp
                textView.layoutParams = layoutParams
                textView.gravity = Gravity.CENTER
                textView.setBackgroundColor(UIUtils.getColor(R.color.white))
                textView.text =
                    Html.fromHtml("<font color='#ff5000'>//</font>　热门课程　<font color='#ff5000'>//</font>")
                textView.textSize = 16f
                textView.setTextColor(UIUtils.getColor(R.color.text_color_1))
                mAdapter.addHeaderView(textView)
                // Keeps the headers visible even when the list has no items.
                mAdapter.headerWithEmptyEnable = true
            }
        })

        val live = GKKListFragment.getInstance(
            String.format(
                ConstantsUrl.GKK_TEACHER_DETAIL_KC_LIST,
                t_uid,
                "",
                "10",
                "dateline",
                "%s"
            ), "cnxh"
        )
        // On a pick, the selected name and id are stored and the second list is reloaded with the
        // category id in the URL and the tag "jskc".
        selectHolder = GKKTeacherDetailCatSelectHolder(
            this
        ) {
            cat_name = it.name ?: ""
            cat_id = it.msg ?: ""
            live.onRefresh(
                String.format(
                    ConstantsUrl.GKK_TEACHER_DETAIL_KC_LIST,
                    t_uid,
                    it.msg,
                    "10",
                    "dateline",
                    "%s"
                ), "jskc"
            )
        }
        live.setParseDataListInterface(object :
            ParseDataListInterface<GKKKcItem> {
            override fun parseData(
                jsonObject: JSONObject?,
                isFrist: Boolean,
                url: String,
                mMainbean: ArrayList<GKKKcItem>
            ): Int {
                return -1
            }

            override fun parseAllCountTz(jsonObject: JSONObject?): Int {
                return 0
            }

            override fun setParseMoreTypeView(
                mAdapter: BaseQuickAdapter<GKKKcItem, BaseViewHolder>,
                recyclerView: RecyclerView,
                rootView: View
            ) {
                super.setParseMoreTypeView(mAdapter, recyclerView, rootView)
                // The category selector becomes the header of the second list, so it scrolls with
                // the courses.
                selectHolder?.let {
                    it.rootView?.let { v ->
                        mAdapter.addHeaderView(v)
                    }
                }
                mAdapter.headerWithEmptyEnable = true
            }
        })

        // Both lists get the same header settings; their headers come from the callbacks above.
        all.hasHead = false
        live.hasHead = false
        fragmentList.add(all)
        fragmentList.add(live)

        // The pager shows titleList over fragmentList in matching order, so index 1 is the
        // category list; the !! relies on the assignment just above.
        vpHolder = BaseVpHolder(this, null, titleList, fragmentList)
        fl_main.addView(vpHolder!!.rootView)
    }

    /**
     * Fills the header images and names from detailBean, then passes an empty string to the
     * pager's setData.
     */
    private fun parseData() {
        loadImage(detailBean?.pic, iv_img, CenterCrop())
        loadImage(detailBean?.pic, iv_title_photo, CenterCrop())
        tv_jj.text = detailBean?.teacher_name
        tv_title.text = detailBean?.teacher_name

        vpHolder?.setData("")
    }

    override fun on2Start(url: String) {

    }

    override fun on2Success(
        url: String,
        jsonObject: JSONObject,
        obj_arr: Array<out Any?>?
    ) {
        // Only the "detail" response is handled; other tags are ignored.
        if (url == "detail") {
            val dataObject = jsonObject.optJSONObject("data")
            detailBean = BaseParse.parse(
                dataObject?.toString(), GKKTeacherDetail::class.java
            )
            // new_total comes from the top-level "total" field, not from "data".
            new_total = jsonObject.optInt("total")

            var dataList: ArrayList<CheckBean>? = null
            // Each category is checked when its name equals cat_name, so a reload keeps the user's
            // pick; e.g. if cat_name is "A", only the entry named "A" is checked.
            detailBean?.mcatid_list?.let { catList ->
                dataList = catList.map {
                    CheckBean(it.cat_name, it.mcatid, it.cat_name == cat_name)
                } as ArrayList<CheckBean>
            }
            // 分类列表不为空且首项不是“全部”时补上“全部”
            if (!dataList.isNullOrEmpty() && dataList!![0].name != "全部") {
                // The added "全部" entry has an empty id, matching the empty mcatid of the first
                // request.
                dataList!!.add(0, CheckBean("全部", "", "全部" == cat_name))
            }

            // dataList stays null when the response has no mcatid_list.
            selectHolder?.setData(dataList)
            parseData()

            // The web intro is only set when content is present, so an earlier content stays
            // otherwise.
            detailBean?.content?.let {
                webHolder?.setContent(it)
            }
        }
    }

    override fun on2Failure(url: String) {

    }

    @SlDataTrackViewOnClick
    fun onShare(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        // Without share data the tap does nothing.
        if (detailBean?.share == null) {
            return
        }
        val share = detailBean!!.share!!
        // The link is extended on the object returned by copy(), not on detailBean's own share.
        val shareBean = share.copy()
        // currentPage 1 is the "目录" tab; e.g. cat_id "12" appends "&mcatid=12".
        if (vpHolder?.currentPage == 1 && cat_id.isNotEmpty()) {
            shareBean.link += "&mcatid=$cat_id"
        }
        MyZYT.showShareMiniAloneLuntan(this, shareBean)
    }

    override fun setKw() {
        super.setKw()
        val instance = ZYTTongJiHelper.getDefault()
        // Both share buttons report the same "分享" keyword to the statistics helper.
        instance.setClickViewPropertiesKw(ll_share, "分享")
        instance.setClickViewPropertiesKw(ll_share_1, "分享")
    }

    companion object {
        /**
         * Starts this screen with the uid under the "uid" key that new_init reads, plus the
         * is_init flag.
         */
        fun goHere(uid: String, is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            bundle.putString("uid", uid)
            UIUtils.startActivity(GKKTeacherDetailActivity::class.java, bundle)
        }
    }

}
