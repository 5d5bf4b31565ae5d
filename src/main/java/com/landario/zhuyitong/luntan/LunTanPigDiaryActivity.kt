/*
 * Hosts one forum plate, keyed by the "fid" extra: it shows the title, the collect button and a
 * LunTanPlateDaKaholder view, and embeds LunTanPlateMainFragment. The extras fid, title, status
 * and index are read first, before initView uses them. When no status is passed, loadData fetches
 * the plate's status and name under the tag "status". on2Success then tells that reply apart from
 * collect and uncollect replies. Collecting and posting both require a non-empty "uname" in the
 * "login" preferences; without one, dengLuTiShi routes the user to login instead.
 */
package com.landario.zhuyitong.luntan

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.NomorlData
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.RefreshLunTanPlate
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.luntan.fragment.LunTanPlateMainFragment
import com.landario.zhuyitong.luntan.holder.LunTanPlateDaKaholder
import com.landario.zhuyitong.util.UIUtils

import io.rong.eventbus.EventBus

import org.json.JSONObject

/**
 * 论坛-猪日记
 *
 */
class LunTanPigDiaryActivity : BaseNoScrollActivity(), AsyncHttpInterface {

    var fid: String? = null
    private var name: String? = null
    private var tbf: LunTanPlateMainFragment? = null
    /**
     * "1" shows the collected background, and any other non-empty value shows the uncollected one.
     * Null or empty means the status is unknown, which makes initView call loadData.
     */
    private var status: String? = null
    private var title: String? = null
    private var spf: SharedPreferences? = null
    private var dkHolder: LunTanPlateDaKaholder? = null
    private var index: Int = 0

    override fun new_initView() {
        setContentView(R.layout.activity_luntan_pig_diary)
        // The user name is read once, when the view is set up; it is "" when no "uname" is stored,
        // which is the value dengLuTiShi tests for.
        spf = getSharedPreferences("login", Context.MODE_PRIVATE)
        name = spf!!.getString("uname", "")
        fid = intent.getStringExtra("fid")
        title = intent.getStringExtra("title")
        status = intent.getStringExtra("status")
        // goHere stores index as a string, so it is parsed back here. A missing extra gives 0, and
        // non-numeric text throws NumberFormatException.
        index = intent.getStringExtra("index")?.toInt() ?: 0
        initView()
    }

    override fun on2Start(url: String) {}

