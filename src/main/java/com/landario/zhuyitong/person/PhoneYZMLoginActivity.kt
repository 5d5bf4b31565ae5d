/*
 * Lets the user type a four-digit SMS code for a phone number and log in with it. The number comes
 * from the launch bundle under "phone", which goHere fills in. It is shown in tv_text and used
 * both to resend the code through MyZYT.setYZM and to log in through LoginDao.on2YzmLogin. Four
 * EditTexts are built in code inside ll_input and share one text watcher, one key listener and one
 * focus listener that move focus between them; filling the last box submits the joined digits. A
 * 30-second MyCountTimeLogin locks the resend button, and HTTP callbacks for url "send" re-enable
 * it and record analytics events.
 */
package com.landario.zhuyitong.person

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import kotlinx.android.synthetic.main.activity_phone_yzm_login.*
import org.json.JSONObject

class PhoneYZMLoginActivity : BaseActivity(), AsyncHttpInterface {
    private var loginDao: LoginDao? = null
    private var countTimer: MyCountTimeLogin? = null
    private var sendPhone: String? = null
    override var pageChineseName: String = "短信验证码登录页"
    override var pageAppId: String = "comment"

    override fun new_init(baseBundle: Bundle?) {
        // If the bundle or the key is missing, sendPhone stays null and the next line shows the
        // text "null", because toString on a null String? gives that string.
        sendPhone = baseBundle?.getString("phone")
        MyZYT.setShopFonntsNum(tv_text)
        tv_text.text = sendPhone.toString()
    }

