/*
 * Shows a price trend chart in a WebView and lets the user pick a region, a product category and a
 * 30- or 365-day span, rebuilding the chart URL from these three choices on every change. Start-up
 * reads the area from the intent or from cached preferences, configures the WebView, requests a
 * banner ad and schedules a goods-list ad, then asks the server for the user's price-report count.
 * Every server reply arrives in on2Success, keyed by the tag passed to loadhttp_get. The count
 * reply sets hasBj and calls setRClick, which wires the region and category buttons and makes the
 * first chart load. While hasBj is false, onClick turns every tap except rb01 into a prompt to
 * submit a report, and onResume asks for the count again once the user has followed that prompt.
 */
package com.landario.zhuyitong.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.FixedAnimatedRadioButton
import com.renromex.lib.view.exposureview.ExposureLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.ListSelectorActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseADImgHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.home.holder.ZYZSGoodsListAdHolder
import com.landario.zhuyitong.person.SubmitBJActivity
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.holder.ZYSCGoodsShowHolder

import java.net.URLEncoder

import org.json.JSONObject

/**
 * 走势图
 */
class TabAWebActivity : BaseNoScrollActivity(),
    AsyncHttpInterface,
    View.OnClickListener {

    /**
     * Index of the selected span tab, used as the child index inside rg_title: 0 for month
     * (rb_moon), 1 for year (rb_year). It places the underline in onWindowFocusChanged and decides
     * which tab the gate in onClick re-checks.
     */
    private var currentSelectIndex = 0
    /**
     * Region buttons in layout order; rbRegions[0] (rb01) is the national choice that clears
     * region. Their listeners are attached in setRClick, not in new_initView.
     */
    private lateinit var rbRegions: Array<FixedAnimatedRadioButton>
    /**
     * Category buttons; each label must be a key of cates, because the click branches look up its
     * code with !!.
     */
    private lateinit var rbCates: Array<FixedAnimatedRadioButton>
    var adImgHolder: BaseADImgHolder? = null
    /**
     * Set once the underline has been sized, so later focus changes leave it where the clicks put
     * it.
     */
    private var first = false
    /**
     * The province comes from the intent extra area, then from the cacheA preference p, then from
     * an empty string, so it is always set before setRClick reads it. The chart is not loaded
     * here: loading first runs when the count request from loadDayBjNum succeeds and calls
     * setRClick.
     */
    protected override fun new_initView() {
        setContentView(R.layout.activity_tab_a_web)
        val province = intent.getStringExtra("area")
        val sharedPreferences = getSharedPreferences("cacheA", Context.MODE_PRIVATE)
        val local = sharedPreferences.getString("p", "") ?: ""
        this.province = province ?: local
        currentSelectIndex = 0
        rbRegions = arrayOf(
            findViewById(R.id.rb01),
            findViewById(R.id.rb02),
            findViewById(R.id.rb03),
            findViewById(R.id.rb04),
            findViewById(R.id.rb05),
            findViewById(R.id.rb06),
            findViewById(R.id.rb07),
            findViewById(R.id.rb08),
            findViewById(R.id.rb09)
        )
        rbCates = arrayOf(
            findViewById(R.id.rb_cate01),
            findViewById(R.id.rb_cate02),
            findViewById(R.id.rb_cate03),
            findViewById(R.id.rb_cate04),
            findViewById(R.id.rb_cate05),
            findViewById(R.id.rb_cate06),
        )


        // cates lives in the companion object, so each new instance rewrites the same shared
        // entries; the values are the category codes put into the chart URL.
        cates["外三元"] = "19"
        cates["内三元"] = "22"
        cates["土杂猪"] = "20"
        cates["白条肉"] = "10"
        cates["玉米"] = "8"
        cates["豆粕"] = "9"

        mWebView = findViewById<WebView>(com.jeremyfeinstein.slidingmenu.lib.R.id.wv_content)
        val webSettings = mWebView!!.settings
        val oldua = webSettings.userAgentString
        // Appends an app marker and the version from PackageUtils to the existing user agent
        // rather than replacing it, so the default tokens stay in place.
        webSettings.userAgentString =
            "$oldua; app/zhuyitong" + PackageUtils.getVersionName2Code()
        webSettings.javaScriptEnabled = true

        initAdHolder(findViewById(R.id.fl_zst_ad))
        initZyjx()
        // Issued after rbRegions and province are set, because the reply handler passes them on to
        // setRClick.
        loadDayBjNum()
        findViewById<TextView>(R.id.tv_yzdsj).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_tzsgj).setOnClickListener(this)
    }


    /**
     * Set when some region button's text contains the province; nothing in this class sets it back
     * to false.
     */
    private var inRb = false
    /**
     * Attaches listeners to the region, category and span buttons, checks the region button that
     * matches province, sets region, then loads the chart. A null or empty province, or any text
     * containing 全国, selects rb01 with an empty region. Otherwise every button whose text contains
     * province is checked and region takes the text of the last match; if none matched and inRb is
     * still false, region is the province string itself. Example: province 全国 gives region "" and
     * only rb01 checked.
     */
    private fun setRClick(province: String?) {

        var i = 0
        while (i < rbRegions.size) {
            rbRegions[i].setOnClickListener(this)
            if (province.isNullOrEmpty() || province.contains("全国")) {
                rbRegions[i].isChecked = false
            } else if (rbRegions[i].text.toString().contains(province)) {
                rbRegions[i].isChecked = true
                region = rbRegions[i].text.toString()
                inRb = true
            } else {
                rbRegions[i].isChecked = false
            }
            i++
        }
        if (province.isNullOrEmpty() || province.contains("全国")) {
            region = ""
            rbRegions[0].isChecked = true
        } else {
            if (!inRb)
                region = province
        }
        // rb10 opens the full region list through onMoreCurve.
        findViewById<ImageView>(R.id.rb10).setOnClickListener(this)
        for (i1 in rbCates.indices) {
            rbCates[i1].setOnClickListener(this)
        }
        findViewById<FixedAnimatedRadioButton>(R.id.rb_moon).setOnClickListener(this)
        findViewById<FixedAnimatedRadioButton>(R.id.rb_year).setOnClickListener(this)
        loading()
    }

    /**
     * The tag day_bj_num routes the reply to the matching branch of on2Success.
     */
    private fun loadDayBjNum() {
        loadhttp_get(
            "获取当天报价条数",
            ConstantsUrl.GET_DAY_BJ_NUM, null, "day_bj_num", null, null, false, this
        )
    }

    private lateinit var province: String
    /**
     * Asks for the count again only when no report was known and the prompt in onClick sent the
     * user to SubmitBJActivity; clearing refreshBj first means one request per accepted prompt.
     */
    override fun onResume() {
        super.onResume()
        if (!hasBj) {
            if (refreshBj) {
                refreshBj = false
                loadDayBjNum()
            }
        }
    }

    /**
     * The fixed format arguments fill the URLDataNew.ZYSC_AD_LIST template; the reply comes back
     * under the tag ad_url, and only the first ad in its data array is shown.
     */
    private fun initAdHolder(flAd: ExposureLayout) {
        adImgHolder = BaseADImgHolder(this, 6.4f)
        flAd.addView(adImgHolder!!.rootView)
        val url = String.format(
            URLDataNew.ZYSC_AD_LIST, "3011", "1", "0",
            "1", "1", ""
        )
        loadhttp_get("走势图横幅广告", url, null, "ad_url", null, null, false, this)
    }

    private var adListHolder: ZYZSGoodsListAdHolder? = null
    /**
     * Builds the goods-list holder after a 1000 ms delay; the null check adds its view to fl_ad
     * only once, while setData runs on every call.
     */
    private fun initZyjx() {
        UIUtils.postDelayed({
            if (adListHolder == null) {
                adListHolder =
                    ZYZSGoodsListAdHolder(
                        this,
                        ZYSCGoodsShowHolder.TYPE_SEARCH
                    )
                findViewById<FrameLayout>(R.id.fl_ad).addView(adListHolder!!.rootView)
            }
            adListHolder!!.setData(URLData.ZYZS_TJ + "&type_name=bj_chart")
        }, 1000)
    }

    /**
     * Horizontal step of the underline between the two tabs: the mean of both tab widths.
     */
    private var width = 0
    /**
     * Tab widths are read here because the views have been laid out by the time the window gains
     * focus. Example: with rb_moon 100 px and rb_year 120 px wide, width is 110, so for
     * currentSelectIndex 1 the underline's left margin is rb_moon.left + 110 and its width stays
     * 100.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!first) {
            findViewById<RelativeLayout>(R.id.iv_move_line).visibility = View.VISIBLE
            width = (findViewById<FixedAnimatedRadioButton>(R.id.rb_moon).width
                    + findViewById<FixedAnimatedRadioButton>(R.id.rb_year).width) / 2
            var params =
                findViewById<RelativeLayout>(R.id.iv_move_line).layoutParams as RelativeLayout.LayoutParams
            params.width = findViewById<FixedAnimatedRadioButton>(R.id.rb_moon).width
            params.leftMargin = (findViewById<FixedAnimatedRadioButton>(R.id.rb_moon).left
                    + currentSelectIndex * width)
            findViewById<RelativeLayout>(R.id.iv_move_line).layoutParams = params
            val radioButton =
                findViewById<RadioGroup>(R.id.rg_title).getChildAt(currentSelectIndex) as FixedAnimatedRadioButton
            radioButton.setTextColor(UIUtils.getColor(R.color.text_color_2))
            first = true
        }
    }

    private var title: String? = null
    /**
     * Handles the pick from ListSelectorActivity, started by onMoreCurve with request code 200.
     * region becomes the value extra, and every region button is unchecked so none stays
     * highlighted; then the chart reloads.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 200) {
            if (data == null)
                return
            region = data.getStringExtra("value")
            for (i in rbRegions.indices) {
                rbRegions[i].isChecked = false
            }
            loading()
        }
    }

    override var pageChineseName: String = "走势图"
    /**
     * Negation of UIUtils.isEmptyAnd0 applied to quote_number in the day_bj_num reply; while it is
     * false, onClick gates the chart controls.
     */
    var hasBj = false
    override var pageAppId: String = "zhuebj"

    @SlDataTrackViewOnClick
    fun onShare(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        // The shared link is fixed and carries no region, category or span from the current
        // selection.
        val url = ConstantsUrl.BASE_BJ + "mobi/zoushi.php"
        MyZYT.showShareMiniShoot(
            this,
            url,
            "全国各地猪价走势图--猪易通报价",
            "我在猪易通里看到全国各地猪价走势图，分享给大家。",
            null,
            "pages/index/charts/charts",
            "gh_xxxxxxxxxxxx"
        )
    }

    fun onMoreCurve() {
        // Passes the static regions list as the choices; the result returns in onActivityResult
        // under request code 200.
        val intent = Intent(this, ListSelectorActivity::class.java)
        intent.putExtra("data", regions)
        startActivityForResult(intent, 200)
    }

    companion object {
        /**
         * area goes into the bundle only when it is non-null, so the activity then falls back to
         * the cached province; a null is_init is stored as false.
         */
        fun goHere(area: String?, is_init: Boolean? = false) {
            val bundle = Bundle()
            area?.let { bundle.putString("area", it) }
            bundle.putBoolean("is_init", is_init ?: false)
            UIUtils.startActivity(TabAWebActivity::class.java, bundle)
        }

        /**
         * Choices offered by onMoreCurve; a picked string becomes region as it stands, with no
         * suffix added.
         */
        private val regions = arrayOf(
            "山西省", "广东省", "广西",
            "福建省",
            "内蒙古",
            "陕西省", "浙江省", "江西省",
            "北京市", "天津市",
            "上海市",

            "江苏省",
            "贵州省",
            "四川省",
            "重庆市",
            "安徽省",
            "云南省",
            "甘肃省",
            "新疆",
            "宁夏"
        )
        /**
         * Maps a category label to its code; filled in new_initView and read by the rb_cate click
         * branches.
         */
        private val cates = HashMap<String, String>()
    }


    private var mWebView: WebView? = null

    private var ad_url: String? = null
    /**
     * Moves the underline to the tab at index positionOffset and recolors both tabs: position, the
     * tab being left, gets text_color_1 and positionOffset gets text_color_2. Example: switching
     * to year calls onCheckChange(0, 1), so with width 110 the left margin becomes rb_moon.left +
     * 110. Until onWindowFocusChanged sets width, it is 0 and the line stays at rb_moon.left.
     */
    fun onCheckChange(position: Int, positionOffset: Int) {
        val translationX = width * positionOffset
        val params =
            findViewById<RelativeLayout>(R.id.iv_move_line).layoutParams as RelativeLayout.LayoutParams
        params.leftMargin = (findViewById<FixedAnimatedRadioButton>(R.id.rb_moon).left
                + translationX)
        findViewById<RelativeLayout>(R.id.iv_move_line).layoutParams = params
        val color2 = UIUtils.getColor(R.color.text_color_2)
        val color1 = UIUtils.getColor(R.color.text_color_1)
        (findViewById<RadioGroup>(R.id.rg_title).getChildAt(position) as FixedAnimatedRadioButton)
            .setTextColor(color1)
        (findViewById<RadioGroup>(R.id.rg_title).getChildAt(positionOffset) as FixedAnimatedRadioButton)
            .setTextColor(color2)
    }

    /**
     * Selects the ZST_BTR template, which takes only region and day, instead of BJ_ZST with cate;
     * only rb_cate06 sets it true.
     */
    private var isBTR = false
    /**
     * An empty region is what rb01 and the 全国 case in setRClick set.
     */
    private var region: String? = ""
    /**
     * Starts at 19, the code that cates maps 外三元 to.
     */
    private var cate = "19"

    /**
     * Builds the chart URL from the current selection and loads it: a checked rb_moon gives a
     * 30-day span, otherwise 365. Only the BJ_ZST branch URL-encodes region. An exception anywhere
     * in the method is logged and not rethrown.
     */
    private fun loading() {
        try {
            if (mWebView == null)
                return
            val isMonth = findViewById<FixedAnimatedRadioButton>(R.id.rb_moon).isChecked
            val day = if (isMonth) "30" else "365"
            mWebView!!.setBackgroundColor(resources.getColor(R.color.White))
            var url: String
            if (!isBTR) {
                url =
                    String.format(
                        ConstantsUrl.BJ_ZST,
                        cate, URLEncoder.encode(region, "utf-8"), day
                    )
            } else {
                url = String.format(
                    ConstantsUrl.ZST_BTR,
                    region, day
                )
            }
            mWebView!!.loadUrl(url)
            println(url)
            // The client is replaced on every load; it copies the finished page's title into
            // tv_title.
            mWebView!!.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    title = mWebView!!.title
                    findViewById<TextView>(R.id.tv_title).text = title
                    super.onPageFinished(view, url)
                }
            }
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }


    /**
     * Set when the user accepts the report prompt; onResume uses it to ask for the count once
     * more.
     */
    var refreshBj = false
    /**
     * Prompt dialog, built when first needed and shown again on later gated taps.
     */
    var toBjTc: BaseMessageDialog? = null
    override fun onClick(v: View?) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        if (v == null)
            return
        // Without a price report of their own, users may only view the national chart
        if (!hasBj && v.id != R.id.rb01) {
            // A RadioButton is already checked when its click listener runs, so the gate unchecks
            // the tapped button and re-checks the span tab that matches currentSelectIndex.
            if (v is RadioButton && v.isChecked) {
                v.isChecked = false
                findViewById<RadioButton>(if (currentSelectIndex == 0) R.id.rb_moon else R.id.rb_year).isChecked = true
            }
            // Accepting the prompt sets refreshBj and opens SubmitBJActivity, which sets up the
            // count refresh in onResume.
            MyZYT.isLoginBackDoNull {
                if (toBjTc == null)
                    toBjTc = MyZYT.showTC(
                        this,
                        {
                            refreshBj = true
                            SubmitBJActivity.goHere()
                        },
                        "报价后可查看所有信息",
                        "我要报价",
                        BaseMessageDialog.ORANGE
                    )
                else
                    toBjTc!!.show()
            }
            return
        }

        when (v.id) {
            com.jeremyfeinstein.slidingmenu.lib.R.id.tv_yzdsj -> startActivity(
                Intent(
                    this,
                    BigPigDataActivity::class.java
                )
            )
            com.jeremyfeinstein.slidingmenu.lib.R.id.tv_tzsgj -> startActivity(
                Intent(
                    this,
                    RuiQiDataListActivity::class.java
                )
            )
        }
        // Each region branch unchecks every region button, checks the tapped one, rebuilds region
        // and reloads the chart.
        when (v.id) {
            R.id.rb01 -> {
                for (i in rbRegions.indices) {
                    rbRegions[i].isChecked = false
                }
                findViewById<FixedAnimatedRadioButton>(R.id.rb01).isChecked = true
                region = ""
                loading()
            }
            // rb02 to rb08 append 省 to their label, so a label X gives region X省; rb09 uses its
            // label unchanged and rb01 uses an empty region.
            R.id.rb02 -> {
                for (i in rbRegions.indices) {
                    rbRegions[i].isChecked = false
                }
                findViewById<FixedAnimatedRadioButton>(R.id.rb02).isChecked = true
                region = findViewById<FixedAnimatedRadioButton>(R.id.rb02).text.toString() + "省"
                loading()
            }
            R.id.rb03 -> {
                for (i in rbRegions.indices) {
                    rbRegions[i].isChecked = false
                }
                findViewById<FixedAnimatedRadioButton>(R.id.rb03).isChecked = true
                region = findViewById<FixedAnimatedRadioButton>(R.id.rb03).text.toString() + "省"
                loading()
            }
            R.id.rb04 -> {
                for (i in rbRegions.indices) {
                    rbRegions[i].isChecked = false
                }
                findViewById<FixedAnimatedRadioButton>(R.id.rb04).isChecked = true
                region = findViewById<FixedAnimatedRadioButton>(R.id.rb04).text.toString() + "省"
                loading()
            }
            R.id.rb05 -> {
                for (i in rbRegions.indices) {
                    rbRegions[i].isChecked = false
                }
                findViewById<FixedAnimatedRadioButton>(R.id.rb05).isChecked = true
                region = findViewById<FixedAnimatedRadioButton>(R.id.rb05).text.toString() + "省"
                loading()
            }
            R.id.rb06 -> {
                for (i in rbRegions.indices) {
                    rbRegions[i].isChecked = false
                }
                findViewById<FixedAnimatedRadioButton>(R.id.rb06).isChecked = true
                region = findViewById<FixedAnimatedRadioButton>(R.id.rb06).text.toString() + "省"
                loading()
            }
            R.id.rb07 -> {
                for (i in rbRegions.indices) {
                    rbRegions[i].isChecked = false
                }
                findViewById<FixedAnimatedRadioButton>(R.id.rb07).isChecked = true
                region = findViewById<FixedAnimatedRadioButton>(R.id.rb07).text.toString() + "省"
                loading()
            }
            R.id.rb08 -> {
                for (i in rbRegions.indices) {
                    rbRegions[i].isChecked = false
                }
                findViewById<FixedAnimatedRadioButton>(R.id.rb08).isChecked = true
                region = findViewById<FixedAnimatedRadioButton>(R.id.rb08).text.toString() + "省"
                loading()
            }
            R.id.rb09 -> {
                for (i in rbRegions.indices) {
                    rbRegions[i].isChecked = false
                }
                findViewById<FixedAnimatedRadioButton>(R.id.rb09).isChecked = true
                region = findViewById<FixedAnimatedRadioButton>(R.id.rb09).text.toString()
                loading()
            }
            R.id.rb10 -> onMoreCurve()
            // The return ends onClick on the tab already selected, so the underline does not move
            // and the same URL is not loaded again.
            R.id.rb_moon -> {
                if (currentSelectIndex == 0) return
                currentSelectIndex = 0
                onCheckChange(1, 0)
                loading()
            }
            R.id.rb_year -> {
                if (currentSelectIndex == 1) return
                currentSelectIndex = 1
                onCheckChange(0, 1)
                loading()
            }
            // Each category branch sets the unit text (元/吨 for rb_cate04 and rb_cate05, 元/公斤
            // otherwise), checks only the tapped button, looks up its code in cates and reloads;
            // region and span stay as they are.
            R.id.rb_cate01 -> {
                isBTR = false
                findViewById<TextView>(R.id.tv_unit).text = "单位:元/公斤"
                for (i in rbCates.indices) {
                    rbCates[i].isChecked = false
                }
                findViewById<FixedAnimatedRadioButton>(R.id.rb_cate01).isChecked = true
                cate = cates[findViewById<FixedAnimatedRadioButton>(R.id.rb_cate01).text
                    .toString()]!!
                loading()
            }
            R.id.rb_cate02 -> {
                isBTR = false
                findViewById<TextView>(R.id.tv_unit).text = "单位:元/公斤"
                for (i in rbCates.indices) {
                    rbCates[i].isChecked = false
                }
                findViewById<FixedAnimatedRadioButton>(R.id.rb_cate02).isChecked = true
                cate = cates[findViewById<FixedAnimatedRadioButton>(R.id.rb_cate02).text
                    .toString()]!!
                loading()
            }
            R.id.rb_cate03 -> {
                isBTR = false
                findViewById<TextView>(R.id.tv_unit).text = "单位:元/公斤"
                for (i in rbCates.indices) {
                    rbCates[i].isChecked = false
                }
                findViewById<FixedAnimatedRadioButton>(R.id.rb_cate03).isChecked = true
                cate = cates[findViewById<FixedAnimatedRadioButton>(R.id.rb_cate03).text
                    .toString()]!!
                loading()
            }
            R.id.rb_cate04 -> {
                isBTR = false
                findViewById<TextView>(R.id.tv_unit).text = "单位:元/吨"
                for (i in rbCates.indices) {
                    rbCates[i].isChecked = false
                }
                findViewById<FixedAnimatedRadioButton>(R.id.rb_cate04).isChecked = true
                cate = cates[findViewById<FixedAnimatedRadioButton>(R.id.rb_cate04).text.toString()]!!
                loading()
            }
            R.id.rb_cate05 -> {
                isBTR = false
                findViewById<TextView>(R.id.tv_unit).text = "单位:元/吨"
                for (i in rbCates.indices) {
                    rbCates[i].isChecked = false
                }
                findViewById<FixedAnimatedRadioButton>(R.id.rb_cate05).isChecked = true
                cate = cates[findViewById<FixedAnimatedRadioButton>(R.id.rb_cate05).text.toString()]!!
                loading()
            }
            // The only branch that sets isBTR, switching loading to ZST_BTR; cate is still looked
            // up, but that template does not use it.
            R.id.rb_cate06 -> {
                isBTR = true
                findViewById<TextView>(R.id.tv_unit).text = "单位:元/公斤"
                for (i in rbCates.indices) {
                    rbCates[i].isChecked = false
                }
                findViewById<FixedAnimatedRadioButton>(R.id.rb_cate06).isChecked = true
                cate = cates[findViewById<FixedAnimatedRadioButton>(R.id.rb_cate06).text.toString()]!!
                loading()
            }
        }
    }

    /**
     * Start, failure and finish show or dismiss the base class's dialog for every request,
     * whatever its tag.
     */
    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    /**
     * Routes replies by the tag given to loadhttp_get; a reply with any other tag only dismisses
     * the dialog.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<Any>?) {
        dialog?.dismiss()
        if ("ad_url" == url) {
            val data = GsonUtils.fromJsonArray(
                jsonObject.optJSONArray("data"),
                BaseZyscAdBean::class.java
            )
            var b: BaseZyscAdBean? = null
            // An empty or missing data array leaves the banner holder without data.
            if (data != null && data.size > 0) {
                b = data[0]
            }
            b?.let { adImgHolder?.setData(it) }
        } else if ("day_bj_num" == url) {
            val data = jsonObject.optJSONObject("data")
            // data may be absent, in which case null is passed to isEmptyAnd0.
            hasBj = !UIUtils.isEmptyAnd0(data?.optString("quote_number"))
            // Without a report, the chart is forced to the national view whatever province was
            // passed or cached; this call also makes the first chart load.
            setRClick(if (hasBj) province else "全国")
        }
    }

}
