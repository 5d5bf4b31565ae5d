/*
 * Shows a form to create or edit one farrowing record: ear tag, delivery date, piglet counts,
 * litter weight, birth difficulty and remark. A companion `goHere` puts a `type` code into the
 * bundle. `new_initView` must run before `new_init`, because `mainUi` is lateinit and its init
 * block wires the views. `new_init` then either presets the sow or fills the form from a bean.
 * Submitting posts the fields to the create or update URL, and delete sends a GET. A success on
 * any of those three tags shows the server message, broadcasts `MpfRefresh` and closes the screen.
 */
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
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfChanZijlBean
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMZJDBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils

import io.rong.eventbus.EventBus

import kotlinx.android.synthetic.main.activity_mpf_czjl_edit.*

import org.json.JSONObject

class MpfChanZidjEditActivity : BaseNoScrollActivity(), AsyncHttpInterface {

    /**
     * Selects create or update mode and defaults to create (0); `onSubmit` receives it as its
     * argument.
     */
    private var type: Int = 0
    var program_id: String? = null
    var mz_id: String? = null
    private lateinit var mainUi: MainUi
    /**
     * A 1-based index into `list_czny_string`, so 1 is the first entry; both the selector result
     * and `setData` convert to and from the 0-based list.
     */
    var czny_id: Int? = null
    var eh: String? = null

    override var pageChineseName = "管家婆_编辑产子登记"
    override var pageAppId = "zhuebbs"

    override fun new_initView() {
        setContentView(R.layout.activity_mpf_czjl_edit)
        mainUi = MainUi()
    }

    override fun new_init(baseBundle: Bundle?) {
        // The `!!` throws if no bundle arrives, while a missing "type" key falls back to 0, which
        // is create mode.
        type = baseBundle?.getInt("type", 0)!!
        if (type == TYPE_CREAT) {
            mz_id = baseBundle?.getString("mz_id")
            eh = baseBundle?.getString("eh")
            // With the no-argument `goHere`, `eh` is null, so `setEh` makes the ear-tag field
            // clickable to pick a sow.
            mainUi.setEh(eh)
        } else if (type == TYPE_UPDATA) {
            val parcelable = baseBundle?.getParcelable<JavaMpfChanZijlBean>("bean")
            // If no bean was passed, this returns early and `loadData` is skipped.
            mainUi.setData(parcelable ?: return)
        }

        loadData()
    }

