/*
 * Fills a panel of counters from two chained HTTP replies and sends taps on each counter row to
 * the matching screen. refreshView requests the info endpoint with the holder's data appended.
 * When that reply succeeds, on2Success starts a second request tagged "bjjf", writes six counters
 * and passes the rename flag, share icon and group info to the shared TabDHeadPersonHolder. The
 * "bjjf" reply then fills its own counter. The shop-points counter is filled by neither reply;
 * callers set it through setSCJF.
 */
package com.landario.zhuyitong.person.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.luntan.LunTanMyMoneyActivity
import com.landario.zhuyitong.person.MyBaoJiaJfActivity
import com.landario.zhuyitong.person.MyFriendActivity
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.person.MyLunTanZhuBiActivity
import com.landario.zhuyitong.person.MyXianHuaActivity
import com.landario.zhuyitong.person.MyZYSCJifenActivity
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

/**
 * The String data is appended to the info URL and also passed to the friends and forum-center
 * screens when their rows are tapped.
 */
class MyCaiFuHolder(var tabDHeadPersonHolder: TabDHeadPersonHolder, activity: Activity, fl_my_caifu: FrameLayout) : BaseHolder<String>(activity, fl_my_caifu), AsyncHttpInterface, View.OnClickListener {
    override fun onClick(v: View?) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        // A null view or an id not listed here falls through without doing anything.
        when (v?.id) {
            // Follows and fans open the same screen and differ only by the mode constant passed
            // with data.
            R.id.ll_gz -> MyFriendActivity.goHere(data, MyFriendActivity.CARES)
            R.id.ll_fs -> MyFriendActivity.goHere(data, MyFriendActivity.FANS)
            R.id.ll_xh -> MyXianHuaActivity.goHere()
            R.id.ll_sj -> {
                UIUtils.startActivity(LunTanMyMoneyActivity::class.java)
            }
            R.id.ll_xz -> MyLunTanCenterActivity.goHere(data)
            R.id.ll_zb -> MyLunTanZhuBiActivity.goHere()
            R.id.ll_bjjf -> MyBaoJiaJfActivity.goHere()
            R.id.ll_scjf -> MyZYSCJifenActivity.goHere()
        }
    }

    /**
     * Start, failure and finish are no-ops, so after a failed request the counters keep whatever
     * text they already show.
     */
    override fun on2Start(url: String) {

    }

    override fun on2Failure(url: String) {
    }

    override fun on2Finish(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        // These strings are the tags handed to getHttp, not URLs, and they tell the two replies
        // apart.
        if (url == "info") {
            // The second request is started before the null check below, so it is sent even when
            // the reply has no data object.
            getHttp(ConstantsUrl.GET_BJ_JIFEN, null, "bjjf", this)
            // Without a data object the method returns here, and neither the counters nor the
            // header holder are touched.
            val obj = jsonObject.optJSONObject("data") ?: return
            rootView.findViewById<TextView>(R.id.tv_zb_num).text = obj.optString("extcredits6")
            rootView.findViewById<TextView>(R.id.tv_fs_num).text = obj.optString("follower")
            rootView.findViewById<TextView>(R.id.tv_gz_num).text = obj.optString("friends")
            rootView.findViewById<TextView>(R.id.tv_xh_num).text = obj.optString("extcredits3")
            rootView.findViewById<TextView>(R.id.tv_sj_num).text = obj.optString("surplus_reward")
            rootView.findViewById<TextView>(R.id.tv_xz_num).text = obj.optString("medals_nums")
            // optInt yields 0 when the key is absent, so a missing username_up enables renaming
            // just like an explicit 0; any other value such as 1 disables it.
            val username_up = obj.optInt("username_up")
            tabDHeadPersonHolder.setModifyEnable(username_up == 0)
            tabDHeadPersonHolder.setShareIcon(obj.optString("share_icon"))
            tabDHeadPersonHolder.setGroupInfo(obj.optString("grouptitle"), obj.optString("icon"))
        } else if (url == "bjjf") {
            // "0" appears only when the data object is missing; if data exists but lacks "jifen",
            // optString returns an empty string and the counter shows blank.
            rootView.findViewById<TextView>(R.id.tv_bjjf_num).text = jsonObject.optJSONObject("data")?.optString("jifen") ?: "0"
        }
    }

    override fun initView(frameLayout: FrameLayout?): View {
        var view = LayoutInflater.from(activity).inflate(R.layout.holder_my_caifu, frameLayout)
        MyZYT.setShopFonntsNum(
            view.findViewById(R.id.tv_gz_num),
            view.findViewById(R.id.tv_fs_num),
            view.findViewById(R.id.tv_xh_num),
            view.findViewById(R.id.tv_sj_num),
            view.findViewById(R.id.tv_xz_num),
            view.findViewById(R.id.tv_zb_num),
            view.findViewById(R.id.tv_scjf_num),
            view.findViewById(R.id.tv_bjjf_num)
        )
        view.findViewById<LinearLayout>(R.id.ll_gz).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_fs).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_xh).setOnClickListener(this)
        // This row is a RelativeLayout, unlike the LinearLayout rows, so the cast type here must
        // match the layout file.
        view.findViewById<RelativeLayout>(R.id.ll_sj).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_xz).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_zb).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_scjf).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_bjjf).setOnClickListener(this)
        return view
    }

    /**
     * Each call below tags one counter for click tracking with the same section label, a row label
     * and an index from 1 to 8.
     */
    override fun refreshView() {
        getHttp(ConstantsUrl.LUNTAN_HOME_CENTER + data, null, "info", this)
        val helper = ZYTTongJiHelper.getDefault()
        helper.setClickViewPropertiesKw(rootView.findViewById<TextView>(R.id.tv_gz_num), "我的财富", "关注", 1)
        helper.setClickViewPropertiesKw(rootView.findViewById<TextView>(R.id.tv_fs_num), "我的财富", "粉丝", 2)
        helper.setClickViewPropertiesKw(rootView.findViewById<TextView>(R.id.tv_xh_num), "我的财富", "鲜花", 3)
        helper.setClickViewPropertiesKw(rootView.findViewById<TextView>(R.id.tv_sj_num), "我的财富", "钱包", 4)
        helper.setClickViewPropertiesKw(rootView.findViewById<TextView>(R.id.tv_xz_num), "我的财富", "胸章", 5)
        helper.setClickViewPropertiesKw(rootView.findViewById<TextView>(R.id.tv_zb_num), "我的财富", "猪币", 6)
        helper.setClickViewPropertiesKw(rootView.findViewById<TextView>(R.id.tv_scjf_num), "我的财富", "商城积分", 7)
        helper.setClickViewPropertiesKw(rootView.findViewById<TextView>(R.id.tv_bjjf_num), "我的财富", "报价积分", 8)
    }

    /**
     * A null value is shown as "0".
     */
    fun setSCJF(pay_points: String?) {
        rootView.findViewById<TextView>(R.id.tv_scjf_num).text = pay_points ?: "0"
    }
}
