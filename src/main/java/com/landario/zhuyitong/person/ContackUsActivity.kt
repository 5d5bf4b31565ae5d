/*
 * Shows the contact page: the app version, links to the about and location screens, the agreement
 * and privacy web pages, and a share dialog. During setup it also requests an ad list. When the
 * result arrives, the first ad, if there is one, becomes a tappable manager-contact row. Responses
 * are matched by the "ad_url" tag passed to loadhttp_get, which comes back as the url argument of
 * on2Success.
 */
package com.landario.zhuyitong.person

import android.view.LayoutInflater
import android.view.View

import cn.sharesdk.onekeyshare.OnekeyShareAlone

import com.renromex.lib.databinding.ActivityContackUsBinding
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.cons.goWebAdTj
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

class ContackUsActivity : BaseVbActivity<ActivityContackUsBinding>(), View.OnClickListener,
    AsyncHttpInterface {
    override var pageChineseName = "联系我们"
    override var pageAppId = "comment"

    private var alone: OnekeyShareAlone? = null

    // Inflated reflectively through the generated binding's static inflate(LayoutInflater)
    override val binding: ActivityContackUsBinding by lazy {
        ActivityContackUsBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java
        ).invoke(null, layoutInflater) as ActivityContackUsBinding
    }

    override fun new_initView() {
        init()
        alone = OnekeyShareAlone(this, R.style.Theme_dialog)

        // loadhttp_get is invoked with a BaseNoScrollActivity receiver, hence the cast.
        val activity = this as BaseNoScrollActivity
        val url: String =
            String.format(URLDataNew.ZYSC_AD_LIST, "3147", "1", "0", "1", "1", "")
        // The fourth argument "ad_url" is the tag that on2Success checks, and passing this routes
        // the response callbacks to this activity.
        activity.loadhttp_get(
            "联系我们客户经理微信",
            url,
            null,
            "ad_url",
            asyncHttpInterface = this
        )
    }

    private fun init() {
        // The version name is read from PackageUtils at runtime and appended in parentheses after
        // the app name.
        binding.tvVersion.text = "猪易通" + " (" + PackageUtils.getVersionName() + ")"
        binding.photoLayout.setOnClickListener(this)
        binding.aboutLayout.setOnClickListener(this)
        binding.findUs.setOnClickListener(this)
        binding.rlYhxy.setOnClickListener(this)
        binding.rlYszc.setOnClickListener(this)
    }

    private fun showShare() {
        alone?.show()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.aboutLayout -> AboutActivity.goHere(0)
            R.id.findUs -> AboutActivity.goHere(1)
            R.id.photoLayout -> {
                showShare()
            }

            R.id.rl_yhxy ->{
                // Both policy pages are built on AppHttpHelper.bbs, so changing that base moves
                // both links.
                MyZYT.goWeb(AppHttpHelper.bbs + "/source/plugin/zywx/rpc/xieyi.htm")
            }
            R.id.rl_yszc ->{
                MyZYT.goWeb(AppHttpHelper.bbs + "/source/plugin/zywx/rpc/template/privacy.htm")
            }
        }
    }

    override fun on2Start(url: String) {
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        // Compares against the request tag, not an address; responses with any other tag are
        // ignored.
        if (url == "ad_url") {
            val ad = GsonUtils.fromJsonArray(
                jsonObject.optJSONArray("data"),
                BaseZyscAdBean::class.java
            )
            // Takes only the first entry; a null or empty data array yields null, and the row
            // keeps whatever visibility the layout gave it.
            val bean = ad?.run {
                if (size > 0) {
                    get(0)
                } else null
            }
            bean?.let {
                binding.rlJlwx.visibility = View.VISIBLE
                binding.tvJlwxName.text = it.title
                // Tapping the row forwards the same first ad to goWebAdTj.
                binding.rlJlwx.setOnClickListener {
                    goWebAdTj(bean, 1, this)
                }
            }
        }
    }
}
