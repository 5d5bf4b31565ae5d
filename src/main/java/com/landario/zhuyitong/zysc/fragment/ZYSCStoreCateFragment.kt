/*
 * Shows a paged list of stores on top of the shared paging base class, where each row holds a
 * three-column grid of that store's goods. The base class asks getUrl for each page, hands the
 * response to parseData to fill the item list, and calls setData to bind each row. setData builds
 * the nested goods grid only the first time a row view is bound. Tapping a row records search
 * analytics when the host activity implements KeyWordsInterface, then opens the store. onRefresh
 * swaps the URL template and triggers a header refresh.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.landario.zhuyitong.zysc.StoreActivity
import com.landario.zhuyitong.zysc.ZYSCHomeStoreActivity
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.bean.ZYSCStoreCateItem
import org.json.JSONObject

class ZYSCStoreCateFragment : BaseRecycleListFragment<ZYSCStoreCateItem>() {

	companion object {
		/**
		 * The parse interface is set only when one is given. The URL is kept in the fragment
		 * arguments so that initData can read it back later.
		 */
		fun getInstance(
			url: String? = null,
			parseDataListInterface: ParseDataListInterface<ZYSCStoreCateItem>? = null
		) = ZYSCStoreCateFragment().apply {
			if (parseDataListInterface != null) {
				setParseDataListInterface(parseDataListInterface)
			}
			if (url != null)
				arguments = Bundle().apply { putString("url", url) }
		}
	}

	/**
	 * Reads data.page.page_all_count for analytics and falls back to 0 when any level of that path
	 * is missing.
	 */
	override fun parseAllCountTz(jsonObject: JSONObject?) = jsonObject?.optJSONObject("data")?.optJSONObject("page")?.optInt("page_all_count")
			?: 0

	override fun parseData(
		jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<ZYSCStoreCateItem>
	) {
		val data = jsonObject?.optJSONObject("data")
		// The paging total comes from page_all_num, a different key from the page_all_count read
		// in parseAllCountTz, and defaults to 0.
		new_total = data?.optJSONObject("page")?.optInt("page_all_num") ?: 0
		val array = data?.optJSONArray("goodslist")
		array?.let {
			for (i in 0 until array.length()) {
				val item = BaseParse.parse(array.optJSONObject(i).toString(), ZYSCStoreCateItem::class.java)
				list.add(item)
			}
		}
	}

	private var height_iv = 0

	var currentUrl: String? = ""
	/**
	 * currentUrl is a template. For example, "…&page=%s" with page 3 becomes "…&page=3". A
	 * template without "page=%s" returns the same URL for every page.
	 */
	override fun getUrl(new_page: Int) = currentUrl?.replace("page=%s", "page=$new_page")

	override fun initData() {
		// Three image columns share the screen width minus the 46dp margin. For example, if
		// dip2px(46) returns 138 on a 1080-pixel screen, each image is (1080-138)/3 = 314 px tall.
		height_iv = (UIUtils.getScreenWidth() - UIUtils.dip2px(46)) / 3
		// The arguments are read only when currentUrl is still empty, so a URL set earlier through
		// currentUrl or onRefresh takes precedence.
		if (UIUtils.isEmpty(currentUrl)) {
			currentUrl = arguments?.getString("url", "").orEmpty()
		}
	}

	override fun getItemLayoutId() = R.layout.item_zysc_store_cate

	override fun setData(v: View, item: ZYSCStoreCateItem, layoutPosition: Int, itemViewType: Int) {
		if (activity is ZYSCHomeStoreActivity)
			// The tracked position is 1-based and skips header rows. For example, layoutPosition 3
			// with one header gives 3.
			ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "店铺列表", item.suppliers_name, layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1)
		v.findViewById<TextView>(R.id.tv_store_name).text = item.suppliers_name
		MyZYT.setShopFonntsNum(v.findViewById<TextView>(R.id.tv_store_pf))
		v.findViewById<TextView>(R.id.tv_store_pf).text = item.avg_star
		Glide.with(this).load(item.mshop_logo).apply(MyGlideOption.OPTION).into(v.findViewById<ImageView>(R.id.iv_logo))
		// Row views are recycled, so a reused view already has its adapter. Skipping setup in that
		// case stops item decorations and click listeners from being added again each time the row
		// is bound.
		var adapter = v.findViewById<RecyclerView>(R.id.rv_goods).adapter as DefaultRecyclerAdapter<DisplayGoodsGridView>?
		if (adapter == null) {
			val bai = object : DefaultRecyclerAdapter.BaseAdapterInterface<DisplayGoodsGridView> {
				override fun setData(
					v: View,
					item: DisplayGoodsGridView,
					layoutPosition: Int,
					itemViewType: Int
				) {
					(v.findViewById<ImageView>(R.id.iv_img).getLayoutParams()).height = height_iv
					Glide.with(this@ZYSCStoreCateFragment).load(item.goods_thumb)
						.apply(MyGlideOption.OPTION).into(v.findViewById<ImageView>(R.id.iv_img))
					MyZYT.setShopFonntsNum(v.findViewById<TextView>(R.id.tv_price))
					v.findViewById<TextView>(R.id.tv_price).text = UIUtils.formatPrice(
						item.shop_price
					)
					val goods_sort_brief = item.goods_sort_brief
					// Both branches set visibility because grid cells are reused, and a cell that
					// was hidden earlier has to be shown again.
					if (UIUtils.isEmpty(goods_sort_brief)) {
						v.findViewById<RelativeLayout>(R.id.ll_sale_desc).visibility =
							View.GONE
					} else {
						v.findViewById<RelativeLayout>(R.id.ll_sale_desc).visibility =
							View.VISIBLE
						v.findViewById<TextView>(R.id.tv_sale_desc).text = goods_sort_brief
					}
				}
			}
			adapter = DefaultRecyclerAdapter(R.layout.item_zysc_store_cate_img, null, bai)
			v.findViewById<RecyclerView>(R.id.rv_goods).adapter = adapter

			val manager = GridLayoutManager(activity, 3)
			v.findViewById<RecyclerView>(R.id.rv_goods).layoutManager = manager
			v.findViewById<RecyclerView>(R.id.rv_goods).addItemDecoration(DividerItemDecoration(activity, 1, R.drawable.fenge_line_3_white))
			v.findViewById<RecyclerView>(R.id.rv_goods).addItemDecoration(DividerItemDecoration(activity, 0, R.drawable.fenge_line_3_white))
			// The click looks up the goods item at index i in the nested adapter's own data.
			adapter.setOnItemClickListener { quickAdapter, _, i ->
				GoodsDetailsActivity.goHere(quickAdapter.data[i] as DisplayGoodsGridView)
			}
		}
		// A null goods list hides the grid. Any non-null list, including an empty one, shows the
		// grid and replaces its contents.
		if (item.goods_list == null) {
			v.findViewById<RecyclerView>(R.id.rv_goods).visibility = View.GONE
		} else {
			v.findViewById<RecyclerView>(R.id.rv_goods).visibility = View.VISIBLE
			adapter.setList(item.goods_list)
		}
	}

	override fun onItemClick(
		item: ZYSCStoreCateItem,
		adapter: BaseQuickAdapter<*, *>?,
		view: View?,
		position: Int
	) {
		if (activity is KeyWordsInterface) {
			ZYTTongJiHelper.getDefault().trackNew("searchResultClick", "点击搜索结果") {
				it.put("keyword", (activity as KeyWordsInterface?)?.keyword)
				it.put("keyword_type", (activity as KeyWordsInterface?)?.keyword_type_ids)
				// The keyword source text maps to codes 1 to 4. Any other value, including null,
				// is sent as 0.
				it.put(
					"keyword_from_type", when ((activity as KeyWordsInterface?)?.keyword_type) {
						"直接输入" -> 1
						"下拉提示" -> 2
						"搜索发现" -> 3
						"历史搜索" -> 4
						else -> 0
					}
				)
				it.put("position_number", position + 1)
				it.put("commodity_item_id", item.suppliers_id)
				it.put("commodity_type", "店铺")
				it.put("commodity_name", item.suppliers_name)
				it.put("search_channel", (activity as KeyWordsInterface?)?.search_channel)
			}
		}
		// The ad fields and the click position are written to the shared analytics helper before
		// the store screen is opened.
		ZYTTongJiHelper.getDefault().fisad_copy = item.fisad
		ZYTTongJiHelper.getDefault().fosad_copy = item.fosad
		ZYTTongJiHelper.getDefault().clickPosition = position
		StoreActivity.goHere(item.suppliers_id, false, item.from_ad)
	}

	override fun setFGLine(rv: RecyclerView) {
		// no divider lines between store items
	}

	override fun nextPageTj(page: Int, page_size: Int, isFirst: Boolean) {
		// The base class's page tracking runs first. The extra search page view is sent only from
		// hosts that implement KeyWordsInterface.
		super.nextPageTj(page, page_size, isFirst)
		if (activity is KeyWordsInterface) {
			ZYTTongJiHelper.getDefault().trackSearchPageViewNew(
				(activity as KeyWordsInterface),
				page,
				page_size,
				page_all_count_tz
			)
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	fun onRefresh(url: String?) {
		// A refresh happens only when the URL changes. A null or empty url still differs from a
		// non-empty currentUrl, which keeps the old template and reloads with it.
		if (url != currentUrl) {
			if (!UIUtils.isEmpty(url)) {
				currentUrl = url
			}
			onHeaderRefresh(mPullToRefreshView)
		}
	}
}
