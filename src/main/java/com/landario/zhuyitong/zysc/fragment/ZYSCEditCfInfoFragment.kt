/*
 * Loads prescription-slip details for the ids in id_arr and fills an edit form from an earlier
 * ZYSCCfjOkBean, or else from the first option of each server list. Age, gender and weight are
 * chosen through BaseListSelectorActivity, and the picks come back in onActivityResult. Confirmed
 * diseases are checkable FixBugCheckBox items in a FlowLayout, and the user can add more through a
 * dialog. The confirm button validates the form and posts a ZYSCCfjOkBean on the EventBus; onEvent
 * then stamps the example image on it and finishes the host activity. All click listeners are
 * wired only after the "info" request succeeds.
 */
package com.landario.zhuyitong.zysc.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.renromex.lib.view.FixBugCheckBox
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseListSelectorActivity
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BasePopHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.FlowLayout
import com.landario.zhuyitong.zysc.ZYSCUpOldCfInfoActivity
import com.landario.zhuyitong.zysc.bean.ZYSCCfjOkBean
import com.landario.zhuyitong.zysc.bean.ZYSCEditCFInfo
import com.landario.zhuyitong.zysc.data.URLData

import io.rong.eventbus.EventBus

import org.json.JSONObject

class ZYSCEditCfInfoFragment : BaseFragment() {

    /**
     * These request codes tell the three selector launches apart, and onActivityResult maps each
     * one back to the field it updates.
     */
    private val DAY_REQUESR_CODE=100
    private val GENDER_REQUESR_CODE=200
    private val WEIGHT_REQUESR_CODE=300

    /**
     * Formatted into URLData.ZYSC_CFJ_SUBMIT by loadData; it becomes an empty string when the
     * argument is absent.
     */
    var id_arr: String = ""
    /**
     * Stays null until on2Success parses the "data" object, and the selector clicks do nothing
     * while it is null.
     */
    var info: ZYSCEditCFInfo? = null

    /**
     * Values chosen earlier; in on2Success each of them wins over the matching server default.
     */
    var selectBean: ZYSCCfjOkBean? = null

    override fun initView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        UIUtils.register(this)
        val view = inflater.inflate(R.layout.fragment_zysc_edit_cf_info, container, false)
        // Arguments are read here so that id_arr is set before loadData builds the request.
        id_arr = arguments?.getString("id_arr") ?: ""
        selectBean = arguments?.getParcelable("bean")

