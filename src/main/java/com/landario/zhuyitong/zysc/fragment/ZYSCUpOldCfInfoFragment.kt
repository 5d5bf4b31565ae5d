/*
 * Screen for uploading an existing prescription image, with one image slot, an edit button, a
 * submit button, a sample viewer and two first-time hint popups. getInstance passes the sample
 * URL, arr_id and an optional bean whose img_url fills the slot. Submitting posts a ZYSCCfjOkBean
 * carrying only the image file string on EventBus, and onEvent finishes the activity whenever such
 * a bean arrives. Each hint is shown while its PointClick row has num 0. It is marked seen (num 1)
 * when the edit button is tapped or when any activity result comes back.
 */
package com.landario.zhuyitong.zysc.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.PicBrowserActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BasePopHolder
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder
import com.landario.zhuyitong.db.DBHelper
import com.landario.zhuyitong.db.bean.PointClick
import com.landario.zhuyitong.db.bean.PointClick_Table
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCEditCfInfoActivity
import com.landario.zhuyitong.zysc.bean.ZYSCCfjOkBean
import io.rong.eventbus.EventBus
import org.json.JSONObject

class ZYSCUpOldCfInfoFragment : BaseFragment() {
    private var basePopHolder: BasePopHolder? = null
    private var imageHolder: MoreImageLoadingHolder? = null
    var img_url: String = ""
    var bean: ZYSCCfjOkBean? = null
    var arr_id: String = ""
    /**
     * PointClick rows for the two hint tags, kept so later clicks and results can mark them seen.
     */
    private var tsPopDb: PointClick? = null
    private var tsPopDbGet: PointClick? = null
    private var basePopGetHolder: BasePopHolder? = null

    /**
     * Finds the PointClick row for tagTable, creating and saving one with num 0 if none exists, so
     * a tag never seen before shows its hint. A nonzero num hides the container instead.
     */
    private fun initTsPop(
        fragment: View,
        tagTable: String,
        tsStr: String,
        doSuccess: ((Int) -> Unit)?
    ) {
        tsPopDb =
            DBHelper.querySingle<PointClick>(PointClick::class.java, PointClick_Table.viewTag.eq(tagTable))
        if (tsPopDb == null) {
            tsPopDb = PointClick(tagTable, 0)
            tsPopDb!!.save()
        }
        if (tsPopDb!!.num == 0) {
            basePopHolder = BasePopHolder(activity!!, doSuccess, -3)
            basePopHolder!!.setData(tsStr)
            fragment.findViewById<FrameLayout>(R.id.fl_up_cf_ts).visibility = View.VISIBLE
            fragment.findViewById<FrameLayout>(R.id.fl_up_cf_ts).addView(
                basePopHolder?.rootView
            )
        } else {
            fragment.findViewById<FrameLayout>(R.id.fl_up_cf_ts).visibility = View.GONE
        }
    }

