/*
 * Builds the suggested-purchase block of a question detail screen from a list of topics. It shows
 * a header row with the topics' non-empty gn values joined by "、", and below it either a goods
 * list or a keyword ad. refreshView picks the branch: with no keyWordsBean, requestJygmGoods posts
 * the serialized topics under the tag "jygm", and on2Success parses data.goodslist into the
 * adapter, which binds each row through setData. Tapping a row opens that goods' details, and
 * tapping the header row searches the joined keywords. The adapter is lateinit and is assigned
 * only in initView, so initView must run before refreshView or any response arrives.
 */
package com.landario.zhuyitong.kdf.holder

import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.freddy.silhouette.widget.button.SleImageButton
import com.freddy.silhouette.widget.button.SleTextButton
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.BaseSearchADImgHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.kdf.bean.KDFQuestionDetailBean
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.MyScrollLinearLayoutManager
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.KeyWordsSimpleBean
import com.landario.zhuyitong.zysc.ZYSCSearchActivity
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

class KDFQuestionDetailJYGMHolder(activity: Activity): BaseHolder<List<KDFQuestionDetailBean.TopicBean>>(activity), DefaultRecyclerAdapter.BaseAdapterInterface<GoodsBaseBean>,
    OnItemClickListener, AsyncHttpInterface
{
    private lateinit var adapter: DefaultRecyclerAdapter<GoodsBaseBean>
    // Reused buffer for parsed goods. It is cleared at the start of every "jygm" response, so each
    // response replaces the list rather than adding to it.
    private val arrayList = ArrayList<GoodsBaseBean>()

    // When this is non-null, refreshView shows the keyword ad instead of requesting goods, so it
    // must be set before refreshView to take effect.
    var keyWordsBean: KeyWordsSimpleBean? = null
    // Created on the first refresh that has a keyword, so its view is added to fl_ad_key only once
    // and later refreshes only pass it new data.
    private var keyAdHolder: BaseSearchADImgHolder? = null
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        // The url argument carries the tag given to postHttp, not the address. Responses with any
        // other tag are ignored.
        if ("jygm" == url) {
            arrayList.clear()
            val `object` = jsonObject.optJSONObject("data")
            val array = `object`?.optJSONArray("goodslist")
            // A missing data object or goodslist gives a length of 0, so the list is emptied and
            // hidden. The array!! below runs only when the length is above 0, which needs a
            // non-null array.
            val length: Int = array?.length() ?: 0
            for (i in 0..<length) {
                val g = array!!.optJSONObject(i)
                val goodsBaseBean = BaseParse.parse(
                    g.toString(),
                    GoodsBaseBean::class.java
                )
                arrayList.add(goodsBaseBean)
            }
            adapter.setList(arrayList)
            if (arrayList.size == 0) {
                (getRootView()?.findViewById(R.id.rv) as? RecyclerView)?.visibility = View.GONE
            } else {
                (getRootView()?.findViewById(R.id.rv) as? RecyclerView)?.visibility = View.VISIBLE
            }
        }
    }

    // Failure, start and finish do nothing, so after a failed request the block keeps whatever
    // list it showed before.
    override fun on2Failure(url: String) {

    }

    override fun on2Start(url: String) {

    }

    override fun on2Finish(url: String) {

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // 不能重复点击
        view.isEnabled = false
        // Disabling the tapped row view and re-enabling it after 1000 ms drops repeat taps made
        // within one second.
        view.postDelayed(Runnable { view.isEnabled = true }, 1000)
        var bean: GoodsBaseBean = adapter.data.get(position) as GoodsBaseBean
        GoodsDetailsActivity.goHere(bean)

    }

    override fun setData(v: View, item: GoodsBaseBean, layoutPosition: Int, itemViewType: Int) {
        // The reported position is 1-based among goods only. With one header, layoutPosition 1
        // reports 1.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
            v,
            "建议购买商品",
            item.goods_id,
            layoutPosition - adapter.headerLayoutCount + 1, item.goods_name
        );
        Glide.with(activity).load(item.goods_thumb).apply(MyGlideOption.OPTION_NOCATHE)
            .into(v.findViewById<SleImageButton>(R.id.img_sale_item))
        v.findViewById<TextView>(R.id.title_sale_item).text = item.goods_name
        v.findViewById<TextView>(R.id.current_price_itewm).text = item.shop_price

        MyUtils.setInfoSelf(item.goods_sort_brief, v.findViewById<SleTextButton>(R.id.tv_zk))

        val s_price: TextView = v.findViewById(R.id.sPrice_sale_item)
        // The strike-through flag is OR-ed into the paint's existing flags, so the other text
        // flags are kept while mshop_price shows crossed out.
        s_price.setText(UIUtils.formatPrice(item.mshop_price))
        // 中划线
        s_price.getPaint().setFlags(s_price.getPaint().getFlags() or Paint.STRIKE_THRU_TEXT_FLAG);

    }

    override fun initView(parentFrameLayout: FrameLayout?): View {
        // The !! throws if inflation returns null.
        val itemView = UIUtils.inflate(R.layout.holder_kdf_question_detail_jygm, activity)!!
        itemView.findViewById<LinearLayout>(R.id.ll_tj).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                SlDataAutoTrackHelper.trackViewOnClick(v);
                // The separator is added only when keyStr already has text and the current gn is
                // non-empty, so empty gn values leave no doubled or leading "、". For gn values
                // "A", "", "B" the result is "A、B".
                val bean = getData()
                if (bean != null) {
                    var keyStr = ""
                    for (i in bean) {
                        if (keyStr.isNotEmpty() && !i.gn.isNullOrEmpty()) {
                            keyStr += "、"
                        }
                        if (!i.gn.isNullOrEmpty()) {
                            keyStr += i.gn
                        }
                    }
                    getRootView()?.findViewById<TextView>(R.id.tv_key)?.text = keyStr
                    ZYSCSearchActivity.goHere(keyStr)
                }
            }
        })
        // Starts with null data and this holder as the row binder. Rows appear only after
        // on2Success calls setList.
        adapter = DefaultRecyclerAdapter(R.layout.item_ad_goods, null, this)

        val linearLayoutManager = MyScrollLinearLayoutManager(
            activity,
            LinearLayoutManager.VERTICAL, false
        )
        itemView.findViewById<RecyclerView>(R.id.rv).setLayoutManager(linearLayoutManager)
        itemView.findViewById<RecyclerView>(R.id.rv).addItemDecoration(
            DividerItemDecoration(
                activity,
                1, R.drawable.fenge_line_2
            )
        )
        itemView.findViewById<RecyclerView>(R.id.rv).adapter = adapter

        adapter.setOnItemClickListener(this)

        // Tags the header row for click tracking with the fixed page and section labels.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(itemView.findViewById<LinearLayout>(R.id.ll_tj),
            "问答详情页", "公益兽医师建议您购买", 1)

        return itemView
    }

    override fun refreshView() {
        // Uses the same joining rule as the header click handler, so the shown text and the
        // searched text match for the same data.
        var keyStr = ""
        if (getData() != null) {
            for (i in getData()!!) {
                if (keyStr.isNotEmpty() && !i.gn.isNullOrEmpty()) {
                    keyStr += "、"
                }
                if (!i.gn.isNullOrEmpty()) {
                    keyStr += i.gn
                }
            }
        }
        getRootView()?.findViewById<TextView>(R.id.tv_key)?.text = keyStr
        // With no usable gn values, the header row is hidden, but goods are still requested.
        getRootView()?.findViewById<LinearLayout>(R.id.ll_tj)?.visibility =  if (keyStr.isNotEmpty()) View.VISIBLE else View.GONE
        if (keyWordsBean == null) {
            requestJygmGoods()
        } else {
            (getRootView()?.findViewById(R.id.rv) as? RecyclerView)?.visibility = View.GONE
            getRootView()?.findViewById<FrameLayout>(R.id.fl_ad_key)?.visibility = View.VISIBLE
            (getRootView().parent as? View)?.visibility = View.VISIBLE
            if (keyAdHolder == null) {
                // The lambda given to the ad holder calls requestJygmGoods, which switches the
                // block back to the goods list and hides the ad frame.
                keyAdHolder = BaseSearchADImgHolder(
                    activity as BaseNoScrollActivity,
                    3.1952662f
                ) {
                    requestJygmGoods()
                }
                getRootView()?.findViewById<FrameLayout>(R.id.fl_ad_key)?.addView(keyAdHolder?.getRootView())
            }
            keyWordsBean?.let { keyAdHolder?.setData(it) }
        }
    }

    /**
     * 建议购买商品
     */
    private fun requestJygmGoods() {
        (getRootView()?.findViewById(R.id.rv) as? RecyclerView)?.visibility = View.VISIBLE
        getRootView()?.findViewById<FrameLayout>(R.id.fl_ad_key)?.visibility = View.GONE
        // Null or empty topics hide the whole parent container and send no request, so any earlier
        // list is no longer shown.
        if (getData() != null && getData()!!.isNotEmpty()) {
            (getRootView()?.parent as? View)?.visibility = View.VISIBLE
            val params = RequestParams()
            // The whole topic list is turned into JSON and formatted into the WZB_JYGM template.
            // changeGet2Post's result replaces url, and the same params object goes to postHttp.
            val data_json: String = BaseParse.beanToString(getData())
            var url = String.format(URLData.WZB_JYGM, data_json)
            url = AppHttpHelper.changeGet2Post(
                url,
                params
            )
            // "jygm" is the tag that on2Success matches to handle this response.
            postHttp(url, params, "jygm", this)
        } else {
            (getRootView()?.parent as? View)?.visibility = View.GONE
        }
    }
}
