/*
 * Runs a form screen for posting a supply or demand listing. new_initView restores the last
 * submitted values from the "demand" preferences, builds the views and starts loading the
 * goods-type list. Area, category and goods type come back through onActivityResult from selector
 * screens. Four SingleImageLoadingHolder slots handle the photos, driven by OpenCamera events and
 * by any result whose request code matches none of the selectors. onSubmit validates the fields,
 * saves them back to preferences and posts them, while the AsyncHttpInterface callbacks, keyed by
 * the tags "type", "type_2" and "submit", drive the loading dialog and the submit button; goHere
 * gates entry on login and on the shop user's is_daren flag.
 */
package com.landario.zhuyitong.person

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.FixedAnimatedRadioButton
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.AreaSelectorOfBBSActivity
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.ListSelectorActivity
import com.landario.zhuyitong.base.ListSelectorWithIDActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.OpenCamera
import com.landario.zhuyitong.base.holder.SingleImageLoadingHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.person.bean.ZYSCUserInfo
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.EditTextCheckUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zyh.ZyhJsActivity
import com.landario.zhuyitong.zysc.data.URLDataNew

import java.util.Calendar

import org.json.JSONObject

/**
 * 供求信息发布
 */
class SubmitGQActivity : BaseNoScrollActivity(), AsyncHttpInterface {
    override var pageChineseName = "供求信息发布"
    override var pageAppId = "zhuebbs"
    /**
     * Endpoint for the listing post; it is requested only with the "submit" tag.
     */
    private val URL = ConstantsUrl.BASE_BBS + "source/plugin/zywx/rpc/gongqiu.php?mod=post&"
    /**
     * Source of the goods-type list read by initTypeArray; it is requested once at start with tag
     * "type" and again from onZctype with tag "type_2".
     */
    private val TYPE_URI = ConstantsUrl.BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=zctype"
    private var tvArea: TextView? = null
    private var tvCate: TextView? = null
    private var tvChuLanTime: TextView? = null
    private var count_et: EditText? = null
    private var count_d: String? = null
    private var demand: SharedPreferences? = null
    private var type_d: String? = null
    private var time_d: String? = null
    private var area_d: String? = null
    private var weight_et: EditText? = null
    private var priceS: EditText? = null
    private var unit_price: TextView? = null
    private var price_s: String? = null
    private var unit_d: String? = null
    private var weight_d: String? = null
    private var link_et: EditText? = null
    private var link_d: String? = null
    private var bz_et: EditText? = null
    private var bz_d: String? = null
    private var rb_gy: FixedAnimatedRadioButton? = null
    private var rb_qg: FixedAnimatedRadioButton? = null
    private var imageView0: FrameLayout? = null
    private var imageView1: FrameLayout? = null
    private var imageView2: FrameLayout? = null
    private var imageView3: FrameLayout? = null
    private var cameraholder0: SingleImageLoadingHolder? = null
    private var cameraholder1: SingleImageLoadingHolder? = null
    private var cameraholder2: SingleImageLoadingHolder? = null
    private var cameraholder3: SingleImageLoadingHolder? = null
    private var goods_upload_file_1: String? = null
    private var goods_upload_file_2: String? = null
    private var goods_upload_file_3: String? = null
    private var goods_upload_file_4: String? = null
    /**
     * Filled in onSubmit by splitting the area text on single spaces; its size, 1 to 3, decides
     * which of province, city and dist are sent.
     */
    private var area = arrayOfNulls<String>(3)
    /**
     * Built up by the area selector result (code 100) and joined with spaces into tvArea.
     */
    private var province = ""
    private var city = ""
    private var district = ""
    /**
     * Slot codes 0 to 3 are given to the four holders; onEvent and the photo branch of
     * onActivityResult map them back to holders 0 to 3.
     */
    private val rq_code_1 = 1
    private val rq_code_2 = 2
    private val rq_code_3 = 3
    private var rq_code_0 = 0
    private var btnSubmit: View? = null
    private var tv_goods_zctype: TextView? = null
    private var tv_goods_zctype_d: String? = null
    private var type_id: String? = null
    private var type_name: String? = null
    private var cat_id: String? = null
    private var cat_title: String? = null
    private var ll_time: LinearLayout? = null
    private var lxr_et: EditText? = null
    private var lxr_d: String? = null
    /**
     * Null until a type request succeeds; onZctype refetches while it is null or empty instead of
     * opening an empty selector.
     */
    private var typeArray: Array<String?>? = null
    override fun new_initView() {

        // The saved values are read before initView because initView copies them straight into the
        // views; a missing key yields "" rather than null.
        super.new_initView()

        // This registration lets onEvent receive OpenCamera; it is paired with unregister in
        // onDestroy.
        UIUtils.register(this)
        setContentView(R.layout.activity_submit_gq)

        demand = getSharedPreferences("demand", Context.MODE_PRIVATE)
        type_d = demand?.getString("type", "")//供应还是求购
        time_d = demand?.getString("timeChuLan", "")//出栏时间
        area_d = demand?.getString("area", "")//地区
        weight_d = demand?.getString("weight", "")//重量
        price_s = demand?.getString("prices", "")
        unit_d = demand?.getString("unit", "")
        count_d = demand?.getString("count", "")//数量
        link_d = demand?.getString("link", "")
        bz_d = demand?.getString("bz", "")
        type_id = demand?.getString("type_id", "")
        type_name = demand?.getString("type_name", "")
        cat_id = demand?.getString("cat_id", "")
        cat_title = demand?.getString("cat_title", "")
        tv_goods_zctype_d = demand?.getString("tv_goods_zctype", "")
        lxr_d = demand?.getString("lxr", "")
        goods_upload_file_1 = demand?.getString("goods_upload_file_1", "")
        goods_upload_file_2 = demand?.getString("goods_upload_file_2", "")
        goods_upload_file_3 = demand?.getString("goods_upload_file_3", "")
        goods_upload_file_4 = demand?.getString("goods_upload_file_4", "")

        initView()
        // 拉取商品类型列表
        getHttp(TYPE_URI, null, "type", this)
    }

