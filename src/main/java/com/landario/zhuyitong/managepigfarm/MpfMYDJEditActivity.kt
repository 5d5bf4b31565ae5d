/*
 * Shows a form for creating or editing one immunization record for sows, and sends it to the
 * server. Each goHere puts a type flag and its data into a bundle. new_init reads the bundle,
 * fills the form through MainUi, and then loadData fetches three option lists. Each picker returns
 * through onActivityResult, which stores the chosen id in a field and shows the chosen name.
 * onSubmit builds field checks and posts them to the create or update URL. Any save or delete
 * success posts a refresh event and closes the screen. Parity is shown as the stored value plus
 * one and is sent back minus one.
 */
package com.landario.zhuyitong.managepigfarm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.bean.DragBean
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMYDJBean
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMZJDBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.managepigfarm.holder.MpfMYDJEhItemHolder
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import io.rong.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

//免疫登记记录
class MpfMYDJEditActivity : BaseNoScrollActivity(),AsyncHttpInterface{
    /**
     * TYPE_CREAT and TYPE_UPDATA are the values of the "type" extra, which new_init and onSubmit
     * both branch on.
     */
    companion object {
        val TYPE_CREAT = 0
        val TYPE_UPDATA=1
        @JvmStatic
        fun goHere(bean: JavaMpfMYDJBean) {
            val bundle = Bundle()
            bundle.putParcelable("bean", bean)
            bundle.putInt("type", TYPE_UPDATA)
            UIUtils.startActivity(MpfMYDJEditActivity::class.java, bundle)
        }

        /**
         * 创建
         */
        @JvmStatic
        fun goHere(mz_id:String?, eh:String?, taici:String?){
            val bundle = Bundle()
            bundle.putInt("type", TYPE_CREAT)
            bundle.putString("mz_id", mz_id)
            bundle.putString("eh", eh)
            bundle.putString("taici", taici)
            UIUtils.startActivity(MpfMYDJEditActivity::class.java, bundle)
        }
    }
    override var pageChineseName: String = "管家婆_编辑免疫登记"
    override var pageAppId: String = "zhuebbs"
    /**
     * program_id is set only by setData, so it holds a value only in update mode; onDel and the
     * update request both use it as the record id.
     */
    var program_id: String? = null
    var mz_id: String? = null
    var eh: String? = null
    /**
     * 页面类型：新建或修改
     */
    private var type = 0

    private lateinit var mainUi: MainUi

    /**
     * 免疫项目
     */
    var immune_cate: String? = null

    /**
     * 免疫单位
     */
    var immune_unit: String? = null

    /**
     * 免疫类型
     */
    var program_cate: String? = null
    /**
     * Counts the added ear-number rows; each increment yields a new request code for the next row.
     */
    private var position = 0
    /**
     * Keyed by each row's request code, so onActivityResult can route a result to its row and
     * onSubmit can collect every row's result.
     */
    private var ehItemMap = HashMap<Int, MpfMYDJEhItemHolder>()

    //免疫项目
    private var list_project=ArrayList<DragBean>()
    private var list_project_string=ArrayList<String>()

    //免疫类别
    private var list_state=ArrayList<DragBean>()
    private var list_state_string=ArrayList<String>()

    //免疫单位
    private var list_dw=ArrayList<DragBean>()
    private var list_dw_string=ArrayList<String>()

    override fun new_initView() {
        setContentView(R.layout.activity_mpf_mydj_edit)
        mainUi = MainUi()
    }

    override fun new_init(baseBundle: Bundle?) {
        // A missing "type" extra falls back to create mode.
        type=baseBundle!!.getInt("type", TYPE_CREAT)
        if (type== TYPE_CREAT) {
            mz_id = baseBundle.getString("mz_id")
            eh = baseBundle.getString("eh")
            val taici = baseBundle.getString("taici")
            mainUi.setEhTaici(eh, taici)
        }else if (type== TYPE_UPDATA){
            // If the bean is missing, this returns before loadData, so the three option lists stay
            // empty.
            val parse = baseBundle.getParcelable<JavaMpfMYDJBean>("bean") ?: return
            mainUi.setData(parse)
        }
        loadData()
    }

