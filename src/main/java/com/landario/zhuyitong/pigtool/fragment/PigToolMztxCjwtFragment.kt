/*
 * Shows a paged list of questions for the sow-reminder tool, optionally filtered by a keyword. The
 * keyword comes from the arguments at init and from later refresh bundles, each of which triggers
 * a reload. getUrl builds each page request from that keyword, parseData appends the returned
 * items and records the page total, and setData renders each title using the keyword.
 */
package com.landario.zhuyitong.pigtool.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renromex.lib.databinding.ItemMztxCjwtBinding
import com.renromex.lib.tool.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.kdf.KDFNewQuestionDetailActivity
import com.landario.zhuyitong.kdf.bean.NewestQuestion
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject
import java.net.URLEncoder
import java.util.ArrayList

class PigToolMztxCjwtFragment : BaseRecycleListVBFragment<NewestQuestion, ItemMztxCjwtBinding>() {

    var keyword: String? = null

    val type by lazy {
        arguments?.getInt("type") ?: 0
    }

    override fun onItemClick(
        item: NewestQuestion,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Opens the question detail using the item's tid and fid.
        KDFNewQuestionDetailActivity.goHere(item.tid, false, item.fid)
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFirst: Boolean,
        url: String,
        list: ArrayList<NewestQuestion>
    ) {
        // The !! throws if a null response arrives, and a missing "zywy_totalpage" yields 0.
        new_total = jsonObject!!.optInt("zywy_totalpage")
        val beanVid = GsonUtils.fromJsonArray(
            jsonObject.optJSONArray("data"),
            NewestQuestion::class.java
        )
        // A null result from the JSON array leaves the list unchanged.
        if (beanVid != null) {
            list.addAll(beanVid)
        }
    }

    override fun onRefreshBundle(bundle: Bundle?) {
        super.onRefreshBundle(bundle)
        // The keyword is set before loadData so the reload uses it. A null bundle or missing key
        // clears the filter.
        keyword = bundle?.getString("keyword")
        loadData()
    }

    override fun getUrl(new_page: Int): String {
        // A null or empty keyword adds no parameter, while "a b" becomes "&keywords=a+b".
        val keywordParam = if (keyword.isNullOrEmpty()) {
            ""
        } else {
            "&keywords=" + URLEncoder.encode(keyword.orEmpty(), "UTF-8")
        }

        // The page number is concatenated after the constant and is also passed as the format
        // argument.
        return String.format(
            ConstantsUrl.KDF_NEWEST_QUESTION + new_page + "&stamp=9",
            new_page
        ) + keywordParam
    }

    override fun initData() {
        keyword = arguments?.getString("keyword")
    }

    override fun getUrlName(): String {
        return "母猪提醒-常见问题"
    }

    companion object {
        /**
         * A null keyword is stored as is, so initData reads null and the requests go unfiltered.
         */
        fun getInstance(keyword: String? = null): PigToolMztxCjwtFragment {
            val fragment = PigToolMztxCjwtFragment()
            val bundle = Bundle()
            bundle.putString("keyword", keyword)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemMztxCjwtBinding {
        return ItemMztxCjwtBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun setData(
        itemViewBinding: ItemMztxCjwtBinding,
        item: NewestQuestion,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        itemViewBinding.run {
            // This uses the current keyword, so rows bound after a refresh reflect the new term.
            tvTitle.text =
                UIUtils.replaceTextColor(keyword, item.subject, R.color.text_color_2)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
