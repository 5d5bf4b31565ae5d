/*
 * Creates or edits a pig-house record, with the bundle's "type" value choosing between create and
 * update mode. In update mode the passed bean fills the form and supplies the record id. On start
 * the screen fetches the category list into two matching lists, one of objects and one of names.
 * Tapping the category field opens a list selector, and the index it returns picks the category
 * id. Submit posts the category and two text fields to the create or update URL. Each request
 * carries a tag ("cate", "submit", "updata", "del") that on2Success uses to route the response.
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

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.bean.DragBean
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfQuanShepzBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.UIUtils

import io.rong.eventbus.EventBus

import org.json.JSONObject

class MpfQuanShepzEditActivity: BaseNoScrollActivity(),AsyncHttpInterface {


    override var pageChineseName: String = "管家婆_编辑圈舍"
    override var pageAppId: String = "zhuebbs"

    var program_id: String?=null
    var program_time_cate: String?=null

    /**
     * new_init calls setData on this in update mode, so new_initView must have built it first.
     */
    private lateinit var mainUi: MainUi
    override fun new_initView() {
        setContentView(R.layout.activity_mpf_quanshe_edit)
        mainUi = MainUi()
    }

    private var type=0
    override fun new_init(baseBundle: Bundle?) {
        // baseBundle is asserted non-null, and a missing "type" falls back to create mode.
        type = baseBundle!!.getInt("type", TYPE_CREAT)
        when(type){
            TYPE_CREAT ->{

            }
            TYPE_UPDATA -> {
                // If the update bundle has no bean, this returns before loadData, so categories
                // are only fetched later when the field is tapped.
                val bean = baseBundle.getParcelable<JavaMpfQuanShepzBean>("bean") ?: return
                mainUi.setData(bean)
                program_id=bean.id
            }
        }
        loadData()
    }

    private fun loadData() {

        getHttp(UrlData.QUANSHE_TYPE,null,"cate",this)
    }


    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        when(url){
            "cate" -> {
                val optJSONArray = jsonObject.optJSONArray("data")
                list_cate.clear()
                list_cate_string.clear()
                optJSONArray?.let {
                    // The range runs from 0 to length-1, so an empty array adds nothing and both
                    // lists stay empty.
                    for (index in 0..optJSONArray.length()-1){
                        val obj = optJSONArray.optJSONObject(index)
                        val parse = BaseParse.parse(obj.toString(), DragBean::class.java)
                        list_cate.add(parse)
                        // Names are added in the same order as list_cate, so an index picked in
                        // the selector maps back to the matching DragBean.
                        list_cate_string.add(parse.name)
                    }
                }
            }
            "submit","updata","del" -> {
                UIUtils.showToastSafe(jsonObject.optString("message"))
                // A submit, update or delete response posts MpfRefresh with TYPE_QSPZ so that
                // listening screens can reload, and then closes this screen.
                EventBus.getDefault().post(MpfRefresh(MpfRefresh.TYPE_QSPZ))
                finish()
            }
        }
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
    }

    inner class MainUi:View.OnClickListener{
        init {
            findViewById<Button>(R.id.bt_submit).setOnClickListener(this)
            findViewById<Button>(R.id.bt_del).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_cate).setOnClickListener(this)
        }

        override fun onClick(view: View) {
            SlDataAutoTrackHelper.trackViewOnClick(view)
            when(view.id){
                R.id.tv_cate -> {
                    // If the categories have not arrived, this refetches them and asks the user to
                    // retry rather than opening an empty selector.
                    if (list_cate_string.size==0){
                        getHttp(UrlData.QUANSHE_TYPE,null,"cate",this@MpfQuanShepzEditActivity)
                        UIUtils.showToastSafe("加载列表中,请稍后重试")
                    }else{
                        // Request code 100 is the one checked in onActivityResult.
                        MyZYT.startListSelectorActivity(this@MpfQuanShepzEditActivity,list_cate_string,100)
                    }
                }
                R.id.bt_submit -> {
                    onSubmit(type)
                }
                R.id.bt_del -> {
                    onDel()
                }
                else -> {
                    Log.e("zyt","Unknown click event.")
                }
            }
        }

        /**
         * Besides filling the fields, this sets program_time_cate, so an unchanged category still
         * passes the check in onSubmit. It also relabels the screen for editing and shows the
         * delete button.
         */
        fun setData(parse: JavaMpfQuanShepzBean) {
            program_id=parse.id
            program_time_cate=parse.pigsty_cate
            findViewById<TextView>(R.id.tv_cate).text=parse.pigsty_cate_name
            findViewById<EditText>(R.id.et_name).setText(parse.pigsty_name)
            findViewById<EditText>(R.id.et_num).setText(parse.pigsty_volume)
            findViewById<Button>(R.id.bt_submit).text="修改"
            findViewById<TextView>(R.id.tv_title).text="修改猪舍"
            findViewById<Button>(R.id.bt_del).visibility= View.VISIBLE
        }
    }
    private fun onDel() {
        // The id is appended straight to the delete URL; for example, id "7" gives QUANSHE_DEL
        // followed by "7".
        getHttp(UrlData.QUANSHE_DEL+program_id,null,"del",this)
    }

    private fun onSubmit(type: Int) {
        // The category is only set by setData or by a selector result, so a new record needs a
        // selection first.
        if (program_time_cate == null){
            UIUtils.showToastSafe("圈舍分类不能为空")
            return
        }
        val params=RequestParams()
        params.put("pigsty_cate",program_time_cate!!)

        // Each EditTextCheck pairs a field with its empty-field message and its request key, and
        // these are handed to on2SubmitPost along with params.
        val listECs = mutableListOf<EditTextCheck>()
        listECs.add(EditTextCheck(findViewById<EditText>(R.id.et_name),"圈舍名称不能为空","pigsty_name"))
        listECs.add(EditTextCheck(findViewById<EditText>(R.id.et_num),"容量不能为空","pigsty_volume"))

        when(type){
            TYPE_CREAT -> {
                MyZYT.on2SubmitPost(this, this, listECs, UrlData.QUANSHE_CREATE, params,"submit")
            }
            TYPE_UPDATA -> {
                // Only updates send the id; creates leave it out.
                params.put("id","$program_id")
                MyZYT.on2SubmitPost(this, this, listECs, UrlData.QUANSHE_UPDATA, params,"updata")
            }
        }
    }

    private var list_cate = ArrayList<DragBean>()
    private var list_cate_string = ArrayList<String>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if ((resultCode== Activity.RESULT_OK)==(requestCode==100)&&data!=null){
            val index = data.getIntExtra("index", 0)
            val value = data.getStringExtra("value")
            findViewById<TextView>(R.id.tv_cate).text=value
            // A missing "index" extra defaults to 0, which selects the first category.
            program_time_cate=list_cate[index].id
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {

        /**
         * These values travel under the bundle key "type" and are read back in new_init.
         */
        val TYPE_CREAT=0

        val TYPE_UPDATA=1
        @JvmStatic
        fun goHere(bean: JavaMpfQuanShepzBean?,type: Int){
            val bundlle=Bundle()
            bundlle.putParcelable("bean",bean)
            bundlle.putInt("type",type)
            UIUtils.startActivity(MpfQuanShepzEditActivity::class.java,bundlle)
        }
    }

}
