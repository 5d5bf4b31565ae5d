/*
 * Shows the member's level, points and privilege list, loaded from the server. new_init and the
 * title icon both request MY_TQ tagged "my_tq", while the ll_next button requests NEXT_TQ with
 * current_dj appended, tagged "next_tq". on2Success branches on that tag: "my_tq" fills the header
 * and the list and, for member type "1", the upgrade line and a guide web page; "next_tq" only
 * replaces the list and current_dj. Each request shows the shared dialog, and both the success and
 * failure callbacks dismiss it.
 */
package com.landario.zhuyitong.person

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.FixLollipopWebView
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyWebViewSetting
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.person.bean.PersonVIPTqBean
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject

class PersonVIPCenterActivity : BaseActivity(), AsyncHttpInterface, DefaultRecyclerAdapter.BaseAdapterInterface<PersonVIPTqBean.QuanxianBean> {


    /**
     * Null until initRecycleView runs; later updates go through safe calls, so a missing adapter
     * skips the list silently.
     */
    private var adapter: DefaultRecyclerAdapter<PersonVIPTqBean.QuanxianBean>? = null

    override var pageChineseName: String = "猪易数据会员中心"
    override var pageAppId: String = "zhuebj"

    /**
     * Holds the stars value from the latest response and is appended to NEXT_TQ; a tap before any
     * response sends "0".
     */
    var current_dj: String? = "0"

    override fun setData(
        v: View,
        item: PersonVIPTqBean.QuanxianBean,
        position: Int,
        viewType: Int
    ) {
        // Binds one privilege row: its key and value go into two text views of the item layout.
        v.findViewById<TextView>(R.id.tv_key).text = item.key
        v.findViewById<TextView>(R.id.tv_value).text = item.value
    }

    override fun new_initView() {
        setContentView(com.landario.zhuyitong.R.layout.activity_person_vip_center)
        // The web view and list are set up before the first request in new_init can fill them.
        initWebView()
        initRecycleView()
        findViewById<LinearLayout>(R.id.ll_next).setOnClickListener {
            dialog?.show()
            // The "next_tq" tag is what on2Success checks to update only the list.
            getHttp(ConstantsUrl.NEXT_TQ + current_dj, null, "next_tq", this)
        }
        findViewById<ImageView>(R.id.iv_title_wdtq).setOnClickListener {
            dialog?.show()
            getHttp(ConstantsUrl.MY_TQ, null, "my_tq", this)
        }
        findViewById<RelativeLayout>(R.id.ll_zb).setOnClickListener {
            val url =
                ConstantsUrl.BASE_BBS + "plugin.php?id=singcere_auction&act=exchange&mobile=2"
            MyZYT.goWeb(this, url, null, false)
        }
    }

    private fun initRecycleView() {
        // One span in a vertical staggered grid lays the rows out as a plain vertical list.
        val manager =
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.rv).setLayoutManager(manager)
        // Created with a null list; rows appear only after a response calls setList.
        adapter = DefaultRecyclerAdapter(
            com.landario.zhuyitong.R.layout.item_person_vip_center_tq,
            null,
            this
        )
        findViewById<RecyclerView>(R.id.rv).setAdapter(adapter)
    }

    private fun initWebView() {
        // Cache and history are cleared so the guide page is fetched fresh; color 0 makes the
        // background transparent.
        findViewById<FixLollipopWebView>(R.id.webView).clearCache(true)
        findViewById<FixLollipopWebView>(R.id.webView).clearHistory()
        findViewById<FixLollipopWebView>(R.id.webView).setBackgroundColor(0)
        MyWebViewSetting(this, findViewById<FixLollipopWebView>(R.id.webView), true)
    }

    /**
     * The bundle is ignored; the page always starts by requesting the member's own data.
     */
    override fun new_init(baseBundle: Bundle?) {
        dialog?.show()
        getHttp(ConstantsUrl.MY_TQ, null, "my_tq", this)
    }

    override fun on2Start(url: String) {
    }

    override fun on2Success(
        url: String,
        json: JSONObject,
        objResponse: Array<Any>?
    ) {
        // Dismissed first for either tag, before parsing.
        dialog?.dismiss()
        if (url == "my_tq") {
            val bean =
                BaseParse.parse(json.optJSONObject("data")?.toString(), PersonVIPTqBean::class.java)
            val dj = bean.member.type
            val stars = bean.member.stars
            current_dj = stars
            Glide.with(this)
                .load(bean.member.avatar)
                .apply(MyGlideOption.OPTION_USER_CIRCLE)
                .into(findViewById<ImageView>(R.id.iv_photo))
            findViewById<TextView>(R.id.tv_name).text = bean.member.username
            findViewById<TextView>(R.id.tv_dj).text = bean.member.grouptitle
            findViewById<TextView>(R.id.tv_jyz).text = bean.member.jifen
            findViewById<TextView>(R.id.tv_zb_num).text = bean.member.zhubi
            // Type "1" shows the upgrade line, the next button and the guide section and hides
            // tv_zs; any other type reverses those four views.
            if (dj == "1") {
                findViewById<TextView>(R.id.tv_sj).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_next).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_sjzn).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_zs).visibility = View.GONE
                // Builds styled text from font tags so nextgroup and compare are drawn in
                // text_color_2 between the fixed words.
                findViewById<TextView>(R.id.tv_sj).text =
                    Html.fromHtml("升级" + "<font color=\"" + UIUtils.getColor(R.color.text_color_2) + "\">" + bean.member.nextgroup + "</font>" + " 还差" + "<font color=\"" + UIUtils.getColor(R.color.text_color_2) + "\">" + bean.member.compare + "</font>" + "积分")
                adapter?.setList(bean.quanxian)
                // The guide URL is loaded only for type "1"; other types never load the web view.
                findViewById<FixLollipopWebView>(R.id.webView).loadUrl(bean.fingerpost)
            } else {
                findViewById<TextView>(R.id.tv_sj).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_next).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_sjzn).visibility = View.GONE
                findViewById<TextView>(R.id.tv_zs).visibility = View.VISIBLE
                adapter?.setList(bean.quanxian)
                // tv_zs, made visible just above, stays visible with the note as text when one
                // exists and is hidden again when note is null.
                bean.note?.let {
                    findViewById<TextView>(R.id.tv_zs).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_zs).text = bean.note
                } ?: run {
                    findViewById<TextView>(R.id.tv_zs).visibility = View.GONE
                }
            }
        } else if (url == "next_tq") {
            val bean =
                BaseParse.parse(json.optJSONObject("data")?.toString(), PersonVIPTqBean::class.java)
            val stars = bean.member.stars
            // Updating current_dj here means the next tap sends the stars from this response; the
            // header stays as loaded by "my_tq".
            current_dj = stars

            adapter?.setList(bean.quanxian)

        }
    }

    /**
     * Any failed request, whatever its tag, shows the generic error and closes the dialog.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
        dialog?.dismiss()
    }

    companion object {


        /**
         * Starts the page with no extras and no permission step.
         */
        fun goHere() {
            UIUtils.startActivity(
                PersonVIPCenterActivity::class.java
            )
        }
    }

}
