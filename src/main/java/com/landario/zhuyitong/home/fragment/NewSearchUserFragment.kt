/*
 * Shows user search results as a paged list, reloads it when a new keyword arrives, and lets the
 * user follow or unfollow each listed user. The base list fragment drives paging: getUrl builds
 * each page request, parseData and parseAllCountTz read the response, and setData binds each row.
 * A follow tap goes through addCare, which sends a request tagged "del_care" or "care" along with
 * the row position. on2Success then uses that tag and position to flip the row's isfollow and
 * redraw it. Item taps record a search-click event and open the user's center.
 */
package com.landario.zhuyitong.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.databinding.ItemSearchUserBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.SearchBeanChange
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.home.NewSearchAllActivity
import com.landario.zhuyitong.home.holder.AppSearchEmptyHolder
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.KeyWordsInterface

import java.net.URLEncoder

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.setNumTextP

class NewSearchUserFragment : BaseRecycleListVBFragment<UserSearchItemBean, ItemSearchUserBinding>() {
    override fun getUrlName(): String
        = "用户搜索"
    override var pageChineseName = "用户搜索"
    override var pageAppId = "zhuebbs"
    /**
     * Current keyword. initData reads it from the arguments and onEvent replaces it; getUrl
     * encodes it, and onEvent compares against it to skip repeats.
     */
    var searchStr = ""

    companion object {
        /**
         * Stores the keyword under "search", the same key initData reads back.
         */
        fun getInstance(search: String): NewSearchUserFragment {
            val fragment = NewSearchUserFragment()
            fragment.arguments = Bundle().apply {
                putString("search", search)
            }
            return fragment
        }
    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<UserSearchItemBean, BaseViewHolder>,
        rv: RecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // This registration is paired with UIUtils.unregister in onDestroyView, so onEvent is tied
        // to the view's lifetime.
        UIUtils.register(this)
    }

    override fun initData() {
        // A missing argument or a null value both become an empty keyword.
        searchStr = arguments?.getString("search", "") ?: ""
    }

    override fun initEmpty(
        isEmpty: Boolean,
        tv_empty: TextView?,
        ivViewEmptyImg: ImageView?,
        emptyViewNomorl: View?
    ) {
        if (isEmpty) {
            // The holder is built once and reused each time the list is empty. onDestroyView
            // clears it, so a recreated view builds a fresh one.
            if (emptyHolder == null) {
                emptyHolder = AppSearchEmptyHolder(this)
                emptyHolder?.setData("")
            }
            setEmptyView(emptyHolder?.rootView)
        }
    }

    private var emptyHolder: AppSearchEmptyHolder? = null

    override fun onDestroyView() {
        UIUtils.unregister(this)
        emptyHolder = null
        super.onDestroyView()
    }

    fun onEvent(change: SearchBeanChange) {
        // A change to the same keyword is ignored, so the current page and results are kept.
        if (searchStr == change.searchStr)
            return
        // Both branches reset to page 1 with the new keyword. Only a visible fragment loads right
        // away; a hidden one just clears hasLoad instead.
        if (isVisibleState) {
            new_page = 1
            searchStr = change.searchStr
            loadData()
        } else {
            new_page = 1
            searchStr = change.searchStr
            hasLoad = false
        }
    }

    override fun setData(
        itemViewBinding: ItemSearchUserBinding,
        item: UserSearchItemBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        // Click tracking on the row is attached only when the host is NewSearchAllActivity.
        if (activity is NewSearchAllActivity) {
            ZYTTongJiHelper.default.setClickViewPropertiesKwNew(
                itemViewBinding.root,
                "相关用户",
                "查看用户（用户）",
                2,
                item.username
            )
        }
        loadImage(
            item.avatarimg,
            itemViewBinding.ivPhoto,
            CenterCrop()
        )
        loadImage(item.icon, itemViewBinding.ivAuthorJob, FitCenter())
        itemViewBinding.tvJob.text = item.social
        itemViewBinding.tvName.text = item.username
        itemViewBinding.tvFans.setNumTextP(item.follower ?: 0, "粉丝")
        // The listener captures this row's follow state and layoutPosition. The position travels
        // with the request and comes back in on2Success to locate the row.
        itemViewBinding.rlCare.setOnClickListener {
            addCare(
                item.isfollow ?: 0,
                item.uid,
                layoutPosition
            )
        }
        // Only isfollow == 1 counts as followed. A null or any other value shows the add button
        // and "关注", and addCare treats null as 0 too.
        itemViewBinding.ivAddCare.visibility =
            if (item.isfollow == 1) View.GONE else View.VISIBLE
        itemViewBinding.ivAddCareOk.text = if (item.isfollow == 1) "已关注" else "关注"
        itemViewBinding.rlCare.isSelected = item.isfollow == 1
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        super.on2Success(url, jsonObject, obj_arr)
        // url here is the tag given to loadhttp_get, and obj_arr[0] is the row position from
        // addCare. For example, tapping follow on row 3 sends "care" with [3]. On success item 3
        // gets isfollow = 1 and only that row is redrawn, so it then shows "已关注".
        when (url) {
            "del_care" -> {
                (obj_arr?.get(0) as Int).let { position ->
                    adapter?.data?.get(position)?.apply {
                        isfollow = 0
                        adapter?.notifyItemChanged(position)
                    }
                }
            }
            "care" -> {
                (obj_arr?.get(0) as Int).let { position ->
                    adapter?.data?.get(position)?.apply {
                        isfollow = 1
                        adapter?.notifyItemChanged(position)
                    }
                }
            }
        }
    }

