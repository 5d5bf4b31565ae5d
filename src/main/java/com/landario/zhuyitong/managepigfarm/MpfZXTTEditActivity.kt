/*
 * Shows a form for recording a sow's elimination, in create mode or update mode depending on the
 * "type" extra that each goHere overload sets. new_initView builds MainUi, which wires the clicks
 * and defaults the time. new_init then fills the form from the extras and fetches the reason list.
 * Reasons and the sow come from selector screens whose results return through onActivityResult
 * under request codes 100 and 400. Every request reports back through the AsyncHttpInterface
 * callbacks under a tag ("reason", "submit", "updata", "del"), and a successful write posts a
 * refresh event and closes the screen.
 */
package com.landario.zhuyitong.managepigfarm

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMZJDBean
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfTTMZBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils

import io.rong.eventbus.EventBus

import kotlin.jvm.JvmStatic

import org.json.JSONObject

/**
 * 说明： 执行淘汰编辑页
 */
class MpfZXTTEditActivity : BaseNoScrollActivity(),
    AsyncHttpInterface {


    /**
     * TYPE_CREAT and TYPE_UPDATA are the values of the "type" extra; new_init and onSubmit branch
     * on them, and any other value makes both skip their mode-specific work.
     */
    companion object {
        val TYPE_CREAT = 0
        val TYPE_UPDATA = 1

        /**
         * Opens the screen in update mode; the parcelled bean is what setData later copies into
         * the form and into program_id and mz_id.
         */
        @JvmStatic
        fun goHere(bean: JavaMpfTTMZBean) {
            val b = Bundle()
            b.putParcelable("bean", bean)
            b.putInt("type", TYPE_UPDATA)
            UIUtils.startActivity(MpfZXTTEditActivity::class.java, b)
        }

        /**
         * Opens the screen in create mode; either argument may be null, as MpfZZTTActivity passes
         * both null, leaving the sow to be picked through tv_eh.
         */
        @JvmStatic
        fun goHere(mz_id: String?, eh: String?) {
            val b = Bundle()
            b.putInt("type", TYPE_CREAT)
            b.putString("mz_id", mz_id)
            b.putString("eh", eh)
            UIUtils.startActivity(MpfZXTTEditActivity::class.java, b)
        }
    }

    private lateinit var mainUi: MainUi
    /**
     * program_id is set only by setData, so it stays null in create mode; onDel appends it to the
     * URL and the update submit sends it as "id".
     */
    var program_id: String? = null
    /**
     * mz_id is the sow sent as sow_id; it comes from the create extras, from setData, or from the
     * pig selector result under request code 400.
     */
    var mz_id: String? = null
    var eh: String? = null
    private var type: Int = 0
    override var pageChineseName: String = "管家婆_执行淘汰编辑"
    override var pageAppId: String = "zhuebbs"
    override fun new_initView() {
        setContentView(R.layout.activity_mpf_zxtt_edit)
        // MainUi's init looks up views, so it must run after setContentView; new_init also relies
        // on mainUi being built here, since reading a lateinit before assignment throws.
        mainUi = MainUi()
    }

    override fun new_init(bundleData: Bundle?) {
        // The !! makes a null bundle throw; a bundle without "type" counts as create mode.
        type = bundleData?.getInt("type", TYPE_CREAT)!!
        if (type == TYPE_CREAT) {
            eh = bundleData?.getString("eh")
            mz_id = bundleData?.getString("mz_id")
            mainUi.setEh(eh)
        } else if (type == TYPE_UPDATA) {
            val bean: JavaMpfTTMZBean? = bundleData?.getParcelable("bean")
            if (bean == null) {
                // With no bean the method returns before loadData, so the reason list is only
                // fetched later, when tv_czny is tapped.
                return
            }
            mainUi.setData(bean)
        }
        loadData()
    }

    private fun loadData() {
        getHttp(UrlData.TTMZ_REASON, null, "reason", this)
    }

    /**
     * 淘汰原因列表
     */
    private val list_reason_string =
        ArrayList<String>()

    override fun on2Start(url: String) {
        // Each request shows the shared dialog; success, finish and failure each dismiss it.
        dialog?.show()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, vararg obj_arr: Any?) {
        dialog?.dismiss()
        when (url) {
            "reason" -> {
                val jsonArray = jsonObject.optJSONArray("data")
                // Clearing first keeps a second fetch, triggered from the tv_czny click, from
                // duplicating entries.
                list_reason_string.clear()
                // The range runs over the array's indices: an empty array gives 0..-1, which adds
                // nothing, and a missing "data" array skips the loop. Each element must be an
                // object, since a null from optJSONObject reaches the !!.
                jsonArray?.run { 0..(this.length() - 1) }
                    ?.forEach {
                        list_reason_string.add(jsonArray.optJSONObject(it)?.optString("name")!!)
                    }
            }
            "submit", "updata", "del" -> {
                UIUtils.showToastSafe(jsonObject.optString("message"))
                // The refresh event tagged TYPE_TTMZ is posted before finish so that subscribers
                // can reload the list this screen returns to.
                EventBus.getDefault().post(MpfRefresh(MpfRefresh.TYPE_TTMZ))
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
        // The endpoint is TTMZ_DEL with program_id appended, so it targets the record loaded by
        // setData; setData is also the only place here that makes bt_del visible.
        getHttp(UrlData.TTMZ_DEL+program_id, null, "del", this)
    }

    /**
     * 提交数据
     */
    private fun onSubmit(type: Int) {
        // Each EditTextCheck pairs a source with an empty-value message and the request key it is
        // sent under, and on2SubmitPost receives that list with params, the endpoint and the
        // callback tag.
        val params: RequestParams = RequestParams()
        val list_check: ArrayList<EditTextCheck> = ArrayList()
        list_check.add(
            EditTextCheck(
                findViewById<TextView>(R.id.tv_ttsj),
                "淘汰时间不能为空",
                "eliminated_time"
            )
        )
        list_check.add(
            EditTextCheck(
                findViewById<TextView>(R.id.tv_czny),
                "淘汰原因不能为空",
                "eliminated_reason"
            )
        )
        list_check.add(
            EditTextCheck(
                findViewById<EditText>(R.id.et_tttz),
                "淘汰体重不能为空",
                "weight"
            )
        )
        list_check.add(EditTextCheck(findViewById<EditText>(R.id.et_xsje), "销售金额不能为空", "money"))
        // mz_id is read at submit time, so a pig picked through the selector after opening
        // replaces the one from the extras.
        list_check.add(EditTextCheck(mz_id.toString(), "母猪id不能为空", "sow_id")) //不能使用getText 因为不是控件
        list_check.add(EditTextCheck(findViewById<EditText>(R.id.et_zzbz), "", "remark")) //参数名
        // The tag chosen here ("submit" or "updata") is what on2Success matches before showing the
        // message and finishing.
        if (type == TYPE_CREAT) {
            MyZYT.on2SubmitPost(this, this, list_check, UrlData.TTMZ_CREAT, params, "submit")
        } else if (type == TYPE_UPDATA) {
            params.put("id", program_id.toString())
            MyZYT.on2SubmitPost(this, this, list_check, UrlData.TTMZ_UPDATA, params, "updata")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK results are handled; a cancelled selector leaves the form unchanged.
        if (resultCode == RESULT_OK) when {
            (requestCode == 100) -> {
                data?.run {
                    val index: Int = data.getIntExtra("index", 0)
                    val result: String? = data.getStringExtra("value")
                    // Request code 100 matches startListSelectorActivity in the tv_czny click; the
                    // chosen reason text is shown and later sent as eliminated_reason.
                    findViewById<TextView>(R.id.tv_czny).setText(result)
                }
            }
            (requestCode == 400) -> {
                data?.run {
                    val bean: JavaMpfMZJDBean? = data.getParcelableExtra("bean")
                    // Request code 400 matches the pig selector; mz_id is replaced by the chosen
                    // pig's id and tv_eh shows its eb_sn, and a null bean sets mz_id to null.
                    mz_id = bean?.id
                    findViewById<TextView>(R.id.tv_eh).setText(bean?.eb_sn)
                }
            }
            else -> {}
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 界面
     */
    inner class MainUi : View.OnClickListener {

        init {
            findViewById<Button>(R.id.bt_submit).setOnClickListener(this)
            findViewById<Button>(R.id.bt_del).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_ttsj).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_eh).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_czny).setOnClickListener(this)
            // The time defaults to today; in update mode setData runs afterwards from new_init and
            // overwrites it with the stored time.
            findViewById<TextView>(R.id.tv_ttsj).text = TimeUtil.getCurrentDate()
        }

        override fun onClick(view: View) {
            when (view.id) {
                // Picks a date into tv_ttsj; the trailing lambda is empty, so nothing else reacts
                // to the choice.
                R.id.tv_ttsj -> MyUtils.seleteData(
                    this@MpfZXTTEditActivity,
                    findViewById<TextView>(R.id.tv_ttsj)
                ) { }
                // The current mz_id is passed along, and 400 is the request code onActivityResult
                // expects back.
                R.id.tv_eh -> MpfPigSelectorActivity.goHere(
                    MpfPigSelectorActivity.all,
                    400, mz_id
                )
                R.id.bt_submit -> onSubmit(type)
                R.id.bt_del -> onDel()
                R.id.tv_czny -> {
                    // If the reasons haven't arrived yet, the fetch is retried and the user is
                    // asked to tap again instead of getting an empty selector.
                    if (list_reason_string.size == 0) {
                        this@MpfZXTTEditActivity.getHttp(
                            UrlData.TTMZ_REASON,
                            null,
                            "reason",
                            this@MpfZXTTEditActivity
                        )
                        UIUtils.showToastSafe("加载列表中,请稍后重试")
                        return
                    }
                    MyZYT.startListSelectorActivity(
                        this@MpfZXTTEditActivity,
                        list_reason_string,
                        100
                    )

                }
                else -> Log.e("zyt", "Unknown click event.")
            }
        }

        fun setData(bean: JavaMpfTTMZBean) {

            // program_id and mz_id are written to the activity, since onSubmit and onDel read them
            // there.
            this@MpfZXTTEditActivity.program_id = bean.id

            this@MpfZXTTEditActivity.mz_id = bean.sow_id

            findViewById<TextView>(R.id.tv_eh).setText(bean.eb_sn)
            findViewById<TextView>(R.id.tv_ttsj).setText(bean.eliminated_time)
            findViewById<TextView>(R.id.tv_czny).setText(bean.eliminated_reason)

            findViewById<EditText>(R.id.et_tttz).setText(bean.weight)
            findViewById<EditText>(R.id.et_xsje).setText(bean.money)
            findViewById<EditText>(R.id.et_zzbz).setText(bean.remark)

            // Switches the labels to the edit wording and reveals the delete button, which only
            // this mode offers.
            findViewById<Button>(R.id.bt_submit).setText("修改")
            findViewById<TextView>(R.id.tv_title).setText("修改淘汰信息")
            findViewById<Button>(R.id.bt_del).visibility = View.VISIBLE
        }

        fun setEh(eh: String?) {
            // A null eh leaves tv_eh as it was.
            eh?.run {
                findViewById<TextView>(R.id.tv_eh).setText(eh)
            }

        }
    }

}
