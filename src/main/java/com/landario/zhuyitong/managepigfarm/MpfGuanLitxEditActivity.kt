/*
 * Edits a management reminder: it creates a new one, or updates or deletes an existing one,
 * depending on the "type" extra. On start it requests reminder categories under the "project" tag
 * and time categories under the "cate" tag, which fill parallel bean and name lists. Tapping a
 * category field opens a list picker with the names, and the index it returns selects the matching
 * bean id into program_illness or program_time_cate. A successful submit, update or delete shows
 * the server message, posts an MpfRefresh of TYPE_GLTX and closes the screen.
 */
package com.landario.zhuyitong.managepigfarm

import android.content.Intent
import android.os.Bundle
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
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfGuanLitxBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.UIUtils

import io.rong.eventbus.EventBus

import org.json.JSONObject

class MpfGuanLitxEditActivity : BaseNoScrollActivity(), AsyncHttpInterface {
    private var type: Int = 0
    private lateinit var mainUi: MainUi

    /**
     * list_project and list_project_string are filled together, so position i in one matches
     * position i in the other; the same holds for list_cate and list_cate_string, and
     * onActivityResult relies on this to turn a picked index into an id.
     */
    private var list_project = ArrayList<DragBean>()
    private var list_cate = ArrayList<DragBean>()
    private var list_cate_string = ArrayList<String>()
    private var list_project_string = ArrayList<String>()
    /**
     * program_illness holds the chosen reminder_cate_id and program_time_cate holds the
     * reminder_time_cate_id; both stay null until setData or a picker sets them, and onSubmit
     * treats null as not chosen.
     */
    var program_illness: String? = null
    var program_time_cate: String? = null
    var program_id: String? = null
    override fun new_initView() {
        setContentView(R.layout.activity_mpf_gltx_edit)
        mainUi = MainUi()

    }

    override var pageChineseName: String = "管家婆_编辑管理提醒"

    override var pageAppId: String = "zhuebbs"

    override fun new_init(baseBundle: Bundle?) {
        // The !! makes a null bundle throw here; a missing "type" falls back to 0, which equals
        // TYPE_CREAT.
        type = baseBundle?.getInt("type", 0)!!

        // setData needs mainUi, so new_initView must already have run or the lateinit access
        // throws; if the "bean" extra is absent the method returns before loadData, leaving the
        // lists empty until a picker tap requests them.
        if (type != TYPE_CREAT) {
            if (type == TYPE_UPDATA) {
                val parcelable = baseBundle?.getParcelable<JavaMpfGuanLitxBean>("bean") ?: return
                mainUi.setData(parcelable)
                program_id = parcelable.id
            }
        }
        loadData()
    }

    private fun loadData() {
        getHttp(UrlData.GUANLITX_TYPE, null, "project", this)
        getHttp(UrlData.DATA_CATE, null, "cate", this)
    }

    override fun on2Start(url: String) {
        // The dialog is shown for every tag, including the two list loads, and is dismissed in
        // on2Success, on2Failure and on2Finish.
        dialog?.show()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        dialog?.dismiss()
        when (url) {
            "submit" -> {
                UIUtils.showToastSafe(jsonObject.optString("message"))
                EventBus.getDefault().post(MpfRefresh(MpfRefresh.TYPE_GLTX))
                finish()
            }
            "del" -> {
                UIUtils.showToastSafe(jsonObject.optString("message"))
                EventBus.getDefault().post(MpfRefresh(MpfRefresh.TYPE_GLTX))
                finish()
            }
            "updata" -> {
                UIUtils.showToastSafe(jsonObject.optString("message"))
                EventBus.getDefault().post(MpfRefresh(MpfRefresh.TYPE_GLTX))
                finish()
            }
            "project" -> {
                // Clearing first keeps a repeated load, such as the retry from onClick, from
                // duplicating entries. For an empty array, length 0 gives the range 0..-1, so the
                // loop does nothing.
                val array = jsonObject.optJSONArray("data")
                list_project.clear()
                list_project_string.clear()
                if (array != null) {
                    for (index in 0..array.length().minus(1)) {
                        val parse =
                            BaseParse.parse(array.optJSONObject(index).toString(), DragBean::class.java)
                        list_project.add(parse)
                        list_project_string.add(parse.name)

                    }
                }

            }
            "cate" -> {
                // Same parsing as "project", but it fills the time category lists.
                val array = jsonObject.optJSONArray("data")
                list_cate.clear()
                list_cate_string.clear()
                if (array != null) {
                    for (index in 0..array.length().minus(1)) {
                        val parse =
                            BaseParse.parse(array.optJSONObject(index).toString(), DragBean::class.java)
                        list_cate.add(parse)
                        list_cate_string.add(parse.name)

                    }
                }

            }
        }
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    inner class MainUi : View.OnClickListener {

        init {
            findViewById<Button>(R.id.bt_submit).setOnClickListener(this)
            findViewById<Button>(R.id.bt_del).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_txcate).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_cate).setOnClickListener(this)
        }

