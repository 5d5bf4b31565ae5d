/*
 * Header card for a daily index screen. It shows one day's average price and index, each with a
 * change amount and a percent, and picks colour and arrow from the sign of each change. It also
 * hosts an ad banner. initView inflates the layout, wires the back, forward and date taps to this
 * holder, and mounts the ad holder. refreshView fills the views from data and records the shown
 * day. Taps never redraw the card themselves; they pass a target day to the fragment's onGoDay.
 * The day field is the base for back and forward steps and is what getSomething returns.
 */
package com.landario.zhuyitong.home.holder

import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseADImgHolder
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.newinterface.AlertDialogInterface
import com.landario.zhuyitong.home.bean.ZytZhiShuHeadBean
import com.landario.zhuyitong.home.fragment.RuiQiZhiShuFragment
import com.landario.zhuyitong.luntan.bean.LunTanAD
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils

class RuiQiZhiShuHolder1(val ruiQiZhiShuFragment: RuiQiZhiShuFragment) : BaseHolder<ZytZhiShuHeadBean>(ruiQiZhiShuFragment),View.OnClickListener,
    AlertDialogInterface {


    /**
     * Stays empty until refreshView sees non-null data or the date picker confirms a day. While it
     * is empty, the back and forward taps do nothing.
     */
    private var day: String = ""

    //广告图片holder
    private var adImgHolder: BaseADImgHolder? = null

    override fun initView(parentFrameLayout: FrameLayout?): View? {
        var view = UIUtils.inflate(R.layout.holder_ruiqi_zhishu_head, activity)
        // The seven views handed to MyZYT.setShopFonntsNum are the same seven that refreshView
        // fills with numbers.
        MyZYT.setShopFonntsNum(
            view.findViewById(R.id.tv_today),
            view.findViewById(R.id.tv_1_1),
            view.findViewById(R.id.tv_1_2),
            view.findViewById(R.id.tv_1_3),
            view.findViewById(R.id.tv_2_1),
            view.findViewById(R.id.tv_2_2),
            view.findViewById(R.id.tv_2_3)
        )
        view.findViewById<TextView>(R.id.tv_backday).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_goday).setOnClickListener(this)
        // Tapping the date label opens a picker instead of stepping a day; see onClick.
        view.findViewById<TextView>(R.id.tv_today).setOnClickListener(this)

        //广告
        adImgHolder = BaseADImgHolder(activity, 6.3905325f)
        (view.findViewById<FrameLayout>(R.id.fl_top_ad)).addView(adImgHolder!!.rootView)

        return view
    }

    override fun refreshView() {
        // Views are looked up again on every refresh. getRootView()!! means refreshView must not
        // run before initView has produced the root view.
        var tv_1_1 = (getRootView()!!).findViewById<TextView>(R.id.tv_1_1)
        var tv_1_2 = (getRootView()!!).findViewById<TextView>(R.id.tv_1_2)
        var tv_1_3 = (getRootView()!!).findViewById<TextView>(R.id.tv_1_3)
        var tv_2_1 = (getRootView()!!).findViewById<TextView>(R.id.tv_2_1)
        var tv_2_2 = (getRootView()!!).findViewById<TextView>(R.id.tv_2_2)
        var tv_2_3 = (getRootView()!!).findViewById<TextView>(R.id.tv_2_3)

        // With no data, only the date label changes, to today. Colours, numbers and day keep their
        // earlier values, so day stays empty on a first empty refresh.
        if (data == null) {
            (getRootView()!!).findViewById<TextView>(R.id.tv_today).text = TimeUtil.getDate()
            return
        }
        // The check compares the day being shown with today; the forward button greys out only
        // when that day is today.
        if (data!!.day == TimeUtil.getDate()) {
            (getRootView()!!).findViewById<TextView>(R.id.tv_goday)
                .setTextColor(UIUtils.getColor(R.color.text_color_4))
        } else {
            (getRootView()!!).findViewById<TextView>(R.id.tv_goday)
                .setTextColor(UIUtils.getColor(R.color.text_color_1))
        }
        // The day is stored after the colour check above, which reads the new day from data
        // directly.
        day = data!!.day

        (getRootView()!!).findViewById<TextView>(R.id.tv_today).text = day
        tv_1_1.text = data!!.price
        tv_2_1.text = data!!.zhishu

        // Both change fields are strings parsed here. A non-numeric value throws
        // NumberFormatException and ends the refresh partway.
        val p = data!!.zhang_avg.toFloat()
        val ps = data!!.zhang_zhishu.toFloat()
        // Sign split: positive uses text_color_2 and an up arrow, exactly zero shows 持平 in
        // text_color_4, negative uses GreenIncrease and a down arrow. For example, p = -2.0 gives
        // "↓2.0%".
        if (p > 0) {
            // The percent sign is inside the HTML, so the arrow stays bold; p = 1.5 gives "↑1.5%".
            tv_1_3.text = Html.fromHtml("<B>↑</B>$p%")
            // The up branch prints compare_avg as its raw string, while the down branch parses it
            // and prints the float's absolute value. So "3" shows as "↑3", but "-3" shows as
            // "↓3.0".
            tv_1_2.text = Html.fromHtml("<B>↑</B>${data!!.compare_avg}")
            tv_1_1.setTextColor(UIUtils.getColor(R.color.text_color_2))
            tv_1_3.setTextColor(UIUtils.getColor(R.color.text_color_2))
            tv_1_2.setTextColor(UIUtils.getColor(R.color.text_color_2))
        } else if (p == 0f) {
            tv_1_3.text = "持平"
            tv_1_2.text = "持平"
            tv_1_1.setTextColor(UIUtils.getColor(R.color.text_color_4))
            tv_1_3.setTextColor(UIUtils.getColor(R.color.text_color_4))
            tv_1_2.setTextColor(UIUtils.getColor(R.color.text_color_4))
        } else {
            // The sign is dropped because the arrow already carries it.
            tv_1_3.text = Html.fromHtml("<B>↓</B>${Math.abs(p)}%")
            tv_1_2.text = Html.fromHtml("<B>↓</B>${Math.abs(data!!.compare_avg.toFloat())}")
            tv_1_1.setTextColor(UIUtils.getColor(R.color.GreenIncrease))
            tv_1_3.setTextColor(UIUtils.getColor(R.color.GreenIncrease))
            tv_1_2.setTextColor(UIUtils.getColor(R.color.GreenIncrease))
        }

        // The index row applies the same rules to zhang_zhishu and compare_zhishu on its own, so
        // the two rows can end up in different colours.
        if (ps > 0) {
            tv_2_3.text = Html.fromHtml("<B>↑</B>$ps%")
            tv_2_2.text = Html.fromHtml("<B>↑</B>${data!!.compare_zhishu}")
            tv_2_1.setTextColor(UIUtils.getColor(R.color.text_color_2))
            tv_2_3.setTextColor(UIUtils.getColor(R.color.text_color_2))
            tv_2_2.setTextColor(UIUtils.getColor(R.color.text_color_2))
        } else if (ps == 0f) {
            tv_2_3.text = "持平"
            tv_2_2.text = "持平"
            tv_2_1.setTextColor(UIUtils.getColor(R.color.text_color_4))
            tv_2_3.setTextColor(UIUtils.getColor(R.color.text_color_4))
            tv_2_2.setTextColor(UIUtils.getColor(R.color.text_color_4))
        } else {
            tv_2_3.text = Html.fromHtml("<B>↓</B>${Math.abs(ps)}%")
            tv_2_2.text = Html.fromHtml("<B>↓</B>${Math.abs(data!!.compare_zhishu.toFloat())}")
            tv_2_1.setTextColor(UIUtils.getColor(R.color.GreenIncrease))
            tv_2_3.setTextColor(UIUtils.getColor(R.color.GreenIncrease))
            tv_2_2.setTextColor(UIUtils.getColor(R.color.GreenIncrease))
        }
    }

    fun setAdImg(ad: LunTanAD) {
        // adImgHolder is created in initView, so calling this earlier throws.
        adImgHolder!!.setData(ad)
    }

    override fun getSomething(): String {
        // Returns the day last set by refreshView or the picker, or an empty string before either.
        return day
    }

    fun setNoDay() {
        // Only greys the forward label; it does not block its clicks. The safe calls make this a
        // no-op before the root view exists.
        getRootView()?.findViewById<TextView>(R.id.tv_goday)
            ?.setTextColor(UIUtils.getColor(R.color.text_color_4))
    }

    /**
     * title is the picked date. Re-picking the shown day is ignored, so no repeat request reaches
     * the fragment.
     */
    override fun onClickYes(title: String) {
        if (this.day != title) {
            this.day = title
            ruiQiZhiShuFragment.onGoDay(this.day)
        }
    }


    override fun onClick(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        when (view.id) {
            //前一天
            R.id.tv_backday -> {
                if (day.isEmpty()) return
                // Steps one day back from day. day itself is not changed here; it moves only when
                // refreshView or onClickYes next sets it.
                val lastDay = TimeUtil.getLastDay(day, -1)
                ruiQiZhiShuFragment.onGoDay(lastDay)
            }
            //后一天
            R.id.tv_goday -> {

                // The grey colour from refreshView or setNoDay does not stop this branch; only an
                // empty day does.
                if (day.isEmpty()) return
                val lastDay = TimeUtil.getLastDay(day, 1)
                ruiQiZhiShuFragment.onGoDay(lastDay)
            }
            R.id.tv_today -> {
                // This holder is passed as the callback, so the chosen date comes back through
                // onClickYes.
                MyUtils.seleteData(activity, getRootView()!!.findViewById<TextView>(R.id.tv_today), this)
            }
        }
    }

}
