/*
 * Hosts ZYSCFxscUpImgFragment to change either the shop's avatar or its background image, chosen
 * by the "type" extra that goHere stores. The fragment is kept in a field so that activity results
 * reaching this page are handed on to it.
 */
package com.landario.zhuyitong.zysc

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ZYSCFxscUpImgFragment

/**
 * 店铺头像、背景图片更换页面
 */
class ZYSCFxscUpImgActivity : BaseFragmentMainActivity() {
    private var instanceFragment: ZYSCFxscUpImgFragment? = null

    override var pageChineseName: String = "猪易云店装修更换头像选择页"
    override var pageAppId: String = "zhueshop"

    override fun initFragmentInstance(baseBundle: Bundle?,fl:FrameLayout,vLine:View): BaseFragment {
        // The type extra is required; without it the !! throws.
        instanceFragment= ZYSCFxscUpImgFragment.Companion.getInstance(baseBundle?.getString("type")!!)
        return instanceFragment!!
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {

        // Only TYPE_PHOTO gives the avatar title; any other value gets the background title.
        return if (baseBundle?.getString("type").equals(TYPE_PHOTO))"更换店铺头像" else "更换店铺背景图片"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results go to the fragment, and super is not called.
        if (instanceFragment!=null){
            instanceFragment!!.onActivityResult(requestCode,resultCode,data)
        }
    }

    companion object {
        val TYPE_PHOTO = "drp_head"
        val TYPE_BG = "drp_banner"


        fun goHere(type: String,requestCode:Int) {
            val bundle = Bundle()
            bundle.putString("type",  type)
            UIUtils.startActivityForResult(ZYSCFxscUpImgActivity::class.java, bundle,requestCode)
        }
    }

}
