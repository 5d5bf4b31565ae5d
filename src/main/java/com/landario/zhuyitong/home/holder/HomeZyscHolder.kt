/*
 * Builds the mall block of the app home page: a top banner, a four-large-image block, a
 * four-small-image block and a web view, all filled by one "gridview" request. refreshView reloads
 * the banner, attaches the two image holders the first time it runs, and sends the request. On
 * success the response's ad arrays are parsed into HomeAD lists and passed to the fragment's
 * category holder, the big-image holder, and then either the web view or the small-image holder,
 * chosen by is_adv_html. refreshView and the callbacks look up views in rootView and use
 * myWebViewSetting, so initView must have run first.
 */
package com.landario.zhuyitong.home.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.view.FixLollipopWebView
import com.renromex.lib.view.exposureview.ExposureLayout
import com.landario.zhuyitong.AppHomeFragment
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyWebViewSetting
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.BaseXBannerHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.HomeAD
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject
import java.util.Timer

//app首页：商城布局
class HomeZyscHolder(fragment: AppHomeFragment, val timer: Timer?) : BaseHolder<String>(fragment), AsyncHttpInterface, View.OnClickListener {

    private var bannerHolder: BaseXBannerHolder? = null
    var fragment = fragment //AppHomeFragment

    //请求失败后是否已重试过
    private var isFail = false

