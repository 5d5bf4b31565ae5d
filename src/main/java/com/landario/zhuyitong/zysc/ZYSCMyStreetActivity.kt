/*
 * Shows a five-tab screen of the user's goods lists (footprints, favourites, followed stores,
 * bought items and price-drop notices) inside a BaseVpHolder attached to the binding's container.
 * new_init reads the launch extras, then initVpHolder builds one fragment per title in titleList
 * order, and the holder opens the requested tab. The footprint, favourite and price-drop tabs each
 * add a delete icon to their rows: a confirmed click sends a tagged GET request, and on2Success
 * uses that tag and the INDEX_ constants to remove the row from the right fragment's adapter. The
 * two onEvent handlers reload the favourite and price-drop tabs by the same indexes, so titleList
 * order, fragmentList order and the INDEX_ constants must stay aligned.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.renromex.lib.databinding.ActivityZyscMyStreetBinding
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.showTc
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.AllGoodsGridInface
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.bean.ZYSCAddJjtzEvent
import com.landario.zhuyitong.zysc.bean.ZYSCCollectGoodsEvent
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.fragment.BaseGoodsListFragment
import com.landario.zhuyitong.zysc.fragment.ParseDataListInterface
import com.landario.zhuyitong.zysc.fragment.ZYSCMyCareStoreFragment

import org.json.JSONObject

/**
 * 我的街（足迹/收藏/购买记录）
 */
class ZYSCMyStreetActivity : BaseVbActivity<ActivityZyscMyStreetBinding>(), AsyncHttpInterface {
    /**
     * Order matters: each title adds exactly one fragment at the same position, and the INDEX_
     * constants in the companion assume this order (0 footprints to 4 price-drop). The when below
     * matches these exact strings, so a renamed title with no branch would add no fragment and
     * shift every later index.
     */
    val titleList = arrayListOf("足迹", "收藏", "关注店铺", "买过", "降价通知")
    /**
     * Filled only by initVpHolder and handed to BaseVpHolder, so the holder's pages and the index
     * lookups in onEvent and on2Success read the same list.
     */
    val fragmentList = ArrayList<BaseFragment>()

    /**
     * Stays null until initVpHolder runs, which is why initFragment calls it with ?.
     */
    private var vpHolder: BaseVpHolder? = null
    override val binding: ActivityZyscMyStreetBinding by lazy { ActivityZyscMyStreetBinding.inflate(layoutInflater) }
    /**
     * Tab to open first, from the "id" extra; 0 (the default) opens the footprint tab and 4 opens
     * price-drop notices.
     */
    private var index_id = 0
    /**
     * Used only in the footprint tab's URL.
     */
    private var pro_str_tree = 0
    /**
     * Appended directly after the pro_str_tree value with no separator, so "&kw=x" with
     * pro_str_tree 3 gives "...&pro_str_tree=3&kw=x&page=%s"; null appends nothing.
     */
    private var searchParams: String? = null

    /**
     * The extras must be read before initFragment because the footprint URL is built from them; a
     * null bundle leaves 0, 0 and null.
     */
    override fun new_init(baseBundle: Bundle?) {
        baseBundle?.apply {
            pro_str_tree = getInt("pro_str_tree", 0)
            index_id = getInt("id", 0)
            searchParams = getString("searchParams")
        }
        initFragment()
    }

    private fun initFragment() {
        // The holder has to exist before setData and selectIndex, otherwise both null-safe calls
        // would silently do nothing.
        initVpHolder()
        vpHolder?.setData("")
        vpHolder?.selectIndex(index_id)
    }

