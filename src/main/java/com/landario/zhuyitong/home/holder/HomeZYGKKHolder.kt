/*
 * Shows the home page's open-class section: a "see more" header and an auto-playing XBanner in
 * which each page holds two class cards. refreshView requests HOME_ZYGKK_GYGB. on2Success parses
 * the reply into HomeZYGKKAndGBBean, packs the first classX entries into pages of two and hands
 * them to the banner. The adapter set in initView then fills each page. A click on the header or
 * on any card opens GKKActivity, and a card click also records a tracking event with the card's
 * slot number. on2Success finds the banner through rootView, so it relies on the view built by
 * initView.
 */
package com.landario.zhuyitong.home.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.extensions.ImageHelp
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.ListBannerBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.gkk.GKKActivity
import com.landario.zhuyitong.home.bean.HomeZYGKKAndGBBean
import com.landario.zhuyitong.gkk.bean.GKKKcItem
import com.landario.zhuyitong.util.UIUtils
import com.stx.xhb.androidx.XBanner
import org.json.JSONObject

class HomeZYGKKHolder(fragment: Fragment) : BaseHolder<String>(
    fragment.activity
), AsyncHttpInterface {

    override fun initView(frameLayout: FrameLayout?): View {
        val inflate = UIUtils.inflate(R.layout.holder_home_zygkk, activity)
        //相当于埋点点击事件
        ZYTTongJiHelper.default.setClickViewPropertiesKwNew(inflate.findViewById<RelativeLayout>(R.id.rl_home_gkk_more), "首页公开课", "查看更多", 5)

        inflate.findViewById<RelativeLayout>(R.id.rl_home_gkk_more).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            GKKActivity.goHere()
        }
        // Image height is half the scaled usable width: with a 1080 px screen and dip2px(33) = 99,
        // (1080 − 99) × 0.5644172 / 2 ≈ 276.8, truncated to 276.
        val dim = ((UIUtils.getScreenWidth() - UIUtils.dip2px(33)) * 0.5644172f / 2).toInt()
        // The banner is taller than the images by dip2px(62), e.g. 276 + 186 = 462 when dip2px(62)
        // returns 186.
        val dim2 = UIUtils.dip2px(62) + dim
        inflate.findViewById<XBanner>(R.id.banner_home_gkk).layoutParams.height = dim2
        // Pages advance on their own every 4000.
        inflate.findViewById<XBanner>(R.id.banner_home_gkk).setAutoPlayAble(true)
        inflate.findViewById<XBanner>(R.id.banner_home_gkk).setAutoPlayTime(4000)
        inflate.findViewById<XBanner>(R.id.banner_home_gkk)
            .loadImage(object : XBanner.XBannerAdapter {
                override fun loadBanner(
                    banner: XBanner?,
                    model: Any?,
                    view: View?,
                    position: Int
                ) {
                    // Both image slots are sized on every bind, even on a page that holds a single
                    // class.
                    view!!.findViewById<ImageView>(R.id.iv_img0).layoutParams.height = dim
                    view.findViewById<ImageView>(R.id.iv_img1).layoutParams.height = dim
                    if (model is ListBannerBean<*>) {
                        // Unchecked cast; on2Success only ever adds GKKKcItem entries to these
                        // pages.
                        val listBeanList = model.list as List<GKKKcItem>
                        if (listBeanList.size > 0) {
                            view.findViewById<View>(R.id.ll_banner0).setOnClickListener {
                                SlDataAutoTrackHelper.trackViewOnClick(it)
                                // The slot number counts cards across pages from 1: on page
                                // position 1 the first card is 3 and the second card is 4.
                                ZYTTongJiHelper.default.trackKwNew(
                                    "首页公开课",
                                    listBeanList[0].kid,
                                    position * 2 + 1,
                                    listBeanList[0].title
                                )
                                GKKActivity.goHere()
                            }
                            view.findViewById<TextView>(R.id.tv_title_gkk_item0)
                                .setText(listBeanList[0].title)
                            val pic = listBeanList[0].pic
                            ImageHelp.loadImage(
                                activity,
                                pic,
                                view.findViewById(R.id.iv_img0)
                            )
                            // The second card is bound only when the page holds two classes;
                            // otherwise its views get no title, image or click handler here.
                            if (listBeanList.size > 1) {
                                view.findViewById<View>(R.id.ll_banner1).setOnClickListener {
                                    SlDataAutoTrackHelper.trackViewOnClick(it)
                                    ZYTTongJiHelper.default.trackKwNew(
                                        "首页公开课",
                                        listBeanList[1].kid,
                                        position * 2 + 2,
                                        listBeanList[1].title
                                    )
                                    GKKActivity.goHere()
                                }
                                view.findViewById<TextView>(R.id.tv_title_gkk_item1)
                                    .setText(listBeanList[1].title)
                                val pic1 = listBeanList[1].pic
                                ImageHelp.loadImage(
                                    activity,
                                    pic1,
                                    view.findViewById(R.id.iv_img1)
                                )
                            }
                        }
                    }

                }
            })

        return inflate
    }

    override fun refreshView() {
        getHttp(ConstantsUrl.HOME_ZYGKK_GYGB, null, "list", this)
    }

    override fun on2Start(url: String) {

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        val add_data = jsonObject.optJSONObject("data")
        val data = BaseParse.parse(add_data?.toString(), HomeZYGKKAndGBBean::class.java)
        //banner 最多显示4个
        val bannerDataList = listOf(
            ListBannerBean<GKKKcItem>(),
            ListBannerBean<GKKKcItem>()
        )
        val classX = data.classX
        val size = classX.size
        // With five classes, indexes 0–1 fill page one, 2–3 fill page two, and index 4 ends the
        // loop; with three classes, page two holds one card.
        for (i in 0 until size) {
            if (i < 2) bannerDataList[0].list.add(classX[i])
            else if (i < 4) bannerDataList[1].list.add(classX[i])
            else break
        }
        // Empty pages are dropped, so two or fewer classes give a single page, and no classes give
        // no pages at all.
        rootView.findViewById<XBanner>(R.id.banner_home_gkk)
            .setBannerData(R.layout.item_home_gkk_banner, bannerDataList.filter { it.list.isNotEmpty() })
    }

    /**
     * A failed request leaves the banner showing whatever data it had; nothing here retries.
     */
    override fun on2Failure(url: String) {

    }

    override fun on2Finish(url: String) {

    }

}
