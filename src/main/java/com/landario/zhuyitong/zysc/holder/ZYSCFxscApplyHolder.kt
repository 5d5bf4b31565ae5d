/*
 * Drives a store application form. initView inflates it, opens a web page when the agreement text
 * is tapped, wires seven occupation buttons and an ID-photo picker, and refreshView fills the
 * fields from a DrpStoreBean. The occupation buttons act as one choice group, and the chosen label
 * is kept in currentOccupation for getParamsList to read. getParamsList checks the phone and the
 * agreement box, then returns the form's fields with their error texts and keys, or null. The
 * owner must pass onActivityResult through so the photo picker receives its result.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import com.renromex.lib.view.FixBugCheckBox
import com.renromex.lib.view.FixedAnimatedRadioButton
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.EditTextCheckUtil
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.DrpStoreBean
import com.landario.zhuyitong.zysc.data.URLData

class ZYSCFxscApplyHolder(activity: Activity) : BaseHolder<DrpStoreBean>(activity) {
    var imageHolder: MoreImageLoadingHolder?=null
    /**
     * Filled in initView in the same order as occupationStr, so refreshView can check a button by
     * the index of its label in that array.
     */
    var occupationId:ArrayList<FixedAnimatedRadioButton>?=null
    //当前职业
    private var currentOccupation = "养猪人"
    val occupationStr= arrayOf("养猪人", "职业兽医", "经销商", "业务员", "猪经济", "论坛达人", "行业自媒体")

    override fun initView(frameLayout: FrameLayout?): View {
        val view=UIUtils.inflate(R.layout.holder_zysc_fxsc_apply,activity)
        view.findViewById<TextView>(R.id.tv_see).setOnClickListener {
            MyZYT.goToDefaultWeb(activity,URLData.BASE_URL+"mobile/themes/zhue/store_agreement.html",false)
        }

        occupationId= arrayListOf()
        //先添加默认
        occupationId!!.add(view.findViewById(R.id.rb_yzr))
        occupationId!!.add(view.findViewById(R.id.rb_zysy))
        occupationId!!.add(view.findViewById(R.id.rb_jxs))
        occupationId!!.add(view.findViewById(R.id.rb_ywr))
        occupationId!!.add(view.findViewById(R.id.rb_zjj))
        occupationId!!.add(view.findViewById(R.id.rb_ltdr))
        occupationId!!.add(view.findViewById(R.id.rb_zmt))

        initRadio()

        // Its root view goes into the iv_sfz frame below, and its imageFileUrl feeds the id_img
        // entry in getParamsList.
        imageHolder=MoreImageLoadingHolder(0, 1)
        val flImage=view.findViewById<FrameLayout>(R.id.iv_sfz)
        flImage.addView(imageHolder!!.rootView)

        MyUtils.setLeftDrawable(R.drawable.selector_check_gary, view.findViewById<FixBugCheckBox>(R.id.cb_zmt), UIUtils.dip2px(14), UIUtils.dip2px(14))

        return view
    }

    private fun initRadio() {
        occupationId!!.forEach {
            // Checking a button stores its text and unchecks every other button. Those unchecks
            // call this listener with isChecked false, which does nothing. The layout labels must
            // match occupationStr for a value read in refreshView to come back unchanged.
            it.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    currentOccupation = buttonView.text.toString()
                    occupationId!!.forEach {
                        if(it!=buttonView){
                            it.isChecked=false
                        }
                    }
                }
            }

            MyUtils.setLeftDrawable(R.drawable.selector_check_rb_black, it, UIUtils.dip2px(16), UIUtils.dip2px(16))
        }
    }

    override fun refreshView() {
        rootView!!.findViewById<EditText>(R.id.et_name).setText(data.consignee)
        rootView!!.findViewById<EditText>(R.id.et_phone).setText(data.tel)
        rootView!!.findViewById<EditText>(R.id.et_sfz).setText(data.id_number)

        // indexOf gives -1 for an unknown or null occupation and 0 for the default, and both leave
        // the buttons as they are. For "经销商", i is 2, so button 0 is cleared and button 2 is
        // checked, and its listener then sets currentOccupation.
        val i = occupationStr.indexOf(data!!.occupation)
        if (i != -1&&i!=0) {
            //清除默认
            occupationId!!.get(0).setChecked(false)
            occupationId!!.get(i).setChecked(true)
        }

        imageHolder?.setImg(data.id_img)


        // The agreement box is ticked again on every refresh.
        rootView!!.findViewById<FixBugCheckBox>(R.id.cb_zmt).isChecked=true
    }

    override fun onDestroy() {
        super.onDestroy()
        imageHolder?.onDestroy()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        imageHolder?.on2ActivityResult(requestCode,resultCode,data)
    }

    fun getParamsList(): ArrayList<EditTextCheck>? {
        // Returns null when the phone check fails or when the agreement box is unticked, with a
        // toast in the second case. Otherwise each entry pairs a source, its empty-field message
        // and a request key such as "tel".
        if (EditTextCheckUtil.isPhoneValid(activity, rootView!!.findViewById<EditText>(R.id.et_phone))) {

            if (!rootView!!.findViewById<FixBugCheckBox>(R.id.cb_zmt).isChecked) {
                UIUtils.showToastSafe("您还未勾选云店协议")
                return null
            }

            val list = ArrayList<EditTextCheck>()
            list.add(EditTextCheck(rootView!!.findViewById<EditText>(R.id.et_name), "姓名不能为空", "consignee"))
            list.add(EditTextCheck(rootView!!.findViewById<EditText>(R.id.et_phone), "电话不能为空", "tel"))
            list.add(EditTextCheck(rootView!!.findViewById<EditText>(R.id.et_sfz), "身份证号码不能为空", "id_number"))
            list.add(EditTextCheck(imageHolder?.imageFileUrl, "手持身份证照不能为空","id_img"))
            list.add(EditTextCheck(currentOccupation, "您的职业不能为空", "occupation"))
            return list
        }
        return null
    }

}
