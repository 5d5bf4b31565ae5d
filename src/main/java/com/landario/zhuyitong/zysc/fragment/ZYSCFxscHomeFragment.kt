/*
 * Shows a paged list of distribution-mall goods under a stack of headers (search bar, banner
 * carousel, category icons, a spacer and a pending/listed selector) and lets the user tick
 * unlisted goods and list them in one request from a bottom bar. setMoreTypeView builds the
 * headers, loadHeader fetches banner images, and getUrl with parseData feed each list page.
 * setData binds rows and keeps the row checkboxes in step with selectGoodsIdArr, the one selection
 * state shared by the rows, the bottom bar and the response handlers. The bottom bar's callback
 * sends the joined ids tagged "up", and on2Success marks those rows as listed, clears the
 * selection and posts an UpDownFxscSuccessBean. onEvent applies such a bean for a single goods id.
 */
package com.landario.zhuyitong.zysc.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.FixBugCheckBox
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.bean.BaseIndexBean
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.base.holder.BaseTopImgHolder
import com.landario.zhuyitong.base.holder.SearchHeaderHolder
import com.landario.zhuyitong.base.newinterface.ImageClickListener
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCFxscGoodsDetailActivity
import com.landario.zhuyitong.zysc.ZYSCFxscSearchActivity
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData.PicturesGoodsDetails
import com.landario.zhuyitong.zysc.bean.UpDownFxscSuccessBean
import com.landario.zhuyitong.zysc.bean.ZYSCFxspStoreGoodsBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCFxscHomeBottomHolder
import com.landario.zhuyitong.zysc.holder.ZYSCFxscHomeIconHolder
import com.landario.zhuyitong.zysc.holder.ZYSCFxscHomeTitleSelectHolder

