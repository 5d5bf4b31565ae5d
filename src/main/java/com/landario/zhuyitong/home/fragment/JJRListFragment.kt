/*
 * Shows a paged list of JJRListItem entries loaded from a URL template. initData takes the
 * template from arguments, getUrl fills in the page number, and parseData adds rows and sets the
 * total page count. onRefresh swaps the template and reloads only when it changes, and tapping a
 * row opens the detail screen for its uid.
 */
package com.landario.zhuyitong.home.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.home.TabAListDetailActivity
import com.landario.zhuyitong.home.bean.JJRListItem
import org.json.JSONObject

class JJRListFragment : BaseRecycleListFragment<JJRListItem>() {
    override fun onItemClick(
        item: JJRListItem,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Rows without a uid do nothing when tapped.
        item.uid?.let {
            TabAListDetailActivity.goHere(it)
        }
    }

    /**
     * A format template with a page placeholder, set by initData or onRefresh; getUrl needs it to
     * be non-null.
     */
    private var currentUrl: String? = null
    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<JJRListItem>
    ) {
        // If jsonObject is null, data is null and no rows are added; a missing "data" key makes
        // getJSONObject throw.
        val data = jsonObject?.getJSONObject("data")
        //分页
        new_total = data?.optInt("zywy_totalpage") ?: 0

        // Rows are read from the array under the key "0", and each element is parsed from its JSON
        // text.
        data?.optJSONArray("0")?.let {
            for (i in 0 until it.length()) {
                list.add(BaseParse.parse(it.optJSONObject(i).toString(), JJRListItem::class.java))
            }
        }
    }


    override fun initData() {
        currentUrl = arguments?.getString("url")

    }

    override fun setData(v: View, item: JJRListItem, layoutPosition: Int, itemViewType: Int) {
        v.findViewById<TextView>(R.id.tv_title).text = item.realname
        v.findViewById<TextView>(R.id.tv_position).text = item.occupation
        v.findViewById<TextView>(R.id.tv_content).text = item.bio
        // Province and city are separated by a space, while city and district are joined with no
        // separator.
        v.findViewById<TextView>(R.id.tv_right).text =
            item.szprovince + " " + item.szcity + item.szdist
        Glide.with(this)
            .load(item.avatar).apply(MyGlideOption.OPTION_R7)
            .into(v.findViewById<ImageView>(R.id.iv_images))
    }

    fun onRefresh(url:String) {

        // Passing the current URL again does nothing, so tapping the same filter twice does not
        // reload.
        if(currentUrl == url)return
        currentUrl = url
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getItemLayoutId(): Int {
        return R.layout.layout_tab_a_list_item
    }

    override fun getUrl(new_page: Int): String {
        // For example, a template ending in "page=%d" with new_page 2 gives "page=2".
        return String.format(currentUrl!!,new_page)
    }

    companion object {


        fun getInstance(   url: String
        ): JJRListFragment {
            val fragment = JJRListFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            fragment.arguments = bundle
            return fragment
        }
    }
}
