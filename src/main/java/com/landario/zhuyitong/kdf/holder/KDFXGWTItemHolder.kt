/*
 * Binds one question row: inflates the footer item layout, caches its two text views, and on every
 * refresh colors the subject by whether its tid is in the read set given at construction, then
 * shows the date with the reply count.
 */
package com.landario.zhuyitong.kdf.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.kdf.bean.KDFQuestionDetailBean
import com.landario.zhuyitong.util.UIUtils

/**
 * haveRead_set is only read, and it is checked again on each refreshView call.
 */
class KDFXGWTItemHolder(activity: Activity?, private val haveRead_set: Set<String>) : BaseHolder<KDFQuestionDetailBean.QuestionBean>(activity) {

    private var tvQuestion: TextView? = null
    private var tvTime: TextView? = null
    private fun assignViews(view: View) {
        tvQuestion = view.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_question) as TextView
        tvTime = view.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_time) as TextView
    }

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.question_footer_item, activity)
        assignViews(view)
        return view
    }

    override fun refreshView() {
        // data must be set before refreshView runs, or the !! throws.
        val tid = data!!.tid
        // Already-read questions are shown in a dimmer color
        if (haveRead_set.contains(tid)) {
            tvQuestion!!.setTextColor(UIUtils.getColor(R.color.text_color_4))
        } else {
            tvQuestion!!.setTextColor(UIUtils.getColor(R.color.text_color_1))
        }
        tvQuestion!!.text = data!!.subject
        val dateline = data!!.dateline
        // Date and count are joined by two tabs; for example, 3 replies gives the dateline, two
        // tabs, then "3个答案".
        tvTime!!.text = dateline + "\t\t" + data!!.replies + "个答案"
    }

}
