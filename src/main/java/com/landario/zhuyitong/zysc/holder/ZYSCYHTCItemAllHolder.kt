/*
 * Shows one bundle deal as a list row that switches between a collapsed strip of goods thumbnails
 * and an expanded panel with price, savings, a goods list and a quantity picker. refreshView
 * chooses the state by comparing the row's act_id with the hosting activity's currentActId, so
 * only the matching row opens. Tapping the header collapses this row or records its act_id in the
 * activity for the next refresh. Submitting posts the bundle and quantity to the cart, then
 * fetches the cart checkout and passes that JSON on to ConfirmActivity; the network callbacks
 * drive the dialog and the submit button's enabled state.
 */
package com.landario.zhuyitong.zysc.holder

import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.FixedAnimatedRadioButton
import com.bumptech.glide.Glide
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseSubmitButton
import com.landario.zhuyitong.view.NoScrollListView
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.ConfirmActivity
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.ZYSCYHTCActivity
import com.landario.zhuyitong.zysc.bean.ZYSCYHTCDataBean.PackageGoodsListBean
import com.landario.zhuyitong.zysc.bean.ZYSCYHTCDataBean.PackageGoodsListBean.GoodsListBean
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

class ZYSCYHTCItemAllHolder(zyscyhtcActivity: ZYSCYHTCActivity) :
    BaseHolder<PackageGoodsListBean>(zyscyhtcActivity), View.OnClickListener, AsyncHttpInterface {

    /**
     * Whether this row currently shows the expanded panel; set by refreshView and flipped by
     * changeStytle.
     */
    private var isOpen: Boolean = false
    /**
     * Taken from data on every refreshView, so both closeList and openList build from the bound
     * bean's current goods.
     */
    private var goods_list: List<GoodsListBean>? = null
    /**
     * Guards the quantity watcher so it is attached once per view, even though openList runs on
     * every refresh of an open row.
     */
    private var countWatcherAdded: Boolean = false
    /**
     * Registers this holder as click listener for the quantity buttons, submit, the quantity field
     * and the header row; onClick tells them apart by view id.
     */
    override fun initView(mFrameLayout: FrameLayout?): View {
        var mView = UIUtils.inflate(R.layout.holder_zysc_yhtc_all, activity)
        mView.findViewById<ImageView>(R.id.count_add_popup).setOnClickListener(this)
        mView.findViewById<ImageView>(R.id.count_cut_popup).setOnClickListener(this)
        mView.findViewById<BaseSubmitButton>(R.id.submit_details_popup)
            .setOnClickListener(this)
        mView.findViewById<EditText>(R.id.goodsCount_details_popup).setOnClickListener(this)
        mView.findViewById<LinearLayout>(R.id.ll_all).setOnClickListener(this)
        return mView
    }

    /**
     * Must run after data and rootView are set, since every access uses non-null assertions.
     */
    override fun refreshView() {
        goods_list = data!!.goods_list
        rootView!!.findViewById<TextView>(R.id.tv_title).text = data!!.act_name
        rootView!!.findViewById<TextView>(R.id.tv_title_b).text = data!!.act_desc
        // The activity's currentActId decides which bundle is open, so opening another row's
        // bundle makes this one close on its next refresh.
        val currentActId = (activity as ZYSCYHTCActivity).currentActId
        if (currentActId == data!!.act_id) {
            isOpen = true
            openList()
        } else {
            isOpen = false
            closeList()
        }
    }

    private fun closeList() {
        rootView!!.findViewById<LinearLayout>(R.id.ll_close).visibility = View.VISIBLE;
        rootView!!.findViewById<LinearLayout>(R.id.ll_open).visibility = View.GONE;
        rootView!!.findViewById<ImageView>(R.id.iv_btn)
            .setImageResource(R.drawable.btn_down_more);

        // The strip is rebuilt from scratch each time, so old thumbnails are cleared first to
        // avoid duplicates.
        rootView!!.findViewById<LinearLayout>(R.id.ll_close).removeAllViews()
        for (i in 0 until goods_list!!.size) {
            val iv = ImageView(activity)
            val bean = goods_list!![i]
            // Each thumbnail captures its own bean, so a tap opens that goods item's details.
            iv.setOnClickListener { v ->
                SlDataAutoTrackHelper.trackViewOnClick(
                    v
                )
                GoodsDetailsActivity.goHere(bean)
            }
            // A 15dp plus icon with 5dp margins goes before every thumbnail except the first; for
            // 3 goods the strip holds thumb, plus, thumb, plus, thumb, that is 5 views.
            if (i != 0) {
                // "+" sign between two goods thumbnails
                val iv2 = ImageView(activity)
                val layoutParams2 = LinearLayout.LayoutParams(
                    UIUtils.dip2px(15), UIUtils.dip2px(15)
                )
                layoutParams2.setMargins(
                    UIUtils.dip2px(5),
                    UIUtils.dip2px(5),
                    UIUtils.dip2px(5),
                    UIUtils.dip2px(5)
                )
                iv2.layoutParams = layoutParams2
                iv2.scaleType = ImageView.ScaleType.FIT_XY
                iv2.setImageResource(R.drawable.zb_add)
                rootView!!.findViewById<LinearLayout>(R.id.ll_close).addView(iv2)
            }

            // Thumbnails are fixed at 80dp square.
            val layoutParams = LinearLayout.LayoutParams(
                UIUtils.dip2px(80), UIUtils.dip2px(80)
            )
            iv.layoutParams = layoutParams
            Glide.with(activity).load(goods_list!![i].goods_thumb)
                .apply(MyGlideOption.OPTION).into(iv)
            rootView!!.findViewById<LinearLayout>(R.id.ll_close).addView(iv)
        }
    }

    private fun openList() {
        rootView!!.findViewById<LinearLayout>(R.id.ll_close).visibility = View.GONE
        rootView!!.findViewById<LinearLayout>(R.id.ll_open).visibility = View.VISIBLE
        rootView!!.findViewById<ImageView>(R.id.iv_btn)
            .setImageResource(R.drawable.btn_up_more)

        rootView!!.findViewById<TextView>(R.id.tv_money).text =
            UIUtils.formatPrice(data!!.package_price)
        rootView!!.findViewById<FixedAnimatedRadioButton>(R.id.rb_ls).text =
            "立省" + UIUtils.formatPrice(data!!.saving)
        // The adapter is made once on first expansion and reused; later calls only reload it with
        // the current goods list.
        if (adapter_open == null) {
            adapter_open =
                DefaultAdapter(
                    rootView!!.findViewById<NoScrollListView>(R.id.listView),
                    goods_list,
                    object : DefaultAdapterInterface<GoodsListBean> {
                        override fun onItemClick(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long,
                            mDatas: List<*>?
                        ) {
                            // Rows of the expanded list open the details of the tapped goods item.
                            GoodsDetailsActivity.goHere(mDatas!![position] as GoodsListBean)
                        }

                        override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {

                        }

                        override fun onLoadMore(mResponse: JSONObject): MutableList<GoodsListBean>? {
                            return null
                        }

                        // Every row of the expanded list uses ZYSCYHTCItemOpenHolder.
                        override fun getHolder(position: Int): BaseHolder<GoodsListBean> {
                            return ZYSCYHTCItemOpenHolder(activity)
                        }

                        override fun movePage() {
                        }

                        override fun getMoreParams(): RequestParams? {
                            return null
                        }

                        override fun getMoreUrl(): String? {
                            return null
                        }
                    }, null, true
                )
            rootView!!.findViewById<NoScrollListView>(R.id.listView).setAdapter(adapter_open)
        } else {
            adapter_open!!.reLoadAdapter(goods_list)
        }

        if (!countWatcherAdded) {
        countWatcherAdded = true
        rootView!!.findViewById<EditText>(R.id.goodsCount_details_popup)
            .addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
                // Runs on every change to the quantity field, including the programmatic setText
                // calls below, and keeps the minus and plus buttons' enabled state and icons
                // matching the quantity.
                override fun afterTextChanged(s: Editable) {
                    val countStr = s.toString()
                    if (countStr.length < 0) {
                        rootView!!.findViewById<EditText>(R.id.goodsCount_details_popup)
                            .setText("1")
                        rootView!!.findViewById<EditText>(R.id.goodsCount_details_popup)
                            .setSelection(
                                rootView!!.findViewById<EditText>(R.id.goodsCount_details_popup).text.length
                            )
                        return
                    }
                    // Text that does not parse (empty, or above Int.MAX_VALUE) falls back to 1,
                    // which disables the minus button.
                    var count = 1
                    try {
                        count = Integer.parseInt(s.toString())
                    } catch (e: Exception) {

                    }
                    if (count <= 1) {
                        rootView!!.findViewById<ImageView>(R.id.count_cut_popup).isEnabled =
                            false
                        rootView!!.findViewById<ImageView>(R.id.count_cut_popup)
                            .setImageResource(R.drawable.btn_count_cut_no)
                    } else {
                        rootView!!.findViewById<ImageView>(R.id.count_cut_popup).isEnabled =
                            true
                        rootView!!.findViewById<ImageView>(R.id.count_cut_popup)
                            .setImageResource(R.drawable.btn_count_cut)
                    }
                    // A parsed Int cannot exceed Int.MAX_VALUE, so this branch runs only for
                    // exactly that value, and the plus button is then disabled.
                    if (count >= Int.MAX_VALUE) {
                        rootView!!.findViewById<ImageView>(R.id.count_add_popup).isEnabled =
                            false
                        rootView!!.findViewById<ImageView>(R.id.count_add_popup)
                            .setImageResource(R.drawable.btn_count_add_no)
                        // Rewrites only when the text parses to the maximum but is spelled
                        // differently, such as with leading zeros "02147483647"; the check also
                        // stops the watcher from looping on its own setText.
                        if (countStr != "" + Int.MAX_VALUE) {
                        rootView!!.findViewById<EditText>(R.id.goodsCount_details_popup)
                            .setText("" + Int.MAX_VALUE)
                        rootView!!.findViewById<EditText>(R.id.goodsCount_details_popup)
                            .setSelection(
                                rootView!!.findViewById<EditText>(R.id.goodsCount_details_popup).text.length
                            )
                        }
                    } else {
                        rootView!!.findViewById<ImageView>(R.id.count_add_popup).isEnabled =
                            true
                        rootView!!.findViewById<ImageView>(R.id.count_add_popup)
                            .setImageResource(R.drawable.btn_count_add)
                    }
                }
            })
        }

        // Every expansion resets the quantity to 1; since the watcher is already attached, this
        // also disables the minus button.
        rootView!!.findViewById<EditText>(R.id.goodsCount_details_popup).setText("1")
        rootView!!.findViewById<EditText>(R.id.goodsCount_details_popup)
            .setSelection(
                rootView!!.findViewById<EditText>(R.id.goodsCount_details_popup).text.length
            )
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            // 点套餐标题行展开或收起
            R.id.tv_btn, R.id.ll_all -> {
                changeStytle()
            }
            R.id.count_add_popup -> {
                // Reads the field and adds one; if the text does not parse, the field is reset to
                // 1 and nothing else happens.
                val count = try {
                    ("" + rootView!!.findViewById<EditText>(R.id.goodsCount_details_popup).text)
                        .toInt() + 1
                } catch (e: Exception) {
                    rootView!!.findViewById<EditText>(R.id.goodsCount_details_popup)
                        .setText("1")
                    return
                }
                // The watcher disables the plus button once the value reaches Int.MAX_VALUE.
                rootView!!.findViewById<EditText>(R.id.goodsCount_details_popup)
                    .setText("" + if (count >= Int.MAX_VALUE) Int.MAX_VALUE else count)
                rootView!!.findViewById<EditText>(R.id.goodsCount_details_popup)
                    .setSelection(
                        rootView!!.findViewById<EditText>(R.id.goodsCount_details_popup).text.length
                    )
            }
            R.id.count_cut_popup -> {
                // Unparseable text is treated as 1 before decrementing, and the result is floored
                // at 1: "5" gives 4, "1" or "abc" gives 1.
                var count = 1
                try {
                    count = ("" + rootView!!.findViewById<EditText>(R.id.goodsCount_details_popup).text).toInt()
                } catch (e: Exception) {
                }
                count--
                if (count < 1) {
                    count = 1
                }
                rootView!!.findViewById<EditText>(R.id.goodsCount_details_popup)
                    .setText("" + count)
                rootView!!.findViewById<EditText>(R.id.goodsCount_details_popup)
                    .setSelection(
                        rootView!!.findViewById<EditText>(R.id.goodsCount_details_popup).text.length
                    )
            }
            // Unparseable text submits a quantity of 1.
            R.id.submit_details_popup -> {
                var count = 1
                try {
                    count = ("" + rootView!!.findViewById<EditText>(R.id.goodsCount_details_popup).text).toInt()
                } catch (e: Exception) {
                }
                addToCart("" + count)
            }
            R.id.goodsCount_details_popup -> {
                // Selecting all lets the next typed digits replace the whole quantity.
                rootView!!.findViewById<EditText>(R.id.goodsCount_details_popup).selectAll()
            }
        }
    }

    /**
     * The tag "addCart" routes the response to the matching branch of on2Success, which starts the
     * checkout request.
     */
    private fun addToCart(count: String) {
        val mParams = RequestParams()
        mParams.put("package_id", data!!.act_id)
        mParams.put("number", count)
        postHttp(URLData.ZYSC_YHTC_ADD_CART, mParams, "addCart", this)
    }

    /**
     * Collapsing is done at once, but expanding only stores this act_id in the activity; openList
     * runs when refreshView next sees the ids match.
     */
    private fun changeStytle() {
        if (isOpen) {
            closeList()
        } else {
            (activity as ZYSCYHTCActivity).currentActId = data!!.act_id
        }
        isOpen = !isOpen
    }

    /**
     * Requests tagged "change" run without the progress dialog; all others show it and disable
     * submit until a callback re-enables it.
     */
    override fun on2Start(mUrl: String) {
        if ("change" != mUrl) {
            dialog?.show()
            rootView!!.findViewById<BaseSubmitButton>(R.id.submit_details_popup)
                .isEnabled = false
        }
    }

    override fun on2Failure(mUrl: String) {
        dialog?.dismiss()
        rootView!!.findViewById<BaseSubmitButton>(R.id.submit_details_popup).isEnabled =
            true
    }

    /**
     * Success is routed by request tag: "change" updates the shown price and savings, "addCart"
     * chains the checkout GET, and "checkout" ends the flow.
     */
    override fun on2Success(mUrl: String, response: JSONObject, mOtherData: Array<Any>?) {
        if ("change" == mUrl) {
            // Reads saving and package_price from the response's data object and formats them the
            // same way openList does.
            val data = response.optJSONObject("data")
            val saving = data.optString("saving")
            val package_price = data.optString("package_price")
            rootView!!.findViewById<TextView>(R.id.tv_money).text =
                UIUtils.formatPrice(package_price)
            rootView!!.findViewById<FixedAnimatedRadioButton>(R.id.rb_ls).text =
                "立省" + UIUtils.formatPrice(saving)
        } else if ("addCart" == mUrl) {
            // The dialog stays up across the chained request; it is dismissed only in the checkout
            // branch or on failure.
            getHttp(URLData.CHECK_OUT_CART, null, "checkout", this)
        } else if ("checkout" == mUrl) {
            dialog?.dismiss()
            rootView!!.findViewById<BaseSubmitButton>(R.id.submit_details_popup)
                .isEnabled = true
            val data = response.toString()
            // The whole checkout response is passed as a JSON string.
            ConfirmActivity.goHere(data, null)
        }
    }

    /**
     * Runs for every request and re-enables submit.
     */
    override fun on2Finish(mUrl: String) {
        rootView!!.findViewById<BaseSubmitButton>(R.id.submit_details_popup).isEnabled =
            true
    }

    /**
     * Created lazily in openList and kept for the life of this holder.
     */
    private var adapter_open: DefaultAdapter<GoodsListBean>? = null

}