    private fun loadData() {
        val params = RequestParams()
        params.put("mod", "guide")
        params.put("view", "forum_count")
        params.put("fid", fid)
        // on2Success compares its url argument with "status" to recognise this reply, so this tag
        // must match that check.
        getHttp(ConstantsUrl.LUNTAN_FATIE_DETAIL, params, "status", this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initView() {
        // Built before the rest of the view, and fid!! throws if the "fid" extra is absent.
        initDKHolder()
        val tv = findViewById<View>(R.id.tv_select) as TextView
        tv.text = if (title == null) "" else title
        // A status passed in by the caller sets the button at once and skips the network request.
        if (status != null && status!!.isNotEmpty()) {
            if (status == "1") {
                val tv_shoucang = findViewById<View>(R.id.ib_collect) as TextView
                tv_shoucang.setBackgroundResource(R.drawable.btn_zx_collected)
            } else {
                val tv_shoucang = findViewById<View>(R.id.ib_collect) as TextView
                tv_shoucang.setBackgroundResource(R.drawable.btn_zx_collect)
            }
        } else {
            loadData()
        }

        val beginTransaction = supportFragmentManager.beginTransaction()
        // The fragment receives the tag "wgsd" only when fid equals NomorlData.FID_WGSD, and "pig"
        // otherwise, together with fid and index.
        val type = if (fid == NomorlData.FID_WGSD) "wgsd" else "pig"
        tbf = LunTanPlateMainFragment()
        val bundle = Bundle()
        bundle.putString("tag", type)
        bundle.putString("fid", fid)
        bundle.putInt("index", index)
        tbf!!.setArguments(bundle)
        beginTransaction.replace(R.id.fm_main, tbf!!)
                .commitAllowingStateLoss()
    }

    private fun initDKHolder() {
        dkHolder = LunTanPlateDaKaholder(this, fid!!, title)
        val fl_dk = findViewById<FrameLayout>(R.id.fl_dk)
        fl_dk.addView(dkHolder!!.rootView)
        dkHolder!!.setData("")
    }

    @SlDataTrackViewOnClick
    fun onSearch(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        LuntanSearchActivity.goHere(fid)
    }

    @SlDataTrackViewOnClick
    fun onShouCang(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        if (dengLuTiShi()) {
            val url: String
            // Only a status of exactly "0" sends a collect request; "1", "" or null all send
            // del_collect. For example, status "0" with fid "12" requests view=collect with id 12.
            if (status == "0") {
                url = ConstantsUrl.BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=collect&view=collect&type=forum&id=" + fid
            } else {
                url = ConstantsUrl.BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=collect&view=del_collect&id=" + fid
            }
            // No tag is passed here, so on2Success receives the real url and takes its else
            // branch.
            getHttp(url, null, this)
        }
    }

    /**
     * @return true 可以收藏
     */
    private fun dengLuTiShi(): Boolean {
        if ("" == name) {
            MyZYT.on2Login(null)
            return false
        }
        return true
    }


    @SlDataTrackViewOnClick
    fun onWriter(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        // Posting also needs a title. After a status reply the title is never null, because
        // optString returns "" for a missing key.
        if (dengLuTiShi() && title != null)
            startActivity(Intent(this, LunTanFaTieActivity::class.java).putExtra("fid", fid).putExtra("fid_name", title))
    }


    override fun on2Failure(url: String) {
        UIUtils.showToastSafe("网络访问失败!")
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        if (url == "status") {
            // getJSONObject throws if "data" is missing, while optString falls back to "" for a
            // missing status or name.
            status = jsonObject.getJSONObject("data").optString("status")
            title = jsonObject.getJSONObject("data").optString("name")
            if (status == "1") {
                val tv_shoucang = findViewById<View>(R.id.ib_collect) as TextView
                tv_shoucang.setBackgroundResource(R.drawable.btn_zx_collected)
            } else {
                val tv_shoucang = findViewById<View>(R.id.ib_collect) as TextView
                tv_shoucang.setBackgroundResource(R.drawable.btn_zx_collect)
            }
            val textView = findViewById<TextView>(R.id.tv_select)
            textView?.text = title
            if (dkHolder != null) {
                dkHolder!!.setPlateTitle(title)
            }

        } else {
            // Every non-status success posts RefreshLunTanPlate and shows the server message. It
            // then flips status locally without reading it back, so "1" becomes "0" with the
            // uncollected background, and any other value becomes "1".
            EventBus.getDefault().post(RefreshLunTanPlate())
            UIUtils.showToastSafe(jsonObject.optString("message"))
            if (status == "1") {
                status = "0"
                val tv_shoucang = findViewById<View>(R.id.ib_collect) as TextView
                tv_shoucang.setBackgroundResource(R.drawable.btn_zx_collect)
            } else {
                status = "1"
                val tv_shoucang = findViewById<View>(R.id.ib_collect) as TextView
                tv_shoucang.setBackgroundResource(R.drawable.btn_zx_collected)
            }
        }
    }

    companion object {

        /**
         * A null title or status is left out of the bundle, so new_initView reads null for it;
         * index is converted to a string.
         */
        fun goHere(fid: String, title: String?, status: String?, index: Int = 0) {
            val bundle = Bundle()
            bundle.putString("fid", fid)
            if (title != null) bundle.putString("title", title)
            if (status != null) bundle.putString("status", status)
            bundle.putString("index", index.toString())
            UIUtils.startActivity(LunTanPigDiaryActivity::class.java, bundle)
        }
    }

    /**
     * Registers the back, post and search views in the top bar with tracking labels, in positions
     * 1 to 3.
     */
    override fun setKw() {
        super.setKw()
        val tj = ZYTTongJiHelper.getDefault()
        tj.setClickViewPropertiesKw(findViewById(R.id.iv_back), "顶部通栏", "返回", 1)
        tj.setClickViewPropertiesKw(findViewById(R.id.ib_fatie), "顶部通栏", "发帖", 2)
        tj.setClickViewPropertiesKw(findViewById(R.id.iv_search), "顶部通栏", "搜索", 3)
    }
}
