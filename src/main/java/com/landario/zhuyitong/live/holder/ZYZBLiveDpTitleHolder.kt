/*
 * Shows a store header inside a live room: the logo, the name, the creation and follower counts, a
 * follow toggle, an optional intro and title row, and a nested coupon holder. initView inflates
 * the layout and attaches the coupon holder. refreshView then fills the views from the bound
 * detail and wires the follow button. Following or unfollowing sends two requests, and only the
 * store-care request reports back here. on2Success then updates the shared detail, relabels the
 * button and asks the room activity to refresh. Because the follow direction is read from the
 * button label, the label and is_collected must stay in step.
 */
package com.landario.zhuyitong.live.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.live.bean.ZYZBLiveRoomDetail
import com.landario.zhuyitong.live.dao.IMHelper
import com.landario.zhuyitong.live.dao.MLVBLiveRoomImpl
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.StoreActivity
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

class ZYZBLiveDpTitleHolder(  activity: Activity) : BaseHolder<ZYZBLiveRoomDetail>(activity),AsyncHttpInterface {

  /**
   * Created in initView, so it is null until the view is built; refreshView reaches it through
   * safe calls.
   */
  private var dpYhqHolder: ZYZBLiveDpYhqHolder? = null

  override fun initView(frameLayout: FrameLayout): View {
    val rootView = UIUtils.inflate(R.layout.holder_zyzb_dp_title, activity)
    // Both the logo and the info row copy the live item's fosad into the statistics helper before
    // opening the store page.
    rootView.findViewById<ImageView>(R.id.iv_holder_dp_logo).setOnClickListener {
      ZYTTongJiHelper.getDefault().fosad_copy = data?.live_info?.fosad
      StoreActivity.goHere(data?.suppliers?.suppliers_id)
    }
    rootView.findViewById<LinearLayout>(R.id.ll_holder_dp_info).setOnClickListener {
      ZYTTongJiHelper.getDefault().fosad_copy = data?.live_info?.fosad
      StoreActivity.goHere(data?.suppliers?.suppliers_id)
    }

    // Must run during initView so the coupon holder exists before refreshView hands it supplier
    // info and the bonus list.
    initDpYhqHolder(rootView.findViewById(R.id.fl_yhq))
    return rootView
  }

  private fun initDpYhqHolder( flYhq: FrameLayout) {
    dpYhqHolder = ZYZBLiveDpYhqHolder(activity)
    flYhq.addView(dpYhqHolder!!.rootView)
  }