    private fun initView() {
        // Each view is bound and filled with its restored value. The unit set from unit_d is
        // overwritten a few lines below by the 生猪 rule, so the shown unit follows the restored
        // category name.
        priceS = findViewById(R.id.et_gq_priceS) as EditText
        priceS!!.setText(price_s)
        unit_price = findViewById(R.id.unit_price) as TextView
        unit_price!!.setText(unit_d)
        btnSubmit = findViewById(2131296545)
        ll_time = findViewById(R.id.ll_time) as LinearLayout
        tvChuLanTime = findViewById(R.id.tv_cl_time) as TextView
        tvChuLanTime!!.setText(time_d)
        tvArea = findViewById(R.id.tv_gq_area) as TextView
        tvArea!!.setText(area_d)
        tvCate = findViewById(R.id.tv_gq_cate) as TextView

        // The category text is shown only when both parts were restored, joined by a tab.
        if (type_name!!.isNotEmpty() && cat_title!!.isNotEmpty()) {
            tvCate!!.setText(type_name + "\t" + cat_title)
        }
        if (type_name!!.contains("生猪")) {
            unit_price!!.setText("元/公斤")
        } else {
            unit_price!!.setText("元/头")
        }
        tv_goods_zctype = findViewById(R.id.tv_goods_zctype) as TextView
        tv_goods_zctype!!.setText(tv_goods_zctype_d)

        rb_gy = findViewById(R.id.rb_gy) as FixedAnimatedRadioButton
        rb_qg = findViewById(R.id.rb_qg) as FixedAnimatedRadioButton
        // type_d "2" checks the demand button and hides the date row, "1" checks supply and shows
        // it; with "" neither button is checked and the row keeps its layout visibility.
        if (type_d == "2") {
            rb_qg!!.isChecked = true
            ll_time!!.visibility = View.GONE
        } else if (type_d == "1") {
            rb_gy!!.isChecked = true
            ll_time!!.visibility = View.VISIBLE
        }

        // Only the demand button is listened to; unchecking it, as happens when supply is chosen,
        // shows the date row again.
        rb_qg!!.setOnCheckedChangeListener { buttonView, isChecked ->
            SlDataAutoTrackHelper.trackViewOnClick(buttonView)
            if (isChecked) {
                ll_time!!.visibility = View.GONE
            } else {
                ll_time!!.visibility = View.VISIBLE
            }
        }

        count_et = findViewById(R.id.et_gq_count) as EditText
        count_et!!.setText(count_d)
        link_et = findViewById(R.id.et_gq_link) as EditText
        link_et!!.setText(link_d)
        lxr_et = findViewById(R.id.et_gq_lxr) as EditText
        lxr_et!!.setText(lxr_d)
        weight_et = findViewById(R.id.et_gq_weight) as EditText
        weight_et!!.setText(weight_d)
        bz_et = findViewById(R.id.et_gq_bz) as EditText
        bz_et!!.setText(bz_d)
        imageView0 = findViewById(R.id.iv_photo_a) as FrameLayout
        imageView1 = findViewById(R.id.iv_photo_b) as FrameLayout
        imageView2 = findViewById(R.id.iv_photo_c) as FrameLayout
        imageView3 = findViewById(R.id.iv_photo_d) as FrameLayout

        initPhotoView()
    }

