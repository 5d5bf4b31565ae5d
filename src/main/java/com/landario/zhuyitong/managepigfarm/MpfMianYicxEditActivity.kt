/*
 * Shows a form for creating a new immunization program record or for editing or deleting an
 * existing one, depending on the "type" int in the launch bundle. On start it fetches two option
 * lists, projects and time categories, through getHttp. Each request carries a tag string, and
 * on2Success switches on that tag. The parsed DragBean lists feed a list-selector screen opened
 * with request codes 100 and 200, and onActivityResult turns the picked index back into an id.
 * onSubmit checks both ids, packs them with the checkbox states and posts through
 * MyZYT.on2SubmitPost; a successful submit, update or delete posts an MpfRefresh event and
 * finishes the activity.
 */
package com.landario.zhuyitong.managepigfarm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.view.FixBugCheckBox
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.bean.DragBean
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.db.DBHelper
import com.landario.zhuyitong.db.bean.PointClick
import com.landario.zhuyitong.db.bean.PointClick_Table
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMianYicxBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.UIUtils
import io.rong.eventbus.EventBus
import org.json.JSONObject

/**
 * 名称：MpfMianYicxEditActivity
 * 描述：管家婆--免疫程序  新建/修改
 */
class MpfMianYicxEditActivity : BaseNoScrollActivity(), AsyncHttpInterface {
    /**
     * Taken from the edited bean in update mode; it is appended to the delete URL and sent as "id"
     * on update.
     */
    var program_id: String? = null
    // 新增/修改
    private var type = 0
    // 防疫项目id
    var program_illness: String? = null
    // 防疫时间类型id
    var program_time_cate: String? = null
    /**
     * list_project and list_project_string are parallel lists: name i belongs to bean i, so an
     * index returned by the selector can be looked up in list_project. list_cate and
     * list_cate_string follow the same rule.
     */
    private val list_project = ArrayList<DragBean>()
    private val list_cate = ArrayList<DragBean>()
    private val list_cate_string = ArrayList<String>()
    private val list_project_string = ArrayList<String>()
    /**
     * The PointClick row with viewTag "mzmytx"; its num stays 0 until the create-mode tip has been
     * shown once.
     */
    private var mzmytx: PointClick? = null
    override var pageChineseName: String = "管家婆_编辑免疫程序"
    override var pageAppId: String = "zhuebbs"

    override fun new_initView() {
        setContentView(R.layout.activity_mpf_mycx_edit)
        // MainUi's init looks up views to attach listeners, so it must be built after
        // setContentView.
        mainUi = MainUi()
    }

    override fun new_init(baseBundle: Bundle?) {
        // A missing key falls back to TYPE_CREAT, while a null bundle makes the !! throw.
        type = baseBundle?.getInt("type", TYPE_CREAT)!!
        if (type == TYPE_CREAT) {
            initTS()
        } else if (type == TYPE_UPDATA) {
            // In update mode the form is filled from the parcelled bean; without a bean the method
            // returns before loadData, so no list is fetched here and the click handlers fetch
            // them on demand.
            val parse = baseBundle?.getParcelable<JavaMpfMianYicxBean>("bean")
            if (parse != null) {
                mainUi.setData(parse)
                program_id = parse.id
            } else {
                return
            }
        }
        loadData()
    }

    /**
     * 新增免疫程序提示弹窗
     */
    private fun initTS() {
        // On first run no row exists, so one is created with num 0 and saved, and later launches
        // find it.
        mzmytx = DBHelper.querySingle(PointClick::class.java, PointClick_Table.viewTag.eq("mzmytx"))
        if (mzmytx == null) {
            mzmytx = PointClick("mzmytx", 0)
            mzmytx!!.save()
        }
        if (mzmytx!!.num == 0) {
            // num is set to 1 and persisted only after the dialog is shown, 500 ms later, so the
            // tip appears once per local database.
            Handler().postDelayed({
                showTC()
                mzmytx!!.num = 1
                mzmytx!!.update()
            }, 500)
        }// 第一次打开弹窗
    }

    private fun showTC() {
        MyZYT.showTSTC(this, "1．母猪免疫提醒，仅作为生产提醒事项使用\n" +
                "2．请勿配置后备母猪、商品猪免疫程序\n" +
                "3．针对母猪的全场普免项目不建议录入\n" +
                "4．开启提醒后，可自动增加为生产提醒")
    }

