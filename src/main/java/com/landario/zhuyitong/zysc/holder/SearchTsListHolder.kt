/*
 * Shows a drop-down list of search suggestions for the typed keyword and reports the picked one
 * through back. startChange stores the type and passes the keyword to the base class's
 * setData(key). getUrl then picks one of two suggestion endpoints and sets isZyscParse, which
 * parseData reads to choose the item type, so getUrl must run before parseData for each request.
 * Each row shows the suggestion text with the current keyword passed to UIUtils.replaceTextColor.
 * A click logs the keyword and passes it back, with a request id when the item has one.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.BaseVbRecycleviewBinding
import com.renromex.lib.databinding.ItemAllSearchTsListBinding
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.home.HasFragmentEmptyInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.dp
import com.landario.zhuyitong.zysc.bean.SearchHint
import com.landario.zhuyitong.zysc.data.URLData
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import org.json.JSONObject

/**
 * back receives the chosen keyword as its first argument; the second is the request_id for
 * SearchHint items and null for AllSearchTsItem items.
 */
class SearchTsListHolder(activity: Activity, val back: ((String?, String?) -> Unit)? = null) :
    BaseRecycleListVbHolder<BaseVbRecycleviewBinding, ItemAllSearchTsListBinding, Any>(activity) {
    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }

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

    /**
     * currentType is formatted into the general suggestion URL; it stays null until startChange
     * sets it.
     */
    var currentType: Int? = null
    /**
     * startChange is the only code here that writes isResult, and it sets it to false; while it is
     * false, parseData shows or hides the list's parent view.
     */
    var isResult = false
    override var hideDialog: Boolean = true
    /**
     * isResult is reset before the request so the next parse may toggle the container's visibility
     * again.
     */
    fun startChange(type: Int, key: String) {
        isResult = false
        currentType = type
        setData(key)
    }

    override fun onItemClick(
        item: Any,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // The two branches match the two bean types parseData can produce, depending on which
        // endpoint getUrl chose.
        when (item) {
            is AllSearchTsItem -> {
                ZYTTongJiHelper.default.trackKwNew("顶部搜索", "下拉词", 3, item.keyword)
                back?.invoke(item.keyword, null)

            }

            is SearchHint -> {
                ZYTTongJiHelper.default.trackKwNew("搜索", "下拉词", 3, item.name)
                back?.invoke(item.name, item.request_id)

            }
        }
    }

    override fun setData(itemViewBinding: ItemAllSearchTsListBinding, item: Any, layoutPosition: Int, itemViewType: Int, helper: BaseViewHolder) {
        when (item) {
            is AllSearchTsItem -> {
                // The current query (data) and the row text both go to replaceTextColor with
                // text_color_2.
                itemViewBinding.tvItemName.text =
                    UIUtils.replaceTextColor(data, item.keyword, R.color.text_color_2)

            }

            is SearchHint -> {
                itemViewBinding.tvItemName.text =
                    UIUtils.replaceTextColor(data, item.name, R.color.text_color_2)
            }
        }
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<Any>) {
        // isZyscParse, set by the latest getUrl call, decides which bean the "data" array is read
        // as; a missing array or a null parse result adds nothing to list.
        if (isZyscParse) {
            jsonObject?.optJSONArray("data")?.let {
                list.addAll(
                    GsonUtils.fromJsonArray(
                        it,
                        SearchHint::class.java
                    ) ?: return@let
                )
            }

        } else {
            jsonObject?.optJSONArray("data")?.let {
                val searchList = GsonUtils.fromJsonArray(it, AllSearchTsItem::class.java)
                searchList?.let { list.addAll(it) }
            }
        }
        // Example: an empty result sets the parent to GONE and three results set it to VISIBLE; if
        // the parent is absent or not a View, nothing changes.
        if (!isResult) {
            rootView.parent?.let {
                it as? View
            }?.visibility = if (list.size == 0) View.GONE else View.VISIBLE
        }
        // The event carries the row count, for example result_number 0 when nothing came back.
        ZYTTongJiHelper.default.trackNew(
            "searchDownTips",
            "搜索下拉提示"
        ) { it.put("result_number", list.size) }
    }

    var isZyscParse = false
    override fun getUrl(): String {
        var url = ConstantsUrl.APP_ALL_SEAECH_TS
        //zysc  搜索提示接口
        if (activity is HasFragmentEmptyInterface) {
            val hasFragmentEmptyInterface = activity as HasFragmentEmptyInterface
            // Tab index 4 switches to SEARCH_HINT, formatted with the encoded keyword only; the
            // early return keeps isZyscParse true for parseData.
            if (hasFragmentEmptyInterface.getCurrentTabIndex() == 4) {
                try {
                    val encode = URLEncoder.encode(data.toString(), "UTF-8")
                    url = URLData.SEARCH_HINT
                    isZyscParse = true
                    url = String.format(url, "$encode")
                    return url
                } catch (e: UnsupportedEncodingException) {
                    // If encoding fails here, control falls through to the general endpoint below.
                    e.printStackTrace()
                }

            }
        }
        // Resetting the flag makes parseData read AllSearchTsItem beans for this request.
        isZyscParse = false
        // Format arguments go in the order currentType, then keyword; URLEncoder turns a keyword
        // such as "a b" into "a+b".
        url = String.format(url, currentType, URLEncoder.encode(data.toString(), "UTF-8"))
        return url
    }

    /**
     * Reflection calls the binding's static inflate(LayoutInflater) with the activity's inflater.
     */
    override fun getViewBinding(): BaseVbRecycleviewBinding {
        return BaseVbRecycleviewBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java
        )
            .invoke(null, activity.layoutInflater) as BaseVbRecycleviewBinding
    }

    /**
     * attachToParent is false because the RecyclerView adds the row view to the parent itself.
     */
    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemAllSearchTsListBinding {
        return ItemAllSearchTsListBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
            .invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemAllSearchTsListBinding
    }


}
