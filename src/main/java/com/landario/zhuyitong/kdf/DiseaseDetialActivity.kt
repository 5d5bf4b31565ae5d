/*
 * Shows an encyclopedia detail page. It reads a title and a "url" value from the launching extras,
 * fetches the matching record and renders its description plus a list of collapsible sections.
 * goHere packs both values and starts the activity. new_initView binds the views, and new_init
 * must run after it because it writes tv_type. This activity is the HTTP callback, so on2Start,
 * on2Success and on2Failure drive the loading dialog and the rendering.
 */
package com.landario.zhuyitong.kdf

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

class DiseaseDetialActivity : BaseActivity(), AsyncHttpInterface {
    // 条目容器
    private var ll_all: LinearLayout? = null
    //标题
    private var tv_type: TextView? = null
    // 简介内容
    private var tv_byjs: TextView? = null
    override var pageChineseName = "百科详情"
    override var pageAppId = "zhuewd"

    /**
     * Raw value from the "url" extra; it is appended unencoded as the baike_attr query parameter,
     * not used as an address itself.
     */
    private var url: String? = ""
    private var type: String? = null

    override fun new_init(baseBundle: Bundle?) {
        // 获取跳转时传递过来的url和标题
        val intent = intent
        url = intent.getStringExtra("url")
        type = intent.getStringExtra("title")
        // With an empty or missing title, tv_type keeps whatever text the layout gives it.
        if (!UIUtils.isEmpty(type)) {
            tv_type!!.text = type
        }
        getHttp(ConstantsUrl.BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=baike&act=attr&baike_attr=" + url, null, this@DiseaseDetialActivity)
    }

    override fun new_initView() {
        setContentView(R.layout.activity_disease_details_more)
        initWidget()
    }

    private fun initWidget() {
        // 条目容器
        ll_all = findViewById<View>(R.id.ll_all) as LinearLayout
        //标题
        tv_type = findViewById<View>(R.id.tv_type) as TextView
        // 简介内容
        tv_byjs = findViewById<View>(R.id.tv_byjs) as TextView
    }

    /**
     * Toggles the ll_vis section inside v between VISIBLE and GONE and swaps the ib_item
     * background to match, the same logic the row listener in on2Success uses.
     */
    fun onItemDetail(v: View) {
        val ibTitle = v.findViewById<View>(R.id.ib_item) as ImageView
        val llItem = v.findViewById<View>(R.id.ll_vis) as LinearLayout
        //判断内容是否显示
        if (llItem.visibility == View.VISIBLE) {
            // 设置点击内容收缩
            llItem.visibility = View.GONE
            // 设置图片向右
            ibTitle.setBackgroundResource(R.drawable.toright)
        } else {
            llItem.visibility = View.VISIBLE
            // 设置图片向下
            ibTitle.setBackgroundResource(R.drawable.open)
        }
    }

    companion object {
        @JvmStatic
        fun goHere(title: String?, url: String?) {
            // These keys must match the ones new_init reads back from the intent.
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("url", url)
            UIUtils.startActivity(DiseaseDetialActivity::class.java, bundle)
        }
    }

    /**
     * Only the dialog is closed and a toast shown, so the page keeps its title with no description
     * or sections.
     */
    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showToastSafe(UIUtils.getString(R.string.load_net_fail))
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    /**
     * getJSONObject and getJSONArray throw when "data" or "xg" is missing, while optString yields
     * "" for absent keys.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        // 获取JSON 数据
        val data = jsonObject.getJSONObject("data")
        // 简介内容
        val desc = data.optString("desc")
        tv_byjs!!.setText(desc)
        // 这里是 JSONArray 解析
        val jsonArray = data.getJSONArray("xg")
        for (i in 0 until jsonArray.length()) {
            // 遍历JSONArray中的JSONObject
            val related = jsonArray.getJSONObject(i)
            // 标题
            val title = related.optString("title")
            // 内容
            val detail = related.optString("content").trim { it <= ' ' }
            val view = View.inflate(this, R.layout.activity_disease_details_more_item, null)
            val tv_title = view.findViewById<View>(R.id.tv_title) as TextView
            val tv_detail = view.findViewById<View>(R.id.tv_detail) as TextView
            //对内容进行监听
            val rl_onclick = view.findViewById<View>(R.id.rl_onclick) as RelativeLayout
            // ib_item is looked up in the clicked rl_onclick, but ll_vis in the whole inflated
            // row, so the section may lie outside the clickable area.
            rl_onclick.setOnClickListener { v: View ->
                SlDataAutoTrackHelper.trackViewOnClick(v)
                val ibTitle = v.findViewById<View>(R.id.ib_item) as ImageView
                val llItem = view.findViewById<View>(R.id.ll_vis) as LinearLayout
                //判断内容是否显示
                if (llItem.visibility == View.VISIBLE) {
                    // 设置点击内容收缩
                    llItem.visibility = View.GONE
                    // 设置图片向右
                    ibTitle.setBackgroundResource(R.drawable.toright)
                } else {
                    llItem.visibility = View.VISIBLE
                    // 设置图片向下
                    ibTitle.setBackgroundResource(R.drawable.open)
                }
            }
            //内容不能为空
            if (detail != "") {
                // 设置标题赋值
                tv_title.text = title
                // 设置内容赋值
                tv_detail.text = "  $detail"
                ll_all!!.addView(view)
            }
        }
    }

}