    /**
     * Same flow as initTsPop, but for the "get" hint container and its own row and holder.
     */
    private fun initTsPopGet(
        fragment: View,
        tagTable: String,
        tsStr: String,
        doSuccess: ((Int) -> Unit)?
    ) {
        tsPopDbGet = DBHelper.querySingle<PointClick>(
            PointClick::class.java,
            PointClick_Table.viewTag.eq(tagTable)
        )
        if (tsPopDbGet == null) {
            tsPopDbGet = PointClick(tagTable, 0)
            tsPopDbGet!!.save()
        }
        if (tsPopDbGet!!.num == 0) {
            basePopGetHolder = BasePopHolder(activity!!, doSuccess, -2)
            basePopGetHolder!!.setData(tsStr)
            fragment.findViewById<FrameLayout>(R.id.fl_up_cf_get_ts)?.visibility = View.VISIBLE
            fragment.findViewById<FrameLayout>(R.id.fl_up_cf_get_ts)?.addView(
                basePopGetHolder?.rootView
            )
        } else {
            fragment.findViewById<FrameLayout>(R.id.fl_up_cf_get_ts).visibility = View.GONE
        }
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        UIUtils.register(this)
        val fragment =
            inflater.inflate(R.layout.fragment_zysc_up_old_cf_info, container, false)
        bean = arguments?.getParcelable("bean")
        img_url = arguments?.getString("img_url") ?: ""
        arr_id = arguments?.getString("arr_id") ?: ""
        //编辑处方
        fragment.findViewById<TextView>(R.id.tv_edit_cf_info_sc).setOnClickListener {
            // Marks the "mfhqcf" hint seen, writing to the database only on the first change from
            // 0.
            if (tsPopDbGet != null) {
                if (tsPopDbGet!!.num == 0) {
                    tsPopDbGet?.num = 1
                    tsPopDbGet?.update()
                }
            }
            fragment.findViewById<FrameLayout>(R.id.fl_up_cf_get_ts).visibility = View.GONE
            // If AppInstance reports ZYSCEditCfInfoActivity for this activity, the code just
            // finishes. Otherwise it opens that screen with arr_id.
            if (AppInstance.getCurrentUpActivity(activity) is ZYSCEditCfInfoActivity) {
                activity?.finish()
            } else {
                ZYSCEditCfInfoActivity.goHere(arr_id, null)
            }
        }
        //有过处方
        fragment.findViewById<TextView>(R.id.tv_up_old_cf_info_kf).setOnClickListener {
            val file = imageHolder?.getImageFileUrl()
            // A null or empty file string shows a toast, and nothing is posted.
            if (file == null || file.isEmpty()) {
                UIUtils.showToastSafe("请上传已有处方")
                return@setOnClickListener
            }
            // Only the last constructor argument is filled. The posted bean also reaches this
            // fragment's onEvent, which closes the activity.
            ZYSCCfjOkBean(null, null, null, null, null, null, file).let {
                EventBus.getDefault().post(it)
            }
        }
        //查看示例
        fragment.findViewById<LinearLayout>(R.id.ll_up_cf_see_sl).setOnClickListener {
            PicBrowserActivity.goHere(img_url)
        }
        // Must run before the prefill below, because setImg is skipped while imageHolder is null.
        initHolder0(fl = fragment.findViewById(R.id.fl_up_cf_img))
        bean?.img_url?.let {
            imageHolder?.setImg(it)
        }
        // Tags "mfhqcf" and "sccftp" select the two PointClick rows; each call replaces its own
        // field and holder.
        initTsPopGet(fragment, "mfhqcf", "免费获取处方", null)
        initTsPop(fragment, "sccftp", "请上传处方图片", null)
        return fragment
    }

    private fun initHolder0(fl: FrameLayout) {
        imageHolder = MoreImageLoadingHolder(0, 1).apply {
            fl.addView(this.rootView)
        }
    }

    override fun loadData() {

    }

    override fun on2Start(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    companion object {
        fun getInstance(img_url: String?, arr_id: String?, bean: ZYSCCfjOkBean?): ZYSCUpOldCfInfoFragment {
            return ZYSCUpOldCfInfoFragment().apply {
                arguments = Bundle().apply {
                    putString("img_url", img_url)
                    putString("arr_id", arr_id)
                    putParcelable("bean", bean)
                }
            }
        }
    }

    /**
     * Any ZYSCCfjOkBean closes the screen, whatever its contents.
     */
    fun onEvent(bean: ZYSCCfjOkBean) {
        activity?.finish()
    }

    override fun onDestroyView() {
        // Unregistered here, matching the register call in initView.
        UIUtils.unregister(this)
        imageHolder?.onDestroy()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any activity result, whatever its request or result code, hides the upload hint and
        // marks "sccftp" seen before the image holder handles it.
        view?.findViewById<FrameLayout>(R.id.fl_up_cf_ts)?.visibility = View.GONE
        if (tsPopDb != null) {
            if (tsPopDb!!.num == 0) {
                tsPopDb?.num = 1
                tsPopDb?.update()
            }
        }
        imageHolder?.on2ActivityResult(requestCode, resultCode, data)
    }
}
