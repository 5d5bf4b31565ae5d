/*
 * Builds the province header of the ZhuYouZhiJia screen. It inflates the header layout, wires its
 * buttons, embeds two province web pages and chains network calls whose results fill the header.
 * The chain starts in refreshView with "areaPrice", whose success requests "baojia", whose success
 * requests "gg". Every request goes through getHttp with a string tag, and on2Success switches on
 * that tag. The forum id fid is set by the "baojia" response and read later by the family and
 * title clicks. province is kept without its 省/市 suffix, and handleProvince adds the suffix back
 * for screens that expect full names.
 */
package com.landario.zhuyitong.home.holder

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.FixLollipopWebView
import com.bumptech.glide.Glide
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.base.adapter.MyAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.newinterface.MyAdapterInterface
import com.landario.zhuyitong.home.JjrListActivity
import com.landario.zhuyitong.home.RuiQiDataListActivity
import com.landario.zhuyitong.home.TabAMoreActivity
import com.landario.zhuyitong.home.ZhuYouZhiJia
import com.landario.zhuyitong.home.bean.RuiQiData
import com.landario.zhuyitong.home.bean.ZYAreaPrice
import com.landario.zhuyitong.home.bean.ZYZSInfo
import com.landario.zhuyitong.kdf.FindDoctorActivity
import com.landario.zhuyitong.kdf.FindHospitalActivity
import com.landario.zhuyitong.luntan.LunTanPigDiaryActivity
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.NoScrollListView

import java.util.ArrayList

import org.json.JSONObject

/**
 * mContext is both the activity used to start screens and the receiver of headerLoadSuccess.
 * province arrives as a full name and is trimmed in init.
 */
class ZYZJHeaderHolder(private val mContext: ZhuYouZhiJia, var province: String) : BaseHolder<String>(mContext), AsyncHttpInterface, View.OnClickListener {
    private var view: View? = null
    private var username: String? = null
    private var ruiQiListHolder: RuiQiListHolder? = null
    private var goodsListAdHolder: GoodsListAdHolder? = null
    /**
     * Forum id of the province board, null until the "baojia" response arrives; onToFamily and
     * zuxin_title pass it along as it stands.
     */
    var fid: String? = null

    init {
        // Strips every 省 and 市 so labels and URLs use the short name, e.g. "广东省" becomes "广东" and
        // "北京市" becomes "北京".
        this.province = province.replace("省", "").replace("市", "")
        // These lookups need view to be non-null already, since view!! throws otherwise; view is
        // assigned in initView.
        view!!.findViewById<TextView>(com.landario.zhuyitong.R.id.zhangdie_area).text = this.province + "涨跌形势"
        view!!.findViewById<TextView>(com.landario.zhuyitong.R.id.price_area).text = this.province + "价格走势图"
        view!!.findViewById<TextView>(com.landario.zhuyitong.R.id.text_area).text = this.province + "各地猪价"
        view!!.findViewById<TextView>(com.landario.zhuyitong.R.id.onToRuiqi2).text = this.province + "企业报价"
        view!!.findViewById<TextView>(com.landario.zhuyitong.R.id.onToRuiqi2).setOnClickListener(this)
        val title = this.province + "猪友之家"
        view!!.findViewById<TextView>(com.landario.zhuyitong.R.id.zuxin_title).text = title
    }

    fun setWebSetting(mWebView: WebView) {
        val webSettings = mWebView.settings
        // Appends "; app/zhuyitong" plus PackageUtils.getVersionName2Code() to the default user
        // agent, so every page loaded by these web views carries that marker.
        webSettings.userAgentString = webSettings.userAgentString + "; app/zhuyitong" + PackageUtils.getVersionName2Code()
        webSettings.javaScriptEnabled = true
        // Clears focus so the embedded page does not take focus from the surrounding header.
        mWebView.isFocusable = false
        mWebView.clearFocus()
    }

    /**
     * Reads the saved login name from the "login" preferences, defaulting to "". It inflates the
     * header, registers this holder for the four entry buttons and the title, and attaches the
     * enterprise quote list before returning the root view.
     */
    override fun initView(parentFrameLayout: FrameLayout): View {
        username = activity.getSharedPreferences("login", Context.MODE_PRIVATE).getString("uname", "")
        view = UIUtils.inflate(com.landario.zhuyitong.R.layout.holder_zyzj_header, activity)
        view!!.findViewById<LinearLayout>(com.landario.zhuyitong.R.id.onToHospital).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(com.landario.zhuyitong.R.id.onToMedium).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(com.landario.zhuyitong.R.id.onToDoctor).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(com.landario.zhuyitong.R.id.onToFamily).setOnClickListener(this)
        view!!.findViewById<TextView>(com.landario.zhuyitong.R.id.zuxin_title).setOnClickListener(this)
        initRuiQiListHolder()
        return view as View
    }

