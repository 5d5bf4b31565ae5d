/*
 * Shows one quote record, loaded by the "aid" intent extra, and lets the user mark its poster
 * credible or not credible, report it, share it or open the poster's other quotes. new_initView
 * sends the first GET. Every response returns through on2Success, which compares the callback url
 * with the two credible endpoints and the report URI, and treats any other url as the detail
 * response. That detail branch fills hisId, memberName and the area and product strings, so the
 * other actions rely on it having run first. The dialog is shown in on2Start and dismissed on
 * success, failure and finish.
 */
package com.landario.zhuyitong.home

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.person.HisOfferActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog

import kotlinx.android.synthetic.main.activity_tab_a_more_detail.*

import org.json.JSONObject

class TabAMoreDetailActivity : BaseActivity(), OkDialogSubmitInterface, AsyncHttpInterface {
    override var pageChineseName: String = "报价详情页"

    override var pageAppId: String = "zhuebj"

    /**
     * Only the detail request uses this base, so its response falls into the final else branch of
     * on2Success.
     */
    private val URL = ConstantsUrl.BASE_BJ + "app/index_test.php?"
    private val Uri_Credible = ConstantsUrl.BASE_BJ + "app/index.php?act=is_credible&"
    /**
     * This differs from Uri_Credible only by not_credible=true. on2Success tells the two responses
     * apart by exact string equality, so the two values must stay distinct.
     */
    private val Uri_NotCredible = ConstantsUrl.BASE_BJ + "app/index.php?act=is_credible&not_credible=true&"

    /**
     * The quote id from the "aid" extra. It is reused as comment_bjid, as the report's
     * jubao[bjb_tid] and in the share path.
     */
    private var id_2: String? = ""
    private var phone: String? = null
    private var hisId: String? = null
    private var name: String? = null
    private var spf: SharedPreferences? = null

    override fun new_initView() {
        MyZYT.tongJi("fjbj_item_detail")
        setContentView(R.layout.activity_tab_a_more_detail)
        spf = getSharedPreferences("login", Context.MODE_PRIVATE)
        name = spf?.getString("uname", "")
        id_2 = intent.getStringExtra("aid")

        val rParams_2 = RequestParams()
        rParams_2.put("act", "quote_user")
        rParams_2.put("id", id_2)
        // act=quote_user plus the quote id. The answer fills the whole screen in the else branch
        // of on2Success.
        getHttp(URL, rParams_2, this)

    }

    /**
     * hisId is set only by a detail response whose type is not "0", so before that the extra is
     * null.
     */
    fun on2All(v: View) {
        val intent = Intent()
        intent.setClass(this, HisOfferActivity::class.java)
        intent.putExtra("uid", hisId)
        startActivity(intent)
    }

    //可信点击事件
    fun onCredible(view: View) {
        // The request is built inside the block passed to MyZYT.isLoginBack and sends the poster
        // id together with the quote id.
        MyZYT.isLoginBack(null, null) {
            val credible = RequestParams()
            credible.put("comment_uid", hisId)
            credible.put("comment_bjid", id_2)
            getHttp(Uri_Credible, credible, this@TabAMoreDetailActivity)
        }

    }

    //不可信点击事件
    fun onNotCredible(view: View) {
        MyZYT.isLoginBack(null, null) {
            val notCredible = RequestParams()
            notCredible.put("comment_uid", hisId)
            notCredible.put("comment_bjid", id_2)
            // myUrl is only printed. The request passes the base and the params separately, so the
            // callback url can still equal Uri_NotCredible.
            val myUrl = "$Uri_NotCredible$notCredible"
            println(myUrl)
            getHttp(Uri_NotCredible, notCredible, this@TabAMoreDetailActivity)
        }
    }

    //举报
    @SlDataTrackViewOnClick
    fun onReport(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        MyZYT.isLoginBack(null, null) {
                    // This activity is passed as the OkDialogSubmitInterface, and confirming the
                    // dialog reaches okDialogSubmit below.
                    MyZYT.showTC(this@TabAMoreDetailActivity,
                            this@TabAMoreDetailActivity, "如果您认为该价格与当地真实报价误差较大，请点击举报按钮，我们会第一时间删除。",
                            "举报", BaseMessageDialog.ORANGE).setMessageGravity(Gravity.START)
        }
    }

    //举报确定按钮
    override fun okDialogSubmit(message: String) {
        // The dialog message is ignored. The report sends memberName, taken from puote_name in the
        // detail response, and the quote id.
        val params = RequestParams()
        params.put("jubao[bjb_username]", memberName)
        params.put("jubao[bjb_tid]", id_2)
        postHttp(ConstantsUrl.URI_REPORT, params, this)
    }

    //分享
    @SlDataTrackViewOnClick
    fun onShare(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        // For example, id_2 "123" gives BASE_BJ + "view-123.html".
        val path = ConstantsUrl.BASE_BJ + "view-" +id_2 + ".html"
        // Both parts are nullable. Kotlin string concatenation turns a null part into the text
        // "null", so sharing before the detail response arrives yields that text in the title.
        val header = tv_area_str + tv_products_str
        val contentScInfo = "我正在使用猪易通APP查看" + header + "的报价，分享给你！"
        MyZYT.showShare(this, path, "${header}价格", "$contentScInfo 分享链接：$path")
    }

