/*
 * Shows one supply-and-demand listing's details, fetched by an id passed in the start bundle. The
 * base class calls new_initView to bind views and new_init to request the listing; the HTTP result
 * comes back to on2Success, which fills the image slider, its dot indicator, the info rows, the
 * star icons and the fields used later by call, report and share. onReport keeps its dialog in dia
 * so that onActivityResult can write a chosen value back into it. on2Failure only shows an error.
 */
package com.landario.zhuyitong.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.PicBrowserActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.util.CalculateTime
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaojiaJubaoDialog
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.SlideViewPager

import org.json.JSONObject

class TabBADetailActivity : BaseActivity(), OkDialogSubmitInterface, AsyncHttpInterface {
    override var pageChineseName: String = "生猪供求详细页"
    override var pageAppId: String = "zhuebbs"
    /**
     * Listing id from the start bundle; empty when absent, and reused by the share link.
     */
    private var id: String=""
    private var tv_see_count: TextView? = null
    private var tvReportMessage: TextView? = null
    /**
     * Copy of imageUrls as an array, passed whole to PicBrowserActivity.
     */
    private var urls: Array<String?>? = null
    private var vpPager: SlideViewPager? = null
    private var llIndex: LinearLayout? = null
    /**
     * Holds only the most recently inflated indicator dot.
     */
    private var imageView: ImageView? = null
    private var imageUrls: ArrayList<String>? = null
    private var llXingxing: LinearLayout? = null
    private var goodId: String? = null
    private var member_username: String? = null
    private var type: String? = null
    /**
     * Report dialog from onReport; onActivityResult writes into it.
     */
    private var dia: BaojiaJubaoDialog? = null
    private var rl_layout: RelativeLayout? = null
    private var tv_name: TextView? = null
    private var tv_phone: TextView? = null
    private var phone: String? = null
    private var goods_title: String? = null
    /**
     * Value last returned with request code 200, shown in the report dialog.
     */
    private var kind: String? = ""
    private var company: String? = null
    private var tv_remark: TextView? = null

    /**
     * The layout must be set before initView, whose findViewById lookups return null otherwise and
     * make the casts throw.
     */
    override fun new_initView() {
        super.new_initView()
        setContentView(R.layout.activity_tab_b_a_detail)
        initView()
    }

    override fun new_init(baseBundle: Bundle?) {
        super.new_init(baseBundle)
        // The "id" key matches what goHere puts in the bundle.
        id = baseBundle?.getString("id", "") ?: ""
        // The result arrives at on2Success or on2Failure on this activity, tagged "detail".
        getHttp(ConstantsUrl.ZZ_MARKET + "mod=view&goods_id=" + id, null, "detail", this)
    }

    private fun initView() {
        rl_layout = findViewById<View>(R.id.rl_layout) as RelativeLayout
        vpPager = findViewById<View>(R.id.vp_pager) as SlideViewPager
        llIndex = findViewById<View>(R.id.ll_index) as LinearLayout
        llXingxing = findViewById<View>(R.id.ll_xingxing) as LinearLayout
        tvReportMessage = findViewById<View>(R.id.tv_reportmessage) as TextView
        tv_see_count = findViewById<View>(R.id.tv_see_count) as TextView
        tv_name = findViewById<View>(R.id.tv_name) as TextView
        tv_phone = findViewById<View>(R.id.tv_phone) as TextView
        tv_remark = findViewById<View>(R.id.tv_remark) as TextView
    }

    fun onLineTalk(view: View) {
        // Passes this as the dialog's submit callback, so confirming reaches okDialogSubmit.
        MyZYT.onToCallWindow(this, this, phone, BaseMessageDialog.ORANGE)
    }

    override fun okDialogSubmit(message: String) {
        // Dials phone, which on2Success sets from member_phone.
        MyZYT.on2Call(this, phone)
    }