    /**
     * The three requests are tagged "dw", "project" and "state", and on2Success switches on these
     * tags rather than on the URLs.
     */
    private fun loadData() {
        //获取单位
        getHttp(UrlData.MYDJ_DW, null, "dw", this)
        //获取免疫项目
        getHttp(UrlData.MIANYI_PROJECT, null, "project", this)
        //获取类型
        getHttp(UrlData.DATA_CATE, null, "state", this)
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        dialog?.dismiss()
        when (url) {
            "dw" -> {
                // A missing "data" array leaves the unit lists empty after clearing; a second
                // response replaces the earlier entries rather than adding to them.
                val arr=jsonObject.optJSONArray("data")
                list_dw.clear()
                list_dw_string.clear()
                if (arr!=null) {
                    // For an empty array, the range 0..-1 contains nothing, so no entries are
                    // added.
                    for (i in 0..arr.length()-1){
                        val bean=BaseParse.parse(arr.optJSONObject(i).toString(),DragBean::class.java)
                        list_dw.add(bean)
                        list_dw_string.add(bean.name)
                    }
                }
            }
            "project" -> {
                val arr=jsonObject.optJSONArray("data")
                list_project.clear()
                list_project_string.clear()
                if (arr!=null) {
                    for (i in 0..arr.length()-1){
                        val bean=BaseParse.parse(arr.optJSONObject(i).toString(),DragBean::class.java)
                        list_project.add(bean)
                        list_project_string.add(bean.name)
                    }
                }
            }
            "state" -> {
                val arr=jsonObject.optJSONArray("data")
                list_state.clear()
                list_state_string.clear()
                if (arr!=null) {
                    // Each type is parsed into a DragBean; its name goes to the string list at the
                    // same index the bean takes.
                    for (i in 0..arr.length()-1){
                        val bean=BaseParse.parse(arr.optJSONObject(i).toString(),DragBean::class.java)
                        list_state.add(bean)
                        list_state_string.add(bean.name)
                    }
                }
            }
            "updata","submit"->{
                UIUtils.showToastSafe(jsonObject.optString("message"))
                EventBus.getDefault().post(MpfRefresh(MpfRefresh.TYPE_MYJL))
                finish()
            }
            "del" -> {
                UIUtils.showToastSafe(jsonObject.optString("message"))
                EventBus.getDefault().post(MpfRefresh(MpfRefresh.TYPE_MYJL))
                finish()
            }
            else -> {
            }
        }
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
    }

    /**
     * 执行删除操作
     */
    private fun onDel() {
        // The record id is appended straight onto the delete URL rather than sent as a parameter.
        getHttp(UrlData.MYDJ_DEL + program_id, null, "del", this)
    }

