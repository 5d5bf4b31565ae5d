package com.landario.zhuyitong.luntan

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.Spinner
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.LunTanDetailInterFace
import com.landario.zhuyitong.base.newinterface.On2ScrollListener
import com.landario.zhuyitong.luntan.bean.LunTanDetailCommentItemBean
import com.landario.zhuyitong.luntan.holder.LunTanBottomPopHolder
import com.landario.zhuyitong.luntan.holder.LunTanDetailPLTitleHolder
import com.landario.zhuyitong.shortvedio.fragment.HasGoodsDialogFragment
import com.landario.zhuyitong.util.MyAnimationUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.MyPopupWindow
import com.landario.zhuyitong.view.NoScrollListView
import com.landario.zhuyitong.view.PullToRefreshView
import org.json.JSONObject

class LunTanDetailActivity : BaseActivity(), View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
	AsyncHttpInterface, LunTanDetailInterFace, DefaultAdapterInterface<LunTanDetailCommentItemBean>,
	On2ScrollListener, HasGoodsDialogFragment {
	private val list = ArrayList<LunTanDetailCommentItemBean>()
	private val list_flower = ArrayList<JSONObject>()
	
	private var lv_list: ListView? = null
	private var adapter: DefaultAdapter<LunTanDetailCommentItemBean>? = null
	private var tv_ts: TextView? = null
	private var et_content: EditText? = null
	private var baseMessageDialog: BaseMessageDialog? = null
	private var bopHolder: LunTanBottomPopHolder? = null
	private var pop_botm: MyPopupWindow? = null
	private var v_bg: View? = null
	private var lunTanDetailPLTitleHolder: LunTanDetailPLTitleHolder? = null
	private var tid: String? = null
	private var title: String? = null
	private var is_delete = 0
	private var is_digest = 0
	private var is_original = 0
	private var is_recommend_tid = 0
	private var is_reward = 0
	private var is_allowdigestthread = 0
	private var is_allowmovethread = 0
	private var is_alloworiginalthread = 0
	private var is_allowrecommendthread = 0
	private var is_allowreward = 0
	
	private fun initPoPBotm() {
		// A state the thread already has replaces its permission with 2 before the holder sees it.
		// Nothing here resets these fields, so once set to 2 they stay 2 on later calls.
		if (is_recommend_tid == 1) {
			is_allowrecommendthread = 2
		}
		if (is_digest == 1) {
			is_allowdigestthread = 2
		}
		if (is_reward == 1) {
			is_allowreward = 2
		}
		if (is_original == 1) {
			is_alloworiginalthread = 2
		}
		if (bopHolder == null) {
			// tid must already be set before the first call, because the holder is built with
			// tid!!; later calls fall back to "" instead.
			bopHolder = LunTanBottomPopHolder(
				tid!!, is_delete, is_allowdigestthread, is_allowmovethread,
				is_allowrecommendthread, is_allowreward, is_alloworiginalthread
			)
			bopHolder!!.dialog = dialog
		} else if (bopHolder != null) {
			bopHolder!!.tid = tid ?: ""
			bopHolder!!.set_del(is_delete)
			bopHolder!!.set_allowdigestthread(is_allowdigestthread)
			bopHolder!!.set_allowmovethread(is_allowmovethread)
			bopHolder!!.set_allowrecommendthread(is_allowrecommendthread)
			bopHolder!!.set_allowreward(is_allowreward)
			bopHolder!!.set_alloworiginalthread(is_alloworiginalthread)
		}
		if (pop_botm == null) {
			// The popup and its dismiss listener are created once and reused, so the listener is
			// never stacked twice.
			pop_botm = MyPopupWindow(this@LunTanDetailActivity, bopHolder!!.rootView)
			pop_botm!!.setOnDismissListener(PopupWindow.OnDismissListener {
				// Fade the background mask out, then hide it
				MyAnimationUtils.defaultAnimation(v_bg!!, { values, _, _, _ ->
					v_bg!!.alpha = values!! / 100f
					if (values == 0) {
						v_bg!!.visibility = View.GONE
					}
				}, 200L, 100, 0)
			})
		}
		bopHolder!!.setPop(pop_botm!!)
	}
	
	@SlDataTrackViewOnClick
	fun onShare(v: View?) {
		SlDataAutoTrackHelper.trackViewOnClick(v)
		val dialog = dialog
		dialog?.show()
		loadhttp_post(
			"生成分享图片",
			ConstantsUrl.LUNTAN_TIE_SHARE_IMG, RequestParams().apply {
				put("tid", tid)
				put("distinct_id", MainActivity.um_uuid)
			},
			"share_img", { key, bean ->
				if (bean != null) {
					MyZYT.showShareMini(
						
						mContext as Activity,
						bean.url ?: (ConstantsUrl.BASE_BBS + "thread-" + getTid() + "-1-1.html"),
						bean.title ?: getTitleStr(),
						bean.title ?: getTitleStr(),
						key,
						bean.link ?: ("pages/detail/detail?tid=" + getTid()), bean.mini_ys_appid
						?: "MINI_PROGRAM_ID", ConstantsUrl.CACHE_DIR + "logo.png"
						
					)
					
				}
			}, handler = this
		)
	}
	
	/**
	 * 发花按钮
	 */
	@SlDataTrackViewOnClick
	fun onSendFlower(v: View) {
		SlDataAutoTrackHelper.trackViewOnClick(v)
		// Login is checked first; sendFlowerAbout runs only for a logged-in user.
		if (MyZYT.isLoginBack(null, null, null)) {
			sendFlowerAbout(v)
		}
	}
	
	fun sendFlowerAbout(v: View) {
		val dialog = dialog
		dialog?.show()
		val requestParams = RequestParams()
		requestParams.put("pid", pid)
		requestParams.put("tid", tid)
		// This request fetches the limits used to build the dialog ("send_flower_ts"). Sending
		// happens later under "send_flower".
		getHttp(ConstantsUrl.LUNTAN_SEND_FLOWER_MAIN, requestParams, "send_flower_ts", v, this)
	}
	
	private fun getSendFlowerDialog(object1: JSONObject) {
		val inflater = layoutInflater
		val view = inflater.inflate(R.layout.dialog_sendflower, null)
		tv_allflower = view.findViewById<View>(R.id.tv_allflower) as TextView
		tv_ts = view.findViewById<View>(R.id.tv_ts) as TextView
		val spinner1 = view.findViewById<View>(R.id.spinner1) as Spinner
		val spinner2 = view.findViewById<View>(R.id.spinner2) as Spinner
		et_content = view.findViewById<View>(R.id.et_content) as EditText
		
		val maxratetoday = object1.optInt("maxratetoday")
		tv_allflower!!.text = "" + maxratetoday
		// maxratetoday == 0 is treated as the limited case: the hint is shown and only multiples
		// of 5 up to max are offered.
		var isLimite = maxratetoday == 0
		tv_ts!!.visibility = if (isLimite) View.VISIBLE else View.GONE
		var max = object1.optInt("max")
		if (!isLimite) {
			// Otherwise the cap is min(max, maxratetoday). For example, max 12 and maxratetoday 7
			// gives "+7" down to "+1". In the limited case, max 12 gives "+10", "+5".
			max = if (maxratetoday > max) max else maxratetoday
		}
		val arrayList_spiner_flowers = ArrayList<String>()
		var i = max
		// If max is 0 or less, the list stays empty, nothing can be picked, and send_num_flower
		// keeps its previous value.
		while (i > 0) {
			if (isLimite) {
				if (i % 5 == 0) {
					arrayList_spiner_flowers.add("+$i")
				}
			} else {
				arrayList_spiner_flowers.add("+$i")
			}
			i--
		}
		
		spinner1.setPopupBackgroundResource(R.drawable.bg_spinner)
		spinner1.dropDownVerticalOffset = UIUtils.dip2px(29)
		spinner2.setPopupBackgroundResource(R.drawable.bg_spinner)
		spinner2.dropDownVerticalOffset = UIUtils.dip2px(29)
		val adapter_geshu: ArrayAdapter<String> = ArrayAdapter(
			this, R.layout.base_spinneer_item, R.id.tv_content,
			arrayList_spiner_flowers
		)
		val adapter_top = ArrayAdapter(
			this, R.layout.base_spinneer_item, R.id.tv_content,
			arrayListOf("赞一个", "很给力", "写的不错", "受益匪浅", "神马都是浮云","分析的太对了", "自定义")
			
		)
		spinner1.adapter = adapter_geshu
		spinner2.adapter = adapter_top
		spinner1.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
			override fun onItemSelected(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
				SlDataAutoTrackHelper.trackListView(adapterView, view, i)
				// Drops the leading "+" so "+5" becomes "5".
				send_num_flower = adapterView.getItemAtPosition(i).toString().substring(1)
			}
			
			override fun onNothingSelected(adapterView: AdapterView<*>) {}
		}
		spinner2.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
			override fun onItemSelected(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
				SlDataAutoTrackHelper.trackListView(adapterView, view, i)
				reason_send = adapterView.getItemAtPosition(i).toString()
				// Picking a preset reason overwrites whatever the user typed; "自定义" is written
				// into the box too.
				et_content!!.setText(reason_send)
			}
			
			override fun onNothingSelected(adapterView: AdapterView<*>) {}
		})
		
		if (baseMessageDialog == null) {
			baseMessageDialog = BaseMessageDialog(this)
		} else if (baseMessageDialog != null) {
			// An existing dialog is reused and shown again. Its content view is replaced below
			// with the newly inflated one.
			baseMessageDialog!!.show()
		}
		baseMessageDialog!!.setBackground().setSubmitText("送花").setShowView(view)
			.setOnDialogSubmit { _ ->
				if (et_content!!.text.toString() == "") {
					UIUtils.showToastSafe("送花理由不能为空")
				} else {
					// The count comes only from spinner1's selection, so null, empty or "0" is
					// rejected here.
					if (!UIUtils.isEmpty(send_num_flower) && send_num_flower != "0") {
						val dialog = dialog
						dialog?.show()
						val requestParams = RequestParams()
						requestParams.put("pid", pid)
						// Both score and flowers carry the same count.
						requestParams.put("score", send_num_flower)
						requestParams.put("flowers", send_num_flower)
						requestParams.put("tid", tid)
						reason_send = et_content!!.text.toString().trim { it <= ' ' }
						requestParams.put("reason", reason_send)
						getHttp(
							ConstantsUrl.LUNTAN_SEND_FLOWER, requestParams,
							"send_flower", this
						)
					} else {
						UIUtils.showToastSafe("送花数量不能为0")
					}
				}
			}
	}
	
	
	
	
	
	
	private var pid: String? = null
	private var isMoreFlower = false
	
	
	private var tv_allflower: TextView? = null
	private var send_num_flower: String? = null
	private var peoples_num = 0
	private var listView_flower: NoScrollListView? = null
	private var tv_more_flower: ImageView? = null
	
	/**
	 * 更多送花
	 */
	@SlDataTrackViewOnClick
	fun onMoreFlower(v: View) {
		SlDataAutoTrackHelper.trackViewOnClick(v)
		// Five or fewer givers fit the collapsed list, so the toggle is hidden and nothing
		// changes.
		if (peoples_num <= 5) {
			tv_more_flower!!.visibility = View.GONE
			return
		}
		tv_more_flower!!.visibility = View.VISIBLE
		if (!isMoreFlower) {
			listView_flower!!.adapter = null
			// Expanding shows peoples_num rows; collapsing below limits the list to 5.
			val adapter = ListFlowerAdapter(list_flower, peoples_num)
			listView_flower!!.adapter = adapter
			adapter.notifyDataSetChanged()
			tv_more_flower!!.setImageResource(R.drawable.shouqi)
			isMoreFlower = true
		} else {
			val adapter = ListFlowerAdapter(list_flower, 5)
			listView_flower!!.adapter = adapter
			adapter.notifyDataSetChanged()
			tv_more_flower!!.setImageResource(R.drawable.xiala)
			// After collapsing, the comment list is reloaded and scrolled to row 1, offset by the
			// comment title height (0 if not laid out).
			this.adapter!!.reLoadAdapter(list)
			lv_list!!.setSelectionFromTop(
				1,
				lunTanDetailPLTitleHolder?.rootView?.height ?: 0
			)
			isMoreFlower = false
		}
	}
	
	private var reason_send: String? = null
}
