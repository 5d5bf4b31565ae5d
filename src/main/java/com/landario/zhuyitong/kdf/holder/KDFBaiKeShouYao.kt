/*
 * Shows a block of goods through a nested BaseGoodsListAdHolder placed in fl_shouyao, and hides
 * the whole block when the list is empty. Its "more" link opens the search screen with the title
 * given through setPureTitle, which stays null until that call.
 */
package com.landario.zhuyitong.kdf.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseGoodsListAdHolder
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCSearchActivity
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean

class KDFBaiKeShouYao(activity: Activity) : BaseHolder<List<GoodsBaseBean>>(activity),View.OnClickListener{
    private var goodsListHolder: BaseGoodsListAdHolder? = null
    private var pure_title : String ?= null
    override fun initView(parentFrameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_baike_shouyao, activity)
        // The "more" link is handled by this holder's onClick.
        view!!.findViewById<TextView>(R.id.tv_more_shouyao).setOnClickListener(this)
        initGoodsHolder(view.findViewById(R.id.fl_shouyao))
        return view
    }

    private fun initGoodsHolder(fl: FrameLayout) {
        goodsListHolder = BaseGoodsListAdHolder(activity)
        fl.addView(goodsListHolder?.rootView)
    }

    override fun refreshView() {
        // Null data throws here.
        val data = data!!
        if(data.isEmpty()){
            rootView?.visibility  = View.GONE
        }else{
            rootView?.visibility = View.VISIBLE
            goodsListHolder?.setDataList(data as  List<GoodsBaseBean>?)
        }
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        ZYSCSearchActivity.goHere(pure_title)
    }

    fun setPureTitle(pure_title: String?) {
        this.pure_title = pure_title
    }
}
