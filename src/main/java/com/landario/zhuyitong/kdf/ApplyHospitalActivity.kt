/*
 * This screen collects a veterinary hospital certification application: it loads three option
 * lists and any existing application from the server, lets the user pick a title, a region,
 * diagnosis and service options and three photos, then posts the form. Each request passes a
 * string tag, and on2Success branches on that tag. The option tags fill stageList, fuwuList and
 * typeList, "start" prefills the form, "img" stores an uploaded image reference in keyString, and
 * "submit" closes the screen. A photo goes from the chooser dialog through onActivityResult and
 * PhotoUtil.zoomImage to onImgZoomSuccess, which displays it and uploads it. Before submit runs,
 * the image references must already be in keyString, because submit copies only what keyString
 * holds.
 */
package com.landario.zhuyitong.kdf

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.AreaSelectorOfBBSActivity
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.util.PermissionUtils
import com.landario.zhuyitong.util.PhotoUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCOrderDetailBean

import java.io.File

import org.json.JSONArray
import org.json.JSONObject

/**
 * 申请注册
 */
class ApplyHospitalActivity : BaseNoScrollActivity(), PhotoUtil.ImageZoomCallBack, AsyncHttpInterface, View.OnClickListener {
    override var pageChineseName = "认证兽医院"
    override var pageAppId = "zhuewd"

    /**
     * Maps an image field name (store, shelf, license_img) to the value from the upload response
     * or the prefilled application; submit copies every entry into the request as is.
     */
    var keyString: MutableMap<String, String> = HashMap()
    /**
     * Professional title options from the "StageThread" response, each wrapped in a
     * PaymentListEntity with only pay_name set so the list can be handed to MyZYT.changePayStyle.
     */
    private val stageList = mutableListOf<ZYSCOrderDetailBean.PaymentListEntity>()
    /**
     * Diagnosis options for the tv_diagnosis multi-choice dialog, filled from the "TypeThread"
     * response.
     */
    private val typeList = mutableListOf<String>()
    /**
     * Service options for the tv_services multi-choice dialog, filled from the "FuwuThread"
     * response.
     */
    private val fuwuList = mutableListOf<String>()
    /**
     * Id of an existing application from the "start" response; zero means none was found and
     * nothing is prefilled.
     */
    private var apply_id = 0
    /**
     * Photo slot last tapped; it is set before the permission request so that onImgZoomSuccess
     * later knows which ImageView and upload field name to use.
     */
    private var num: Int = 0

    private var alertDialog: AlertDialog? = null
    private var imagePathUpload: String? = null
    /**
     * Slot of the image most recently displayed; when the "img" response arrives, on2Success reads
     * it to choose the keyString key.
     */
    private var flag: Int = 0
    /**
     * Selection buffer shared by both multi-choice dialogs; each dialog clears it when it opens.
     */
    private val all = mutableListOf<String>()
    /**
     * Uri the camera was asked to write to; the REQUEST_CAMERA result reads it back because the
     * zoom step needs the source image.
     */
    private var currentImgUri: Uri? = null
    var enableVideo = false
    /**
     * 相机权限获取后弹出选择框
     */
    private val cameraCallBack = object : BaseCallBack {
        override fun onCallBack(`object`: Any?) {
            // The dialog is only created at the end of new_initView, so this check covers a
            // callback that arrives before then.
            if (alertDialog != null) {
                alertDialog!!.show()
            }
        }

        override fun onFailure(`object`: Any?) {

        }
    }