  override fun refreshView() {

    data?.suppliers?.let { suppliers ->
      Glide.with(activity)
          .load(suppliers.shop_logo)
          .apply(MyGlideOption.OPTION)
          .into(rootView.findViewById<ImageView>(R.id.iv_holder_dp_logo))
      rootView.findViewById<TextView>(R.id.tv_holder_dp_name).text = suppliers.user_name
      // Counts above 10000 are shown in units of 万 with two decimals: 25300 becomes "2.53万".
      // Exactly 10000 prints whole, and a null count prints as "null".
      rootView.findViewById<TextView>(R.id.tv_holder_dp_about).text = "${suppliers.live_num}个直播创作  ${suppliers.collected_number?.toInt()?.let {
        if (it > 10000){
          String.format("%.2f", (it / 10000.0)) + "万"
        }else ""+it
      }}粉丝"
      // An is_collected value of "1" means already followed, so the plus icon is hidden and the
      // label reads 已关注.
      rootView.findViewById<ImageView>(R.id.iv_holder_dp_care).visibility = if ("1" == suppliers.is_collected) View.GONE else View.VISIBLE
      rootView.findViewById<TextView>(R.id.tv_holder_dp_care).text = if ("1" == suppliers.is_collected) "已关注" else "关注"
      // Each refresh sets a new listener, replacing the previous one. A click does nothing while
      // suppliers_id is null.
      rootView.findViewById<LinearLayout>(R.id.ll_holder_care).setOnClickListener {
        if (suppliers.suppliers_id != null) {
          // The direction is chosen from the label currently shown, not from is_collected.
          if (rootView.findViewById<TextView>(R.id.tv_holder_dp_care).text.toString() == "关注") {
            // The store request reports to this holder under the tag "care". The forum friend
            // request passes no callback, so its result never reaches this holder.
            getHttp(URLData.ZYSC_CARE_STORE + suppliers.suppliers_id, null, "care", it, this)
            getHttp(ConstantsUrl.ADD_FRIEND, RequestParams().apply {
              put("fuid", data?.suppliers?.uid)
            }, "care_luntan",it,null)

          } else {
            getHttp(URLData.ZYSC_CANCLE_CARE_STORE + suppliers.suppliers_id, null, "cancle_care", it, this)
            getHttp(ConstantsUrl.DELETE_FRIENT, RequestParams().apply {
              put("fuid", data?.suppliers?.uid)
            }, "cancle_care_luntan",it,null)
          }
        }
      }
    }
    dpYhqHolder?.setSuppliersInfo(data?.suppliers?.user_name,data?.suppliers?.suppliers_id)
    dpYhqHolder?.setData(data?.bonus_list)
  }

  /**
   * The url argument carries the tag string given to getHttp, not the request address.
   */
  override fun on2Success(url: String, jsonObject: JSONObject, vararg obj_arr: Any?) {
    if (url == "care") {
      data?.suppliers?.is_collected = "1"
      // The count is adjusted locally instead of reloaded. For example, "9999" becomes "10000" and
      // still prints whole, while one more gives "1.00万".
      data?.suppliers?.collected_number = (data?.suppliers?.collected_number?.toInt()!!+1).toString()
      rootView.findViewById<TextView>(R.id.tv_holder_dp_about).text = "${data?.suppliers?.live_num}个直播创作  ${data?.suppliers?.collected_number?.toInt()?.let {
        if (it > 10000){
          String.format("%.2f", (it / 10000.0)) + "万"
        }else ""+it
      }}粉丝"
      rootView.findViewById<ImageView>(R.id.iv_holder_dp_care).visibility = View.GONE
      rootView.findViewById<TextView>(R.id.tv_holder_dp_care).text = "已关注"

      // Broadcasts a room message. When its callback runs, the activity handles it with this
      // user's own name, if one is known. The casts assume the host is ZYZBLiveRoomActivity.
      val mLiveRoomImpl = MLVBLiveRoomImpl.sharedInstance()
      IMHelper.sendRoomCustomMsg("关注了主播",2) {
        mLiveRoomImpl.mSelfAccountInfo?.userName?.let {
          (activity as ZYZBLiveRoomActivity).handleCareMsg(it)
        }
      }

      (activity as ZYZBLiveRoomActivity).refreshCare()
      return
    }

    if (url == "cancle_care") {
      data?.suppliers?.is_collected = "0"
      // Mirrors the follow case: the flag goes back to "0" and the count drops by one.
      data?.suppliers?.collected_number = (data?.suppliers?.collected_number?.toInt()!!-1).toString()
      rootView.findViewById<TextView>(R.id.tv_holder_dp_about).text = "${data?.suppliers?.live_num}个直播创作  ${data?.suppliers?.collected_number?.toInt()?.let {
        if (it > 10000){
          String.format("%.2f", (it / 10000.0)) + "万"
        }else ""+it
      }}粉丝"
      rootView.findViewById<ImageView>(R.id.iv_holder_dp_care).visibility = View.VISIBLE
      rootView.findViewById<TextView>(R.id.tv_holder_dp_care).text = "关注"
      (activity as ZYZBLiveRoomActivity).refreshCare()
      return
    }
  }

  /**
   * Every failure, for either tag, shows the same generic error and leaves the label and counts
   * unchanged.
   */
  override fun on2Failure(url: String) {
    UIUtils.showErr()
  }

  override fun on2Finish(url: String) {
  }

  override fun on2Start(url: String) {
  }

  /**
   * The intro block is hidden when zbJs is null or empty, and the title and its divider are hidden
   * together when titleStr is. Both texts are still assigned while hidden.
   */
  fun setZbjs(zbJs: String?,titleStr: String?) {
    rootView.findViewById<LinearLayout>(R.id.ll_holder_dp_js).visibility = if (zbJs.isNullOrEmpty()) View.GONE else View.VISIBLE
    rootView.findViewById<TextView>(R.id.tv_dp_title_xg).visibility = if (titleStr.isNullOrEmpty()) View.GONE else View.VISIBLE
    rootView.findViewById<View>(R.id.v_dp_line_xg).visibility = if (titleStr.isNullOrEmpty()) View.GONE else View.VISIBLE
    rootView.findViewById<TextView>(R.id.tv_holder_dp_js).text = zbJs
    rootView.findViewById<TextView>(R.id.tv_dp_title_xg).text = titleStr
  }
}
