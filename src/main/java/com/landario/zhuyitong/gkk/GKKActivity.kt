/*
 * Builds the public-course home screen: a header of ad banner, icon grid and recommended-course
 * block separated by grey strips, above a three-tab pager of course lists. initHeaderFl creates
 * the holders, stacks their views and starts loading; initFragmentInstance puts the pager below
 * the header instead of returning a fragment. Header data arrives through the AsyncHttpInterface
 * callbacks in a fixed order: the ad request runs first, and only a successful ad response issues
 * the icon request. The banner holder also receives the activity's resume, pause and destroy
 * events.
 */
package com.landario.zhuyitong.gkk

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.google.android.material.appbar.AppBarLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseTopImgHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.gkk.bean.GKKHomeIconItem
import com.landario.zhuyitong.gkk.fragment.GKKListFragment
import com.landario.zhuyitong.gkk.holder.GKKHomeIconHolder
import com.landario.zhuyitong.gkk.holder.GKKHomeTjckHolder
import com.landario.zhuyitong.luntan.bean.LunTanAD
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

class GKKActivity : BaseFragmentMainActivity(), AsyncHttpInterface {

    private var imgHolder: BaseTopImgHolder<LunTanAD>? = null
    private var homeIconHolder: GKKHomeIconHolder? = null
    private var homeTjkcHolder: GKKHomeTjckHolder? = null


    val list_ad = ArrayList<LunTanAD>()
    val list_icon = ArrayList<GKKHomeIconItem>()

    private var vpHolder: BaseVpHolder? = null

    val titleList = arrayListOf<String>("全部课程", "免费课程", "付费课程")
    val fragmentList = ArrayList<BaseFragment>()
    private var selectId = 0

    override var pageChineseName: String = "公开课"

    override var pageAppId: String = "zhuebbs"



    /**
     * The three holders must be created before their rootView is read below. Views are added top
     * to bottom: banner, icons, two 5dp separators, the recommended block, then one more
     * separator. loadHeader runs last so the holders exist when responses arrive.
     */
    override fun initHeaderFl(
        fl: LinearLayout,
        rl_top: RelativeLayout,
        appBarLayout: AppBarLayout,
        fl_ftop: FrameLayout
    ) {
        super.initHeaderFl(fl, rl_top, appBarLayout, fl_ftop)
        initHolder0(fl)
        initHolder1(fl)
        initHolder2(fl)
        fl.addView(imgHolder!!.rootView)
        fl.addView(homeIconHolder!!.rootView)
        val view1 = View(this@GKKActivity)
        view1.setBackgroundColor(UIUtils.getColor(R.color.bg_5))
        view1.layoutParams = ViewGroup.LayoutParams(-1, UIUtils.dip2px(5))
        fl.addView(view1)
        val view2 = View(this@GKKActivity)
        view2.setBackgroundColor(UIUtils.getColor(R.color.bg_5))
        view2.layoutParams = ViewGroup.LayoutParams(-1, UIUtils.dip2px(5))
        fl.addView(view2)

        fl.addView(homeTjkcHolder!!.rootView)
        val view3 = View(this@GKKActivity)
        view3.setBackgroundColor(UIUtils.getColor(R.color.bg_5))
        view3.layoutParams = ViewGroup.LayoutParams(-1, UIUtils.dip2px(5))
        fl.addView(view3)
        loadHeader()
    }

    private fun initHolder0(fl: LinearLayout) {
        // The banner keeps a 1080:506 ratio to the screen width. The product is taken as Long,
        // then converted from px to dp. Example: 1440 px wide gives 1440*506/1080 = 674 px before
        // conversion.
        val imgHeight = UIUtils.px2dip((UIUtils.getScreenWidth() * 506L / 1080L).toInt())
        imgHolder = BaseTopImgHolder(this, imgHeight)
    }

    private fun initHolder1(fl: LinearLayout) {

        homeIconHolder = GKKHomeIconHolder(this@GKKActivity)
        homeIconHolder!!.rootView.setBackgroundColor(UIUtils.getColor(R.color.white))
    }
    private fun initHolder2(fl: LinearLayout) {

        homeTjkcHolder = GKKHomeTjckHolder(this@GKKActivity)
    }


    /**
     * The banner holder follows the activity lifecycle. It gets each event after the superclass
     * has handled it.
     */
    override fun onResume() {
        super.onResume()
        imgHolder?.onResume()
    }

    override fun onPause() {
        super.onPause()
        imgHolder?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        imgHolder?.onDestroy()
    }