    private fun initPhotoView() {
        // Holder n+1 gets slot code n; each holder's view is added to its frame before its saved
        // image is restored.
        cameraholder0 = SingleImageLoadingHolder(this, 1, rq_code_0)
        cameraholder1 = SingleImageLoadingHolder(this, 2, rq_code_1)
        cameraholder2 = SingleImageLoadingHolder(this, 3, rq_code_2)
        cameraholder3 = SingleImageLoadingHolder(this, 4, rq_code_3)
        imageView0!!.addView(cameraholder0!!.rootView)
        imageView1!!.addView(cameraholder1!!.rootView)
        imageView2!!.addView(cameraholder2!!.rootView)
        imageView3!!.addView(cameraholder3!!.rootView)
        cameraholder0!!.setInitImg(goods_upload_file_1)
        cameraholder1!!.setInitImg(goods_upload_file_2)
        cameraholder2!!.setInitImg(goods_upload_file_3)
        cameraholder3!!.setInitImg(goods_upload_file_4)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results that are not RESULT_OK are ignored. Codes 100, 300 and 600 belong to the
        // selector screens started below; any other code is treated as a photo result.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                100 -> {
                    if (data == null) return
                    val valueList = data.getStringArrayExtra("valueList")
                    if (valueList != null) {
                        // Each level clears the ones below it, so a shorter list leaves no stale
                        // parts: ["A","B"] gives province A, city B and district "".
                        for (i in valueList.indices) {
                            if (i == 0) {
                                province = valueList[0]
                                city = ""
                                district = ""
                            } else if (i == 1) {
                                city = valueList[1]
                                district = ""
                            } else if (i == 2) {
                                district = valueList[2]
                            }
                        }
                        // With an empty city this still gives "A  ", which onSubmit splits into
                        // three parts, two of them empty.
                        tvArea!!.text = "$province $city $district"
                    }
                }
                300 -> {
                    if (data == null) return
                    type_id = data.getStringExtra("type_id")
                    type_name = data.getStringExtra("type_name")
                    cat_id = data.getStringExtra("cat_id")
                    cat_title = data.getStringExtra("cat_title")
                    tvCate!!.setText(type_name + "\t" + cat_title)
                    // Same unit rule as initView: a name containing 生猪 gets 元/公斤, and any other
                    // name, null included, gets 元/头.
                    if ((type_name != null) && (type_name!!.contains("生猪"))) {
                        unit_price!!.setText("元/公斤")
                    } else {
                        unit_price!!.setText("元/头")
                    }
                }

                600//商品类型选择
                -> {
                    // The goods-type selector returns the chosen entry under "value".
                    val title = data!!.getStringExtra("value")
                    tv_goods_zctype!!.text = title
                }