    /**
     * Exposes the ll_hide block so the caller can collect it with other views it toggles.
     */
    fun addHideView(list: ArrayList<View>) {
        list.add(view!!.findViewById<LinearLayout>(com.landario.zhuyitong.R.id.ll_hide))
    }

    /**
     * Created lazily and only once, so repeated refreshView calls do not add a second goods list
     * into fl_goods.
     */
    private fun initGoodsListHolder() {
        if (goodsListAdHolder == null) {
            goodsListAdHolder = GoodsListAdHolder(activity, province)
            view!!.findViewById<FrameLayout>(com.landario.zhuyitong.R.id.fl_goods).addView(goodsListAdHolder?.rootView)
        }
    }

    /**
     * Unlike the goods list this is not guarded, so each call adds another RuiQiListHolder view to
     * fl_ruiqi; it is called from initView.
     */
    private fun initRuiQiListHolder() {
        ruiQiListHolder = RuiQiListHolder(activity)
        view!!.findViewById<FrameLayout>(com.landario.zhuyitong.R.id.fl_ruiqi).addView(ruiQiListHolder?.rootView)
    }

    /**
     * Reloads the whole header: the goods list if still missing, both web panels, and the bar
     * chart view mode. loadAreaPrice then starts the request chain.
     */
    override fun refreshView() {
        initGoodsListHolder()
        loadZhangDie()
        loadZJZS()
        // Shows the bar chart and its legend and hides the list layout and the time label; the
        // "areaPrice2" branch switches between these two layouts.
        view!!.findViewById<View>(com.landario.zhuyitong.R.id.area_price_view).visibility = View.VISIBLE
        view!!.findViewById<View>(com.landario.zhuyitong.R.id.ll_color).visibility = View.VISIBLE
        view!!.findViewById<View>(com.landario.zhuyitong.R.id.list_area_price).visibility = View.GONE
        view!!.findViewById<View>(com.landario.zhuyitong.R.id.tv_time).visibility = View.GONE

        //联网获取数据
        loadAreaPrice()
    }

