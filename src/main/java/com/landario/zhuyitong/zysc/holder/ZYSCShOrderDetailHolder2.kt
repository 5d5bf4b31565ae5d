/*
 * Shows one after-sales record on a detail screen. initView inflates the layout once, wires the
 * contact and call rows, and embeds a ZYSCShOrderDetailImgHolder inside fl_pzi. refreshView then
 * copies the fields of data.info into their text views and hands the image list to that embedded
 * holder. The image holder exists only after initView, so refreshView depends on initView having
 * run first.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZhiChiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.zysc.bean.ZYSCShOrderDetailBean
import com.landario.zhuyitong.zysc.fragment.ZYSCShOrderDetailFragment

class ZYSCShOrderDetailHolder2(fragment: ZYSCShOrderDetailFragment) :
    BaseHolder<ZYSCShOrderDetailBean>(fragment) {
    private var imgHolder: ZYSCShOrderDetailImgHolder? = null
    override fun initView(frameLayout: FrameLayout): View {
        val root = UIUtils.inflate(R.layout.holder_zysc_sh_detail2, activity)
        root.findViewById<LinearLayout>(R.id.ll_lxmj)
            .setOnClickListener { view ->
                SlDataAutoTrackHelper.trackViewOnClick(view)
                // The non-null assertion means data must be set before this row is tapped, or the
                // tap throws. The context string embeds info's id and order_id, and Kotlin
                // templates print these as "null" when info is absent.
                data!!.apply {
                    ZhiChiHelper.startKf(
                        activity, this.sobot_key,
                        null,
                        "售后详情页", "售后详情页,售后Id：${this.info?.id}；订单id：${this.info?.order_id}", null,
                        this.suppliers_id,
                        this.shop_name
                    )
                }

            }
        root.findViewById<LinearLayout>(R.id.ll_shdh)
            .setOnClickListener { view ->
                SlDataAutoTrackHelper.trackViewOnClick(view)
                data?.apply {
                    // When suppiers_tel is null the tap does nothing. Otherwise a confirmation
                    // window is shown, and on_2Call runs only from its callback.
                    this.suppiers_tel?.let { tel ->
                        MyZYT.onToCallWindow(activity, { MyZYT.on2Call(activity, tel) }, tel,
                            BaseMessageDialog.RED
                        )
                    }
                }
            }
        val fl_pzi = root.findViewById<FrameLayout>(R.id.fl_pzi)

        // The image holder is created once per inflated view and reused by every refreshView call,
        // which only swaps its data.
        initImgHolder(fl_pzi)
        return root
    }

    private fun initImgHolder(fl_pzi: FrameLayout) {
        imgHolder = ZYSCShOrderDetailImgHolder(activity)
        fl_pzi.addView(imgHolder!!.rootView)
    }

    override fun refreshView() {
        MyUtils.setInfo(
            data.info?.re_type,
            rootView.findViewById(R.id.tv_thyy)
        )
        MyUtils.setInfo(
            UIUtils.formatPriceWithFh(data.info?.return_goods_money),
            rootView.findViewById(R.id.tv_tkje)
        )
        MyUtils.setInfo(
            data.info?.add_time,
            rootView.findViewById(R.id.tv_sqsj)
        )
        MyUtils.setInfo(
            data.info?.back_way,
            rootView.findViewById(R.id.tv_tkfs)
        )
        MyUtils.setInfo(
            data.info?.back_card,
            rootView.findViewById(R.id.tv_tkzh)
        )
        MyUtils.setInfo(
            data.info?.bank_account,
            rootView.findViewById(R.id.tv_khh)
        )
        MyUtils.setInfo(
            data.info?.back_name,
            rootView.findViewById(R.id.tv_zhxm)
        )
        MyUtils.setInfo(
            data.info?.content,
            rootView.findViewById(R.id.tv_tksm)
        )

        // A null list and an empty list both count as zero. For example, img == null or an empty
        // list hides the proof section, while a list of 2 images shows it and passes both images
        // to the grid.
        if ((data.info?.img?.size ?: 0) == 0) {
            rootView.findViewById<LinearLayout>(R.id.ll_pz).visibility = View.GONE
        } else {
            rootView.findViewById<LinearLayout>(R.id.ll_pz).visibility = View.VISIBLE
            // The safe call skips this step if initView never created the holder.
            imgHolder?.setData(data.info?.img)
        }
    }

}
