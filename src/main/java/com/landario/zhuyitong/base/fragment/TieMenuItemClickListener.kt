/*
 * Handles taps on a post's bottom menu. Position 0 blacklists the post and removes its row from
 * the fragment's adapter, and position 1 opens or reopens a report dialog. Positions 0, 1 and 4
 * each record a statistics event. Every tap, including positions with no case, then dismisses the
 * fragment's bottom popup.
 */
package com.landario.zhuyitong.base.fragment

import android.net.Uri
import android.view.View
import android.widget.AdapterView
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.OtherAdapterInterface
import com.landario.zhuyitong.db.DBHelper
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean

/**
 * 功能：帖子菜单项-按钮点击
 */
class TieMenuItemClickListener(
    private val type: Int,
    private val tid: String?,
    private val fragment: BaseNewAllTieListFragment,
    private val layoutPosition: Int,
    private val tieBean: LunTanCenterTieBean?
) : OtherAdapterInterface<Any, Any> {

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
        beans: List<*>?
    ) {
        when (position) {
            0 ->{
                //不感兴趣
                ZYTTongJiHelper.getDefault().trackKw("帖子关闭按钮", "不感兴趣", 1)
                // The blacklist entry is added to the fragment's list only when the database call
                // returns one and the list lacks it, so duplicates are not added.
                DBHelper.addBlackTie(type, tid)?.let { blackTie ->
                    fragment.getBlackTieList()?.run {
                        if (!contains(blackTie))
                            add(blackTie)
                    }
                }
                fragment.adapter?.run {
                    // layoutPosition counts header rows, so the header count is subtracted to get
                    // the data index; with one header, layoutPosition 3 removes data item 2.
                    removeAt(layoutPosition - fragment.adapter!!.headerLayoutCount)
                }
            }
            1 -> {
                //举报
                ZYTTongJiHelper.getDefault().trackKw("帖子关闭按钮", "举报", 2)
                // The dialog is created once per fragment, and its callback reads these shared
                // fields instead of capturing this row, so they must be updated before every
                // showing to target the current post.
                jubaoTieBean = tieBean
                jubaoPosition = layoutPosition
                if (fragment.luntanJubaoDialog == null) {
                    fragment.luntanJubaoDialog = MyZYT.showEditTC(fragment.activity,
                        { content ->
                            val bean = jubaoTieBean
                            // The typed reason is URI-encoded before it is placed into the report
                            // URL together with the post's ids.
                            val url = String.format(
                                ConstantsUrl.LUNTAN_JUBAO, bean?.fid, bean?.tid, bean?.pid,
                                bean?.authorid, Uri.encode(content)
                            )
                            // The request is tagged "jubao" and carries the stored row position.
                            fragment.loadNetData_get(url, null, "jubao", jubaoPosition)
                        }, null,
                        "请填写举报原因，工作人员审核通过后奖励20个猪币",
                        "举报", "举报内容不能为空"
                    )
                } else {
                    fragment.luntanJubaoDialog!!.showAgain()
                }
            }
            4 -> {
                //取消
                ZYTTongJiHelper.getDefault().trackKw("帖子关闭按钮", "取消", 3)
            }
        }
        fragment.bottomPopHolder?.dismiss()
    }

    /**
     * This listener supplies no holders for either kind of item.
     */
    override fun getHolder(position: Int): BaseHolder<Any>? {
        return null
    }

    override fun getOtherHolder(position: Int): BaseHolder<Any>? {
        return null
    }

    /**
     * The fields live in the companion object, so all listener instances share one report target,
     * and the latest tap overwrites it.
     */
    private companion object {
        // Post and row of the most recent report request, read by the reused dialog.
        var jubaoTieBean: LunTanCenterTieBean? = null
        var jubaoPosition: Int = 0
    }

}
