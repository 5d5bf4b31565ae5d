/*
 * Shows a dialog of recommended users to follow, gated by a TimeClick record stored under the tag
 * "tuijian_users". refreshView loads or creates that record and, while it allows a prompt,
 * requests the list. A "tuijian_users" response is parsed in on2Success and passed to
 * showTuiJianUsersTs, which fills an embedded LunTanTuiJianUsersListHolder and shows the dialog.
 * The follow-all button sends the ids of unfollowed users, and its "care_all" response marks them
 * followed locally. The "no more" button turns the prompt off permanently, and cancelling the
 * dialog postpones it by a week.
 */
package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.CareSuccess
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.db.DBHelper
import com.landario.zhuyitong.db.bean.TimeClick
import com.landario.zhuyitong.db.bean.TimeClick_Table
import com.landario.zhuyitong.luntan.bean.LunTanTuiJianUsersItem
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog

import io.rong.eventbus.EventBus

import org.json.JSONObject

class LunTanTuiJianUsersTsHolder(activity: Activity) : BaseHolder<String>(activity), AsyncHttpInterface {
    /**
     * Kept between showings and passed back into MyZYT.showViewTC, so the buttons and the cancel
     * listener act on the current dialog.
     */
    private var viewTc: BaseViewDialog? = null
    private var lunTanTuiJianUsersListHolder: LunTanTuiJianUsersListHolder? = null
    /**
     * Persisted gate for the prompt: num 1 means never prompt again, and time is the earliest
     * millisecond at which the next prompt may appear.
     */
    private var tuiJianUsersTimeClick: TimeClick? = null
    override fun initView(frameLayout: FrameLayout): View {
        val layout = UIUtils.inflate(R.layout.layout_luntan_tuijianusers_ts, activity)
        layout.findViewById<TextView>(R.id.tv_yjgz).setOnClickListener {
            // Builds a comma-joined list of unfollowed ids, for example authorids 5 (isfollow 0),
            // 7 (isfollow 1) and 9 (isfollow 0) give "5,9". The request is sent only when at least
            // one id was collected.
            var users = ""
            lunTanTuiJianUsersListHolder?.adapter?.data?.forEach {
                if (it.isfollow == 0) {
                    if (users.isEmpty()) {
                        users += (it.authorid)
                    } else {
                        users += (",${it.authorid}")
                    }
                }
            }
            if (users.isNotEmpty()) {
                getHttp(String.format(ConstantsUrl.LUNTAN_CARE_ALL, users), null, "care_all", this)
            }
        }
        layout.findViewById<TextView>(R.id.tv_no_ts).setOnClickListener {
            // The record is updated before the request is sent, so refreshView stops prompting
            // even if the request fails.
            tuiJianUsersTimeClick?.num = 1;
            tuiJianUsersTimeClick?.update()
            getHttp(ConstantsUrl.LUNTAN_NOMORE_CARE, null, "no_more_care", this)
            viewTc?.dismiss()
        }
        layout.findViewById<ImageView>(R.id.iv_tc_close).setOnClickListener {
            viewTc?.dismiss()
        }
        // Registers click statistics for the three buttons under one page label, with indexes 1 to
        // 3.
        val helper = ZYTTongJiHelper.getDefault()
        helper.setClickViewPropertiesKw(layout.findViewById<TextView>(R.id.tv_yjgz), "论坛弹出好友推荐", "一键关注", 1)
        helper.setClickViewPropertiesKw(layout.findViewById<TextView>(R.id.tv_no_ts), "论坛弹出好友推荐", "不再提醒", 2)
        helper.setClickViewPropertiesKw(layout.findViewById<ImageView>(R.id.iv_tc_close), "论坛弹出好友推荐", "关闭", 3)
        return layout
    }

    override fun refreshView() {
        // On first run no record exists, so one is saved with num 0 and time 0, which makes the
        // prompt eligible at once.
        tuiJianUsersTimeClick = DBHelper.querySingle(TimeClick::class.java, TimeClick_Table.viewTag.`is`("tuijian_users"))
        if (tuiJianUsersTimeClick == null) {
            tuiJianUsersTimeClick = TimeClick("tuijian_users", 0, 0L)
            tuiJianUsersTimeClick!!.save()
        }
        // Both checks must pass: the user has not opted out, and any one-week postponement has
        // expired.
        if (tuiJianUsersTimeClick?.num == 0 && System.currentTimeMillis() > tuiJianUsersTimeClick!!.time) {
            getHttp(ConstantsUrl.LUNTAN_TUIJIAN_USERS_LIST, null, "tuijian_users", this)
        }
    }

    private fun showTuiJianUsersTs(data: ArrayList<LunTanTuiJianUsersItem>) {
        // The list holder is created and added to fl_tj only once. Later calls only replace its
        // data, which avoids adding the same view twice.
        if (lunTanTuiJianUsersListHolder == null) {
            lunTanTuiJianUsersListHolder = LunTanTuiJianUsersListHolder(activity, this)
            rootView.findViewById<FrameLayout>(R.id.fl_tj).addView(lunTanTuiJianUsersListHolder!!.rootView)
        }
        lunTanTuiJianUsersListHolder?.setData(data)
        viewTc = MyZYT.showViewTC(activity, this, viewTc)
        // Touches outside do not close the dialog. The cancel listener runs when the dialog is
        // cancelled, not when the buttons call dismiss().
        viewTc!!.setCanceledOnTouchOutside(false)
        viewTc!!.setOnCancelListener {
            // postpone the next prompt by one week
            if (tuiJianUsersTimeClick?.num == 0) {
                // 7*24*60*60*1000 = 604,800,000 ms, which is one week and still fits in an Int.
                tuiJianUsersTimeClick?.time = System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000
                tuiJianUsersTimeClick?.update()
            }
        }
    }

    override fun on2Success(url: String, obj: JSONObject, vararg objs: Any?) {
        when (url) {
            "tuijian_users" -> {
                val data = obj.optJSONArray("data")
                // The dialog appears only when is_tuijian is "1" and the array is non-empty. A
                // missing array counts as length 0.
                if (obj.optString("is_tuijian") == "1") {
                    if (data?.length() ?: 0 > 0) {
                        val dataList = ArrayList<LunTanTuiJianUsersItem>()
                        for (i in 0 until data!!.length()) {
                            dataList.add(BaseParse.parse(data.optJSONObject(i).toString(), LunTanTuiJianUsersItem::class.java))
                        }
                        showTuiJianUsersTs(dataList)
                    }
                }
            }
            "care_all" -> {
                // Uses the same isfollow == 0 filter as the request, so the same users are marked
                // followed, and each one is announced through a CareSuccess event.
                lunTanTuiJianUsersListHolder?.adapter?.data?.forEach {
                    if (it.isfollow == 0) {
                        it.isfollow = (1)
                        EventBus.getDefault().post(CareSuccess(1, it.authorid))
                    }
                }
                lunTanTuiJianUsersListHolder?.adapter?.notifyDataSetChanged()
                // Hides the follow-all button, since no unfollowed users remain.
                rootView.findViewById<TextView>(R.id.tv_yjgz).visibility = View.GONE
            }
            "no_more_care" -> {//不在提醒关注
            }
        }
    }

    /**
     * Failures and the start and finish callbacks are ignored, so a failed request leaves the
     * dialog and the list unchanged.
     */
    override fun on2Failure(url: String) {

    }

    override fun on2Finish(url: String) {

    }

    override fun on2Start(url: String) {

    }
}
