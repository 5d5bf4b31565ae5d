/*
 * Builds the bottom popup where the user picks a quantity and product specs, then adds the product
 * to the cart or buys it now. refreshView binds one of two data types: regular goods
 * (GoodsDetailsData) or self-run seckill goods (ZYSCZymsDetailBean). For each it sets the price,
 * the thumbnail, the gift text and a minimum quantity, and attaches a text watcher that keeps the
 * plus and minus buttons and the host's selected count in sync. The spec views come from the host
 * activity through onChangeAttr, which for regular goods with coupons runs only after the
 * auto-claim request succeeds in on2Success; the host then pushes spec-dependent prices back
 * through changeYhqPrice. Submitting checks the minimum and hands off to addToCart, which branches
 * on the host activity type; min_number, is_bug_now and the two thumbnails are the state these
 * paths share.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.renromex.lib.databinding.PopupGoodsDetailsNewBinding
import com.renromex.lib.extensions.loadImage
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.PicBrowserActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.shortvedio.fragment.HasGoodsDialogFragment
import com.landario.zhuyitong.util.HtmlParser
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.view.MyPopupWindow
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.HasKeyWordsInterface
import com.landario.zhuyitong.zysc.ZYSCZymsDetailActivity
import com.landario.zhuyitong.zysc.bean.ChangeAttrChangePriceBean
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.bean.ZYSCZymsDetailBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyReturnNull
import tools.shenle.slbaseandroid.baseall.extensions.toJson

/**
 * # 立即购买，加入购物车
 */
