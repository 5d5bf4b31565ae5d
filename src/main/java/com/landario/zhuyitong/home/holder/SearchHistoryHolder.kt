/*
 * Shows saved search history entries as a flow of text chips under a header with a delete-all
 * icon. The base holder drives the calls: refreshView copies the current data into dataAll and
 * then delegates, setData binds each chip, and getActivityTitle sets up the header. Tapping a chip
 * deletes and re-saves its History record and then posts it on the default EventBus. The companion
 * maps a search_channel number to one of the TAG_ save types, falling back to TAG_All.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.cons.showTc
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.db.bean.History
import com.landario.zhuyitong.home.NewSearchAllActivity
import com.landario.zhuyitong.shortvedio.VideoSearchActivity
import com.landario.zhuyitong.util.ThreadManager
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.FlowLayoutManager
import com.landario.zhuyitong.zysc.KeyWordsInterface

import io.rong.eventbus.EventBus

/**
 * A maxLine of 0 or less leaves the flow layout manager's line limit as it is.
 */
class SearchHistoryHolder(activity: Activity,val maxLine:Int=0) : BaseRecycleDataListHolder<History>(activity) {
	override fun getListStyle(rv: RecyclerView): Int {
		return RecycleListStytle.flow_style_old
	}

	/**
	 * Two decorations share one drawable but get orientation arguments 1 and 0, so chips are
	 * spaced both across and down.
	 */
	override fun setFGLine(rv: RecyclerView) {
		rv.addItemDecoration(
			DividerItemDecoration(
				activity,
				1,
				R.drawable.fenge_line_10_white
			)
		)
		rv.addItemDecoration(
			DividerItemDecoration(
				activity,
				0,
				R.drawable.fenge_line_10_white
			)
		)
	}

	/**
	 * The cast throws ClassCastException unless the recycler view's layout manager is a
	 * FlowLayoutManager.
	 */
	init {
		if(maxLine>0){
			(getRecyclerView().layoutManager as FlowLayoutManager).maxLine = maxLine
		}
	}

	override fun setMoreTypeView(
		adapter: DefaultRecyclerAdapter<History>,
		rv: MaxHeightRecyclerView,
		view: View
	) {
		super.setMoreTypeView(adapter, rv, view)
		// With nested scrolling off, the list does not scroll on its own inside an enclosing
		// scrolling parent.
		rv.isNestedScrollingEnabled = false
		rv.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
		rv.setPadding(UIUtils.dip2px(13),0,UIUtils.dip2px(13),0)
	}

	companion object {
		const val TAG_CZJ: Int =0
		const val TAG_WZ: Int =1
		const val TAG_TZ: Int =2
		const val TAG_SP: Int =3
		const val TAG_ZJ: Int =4
		const val TAG_All: Int =5
		const val TAG_LIVE: Int =6
		const val TAG_WZB: Int =7
		const val TAG_ZBBK: Int =8
		const val TAG_SP_HOT = 9
		const val TAG_WZB_HOT: Int =10
		const val TAG_ALL_HOT: Int =11
		const val TAG_VEDIO: Int =12
		const val TAG_GKK: Int =13
		const val TAG_GKK_HOT: Int = 14
		const val TAG_ZYSC_FXSC = 15
		const val TAG_ZYSC_FXSC_STORE = 16
		const val TAG_ZYSC_FXSC_STORE_MANAGER = 17
		const val TAG_ZYGB = 18
		const val TAG_USER = 19
		const val TAG_ORDER = 20

		fun getSaveType(bean: KeyWordsInterface): Int {
			return getSaveType(bean.search_channel)
		}

		/**
		 * For example, channel 4 returns TAG_WZ (1), while an unmapped channel such as 1 or 9
		 * returns TAG_All (5).
		 */
		fun getSaveType(search_channel: Int): Int {
			return when (search_channel) {
				2 -> TAG_SP
				3 -> TAG_TZ
				4 -> TAG_WZ
				5 -> TAG_WZB
				6 -> TAG_GKK
				7 -> TAG_VEDIO
				8 -> TAG_ORDER
				else -> TAG_All
			}
		}
	}

