/*
 * Provides one editable row that pairs a sow picked from a selector screen with a typed parity
 * value, and turns them into a JSON object for submission. The owning activity must forward
 * onActivityResult here so the chosen bean's id lands in mz_id. getResult then reads mz_id and the
 * text field at call time.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.MpfPigSelectorActivity
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMZJDBean
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject

class MpfMYDJEhItemHolder(activity: Activity, val requestCode: Int) : BaseHolder<String>(activity) {

    /**
     * Starts empty and is passed to the selector on each tap.
     */
    var mz_id: String? = ""
    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_mpf_mydj_eh_item, activity)
        view.findViewById<TextView>(R.id.tv_eh).setOnClickListener {
            MpfPigSelectorActivity.goHere(MpfPigSelectorActivity.all, requestCode, mz_id)
        }
        return view
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The check against this row's own requestCode lets several rows share one forwarding
        // activity. A result without a "bean" extra sets mz_id to null and clears the ear tag
        // text.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null) {
            val bean = data.getParcelableExtra<JavaMpfMZJDBean?>("bean")
            mz_id = bean?.id
            rootView.findViewById<TextView>(R.id.tv_eh).text=bean?.eb_sn
        }
    }

    override fun refreshView() {

    }

    // Empty object when nothing was entered, null when the ear tag is missing
    fun getResult(): JSONObject? {
        val json = JSONObject()
        if (UIUtils.isEmpty(mz_id) && UIUtils.isEmpty(rootView.findViewById<EditText>(R.id.et_taici).text.toString())) {
            return json
        }
        // Example: no sow picked but parity "3" typed shows the toast and returns null.
        if (UIUtils.isEmpty(mz_id)) {
            UIUtils.showToastSafe("耳号不能为空")
            return null
        }
        json.put("sow_id", mz_id)
        json.put("taici", rootView.findViewById<EditText>(R.id.et_taici).text.toString())
        return json
    }

}
