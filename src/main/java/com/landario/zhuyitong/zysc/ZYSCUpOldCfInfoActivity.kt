/*
 * Opens a screen that wraps ZYSCUpOldCfInfoFragment and passes its launch data to it. goHere puts
 * the image URL, the id_arr string, a parcelable bean and an is_init flag into a Bundle and starts
 * the activity. initFragmentInstance reads the img_url, id_arr and bean keys back from baseBundle
 * to build the fragment. It keeps the fragment in a field so that activity results can be
 * forwarded to it.
 */
package com.landario.zhuyitong.zysc

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCCfjOkBean
import com.landario.zhuyitong.zysc.fragment.ZYSCUpOldCfInfoFragment

/**
 * 处方详情信息填写
 * id_arr 数组id值
 */
class ZYSCUpOldCfInfoActivity : BaseFragmentMainActivity() {
    companion object{
        fun goHere(img_url:String?,id_arr: String?,bean: ZYSCCfjOkBean?,is_init:Boolean=false){
            val bundle=Bundle()
            bundle.putString("img_url",img_url)
            bundle.putString("id_arr",id_arr)
            bundle.putParcelable("bean",bean)
            bundle.putBoolean("is_init",is_init)
            UIUtils.startActivity(ZYSCUpOldCfInfoActivity::class.java,bundle)
        }
    }
    private var instanceF: ZYSCUpOldCfInfoFragment? = null
    override var pageChineseName: String = "上传已有处方"
    override var pageAppId: String = "zhueshop"
    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment {
        // The fragment is stored before it is returned so that onActivityResult can reach it
        // later; the non-null assertion on the next line holds because the field was just
        // assigned.
        instanceF= ZYSCUpOldCfInfoFragment.getInstance(baseBundle?.getString("img_url"),baseBundle?.getString("id_arr"),baseBundle?.getParcelable("bean"))
        return instanceF!!
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go to the activity first and are then forwarded to the fragment; if
        // initFragmentInstance has not run yet, instanceF is null and the forward is skipped.
        instanceF?.onActivityResult(requestCode, resultCode, data)
    }
    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "上传已有处方"
    }
}
