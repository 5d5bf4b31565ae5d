/*
 * Shows the user's point balances, two point-to-bean conversion actions, a prize-wheel holder and
 * a two-tab pager in one scrolling screen. new_initView builds the wheel holder and the pager,
 * binds the avatar and name, wires the buttons and the collapsing-bar fade, and then calls
 * loadData. Every request uses this activity as its callback, and on2Success branches on the tag:
 * "info" fills the balances and button states, and "jfdh" (a finished conversion) calls loadData
 * again so the figures refresh. Results from launched screens go through requestDetailLauncher to
 * the wheel holder.
 */
package com.landario.zhuyitong.zysc

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.renromex.lib.databinding.ActivityJfdhBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.android.material.appbar.AppBarLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.home.bean.AppJfInfo
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.fragment.ZYSCJfdhFragment
import com.landario.zhuyitong.zysc.fragment.ZYSCJfdxFragment
import com.landario.zhuyitong.zysc.holder.ZYSCJfcjZpHolder
import org.json.JSONObject

class ZYSCJfdhActivity : BaseVbActivity<ActivityJfdhBinding>(), AsyncHttpInterface {
    companion object {
        /**
         * Builds a bundle carrying is_init and starts this activity from inside the callback
         * passed to MyZYT.isLoginBack.
         */
        fun goHere(is_init: Boolean = false) {
            MyZYT.isLoginBack(null, null) {
                val bundle = Bundle().apply {
                    putBoolean("is_init", is_init)
                }
                UIUtils.startActivity(ZYSCJfdhActivity::class.java, bundle)
            }
        }
    }

    override var pageChineseName: String = "商城积分兑换页面"
    override var pageAppId: String = "zhueshop"

    /**
     * Inflated on first access. The overridden binding getter returns this same instance, so the
     * base class and this activity share one view tree.
     */
    private val viewBinding: ActivityJfdhBinding by lazy {
        ActivityJfdhBinding.inflate(layoutInflater)
    }

    val requestDetailLauncher: ActivityResultLauncher<Intent>
    /**
     * Created in initCjHolder. The result callback uses safe calls on it, so a result that arrives
     * while it is null is dropped.
     */
    var cjZpHolder: ZYSCJfcjZpHolder? = null

    override val binding: ActivityJfdhBinding
        get() = viewBinding

    /**
     * Holds the last AppJfInfo parsed successfully. setZydNum reads its end_time.
     */
    var info: AppJfInfo? = null

    private var vpHolder: BaseVpHolder? = null

