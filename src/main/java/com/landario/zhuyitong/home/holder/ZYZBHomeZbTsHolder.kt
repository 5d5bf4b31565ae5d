/*
 * Builds a home-page header with a carousel of live broadcasts and two ad image slots. loadData
 * resets the shared lists and flags, then fires three requests with this holder as the callback.
 * on2Success routes each reply by its tag, fills allList or adList, and sets one flag. Only the
 * reply that completes all three flags runs doNext, which sorts the lives, feeds the carousel and
 * picks the ads for the two slots. Tapping an item either opens a web player after a stats request
 * or starts the in-app live room.
 */
package com.landario.zhuyitong.home.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.renromex.lib.databinding.HeadZyzbHomeTsBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.landario.zhuyitong.AppHomeFragment
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseADImgHolder
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.util.dp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.stx.xhb.androidx.XBanner
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyAnd0

class ZYZBHomeZbTsHolder(val fragment: AppHomeFragment) :
    BaseVbHolder<HeadZyzbHomeTsBinding, String>(fragment.activity),
    AsyncHttpInterface {

    var adImgHolder0: BaseADImgHolder? = null
    var adImgHolder1: BaseADImgHolder? = null
    /**
     * Each flag records that one of the current round's three requests has answered. loadData
     * resets all three to false.
     */
    var adSuccess = false
    var scSuccess = false
    var wzSuccess = false
    /**
     * Holds the lives from both sources. The wz_zb list is inserted at index 0 and the zysc_zb
     * list is appended, so the order here depends on which reply arrives first, not on the later
     * sort.
     */
    var allList = ArrayList<HomeZysczb>()
    var adList = ArrayList<BaseZyscAdBean>()

    // BaseHolder 的构造函数在这个类的属性（包括 fragment）设好之前就运行 initViewVB，所以要用 fragment 的广告 holder 在这里创建。
    init {
        val totalWidth = (UIUtils.getScreenWidth() - 33.dp) / 2f
        // 2.1343873 即 1080/506，和 initViewVB 里算高度用的比例相同。
        adImgHolder0 = BaseADImgHolder(fragment as BaseFragment, 2.1343873f, screenWidth = totalWidth, adType = 7)
        binding.flAd0.addView(adImgHolder0?.rootView)
        adImgHolder1 = BaseADImgHolder(fragment as BaseFragment, 2.1343873f, screenWidth = totalWidth, adType = 7)
        binding.flAd1.addView(adImgHolder1?.rootView)
    }
    override fun getViewBinding(): HeadZyzbHomeTsBinding {
        return HeadZyzbHomeTsBinding.inflate(activity.layoutInflater)
    }

    override fun initViewVB(frameLayout: FrameLayout?) {
        val totalWidth = (UIUtils.getScreenWidth() - 33.dp) / 2f
        // Integer math gives one height shared by the banner and both ad slots. For example, if
        // the screen is 1080 px and 33.dp is 99 px, totalWidth is 490.5, toInt gives 490, and 490
        // * 506 / 1080 truncates to 229.
        val height = (totalWidth.toInt()) * 506 / 1080
        binding.xbanner.layoutParams.height=height
        binding.flAd0.layoutParams.height = height
        binding.flAd1.layoutParams.height = height
        // 加载轮播图
        binding.xbanner.loadImage { _: XBanner?, model: Any?, view: View?, position: Int ->
            if (model is HomeZysczb) {
                fragment.loadImage(
                    model.index_pic,
                    view!!.findViewById(R.id.iv_zb_image)
                )
                view.findViewById<View>(R.id.tv_zbz).visibility =
                    if (model.status == 4) View.GONE else View.VISIBLE
                view.findViewById<View>(R.id.tv_zbyg).visibility =
                    if (model.status == 4) View.VISIBLE else View.GONE
                view.findViewById<View>(R.id.iv_zb_ani).visibility =
                    if (model.status == 4) View.GONE else View.VISIBLE
                // Status 4 is treated as a preview. It shows the start time instead of the viewer
                // count, and the three visibility lines above switch the labels and animation to
                // match.
                if (model.status == 4) {
                    //预告
                    val tvZbNum: TextView = view?.findViewById(R.id.tv_zb_num)!!
                    // live_start is multiplied by 1000, taking it from seconds to milliseconds. A
                    // null live_start leaves timeStr null, which hides the label.
                    val timeStr = model.live_start?.let {
                        TimeUtil.getDate2String(it.toLong() * 1000L, "MM月dd日 HH:mm")
                    }
                    tvZbNum.visibility = if (timeStr.isEmptyAnd0()) View.GONE else View.VISIBLE
                    tvZbNum.text = timeStr
                } else {
                    //非预告
                    val tvZbNum: TextView = view?.findViewById(R.id.tv_zb_num)!!
                    // The viewer count appears only when clicks is positive, so 1200 gives
                    // "1200人观看". A null or 0 value yields null and hides the label.
                    val hotStr =
                        if ((model.clicks ?: 0L) > 0L) "${model.clicks}人观看" else null
                    tvZbNum.visibility = if (hotStr.isEmptyAnd0()) View.GONE else View.VISIBLE
                    tvZbNum.text = hotStr
                    fragment.loadImage(
                        R.drawable.zyzb_playing,
                        view.findViewById(R.id.iv_zb_ani),
                        CenterCrop()
                    )
                }
            }
        }
        binding.xbanner.setOnItemClickListener { _, model, _, position ->
            if (model is HomeZysczb) {
                //埋点
                ZYTTongJiHelper.default.trackKwNew(
                    "猪易传媒直播",
                    model.live_id,
                    position + 1
                )
                // Items with is_weizb "1" send a stats request tagged "zbtj" and then open the web
                // player. on2Success has no zbtj branch, so that reply is not handled. Other items
                // open the native room only when live_id is non-null.
                if (model.is_weizb == "1") {
                    MyZYT.tongJi("zbyg")
                    (fragment as BaseFragment).loadhttp_get(
                        "微赞直播统计",
                        ConstantsUrl.ZB_PLAY_TJ + model.live_id,
                        null,
                        "zbtj",
                        true,
                        asyncHttpInterface = this
                    )
                    //官方
                    MyZYT.goToZBWeb(
                        activity,
                        model.live_url,
                        model.live_id,
                        false
                    )
                } else {
                    //本地
                    model.live_id?.let { ZYZBLiveRoomActivity.goHere(it) }
                }
            }
        }
        binding.xbanner.setAllowUserScrollable(true)
    }


    override fun refreshView() {
        loadData()
    }

    fun loadData() {
        wzSuccess = false
        scSuccess = false
        adSuccess = false
        allList.clear()
        adList.clear()
        (fragment as BaseFragment).loadhttp_get(
            "app首页微赞直播",
            ConstantsUrl.APP_HOME_WZZB,
            tag = "wz_zb",
            isCache = true,
            asyncHttpInterface = this
        )
        (fragment as BaseFragment).loadhttp_get(
            "app首页商城直播",
            URLDataNew.APP_HOME_SCZB,
            tag = "zysc_zb",
            isCache = true,
            asyncHttpInterface = this
        )
        //广告
        (fragment as BaseFragment).loadhttp_get(
            "首页兽医广告",
            String.format(URLDataNew.ZYSC_AD_LIST, "3166", "1", "0", "0", "2", ""),
            null,
            "ad",
            asyncHttpInterface = this
        )
    }


    override fun on2Success(url: String, jsonObject: JSONObject, vararg obj_arr: Any) {
        when (url) {
            "wz_zb" -> {
                val wzzblist =
                    GsonUtils.fromJsonArray(jsonObject.optJSONArray("data"), HomeZysczb::class.java)
                // Once wzSuccess is true, later wz_zb replies in the same round add nothing, but
                // they still reach the doNext check.
                if (wzzblist != null && !wzSuccess) {
                    //防止重复添加
                    allList.addAll(0, wzzblist)
                }
                wzSuccess = true
                if (scSuccess && adSuccess) {
                    doNext()
                }
            }

            "zysc_zb" -> {
                val sczblist =
                    GsonUtils.fromJsonArray(jsonObject.optJSONArray("data"), HomeZysczb::class.java)
                if (sczblist != null && !scSuccess) {
                    //防止重复添加
                    allList.addAll(sczblist)
                }
                scSuccess = true
                if (wzSuccess && adSuccess) {
                    doNext()
                }
            }

            "ad" -> {
                // This branch sets its flag before parsing. The local adList shadows the field,
                // which is why the field is reached through this.adList.
                adSuccess = true
                val adList = GsonUtils.fromJsonArray(jsonObject.optJSONArray("data"), BaseZyscAdBean::class.java)
                adList?.let {
                    this.adList.addAll(it)
                }
                if (wzSuccess && scSuccess) {
                    doNext()
                }
            }
        }
    }

    private fun doNext() {
        hideParentView(allList.isEmpty() && adList.isEmpty())
        // Auto play is enabled only when there are two or more items.
        binding.xbanner.setAutoPlayAble(allList.size > 1)
        // compareBy orders false before true, so status 1 items come first and, within each group,
        // items with is_weizb "1" lead. For example, [mall live, wz preview, wz live] becomes [wz
        // live, mall live, wz preview].
        binding.xbanner.setBannerData(
            R.layout.item_zyzb_home_ts,
            allList.sortedWith(
                compareBy(
                    { it.status != 1 },//正在直播的优先
                    { it.is_weizb != "1" })//微赞的优先
            )
        )
        binding.xbanner.visibility = if (allList.isNotEmpty()) View.VISIBLE else View.GONE

        // The first ad always goes to slot 0. Slot 1 gets the second ad only when there are no
        // lives and at least two ads, so 0 lives and 3 ads fills both slots, while 2 lives and 3
        // ads clears slot 1.
        if (adList.size > 0) {
            adImgHolder0?.setData(adList[0])
            if (allList.isEmpty() && adList.size > 1) {
                adImgHolder1?.setData(adList[1])
            } else {
                adImgHolder1?.setData(null)
            }
        } else {
            adImgHolder0?.setData(null)
            adImgHolder1?.setData(null)
        }
    }


    /**
     * A failure sets no flag, so doNext is not reached in that round.
     */
    override fun on2Failure(url: String) {
    }

    override fun on2Start(url: String) {
    }

}
