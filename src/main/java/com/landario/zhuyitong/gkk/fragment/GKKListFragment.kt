/*
 * Shows a paged list of course items whose endpoint is a URL template passed in the fragment
 * arguments. initData must run first, because it stores that template in currentUrl, and getUrl
 * fills the page number into it. The base list class feeds each JSON response to parseData, which
 * fills the list and sets the total. parseData also records the VIP flag, the host activity's
 * title and share data. setData then binds each row, using that VIP flag to choose the price text,
 * and onRefresh swaps in a new template and reloads from the header.
 */
package com.landario.zhuyitong.gkk.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.gkk.GKKResultActivity
import com.landario.zhuyitong.gkk.GKKTieDetailActivity
import com.landario.zhuyitong.gkk.bean.GKKKcItem
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.BaseShareBean
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import org.json.JSONObject

open class GKKListFragment : BaseRecycleListFragment<GKKKcItem>() {
    companion object {
        /**
         * Bundles the URL template under "url" and the caller tag under "from", which initData
         * later reads back.
         */
        fun getInstance(key: String?, from: String?): GKKListFragment {
            val fragment = GKKListFragment()
            val bundle = Bundle()
            bundle.putString("url", key)
            bundle.putString("from", from)
            fragment.setArguments(bundle)
            return fragment
        }

        /**
         * Caller tags passed as "from"; setData sends click tracking only for cnxh, home, jgkc and
         * jskc.
         */
        const val TAG_FROM_HOME = "home"
        const val TAG_FROM_SEARCH = "search"
        const val TAG_FROM_CNXH = "cnxh"
        const val TAG_FROM_MFKC = "mfkc"
        const val TAG_FROM_FFKC = "ffkc"
        const val TAG_FROM_SPGC = "spgc"
        const val TAG_FROM_CATE = "cate"
        const val TAG_FROM_JGKC = "jgkc"
        const val TAG_FROM_JSKC = "jskc"
        const val TAG_FROM_ALL = "all"
    }

    /**
     * Set on every parse. A value of 1 makes every row show the member-free label instead of a
     * price.
     */
    private var is_vip = 0
    var title = ""
    private var from: String? = null
    override var pageChineseName: String = ""
        get() {
            // Gives a name only when hosted in MyLunTanCenterActivity and an empty string
            // otherwise.
            return if (activity is MyLunTanCenterActivity) {
                "个人中心-课程"
            } else {
                ""
            }
        }

    override fun setEmptyText(tv_empty: TextView, ivViewEmptyImg: ImageView, emptyViewNomorl: View) {
        tv_empty.text = "更多精彩内容敬请期待！"
        tv_empty.setOnClickListener { MyZYT.goWeb("http://survey.example/feedback") }
    }

    override var pageAppId = "zhuebbs"
    override fun getItemLayoutId(): Int {
        return R.layout.item_gkk_tie
    }

    /**
     * currentUrl is a format template, so "...page=%d" with new_page 2 gives "...page=2". An empty
     * or null template yields null.
     */
    override fun getUrl(new_page: Int): String? {
        return if (UIUtils.isEmpty(currentUrl)) {
            null
        } else {
            String.format(currentUrl!!, new_page)
        }
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<GKKKcItem>) {
        // The new BBS endpoint nests the list under data.data and has no total
        if (getUrl(1)?.startsWith(ConstantsUrl.BASE_BBS_NEW) ?: false) {
            // This response carries no total, so -1 is stored in its place.
            new_total = -1
            is_vip = jsonObject?.optInt("is_vip") ?: 0;
            // Any host implementing TitleName gets its title replaced by cate_name, or by an empty
            // string when the key is absent.
            if (activity is TitleName) {
                title = jsonObject?.optString("cate_name") ?: ""
                (activity as TitleName).setTitleName(title)
            }
            // A null array or parse result adds nothing, so the page simply contributes no items.
            val list1 = GsonUtils.fromJsonArray(jsonObject?.optJSONObject("data")?.optJSONArray("data"), GKKKcItem::class.java)
            if (list1 != null) {
                list.addAll(list1)
            }
        } else {
            new_total = jsonObject?.optInt("total") ?: 0
            is_vip = jsonObject?.optInt("is_vip") ?: 0;
            if (activity is TitleName) {
                title = jsonObject?.optString("cate_name") ?: ""
                (activity as TitleName).setTitleName(title)
            }
            val list1 = GsonUtils.fromJsonArray(jsonObject?.optJSONArray("data"), GKKKcItem::class.java)
            if (list1 != null) {
                list.addAll(list1)
            }
            // Share data is read only on the first page and only for a GKKResultActivity host; a
            // missing "share" object leaves the old value untouched.
            if (isFrist && activity is GKKResultActivity) {
                val share = jsonObject?.optJSONObject("share")
                if (share != null) {
                    (activity as GKKResultActivity).shareBean = BaseParse.parse(share.toString(), BaseShareBean::class.java)
                }
            }
        }

    }

