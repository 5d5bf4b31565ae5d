/*
 * Shows a points-mall goods item and exchanges it through a chain of three requests. new_init
 * reads goods_id, sends the "detail" GET and builds the image, attribute and web-detail holders.
 * The submit button takes the quantity from the attribute holder and posts "add_to_cart".
 * on2Success routes on the request tag: detail fills the holders, add_to_cart reads sel_goods and
 * requests "checkout", and checkout opens ConfirmActivity. sel_goods is the state carried between
 * the last two steps, and imgHolder is forwarded the resume, pause and destroy callbacks.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.holder.BaseTopImgHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseSubmitButton
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.bean.ZYSCJfGoodsDetail
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.GoodsDetailFxjcWebHolder
import com.landario.zhuyitong.zysc.holder.ZYSCJfGoodsDetailContentHolder

import org.json.JSONException
import org.json.JSONObject

class ZYSCJfGoodsDetailActivity : BaseActivity(), AsyncHttpInterface {

    override var pageChineseName = "积分商城商品详情页"
    override var pageAppId = "zhueshop"
    /**
     * Set in new_init, and an empty string when the bundle has no goods_id.
     */
    var goods_id:String?=null
    /**
     * Written by the add_to_cart response and read later by the checkout branch.
     */
    var sel_goods:String?=null

    private var imgHolder: BaseTopImgHolder<GoodsDetailsData.PicturesGoodsDetails>? = null
    private var contentHolder:ZYSCJfGoodsDetailContentHolder?=null


    override fun new_initView() {
        setContentView(R.layout.activity_zysc_jf_goods_detail)
        val bsbSubmit = findViewById<BaseSubmitButton>(R.id.bsb_submit)
        bsbSubmit!!.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // The check is a text comparison with "0", so a missing holder or a null count also
            // falls back to "0" and stops here with a toast.
            var buyNum=contentHolder?.getBuyNum()?:"0"
            if (buyNum == "0") {
                UIUtils.showToastSafe("兑换商品数量要大于0")
                return@setOnClickListener
            }
           addToCart(buyNum,it)
        }
    }

    private fun addToCart(goods_number: String,view:View) {
        // The whole object is sent as the single form field "goods"; quick and is_exchange are
        // both "1", and parent is "0".
        val mJsonOBj = JSONObject()
        try {
            mJsonOBj.put("quick", "1")
            mJsonOBj.put("goods_id",goods_id)
            mJsonOBj.put("number", goods_number)
            mJsonOBj.put("parent", "0")
            mJsonOBj.put("is_exchange", "1")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val params = RequestParams()
        params.put("goods",mJsonOBj.toString())
        // The "add_to_cart" tag is what on2Success matches on for this response, and the clicked
        // view is passed along with the request.
        loadhttp_post("积分兑换",URLData.ZYSC_JF_GOODS_BUY, params,
                "add_to_cart", null, view, false, this)
    }

    private fun initDetailWebHolder() {
        val detailWebHolder=GoodsDetailFxjcWebHolder(this, goods_id)
        detailWebHolder.setData(null);
        val flDetail = findViewById<FrameLayout>(R.id.fl_detail)
        flDetail!!.addView(detailWebHolder.getRootView())
    }

    /**商品属性Holder*/
    private fun initContentHolder(fl: FrameLayout) {
        contentHolder = ZYSCJfGoodsDetailContentHolder(this)
        fl.addView(contentHolder!!.rootView)
    }

    private fun initTopHolder(fl: FrameLayout) {
        val screenWidth=UIUtils.getScreenWidth()
        // The top image width is the screen width converted from px to dip.
        imgHolder = BaseTopImgHolder<GoodsDetailsData.PicturesGoodsDetails>(this, UIUtils.px2dip(screenWidth), null, null)
        fl.addView(imgHolder!!.rootView);
    }

    override fun new_init(baseBundle: Bundle?) {
        goods_id=baseBundle?.getString("goods_id")?:""
        // An empty goods_id is still formatted into the detail URL and requested.
        val detailUrl = String.format(URLData.ZYSC_JF_GOODS_DETAIL, goods_id)
        loadhttp_get("积分商城商品详情", detailUrl, null, "detail", null,null,false, this)

        val flTopImg =findViewById<FrameLayout>(R.id.fl_top_img)
        initTopHolder(flTopImg)
        val flContent = findViewById<FrameLayout>(R.id.fl_content)
        initContentHolder(flContent) //属性

        initDetailWebHolder()
    }



    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
    }

    /**
     * url is the tag given when the request was made ("detail", "add_to_cart" or "checkout"), not
     * the address.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        dialog?.dismiss()
        when (url) {
            "detail" -> {
                // Each step uses opt or a safe call, so a missing data or goods object becomes a
                // null goodsStr that is still handed to parse.
                val data = jsonObject?.optJSONObject("data")
                val goods = data?.optJSONObject("goods")
                val goodsStr=goods?.toString()
                val zyscJfGoodsDetail = com.landario.zhuyitong.base.dao.BaseParse.parse(goodsStr, ZYSCJfGoodsDetail::class.java)
                imgHolder?.setData(zyscJfGoodsDetail.pictures)
                contentHolder?.setData(zyscJfGoodsDetail)
                var score = zyscJfGoodsDetail.exchange_integral
            }
            "add_to_cart"->{
             val data = jsonObject.optJSONObject("data")
                LogUtils.d("jsonObject_data="+data)
             sel_goods=data?.optString("sel_goods")
             // An empty or null sel_goods ends the chain with a toast, and checkout is never
             // requested.
             if(!UIUtils.isEmpty(sel_goods)){
                 val params = RequestParams()
                 params.put("step","checkout")
                 params.put("sel_goods", sel_goods)

                 // The "checkout" tag sends this response back into the checkout branch below.
                 getHttp(URLData.CHECK_OUT_CART, params, "checkout", this)
             }else{
                 UIUtils.showToastSafe("猪易豆兑换参数错误，sel_goods不能为空")
             }
            }
            "checkout" -> {
                val string = jsonObject.toString()
                // The full response is passed as text, together with the sel_goods saved in the
                // previous step.
                ConfirmActivity.goHere(string,sel_goods)
            }
        }
    }
override fun onResume() {
        super.onResume()
        // imgHolder exists only after new_init has run, hence the null checks in each lifecycle
        // forward.
        if (imgHolder != null) {
            imgHolder!!.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (imgHolder != null) {
            imgHolder!!.onPause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (imgHolder != null) {
            imgHolder!!.onDestroy()
        }
    }

    companion object {
        fun goHere(goods_id:String,is_init:Boolean=false) {
            val bundle = Bundle()
            bundle.putString("goods_id",goods_id)
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(ZYSCJfGoodsDetailActivity::class.java, bundle)

        }
    }
}
