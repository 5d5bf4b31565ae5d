/*
 * Collects pig, piglet, sow and feed prices for a chosen area and submits them as a price quote,
 * then can repost the same text as a forum thread. onSubmit checks the fields, builds a
 * RequestParams keyed by item codes, saves area and phone to the "bj" preferences and posts. Each
 * reply comes back through on2Success, which branches on its request tag. Area, piglet breed and
 * fattening-pig weight come from selector screens through onActivityResult with request codes 300,
 * 400 and 500; those results set the index fields that pick the parameter keys. The bt_sub button
 * is disabled on submit and re-enabled on a failed check, on2Failure, on2Finish and the default
 * success branch.
 */
package com.landario.zhuyitong.person

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.core.content.edit

import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.renromex.lib.tool.GsonUtils
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.AreaSelectorOfBjActivity
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.ListSelectorActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.NomorlData
import com.landario.zhuyitong.base.dao.ClickTextListener
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.home.bean.AppJfInfo
import com.landario.zhuyitong.home.holder.SubmitBjShareHolder
import com.landario.zhuyitong.util.DeviceUtil
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDay
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.TitlePopup
import com.landario.zhuyitong.wxapi.WXEntryActivity
import com.landario.zhuyitong.zysc.ZYSCJfdhActivity
import com.landario.zhuyitong.zysc.data.URLDataNew

import kotlinx.android.synthetic.main.activity_submit_bj.*

import org.json.JSONObject

/**
 * Implements AsyncHttpInterface, so on2Start, on2Success, on2Failure and on2Finish receive every
 * request's lifecycle, told apart by the tag string each request was started with.
 */
class SubmitBJActivity : BaseNoScrollActivity(), AsyncHttpInterface {

    /**
     * Opens the area picker with "choice" false; the result arrives in onActivityResult under
     * request code 300, which fills province, city, district and the area code array.
     */
    @SlDataTrackViewOnClick
    fun onArea(view: View) {
        val intent = Intent(this@SubmitBJActivity, AreaSelectorOfBjActivity::class.java)
        intent.putExtra("choice", false)
        startActivityForResult(intent, 300)
    }

    @SlDataTrackViewOnClick
    fun onBread(view: View) {
        // The returned index is used as a position in breedIds, so breeds and breedIds must keep
        // the same order and length.
        val intent = Intent(this@SubmitBJActivity, ListSelectorActivity::class.java)
        intent.putExtra("data", breeds)
        startActivityForResult(intent, 400)
    }


    @SlDataTrackViewOnClick
    fun onFzTz(view: View) {
        // Same pattern as onBread: the returned index_fz selects a key from fz_breedIds, which
        // must stay aligned with fz_breeds.
        val intent = Intent(this@SubmitBJActivity, ListSelectorActivity::class.java)
        intent.putExtra("data", fz_breeds)
        startActivityForResult(intent, 500)
    }