    override fun on2Start(url: String) {

        dialog?.show()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {

        dialog?.dismiss()

        // `url` here is the tag given as the last argument to `getHttp` or `on2SubmitPost`, not
        // the request address.
        if ("submit" == url || "updata" == url || "del" == url) {
            UIUtils.showToastSafe(jsonObject.optString("message"))
            EventBus.getDefault().post(MpfRefresh(MpfRefresh.TYPE_CZDJ))
            finish()
        }

    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()

    }

    private fun onDel() {

        // `program_id` is only assigned in `setData`, and the delete button is only made visible
        // there, so deletes happen in update mode.
        getHttp(UrlData.CZDJ_DEL + program_id, null, "del", this)
    }

    private fun onSubmit(type: Int) {


        val von = RequestParams()
        val list: MutableList<EditTextCheck> = ArrayList()

        list.add(EditTextCheck(tv_eh, "耳号不能为空", "eb_sn"))
        list.add(EditTextCheck(tv_fmsj, "分娩时间不能为空", "delivery_date"))
        list.add(EditTextCheck(et_jz, "健仔数不能为空", "jz_nums"))
        list.add(EditTextCheck(et_rz, "弱仔数不能为空", "rz_nums"))
        list.add(EditTextCheck(et_jx, "畸形数不能为空", "jx_nums"))
        list.add(EditTextCheck(et_st, "", "st_nums"))
        list.add(EditTextCheck(et_yxcz, "","effective_nums"))
        list.add(EditTextCheck(et_zczs, "","total_nums"))
        list.add(EditTextCheck(et_wz, "","litter_weight"))

        // Values not held in views are passed as strings; `toString()` on a null `Int?` or
        // `String?` yields the text "null".
        list.add(EditTextCheck(czny_id.toString(), "产仔难易不能为空", "czny"))
        list.add(EditTextCheck(mz_id.toString(), "母猪id不能为空", "sow_id"))

        list.add(EditTextCheck(et_zzbz, "", "remark"))

        if (type == MpfChanZidjEditActivity.TYPE_CREAT) {
            MyZYT.on2SubmitPost(this, this, list, UrlData.CZDJ_CREATE, von, "submit")
        } else if (type == MpfChanZidjEditActivity.TYPE_UPDATA) {

            // Update mode adds the record id, which `setData` copied from the bean.
            von.put("id", program_id.toString())

            MyZYT.on2SubmitPost(this, this, list, UrlData.CZDJ_UPDATA , von, "updata")
        }
    }

    private fun loadData() {

    }

    //活动跳转回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The request codes match those used in `MainUi.onClick`: 700 for the sow selector and 100
        // for the difficulty list.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                700 -> {
                    if (data != null) {
                        val parcelableExtra: JavaMpfMZJDBean? = data.getParcelableExtra("bean")
                        mz_id = parcelableExtra?.id
                        tv_eh.text = parcelableExtra?.eb_sn
                    }
                }
                100 -> {
                    if (data != null) {
                        val anInt = data.getIntExtra("index", 0)
                        val string = data.getStringExtra("value")

                        tv_czny.text = string
                        // Converts the 0-based list index to the stored code: index 0 becomes 1
                        // and shows "顺产", index 1 becomes 2 and shows "难产".
                        czny_id = anInt + 1
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    inner class MainUi : View.OnClickListener {

        init {
            // This runs when `new_initView` constructs `MainUi` after `setContentView`, so the
            // synthetic views already exist. `tv_eh` is not registered here; `setEh` decides that.
            bt_submit.setOnClickListener(this)
            bt_del.setOnClickListener(this)
            tv_fmsj.setOnClickListener(this)
            tv_czny.setOnClickListener(this)

            // Defaults the delivery date to today; `setData` overwrites it in update mode.
            tv_fmsj.text= TimeUtil.getCurrentDate()

        }

        override fun onClick(v: View) {
            SlDataAutoTrackHelper.trackViewOnClick(v)

            when (v.id) {

                R.id.bt_submit -> onSubmit(type)
                R.id.bt_del -> onDel()
                R.id.tv_czny -> MyZYT.startListSelectorActivity(this@MpfChanZidjEditActivity, list_czny_string, 100)
                // The chosen sow returns through `onActivityResult` with code 700, which sets
                // `mz_id` and the ear tag.
                R.id.tv_eh -> MpfPigSelectorActivity.goHere(MpfPigSelectorActivity.MZ, 700, mz_id)
                R.id.tv_fmsj -> MyUtils.seleteData(this@MpfChanZidjEditActivity, tv_fmsj) {}
                else -> Log.e("zyt", "Unknown click event.")
            }
        }

        /**
         * A given ear tag is shown and left unclickable, so the sow cannot be changed when
         * creating from a known sow.
         */
        fun setEh(eh: String?) {
            if (eh != null) {
                tv_eh.text = eh
            }

            if (eh == null) {
                tv_eh.setOnClickListener(this)
            }
        }

        fun setData(parse: JavaMpfChanZijlBean) {

            program_id = parse.id
            mz_id = parse.sow_id
            tv_eh.text = parse.eb_sn
            tv_fmsj.text = parse.delivery_date
            et_jz.setText(parse.jz_nums)
            et_rz.setText(parse.rz_nums)
            et_jx.setText(parse.jx_nums)
            et_st.setText(parse.st_nums)

            et_yxcz.setText(parse.effective_nums)
            et_zczs.setText(parse.total_nums)
            et_wz.setText(parse.litter_weight)

            // `toInt()` throws on non-numeric text. A value outside 1..2 makes the lookup below
            // throw; for example "2" gives index 1, "难产".
            czny_id = parse.czny.toInt()
            tv_czny.text = list_czny_string[czny_id!! - 1]

            et_zzbz.setText(parse.remark)

            // Switches the button, title and delete visibility to the edit layout; create mode
            // keeps the layout defaults.
            bt_submit.text = "修改"
            tv_title.text = "修改产子记录"
            bt_del.visibility = View.VISIBLE
        }
    }

    companion object {

        /**
         * Mode codes are stored in the bundle under "type" and read back in `new_init`.
         */
        val TYPE_CREAT = 0
        val TYPE_UPDATA = 1

        @JvmStatic
        fun goHere(bean: JavaMpfChanZijlBean) {
            val bundle = Bundle()
            bundle.putParcelable("bean", bean)
            bundle.putInt("type", TYPE_UPDATA)
            UIUtils.startActivity(MpfChanZidjEditActivity::class.java, bundle)
        }

        @JvmStatic
        fun goHere(mz_id: String, eh: String) {
            val bundle = Bundle()
            bundle.putInt("type", TYPE_CREAT)
            bundle.putString("mz_id", mz_id)
            bundle.putString("eh", eh)
            UIUtils.startActivity(MpfChanZidjEditActivity::class.java, bundle)

        }

        @JvmStatic
        fun goHere() {
            val bundle = Bundle()
            bundle.putInt("type", TYPE_CREAT)
            UIUtils.startActivity(MpfChanZidjEditActivity::class.java, bundle)

        }
    }

    /**
     * This is initialized when the activity is constructed, before any callback can index it.
     */
    private val list_czny_string: List<String> = listOf("顺产", "难产")
}