    override fun on2Start(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {

        // Runs for every url, not only "send", so any successful request makes bt_submit enabled
        // again.
        bt_submit.isEnabled = true
        when (url) {
            "send" -> {
                ZYTTongJiHelper.getDefault().track("getVerificationCode") {
                    it.put("service_type", "登录注册")
                    it.put("get_type", "手机号")
                    it.put("is_success", true)
                }
                UIUtils.showToastSafe("短信验证码已发送，请注意查收")
            }
        }
    }

    /**
     * Only records a failed-send event when the response code is not 1; whether the response is
     * accepted is decided entirely by the base implementation.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any?>?): Boolean {
        when (url) {
            "send" -> {
                val msg = jsonObject.optString("message")
                val code: Int = jsonObject.optInt("code")
                if (code != 1) {
                    ZYTTongJiHelper.getDefault().track("getVerificationCode") {
                        it.put("service_type", "登录")
                        it.put("get_type", "手机号")
                        it.put("is_success", false)
                        it.put("fail_reason", msg)
                    }
                }

            }
        }
        return super.is0tiao(jsonObject, url, obj_arr)
    }

    override fun new_initView() {

        setContentView(R.layout.activity_phone_yzm_login)
        // LoginDao carries out the final code login and uses the base activity's dialog.
        loginDao = LoginDao(this, dialog)
        initEditTextYzm()
        // 30000 ms in total with a tick every 1000 ms; it starts at once, so the resend button is
        // locked as soon as the page opens.
        countTimer = MyCountTimeLogin(30 * 1000, 1000, bt_submit, tv_date_ts)
        countTimer!!.start()
        bt_submit.setOnClickListener {
            // Blocks repeated taps at once, before the restarted timer's first tick also turns
            // clickability off.
            bt_submit.isClickable = false
            bt_submit.isFocusable = false
            ZYTTongJiHelper.getDefault().track("getCode") {
                it.put("service_type", "登录注册")
            }
            // This activity is passed as the callback, so the send result arrives in on2Success,
            // is0tiao or on2Failure.
            MyZYT.setYZM(null, sendPhone, this)
            countTimer?.start()
        }
    }

    override fun onDestroy() {
        // Cancelling stops later ticks from touching views of a destroyed activity.
        countTimer?.cancel()
        super.onDestroy()
    }


    override fun onFileErrToDo(url: String, ex: Exception) {
        super.onFileErrToDo(url, ex)
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
        // On a network failure the button is re-enabled and the failure is logged with a fixed
        // network reason.
        bt_submit.isEnabled = true
        when (url) {
            "send" -> {
                ZYTTongJiHelper.getDefault().track("getVerificationCode") {
                    it.put("service_type", "登录")
                    it.put("get_type", "手机号")
                    it.put("is_success", false)
                    it.put("fail_reason", "网络原因")
                }
            }
        }
    }

    override fun on2Finish(url: String) {
        bt_submit.isEnabled = true
    }

    override fun isNullToDo(url: String) {
        super.isNullToDo(url)
    }

    //输入框输入内容变化监听器  输入四位验证码
    private var editYzmWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // Each box normally holds one digit, and reaching length 1 moves focus on. A
        // four-character string typed or pasted into one box is spread one character per box, for
        // example "1234" gives 1, 2, 3, 4. Each setText fires this watcher again with length 1, so
        // the last box triggers the submit.
        override fun afterTextChanged(s: Editable?) {
            if (s != null && s.length == 1) {
                val ll_input: LinearLayout = findViewById(R.id.ll_input) as LinearLayout
                focus(ll_input, 4)
            } else if (s != null && s.length == 4) {
                val ll_input: LinearLayout = findViewById(R.id.ll_input) as LinearLayout
                for (i in 0 until ll_input.childCount) {
                    val et = ll_input.getChildAt(i) as EditText
                    et.setText(s[i].toString())
                }
            }
        }

        // Walks the boxes in order and joins their text. The first empty box gets the cursor, the
        // unselected underline, focus and the keyboard, and the method returns without submitting.
        // Example: "1", "2", "", "" focuses the third box.
        private fun focus(ll_input: LinearLayout, allEditTextNum: Int) {
            var result = ""
            for (i in 0 until ll_input.childCount) {
                val et = ll_input.getChildAt(i) as EditText
                result += et.text
                if (et.text.isEmpty() || et.text.length < 1) {
                    et.isCursorVisible = true
                    et.setBackgroundResource(R.drawable.et_underline_unselected)
                    et.requestFocus()
                    UIUtils.openWindowKeyBoard(et)
                    return
                } else {
                    et.setBackgroundResource(R.drawable.et_underline_selected)
                    et.isCursorVisible = false
                }
            }
            // allEditTextNum - 1 is index 3, the last of the four boxes; it is reached only after
            // the loop found no empty box.
            val lastEt = ll_input.getChildAt(allEditTextNum - 1) as EditText
            if (lastEt.text.isNotEmpty() && lastEt.text.isNotEmpty()) {
                getResult(result)
            }
        }
    }

    /**
     * 获取最终输入内容，根据最后一个输入框是否有内容来判断
     */
    private fun getResult(resultYzm: String) {
        // Skipped while loginDao is null; the login outcome is handled inside LoginDao.
        loginDao?.on2YzmLogin(null, sendPhone, resultYzm)
    }

    //获焦监听器  点击某一个主动获焦后 会自动获焦前面没有填完的那一个
    private val editYzmOnFocusChangeListener: View.OnFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->

        val et = v as EditText
        // Nothing happens when focus is lost or when the focused box is empty. Tapping a filled
        // box sends focus back to the first empty one, so digits are always entered from left to
        // right.
        if (et.text.length < 1 || !hasFocus) {
        } else resetFocus(4, findViewById(R.id.ll_input) as LinearLayout)
    }

    /**
     * 重新为editText获取焦点
     * @param mEtNumber  输入框个数
     */
    private fun resetFocus(mEtNumber: Int, ll_input: LinearLayout) {
        // If all four boxes are filled, focus is left where it is.
        for (i in 0 until mEtNumber) {
            val et = ll_input.getChildAt(i) as EditText
            if (et.text.isEmpty() || et.text.length < 1) {
                et.requestFocus()
                break
            }
        }
    }

    //动态添加到父布局 一个EditText
    private fun initEditText(i: Int): EditText {
        val et = EditText(this)
        // Each box is 47 dp wide, and every box after the first gets a 21 dp left margin.
        val params = LinearLayout.LayoutParams(UIUtils.dip2px(47), ViewGroup.LayoutParams.WRAP_CONTENT)
        et.textSize = 33F
        et.setTextColor(UIUtils.getColor(R.color.text_color_1))
        et.inputType = InputType.TYPE_CLASS_NUMBER
        et.setBackgroundResource(R.drawable.et_underline_unselected)
        if (i != 0) {
            params.leftMargin = UIUtils.dip2px(21)
        }
        et.layoutParams = params
        // All boxes share these listeners, so the listeners find ll_input by id instead of using
        // the view that fired.
        et.addTextChangedListener(editYzmWatcher)
        et.setOnKeyListener(editYzmKeyListener)
        et.onFocusChangeListener = editYzmOnFocusChangeListener
        et.gravity = Gravity.CENTER
        MyZYT.setShopFonntsNum(et)
        return et
    }

