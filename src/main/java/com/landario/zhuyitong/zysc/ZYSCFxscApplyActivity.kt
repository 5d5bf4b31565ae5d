/*
 * Shows the application page for opening a distribution cloud store: it requests banner images and
 * the applicant's store status, then either jumps straight to the store page or builds the page
 * from top images, an application form holder and foot images. Both requests report back through
 * the AsyncHttpInterface callbacks, which tell them apart by the tag strings "img" and "submit"
 * passed in place of real URLs. The form holder exists only after the "img" response arrives, so
 * submitting, result forwarding and teardown all go through a nullable reference.
 */
package com.landario.zhuyitong.zysc

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseADImgHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.BaseNeedInterface
import com.landario.zhuyitong.util.FileTools
import com.landario.zhuyitong.util.HttpUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.DrpStoreBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCFxscApplyHolder

import kotlinx.android.synthetic.main.activity_zysc_fxsc_apply.*

import org.json.JSONObject

class ZYSCFxscApplyActivity : BaseActivity(),AsyncHttpInterface{
    override var pageAppId: String = "zhueshop"
    override var pageChineseName: String = "猪易商城分销云店开通申请"

    /**
     * Created in initMain when the "img" response arrives; until then it is null, so onSubmit only
     * scrolls and the lifecycle forwards do nothing.
     */
    private var zyscFxscApplyHolder: ZYSCFxscApplyHolder?=null

    override fun new_initView() {
        setContentView(R.layout.activity_zysc_fxsc_apply)
    }

    override fun new_init(baseBundle: Bundle?) {
        // Tagged "img"; on2Success reads drp_store, top_img and foot_img from the response's data
        // object.
        getHttp(URLData.FXSC_APPLY_IMG,null,"img",this)
    }

    override fun on2Success(url: String, jsonObject: JSONObject, vararg obj_arr: Any?) {
        if(url=="img"){
            val data = jsonObject.optJSONObject("data")
            val drp_store = data?.optJSONObject("drp_store")
            val bean = BaseParse.parse<DrpStoreBean>(drp_store?.toString(),DrpStoreBean::class.java)
            val is_apply = bean?.is_check =="1"//是否已通过审核
            // An approved store skips the form entirely; the return stops views being built for an
            // activity that is already finishing.
            if(is_apply){
                ZYSCFxscStoreActivity.goHere()
                finish()
                return
            }
            val top_img = data?.optJSONArray("top_img")
            val foot_img = data?.optJSONArray("foot_img")
            ll_0.removeAllViews()
            // A missing array counts as length 0, so the !! inside the loop only runs when top_img
            // is non-null; foot_img below works the same way.
            for (index in 0 until (top_img?.length() ?: 0)){
                val s = top_img!!.optString(index)
                initImg(s,ll_0)
            }
            initMain()
            ll_1.removeAllViews()
            for (index in 0 until (foot_img?.length() ?: 0)){
                val s = foot_img!!.optString(index)
                initImg(s,ll_1)
            }

            // With no status the button keeps its layout text; otherwise "0" shows pending review,
            // "2" shows rejected and any other value shows the apply label.
            if(bean?.is_check!=null){
                zyscFxscApplyHolder?.setData(bean)
                tv_submit.setText(if(bean?.is_check =="0") "已申请,正在审核中" else if(bean?.is_check=="2") "申请未通过" else "申请开店")
            }
        }else if(url=="submit"){
            // Success repeats the dialog and button reset also done in on2Finish, then marks the
            // application as pending.
            dialog?.dismiss()
            bsb_submit.setEnabled(true)
            tv_submit.setText("已申请,正在审核中")
            UIUtils.showToastSafe(jsonObject.optString("message"))
        }
    }
    /**申请表单**/
    private fun initMain() {
        zyscFxscApplyHolder = ZYSCFxscApplyHolder(this)
        fl_main.addView(zyscFxscApplyHolder?.getRootView())
    }
    /*
    * 添加一张广告图
    * */
    private fun initImg(s: String?, ll: LinearLayout) {
        val baseADImgHolder = BaseADImgHolder(this, 0.0f, UIUtils.dip2px(100))
        baseADImgHolder.setData(s)
        ll.addView(baseADImgHolder.getRootView())
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
        if("submit"==url){
            dialog?.dismiss()
            bsb_submit.setEnabled(true)
        }
    }

    override fun on2Finish(url: String) {
        if("submit"==url){
            dialog?.dismiss()
            bsb_submit.setEnabled(true)
        }
    }

    /**
     * Showing the dialog and disabling the button while "submit" runs stops a second tap from
     * posting again; finish and failure undo both.
     */
    override fun on2Start(url: String) {
        if("submit"==url){
            dialog?.show()
            bsb_submit.setEnabled(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        zyscFxscApplyHolder?.onActivityResult(requestCode,resultCode,data)
    }

    override fun onDestroy() {
        super.onDestroy()
        zyscFxscApplyHolder?.onDestroy()
    }

    fun onSubmit(v: View){
        // A null list from the holder posts nothing and scrolls the form into view instead.
        val params = zyscFxscApplyHolder?.getParamsList()
        if(params!=null){
            val param = RequestParams()
            param.put("act","update")
            MyZYT.on2SubmitPost(this as BaseNeedInterface,this,params,URLData.FXSC_APPLY_SUBMIT,param,"submit")
        }else{
            //滚到main
            ns.scrollTo(0,fl_main.top)
        }
    }
    /*share
    * */
    @SlDataTrackViewOnClick
    fun onShare(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        try {
            val url = URLData.BASE_URL + "mobile/drp_reg.php"
            // The bundled share image is decoded from assets and saved, and the share call is
            // given CACHE_DIR_IMG plus the same file name.
            val imageFromXML = HttpUtils.getImageFromXML(assets.open("ic_zyxd_share.jpg"))
            FileTools.saveBitmap(imageFromXML,"ic_zyxd_share.jpg",null)
            val imageurl = ConstantsUrl.CACHE_DIR_IMG +"ic_zyxd_share.jpg"
            MyZYT.showShare(
                this@ZYSCFxscApplyActivity,
                url, "农牧人看过来,足不出户也能赚钱!", "猪易云店,猪易商城官方平台", imageurl
            )
            // The share call receives the file path, not this bitmap, so the in-memory copy is
            // recycled right after.
            if (!imageFromXML.isRecycled) {
                imageFromXML.recycle()
                System.gc() // 提醒系统及时回收
            }
        } catch (e: Exception) {
            // Any exception, such as a missing asset, is logged and reported with the generic
            // error.
            e.printStackTrace()
            UIUtils.showErr()
        }

    }
    companion object {
        /**
         * A null argument is stored in the launch bundle as false.
         */
        fun goHere(is_init: Boolean? = false) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init ?: false)
            UIUtils.startActivity(
                ZYSCFxscApplyActivity::class.java, bundle
            )
        }
    }

}
