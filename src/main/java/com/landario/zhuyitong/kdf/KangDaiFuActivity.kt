/*
 * A question-and-answer home screen that shows four list fragments in a tabbed pager, a pop-up
 * bottom menu of shortcuts and, in some cases, a countdown task strip. new_initView builds the
 * pager, sends two requests tagged "phb" and "hot_keys", and reads the launch extras before it
 * sets up the countdown. The "phb" reply sets isSY and url_phb, which then decide whether the rank
 * icon shows and which page onPhb opens. The "hot_keys" reply is parsed, kept for onToSearch and
 * posted on the event bus, and an onEvent overload here puts its catchword into the search field.
 */
package com.landario.zhuyitong.kdf

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.viewpager.widget.ViewPager

import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.renromex.lib.databinding.ActivityKdfBinding
import com.landario.zhuyitong.kdf.AskDiseaseActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.IViewPagerListener
import com.landario.zhuyitong.kdf.bean.WZBHotSearchBean
import com.landario.zhuyitong.kdf.fragment.KDFAllZhuBingFragment
import com.landario.zhuyitong.kdf.fragment.KDFNewestListFragment
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.wxapi.WXEntryActivity
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCDjsTaskHolder

import io.rong.eventbus.EventBus

import org.json.JSONObject

class KangDaiFuActivity:BaseVbActivity<ActivityKdfBinding>(), IViewPagerListener , AsyncHttpInterface {

    companion object {

        /**
         * Each argument goes into the bundle even when it is null, and new_initView reads
         * "from_ad", "times" and "time_gourl" back under the same keys, so the keys must stay the
         * same in both places.
         */
        fun goHere(
            from_ad: String? = null,
            times: String? = null,
            time_gourl: String? = null
        ) {
            val bundle = Bundle()
            bundle.putString("from_ad", from_ad)
            bundle.putString("times", times)
            bundle.putString("time_gourl", time_gourl)
            UIUtils.startActivity(KangDaiFuActivity::class.java, bundle)
        }

    }


    private var from_ad: String? = null
    private var uname: String? = null
    private var vpHolder: BaseVpHolder? = null
    /**
     * This list is given to BaseVpHolder together with fragmentList; both have four entries and
     * are kept in the same order.
     */
    val titleList: ArrayList<String> =
        arrayListOf(
            "猪病问答",
            "其他问答",
            "悬赏问答",
            "猪病百科"
        )
    val fragmentList = ArrayList<BaseFragment>()
    /**
     * Only the "phb" reply sets this, to true when its data field is 1; until that reply arrives
     * it stays false.
     */
    private var isSY: Boolean = false
    private var time_gourl: String? = null
    private var zyscDjsTaskHolder: ZYSCDjsTaskHolder? = null
    /**
     * The binding is made by reflection: the static inflate(LayoutInflater) of the binding class
     * is called with a null receiver, and lazy builds the view tree on first access and reuses it
     * after that.
     */
    override val binding: ActivityKdfBinding by lazy {
        ActivityKdfBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityKdfBinding
    }

