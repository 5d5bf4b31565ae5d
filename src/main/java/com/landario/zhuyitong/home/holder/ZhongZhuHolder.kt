package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.home.bean.ZhongZhuBean
import com.landario.zhuyitong.util.ImageLoaderConfig
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * 种猪场（种猪定购）列表的一行：图片、场名、负责人、简介；点电话图标确认后拨打场家电话
 */
class ZhongZhuHolder(activity: Activity) : BaseHolder<ZhongZhuBean>(activity), OkDialogSubmitInterface {

    private lateinit var ivPhoto: ImageView
    private lateinit var tvName: TextView
    private lateinit var tvJob: TextView
    private lateinit var tvContent: TextView
    private var phone: String? = null

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.layout_zzdg_item, activity)
        ivPhoto = view.findViewById(R.id.iv_photo)
        tvName = view.findViewById(R.id.tv_name)
        tvJob = view.findViewById(R.id.tv_job)
        tvContent = view.findViewById(R.id.tv_content)
        view.findViewById<View>(R.id.btn_follow).setOnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            if (phone.isNullOrEmpty()) {
                UIUtils.showToastSafe("暂无联系电话")
            } else {
                MyZYT.onToCallWindow(activity, this, phone, BaseMessageDialog.ORANGE)
            }
        }
        return view
    }

    override fun refreshView() {
        val bean = data ?: return
        // 负责人显示在括号里，如 "(张三)"
        tvName.text = "(" + (bean.principal ?: "") + ")"
        tvJob.text = bean.title
        tvContent.text = bean.desc
        phone = bean.phone
        ImageLoader.getInstance().displayImage(bean.img_url, ivPhoto, ImageLoaderConfig.gift)
    }

    override fun okDialogSubmit(message: String) {
        MyZYT.on2Call(activity, phone)
    }
}
