/*
 * Lets the user edit their user name and save it. new_initView fills the field with the current
 * name. onSave checks the new name and sends a save request tagged "save". When that succeeds,
 * on2Success sends a request to each URL the server returns. Once every one of those requests has
 * succeeded, changeSuccess stores the new name and sends the user to the login screen. The fields
 * name_new, change_num and totleNum carry this state between the callbacks.
 */
package com.landario.zhuyitong.person

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils

import kotlinx.android.synthetic.main.activity_person_modify_name.*

import org.json.JSONObject

class PersonModifyNameActivity : BaseActivity(), AsyncHttpInterface {
    /**
     * Set in onSave and read later in changeSuccess, after all the change requests have succeeded.
     */
    private var name_new: String? = null
    private var change_num = 0
    private var totleNum = 0
    override var pageAppId: String = "comment"

    override var pageChineseName: String = "会员名修改"

    override fun isNullToDo(url: String?) {
        super<AsyncHttpInterface>.isNullToDo(url)
    }

    override fun on2Finish(url: String?) {
        super<AsyncHttpInterface>.on2Finish(url)
    }

    override fun onFileErrToDo(url: String?, e: Exception?) {
        super<AsyncHttpInterface>.onFileErrToDo(url, e)
    }

    /**
     * The url parameter holds the tag given to getHttp, such as "save" or "change0", rather than
     * the real address.
     */
    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
        // Any failed request tagged "change0", "change1" and so on shows the rename-failed toast.
        if (url.contains("change")) {
            UIUtils.showToastSafe("更换用户名失败,请重试!")
        }
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun is0tiao(
        jsonObject: JSONObject,
        url: String,
        obj_arr: Array<Any>?
    ): Boolean {
        dialog?.dismiss()
        return super<AsyncHttpInterface>.is0tiao(jsonObject, url, obj_arr)
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        when {
            url == "save" -> {
                // The server returns a list of URLs that must all be requested to finish the rename
                val array = jsonObject.optJSONArray("data")
                totleNum = array?.length() ?: 0
                // Resetting the counter here means a second save counts its own responses from
                // zero.
                change_num = 0
                for (i in 0 until totleNum) {
                    // Each request gets its own tag, such as "change0" or "change1", so on2Success
                    // can tell these responses apart from the save response.
                    getHttp(array!!.optString(i), null, "change$i", this)
                }
            }
            url.contains("change") -> {
                change_num++
                LogUtils.d("change_num=$change_num")
                // With three URLs, the third success brings change_num to 3, which equals
                // totleNum, so changeSuccess runs once.
                if (change_num == totleNum) changeSuccess()
            }
        }
    }

    private fun changeSuccess() {
        val sharedPreferences = getSharedPreferences("login_pwd", 0)
        // The remembered login user is replaced only when it is the account being renamed.
        if (sharedPreferences.getString("user", "") == userName) {
            sharedPreferences.edit().putString("user", name_new).apply()
        }
        setUserName(name_new)
        val upActivity = AppInstance.getCurrentUpActivity(this)
        // Closes the screen below this one when it is PersonMsgActivity, then this screen closes
        // and login opens.
        if (upActivity is PersonMsgActivity) upActivity.finish()
        LoginActivity.goHere()
        finish()
    }

    companion object {
        fun goHere() {
            UIUtils.startActivity(PersonModifyNameActivity::class.java)
        }
    }

    override fun new_initView() {
        setContentView(R.layout.activity_person_modify_name)
        et_username.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // An empty field dims the save button and hides the clear icon.
                val is_null = et_username?.text?.length == 0
                if (is_null) {
                    tv_save.alpha = 0.6f
                    iv_close.visibility = View.GONE
                } else {
                    tv_save.alpha = 1.0f
                    iv_close.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        iv_close.setOnClickListener {
            et_username.setText("")
        }

        val originName = userName
        et_username.setText(originName)
        // Puts the cursor after the last character of the preloaded name.
        et_username.setSelection(originName.length)

    }

    @SlDataTrackViewOnClick
    fun onSave(view: View) {
        name_new = et_username.text.toString().trim()
        if (name_new!!.isEmpty()) {
            UIUtils.showToastSafe("用户名不能为空")
            return
        }
        // matches() must fit the whole trimmed name, so only all-digit names such as "123" are
        // rejected, while "1a" passes.
        if (name_new!!.matches(Regex("[0-9]{1,}\$"))) {
            UIUtils.showToastSafe("用户名不能以数字开头")
            return
        }

        // Puts the new name into the update URL template before the save request is sent.
        val url = String.format(ConstantsUrl.UPDATE_USERNAME, name_new)
        getHttp(url, null, "save", this)
    }


}
