/*
 * Runs the veterinarian certification form: on start it requests the user's existing record, the
 * price lists, the service departments and the job, education and time lists, then fills the
 * fields as each reply arrives. List fields open ListSelectorActivity or AreaSelectorOfBBSActivity
 * and read the choice back in onActivityResult by request code. Price fields open a
 * BaseMessageDialog that wraps a MoneyHolder view. Replies from getHttp and postHttp all come back
 * through on2Success, which picks a branch by tag string. The fields province, city, district,
 * money and money_zx are set both by the loaded record and by user choices, and submit reads them
 * to build the request.
 */
package com.landario.zhuyitong.kdf

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.AreaSelectorOfBBSActivity
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.ListSelectorActivity
import com.landario.zhuyitong.base.bean.CheckBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.dao.BaseRequest
import com.landario.zhuyitong.base.dao.ServerDao
import com.landario.zhuyitong.base.dao.ServerDaoImpl
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.kdf.bean.Doctor
import com.landario.zhuyitong.kdf.holder.MoneyHolder
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.EditTextCheckUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.UIUtils.isEmpty
import com.landario.zhuyitong.util.UIUtils.showToastSafe
import com.landario.zhuyitong.view.BaseMessageDialog

import kotlinx.android.synthetic.main.activity_doctor_auth.*

import org.json.JSONObject

import java.io.File

class AuthDoctorActivity : BaseNoScrollActivity(), View.OnClickListener, AsyncHttpInterface {

    override var pageChineseName: String = "兽医认证"
    override var pageAppId: String = "zhuewd"

    private lateinit var serverDao: ServerDao

    private var timeList: List<String>? = null
    private var positions: List<String>? = null
    private var educationList: List<String>? = null
    private var province: String = ""
    private var city: String = ""
    private var district: String = ""
    private var wf_dialog: AlertDialog? = null
    private var money: String? = null
    private var money_zx: String? = null
    private var field4: String? = null
    private lateinit var sb: StringBuffer
    private val departments: MutableList<String> = ArrayList()
    private val all: MutableList<String> = ArrayList()
    private lateinit var imageHolder: MoreImageLoadingHolder

    private var moneyHolder: MoneyHolder? = null
    private var moneyHolderZx: MoneyHolder? = null
    private var ad: BaseMessageDialog? = null
    private var ad_zx: BaseMessageDialog? = null

    private val doctor: Doctor? = null
    /**
     * Computed on each read, so it checks the fields as they are at that moment; each
     * EditTextCheck pairs a field with its empty-field message. Because of &&, the phone format is
     * checked only after every required field is non-empty.
     */
    private val isDataValid: Boolean
        get() {
            return EditTextCheckUtil.notEmpty(
                this,
                EditTextCheck(et_realname, "姓名不能为空"),
                EditTextCheck(et_xueli, "学历不能为空"),
                EditTextCheck(et_area, "请选择服务区域"),
                EditTextCheck(et_position, "请选择职业"),
                EditTextCheck(et_department, "请选择科室"),
                EditTextCheck(et_phone, "手机号不能为空"),
                EditTextCheck(et_introduce, "业务介绍不能为空")
            )
                    && EditTextCheckUtil.isPhoneValid(this, et_phone)
        }

