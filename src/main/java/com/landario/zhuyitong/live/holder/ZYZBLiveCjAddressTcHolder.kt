/*
 * Shows a dialog form where the user edits and submits a consignee name, phone and address for a
 * ZYSCStoreCjResult record. refreshView fills the fields from data and wires the save button,
 * which checks for empty fields in order and posts them with lottery_id to URLData.STORE_CJ_SUBMIT
 * under the "submit" tag. The holder is its own AsyncHttpInterface: start shows the inherited
 * dialog, finish and failure dismiss it, and success closes addressTc and toasts the server
 * message. show() creates or reuses addressTc through MyZYT.showViewTC and then sizes the layout
 * for the room's full-screen state.
 */
package com.landario.zhuyitong.live.holder

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.renromex.lib.view.MaxHeightNestedScrollView
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.zysc.bean.ZYSCStoreCjResult
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

class ZYZBLiveCjAddressTcHolder(activity: Activity) : BaseHolder<ZYSCStoreCjResult>(activity),
        AsyncHttpInterface {
    /**
     * Dialog that wraps this holder's view; it is null until show() runs, so the close and success
     * dismissals do nothing before then.
     */
    private var addressTc : BaseViewDialog?=null
    override fun on2Finish(url: String) {
        // This is the inherited dialog, which is separate from the addressTc form dialog.
        dialog?.dismiss()
    }
    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
    }
    override fun on2Start(url: String) {
        dialog?.show()
    }
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        dialog?.dismiss()
       when(url){
           "submit"->{
               // Only the "submit" tag is handled: the form closes, and the response's "message"
               // string is shown.
               addressTc?.dismiss()
               UIUtils.showToastSafe(jsonObject.optString("message"))
           }
       }
    }

    override fun initView(frameLayout: FrameLayout?): View = UIUtils.inflate(R.layout.holder_zyzb_cjzj_address_submit,activity).apply {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            addressTc?.dismiss()
        }
    }

    override fun refreshView() {
        getRootView().findViewById<EditText>(R.id.et_true_name).setText(data.consignee)
        getRootView().findViewById<EditText>(R.id.et_address).setText(data.address)
        getRootView().findViewById<EditText>(R.id.et_phone).setText(data.tel)
        getRootView().findViewById<EditText>(R.id.et_true_name).apply {
            // Puts the cursor at the end of the name, or at 0 when consignee is null.
            this.setSelection(data.consignee?.length?:0)
        }
        getRootView().findViewById<TextView>(R.id.tv_save).setOnClickListener {
            var name = getRootView().findViewById<EditText>(R.id.et_true_name).text.toString()
            var phone = getRootView().findViewById<EditText>(R.id.et_phone).text.toString()
            var address = getRootView().findViewById<EditText>(R.id.et_address).text.toString()
            // Checks run in the order name, phone, address; only the first empty field's toast
            // shows, and nothing is posted. Whitespace-only text passes.
            when{
                name.isEmpty()->{
                    UIUtils.showToastSafe("您的姓名不能为空")
                    return@setOnClickListener
                }
                phone.isEmpty()->{
                    UIUtils.showToastSafe("您的电话不能为空")
                    return@setOnClickListener
                }
                address.isEmpty()->{
                    UIUtils.showToastSafe("详细地址不能为空")
                    return@setOnClickListener
                }
            }
            var params = RequestParams().apply {
                // The record's lottery_id is sent as "id" alongside the three edited values.
                put("id",data.lottery_id)
                put("consignee",name)
                put("tel",phone)
                put("address",address)
            }
            postHttp(URLData.STORE_CJ_SUBMIT,params,"submit",this@ZYZBLiveCjAddressTcHolder)
        }
    }
    /**
     * 展示弹窗
     */
    fun show(){
        addressTc = MyZYT.showViewTC(this.activity, this, addressTc)
        // The cast throws if the holder was built with an activity other than
        // ZYZBLiveRoomActivity.
        if((activity as ZYZBLiveRoomActivity).currentfullScreen){
            val parentParams = this.getRootView().layoutParams as FrameLayout.LayoutParams
            // In full screen, the width is the screen height plus 60dp and the scroll area is
            // fixed at the screen height minus 130dp. With a screen height of 1080px and 60dp at
            // 180px, the width would be 1260px.
            parentParams.width = UIUtils.getScreenHeight()+UIUtils.dip2px(60)
            var mNestedScrollView = getRootView().findViewById<MaxHeightNestedScrollView>(R.id.nsc_n)
            val childParams = mNestedScrollView.layoutParams as FrameLayout.LayoutParams
            childParams.height = UIUtils.getScreenHeight()-UIUtils.dip2px(130)
            mNestedScrollView.setMaxHeight(-1)
        }else{
            val parentParams = this.getRootView().layoutParams as FrameLayout.LayoutParams
            // Here -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the form fills the width and
            // the scroll area wraps its content up to 500dp.
            parentParams.width = -1
            var mNestedScrollView = getRootView().findViewById<MaxHeightNestedScrollView>(R.id.nsc_n)
            val childParams = mNestedScrollView.layoutParams as FrameLayout.LayoutParams
            childParams.height = -2
            mNestedScrollView.setMaxHeight(UIUtils.dip2px(500))
        }
    }
}
