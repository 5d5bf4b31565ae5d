package com.landario.zhuyitong.managepigfarm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.bean.DragBean
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfYuanGongpzBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils

import io.rong.eventbus.EventBus

import kotlinx.android.synthetic.main.activity_mpf_ygpz_edit.*

import org.json.JSONObject

class MpfYuanGongpzEditActivity : BaseNoScrollActivity(), AsyncHttpInterface {
    private lateinit var mainUi: MainUi
    /**
     * Id of the employee being edited; set only through setData in update mode, and used by delete
     * and update requests.
     */
    var program_id: String? = null
    /**
     * Holds the selected job's id, not a time: setData fills it from job_id and onActivityResult
     * from the chosen DragBean; onSubmit refuses to send while it is null.
     */
    var program_time_cate: String? = null

    /**
     * Either TYPE_CREAT or TYPE_UPDATA, read from the launch bundle, and decides which endpoint
     * onSubmit posts to.
     */
    private var type = 0

    override var pageChineseName: String = "管家婆_员工配置"
    override var pageAppId: String = "zhuebbs"


    /**
     * Parallel lists: entry i of list_cate_string is the name of list_cate[i], so a selector index
     * chosen from the names maps back to the bean with the same index.
     */
    private val list_cate = ArrayList<DragBean>()
    private val list_cate_string = ArrayList<String>()


    override fun new_initView() {
        setContentView(R.layout.activity_mpf_ygpz_edit)
        // MainUi's init wires the synthetic views, so it must be built after setContentView, and
        // before new_init, which reads mainUi.
        mainUi = MainUi()
    }

    override fun new_init(baseBundle: Bundle?) {
        type = baseBundle?.getInt("type", 0)!!
        when (type) {
            TYPE_CREAT -> {

            }
            TYPE_UPDATA -> {
                val bean: JavaMpfYuanGongpzBean? = baseBundle?.getParcelable("bean")
                val ui = mainUi
                // With no bean the method returns before loadData, so the job list stays empty
                // until the job field is tapped and reloads it.
                if (bean == null) {
                    return
                }
                ui.setData(bean)
                program_id = bean.id
            }
        }
        loadData()
    }


    private fun loadData() {
        // The "cate" tag routes the response to the list-filling branch of on2Success.
        getHttp(UrlData.YUANGONGPZ_TYPE, null, "cate", this)
    }

    override fun on2Start(url: String) {
        // The progress dialog opened here is dismissed in on2Success, on2Finish and on2Failure,
        // whichever is reached.
        dialog?.show()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        when (url) {
            "cate" -> {
                val array = jsonObject.optJSONArray("data")
                list_cate.clear()
                list_cate_string.clear()
                if (array != null) {
                    // The loop bound is the last index, so an empty array gives 0..-1 and adds
                    // nothing, while three items give 0..2.
                    val length = array.length() - 1
                    for (i in 0..length) {
                        val bean = BaseParse.parse(array.optJSONObject(i).toString(), DragBean::class.java)
                        list_cate.add(bean)
                        list_cate_string.add(bean.name)
                    }
                }

            }
            "submit", "updata", "del" -> {
                // Create, update and delete share one outcome: show the server message, post
                // MpfRefresh with TYPE_YGPZ so listeners reload the employee list, then close the
                // screen.
                UIUtils.showToastSafe(jsonObject.optString("message"))
                EventBus.getDefault().post(MpfRefresh(MpfRefresh.TYPE_YGPZ))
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

    private fun onDel() {
        // The employee id is appended to the delete URL; the delete button is made visible only in
        // setData.
        getHttp(UrlData.YUANGONGPZ_DEL + program_id, null, "del", this)
    }

    private fun onSubmit(type: Int) {
        if (this@MpfYuanGongpzEditActivity.program_time_cate == null) {
            UIUtils.showToastSafe("岗位名称不能为空")
            return
        }
        val params = RequestParams().apply {
            put("job_id", program_time_cate!!)
            put("status", if (cb_iszz.isChecked) "1" else "0")
        }
        // Each EditTextCheck pairs a field with its empty-value message and request key;
        // MyZYT.on2SubmitPost receives them with params, and its tag selects the branch taken in
        // on2Success.
        val list: MutableList<EditTextCheck> = ArrayList<EditTextCheck>().apply {
            add(EditTextCheck(et_name, "员工名称不能为空", "name"))
            add(EditTextCheck(tv_time, "入职时间不能为空", "add_time"))
        }

        if (type == TYPE_CREAT) {
            MyZYT.on2SubmitPost(this@MpfYuanGongpzEditActivity, this@MpfYuanGongpzEditActivity, list, UrlData.YUANGONGPZ_CREATE, params, "submit")
        } else if (type == TYPE_UPDATA) {
            // Only updates carry the id; creates leave it for the server.
            params.put("id", program_id.toString())
            MyZYT.on2SubmitPost(this@MpfYuanGongpzEditActivity, this@MpfYuanGongpzEditActivity, list, UrlData.YUANGONGPZ_UPDATA, params, "updata")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result of the job list selector (request code 100)
        if ((resultCode == Activity.RESULT_OK) == (requestCode == 100) && data != null) {
            // The index refers to list_cate_string as passed to the selector, and therefore also
            // to list_cate.
            val index = data.getIntExtra("index", 0)
            val value = data.getStringExtra("value")
            tv_job.text = value
            program_time_cate = list_cate[index].id
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    inner class MainUi : View.OnClickListener {
        init {
            bt_submit.setOnClickListener(this)
            bt_del.setOnClickListener(this)
            tv_job.setOnClickListener(this)
            tv_time.setOnClickListener(this)
            // Create mode defaults the join date to today; setData overwrites it with the stored
            // date.
            tv_time.text = TimeUtil.getCurrentDate()
        }

        override fun onClick(view: View) {
            SlDataAutoTrackHelper.trackViewOnClick(view)
            when (view.id) {
                R.id.tv_time -> {
                    MyUtils.seleteData(this@MpfYuanGongpzEditActivity, tv_time) {}
                }
                R.id.tv_job -> {
                    // An empty list means the "cate" request failed or has not returned, so it is
                    // re-sent and the user must tap again once it arrives.
                    if (list_cate_string.size == 0) {
                        getHttp(UrlData.YUANGONGPZ_TYPE, null, "cate", this@MpfYuanGongpzEditActivity)
                        UIUtils.showToastSafe("加载列表中,请稍后重试")
                    } else {
                        MyZYT.startListSelectorActivity(this@MpfYuanGongpzEditActivity, list_cate_string, 100)
                    }
                }
                R.id.bt_submit -> {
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
         * Switches the screen into edit mode: fills every field from the bean, relabels the button
         * and title, and shows the delete button.
         */
        fun setData(parse: JavaMpfYuanGongpzBean) {
            program_id = parse.id
            program_time_cate = parse.job_id
            // Only the string "1" checks the box, matching the "1"/"0" that onSubmit sends.
            cb_iszz.isChecked = parse.status == "1"
            tv_job.text = parse.job_name
            et_name.setText(parse.name)
            tv_time.text = parse.add_time
            bt_submit.text = "修改"
            tv_title.text = "修改员工信息"
            bt_del.visibility = View.VISIBLE
        }

    }

    companion object {
        val TYPE_CREAT = 0
        val TYPE_UPDATA = 1

        @JvmStatic
        fun goHere(bean: JavaMpfYuanGongpzBean?,type: Int) {
            val bundle = Bundle().apply {
                putParcelable("bean", bean)
                putInt("type", type)
            }
            UIUtils.startActivity(MpfYuanGongpzEditActivity::class.java, bundle)
        }
    }

}
