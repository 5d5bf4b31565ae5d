/*
 * Shows a form for applying to trial a goods item, or for editing an existing application when a
 * mid is passed in. On start it requests the form's prefill data (from the apply or the modify
 * init endpoint) and, separately, a settings list from which the scale options are taken. Both
 * replies arrive in on2Success, keyed by the tags "init" and "info". Area and scale are picked in
 * separate selector screens whose results return through onActivityResult and overwrite the shared
 * province/city/county fields and the scale text. Submitting validates the fields, then posts them
 * under the tag "submit" or "modify"; on success it posts an EventBus event and closes the screen.
 */
package com.landario.zhuyitong.luntan

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.AreaSelectorOfBBSActivity
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.ListSelectorActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.LunTanSyspAddressModifySuccess
import com.landario.zhuyitong.base.eventbean.LunTanSyspAddressSuccess
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.luntan.bean.LunTanSyspApplyInitBean
import com.landario.zhuyitong.person.bean.LoginInitInfo
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.EditTextCheckUtil
import com.landario.zhuyitong.util.UIUtils

import io.rong.eventbus.EventBus

import org.json.JSONObject

/**
 * 试用申请
 * 申请试用商品或者修改试用申请
 */
class LunTanSyspApplyActivity : BaseActivity(),AsyncHttpInterface, View.OnClickListener {
    /**
     * Both come from the launch bundle. A non-empty mid means edit mode against that application;
     * otherwise a new application is made for goods_id.
     */
    private var goods_id : String? = null
    private var mid : String? = null

    override var pageChineseName: String = "申请/修改试用"
    override var pageAppId: String = "zhuebbs"
    /**
     * Request codes that tell the area selector's result from the scale selector's result in
     * onActivityResult.
     */
    private val REQUEST_AREA = 10
    private val REQUEST_GM = 11
    /**
     * The names are only shown in tv_area, while the _id fields are what gets posted. Both are
     * first filled by the "init" reply and then overwritten by the area selector.
     */
    private var province = ""//省份
    private var city = ""//市
    private var county = ""//区县
    private var province_id: String? = ""//省份id
    private var city_id: String? = ""//市id
    private var county_id: String? = ""//区县id
    /**
     * Set when the user taps scale before the options have loaded, so that the "info" reply opens
     * the selector at once. It is cleared after that use or when the "info" request fails.
     */
    private var isQyLoad = false
    /**
     * Stays null until an "info" reply holds an entry whose title contains "自繁自养". toSelectClmz
     * must only run when this is non-null.
     */
    private var list_clmz: List<LoginInitInfo.DataBean.SettingBeanX.SettingBean>?= null