    /**
     * Loads the province rise and fall page into web_area_zhangdie, with the short province name
     * substituted into ConstantsUrl.ZY_ZHANGDIE.
     */
    private fun loadZhangDie() {
        val url = String.format(ConstantsUrl.ZY_ZHANGDIE, province)
        val webView = FixLollipopWebView(activity)
        // The web view stays hidden until onPageFinished, then is shown 50 ms later, so it only
        // appears once the page has finished loading.
        webView.visibility = View.GONE
        webView.clearCache(true)
        webView.clearHistory()
        webView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        setWebSetting(webView)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                UIUtils.postDelayed( { webView.visibility = View.VISIBLE }, 50L)
            }
        }
        webView.loadUrl(url)
        val zhangDieArea = view!!.findViewById<FrameLayout>(com.landario.zhuyitong.R.id.web_area_zhangdie)
        // Removes and destroys the web view left by an earlier refresh before adding the new one,
        // so refreshes do not stack pages in the frame.
        clearWebViews(zhangDieArea)
        zhangDieArea?.addView(webView)
        println(url)
    }

    /**
     * Same steps as loadZhangDie, but for the price trend page from ConstantsUrl.ZY_ZJZS, placed
     * into web_area_price.
     */
    private fun loadZJZS() {
        val url = String.format(ConstantsUrl.ZY_ZJZS, province)
        val webView = FixLollipopWebView(activity)
        webView.visibility = View.GONE
        webView.clearCache(true)
        webView.clearHistory()
        webView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        setWebSetting(webView)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                UIUtils.postDelayed({ webView.visibility = View.VISIBLE }, 50L)
            }
        }
        webView.loadUrl(url)
        val priceArea = view!!.findViewById<FrameLayout>(com.landario.zhuyitong.R.id.web_area_price)
        clearWebViews(priceArea)
        priceArea?.addView(webView)
        println(url)
    }

    /**
     * Does nothing for a null container. Only WebView children are removed; other children stay.
     */
    private fun clearWebViews(container: FrameLayout?) {
        if (container == null) return
        // Collects the web views into a list before removing any, because removing inside the
        // index loop would shift childCount and child indices.
        val old = (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<WebView>()
        old.forEach {
            container.removeView(it)
            it.destroy()
        }
    }

    /**
     * First request of the chain; its success handler starts loadBJData.
     */
    private fun loadAreaPrice() {
        val url = String.format(ConstantsUrl.ZY_AREA_PRICE, province)
        getHttp(url, null, "areaPrice", this)
    }
    /**
     * Alternate area price request; its "areaPrice2" handler falls back to loadAreaPrice when the
     * response has no rows.
     */
    private fun loadAreaPrice2() {
        val url = String.format(ConstantsUrl.ZY_AREA_PRICE_2, province)
        getHttp(url, null, "areaPrice2", this)
    }

    private fun loadBJData() {
        val url = String.format(ConstantsUrl.ZY_QYBJ, province)
        getHttp(url, null, "baojia", this)
    }

    private fun loadHeadInfo2() {
        // Requests the province ad; the response is handled under "gg".
        val url = String.format(ConstantsUrl.LUNTAN_BASE_AD_URL, 32, "", province)
        getHttp(url, null, "gg", this)
    }

    /**
     * url here is the tag given to getHttp, not the real address, and each branch matches one
     * request. A missing required JSON field (getString, getJSONArray, getDouble) throws and stops
     * the rest of that branch.
     */
    override fun on2Success(url: String, result: JSONObject, obj: Array<Any>?) {
        when (url) {
            "baojia" -> {
                // Hands the goods list an empty string when the quotes arrive; goodsListAdHolder
                // is null only if refreshView has not yet run.
                goodsListAdHolder?.setData("")
                fid = result.getString("fid")
                // Sets fid before anything else reads it, then requests the ad banner and tells
                // the activity the header has loaded, even before the quote list is filled.
                loadHeadInfo2()
                //成功加载完头视图
                mContext.headerLoadSuccess()
                val jsonArray = result.getJSONArray("data")
                val list = ArrayList<RuiQiData>()
                val len = jsonArray.length()
                for (i in 0 until len) {
                    val json = jsonArray.getJSONObject(i).toString()
                    val data = BaseParse.parse(json, RuiQiData::class.java)
                    list.add(data)
                }
                // Returns without filling the list only if the quote holder was never created.
                if (ruiQiListHolder == null) return
                ruiQiListHolder!!.setData(list)
            }
            "fid" -> {
                val jsonObject = result.getJSONObject("data")
                val today = jsonObject.optString("todayposts")
                val status = jsonObject.optString("status")
                val all = jsonObject.optString("posts")

                val intent = Intent(mContext, LunTanPigDiaryActivity::class.java)
                intent.putExtra("fid", fid)
                intent.putExtra("title", province + "猪友之家")
                intent.putExtra("today", today)//今日帖子
                intent.putExtra("status", status)
                intent.putExtra("icon", jsonObject.optString("icon"))
                intent.putExtra("rank", jsonObject.optString("rank"))//排名
                intent.putExtra("all", all)//总帖子数
                mContext.startActivity(intent)
            }
            "areaPrice" -> {
                // Starts the quote request as soon as area prices arrive, whether or not the price
                // list is empty.
                loadBJData()
                val jsonArray = result.optJSONArray("data")
                // optDouble yields NaN when max or min is missing, and NaN then flows into the bar
                // height math below.
                val max = result.optDouble("max")
                val min = result.optDouble("min")
                // Old bars are cleared first, so each response redraws the chart from scratch.
                view!!.findViewById<LinearLayout>(com.landario.zhuyitong.R.id.container_area).removeAllViews()
                if (jsonArray != null && jsonArray.length() > 0) {
                    val len = jsonArray.length()
                    for (i in 0 until len) {
                        val jsonObject = jsonArray.getJSONObject(i)
                        val price = jsonObject.getString("money")
                        val areaname = jsonObject.getString("name")
                        val diff = jsonObject.getDouble("compare")

                        val areaview = UIUtils.inflate(com.landario.zhuyitong.R.layout.item_zyzj_area_price, activity)
                        // The area name is stored in the tag so onClick can open that area's
                        // detail screen.
                        areaview.tag = areaname
                        areaview.setOnClickListener(this)
                        view!!.findViewById<LinearLayout>(com.landario.zhuyitong.R.id.container_area).addView(areaview)

                        val tv_area_price: TextView = areaview.findViewById(com.landario.zhuyitong.R.id.area_price)
                        val area_height: View = areaview.findViewById(com.landario.zhuyitong.R.id.area_height)
                        val tv_area_name: TextView = areaview.findViewById(com.landario.zhuyitong.R.id.area_name)

                        tv_area_price.text = price
                        tv_area_name.text = areaname
                        // A zero change counts as rising and takes bg_1; only a negative compare
                        // uses bg_7.
                        if (diff >= 0) {
                            area_height.setBackgroundResource(com.landario.zhuyitong.R.color.bg_1)
                        } else {
                            area_height.setBackgroundResource(com.landario.zhuyitong.R.color.bg_7)
                        }
                        // Scale factor: 15 divided by the price spread, or 15 when the spread is
                        // zero. With max 20 and min 15, relate is 15/5 = 3.
                        var relate = max - min
                        if (relate == 0.0) {
                            relate = 15.0
                        } else {
                            relate = 15 / relate
                        }
                        val params = area_height.layoutParams

                        // With relate 3, a_h is dip2px(200*2+20) = dip2px(420). A price of 20 then
                        // gets about 600*1.0-420 = 180dp, and a price of 15 gets about
                        // 600*0.75-420 = 30dp. The top price always lands near 180dp, because
                        // 200*relate cancels out.
                        val a_h = UIUtils.dip2px((200 * (relate - 1)).toInt() + 20)
                        params.height = (UIUtils.dip2px((200 * relate).toInt()) * (price.toDouble() / max)).toInt() - a_h
                    }
                } else {
                    // No rows hides the whole area price block.
                    view!!.findViewById<View>(com.landario.zhuyitong.R.id.rl_area_price).visibility = View.GONE
                }
            }
            "areaPrice2" -> {
                val jsonArray = result.optJSONArray("data")
                // An empty or missing list restores the chart mode and retries with the first area
                // price request.
                if (jsonArray == null || jsonArray.length() == 0) {
                    view!!.findViewById<View>(com.landario.zhuyitong.R.id.area_price_view).visibility = View.VISIBLE
                    view!!.findViewById<View>(com.landario.zhuyitong.R.id.ll_color).visibility = View.VISIBLE
                    view!!.findViewById<View>(com.landario.zhuyitong.R.id.list_area_price).visibility = View.GONE
                    view!!.findViewById<View>(com.landario.zhuyitong.R.id.tv_time).visibility = View.GONE
                    loadAreaPrice()//新接口无数据，加载旧接口
                    return
                }
                // Rows exist, so the list layout with its time label replaces the bar chart.
                view!!.findViewById<View>(com.landario.zhuyitong.R.id.area_price_view).visibility = View.GONE
                view!!.findViewById<View>(com.landario.zhuyitong.R.id.ll_color).visibility = View.GONE
                view!!.findViewById<View>(com.landario.zhuyitong.R.id.list_area_price).visibility = View.VISIBLE
                view!!.findViewById<View>(com.landario.zhuyitong.R.id.tv_time).visibility = View.VISIBLE
                val zys = ArrayList<ZYAreaPrice?>()
                val len = jsonArray.length()
                for (i in 0 until len) {
                    val `object` = jsonArray.getJSONObject(i)
                    val zyAreaPrice = BaseParse.parse(`object`.toString(), ZYAreaPrice::class.java)
                    zys.add(zyAreaPrice)
                }
                // The time label shows the first row's times value in parentheses.
                view!!.findViewById<TextView>(com.landario.zhuyitong.R.id.tv_time).text = if (zys.size == 0) "" else "(" + zys[0]!!.times + ")"
                val adapterInterface: MyAdapterInterface<ZYAreaPrice> = object : MyAdapterInterface<ZYAreaPrice> {
                    override fun getHolder(pos: Int): BaseHolder<ZYAreaPrice>? {
                        return ZYAreaPriceHolder(mContext)
                    }

                    override fun getMoreHolder(): BaseHolder<Any>? {
                        return null
                    }

                    // position indexes zys directly, so the adapter's rows must stay in the order
                    // of the response.
                    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                        val intent = Intent()
                        intent.setClass(mContext, TabAMoreActivity::class.java)
                        intent.putExtra("area", zys[position]!!.province)
                        mContext.startActivity(intent)
                    }


                }
                // NoScrollListView is handed both to MyAdapter and as the adapter's host. The list
                // is assigned a fresh adapter on every response.
                val adapter = MyAdapter(adapterInterface, view!!.findViewById<NoScrollListView>(com.landario.zhuyitong.R.id.list_area_price), zys as List<ZYAreaPrice>, false)
                view!!.findViewById<NoScrollListView>(com.landario.zhuyitong.R.id.list_area_price).adapter = adapter
            }

            "gg" -> { //得到中图数据
                val jsonObject = result.optJSONObject("data")
                // A missing data object hides the banner, and the method returns without loading
                // an image.
                if (jsonObject == null) {
                    view!!.findViewById<View>(com.landario.zhuyitong.R.id.iv_gg2).visibility = View.GONE
                    return
                } else {
                    view!!.findViewById<View>(com.landario.zhuyitong.R.id.iv_gg2).visibility = View.VISIBLE
                }
                // The banner height is one sixth of the screen width, e.g. 180 px on a 1080 px
                // wide screen.
                val height = UIUtils.getScreenWidth() / 6
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
                view!!.findViewById<ImageView>(com.landario.zhuyitong.R.id.iv_gg2).layoutParams = params

                val allTieBeanInface = BaseParse.parse(jsonObject.toString(), ZYZSInfo::class.java)//广告实体类
                // Loads img_url with MyGlideOption.OPTION_NOCATHE. The click opens the ad through
                // MyZYT.goWebAd with the parsed ZYZSInfo.
                Glide.with(activity).asDrawable().load(allTieBeanInface!!.img_url).apply(MyGlideOption.OPTION_NOCATHE).into(view!!.findViewById<ImageView>(com.landario.zhuyitong.R.id.iv_gg2))
                view!!.findViewById<ImageView>(com.landario.zhuyitong.R.id.iv_gg2).setOnClickListener {
                    MyZYT.goWebAd(mContext, allTieBeanInface, null, false)
                }
            }
        }
    }

    /**
     * Failures are ignored, so a failed request ends the chain and leaves the header as it was.
     */
    override fun on2Failure(url: String) {}

    override fun on2Start(url: String) {}

    /**
     * Runs for every tag once its request ends, and dismisses the dialog if one is showing.
     */
    override fun on2Finish(url: String) {
        if (dialog != null) {
            dialog!!.dismiss()
        }

    }

    /**
     * Handles the fixed header buttons and the area bars built in the "areaPrice" branch. Any
     * other id does nothing.
     */
    override fun onClick(v: View) {
        val intent = Intent()
        when (v.id) {
            com.landario.zhuyitong.R.id.onToHospital -> {
                intent.setClass(mContext, FindHospitalActivity::class.java)
                // The local shadows the field and holds the suffixed name, e.g. "广东" becomes
                // "广东省".
                val province = handleProvince(province)
                intent.putExtra("province", province)
                mContext.startActivity(intent)
            }
            com.landario.zhuyitong.R.id.onToMedium -> {
                JjrListActivity.goHere(handleProvince(province))
            }
            com.landario.zhuyitong.R.id.onToDoctor -> {
                intent.setClass(mContext, FindDoctorActivity::class.java)
                val province = handleProvince(province)
                intent.putExtra("province", province)
                mContext.startActivity(intent)
            }
            com.landario.zhuyitong.R.id.onToFamily -> {
                // Asks for forum counts for the stored fid; the reply opens the diary screen in
                // the "fid" branch.
                val params = RequestParams()
                params.put("mod", "guide")
                params.put("view", "forum_count")
                params.put("fid", fid)
                getHttp(ConstantsUrl.LUNTAN_FATIE_DETAIL, params, "fid", this)
            }
            com.landario.zhuyitong.R.id.onToRuiqi2 -> {
                intent.setClass(mContext, RuiQiDataListActivity::class.java)
                intent.putExtra("nearby", true)
                mContext.startActivity(intent)
            }
            com.landario.zhuyitong.R.id.zuxin_title ->
                MyZYT.goAllLunTanPlate(fid, null, (view!!.findViewById<View>(com.landario.zhuyitong.R.id.zuxin_title) as TextView).text.toString())
            // Area bars carry their area name in the tag, which is set when the bar is created.
            com.landario.zhuyitong.R.id.item_zyzj_area_price ->{
                intent.setClass(mContext, TabAMoreActivity::class.java)
                intent.putExtra("area", v.tag as String)
                mContext.startActivity(intent)
            }
        }
    }

    /**
     * Restores the suffix that init removed: "内蒙古" and the other names listed first stay as they
     * are, "北京" becomes "北京市", and any other name gets 省, e.g. "河南" becomes "河南省".
     */
    private fun handleProvince(province: String): String {
        when (province) {
            "宁夏", "广西", "新疆", "澳门", "西藏", "香港", "内蒙古", "黑龙江" -> return province
            "上海", "北京", "天津", "重庆" -> return "${province}市"
            else -> return "${province}省"
        }
    }
}
