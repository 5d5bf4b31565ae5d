/*
 * Handles taps in the holder's photo and video dialog by the label text of the tapped row, not its
 * index, so strings must hold the same labels the dialog shows. The photo and album rows go to the
 * holder. The short-video row either starts LunTanShortVedioPaiActivity or hands off to the
 * holder's vedioHolder, depending on where the user is. The dialog sad is dismissed after every
 * tap.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.base.newinterface.OtherAdapterInterface
import com.landario.zhuyitong.db.bean.TieDraft
import com.landario.zhuyitong.db.bean.TieDraft_Table
import com.landario.zhuyitong.luntan.LunTanFaTieActivity
import com.landario.zhuyitong.shortvedio.LunTanShortVedioPaiActivity
import com.landario.zhuyitong.util.UIUtils
import com.raizlabs.android.dbflow.sql.language.Delete

class MoreImageLoadingHolderVideoPhotoDialogAdapter(private val activity: Activity, private val strings: Array<String>, private val holder: MoreImageLoadingHolder) : OtherAdapterInterface<Any, Any> {

    override fun getHolder(position: Int): BaseHolder<Any>? {
        return BaseTextHolder(activity) as BaseHolder<Any>
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, list: List<*>?) {
        // A label that matches none of the three cases does nothing except dismiss the dialog.
        when (strings[position]) {
            "拍照" -> holder.doPai()
            "从相册选择" -> holder.doXc()
            "短视频" -> {
                //  选择短视频
                val mainActivity = MainActivity.getMainActivity()
                //判断是否在论坛tab页
                val onLuntanTab = (UIUtils.getActivity() is MainActivity
                        && mainActivity != null && mainActivity.currentTsSelect == MainActivity.INDEX_LUNTAN)
                // A tap on the forum tab or the posting page first deletes the drafts whose from
                // is 1, then leaves for the video screen.
                if (onLuntanTab || UIUtils.getActivity() is LunTanFaTieActivity) {
                    //在论坛tab或者发帖页点击
                    Delete.table(TieDraft::class.java, TieDraft_Table.from.eq(1))//不保存草稿
                    // With old type 3 the posting page is closed by onBackPressed, and otherwise
                    // it is saved with saveTie first. Both paths open the video screen with the
                    // same arguments.
                    if (holder.getOldType() == 3) {
                        if (UIUtils.getActivity() is LunTanFaTieActivity) {
                            //如果在发帖页点击
                            UIUtils.getActivity().onBackPressed()
                        }
                        LunTanShortVedioPaiActivity.goHere(1946, 3)
                    } else {
                        if (UIUtils.getActivity() is LunTanFaTieActivity) {
                            //如果在发帖页点击
                            (UIUtils.getActivity() as LunTanFaTieActivity).saveTie()
                        }
                        LunTanShortVedioPaiActivity.goHere(1946, 3)
                    }
                } else {
                    //在其他tab页上点击
                    if (holder.vedioHolder != null) {
                        holder.vedioHolder?.paiVedioJudge()
                    }
                }
            }
        }
        if (holder.sad != null) {
            holder.sad?.dismiss()
        }
    }

    override fun getOtherHolder(position: Int): BaseHolder<Any>? {
        return null
    }
}