    /**
     * Returns null because the content is the pager that initVpHolder adds to fl.
     */
    override fun initFragmentInstance(
        baseBundle: Bundle?,
        fl: FrameLayout,
        vLine: View
    ): BaseFragment? {
        initVpHolder(fl)
        return null
    }

    /**
     * The third argument of getHttp is the tag that on2Success receives as url to tell responses
     * apart. The recommended block gets an empty string rather than data from this request.
     */
    fun loadHeader() {
        getHttp(ConstantsUrl.GKK_HOME_AD, null, "home_ad", this)
        homeTjkcHolder?.setData("")
    }

    /**
     * Any failed request only shows an error. A failed ad request therefore also means the icon
     * request is never sent.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {}
    /**
     * Each branch clears its list before refilling it. A missing "data" array gives a count of 0,
     * so the holder receives an empty list. The array!! inside the loop is only reached when count
     * is above 0, which means the array was present.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        if (url == "home_ad") {
            // the icon request is chained after the ad response
            getHttp(ConstantsUrl.GKK_HOME_CART, null, "home_icon", this)
            list_ad.clear()
            val array = jsonObject.optJSONArray("data")
            val count = array?.length() ?: 0
            for (i in 0 until count) {
                list_ad.add(BaseParse.parse(array!!.optJSONObject(i).toString(), LunTanAD::class.java))
            }
            imgHolder?.setData(list_ad)
        } else if (url == "home_icon") {
            list_icon.clear()
            val array = jsonObject.optJSONArray("data")
            val count = array?.length() ?: 0
            for (i in 0 until count) {
                list_icon.add(BaseParse.parse(array!!.optJSONObject(i).toString(), GKKHomeIconItem::class.java))
            }
            homeIconHolder?.setData(list_icon)
        }

    }

    /**
     * Builds one list fragment per title, in the same order as titleList. Each URL is formatted
     * with the category index 0, 1 or 2. The second argument is the literal "%s", so the
     * template's second specifier becomes a new %s placeholder in the result.
     */
    private fun initVpHolder(fl: FrameLayout) {
        fragmentList.clear()
        var url = String.format(ConstantsUrl.GKK_ALL_LIST, 0, "%s")
        fragmentList.add(GKKListFragment.getInstance(url, "all"))
        url = String.format(ConstantsUrl.GKK_ALL_LIST, 1, "%s")
        fragmentList.add(GKKListFragment.getInstance(url, "mfkc"))
        url = String.format(ConstantsUrl.GKK_ALL_LIST, 2, "%s")
        fragmentList.add(GKKListFragment.getInstance(url, "ffkc"))
        vpHolder =
            BaseVpHolder(this, null, titleList, fragmentList)
        // Tab clicks are reported under the fixed category "课程分类", with the tab title and its
        // position.
        vpHolder!!.kwtjListener = object :  KwtjListener{
            override fun setKw(
                v: View,
                title: String?,
                pos: Int,
                act: String?,
                zyt_kw: String?,
                zyt_objid: String?
            ) {
                ZYTTongJiHelper.getDefault()
                    .setClickViewPropertiesKw(v, "课程分类", title, pos)
            }
        }
        vpHolder?.isBold = true
        vpHolder?.text_color = UIUtils.getColor(R.color.text_color_2)
        vpHolder?.line_color = UIUtils.getColor(R.color.text_color_2)
        vpHolder?.item_size_dp = 14F
        vpHolder?.isWarp = true
        // A limit of 3 covers all three pages, so none of them is dropped when switching tabs.
        vpHolder?.offscreenPageLimit = 3
        fl.addView(vpHolder!!.rootView)
        vpHolder?.setData("")
        // selectId starts at 0, so the first tab, all courses, is shown first.
        vpHolder?.selectIndex(selectId)
    }

    override fun initTopImg(ivTopIcon: ImageView) {
        super.initTopImg(ivTopIcon)
        ivTopIcon.visibility = View.VISIBLE
        ivTopIcon.setImageResource(R.drawable.icon_gkk)
    }

    override fun initSearch(ivTopSearch: ImageView) {
        super.initSearch(ivTopSearch)
        ivTopSearch.visibility = View.VISIBLE
        ivTopSearch.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            GkkSearchActivity.goHere()
        }
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "猪易公开课"
    }

    companion object {
        /**
         * The is_init flag is put into the launch bundle. Nothing shown in this class reads it.
         */
        fun goHere(is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(GKKActivity::class.java, bundle)
        }
    }

}