    /**
     * 执行提交操作
     */
    private fun onSubmit(type: Int) {
        val param = RequestParams()
        // Each check pairs a value or view with an error message and the request key it is sent
        // under; the remark check carries an empty message.
        val list = ArrayList<EditTextCheck>()
        list.add(EditTextCheck(immune_cate, "免疫项目不能为空", "immune_cate"))
        list.add(EditTextCheck(findViewById<EditText>(R.id.et_myjl), "免疫剂量不能为空", "immune_dose"))
        list.add(EditTextCheck(immune_unit, "免疫单位不能为空", "immune_unit"))
        list.add(EditTextCheck(findViewById<TextView>(R.id.tv_date), "免疫时间不能为空", "immune_date"))
        list.add(EditTextCheck(program_cate, "免疫类型不能为空", "program_cate"))
        list.add(EditTextCheck(findViewById<EditText>(R.id.et_zzbz), "", "remark"))
        // Create mode sends the sows as the JSON array "sow_arr": first the sow picked at the top,
        // then one object per added row.
        if (type== TYPE_CREAT){
            val jsa = JSONArray()
            // The main sow is required before anything is built; the message tells the user the
            // ear number is missing.
            if (UIUtils.isEmpty(mz_id)) {
                UIUtils.showToastSafe("耳号不能为空")
                return
            }
            val jsonObject = JSONObject()
            jsonObject.put("sow_id", mz_id)
            val shownTaici=findViewById<TextView>(R.id.et_taici).text.toString()
            // The field shows the stored parity plus one, so one is taken off before sending. For
            // example, a field showing 3 sends "2". A field without a number sends "", as an added
            // row with an empty parity does.
            jsonObject.put("taici", shownTaici.trim().toIntOrNull()?.minus(1)?.toString() ?: "")
            jsa.put(jsonObject)
            // A row whose getResult is null ends the whole onSubmit, because this return leaves
            // the enclosing function, so nothing is posted; an empty object only skips that row.
            ehItemMap.values.forEach {
                val js = it.getResult() ?: return
                if (js.length() == 0) {
                    return@forEach
                }
                jsa.put(js)
            }
            list.add(EditTextCheck(jsa.toString(), "", "sow_arr"))
            MyZYT.on2SubmitPost(this,this, list, UrlData.MYDJ_CREATE, param, "submit")
        }else if(type== TYPE_UPDATA){
            // Update mode sends a single sow as the flat fields sow_id and taici, plus the record
            // id in param, instead of an array.
            list.add(EditTextCheck(mz_id, "耳号不能为空", "sow_id"))
            val taiciText = findViewById<TextView>(R.id.et_taici).text.toString()
            // Unlike create, non-numeric text is sent unchanged: "3" sends "2", and "abc" sends
            // "abc".
            list.add(EditTextCheck(taiciText.trim().toIntOrNull()?.minus(1)?.toString() ?: taiciText, "", "taici"))
            param.put("id", program_id.toString())
            MyZYT.on2SubmitPost(this,this, list, UrlData.MYDJ_UPDATA, param, "updata")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results with RESULT_OK are handled here; every result still reaches super below.
        if (resultCode==Activity.RESULT_OK){
            when(requestCode){
                100->{
                    data?.apply {
                        // The index is a position in the name list given to the selector, so it
                        // also indexes the matching bean list; it falls back to 0 when absent.
                        val index=getIntExtra("index",0)
                        val value=getStringExtra("value")
                        findViewById<TextView>(R.id.tv_mydw).text=value
                        immune_unit=list_dw[index].id
                    }
                }
                200->{
                    //免疫项目
                    data?.apply {
                        val index=getIntExtra("index",0)
                        val value=getStringExtra("value")
                        findViewById<TextView>(R.id.tv_myxm).text=value
                        immune_cate=list_project[index].id
                    }
                }
                300->{
                    //免疫类型
                    data?.apply {
                        val index=getIntExtra("index",0)
                        val value=getStringExtra("value")
                        findViewById<TextView>(R.id.tv_style).text=value
                        program_cate=list_state[index].id
                    }
                }
                // Result of the sow picker opened with code 400: it stores the sow id, shows its
                // ear number, and shows parity as yctc plus one, so a yctc of 2 shows 3.
                400->{
                    //耳号选择
                    data?.apply {
                        val bean = getParcelableExtra<JavaMpfMZJDBean>("bean")
                        mz_id = bean?.id
                        findViewById<TextView>(R.id.tv_eh).text = bean?.eb_sn
                        findViewById<TextView>(R.id.et_taici).text =
                            "${bean?.yctc?.toInt()?.plus(1)}"
                    }
                }
                else ->{
                    // Added rows use codes 500, 600, …, which never match the fixed codes 100 to
                    // 400, so their results come here and go to the holder registered under that
                    // code.
                    ehItemMap[requestCode]?.onActivityResult(requestCode,resultCode,data)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Constructing MainUi looks up views, so it must run after setContentView, as it does in
     * new_initView. The date defaults to today, and setData overwrites it in update mode.
     */
    inner class MainUi : View.OnClickListener {
        init {
            val tv_eh = findViewById<TextView>(R.id.tv_eh)
            tv_eh.setOnClickListener(this)
            val ll_add = findViewById<LinearLayout>(R.id.ll_add)
            ll_add.setOnClickListener(this)
            val myxm = findViewById<TextView>(R.id.tv_myxm)
            myxm.setOnClickListener(this)
            val style=findViewById<TextView>(R.id.tv_style)
            style.setOnClickListener(this)
            val mydw = findViewById<TextView>(R.id.tv_mydw)
            mydw.setOnClickListener(this)
            val date = findViewById<TextView>(R.id.tv_date)
            date.setOnClickListener(this)
            val bt_submit = findViewById<Button>(R.id.bt_submit)
            bt_submit.setOnClickListener(this)
            val bt_del = findViewById<Button>(R.id.bt_del)
            bt_del.setOnClickListener(this)
            val tv_date = findViewById<TextView>(R.id.tv_date)
            tv_date.text = TimeUtil.getCurrentDate()
        }

        /**
         * The shown parity is the stored one plus one, so "2" shows "3"; taici must be an integer
         * string here, or toInt throws.
         */
        fun setEhTaici(eh: String?, taici: String?) {
            if (eh != null) {
                findViewById<TextView>(R.id.tv_eh).text = eh
            }
            if (taici != null) {
                findViewById<TextView>(R.id.et_taici).text =
                    taici.toInt().plus(1).toString()
            }
        }

        override fun onClick(v: View) {
            when (v.id) {
                R.id.tv_eh -> {
                    // Opens the sow selector with request code 400 and the current sow id; the
                    // result arrives in onActivityResult.
                    MpfPigSelectorActivity.goHere(MpfPigSelectorActivity.MZ_HBMZ,400,mz_id)
                }
                R.id.ll_add -> {
                    // With this increment, the first row gets 1 * 100 + 400 = 500, the second 600,
                    // and so on.
                    position++
                    //每个新增耳号项使用独立的请求码
                    val rc = position * 100 + 400
                    // The holder is registered under the request code it reports, which is the
                    // code it was built with.
                    val mpfMYDJEhItemHolder = MpfMYDJEhItemHolder(this@MpfMYDJEditActivity, rc)
                    ehItemMap[mpfMYDJEhItemHolder.requestCode] = mpfMYDJEhItemHolder
                    val ll_addmz = findViewById<LinearLayout>(R.id.ll_addmz)
                    val rootView = mpfMYDJEhItemHolder.rootView
                    ll_addmz.addView(rootView)
                }
                R.id.tv_myxm -> {
                    //免疫项目选择
                    MyZYT.startListSelectorActivity(this@MpfMYDJEditActivity,list_project_string,200)
                }
                R.id.tv_style -> {
                    MyZYT.startListSelectorActivity(this@MpfMYDJEditActivity,list_state_string,300)
                }
                R.id.tv_mydw -> {
                    //免疫单位选择
                    MyZYT.startListSelectorActivity(this@MpfMYDJEditActivity,list_dw_string,100)
                }
                R.id.tv_date -> {
                    // The picker writes the chosen date into tv_date itself; the callback is
                    // empty.
                    MyUtils.seleteData(this@MpfMYDJEditActivity, findViewById<TextView>(R.id.tv_date)) {}
                }
                R.id.bt_submit -> {
                    // The field type decides whether the create or the update request is sent.
                    onSubmit(type)
                }
                R.id.bt_del -> {
                    onDel()
                }
                else -> {
                    Log.e("zyt", "Unknown click event.")
                }
            }
        }

        /**
         * Fills the form from an existing record. Ids go into fields for submitting, while names
         * go into the views.
         */
        fun setData(parse: JavaMpfMYDJBean) {
            program_id = parse.id
            mz_id = parse.sow_id
            eh = parse.eb_sn
            findViewById<TextView>(R.id.tv_eh).text = eh
            // A non-numeric stored parity cannot be shown plus one, so the field falls back to
            // "1", the display value for a stored 0.
            try {
                findViewById<TextView>(R.id.et_taici).text =
                    parse.taici.toInt().plus(1).toString()
            } catch (e: Exception) {
                findViewById<TextView>(R.id.et_taici).text = "1"
            }
            immune_cate = parse.immune_cate
            findViewById<TextView>(R.id.tv_myxm).text = parse.immune_cate_name
            program_cate = parse.program_cate
            findViewById<TextView>(R.id.tv_style).text = parse.program_cate_name

            immune_unit = parse.immune_unit
            findViewById<TextView>(R.id.tv_mydw).text = parse.immune_unit_name
            findViewById<EditText>(R.id.et_myjl).setText(parse.immune_dose)
            findViewById<TextView>(R.id.tv_date).text = parse.immune_date
            findViewById<EditText>(R.id.et_zzbz).setText(parse.remark)
            // In update mode, delete is shown and adding rows is hidden, so an edited record keeps
            // a single sow.
            findViewById<Button>(R.id.bt_submit).text = "修改"
            findViewById<TextView>(R.id.tv_title).text = "修改免疫记录"
            findViewById<Button>(R.id.bt_del).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_add).visibility = View.GONE
        }
    }
}
