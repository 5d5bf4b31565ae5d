/*
 * Builds the header view of the detail screen from a ZYSCMrcjDetailBean, filling text and image
 * views and showing or hiding the prize-status and address areas depending on status and address.
 * refreshView delegates to initInfo, which rebinds every click listener on each refresh and embeds
 * two child list holders that are created once and then only given a new luck_id. A tap on the
 * address text lazily creates a ZYSCMrcjMakeAddressHolder dialog and hands it the current bean.
 * onActivityResult stores region values from the returned Intent and forwards them to that dialog
 * holder when it already exists.
 */
package com.landario.zhuyitong.zysc.holder

import android.content.Intent
import android.view.View
import android.widget.FrameLayout

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.extensions.ImageHelp
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.ZhiChiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCMrcjCyListActivity
import com.landario.zhuyitong.zysc.ZYSCMrcjDetailActivity
import com.landario.zhuyitong.zysc.ZYSCMrcjZjListActivity
import com.landario.zhuyitong.zysc.bean.ZYSCMrcjDetailBean

import kotlinx.android.synthetic.main.activity_zysc_mrcj_result_detail_head.view.*

class ZYSCMrcjDetailHeadHolder(activity: ZYSCMrcjDetailActivity) :
    BaseHolder<ZYSCMrcjDetailBean>(activity) {
    // Both child holders are created on the first refresh and reused, so later refreshes only
    // reset their data instead of adding more views to the containers.
    private var zyscMrcjZjListHolder: ZYSCMrcjZjListHolder? = null
    private var zyscMrcjCyListHolder: ZYSCMrcjCyListHolder? = null
    // Stays null until the address text is first tapped; until then onActivityResult stores region
    // values here but cannot forward them.
    private var addressHolder: ZYSCMrcjMakeAddressHolder? = null
    // Region codes and names from the last matching activity result; this class only writes them
    // and passes them on to addressHolder.
    private var province: String? = null
    private var city: String? = null
    private var district: String? = null
    private var province_name: String? = null
    private var city_name: String? = null
    private var district_name: String? = null

    override fun initView(frameLayout: FrameLayout?): View {
        val rootView = UIUtils.inflate(R.layout.activity_zysc_mrcj_result_detail_head, activity)
        // The picture height follows the screen width minus dip2px(26); initInfo sets it again on
        // every refresh.
        rootView.iv_mrcj_result_detail_pic.getLayoutParams().height =
            UIUtils.getScreenWidth() - UIUtils.dip2px(26)
        return rootView
    }

    override fun refreshView() {
        // data is the bean held by BaseHolder, and every refresh rebuilds all text and replaces
        // the click listeners.
        initInfo(data)
    }

    private fun initInfo(bean: ZYSCMrcjDetailBean) {
        rootView.iv_mrcj_result_detail_pic.getLayoutParams().height =
            UIUtils.getScreenWidth() - UIUtils.dip2px(26)
        ImageHelp.loadImage(
            activity,
            bean.luck_img,
            rootView.iv_mrcj_result_detail_pic
        )
        rootView.tv_mrcj_result_detail_goods_time.setText(bean.open_time_date + " 自动开奖")
        rootView.tv_mrcj_result_cy_title.setText(
            "已有" + bean.participate_number + "人参与，查看全部 >"
        )
        rootView.tv_mrcj_result_gz_detail.setText(bean.winning_rules)
        rootView.tv_mrcj_result_title.setText(bean.luck_name)
        rootView.tv_zyms_detail_goods_num.setText("奖品数量：" + bean.number + "份")
        rootView.tv_mrcj_result_wl_state.setText("奖品状态：" + bean.status_name)
        // A status of 1 is the only case that shows the winning message, the prize status line and
        // the address block; every other value hides both views.
        rootView.tv_mrcj_result_state.setText(if (bean.status == 1) "恭喜您中奖了！" else "很遗憾没有中奖，继续努力！")
        rootView.tv_mrcj_result_wl_state.setVisibility(if (bean.status == 1) View.VISIBLE else View.GONE)
        rootView.rl_mrcj_result_address.setVisibility(if (bean.status == 1) View.VISIBLE else View.GONE)
        // The edit-address title appears only when an address exists, and the button label
        // switches between the add and the modify wording.
        rootView.tv_mrcj_result_xgdz_title.setVisibility(if (bean.address == null) View.GONE else View.VISIBLE)
        rootView.tv_mrcj_result_address_manager.setText(if (bean.address == null) "添加收货地址>" else "修改当前地址>")
        // With an address, the first line holds consignee and tel, and the second joins province,
        // city, district and street with no separators.
        rootView.tv_mrcj_result_address.setText(
            if (bean.address != null) "收货人：" + bean.address?.consignee + "　　　　　联系方式：" + bean.address?.tel + "\n" + bean.address?.province_name + bean.address?.city_name + bean.address?.district_name + bean.address?.address else "您当前还没有收货地址，请您尽快完善收货地址。"
        )
        // activity!! throws if the holder has no activity when the view is tapped.
        rootView.rl_mrcj_result_kf.setOnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            //客服
            ZhiChiHelper.startKf(
                activity!!, bean.sobot_key, null,
                "每日抽奖页", "每日抽奖页",
                bean.goods_id, bean.suppliers_id, bean.shop_name
            )
        }
        rootView.tv_mrcj_result_address_manager.setOnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            (activity as ZYSCMrcjDetailActivity).need_refresh = true
            if (addressHolder == null) {
                addressHolder = ZYSCMrcjMakeAddressHolder(activity)
            }
            // The bean is passed on every tap, so the dialog always works with the latest luck_id,
            // record_id and address.
            addressHolder!!.setData(bean)
            addressHolder!!.show()
        }
        //初始化中奖人员列表
        initZJList(bean)
        //初始化参与人员列表
        initCYList(bean)
        rootView.tv_mrcj_result_zjz_more.setOnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            // luck_id!! throws a NullPointerException if the bean has no luck_id when the link is
            // tapped.
            ZYSCMrcjZjListActivity.goHere(bean.luck_id!!)
        }
        rootView.tv_mrcj_result_cy_title.setOnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            ZYSCMrcjCyListActivity.goHere(bean.luck_id!!)
        }
    }

    private fun initCYList(bean: ZYSCMrcjDetailBean) {
        if (zyscMrcjCyListHolder == null) {
            zyscMrcjCyListHolder = ZYSCMrcjCyListHolder(activity)
            // The child view is attached only when the holder is created; a later call would
            // otherwise add the same view a second time.
            rootView.fl_mrcj_result_cy.addView(zyscMrcjCyListHolder!!.rootView)
        }
        zyscMrcjCyListHolder!!.data = bean.luck_id

    }

    private fun initZJList(bean: ZYSCMrcjDetailBean) {
        if (zyscMrcjZjListHolder == null) {
            zyscMrcjZjListHolder = ZYSCMrcjZjListHolder(activity)
            rootView.fl_mrcj_result_gz.addView(zyscMrcjZjListHolder!!.rootView)
        }
        zyscMrcjZjListHolder!!.data = bean.luck_id
    }

    fun onActivityResult(
        requestCode: Int,
        responseCode: Int,
        intent: Intent?
    ) {
        if (intent == null) {
            return
        }
        // Only results whose request code equals the result code are handled. bundle!! throws if
        // such an Intent carries no extras.
        if (requestCode == responseCode) {
            val bundle = intent.extras
            province = bundle!!.getString("province")
            city = bundle.getString("city")
            district = bundle.getString("district")
            province_name = bundle.getString("province_name")
            city_name = bundle.getString("city_name")
            district_name = bundle.getString("district_name")
            // The safe call skips forwarding when no dialog has been created yet, so the values
            // then stay only in this holder.
            addressHolder?.setAddressInfo(
                province,
                city,
                district,
                province_name,
                city_name,
                district_name
            )
        }
    }
}
