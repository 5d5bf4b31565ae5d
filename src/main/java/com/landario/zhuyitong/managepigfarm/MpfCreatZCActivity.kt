/*
 * Screen for creating or editing a pig-farm record. On start it asks the server for the saved farm
 * info (tag "info") and the breed list (tag "yzpz"). If the info carries an id, MainUi.setData
 * switches the screen to edit mode and fills every field. Tapping the area field opens a region
 * picker whose result, under request code 300, fills the region names and the area ids. Tapping
 * the breed field opens a multi-choice dialog built from list_yzpz. Submit checks the inputs and
 * posts them to the create or edit URL according to isCreat. Only the "submit" and "info" tags
 * show and hide the shared progress dialog.
 */
package com.landario.zhuyitong.managepigfarm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.AreaSelectorOfBjActivity
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.managepigfarm.bean.CreatZTGJInfo
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

/**
 * 新增、编辑猪场
 */
class MpfCreatZCActivity : BaseNoScrollActivity(), AsyncHttpInterface {
    /**
     * Created in new_initView after the layout is set; the "info" success path calls setData on
     * it.
     */
    private lateinit var mainUi: MainUi
    /**
     * Built the first time the breed picker opens and reused afterwards, so a later refresh of
     * list_yzpz does not change its items, and earlier ticks stay checked.
     */
    var wf_dialog: AlertDialog? = null
    /**
     * The getter ignores the backing field, so the page name follows isCreat, which setData can
     * switch to false.
     */
    override var pageChineseName: String = ""
        get() = if (isCreat) {
            "猪易管家创建"
        } else {
            "猪易管家修改"
        }
    override var pageAppId: String = "zhuebbs"


    //true为创建，false为修改
    var isCreat = true

    /**
     * Display names of the chosen region; an empty province blocks onSubmit with a toast.
     */
    var province = ""
    var city = ""
    var district = ""

    //已选养猪品种
    var all = ArrayList<String>()
    //地区编号
    val area = arrayOfNulls<String>(3)
    /**
     * Breed names from the "yzpz" response; an empty list tells onYZPZ the list has not loaded
     * yet.
     */
    val list_yzpz =ArrayList<String>()

    /**
     * The "yzpz" request runs without the progress dialog; only these two tags show it.
     */
    override fun on2Start(url: String) {
        when(url){
            "submit","info" ->{
            dialog?.show()
            }
        }
    }

    /**
     * Responses are told apart by the tag string passed to getHttp or on2SubmitPost.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        when(url){
            "submit" ->{
                dialog?.dismiss()
                UIUtils.showToastSafe(jsonObject.optString("message"))
                // After a successful save, the home screen opens and this screen closes.
                MpfHomeActivity.goHere()
                finish()
            }
            "yzpz" ->{
                val jsonArray = jsonObject.getJSONArray("data")
                // A null array gives -1 and leaves list_yzpz unchanged; an empty array still
                // clears it.
                val size = jsonArray?.length()?:-1
                if(size>=0) {
                    list_yzpz.clear()
                    for (i in 0 until size) {
                        // The list is cleared first, so each "yzpz" response replaces the
                        // entries of list_yzpz.
                        list_yzpz.add(jsonArray?.optString(i) ?:break)
                    }
                }
            }
            "info" -> {
                dialog?.dismiss()
                // The "data" object is parsed into CreatZTGJInfo; setData then decides create or
                // edit mode from its id.
                val parse =
                    BaseParse.parse(jsonObject.optJSONObject("data")?.toString(), CreatZTGJInfo::class.java)
                mainUi.setData(parse)
            }
        }
    }

    /**
     * Finish and failure both dismiss the dialog, so it closes whatever the outcome of the
     * request.
     */
    override fun on2Finish(url: String) {
        when(url){
            "submit","info" -> {
                dialog?.dismiss()
            }
        }
    }

    override fun on2Failure(url: String) {
        when(url){
            "submit","info" -> {
                dialog?.dismiss()
            }
        }
    }

