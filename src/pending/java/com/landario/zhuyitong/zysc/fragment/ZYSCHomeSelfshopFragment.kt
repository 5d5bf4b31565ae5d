/*
 * A shop home page that loads one JSON payload under the tag "info", parses it into
 * ZYSCCateAllInfo and hands it to the inner MainUi, which spreads it over a banner pager holder, a
 * navigation grid, an activity holder, a promotion holder and a category pager holder. MainUi
 * builds every holder once, when initView inflates the layout, so the layout must exist before a
 * response arrives. A single Timer is shared by the banner and activity holders, and the
 * fragment's resume, pause, visibility and destroy callbacks are forwarded to both. Scroll, focus
 * and resume callbacks measure the top of the category pager area and pass it to the scroll view's
 * setToTopPosition. The scroll callback also pauses the activity holder while its area is off
 * screen.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.MyGlideOption
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.Ion2ClickListener
import com.landario.zhuyitong.base.newinterface.OnMyWindowFocusChangeListener
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.kdf.face.BaseGridViewAdapterInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.MyScrollGirdLayoutManager
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.view.XuanFuViewPagerScrollView
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.bean.ZYSCCateAllInfo
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.GoodsDetailTopImgHolder
import com.landario.zhuyitong.zysc.holder.ZYSCCateDhItemHolder
import com.landario.zhuyitong.zysc.holder.ZYSCCateQlpjHolder
import com.landario.zhuyitong.zysc.holder.ZYSCCateVpHolder
import com.landario.zhuyitong.zysc.holder.ZYSCCateXuanFuViewHolder
import com.landario.zhuyitong.zysc.holder.ZYSCHomeFxhdHolder
import com.landario.zhuyitong.zysc.holder.ZYSCHomeTitleHolder

import java.util.Timer

import org.json.JSONObject

class ZYSCHomeSelfshopFragment:BaseLazyFragment(),
		AsyncHttpInterface,
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshInterface,
		OnMyWindowFocusChangeListener,
		XuanFuViewPagerScrollView.OnScrollListener {

	/**
	 * Used both as a holder argument and to build the title resource name, so the value 4 looks up
	 * the id "rb_4".
	 */
	var index_id = 4
	var imgHolder: GoodsDetailTopImgHolder? = null
	private lateinit var mainUi:MainUi
	/**
	 * Created in MainUi's initVPHolder, then shared with the activity holder, and cancelled in
	 * onDestroyView.
	 */
	var timer:Timer? = null

	companion object {
		@JvmStatic fun getInstance() = ZYSCHomeSelfshopFragment()
	}

	override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
		loadData()
	}

	/**
	 * Set true on the first successful "info" response and reported through isHasLoad; nothing in
	 * this class resets it.
	 */
	var hasLoad: Boolean = false
		get() = field

	override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view = inflater.inflate(R.layout.fragment_zysc_self_shop, container, false)
		mainUi = MainUi(view)
		return view
	}

	override fun initData() {
	}

	/**
	 * Both the first load and pull-to-refresh come through here, and the response is routed by the
	 * "info" tag.
	 */
	override fun loadData() {
		loadNetData_get(URLData.ZYSC_SELF_SHOP, null, "info")
	}

	/**
	 * Only the "submit" tag drives the dialog, and loadData's "info" request doesn't match it, so
	 * page loads show no dialog.
	 */
	override fun on2Start(url: String?) {
		when (url) {
			"submit" -> {
				dialog?.show()
			}
		}
	}

	override fun on2Success(url: String?, jsonObject: JSONObject?, obj_arr: Array<out Any>?) {
		when (url) {
			"info" -> {
				hasLoad = true
				// If the response or its "data" object is missing, the safe call yields null and
				// toString turns it into the text "null" before parsing.
				val info = BaseParse.parse(jsonObject?.optJSONObject("data").toString(), ZYSCCateAllInfo::class.java)
				mainUi.setData(info)
			}
		}
	}

	/**
	 * The timer is nulled after cancelling, so a recreated view gets a fresh Timer from MainUi's
	 * init.
	 */
	override fun onDestroyView() {
		super.onDestroyView()
		timer?.cancel()
		timer = null
		imgHolder?.onDestroy()
		jxhdHolder?.onDestroy()
	}

	override fun on2Finish(url: String?) {
		when (url) {
			"submit" -> {
				dialog?.dismiss()
			}
		}
	}

	override fun on2Failure(url: String?) {
		when (url) {
			"submit" -> {
				dialog?.dismiss()
			}
		}
	}

	override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {
	}

	var jxhdHolder:ZYSCHomeFxhdHolder? = null

	/**
	 * Owns the inflated view and its holders, and also serves as the click and grid callback
	 * target for them.
	 */
	inner class MainUi(val view: View) :
			Ion2ClickListener<GoodsDetailsData.PicturesGoodsDetails>,
			BaseGridViewAdapterInterface<ZYSCCateAllInfo.NavMiddleListBean>,
			ZYSCCateXuanFuViewHolder.IScrollToPlace {

		var list_vp = ArrayList<GoodsDetailsData.PicturesGoodsDetails>()
		var list_dh = ArrayList<ZYSCCateAllInfo.NavMiddleListBean>()
		/**
		 * Stays at 10 until data arrives, and decides both the icon size and the item holder
		 * passed to getHolder.
		 */
		var dhNum = 10
		lateinit var dhAdapter: DefaultRecyclerAdapter<ZYSCCateAllInfo.NavMiddleListBean>
		lateinit var qnpjHolder:ZYSCCateQlpjHolder

		/**
		 * Returns a lateinit holder that initCateVPHolder only assigns inside a posted block, so
		 * callers must wait until that block has run.
		 */
		fun getZYSCCateVpHolder() = cateVpHolder

		lateinit var  cateVpHolder:ZYSCCateVpHolder

		init {
			mPullToRefreshView = view.findViewById(R.id.pullToRefresh)
			mPullToRefreshView.setOnHeaderRefreshListener(this@ZYSCHomeSelfshopFragment)
			mPullToRefreshView.setHasFoot(false)
			view.findViewById<XuanFuViewPagerScrollView>(R.id.vpsc).setOnScrollListener(this@ZYSCHomeSelfshopFragment)
			// Order matters: initVPHolder creates the Timer that initJXHDHolder reads two calls
			// later, so swapping them would give the activity holder a null timer.
			initVPHolder()
			initCateHolder()
			initJXHDHolder()
			initQnpjHolder()
			initCateVPHolder()
			initTitleHolder()
		}

		override fun scrollToPlace() {
			if (null != bottom2Top){
				view.findViewById<XuanFuViewPagerScrollView>(R.id.vpsc).scrollTo(0,bottom2Top!!)
			}
		}

		private fun initTitleHolder(){
			// getResId builds the id name from index_id, so with 4 it searches for "rb_4" of type
			// "id".
			val titleHolder = ZYSCHomeTitleHolder(this@ZYSCHomeSelfshopFragment, index_id)
			titleHolder.setData(UIUtils.getResId("rb_" + index_id, "id"))
			view.findViewById<FrameLayout>(R.id.fl_title).addView(titleHolder.rootView)
		}

		private fun initCateVPHolder() {
			// The holder height depends on the laid-out refresh view, so wait for layout
			mPullToRefreshView.post {
				// For example, a 1200 px refresh view, with 47 dp worth 141 px, gives the holder a
				// height of 1059 px.
				val height = mPullToRefreshView.height - UIUtils.dip2px(47)
				cateVpHolder = ZYSCCateVpHolder(this@ZYSCHomeSelfshopFragment, true,null,height)
				view.findViewById<FrameLayout>(R.id.fl_cate_vp).addView(cateVpHolder.rootView)
			}
		}

		private fun initJXHDHolder() {
			jxhdHolder = ZYSCHomeFxhdHolder(getActivity(),timer)
			jxhdHolder?.setTitleImg(R.drawable.fxhd)
			view.findViewById<FrameLayout>(R.id.fl_jxhd).addView(jxhdHolder!!.rootView)
		}

		private fun initQnpjHolder() {
			qnpjHolder = ZYSCCateQlpjHolder(getActivity(),"自营")
			qnpjHolder.setTitleImg(R.drawable.pjjp)
			view.findViewById<FrameLayout>(R.id.fl_qnpj).addView(qnpjHolder.rootView)
		}

		private fun initCateHolder() {
			// Starts with 5 columns, and setData switches between 5 and 4 once the item count is
			// known.
			gridLayoutManager = MyScrollGirdLayoutManager(activity, 5)
			view.findViewById<RecyclerView>(R.id.gv_dh).layoutManager = gridLayoutManager
			dhAdapter = DefaultRecyclerAdapter<ZYSCCateAllInfo.NavMiddleListBean>(R.layout.holder_zysc_dh_item, null,
					object : DefaultRecyclerAdapter.BaseAdapterInterface<ZYSCCateAllInfo.NavMiddleListBean> {
						override fun setData(v: View, item: ZYSCCateAllInfo.NavMiddleListBean, layoutPosition: Int, itemViewType: Int) {
							// With 8 items or fewer, each icon is forced to a 47 dp square; larger
							// grids keep the layout's own size.
							if (dhNum <= 8) {
								v.findViewById<ImageView>(R.id.iv_pic).layoutParams.width = UIUtils.dip2px(47)
								v.findViewById<ImageView>(R.id.iv_pic).layoutParams.height = UIUtils.dip2px(47)
							}
							Glide.with(activity).load(item.imageurl).apply(MyGlideOption.OPTION).into(v.findViewById<ImageView>(R.id.iv_pic))
							v.findViewById<TextView>(R.id.tv_name).text = item.title
						}
					})
			dhAdapter.bindToRecyclerView(view.findViewById<RecyclerView>(R.id.gv_dh))
			// The clicked item is read back from the adapter's data and its url is opened through
			// MyZYT.goWeb.
			dhAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
				MyZYT.goWeb(mContext, (adapter.data[position] as ZYSCCateAllInfo.NavMiddleListBean).url, null, false)
			}
		}

		private fun initVPHolder() {
			// The height is screen width times 300/640, then converted to dp, so a 1080 px wide
			// screen gives 506 px before conversion.
			val vpHeight = UIUtils.px2dip((UIUtils.getScreenWidth() * 300L / 640L).toInt())
			timer = Timer()
			imgHolder = GoodsDetailTopImgHolder(vpHeight, this, timer)
			view.findViewById<FrameLayout>(R.id.fl_vp).addView(imgHolder?.rootView)
		}

		fun setData(parse: ZYSCCateAllInfo) {
			// Each refresh scrolls back to the top before the holders are refilled.
			view.findViewById<XuanFuViewPagerScrollView>(R.id.vpsc).smoothScrollTo(0,0)
			list_vp.clear()
			// Every banner entry is copied field by field into the picture type the banner holder
			// expects.
			for (nav_top_list in parse.flash_banner) {
				val picturesListBean = GoodsDetailsData.PicturesGoodsDetails()
				picturesListBean.img_url = nav_top_list.imageurl
				picturesListBean.url = nav_top_list.url
				picturesListBean.id = nav_top_list.id
				picturesListBean.open_type = nav_top_list.open_type
				picturesListBean.from_ad = nav_top_list.from_ad
				list_vp.add(picturesListBean)
			}
			imgHolder?.setData(list_vp)
			list_dh.clear()
			// For example, 10 items use 5 columns (two rows) and 8 items use 4 columns (two rows).
			dhNum = parse.nav_middle_list.size
			if (dhNum > 8) {
				gridLayoutManager?.setSpanCount(5)
			} else {
				gridLayoutManager?.setSpanCount(4)
			}
			list_dh.addAll(parse.nav_middle_list)
			dhAdapter.replaceData(list_dh)

			jxhdHolder?.setData(parse.suppliers_list)
			qnpjHolder.setData(parse.mobile_promote_list)
			// Uses the holder assigned in the posted block, so this needs the refresh view to have
			// been laid out first.
			cateVpHolder.setData(parse.category_list)
			toTop()
		}

		/**
		 * Each grid cell gets the current dhNum, so the count must be set before cells are built.
		 */
		override fun getHolder(position: Int): BaseHolder<ZYSCCateAllInfo.NavMiddleListBean> {
			return ZYSCCateDhItemHolder(getActivity(), dhNum)
		}

		override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, list: MutableList<*>?) {
			MyZYT.goWeb(getActivity(),(list?.get(position) as ZYSCCateAllInfo.NavMiddleListBean).url,null,false)
		}
		override fun on2ClickListener(goods: GoodsDetailsData.PicturesGoodsDetails?) {
			MyZYT.goWeb(getActivity(),goods?.url,null,false)
		}

		/**
		 * Returning false leaves long presses on banner images unconsumed.
		 */
		override fun on2LongClickListener(imgURL: String?): Boolean {
			return false
		}

	}

	/**
	 * A top of 0 means the category area has no position yet, so it is stored but not passed to
	 * the scroll view.
	 */
	override fun onWindowFocusChanged(hasFocus: Boolean) {
		bottom2Top = view?.findViewById<FrameLayout>(R.id.fl_cate_vp)?.top
		if (null != bottom2Top&&bottom2Top!=0){
			view?.findViewById<XuanFuViewPagerScrollView>(R.id.vpsc)?.setToTopPosition(bottom2Top!!)
		}
	}

	private fun toTop(){
		view!!.findViewById<FrameLayout>(R.id.fl_title).isFocusable = true
		view!!.findViewById<FrameLayout>(R.id.fl_title).isFocusableInTouchMode = true
		view!!.findViewById<FrameLayout>(R.id.fl_title).requestFocus()
	}

	/**
	 * Starts at 0, so scrollToPlace scrolls to the very top until a focus change records a real
	 * position.
	 */
	private var bottom2Top:Int? = 0

	/**
	 * Clears the support Fragment's private child fragment manager field, and a missing field or
	 * access failure is rethrown as a RuntimeException.
	 */
	override fun onDetach() {
		super.onDetach()
		// Reset the support library's child fragment manager through reflection
		try {
			val childFManager = Fragment::class.java.getDeclaredField("mChildFragmentManager")
			childFManager.isAccessible = true
			childFManager.set(this, null)
		} catch (e: NoSuchFieldException) {
			throw RuntimeException(e)
		} catch (e: IllegalAccessException) {
			throw RuntimeException(e)
		}

	}

	override fun onScrolled(l: Int, t: Int, oldl: Int, oldt: Int): Boolean {
		// Nothing is updated while the refresh view reports istop, or when the view is null.
		if (mPullToRefreshView?.istop ?: true){
			return true
		}

		if (view!!.findViewById<FrameLayout>(R.id.fl_cate_vp).top!=0){
			view!!.findViewById<XuanFuViewPagerScrollView>(R.id.vpsc).setToTopPosition(view!!.findViewById<FrameLayout>(R.id.fl_cate_vp).top)
		}

		// Only let the activity holder play while its area is on screen
		val flBottom = view?.findViewById<FrameLayout>(R.id.fl_jxhd)?.bottom!!
		val flTop = view?.findViewById<FrameLayout>(R.id.fl_jxhd)?.top
		val screenJXHD = flTop!! + UIUtils.dip2px(50)
		val ref = flBottom-mPullToRefreshView.height
		// For example, top 800, bottom 1400, viewport 1000 and 50 dp worth 150 px give a window of
		// 400 up to 950: t=300 pauses, t=600 plays and t=950 pauses.
		if (flBottom==0||t< ref||t>=screenJXHD){
			jxhdHolder?.otherPause = true
		}else{
			jxhdHolder?.otherPause = false
		}
		return true
	}

	override fun onResume() {
		super.onResume()
		imgHolder?.onResume()
		jxhdHolder?.onResume()
		// Before the category area is laid out its top is 0, so the screen height is passed in its
		// place.
		if (view!!.findViewById<FrameLayout>(R.id.fl_cate_vp).top!=0){
			view!!.findViewById<XuanFuViewPagerScrollView>(R.id.vpsc).setToTopPosition(view!!.findViewById<FrameLayout>(R.id.fl_cate_vp).top)
		}else{
			view!!.findViewById<XuanFuViewPagerScrollView>(R.id.vpsc).setToTopPosition(UIUtils.getScreenHeight())
		}
	}

	override fun isHasLoad(): Boolean {
		return hasLoad
	}

	private var gridLayoutManager: MyScrollGirdLayoutManager? = null

	/**
	 * Hands the refresh to the base class's overload with this fragment as the refresh interface,
	 * whose loadRefresh reloads the data.
	 */
	override fun onHeaderRefresh(view: PullToRefreshView?) {
		onHeaderRefresh(mPullToRefreshView, this)
	}

	override fun onPause() {
		super.onPause()
		imgHolder?.onPause()
		jxhdHolder?.onPause()
	}

	/**
	 * This can run before the view exists, and the null-safe calls then do nothing, so visibility
	 * changes pause or resume the holders only once they are built.
	 */
	override fun setUserVisibleHint(isVisibleToUser: Boolean) {
		super.setUserVisibleHint(isVisibleToUser)
		if (userVisibleHint) {
			imgHolder?.onResume()
			jxhdHolder?.onResume()
		}else{
			imgHolder?.onPause()
			jxhdHolder?.onPause()
		}
	}
}