    //初始化父布局
    private fun initEditTextYzm() {
        // The count 4 must match the 4 passed to focus, resetFocus and backFocus, and the length-4
        // paste check.
        for (i in 0 until 4) {
            val et = initEditText(i)
            (findViewById(R.id.ll_input) as LinearLayout).addView(et)
            if (i == 0) {
                et.isFocusable = true
            }
        }
    }

    //软键盘退格监听
    private val editYzmKeyListener = View.OnKeyListener { view, keyCode, keyEvent ->
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            val ll_input: LinearLayout = findViewById(R.id.ll_input) as LinearLayout
            backFocus(4, ll_input)
        }
        // Returning false lets the EditText still handle the key itself after backFocus has run.
        false
    }

    /*
      退格获焦 当退格监听被触发的时候 ,自动获取前一个获焦
     */
    private var endTime: Long = 0
    /**
     * Scans from the last box back to the first non-empty one, clears it and focuses it; for "1",
     * "2", "3", "" it clears the third box. The listener does not check the key action, so both
     * the down and up events of one press arrive here. The 100 ms gate on endTime makes the second
     * call do nothing, so only one box is cleared, and the break still stops the scan.
     */
    private fun backFocus(mEtNumber: Int, ll_input: LinearLayout) {
        val nowTime = System.currentTimeMillis()
        for (i in mEtNumber - 1 downTo 0) {
            val et = ll_input.getChildAt(i) as EditText
            if (et.text.isNotEmpty() || et.text.length >= 1) {
                if (nowTime - endTime > 100) {
                    et.setText("")
                    et.isCursorVisible = true
                    et.setBackgroundResource(R.drawable.et_underline_unselected)
                    et.requestFocus()
                    endTime = nowTime
                }
                break
            }
        }
    }

    /**
     * 自定义倒计时
     */

    class MyCountTimeLogin(millisInFuture: Long, countDownInterval: Long,
                           private val tv_code: TextView, private val tv_code_date: TextView)// 参数依次为总时长,和计时的时间间隔
        : CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * The button's original background and text colour are saved on the first tick and
         * restored in onFinish.
         */
        private var currentBackgroud: Drawable? = null
        private var currentTextColor: Int = 0
        override fun onFinish() {// 计时完毕时触发
            tv_code.text = "重发验证码"
            tv_code.setTextColor(currentTextColor)
            tv_code.background = currentBackgroud
            tv_code.isClickable = true
            tv_code.isFocusable = true
            // When one view is passed for both roles, skipping this keeps the "重发验证码" label just
            // set.
            if (tv_code_date != tv_code) {
                tv_code_date.text = ""
            }
        }

        override fun onTick(millisUntilFinished: Long) {// 计时过程显示
            // Integer division, so 29500 ms remaining shows "29s后可重新发送".
            tv_code_date.text = "${millisUntilFinished / 1000}s后可重新发送"
            // A colour of 0 marks "not yet captured", so the original look is read only once,
            // before the first tick changes it.
            if (currentTextColor == 0) {
                currentTextColor = tv_code.currentTextColor
                currentBackgroud = tv_code.background
            }
            tv_code.background = null
            tv_code.setTextColor(UIUtils.getColor(R.color.text_color_4))
            tv_code.isClickable = false
            tv_code.isFocusable = false
        }
    }

    companion object {
        fun goHere(phone: String?, bundle: Bundle?) {
            // A caller's bundle is changed in place, and any "phone" value already in it is
            // replaced.
            val bundle1 = bundle ?: Bundle()
            bundle1.putString("phone", phone)
            UIUtils.startActivity(PhoneYZMLoginActivity::class.java, bundle1)
        }
    }
}