    private fun initVpHolder() {
        // Clearing first means a repeated call rebuilds the list instead of appending a second set
        // of five fragments after the first.
        fragmentList.clear()
        titleList.forEach {
            when (it) {
                "足迹" -> {
                    // The URL keeps "page=%s" as a format placeholder; this code never fills it.
                    val instance = BaseGoodsListFragment.getInstance(
                        URLData.MY_ZJ + "&pro_str_tree=$pro_str_tree${searchParams ?: ""}&page=%s",
                        object : ParseDataListInterface<AllGoodsGridInface> {
                            override fun setEmptyText(
                                tv_empty: TextView,
                                ivViewEmptyImg: ImageView,
                                emptyViewNomorl: View
                            ) {
                                // Only the text is changed; the empty image and view keep whatever
                                // the fragment set.
                                tv_empty.text = "暂无数据"
                            }

                            // Any missing level (no data, no page) gives 0.
                            override fun parseAllCountTz(jsonObject: JSONObject?): Int {
                                return jsonObject?.optJSONObject("data")
                                    ?.optJSONObject("page")?.optInt("page_all_count") ?: 0
                            }

                            override fun parseData(
                                jsonObject: JSONObject?,
                                isFrist: Boolean,
                                url: String,
                                list: ArrayList<AllGoodsGridInface>
                            ): Int {
                                // A missing "data" or "goods_list" passes null to fromJsonArray;
                                // the ?.let below then skips adding when the result is null.
                                val gsonList = GsonUtils.fromJsonArray<DisplayGoodsGridView>(
                                    jsonObject?.optJSONObject("data")
                                        ?.optJSONArray("goods_list"), DisplayGoodsGridView::class.java
                                )
                                // Rows are appended to the list the fragment passes in; isFrist
                                // and url are not used by this parser.
                                gsonList?.let { list.addAll(it) }
                                // The fallback 1 applies only when data or page is absent:
                                // {"data":{"page":{}}} returns optInt's default 0, not 1.
                                return jsonObject?.optJSONObject("data")
                                    ?.optJSONObject("page")?.optInt("page_all_num") ?: 1
                            }

                            override fun getParsePageChineseName(): String? {
                                return "我的街-我的足迹页"
                            }

                            override fun setGoodsKw(
                                v: View,
                                item: Any,
                                layoutPosition: Int,
                                where: String?,
                                adapter: DefaultRecyclerAdapter<AllGoodsGridInface>?
                            ) {
                                // The default row binding runs first; the delete icon is then
                                // shown only for DisplayGoodsGridView items, since goods_id is
                                // read from that type.
                                super.setGoodsKw(v, item, layoutPosition, where, adapter)
                                if (item is DisplayGoodsGridView) {
                                    val deleteView =
                                        v.findViewById<ImageView>(R.id.iv_del_history)
                                    deleteView.visibility = View.VISIBLE
                                    // Nothing is sent until the showTc confirmation runs its
                                    // lambda. The third format argument is 1 here, 2 on the
                                    // favourite tab and 4 on the price-drop tab, with an empty
                                    // string in the middle.
                                    deleteView.setOnClickListener { view ->
                                        this@ZYSCMyStreetActivity.showTc("确认删除吗?") {
                                            val s = String.format(
                                                URLDataNew.DEL_MY_STREET,
                                                item.goods_id, "", 1
                                            )
                                            // The tag "del_zj" routes the response to the INDEX_ZJ
                                            // branch of on2Success. The row is looked up in the
                                            // list when the reply arrives.
                                            this@ZYSCMyStreetActivity.loadhttp_get(
                                                "删除我的足迹",
                                                s,
                                                null,
                                                "del_zj",
                                                arrayOf(item),
                                                view,
                                                false,
                                                this@ZYSCMyStreetActivity
                                            )
                                        }
                                    }
                                }
                            }

                        }
                    )
                    fragmentList.add(instance)
                }
                "收藏" -> {
                    // Unlike the footprint URL, this one carries no pro_str_tree or searchParams.
                    val instance = BaseGoodsListFragment.getInstance(
                        URLData.ZYSC_MYCOLLECT + "&page=%s",
                        object : ParseDataListInterface<AllGoodsGridInface> {
                            override fun setEmptyText(
                                tv_empty: TextView,
                                ivViewEmptyImg: ImageView,
                                emptyViewNomorl: View
                            ) {
                                // Shown when this tab's list is empty.
                                tv_empty.text = "还没有收藏商品哦!"
                            }

                            override fun parseAllCountTz(jsonObject: JSONObject?): Int {
                                return jsonObject?.optJSONObject("data")
                                    ?.optJSONObject("page")?.optInt("page_all_count") ?: 0
                            }

                            override fun parseData(
                                jsonObject: JSONObject?,
                                isFrist: Boolean,
                                url: String,
                                list: ArrayList<AllGoodsGridInface>
                            ): Int {
                                // Same response shape as the footprint tab: rows under
                                // data.goods_list, paging under data.page.
                                val gsonList = GsonUtils.fromJsonArray<DisplayGoodsGridView>(
                                    jsonObject?.optJSONObject("data")
                                        ?.optJSONArray("goods_list"), DisplayGoodsGridView::class.java
                                )
                                gsonList?.let { list.addAll(it) }
                                // As in the other tabs, 1 only when data or page is missing; a
                                // page object without page_all_num gives 0.
                                return jsonObject?.optJSONObject("data")
                                    ?.optJSONObject("page")?.optInt("page_all_num") ?: 1

                            }

                            override fun getParsePageChineseName(): String? {
                                return "我的街-我的收藏页"
                            }

                            override fun setGoodsKw(
                                v: View,
                                item: Any,
                                layoutPosition: Int,
                                where: String?,
                                adapter: DefaultRecyclerAdapter<AllGoodsGridInface>?
                            ) {
                                // Same delete flow as the footprint tab, but with format argument
                                // 2 and the tag "del_collect", which on2Success maps to
                                // INDEX_COLLECT.
                                super.setGoodsKw(v, item, layoutPosition, where, adapter)
                                if (item is DisplayGoodsGridView) {
                                    val deleteView =
                                        v.findViewById<ImageView>(R.id.iv_del_history)
                                    deleteView.visibility = View.VISIBLE
                                    deleteView.setOnClickListener { view ->
                                        this@ZYSCMyStreetActivity.showTc("确认删除吗?") {
                                            val s = String.format(
                                                URLDataNew.DEL_MY_STREET,
                                                item.goods_id, "", 2
                                            )
                                            // The tag "del_collect" and arrayOf(item) come back in
                                            // on2Success, which removes that same item object from
                                            // the favourite tab's adapter.
                                            this@ZYSCMyStreetActivity.loadhttp_get(
                                                "删除我的收藏",
                                                s, null, "del_collect", arrayOf(item),
                                                view,
                                                false, this@ZYSCMyStreetActivity
                                            )
                                        }
                                    }
                                }

                            }

                        }
                    )
                    fragmentList.add(instance)
                }
                "关注店铺" -> {
                    // A different fragment type, so the as? BaseGoodsListFragment casts in onEvent
                    // and on2Success would give null at index 2 and skip it.
                    val instance = ZYSCMyCareStoreFragment.getInstance()
                    fragmentList.add(instance)
                }
                "买过" -> {
                    // This tab overrides no setGoodsKw, so none of this code shows a delete icon
                    // or sends a delete request for bought items.
                    val instance = BaseGoodsListFragment.getInstance(
                        URLData.MY_GMJL + "&page=%s",
                        object : ParseDataListInterface<AllGoodsGridInface> {
                            override fun setEmptyText(
                                tv_empty: TextView,
                                ivViewEmptyImg: ImageView,
                                emptyViewNomorl: View
                            ) {
                                // Shown when the purchase list is empty.
                                tv_empty.text = "还没有购买记录"
                            }

                            override fun parseAllCountTz(jsonObject: JSONObject?): Int {
                                return jsonObject?.optJSONObject("data")
                                    ?.optJSONObject("page")?.optInt("page_all_count") ?: 0
                            }

                            override fun parseData(
                                jsonObject: JSONObject?,
                                isFrist: Boolean,
                                url: String,
                                list: ArrayList<AllGoodsGridInface>
                            ): Int {
                                // Rows under data.goods_list, paging under data.page, as in the
                                // footprint and favourite tabs.
                                val gsonList = GsonUtils.fromJsonArray<DisplayGoodsGridView>(
                                    jsonObject?.optJSONObject("data")
                                        ?.optJSONArray("goods_list"), DisplayGoodsGridView::class.java
                                )
                                gsonList?.let { list.addAll(it) }
                                return jsonObject?.optJSONObject("data")
                                    ?.optJSONObject("page")?.optInt("page_all_num") ?: 1

                            }

                            override fun getParsePageChineseName(): String? {
                                return "我的街-曾经买过页"
                            }

                        }
                    )
                    fragmentList.add(instance)
                }
                "降价通知" -> {
                    // JJTZ_LIST is passed unchanged, with no "&page=%s" added as in the other
                    // three goods tabs, and no setEmptyText override.
                    val instance = BaseGoodsListFragment.getInstance(
                        URLDataNew.JJTZ_LIST,
                        object : ParseDataListInterface<AllGoodsGridInface> {

                            override fun parseAllCountTz(jsonObject: JSONObject?): Int {
                                return jsonObject?.optJSONObject("data")
                                    ?.optJSONObject("page")?.optInt("page_all_count") ?: 0
                            }

                            override fun parseData(
                                jsonObject: JSONObject?,
                                isFrist: Boolean,
                                url: String,
                                list: ArrayList<AllGoodsGridInface>
                            ): Int {
                                // Here the rows sit under data.data instead of data.goods_list;
                                // paging is still read from data.page.
                                val gsonList = GsonUtils.fromJsonArray<DisplayGoodsGridView>(
                                    jsonObject?.optJSONObject("data")
                                        ?.optJSONArray("data"), DisplayGoodsGridView::class.java
                                )
                                gsonList?.let { list.addAll(it) }
                                return jsonObject?.optJSONObject("data")
                                    ?.optJSONObject("page")?.optInt("page_all_num") ?: 1
                            }

                            override fun getParsePageChineseName(): String? {
                                return "我的降价通知页"
                            }

                            override fun setGoodsKw(
                                v: View,
                                item: Any,
                                layoutPosition: Int,
                                where: String?,
                                adapter: DefaultRecyclerAdapter<AllGoodsGridInface>?
                            ) {
                                // Delete uses format argument 4 and the tag "del_jjtz", which
                                // on2Success maps to INDEX_JJTZ.
                                super.setGoodsKw(v, item, layoutPosition, where, adapter)
                                if (item is DisplayGoodsGridView) {
                                    val deleteView =
                                        v.findViewById<ImageView>(R.id.iv_del_history)
                                    deleteView.visibility = View.VISIBLE
                                    deleteView.setOnClickListener { view ->
                                        this@ZYSCMyStreetActivity.showTc("确认删除吗?") {
                                            val s = String.format(
                                                URLDataNew.DEL_MY_STREET,
                                                item.goods_id, "", 4
                                            )
                                            this@ZYSCMyStreetActivity.loadhttp_get(
                                                "删除我的我的降价",
                                                s,
                                                null,
                                                "del_jjtz",
                                                arrayOf(item),
                                                view,
                                                false,
                                                this@ZYSCMyStreetActivity
                                            )
                                        }
                                    }
                                }
                            }

                        }
                    )
                    fragmentList.add(instance)
                }
            }
        }
        // Built after the loop so the holder receives all five fragments; apply styles the tabs
        // and then places the holder's rootView into binding.fl.
        vpHolder = BaseVpHolder(this, null, titleList, fragmentList).apply {
            isBold = false//字体加粗
            text_color = UIUtils.getColor(R.color.text_color_7)
            line_color = UIUtils.getColor(R.color.text_color_7)
            // Tab height is 47 dp, converted to pixels.
            item_Height = UIUtils.dip2px(47)
            binding.fl.addView(rootView)
        }
    }

