package com.landario.zhuyitong.kdf.holder

import android.app.Activity
import android.net.Uri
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
 * 百科词条问题列表的头部：相关问题上面是词条的详情。data 是词条的 key；每次 setData 都重新加载详情。
 */
class DiseaseListDetailHeadHolder(activity: Activity?, private val type: String?, private val url: String?) :
    BaseHolder<String>(activity), AsyncHttpInterface {

    /**
     * 带到这里的搜索词（如果有）。
     */
    private var keyWordsBean: KeyWordsSimpleBean? = null

    fun setKeyWordsBean(bean: KeyWordsSimpleBean?) {
        keyWordsBean = bean
    }

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_disease_list_detail_head, activity)
        // 详情到来之前先显示传进来的标题。
        view.findViewById<TextView>(R.id.tv_bk_name).text = type
        return view
    }

    override fun refreshView() {
        val key = data ?: url ?: return
        getHttp(
            ConstantsUrl.BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=baike&act=detail&baike_info=" + Uri.encode(key),
            null,
            this
        )
    }

    /**
     * 词条没有问题时隐藏"相关问题"标题。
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

    // 词条缺少的字段，隐藏它那一行。
    private fun setText(id: Int, obj: JSONObject, key: String) {
        val tv = rootView.findViewById<TextView>(id)
        val value = obj.optString(key).trim()
        tv.text = value
        tv.visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
    }
}
