/*
 * Shows the signed-in user's profile form, lets the user change each field and posts the result.
 * refreshView copies the PersonZcdaBean into the views, and onClick opens a dialog, a picker
 * activity or a network request for each field. Picker results come back through onActivityResult,
 * which is public rather than an override, so it runs only when something outside calls it. The
 * address is held in the province, city and district fields, not read back from its label, and the
 * submit handler checks and sends those fields.
 */
package com.landario.zhuyitong.person.holder

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import com.bumptech.glide.Glide
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.PersonFragment
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.AreaSelectorOfBBSActivity
import com.landario.zhuyitong.base.ListSelectorActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.MyGlideOption
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.person.bean.PersonZcdaBean
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.UIUtils

import java.util.Calendar

import org.json.JSONObject

/**
 * Implements AsyncHttpInterface so that the getHttp call tagged "yzlx" reports back to on2Success
 * on this holder.
 */
class PersonWsdaHolder(var fragment: PersonFragment) : BaseHolder<PersonZcdaBean>(fragment), View.OnClickListener , AsyncHttpInterface {


    /**
     * Created on the first avatar tap and reused after that; it also receives every OK activity
     * result whose request code is neither 711 nor 712.
     */
    private var mHolder: MoreImageLoadingHolder? = null
    private var sexDialog: AlertDialog? = null
    /**
     * Request codes that onActivityResult uses to tell the address picker's result from the
     * breeding-type list's result.
     */
    private val requestCode_address = 711
    private val requestCode_yzlx = 712

    /**
     * Filled by refreshView and by the address picker; a new province clears city and district,
     * and submit requires all three to be non-empty.
     */
    var province: String = ""
    var city: String = ""
    var district: String = ""

