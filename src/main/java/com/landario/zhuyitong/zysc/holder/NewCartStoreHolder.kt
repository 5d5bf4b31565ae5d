/*
 * Binds one supplier's group in the shopping cart. This covers the store header, its select-all
 * checkbox, the full-gift and full-reduction promotion lines, and a nested non-scrolling list
 * whose rows this same class binds through setData as the adapter's interface. refreshView must
 * run first: it builds the adapter and header from the holder's data. Row actions send quantity or
 * delete requests tagged "refresh" with the record id, and on success the fragment's
 * goods_list_state is marked and the cart reloads. Selection lives in each goods' is_select_goods
 * string ("1" or "0"), and row and store checkboxes stay in step through checkIsSelectAll,
 * setShowSelectAll and the isShowSelectAll flag.
 */
package com.landario.zhuyitong.zysc.holder

import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.extensions.loadImage
import com.renromex.lib.view.FixBugCheckBox
import com.landario.zhuyitong.view.NiceImageView
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.ChangeCountDialog
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.StoreActivity
import com.landario.zhuyitong.zysc.StoreSearchActivity
import com.landario.zhuyitong.zysc.bean.CartData
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.NewCartFragment

import org.json.JSONException
import org.json.JSONObject

/**
 * 有商品的店铺
 */
