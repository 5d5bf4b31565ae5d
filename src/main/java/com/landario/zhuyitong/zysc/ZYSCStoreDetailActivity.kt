/*
 * Shows one store's profile page. The store id and an optional sobot_key arrive in the launch
 * Bundle. A "detail" request fills the logo, name, follower count, four star scores, company info
 * and deposit badge, then sends a shopPageView tracking event. Responses are routed by the tag
 * string passed to getHttp: the follow button sends either "care" or "cancle_care", chosen by its
 * current label, and the start, failure and finish callbacks disable and re-enable it around those
 * two tags only.
 */
package com.landario.zhuyitong.zysc

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.dao.ZytTongJiInterface
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCStoreDetailBean
import com.landario.zhuyitong.zysc.data.URLData

import kotlinx.android.synthetic.main.activity_zysc_store_detail.*

import org.json.JSONObject

class ZYSCStoreDetailActivity : BaseActivity(), AsyncHttpInterface ,DpKfInterface{

    private var parse: ZYSCStoreDetailBean? = null
    /**
     * Read from baseBundle on every access rather than cached, and null when the bundle has no
     * "store_id".
     */
    private val store_id: String?
        get() =baseBundle?.getString("store_id")

    companion object{
         // sobot_key is only put when non-null, so new_init then reads null. The caller is
         // finished unless it is a StoreActivity or null, so this page replaces the previous one
         // rather than stacking on it.
         fun goHere(activity: Activity?,sobot_key: String?,store_id:String){
             val bundle = Bundle()
             bundle.putString("store_id",store_id)
            if(sobot_key != null){
                bundle.putString("sobot_key",sobot_key)
            }
             UIUtils.startActivity(ZYSCStoreDetailActivity::class.java,bundle)
            if(activity !is StoreActivity && activity != null){
                activity.finish()
            }

        }
    }

    override fun new_initView() {
      setContentView(R.layout.activity_zysc_store_detail)

    }

    override fun new_init(baseBundle: Bundle?) {
        sobot_key = baseBundle?.getString("sobot_key")
        // ZYSC_STORE_DETAIL is used as a format template with store_id as its argument, whereas
        // the follow URLs below simply append store_id.
        val detail_url= String.format(URLData.ZYSC_STORE_DETAIL,store_id)

        getHttp(detail_url,null,"detail" , this)
        tv_care.setOnClickListener {
            // The request is chosen from the visible label, which on2Success sets to "+关注" when
            // the store is not followed. Any other label, e.g. "已关注", sends the cancel request.
            if(tv_care.text.toString() == "+关注"){
                getHttp(URLData.ZYSC_CARE_STORE+store_id,null,"care",this)
            }else{
                getHttp(URLData.ZYSC_CANCLE_CARE_STORE+store_id,null,"cancle_care",this)
            }
        }
        tv_see_all.setOnClickListener {
            // store_id!! throws if the bundle had no store id, unlike the two handlers below,
            // which skip the call.
            ZYSCStoreAllGoodsActivity.goHere(this,sobot_key,store_id!!)
        }
        ll_qyzz.setOnClickListener {
            store_id?.let   {sid->
                ZYSCQyzzActivity.goHere(sid,"1")

            }
        }
        ll_dpmp.setOnClickListener {
            store_id?.let   {sid->
                ZYSCQyzzActivity.goHere(sid,"2")

            }
        }
    }
    override var pageChineseName: String="店铺详情页"
    override var pageAppId: String = "zhuestore"
    /**
     * The getter ignores the stored "" and reports the current store id, or "" when it is absent.
     */
    override var pageStoreId: String = ""
        get() = store_id?:""
    override var pageUrl=""
        get() = URLData.BASE_URL + "mobile/suppliers.php?sact=sup_info&suppliers_id=" + this.store_id

    override var sobot_key: String?=null


    override var visitTitle: String?=null
    override var visitUrl: String?=null

