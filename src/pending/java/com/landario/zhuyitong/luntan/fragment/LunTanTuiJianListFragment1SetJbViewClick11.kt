/*
 * Handles a choice in a post's bottom menu. Index 0 hides the post: it stores it as blacklisted,
 * adds it to the fragment's blackTieList if not already there, and removes it from the adapter and
 * the fragment's list. Index 1 opens the report dialog, whose submit builds the report URL and
 * sends a GET tagged "jubao". Every choice ends by dismissing the menu.
 */
package com.landario.zhuyitong.luntan.fragment

import android.view.View
import android.widget.AdapterView
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.base.newinterface.OtherAdapterInterface
import com.landario.zhuyitong.db.DBHelper
import java.lang.ref.WeakReference

internal class LunTanTuiJianListFragment1SetJbViewClick11(private val listener: LunTanTuiJianListFragment1SetJbViewClick1) : OtherAdapterInterface<Any, Any> {

    /**
     * No holders are supplied for this menu; it only handles item clicks.
     */
    override fun getHolder(position: Int): BaseHolder<Any>? {
        return null
    }

    /**
     * Shared across instances because the dialog is built once per fragment, and its callback must
     * reach the latest row.
     */
    private companion object {
        // The row whose menu last opened the report dialog.
        var jubaoListener: WeakReference<LunTanTuiJianListFragment1SetJbViewClick1>? = null
    }

    override fun getOtherHolder(position: Int): BaseHolder<Any>? {
        return null
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long, list: List<*>?) {
        if (position == 0) {
            ZYTTongJiHelper.getDefault().trackKw("帖子关闭按钮", "不感兴趣", 1)
            val blackTie = DBHelper.addBlackTie(listener.type, listener.tid)
            if (blackTie != null) {
                if (listener.fragment.blackTieList != null && !listener.fragment
                        .blackTieList!!
                        .contains(blackTie)
                ) {
                    listener.fragment.blackTieList!!.add(blackTie)
                }
            }
            if (listener.fragment.adapter != null) {
                // Adapter positions count header rows, so the header count is subtracted; for
                // example, layoutPosition 3 with one header removes data index 2.
                listener.fragment.adapter!!.removeAt(listener.layoutPosition - listener.fragment.adapter!!
                        .headerLayoutCount)
            }
            // The same index is removed from the fragment's list, keeping it in step with the
            // adapter.
            listener.fragment.list.removeAt(
                    listener.layoutPosition - listener.fragment.adapter!!.headerLayoutCount
            )
        } else if (position == 1) {
            ZYTTongJiHelper.getDefault().trackKw("帖子关闭按钮", "举报", 2)
            jubaoListener = WeakReference(listener)
            if (listener.fragment.luntanJubaoDialog == null) {
                // The dialog is built only once; later reports reuse it, and its callback reads
                // the row from jubaoListener rather than from this instance.
                listener.fragment.luntanJubaoDialog = MyZYT.showEditTC(
                        listener.fragment.activity, object : OkDialogSubmitInterface {
                    override fun okDialogSubmit(result: String?) {
                        // If that row has been garbage-collected, submitting does nothing.
                        val listener = jubaoListener?.get() ?: return
                        val url = String.format(
                                ConstantsUrl.LUNTAN_JUBAO, listener.tieBean?.fid, listener.tieBean?.tid,
                                listener.tieBean?.pid, listener.tieBean?.authorid, result
                        )
                        listener.fragment.loadNetData_get(
                                url, null, "jubao", listener.layoutPosition
                        )
                    }
                }, null, "请填写举报原因，工作人员审核通过后奖励20个猪币",
                        "举报", "举报内容不能为空"
                )
            } else {
                listener.fragment.luntanJubaoDialog!!.showAgain()
            }
        } else if (position == 4) {
            ZYTTongJiHelper.getDefault().trackKw("帖子关闭按钮", "取消", 3)
        }
        if (listener.fragment.bottomPopHolder != null) {
            listener.fragment.bottomPopHolder!!.dismiss()
        }
    }
}
