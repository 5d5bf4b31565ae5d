/*
 * Shows a read-only snapshot of one product from an order. goHere packs order_id and goods_id into
 * a bundle. new_init reads them back, builds the request URL and issues a request tagged "detail".
 * on2Success parses the response into ZYSCDdkzDetailBean and fills the image pager, the
 * description web view, the promotion row, the spec rows and the full-reduction and gift section.
 * new_initView creates topImgHolder and infoWebViewSetting; until then the `?.` calls in
 * on2Success skip them. The loading dialog opens on start and closes on finish or failure.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyWebViewSetting
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseTopImgHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.bean.ZYSCDdkzDetailBean
import com.landario.zhuyitong.zysc.data.URLDataNew

import java.util.Timer

import kotlinx.android.synthetic.main.activity_zysc_ddkz_detail.*
import kotlinx.android.synthetic.main.layout_goods_details_man_zeng.view.*

import org.json.JSONObject

class ZYSCDdkzDetailActivity : BaseActivity(), AsyncHttpInterface {
    private var topImgHolder: BaseTopImgHolder<GoodsDetailsData.PicturesGoodsDetails>? = null
    private var timer: Timer? = null
    private var infoWebViewSetting: MyWebViewSetting? = null
    private var goodsData: ZYSCDdkzDetailBean? = null
    /**
     * Set only in new_init from the launch bundle; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var order_id: String
    private lateinit var goods_id: String
    override var pageChineseName: String = "订单快照详情页"
    override var pageAppId: String = "zhueshop"

    override fun on2Failure(url: String) {
        UIUtils.showErr()
        dialog?.dismiss()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        // Only the response tagged "detail" is handled, matching the tag new_init passes to
        // getHttp; other tags are ignored.
        if ("detail" == url) {
            val data = jsonObject.optJSONObject("data")
            goodsData = BaseParse.parse(data?.toString(), ZYSCDdkzDetailBean::class.java)
            // Copying the mutable property into a local val lets Kotlin smart-cast it to non-null
            // inside the if.
            val bean = goodsData
            if (bean != null) {
                topImgHolder?.setData(bean.pictures)
                infoWebViewSetting?.loadNomorlBBsData(bean.goods_desc)
                // The row shows only when promotion_name is neither null nor empty. The name and
                // time texts are still set when the row is hidden.
                rl_ddkz_detail_mz.visibility = if (!bean.promotion_name.isNullOrEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                tv_ddkz_detail_mz.text = bean.promotion_name
                tv_ddkz_detail_begin_time.text = "活动开始时间：${bean.promotion_start_time}"
                tv_ddkz_detail_over_time.text = "活动结束时间：${bean.promotion_end_time}"
                tv_ddkz_detail_price.text = bean.goods_price
                tv_ddkz_detail_goods_name.text = bean.goods_name
                tv_ddkz_detail_goods_detail.text = bean.goods_describe
                tv_ddkz_detail_xl.text = bean.sales_count
                val spes = bean.goods_attr
                // map is used only for its side effect. Each attribute inflates one item_spe row
                // with its name and value and appends it to ll_ddkz_detail_gg. Existing rows are
                // not cleared first, unlike linear_man_zeng below.
                spes?.map {
                    val speView = UIUtils.inflate(R.layout.item_spe, this)
                    speView.findViewById<TextView>(R.id.tv_item_spe_name).text = it.name
                    speView.findViewById<TextView>(R.id.tv_item_spe_vaule).text = it.value
                    ll_ddkz_detail_gg.addView(speView)
                }
                val manjian = bean.manjian
                val manzeng = bean.manzeng
                // The section hides only when both lists are empty. For example, an empty manjian
                // with manzeng ["x"] keeps it visible with one gift row.
                if (UIUtils.isEmpty(manjian) && (manzeng == null || manzeng.isEmpty())) {
                    ll_ddkz_detail_cx.visibility = View.GONE
                } else {
                    ll_ddkz_detail_cx.visibility = View.VISIBLE
                    MyUtils.setInfo(manjian, text_man_jian)
                    manzeng?.let { list ->
                        linear_man_zeng.removeAllViews()
                        for (i in 0 until list.size) {
                            val view = UIUtils.inflate(R.layout.layout_goods_details_man_zeng, this)
                            view.text_man_zeng.text = list[i]
                            linear_man_zeng.addView(view)
                        }
                    }
                }

                // Opens the product page from the snapshot bean, so the click works only after a
                // successful detail response.
                tv_ddkz_detail_new_goods.setOnClickListener { GoodsDetailsActivity.goHere(bean) }
            }
        }

    }

    override fun new_initView() {
        setContentView(R.layout.activity_zysc_ddkz_detail)
        topImgHolder = BaseTopImgHolder<GoodsDetailsData.PicturesGoodsDetails>(
                this, UIUtils.px2dip(UIUtils.getScreenWidth())).apply { enableJumpPic = true }
        top_img_container.addView(topImgHolder!!.rootView)
        MyZYT.setShopFonntsNum(tv_ddkz_detail_price)
        infoWebViewSetting = MyWebViewSetting(this, wv_ms, false)
    }

    companion object {
        fun goHere(order_id: String, goods_id: String, is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            bundle.putString("order_id", order_id)
            bundle.putString("goods_id", goods_id)
            UIUtils.startActivity(ZYSCDdkzDetailActivity::class.java, bundle)
        }
    }

    override fun new_init(baseBundle: Bundle?) {
        // The !! throws if the bundle or key is missing; goHere always supplies both keys.
        order_id = baseBundle?.getString("order_id")!!
        goods_id = baseBundle?.getString("goods_id")!!
        // The template's placeholders are filled in order, order_id first and then goods_id.
        val url = String.format(URLDataNew.ZYSC_DDKZ_DETAIL, order_id, goods_id)
        getHttp(url, null, "detail", this)
    }

    override fun onResume() {
        super.onResume()
        // The image holder gets the activity's resume, pause and destroy calls, so its own
        // lifecycle follows this screen.
        topImgHolder?.onResume()
    }

    override fun onPause() {
        super.onPause()
        topImgHolder?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        topImgHolder?.onDestroy()
        timer?.cancel()
    }
}
