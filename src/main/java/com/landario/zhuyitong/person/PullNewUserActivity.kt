/*
 * Invite-friends screen: on creation it registers with UIUtils and requests the invite info tagged
 * "info". That response fills the reward, total and rules texts and wires the share and more
 * buttons. Tapping share posts a share record tagged "save_share", and the returned zhue_share_id
 * is added to the share url and link before the share sheet opens. Share completion is tracked
 * across the lifecycle: onEvent sets shareOk, onPause updates pauseTime and isSharePaush, and
 * onResume calls shareSuccess once, then resets all the flags.
 */
package com.landario.zhuyitong.person

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick
import cn.sharesdk.framework.Platform
import com.renromex.lib.databinding.ActivityPullNewUserBinding
import com.renromex.lib.tool.GsonUtils
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.dao.ClickTextListener
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.person.bean.PullNewUserInfo
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.zysc.ZYSCJfdhActivity
import com.landario.zhuyitong.zysc.bean.BaseShareBean
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject

class PullNewUserActivity : BaseVbActivity<ActivityPullNewUserBinding>(), AsyncHttpInterface {
    private var linkBean: BaseShareBean? = null
    /**
     * baseUrl and baseLink keep the values from "info", so each share adds the id to the clean
     * base and not to an earlier changed url.
     */
    private var baseUrl: String? = null
    private var baseLink: String? = null
    override var pageChineseName: String = "邀请好友"

    override var pageAppId: String = "zhueshop"

    // Inflated through the generated binding's static inflate(LayoutInflater), looked up by name
    override val binding: ActivityPullNewUserBinding by lazy {
        // Inside lazy, so the reflective lookup and inflate run once, on first access.
        ActivityPullNewUserBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityPullNewUserBinding
    }

    override fun on2Failure(url: String) {
        // Any failed request closes the dialog and shows the generic error, whatever its tag.
        if (dialog != null) {
            dialog!!.dismiss()
        }
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        if (dialog != null) {
            dialog!!.show()
        }
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        // Every successful response closes the dialog before its tag is handled.
        if (dialog != null) {
            dialog!!.dismiss()
        }
        when (url) {
            "info" -> {
                val data = jsonObject.optJSONObject("data")
                val info = GsonUtils.fromJson(data, PullNewUserInfo::class.java)
                // If parsing gives null, the screen is left as it is and the buttons stay unwired.
                if (info != null) {
                    linkBean = info.share
                    baseUrl = linkBean?.url
                    baseLink = linkBean?.link
                    binding.tv1.text = info.content
                    MyZYT.setShopFonntsNum(binding.tvMoney)
                    binding.tvMoney.text = info.red_luck
                    binding.tvNum.text = "累计已获得${info.add_up}元红包"
                    binding.btYq.setOnClickListener { onShare(it) }
                    val txt=info.rules
                    // Rules that contain this phrase get a clickable span; LinkMovementMethod is
                    // set so the span receives taps, and other rules are set as plain text.
                    if (txt!=null&&txt.contains("积分商城")){
                        binding.tvRules.setMovementMethod(LinkMovementMethod.getInstance())
                        binding.tvRules.text= MyUtils.getClickableStr(txt, "积分商城", SpannableStringBuilder(txt), R.color.text_color_8, false, object : ClickTextListener {
                                override fun onClick(v: View, text: String) {
                                    //跳转到积分商城
                                    ZYSCJfdhActivity.goHere()
                                }
                            })
                    }else binding.tvRules.text= txt
                    binding.tvMore.setOnClickListener { PullNewUserListActivity.goHere(linkBean) }
                }
            }
            "save_share" -> {
                val dataObj = jsonObject.optJSONObject("data")
                var shareId: String? = null
                if (dataObj != null) {
                    // optString gives an empty string when the key is missing, and doShare treats
                    // an empty or null id as no id and keeps the url and link unchanged.
                    shareId = dataObj.optString("zhue_share_id")
                }
                doShare(shareId)
            }
            "success_back" -> {
            }
        }

    }