    //wv_home_zysc
    private var myWebViewSetting: MyWebViewSetting? = null
    private var appHomeZYSC4BigImgHolder: AppHomeZYSC4BigImgHolder? = null  //4个大图
    private var appHomeZYSC4SmallImgHolder: AppHomeZYSC4SmallImgHolder? = null //4个小图


    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_home_zysc, activity)
        //顶部轮播
        val frameLayout2 = view.findViewById<FrameLayout>(R.id.fl_xrzx2)
        frameLayout2.addView(initImgTop())
        val emptyTextView = view.findViewById<TextView>(R.id.empty_view_holder)
        emptyTextView.setOnClickListener(this)

        // Created only here and dereferenced with !! in on2Success, so a success callback before
        // initView would throw.
        myWebViewSetting = MyWebViewSetting(activity, view.findViewById<FixLollipopWebView>(R.id.wv_home_zysc), false)
        return view
    }


    private fun initImgTop(): View {
        // The banner keeps a 1080:338 ratio of the screen width minus 26dp; for example, a 1080px
        // screen at 3x density gives width 1002 and height 1002*338/1080 = 313 after integer
        // division.
        val width = UIUtils.getScreenWidth() - UIUtils.dip2px(26)
        val height = width * 338 / 1080
        bannerHolder = BaseXBannerHolder(activity, height)
        bannerHolder!!.setKwtjListener(object : KwtjListener {
            override fun setKw(v: View, name: String?, pos: Int, goodName: String?, where: String?, url: String?) {
            }

            // Only item clicks are reported to statistics; the empty setKw override means keyword
            // callbacks record nothing.
            override fun setItemClickTj(v: View, name: String?, pos: Int, goodName: String?, where: String?, url: String?) {
                super.setItemClickTj(v, name, pos, goodName, where, url)
                //统计
                ZYTTongJiHelper.getDefault().trackKwNew("猪易通首页商城幻灯广告", name, pos, redirect_page = url)
            }


        })

        return bannerHolder!!.rootView
    }

    override fun refreshView() {
        bannerHolder?.setData("2719")
        init4BigImgHolder()
        init4SmalImgHolder()
        // The "gridview" tag is passed back as the url argument of every callback, and each
        // callback compares against it to pick its branch.
        getHttp(ConstantsUrl.HOME_BOTTOM1, null, "gridview", this)
    }

    private fun init4BigImgHolder(){
        // The null check attaches the child view only once, so repeated refreshView calls from the
        // retry or the empty-view tap do not add duplicate views.
        if(appHomeZYSC4BigImgHolder== null){
            appHomeZYSC4BigImgHolder = AppHomeZYSC4BigImgHolder(fragment)
            val flZysc4BigImg = rootView.findViewById<ExposureLayout>(R.id.fl_zysc_4_big_img)
            flZysc4BigImg.addView(appHomeZYSC4BigImgHolder!!.rootView)
        }
    }

    private fun init4SmalImgHolder(){
        if(appHomeZYSC4SmallImgHolder== null){
            appHomeZYSC4SmallImgHolder = AppHomeZYSC4SmallImgHolder(fragment)
            val flZyscSmallBigImg = rootView.findViewById<ExposureLayout>(R.id.fl_zysc_4_small_img)
            flZyscSmallBigImg.addView(appHomeZYSC4SmallImgHolder!!.rootView)
        }
    }

    override fun on2Start(url: String) {
    }

    override fun on2Finish(url: String) {
    }

    override fun on2Failure(url: String) {
        // The first failure of any request re-runs the whole refresh, including the banner; after
        // that, only a "gridview" failure shows the tappable empty view.
        if (!isFail) {
            isFail = true
            refreshView()
        } else if ("gridview" == url) {
            val emptyTextView = rootView?.findViewById<TextView>(R.id.empty_view_holder)
            emptyTextView?.visibility = View.VISIBLE

        }
    }

    /**
     * A response reported as having no items shows the same empty view as a failure.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any?>?): Boolean {
        if ("gridview" == url) {
            val emptyTextView = rootView?.findViewById<TextView>(R.id.empty_view_holder)
            emptyTextView?.visibility = View.VISIBLE

        }
        return false
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        if ("gridview" == url) {
            val emptyTextView = rootView?.findViewById<TextView>(R.id.empty_view_holder)
            emptyTextView?.visibility = View.GONE
            val info = jsonObject.optJSONObject("data")

            //数据初始化
            val jsonArray1 = info?.optJSONArray("two_ad_lists")
            val jsonArray2 = info?.optJSONArray("eight_ad_lists")
            val jsonArray3 = info?.optJSONArray("five_ad_lists")
            // The flag is read from the top-level object, not from "data".
            val isH5 = jsonObject.optInt("is_adv_html")


            //商品栏目
            val adArray1 = ArrayList<HomeAD>()
            // Each element is turned back into a string and parsed into a HomeAD. tag records the
            // target block (4 here, 10 for big images, 5 for small images), and beginIndex starts
            // at 0.
            if (jsonArray3 != null && jsonArray3.length() != 0) {
                for (i in 0 until jsonArray3.length()) {
                    val ad = BaseParse.parse(jsonArray3.getJSONObject(i).toString(), HomeAD::class.java)
                    ad.tag = 4
                    ad.beginIndex = 0
                    adArray1.add(ad)
                }
            }

            // A missing or empty array still produces an empty list, which is passed on rather
            // than skipped.
            fragment.appHomeZYSCCateHolder?.setDataList(adArray1)

            //大图
            val adArray2 = ArrayList<HomeAD>()
            if (jsonArray1 != null && jsonArray1.length() != 0) {
                for (i in 0 until jsonArray1.length()) {
                    val ad = BaseParse.parse(jsonArray1.getJSONObject(i).toString(), HomeAD::class.java)
                    ad.tag = 10
                    ad.beginIndex = 0
                    adArray2.add(ad)
                }
            }
            appHomeZYSC4BigImgHolder?.setData(adArray2)



            //如果IsH5=1 显示 webview
            //如果IsH5 !=1 显示小图
            val adArray3 = ArrayList<HomeAD>()
            // When the flag is 1, the web view loads the H5 page and adArray3 stays empty, so the
            // small-image holder gets an empty list. Any other value hides the web view and fills
            // that list from eight_ad_lists.
            if (isH5 == 1) {
                //显示 webview
                val webView = rootView.findViewById<FixLollipopWebView>(R.id.wv_home_zysc)
                webView.visibility = View.VISIBLE
                myWebViewSetting!!.setLocOnTouchByUrl(URLDataNew.ZYSC_APP_HOMEAD_H5,null)

            } else {
                //显示小图
                val webView = rootView.findViewById<FixLollipopWebView>(R.id.wv_home_zysc)
                webView.visibility = View.GONE
                if (jsonArray2 != null && jsonArray2.length() != 0) {
                    for (i in 0 until jsonArray2.length()) {
                        val ad = BaseParse.parse(jsonArray2.getJSONObject(i).toString(), HomeAD::class.java)
                        ad.tag = 5
                        ad.beginIndex = 0
                        adArray3.add(ad)
                    }
                }

            }
            appHomeZYSC4SmallImgHolder?.setData(adArray3)

        }
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        // A tap on the empty view runs a full refresh again.
        if (v.id == R.id.empty_view_holder) {
            refreshView()
        }
    }


}
