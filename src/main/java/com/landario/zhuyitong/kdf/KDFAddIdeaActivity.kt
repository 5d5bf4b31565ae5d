/*
 * Lets the user write a new common treatment plan (title and content) or edit an existing one,
 * then sends it to the server. A caller opens the screen through a companion goHere, which packs
 * the values into a Bundle; new_init reads them back, fills the two fields and picks add or edit
 * labels depending on whether an id was passed. onSubmit pairs each field with its empty-field
 * message and posts either a save or an edit request through MyZYT. The AsyncHttpInterface
 * callbacks show and hide the base dialog, and on success a KDFAddIdeaSuccess event is posted
 * before the screen closes.
 */
package com.landario.zhuyitong.kdf

import android.os.Bundle
import android.view.View

import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.KDFAddIdeaSuccess
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.UIUtils

import io.rong.eventbus.EventBus

import kotlinx.android.synthetic.main.activity_kdf_add_idea.*

import org.json.JSONObject

/**
 *
 * 添加/编辑新增常用治疗方案
 *
 */
class KDFAddIdeaActivity : BaseActivity(), AsyncHttpInterface {

    /**
     * Filled only from the launch Bundle and null when a key is absent: idea and title prefill the
     * fields, tid is sent only when creating, and ideaId decides edit mode.
     */
    private var idea: String? = null
    private var tid: String? = null
    private var title: String? = null
    private var ideaId: String? = null


    override var pageChineseName = "新增常用治疗方案"
    override var pageAppId = "zhuewd"

    override fun new_initView() {

        setContentView(R.layout.activity_kdf_add_idea)
    }

    override fun new_init(baseBundle: Bundle?) {

        // With no Bundle all four values stay null, so the screen opens in add mode with empty
        // fields.
        if (baseBundle != null) {
            idea = baseBundle.getString("idea")
            tid = baseBundle.getString("tid")
            title = baseBundle.getString("title")
            ideaId = baseBundle.getString("id")
        }
        if (!UIUtils.isEmpty(idea)) {
            text_area.setText(idea)
        }
        if (!UIUtils.isEmpty(title)) {
            text_title.setText(title)
        }

        // Only the three-argument goHere can put an "id" in the Bundle, so the two-argument
        // launcher always lands in add mode.
        if (!UIUtils.isEmpty(ideaId)) {
            tv_title.text = getString(R.string.edit_kdf_idea)
            bt_submit.setText(getString(R.string.edit_idea))
        } else {
            tv_title.text = getString(R.string.add_kdf_idea)
            bt_submit.setText(getString(R.string.save_idea))
        }

    }

    @SlDataTrackViewOnClick
    fun onSubmit(v: View) {
        val params = RequestParams()
        val es = ArrayList<EditTextCheck>()
        es.add(EditTextCheck(text_title, "方案标题不能为空", "scenario_title"))
        es.add(EditTextCheck(text_area, "方案内容不能为空", "scenario_content"))
        // Create path: tid is sent with null turned into an empty string, and no id is sent.
        if (UIUtils.isEmpty(ideaId)) {
            params.put("tid", if (tid == null) "" else tid)
            MyZYT.on2SubmitPost(this, this, es, ConstantsUrl.KDF_SAVE_IDEA, params, "submit")
        } else {
            // Edit path sends only the plan id; tid is not included.
            params.put("id", ideaId)
            MyZYT.on2SubmitPost(this, this, es, ConstantsUrl.KDF_EDIT_IDEA, params, "edit")
        }

    }

    /**
     * The screen stays open on failure, so the entered text is kept and the user can submit again.
     */
    override fun on2Failure(url: String) {
        val dialog = super.dialog
        if (dialog != null) {
            dialog.dismiss()
        }
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        val dialog = super.dialog
        if (dialog != null) {
            dialog.show()
        }
    }

    /**
     * The event lets listening screens such as KDFIdeasListSelectActivity reload before this one
     * finishes.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<Any>?) {
        val dialog = super.dialog
        if (dialog != null) {
            dialog.dismiss()
        }
        UIUtils.showToastSafe(jsonObject.optString("message"))
        EventBus.getDefault().post(KDFAddIdeaSuccess())
        finish()
    }


    companion object {
        /**
         * Create-mode launcher; a null argument is left out of the Bundle, so new_init reads it
         * back as null.
         */
        fun goHere(idea: String?, tid: String?) {
            val bundle = Bundle()
            if (idea != null) {
                bundle.putString("idea", idea)
            }
            if (tid != null) {
                bundle.putString("tid", tid)
            }
            UIUtils.startActivity(KDFAddIdeaActivity::class.java, bundle)
        }

        @JvmStatic
        fun goHere(idea: String?, title: String?, id: String?) {
            val bundle = Bundle()
            if (idea != null) {
                bundle.putString("idea", idea)
            }
            if (id != null) {
                bundle.putString("id", id)
            }
            if (title != null) {
                bundle.putString("title", title)
            }
            UIUtils.startActivity(KDFAddIdeaActivity::class.java, bundle)
        }
    }
}