    private fun addCare(isfollow: Int, authorid: String?, layoutPosition: Int) {
        // The request is sent only when isLoginBack returns true.
        if (MyZYT.isLoginBack(null, null, null)) {
            val params = RequestParams()
            params.put("fuid", authorid)
            // The current state picks the action: a followed user is unfollowed through
            // DELETE_FRIENT, and anyone else is followed through ADD_FRIEND.
            if (isfollow == 1) {
                loadhttp_get(
                    "取消关注", ConstantsUrl.DELETE_FRIENT, params, "del_care", false,
                    arrayOf(layoutPosition)
                )
            } else {
                loadhttp_get(
                    "关注", ConstantsUrl.ADD_FRIEND, params, "care", false,
                    arrayOf(layoutPosition)
                )
            }
        }
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFirst: Boolean,
        url: String,
        list: ArrayList<UserSearchItemBean>
    ) {
        // new_total is always set one past the current page, for example page 2 gives 3. The
        // overall result count comes separately from parseAllCountTz.
        new_total = new_page + 1
        // Rows come from the array at data.data. If parsing yields null, nothing is added to the
        // list.
        GsonUtils.fromJsonArray(
            jsonObject?.optJSONObject("data")?.optJSONArray("data"),
            UserSearchItemBean::class.java
        )?.let { list.addAll(it) }
    }

    override fun parseAllCountTz(jsonObject: JSONObject?): Int {
        if (jsonObject != null) {
            // Reads data.page.page_all_count. If either object is missing, the count is 0.
            return jsonObject.optJSONObject("data")?.optJSONObject("page")?.optInt("page_all_count") ?: 0
        }
        return 0
    }

    override fun getUrl(new_page: Int): String {
        // The keyword is URL-encoded as UTF-8, so "a b" becomes "a+b". It then fills the first
        // slot of USER_SEARCH_LIST, followed by a page size of 15 and the page number.
        val encode = URLEncoder.encode(searchStr, "UTF-8")
        return String.format(ConstantsUrl.USER_SEARCH_LIST, encode, 15, new_page)
    }

    override fun nextPageTj(page: Int, page_size: Int, isFirst: Boolean) {
        super.nextPageTj(page, page_size, isFirst)
        // Search page views are tracked only when the host activity implements KeyWordsInterface.
        if (activity is KeyWordsInterface) {
            ZYTTongJiHelper.default.trackSearchPageViewNew(
                (activity as KeyWordsInterface),
                page, page_size, page_all_count_tz,
                false
            )
        }
    }

    override fun onItemClick(
        item: UserSearchItemBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        ZYTTongJiHelper.default.trackNew("searchResultClick", "点击搜索结果") {
            it.put("keyword", (activity as KeyWordsInterface?)?.keyword)
            it.put("keyword_type", (activity as KeyWordsInterface?)?.keyword_type_ids)
            // Maps the keyword source text to a numeric code from 1 to 4. Any other value, or a
            // host without the interface, gives 0.
            it.put(
                "keyword_from_type", when ((activity as KeyWordsInterface?)?.keyword_type) {
                    "下拉提示" -> {
                        2
                    }
                    "历史搜索" -> {
                        4
                    }
                    "搜索发现" -> {
                        3
                    }
                    "直接输入" -> {
                        1
                    }
                    else -> 0
                }
            )
            // Positions are reported counting from 1, so the first row is 1.
            it.put("position_number", position + 1)
            it.put("commodity_item_id", item.uid)
            it.put("commodity_type", "用户")
            it.put("commodity_name", item.username)
            it.put("search_channel", (activity as KeyWordsInterface?)?.search_channel)
        }
        MyLunTanCenterActivity.goHere(item.uid)
    }

    // Inflates the item binding through its generated static inflate method
    override fun initItemViewBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemSearchUserBinding {
        // Passing the parent with attachToParent false gives the row its RecyclerView layout
        // params without adding it to the parent. The adapter attaches the row itself.
        return ItemSearchUserBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        ).invoke(
            null,
            LayoutInflater.from(parent.context),
            parent,
            false
        ) as ItemSearchUserBinding
    }
}
