/*
 * A form screen for recording a pregnancy-check result for a sow, either as a new record built
 * from bundle strings or as an edit of a parcelable detail bean. On start it fetches the result
 * options into two index-aligned lists. Tapping the result field opens a list selector with
 * request code 100, and onActivityResult maps the chosen index back to an option id. Submit and
 * delete go through the activity's HTTP helpers, with each response routed by the string tag given
 * to getHttp. A successful delete or submit toasts the server message, posts an MpfRefresh event
 * and closes the screen.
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
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfRSMZDetailBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import io.rong.eventbus.EventBus
import org.json.JSONObject

class MpfRJDJEditActivity : BaseNoScrollActivity(), AsyncHttpInterface {

    override var pageChineseName: String = "管家婆_妊检登记"
    override var pageAppId: String = "zhuebbs"

    private lateinit var mainUi: MainUi

    // 妊检结果选项
    private val list_project = ArrayList<DragBean>()
    /**
     * Display names in the same order as list_project, so a selector index picks the matching
     * DragBean.
     */
    private val list_project_string = ArrayList<String>()

    var program_id: String? = null
    var sow_id: String? = null

    /**
     * Id of the chosen result option, sent as the "status" parameter; it stays null until a
     * selection is made.
     */
    var program_illness: String? = null

    var eh: String? = null

    private var type: Int = 0

    override fun new_initView() {
        setContentView(R.layout.activity_mpf_rjdj_edit)
        mainUi = MainUi()
    }

    override fun new_init(baseBundle: Bundle?) {
        // A null bundle throws at the !! here; a missing "type" key falls back to TYPE_CREAT.
        type = baseBundle?.getInt("type", TYPE_CREAT)!!

        if (type == TYPE_CREAT) {
            eh = baseBundle?.getString("eh")
            sow_id = baseBundle?.getString("mz_id")
            program_id = baseBundle?.getString("id")
            val taici = baseBundle?.getString("taici")

            // Tai numbers are shown one higher than stored: a stored "2" displays as "3", and
            // on2Submit subtracts one before sending.
            mainUi.setEhTaici(eh, taici)
        } else if (type == TYPE_UPDATA) {
            val data = baseBundle?.getParcelable<JavaMpfRSMZDetailBean>("bean")
            if (data == null) {
                // Returning here skips loadData, so the options stay empty until the result field
                // is tapped and triggers the fetch.
                return
            }
            mainUi.setData(data)
            program_id = data.id
        }

        loadData()
    }

    private fun loadData() {
        getHttp(UrlData.MZ_RSGL_STATE, null, "state", this)
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        when (url) {
            "state" -> {
                val optJSONArray = jsonObject.optJSONArray("data")
                // Clearing first keeps a repeated fetch from duplicating options.
                list_project.clear()
                list_project_string.clear()
                if (optJSONArray != null) {
                    // An empty array gives an empty range, so no options are added.
                    for (i in 0..(optJSONArray.length() - 1)) {
                        val project = BaseParse.parse(optJSONArray.optJSONObject(i).toString(), DragBean::class.java)
                        list_project.add(project)
                        list_project_string.add(project.name)
                    }
                }
            }
            "del", "submit", "updata" -> {
                UIUtils.showToastSafe(jsonObject.optString("message"))
                EventBus.getDefault().post(MpfRefresh(MpfRefresh.TYPE_RSMZ_GLTX))
                finish()
            }
        }
    }

    /**
     * Finish and failure both dismiss the progress dialog shown in on2Start, so it never outlives
     * a request.
     */
    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
    }

    private fun onDel() {
        getHttp(UrlData.MZ_RSGL_DEL + program_id, null, "del", this)
    }

    private fun onSubmit(type: Int) {
        // Only the option id "1" submits directly; any other value, including null, first asks for
        // confirmation, and the dialog's callback runs on2Submit.
        if (program_illness == "1") {
            on2Submit(type)
        } else {
            MyZYT.showTC(this, { on2Submit(type) }, "结束妊娠后，该头母猪管理提醒将失效", null, BaseMessageDialog.ORANGE)
        }
    }

    private fun on2Submit(type: Int) {
        val requestParams = RequestParams()
        // Both ids must be set by new_init or setData, or the !! throws before any request is
        // built.
        requestParams.put("id", program_id!!)
        requestParams.put("sow_id", sow_id!!)
        // The displayed tai value is converted back to the stored value; non-numeric text makes
        // toInt throw.
        requestParams.put("taici", (this.findViewById<TextView>(R.id.et_taici).text.toString().toInt() - 1).toString())

        // Each check pairs a field or value with a message and the request key it is posted under.
        val etlist = ArrayList<EditTextCheck>()
        etlist.add(EditTextCheck(findViewById<TextView>(R.id.tv_date), "妊娠时间不能为空", "gestation_time"))
        etlist.add(EditTextCheck(program_illness, "妊娠结果不能为空", "status"))
        etlist.add(EditTextCheck(findViewById<EditText>(R.id.et_zzbz), "", "remark"))
        if (type == TYPE_CREAT) {
            MyZYT.on2SubmitPost(this, this, etlist, UrlData.MZ_RSGL_CREATE, requestParams, "submit")

        } else if (type == TYPE_UPDATA) {
            MyZYT.on2SubmitPost(this, this, etlist, UrlData.MZ_RSGL_CREATE, requestParams, "submit")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val isok: Boolean = resultCode == Activity.RESULT_OK
        // 100: 结果选择列表
        if (isok == (requestCode == 100) && data != null) {
            val index = data.getIntExtra("index", 0)
            val value = data.getStringExtra("value")
            val tvResult = this.findViewById<TextView>(R.id.tv_result)
            tvResult.text = value
            program_illness = list_project[index].id
        }

        super.onActivityResult(requestCode, resultCode, data)

    }

    /**
     * Constructed in new_initView right after setContentView, because its init looks up views that
     * exist only once the layout is set; it also defaults the date field to today.
     */
    inner class MainUi : View.OnClickListener {
        init {
            this@MpfRJDJEditActivity.findViewById<Button>(R.id.bt_submit).setOnClickListener(this)
            this@MpfRJDJEditActivity.findViewById<Button>(R.id.bt_del).setOnClickListener(this)
            this@MpfRJDJEditActivity.findViewById<TextView>(R.id.tv_date).setOnClickListener(this)
            this@MpfRJDJEditActivity.findViewById<TextView>(R.id.tv_result).setOnClickListener(this)

            this@MpfRJDJEditActivity.findViewById<TextView>(R.id.tv_date).text = TimeUtil.getCurrentDate()
        }

        override fun onClick(view: View) {
            SlDataAutoTrackHelper.trackViewOnClick(view)
            when (view.id) {
                R.id.bt_submit -> {
                    this@MpfRJDJEditActivity.onSubmit(type)
                }
                R.id.bt_del -> {
                    this@MpfRJDJEditActivity.onDel()
                }
                R.id.tv_date -> {
                    MyUtils.seleteData(this@MpfRJDJEditActivity, this@MpfRJDJEditActivity.findViewById<TextView>(R.id.tv_date)) { }
                }
                R.id.tv_result -> {
                    // An empty list means the option fetch has not succeeded yet, so it is retried
                    // and the user is asked to try again.
                    if (list_project_string.size == 0) {
                        this@MpfRJDJEditActivity.getHttp(UrlData.MZ_RSGL_STATE, null, "state", this@MpfRJDJEditActivity)
                        UIUtils.showToastSafe("加载列表中,请稍后重试")
                    } else {
                        MyZYT.startListSelectorActivity(this@MpfRJDJEditActivity, list_project_string, 100)
                    }
                }
                else -> {
                    Log.e("zyt", "Unknown click event.")
                }
            }
        }

        fun setEhTaici(eh: String?, taici: String?) {
            eh?.let {
                findViewById<TextView>(R.id.tv_eh).text = it
            }

            taici?.let {
                findViewById<TextView>(R.id.et_taici).text = (it.toInt() + 1).toString()
            }
        }

        fun setData(parse: JavaMpfRSMZDetailBean) {
            // These ids feed the "id" and "sow_id" request parameters in on2Submit.
            program_id = parse.id
            sow_id = parse.sow_id

            findViewById<TextView>(R.id.tv_eh).text = parse.eb_sn

            findViewById<TextView>(R.id.et_taici).text = (parse.taici.toInt() + 1).toString()

        }
    }

    companion object {
        /**
         * Values stored under the bundle key "type" and read back in new_init to choose a branch.
         */
        val TYPE_CREAT = 0
        val TYPE_UPDATA = 1

        /**
         *  创建 eh,mz_id,taici
         */
        @JvmStatic
        fun goHere(eh: String, mz_id: String, taici: String?, id: String) {
            // The keys match the ones read by the TYPE_CREAT branch of new_init.
            val bundle = Bundle()
            bundle.putString("eh", eh)
            bundle.putString("mz_id", mz_id)
            bundle.putString("taici", taici)
            bundle.putString("id", id)
            bundle.putInt("type", TYPE_CREAT)

            UIUtils.startActivity(MpfRJDJEditActivity::class.java, bundle)
        }

        /**
         *  编辑
         */
        @JvmStatic
        fun goHere(bean: JavaMpfRSMZDetailBean?, type: Int) {
            // Any type other than the two constants skips both branches in new_init, but the
            // options are still fetched.
            val bundle = Bundle()
            bundle.putParcelable("bean", bean)
            bundle.putInt("type", type)

            UIUtils.startActivity(MpfRJDJEditActivity::class.java, bundle)
        }
    }
}