class ZYSCAddGwcNewTcHolder<T>(
    activity: Activity,
    val specChangeBack: ((LinearLayout) -> Unit)? = null//属性修改回调
) :
    BaseVbHolder<PopupGoodsDetailsNewBinding, T>(activity), View.OnClickListener, AsyncHttpInterface {
    /**
     * Popup returned by MyZYT.showPoPBotmNew; it is passed back into that call on the next showPop
     * and replaced by its result.
     */
    private var gucPop: MyPopupWindow? = null
    /**
     * Lowest quantity allowed. It is set from the goods in refreshView and setIs_bug_now, and read
     * by the minus button, the submit check, onChangeNum and both text watchers.
     */
    private var min_number = 1
    /**
     * True in buy-now mode. It picks the minimum-quantity rule, the tracking event, the
     * is_immediate request flag and the confirm button label.
     */
    private var is_bug_now = false
    override fun getViewBinding(): PopupGoodsDetailsNewBinding {
        // Calls the binding's static inflate(LayoutInflater) through reflection, so the receiver
        // is null.
        val binding = PopupGoodsDetailsNewBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, activity.layoutInflater)
        return binding as PopupGoodsDetailsNewBinding
    }

    /**
     * Main product image set in refreshView; it is the fallback whenever the spec image
     * currentThumb is empty.
     */
    var mainThumb: String? = null
    var currentThumb: String? = null
    override fun initViewVB(frameLayout: FrameLayout?) {
        // Fixes the scroll area at 60% of the screen height, e.g. 2000 px gives 2000*6/10 = 1200
        // px. Multiplying before dividing matters, because 6/10 alone is 0 in integer math.
        binding.scrollView1.layoutParams.height = UIUtils.getScreenHeight() * 6 / 10
        // Opens the picture browser on the current spec image, or on the main image when
        // isEmptyReturnNull turns an empty spec image into null.
        binding.ivIcon.setOnClickListener(View.OnClickListener {
        PicBrowserActivity.goHere(
           currentThumb.isEmptyReturnNull() ?: mainThumb)
        })
    }


    /**
     * Enables the minus button only when the typed count is above min_number. Text that does not
     * parse counts as min_number, so the button is disabled. With min 3, "5" enables it and "3"
     * disables it.
     */
    fun changeMinView() {
        var last_number = min_number
        try {
            last_number = binding.goodsCountDetailsPopup.text.toString().toInt()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        if (last_number <= min_number) {
            binding.countCutPopup.isEnabled = false
            binding.countCutPopup.setImageResource(R.drawable.btn_count_cut_no)
        } else {
            binding.countCutPopup.isEnabled = true
            binding.countCutPopup.setImageResource(R.drawable.btn_count_cut)
        }
    }

    /**
     * Seckill purchase limit, re-read from goods.max_number on every text change; 0, including a
     * parse failure, means no limit is applied.
     */
    private var max_number = 0
    /**
     * Binds the popup to the current data. Each type branch sets the price, the image, the
     * quantity rules, a text watcher and the click listeners, then gets the spec layout loaded.
     */
    override fun refreshView() {
        if (data is GoodsDetailsData) {
            val goods = (data as GoodsDetailsData).goods
            val promote_price = goods?.promote_price
            // Shows the promotion price when it is present and not "0"; otherwise it shows
            // shop_price.
            if (!UIUtils.isEmpty(promote_price) && promote_price != "0") {
                binding.goodsNameDetailsPopup.text = UIUtils.formatPrice(promote_price,14)
            } else {
                binding.goodsNameDetailsPopup.text = UIUtils.formatPrice(goods?.shop_price,14)
            }
            try {
                // When the activity is gone or finishing, this return leaves refreshView entirely,
                // so no listeners are attached and min_number is not updated.
                if (activity == null || activity.isFinishing) {
                    return
                }
                mainThumb = goods?.goods_thumb
                loadImage(
                    activity,
                    mainThumb,
                    binding.ivIcon,
                    multiTransformation = CenterCrop()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Single-item gift text is used only while gmt_end_time is neither empty nor 0, per
            // isEmptyAnd0; tvMz is hidden when the text is null or blank.
            var mz_str: CharSequence? = null
            if (!UIUtils.isEmptyAnd0(goods?.gmt_end_time)) {
                mz_str = goods?.danpin_manzeng
            }
            binding.tvMz.run {
                visibility = if (mz_str.isNullOrBlank()) View.GONE else View.VISIBLE
                text = mz_str
            }

            MyZYT.setShopFonntsNum(binding.goodsCountDetailsPopup)
            var str = "1"
            // When the goods allow the cart (is_cart "1") and the mode is add-to-cart, the minimum
            // is 1; otherwise it is goods.min_number, defaulting to "1". For example, with is_cart
            // "1" and min_number "5", the minimum is 1 for add-to-cart and 5 for buy-now.
            val sub =
                if (goods?.is_cart == "1" && !this@ZYSCAddGwcNewTcHolder.is_bug_now) "1" else goods?.min_number ?: "1"
            // A "0" minimum leaves str at "1".
            if ("0" != sub) str = sub else str
            // If the value does not parse, min_number keeps its previous value.
            try {
                min_number = str.toInt()
            } catch (e: Exception) {
            }

            // Ensures the minimum is at least 1, so the count never starts at 0.
            if (min_number == 0) min_number = 1
            // On each edit, this watcher updates the minus button against min_number and pushes
            // the count to the host through onChangeNum.
            binding.goodsCountDetailsPopup.addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
                public override fun afterTextChanged(s: Editable) {
                    var num = min_number
                    try {
                        num = s.toString().toInt()
                    } catch (e: Exception) {

                    }

                    if (num <= min_number) {
                        binding.countCutPopup.setEnabled(false)
                        binding.countCutPopup!!.setImageResource(R.drawable.btn_count_cut_no)
                    } else {
                        binding.countCutPopup!!.setEnabled(true)
                        binding.countCutPopup!!.setImageResource(R.drawable.btn_count_cut)
                    }
                    onChangeNum()
                }
            })
            // Setting the text fires the watcher just attached, so the button state and
            // onChangeNum run once with the starting minimum. The cursor then moves to the end of
            // the text.
            binding.goodsCountDetailsPopup.setText("" + min_number)
            binding.goodsCountDetailsPopup.setSelection(binding.goodsCountDetailsPopup!!.text.length)
            binding.bgDetailsPopup.setOnClickListener(this)
            binding.countAddPopup.setOnClickListener(this)
            binding.countCutPopup.setOnClickListener(this)
            binding.cancelDetailsPopup.setOnClickListener(this)
            binding.submitDetailsPopup.setOnClickListener(this)
            binding.goodsCountDetailsPopup.setOnClickListener(this)
            // When the goods have coupons, an auto-claim GET runs first and onChangeAttr waits for
            // its success callback; without coupons the spec layout loads at once. If the host is
            // not a BaseNoScrollActivity, neither happens in the coupon case.
            val list = (data as GoodsDetailsData).bonus_list
            if ( list?.size ?: 0 > 0) {
                //有优惠券，请求自动领取接口
                ((activity as? BaseNoScrollActivity))?.let {
                    //请求自动领卷
                    val url =
                        String.format(URLDataNew.GOODS_YUGM, goods?.goods_id)
                    // The "auto_get_yhq" tag is what on2Success matches to continue with
                    // onChangeAttr.
                    it.loadhttp_get("商品详情页自动领取优惠券", url, null, "auto_get_yhq", null, null, false, this@ZYSCAddGwcNewTcHolder)
                }
            } else {
                //属性修改重新加载回调
                onChangeAttr()
            }
        } else if (data is ZYSCZymsDetailBean) {
            //自营秒杀
            val goods = data as ZYSCZymsDetailBean
            // Seckill goods show goods_price, with no promotion check.
            binding.goodsNameDetailsPopup.text = UIUtils.formatPrice(goods.goods_price,14)
            try {
                if (activity == null || activity.isFinishing) {
                    return
                }
                mainThumb = goods.goods_thumb
                loadImage(
                    activity,
                    mainThumb,
                    binding.ivIcon,
                    multiTransformation = CenterCrop()
                )
            } catch (e: Exception) {
                // An image load failure is only printed; binding continues.
                e.printStackTrace()
            }

            MyZYT.setShopFonntsNum(binding.goodsCountDetailsPopup)
            // The seckill watcher enforces max_number. A count above the limit shows a toast and
            // resets the text to the limit, which fires this watcher again with num == max and
            // disables plus. For example, with max 5, typing 8 leads to a toast, the text "5" and
            // plus disabled. It does not update the minus button.
            binding.goodsCountDetailsPopup.addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    var num = min_number
                    try {
                        num = s.toString().toInt()
                    } catch (e: Exception) {
                    }

                    try {
                        max_number = goods.max_number.toString().toInt()
                    } catch (e: Exception) {
                        max_number = 0
                    }

                    if (max_number != 0) {
                        if (num >= max_number) {
                            binding.countAddPopup.isEnabled = false
                            binding.countAddPopup.setImageResource(R.drawable.btn_count_add_no)
                            if (num > max_number) {
                                UIUtils.showToastSafe("限购" + max_number + "件")
                                binding.goodsCountDetailsPopup.setText("" + max_number)
                            }
                        } else {
                            binding.countAddPopup.isEnabled = true
                            binding.countAddPopup.setImageResource(R.drawable.btn_count_add)
                        }
                    }
                    onChangeNum()
                }
            })
            // The seckill count always starts at "1", not at min_number.
            binding.goodsCountDetailsPopup.setText("1")
            binding.goodsCountDetailsPopup.setSelection(binding.goodsCountDetailsPopup.text.length)
            binding.bgDetailsPopup.setOnClickListener(this)
            binding.countAddPopup.setOnClickListener(this)
            binding.countCutPopup.setOnClickListener(this)
            binding.cancelDetailsPopup.setOnClickListener(this)
            binding.submitDetailsPopup.setOnClickListener(this)
            binding.goodsCountDetailsPopup.setOnClickListener(this)
            // Seckill goods load the spec layout directly, without a coupon step.
            onChangeAttr()

        }
    }

    /**
     * Only a GoodsDetailsActivity host with a fragment gets the count. Unparseable text becomes 1
     * and is raised to min_number. speChangePrice runs only when the count differs from the
     * fragment's selectNum, so rewriting the same number does not call it again.
     */
    fun onChangeNum() {
        if (activity is GoodsDetailsActivity) {
            val goodsDetailsFragment = (activity as GoodsDetailsActivity).fragment ?: return
            var num = 1
            try {
                num = binding.goodsCountDetailsPopup.text.toString().toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (num < min_number) num = min_number
            if (num != goodsDetailsFragment.selectNum) {
                goodsDetailsFragment.selectNum = num
                goodsDetailsFragment.speChangePrice()
            }
        }
    }

    /**
     * The host fills containerDetailsPopup with spec views: the details fragment or the seckill
     * activity. specChangeBack then gets the same container whatever the host is.
     */
    fun onChangeAttr() {
        if (activity is GoodsDetailsActivity) {
            val goodsDetailsFragment = (activity as GoodsDetailsActivity).fragment
            goodsDetailsFragment?.initSpePopLayout(binding.containerDetailsPopup)
        } else if (activity is ZYSCZymsDetailActivity) {//秒杀详情
            (activity as ZYSCZymsDetailActivity).initSpePopLayout(binding.containerDetailsPopup)
        }

        specChangeBack?.invoke(binding.containerDetailsPopup)
    }

    /**
     * Handles clicks on the backdrop, cancel, plus, minus, the count field and submit.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.bg_details_popup, R.id.cancel_details_popup -> {
                // The holder's something is cast to MyPopupWindow and dismissed; a null cast
                // result does nothing.
                val dismiss = something as MyPopupWindow?
                dismiss?.dismiss()
            }
            R.id.count_add_popup -> {
                // Plus adds 1 to the typed count. Unparseable text is reset to min_number with no
                // increment. No upper limit is checked here; the seckill watcher clamps the
                // result.
                var number_new = 0
                try {
                    val number = "" + binding.goodsCountDetailsPopup.text
                    number_new = number.toInt() + 1
                    if (number_new >= Int.MAX_VALUE) {
                        number_new = Int.MAX_VALUE
                    }
                } catch (e: Exception) {
                    binding.goodsCountDetailsPopup.setText(min_number.toString())
                    return
                }
                binding.goodsCountDetailsPopup.setText("" + number_new)
                binding.goodsCountDetailsPopup.setSelection(binding.goodsCountDetailsPopup.text.length)
            }
            R.id.count_cut_popup -> {
                // Minus subtracts 1 but never goes below min_number. Unparseable text becomes
                // min_number - 1 and is then clamped back to min_number.
                var number = min_number
                try {
                    number = binding.goodsCountDetailsPopup.text.toString().toInt()
                } catch (e: Exception) { }
                number -= 1
                if (number < min_number) {
                    number = min_number
                }
                binding.goodsCountDetailsPopup.setText("" + number)
                binding.goodsCountDetailsPopup.setSelection(binding.goodsCountDetailsPopup.text.length)
            }
            // Tapping the count field selects all of its text, so typing replaces the number.
            R.id.goodsCount_details_popup -> binding.goodsCountDetailsPopup.selectAll()
            R.id.submit_details_popup -> {
                // Unparseable text falls back to min_number and passes the check. A count below
                // the minimum shows a toast and keeps the popup open; otherwise the order is sent
                // and the popup dismissed.
                val number = binding.goodsCountDetailsPopup.text.toString()
                var int_number = min_number
                try {
                    int_number = number.toInt()
                } catch (e: Exception) { }
                if (int_number < min_number) {
                    UIUtils.showToastSafe("不能少于最小商品数量$min_number")
                    return
                }
                addToCart(int_number.toString())
                val dismiss = something as MyPopupWindow?
                dismiss?.dismiss()
            }
        }
    }
    /**
     * Sends the chosen count in one of three ways, depending on the host: a cart POST for
     * GoodsDetailsActivity, a POST whose callback goes to the dialog fragment, or goBuy for
     * seckill.
     */
    private fun addToCart(goodsNumber: String) {
        if (activity is GoodsDetailsActivity) {
            // Throws if the host has no goodsData.
            val goodsDetailsData = (activity as GoodsDetailsActivity).goodsData!!
            // Buy-now records a buyNowClick event with product fields. Add-to-cart uses the
            // helper's add-to-cart tracker instead.
            if (is_bug_now) {
                ZYTTongJiHelper.default.track("buyNowClick") {
                    it.put("entrance_type", "商详立即购买")
                    it.put("search_keyword", if (activity is HasKeyWordsInterface) {
                        (activity as HasKeyWordsInterface).keyword
                    }else ""
                    )
                    it.put("commodity_spuid", goodsDetailsData.goods?.goods_id)
                    it.put("commodity_skuid", goodsDetailsData.goods?.commodity_skuid)
                    it.put("commodity_package", goodsDetailsData.goods?.commodity_package)
                    it.put("commodity_name", goodsDetailsData.goods?.goods_name)
                    it.put(
                        "first_commodity_classification",
                        goodsDetailsData.goods?.first_commodity_classification
                    )
                    it.put(
                        "second_commodity_classification",
                        goodsDetailsData.goods?.second_commodity_classification
                    )
                    it.put(
                        "third_commodity_classification",
                        goodsDetailsData.goods?.third_commodity_classification
                    )
                    it.put("shop_id", goodsDetailsData.goods?.suppliers_id)
                    it.put("shop_name", goodsDetailsData.goods?.user_name)
                    it.put("commodity_sale_tag", goodsDetailsData.goods?.commodity_sale_tag)
                    it.put("is_sale_reduce", goodsDetailsData.goods?.is_sale_reduce)
                    it.put("is_sale_tag_gift", goodsDetailsData.goods?.is_sale_tag_gift)
                    it.put(
                        "commodity_original_price",
                        goodsDetailsData.goods?.shop_price?.toFloat()
                    )
                    // The present price is promote_price unless it is empty or 0, in which case it
                    // is shop_price.
                    it.put(
                        "commodity_present_price",
                        if (UIUtils.isEmptyAnd0(
                                goodsDetailsData.goods?.promote_price
                            )
                        ) goodsDetailsData.goods?.shop_price
                            ?.toFloat() else goodsDetailsData.goods?.promote_price?.toFloat()
                    )
                    it.put(
                        "commodity_sales",
                        goodsDetailsData.goods?.sales_count_total?.toInt()
                    )
                    it.put("commodity_quantity", goodsNumber.toInt())
                    it.put("liveroom_id", (activity as GoodsDetailsActivity).live_id ?:"")
                }
            } else {
                ZYTTongJiHelper.default.trackAddToShoppingCartNew(activity, goodsDetailsData.goods, goodsNumber.toInt())
            }
            val option = JSONObject()
            val array = JSONArray()
            // Copies the fragment's selected spec values into a JSON array in index order
            // 0..size-1.
            for (i in 0 until (activity as GoodsDetailsActivity).fragment!!.speMap.size()) {
                array.put((activity as GoodsDetailsActivity).fragment!!.speMap[i])
            }
            try {

                // Builds the goods JSON sent as the single "goods" form field. Optional keys are
                // added only when the host has a value.
                option.put("quick", "1")
                option.put("spec", array)
                option.put("goods_id", (activity as GoodsDetailsActivity).getGoods_id())
                option.put("number", goodsNumber)
                option.put("parent", "0")
                if ((activity as GoodsDetailsActivity).from_ad != null) {
                    option.put("from_ad", (activity as GoodsDetailsActivity).from_ad)
                }
                if ((activity as GoodsDetailsActivity).keyword != null) {
                    option.put("from_keyword", (activity as GoodsDetailsActivity).keyword)
                    // Serialises the non-null keywords from keywordSplitFields; the value is null
                    // if any link in the chain is null.
                    val str = (activity as GoodsDetailsActivity).keywordSplitFields?.split_fields
                        ?.filter { it.keyword != null }
                        ?.map { it.keyword }
                        ?.toJson()
                    option.put("search_son_keyword", str)
                }
                if ((activity as GoodsDetailsActivity).drp_uid != null) {
                    option.put("drp_uid", (activity as GoodsDetailsActivity).drp_uid)
                }
                // is_immediate is present only in buy-now mode.
                if (is_bug_now) {
                    option.put("is_immediate", "1")
                }
                ((activity as? GoodsDetailsActivity))?.let { uis ->
                    uis.getGoods_id()?.let { id ->
                        val fisid = ZYTTongJiHelper.default.getFisId("fisad", id)
                        val fosid = ZYTTongJiHelper.default.getFosId("fosad", id)
                        // The fisad and fosad IDs are added only when non-empty.
                        if (fisid.isNotEmpty()) option.put("fisad", fisid)
                        if (fosid.isNotEmpty()) option.put("fosad", fosid)
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val params = RequestParams()
            params.put("goods", option.toString())
            // The ADD_TO_CART URL is also used as the request tag, and the icon drawable is passed
            // along with the request.
            postHttp(URLData.ADD_TO_CART, params, URLData.ADD_TO_CART, (activity as GoodsDetailsActivity), binding.ivIcon.drawable)
        } else if (activity is HasGoodsDialogFragment && activity is BaseNoScrollActivity) {
            // Nothing is sent when the host has no goods dialog fragment.
            val goodsDialogFragment = (activity as HasGoodsDialogFragment).goodsDialogFragment ?: return
            val option = JSONObject()
            val array = JSONArray()
            for (i in 0 until goodsDialogFragment.speMap.size()) {
                array.put(goodsDialogFragment.speMap[i])
            }
            try {
                option.put("quick", "1")
                option.put("spec", array)
                option.put("goods_id", goodsDialogFragment.goods_id)
                option.put("number", goodsNumber)
                option.put("parent", "0")
                if (goodsDialogFragment.from_ad != null) {
                    option.put("from_ad", goodsDialogFragment.from_ad)
                }
                if (goodsDialogFragment.keyword != null) {
                    option.put("from_keyword", goodsDialogFragment.keyword)
                    // Without HasKeyWordsInterface on the host, search_son_keyword is an empty
                    // string.
                    val str = if (activity is HasKeyWordsInterface) {
                        (activity as HasKeyWordsInterface).keywordSplitFields?.split_fields
                            ?.filter { it.keyword != null }
                            ?.map { it.keyword }
                            ?.toJson()
                    } else ""
                    option.put("search_son_keyword", str)
                }
                if (goodsDialogFragment.drp_uid != null) {
                    option.put("drp_uid", goodsDialogFragment.drp_uid)
                }
                // video_id is present only in this branch, taken from the dialog fragment.
                if (goodsDialogFragment.video_id != null) {
                    option.put("video_id", goodsDialogFragment.video_id)
                }
                if (is_bug_now) {
                    option.put("is_immediate", "1")
                }
                goodsDialogFragment.goods_id?.let { id ->
                    val fisid = ZYTTongJiHelper.default.getFisId("fisad", id)
                    val fosid = ZYTTongJiHelper.default.getFosId("fosad", id)
                    if (fisid.isNotEmpty()) option.put("fisad", fisid)
                    if (fosid.isNotEmpty()) option.put("fosad", fosid)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val params = RequestParams()
            params.put("goods", option.toString())
            ((activity as? BaseNoScrollActivity))?.let {
                // The response goes to goodsDialogFragment, not this holder, under the tag
                // "buy_now" in both modes.
                it.loadhttp_post("立即购买", URLData.ADD_TO_CART, params, "buy_now", null, null, false, goodsDialogFragment)
            }
        } else if (activity is ZYSCZymsDetailActivity) {//秒杀商品
            // Throws if the seckill host has no goodsData.
            val goodsDetailsData = (activity as ZYSCZymsDetailActivity).goodsData!!
            ZYTTongJiHelper.default.track("buyNowClick") {
                it.put("entrance_type", "秒杀商详立即购买")
                it.put("search_keyword", if (activity is HasKeyWordsInterface){
                    (activity as HasKeyWordsInterface).keyword
                }else ""
                )
                it.put("commodity_spuid", goodsDetailsData.goods_id)
                it.put("commodity_skuid", goodsDetailsData.commodity_skuid)
                it.put("commodity_package", goodsDetailsData.commodity_package)
                it.put("commodity_name", goodsDetailsData.goods_name)
                it.put(
                    "first_commodity_classification",
                    goodsDetailsData.first_commodity_classification
                )
                it.put(
                    "second_commodity_classification",
                    goodsDetailsData.second_commodity_classification
                )
                it.put(
                    "third_commodity_classification",
                    goodsDetailsData.third_commodity_classification
                )
                it.put("shop_id", goodsDetailsData.suppliers_id)
                it.put("shop_name", goodsDetailsData.suppliers_name)
                // Seckill goods report fixed sale-tag values and an empty live room.
                it.put("commodity_sale_tag", "")
                it.put("is_sale_reduce", false)
                it.put("is_sale_tag_gift", false)
                it.put("commodity_original_price", goodsDetailsData.shop_price?.toFloat())
                it.put("commodity_present_price", goodsDetailsData.goods_price?.toFloat())
                it.put("commodity_sales", goodsDetailsData.sales_count_total?.toInt())
                it.put("commodity_quantity", goodsNumber.toInt())
                it.put("liveroom_id", "")
                it.put("extension_code", "ms_buy")
                it.put("extension_id", (activity as ZYSCZymsDetailActivity).act_id)
            }
            (activity as ZYSCZymsDetailActivity).goBuy(goodsNumber)
        }
    }



    /**
     * Returns the buy-now flag.
     */
    fun is_bug_now(): Boolean {
        return is_bug_now
    }

    /**
     * Sets only the flag; unlike setIs_bug_now, it does not recompute the minimum or relabel the
     * button.
     */
    fun set_bug_now(is_bug_now: Boolean) {
        this.is_bug_now = is_bug_now
    }

    /**
     * For regular goods, recomputes min_number with the same rule as refreshView, raises the count
     * if it is now too low and relabels the confirm button. With no data bound, the label depends
     * only on the host type.
     */
    fun setIs_bug_now(is_bug_now: Boolean) {
        this.is_bug_now = is_bug_now
        if (data != null) {
            if (data is GoodsDetailsData) {
                val goodsDetailsData = data as GoodsDetailsData
                val goods = goodsDetailsData.goods
                var str = "1"
                val sub =
                    if (goods?.is_cart == "1" && !this@ZYSCAddGwcNewTcHolder.is_bug_now) "1" else goods?.min_number ?: "1"
                if ("0" != sub) str = sub
                try {
                    min_number = str.toInt()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                // Raising the count through setText fires any watcher attached in refreshView;
                // when the count is already high enough, changeMinView updates the minus button
                // directly.
                var last_number = binding.goodsCountDetailsPopup.text.toString()
                var lt = min_number
                try {
                    lt = last_number.toInt()
                } catch (e: Exception) {
                }
                if (lt < min_number) {
                    binding.goodsCountDetailsPopup.setText(min_number.toString())
                    binding.goodsCountDetailsPopup.setSelection(binding.goodsCountDetailsPopup.text.length)
                } else {
                    changeMinView()
                }
                // In buy-now mode the label depends on whether the coupon price line is visible;
                // otherwise it is the add-to-cart label.
                if (is_bug_now) {
                    binding.tvOk.text = if(binding.tvYhqPrice.visibility==View.VISIBLE){
                        "领券购买"
                    }else{
                        "立即购买"
                    }
                } else {
                    binding.tvOk.text = "加入购物车"
                }
            } else if (data is ZYSCZymsDetailBean) {//立即抢购
                binding.tvOk.text = "立即抢购"
            }
        } else if (activity is GoodsDetailsActivity) {
            if (is_bug_now) {
                binding.tvOk.text = if(binding.tvYhqPrice.visibility==View.VISIBLE){
                    "领券购买"
                }else{
                    "立即购买"
                }
            } else {
                binding.tvOk.text = "加入购物车"
            }
        } else if (activity is ZYSCZymsDetailActivity) {
            binding.tvOk.text = "立即抢购"
        }
    }

    /**
     * Applies the price returned after a spec or count change. With is_bonus_show "1", the main
     * price is bonusPrice, defaulting to 0.00, and tvYhqPrice shows goods_total_price as the
     * pre-coupon price. For example, 80.0 and "100" show as 80.0 main with 100 below; otherwise
     * the total is shown and the line is hidden.
     */
    fun changeYhqPrice(bean: ChangeAttrChangePriceBean) {
        val bonusPrice = bean.bonusPrice ?: 0.00
        val goods_total_price = bean.goods_total_price
        val isShow = bean.is_bonus_show == "1"
        binding.goodsNameDetailsPopup.text = UIUtils.formatPrice(
            if (isShow) bonusPrice.toString() else goods_total_price
        ,14
        )
        binding.tvYhqPrice.run {
            text = "优惠前${
                UIUtils.formatPrice(goods_total_price)
            }"
            visibility=if (isShow)View.VISIBLE else View.GONE
        }
        // Only regular goods in buy-now mode switch between the coupon label and the plain buy-now
        // label.
        if (is_bug_now && data is GoodsDetailsData){
            binding.tvOk.text=if(isShow) "领券购买" else "立即购买"
        }

        val manzengManjian = bean.manzeng_manjian
        // The full-reduction text is parsed as HTML and hidden when empty.
        if (manzengManjian.isNullOrEmpty()) {
            binding.tvEjStr.visibility = View.GONE
        } else {
            binding.tvEjStr.run {
                visibility = View.VISIBLE
                text = HtmlParser.fromHtml(bean.manzeng_manjian)
            }
        }
        // currentThumb takes the spec image on every call; an empty one shows mainThumb again.
        currentThumb = bean.attr_img
        loadImage(activity,
            currentThumb.isEmptyReturnNull() ?: mainThumb,
            binding.ivIcon,multiTransformation = CenterCrop())
        // Gift text follows the same gmt_end_time rule as refreshView, using the bean's fields.
        var mz_str: CharSequence? = null
        if (!bean.gmt_end_time.isEmptyOr0()) {
            mz_str = bean.danpin_manzeng
        }
        binding.tvMz.run {
            visibility = if (mz_str.isNullOrBlank()) View.GONE else View.VISIBLE
            text = mz_str
        }
    }

    /**
     * Shows this holder in the bottom popup over rl_all, reusing gucPop, and adds the dismiss
     * listener on every call.
     */
    fun showPop(activity: Activity, rl_all: ViewGroup, onDismissListener: PopupWindow.OnDismissListener) {
        gucPop = MyZYT.showPoPBotmNew(activity, this@ZYSCAddGwcNewTcHolder, gucPop, rl_all, true)
        // Relies on showPoPBotmNew returning a popup; a null return throws here.
        gucPop!!.addOnDismissListener(onDismissListener)
    }

    /**
     * Any failed request from this holder shows the generic error.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    /**
     * Only the coupon auto-claim response is handled; it continues with onChangeAttr.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        if (url == "auto_get_yhq") {
            //属性修改重新加载回调
            onChangeAttr()
        }
    }

    /**
     * Nothing is done when a request starts.
     */
    override fun on2Start(url: String) {}
}
