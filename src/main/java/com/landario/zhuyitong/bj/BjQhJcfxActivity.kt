/*
 * Shows a futures basis analysis screen: a web view chart above a block of text values, filled
 * from one HTTP request. new_initView sets the layout, loads the chart URL into the web view
 * through MyWebViewSetting, and installs a touch listener. That listener uses the shared isF, x
 * and y fields to decide when nsv may take touch events away from the web view. new_init then
 * sends the request tagged "info". The AsyncHttpInterface callbacks show and hide the dialog
 * around the request, report failure through UIUtils.showErr, and on success parse the "data"
 * object into BjQhJcfxBean and write it into the views.
 */
package com.landario.zhuyitong.bj

import android.os.Bundle
import android.view.MotionEvent
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyWebViewSetting
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.bj.bean.BjQhJcfxBean
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLDataNew
import kotlinx.android.synthetic.main.activity_bjqh_jcfx.*
import org.json.JSONObject
import kotlin.math.abs

class BjQhJcfxActivity : BaseNoScrollActivity(),AsyncHttpInterface {

    companion object {
        fun goHere(is_init:Boolean = false){
            val bundle = Bundle()
            bundle.putBoolean("is_init",is_init)
            UIUtils.startActivity(BjQhJcfxActivity::class.java,bundle)
        }
    }

    /**
     * Created in new_initView, so it is null before that runs.
     */
    private var myWebViewSetting: MyWebViewSetting? = null

    override var pageChineseName: String = "期货基差分析页"
    override var pageAppId: String = "zhuebj"

    override fun new_initView() {
        super.new_initView()

        setContentView(R.layout.activity_bjqh_jcfx)
        myWebViewSetting = MyWebViewSetting(this,wv_bjqh_jcfx,false)
        myWebViewSetting!!.setLocOnTouchByUrl(AppHttpHelper.bj + "/app/futures.php?act=futures_chart", null)

        MyZYT.setShopFonntsNum(tv_jcfx_jcz,tv_jcfx_jcl,tv_jcfx_xhjg,tv_jcfx_xhzpm,tv_jcfx_spjg,tv_jcfx_mzsm)
        wv_bjqh_jcfx.setOnTouchListener { view, event ->
            when(event?.action){
                MotionEvent.ACTION_DOWN -> {
                    //手指按下时记录必要数据,纵横坐标
                    isF = true
                    x = event.x
                    y = event.y
                }
                // Once a move in a gesture is mostly horizontal, isF drops to false and
                // interception stays blocked until the next down. Example: down at (100,100) and a
                // move to (130,110) give dx 30 > dy 10, so nsv is blocked; a later move to
                // (131,160) is mostly vertical, but isF is already false, so nsv stays blocked.
                MotionEvent.ACTION_MOVE -> {
                    //横向滑动
                    if (abs(event.x - x) > abs(event.y - y)) {
                        // 左右滑动
                        isF = false
                        nsv?.requestDisallowInterceptTouchEvent(true)
                    }else if (wv_bjqh_jcfx.clampedX){
                        isF = false
                        nsv?.requestDisallowInterceptTouchEvent(true)
                    }else{
                        // While isF is still true, a vertical move is left to nsv so the page
                        // scrolls.
                        if (!isF){
                            nsv?.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                }
                else -> {
                    // Any other action, including up and cancel, lets nsv intercept again for the
                    // next gesture.
                    nsv?.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false leaves the event unconsumed, so the web view still handles it.
            false
        }
    }

    /**
     * isF stays true from each ACTION_DOWN until a move locks the gesture to the web view; x and y
     * hold the down position used to measure dx and dy.
     */
    var isF = false
    var x = 0F
    var y = 0F

    override fun new_init(baseBundle: Bundle?) {
        super.new_init(baseBundle)
        // The "info" tag is the value on2Success checks to route this response.
        getHttp(URLDataNew.BJ_QH_JCFX,null,"info",this)
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    override fun on2Success(
        url: String,
        jsonObject: JSONObject,
        obj_arr: Array<out Any>?
    ) {
        // Responses with any other tag are ignored.
        if (url == "info"){
            val bean = BaseParse.parse(jsonObject.optJSONObject("data")?.toString(),BjQhJcfxBean::class.java)
            // If parsing gives null, every view keeps its previous text.
            if (bean!=null){
                tv_jcfx_time.text = bean.times + "更新"
                tv_jcfx_jcz.text = UIUtils.formatToIntString(bean.basis_price?.toString())
                // Positive values use text_color_7, negative values text_color_21 and zero
                // text_color_1; the basis rate below uses the same rule.
                tv_jcfx_jcz.setTextColor(UIUtils.getColor(if (bean.basis_price!! > 0) R.color.text_color_7 else if (bean.basis_price!! < 0) R.color.text_color_21 else R.color.text_color_1))
                // basis_lv is a fraction shown as a percent with two decimals, with a plus sign
                // added only when it is positive: 0.0123 becomes "+1.23%", -0.005 becomes "-0.50%"
                // and 0 becomes "0.00%".
                tv_jcfx_jcl.text = (if (bean.basis_lv!! > 0) "+" else "") + String.format("%.2f",bean.basis_lv!! * 100) + "%"
                tv_jcfx_jcl.setTextColor(UIUtils.getColor(if (bean.basis_lv!! > 0) R.color.text_color_7 else if (bean.basis_lv!! < 0) R.color.text_color_21 else R.color.text_color_1))
                tv_jcfx_jzd.text = bean.base_addr
                tv_jcfx_xhjg.text = bean.now_price
                tv_jcfx_xhzpm.text = bean.now_folding_price
                tv_jcfx_spjg.text = bean.collect_price
                tv_jcfx_mzsm.text = bean.disclaimers
            }
        }
    }
}
