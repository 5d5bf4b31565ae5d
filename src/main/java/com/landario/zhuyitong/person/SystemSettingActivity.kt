/*
 * Settings screen that loads three switch states from the private "setting" preferences, saves
 * each change back, and handles push messages, a server-side privacy-number option and account
 * cancellation. After the switches are set, new_initView wires their listeners and then requests
 * the shop user info. Network results come back through the AsyncHttpInterface callbacks, where
 * the tag passed to loadhttp_get ("user_info", "change_yssz", "zx_user") picks the branch. When
 * code changes a switch, it sets backSelect or msgRevert first so that the switch's listener skips
 * that one event instead of treating it as a user action.
 */
package com.landario.zhuyitong.person

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.edit
import com.renromex.lib.databinding.ActivitySystemSettingBinding
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.PersonFragment
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.bean.PersonalizationChange
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.showTc
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.person.bean.ZYSCUserInfo
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushSettingCallback
import io.rong.eventbus.EventBus
import org.json.JSONObject

class SystemSettingActivity : BaseVbActivity<ActivitySystemSettingBinding>(),
    AsyncHttpInterface {

    companion object {
        fun goHere() {
            UIUtils.startActivity(SystemSettingActivity::class.java)
        }
    }

    // Set when the privacy switch is reverted in code, so its listener skips the next change
    var backSelect = false

    /**
     * Needs MainActivity.mainActivity to be non-null, because the !! throws otherwise. It closes
     * the activity that AppInstance reports as current, lets the person fragment run its own
     * logout, and then closes this screen.
     */
    fun loginOut() {
        val mainActivity = MainActivity.mainActivity!!
        val personFragment = mainActivity.getCurrentShowFragment(MainActivity.INDEX_PERSON) as PersonFragment
        AppInstance.getCurrentUpActivity(this).finish()
        personFragment.loginOut()
        this.finish()
    }

    override var pageChineseName = "隐私设置"
    override var pageAppId = "comment"
    private lateinit var spf: SharedPreferences
    /**
     * Created on first access by calling the binding class's static inflate(LayoutInflater)
     * through reflection.
     */
    override val binding: ActivitySystemSettingBinding by lazy {
        ActivitySystemSettingBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java
        ).invoke(null, layoutInflater) as ActivitySystemSettingBinding
    }


    /**
     * Hold the stored switch values, which default to true when a key has never been saved; they
     * are only used to set up the switches.
     */
    private var flag1 = true
    private var flag2 = true
    private var flag3 = true

    // Set when the message switch is reverted in code, so its listener skips the next change
    private var msgRevert = false

    override fun new_initView() {
        spf = getSharedPreferences("setting", Context.MODE_PRIVATE)
        flag1 = spf.getBoolean("msg", true)
        flag2 = spf.getBoolean("place", true)
        flag3 = spf.getBoolean("person_msg", true)
        with(binding) {
            // These switches are set before any listener is attached, so loading the stored values
            // sends no push, preference or network calls.
            tbMsg.isChecked = flag1
            tbPlace.isChecked = flag2
            tbPersonMsg.isChecked = flag3

            rlZxzh.setOnClickListener {
                // The cancellation request is sent only after the user confirms the dialog; its
                // result is handled by the "zx_user" branch of on2Success.
                this@SystemSettingActivity.showTc("您确定要注销当前账户吗？") {
                    this@SystemSettingActivity.loadhttp_get(
                        "注销账户", ConstantsUrl.ZX_USER,
                        null, "zx_user",
                        asyncHttpInterface = this@SystemSettingActivity
                    )
                }.setShowDsc("注销后我们将无法恢复您的账户！")
            }
            tbMsg.setOnCheckedChangeListener { buttonView, isChecked ->
                if (msgRevert) {
                    msgRevert = false
                    return@setOnCheckedChangeListener
                }
                // The "msg" preference is written only after the push SDK reports success, so a
                // failed enable or disable leaves the stored value unchanged.
                if (isChecked) {
                    PushAgent.getInstance(AppInstance.getApplication())
                        .enable(object : UPushSettingCallback {
                            override fun onSuccess() {
                                spf.edit {
                                    putBoolean("msg", isChecked)
                                }
                            }

                            override fun onFailure(s: String, s1: String) {
                                runOnUiThread {
                                    // The switch is reverted only if it still shows the value that
                                    // failed. Example: the user turns it on and enable fails while
                                    // it is still on; msgRevert is set and the switch goes off,
                                    // and the listener then consumes that change without calling
                                    // disable. If the user has already toggled it again, nothing
                                    // is undone.
                                    if (tbMsg.isChecked == isChecked) {
                                        msgRevert = true
                                        tbMsg.isChecked = !isChecked
                                    }
                                }
                            }
                        })

                } else {
                    PushAgent.getInstance(AppInstance.getApplication())
                        .disable(object : UPushSettingCallback {
                            override fun onSuccess() {
                                spf.edit {
                                    putBoolean("msg", isChecked)
                                }
                            }

                            override fun onFailure(s: String, s1: String) {
                                runOnUiThread {
                                    if (tbMsg.isChecked == isChecked) {
                                        msgRevert = true
                                        tbMsg.isChecked = !isChecked
                                    }
                                }
                            }
                        })

                }
            }

            tbPlace.setOnCheckedChangeListener { buttonView, isChecked ->
                spf.edit {
                    putBoolean("place", isChecked)
                }
            }

            tbPersonMsg.setOnCheckedChangeListener { buttonView, isChecked ->
                spf.edit {
                    putBoolean("person_msg", isChecked)
                }
                // Besides saving the preference, the new value is broadcast so that subscribers
                // can react to the personalization change.
                EventBus.getDefault().post(PersonalizationChange(isChecked))
            }

            tbYshm.setOnCheckedChangeListener { _, isChecked ->
                if (backSelect) {
                    backSelect = false
                    return@setOnCheckedChangeListener
                }
                // The URL template gets 1 when the switch is on and 0 when it is off.
                this@SystemSettingActivity.loadhttp_get(
                    "修改隐私号码设置",
                    String.format(
                        URLDataNew.CHANGE_YSHM_SETTING, if (isChecked) 1 else 0
                    ), null, "change_yssz",
                    asyncHttpInterface = this@SystemSettingActivity
                )
            }
            // Once the response arrives, it decides whether the privacy-number row is shown and
            // what state its switch has.
            this@SystemSettingActivity.loadhttp_get(
                "获取商城用户信息", URLDataNew.GET_SHOP_USER_INFO,
                null, "user_info",
                asyncHttpInterface = this@SystemSettingActivity
            )
        }
    }

    override fun is0tiao(jsonObject: JSONObject, url: String, o: Array<out Any>?): Boolean {
        // For the privacy-number request, the switch is flipped back to its state before the
        // user's change; backSelect makes the listener skip that flip so no second request is
        // sent. All tags then get the base behaviour.
        if (url == "change_yssz") {
            backSelect = true
            binding.tbYshm.isChecked = !binding.tbYshm.isChecked
        }
        return super.is0tiao(jsonObject, url, o)
    }

    override fun on2Success(url: String, jsonObject: JSONObject, o: Array<Any>?) {
        when (url) {
            "user_info" -> {
                GsonUtils.fromJson(
                    jsonObject.optJSONObject("data"),
                    ZYSCUserInfo::class.java
                )?.let { item ->
                    binding.rlYshm.visibility =
                        if (item.is_open_phone_privacy != "1") View.GONE else View.VISIBLE
                    // backSelect is set only when the state really changes, because setting a
                    // switch to the value it already has fires no listener, and the flag would
                    // then swallow the user's next tap.
                    val open = item.is_user_open_phone_privacy == "1"
                    if (binding.tbYshm.isChecked != open) {
                        backSelect = true
                        binding.tbYshm.isChecked = open
                    }
                }
            }

            "change_yssz" -> {
                // Clears a backSelect that may still be set from an earlier revert, so the next
                // user toggle is sent.
                backSelect = false
            }

            "zx_user" -> {
                UIUtils.showToastSafe(jsonObject.optString("message"))
                // The server's message is shown before logging out, because loginOut finishes this
                // activity.
                loginOut()
            }
        }
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
        // A failed privacy-number request restores the previous switch state in the same way as
        // is0tiao does.
        if (url == "change_yssz") {
            backSelect = true
            binding.tbYshm.isChecked = !binding.tbYshm.isChecked

        }
    }

    override fun on2Start(url: String) {
    }

}
