/*
 * Shows a bottom popup where the user picks a quantity for a product and then adds it to the cart,
 * buys it now, or buys a flash-sale item. refreshView fills the popup from one of two data types:
 * GoodsDetailsData for ordinary goods or ZYSCZymsDetailBean for flash-sale goods. It sets the
 * price, thumbnail and count field, attaches a text watcher, routes every button to onClick and
 * then calls onChangeAttr so the host can build the spec options. onClick keeps the count at or
 * above min_number, and submit passes the count to addToCart, which picks a request path by the
 * type of the host activity. setIs_bug_now reads data and rootView, so it is meant to run after
 * data is bound; it resets the count to the mode's minimum.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.MaxHeightNestedScrollView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.shortvedio.fragment.HasGoodsDialogFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.view.BaseSubmitButton
import com.landario.zhuyitong.view.MyPopupWindow
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.HasKeyWordsInterface
import com.landario.zhuyitong.zysc.ZYSCZymsDetailActivity
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.bean.ZYSCZymsDetailBean
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.toJson

/**
 * Popup content holder for quantity and spec choice. specChangeBack, when given, receives the spec
 * container every time onChangeAttr runs, in addition to any host activity that builds the specs
 * itself.
 */
public class ZYSCAddGwcTcHolder<T>(activity: Activity?, val specChangeBack: ((LinearLayout) -> Unit)? = null) :
    BaseHolder<T>(
        activity
    ), View.OnClickListener {
    /**
     * Popup returned by MyZYT.showPoPBotmNew; it is passed back into that call on each later
     * showPop.
     */
    private var gucPop: MyPopupWindow? = null

    //是否立即购买
    var is_bug_now = false

    //最小购买数量（不为0）
    private var min_number = 1

    //最大购买数量（0为无限制）
    private var max_number = 0

    /**
     * Inflates the popup layout and caps the scroll area at 60% of the screen height; for example,
     * a 2000 px screen gives 2000 * 6 / 10 = 1200 px.
     */
    override fun initView(frameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.popup_goods_details, activity)
        val scrollView1 = view.findViewById<MaxHeightNestedScrollView>(R.id.scrollView1)
        scrollView1.layoutParams.height = UIUtils.getScreenHeight() * 6 / 10
        return view
    }

    /**
     * Binds the current data. Each branch sets the price, image, count text and listeners, then
     * min_number, and finally calls onChangeAttr. Data of any other type leaves the view
     * untouched.
     */
    override fun refreshView() {
        if (data is GoodsDetailsData) {
            val goodsDetailsData = data as GoodsDetailsData
            val goods = goodsDetailsData.goods
            val promotePrice = goods?.promote_price
            // The promotional price is shown unless it is empty or "0", in which case the shop
            // price is shown, both formatted at size 14.
            if (UIUtils.isEmpty(promotePrice) || promotePrice == "0") {
                rootView.findViewById<TextView>(R.id.goodsName_details_popup).text =
                    UIUtils.formatPrice(goods?.shop_price, 14)
            } else {
                rootView.findViewById<TextView>(R.id.goodsName_details_popup).text =
                    UIUtils.formatPrice(promotePrice, 14)
            }
            try {
                // Returning here skips the whole rest of refreshView, so the count field, the
                // listeners and min_number are not set up while the host is finishing.
                if (activity == null || activity.isFinishing) return
                val mRequestManager = Glide.with(UIUtils.getActivity())
                // goods!! sits inside the try, so a null goods throws here and is only printed by
                // the catch below.
                mRequestManager.load(goods!!.goods_thumb)
                    .apply(MyGlideOption.getOption_r(7, CenterCrop())).into(
                        rootView.findViewById<ImageView>(
                            R.id.iv_icon
                        )
                    )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            MyZYT.setShopFonntsNum(rootView.findViewById<TextView>(R.id.goodsCount_details_popup))

            rootView.findViewById<EditText>(R.id.goodsCount_details_popup)
                .addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
                    public override fun afterTextChanged(s: Editable) {
                        var min = 0
                        try {
                            // The minimum comes from goods.min_number, defaulting to "1". If the
                            // value cannot be parsed, min stays 0 and is then raised to 1.
                            min = (goods?.min_number ?: "1").toInt()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (min == 0) {
                            min = 1
                        }
                        if (s.toString().length < 0) {
                            rootView.findViewById<TextView>(R.id.goodsCount_details_popup)
                                .text = min.toString()
                            rootView.findViewById<EditText>(R.id.goodsCount_details_popup)
                                .setSelection(
                                    rootView.findViewById<EditText>(R.id.goodsCount_details_popup)
                                        .text.length
                                )
                            return
                        }
                        var count = 0
                        // Empty or non-numeric text counts as the minimum, which disables the
                        // minus button.
                        try {
                            count = s.toString().toInt()
                        } catch (e: Exception) {
                            count = min
                        }
                        // With min 2, the text "2" greys out and disables minus, while "3" enables
                        // it. The plus button is not touched in this branch.
                        if (count <= min) {
                            rootView.findViewById<ImageView>(R.id.count_cut_popup).isEnabled =
                                false
                            rootView.findViewById<ImageView>(R.id.count_cut_popup)
                                .setImageResource(R.drawable.btn_count_cut_no)
                        } else {
                            rootView.findViewById<ImageView>(R.id.count_cut_popup).isEnabled =
                                true
                            rootView.findViewById<ImageView>(R.id.count_cut_popup)
                                .setImageResource(R.drawable.btn_count_cut)
                        }
                    }
                })
            // In cart mode, an item already flagged is_cart "1" starts at 1; otherwise the count
            // starts at goods.min_number.
            val number = if (goods?.is_cart == "1" && !is_bug_now) {
                "1"
            } else {
                goods?.min_number
            }
            // A minimum of "0" is shown as "1".
            rootView.findViewById<TextView>(R.id.goodsCount_details_popup).text =
                if ("0" == number) "1" else number
            rootView.findViewById<EditText>(R.id.goodsCount_details_popup).setSelection(
                rootView.findViewById<EditText>(R.id.goodsCount_details_popup).text.length
            )
            // All popup controls share onClick, which dispatches on the view id.
            rootView.findViewById<View>(R.id.bg_details_popup).setOnClickListener(this)
            rootView.findViewById<ImageView>(R.id.count_add_popup).setOnClickListener(this)
            rootView.findViewById<ImageView>(R.id.count_cut_popup).setOnClickListener(this)
            rootView.findViewById<ImageView>(R.id.cancel_details_popup).setOnClickListener(this)
            rootView.findViewById<BaseSubmitButton>(R.id.submit_details_popup)
                .setOnClickListener(this)
            rootView.findViewById<TextView>(R.id.goodsCount_details_popup).setOnClickListener(this)
            try {
                // If number is null or not numeric, the catch keeps the previous min_number. A
                // value of 0 is then lifted to 1.
                min_number = number!!.toInt()
            } catch (e: Exception) {
            }
            if (min_number == 0) {
                min_number = 1
            }
            // Must run after the listeners are attached, so the host can build the spec rows into
            // the container.
            onChangeAttr()
        } else if (data is ZYSCZymsDetailBean) {
            // Flash-sale branch: the price is goods_price, the count always starts at 1, and a
            // watcher enforces the purchase limit.
            val zymsBean = data as ZYSCZymsDetailBean
            rootView.findViewById<TextView>(R.id.goodsName_details_popup).text =
                UIUtils.formatPrice(zymsBean.goods_price, 14)
            try {
                if (activity == null || activity.isFinishing) return
                val mRequestManager = Glide.with(UIUtils.getActivity())
                mRequestManager.load(zymsBean.goods_thumb)
                    .apply(MyGlideOption.getOption_r(7, CenterCrop())).into(
                        rootView.findViewById<ImageView>(
                            R.id.iv_icon
                        )
                    )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            MyZYT.setShopFonntsNum(rootView.findViewById<TextView>(R.id.goodsCount_details_popup))

            // Caps typed values at max_number. With a limit of 5, typing 7 shows the toast "限购5件"
            // and sets the text to "5". That triggers this watcher again with 5 >= 5, so plus is
            // disabled. With 0 as the limit, nothing is capped.
            rootView.findViewById<EditText>(R.id.goodsCount_details_popup)
                .addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
                    public override fun afterTextChanged(editable: Editable) {
                        if (editable.toString().length < 0) {
                            rootView.findViewById<TextView>(R.id.goodsCount_details_popup).text =
                                1.toString()
                            rootView.findViewById<EditText>(R.id.goodsCount_details_popup).setSelection(
                                rootView.findViewById<EditText>(R.id.goodsCount_details_popup).text.length
                            )
                            return
                        }
                        // Text that cannot be parsed is treated as 1.
                        var num = 1
                        try {
                            num = editable.toString().toInt()
                        } catch (e: Exception) {
                        }
                        try {
                            // The limit is re-read on every edit. A value that cannot be parsed
                            // becomes 0, which means no limit and leaves the plus button state
                            // unchanged.
                            max_number = zymsBean.max_number.toString().toInt()
                        } catch (e: Exception) {
                            max_number = 0
                        }
                        if (max_number != 0) {
                            if (num >= max_number) {
                                if (num > max_number) {
                                    UIUtils.showToastSafe("限购${max_number}件")
                                    rootView.findViewById<TextView>(R.id.goodsCount_details_popup).text =
                                        max_number.toString()
                                }
                                rootView.findViewById<ImageView>(R.id.count_add_popup).isEnabled =
                                    false
                                rootView.findViewById<ImageView>(R.id.count_add_popup)
                                    .setImageResource(R.drawable.btn_count_add_no)
                            } else {
                                rootView.findViewById<ImageView>(R.id.count_add_popup).isEnabled =
                                    true
                                rootView.findViewById<ImageView>(R.id.count_add_popup)
                                    .setImageResource(R.drawable.btn_count_add)
                            }
                        }
                    }
                })
            // Flash-sale items always open with a count of 1.
            val number = 1.toString()
            rootView.findViewById<TextView>(R.id.goodsCount_details_popup).text =
                if ("0" == number) number else number
            rootView.findViewById<EditText>(R.id.goodsCount_details_popup).setSelection(
                rootView.findViewById<EditText>(R.id.goodsCount_details_popup).text.length
            )
            rootView.findViewById<View>(R.id.bg_details_popup).setOnClickListener(this)
            rootView.findViewById<ImageView>(R.id.count_add_popup).setOnClickListener(this)
            rootView.findViewById<ImageView>(R.id.count_cut_popup).setOnClickListener(this)
            rootView.findViewById<ImageView>(R.id.cancel_details_popup).setOnClickListener(this)
            rootView.findViewById<BaseSubmitButton>(R.id.submit_details_popup)
                .setOnClickListener(this)
            rootView.findViewById<TextView>(R.id.goodsCount_details_popup).setOnClickListener(this)
            try {
                min_number = min_number
            } catch (e: Exception) {
            }
            if (min_number == 0) {
                min_number = 1
            }
            // Same as the goods branch: the host builds the spec rows after the listeners are set.
            onChangeAttr()
        }
    }


    /**
     * Lets the host fill the spec container. GoodsDetailsActivity delegates to its fragment, which
     * is skipped when null; ZYSCZymsDetailActivity builds it itself. The optional callback is
     * invoked afterwards in every case.
     */
    fun onChangeAttr() {
        if (activity is GoodsDetailsActivity) {
            val f = (activity as GoodsDetailsActivity).fragment
            if (f != null) {
                f.initSpePopLayout(rootView.findViewById<LinearLayout>(R.id.container_details_popup))
            }
        } else if (activity is ZYSCZymsDetailActivity) {
            val f = activity as ZYSCZymsDetailActivity
            if (f != null) {
                f.initSpePopLayout(rootView.findViewById<LinearLayout>(R.id.container_details_popup))
            }
        }
        specChangeBack?.let {
            it.invoke(rootView.findViewById<LinearLayout>(R.id.container_details_popup))
        }
    }

    /**
     * Every click is reported to the analytics helper before dispatch.
     */
    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            // Tapping the dimmed background or the cancel icon closes the popup without
            // submitting.
            R.id.bg_details_popup, R.id.cancel_details_popup -> (something as MyPopupWindow?)?.dismiss()
            // Plus adds 1 to the current text. Non-numeric text is replaced by min_number and
            // nothing is added. For flash-sale items the text watcher then enforces max_number on
            // the new value.
            R.id.count_add_popup -> {
                val count: Int
                count = try {
                    (rootView.findViewById<TextView>(R.id.goodsCount_details_popup).text.toString()
                        .toInt() + 1).let {
                        if (it >= Int.MAX_VALUE) Int.MAX_VALUE else it
                    }
                } catch (e: Exception) {
                    rootView.findViewById<TextView>(R.id.goodsCount_details_popup).text =
                        min_number.toString()
                    return
                }
                rootView.findViewById<TextView>(R.id.goodsCount_details_popup).text =
                    count.toString()
                // Keeps the cursor after the last digit so further typing appends.
                rootView.findViewById<EditText>(R.id.goodsCount_details_popup).setSelection(
                    rootView.findViewById<EditText>(R.id.goodsCount_details_popup).text.length
                )
            }

            // Minus subtracts 1 but never goes below min_number. With min 2, "3" becomes 2 and "2"
            // stays 2. Empty text starts from 2, drops to 1, and is clamped back to 2.
            R.id.count_cut_popup -> {
                var count = min_number
                try {
                    count =
                        rootView.findViewById<TextView>(R.id.goodsCount_details_popup).text.toString()
                            .toInt()
                } catch (e: Exception) {
                }
                count--
                count = if (count < min_number) min_number else count
                rootView.findViewById<TextView>(R.id.goodsCount_details_popup).text =
                    count.toString()
                rootView.findViewById<EditText>(R.id.goodsCount_details_popup).setSelection(
                    rootView.findViewById<EditText>(R.id.goodsCount_details_popup).text.length
                )
            }

            // Tapping the count field selects its text so that typing replaces it.
            R.id.goodsCount_details_popup -> rootView.findViewById<EditText>(R.id.goodsCount_details_popup).selectAll()
            // Submit parses the count, treating non-numeric text as min_number. A count below the
            // minimum shows a toast and keeps the popup open. With min 3 and an entry of 2, the
            // user sees "不能少于最小商品数量3".
            R.id.submit_details_popup -> {
                val number = rootView.findViewById<TextView>(R.id.goodsCount_details_popup).text.toString()
                var count = min_number
                try {
                    count = number.toInt()
                } catch (e: Exception) {
                }
                if (count < min_number) {
                    UIUtils.showToastSafe("不能少于最小商品数量$min_number")
                    return
                }
                // The popup is closed only after addToCart has started the request or purchase.
                addToCart(count.toString())
                (something as MyPopupWindow?)?.dismiss()
            }

            else -> {}
        }
    }


    /**
     * Chooses the submit path by host type, checked in this order: product detail activity,
     * dialog-fragment host, flash-sale activity. Any other host does nothing.
     */
    private fun addToCart(goods_number: String) {
        if (activity is GoodsDetailsActivity) {
            // goodsData!! throws if the detail activity has no data yet.
            val goodsDetailsData = (activity as GoodsDetailsActivity).goodsData!!
            // Buy-now sends a buyNowClick event with full product fields; cart mode sends the
            // add-to-cart event instead.
            if (is_bug_now) {
                ZYTTongJiHelper.getDefault().track("buyNowClick") {
                    it.put("entrance_type", "商详立即购买")
                    val keyword =
                        if (activity is HasKeyWordsInterface) (activity as HasKeyWordsInterface).keyword else ""
                    it.put("search_keyword", keyword)
                    val goods = goodsDetailsData.goods
                    it.put("commodity_spuid", goods?.goods_id)
                    it.put("commodity_skuid", goods?.commodity_skuid)
                    it.put("commodity_package", goods?.commodity_package)
                    it.put("commodity_name", goods?.goods_name)
                    it.put(
                        "first_commodity_classification",
                        goods?.first_commodity_classification
                    )
                    it.put(
                        "second_commodity_classification",
                        goods?.second_commodity_classification
                    )
                    it.put(
                        "third_commodity_classification",
                        goods?.third_commodity_classification
                    )
                    it.put("shop_id", goods?.suppliers_id)
                    it.put("shop_name", goods?.user_name)
                    it.put("commodity_sale_tag", goods?.commodity_sale_tag)
                    it.put("is_sale_reduce", goods?.`is_sale_reduce`)
                    it.put("is_sale_tag_gift", goods?.`is_sale_tag_gift`)
                    it.put("commodity_original_price", goods?.shop_price?.toFloat())
                    // The present price falls back to the shop price when the promotional price is
                    // empty or 0, matching the price refreshView displays.
                    it.put(
                        "commodity_present_price",
                        if (UIUtils.isEmptyAnd0(goods?.promote_price)) goods?.shop_price
                            ?.toFloat() else goods?.promote_price?.toFloat()
                    )
                    it.put("commodity_sales", goods?.sales_count_total?.toInt())
                    it.put("commodity_quantity", goods_number.toInt())
                    it.put("liveroom_id", (activity as GoodsDetailsActivity).live_id ?: "")
                }
            } else {
                ZYTTongJiHelper.getDefault().trackAddToShoppingCartNew(
                    activity, goodsDetailsData.goods, goods_number.toInt()
                )
            }
            // Builds the JSON payload. spec collects speMap entries for indices 0 until its
            // size(), in that order.
            val params = JSONObject()
            val spec = JSONArray()
            // fragment!! throws if the activity's fragment is null.
            val listSize = (activity as GoodsDetailsActivity).fragment!!.speMap.size()
            for (i in 0 until listSize) {
                spec.put((activity as GoodsDetailsActivity).fragment!!.speMap[i])
            }
            // If a put throws JSONException, the fields already added are still sent.
            try {
                params.put("quick", "1")
                params.put("spec", spec)
                params.put("goods_id", (activity as GoodsDetailsActivity).getGoods_id())
                params.put("number", goods_number)
                params.put("parent", "0")
                if ((activity as GoodsDetailsActivity).from_ad != null) params.put(
                    "from_ad",
                    (activity as GoodsDetailsActivity).from_ad
                )
                if ((activity as GoodsDetailsActivity).keyword != null) {
                    params.put("from_keyword", (activity as GoodsDetailsActivity).keyword)
                    // Non-null split keywords are serialized with toJson. If keywordSplitFields is
                    // null the value is null, and org.json's put then drops the key.
                    params.put(
                        "search_son_keyword",
                        (activity as GoodsDetailsActivity).keywordSplitFields?.split_fields?.filter { it.keyword != null }
                            ?.map { it.keyword }?.toJson()
                    )
                }
                if ((activity as GoodsDetailsActivity).drp_uid != null) {
                    params.put("drp_uid", (activity as GoodsDetailsActivity).drp_uid)
                }
                // is_immediate is sent only in buy-now mode; cart adds omit it.
                if (is_bug_now) {
                    params.put("is_immediate", "1")
                }
                if ((activity as GoodsDetailsActivity) != null) {
                    val goods_id = (activity as GoodsDetailsActivity).getGoods_id()
                    if (goods_id != null) {
                        // The fisad and fosad ids for this goods id are attached only when
                        // non-empty.
                        val fis =
                            ZYTTongJiHelper.getDefault().getFisId("fisad", goods_id)
                        val fos =
                            ZYTTongJiHelper.getDefault().getFosId("fosad", goods_id)
                        if (fis.isNotEmpty()) {
                            params.put("fisad", fis)
                        }
                        if (fos.isNotEmpty()) {
                            params.put("fosad", fos)
                        }
                    }
                }
            } catch (ignore: JSONException) {
                ignore.printStackTrace()
            }
            // The whole JSON object travels as one form field named "goods".
            val addList = RequestParams()
            addList.put("goods", params.toString())
            // ADD_TO_CART serves as both the URL and the request tag. The activity receives the
            // callback, and the current thumbnail drawable is passed along.
            postHttp(
                URLData.ADD_TO_CART,
                addList,
                URLData.ADD_TO_CART,
                activity as AsyncHttpInterface?,
                (getRootView().findViewById<ImageView>(R.id.iv_icon)).drawable
            )
        } else if (activity is HasGoodsDialogFragment && activity is BaseNoScrollActivity) {
            val baseGoodsDialogFragment =
                (activity as HasGoodsDialogFragment).goodsDialogFragment ?: return

            val params = JSONObject()
            val spec = JSONArray()
            val listSize = baseGoodsDialogFragment.speMap.size()
            for (i in 0 until listSize) {
                spec.put(baseGoodsDialogFragment.speMap[i])
            }
            try {
                params.put("quick", "1")
                params.put("spec", spec)
                params.put("goods_id", baseGoodsDialogFragment.goods_id)
                params.put("number", goods_number)
                params.put("parent", "0")
                if (baseGoodsDialogFragment.from_ad != null) params.put(
                    "from_ad",
                    baseGoodsDialogFragment.from_ad
                )
                if (baseGoodsDialogFragment.keyword != null) {
                    params.put("from_keyword", baseGoodsDialogFragment.keyword)
                    // search_son_keyword is an empty string when the host does not implement
                    // HasKeyWordsInterface.
                    params.put(
                        "search_son_keyword",
                        if (activity is HasKeyWordsInterface) (activity as HasKeyWordsInterface).keywordSplitFields?.split_fields?.filter { it.keyword != null }
                            ?.map { it.keyword }?.toJson() else ""
                    )
                }
                baseGoodsDialogFragment.drp_uid?.let {
                    params.put("drp_uid", it)
                }
                // video_id exists only on this path and is sent only when non-null.
                baseGoodsDialogFragment.video_id?.let {
                    params.put("video_id", it)
                }
                if (is_bug_now) {
                    params.put("is_immediate", "1")
                }
                baseGoodsDialogFragment.goods_id?.let { goods_id ->
                    val fis =
                        ZYTTongJiHelper.getDefault().getFisId("fisad", goods_id)
                    val fos =
                        ZYTTongJiHelper.getDefault().getFosId("fosad", goods_id)
                    if (fis.isNotEmpty()) {
                        params.put("fisad", fis)
                    }
                    if (fos.isNotEmpty()) {
                        params.put("fosad", fos)
                    }
                }
            } catch (ignore: JSONException) {
                ignore.printStackTrace()
            }
            val list = RequestParams()
            list.put("goods", params.toString())
            (activity as? BaseNoScrollActivity)?.let {
                it.loadhttp_post(
                    "立即购买",
                    URLData.ADD_TO_CART,
                    list,
                    "buy_now",
                    asyncHttpInterface = baseGoodsDialogFragment
                )
            }
        } else if (activity is ZYSCZymsDetailActivity) {
            // This local shadows the holder's activity property for the rest of the branch.
            val activity = activity as ZYSCZymsDetailActivity
            val goods = activity.goodsData!!
            ZYTTongJiHelper.getDefault().track("buyNowClick") {
                it.put("entrance_type", "秒杀商详立即购买")
                val keyword =
                    if ((activity as Any) is HasKeyWordsInterface) (activity as HasKeyWordsInterface).keyword else ""
                it.put("search_keyword", keyword)
                it.put("commodity_spuid", goods.goods_id)
                it.put("commodity_skuid", goods.commodity_skuid)
                it.put("commodity_package", goods.commodity_package)
                it.put("commodity_name", goods.goods_name)
                it.put(
                    "first_commodity_classification",
                    goods.first_commodity_classification
                )
                it.put(
                    "second_commodity_classification",
                    goods.second_commodity_classification
                )
                it.put(
                    "third_commodity_classification",
                    goods.third_commodity_classification
                )
                it.put("shop_id", goods.suppliers_id)
                it.put("shop_name", goods.suppliers_name)
                it.put("commodity_sale_tag", "")
                it.put("is_sale_reduce", false)
                it.put("is_sale_tag_gift", false)
                it.put(
                    "commodity_original_price",
                    goods.shop_price?.toFloat()
                )
                it.put(
                    "commodity_present_price",
                    goods.goods_price?.toFloat()
                )
                it.put("commodity_sales", goods.sales_count_total?.toInt())
                it.put("commodity_quantity", goods_number.toInt())
                it.put("liveroom_id", "")
                it.put("extension_code", "ms_buy")
                it.put("extension_id", activity.act_id)
            }
            activity.goBuy(goods_number)
        }
    }

    /**
     * Switches between buy-now and cart mode. It updates the submit label and min_number, then
     * resets the count field to that minimum. For example, with is_cart "1" and min_number "5",
     * cart mode gives 1 and buy-now gives 5. Flash-sale data keeps the current min_number.
     */
    fun setIs_bug_now(is_bug_now: Boolean) {
        this.is_bug_now = is_bug_now
        if (data is GoodsDetailsData) {
            if (is_bug_now) {
                rootView.findViewById<BaseSubmitButton>(R.id.submit_details_popup).text = "立即购买"
            } else {
                rootView.findViewById<BaseSubmitButton>(R.id.submit_details_popup).text = "加入购物车"
            }
            val goodsDetailsData = data as GoodsDetailsData
            val goods = goodsDetailsData.goods
            if (goods?.is_cart == "1" && !is_bug_now) {
                min_number = 1
            } else {
                try {
                    // A value that cannot be parsed leaves min_number unchanged, and a null value
                    // falls back to 1.
                    min_number = goods?.min_number?.toInt() ?: 1
                } catch (e: Exception) {
                }
            }
        } else if (data is ZYSCZymsDetailBean) {
            rootView.findViewById<BaseSubmitButton>(R.id.submit_details_popup).text = "立即抢购"
        }
        if (min_number == 0) {
            min_number = 1
        }
        // setText fires the text watcher attached in refreshView, so the button states follow the
        // new count.
        rootView.findViewById<EditText>(R.id.goodsCount_details_popup).setText(min_number.toString())
        rootView.findViewById<EditText>(R.id.goodsCount_details_popup).setSelection(
            rootView.findViewById<EditText>(R.id.goodsCount_details_popup).text.length
        )
    }

    /**
     * Replaces the displayed price, for example after a spec change. The safe calls skip the
     * update if the root view is not there.
     */
    fun changePrice(price: String?) {
        val rootView1 = rootView
        rootView1?.findViewById<TextView?>(R.id.goodsName_details_popup)?.setText(UIUtils.formatPrice(price, 14))
    }

    /**
     * Shows the popup anchored to rl_all, reusing the previous popup reference, and registers the
     * caller's dismiss listener on the result.
     */
    fun showPop(activity: Activity, rl_all: ViewGroup, onDismissListener: PopupWindow.OnDismissListener) {
        gucPop = MyZYT.showPoPBotmNew(activity, this, gucPop, rl_all, true)
        gucPop!!.addOnDismissListener(onDismissListener)
    }
}