	/**
	 * Only VideoSearchActivity tags the chip with a fixed label; the other two branches are
	 * identical and tag it with the entry's own content.
	 */
	override fun setData(v: View, item: History, layoutPosition: Int, itemViewType: Int) {
		if (activity is VideoSearchActivity) {
			ZYTTongJiHelper.default.setClickViewPropertiesKwNew(
				v.findViewById<TextView>(R.id.tv_item_base),
				"历史搜索",
				"点击搜索记录",
				1
			)
		} else if (activity is NewSearchAllActivity) {
			ZYTTongJiHelper.default.setClickViewPropertiesKwNew(
				v.findViewById<TextView>(R.id.tv_item_base),
				"历史搜索",
				item.content,
				1
			)
		} else ZYTTongJiHelper.default.setClickViewPropertiesKwNew(
			v.findViewById<TextView>(R.id.tv_item_base),
			"历史搜索",
			item.content,
			1
		)
		v.findViewById<TextView>(R.id.tv_item_base).text = item.content
		v.findViewById<TextView>(R.id.tv_item_base).setOnClickListener {
			// keyword_type is set before searchGo, so anything that reads the activity after the
			// post sees the search as coming from history.
			if (activity is KeyWordsInterface) {
				(activity as KeyWordsInterface).keyword_type = "历史搜索"
			}
			searchGo(item)

		}
	}

	override fun getItemLayoutId(): Int {
		return R.layout.item_base_text
	}

	var lineRows = ArrayList<FlowLayoutManager.Row>()
	var dataAll = ArrayList<History>()

	/**
	 * dataAll is refilled before super.refreshView runs; if data is null, dataAll stays empty.
	 * needAdd is set to true on every refresh.
	 */
	override fun refreshView() {
		dataAll.clear()
		data?.let { dataAll.addAll(it) }
		needAdd = true
		super.refreshView()

	}
	override fun setKw() {
		super.setKw()

		if (activity is VideoSearchActivity) {
			ZYTTongJiHelper.default.setClickViewPropertiesKwNew(
				rootView.findViewById<ImageView>(R.id.iv_title_right_img),
				"历史搜索",
				"清空历史记录",
				2
			)
		} else if (activity is NewSearchAllActivity) {
			ZYTTongJiHelper.default.setClickViewPropertiesKwNew(
				rootView.findViewById<ImageView>(R.id.iv_title_right_img),
				"历史搜索",
				"删除",
				2
			)
		} else ZYTTongJiHelper.default.setClickViewPropertiesKwNew(
			rootView.findViewById<ImageView>(R.id.iv_title_right_img),
			"历史搜索",
			"删除",
			2
		)
	}

	override fun getActivityTitle(
		tv_title: TextView,
		rl_holder_title: View,
		v_line1: View,
		v_line2: View,
		tv_more: TextView,
		view: View
	) {
		rl_holder_title.visibility = View.GONE
		view.findViewById<RelativeLayout>(R.id.rl_holder_right_img).visibility = View.VISIBLE
		view.findViewById<View>(R.id.v_line_right_img).visibility = View.GONE
		view.findViewById<TextView>(R.id.tv_title_right_img).text = "历史搜索"
		view.findViewById<ImageView>(R.id.iv_title_right_img).setImageResource(R.drawable.del_history)
		view.findViewById<ImageView>(R.id.iv_title_right_img).setOnClickListener {
			// On confirm, dataAll is copied first so the background deletion loops over a snapshot
			// while dataAll and lineRows are cleared at once. The holder is hidden even when the
			// adapter or its data is null.
			activity.showTc("确定要删除全部历史记录吗？"){
				if (adapter != null && adapter!!.data != null) {
					val toDelete = ArrayList(dataAll)
					ThreadManager.getShortPool().execute {
						for (history in toDelete) {
							history.delete()
						}
					}
					lineRows.clear()
					dataAll.clear()
				}
				rootView?.visibility = View.GONE
			}

		}
	}

	/**
	 * Left empty because taps are handled by the listener that setData puts on each chip's text
	 * view.
	 */
	override fun onItemClick(
		item: History,
		adapter: BaseQuickAdapter<*, *>?,
		view: View?,
		position: Int
	) {
	}
	/**
	 * The record is deleted, saved again, and only then posted, so subscribers receive the same
	 * History object after both calls.
	 */
	fun searchGo(history: History){
		history.delete()
		history.save()
		EventBus.getDefault().post(history)
	}
	var currentTag = ""
	val tag_down = "down"
	val tag_up = "up"
	val minLine = 2
	var needAdd = false
}
