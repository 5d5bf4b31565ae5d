/*
 * Runs the form for posting a forum trade listing. On start it fetches categories, info types and
 * contact prefills. Type, category and area are picked on screens that return results, and the
 * form is posted with the uploaded image ids and an optional paid-pin duration. Network callbacks
 * tell the two requests apart by their url argument: "type" fills the lists and contact fields,
 * and any other success goes to okSubmit. okSubmit then opens either the listing detail or the pay
 * screen, depending on money.
 */
package com.landario.zhuyitong.luntan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.AreaSelectorOfBBSActivity
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.NomorlData
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.BaseNeedInterface
import com.landario.zhuyitong.kdf.LunTanPayUIActivity
import com.landario.zhuyitong.luntan.holder.FFZDHolder
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCOrderDetailBean

import io.rong.eventbus.EventBus

import java.util.ArrayList

import org.json.JSONObject

class TradeSubmitActivity : BaseActivity(), AsyncHttpInterface {
    /**
     * Distinct request codes let onActivityResult route each returned pick; any other code is
     * handed to the image holder.
     */
    companion object {
        private const val AREA_CODE = 300
        private const val CATE_CODE = 200
        private const val TYPE_CODE = 100
    }

    /**
     * Image holder whose idMap values are joined into the id list sent with the submission.
     */
    private var mHolder: MoreImageLoadingHolder? = null
    /**
     * Supplies day and isCheck, which decide whether the post is sent as a paid pin.
     */
    private var ffzdHolder: FFZDHolder? = null
    private var province: String? = null
    private var city: String? = null
    private var district: String? = null
    /**
     * Set only from a category pick, and formatted into the submit url together with the image
     * ids.
     */
    private var cate_id: String? = null
    private var mobile: String? = null
    /**
     * Filled from data.type as bare names with no pay_id; cateList is filled from data.info with
     * name and fid.
     */
    private val typeList = ArrayList<ZYSCOrderDetailBean.PaymentListEntity>()
    private val cateList = ArrayList<ZYSCOrderDetailBean.PaymentListEntity>()
    /**
     * Rebuilt from scratch on every submit attempt, so ids from an earlier attempt never carry
     * over.
     */
    private val id_map = ArrayList<String>()
    /**
     * Pin duration taken from the holder, forced to "0" when not paying; okSubmit reads it to
     * choose between the free and paid paths.
     */
    private var money: String? = null
    override var pageChineseName: String = "交易信息发布"
    override var pageAppId: String = "zhuebbs"


    /**
     * The layout must be set before the holder views are inserted into their FrameLayout
     * containers.
     */
    override fun new_initView() {
        super.new_initView()
        setContentView(R.layout.activity_trade_submit)
        mHolder = MoreImageLoadingHolder(14, 4)
        val iv = findViewById<FrameLayout>(R.id.container_img)
        iv.addView(mHolder!!.rootView)
        initFFZDHolder()
    }

    private fun initFFZDHolder() {
        val fl = findViewById<FrameLayout>(R.id.fl_ff)
        ffzdHolder = FFZDHolder(this as Activity)
        fl!!.addView(ffzdHolder!!.rootView)
    }

    /**
     * Loads types, categories and contact info as soon as the screen is initialised.
     */
    override fun new_init(baseBundle: Bundle?) {
        super.new_init(baseBundle)
        getHttp(ConstantsUrl.LUNTAN_TRADE_TYPE, null, "type", this as AsyncHttpInterface)
    }