    override fun new_initView() {
        setContentView(R.layout.activity_luntan_sysp_apply)
        findViewById<TextView>(R.id.tv_area).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_area).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_gm).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_gm).setOnClickListener(this)
        findViewById<Button>(R.id.bt_submit).setOnClickListener(this)
    }

    override fun new_init(baseBundle: Bundle?) {
        goods_id = baseBundle?.getString("goods_id")
        mid = baseBundle?.getString("mid")
        // The same UIUtils.isEmpty(mid) test is repeated at submit to choose between the apply and
        // modify endpoints, so the mode stays consistent.
        if (!UIUtils.isEmpty(mid)){
            findViewById<TextView>(R.id.tv_title).text = "修改试用申请"
            //修改试用申请
            val url = String.format(ConstantsUrl.LUNTAN_SYSP_APPLY_MODIFY_INIT,mid)
            getHttp(url,null,"init",this)
        }else{
            //申请试用
            getHttp(ConstantsUrl.LUNTAN_SYSP_APPLY_INIT,null,"init",this)
        }
        // The settings list is requested in both modes, next to the init request. The two replies
        // may arrive in either order.
        loadInitInfo()
    }

    private fun loadInitInfo() {
        getHttp(ConstantsUrl.REGISTER_UPLOAD_INFO,null,"info",this)
    }

    /**
     * Only the "info" tag resets the waiting state and the dialog. A failed init, submit or modify
     * just shows the error and leaves the form as it is.
     */
    override fun on2Failure(url: String) {
        if (url == "info") {
            isQyLoad = false
            dialog?.dismiss()
        }
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        when(url){
            "init" -> {
                val data = jsonObject.optJSONObject("data")
                val bean = BaseParse.parse(data?.toString(),LunTanSyspApplyInitBean::class.java)
                // Missing names and IDs become empty strings. With all three names empty, tv_area
                // shows just two spaces.
                province_id = bean.province_id?:""
                city_id = bean.city_id?:""
                county_id = bean.county_id?:""
                province = bean.province_name?:""
                city = bean.city_name?:""
                county = bean.county_name?:""
                findViewById<TextView>(R.id.tv_area).text = "$province $city $county"
                findViewById<EditText>(R.id.et_name).setText(bean.name?:"")
                findViewById<EditText>(R.id.et_phone).setText(bean.mobile?:"")
                findViewById<EditText>(R.id.et_address).setText(bean.address?:"")
                findViewById<TextView>(R.id.tv_gm).setText(bean.scale_nums?:"")

                // Puts the cursor at the end of the prefilled name, so typing continues after the
                // existing text.
                findViewById<EditText>(R.id.et_name).setFocusable(true)
                findViewById<EditText>(R.id.et_name).setFocusableInTouchMode(true)
                findViewById<EditText>(R.id.et_name).requestFocus()
                findViewById<EditText>(R.id.et_name).setSelection(findViewById<EditText>(R.id.et_name).text.length)
            }
            "submit" ->{
                EventBus.getDefault().post(LunTanSyspAddressSuccess())
                UIUtils.showToastSafe(jsonObject.optString("message"))
                LunTanSyspApplySuccessActivity.goHere(goods_id)
                finish()
            }
            "modify" ->{
                EventBus.getDefault().post(LunTanSyspAddressModifySuccess())
                UIUtils.showToastSafe(jsonObject.optString("message"))
                finish()
            }
            "info" -> {
                dialog?.dismiss()
                val data = jsonObject.optJSONObject("data")
                if (data != null) {
                    val loginInitInfo = BaseParse.parse(data.toString(), LoginInitInfo::class.java)
                    val list = loginInitInfo.getData()
                    // Each matching entry replaces list_clmz, so the last match wins. If nothing
                    // matches, list_clmz keeps its previous value.
                    for (bean in list) {
                        val title = bean.getTitle()
                        if (title.contains("自繁自养")) {
                            list_clmz = bean.getSetting().setting
                        }
                    }
                    // The selector opens only if the user tapped scale while the list was loading.
                    // If the list is still null, the flag is simply cleared and nothing opens.
                    if (isQyLoad) {
                        isQyLoad = false
                        if (list_clmz != null) {
                            toSelectClmz()
                        }
                    }
                }
            }
        }
    }

    /**
     * Titles are copied in list order. ListSelectorActivity returns the chosen one as the "value"
     * extra under REQUEST_GM.
     */
    private fun toSelectClmz() {
        val strings = arrayOfNulls<String>(list_clmz!!.size)
        for (i in list_clmz!!.indices) {
            strings[i] = list_clmz!![i].getTitle()
        }
        val bundle = Bundle()
        bundle.putStringArray("data", strings)
        UIUtils.startActivityForResult(ListSelectorActivity::class.java, bundle, REQUEST_GM)
    }

    override fun onClick(v: View?) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when(v?.id){
            R.id.tv_area,R.id.iv_area ->{
                UIUtils.startActivityForResult(AreaSelectorOfBBSActivity::class.java, REQUEST_AREA)
            }
            R.id.tv_gm,R.id.iv_gm ->{
                // On a tap with no list yet, it shows the base dialog and requests the list again;
                // the "info" handler then dismisses the dialog and opens the selector.
                if (list_clmz == null) {
                    isQyLoad = true
                    //养殖规模列表未加载
                    val dialog = dialog
                    if (dialog != null) {
                        dialog.show()
                    }
                    loadInitInfo()
                } else {
                    toSelectClmz()
                }
            }
            R.id.bt_submit ->{
                // The empty-field checks run before the phone format check, and nothing is posted
                // unless both pass.
                if (isDataValid() && EditTextCheckUtil.isPhoneValid(this,findViewById<EditText>(R.id.et_phone))){
                    val params = RequestParams()
                    params.put("name",findViewById<EditText>(R.id.et_name).text.toString())
                    params.put("mobile",findViewById<EditText>(R.id.et_phone).text.toString())
                    params.put("province_id",province_id)
                    params.put("city_id",city_id)
                    params.put("county_id",county_id)
                    params.put("address",findViewById<EditText>(R.id.et_address).text.toString())
                    // The scale is sent as the displayed title text, not as an ID from list_clmz.
                    params.put("scale_nums",findViewById<TextView>(R.id.tv_gm).text.toString())
                    if (UIUtils.isEmpty(mid)){
                        val url = String.format(ConstantsUrl.LUNTAN_SYSP_APPLY,goods_id)
                        postHttp(url,params,"submit",this)
                    }else{
                        val url = String.format(ConstantsUrl.LUNTAN_SYSP_APPLY_MODIFY,mid)
                        postHttp(url,params,"modify",this)
                    }
                }
            }
        }
    }

    /**
     * tv_area and tv_gm are TextViews filled by the selectors, but they are checked for emptiness
     * the same way as the typed fields.
     */
    fun isDataValid(): Boolean {
        return EditTextCheckUtil.notEmpty(this,
                EditTextCheck(findViewById<TextView>(R.id.et_name), "收货人不能为空"),
                EditTextCheck(findViewById<TextView>(R.id.et_phone), "联系方式不能为空"),
                EditTextCheck(findViewById<TextView>(R.id.tv_area), "请选择所在地区"),
                EditTextCheck(findViewById<TextView>(R.id.tv_gm), "养殖规模不能为空"),
                EditTextCheck(findViewById<TextView>(R.id.et_address), "详细地址不能为空")
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled selector leaves all fields unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_AREA) {
                if (data == null) return
                val areaNames = data.getStringArrayExtra("valueList")
                val areas = data.getStringArrayExtra("area")
                if (areaNames != null) {
                    // Each level clears the levels below it. A result of [province, city]
                    // therefore leaves county and county_id empty, and indices past 2 are ignored.
                    // When areas is null, the ID for a level becomes null even though its name is
                    // set.
                    for (i in areaNames.indices) {
                        when (i) {
                            0 -> {
                                province = areaNames[i]
                                city = ""
                                county = ""
                                province_id = if(areas != null) areas[i] else null
                                city_id = ""
                                county_id = ""
                            }
                            1 -> {
                                city = areaNames[i]
                                county = ""
                                city_id = if(areas != null) areas[i] else null
                                county_id = ""
                            }
                            2 -> {
                                county = areaNames[i]
                                county_id = if(areas != null) areas[i] else null
                            }
                            else -> {
                            }
                        }
                    }
                    findViewById<TextView>(R.id.tv_area).text = "$province $city $county"
                }
            } else if (requestCode == REQUEST_GM) {
                if (data == null) return
                val value = data.getStringExtra("value")
                if (value != null) {
                    findViewById<TextView>(R.id.tv_gm).text = value
                }
            }
        }
    }



    companion object{
        /**
         * The screen opens only when MyZYT.isLoginBack(null, null, null) returns true. Null
         * arguments are left out of the bundle, so leaving out mid starts a new application.
         */
        fun goHere(goods_id: String?,mid:String? = null){
            if (MyZYT.isLoginBack(null,null,null)){
                val bundle = Bundle()
                if(goods_id != null) bundle.putString("goods_id",goods_id)
                if(mid != null) bundle.putString("mid",mid)
                UIUtils.startActivity(LunTanSyspApplyActivity::class.java,bundle)
            }
        }
    }

}