class NewCartStoreHolder(val cartFragment: NewCartFragment)
    : BaseHolder<CartData.GoodsList>(cartFragment),
        View.OnClickListener, DefaultRecyclerAdapter.BaseAdapterInterface<CartData.CartGoods>, AsyncHttpInterface {
    /**
     * Created anew by initRvView on every refreshView; null until the first refresh, which is why
     * each use is null-safe.
     */
    private var adapter: DefaultRecyclerAdapter<CartData.CartGoods>? = null
    /**
     * Copied from the data in refreshView; read by onClick for navigation and by the delete
     * event's shop_id property.
     */
    var supplie_id: String? = null
    private var supplie_name: String? = null


    /**
     * Returns null, so this holder supplies no view here; refreshView works on getRootView
     * instead.
     */
    override fun initView(parentFrameLayout: FrameLayout?): View? {
        return null
    }

    /**
     * Called by the adapter for each goods row of this store; gift rows (is_gift > 0) get a
     * read-only layout, others get checkbox, quantity controls and delete.
     */
    override fun setData(v: View, t: CartData.CartGoods, position: Int, viewType: Int) {
        v.findViewById<android.view.View>(R.id.v_fg_line).visibility = if (position == 0) android.view.View.GONE else android.view.View.VISIBLE

        // Minimum purchase quantity; an unparseable min_number falls back to 0, and 0 is then
        // raised to 1, e.g. "5" gives 5, "0" gives 1.
        var min_num = 0
        try {
            min_num = Integer.parseInt(t.min_number)
        } catch (e: Exception) {
        }
        min_num = if (min_num == 0) 1 else min_num


        // Unlike min_number this is parsed with no fallback, so is_gift must hold an integer
        // string.
        val is_gift = Integer.parseInt(t.is_gift)
        val goods_name = t.goods_name
        val goods_number = t.goods_number
        // One listener per bound row, capturing this row's item, view and min_num; the view id
        // decides the action.
        val cl = View.OnClickListener { view ->
            SlDataAutoTrackHelper.trackViewOnClick(view)
            when (view.id) {
                R.id.goodsName_item_cart, R.id.goodsName_item_cart_m, R.id.imageView_item_cart, R.id.imageView_item_cart_m, R.id.spe_item_cart, R.id.spe_item_cart_m ->
                    GoodsDetailsActivity.goHere(t.goods_id)
                R.id.count_cut_item_cart -> {
                    //商品数量减一
                    val rec_id = t.rec_id
                    val goodsNumV = v.findViewById<TextView>(R.id.count_item_cart)
                    // Starting from min_num means non-numeric text ends below the minimum and
                    // sends nothing. With text "3" and min 2 the count becomes 2 and is posted;
                    // with text "2" it becomes 1 and nothing happens.
                    var count = min_num
                    try {
                        count = Integer.parseInt("" + goodsNumV.text)
                    } catch (e: Exception) {
                    }
                    count--
                    if (count >= min_num) {
                        updateGoodsCount(rec_id, count)
                    }

                }
                R.id.count_add_item_cart -> {
                    //商品数量加一
                    val rec_id = t.rec_id
                    val goodsNumV2 = v.findViewById<TextView>(R.id.count_item_cart)
                    var count2: Int
                    try {
                        count2 = Integer.parseInt("" + goodsNumV2.text)
                        count2++
                        if (count2 >= Integer.MAX_VALUE) {
                            count2 = Integer.MAX_VALUE
                        }
                        // Posts the incremented value, e.g. text "4" posts 5; the displayed number
                        // only changes after the reload triggered by on2Success.
                        updateGoodsCount(rec_id, count2)
                    } catch (e: Exception) {
                        // Non-numeric quantity text resets the line to the minimum quantity
                        // instead.
                        updateGoodsCount(rec_id, min_num)
                    }

                }
                R.id.count_item_cart -> {
                    val goodsNumV3 = v.findViewById<TextView>(R.id.count_item_cart)
                    val goodsNum = "" + goodsNumV3.text
                    // The current text is parsed as a float with no fallback; the dialog receives
                    // the current and minimum values, and its result is truncated to Int before
                    // posting.
                    val minNum_float = java.lang.Float.parseFloat(goodsNum)

                    ChangeCountDialog(activity, minNum_float, min_num.toFloat(), false) { count ->
                        updateGoodsCount(t.rec_id!!, count.toInt())
                    }
                }
                R.id.delete_goods_item_cart -> {
                    // The dialog asks whether to remove the item; its lambda records an edit event
                    // with the goods and shop properties, then sends the delete request tagged
                    // "refresh" with rec_id.
                    val dialog = MyZYT.showTC(activity, {
                        ZYTTongJiHelper.default.track("editShoppingcart") {
                            it.put("edit_type", "删除")
                            it.put("commodity_spuid", t.goods_id)
                            it.put("commodity_skuid", t.commodity_skuid)
                            it.put("commodity_package", t.commodity_package)
                            it.put("commodity_name", t.goods_name)
                            it.put("first_commodity_classification", t.first_commodity_classification)
                            it.put("second_commodity_classification", t.second_commodity_classification)
                            it.put("third_commodity_classification", t.third_commodity_classification)
                            it.put("shop_id", supplie_id)
                            it.put("shop_name", supplie_name)
                        }
                        val url = String.format(URLData.DELETE_GOODS_CART, t.rec_id)
                        getHttp(url, null, "refresh", t.rec_id, this@NewCartStoreHolder)
                    }, "确定将此商品移除购物车？", null, BaseMessageDialog.RED)
                    // The OK button's tag carries the goods id and record id as a JSON string.
                    val obj = JSONObject().put("gid", t.goods_id).put("rec_id", t.rec_id)
                    dialog.setOkViewTag(obj.toString())
                }
            }
        }


        // Gift rows show the separate rela_item_mz block with a fixed "x" + number quantity; they
        // get no checkbox, delete or quantity listeners.
        if (is_gift > 0) {
            v.findViewById<RelativeLayout>(R.id.rela_item_mz)?.visibility = View.VISIBLE
            v.findViewById<LinearLayout>(R.id.ll_normal)?.visibility = View.GONE
            val s = SpannableString("[赠品]" + goods_name)
            // Colours exactly the four-character "[赠品]" prefix, indices 0 to 4.
            s.setSpan(ForegroundColorSpan(UIUtils.getColor(R.color.text_color_7)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            v.findViewById<TextView>(R.id.goodsName_item_cart_m).text = s
            MyZYT.setShopFonntsNum(v.findViewById<TextView>(R.id.count_item_cart_m))
            v.findViewById<TextView>(R.id.count_item_cart_m).text = ("x" + goods_number)
            loadImage(activity, t.goods_thumb, v.findViewById(R.id.imageView_item_cart_m))
            v.findViewById<NiceImageView>(R.id.imageView_item_cart_m).setOnClickListener(cl)
            v.findViewById<TextView>(R.id.goodsName_item_cart_m).setOnClickListener(cl)//名字
            v.findViewById<TextView>(R.id.spe_item_cart_m).setOnClickListener(cl)
            v.findViewById<TextView>(R.id.spe_item_cart_m).text = t.goods_attr
            val price = UIUtils.formatPrice(t.goods_price, 12)
            MyZYT.setShopFonntsNum(v.findViewById<TextView>(R.id.price_item_cart_m))
            v.findViewById<TextView>(R.id.price_item_cart_m).text = price
        } else {
            v.findViewById<RelativeLayout>(R.id.rela_item_mz)?.visibility = View.GONE
            v.findViewById<LinearLayout>(R.id.ll_normal)?.visibility = View.VISIBLE
            val mzDL = v.findViewById<LinearLayout>(R.id.man_zeng_desc)
            // Recycled row views still hold the previous item's description lines, so they are
            // cleared before adding this item's.
            mzDL.removeAllViews()
            val manzeng_desc = t.manzeng_desc
            for (i in manzeng_desc.indices) {
                val inflate = UIUtils.inflate(R.layout.layout_cart_man_zeng_desc, activity)
                val tv_mzdesc = inflate.findViewById<TextView>(R.id.tv_mzdesc)
                tv_mzdesc.text = ("　　　 " + manzeng_desc[i])
                val man_zeng_desc = v.findViewById<LinearLayout>(R.id.man_zeng_desc)
                man_zeng_desc.addView(inflate)
            }
            // Detaching first keeps the programmatic isChecked below from firing a listener left
            // by whichever item last used this recycled view, which would change that item's
            // selection and notify the fragment.
            v.findViewById<FixBugCheckBox>(R.id.cb_select)?.setOnCheckedChangeListener(null)//这行不能省略
            v.findViewById<FixBugCheckBox>(R.id.cb_select)?.isChecked = t.is_select_goods == "1"
            v.findViewById<FixBugCheckBox>(R.id.cb_select)?.setOnCheckedChangeListener { buttonView, isChecked ->
                SlDataAutoTrackHelper.trackViewOnClick(buttonView)
                // Checking a row may complete the store, so all non-gift rows are rechecked;
                // unchecking one row always clears the store box directly.
                if (isChecked) {
                    t.is_select_goods = "1"
                    checkIsSelectAll()
                } else {
                    t.is_select_goods = "0"
                    setShowSelectAll(false)
                }
                // Runs on every user toggle so the fragment can update its cart-wide state.
                cartFragment.changeSelectGoods()
            }

            v.findViewById<TextView>(R.id.goodsName_item_cart).text = goods_name
            v.findViewById<TextView>(R.id.count_item_cart).isClickable = true
            v.findViewById<TextView>(R.id.count_item_cart).setOnClickListener(cl)
            v.findViewById<TextView>(R.id.count_item_cart).setBackgroundResource(R.drawable.background_cart_count)

            v.findViewById<TextView>(R.id.count_item_cart).text = goods_number


            // Minus is disabled at or below the minimum, e.g. number 2 with min 2; goods_number
            // must be an integer string here.
            if (Integer.parseInt(goods_number) <= min_num) {
                v.findViewById<ImageView>(R.id.count_cut_item_cart).isEnabled = false
                v.findViewById<ImageView>(R.id.count_cut_item_cart).setImageResource(R.drawable.btn_count_cut_no)
            } else {
                v.findViewById<ImageView>(R.id.count_cut_item_cart).isEnabled = true
                v.findViewById<ImageView>(R.id.count_cut_item_cart).setImageResource(R.drawable.btn_count_cut)
            }

            loadImage(activity, t.goods_thumb, v.findViewById<NiceImageView>(R.id.imageView_item_cart))
            v.findViewById<NiceImageView>(R.id.imageView_item_cart).setOnClickListener(cl)
            v.findViewById<TextView>(R.id.goodsName_item_cart).setOnClickListener(cl)//名字
            v.findViewById<TextView>(R.id.spe_item_cart).setOnClickListener(cl)
            v.findViewById<ImageView>(R.id.delete_goods_item_cart).setOnClickListener(cl)
            v.findViewById<TextView>(R.id.spe_item_cart).text = t.goods_attr
            val price = UIUtils.formatPrice(t.goods_price, 12)
            MyZYT.setShopFonntsNum(v.findViewById<TextView>(R.id.price_item_cart))
            v.findViewById<TextView>(R.id.price_item_cart).text = price
            v.findViewById<ImageView>(R.id.count_add_item_cart).setOnClickListener(cl)
            v.findViewById<ImageView>(R.id.count_cut_item_cart).setOnClickListener(cl)
        }
        // Attaches analytics properties to the three quantity controls for every row, gift or not.
        ZYTTongJiHelper.default.apply {
            val activityName = "购物车有商品页"
            val eventCategory = "商品数量加减"
            setClickViewPropertiesKw(v.findViewById<ImageView>(R.id.count_add_item_cart), activityName, eventCategory, 1)
            setClickViewPropertiesKw(v.findViewById<ImageView>(R.id.count_cut_item_cart), activityName, eventCategory, 1)
            setClickViewPropertiesKw(v.findViewById<TextView>(R.id.count_item_cart), activityName, eventCategory, 1)
        }

    }

    /**
     * 修改商品数量
     *
     * @param rec_id 购物车记录id
     * @param count  数量
     */
    private fun updateGoodsCount(rec_id: String, count: Int) {
        // Sends a JSON object keyed by record id, e.g. rec_id "r1" and count 5 give goods_number
        // {"r1":5}; the "refresh" tag and rec_id let on2Success reload the cart.
        val params = RequestParams()
        val recArr = JSONObject()
        try {
            recArr.put(rec_id, count)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        params.put("goods_number", recArr.toString())
        postHttp(URLData.CHANGE_COUNT_CART, params, "refresh", this, rec_id)
    }

    override fun on2Start(url: String) {

    }

    /**
     * Nothing happens on failure, so the row keeps showing its old quantity.
     */
    override fun on2Failure(url: String) {

    }

    /**
     * Only "refresh" requests are handled; obj_arr[0] is expected to be the record id passed by
     * updateGoodsCount or the delete request, and it is marked true in the fragment's
     * goods_list_state before the cart reloads.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        if (url == "refresh") {
            cartFragment.goods_list_state[obj_arr!![0]!! as String] = true
            cartFragment.loadData()
        }
    }

    override fun on2Finish(url: String) {

    }

    /**
     * Both are copied from the store data in refreshView.
     */
    private var cat_id : String? =null
    private var brand_id: String? = null

    /**
     * 初始化列表
     */
    private fun initRvView(view: View) {
        // 店里的商品用商品行的布局（店铺行另有布局）
        adapter = DefaultRecyclerAdapter<CartData.CartGoods>(R.layout.listview_new_item_cart_goods, null, this)
        // A new adapter is attached on each refresh, so rows are always rebound from the current
        // goods_list.
        view.findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // Vertical scrolling is disabled, so the inner list never scrolls on its own inside the
        // cart.
        val layoutManger = object : LinearLayoutManager(activity, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        view.findViewById<RecyclerView>(R.id.rv).layoutManager = layoutManger
    }

    /**
     * Rebuilds the nested list, header, checkbox and promotions from getData(); call it whenever
     * the holder gets new data.
     */
    override fun refreshView() {
        val parentView = getRootView()
        initRvView(parentView)
        supplie_id = getData().suppliers_id
        supplie_name = getData().suppliers_name
        // True only if every non-gift goods is selected; gifts are skipped, and with no non-gift
        // goods it stays true. For example, selections "1","0" on two normal goods give false.
        var check = true
        for (g in getData().goods_list){
            if (g.is_gift == "0") {
                check = g.is_select_goods == "1"
                if (!check) break
            }
        }

        // Detached before setting isChecked so the initial state doesn't run the select-all logic
        // below.
        getRootView()?.findViewById<FixBugCheckBox>(R.id.cb_select_all)?.setOnCheckedChangeListener(null)
        getRootView()?.findViewById<FixBugCheckBox>(R.id.cb_select_all)?.isChecked = check
        getRootView()?.findViewById<FixBugCheckBox>(R.id.cb_select_all)?.setOnCheckedChangeListener { buttonView, isChecked ->
            SlDataAutoTrackHelper.trackViewOnClick(buttonView)
            // Set by setShowSelectAll: the change came from code, so the flag is consumed and only
            // the fragment is told, leaving rows untouched.
            if (isShowSelectAll) {
                isShowSelectAll = false
                if (isChecked) {
                    cartFragment.checkIsSelectAll()
                } else {
                    cartFragment.setShowSelectAll(false)
                }
            } else {
                // A user tap: every goods, gifts included, takes the new state, rows are rebound,
                // and the fragment is notified.
                if (isChecked) {
                    for (cartGoods in getData().goods_list) {
                        cartGoods.is_select_goods = "1"
                    }
                    adapter?.setList(getData().goods_list)
                    cartFragment.checkIsSelectAll()
                } else {
                    for (cartGoods in getData().goods_list) {
                        cartGoods.is_select_goods = "0"
                    }
                    adapter?.setList(getData().goods_list)
                    cartFragment.setShowSelectAll(false)
                }
                cartFragment.changeSelectGoods()
            }
        }
        // The is_show value stored as a tag decides in onClick which store page opens.
        getRootView()?.findViewById<TextView>(R.id.suppliers_name)!!.tag = getData().is_show
        getRootView()?.findViewById<TextView>(R.id.suppliers_name)!!.setOnClickListener(this)
        cat_id =  getData().cat_id
        brand_id =  getData().brand_id
        adapter?.setList(getData().goods_list)
        getRootView()?.findViewById<TextView>(R.id.suppliers_name)!!.text = getData().suppliers_name
        // Cleared first so repeated refreshes don't stack promotion lines; full-gift lines come
        // before full-reduction lines.
        getRootView()?.findViewById<LinearLayout>(R.id.linear_manzengs)!!.removeAllViews()
        //满赠
        if (getData().manzeng != null) {
            for (i in getData().manzeng.indices) {
                val inflate = UIUtils.inflate(R.layout.layout_cart_man_zeng, activity)
                inflate.findViewById<TextView>(R.id.tv_mzj).text = "满赠"
                inflate.findViewById<TextView>(R.id.man_zeng).text = getData().manzeng[i]
                getRootView()?.findViewById<LinearLayout>(R.id.linear_manzengs)!!.addView(inflate)
            }
        }
        //满减
        if (getData().manjian != null) {
            for (i in getData().manjian.indices) {
                val inflate = UIUtils.inflate(R.layout.layout_cart_man_zeng, activity)
                inflate.findViewById<TextView>(R.id.tv_mzj).text = "满减"
                inflate.findViewById<TextView>(R.id.man_zeng).text = getData().manjian[i]
                getRootView()?.findViewById<LinearLayout>(R.id.linear_manzengs)!!.addView(inflate)
            }
        }
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        val intent = Intent()
        when (v.id) {
            R.id.suppliers_name -> {
                // A tag of 0 opens the store search for this supplier if its id is set; any other
                // value opens StoreActivity with suppliers_id.
                if ((v.tag as Int) == 0) {
                    supplie_id?.let{ StoreSearchActivity.goHere(it) }
                } else {
                    intent.setClass(activity, StoreActivity::class.java)
                    intent.putExtra("suppliers_id", supplie_id)
                    activity.startActivity(intent)
                }
            }
        }

    }

    /**
     * True only between setShowSelectAll changing the store checkbox and that checkbox's listener
     * consuming the change.
     */
    private var isShowSelectAll = false

    /**
     * 调用改方法可界面展示全选按钮选中状态
     */
    fun setShowSelectAll(isSelect: Boolean) {
        // The flag is set only when the state actually changes. If it were set without a change,
        // no listener would fire to clear it, and the next user tap on the store box would be
        // swallowed.
        if (getRootView()?.findViewById<FixBugCheckBox>(R.id.cb_select_all)?.isChecked != isSelect) {
            isShowSelectAll = true;//设置为本身修改标志
            getRootView()?.findViewById<FixBugCheckBox>(R.id.cb_select_all)?.isChecked = isSelect
        }
    }

    /**
     * 检测是否全选
     */
    fun checkIsSelectAll() {
        // Starts false, unlike refreshView's check, so a store whose goods are all gifts ends up
        // unchecked here. Two normal goods with "1","1" give true; any "0" stops the loop with
        // false.
        var isSelect = false
        for (cartGoods in getData().goods_list) {
            if (cartGoods.is_gift == "0") {
                isSelect = cartGoods.is_select_goods == "1"
                if (!isSelect) {
                    break
                }
            }
        }
        setShowSelectAll(isSelect)
    }
}