    private var memberName: String? = null
    private var tv_area_str: String? = null
    private var tv_products_str: String? = null
    override fun on2Finish(url: String) {
        super.on2Finish(url)
        val m_Dialog = dialog
        m_Dialog?.dismiss()
    }

    override fun on2Failure(url: String) {
        val m_Dialog = dialog
        m_Dialog?.dismiss()
    }

    override fun on2Start(url: String) {
        val m_Dialog = dialog
        m_Dialog?.show()
    }

    override fun on2Success(url: String, result: JSONObject, obj_arr: Array<Any>?) {
        val m_Dialog = dialog
        m_Dialog?.dismiss()
        if (url == Uri_Credible) {
            UIUtils.showToastSafe(result.optString("message"))
            // The counter is bumped locally from the displayed text, so "7" becomes "8". The text
            // must be a plain integer or toInt throws.
            var credibleNumber = tv_credible_number.text.toString().toInt()
            tv_credible_number.text = "" + (++credibleNumber)
            iv_zan_y.visibility = View.GONE
            iv_zaned_y.visibility = View.VISIBLE
        } else if (url == Uri_NotCredible) {
            UIUtils.showToastSafe(result.optString("message"))
            var notCredibleNumber = tv_not_credible_number.text.toString().toInt()
            tv_not_credible_number.text = "" + (++notCredibleNumber)
            iv_zan_n.visibility = View.GONE
            iv_zaned_n.visibility = View.VISIBLE
        } else if (url == ConstantsUrl.URI_REPORT) {
            UIUtils.showToastSafe(result.optString("message"))
        } else {
            // Any url other than the three above lands here. contact, type, nums, province_name,
            // city_name and sort use getString, which throws when the key is absent. The remaining
            // fields use optString and fall back to an empty string.
            val data = result.getJSONObject("data")
            phone = data.getString("contact")
            Log.d("task", result.toString())
            // Type "0" hides share, the quote block, the bottom bar and report, and skips the user
            // fields, so hisId keeps its previous value.
            if (data.getString("type") == "0") {
                iv_share.visibility = View.GONE
                ll_bj.visibility = View.GONE
                rela_bottom.visibility = View.GONE
                jubao.visibility = View.GONE
            } else {
                iv_share.visibility = View.VISIBLE
                ll_bj.visibility = View.VISIBLE
                rela_bottom.visibility = View.VISIBLE
                jubao.visibility = View.VISIBLE

                // "1" shows the red badge, "2" the green and "3" the black. "" and "0" hide it but
                // keep its space. Any other value leaves the visibility as it was.
                when (data.optString("isgf")) {
                    "2" -> {
                        iv_guan.visibility = View.VISIBLE
                        iv_guan.setImageResource(R.drawable.guan_green)
                    }
                    "1" -> {
                        iv_guan.visibility = View.VISIBLE
                        iv_guan.setImageResource(R.drawable.guan_red)
                    }
                    "3" -> {
                        iv_guan.visibility = View.VISIBLE
                        iv_guan.setImageResource(R.drawable.guan_black)
                    }
                    "" -> {
                        iv_guan.visibility = View.INVISIBLE
                    }
                    "0" -> {
                        iv_guan.visibility = View.INVISIBLE
                    }

                }
                tv_usename.text = data.optString("username")

                // This poster id feeds on2All and both credible requests.
                hisId = data.optString("puote_user_id")

                tv_grade.text = data.optString("score_type")
                tv_contribution.text = Html.fromHtml("本月报价<font color=\"#ff5000\">" + data.getString("nums") + "</font>次")

                tv_credible_number.text = data.optString("credible")
                tv_not_credible_number.text = data.optString("credible_not")
                tv_reported.text = "共被举报${data.optString("jubao_count")}次"
            }
            // county_name is optional, so a province "A" and a city "B" with no county give "AB".
            // The same string later forms the share header.
            tv_area_str = data.getString("province_name") + data.getString("city_name") + data.optString("county_name")
            tv_area.text = tv_area_str

            tv_day.text = data.optString("add_time")
            val price = data.optString("money")

            // The price turns one colour if it contains 涨 and another if it contains 跌. Otherwise
            // its colour is left unchanged. The text is then parsed as HTML.
            if (price.contains("涨"))
                tv_price.setTextColor(UIUtils.getColor(R.color.text_color_2))
            else if (price.contains("跌"))
                tv_price.setTextColor(UIUtils.getColor(R.color.text_color_6))
            tv_price.text = Html.fromHtml(price)

            val qushi = data.optString("qushi")
            nullIsGone(qushi, tv_qushi)

            val type = data.getString("sort")
            nullIsGone(type, tv_type)

            val remark = data.optString("remark")
            nullIsGone(remark, tv_remarks)

            // Set on both branches, so a report always carries the poster name from the last
            // detail response.
            memberName = data.optString("puote_name")
            tv_products_str = data.optString("puote_bname") + data.optString("puote_sname")
            tv_products.text = tv_products_str
        }
    }

    /**
     * @param str          显示的文字
     * @param tv_show      显示文本控件
     */
    private fun nullIsGone(str: String, tv_show: TextView?) {
        // The parent container is hidden, not just the TextView, when the text is blank after
        // trimming characters up to the space character.
        val ll_contianer = tv_show?.parent as ViewGroup?
        if (TextUtils.isEmpty(str.trim{ it <= ' ' })) {
            ll_contianer?.visibility = View.GONE
        } else {
            ll_contianer?.visibility = View.VISIBLE
            tv_show?.text = str
        }
    }
}