    /**
     * 启动加载数据
     */
    private fun loadData() {
        // Both requests start without waiting for each other; the tag, not the URL, is what the
        // callbacks receive as url.
        getHttp(UrlData.MIANYI_PROJECT, null, "project", this)
        getHttp(UrlData.DATA_CATE, null, "cate", this)
    }

    override fun on2Start(url: String) {
        // One dialog is shared by all requests, and success, failure and finish each dismiss it.
        dialog?.show()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        when (url) {
            "project" -> {
                // A missing "data" array leaves the lists empty after clearing; the click handlers
                // treat an empty list as not loaded and fetch it again.
                val array = jsonObject.optJSONArray("data")
                list_project.clear()
                list_project_string.clear()
                if (array != null) {
                    // When length is 0 the range 0..-1 is empty, so nothing is added.
                    for (i in 0..array.length() - 1) {
                        val bean = BaseParse.parse(array.optJSONObject(i).toString(), DragBean::class.java)
                        list_project.add(bean)
                        list_project_string.add(bean.name)
                    }
                }
            }
            "cate" -> {
                val array = jsonObject.optJSONArray("data")
                list_cate.clear()
                list_cate_string.clear()
                if (array != null) {
                    for (i in 0..array.length() - 1) {
                        val bean = BaseParse.parse(array.optJSONObject(i).toString(), DragBean::class.java)
                        list_cate.add(bean)
                        list_cate_string.add(bean.name)
                    }
                }
            }
            "updata", "submit" -> {
                // Submit and update share this path: show the server message, tell listeners to
                // refresh with TYPE_MYCX, and close.
                UIUtils.showToastSafe(jsonObject.optString("message"))
                EventBus.getDefault().post(MpfRefresh(MpfRefresh.TYPE_MYCX))
                finish()
            }
            "del" -> {
                UIUtils.showToastSafe(jsonObject.optString("message"))
                EventBus.getDefault().post(MpfRefresh(MpfRefresh.TYPE_MYCX))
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

    /**
     * 删除
     */
    private fun onDel() {
        getHttp(UrlData.MIANYI_DEL + program_id, null, "del", this)
    }

    /**
     * 确定
     */
    private fun onSubmit(type: Int) {
        // Both ids are set only by a selector result or by setData, so this check stops the
        // request before any field checks run.
        if (program_time_cate == null) {
            UIUtils.showToastSafe("时间类型不能为空")
            return
        }
        if (program_illness == null) {
            UIUtils.showToastSafe("免疫项目不能为空")
            return
        }
        val params = RequestParams()
        params.put("program_time_cate", program_time_cate!!)//时间类型id
        params.put("program_illness", program_illness!!)//免疫项目id
        // Checkbox states are sent as "1" or "0", the same encoding setData reads back through
        // status == "1".
        val status = if (findViewById<FixBugCheckBox>(R.id.cb_isqy).isChecked) 1 else 0
        val is_add = if (findViewById<FixBugCheckBox>(R.id.cb_kqtx).isChecked) 1 else 0
        params.put("status", status.toString())// 启用
        params.put("is_add", is_add.toString())// 开启提醒
        // Each EditTextCheck pairs a view with a message and a parameter key; the remark has an
        // empty message, unlike the two required fields.
        val checks = ArrayList<EditTextCheck>()
        checks.add(EditTextCheck(findViewById<TextView>(R.id.tv_program), "免疫项目不能为空", "program_name"))
        checks.add(EditTextCheck(findViewById<EditText>(R.id.et_time), "免疫时间不能为空", "program_days"))
        checks.add(EditTextCheck(findViewById<EditText>(R.id.et_zzbz), "", "program_remark"))
        // 创建字段
        if (type == TYPE_CREAT) {
            MyZYT.on2SubmitPost(this, this, checks, UrlData.MIANYI_CREATE, params, "submit")
        } else if (type == TYPE_UPDATA) {
            // 修改字段
            params.put("id", program_id.toString())
            MyZYT.on2SubmitPost(this, this, checks, UrlData.MIANYI_UPDATA, params, "updata")
        }
    }

    /**
     * 页面跳转返回
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 100 is the project picker and 200 the time-category picker, matching the
        // codes passed to startListSelectorActivity in MainUi. For example, picking the third name
        // returns index 2, which maps to list_project[2].id; a missing "index" extra defaults to
        // 0.
        val isResultOk = resultCode == Activity.RESULT_OK
        val isRequestOk = requestCode == 100
        if (isResultOk && isRequestOk) {
            // 防疫项目
            if (data != null) {
                val index = data.getIntExtra("index", 0)
                val value = data.getStringExtra("value")
                findViewById<TextView>(R.id.tv_program).text = value
                program_illness = list_project.get(index).id
            }
        } else {
            val isRequestOk2 = requestCode == 200
            if (isResultOk && isRequestOk2) {
                // 时间类型
                if (data != null) {
                    val index = data.getIntExtra("index", 0)
                    val value = data.getStringExtra("value")
                    findViewById<TextView>(R.id.tv_cate).text = value
                    program_time_cate = list_cate.get(index).id
                }
            }
        }
        // The base class still receives every result after this handling.
        super.onActivityResult(requestCode, resultCode, data)
    }

    private lateinit var mainUi: MainUi

    /**
     * Holds the click wiring and the edit-mode form filling, and reaches the activity's views and
     * fields as an inner class.
     */
    inner class MainUi : View.OnClickListener {

        init {
            findViewById<Button>(R.id.bt_submit).setOnClickListener(this)
            findViewById<Button>(R.id.bt_del).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_program).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_cate).setOnClickListener(this)
        }

        override fun onClick(view: View) {
            SlDataAutoTrackHelper.trackViewOnClick(view)
            when (view.id) {
                com.jeremyfeinstein.slidingmenu.lib.R.id.tv_cate -> {// 时间类型
                    // An empty name list means the fetch has not succeeded yet, so the request is
                    // retried and the user is asked to try again instead of seeing an empty
                    // selector.
                    if (list_cate_string.size == 0) {
                        getHttp(UrlData.DATA_CATE, null, "cate", this@MpfMianYicxEditActivity)
                        UIUtils.showToastSafe("加载列表中,请稍后重试")
                    } else {
                        MyZYT.startListSelectorActivity(this@MpfMianYicxEditActivity, list_cate_string, 200)
                    }
                }
                R.id.tv_program -> {// 免疫项目
                    if (list_project_string.size == 0) {
                        getHttp(UrlData.MIANYI_PROJECT, null, "project", this@MpfMianYicxEditActivity)
                        UIUtils.showToastSafe("加载列表中,请稍后重试")
                    } else {
                        MyZYT.startListSelectorActivity(this@MpfMianYicxEditActivity, list_project_string, 100)
                    }
                }
                R.id.bt_submit -> onSubmit(type)// 确定
                R.id.bt_del -> onDel()// 删除
                else -> Log.e("zyt", "Unknown click event.")
            }
        }

        /**
         * 修改数据
         */
        fun setData(parse: JavaMpfMianYicxBean) {
            // Copying both ids lets onSubmit pass its null checks without the user picking the
            // values again.
            program_id = parse.id
            program_illness = parse.program_illness
            program_time_cate = parse.program_time_cate
            findViewById<TextView>(R.id.tv_cate).text = parse.program_cate_name// 分类
            findViewById<TextView>(R.id.tv_program).text = parse.program_name// 免疫项目
            findViewById<EditText>(R.id.et_time).setText(parse.program_days)// 免疫时间 XX天
            findViewById<EditText>(R.id.et_zzbz).setText(parse.program_remark)// 备注
            // status and is_add arrive as strings, and only "1" checks the box.
            findViewById<FixBugCheckBox>(R.id.cb_isqy).setChecked(parse.status == "1")
            findViewById<FixBugCheckBox>(R.id.cb_kqtx).setChecked(parse.is_add == "1")
            // In edit mode the button and title are relabelled and the delete button is made
            // visible.
            findViewById<Button>(R.id.bt_submit).setText("修改")
            findViewById<TextView>(R.id.tv_title).setText("修改免疫程序")
            findViewById<Button>(R.id.bt_del).setVisibility(View.VISIBLE)
        }
    }

    companion object {
        // 新增/修改
        val TYPE_CREAT = 0
        val TYPE_UPDATA = 1

        /**
         * @param bean 选择的那条数据
         * @param type 新增/修改
         */
        @JvmStatic
        fun goHere(bean: JavaMpfMianYicxBean?, type: Int) {
            // bean may be null for the create case; type alone picks the mode, and new_init reads
            // the bean only in update mode.
            val bundle = Bundle()
            bundle.putParcelable("bean", bean)
            bundle.putInt("type", type)
            UIUtils.startActivity(MpfMianYicxEditActivity::class.java, bundle)
        }
    }
}
