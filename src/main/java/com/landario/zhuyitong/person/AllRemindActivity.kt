package com.landario.zhuyitong.person

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.BaseViewPagerFragmentAdapter
import com.landario.zhuyitong.base.bean.KeFuMsgTsBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZhiChiHelper
import com.landario.zhuyitong.base.dao.ZhiChiMessageListFragment
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.BaseCallSuccessBack
import com.landario.zhuyitong.luntan.bean.LunTanRemainAllNumBean
import com.landario.zhuyitong.luntan.fragment.LunTanRemainTieFragment
import com.landario.zhuyitong.person.fragment.RemindTuiSongFragment
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BadgeView
import com.landario.zhuyitong.zysc.bean.ZYSCRemainBean
import com.landario.zhuyitong.zysc.data.URLData

import kotlinx.android.synthetic.main.activity_all_remind.*

import org.json.JSONObject

/**
 * 用户提醒 推送 购物消息 论坛消息
 */
class AllRemindActivity : BaseActivity(), AsyncHttpInterface, ViewPager.OnPageChangeListener {

    companion object {
        val INDEX_LUNTAN = "0"
        val INDEX_GOWU = "1"
        val INDEX_TUISONG = "2"
        val ZYSC_MESSAGE_DINGDAN = "0"
        val ZYSC_MESSAGE_TONGZHI = "1"
        val ZYSC_MESSAGE_HUODONG = "2"
        val ZYSC_MESSAGE_HUDONG = "3"

        fun goHere(
            luntanRemainAllNumBean: LunTanRemainAllNumBean?,
            zyscRemainBean: ZYSCRemainBean?,
            index: String = AllRemindActivity.INDEX_LUNTAN,
            id: String = ZYSC_MESSAGE_DINGDAN,
            page: Int = 1,
            number: Int = 1
        ) {
            MyZYT.isLoginBack(null, null, object : BaseCallSuccessBack {
                override fun onCallBack(obj: Any?) {
                    val bundle = Bundle()
                    bundle.putString("index", index)
                    bundle.putString("id", id)
                    bundle.putInt("page", page)
                    bundle.putInt("number", number)
                    if (zyscRemainBean != null) {
                        bundle.putParcelable("bean", zyscRemainBean)
                        bundle.putParcelable("luntanRemainAllNumBean", luntanRemainAllNumBean)
                    }
                    UIUtils.startActivity(AllRemindActivity::class.java, bundle)

                    if (index == INDEX_LUNTAN) {
                        MainActivity.setNoRemainReadNum(0)
                    } else if (index == INDEX_GOWU) {
                        MainActivity.setNoRemainReadNum_zysc(0)
                    }
                }
            })
        }
    }

    private var currentIndex = INDEX_TUISONG
    private var badgeView_tuisong: BadgeView? = null
    private var badgeView_gowu: BadgeView? = null
    private var badgeView_luntan: BadgeView? = null
    private val listFragment = arrayListOf<Fragment>()
    private var luntanRemainAllNumBean: LunTanRemainAllNumBean? = null
    private var zyscRemainBean: ZYSCRemainBean? = null
    private var uid = ""

    @SlDataTrackViewOnClick
    fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.rl_tuisong -> {
                currentIndex = INDEX_TUISONG
            }

            R.id.rl_gowu -> {
                currentIndex = INDEX_GOWU
            }