    override fun new_initView() {
        setContentView(R.layout.activity_mpf_main)
        mainUi = MainUi()
    }

    override fun new_init(baseBundle: Bundle?) {
        loadData()
    }

    /**
     * Both requests start together; their responses may arrive in either order.
     */
    private fun loadData() {
        getHttp(UrlData.CJZC_INFO,null,"info",this)
        getHttp(UrlData.YZPZ_LIST,null,"yzpz",this)
    }

    /**
     * With no breeds loaded it retries the request and asks the user to try again instead of
     * showing an empty picker.
     */
    private fun onYZPZ() {
        if(list_yzpz.size ==0){
            UIUtils.showToastSafe("正在加载列表,请稍后再试")
            getHttp(UrlData.YZPZ_LIST,null,"yzpz",this)
            return
        }
        if(wf_dialog==null){

            // Cleared only when the dialog is first built; after that, selections carry over
            // between openings, just as the checked boxes do.
            all.clear()

            val items = list_yzpz.toTypedArray<String>()
            wf_dialog = AlertDialog.Builder(this)
                .setTitle("请选择...")
                .setMultiChoiceItems(
                    items, null
                ) { dialogInterface, i, b ->
                    if (b) {
                        // Ticking A then B gives all = [A, B]; unticking A leaves [B].
                        all.add(items[i])
                    } else {
                        all.remove(items[i])
                    }
                }
                .setPositiveButton("确定") { dialogInterface, i ->
                    val sb = StringBuffer()
                    // The names are joined with "+": [A, B, C] shows "A+B+C", and no selection
                    // shows an empty string.
                    for (i1 in all.indices) {
                        if (i1 == 0) {
                            sb.append(all[i1])
                        } else {
                            sb.append("+" + all[i1])
                        }
                    }
                    (findViewById<View>(R.id.tv_yzpzb) as TextView).text = sb.toString()
                }
                .setNeutralButton("取消", null)
                .create()
        }
        wf_dialog?.show()
    }