    @SlDataTrackViewOnClick
    fun onSubmit(view: View) {
        // Disabled before any check so repeated taps can't start a second submit; every early
        // return below turns it back on.
        bt_sub.isEnabled = false
        hideInput()
        phone = et_bj_phone.text.toString()
        val a = et_bj_a.text.toString().trim()
        val b = et_bj_b.text.toString().trim()
        val c = et_bj_c.text.toString().trim()
        val e = et_bj_e.text.toString().trim()
        val f = et_bj_f.text.toString().trim()
        val g = et_bj_g.text.toString().trim()
        val h = et_bj_h.text.toString().trim()
        val fResult = et_bj_fz.text.toString().trim()
        val fz_tz = tv_fz_tz.text.toString()
        val a_tb = et_bj_yt.text.toString().trim()
        val b_tb = et_bj_dt.text.toString().trim()
        val b_ermz = et_bj_ermz.text.toString().trim()
        val remark = et_remark.text.toString().trim()
        val areaStr = tv_bj_area.text.toString()

        if (areaStr.isEmpty()) {
            UIUtils.showToastSafe("请选择报价区域")
            bt_sub.isEnabled = true
            return
        }
        // The remark and the chosen weight label don't count as prices, so a form with only a
        // remark is rejected here.
        if ("" == a && "" == b && "" == c && "" == e && b_ermz.isEmpty()
            && "" == f && "" == g && "" == h && "" == fResult && "" == a_tb
            && "" == b_tb) {
            UIUtils.showToastSafe("至少填写一个报价")
            bt_sub.isEnabled = true
            return
        }
        val breedStr = tv_bj_breed.text.toString().trim()
        // A breed is required only when a piglet price was entered, because that price is sent
        // under the key of the chosen breed.
        if (breedStr.isEmpty() && e.isNotEmpty()) {
            UIUtils.showToastSafe("请选择仔猪品种")
            bt_sub.isEnabled = true
            return
        }

        // A fattening-pig price needs a weight class, since the class decides which fz_breedIds
        // key carries the price.
        if (fResult.isNotEmpty() && fz_tz.isEmpty()) {
            UIUtils.showToastSafe("请选择肥猪体重")
            bt_sub.isEnabled = true
            return
        }
        setBjPhone(phone)
        try {
            val params = RequestParams()

            // tieTitle and tieContentText are kept in fields because upTie and on2Submit reuse
            // them for the forum post after the quote reply arrives.
            tieTitle = areaStr + TimeUtil.getDate() + "今日报价"
            // A price line appears only when UIUtils.isEmptyAnd0 is false for it; e.g. a = "16"
            // with the rest empty gives the title, a blank line and "外三元 16元/公斤". The piglet line
            // uses the breed field set in onActivityResult, not the trimmed text checked above.
            tieContentText = tieTitle + "\n\n" +
                    (if (UIUtils.isEmptyAnd0(a)) "" else "外三元 " + a + "元/公斤\n") +
                    (if (UIUtils.isEmptyAnd0(b)) "" else "内三元 " + b + "元/公斤\n") +
                    (if (UIUtils.isEmptyAnd0(c)) "" else "土杂猪 " + c + "元/公斤\n") +
                    (if (UIUtils.isEmptyAnd0(e)) "" else breed + "仔猪 " + e + "元/公斤\n") +
                    (if (UIUtils.isEmptyAnd0(a_tb)) "" else "淘汰母猪一胎 " + a_tb + "元/公斤\n") +
                    (if (UIUtils.isEmptyAnd0(b_tb)) "" else "淘汰母猪多胎 " + b_tb + "元/公斤\n") +
                    (if (UIUtils.isEmptyAnd0(b_ermz)) "" else "二元母猪 " + b_ermz + "元/头\n") +
                    (if (UIUtils.isEmptyAnd0(f)) "" else "白条肉 " + f + "元/公斤\n") +
                    (if (UIUtils.isEmptyAnd0(g)) "" else "玉米 " + g + "元/吨\n") +
                    (if (UIUtils.isEmptyAnd0(h)) "" else "豆粕 " + h + "元/吨\n") +
                    (if (UIUtils.isEmptyAnd0(fResult)) "" else fz_tz + "肥猪 " + fResult + "元/公斤\n") +
                    if (UIUtils.isEmptyAnd0(remark)) "" else "备注：" + remark + "\n"

            // The area entries are codes restored in initData or set by the area picker; they stay
            // null until one of those fills them.
            params.put("province", area[0])
            params.put("city", area[1])
            params.put("county", area[2])
            params.put("2_19", a)
            params.put("2_22", b)
            params.put("2_20", c)
            // The piglet price is always sent, even when empty, under the key at the current
            // index, which is 0 ("1_51") until a breed is picked.
            params.put(breedIds[index], e)
            params.put("5_10", f)
            params.put("3_8", g)
            params.put("4_9", h)
            params.put("61_62", a_tb)
            params.put("61_63", b_tb)
            params.put("34_40", b_ermz)
            params.put("sort", type)
            params.put("username", name)
            params.put("tel", phone)
            params.put("remark", remark)
            params.put("latitude", locationLat)
            params.put("longitude", locationLng)
            // The fattening price is sent only once a weight class is chosen; the check above
            // makes sure a price never goes out without one.
            if (fz_tz.isNotEmpty()) {
                params.put(fz_breedIds[index_fz], fResult)
            }

            // "ids" is saved as the three codes joined by spaces, the format initData splits back
            // into area on the next launch.
            preferences = getSharedPreferences("bj", Context.MODE_PRIVATE)
            val editor = preferences!!.edit()
            val idss = "ids" + area[0] + " " + area[1] + " " + area[2]
            println(idss)
            editor.putString("ids", area[0] + " " + area[1] + " " + area[2])
            editor.putString("area", areaStr.trim())
            editor.putString("type", type)
            editor.putString("phone", phone)
            editor.apply()
            params.put("sn_number", MainActivity.um_deviceToken)
            // None of the named tags in on2Success matches this request, so its reply is handled
            // in the else branch there.
            postHttp(URI, params, this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * The forum repost happens only when the sync switch is on and onSubmit has already built the
     * post text.
     */
    private fun upTie() {
        if (isTbLuntan) {
            if (tieContentText?.isNotEmpty() == true) {
                on2Submit()
            }
        }
    }

    /**
     * Posting takes two steps: with no formhash cached it first requests one under the tag "md5",
     * whose success branch stores it and calls this method again, which then takes the else path.
     */
    private fun on2Submit() {
        if (UIUtils.isEmpty(formhash)) {
            loadhttp_get("发帖md5", ConstantsUrl.LUNTAN_FATIE_MD5, null, "md5", null, null, false, this)
        } else {
            val requestTag = "发贴"
            // Coordinates go into the URL's query string rather than the form body; the trailing
            // "&" lets the query continue onto it.
            val locationStr = "latx=" + locationLat + "&laty=" + locationLng + "&"
            try {
                val params = RequestParams()
                params.put("subject", tieTitle)
                params.put("message", tieContentText)
                params.put("is_open_dingwei", 0)
                params.put("mod", "post")
                params.put("action", "newthread")
                params.put("fid", NomorlData.FID_ZJJL)
                params.put("topicsubmit", "1")
                params.put("device", "Android")
                params.put("attachnew", "")
                params.put("formhash", formhash)
                params.put("devid", DeviceUtil.getUniquePsuedoID())
                params.put("sn_number", MainActivity.um_deviceToken)
                params.put("is_md5", "1")
                // Only the first space-separated word of the area label is sent, e.g. "A B C"
                // gives "A".
                tv_bj_area?.text?.split(" ")?.firstOrNull()?.also {
                    params.put("province_name", it)
                }
                // No callback is passed, so the result of the forum post is not handled in this
                // class.
                loadhttp_post(requestTag, ConstantsUrl.LUNTAN_FATIE_DETAIL + locationStr, params, "submit", null, null, false, null)
            } catch (e: Exception) {

            }
        }
    }

    /**
     * The layout must be set before initData, because initData writes to views from it.
     */
    override fun new_initView() {

        setContentView(R.layout.activity_submit_bj)

        initData()

        ll_menu.setOnClickListener {
            onMenu(it)
        }
        //投淘同步开关
        val isTb = getCacheInt("is_tongbu_bj", 1)
        val s = getSharedPreferences("count", Activity.MODE_PRIVATE)
        rl_tb.setVisibility(if (isTb == 0) View.GONE else View.VISIBLE)
        // Syncing starts on only if allowed and the current time is past the stored opt-out
        // deadline; the default deadline 0 means on.
        isTbLuntan = (isTb != 0 && System.currentTimeMillis() > s.getLong("bj_no_tb_luntan", 0))
        iv_tb.setImageResource(if (isTbLuntan) R.drawable.check_y_yes else R.drawable.check_y_no)
        rl_tb.setOnClickListener {
            isTbLuntan = !isTbLuntan
            iv_tb.setImageResource(if (isTbLuntan) R.drawable.check_y_yes else R.drawable.check_y_no)
            // Turning sync off stores a deadline 30 days ahead, so it defaults back on after that;
            // turning it on clears the deadline to 0.
            s.edit { putLong("bj_no_tb_luntan", if (isTbLuntan) 0 else System.currentTimeMillis() + getDay(30)) }
        }
        submitBjShareHolder = SubmitBjShareHolder(this)
    }


    var submitBjShareHolder: SubmitBjShareHolder? = null

    /**
     * Item 0 opens the points store and item 1 opens bjRuleUrl, which stays null until the
     * "rule_url" reply sets it.
     */
    fun onMenu(v: View) {
        val titlePopup = TitlePopup(this)
        titlePopup.addAction("积分商城")
        titlePopup.addAction("积分规则")
        titlePopup.addAction(R.drawable.ic_menu_jfsc)
        titlePopup.addAction(R.drawable.ic_menu_jfgz)
        titlePopup.show(v, UIUtils.dip2px(-45), UIUtils.dip2px(-17))
        titlePopup.setItemOnClickListener { _, index ->
            when (index) {
                0 -> ZYSCJfdhActivity.goHere()
                1 -> MyZYT.goWeb(bjRuleUrl)
            }
        }
    }

    override fun onBack(view: View?) {
        hideInput()
        super.onBack(view)
    }

    private var spf: SharedPreferences? = null
    private var preferences: SharedPreferences? = null

    private var formhash: String? = null
    private val URI = ConstantsUrl.BASE_BJ + "app/appprice.php?"

    private var phone: String? = null

    private val type = "报价"
    /**
     * fz_breeds and fz_breedIds are read by the same index, so both must keep two entries in
     * matching order.
     */
    private val fz_breeds = arrayOf("130-150公斤", "150公斤以上")
    private val fz_breedIds = arrayOf("58_59", "58_60")
    private var index_fz: Int = 0
    private var fztz: String? = ""
    /**
     * Nine labels matched by position to the nine codes in breedIds; adding a breed means adding
     * its code at the same position.
     */
    private val breeds = arrayOf("10公斤外三元", "15公斤外三元", "20公斤外三元", "10公斤内三元", "15公斤内三元", "20公斤内三元", "10公斤土杂猪", "15公斤土杂猪", "20公斤土杂猪")
    private val breedIds = arrayOf("1_51", "1_52", "1_53", "1_16", "1_18", "1_21", "1_54", "1_55", "1_56")
    private var breed: String? = ""
    private var index: Int = 0
    private var name: String? = ""

    private var province = ""
    private var city = ""
    private var district = ""
    /**
     * Holds province, city and county codes in that order; onSubmit reads all three.
     */
    private val area = arrayOfNulls<String>(3)

    var bjRuleUrl: String? = null
    private var isOffiBJ = false

    /**
     * Restores the last area and phone from "bj" and the user name from "login", then chooses
     * between the logged-in and guest layouts.
     */
    private fun initData() {
        spf = getSharedPreferences("login", Context.MODE_PRIVATE)
        preferences = getSharedPreferences("bj", Context.MODE_PRIVATE)
        val ids = preferences!!.getString("ids", "")!!
        // An empty "ids" splits to nothing after trailing blanks are dropped, leaving area all
        // null; "p c d" fills all three entries.
        val split = ids.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (i in split.indices) {
            area[i] = split[i]
        }
        tv_bj_area.text = preferences!!.getString("area", "")
        et_bj_phone.setText(preferences!!.getString("phone", ""))
        name = spf!!.getString("uname", "")

        // A non-empty name counts as logged in and triggers the VIP check; otherwise a login
        // button is shown whose callback reloads the name and runs the same check.
        if (name != "") {
            tv_username.setText(name)
            btn_login.visibility = View.GONE
            initIsBJ()
        } else {
            btn_login.visibility = View.VISIBLE
            btn_jfdh.visibility = View.GONE
            tv_gfbjy.visibility = View.GONE
            tv_username.setText("游客")
            btn_login.text = "登录"
            btn_login.setOnClickListener {
                hideInput()
                // The typed phone is kept before leaving for login so it is still in the field
                // afterwards.
                phone = et_bj_phone.text.toString()
                MyZYT.goLoginBack(null, null) {
                    name = spf!!.getString("uname", "")
                    tv_username.setText(name)
                    btn_login.visibility = View.GONE
                    initIsBJ()
                }
            }
            tv_bj_area.setText(preferences!!.getString("area", ""))
            et_bj_phone.setText(preferences!!.getString("phone", ""))
        }

        // The reply arrives tagged "rule_url" and supplies the rules URL and the mini-program
        // click target.
        loadhttp_get("猪易豆抵现各积分数", URLDataNew.JF_DETAIL, null, "rule_url", null, null, false, this)
    }

    /**
     * The reply is tagged "is_vip"; on2Start skips the progress dialog for this tag.
     */
    private fun initIsBJ() {
        getHttp(ConstantsUrl.IS_BJ_VIP, null, "is_vip", this)
    }

    private var isTbLuntan: Boolean = false
    var tieTitle: String? = null
    var tieContentText: String? = null

    @SlDataTrackViewOnClick
    fun onClick(v: View) {
        hideInput()
    }

    private fun hideInput() {
        UIUtils.closeWindowKeyBoard()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers return early and leave the current selection unchanged.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            300 -> {
                if (data == null) return
                val valueList = data.getStringArrayExtra("valueList")
                val area = data.getStringArrayExtra("area")
                if (valueList != null) {
                    for (i in valueList.indices) {
                        this.province = valueList[0]
                        this.city = valueList[1]
                        this.district = valueList[2]
                        this.area[0] = area?.get(0)
                        this.area[1] = area?.get(1)
                        this.area[2] = area?.get(2)
                    }
                    // The label is built with single spaces because initShareTc and on2Submit
                    // split it on spaces to get back the three names.
                    tv_bj_area.text = "$province $city $district"
                }
            }
            400 -> {
                index = data!!.getIntExtra("index", 0)
                breed = data.getStringExtra("value")
                tv_bj_breed.text = breed
            }
            500 -> {
                index_fz = data!!.getIntExtra("index", 0)
                fztz = data.getStringExtra("value")
                tv_fz_tz.text = fztz
            }
        }
    }

    /**
     * Every request except the VIP check shows the progress dialog; on2Success, on2Failure and
     * on2Finish dismiss it.
     */
    override fun on2Start(url: String) {
        if (url != "is_vip") {
            dialog?.show()
        }
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        when (url) {
            "is_vip" -> {
                // "data" marks an official quoter, while "is_vip" picks a badge: 0 hides it, 2
                // shows the higher level and any other value shows the basic one.
                val optInt = jsonObject.optInt("data")
                val vip = jsonObject.optInt("is_vip")
                iv_vip.visibility = if (vip == 0) View.GONE else View.VISIBLE
                iv_vip.setImageResource(when (vip) {
                    1 -> R.drawable.bj_cj_vip
                    2 -> R.drawable.bj_gj_vip
                    else -> R.drawable.bj_cj_vip
                })
                iv_guan.visibility = if (optInt == 0) View.GONE else View.VISIBLE
                if (optInt == 0) {
                    isOffiBJ = false
                    btn_jfdh.visibility = View.GONE
                    tv_gfbjy.visibility = View.VISIBLE
                    tv_gfbjy.setOnClickListener {
                        MyZYT.goToDefaultWeb(mContext, aboutGuanURL, false)
                    }
                } else {
                    isOffiBJ = true
                    tv_gfbjy.visibility = View.GONE
                    val buttonName = jsonObject.optString("button")
                    btn_jfdh.visibility = if (buttonName.isEmpty()) View.GONE else View.VISIBLE
                    btn_jfdh?.text = buttonName
                    val url = jsonObject.optString("activity_url")
                    btn_jfdh.setOnClickListener {
                        MyZYT.goWeb(url)
                    }
                }
                bt_sub?.apply {
                    // The server's "explain" text becomes the button label when present; otherwise
                    // it falls back to "报价".
                    setText(jsonObject.optString("explain").takeIf { it.isNotEmpty() } ?: "报价")
                }

                // 推送内容 keyword html link
                val keyword = jsonObject.optString("content_keyword")
                val miniAppId = jsonObject.optString("content_miniappid")
                val miniUrl = jsonObject.optString("content_miniurl")
                val content = jsonObject.optString("content")
                // The keyword becomes a link only when content, keyword and target URL are all
                // present; otherwise the content is shown as plain text.
                if (content.isEmpty() || keyword.isEmpty() || miniUrl.isEmpty()) {
                    tv_text_ts?.text = content
                } else {
                    tv_text_ts?.run {
                        movementMethod = LinkMovementMethod.getInstance()
                        text = MyUtils.getClickableStr(
                                content,
                                keyword,
                                SpannableStringBuilder(content),
                                R.color.text_color_8,
                                false,
                                object : ClickTextListener {
                                    override fun onClick(v: View?, text: String?) {
                                        // A non-empty mini-program id opens the mini-program at
                                        // miniUrl; without it the same URL opens as a web page.
                                        if (miniAppId.isNotEmpty()) {
                                            WXEntryActivity.lauchWxMini(miniAppId, miniUrl)
                                        } else {
                                            MyZYT.goWeb(miniUrl)
                                        }
                                    }
                                })
                    }
                }
            }
            "share_success" -> {
                UIUtils.showToastSafe(jsonObject.optString("message"))
            }
            "md5" -> {
                // Stores the forum formhash and retries on2Submit, which now posts because the
                // hash is no longer empty.
                formhash = jsonObject.optString("data")
                on2Submit()
            }
            "rule_url" -> {
                // Sets the click on ll_wx only when the reply includes mini-program data, so the
                // row otherwise keeps no handler.
                GsonUtils.fromJson(jsonObject.optJSONObject("data"), AppJfInfo::class.java)?.run {
                    bjRuleUrl = this.bj_rule_url
                    this.bj_mini_appid?.let { miniBean ->
                        ll_wx.setOnClickListener {
                            WXEntryActivity.lauchWxMini(miniBean.mini_ys_appid, miniBean.url)
                        }
                    }
                }
            }
            else -> {
                // Reply to the quote submit: a logged-in user gets the forum repost and the share
                // dialog, and a guest gets a message dialog that closes the screen.
                val message = jsonObject.getString("message")

                val dataJSO = jsonObject.optJSONObject("data")
                val tsStr = dataJSO?.getString("content")
                // When "data" is missing the popup flag falls back to 0, which leads to the user's
                // quote list.
                val isTs = dataJSO?.getInt("is_tan")?:0

                if (name != "") {
                    upTie()
                    initShareTc(message) {
                        // Run when the share dialog calls back: flag 0 opens MyOfferActivity and
                        // closes this screen; any other value shows the server's text with a link
                        // to the official-quoter page.
                        if (isTs == 0) {
                            val intent = Intent(this@SubmitBJActivity, MyOfferActivity::class.java)
                            startActivity(intent)
                            finish()
                        } else {
                            MyZYT.showTC(this@SubmitBJActivity, {
                                MyZYT.goToDefaultWeb(this@SubmitBJActivity, aboutGuanURL, false)
                            }, tsStr, "了解详情", BaseMessageDialog.ORANGE)
                        }
                    }
                } else {
                    MyZYT.showTC(this@SubmitBJActivity, {
                        finish()
                    }, message, null, BaseMessageDialog.ORANGE)
                }
                bt_sub.isEnabled = true
            }
        }
    }

    /**
     * The share holder gets its load data only when the area label splits into exactly three
     * parts; the callback is set either way.
     */
    private fun initShareTc(message: String, back: () -> Unit) {
        submitBjShareHolder?.let {
            it.back = back
            val areaStr = tv_bj_area.text.toString()
            val split = areaStr.split(" ")
            if (split.size == 3) {
                it.setLoadData(split[0], split[1], split[2])
                it.data = message
            }
        }
    }

    var aboutGuanURL = ConstantsUrl.BASE_BJ + "mobi/user_vip.php?act=bjguan"

    /**
     * Unlike on2Finish, a failure also shows the network-error toast.
     */
    override fun on2Failure(url: String) {
        bt_sub.isEnabled = true
        dialog?.dismiss()
        UIUtils.showToastSafe(UIUtils.getString(R.string.load_net_fail))
    }

    override fun on2Finish(url: String) {
        super.on2Finish(url)
        dialog?.dismiss()
        bt_sub.isEnabled = true
    }

    override var pageChineseName: String = "报猪价"
    override var pageAppId: String = "zhuebj"

    companion object {
        /**
         * A null argument is treated as false before being put in the bundle under "is_init".
         */
        fun goHere(is_init: Boolean? = false) {
            val b = Bundle()
            b.putBoolean("is_init", is_init == true)
            UIUtils.startActivity(SubmitBJActivity::class.java, b)
        }
    }
}