    /**
     * Sets the layout, wires the click listeners, fires four GET requests and builds the reusable
     * photo chooser. The option lists stay empty until their responses arrive, so a picker opened
     * earlier shows no items.
     */
    override fun new_initView() {
        setContentView(R.layout.activity_apply_hospital)


        keyString.clear()

        findViewById<View>(R.id.tv_professional).setOnClickListener(this)
        findViewById<View>(R.id.tv_city).setOnClickListener(this)
        findViewById<View>(R.id.tv_diagnosis).setOnClickListener(this)
        findViewById<View>(R.id.tv_services).setOnClickListener(this)
        findViewById<View>(R.id.iv_pic01).setOnClickListener(this)
        findViewById<View>(R.id.iv_pic02).setOnClickListener(this)
        findViewById<View>(R.id.iv_pic03).setOnClickListener(this)
        findViewById<View>(R.id.btn_ask).setOnClickListener(this)
        // Each tag passed here must match a branch in on2Success, or the response is dropped.
        getHttp(ConstantsUrl.BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=dfzc", null, "StageThread", this)
        getHttp(ConstantsUrl.BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=fwfw", null, "FuwuThread", this)
        getHttp(ConstantsUrl.BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=zldw", null, "TypeThread", this)
        getHttp(URI_START, null, "start", this)
        // One dialog serves every photo slot; the target slot comes from num, which onClick sets
        // beforehand.
        alertDialog = AlertDialog.Builder(this).setItems(arrayOf("拍照", "从相册选择")) { dialog, which ->
            when (which) {
                0 -> this@ApplyHospitalActivity.currentImgUri = PhotoUtil.takePhotoCustomerPath(this@ApplyHospitalActivity, ConstantsUrl.CACHE_IMG_KDF_VERIFY, REQUEST_CAMERA)
                1 -> PhotoUtil.pickPhoto(this@ApplyHospitalActivity, REQUEST_PHOTO)
            }
            dialog?.dismiss()
        }.setNegativeButton("取消", null).create()

    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * 选项单击事件
     */
    override fun onClick(v: View) {
        // Hides the keyboard first so it does not cover the dialog or screen about to open.
        hideInput()
        when (v.id) {
            R.id.iv_pic01 -> {
                num = 1
                PermissionUtils.initPermissionsCamera(this, cameraCallBack, enableVideo)
            }
            R.id.iv_pic02 -> {
                num = 2
                PermissionUtils.initPermissionsCamera(this, cameraCallBack, enableVideo)
            }
            R.id.iv_pic03 -> {
                num = 3
                PermissionUtils.initPermissionsCamera(this,cameraCallBack,enableVideo)
            }
            R.id.iv_pic04 -> {
                num = 4
                PermissionUtils.initPermissionsCamera(this,cameraCallBack,enableVideo)
            }

            R.id.btn_ask -> submit()
            // The chosen region comes back in onActivityResult under REQUEST_AREA.
            R.id.tv_city -> startActivityForResult(Intent(this, AreaSelectorOfBBSActivity::class.java), REQUEST_AREA)
            R.id.tv_professional -> {
                // The picked title comes back under PROFESS_CODE as the "pay_name" extra.
                MyZYT.changePayStyle(mContext as Activity?, stageList, null, PROFESS_CODE, "兽医职称")
            }
            R.id.tv_diagnosis -> {
                // The dialog opens with nothing checked, so confirming replaces the previous text
                // instead of adding to it.
                all.clear()
                val ss = typeList.toTypedArray()
                val dialog = AlertDialog.Builder(this)
                        .setTitle("请选择...")
                        .setMultiChoiceItems(ss, null) { dialog, which, isChecked ->
                            if (isChecked) {
                                all.add(ss[which])
                            } else {
                                all.remove(ss[which])
                            }
                        }.setPositiveButton("确定") { dialog, which ->

                            //添加“确定”按钮监听
                            val buffer = StringBuffer()
                            for (i in all.indices) {
                                if (i == 0) {
                                    buffer.append(all[i])
                                } else {
                                    buffer.append(" + " + all[i])
                                }
                            }
                            (findViewById<View>(R.id.tv_diagnosis) as TextView).setText(buffer)
                        }.setNegativeButton("取消"
                        ) { dialog, which ->
                        }.create()
                dialog.show()
            }
            R.id.tv_services -> {
                all.clear()
                val ss = fuwuList.toTypedArray()
                val dialog = AlertDialog.Builder(this)
                        .setTitle("请选择...")
                        .setMultiChoiceItems(ss, null) { dialog, which, isChecked ->
                            if (isChecked) {
                                all.add(ss[which])
                            } else {
                                all.remove(ss[which])
                            }
                        }.setPositiveButton("确定") { dialog, which ->

                            //添加“确定”按钮监听
                            val buffer = StringBuffer()
                            // Same join as the diagnosis dialog, written to tv_services.
                            for (i in all.indices) {
                                if (i == 0) {
                                    buffer.append(all[i])
                                } else {
                                    buffer.append(" + " + all[i])
                                }
                            }
                            (findViewById<View>(R.id.tv_services) as TextView).setText(buffer)
                        }.setNegativeButton("取消"
                        ) { dialog, which ->
                        }.create()
                dialog.show()
            }
        }
    }

    /**
     * 提交兽医院认证申请
     */
    private fun submit() {
        try {
            val username = findViewById<View>(R.id.et_username) as EditText
            val _username = username.text.toString().trim { it <= ' ' }
            val sh_city = (findViewById<View>(R.id.tv_city) as TextView).text.toString().trim { it <= ' ' }
            val zhicheng = (findViewById<View>(R.id.tv_professional) as TextView).text.toString().trim { it <= ' ' }
            val hosiptal = findViewById<View>(R.id.et_hospital_name) as EditText
            val _hosiptal = hosiptal.text.toString().trim { it <= ' ' }
            val area = findViewById<View>(R.id.et_area) as EditText
            val _area = area.text.toString().trim { it <= ' ' }
            val phone = findViewById<View>(R.id.et_phone) as EditText
            val _phone = phone.text.toString().trim { it <= ' ' }
            val zhengfu = (findViewById<View>(R.id.tv_diagnosis) as TextView).text.toString().trim { it <= ' ' }
            val service = (findViewById<View>(R.id.tv_services) as TextView).text.toString().trim { it <= ' ' }
            // The image entries in keyString are not part of this check, so the form can be posted
            // without any photos.
            if ("" != _username && "" != zhicheng && "" != _area
                && "" != _phone && "" != zhengfu && "" != service
                && "" != sh_city && "" != _hosiptal
            ) {

                val params = RequestParams()
                params.put("username", _username)
                params.put("province", this.province)
                params.put("city", this.city)
                params.put("county", this.district)
                params.put("professional", zhicheng)
                params.put("hospital_name", _hosiptal)
                params.put("area", _area)
                params.put("phone", _phone)
                params.put("diagnosis", zhengfu)
                params.put("services", service)
                params.put("x", locationLat)
                params.put("y", locationLng)
                // Each uploaded or prefilled image reference becomes a parameter named after its
                // key, for example store.
                for ((key, value) in keyString) {
                    System.out.println("$key,,$value")
                    params.put(key, value)
                }
                // The response comes back in on2Success under the "submit" tag.
                postHttp(ConstantsUrl.APPLY_HOSPITAL_NEW, params, "submit", this)
            } else {
                UIUtils.showToastSafe("请选择带*选项")
            }
        } catch (e: Exception) {

        }
    }

    /**
     * 消息回调（包括使用拍照选择图片后的回调）
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled; a cancelled camera, gallery or picker leaves the
        // form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_PHOTO -> {
                    val photoPath: Uri?
                    photoPath = PhotoUtil.getPhotoPath(this, data)
                    Log.d("photoPath", "photoPath" + photoPath)
                    PhotoUtil.zoomImage(this, photoPath, ConstantsUrl.CACHE_DIR_IMG + ConstantsUrl.CACHE_IMG_KDF_VERIFY, ConstantsUrl.IMAGE_MAX_WIDTH, ConstantsUrl.IMAGE_MAX_HEIGHT, ConstantsUrl.IMAGE_QUALITY, this)
                }
                // The camera result is read through the Uri stored when the camera was launched.
                REQUEST_CAMERA -> if (currentImgUri != null) {
                    PhotoUtil.zoomImage(this, currentImgUri, ConstantsUrl.CACHE_DIR_IMG + ConstantsUrl.CACHE_IMG_KDF_VERIFY, ConstantsUrl.IMAGE_MAX_WIDTH, ConstantsUrl.IMAGE_MAX_HEIGHT, ConstantsUrl.IMAGE_QUALITY, this)
                }
                REQUEST_AREA -> {
                    if (data == null) {
                        return
                    }
                    // The array length sets how many levels are filled. For ["A","B"], pass 0 sets
                    // province A and clears city and district, and pass 1 sets city B. The label
                    // then reads "A B " with a trailing space. Entries past index 2 are ignored.
                    val valueStrings = data.getStringArrayExtra("valueList") ?: return
                    for (i in valueStrings.indices) {
                        when (i) {
                            0 -> {
                                province = valueStrings[0]
                                city = ""
                                district = ""
                            }
                            1 -> {
                                province = valueStrings[0]
                                city = valueStrings[1]
                                district = ""
                            }
                            2 -> {
                                province = valueStrings[0]
                                city = valueStrings[1]
                                district = valueStrings[2]
                            }
                        }
                    }

                    (findViewById<View>(R.id.tv_city) as TextView).setText("$province $city $district")
                }
                // Shows the title chosen in the list opened with PROFESS_CODE.
                PROFESS_CODE -> (findViewById<View>(R.id.tv_professional) as TextView).setText(data!!.getStringExtra("pay_name"))
            }
        }
    }

    /**
     * Set by the area picker or the prefill response, and sent as province, city and county.
     */
    private var province = ""
    private var city = ""
    private var district = ""

    /**
     * 选择图片裁剪成功后
     */
    override fun onImgZoomSuccess(newPath: String) {
        imagePathUpload = newPath
        val mOpt = BitmapFactory.Options()
        mOpt.outWidth = 150
        mOpt.outHeight = 150
        Log.d("newPath", "$newPath,num:$num")
        try {
            val file = File(imagePathUpload)
            // A missing or empty file only shows a toast; nothing is uploaded.
            if (file.exists() && file.length() > 0) {

                if (num == 1) {
                    (findViewById<View>(R.id.iv_pic01) as ImageView).setImageBitmap(BitmapFactory.decodeFile(imagePathUpload, mOpt))
                    flag = 1
                } else if (num == 2) {
                    (findViewById<View>(R.id.iv_pic02) as ImageView).setImageBitmap(BitmapFactory.decodeFile(imagePathUpload, mOpt))
                    flag = 2
                } else if (num == 3) {
                    flag = 3
                    (findViewById<View>(R.id.iv_pic03) as ImageView).setImageBitmap(BitmapFactory.decodeFile(imagePathUpload, mOpt))
                }
                val params = RequestParams()
                // The field name carries the slot number; slot 2, for example, uploads as
                // goods_upload_file_2.
                params.put("goods_upload_file_" + num, file)

                postHttp(ConstantsUrl.GQ_UPLOAD_IMG, params, "img", this)
            } else {
                UIUtils.showToastSafe("图片不存在")
            }
        } catch (e: Exception) {

        }

    }

    override fun onImgZoomStart() {
    }

    override fun onImgZoomFail() {
    }

    /**
     * Disables the submit button while any tagged request runs, including the option loads, which
     * prevents a second submit while one is in flight.
     */
    override fun on2Start(url: String) {
        (findViewById<View>(R.id.btn_ask) as TextView).isEnabled = false
    }

    /**
     * Re-enables the button so the user can retry after a network failure.
     */
    override fun on2Failure(url: String) {
        (findViewById<View>(R.id.btn_ask) as TextView).isEnabled = true
        UIUtils.showToastSafe(UIUtils.getString(R.string.load_net_fail))
    }

    override fun on2Finish(url: String) {
        (findViewById<View>(R.id.btn_ask) as TextView).isEnabled = true
    }

    /**
     * Branches on the request tag; each branch parses only the part of the response its request
     * returns.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj: Array<Any>?) {
        (findViewById<View>(R.id.btn_ask) as TextView).isEnabled = true
        var i: Int
        var count: Int
        var json: JSONArray
        var stage: ZYSCOrderDetailBean.PaymentListEntity
        if ("submit" == url) {
            UIUtils.showToastSafe(jsonObject.optString("message"))
            // The screen closes after showing the server message, whatever that message says.
            finish()
        } else if ("img" == url) {
            // Flag 1 maps to store, 2 to shelf and 3 to license_img; the value is the response's
            // "data" string.
            if (flag == 1) {
                keyString["store"] = jsonObject.getString("data")
            } else if (flag == 2) {
                keyString["shelf"] = jsonObject.getString("data")
            } else if (flag == 3) {
                keyString["license_img"] = jsonObject.getString("data")
            }
            Toast.makeText(this, "上传成功", Toast.LENGTH_LONG).show()
        } else if ("StageThread" == url) {
            // Each string in "data" becomes one title option, in server order.
            json = jsonObject.getJSONArray("data")
            count = json.length()
            i = 0
            while (i < count) {
                stage = ZYSCOrderDetailBean.PaymentListEntity()
                stage.pay_name = json.getString(i)
                stageList.add(stage)
                i++
            }
        } else if ("FuwuThread" == url) {
            json = jsonObject.getJSONArray("data")
            count = json.length()
            i = 0
            while (i < count) {
                fuwuList.add(json.getString(i))
                i++
            }
        } else if ("TypeThread" == url) {
            json = jsonObject.getJSONArray("data")
            count = json.length()
            i = 0
            while (i < count) {
                typeList.add(json.getString(i))
                i++
            }
        } else if ("start" == url) {
            // Without a "data" object the form stays blank.
            val data = jsonObject.optJSONObject("data") ?: return
            apply_id = data.optInt("id")
            if (apply_id != 0) {
                (findViewById<View>(R.id.et_username) as EditText).setText(data.optString("username"))
                (findViewById<View>(R.id.et_hospital_name) as EditText).setText(data.optString("hospital_name"))
                (findViewById<View>(R.id.tv_professional) as TextView).setText(data.optString("professional"))
                province = data.optString("province")
                city = data.optString("city")
                district = data.optString("county")
                (findViewById<View>(R.id.tv_city) as TextView).setText("$province $city $district")
                (findViewById<View>(R.id.et_area) as EditText).setText(data.optString("area"))
                (findViewById<View>(R.id.et_phone) as EditText).setText(data.optString("phone"))
                (findViewById<View>(R.id.tv_diagnosis) as TextView).setText(data.optString("diagnosis"))
                (findViewById<View>(R.id.tv_services) as TextView).setText(data.optString("services"))
                // Reloads keyString with the existing image references, so resubmitting without
                // new photos sends them again. optString yields an empty string for a missing key,
                // and the image loads below skip those.
                keyString.clear()
                val store = data.optString("store")
                val shelf = data.optString("shelf")
                val license_img = data.optString("license_img")
                keyString["store"] = data.optString("store")
                keyString["shelf"] = data.optString("shelf")
                keyString["license_img"] = data.optString("license_img")

                if (store != "") {
                    Glide.with(this)
                        .load(store)
                        .apply(MyGlideOption.OPTION)
                        .into(findViewById<View>(R.id.iv_pic01) as ImageView)
                }
                if (shelf != "") {
                    Glide.with(this)
                        .load(shelf)
                        .apply(MyGlideOption.OPTION)
                        .into(findViewById<View>(R.id.iv_pic02) as ImageView)
                }

                if (license_img != "") {
                    Glide.with(this)
                        .load(license_img)
                        .apply(MyGlideOption.OPTION)
                        .into(findViewById<View>(R.id.iv_pic03) as ImageView)
                }

                // Shows the review status text returned with the existing application.
                val status_exp = data.optString("status_exp")
                (findViewById<View>(R.id.tv_state) as TextView).setText(status_exp)
            }

        }
    }

    /**
     * Hides the soft keyboard using the focused view's window token; with no focused view the
     * token passed is null.
     */
    private fun hideInput() {
        val inputManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (inputManager.isActive) {
            val v = currentFocus
            inputManager.hideSoftInputFromWindow(v?.applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    fun click(v: View?) {
        hideInput()
    }


    /**
     * Request codes that tell results apart in onActivityResult; they must stay distinct from one
     * another.
     */
    companion object {
        /**
         * Endpoint that returns any existing application, requested under the "start" tag.
         */
        private val URI_START = ConstantsUrl.APPLY_HOSPITAL_DISPLAY
        const val REQUEST_AREA = 1
        const val REQUEST_CAMERA = 2
        const val REQUEST_PHOTO = 3
        private const val PROFESS_CODE = 100
    }
}