    /**
     * Each reply is matched to its request by the tag string given to getHttp, such as
     * "FuwuThread" or "init". The three ServerDao lists are stored whenever their callbacks fire.
     * The click handlers treat a null list as not loaded yet.
     */
    override fun new_initView() {
        setContentView(R.layout.activity_doctor_auth)
        addPay()
        // The holder's root view is placed in fl_identity. submit takes the upload file from the
        // holder, and onActivityResult passes on to it every request code this class does not
        // handle itself.
        imageHolder = MoreImageLoadingHolder(5, 1)

        fl_identity.addView(imageHolder.rootView)

        serverDao = ServerDaoImpl(this)
        initData()
        getHttp(ConstantsUrl.BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=fwfw", null, "FuwuThread", this)
        serverDao.getJobList(object : BaseRequest<List<String>>() {
            override fun onFinish(data: List<String>, desc: String?, error: String?) {
                positions = data
            }
        })

        serverDao.getEducationList(object : BaseRequest<List<String>>() {
            override fun onFinish(data: List<String>, desc: String?, error: String?) {
                educationList = data
            }
        })
        serverDao.getTimeList(object : BaseRequest<List<String>>() {
            override fun onFinish(data: List<String>, desc: String?, error: String?) {
                timeList = data
            }
        })
        // The holders must exist before "sj_list" and "call_money_list" arrive, because on2Success
        // stores the lists through ?. and drops them while the holder is null.
        getMoneyDialog()
        getMoneyZXDialog()

        et_realname.requestFocus()
    }

    /**
     * Checking a price box shows its price row, and unchecking it hides the row. submit reads the
     * same checkboxes to decide which prices it sends.
     */
    private fun addPay() {
        cb_money.setOnCheckedChangeListener { buttonView, z ->
            SlDataAutoTrackHelper.trackViewOnClick(buttonView)
            rl_ff.visibility = if (z) View.VISIBLE else View.GONE
        }
        cb_call_money.setOnCheckedChangeListener { buttonView, z ->
            SlDataAutoTrackHelper.trackViewOnClick(buttonView)
            rl_zx.visibility = if (z) View.VISIBLE else View.GONE
        }

        et_time.setOnClickListener(this)

    }

    /**
     * The shared loading dialog is dismissed in on2Success, on2Failure and on2Finish. The first of
     * the three replies to come back therefore hides it, even while the other two are still
     * pending.
     */
    fun initData() {
        val dialog = dialog
        dialog?.show()
        getHttp(ConstantsUrl.AUTH_ONE_TO_ONE_SJ, null, "sj_list", this)
        getHttp(ConstantsUrl.WZB_YY_CALL_MONEY_LIST, null, "call_money_list", this)
        getHttp(ConstantsUrl.DOCTOR_RECORD, null, "init", this)
    }

    /**
     * Creates the holder only once, so the price list that "sj_list" stores stays attached to the
     * same instance the dialog shows.
     */
    private fun getMoneyDialog() {
        if (moneyHolder == null) {
            moneyHolder = MoneyHolder(this)
        }
    }

    private fun getMoneyZXDialog() {
        if (moneyHolderZx == null) {
            moneyHolderZx = MoneyHolder(this)
        }
    }

    /**
     * The dialog is built on the first tap and reused after that, so the holder's view and its
     * selection carry over between openings. Confirming with no price chosen stores "0" and shows
     * "0元".
     */
    private fun showMoneyDialog() {
        if (ad == null) {
            ad = BaseMessageDialog(this)
                .setBackground(BaseMessageDialog.GREEN)
                .setShowView(moneyHolder?.rootView)
                .setOnDialogSubmit {
                    money = moneyHolder?.price ?: "0"
                    et_money.setText(money + "元")
                }.setOnNOCDialogSubmit {
                    money = "0"
                    et_money.setText(money + "元")
                }
        } else {
            ad?.show()
        }
    }

    /**
     * Works the same way as showMoneyDialog, but for the call price: it uses moneyHolderZx and
     * writes money_zx and et_zx_money.
     */
    private fun showMoneyZxDialog() {
        if (ad_zx == null) {
            ad_zx = BaseMessageDialog(this)
                .setBackground(BaseMessageDialog.GREEN)
                .setShowView(moneyHolderZx?.rootView)
                .setOnDialogSubmit {
                    money_zx = moneyHolderZx?.price ?: "0"
                    et_zx_money.setText(money_zx + "元")
                }.setOnNOCDialogSubmit {
                    money_zx = "0"
                    et_zx_money.setText(money_zx + "元")
                }
        } else {
            ad_zx?.show()
        }
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            // Both buttons send the same request; which one is visible depends on the status in
            // the "init" reply.
            R.id.btn_submit -> if (isDataValid) submit()
            R.id.btn_modify -> if (isDataValid) submit()
            R.id.et_area -> {
                intent = Intent(this@AuthDoctorActivity, AreaSelectorOfBBSActivity::class.java)
                startActivityForResult(intent, REQUEST_AREA)
            }
            R.id.et_position -> {
                // The list is copied into a String array under the extra "data".
                // ListSelectorActivity's choice comes back as the extra "value" and is handled in
                // onActivityResult under REQUEST_POSITION.
                if (positions != null && positions!!.isNotEmpty()) {
                    intent = Intent(this@AuthDoctorActivity, ListSelectorActivity::class.java)
                    val array = arrayOfNulls<String>(positions!!.size)
                    val size = positions!!.size
                    for (i in 0 until size) {
                        array[i] = positions!![i]
                    }
                    intent.putExtra("data", array)
                    startActivityForResult(intent, REQUEST_POSITION)
                } else {
                    Toast.makeText(this, "职业列表获取失败", Toast.LENGTH_SHORT).show()
                }
            }
            R.id.et_xueli -> {
                if (educationList != null && educationList!!.isNotEmpty()) {
                    intent = Intent(this@AuthDoctorActivity, ListSelectorActivity::class.java)
                    val array = arrayOfNulls<String>(educationList!!.size)
                    val size = educationList!!.size
                    for (i in 0 until size) {
                        array[i] = educationList!![i]
                    }
                    intent.putExtra("data", array)
                    startActivityForResult(intent, REQUEST_EDUCATION)
                } else {
                    // When the list is missing, another load starts, so the next tap can open the
                    // selector if that load has finished.
                    Toast.makeText(this, "学历列表获取失败,请重试", Toast.LENGTH_SHORT).show()
                    serverDao.getEducationList(object : BaseRequest<List<String>>() {
                        override fun onFinish(data: List<String>, desc: String?, error: String?) {
                            educationList = data
                        }
                    })
                }
            }
            // The dialog is built once, from the departments loaded by that time, and is then only
            // reshown. Because `all` is cleared only when the dialog is built, ticks made in
            // earlier openings are kept.
            R.id.et_department -> if (wf_dialog == null) {
                all.clear()
                val items = departments.toTypedArray()

                wf_dialog = AlertDialog.Builder(this)
                    .setTitle("请选择...")
                    .setMultiChoiceItems(items, null) { di, i, z ->
                        SlDataAutoTrackHelper.trackDialog(di, i)
                        if (z) {
                            all.add(items[i])
                        } else {
                            all.remove(items[i])
                        }
                    }
                    .setPositiveButton("确定") { di, which ->
                        SlDataAutoTrackHelper.trackDialog(di, which)
                        // Joins the checked items in the order they were ticked. For example,
                        // ticking "A" and then "B" writes "A+B" into et_department.
                        sb = StringBuffer()
                        for (i in all.indices)
                            if (i == 0) sb.append(all[i]) else sb.append("+" + all[i])
                        et_department.setText(sb.toString())

                    }
                    .setNeutralButton("取消", null)
                    .create()
                wf_dialog?.show()
            } else {
                wf_dialog?.show()
            }
            R.id.et_money -> {
                // A null data means the "sj_list" reply has not been stored yet. The list is
                // requested again and the dialog stays closed until it arrives.
                if (moneyHolder!!.data == null) {
                    showToastSafe("加载失败请重试")
                    getHttp(ConstantsUrl.AUTH_ONE_TO_ONE_SJ, null, "sj_list", this)
                    return
                }
                showMoneyDialog()
            }
            R.id.et_zx_money -> {
                // Same guard as for et_money, but for the call-price list from "call_money_list".
                if (moneyHolderZx!!.data == null) {
                    showToastSafe("加载失败请重试")
                    getHttp(ConstantsUrl.WZB_YY_CALL_MONEY_LIST, null, "call_money_list", this)
                    return
                }
                showMoneyZxDialog()
            }
            R.id.et_time -> {
                // Only null is treated as missing here; an empty list still opens the selector,
                // with no rows.
                if (timeList == null) {
                    showToastSafe("时间列表获取失败,请重试")
                    serverDao.getTimeList(object : BaseRequest<List<String>>() {
                        override fun onFinish(data: List<String>, desc: String?, error: String?) {
                            timeList = data
                        }
                    })
                } else {
                    val intent = Intent(this@AuthDoctorActivity, ListSelectorActivity::class.java)
                    val array = arrayOfNulls<String>(timeList!!.size)
                    val size = timeList!!.size
                    for (i in 0 until size) {
                        array[i] = timeList!![i]
                    }
                    intent.putExtra("data", array)
                    startActivityForResult(intent, REQUEST_TIME)
                }
            }
            else -> {
                // Any other view that reaches this listener hides the soft keyboard for the
                // focused window.
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(this.currentFocus!!.applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    /**
     * Builds the form parameters and posts them under the tag "submit". Each `return` inside the
     * try block stops before the loading dialog and the post, so nothing is sent when a price or
     * time is missing.
     */
    private fun submit() {

        val file: File? = imageHolder.getImageFile()
        try {
            val service = et_department.text.toString().trim { it <= ' ' }
            val params = RequestParams()
            params.put("realname", et_realname.text.toString().trim { it <= ' ' })
            params.put("education", et_xueli.text.toString().trim { it <= ' ' })
            params.put("resideprovince", province)
            params.put("residecity", city)
            params.put("residedist", district)
            params.put("occupation", et_position.text.toString())
            params.put("affectivestatus", et_department.text.toString().trim { it <= ' ' })
            params.put("mobile", et_phone.text.toString().trim { it <= ' ' })
            params.put("bio", et_introduce.text.toString().trim { it <= ' ' })
            // The image is attached only when the holder returns a file. Without one, the "field4"
            // parameter is left out.
            if (file != null) {
                params.put("field4", file)
            }
            // A null or blank money blocks submission when the box is checked. For example, money
            // "30" sends bloodtype "1" and residesuite "30". When the box is unchecked, both are
            // sent as fixed values.
            if (cb_money.isChecked) {
                if (money == null) {
                    showToastSafe("请填写图文咨询金额")
                    return
                }
                if (money!!.trim { it <= ' ' }.isEmpty()) {
                    showToastSafe("请填写图文咨询金额")
                    return
                }
                params.put("bloodtype", "1")
                params.put("residesuite", "" + money)
            } else {
                params.put("bloodtype", "0")
                params.put("residesuite", "0")
            }
            // A call price needs both money_zx and a non-blank time slot. timequantum is sent only
            // in this branch, so an unchecked box leaves it out entirely.
            if (cb_call_money.isChecked) {
                if (money_zx == null) {
                    showToastSafe("请填写电话咨询金额")
                    return
                }
                if (money_zx!!.trim { it <= ' ' }.isEmpty()) {
                    showToastSafe("请填写电话咨询金额")
                    return
                }
                val time = et_time.text.toString().trim { it <= ' ' }
                if (isEmpty(time)) {
                    showToastSafe("请选择空余时间段")
                    return
                }
                params.put("ismobile", "1")
                params.put("mobileprice", "" + money_zx)
                params.put("timequantum", time)
            } else {
                params.put("ismobile", "0")
                params.put("mobileprice", "0")
            }
            if (cb_add_call.isChecked) {
                params.put("pursuemobile", "1")
            } else {
                params.put("pursuemobile", "0")
            }

            // The dialog is shown only after every check has passed, and the on2 callbacks dismiss
            // it when the post completes.
            dialog?.show()
            postHttp(ConstantsUrl.KDF_VERIFY, params, "submit", this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code, including the image
        // holder's.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_AREA) {
                if (data == null) return
                // Index 0 sets the province and clears the deeper levels, and each later index
                // fills the next level. For ["A","B"] the result is province "A", city "B" and
                // district "", so et_area shows "A B " with a trailing space.
                val values = data.getStringArrayExtra("valueList") ?: return
                for (i in values.indices) {
                    when (i) {
                        0 -> {
                            province = values[i]
                            city = ""
                            district = ""
                        }
                        1 -> {
                            city = values[i]
                            district = ""
                        }
                        2 -> district = values[i]
                    }
                }
                et_area.setText("$province $city $district")

            } else if (requestCode == REQUEST_POSITION) {
                if (data == null) return
                val value = data.getStringExtra("value")
                if (value != null) {
                    et_position.setText(value)
                }
            } else if (requestCode == REQUEST_EDUCATION) {
                if (data == null) return
                val value = data.getStringExtra("value")
                if (value != null) {
                    et_xueli.setText(value)
                }
            } else if (requestCode == REQUEST_TIME) {
                if (data == null) return
                val value = data.getStringExtra("value")
                if (value != null) {
                    et_time.setText(value)
                }
            } else {
                // Request codes other than 1 to 4 are passed to the image holder.
                imageHolder.on2ActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    /**
     * The dialog is dismissed before any branch runs. For example, an "init" reply with status 1
     * shows btn_submit and hides btn_modify. Status values other than -1, 0 and 1 leave both
     * buttons as they were.
     */
    override fun on2Success(url: String, jo: JSONObject, objs: Array<Any>?) {
        dialog?.dismiss()
        when (url) {
            "init" -> {
                val data = jo.optJSONObject("data")
                val status = data.optInt("status")
                tv_state.text = data.optString("check_status")
                when (status) {
                    -1 -> {
                        btn_modify.visibility = View.VISIBLE
                        btn_submit.visibility = View.GONE
                    }
                    0 -> {
                        btn_modify.visibility = View.VISIBLE
                        btn_submit.visibility = View.GONE
                    }
                    1 -> {
                        btn_modify.visibility = View.GONE
                        btn_submit.visibility = View.VISIBLE
                    }
                }

                // getString throws JSONException when a key is missing. optString, used for field4
                // and pursuemobile, returns an empty string instead.
                val realName = data.getString("realname")
                val price = data.getString("bloodtype")
                // Stored even when the price box is unchecked, so submit sends this loaded value
                // unless the dialog replaces it.
                money = data.getString("residesuite")
                if (price == "1") {
                    cb_money.isChecked = true
                    et_money.setText(money)
                } else {
                    cb_money.isChecked = false
                }

                val call_price = data.getString("ismobile")
                // The trimmed time is written into et_time only when it is non-blank, so an
                // earlier value is not overwritten by an empty one.
                var time = data.getString("timequantum")
                time = time.trim { it <= ' ' }
                money_zx = data.getString("mobileprice")
                if (call_price == "1") {
                    cb_call_money.isChecked = true
                    et_zx_money.setText(money_zx + "元")
                } else {
                    cb_call_money.isChecked = false
                }
                if (!isEmpty(time)) {
                    et_time.setText(time)
                }

                et_realname.setText(realName)
                et_realname.setSelection(realName.length)

                // The region is copied into the shared fields that submit sends, even when et_area
                // is left empty.
                val resideprovince = data.getString("resideprovince")
                province = resideprovince

                val residecity = data.getString("residecity")
                city = residecity

                val residedist = data.getString("residedist")
                district = residedist


                // Trimming removes the spaces left by an empty city or district. For example, "A
                // " becomes "A".
                if (!isEmpty(province)) {
                    val str = ("$province $city $district").trim { it <= ' ' }
                    et_area.setText(str)
                }

                val occupation = data.getString("occupation").trim { it <= ' ' }
                if (!isEmpty(occupation))
                    et_position.setText(occupation)

                val job = data.getString("affectivestatus").trim { it <= ' ' }
                if (!isEmpty(job))
                    et_department.setText(job)

                val education = data.getString("education").trim { it <= ' ' }
                if (!isEmpty(education))
                    et_xueli.setText(education)

                //手机号码
                val str = data.getString("mobile")
                et_phone.setText(str)
                et_phone.setSelection(str.length)

                //业务介绍
                val bio = data.getString("bio")
                et_introduce.setText(bio)
                et_introduce.setSelection(bio.length)

                //职业证件
                field4 = data.optString("field4")
                // The holder is given the stored image only when the record contains one.
                if (!field4.isNullOrEmpty()) {
                    imageHolder.setImg(field4!!)
                }

                if ("1" == data.optString("pursuemobile")) {
                    cb_add_call.isChecked = true
                } else {
                    cb_add_call.isChecked = false
                }

            }
            "sj_list" -> {
                // Every entry starts unchecked; the MoneyHolder keeps the selection made in its
                // dialog.
                val data3 = jo.getJSONArray("data")
                val list = mutableListOf<CheckBean>()
                for (i in 0 until data3.length()) {
                    list.add(CheckBean(data3.optString(i), false))
                }
                moneyHolder?.data = list
            }
            "call_money_list" -> {
                val data4 = jo.getJSONArray("data")
                val list = mutableListOf<CheckBean>()

                for (i in 0 until data4.length()) {
                    list.add(CheckBean(data4.optString(i), false))
                }
                moneyHolderZx?.data = list
            }
            "FuwuThread" -> {
                // Entries are appended without clearing, so a second "FuwuThread" reply would
                // duplicate the departments. The department dialog only sees entries that arrived
                // before it was first built.
                val jsonArray = jo.getJSONArray("data")
                val length = jsonArray.length()
                for (i in 0 until length) {
                    departments.add(jsonArray.getString(i))
                }
            }

            "submit" -> {
                // The server message is shown and the screen closes through onBackPressed. No
                // status field is checked first.
                showToastSafe(jo.optString("message"))
                onBackPressed()
            }
            else -> {

            }
        }

    }

    override fun on2Start(url: String) {

    }

    companion object {

        /**
         * Starts this screen through UIUtils, without an Intent from the caller.
         */
        fun goHere() {
            UIUtils.startActivity(AuthDoctorActivity::class.java)
        }


        /**
         * These request codes are passed to startActivityForResult and matched again in
         * onActivityResult. Any other code goes to the image holder.
         */
        val REQUEST_AREA = 1
        val REQUEST_POSITION = 2
        val REQUEST_EDUCATION = 3
        val REQUEST_TIME = 4
    }

}
