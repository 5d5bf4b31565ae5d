/*
 * Lets the user pick a new farrowing status for one record from a spinner inside a message dialog,
 * then posts it to the end-farrowing endpoint. Choosing status "1" opens a second form instead,
 * for live, weak and stillborn counts and a delivery date. refreshView fills the spinner from the
 * bound bean's sta_pei list and keeps selectId in step with the choice. show opens or reopens the
 * dialog around rootView, and okDialogSubmit either posts at once or hands off to showFmData.
 * showFmData also has an edit mode that prefills from the bean and posts to the edit URL.
 */
package com.landario.zhuyitong.pigtool.holder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import com.renromex.lib.databinding.HolderFmdataBinding
import com.renromex.lib.databinding.HolderRsmzStateSelecterBinding
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.pigtool.PigToolMztxDetailBean
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.BaseViewDialog
import java.util.Calendar
import tools.shenle.slbaseandroid.baseall.extensions.showDate

/**
 * id is sent as "id" in every request, and asyncHttpInterface receives each response under the tag
 * "over".
 */
class PigToolMztxChangeStateHolder(activity: Activity?, private val id: String?,
                                   val asyncHttpInterface: AsyncHttpInterface) :
    BaseVbHolder<HolderRsmzStateSelecterBinding, PigToolMztxDetailBean>(activity),
    OkDialogSubmitInterface {

    /**
     * Built on the first show and reused afterwards, so the spinner and its selection survive
     * reopening.
     */
    private var messsDialog: BaseMessageDialog? = null

    /**
     * Status value of the chosen spinner row, sent as "status"; it stays null until refreshView
     * runs.
     */
    private var selectId: String? = null
    override fun initViewVB(containerView: FrameLayout?) {
    }

    override fun getViewBinding(): HolderRsmzStateSelecterBinding {
        return HolderRsmzStateSelecterBinding.inflate(activity.layoutInflater)
    }

    override fun refreshView() {
        val oxStaPeis = data?.sta_pei ?: return
        // Starts at the first entry's status, so submitting without touching the spinner sends
        // that entry.
        selectId = oxStaPeis[0]?.status
        // Labels keep the same indices as sta_pei, so a spinner position maps straight back to its
        // entry.
        val hbs = oxStaPeis.map { it?.name }.toMutableList()
        binding.spinner.setPopupBackgroundResource(R.drawable.bg_spinner16)
        // The negative offset lifts the dropdown by 1dp so it overlaps the spinner's edge.
        binding.spinner.dropDownVerticalOffset = -UIUtils.dip2px(1)
        val adapter = ArrayAdapter(
            activity, R.layout.base_spinneer_item,
            com.jeremyfeinstein.slidingmenu.lib.R.id.tv_content, hbs
        )
        binding.spinner.adapter = adapter;
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapter: AdapterView<*>, arg1: View, position: Int, arg3: Long) {
                // position indexes the same sta_pei list that built the adapter, as long as data
                // is not replaced in between.
                selectId = data?.sta_pei!![position]?.status
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {
            }
        }
        // Matches the initial selectId set above.
        binding.spinner.setSelection(0);
    }

    fun show() {
        // The first call creates the dialog with this holder as its submit callback and "提交" as
        // the button text; later calls only show it again.
        if (messsDialog == null) {
            messsDialog = MyZYT.showTC(
                activity,
                this,
                rootView,
                "提交",
                BaseMessageDialog.ORANGE
            )
        } else {
            messsDialog!!.show()
        }
    }

    override fun okDialogSubmit(message: String?) {
        // Status "1" collects the farrowing data in a second dialog before submitting
        if (selectId == "1") {
            // Closed first so that only the counts form is on screen.
            messsDialog?.dismiss()
            showFmData()
        } else {
            (activity as BaseNoScrollActivity?)?.let { activity ->
                val requestParams = RequestParams()
                // Sends only id and status. If activity is not a BaseNoScrollActivity, or is null,
                // nothing is posted.
                requestParams.put("id", id)
                requestParams.put("status", selectId)

                activity.loadhttp_post(
                    "结束分娩",
                    ConstantsUrl.MZTX_OVER,
                    requestParams,
                    "over",
                    null,
                    null,
                    false,
                    asyncHttpInterface
                )
            }
        }
    }

    /**
     * With isEdit false (reached from status "1") the date starts as today and the post carries
     * the status. With isEdit true the fields come from the bean, the edit URL is used and no
     * status is sent.
     */
    fun showFmData(isEdit: Boolean = false) {
        val fmDataBinding = HolderFmdataBinding.inflate(activity.layoutInflater)
        if (isEdit) {
            fmDataBinding.etHzs.setText(data?.birth_h ?: "")
            fmDataBinding.etRzs.setText(data?.birth_r ?: "")
            fmDataBinding.etSts.setText(data?.birth_s ?: "")
            fmDataBinding.tvFmrq.text = data?.deliver_time ?: ""
        } else {
            fmDataBinding.tvFmrq.text = TimeUtil.getDate()
        }
        val dialog = BaseViewDialog(
            activity, fmDataBinding.root, true,
            false, null, false, false, false
        )

        fmDataBinding.run {
            // Builds calendarMin from the shown date, leaving it null when the text is empty, and
            // calendarMax from the current time, then passes both to showDate with tvFmrq as the
            // target view.
            tvFmrq.setOnClickListener {
                val text = tvFmrq.text
                var calendarMin: Calendar? = null
                if (!text.isNullOrEmpty()) {
                    calendarMin = Calendar.getInstance()
                    calendarMin.timeInMillis =
                        TimeUtil.getStringToDate(text.toString(), "yyyy-MM-dd")
                }
                val calendarMax = Calendar.getInstance()
                calendarMax.timeInMillis = System.currentTimeMillis()
                activity.showDate(
                    tvFmrq,
                    "yyyy-MM-dd",
                    null,
                    null,
                    calendarMin,
                    null,
                    UIUtils.getColor(R.color.transparent),
                    fmDataBinding.root.parent?.parent as ViewGroup?,
                    null,
                    calendarMax,
                    null
                )
            }

            tvCancelDialog.setOnClickListener {
                // In create mode, cancel still posts the end of farrowing with the status and date
                // but no counts; in edit mode it only closes the form.
                if (!isEdit) {
                    val tvFmrqStr = tvFmrq.text.toString()
                    (activity as BaseNoScrollActivity?)?.let { activity ->
                        val requestParams = RequestParams()
                        requestParams.put("id", id)
                        requestParams.put("status", selectId)
                        requestParams.put("deliver_time", tvFmrqStr)

                        activity.loadhttp_post(
                            "结束分娩",
                            ConstantsUrl.MZTX_OVER,
                            requestParams,
                            "over",
                            null,
                            null,
                            false,
                            asyncHttpInterface
                        )
                    }
                }
                dialog.dismiss()
            }
            tvSubmitDialog.setOnClickListener {
                var hzs = etHzs.text.toString()
                var rzs = etRzs.text.toString()
                var sts = etSts.text.toString()
                var tvFmrqStr = tvFmrq.text.toString()
                // Each count must be at most 20. Text that toLong cannot parse throws and stops the
                // submit, leaving the form open.
                try {
                    // Blank fields skip the check and are not sent. For example, "21" shows the
                    // toast and keeps the form open, while "20" passes.
                    if (hzs.isNotEmpty() && hzs.toLong() > 20L) {
                        UIUtils.showToastSafe("活仔数不能大于20头")
                        return@setOnClickListener
                    }
                    if (rzs.isNotEmpty() && rzs.toLong() > 20L) {
                        UIUtils.showToastSafe("弱仔数不能大于20头")
                        return@setOnClickListener
                    }
                    if (sts.isNotEmpty() && sts.toLong() > 20L) {
                        UIUtils.showToastSafe("死胎数不能大于20头")
                        return@setOnClickListener
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@setOnClickListener
                }
                // Reached only after every count passes, so a rejected entry leaves the form up
                // for correction.
                dialog.dismiss()
                (activity as BaseNoScrollActivity?)?.let { activity ->
                    val url =
                        if (isEdit) ConstantsUrl.MZTX_OVERDATA_EDIT else ConstantsUrl.MZTX_OVER
                    val requestParams = RequestParams()
                    requestParams.put("id", id)
                    // Create mode adds the status. Both modes send id, only the non-empty counts,
                    // and the date, which is sent even when empty.
                    if (!isEdit)
                        requestParams.put("status", selectId)
                    if (hzs.isNotEmpty())
                        requestParams.put("birth_h", hzs)
                    if (rzs.isNotEmpty())
                        requestParams.put("birth_r", rzs)
                    if (sts.isNotEmpty())
                        requestParams.put("birth_s", sts)
                    requestParams.put("deliver_time", tvFmrqStr)

                    activity.loadhttp_post(
                        "结束分娩",
                        url,
                        requestParams,
                        "over",
                        null,
                        null,
                        false,
                        asyncHttpInterface
                    )
                }
            }
        }
    }
}
