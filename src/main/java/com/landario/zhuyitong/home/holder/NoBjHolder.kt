/*
 * Shows a placeholder for when there is no quote yet, and its visibility depends on the day's
 * quote count fetched from the server. Both refreshView and onResume call loadDayBjNum, and the
 * reply comes back to on2Success through the AsyncHttpInterface callbacks under the tag
 * "day_bj_num". The result sets hasBj, which hides this placeholder, shows the views held in data
 * and is passed to backResult. A tap on llMore sets refreshBj, so the count is fetched again when
 * the screen resumes.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.databinding.HolderNoBjBinding
import com.google.android.material.appbar.AppBarLayout
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.person.SubmitBJActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.view.BaseMessageDialog
import org.json.JSONObject

/**
 * 描述：暂无报价
 */
class NoBjHolder(activity: Activity, val backResult: ((Boolean) -> Unit)? = null) :
    BaseVbHolder<HolderNoBjBinding,List<View>>(activity),
    AsyncHttpInterface {

    /**
     * Set only by a successful count response; once true, onResume stops reloading.
     */
    var hasBj = false
    /**
     * Consumed by onResume, which clears it before reloading, so each time it is set it triggers
     * at most one request.
     */
    var refreshBj = false   //刷新报价

    override fun refreshView() {
        //加载当天报价数据
        loadDayBjNum()
    }


    override fun getViewBinding(): HolderNoBjBinding {
        return HolderNoBjBinding.inflate(activity.layoutInflater)
    }

    override fun initViewVB(view: FrameLayout?) {
        binding.root.setOnClickListener { SlDataAutoTrackHelper.trackViewOnClick(it) }
        binding.llMore.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // The lambda builds the quote dialog on first use and shows the same instance again on
            // later taps.
            if (!MyZYT.isLoginBackDoNull {
                    if (toBjTc == null)
                        toBjTc = MyZYT.showTC(
                            activity, {
                                refreshBj = true
                                SubmitBJActivity.goHere()

                            }, "报价后可查看所有信息",
                            "我要报价", BaseMessageDialog.ORANGE
                        )
                    else
                        toBjTc?.show()
                }
            ) {

                // When isLoginBackDoNull returns false, refreshBj is still set, so the next
                // onResume fetches the count.
                refreshBj = true
            }
        }
    }

    var toBjTc: BaseMessageDialog? = null

    /**
     * 加载当天报价数据
     */
    private fun loadDayBjNum() = (activity as? BaseNoScrollActivity)?.loadhttp_get(
        "获取当天报价条数", ConstantsUrl.GET_DAY_BJ_NUM, null, "day_bj_num", asyncHttpInterface = this
    )

    override fun onResume() {
        // Nothing is fetched once a quote exists, or when no refresh was requested.
        if (!hasBj)
            if (refreshBj) {
                refreshBj = false
                loadDayBjNum()
            }
    }

    override fun on2Success(url: String, jsonObject: JSONObject, args: Array<out Any>?) {
        when (url) {
            "day_bj_num" -> {
                val data = jsonObject.optJSONObject("data")
                // quote_number is read as a string, and a missing data object gives null;
                // UIUtils.isEmptyAnd0 on that value decides hasBj.
                hasBj = !UIUtils.isEmptyAnd0(data?.optString("quote_number"))
                binding.root.visibility = if (hasBj) View.GONE else View.VISIBLE

                // These views are shown opposite to this placeholder: with hasBj true they are
                // VISIBLE and the root is GONE. A null list or null entries are skipped.
                this@NoBjHolder.data?.forEach {
                    it?.visibility = if (hasBj) View.VISIBLE else View.GONE
                }

                backResult?.invoke(hasBj)
            }
        }
    }

    /**
     * The start and failure callbacks are empty, so after a failed request the visibility stays as
     * it was and backResult is not called.
     */
    override fun on2Start(url: String) {

    }

    override fun on2Failure(url: String) {

    }

    /**
     * 设置 margin top
     */
    fun setTopMargin(topMargin:Int) {
        (binding.vT1.layoutParams as RelativeLayout.LayoutParams).topMargin = topMargin
    }

    /**
     * With isScroll true the first AppBarLayout child scrolls away until collapsed; with false its
     * flags are 0, so it stays fixed.
     */
    fun banAppBarScroll(appBarLayout: AppBarLayout,isScroll:Boolean) {
        //控制暂无报价之前的所有头部内容是否可滑动
        val childAt = appBarLayout.getChildAt(0)
        // Both branches reassign layoutParams.
        val params = childAt.layoutParams as AppBarLayout.LayoutParams
        if(isScroll){
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            childAt.layoutParams = params
        }else{
            params.scrollFlags = 0
            childAt.layoutParams = params
        }
    }
}
