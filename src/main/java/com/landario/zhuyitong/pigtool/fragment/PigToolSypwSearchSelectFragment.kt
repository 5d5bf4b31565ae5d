/*
 * A search-and-pick list of veterinary drug names, built on the base list fragment's hooks. Each
 * edit of the top search box, and the keyboard's search action, stores the text as keyword and
 * calls loadData. getUrl puts that keyword into the request URL. parseData appends the strings
 * from data.gsp_name to the list. The row equal to the "selectItem" argument shows a check icon.
 * Tapping a row sends it back as "value" with RESULT_OK and closes the host activity.
 */
package com.landario.zhuyitong.pigtool.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import com.renromex.lib.databinding.ItemSelectTextBinding
import com.renromex.lib.databinding.SearchSelectListBinding
import com.renromex.lib.tool.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject

class PigToolSypwSearchSelectFragment : BaseRecycleListVBFragment<String, ItemSelectTextBinding>() {
    /**
     * Taken from the arguments in initData and compared in setData to mark the matching row.
     */
    var selectItem: String? = null
    var keyword: String? = null
    var searchBinding: SearchSelectListBinding? = null

    override fun getUrlName(): String {
        return "搜索兽药列表"
    }

    override fun initData() {
        selectItem = arguments?.getString("selectItem")
    }

    override fun initflTop(fl: FrameLayout) {
        searchBinding = SearchSelectListBinding.inflate(activity.layoutInflater)
        // This fires on every text change, so each keystroke starts a new load with the current
        // text.
        searchBinding?.etSearch?.setTextAfterChange {
            startSearch(it.toString())
        }
        searchBinding?.etSearch?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                startSearch(searchBinding!!.etSearch.text.toString())
            }
            // Returning false leaves the editor action unconsumed, so the keyboard still gets it
            // after the search starts.
            false
        }
        fl.addView(searchBinding!!.root)
        fl.visibility = View.VISIBLE
    }

    private fun startSearch(str: String) {
        keyword = str
        loadData()
    }

    override fun setData(
        itemViewBinding: ItemSelectTextBinding, item: String, layoutPosition: Int,
        itemViewType: Int, helper: BaseViewHolder,
    ) {
        itemViewBinding.root.setBackgroundColor(UIUtils.getColor(R.color.white))
        itemViewBinding.tvSelect.text = item
        // Only an exact string match shows the icon. A null selectItem marks no row.
        itemViewBinding.ivSelect.visibility = if (item == selectItem) View.VISIBLE else View.GONE
    }

    override fun onItemClick(item: String, adapter: BaseQuickAdapter<*, *>?, view: View?, pos: Int) {
        val intent = Intent()
        intent.putExtra("value", item)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isfirst: Boolean,
        url: String,
        list: ArrayList<String>
    ) {
        // The value is reset to 1 on every parse.
        new_total = 1
        val decode = GsonUtils.fromJsonArrayString(
            jsonObject?.optJSONObject("data")?.optJSONArray(
                "gsp_name"
            )
        )
        // If data or gsp_name is missing, or the decoder returns null, the list is left unchanged.
        if (decode != null) {
            list.addAll(decode)
        }
    }

    /**
     * new_page is ignored, so every load asks for the same keyword result.
     */
    override fun getUrl(new_page: Int): String {
        // A null keyword, as before any typing, is formatted as an empty string.
        return java.lang.String.format(URLDataNew.SEARCH_SOUYAO_LIST, keyword ?: "")
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemSelectTextBinding {
        return ItemSelectTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    companion object {

        /**
         * The bundle is stored as the arguments, and initData reads "selectItem" from it.
         */
        fun getInstance(bundle: Bundle?): PigToolSypwSearchSelectFragment {
            val fragment = PigToolSypwSearchSelectFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