    override fun new_initView() {
        super.new_initView()
        // Registration here and unregistration in onDestroy bracket the activity's lifetime.
        UIUtils.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        UIUtils.unregister(this)
    }

    /**
     * 添加了降价通知后刷新降价通知数据
     */
    fun onEvent(bean: ZYSCAddJjtzEvent) {
        // The size check skips the reload if the list is shorter than five, for example before
        // initVpHolder has filled it; as? yields null for a fragment of another type.
        if (fragmentList.size > INDEX_JJTZ) {
            (fragmentList[INDEX_JJTZ] as? BaseGoodsListFragment)?.loadData()
        }
    }

    /**
     * 关注了某个商品刷新我的收藏数据
     */
    fun onEvent(bean: ZYSCCollectGoodsEvent) {
        // Same guard as above, applied to the favourite tab at index 1.
        if (fragmentList.size > INDEX_COLLECT) {
            (fragmentList[INDEX_COLLECT] as? BaseGoodsListFragment)?.loadData()
        }
    }

    /**
     * Nothing is done when a request starts.
     */
    override fun on2Start(url: String) {
    }

    /**
     * The url argument here is the tag passed to loadhttp_get ("del_zj", "del_collect",
     * "del_jjtz"), not a real URL. obj_arr is the arrayOf(item) from the matching delete
     * call, and element 0 is the item removed from that tab's adapter.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        // Tags with no branch here are ignored. A row is removed only after the server answers
        // with success; on failure the row stays and on2Failure runs.
        when (url) {
            "del_zj" -> {
                // For "del_zj", element 0 of obj_arr is the DisplayGoodsGridView captured in the
                // footprint row's delete click.
                if (fragmentList.size > INDEX_ZJ) {
                    (fragmentList[INDEX_ZJ] as? BaseGoodsListFragment)?.adapter?.remove(obj_arr!![0] as AllGoodsGridInface)
                }
            }
            "del_collect" -> {
                // Removes the item from the favourite tab; the position at click time is not used.
                if (fragmentList.size > INDEX_COLLECT) {
                    (fragmentList[INDEX_COLLECT] as? BaseGoodsListFragment)?.adapter?.remove(obj_arr!![0] as AllGoodsGridInface)
                }
            }
            "del_jjtz" -> {
                // Removes the item from the price-drop tab, index 4.
                if (fragmentList.size > INDEX_JJTZ) {
                    (fragmentList[INDEX_JJTZ] as? BaseGoodsListFragment)?.adapter?.remove(obj_arr!![0] as AllGoodsGridInface)
                }
            }
        }
    }

    override fun on2Failure(url: String) {
        // The tag is not inspected, so a failed delete on any tab shows the same generic error and
        // leaves the list as it was.
        UIUtils.showErr()
    }

    /**
     * Each constant is a position in both titleList and fragmentList; INDEX_CARE_STORE and
     * INDEX_BUY are not used by this code.
     */
    companion object {
        /**
         * 历史足迹
         */
        const val INDEX_ZJ = 0

        /**
         * 商品收藏
         */
        const val INDEX_COLLECT = 1

        /**
         * 关注的店铺
         */
        const val INDEX_CARE_STORE = 2

        /**
         * 商品购买记录
         */
        const val INDEX_BUY = 3

        /**
         * 降价通知
         */
        const val INDEX_JJTZ = 4

        /**
         * goHere(4) opens the screen on the price-drop tab; pro_str_tree and searchParams reach
         * only the footprint URL.
         */
        fun goHere(id: Int = 0, pro_str_tree: Int = 0, searchParams: String? = null) {
            // The activity is started only from inside the MyZYT.isLoginBack callback lambda.
            MyZYT.isLoginBack {
                UIUtils.startActivity(ZYSCMyStreetActivity::class.java, Bundle().apply {
                    putInt("id", id)
                    putInt("pro_str_tree", pro_str_tree)
                    // searchParams is put only when non-null, so new_init's getString returns null
                    // and the footprint URL gets nothing extra.
                    searchParams?.let {
                        putString("searchParams", it)
                    }
                })
            }
        }
    }
}