    /**
     * Every tappable view routes to this holder's onClick, which tells them apart by view id.
     */
    override fun initView(parentFrameLayout: FrameLayout?): View? {
        val view = UIUtils.inflate(R.layout.holder_person_wsda_tc)

        view.findViewById<LinearLayout>(R.id.ll_sctx).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_sex).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_birthday).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_address).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_yzlx).setOnClickListener(this)
        view.findViewById<TextView>(R.id.btn_submit).setOnClickListener(this)

        return view
    }

    override fun refreshView() {

        // With no bean bound, the views keep whatever they already show.
        if (data != null) {
            if (fragment is PersonFragment) {
                // The avatar comes from MainActivity's userHead, not from the bean.
                Glide.with(activity!!).load(MainActivity.mainActivity!!.userHead).apply(MyGlideOption.OPTION_USER_CIRCLE)
                        .into(rootView.findViewById<ImageView>(R.id.iv_photo))
            }

            val et_true_name = rootView.findViewById<EditText>(R.id.et_true_name)
            et_true_name.setText(data!!.realname)

            val tv_sex = rootView.findViewById<TextView>(R.id.tv_sex)
            tv_sex.text = data!!.sex

            val birth_year = data!!.birthyear
            val birth_month = data!!.birthmonth
            val birth_day = data!!.birthday
            // A stored date of 1990, 5, 3 becomes "1990-5-3"; zeros mean no date, so "0-0-0" is
            // shown blank, and blank text later fails the three-part check at submit.
            var birthday = "$birth_year-$birth_month-$birth_day"
            if (birthday == "0-0-0") {
                birthday = ""
            }
            val tv_birthday = rootView.findViewById<TextView>(R.id.tv_birthday)
            tv_birthday.text = birthday

            province = data!!.resideprovince
            city = data!!.residecity
            district = data!!.residedist
            // Joined with no separator, so a province, city and district show as one run of text.
            val address = "$province$city$district"
            val tv_address = rootView.findViewById<TextView>(R.id.tv_address)
            tv_address.text = address

            val tv_yzlx = rootView.findViewById<TextView>(R.id.tv_yzlx)
            // The bean's field8 and icq are shown here and sent back under the same keys at
            // submit.
            tv_yzlx.text = data!!.field8

            val et_clmz = rootView.findViewById<EditText>(R.id.et_clmz)
            et_clmz.setText(data!!.icq)

        }

    }

    /**
     * Same avatar load as refreshView, but with OPTION_USER_CIRCLE_REFRESH.
     */
    fun onRefreshImg() {
        if (fragment is PersonFragment) {
            Glide.with(activity!!).load(MainActivity.mainActivity!!.userHead).apply(MyGlideOption.OPTION_USER_CIRCLE_REFRESH)
                    .into(rootView.findViewById<ImageView>(R.id.iv_photo))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_sctx -> {

                if (this.mHolder == null) {
                    // Built once with crop settings and bound to iv_photo; clear() runs before
                    // each photo dialog.
                    this.mHolder = MoreImageLoadingHolder(12, 1)
                    this.mHolder!!.setRequestCrop(true, 150, 150)
                    mHolder?.setShowImageView(rootView.findViewById<ImageView>(R.id.iv_photo), null)
                }
                this.mHolder?.clear()
                this.mHolder?.onShowPhotoDialog()
            }
            R.id.tv_sex -> {

                // Built once, so the radio buttons keep their last choice between openings.
                if (this.sexDialog == null) {
                    this.sexDialog = initSexDialog()
                }

                this.sexDialog?.show()
            }
            R.id.tv_birthday -> {
                val calendar = Calendar.getInstance()

                // Opens on today's date. The listener's month counts from zero, hence month+1:
                // picking 3 May 1990 gives month 4 and the text "1990-5-3".
                val datePickerDialog = DatePickerDialog(activity, android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                    val tv_birthday = rootView.findViewById<TextView>(R.id.tv_birthday)
                    tv_birthday.text = "$year-${month+1}-$dayOfMonth"

                }, calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH))
                datePickerDialog.show()
            }
            R.id.tv_address -> {
                val intent = Intent(activity, AreaSelectorOfBBSActivity::class.java)

                // Started on the activity, so the result reaches this holder only when
                // onActivityResult is called with code 711.
                activity!!.startActivityForResult(intent, requestCode_address)
            }
            R.id.tv_yzlx -> {


                // "yzlx" is passed in the url slot as a tag; on2Success matches on it to open the
                // list.
                getHttp(ConstantsUrl.PIG_INDUSTRY_YZ ,null,"yzlx",this)

            }
            // Checks run in order, and the first failure shows a toast and returns without sending
            // anything.
            R.id.btn_submit -> {
                if (fragment is PersonFragment){

                    val et_true_name = rootView.findViewById<EditText>(R.id.et_true_name)
                    val trueName = et_true_name.text.toString().trim()

                    if (trueName.isEmpty()){
                        UIUtils.showToastSafe("真实姓名不能为空")
                        return
                    }

                    val tv_birthday = rootView.findViewById<TextView>(R.id.tv_birthday)
                    // Splitting on dashes: "1990-5-3" gives three parts, while blank text gives
                    // one part and is rejected.
                    val birthday = tv_birthday.text.toString().split("-")
                    if (birthday.size != 3){
                        UIUtils.showToastSafe("出生日期不能为空")
                        return
                    }

                    // Picking only a province leaves city and district empty, which blocks submit.
                    if (province.isEmpty() || city.isEmpty() || district.isEmpty()){
                        UIUtils.showToastSafe("所在地区不能为空且必须包含省市县")
                        return
                    }

                    val et_clmz = rootView.findViewById<EditText>(R.id.et_clmz)
                    val clmz = et_clmz.text.toString()
                    if (clmz.isEmpty()){
                        UIUtils.showToastSafe("出栏母猪不能为空")
                        return
                    }else if (clmz == "0"){
                        UIUtils.showToastSafe("出栏母猪数不能为0")
                        return
                    }

                    val tv_yzlx = rootView.findViewById<TextView>(R.id.tv_yzlx)
                    val yzlx = tv_yzlx.text.toString()
                    if (yzlx.isEmpty()){
                        UIUtils.showToastSafe("养猪类型不能为空")
                        return
                    }

                    val params = RequestParams()
                    params.put("realname",trueName)

                    val tv_sex = rootView.findViewById<TextView>(R.id.tv_sex)
                    // 男 sends 1 and 女 sends 2; 保密, blank or any other text sends 0.
                    params.put("gender",when(tv_sex.text){
                        "男" ->1
                        "女" ->2
                        else ->0
                    })

                    if (birthday.size == 3){
                        params.put("birthyear",birthday[0])
                        params.put("birthmonth",birthday[1])
                        params.put("birthday",birthday[2])
                    }else{
                        params.put("birthyear", 0)
                        params.put("birthmonth", 0)
                        params.put("birthday", 0)
                    }

                    params.put("resideprovince",province)
                    params.put("residecity",city)
                    params.put("residedist",district)
                    params.put("field8",yzlx)
                    params.put("icq",clmz)

                    // The app's version value is appended to the URL; the fragment posts it under
                    // the tag "submit_wsda".
                    fragment.loadNetData_post(ConstantsUrl.PERSON_WSDA_SUBMIT + PackageUtils.getVersionName2Code(), params, "submit_wsda")

                }
            }
        }
    }

    /**
     * Which radio button is checked is read only when OK is pressed; if none is checked, the sex
     * text becomes empty.
     */
    private fun initSexDialog(): AlertDialog {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("请选择性别")
        val view_dialog = UIUtils.inflate(R.layout.layout_gender_choice)

        builder.setView(view_dialog)

        builder.setPositiveButton("确定", DialogInterface.OnClickListener { dialog, which ->
            val singleGenderMale = view_dialog.findViewById<RadioButton>(R.id.rbMale)
            val singleGenderFeMale = view_dialog.findViewById<RadioButton>(R.id.rbFemale)
            val singleGenderSecrecy = view_dialog.findViewById<RadioButton>(R.id.rbSecret)

            val chooseGender = if (singleGenderMale.isChecked) {
                "男"
            } else if (singleGenderFeMale.isChecked) {
                "女"
            } else if (singleGenderSecrecy.isChecked) {
                "保密"
            } else {
                ""
            }

            val tvSex = rootView.findViewById<TextView>(R.id.tv_sex)
            tvSex.text = chooseGender
        })
        return builder.create()
    }

    /**
     * Only RESULT_OK results are handled; a cancelled picker leaves the form unchanged.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestCode_address){
                if (data == null) {
                    return
                }

                val array = data.getStringArrayExtra("valueList")
                if (array != null) {
                    // Each position sets one level and clears the levels below it: a two-item
                    // array sets province and city and leaves district empty, and items past the
                    // third are ignored.
                    for (i in array.indices) {

                        when (i) {
                            0 -> {
                                province = array[i]
                                city = ""
                                district = ""
                            }
                            1 -> {
                                city = array[i]
                                district = ""
                            }
                            2 -> district = array[i]
                        }
                    }
                    val tvAddress = rootView.findViewById<TextView>(R.id.tv_address)
                    tvAddress.text = "$province$city$district"
                }
            }else if (requestCode == requestCode_yzlx){
                if (data == null) {
                    return
                }

                // The chosen value is shown as returned and read from the label again at submit.
                val yzlx = data.getStringExtra("value")
                val tv_yzlx = rootView.findViewById<TextView>(R.id.tv_yzlx)
                tv_yzlx.text = yzlx
            }else{
                // Any other request code goes to the image holder, if one has been created.
                this.mHolder?.on2ActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Empty, so a failed breeding-type request opens no list and shows nothing.
     */
    override fun on2Failure(url: String?) {

    }

    override fun on2Start(url: String?) {

    }

    /**
     * Dispatches on the tag given to getHttp; other tags are ignored.
     */
    override fun on2Success(url: String?, jsonObject: JSONObject?, objArr: Array<out Any>?) {

        when(url){
            "yzlx" ->{
                val intent = Intent(activity, ListSelectorActivity::class.java)

                // Throws if the response is null or has no "data" array.
                val jsonArray = jsonObject!!.getJSONArray("data")

                // Copies the JSON array into a String array, the form passed to
                // ListSelectorActivity as the "data" extra.
                val arr = Array(jsonArray.length()){""}
                for (i in 0 until jsonArray.length()){
                    arr[i] = jsonArray.getString(i)
                }

                intent.putExtra("data",arr)

                // Started for code 712, so the chosen value returns through onActivityResult.
                activity!!.startActivityForResult(intent, requestCode_yzlx)
            }
        }

    }

    override fun on2Finish(url: String?) {

    }


}