    private fun onSubmit(){
        if(UIUtils.isEmpty(province)){
            UIUtils.showToastSafe("所在地区不能为空")
            return
        }
        // The three area ids come from setData or from the region picker result.
        val params = RequestParams()
        params.put("province_id",area[0])
        params.put("city_id",area[1])
        params.put("county_id",area[2])
        // Each EditTextCheck pairs a view with its empty-field message and the request key its
        // text is sent under; the list goes to on2SubmitPost with the params.
        val list: MutableList<EditTextCheck> = ArrayList()
        list.add(
            EditTextCheck(
                findViewById<View>(R.id.et_xxdz) as EditText,
                "详细地址不能为空", "address"
            )
        )
        list.add(
            EditTextCheck(
                findViewById<View>(R.id.et_name) as EditText,
                "猪场名称不能为空", "piggery_name"
            )
        )
        list.add(
            EditTextCheck(
                findViewById<View>(R.id.et_boss_name) as EditText,
                "猪场老板不能为空", "piggery_farm"
            )
        )
        list.add(
            EditTextCheck(
                findViewById<View>(R.id.et_phone) as EditText,
                "联系电话不能为空", "mobile"
            )
        )
        list.add(
            EditTextCheck(
                findViewById<View>(R.id.et_nclspz) as EditText,
                "年出栏商品猪不能为空", "slaughter_pigs"
            )
        )
        list.add(
            EditTextCheck(
                findViewById<View>(R.id.et_clmz) as EditText,
                "存栏母猪不能为空", "stock_sows"
            )
        )
        list.add(
            EditTextCheck(
                findViewById<View>(R.id.et_ygrs) as EditText,
                "员工人数不能为空", "staff_nums"
            )
        )
        // The breeds are sent as the "+"-joined text shown in this view.
        list.add(
            EditTextCheck(
                findViewById<View>(R.id.tv_yzpzb) as TextView,
                "养猪品种不能为空", "pig_breeds"
            )
        )
        // Both endpoints report back under the same "submit" tag, so the success handling is
        // shared.
        if(isCreat){
            MyZYT.on2SubmitPost(this,this,list,UrlData.CJZC_CREAT,params,"submit")
        }else{
            MyZYT.on2SubmitPost(this,this,list,UrlData.CJZC_EDIT,params,"submit")
        }


    }
    /**
     * The init block looks up views, so MainUi must be built after setContentView.
     */
    inner class MainUi : View.OnClickListener{
        init {
            findViewById<View>(R.id.tv_area).setOnClickListener(this)
            findViewById<View>(R.id.tv_yzpzb).setOnClickListener(this)
            findViewById<View>(R.id.bt_submit).setOnClickListener(this)
        }
        override fun onClick(view: View) {
            when(view.id){
                R.id.tv_area -> {
                    // Request code 300 is the one onActivityResult checks for.
                    AreaSelectorOfBjActivity.goHere(300)
                }
                R.id.tv_yzpzb -> {
                    onYZPZ()
                }
                R.id.bt_submit -> {
                    onSubmit()
                }
                else -> {Log.e("zyt","Unknown click event.")}
            }
        }

        fun setData(parse: CreatZTGJInfo) {
           // A non-null id marks an existing farm: the screen switches to edit mode and the button
           // label changes; nothing here sets isCreat back to true.
           if(parse.id!=null){
               isCreat=false
               findViewById<Button>(R.id.bt_submit).text = "修改猪场管理服务信息"
           }
            (findViewById<View>(R.id.et_xxdz) as EditText).setText(parse.address)
            (findViewById<View>(R.id.et_name) as EditText).setText(parse.piggery_name)
            (findViewById<View>(R.id.et_boss_name) as EditText).setText(parse.piggery_farm)
            (findViewById<View>(R.id.et_phone) as EditText).setText(parse.mobile)
            (findViewById<View>(R.id.et_clmz) as EditText).setText(parse.stock_sows)
            (findViewById<View>(R.id.et_nclspz) as EditText).setText(parse.slaughter_pigs)
            (findViewById<View>(R.id.et_ygrs) as EditText).setText(parse.staff_nums)
            (findViewById<View>(R.id.tv_yzpzb) as TextView).text= parse.pig_breeds
            // Saved ids and names are restored, so a resubmit without picking the area again keeps
            // the stored region.
            area[0] = parse.province_id
            area[1] = parse.city_id
            area[2] = parse.county_id
            province = parse.province_name?:""
            city = parse.city_name?:""
            district = parse.county_name?:""
            // The names are joined without a separator; province "X", city "Y" and county "Z" show
            // "XYZ".
            findViewById<TextView>(R.id.tv_area)?.text = "$province$city$district"
        }

    }
    /**
     * The picker returns display names in "valueList" and ids in "area"; the first three entries
     * of each are read.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //地址选择器选择返回数据
        if (resultCode == Activity.RESULT_OK == (requestCode == 300) && data != null) {
            val extra =
                data.getStringArrayExtra("valueList")
            val ext =
                data.getStringArrayExtra("area")
            // Region fields are updated only when the names array is present; a missing ids array
            // sets all three ids to "".
            if (extra != null) {
                province = extra[0]?:""
                city = extra[1]?:""
                district = extra[2]?:""
                area[0] = ext?.get(0)?:""
                area[1] = ext?.get(1)?:""
                area[2] = ext?.get(2)?:""
                val textView = findViewById<View>(R.id.tv_area) as TextView?;
                textView?.text = province + city + district
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
    companion object{
        /**
         * 调用方法 猪易管家 - 创建猪场
         */
        @JvmStatic
        fun goHere() {
            // Started with no extras; create or edit mode is decided by the server's "info"
            // response.
            UIUtils.startActivity(MpfCreatZCActivity::class.java)
        }
    }

}