    @SlDataTrackViewOnClick
    fun onReport(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        // The dialog is only built once the login check passes; it gets goodId, member_username
        // and phone from on2Success.
        MyZYT.isLoginBack(null, null) {
            dia = BaojiaJubaoDialog(this, "", goodId, member_username, phone)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null Intent carries no "value" extra, so there is nothing to show.
        if (data == null) return
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                200 -> {
                    // 获取返回数据
                    kind = data.getStringExtra("value")
                    // Assumes onReport has already created dia.
                    dia!!.tv_kinds.text = kind
                }
            }
        }
    }

    @SlDataTrackViewOnClick
    fun onShare(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        // Built from the bundle id; company and goods_title in the message are filled by
        // on2Success.
        val url = ConstantsUrl.BASE_BBS + "gongqiu.php?mod=view&goods_id=" + id
        MyZYT.showShare(this, url, goods_title,
                "我在猪易通里看到【" + company + "】企业的" + goods_title + "推荐给你" + url)
    }

    companion object {
        fun goHere(id: String) {
            // Puts the id under "id", the key new_init reads back.
            UIUtils.startActivity(TabBADetailActivity::class.java, Bundle().apply {
                putString("id", id)
            })
        }
    }

    /**
     * 填充指示点
     */
    private fun initSlideIndexView(index: Int, len: Int) {

        // Rebuilds every dot on each call. With len 3 and index 1, the dots get ic_point_p,
        // ic_point and ic_point_p.
        llIndex!!.removeAllViews()
        for (i in 0 until len) {

            if (i == index) {

                llIndex!!.addView(getSlideIndexViewById(R.drawable.ic_point))
            } else {

                llIndex!!.addView(getSlideIndexViewById(R.drawable.ic_point_p))
            }
        }
    }

    /**
     * 获取指示点View
     */
    private fun getSlideIndexViewById(id: Int): View {

        // Each dot is a fresh inflation, so dots are never shared between calls.
        val view = UIUtils.inflate(R.layout.layout_tab_fragment_list_top_index, this) as ImageView
        imageView = view
        view.setImageResource(id)
        return view
    }

    /**
     * VP适配器
     */

    inner class SlideViewPagerAdapter(private val viewList: List<View>) : PagerAdapter() {

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

            // Undoes instantiateItem by removing the same prebuilt view.
            container.removeView(viewList[position])
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {

            // The pages are built ahead of time, so each position just reattaches its stored view.
            container.addView(viewList[position], 0)
            return viewList[position]
        }

        override fun getCount(): Int {

            return viewList.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {

            // instantiateItem returns the page view itself, so an identity check matches a page to
            // its key.
            return view === `object`
        }

    }

    /**
     * Appends one label/value row; the label gets a full-width colon, and the value is parsed as
     * HTML, so markup in the data is rendered.
     */
    private fun initItem(layout: LinearLayout, name: String, desc: String) {
        val view = UIUtils.inflate(R.layout.layout_tab_b_a_detail_item, this)
        view.findViewById<TextView>(R.id.tv_name).text = "$name："
        view.findViewById<TextView>(R.id.tv_desc).text = Html.fromHtml(desc)
        layout.addView(view)
    }

    override fun on2Success(url: String, jsonObject: JSONObject, paramArrayOfObject: Array<Any>?) {
        val data = jsonObject.optJSONObject("data")
        // A missing or non-object "data" stops here, before any view is filled.
        if (data == null) {
            UIUtils.showToastSafe("数据为空!")
            return
        }
        imageUrls = ArrayList()

        // getString throws JSONException when a key is missing, unlike optString, which returns an
        // empty string. Values that are blank after trim, or equal to ConstantsUrl.BASE_BBS, are
        // skipped. If file_2 is blank and file_4 equals BASE_BBS, imageUrls holds files 1 and 3.
        var goods_upload_file_1 = data.getString("goods_upload_file_1").trim()
        if (goods_upload_file_1.length > 0)
            if (goods_upload_file_1 != ConstantsUrl.BASE_BBS)
                imageUrls!!.add(goods_upload_file_1)

        var goods_upload_file_2 = data.getString("goods_upload_file_2").trim()
        if (goods_upload_file_2.length > 0)
            if (goods_upload_file_2 != ConstantsUrl.BASE_BBS)
                imageUrls!!.add(goods_upload_file_2)

        var goods_upload_file_3 = data.getString("goods_upload_file_3").trim()
        if (goods_upload_file_3.length > 0)
            if (goods_upload_file_3 != ConstantsUrl.BASE_BBS)
                imageUrls!!.add(goods_upload_file_3)

        var goods_upload_file_4 = data.getString("goods_upload_file_4").trim()
        if (goods_upload_file_4.length > 0)
            if (goods_upload_file_4 != ConstantsUrl.BASE_BBS)
                imageUrls!!.add(goods_upload_file_4)

        var size2 = imageUrls!!.size
        // Same order as imageUrls, so a page index maps to the same URL in both.
        urls = arrayOfNulls(imageUrls!!.size)
        for (i in 0 until size2) {
            urls!![i] = imageUrls!![i]
        }
        val slideViewList = ArrayList<View>()
        var size1 = imageUrls!!.size
        for (i in 0 until size1) {

            val url = imageUrls!![i]
            LogUtils.e("url:" + url)
            val view = UIUtils.inflate(R.layout.layout_tab_fragment_list_top_item, this)
            val imageItem = view.findViewById<View>(R.id.imge) as ImageView
            // Skips Glide loading when the activity is finishing; the page is still added.
            if (!isFinishing)
                Glide.with(this).load(url).apply(MyGlideOption.OPTION).into(imageItem)

            (view.findViewById<View>(R.id.tv_title) as TextView).visibility = View.GONE
            slideViewList.add(view)
        }
        // With no images there is no tap handler, and the slider container is hidden.
        if (imageUrls!!.size > 0)
            vpPager!!.setOnSingleTouchListener(object : SlideViewPager.MyOnTouchListener {
                override fun onSingleTouch(index: Int) {
                    // index comes from the slider's current page, which lines up with imageUrls
                    // and urls.
                    val uri = imageUrls!![index]
                    val iv = Intent(this@TabBADetailActivity, PicBrowserActivity::class.java)
                    // Sends the tapped URL plus the full array, presumably so the browser can page
                    // through all images.
                    iv.putExtra("image", urls!![index])
                    iv.putExtra("urls", urls)
                    startActivity(iv)
                }
            })
        else {
            rl_layout!!.visibility = View.GONE
        }
        val adapter = SlideViewPagerAdapter(slideViewList)
        vpPager!!.adapter = adapter
        vpPager!!.setCurrentItem(0)
        // Draws the dots for page 0 to match setCurrentItem(0); with no pages, no dots are drawn.
        initSlideIndexView(0, slideViewList.size)

        val listener = object : ViewPager.OnPageChangeListener {

            override fun onPageSelected(position: Int) {
                // Only selection redraws the dots; scroll progress is ignored.
                initSlideIndexView(position, slideViewList.size)
            }

            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {}

            override fun onPageScrollStateChanged(arg0: Int) {}
        }
        // Rows below are appended to ll_base and ll_link in call order, which sets their on-screen
        // order.
        vpPager!!.setOnPageChangeListener(listener)
        (findViewById<View>(R.id.tv_desc) as TextView).text = data.getString("goods_title")
        goods_title = data.getString("goods_title")
        (findViewById<View>(R.id.tv_sub) as TextView).text = CalculateTime.getStrTime(data.getString("goods_time"))
        tv_see_count!!.text = data.getString("goods_view") + "次"
        phone=data.getString("member_phone")
        tv_phone!!.text = phone
        tv_name!!.text = data.getString("lxr")
        val ll = findViewById<View>(R.id.ll_base) as LinearLayout
        var zx = data.getString("goods_type")
        initItem(ll, "信息类型", zx)
        initItem(ll, "区域名称", data.getString("province") + " " + data.getString("city") + " " + data.getString("dist") + " " + data.getString("community"))
        company = data.getString("member_company")
        initItem(ll, "分类品种", data.optString("cat_title") + " " + data.optString("subcat_title"))
        var maoSe = data.getString("goods_ms")
        // The fur-colour row is skipped when the value is empty or a single space.
        if (maoSe != null && maoSe.length > 0 && maoSe != "" && maoSe != " ")
            initItem(ll, "毛　　色", data.getString("goods_ms"))
        initItem(ll, "付款方式", data.getString("goods_howtopay"))
        // The unit is appended straight after the price with no separator.
        initItem(ll, "价        格", data.getString("goods_price") + data.getString("goods_unit"))
        initItem(ll, "估        重", data.getString("goods_weight") + "公斤")
        initItem(ll, "数        量", data.getString("goods_number") + "头")
        var goods_suchdate = data.getString("goods_suchdate")
        // The date row is left out when the value is empty or a single space.
        if (goods_suchdate != null && goods_suchdate != "" && goods_suchdate != " " && goods_suchdate.length > 0) {
            initItem(ll, "出栏日期", goods_suchdate)
        }
        var address = data.getString("member_address")
        // The address row, the remark row and the link rows that follow are left out only when the
        // value is empty.
        if (address != "" && address.length > 0)
            initItem(ll, "详细地址", address)
        var beizhu = data.getString("goods_text")
        if (beizhu != "" && beizhu.length > 0) {
            initItem(ll, "备　　注", beizhu)
        }
        val llLink = findViewById<View>(R.id.ll_link) as LinearLayout
        // optString fills the field used by the report dialog, while getString on the next line
        // throws if the key is absent.
        member_username = data.optString("member_username")
        val memberNmae = data.getString("member_username")
        initItem(llLink, "会  员  名", memberNmae)
        val memberLxr = data.getString("lxr")
        initItem(llLink, "联  系  人", memberLxr)
        val companyName = data.getString("member_company")
        if (companyName != "" && companyName.length > 0) {
            initItem(llLink, "公        司", companyName)
        }
        val surenType = data.getString("goods_zctype")
        if (surenType != "" && surenType.length > 0) {
            initItem(llLink, "所属类型", surenType)
        }
        val job = data.getString("occupation")
        if (job != "" && job.length > 0) {
            initItem(llLink, "职        业", job)
        }
        // goodId feeds the report dialog; type holds the same goods_type value as the info-type
        // row.
        goodId = data.getString("goods_id")
        type = data.getString("goods_type")

        val star: String? = data.optString("star")
        // One icon is added per star, so "3" adds three. Empty, non-numeric, zero or a negative
        // value adds none.
        val xing = star?.toIntOrNull() ?: 0
        // Icons are appended without clearing llXingxing first, so each successful call adds to
        // the existing stars.
        for (i in 0 until xing) {
            val iv = ImageView(this)
            iv.setImageResource(R.drawable.xingxing)
            llXingxing!!.addView(iv)
        }
        // optString yields an empty string when the key is absent, leaving the text blank.
        val message = data.optString("jbmessage")
        tvReportMessage!!.text = message

        // A safe call, unlike the other views, which are dereferenced with !!.
        tv_remark?.text = data.optString("remark")


    }

    override fun on2Start(url: String) {

    }

    override fun on2Failure(url: String) {
        // Any request failure only shows the generic error; the views stay unfilled.
        UIUtils.showErr()
    }

}// end activity