import io.rong.eventbus.EventBus

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ZYSCFxscHomeFragment : BaseRecycleListFragment<ZYSCFxspStoreGoodsBean>() {
    private var selectHolder: ZYSCFxscHomeTitleSelectHolder? = null
    private var homeIconHolder: ZYSCFxscHomeIconHolder? = null
    private var imgHolder: BaseTopImgHolder<PicturesGoodsDetails>? = null
    private var zyscFxscHomeBottomHolder: ZYSCFxscHomeBottomHolder? = null
    private var searchHeaderHolder: SearchHeaderHolder? = null
    override fun initData() {}
    /**
     * Unregisters this fragment, undoing the register call in setMoreTypeView, and then releases
     * the banner holder through its onDestroy.
     */
    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
        if (imgHolder != null) {
            imgHolder!!.onDestroy()
        }
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<ZYSCFxspStoreGoodsBean>, rv: RecyclerView,
        view: View
    ) {
        // Each header holder below must be created before the addHeaderView calls, which
        // dereference them with !!.
        UIUtils.register(this)
        initHolder0(view)
        initHolder1(view)
        initHolder2(view)
        initHolder3(view)
        searchHeaderHolder?.setData(
            "请输入商品关键字"
        )
        searchHeaderHolder?.setOnSearchListener {
            ZYSCFxscSearchActivity.Companion.goHere()
        }
        // addHeaderView is called on BaseQuickAdapter, so the adapter is cast to it; the cast
        // throws if the adapter is not one.
        val adapter1 =
            adapter as com.chad.library.adapter.base.BaseQuickAdapter<ZYSCFxspStoreGoodsBean, BaseViewHolder>
        // The order of the addHeaderView calls is the order the headers appear: search, banner,
        // icons, spacer, selector.
        adapter1.addHeaderView(searchHeaderHolder!!.rootView) //搜索
        adapter1.addHeaderView(imgHolder!!.rootView) //广告
        adapter1.addHeaderView(homeIconHolder!!.rootView) //分销商超
        val ho3 = View(activity)
        ho3.setBackgroundColor(UIUtils.getColor(R.color.bg_5))
        // A full-width gray spacer 10dp high between the icon row and the selector.
        ho3.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(10))
        adapter1.addHeaderView(ho3)
        adapter1.addHeaderView(selectHolder!!.rootView) //待上架 已上架
        // Keeps the headers on screen even when the goods list is empty.
        adapter.headerWithEmptyEnable = true
    }

    /**
     * Four category entries, each a drawable and a label, handed to homeIconHolder in initHolder2.
     */
    val iconList = arrayListOf<BaseIndexBean>(
        BaseIndexBean(R.drawable.fxsc_sy, "兽药"),
        BaseIndexBean(R.drawable.fxsc_sl, "饲料"),
        BaseIndexBean(R.drawable.fxsc_tjj, "添加剂"),
        BaseIndexBean(R.drawable.fxsc_sb, "设备")
    )

    override fun initflBottom(fl: FrameLayout) {
        // The bottom bar's action joins the selected ids with commas, for example ["12", "34"]
        // becomes "12,34", and puts them into FXSC_UP_GOODS_STORE. An empty selection puts an
        // empty string in the URL. The "up" tag routes the response to on2Success.
        zyscFxscHomeBottomHolder = ZYSCFxscHomeBottomHolder(this) {
            val buffer = StringBuffer();
            for (s in selectGoodsIdArr) {
                if (buffer.length == 0) {
                    buffer.append(s);
                } else {
                    buffer.append("," + s);
                }
            }
            loadNetData_get(String.format(URLData.FXSC_UP_GOODS_STORE, buffer.toString()), null, "up")
        }
        fl.addView(zyscFxscHomeBottomHolder!!.rootView)
    }

    private fun initHolder3(view: View) {
        selectHolder = ZYSCFxscHomeTitleSelectHolder(this)
    }

    private fun initHolder0(view: View?) {
        searchHeaderHolder = SearchHeaderHolder(activity)
    }

    private fun initHolder1(view: View) {
        // banner height is 300/640 of the screen width
        val screenWidth = UIUtils.getScreenWidth()
        // Multiplies as Long before dividing, and integer division truncates: a 1080px screen
        // gives 1080 * 300 / 640 = 506px, which is converted to dp for BaseTopImgHolder.
        val i = screenWidth.toLong() * 300 / 640
        val w: Int = UIUtils.px2dip(i.toInt())
        imgHolder = BaseTopImgHolder(this, w, object : ImageClickListener<PicturesGoodsDetails> {
            override fun on2ClickListener(item: PicturesGoodsDetails?) {
                // A null item gives an empty url, which matches neither pattern and falls through
                // to the web page.
                val url: String = item?.url ?: ""
                // Query-style goods links: the part from "/goods.php?id=" on is passed to
                // MyUtils.getZZId with the key "?id=", and a non-empty result opens the goods
                // detail screen.
                if (url.contains(URLData.BASE_URL + "mobile/goods.php?id=") || url.contains(
                        URLData.BASE_URL + "goods.php?id="
                    )
                ) {
                    val arr = url.substring(url.indexOf("/goods.php?id="))
                    val goods_id = MyUtils.getZZId(arr, "?id=")
                    if (!UIUtils.isEmpty(goods_id)) {
                        ZYSCFxscGoodsDetailActivity.goHere(goods_id)
                        return
                    }
                } else if (url.contains(URLData.BASE_URL + "mobile/goods-") || url.contains(
                        URLData.BASE_URL + "goods-"
                    )
                ) {
                    // Path-style goods links: the mobile prefix is checked first. For BASE_URL +
                    // "goods-123.html" the id is the text between the prefix and ".html", which is
                    // "123". With no ".html" the id is empty and the banner opens as a web page.
                    val substring_key =
                        if (url.contains(URLData.BASE_URL + "mobile/goods-")) URLData.BASE_URL + "mobile/goods-" else URLData.BASE_URL + "goods-"
                    val index = url.indexOf(substring_key)
                    val start = index + substring_key.length
                    val end = url.indexOf(".html", start)
                    val goods_id = if (end < 0) "" else url.substring(start, end)
                    if (!UIUtils.isEmpty(goods_id)) {
                        ZYSCFxscGoodsDetailActivity.goHere(goods_id)
                        return
                    }
                }
                // Reached when no goods id was found: copies the ad's fisad/fosad to
                // ZYTTongJiHelper before opening the URL in a web view.
                ZYTTongJiHelper.getDefault().fisad_copy = item?.fisad
                ZYTTongJiHelper.getDefault().fosad_copy = item?.fosad
                MyZYT.goWeb(activity, item?.url, item?.from_ad, false)
            }

            // Returns false, so a long press is not consumed.
            override fun on2LongClickListener(item: PicturesGoodsDetails?): Boolean {
                return false
            }
        })
    }

    private fun initHolder2(view: View) {
        homeIconHolder = ZYSCFxscHomeIconHolder(this)
        homeIconHolder!!.rootView.setBackgroundColor(UIUtils.getColor(R.color.white))
        homeIconHolder?.setData(iconList)
    }

    override fun onItemClick(
        item: ZYSCFxspStoreGoodsBean,
        adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int
    ) {
        // Rows without a goods_id do nothing on click.
        val goods_id = item.goods_id
        if (goods_id != null) {
            ZYSCFxscGoodsDetailActivity.goHere(goods_id)
        }
    }

    /**
     * Ids of the goods the user has ticked. Row checkboxes read their state from this list, so it
     * outlives view recycling and paging. The click handler in setData adds each id at most once.
     */
    var selectGoodsIdArr: ArrayList<String> = ArrayList()

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<ZYSCFxspStoreGoodsBean>
    ) {
        val data = jsonObject?.optJSONObject("data")
        // page_all is stored in new_total; with no "data" object it becomes 0 and no goods are
        // added.
        new_total = data?.optInt("page_all") ?: 0
        val goodsArray: JSONArray? = data?.optJSONArray("goodslist")
        var i = 0
        val count: Int = goodsArray?.length() ?: 0
        while (i < count) {
            list.add(
                BaseParse.parse(
                    goodsArray!!.optJSONObject(i).toString(),
                    ZYSCFxspStoreGoodsBean::class.java
                )
            )
            i++
        }
    }


    @Throws(JSONException::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        super.on2Success(url, jsonObject, obj_arr)
        // The url values here are the tags given to loadNetData_get, "vp_img" from loadHeader and
        // "up" from the bottom bar, not real addresses.
        if (url == "vp_img") {
            val img = ArrayList<PicturesGoodsDetails>()
            val imgArray: JSONArray? = jsonObject.optJSONArray("data")
            var i = 0
            val count: Int = imgArray?.length() ?: 0
            while (i < count) {
                val obj = imgArray?.optJSONObject(i)
                img.add(BaseParse.parse(obj?.toString(), PicturesGoodsDetails::class.java))
                i++
            }
            // Replaces the banner's images with every entry of the "data" array.
            imgHolder?.setData(img)
        } else if (url == "up") {
            UIUtils.showToastSafe(jsonObject.optString("message"))

            // Marks each row whose id is in the selection as listed. If adapter is null, the
            // return exits on2Success here, after the toast but before the selection is cleared.
            for (s in selectGoodsIdArr) {
                for (b in adapter?.data ?: return) {
                    if (b.goods_id.equals(s)) {
                        b.is_upper = "1";
                    }
                }
            }
            // Clears the selection, resets the bottom count to "0" and redraws, so the checkboxes
            // of the newly listed rows are hidden.
            selectGoodsIdArr.clear()
            zyscFxscHomeBottomHolder?.setData("0")
            adapter?.notifyDataSetChanged()
            EventBus.getDefault().post(UpDownFxscSuccessBean(ZYSCFxscStoreGoodsManagerFragment.DOWNFXSC_STARE))
        }
    }

    override fun getUrl(new_page: Int): String {
        // Requests the list with two empty format arguments and the page number.
        return String.format(URLData.FXSC_CATE_GOODS_LIST, "", "", new_page)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_fxsc_cate_goods
    }

    override fun loadHeader() {
        // Banner images are requested under the "vp_img" tag handled in on2Success.
        loadNetData_get(URLData.FXSC_VP_IMG_TOP, null, "vp_img");
    }

    override fun setData(v: View, item: ZYSCFxspStoreGoodsBean, layoutPosition: Int, itemViewType: Int) {
        Glide.with(this).load(item.goods_thumb).apply(
            MyGlideOption.OPTION
        ).into(
            v.findViewById<View>(
                R.id.iv_photo
            ) as ImageView
        )
        (v.findViewById<View>(R.id.tv_title_name) as TextView).text = item.goods_name.toString()
        (v.findViewById<View>(R.id.tv_yjb) as TextView).text = "利润：" + item.commission?.replace("%", "") + "%"
        (v.findViewById<View>(R.id.tv_xl) as TextView).text = "销量：" + item.sales_count

        // setShopFonntsNum runs on the price view before its text is set.
        MyZYT.setShopFonntsNum(v.findViewById<View>(R.id.tv_ghj) as TextView)
        (v.findViewById<View>(R.id.tv_ghj) as TextView).text = UIUtils.formatPriceMoney(item.shop_price.toString(), 12);

        // Listed goods show the tv_ysj label and hide the checkbox, so only unlisted goods can be
        // selected.
        v.findViewById<TextView>(R.id.tv_ysj).visibility = if (item.is_upper.equals("1")) View.VISIBLE else View.GONE
        v.findViewById<FixBugCheckBox>(R.id.rb_item_fxsc_select_goods).visibility =
            if (item.is_upper.equals("1")) View.GONE else View.VISIBLE
        // Recycled row views are reset from selectGoodsIdArr, so a stale checked state does not
        // carry over to another item.
        if (selectGoodsIdArr.contains(item.goods_id)) {
            v.findViewById<FixBugCheckBox>(R.id.rb_item_fxsc_select_goods).isChecked = true
        } else {
            v.findViewById<FixBugCheckBox>(R.id.rb_item_fxsc_select_goods).isChecked = false
        }
        // The listener reads isChecked after the toggle. It adds or removes the id and then shows
        // the new selection size on the bottom bar. A null goods_id throws at the !!.
        v.findViewById<FixBugCheckBox>(R.id.rb_item_fxsc_select_goods).setOnClickListener {
            if (v.findViewById<FixBugCheckBox>(R.id.rb_item_fxsc_select_goods).isChecked) {
                if (!selectGoodsIdArr.contains(item.goods_id)) {
                    selectGoodsIdArr.add(item.goods_id!!);
                }
            } else {
                selectGoodsIdArr.remove(item.goods_id!!);
            }
            zyscFxscHomeBottomHolder?.setData(selectGoodsIdArr.size.toString())
        }
    }

    companion object {
        /**
         * Returns a new fragment on each call.
         */
        fun getInstance(): BaseFragment? {
            return ZYSCFxscHomeFragment()
        }
    }

    /**
     * Ignores beans with no goods id. The first row with a matching id is marked listed, that id
     * leaves the selection, the bottom count updates and the list redraws. A null adapter data
     * list gives the empty range 0..-1, so nothing runs.
     */
    fun onEvent(bean: UpDownFxscSuccessBean) {
        if (bean.goods_id.isNullOrEmpty())
            return
        val data = adapter?.data
        for (i in 0..(data?.size ?: 0) - 1) {
            if (adapter!!.data[i].goods_id.equals(bean.goods_id)) {
                adapter!!.data[i].is_upper = "1"
                selectGoodsIdArr.remove(bean.goods_id)
                zyscFxscHomeBottomHolder?.setData(selectGoodsIdArr.size.toString())
                adapter?.notifyDataSetChanged()
                break
            }
        }
    }
}