    override fun initData() {
        val arguments = arguments
        currentUrl = arguments?.getString("url")
        from = arguments?.getString("from");
    }

    /**
     * Holds the page URL template; it stays null until initData or onRefresh sets it.
     */
    private var currentUrl: String? = null
    override fun setData(v: View, item: GKKKcItem, layoutPosition: Int, itemViewType: Int) {
        // Rows are tracked only for the four listed caller tags; any other tag or a null tag skips
        // tracking.
        val event_name = when (from) {
            TAG_FROM_CNXH -> {
                "猜你喜欢"
            }
            TAG_FROM_HOME -> {
                "公开课课程列表"
            }
            TAG_FROM_JGKC -> {
                "机构课程"
            }
            TAG_FROM_JSKC -> {
                "讲师课程"
            }
            else -> {
                null
            }
        }
        if (!event_name.isNullOrEmpty()) {
            // Converts the adapter position to a 1-based item index: with one header,
            // layoutPosition 1 becomes 1.
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, event_name, item.kid, layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1, item.title)
        }

        Glide.with(this).load(item.pic).apply(MyGlideOption.getOption_r(5, CenterCrop()))
                .into((v.findViewById(R.id.iv_img) as ImageView))
        (v.findViewById(R.id.tv_title_gkk_item) as TextView).text = item.title
        (v.findViewById(R.id.tv_content) as TextView).text = (item.click_nums ?: "0").plus("人最近在学")

        // The font call runs before the text is set, and the text is set on every bind, so
        // recycled rows never keep an old price.
        MyZYT.setShopFonntsNum((v.findViewById(R.id.tv_zb_num_fh) as TextView))
        (v.findViewById(R.id.tv_zb_num_fh) as TextView).text =   if (item.is_pay() != 1 && is_vip != 1) {UIUtils.formatMidPriceNew(item.shop_price,16)} else{"会员免费"}
        // A recycled row keeps its TagAdapter, and the labels list backing it is stored in the
        // layout's view tag. That lets the list be reused rather than rebuilt on every bind.
        var adapter1 = (v.findViewById(R.id.tag_layout) as TagFlowLayout).adapter
        val labels: MutableList<String>
        if (adapter1 == null) {
            labels = ArrayList()
            adapter1 = object : TagAdapter<String>(labels) {
                override fun getView(parent: FlowLayout?, position: Int, item: String): View {
                    val view = UIUtils.inflate(R.layout.item_gkk_tag, activity)
                    val textView = view.findViewById(R.id.tv_tag_name) as TextView
                    textView.text = item
                    return view
                }
            }
            (v.findViewById(R.id.tag_layout) as TagFlowLayout).adapter = adapter1
            (v.findViewById(R.id.tag_layout) as TagFlowLayout).setTag(labels)
        } else {
            labels = (v.findViewById(R.id.tag_layout) as TagFlowLayout).tag as MutableList<String>
        }
        // Old labels from a recycled row are removed before this item's labels are added. A null
        // name adds an empty tag, and a null labels_name leaves the row with no tags.
        labels.clear()
        if (item.labels_name != null) {
            for (bean in item.labels_name!!) {
                labels.add(bean.name ?: "")
            }
        }
        // Needed because the adapter's list was changed in place rather than replaced.
        adapter1.notifyDataChanged()
    }

    override fun onItemClick(item: GKKKcItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        GKKTieDetailActivity.goHere(item.kid)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A null from keeps the previous tag. A reload happens only when url differs from currentUrl,
     * and a null url does not replace currentUrl.
     */
    fun onRefresh(url: String?, from: String? = null) {
        if (from != null) {
            this.from = from
        }
        if (url != currentUrl) {
            if (url != null) {
                currentUrl = url
            }
            onHeaderRefresh(mPullToRefreshView);
        }
    }

    /**
     * Left empty so that the list draws no item divider.
     */
    override fun setFGLine(rv: RecyclerView) {
    }
}