    override fun onPageSelectedSelf(position: Int) {
        // Paging changes the rank icon only when isSY is true: it shows on page 0 and hides on
        // every other page. When isSY is false, on2Success has already set the icon to GONE and it
        // stays that way.
        if (isSY) {
            binding.apply {
                ivPhb.visibility = if (position == 0) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onPageScrolledSelf(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
        vp: ViewPager
    ) {

    }

    fun getFrom_ad(): String? {
        return from_ad
    }

    fun setFrom_ad(from_ad: String?) {
        this.from_ad = from_ad
    }

    fun getTime_gourl(): String? {
        return time_gourl
    }

    fun setTime_gourl(time_gourl: String?) {
        this.time_gourl = time_gourl
    }

    //处理倒计时task 任务
    private fun initDjsTime(times: String?) {
        // Nothing is added unless MyZYT.isLoginDoNull() is true. The early return needs both
        // UIUtils.isEmptyAnd0(from_ad) to hold and time_gourl to be null or empty, so either value
        // is enough to go on, and new_initView must read both extras before this call.
        if (MyZYT.isLoginDoNull()) {
            if (UIUtils.isEmptyAnd0(from_ad) && (time_gourl.isNullOrEmpty())) {
                return
            }
            if (!UIUtils.isEmptyAnd0(times)) {
                // When no holder is made here, zyscDjsTaskHolder stays null and the delayed
                // setData in new_initView does nothing through ?. .
                zyscDjsTaskHolder = ZYSCDjsTaskHolder(this, times!!)
                binding.flDjs.addView(zyscDjsTaskHolder!!.rootView)
            }
        }
    }

    override fun new_initView() {
        UIUtils.register(this)
        uname = getSharedPreferences("login", 0).getString("uname", "")
        // initVpHolder must run before vpHolder!!.data below, or the !! throws.
        initVpHolder()
        // Both requests pass this activity as the callback, and on2Success routes each reply by
        // these tags.
        getHttp(ConstantsUrl.LUNTAN_DOCTOR_PHB, null, "phb", this)
        getHttp(ConstantsUrl.WZB_HOT_SEARCH, null, "hot_keys", this)
        vpHolder!!.data = ""

        from_ad = baseBundle?.getString("from_ad")

        time_gourl = baseBundle?.getString("time_gourl")


        initDjsTime(baseBundle?.getString("times"))
        // The 500 ms delay runs after initDjsTime. If time_gourl is null or empty, the holder gets
        // URLData.ZYSC_TIME_DJS formatted with three empty strings and from_ad as the fourth
        // argument; otherwise it gets time_gourl as it is.
        UIUtils.postDelayed({
            if (time_gourl.isNullOrEmpty()) {
                zyscDjsTaskHolder?.setData(
                    String.format(
                        URLData.ZYSC_TIME_DJS,
                        "", "", "", from_ad
                    )
                )
            } else {
                zyscDjsTaskHolder?.setData(time_gourl)
            }
        }, 500)
    }

    override fun onDestroy() {
        // This pairs with UIUtils.register(this) in new_initView and runs before super.onDestroy.
        UIUtils.unregister(this)
        super.onDestroy()
    }

    private fun initVpHolder() {
        // The fragments are made in titleList order, three KDFNewestListFragment variants and then
        // KDFAllZhuBingFragment, and the holder's root view is put into fmMain.
        fragmentList.clear()
        fragmentList.add(KDFNewestListFragment.getInstance(KDFNewestListFragment.NEW_QUESTION))
        fragmentList.add(KDFNewestListFragment.getInstance(KDFNewestListFragment.BAIKE_QUESTION))
        fragmentList.add(KDFNewestListFragment.getInstance(KDFNewestListFragment.ZEAO_QUESTION))
        fragmentList.add(KDFAllZhuBingFragment.getInstance())
        vpHolder = BaseVpHolder(this, this, titleList, fragmentList)
        vpHolder?.setOffscreenPageLimit(2)
        vpHolder?.setItem_size_dp(14f)
        vpHolder?.setBold(true)
        vpHolder?.setLine_color(UIUtils.getColor(R.color.text_color_6))
        vpHolder?.setText_color(UIUtils.getColor(R.color.text_color_1))
        binding.fmMain.addView(vpHolder!!.rootView)
    }


    @SlDataTrackViewOnClick
    fun onZzj(view: View) {
        // Most shortcut handlers call disAni first, so the pop-up menu slides away as the next
        // screen opens.
        disAni()
        FindDoctorActivity.goHere(false)
    }

    @SlDataTrackViewOnClick
    fun onMsy(view: View) {
        disAni()
        MyZYT.goWeb(URLData.BASE_URL + "mobile/category-284-b0.html")
    }

    @SlDataTrackViewOnClick
    fun onZjc(view: View) {
        disAni()
        WXEntryActivity.lauchWxMini(getCache("bj_ys_appid"), getCache("bj_qywx_url"))
    }

    @SlDataTrackViewOnClick
    fun onPhb(view: View) {
        disAni()
        // url_phb is only filled by the "phb" reply.
        MyZYT.goWeb(this, this.url_phb, null, false)
    }

    @SlDataTrackViewOnClick
    fun onMyQuestion(view: View) {
        // Here the new screen is opened before disAni runs, the reverse of the other shortcuts.
        WZBMyQuestionActivity.goHere()
        disAni()
    }
    @SlDataTrackViewOnClick
    fun onDisWtc(view: View) {
        disAni()
    }

    @SlDataTrackViewOnClick
    fun onWTc(view: View) {
        // This toggles the menu. When it is GONE, any running animation is cleared, the menu is
        // made visible and bottom_in plays; otherwise it is hidden through disAni.
        if (binding.llWtc.visibility == View.GONE) {
            binding.llWtc.clearAnimation()
            val showAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_in)
            binding.llWtc.visibility = View.VISIBLE
            binding.llWtc.startAnimation(showAnimation)
        } else {
            disAni()
        }
    }

    private fun disAni() {
        // disAni plays bottom_out but leaves the view visible. The listener sets it to GONE only
        // when the animation ends, so a tap during the slide-out still finds it visible and
        // restarts the dismiss.
        if (binding.llWtc.visibility != View.GONE) {
            binding.llWtc.clearAnimation()
            val dismissAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_out)
            dismissAnimation.setAnimationListener(animationDismissListener)
            binding.llWtc.startAnimation(dismissAnimation)
        }
    }

    /**
     * One shared listener object is reused by every disAni call.
     */
    private val animationDismissListener: Animation.AnimationListener =
        object : Animation.AnimationListener {
            override fun onAnimationStart(arg0: Animation?) {}
            override fun onAnimationRepeat(arg0: Animation?) {}
            override fun onAnimationEnd(arg0: Animation?) {
                binding.llWtc.visibility = View.GONE
            }
        }

    @SlDataTrackViewOnClick
    fun onAsk(view: View) {
        disAni()
        AskDiseaseActivity.goHere()
    }

    @SlDataTrackViewOnClick
    fun onAskOther(view: View) {
        disAni()
        AskOtherActivity.goHere()
    }

    @SlDataTrackViewOnClick
    fun onToSearch(view: View) {
        // The bean passed here is null until the "hot_keys" reply has been parsed.
        WZBSearchActivity.goHere(null, hotSearchBean)
    }

    fun getWZBHotSearchBean(): WZBHotSearchBean? {
        return hotSearchBean
    }

    private var url_phb = ""
    override fun on2Start(url: String) {
    }

    private var hotSearchBean: WZBHotSearchBean? = null

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        // Replies are routed by tag, and any other tag is ignored. For "phb", a data value of 1
        // sets isSY and shows the icon; any other value, including a missing field that optInt
        // reads as 0, hides it.
        if (url == "phb") {
            val type = jsonObject.optInt("data")
            this.url_phb = jsonObject.optString("url", "")
            this.isSY = type == 1
            binding.apply {
                ivPhb.visibility =   if (isSY) View.VISIBLE else View.GONE
            }

        } else if (url == "hot_keys") {
            // If "data" is missing or is not an object, hotSearchBean stays unchanged and nothing
            // is posted.
            val data = jsonObject.optJSONObject("data")
            data?.apply {
                this@KangDaiFuActivity.hotSearchBean =
                    BaseParse.parse(this.toString(), WZBHotSearchBean::class.java)
                EventBus.getDefault().post(hotSearchBean)
            }

        }
    }