            R.id.rl_luntan -> {
                currentIndex = INDEX_LUNTAN
            }
        }
        vp.setCurrentItem(currentIndex.toInt(), false)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        initNormalView()
        currentIndex = position.toString()
        if (position == INDEX_TUISONG.toInt()) {
            badgeView_tuisong?.hide()
            iv_tuisong.setImageResource(R.drawable.remind_tuisong_p)
            tv_tuisong.setTextColor(UIUtils.getColor(R.color.text_color_2))
        } else if (position == INDEX_GOWU.toInt()) {
            badgeView_gowu?.hide()
            iv_gowu.setImageResource(R.drawable.remind_gwc_p)
            tv_gowu.setTextColor(UIUtils.getColor(R.color.text_color_2))
        } else if (position == INDEX_LUNTAN.toInt()) {
            badgeView_luntan?.hide()
            iv_luntan.setImageResource(R.drawable.remind_luntan_p)
            tv_luntan.setTextColor(UIUtils.getColor(R.color.text_color_2))
        }
    }

    private fun initNormalView() {
        iv_tuisong.setImageResource(R.drawable.remind_tuisong)
        tv_tuisong.setTextColor(UIUtils.getColor(R.color.text_color_4))
        iv_gowu.setImageResource(R.drawable.remind_gwc)
        tv_gowu.setTextColor(UIUtils.getColor(R.color.text_color_4))
        iv_luntan.setImageResource(R.drawable.remind_luntan)
        tv_luntan.setTextColor(UIUtils.getColor(R.color.text_color_4))
    }

    override fun on2Success(url: String, jsonObject: JSONObject, vararg obj_arr: Any?) {
        when (url) {
            "zysc_remain_num" -> {
                zyscRemainBean = BaseParse.parse(
                    jsonObject.optJSONObject("data")?.toString(),
                    ZYSCRemainBean::class.java
                )
                if (luntanRemainAllNumBean == null) {
                    loadLunTanRemindNum()
                } else {
                    initFragment()
                }
            }

            "luntan_remain_num" -> {
                luntanRemainAllNumBean = BaseParse.parse(
                    jsonObject.optJSONObject("data")?.toString(),
                    LunTanRemainAllNumBean::class.java
                )
                initFragment()
            }
        }
    }

    private fun initFragment() {
        initRedPoint()
        dialog?.dismiss()

        val fragment_gowu: Fragment
        val fragment_luntan: Fragment

        if (currentIndex == AllRemindActivity.INDEX_GOWU) {
            fragment_gowu = ZhiChiMessageListFragment.getInstance(zyscRemainBean)
            fragment_luntan = LunTanRemainTieFragment.getInstance()
        } else if (currentIndex == AllRemindActivity.INDEX_LUNTAN) {
            fragment_luntan = LunTanRemainTieFragment.getInstance()
            baseBundle?.putString("id", "0")
            fragment_gowu = ZhiChiMessageListFragment.getInstance(zyscRemainBean)
        } else {
            fragment_gowu = ZhiChiMessageListFragment.getInstance(zyscRemainBean)
            fragment_luntan = LunTanRemainTieFragment.getInstance()
        }

        listFragment.clear()
        listFragment.add(fragment_luntan)
        listFragment.add(fragment_gowu)
        listFragment.add(RemindTuiSongFragment())

        val viewPagerFragmentAdapter = BaseViewPagerFragmentAdapter(
            supportFragmentManager, listFragment
        )
        vp.adapter = viewPagerFragmentAdapter
        vp.offscreenPageLimit = 3
        vp.currentItem = currentIndex.toInt()
        onPageSelected(currentIndex.toInt())
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
    }

    override fun on2Start(url: String) {
    }

    override fun new_initView() {
        setContentView(R.layout.activity_all_remind)
    }

    override fun new_init(baseBundle: Bundle?) {
        UIUtils.register(this)
        currentIndex = baseBundle?.getString("index", "0") ?: "0"
        luntanRemainAllNumBean =
            baseBundle?.getParcelable<LunTanRemainAllNumBean>("luntanRemainAllNumBean")
        zyscRemainBean = baseBundle?.getParcelable<ZYSCRemainBean>("bean")
        uid = userId_2
        dialog?.show()
        if (luntanRemainAllNumBean == null && zyscRemainBean == null) {
            loadZYSCRemindNum()
        } else if (luntanRemainAllNumBean == null) {
            loadLunTanRemindNum()
        } else if (zyscRemainBean == null) {
            loadZYSCRemindNum()
        } else {
            initFragment()
        }

        vp.addOnPageChangeListener(this@AllRemindActivity)
    }

    override fun onDestroy() {
        UIUtils.unregister(this)
        super.onDestroy()
    }

    private fun initRedPoint() {
        badgeView_tuisong = MyUtils.initBadge(this, iv_tuisong)
        badgeView_gowu = MyUtils.initBadge(this, iv_gowu)
        badgeView_luntan = MyUtils.initBadge(this, iv_luntan)

        //设置小红点颜色
        badgeView_tuisong!!.setBadgeBackgroundColor(R.color.text_color_2)
        badgeView_gowu!!.setBadgeBackgroundColor(R.color.text_color_2)
        badgeView_luntan!!.setBadgeBackgroundColor(R.color.text_color_2)

        UIUtils.showBadge(
            badgeView_tuisong,
            luntanRemainAllNumBean?.push_num?.nums
        )

        UIUtils.showBadge(
            badgeView_gowu,
            (zyscRemainBean?.count?.toInt() ?: 0) + ZhiChiHelper.getUnRedNum(this, uid)
        )

        UIUtils.showBadge(
            badgeView_luntan,
            luntanRemainAllNumBean?.post_num?.nums?.toInt()
                ?: ((luntanRemainAllNumBean?.fans_num?.nums?.toInt()
                    ?: 0) + (luntanRemainAllNumBean?.zan_num?.nums?.toInt()
                    ?: 0) + (luntanRemainAllNumBean?.zanshang_num?.nums?.toInt()
                    ?: 0))

        )
    }

    fun onEvent(bean: KeFuMsgTsBean) {
        if (currentIndex != INDEX_GOWU) {
            UIUtils.showBadge(
                badgeView_gowu,
                (zyscRemainBean?.count?.toInt() ?: 0) + ZhiChiHelper.getUnRedNum(
                    this,
                    uid
                )
            )
        }
    }

    /**
     * 请求商城提醒
     */
    private fun loadZYSCRemindNum() {
        getHttp(URLData.ZYSC_MY_MESSAGE_NUM, null, "zysc_remain_num", this@AllRemindActivity)
    }

    /**
     * 请求论坛提醒
     */
    private fun loadLunTanRemindNum() {
        getHttp(ConstantsUrl.LUNTAN_REMAIN_ALL, null, "luntan_remain_num", this@AllRemindActivity)
    }
}
