/*
 * Routes the user by whether they have already applied: the screen sends one GET request when it
 * is set up and closes itself once that request finishes. If a parsed reply has an empty or 0
 * zhue_code_type, it opens ZyhJsActivity at the passed index; any other non-null value opens
 * ZyhApplyActivity with that type.
 */
package com.landario.zhuyitong.zyh

import androidx.core.os.bundleOf

import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zyh.bean.ZyhApplyState
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0

class ZyhTiaoActivity : BaseNoScrollActivity(), AsyncHttpInterface {

    companion object {
        /**
         * @param index 未申请猪易号时传给 ZyhJsActivity 的下标
         */
        fun goHere(index: Int = 0) {
            UIUtils.startActivity(ZyhTiaoActivity::class.java, bundleOf("index" to index))
        }
    }

    override fun new_initView() {
        super.new_initView()
        loadData()
    }

    override fun StatusBarColor(isNight: Boolean) {
        // Full-window mode is set before the base class applies the status bar colours.
        setFullWindow(true)
        super.StatusBarColor(isNight)
    }

    private fun loadData() {
        loadhttp_get("是否已经申请了猪易号", URLDataNew.ZYH_HAS_APPLY, tag = "is_app_zyh", asyncHttpInterface = this)
    }

    override fun on2Finish(url: String) {
        super.on2Finish(url)
        // Closing here keeps this routing screen from staying behind the screen it opened.
        finish()
    }

    /**
     * No loading dialog is shown for this request.
     */
    override fun on2Start(url: String) {
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        if (url == "is_app_zyh") {
            GsonUtils.fromJson(jsonObject.optJSONObject("data"), ZyhApplyState::class.java)?.let {
                if (it.zhue_code_type.isEmptyOr0()) {
                    // INDEX_QYH is used only when the extra is absent; goHere always puts one,
                    // with a default of 0.
                    ZyhJsActivity.goHere(intent.getIntExtra("index", ZyhJsActivity.INDEX_QYH))
                } else {
                    it.zhue_code_type?.let { type ->
                        ZyhApplyActivity.goHere(type)
                    }
                }
            }
        }
    }
}