    /**
     * registerForActivityResult must be called before the activity reaches STARTED, and
     * registering during construction meets that. Only a result code of 0 with non-null extras is
     * passed to the wheel holder.
     */
    init {
        requestDetailLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == 0) {
                    if (it.data?.extras != null) {
                        cjZpHolder?.selectAddressBack(it.data?.extras!!)
                    }
                }
            }
    }

    override fun new_initView() {
        super.new_initView()
        initCjHolder()
        initVpHolder()
        // The local copy lets the listeners below capture the binding directly.
        val binding = this.binding
        loadImage(getUserHead(), binding.ivUserPhoto, CenterCrop())
        binding.tvUserName.text = userName
        // Asks for confirmation first. Only on confirm does it send the conversion GET, with "2"
        // filled into JF_DH and the tag "jfdh", which makes on2Success reload the balances.
        binding.tvZbdy.setOnClickListener {
            MyZYT.showTC(
                mContext,
                {
                    loadhttp_get(
                        "积分兑换",
                        String.format(URLDataNew.JF_DH, "2"),
                        null,
                        "jfdh",
                        null, null, false, this
                    )
                }, "您确定将猪币兑换成猪易豆吗？"
            )
        }
        // Same flow as the other conversion button, but it fills "1" into JF_DH.
        binding.tvBjdy.setOnClickListener {
            MyZYT.showTC(
                mContext,
                {
                    loadhttp_get(
                        "积分兑换",
                        String.format(URLDataNew.JF_DH, "1"),
                        null,
                        "jfdh",
                        null, null, false, this
                    )
                }, "您确定将报价积分兑换成猪易豆吗？"
            )
        }
        binding.btCjjl.setOnClickListener {
            ZYSCJfZjjlListActivity.goHere()
        }
        binding.btDhjl.setOnClickListener {
            ZYSCJfDhjlListActivity.goHere()
        }
        // value grows from 0 as the bar collapses. The bounds are measured on the first callback,
        // once layout has given ivUserPhoto a bottom, and they are measured again while start
        // stays 0. The end bound is 70% of 273dp in pixels.
        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            var start_title_ani = 0
            var end_title_ani = 0
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                val value = -verticalOffset
                if (start_title_ani == 0) {
                    start_title_ani = binding.ivUserPhoto.bottom
                    end_title_ani = UIUtils.dip2px(273) * 7 / 10
                }
                if (value < start_title_ani) {
                    binding.vTopBg.setAlpha(0f)
                    if (isDark()) {
                        StatusBarSelfUtil.StatusBarLightMode(
                            this@ZYSCJfdhActivity,
                            false,
                            true
                        )
                    }
                    setDark(false)
                } else if (value <= end_title_ani) {
                    // Multiplying by 100L keeps the product in Long, and the integer division
                    // truncates before toFloat. For example, with start 200, end 500 and value
                    // 440: 240*100/300 = 80, so alpha is 0.8 and the bar turns dark. A value of
                    // 350 gives 50, which leaves it light.
                    val progress = ((value - start_title_ani) * 100L
                            / (end_title_ani - start_title_ani)).toFloat()
                    binding.vTopBg.setAlpha(progress / 100)
                    // Past 70% of the fade the bar counts as dark. The status-bar mode call is
                    // made only when the dark state changes.
                    if (progress > 70) {
                        if (!isDark()) {
                            StatusBarSelfUtil.StatusBarLightMode(
                                this@ZYSCJfdhActivity,
                                true,
                                true
                            )
                        }
                        setDark(true)
                    } else {
                        if (isDark()) {
                            StatusBarSelfUtil.StatusBarLightMode(
                                this@ZYSCJfdhActivity,
                                false,
                                true
                            )
                        }
                        setDark(false)
                    }
                } else {
                    binding.vTopBg.setAlpha(1f)
                    if (!isDark()) {
                        StatusBarSelfUtil.StatusBarLightMode(
                            this@ZYSCJfdhActivity,
                            true,
                            true
                        )
                    }
                    setDark(true)
                }
            }
        })
        loadData()
    }

    /**
     * The holder is added to flZp and given an empty string through setData.
     */
    private fun initCjHolder() {
        cjZpHolder = ZYSCJfcjZpHolder(mContext)
        binding.flZp.addView(cjZpHolder?.getRootView())
        cjZpHolder?.setData("")
    }

    /**
     * Requests the balance details under the tag "info". The result is handled in on2Success.
     */
    fun loadData() {
        loadhttp_get(
            "猪易豆抵现各积分数",
            URLDataNew.JF_DETAIL,
            null,
            "info", null, null, false, this
        )
    }

    /**
     * isFullWindow is set before delegating, so the flag is already in place when the base
     * implementation runs.
     */
    override fun StatusBarColor(isNight: Boolean) {
        isFullWindow = true
        super.StatusBarColor(isNight)
    }

    /**
     * The titles pair with fragmentList by index: the first title goes with ZYSCJfdhFragment and
     * the second with ZYSCJfdxFragment.
     */
    val titleList = arrayListOf("兑换专区", "抵现专区")
    val fragmentList = ArrayList<BaseFragment>()
    private fun initVpHolder() {
        // Clearing the list first means that calling this again does not add the fragments twice.
        fragmentList.clear()
        fragmentList.add(ZYSCJfdhFragment.instance)
        fragmentList.add(ZYSCJfdxFragment.getInstance())
        // Configures tab text sizes, colours, the indicator drawable, the tab height and a white
        // tab background, with swiping enabled, before the root view is attached.
        vpHolder = BaseVpHolder(this, null, titleList, fragmentList).apply {
            setVpScrollEnable(true)
            isBold = true
            item_size_dp = 14f
            item_select_size_dp = 16f
            text_color = UIUtils.getColor(R.color.text_color_1)
            line_draw_color = R.drawable.gradient_base_red_start_little_h22
            item_Height = getDp(40)
            tabBgColor = Color.WHITE
        }
        binding.flMain.addView(vpHolder!!.getRootView())
        vpHolder?.setData("")
    }

    /**
     * Rewrites the bean line with a new count but keeps the expiry from the cached info.
     */
    fun setZydNum(num: String) {
        binding.tvZyd.text =
            "猪易豆：" + num + "    有效期：" + info?.end_time
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    /**
     * The loading dialog is shown for each request and dismissed in on2Finish.
     */
    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Finish(url: String) {
        super.on2Finish(url)
        dialog?.dismiss()
    }

    /**
     * Routes each response by its request tag. If the parse returns null, the previous info and
     * views stay as they are.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        if (url == "info") {
            val info = GsonUtils.fromJson(jsonObject.optJSONObject("data"), AppJfInfo::class.java)
            if (info != null) {
                this.info = info
                binding.run {
                    // Each conversion button is enabled only when its convertible amount is
                    // neither empty nor zero, as UIUtils.isEmptyAnd0 judges it.
                    tvZbdy.isEnabled = !UIUtils.isEmptyAnd0(info.bbs_pay_points)
                    tvBjdy.isEnabled = !UIUtils.isEmptyAnd0(info.bj_pay_points)
                    tvZyd.text =
                        "猪易豆：" + info.pay_points + "    有效期：" + info.end_time
                    tvZbNum.text = info.bbs_points
                    tvZb2Zyd.text = info.bbs_pay_points
                    tvBjNum.text = info.bj_jifen
                    tvBj2Zyd.text = info.bj_pay_points
                    // The rule link listener is bound again on every load, so it opens the
                    // shop_rule_url from the latest response.
                    tvGz.setOnClickListener {
                        MyZYT.goWeb(info.shop_rule_url)
                    }
                }
            }
        } else if (url == "jfdh") {
            // After a conversion, the details are fetched again so the balances and button states
            // reflect it.
            loadData()
        }
    }
}
