/*
 * Handles a tap on the bottom popup menu opened for one feed post. Position 0 logs the choice,
 * sends a not-interested request for the post and drops its row from the adapter. Position 1 logs
 * the choice and opens a report dialog that is built once per fragment and reshown afterwards.
 * Position 4 only logs a cancel. Every tap, including positions with no branch, ends by dismissing
 * the popup.
 */
package com.landario.zhuyitong.base.fragment

import android.net.Uri
import android.view.View
import android.widget.AdapterView
import com.landario.zhuyitong.base.bean.NewsTie
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.OtherAdapterInterface
import com.landario.zhuyitong.util.loadhttp_get

class JbViewClickListener(
    private val fragment: BaseNewsListFragment,
    private val tid: String?,
    private val type: Int,
    private val layoutPosition: Int,
    private val tieBean: NewsTie?
): OtherAdapterInterface<Any, Any> {
    override fun getOtherHolder(position: Int): BaseHolder<Any>? {
        return null
    }

    override fun getHolder(position: Int): BaseHolder<Any>? = null

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
        list: List<*>?,
    ) {
        when (position) {
            0 -> {
                ZYTTongJiHelper.getDefault().trackKw("帖子关闭按钮", "不感兴趣", 1)
                fragment.loadhttp_get(
                    "不感兴趣",
                    String.format(ConstantsUrl.LUNTAN_BGXQ_TIE, tid, type),
                    null,
                    "bgxq",
                    true
                )
                // layoutPosition counts header rows, so the header count is subtracted to get the
                // data index: layout position 5 with one header removes item 4. The argument is
                // only evaluated when the adapter is non-null.
                fragment.adapter?.removeAt(layoutPosition - fragment.adapter!!.headerLayoutCount)
            }
            1 -> {
                ZYTTongJiHelper.getDefault().trackKw("帖子关闭按钮", "举报", 2)
                // The dialog's lambda is created only with the first dialog, so it reads these
                // shared fields instead of this instance's tieBean. A reshown dialog therefore
                // reports the most recently tapped post and row.
                reportTie = tieBean
                reportPosition = layoutPosition
                if (fragment.luntanJubaoDialog == null) {
                    fragment.luntanJubaoDialog = MyZYT.showEditTC(
                        fragment.activity,
                        {
                            val url = String.format(
                                ConstantsUrl.LUNTAN_JUBAO,
                                reportTie?.fid,
                                reportTie?.tid,
                                reportTie?.pid,
                                reportTie?.authorid,
                                Uri.encode(it)
                            )
                            // The row position of the reported post travels with the request
                            // through obj_arr.
                            fragment.loadhttp_get("举报", url, null, "jubao", null, obj_arr = arrayOf(reportPosition))
                        }, null,
                        "请填写举报原因，工作人员审核通过后奖励20个猪币",
                        "举报", "举报内容不能为空"
                    )
                } else {
                    fragment.luntanJubaoDialog!!.showAgain()
                }
            }
            4 -> ZYTTongJiHelper.getDefault().trackKw("帖子关闭按钮", "取消", 3)
        }
        fragment.bottomPopHolder?.dismiss()
    }

    private companion object {
        // Post chosen by the most recent report tap; the cached dialog's callback reads it.
        var reportTie: NewsTie? = null
        var reportPosition = 0
    }
}