        /**
         * Prefills the form from an existing reminder and switches the screen to edit mode: the
         * button and title text change, and the delete button becomes visible.
         */
        fun setData(parse: JavaMpfGuanLitxBean) {
            program_id = parse.id
            program_illness = parse.reminder_cate_id
            program_time_cate = parse.reminder_time_cate_id
            findViewById<TextView>(R.id.tv_cate).text = parse.reminder_time_cate_name
            findViewById<EditText>(R.id.et_name).setText(parse.reminder_name)
            findViewById<EditText>(R.id.et_time).setText(parse.reminder_days)
            findViewById<EditText>(R.id.et_zzbz).setText(parse.reminder_remark)
            findViewById<TextView>(R.id.tv_txcate).text = parse.reminder_cate_name
            // A status of "1" means checked, matching the value onSubmit sends.
            findViewById<FixBugCheckBox>(R.id.cb_kqtx).isChecked = parse.status == "1"
            findViewById<Button>(R.id.bt_submit).text = "修改"
            findViewById<TextView>(R.id.tv_title).text = "修改管理提醒"
            findViewById<Button>(R.id.bt_del).visibility = View.VISIBLE
        }

        override fun onClick(view: View) {
            SlDataAutoTrackHelper.trackViewOnClick(view)
            when (view.id) {
                //提醒分类
                R.id.tv_txcate -> {
                    // An empty name list means the load has not arrived or has failed, so the list
                    // is requested again and the user is asked to retry rather than being shown an
                    // empty picker.
                    if (list_project_string.size == 0) {
                        getHttp(UrlData.GUANLITX_TYPE, null, "project", this@MpfGuanLitxEditActivity)
                        UIUtils.showToastSafe("加载列表中,请稍后重试")
                        return
                    }
                    // Request code 100 routes the picker result to the reminder category branch of
                    // onActivityResult.
                    MyZYT.startListSelectorActivity(this@MpfGuanLitxEditActivity, list_project_string, 100)
                }
                //时间类型
                R.id.tv_cate -> {
                    if (list_cate_string.size == 0) {
                        getHttp(UrlData.DATA_CATE, null, "cate", this@MpfGuanLitxEditActivity)
                        UIUtils.showToastSafe("加载列表中,请稍后重试")
                        return
                    }
                    // Request code 200 routes the picker result to the time category branch.
                    MyZYT.startListSelectorActivity(this@MpfGuanLitxEditActivity, list_cate_string, 200)
                }

                R.id.bt_submit -> {
                    onSubmit(type)
                }
                R.id.bt_del -> {
                    onDel()
                }
                else -> Log.e("zyt", "Unknown click event.")
            }

        }
    }

    private fun onDel() {
        // The reminder id is appended directly to the delete URL.
        val http = UrlData.GUANLITX_DEL + program_id
        getHttp(http, null, "del", this)
    }

    private fun onSubmit(type: Int) {
        // Both picker ids are checked before any request is built; the first missing one stops the
        // submit and shows its message.
        if (program_time_cate == null) {
            UIUtils.showToastSafe("时间类型不能为空")
            return
        }
        if (program_illness == null) {
            UIUtils.showToastSafe("提醒分类不能为空")
            return
        }
        val params = RequestParams()
        params.put("reminder_time_cate_id", program_time_cate!!)
        params.put("reminder_cate_id", program_illness!!)
        params.put("status", if (findViewById<FixBugCheckBox>(R.id.cb_kqtx).isChecked) "1" else "0")
        // Each EditTextCheck pairs a field with its error text and request parameter name, and the
        // list is passed to MyZYT.on2SubmitPost together with params.
        val list = ArrayList<EditTextCheck>()
        list.add(EditTextCheck(findViewById<EditText>(R.id.et_time), "提醒时间不能为空", "reminder_days"))
        list.add(EditTextCheck(findViewById<EditText>(R.id.et_name), "提醒名称不能为空", "reminder_name"))
        list.add(EditTextCheck(findViewById<EditText>(R.id.et_zzbz), "", "reminder_remark"))

        // The request tag, "submit" or "updata", selects the on2Success branch, and only the
        // update request carries the id. A type other than the two constants sends nothing.
        if (type == TYPE_CREAT) {
            MyZYT.on2SubmitPost(
                this,
                this,
                list,
                UrlData.GUANLITX_CREATE,
                params,
                "submit"
            )
        } else if (type == TYPE_UPDATA) {
            params.put("id", program_id.toString())
            MyZYT.on2SubmitPost(
                this,
                this,
                list,
                UrlData.GUANLITX_UPDATA,
                params,
                "updata"
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 100: reminder category picker, 200: time category picker
        val tag1 = resultCode == RESULT_OK
        if (tag1 && requestCode == 100) {
            if (data != null) {
                // The index defaults to 0 if it is missing. The picker was given the name list
                // that parallels list_project, so picking the third name returns 2 and sets
                // program_illness to list_project[2].id, while the label shows the returned
                // "value" text.
                val index = data.getIntExtra("index", 0)
                val stringExtra = data.getStringExtra("value")
                findViewById<TextView>(R.id.tv_txcate).text = stringExtra
                program_illness = list_project[index].id
            }
        } else if (tag1 && requestCode == 200 && data != null) {
            val index = data.getIntExtra("index", 0)
            val stringExtra = data.getStringExtra("value")
            findViewById<TextView>(R.id.tv_cate).text = stringExtra
            program_time_cate = list_cate[index].id
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        val TYPE_CREAT = 0
        val TYPE_UPDATA = 1


        @JvmStatic
        fun goHere(bean: JavaMpfGuanLitxBean?, type: Int) {
            val bundle = Bundle()
            bundle.putParcelable("bean", bean)
            bundle.putInt("type", type)
            UIUtils.startActivity(MpfGuanLitxEditActivity::class.java, bundle)
        }
    }
}