        initTsPopGet(view, tag_table = "mycfjdj", "没有处方笺点击", null)
        return view
    }

    override fun loadData() {
        // "info" is a tag, not the URL; on2Success compares the url parameter against it.
        loadNetData_get(String.format(URLData.ZYSC_CFJ_SUBMIT, id_arr), null, "info")

    }

    override fun on2Start(url: String) {

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        if (url == "info") {
            val data = jsonObject.optJSONObject("data")
            info = data?.let { BaseParse.parse(it.toString(), ZYSCEditCFInfo::class.java) }
            view?.findViewById<TextView>(R.id.tv_edit_cf_info_a_name)
                ?.let { it.text = selectBean?.animals ?: info?.animals }
            // Without an earlier choice, the first server option is shown, for example days[0].
            view?.findViewById<TextView>(R.id.tv_edit_cf_info_age)
                    ?.let { it.text = selectBean?.days ?: info?.days?.get(0) }
            view?.findViewById<TextView>(R.id.tv_edit_cf_info_weight)
                    ?.let { it.text = selectBean?.weight ?: info?.weight?.get(0) }
            view?.findViewById<TextView>(R.id.tv_edit_cf_info_gender)
                    ?.let { it.text = selectBean?.gender ?: info?.gender_arr?.get(0) }
            // The count defaults to "1" when no earlier bean exists.
            view?.findViewById<EditText>(R.id.et_edit_cf_info_num)
                    ?.let { it.setText(selectBean?.num ?: "1") }
            // Moves the cursor to the end of the count text, so "12" puts the selection at 2.
            view?.findViewById<EditText>(R.id.et_edit_cf_info_num)
                    ?.let { it.setSelection(view?.findViewById<EditText>(R.id.et_edit_cf_info_num)?.text?.length?:0) }

            // Passes the current text as the preselected entry; the pick returns through
            // GENDER_REQUESR_CODE.
            view?.findViewById<TextView>(R.id.tv_edit_cf_info_gender)?.setOnClickListener { info?.gender_arr?.let { list -> BaseListSelectorActivity.goHere(list as ArrayList<String>, view!!.findViewById<TextView>(R.id.tv_edit_cf_info_gender).text.toString(), title = "", GENDER_REQUESR_CODE ) } }

            view?.findViewById<TextView>(R.id.tv_edit_cf_info_age)?.setOnClickListener { info?.days?.let { list -> BaseListSelectorActivity.goHere(list as ArrayList<String>, view!!.findViewById<TextView>(R.id.tv_edit_cf_info_age).text.toString(), title = "", DAY_REQUESR_CODE ) } }

            view?.findViewById<TextView>(R.id.tv_edit_cf_info_weight)?.setOnClickListener { info?.weight?.let { list -> BaseListSelectorActivity.goHere(list as ArrayList<String>, view!!.findViewById<TextView>(R.id.tv_edit_cf_info_weight).text.toString(), title = "", WEIGHT_REQUESR_CODE ) } }

            initQzjb(view?.findViewById(R.id.fl_xx_qzjb), info?.qualifications_illness)

            view?.findViewById<TextView>(R.id.tv_edit_cf_info_add)?.setOnClickListener {
                // Each confirmed dialog entry is appended as an already checked item in the same
                // FlowLayout.
                MyZYT.showEditTCNew(
                    activity,
                    { data -> addItem(view?.findViewById(R.id.fl_xx_qzjb), data,true) },
                    "每次只能添加一种确认疾病，添加多种已确诊疾病可重复执行次此操作。",
                    "请添加已确诊疾病",
                    null,
                    "确诊疾病不能为空",
                    BaseMessageDialog.RED
                )
            }

            view?.findViewById<TextView>(R.id.tv_edit_cf_info_kf)?.setOnClickListener {

                val a_name = view?.findViewById<TextView>(R.id.tv_edit_cf_info_a_name)?.text?.toString()
                val gender = view?.findViewById<TextView>(R.id.tv_edit_cf_info_gender)?.text?.toString()
                val age = view?.findViewById<TextView>(R.id.tv_edit_cf_info_age)?.text?.toString()
                val weight = view?.findViewById<TextView>(R.id.tv_edit_cf_info_weight)?.text?.toString()
                val num = view?.findViewById<EditText>(R.id.et_edit_cf_info_num)?.text?.toString()
                var ill = ""

                // Join the texts of all checked disease items with commas
                for (i in 0 until view!!.findViewById<FlowLayout>(R.id.fl_xx_qzjb).childCount) {
                    val child =  view?.findViewById<FlowLayout>(R.id.fl_xx_qzjb)?.getChildAt(i) as FixBugCheckBox
                    if (child.isChecked) {
                        if (ill.isNotEmpty()){
                            ill+=","
                        }
                        ill += child.text
                    }
                }

                // Fields are checked in order, and the first empty one shows a toast and stops the
                // handler, so nothing is posted.
                if (a_name.isNullOrEmpty()) {
                    UIUtils.showToastSafe( "动物种类不能为空")
                    return@setOnClickListener
                }
                if (gender.isNullOrEmpty()) {
                    UIUtils.showToastSafe( "性别不能为空")
                    return@setOnClickListener
                }
                if (age.isNullOrEmpty()) {
                    UIUtils.showToastSafe( "年(日)龄不能为空")
                    return@setOnClickListener
                }
                if (weight.isNullOrEmpty()) {
                    UIUtils.showToastSafe( "体重不能为空")
                    return@setOnClickListener
                }
                // A count of exactly "0" is treated the same as an empty one.
                if (num.isNullOrEmpty() || num == "0") {
                    UIUtils.showToastSafe( "数量不能为空")
                    return@setOnClickListener
                }

                if (ill.isEmpty()) {
                    UIUtils.showToastSafe( "确诊疾病至少选择一个")
                    return@setOnClickListener
                }

                // The posted bean is handled by onEvent, which closes the activity.
                EventBus.getDefault().post(
                    ZYSCCfjOkBean(
                        a_name,
                        age,
                        ill,
                        weight,
                        gender,
                        num,
                        )
                )
            }
            view?.findViewById<TextView>(R.id.tv_edit_cf_info_sc)?.setOnClickListener {
                // If ZYSCUpOldCfInfoActivity is already the current activity, finishing this one
                // goes back to it. Otherwise a new one is opened with the example image and
                // id_arr.
                if (AppInstance.getCurrentUpActivity(activity) is ZYSCUpOldCfInfoActivity) {
                    activity?.finish()
                } else {
                    ZYSCUpOldCfInfoActivity.goHere(info?.examples_img, id_arr, null)
                }
            }
        }
    }

    override fun on2Failure(url: String) {
        // Any failed request, whatever its tag, shows the generic error.
        UIUtils.showErr()

    }
    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }
    /**
     * Sets img_sl on the posted bean before the host activity finishes.
     */
    fun onEvent(bean: ZYSCCfjOkBean) {
        bean.img_sl = info?.examples_img
        activity?.finish()

    }

    private fun initTsPopGet(view: View, tag_table: String, tsStr: String, doSuccess: ((Int) -> Unit)?) {
        val holder = BasePopHolder(activity!! as Activity, doSuccess, -2)
        holder.data = tsStr
        view.findViewById<FrameLayout>(R.id.fl_up_cf_edit_ts)?.visibility = View.VISIBLE
        view.findViewById<FrameLayout>(R.id.fl_up_cf_edit_ts)?.addView(holder.rootView)
    }

    /**
     * With earlier diseases, they are all added checked during the first pass (j == 0), and then
     * each server disease not among them is added unchecked. For server [A,B,C] and disease "B,D"
     * the result is B✓ D✓ A C. Without earlier diseases, only the first server entry is checked.
     * An empty server list adds nothing at all.
     */
    private fun initQzjb(fl: FlowLayout?, arr: List<String>?) {
        val arr1 = selectBean?.disease?.split(",")
        arr?.forEachIndexed { j, s ->
            if (arr1 != null) {
                var has = false
                arr1.forEach { s2 ->

                    if (j == 0) {
                        addItem(fl, s2,true)
                    }
                    if (!has && s2 == s) {
                        has = true
                    }
                }
                if (!has) {
                    addItem(fl, s,false)
                }
            } else {
                addItem(fl, s, j == 0)
            }
        }
    }
    /**
     * The checkbox button is removed, so the background drawable and the color state list alone
     * show whether an item is checked.
     */
    private fun addItem(fl: FlowLayout?, item: String,isCheck:Boolean) {
        val fixCheckBox = FixBugCheckBox(activity!! as Context)
        fixCheckBox.apply {
            text = item
            setButtonDrawable(null)
            setTextColor(resources.getColorStateList(R.color.shop_red_black_color_check))
            textSize = 12f
            gravity = Gravity.CENTER
        }

        // Each item is 33dp tall with 13dp right and bottom margins to space the flow.
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.dip2px(33)
        )

        layoutParams.setMargins(
            0, 0, UIUtils.dip2px(13), UIUtils.dip2px(13)
        )

        fixCheckBox.layoutParams = layoutParams
        fixCheckBox.setBackgroundResource(R.drawable.check_base_edit_black_to_shopbg)
        fixCheckBox.run {
            isChecked = isCheck
            setPadding(UIUtils.dip2px(14),0,UIUtils.dip2px(14),0)
        }
        fl?.addView(fixCheckBox)
    }



    companion object {

        /**
         * Builds the arguments bundle that initView reads; a null id_arr later reads back as "".
         */
        fun getInstance(id_arr: String?, bean: ZYSCCfjOkBean?): ZYSCEditCfInfoFragment {
            val fragment = ZYSCEditCfInfoFragment()
            val bundle = Bundle()
            bundle.putString("id_arr", id_arr)
            bundle.putParcelable("bean", bean)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each code writes the returned "value" extra into its field. A result that is not
        // RESULT_OK, or null data, leaves the text unchanged, and other codes are ignored.
        when(requestCode){
            DAY_REQUESR_CODE->{
                if (resultCode== Activity.RESULT_OK&&data!=null) {
                    val value = data.getStringExtra("value")
                    view?.findViewById<TextView>(R.id.tv_edit_cf_info_age)?.let { it.text = value }
                }
            }
            GENDER_REQUESR_CODE->{
                if (resultCode== Activity.RESULT_OK&&data!=null) {
                    val value = data.getStringExtra("value")
                    view?.findViewById<TextView>(R.id.tv_edit_cf_info_gender)?.let { it.text = value }
                }
            }
            WEIGHT_REQUESR_CODE->{
                if (resultCode== Activity.RESULT_OK&&data!=null) {
                    val value = data.getStringExtra("value")
                    view?.findViewById<TextView>(R.id.tv_edit_cf_info_weight)?.let { it.text = value }
                }
            }
        }
    }
}