    @SlDataTrackViewOnClick
    fun onType(v: View?) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        // If the lists have not loaded yet, this only refetches; the user has to tap again to get
        // the picker.
        if (typeList.isEmpty()) {
            getHttp(ConstantsUrl.LUNTAN_TRADE_TYPE, null, "type", this as AsyncHttpInterface)
        } else {
            // Caps the range so subList stays inside the list: with 8 categories it checks indices
            // 0 to 4, with 3 it checks all three.
            val loop = if(cateList.size > 5) 5 else cateList.size
            // A category among the first five only offers the buy/supply types
            if (cateList.subList(0, loop).any { it.pay_name == findViewById<TextView>(R.id.tv_cate)!!.text.toString() }){
                var newList = ArrayList<ZYSCOrderDetailBean.PaymentListEntity>()
                var pay = ZYSCOrderDetailBean.PaymentListEntity()
                pay.pay_name= "求购"
                var pay2 = ZYSCOrderDetailBean.PaymentListEntity()
                pay2.pay_name= "供应"
                newList.add(pay)
                newList.add(pay2)
                MyZYT.changePayStyle(mContext as Activity, newList, null, TYPE_CODE, "信息类型")
            }else {
                MyZYT.changePayStyle(mContext as Activity, typeList, null, TYPE_CODE, "信息类型")
            }
        }
    }

    @SlDataTrackViewOnClick
    fun onArea(v: View?) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        startActivityForResult(Intent(mContext, AreaSelectorOfBBSActivity::class.java), AREA_CODE)
    }

    fun onCate(v: View?) {
        // Same refetch-instead-of-picker behaviour as onType when the category list is empty.
        if (cateList.isEmpty()) {
            getHttp(ConstantsUrl.LUNTAN_TRADE_TYPE, null, "type", this as AsyncHttpInterface)
        } else {
            MyZYT.changePayStyle(
                mContext as Activity,
                cateList, null, CATE_CODE, "信息分类"
            )
        }
    }

    @SlDataTrackViewOnClick
    fun onClick(v: View?) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        // Hides the soft keyboard using the decor view's window token, so it works whichever field
        // has focus.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            window.decorView.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    fun onSubmit(v: View?) {
        id_map.clear()
        // With no image map the submit stops silently, without validation or any message.
        if (mHolder!!.idMap == null) {
            return
        }
        id_map.addAll(mHolder!!.idMap!!.values.map { it })
        // Joins the ids with commas and no trailing separator, for example ["a","b","c"] becomes
        // "a,b,c"; no ids gives "".
        var str = ""
        for (i in id_map.indices) {
            str += if (i == id_map.size - 1) {
                id_map[i]
            } else {
                id_map[i] + ","
            }
        }
        val url = String.format(
            ConstantsUrl.LUNTAN_TRADE_SUBMIT,
            cate_id,
            str
        )
        // Each check pairs a field with its empty-field message and a key name, and the list is
        // passed to on2SubmitPost with the url and params.
        val checks: MutableList<EditTextCheck> =
            ArrayList()
        checks.add(
            EditTextCheck(
                findViewById<TextView>(R.id.tv_type),
                "信息类型不能为空", "information"
            )
        )
        checks.add(
            EditTextCheck(
                findViewById<TextView>(R.id.tv_area), "地区不能为空",
                "city"
            )
        )
        checks.add(
            EditTextCheck(
                findViewById<TextView>(R.id.tv_cate),
                "信息分类人不能为空", "fname"
            )
        )
        checks.add(
            EditTextCheck(
                findViewById<EditText>(R.id.et_name),
                "联系人不能为空", "realname"
            )
        )
        checks.add(
            EditTextCheck(
                findViewById<EditText>(R.id.et_phone),
                "联系电话不能为空", "mobile"
            )
        )
        checks.add(
            EditTextCheck(
                findViewById<EditText>(R.id.et_desc),
                "信息描述不能为空", "description"
            )
        )
        val param = RequestParams()

        money = ffzdHolder!!.day
        // A null day aborts the submit silently.
        if (money == null) return
        // Pay params are added only when the option is checked and day is not "0". When unchecked
        // with day "3", money becomes "0" and the free path is taken.
        if (ffzdHolder!!.isCheck && !money.equals("0")){
            param.put("is_pay","pay")
            param.put("day",ffzdHolder!!.day)
        } else {
            money = "0"
        }
        MyZYT.on2SubmitPost(
            mContext as BaseNeedInterface?, this as AsyncHttpInterface,
            checks, url, param
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are ignored, including those meant for the image holder.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                TYPE_CODE -> if (data != null) {
                    findViewById<TextView>(R.id.tv_type)!!.text = data.getStringExtra("pay_name")
                }
                CATE_CODE -> if (data != null) {
                    findViewById<TextView>(R.id.tv_cate)!!.text = data.getStringExtra("pay_name")
                    cate_id = data.getStringExtra("pay_id")
                }
                AREA_CODE -> {
                    if (data == null) {
                        return
                    }
                    val valueList = data.getStringArrayExtra("valueList")
                    // Each index resets the lower levels, so a pick of ["P","C"] leaves district
                    // "" and shows "P C " rather than keeping an older district.
                    if (valueList != null) {
                        for (i in valueList.indices) {
                            when (i) {
                                0 -> {
                                    province = valueList[i]
                                    city = ""
                                    district = ""
                                }
                                1 -> {
                                    city = valueList[i]
                                    district = ""
                                }
                                2 -> district = valueList[i]
                            }
                        }
                        findViewById<TextView>(R.id.tv_area)!!.text =
                            "$province $city $district"
                    }
                }
                else -> mHolder!!.on2ActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * on2Finish, on2Failure and on2Success all dismiss the dialog and re-enable the submit button
     * that on2Start disabled.
     */
    override fun on2Finish(url: String) {
        dialog?.dismiss()
        findViewById<TextView>(R.id.btn_submit)!!.setEnabled(true)
    }

    @Throws(Exception::class)
    override fun on2Failure(url: String) {
        dialog?.dismiss()
        findViewById<TextView>(R.id.btn_submit)!!.setEnabled(true)
    }

    /**
     * Disabling the button while a request runs stops a second submit being sent in the meantime.
     */
    override fun on2Start(url: String) {
        dialog?.show()

        findViewById<TextView>(R.id.btn_submit)!!.setEnabled(false)
    }

    @Throws(Exception::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        findViewById<TextView>(R.id.btn_submit)!!.setEnabled(true)

        dialog?.dismiss()
        // The "type" key marks the list fetch; every other successful url is treated as the
        // submission result.
        if (url == "type") {
            val data = jsonObject.optJSONObject("data")
            val info = data.optJSONArray("info")
            // Both lists are cleared first, so a refetch from onType or onCate does not duplicate
            // entries.
            cateList.clear()
            typeList.clear()
            for (i in 0 until info.length()) {
                val entity = ZYSCOrderDetailBean.PaymentListEntity()
                entity.pay_name = info.optJSONObject(i).optString("name")
                entity.pay_id = info.optJSONObject(i).optString("fid")
                cateList.add(entity)
            }
            val infoArray = data.optJSONArray("type")
            for (i in 0 until infoArray.length()) {
                val entity = ZYSCOrderDetailBean.PaymentListEntity()
                entity.pay_name = infoArray.optString(i)
                typeList.add(entity)
            }
            // Unlike the opt calls above, getJSONObject and getString throw when mobile_info or
            // its fields are missing; the method declares Exception for this.
            val mobileInfo = data.getJSONObject("mobile_info")
            mobile = mobileInfo.getString("mobile")
            val username = mobileInfo.getString("username")
            findViewById<EditText>(R.id.et_name)!!.setText(username)
            // The name field is always overwritten, but the phone is prefilled only when the
            // server returned a non-empty mobile.
            if (!TextUtils.isEmpty(mobile)) {
                findViewById<EditText>(R.id.et_phone)!!.setText(mobile)
            }
        } else {
            okSubmit(jsonObject)
        }
    }

    private fun okSubmit(jsonObject: JSONObject) {
        // The data string is used as the new post's tid; when it is empty the method returns and
        // the activity stays open.
        val info = jsonObject.optString("data")
        if (info?.isEmpty() != false) return
        // "0", "", "0.00" and "0.0" all count as free: the user gets a toast, the new post's
        // detail opens, and this activity is posted on the EventBus.
        if (money.equals("0") || money!!.isEmpty() || money.equals("0.00") || money.equals("0.0")){
            UIUtils.showToastSafe(jsonObject.optString("message"))
            MyZYT.goAllLunTanDetail(NomorlData.FID_ESJY, info, "0", null)
            EventBus.getDefault().post(this)
        }else {
            // The paid path opens the pay screen with a fixed title, the duration as price, the
            // new tid and tag 3.
            val bundle = Bundle()
            bundle.putString("title", "付费置顶")
            bundle.putString("price", money)
            bundle.putString("tid", info)
            bundle.putInt("tag", 3)
            UIUtils.startActivity(LunTanPayUIActivity::class.java, bundle)
        }
        // Finishes on both the free and paid paths once a tid has been received.
        finish()
    }

    override fun onDestroy() {
        // The image holder is destroyed before the activity's own teardown.
        mHolder!!.onDestroy()
        super.onDestroy()
    }
}