                else -> {
                    // 按拍照时记下的请求码分发给对应的图片位
                    val paiZB = SingleImageLoadingHolder.paiZB
                    // SingleImageLoadingHolder.paiZB holds the slot code recorded when a capture
                    // started; it is reset to 0 before the result is passed to the matching
                    // holder.
                    if (paiZB == rq_code_0) {
                        SingleImageLoadingHolder.paiZB = 0
                        cameraholder0!!.on2ActivityResult(requestCode, resultCode, data)
                    } else if (paiZB == rq_code_1) {
                        SingleImageLoadingHolder.paiZB = 0
                        cameraholder1!!.on2ActivityResult(requestCode, resultCode, data)
                    } else if (paiZB == rq_code_2) {
                        SingleImageLoadingHolder.paiZB = 0
                        cameraholder2!!.on2ActivityResult(requestCode, resultCode, data)
                    } else if (paiZB == rq_code_3) {
                        SingleImageLoadingHolder.paiZB = 0
                        cameraholder3!!.on2ActivityResult(requestCode, resultCode, data)
                    }
                }
            }
        }
    }

    fun onEvent(openCamera: OpenCamera) {
        // Starts photo picking for the slot whose code the event carries; any other code is
        // ignored.
        when (openCamera.requestCode) {
            rq_code_0 -> cameraholder0!!.selectPaiPhoto()
            rq_code_1 -> cameraholder1!!.selectPaiPhoto()
            rq_code_2 -> cameraholder2!!.selectPaiPhoto()
            rq_code_3 -> cameraholder3!!.selectPaiPhoto()
        }
    }

    override fun onDestroy() {
        // Each holder built in initPhotoView is destroyed before the base cleanup; the null checks
        // cover a destroy that happens before the holders exist.
        UIUtils.unregister(this)
        if (cameraholder0 != null) {
            cameraholder0!!.onDestroy()
        }
        if (cameraholder1 != null) {
            cameraholder1!!.onDestroy()
        }
        if (cameraholder2 != null) {
            cameraholder2!!.onDestroy()
        }
        if (cameraholder3 != null) {
            cameraholder3!!.onDestroy()
        }
        super.onDestroy()
    }

    /**
     * 商品种类
     */
    fun onZctype(view: View) {
        // Without a loaded list the tap only starts a "type_2" request; on2Success then clicks the
        // type field once data has arrived.
        if (typeArray == null || typeArray!!.size == 0) {
            getHttp(TYPE_URI, null, "type_2", this)
            return
        }
        val intent = Intent(this, ListSelectorActivity::class.java)
        // The selector's answer comes back here as request 600.
        intent.putExtra("data", typeArray)
        startActivityForResult(intent, 600)
    }

    /**
     * 日期选择器
     */
    fun onTime(view: View) {
        // The picker opens on the current date.
        val calendar = Calendar.getInstance()
        val mDatePicker = DatePickerDialog(
                this, object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(
                    datePicker: DatePicker, year: Int,
                    monthOfYear: Int, dayOfMonth: Int
            ) {
                // monthOfYear is zero-based, so monthOfYear 2 and dayOfMonth 5 produce "year-3-5",
                // with no zero padding.
                tvChuLanTime?.text = "$year-" + (monthOfYear + 1) + "-" + dayOfMonth
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE)
        )
        mDatePicker.show()
    }

    @SlDataTrackViewOnClick
    fun onArea(view: View) {
        // The chosen area comes back as request 100 with a "valueList" of up to three levels.
        val i = Intent(this, AreaSelectorOfBBSActivity::class.java)
        startActivityForResult(i, 100)
    }

    fun onCate(view: View) {
        // The chosen type and category come back as request 300 with their ids and names.
        val i = Intent(this, ListSelectorWithIDActivity::class.java)
        startActivityForResult(i, 300)
    }

    fun onClick(v: View) {
        // Hides the soft keyboard for whatever view has focus; with no focused view the token
        // passed is null.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocus = currentFocus
        imm.hideSoftInputFromWindow(
                currentFocus?.applicationWindowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
        )

    }

    override fun onBack(view: View?) {
        // The keyboard is hidden before the base class handles going back.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocus = currentFocus
        imm.hideSoftInputFromWindow(
                currentFocus?.applicationWindowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
        )
        super.onBack(view)
    }

    // 提交
    fun onSubmit(v: View) {
        // The dialog is shown and the button disabled first, and every early return below undoes
        // both. Values are staged in the editor as they are read, but nothing is written unless
        // edit.apply is reached after all checks pass.
        dialog?.show()
        btnSubmit?.isEnabled = false
        val edit = demand!!.edit()

        val countString = count_et!!.text.toString()
        // This trim strips leading and trailing spaces and control characters, matching Java's
        // String.trim.
        var count = countString.trim({ it <= ' ' })
        edit.putString("count", count)
        val priceString = priceS!!.text.toString()
        val price_s = priceString.trim({ it <= ' ' })
        edit.putString("prices", price_s)
        val linkStr = link_et!!.text.toString()
        val link = linkStr.trim({ it <= ' ' })
        edit.putString("link", link)
        val lxr_d = lxr_et!!.text.toString()
        val lxr = lxr_d.trim({ it <= ' ' })
        edit.putString("lxr", lxr)

        val weightStr = weight_et!!.text.toString()
        val weightString = weightStr.trim({ it <= ' ' })
        edit.putString("weight", weightString)
        val unitStr = unit_price!!.text.toString()
        val unit_s = unitStr
        edit.putString("unit", unit_s)

        val zhuyi = bz_et!!.text.toString()
        edit.putString("bz", zhuyi)

        // Supply wins if both buttons report checked; if neither is checked, type stays "" and is
        // stored and sent that way.
        val gy = rb_gy!!.isChecked
        val qg = rb_qg!!.isChecked
        var type = ""
        if (gy) {
            type = "1"//供应
        } else if (qg) {
            type = "2"//求购
        }
        edit.putString("type", type)
        val goods_upload_file_1 = cameraholder0!!.getAttach()
        val goods_upload_file_2 = cameraholder1!!.getAttach()
        val goods_upload_file_3 = cameraholder2!!.getAttach()
        val goods_upload_file_4 = cameraholder3!!.getAttach()
        // The post goes ahead only when all four holders return a non-null attach value; otherwise
        // the button and dialog are restored with no message.
        if (goods_upload_file_1 != null && goods_upload_file_2 != null && goods_upload_file_3 != null && goods_upload_file_4 != null) {
            edit.putString("goods_upload_file_1", goods_upload_file_1)
            edit.putString("goods_upload_file_2", goods_upload_file_2)
            edit.putString("goods_upload_file_3", goods_upload_file_3)
            edit.putString("goods_upload_file_4", goods_upload_file_4)
            edit.putString("type_id", type_id)
            edit.putString("type_name", type_name)
            edit.putString("cat_id", cat_id)
            edit.putString("cat_title", cat_title)

            val areastr = tvArea!!.text.toString()
            // Example: "A B C" splits into three parts, sent as province A, city B and dist C.
            area = areastr.split(" ").toTypedArray()
            edit.putString("area", tvArea!!.text.toString())

            val chukuTimeStr = tvChuLanTime!!.text.toString()
            val chukuTime = chukuTimeStr
            edit.putString("timeChuLan", chukuTime)

            val goods_zctype_ = tv_goods_zctype!!.text.toString()
            edit.putString("tv_goods_zctype", goods_zctype_)

            val catStr = tvCate!!.text.toString()
            val cat = catStr.trim({ it <= ' ' })
            // The first group of required fields is category, the first area part and weight; the
            // second is price, count, phone, contact name and goods type. Either group failing
            // shows the same toast.
            if (cat == "" || area[0].isNullOrEmpty() || weightString.isEmpty()) {
                UIUtils.showToastSafe("带*为必填项，请检查是否填写或格式是否正确")
                btnSubmit!!.isEnabled = true
                dialog!!.dismiss()
                return
            } else if (priceS!!.length() == 0 || count.isEmpty() || link.isEmpty() || lxr.isEmpty() ||
                    (goods_zctype_.isEmpty())
            ) {
                UIUtils.showToastSafe("带*为必填项，请检查是否填写或格式是否正确")
                btnSubmit!!.isEnabled = true
                dialog!!.dismiss()
                return
            }
            // isPhoneValid checks the phone field; on failure only the button and dialog are reset
            // here.
            if (!EditTextCheckUtil.isPhoneValid(this, link_et)) {
                btnSubmit!!.isEnabled = true
                dialog!!.dismiss()
                return
            }
            // Saved only now, so a rejected form leaves the previous draft in preferences.
            edit.apply()
            val requestParams = RequestParams()
            requestParams.put("goods_type", type)
            requestParams.put("goods_zctype", goods_zctype_)
            requestParams.put("goods_suchdate", tvChuLanTime!!.text.toString())
            // Example: type_id "3" and type_name "X" are sent as "3-X"; subcat pairs cat_id and
            // cat_title the same way.
            requestParams.put("cat", type_id + "-" + type_name)
            requestParams.put("subcat", cat_id + "-" + cat_title)
            if (area.size == 1) {
                requestParams.put("province", area[0])
            } else if (area.size == 2) {
                requestParams.put("province", area[0])
                requestParams.put("city", area[1])
            } else if (area.size == 3) {
                requestParams.put("province", area[0])
                requestParams.put("city", area[1])
                requestParams.put("dist", area[2])
            }
            requestParams.put("goods_weight", weightString)
            requestParams.put("goods_price", price_s)
            requestParams.put("goods_unit", unit_s)
            requestParams.put("goods_number", count)
            requestParams.put("goods_latitude", locationLat)
            requestParams.put("goods_longitude", locationLng)
            requestParams.put("goods_upload_file_1", goods_upload_file_1)
            requestParams.put("goods_upload_file_2", goods_upload_file_2)
            requestParams.put("goods_upload_file_3", goods_upload_file_3)
            requestParams.put("goods_upload_file_4", goods_upload_file_4)
            requestParams.put("goods_text", zhuyi)
            requestParams.put("member_phone", link)
            requestParams.put("lxr", lxr)
            requestParams.put("post_submit", "1")
            // The "submit" tag routes the response to the matching branches of the callbacks
            // below.
            getHttp(URL, requestParams, "submit", this)
        } else {
            btnSubmit!!.isEnabled = true
            dialog!!.dismiss()
        }

    }

    // 成功
    override fun on2Success(url: String, response: JSONObject, obj_arr: Array<Any?>?) {
        // The dialog is dismissed for every tag, then the branch is chosen by the tag passed to
        // getHttp, not by a real URL.
        dialog!!.dismiss()
        when (url) {
            "type" -> initTypeArray(response)
            "type_2" -> {
                initTypeArray(response)
                if (typeArray != null && typeArray!!.size > 0) {
                    // Once types have loaded, the type field is clicked programmatically to resume
                    // the tap that triggered the reload.
                    tv_goods_zctype!!.performClick()
                }
            }
            "submit" -> {
                btnSubmit!!.isEnabled = true
                val intent = Intent(this, MyReleaseActivity::class.java)
                // The server's "message" is shown, then the user is sent to MyReleaseActivity and
                // this screen closes.
                UIUtils.showToastSafe(response.getString("message"))
                startActivity(intent)
                finish()
            }
        }
    }

    private fun initTypeArray(response: JSONObject) {
        // Replaces typeArray with the strings of the "data" array. A missing array keeps the old
        // list, and an empty one gives a size-0 array that onZctype still treats as not loaded.
        val data = response.optJSONArray("data")
        if (data != null) {
            typeArray = arrayOfNulls(data.length())
            val len = data.length()
            for (i in 0 until len) {
                val data_i = data.getString(i)
                typeArray!![i] = data_i
            }
        }
    }

    // 失败
    override fun on2Failure(url: String) {
        // The button is re-enabled only for the submit request; a type-list failure just shows the
        // toast.
        if (dialog != null) {
            dialog!!.dismiss()
        }
        UIUtils.showToastSafe(R.string.load_net_fail)
        if (url == "submit") btnSubmit?.isEnabled = true
    }

    // 结束
    override fun on2Finish(url: String) {

        // Mirrors on2Failure: the dialog is closed and, for the submit tag, the button is enabled
        // again.
        if (dialog != null) {
            dialog!!.dismiss()
        }
        if (url == "submit") btnSubmit?.isEnabled = true
    }

    // 开始
    override fun on2Start(url: String) {
        // For the submit tag this repeats the state set at the top of onSubmit.
        if (dialog != null) {
            dialog!!.show()
        }
        if (url == "submit") btnSubmit?.isEnabled = false
    }

    companion object {

        /**
         * 供求
         */
        fun goHere() {
            // Runs only when MyZYT.isLoginBack calls back. The request is sent from the current
            // top activity, which must be a BaseNoScrollActivity so that it owns the dialog and
            // loadhttp_get.
            MyZYT.isLoginBack { it ->
                val topactivity = UIUtils.getActivity() ?: return@isLoginBack
                if (topactivity !is BaseNoScrollActivity) return@isLoginBack
                topactivity.loadhttp_get("获取商城用户信息", URLDataNew.GET_SHOP_USER_INFO, null,
                        "user_info", null, null, false, object : AsyncHttpInterface {
                    override fun on2Failure(url: String) {
                        UIUtils.showErr()
                        topactivity.dialog?.dismiss()
                    }

                    override fun on2Start(url: String) {
                        topactivity.dialog?.show()
                    }

                    override fun on2Finish(url: String) {
                        topactivity.dialog?.dismiss()
                    }

                    override fun on2Success(url: String, response: JSONObject, obj_arr: Array<Any?>?) {
                        topactivity.dialog?.dismiss()
                        // A null result ends here without a message; is_daren "1" opens this form,
                        // and any other value goes to ZyhJsActivity instead.
                        val userInfo = GsonUtils.fromJson(response.optJSONObject("data"), ZYSCUserInfo::class.java)
                        if (userInfo == null) return
                        if (userInfo.is_daren == "1") {
                            UIUtils.startActivity(SubmitGQActivity::class.java)
                        } else {
                            ZyhJsActivity.goHere(ZyhJsActivity.INDEX_DRH, "1")
                        }
                    }
                })
            }
        }
    }
}
