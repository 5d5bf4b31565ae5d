/*
 * Backs a pop-up menu of string options for one NearBJ record. showTc stores the record and opens
 * the dialog, and onItemClick turns the chosen string into an action. "可信" and "不可信" send a rating
 * request to NEAR_BJ_KX or NEAR_BJ_NO_KX, "举报" asks for confirmation and then posts a report, and
 * "复制" puts a text summary on the clipboard. Replies come back through the AsyncHttpInterface
 * callbacks, which only show a toast. showTc must run before a choice, since bj starts null.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.home.bean.NearBJ
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.BaseViewDialog
import org.json.JSONObject

class NearBjLongClickTcHolder(activity: Activity) : BaseRecycleDataListHolder<String>(activity), AsyncHttpInterface {
    /**
     * Set by showTc; a menu choice acts on whichever record was stored last.
     */
    private var bj: NearBJ? = null
    private var nearBjLongClickTc: BaseViewDialog? = null
    override fun onItemClick(item: String, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // With no stored record there is nothing to act on, so the click is ignored.
        if (null == bj) {
            return
        }
        nearBjLongClickTc?.dismiss()
        // Copying the fields into local vals lets the report lambda below keep this record's
        // values even if showTc later replaces bj.
        val aid = bj!!.aid
        val puote_user_id = bj!!.puote_user_id
        val puote_name = bj!!.puote_name
        val add_time = bj!!.add_time
        val city_name = bj!!.city_name
        val money = bj!!.money
        val puote_sname = bj!!.puote_sname
        nearBjLongClickTc?.dismiss()
        when (item) {
            "可信" -> if (MyZYT.isLogin()) {
                val params = RequestParams()
                params.put("comment_bjid", aid)
                params.put("comment_uid", puote_user_id)
                getHttp(ConstantsUrl.NEAR_BJ_KX, params, this)
            }
            "不可信" -> if (MyZYT.isLogin()) {
                val params = RequestParams()
                params.put("comment_bjid", aid)
                params.put("comment_uid", puote_user_id)
                getHttp(ConstantsUrl.NEAR_BJ_NO_KX, params, this)
            }
            "举报" -> if (MyZYT.isLogin()) {
                // The post is sent only from the confirm callback of this dialog, with the
                // record's puote_name and aid under the jubao[...] keys.
                MyZYT.showTC(activity, { _ ->
                    val params = RequestParams()
                    params.put("jubao[bjb_username]", puote_name)
                    params.put("jubao[bjb_tid]", aid)
                    postHttp(ConstantsUrl.URI_REPORT, params, this)
                }, "如果您认为该价格与当地真实报价误差较大，请点击举报按钮，我们会第一时间删除。", "举报", BaseMessageDialog.ORANGE)
                        .setMessageGravity(Gravity.START)
            }
            "复制" -> {
                val cmb = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip joins add time, city, puote_sname and money with no separators, with
                // "报价为" placed before the money.
                cmb.setPrimaryClip(ClipData.newPlainText(null, add_time + city_name + puote_sname + "报价为" + money))
                UIUtils.showToastSafe("已复制")
            }
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.base_text_item
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        rl_holder_title.visibility = View.GONE
    }

    override fun setData(v: View, item: String, layoutPosition: Int, itemViewType: Int) {
        v.findViewById<TextView>(R.id.tv_content).text = item
        // Each option row is stretched to the screen width minus 60dp.
        v.findViewById<TextView>(R.id.tv_content).layoutParams.width = UIUtils.getScreenWidth() - UIUtils.dip2px(60)
    }

    override fun on2Start(url: String) {
    }

    /**
     * Shows the server's "message" field for every request this holder sends, whether rating or
     * report.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        UIUtils.showToastSafe(jsonObject.optString("message"))
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Finish(url: String) {
    }

    fun showTc(nearBJ: NearBJ) {
        bj = nearBJ
        // The previous dialog is passed back to showViewTC, and the result is kept so onItemClick
        // can dismiss it.
        nearBjLongClickTc = MyZYT.showViewTC(activity, this, nearBjLongClickTc)
    }
}
