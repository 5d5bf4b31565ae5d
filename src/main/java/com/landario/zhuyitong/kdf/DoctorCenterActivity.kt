/*
 * Shows one expert's profile page. new_init takes the target uid from the launch bundle, falls
 * back to the signed-in user's id when it is empty, and hosts a DoctorCenterFragment for that uid.
 * The follow, tip and ask handlers act only when MyZYT reports a login, and follow and ask refuse
 * on the user's own page. Follow requests go through getHttp tagged "care", and on2Success toggles
 * the follow state only for that tag. callBackSomething delivers a consultation label, which askGo
 * maps to a text consultation, a call or a booking screen.
 */
package com.landario.zhuyitong.kdf

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.kdf.AskDiseaseActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.BaseCallBackSomething
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.kdf.fragment.DoctorCenterFragment
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog

import org.json.JSONObject

class DoctorCenterActivity : BaseActivity(), OkDialogSubmitInterface, BaseCallBackSomething,
    AsyncHttpInterface {

    private var centerFragment: DoctorCenterFragment? = null

    private var userid: String? = null

    var realname: String? = null

    /**
     * 1 means followed. Any other value counts as not followed, so onCare sends ADD_FRIEND for
     * anything but 1.
     */
    var isfollow = 0
    //是否为自己

    private var isOwn = false

    override var pageChineseName: String = "问专家详细"
    override var pageAppId: String = "zhuewd"

    /**
     * Rebuilt on every read, so it uses whatever uid new_init settled on; for example, uid "12"
     * gives bbs + "/forum.php?mod=vet&op=vetview&uid=12&mobile=2".
     */
    override var pageUrl: String = ""
        get() = AppHttpHelper.bbs + "/forum.php?mod=vet&op=vetview&uid=" + uid + "&mobile=2"

    private var uid = ""

    /**
     * The default contains "图文", so before any callback arrives askGo opens a text consultation,
     * provided realname is set.
     */
    private var ask_tag = "图文咨询"

    override fun new_initView() {
        setContentView(R.layout.activity_finddoctor_item)
    }

    override fun new_init(baseBundle: Bundle?) {
        uid = baseBundle?.getString("uid", "") ?: ""

        // isOwn is decided from the uid as passed in, and is also set when the fallback below
        // replaces an empty uid with the user's own id.
        userid = userId_2
        if (userid == uid) {
            //  判断该请求是否是本人
            isOwn = true
        }
        if (UIUtils.isEmpty(uid)) {
            uid = userid!!
            isOwn = true
        }

        centerFragment = DoctorCenterFragment.getInstance(uid)
        centerFragment!!.setUserVisibleHint(true)
        // commitAllowingStateLoss lets the replace go through even after the activity state is
        // saved, at the cost of the transaction possibly not surviving a restore.
        supportFragmentManager.beginTransaction()
            .replace(com.jeremyfeinstein.slidingmenu.lib.R.id.fl_main, centerFragment!!)
            .commitAllowingStateLoss()
    }

    fun onCare(view: View) {
        if (MyZYT.isLogin()) {
            if (isOwn) {
                UIUtils.showToastSafe("不能关注自己")
                return
            }
            val params = RequestParams()
            params.put("fuid", uid)
            // With isfollow 0 this adds the friend; with 1 it deletes it. Both requests share the
            // "care" tag that on2Success checks.
            if (isfollow != 1) {
                getHttp(ConstantsUrl.ADD_FRIEND, params, "care", this)
            } else {
                getHttp(ConstantsUrl.DELETE_FRIENT, params, "care", this)
            }
        }
    }

    /**
     * 医生信息里的关注状态是文字（"1" 为已关注），关注按钮按它显示。
     */
    fun setIsfollow(isfollow: String?) {
        // "1" becomes 1 and shows as followed; null or a non-numeric string such as "abc" falls
        // back to 0.
        this.isfollow = isfollow?.toIntOrNull() ?: 0
        setCareState(this.isfollow == 1)
    }

    private fun setCareState(b: Boolean) {
        if (b) {
            (findViewById(R.id.tv_care) as TextView).text = "取消关注"
            (findViewById(R.id.iv_care) as ImageView).setImageResource(R.drawable.btn_zx_collected)
        } else {
            (findViewById(R.id.tv_care) as TextView).text = "关注"
            (findViewById(R.id.iv_care) as ImageView).setImageResource(R.drawable.collect_yellow)
        }
    }

    /**
     * 打赏
     *
     * @param view
     */
    @SlDataTrackViewOnClick
    fun onSendMoney(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        if (MyZYT.isLogin()) {
            val bundle = Bundle()
            bundle.putString("uid", uid)
            UIUtils.startActivity(KDFSendXYActivity::class.java, bundle)
        }
    }

    fun onAsk(view: View) {
        if (MyZYT.isLogin()) {
            val str = (findViewById(R.id.tv_ask) as TextView).text.toString()
            if (isOwn) {
                UIUtils.showToastSafe("不能向自己$str")
                return
            }
            askGo()
        }
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showToastSafe(UIUtils.getString(R.string.load_net_fail))
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        if ("care" == url) {
            isfollow =
                if (isfollow == 1) 0 else 1//当前状态取反
            setCareState(isfollow == 1)//true取消关注
        }
    }

    override fun callBackSomething(`object`: Any, tiao: Boolean) {
        // The object must be a String, or the cast throws. Any label containing "免费咨询" is shown as
        // just "免费咨询", while ask_tag keeps the full label, such as "免费咨询电话".
        ask_tag = `object` as String
        if (ask_tag.contains("免费咨询")) {
            (findViewById(R.id.tv_ask) as TextView).text = "免费咨询"
        } else {
            (findViewById(R.id.tv_ask) as TextView).text = ask_tag
        }
        // When tiao is true, the chosen consultation starts immediately instead of waiting for a
        // tap on the ask button.
        if (tiao) {
            askGo()
        }
    }

    private fun askGo() {
        // The exact free labels are checked first because "免费咨询电话" also contains "电话" and "免费咨询图文"
        // contains "图文". Reordering the checks would send them down the paid branches.
        if (ask_tag == "免费咨询图文") {
            // If realname is still null, nothing happens. Otherwise the fragment's headHolder and
            // money must be non-null, or the !! operators throw.
            if (realname != null) AskDiseaseActivity.goHere(
                realname!!, uid,
                centerFragment!!.headHolder!!.money!!, 1
            )
        } else if (ask_tag == "免费咨询电话") {
            MyZYT.onToCallWindow(
                this@DoctorCenterActivity, this@DoctorCenterActivity,
                centerFragment!!.headHolder!!.data.mobile, BaseMessageDialog.GREEN
            )
        } else if (ask_tag.contains("电话")) {
            val bundle2 = Bundle()
            bundle2.putString("uid", uid)
            UIUtils.startActivity(KdfDoctorYYCallActivity::class.java, bundle2)
        } else if (ask_tag.contains("图文")) {
            if (realname != null) {
                AskDiseaseActivity.goHere(
                    realname!!, uid,
                    centerFragment!!.headHolder!!.money!!, 1
                )
            }
        }
    }

    /**
     * Receives the message confirmed in the dialog and hands it to MyZYT.on2Call.
     */
    override fun okDialogSubmit(message: String?) {
        MyZYT.on2Call(this, message)
    }

    companion object {

        /**
         * 跳转
         *
         * @param uid 医生id
         */
        fun goHere(uid: String) {
            // Stores uid under the same "uid" key that new_init reads back.
            val bundle = Bundle()
            bundle.putString("uid", uid)
            UIUtils.startActivity(DoctorCenterActivity::class.java, bundle)
        }
    }
}