    override fun on2Failure(url: String) {
    }

    //登录后重新加载cookie
    fun onEvent(bean: LoginDao) {
        appHttpHelper!!.reLoadCookie()
    }

    fun onEvent(bean: WZBHotSearchBean) {
        // This receives the bean posted from on2Success and writes its catchword into tvSearch.
        binding.tvSearch.setText(bean.catchword)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // With request code 100 and RESULT_OK, this activity posts itself on the event bus.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(this)
        }
    }


    override fun setKw() {
        super.setKw()
        val instance = ZYTTongJiHelper.default
        // Each bottom-bar view gets the same group label, its own caption and a position from 1 to
        // 5 for click tracking, and llWtc is tagged as the fifth.
        instance.setClickViewPropertiesKw(binding.llWzbHomeWzj, "猪易问答底部导航", "问专家", 1)
        instance.setClickViewPropertiesKw(binding.llWzbHomeMsy, "猪易问答底部导航", "买兽药", 2)
        instance.setClickViewPropertiesKw(binding.llWzbHomeTjj, "猪易问答底部导航", "添加剂", 3)
        instance.setClickViewPropertiesKw(binding.llWzbHomeWdwt, "猪易问答底部导航", "我的问题", 4)
        instance.setClickViewPropertiesKw(binding.llWtc, "猪易问答底部导航", "问", 5)
    }
}
