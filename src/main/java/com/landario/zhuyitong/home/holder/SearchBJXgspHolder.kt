/*
 * Shows up to four goods related to a search term, loading them over HTTP with this holder as its
 * own AsyncHttpInterface callback. startRequest stores the ids and the term, and refreshView
 * decides whether to reuse the last load or request again. on2Success fills the embedded
 * BaseGoodsListAdHolder and sets the visibility of the section and its more link. hasLoad and
 * searchStr together record which term was last loaded successfully. on2Finish reports the end of
 * each search_goods request through successBack.
 */
package com.landario.zhuyitong.home.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.GsonUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseGoodsListAdHolder
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.home.HasFragmentEmptyInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.dp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.setTextNameAndSpec

/**
 * 相关商品
 */
class SearchBJXgspHolder(val fragment: BaseFragment, val successBack: (() -> Unit)?) : BaseHolder<String>(fragment), AsyncHttpInterface {

    private var goodsListHolder: BaseGoodsListAdHolder? = null
    /**
     * Set on success and cleared on failure, so after a failed load the next refreshView with the
     * same term requests again.
     */
    private var hasLoad: Boolean = false
    /**
     * Holds the term of the last request sent. It becomes null when data is null, so any later
     * term counts as new.
     */
    private var searchStr: String? = null
    private var ids:String?=null

    override fun initView(parentFrameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_search_xgsp, activity)
        initGoodsHolder(view.findViewById(R.id.fl_xgsp_goods))
        // activity is cast to HasFragmentEmptyInterface here, so the host activity must implement
        // it for the click to work.
        view.findViewById<LinearLayout>(R.id.ll_more).setOnClickListener {
                SlDataAutoTrackHelper.trackViewOnClick(it)
                (activity as HasFragmentEmptyInterface).changePage(4)
           }
        return view
    }

    override fun setKw() {
        super.setKw()
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(
            rootView.findViewById(R.id.ll_more) as View,
            "相关商品",
            "查看更多相关商品",3
        )
    }

    private fun initGoodsHolder(fl: FrameLayout) {
        goodsListHolder = object : BaseGoodsListAdHolder(activity) {
            override fun setFGLine(rv: RecyclerView) {
                rv.addItemDecoration(
                    DividerItemDecoration(
                        activity,
                        1,
                        R.drawable.fenge_line_2,
                        13.dp
                    )
                )
            }

            override fun setData(
                itemViewBinding: ViewBinding,
                item: GoodsBaseBean,
                layoutPosition: Int,
                itemViewType: Int,
                helper: BaseViewHolder
            ) {
                super.setData(
                    itemViewBinding,
                    item,
                    layoutPosition,
                    itemViewType,
                    helper
                )
                // Per-row click tracking with the goods name is registered only when the host
                // activity implements HasFragmentEmptyInterface.
                if(activity is HasFragmentEmptyInterface) {
                    ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(
                        itemViewBinding.root,
                        "相关商品",
                        "查看商品（综合）",1,item.goods_name
                    )
                }
            }
        }
        fl.addView(goodsListHolder!!.rootView)
    }

    fun getTotleSize(): Int {
        // Counts the rows actually bound, which is at most four, and returns 0 whenever the
        // section is hidden, such as after an empty result.
        return if (rootView.visibility==View.VISIBLE) {
            goodsListHolder?.adapter?.data?.size ?: 0
        } else {
            0
        }
    }


    override fun on2Start(url: String) {}

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        // hasLoad is set even when the data array is missing. In that case atlas is null and the
        // rows and visibility keep their previous state.
        hasLoad = true
        val atlas = GsonUtils.fromJsonArray(jsonObject.optJSONArray("data"), GoodsBaseBean::class.java)
        // Ad impressions are tracked only among the first four results, the only ones shown, using
        // 1-based positions. An ad at index 2 is reported as position 3.
        atlas?.forEachIndexed{index, item ->
            if (index < 4 && item.is_ad == 1){
                ZYTTongJiHelper.getDefault().trackAdShowNew(item, index + 1, activity)
            }
        }
        if (atlas != null) {
            // For example, 6 results show the first four plus the more link, 3 results show all
            // three without it, and 0 results hide the whole section.
            if(atlas.size>4){
                rootView.findViewById<LinearLayout>(R.id.ll_more).visibility = View.VISIBLE
                rootView.visibility = View.VISIBLE
                goodsListHolder?.setDataList(atlas.subList(0,4))
            }else{
                if (atlas.size==0){
                    rootView.visibility = View.GONE
                }else{
                    rootView.visibility = View.VISIBLE
                }
                rootView.findViewById<LinearLayout>(R.id.ll_more).visibility = View.GONE
                goodsListHolder?.setDataList(atlas)
            }
        }
    }

    override fun on2Finish(url: String) {
        // Only the search_goods request tag reaches successBack, and finishes for any other URL
        // are ignored.
        if ("search_goods" == url) {
            successBack?.invoke()
        }
    }

    override fun on2Failure(url: String) {
        hasLoad = false
    }

    fun startRequest(searchStr: String?,ids:String?) {
        // The term goes into the base class's data and the ids into a field. refreshView reads
        // both when it builds the request.
        this.ids = ids
        data = searchStr
    }

    override fun refreshView() {
        data?.let {
            // When the same term is already loaded, no request is sent. The section is just shown
            // or hidden by whether the adapter holds rows.
            if (searchStr == it && hasLoad) {
                rootView.visibility = if (goodsListHolder?.adapter?.data.isNullOrEmpty()) View.GONE else View.VISIBLE
            } else {
                searchStr = it
                if(rootView!=null )
                rootView.findViewById<TextView>(R.id.tv_title)?.setTextNameAndSpec(
					UIUtils.getScreenWidth() - 26.dp, it, "的相关商品", 3, R.color.text_color_2, true
                )
                // The ids fill the first format slot and the term the second. The "search_goods"
                // tag is what on2Finish matches.
                fragment.loadhttp_get("搜索相关商品", String.format(URLDataNew.SEARCH_GOODS_ZH,ids, it), null, "search_goods", true, null, null, this)
            }
        } ?: let { searchStr = null }
    }
}
