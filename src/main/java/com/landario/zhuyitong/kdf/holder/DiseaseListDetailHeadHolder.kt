package com.landario.zhuyitong.kdf.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.KeyWordsSimpleBean
import org.json.JSONObject

/**
 * Header of an encyclopedia (百科) entry's question list: the entry's detail above the related
 * questions. data is the entry key; each setData reloads the detail.
 */
class DiseaseListDetailHeadHolder(activity: Activity?, private val type: String?, private val url: String?) :
    BaseHolder<String>(activity), AsyncHttpInterface {

    /**
     * The search word that led here, if any.
     */
    private var keyWordsBean: KeyWordsSimpleBean? = null

    fun setKeyWordsBean(bean: KeyWordsSimpleBean?) {
        keyWordsBean = bean
    }

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_disease_list_detail_head, activity)
        // The title passed in shows until the detail arrives.
        view.findViewById<TextView>(R.id.tv_bk_name).text = type
        return view
    }

    override fun refreshView() {
        val key = data ?: url ?: return
        getHttp(
            ConstantsUrl.BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=baike&act=detail&baike_info=" + key,
            null,
            this
        )
    }

    /**
     * Hides the related-questions title when the entry has no questions.
     */
    fun hideXGWT(hide: Boolean) {
        rootView.findViewById<View>(R.id.ll_xgwt).visibility = if (hide) View.GONE else View.VISIBLE
    }

    override fun on2Start(url: String) {
    }

    override fun on2Finish(url: String) {
    }

    override fun on2Failure(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, vararg obj_arr: Any?) {
        val obj = jsonObject.optJSONObject("data") ?: return
        if (obj.has("title")) {
            rootView.findViewById<TextView>(R.id.tv_bk_name).text = obj.optString("title")
        }
        setText(R.id.tv_desc, obj, "desc")
        setText(R.id.tv_cname, obj, "cname")
        setText(R.id.tv_reason, obj, "reason")
        setText(R.id.tv_cate_name, obj, "cate_name")
        setText(R.id.tv_qfq, obj, "qfq")
        setText(R.id.tv_jieduan, obj, "jieduan")
        setText(R.id.tv_tiwen, obj, "tiwen")
        setText(R.id.tv_jijie, obj, "jijie")
        setText(R.id.tv_cbtj, obj, "cbtj")
        setText(R.id.tv_dxzz, obj, "dxzz")
        setText(R.id.tv_pjzz, obj, "pjzz")
        setText(R.id.tv_cyym, obj, "cyym")
        setText(R.id.tv_xgy, obj, "xgy")
    }

    // A field the entry lacks hides its row.
    private fun setText(id: Int, obj: JSONObject, key: String) {
        val tv = rootView.findViewById<TextView>(id)
        val value = obj.optString(key).trim()
        tv.text = value
        tv.visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
    }
}
