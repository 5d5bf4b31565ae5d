/*
 * Builds the header above a forum post's reply list, with the sort, hot and only-poster toggles, a
 * "load previous page" link, a reply button and a slot for a pinned comment. The held Int is the
 * current page number. currentState records the sort mode: 0 for ascending, 1 for descending and 2
 * for hot. Every toggle ends by calling LunTanDetailActivity.reply with (descending, only-poster
 * checked, hot), so the activity reloads the list from the combined state. The sort and hot
 * listeners drive each other: unchecking hot programmatically clicks the sort button to fall back
 * to a plain order.
 */
package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.view.FixBugCheckBox
import com.renromex.lib.view.FixedAnimatedRadioButton
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.luntan.LunTanDetailActivity
import com.landario.zhuyitong.luntan.bean.LunTanDetailCommentItemBean
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils

class LunTanDetailPLTitleHolder(activity: Activity) : BaseHolder<Int>(activity){

    override fun initView(fl: FrameLayout?): View {
        // The listeners below use rootView rather than view. They only fire after initView has
        // returned the inflated view as the root.
        val view = UIUtils.inflate(R.layout.holder_luntan_detail_pl_title, activity)
        //正逆序
        view.findViewById<FixedAnimatedRadioButton>(R.id.cb_px).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // Choosing a sort order always cancels hot mode. If hot was checked, this unchecking
            // also runs the hot listener's unchecked branch.
            rootView.findViewById<FixBugCheckBox>(R.id.cb_rm).isChecked = false
            if (!rootView.findViewById<FixBugCheckBox>(R.id.cb_rm).isChecked) {
                // The toggle is 0 to 1 and anything else to 0. Coming from hot (2), the first
                // click therefore lands on ascending (0), not descending.
                currentState = if (currentState == 0) 1 else 0
                if (currentState == 1) {
                    rootView.findViewById<FixedAnimatedRadioButton>(R.id.cb_px).text = "倒序"
                    MyUtils.setLeftDrawable(
                        R.drawable.selector_px_dao,
                        rootView.findViewById<FixedAnimatedRadioButton>(R.id.cb_px)
                    )
                } else {
                    rootView.findViewById<FixedAnimatedRadioButton>(R.id.cb_px).text = "正序"
                    MyUtils.setLeftDrawable(
                        R.drawable.selector_px,
                        rootView.findViewById<FixedAnimatedRadioButton>(R.id.cb_px)
                    )
                }
            } else {
                rootView.findViewById<FixedAnimatedRadioButton>(R.id.cb_px).isChecked = true
                currentState = 0
            }
            (activity as LunTanDetailActivity).reply(
                currentState == 1,
                rootView.findViewById<FixBugCheckBox>(R.id.cb_zklz).isChecked,
                currentState == 2
            )
        }

        //热帖
        view.findViewById<FixBugCheckBox>(R.id.cb_rm).setOnCheckedChangeListener { buttonView, isChecked ->
            SlDataAutoTrackHelper.trackViewOnClick(buttonView)
            if (isChecked) {
                // Entering hot mode resets the sort button to its ascending label and icon. The
                // hot mode itself is carried only by currentState 2.
                rootView.findViewById<FixedAnimatedRadioButton>(R.id.cb_px).isChecked = false
                rootView.findViewById<FixedAnimatedRadioButton>(R.id.cb_px).text = "正序"
                MyUtils.setLeftDrawable(
                    R.drawable.selector_px,
                    rootView.findViewById<FixedAnimatedRadioButton>(R.id.cb_px)
                )
                currentState = 2
                (activity as LunTanDetailActivity).reply(
                    currentState == 1,
                    rootView.findViewById<FixBugCheckBox>(R.id.cb_zklz).isChecked,
                    currentState == 2
                )
            } else {
                // Leaving hot mode without a sort selection simulates a sort click. That click
                // moves currentState from 2 to 0 and sends the reply request.
                if (!rootView.findViewById<FixedAnimatedRadioButton>(R.id.cb_px).isChecked)
                    rootView.findViewById<FixedAnimatedRadioButton>(R.id.cb_px).performClick()
            }
        }

        //只看楼主
        view.findViewById<FixBugCheckBox>(R.id.cb_zklz).setOnCheckedChangeListener { buttonView, isChecked ->
            SlDataAutoTrackHelper.trackViewOnClick(buttonView)
            (activity as LunTanDetailActivity).reply(
                currentState == 1,
                isChecked,
                currentState == 2
            )
        }

        //加载上一页
        view.findViewById<TextView>(R.id.tv_up_page).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            (activity as LunTanDetailActivity).loadUpPage(it, data)
        }
        //回帖
        view.findViewById<LinearLayout>(R.id.ll_pl_go).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            (activity as LunTanDetailActivity).huiTie()
        }

        //埋点
        val helper = ZYTTongJiHelper.getDefault()
        helper.setClickViewPropertiesKw(
            view.findViewById<FixBugCheckBox>(R.id.cb_zklz),
            "互动列表",
            "只看楼主",
            1
        )
        helper.setClickViewPropertiesKw(
            view.findViewById<FixBugCheckBox>(R.id.cb_rm),
            "互动列表",
            "热门",
            2
        )
        helper.setClickViewPropertiesKw(
            view.findViewById<FixedAnimatedRadioButton>(R.id.cb_px),
            "互动列表",
            "正序/倒序",
            3
        )
        return view
    }

    override fun refreshView() {
        // The link appears only when earlier pages exist. For example, data 3 shows it with "2
        // pages before" in the text, while data 1 hides it.
        rootView.findViewById<TextView>(R.id.tv_up_page).visibility = if (data > 1) View.VISIBLE else View.GONE
        rootView.findViewById<TextView>(R.id.tv_up_page).text = "前面还有${data-1}页,点击加载上一页︽"
    }

    /**
     * pl_num为0时显示回帖固定按钮，否则隐藏
     */
    fun setPlNum(pl_num: Int) {
        rootView.findViewById<LinearLayout>(R.id.ll_pl_go).visibility =
            if (pl_num == 0) View.VISIBLE else View.GONE
    }

    var currentState = 0
    /**
     * A null item leaves the pinned-comment area as it is. It does not hide a line or comment
     * shown earlier.
     */
    fun setZdComment(zdItem: LunTanDetailCommentItemBean?) {
        if(zdItem != null) {
            rootView.findViewById<View>(R.id.v_zd_line).visibility = View.VISIBLE
            val holder: LunTanDetailCommentHolder
            // The pinned comment's holder is created once and added to the frame. Later calls
            // reuse it by reading the holder back from the child view's tag, which assumes that
            // holder stores itself as its root view's tag.
            if (rootView.findViewById<FrameLayout>(R.id.fl_zd_comment).childCount == 0) {
                holder =
                    (activity as LunTanDetailActivity).run {
                        LunTanDetailCommentHolder(
                            this,
                            null,
                            this.width,
                            this.setGifText,
                            this.is_delete(),
                            this.fid,
                            this.tid
                        )
                    }
                rootView.findViewById<FrameLayout>(R.id.fl_zd_comment).addView(holder.rootView)
            } else {
                holder = rootView.findViewById<FrameLayout>(R.id.fl_zd_comment).getChildAt(0).getTag() as LunTanDetailCommentHolder
            }
            holder.setIsZd(true)
            holder.setData(zdItem)
        }
    }

    fun showHotList(){
        // Has an effect only if hot is not already checked. Otherwise no change event fires and no
        // reply is requested.
        rootView.findViewById<FixBugCheckBox>(R.id.cb_rm).isChecked = true
    }


}