    override fun on2Failure(url: String) {
        UIUtils.showErr()
        // Only follow requests re-enable the button; a failed "detail" request just shows the
        // error.
        if("care" == url || "cancle_care" == url){
            tv_care.isEnabled = true
        }
    }

    override fun on2Start(url: String) {
        if("care" == url || "cancle_care" == url){
            tv_care.isEnabled = false
        }

    }

    override fun on2Finish(url: String) {
        if("care" == url || "cancle_care" == url){
            tv_care.isEnabled = true
        }

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        when (url) {
            "detail" -> {
                // Only data.suppliers_date is parsed, and the !! throws when it is missing, before
                // any view is filled.
                parse = BaseParse.parse(
                    jsonObject.optJSONObject("data")?.optJSONObject("suppliers_date")!!
                        .toString(), ZYSCStoreDetailBean::class.java
                )
                Glide.with(this).load(parse!!.mshop_logo).apply(
                    MyGlideOption.getOption_r_img(
                        4,
                        FitCenter(),
                        0
                    )
                ).into(logo_store)
                tv_store_name.text = parse!!.suppliers_name

                tv_care_num.text = parse!!.collect_user.toString()+ "人关注"

                // is_collected == 1 shows the followed state. Any other value shows "+关注" with the
                // red selector, which is the label the click handler tests.
                tv_care.text =if(parse!!.is_collected == 1) "已关注" else "+关注"
                tv_care.setBackgroundResource(if(parse!!.is_collected == 1)R.drawable.shape_base_gray else R.drawable.selector_base_shop_red)
                tv_zhpf_num.text =  parse!!.avg_star.toString() + "分"
                tv_spms_num.text= parse!!.goods_star.toString() + "分"
                tv_fwtd_num.text= parse!!.service_star.toString() + "分"
                tv_fhsd_num.text =parse!!.send_star.toString() + "分"
                tv_qymc.text = parse!!.company_name.toString()
                tv_szdq.text = parse!!.address.toString()
                tv_kdsj.text =parse!!.add_time.toString()
                tv_fwdh.text = parse!!.phone.toString()
                // Stripping ".00" turns "500.00" into "500" and "0.00" into "0", so isEmptyAnd0
                // can hide the badge for a zero or missing deposit.
                val bond = parse!!.bond?.replace(".00","")
                if(!UIUtils.isEmptyAnd0(bond)){
                    ll_dpzz_all.visibility = View.VISIBLE
                    tv_dpzz.text = "已缴纳保证金"
                }else{
                    ll_dpzz_all.visibility = View.GONE

                }
               ZYTTongJiHelper.default.trackNew("shopPageView", "店铺浏览") {
                   val currentUpActivity = AppInstance.getCurrentUpActivity(this)
                    // The referrer id comes from the activity returned by
                    // AppInstance.getCurrentUpActivity when it implements ZytTongJiInterface;
                    // otherwise it is "".
                    it.put("referrer_suppliers_id"
                        ,(if (currentUpActivity is ZytTongJiInterface) currentUpActivity.pageStoreId
                        else ""))
                    it.put("page_name", pageChineseName)
                    it.put("suppliers_id" ,pageStoreId)
                    it.put("suppliers_name" ,parse?.user_name)
                    it.put("suppliers_cate_id" ,parse?.cate_id)
                    it.put("is_first_time" ,false)


                }
            }
            "care" -> {
                // Success updates only the label, colour and background locally without
                // refetching, so tv_care_num keeps its old count.
                tv_care.text = "已关注"
                tv_care.setTextColor(UIUtils.getColor(R.color.text_color_5))
                tv_care.setBackgroundResource(R.drawable.shape_base_gray)
                tv_care.isEnabled = true

            }
            "cancle_care" -> {
                tv_care.text = "+关注"
                tv_care.setTextColor(UIUtils.getColor(R.color.text_color_5))
                tv_care.setBackgroundResource(R.drawable.selector_base_shop_red)
                tv_care.isEnabled = true

            }
        }
    }

}