    /**分享操作 */
    private fun doShare(zhue_share_id: String?) {
        if (linkBean != null) {
            // Setting shareStyle to 0 sends the next onPause through the pause-counting branch.
            shareStyle = 0
            linkBean!!.url = if (zhue_share_id.isNullOrEmpty()) linkBean!!.url else
            {
                // Example: a base of "p?a=1" with id "42" becomes "p?a=1&zhue_share_id=42", and a
                // base of "p" becomes "p?zhue_share_id=42".
                if (baseUrl?.contains("?") == true) {
                    "${baseUrl}&zhue_share_id=${zhue_share_id}"
                } else "${baseUrl}?zhue_share_id=${zhue_share_id}"
            }
            linkBean!!.link = if (zhue_share_id.isNullOrEmpty()) linkBean!!.link else
            {
                if (baseLink?.contains("?") == true) {
                    "${baseLink}&zhue_share_id=${zhue_share_id}"
                } else "${baseLink}?zhue_share_id=${zhue_share_id}"
            }
            MyZYT.showShareMiniAlone(this, linkBean)
        }
    }

    /**
     * 1 is the starting mode; doShare switches it to 0, and onResume sets it back to 1 after a
     * success.
     */
    private var shareStyle = 1

    private var shareOk = false
    private var isSharePaush = false
    /**
     * Counts a pause that came before shareOk was set; onPause resets it to 0.
     */
    private var pauseTime = 0
    override fun onResume() {
        super.onResume()
        LogUtils.d("onResume,shareOk=" + shareOk + ",pauseTime+" + pauseTime + ",isSharePaush=" + isSharePaush)
        // Both flags are needed, so shareSuccess runs on the first resume after a pause that
        // followed the share event, and never twice.
        if (shareOk && isSharePaush) {
            isSharePaush = false
            shareOk = false
            pauseTime = 0
            shareStyle = 1
            shareSuccess()
        }
    }

    private fun shareSuccess() {
        LogUtils.d("shareSuccess")
    }

    fun onEvent(oks: Platform) {
        // Only the flag is set here; shareSuccess itself waits for the next onResume.
        shareOk = true
    }

    /**在onPause中恢复分享回调*/
    override fun onPause() {
        super.onPause()
        // With mode 0: if shareOk is false and pauseTime is 0, pauseTime becomes 1; on a later
        // pause with shareOk true and pauseTime 1, isSharePaush becomes true. If shareOk is true
        // and pauseTime is 0, isSharePaush becomes false, and if shareOk is false and pauseTime is
        // nonzero, both are reset. In mode 1, shareOk alone sets isSharePaush to true and switches
        // to mode 0.
        when (shareStyle) {
            0 -> {
                LogUtils.d("onPauseold,shareOk=" + shareOk + ",pauseTime+" + pauseTime + ",isSharePaush=" + isSharePaush)
                if (shareOk || pauseTime != 0) if (shareOk) {
                    isSharePaush = if (pauseTime == 1) {
                        pauseTime = 0
                        true
                    } else {
                        pauseTime = 0
                        false
                    }
                } else {
                    pauseTime = 0
                    isSharePaush = false
                } else pauseTime++
            }
            else -> if (shareOk) {
                pauseTime = 0
                isSharePaush = true
                shareStyle = 0
            }
        }
        LogUtils.d("onPause,shareOk=" + shareOk + ",pauseTime+" + pauseTime + ",isSharePaush=" + isSharePaush)
    }

    override fun onDestroy() {
        // Matches the UIUtils.register call in new_initView and runs before the base class
        // teardown.
        UIUtils.unregister(this)
        super.onDestroy()
    }

    override fun new_initView() {
        UIUtils.register(this)
        loadhttp_get("获取邀请用户分享信息",URLDataNew.PULL_NEWUSER,null,"info",null,null,false,this)
    }

    @SlDataTrackViewOnClick
    fun onShare(view: View){
        var params = RequestParams()
        // The record is keyed by MainActivity.um_uuid and the fixed type value 7.
        params.put("distinct_id", MainActivity.um_uuid)
        params.put("type", 7)
        loadhttp_post("保存分享记录",URLDataNew.SAVE_ZST_SHARE,params,"save_share",null,null,false,this)
    }
    companion object {
        fun goHere() {
            // The start call is passed as a lambda to MyZYT.isLoginBack, so the screen opens only
            // if that callback is invoked.
            MyZYT.isLoginBack {
                UIUtils.startActivity(
                    PullNewUserActivity::class.java,
                    Bundle()
                )

            }
        }
    }
}
