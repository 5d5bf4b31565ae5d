/*
 * Renders one supplier's block on the order confirmation screen from a ConfirmStoreGoods2 item,
 * then later reads back the buyer's note for that supplier. refreshView reads data_info for the
 * shipping fee, delivery text, goods subtotal, free-shipping text and the gift and discount lines.
 * It then fills a child GoodsListHolder for each goods entry. refreshView also stores
 * suppliers_id, which getLYParams uses to build the note's parameter key, so refreshView must run
 * first. Both the promotion container and the goods container are cleared before they are
 * refilled, so refreshing the same holder again does not duplicate rows.
 */
package com.landario.zhuyitong.zysc.holder

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ConfirmOrder

class ZYSCConfirmGoodsListHolder : BaseHolder<ConfirmOrder.ConfirmStoreGoods2>() {
    //商户id
    private var suppliers_id: String? = null

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_confirm_goods_list, activity)
        // The three views given to MyZYT.setShopFonntsNum are the ones that later show the
        // free-shipping text, the shipping fee and the subtotal.
        MyZYT.setShopFonntsNum(view.findViewById(R.id.shipping_confirm_holder) as TextView?, view.findViewById(R.id.tv_price) as TextView?, view.findViewById(R.id.store_subTotal_confirm_holder) as TextView?)
        return view
    }

    override fun refreshView() {
        //数据处理
        val dataInfo = data!!.data_info
        //获取商户id，提交订单的时候要用
        suppliers_id = dataInfo.suppliers_id
        //运费
        val shippingFee = dataInfo.shipping_fee
        // TextUtils.isEmpty is true for null or zero length. A fee such as "8.00" shows the fee
        // row and its divider and labels the total as including shipping. A missing fee hides both
        // and uses the plain total label.
        if (!TextUtils.isEmpty(shippingFee)) {

            val tv_price = rootView.findViewById<TextView>(R.id.tv_price)
            tv_price.text = shippingFee

            val linear_shipping = rootView.findViewById<LinearLayout>(R.id.linear_shipping)
            linear_shipping.visibility = View.VISIBLE

            val v_line_yf = rootView.findViewById<View>(R.id.v_line_yf)
            v_line_yf.visibility = View.VISIBLE

            val tv_hyf = rootView.findViewById<TextView>(R.id.tv_hyf)
            tv_hyf.text = "合计(含运费)："
        }else {

            val linear_shipping = rootView.findViewById<LinearLayout>(R.id.linear_shipping)
            linear_shipping.visibility = View.GONE

            val v_line_yf = rootView.findViewById<View>(R.id.v_line_yf)
            v_line_yf.visibility = View.GONE

            val tv_hyf = rootView.findViewById<TextView>(R.id.tv_hyf)
            tv_hyf.text = "合计："
        }

        //店名
        val store_name_confirm_holder = rootView.findViewById<TextView>(R.id.store_name_confirm_holder)
        store_name_confirm_holder.text = dataInfo.suppliers_name
        store_name_confirm_holder.tag = suppliers_id
        //配送说明
        val shipping_date = dataInfo.deliver_desc
        // A description such as "次日达" is shown as "(次日达)". When it is empty, the text is set to ""
        // explicitly so that a value from an earlier refresh is not left behind.
        if (TextUtils.isEmpty(shipping_date)) {
            val baoyou_desc_confirm_holder = rootView.findViewById<TextView>(R.id.baoyou_desc_confirm_holder)
            baoyou_desc_confirm_holder.text = ""
        }else {
            val baoyou_desc_confirm_holder = rootView.findViewById<TextView>(R.id.baoyou_desc_confirm_holder)
            baoyou_desc_confirm_holder.text = "($shipping_date)"
        }
        //商品小计
        val store_subTotal_confirm_holder1 = dataInfo.all_amount_goods
        // When the subtotal is empty, the label keeps whatever text it already had, either the
        // layout default or an earlier refresh's value.
        if (!TextUtils.isEmpty(store_subTotal_confirm_holder1)) {
            val store_subTotal_confirm_holder = rootView.findViewById<TextView>(R.id.store_subTotal_confirm_holder)
            store_subTotal_confirm_holder.text = store_subTotal_confirm_holder1
        }
        //满免运费
        val free_shipping_desc = dataInfo.free_shipping_desc
        // The free-shipping text and its companion image view are shown or hidden together. The
        // text is only set when it is non-empty.
        if (TextUtils.isEmpty(free_shipping_desc)) {
            val shipping_confirm_holder = rootView.findViewById<TextView>(R.id.shipping_confirm_holder)
            shipping_confirm_holder.visibility = View.GONE

            val image_shipping_confirm_holder = rootView.findViewById<TextView>(R.id.image_shipping_confirm_holder)
            image_shipping_confirm_holder.visibility = View.GONE
        } else {
            val shipping_confirm_holder = rootView.findViewById<TextView>(R.id.shipping_confirm_holder)
            shipping_confirm_holder.visibility = View.VISIBLE

            val image_shipping_confirm_holder = rootView.findViewById<TextView>(R.id.image_shipping_confirm_holder)
            image_shipping_confirm_holder.visibility = View.VISIBLE

            val shipping_confirm_holder1 = rootView.findViewById<TextView>(R.id.shipping_confirm_holder)
            shipping_confirm_holder1.text = free_shipping_desc
        }
        //满赠
        val manzeng = dataInfo.manzeng
        // Gift (满赠) and discount (满减) rows share this one container, which is cleared once here.
        // With 2 gift strings and 1 discount string, it ends up with 3 rows, gifts first. The `!!`
        // throws if the layout lacks the container.
        val linear_manzengs = rootView?.findViewById<LinearLayout>(R.id.linear_manzengs)!!
        linear_manzengs.removeAllViews()
        if (manzeng != null) {
            for (i in manzeng.indices) {
                val viewChild = UIUtils.inflate(R.layout.layout_cart_man_zeng, activity)
                (viewChild.findViewById(R.id.tv_mzj) as TextView).text = "满赠"
                (viewChild.findViewById(R.id.tv_mzj) as TextView).layoutParams.height = UIUtils.dip2px(17)
                (viewChild.findViewById(R.id.tv_mzj) as TextView).textSize = 11f
                (viewChild.findViewById(R.id.man_zeng) as TextView).text = manzeng[i]
                (viewChild.findViewById(R.id.man_zeng) as TextView).textSize = 12f
                // Each row gets 10dp of top padding. The badge is fixed at 17dp high with 11sp
                // text, and the description uses 12sp.
                viewChild.setPadding(0,UIUtils.dip2px(10),0,0)
                linear_manzengs.addView(viewChild)
            }
        }
        //满减
        val manjian = dataInfo.manjian
        if (manjian != null) {
            for (i in manjian.indices) {
                val viewChild = UIUtils.inflate(R.layout.layout_cart_man_zeng, activity)
                (viewChild.findViewById(R.id.tv_mzj) as TextView).text = "满减"
                (viewChild.findViewById(R.id.tv_mzj) as TextView).textSize = 11f
                (viewChild.findViewById(R.id.tv_mzj) as TextView).layoutParams.height = UIUtils.dip2px(17)
                (viewChild.findViewById(R.id.man_zeng) as TextView).text = manjian[i]
                (viewChild.findViewById(R.id.man_zeng) as TextView).textSize = 12f
                viewChild.setPadding(0,UIUtils.dip2px(10),0,0)
                linear_manzengs.addView(viewChild)
            }
        }

        //商品列表数据处理
        val list = data!!.list
        // Cleared before rebuilding. Each list item gets its own GoodsListHolder in list order.
        // Its view is attached before setData fills it. An empty list leaves the container empty.
        rootView.findViewById<LinearLayout>(R.id.container_goodsList).removeAllViews()
        for (i in list.indices) {
            //创建holder对象
            val holder = GoodsListHolder(activity)
            //获取view对象，并加载到ui界面上
            val container_goodsList = rootView.findViewById<LinearLayout>(R.id.container_goodsList)
            container_goodsList.addView(holder.rootView)
            //把数据传给GoodsListHolder对象进行具体的数据处理
            holder.setData(list[i])
        }
    }

    /**
     * 给提交订单的接口拼接参数
     * @param params
     * @return
     */
    fun getLYParams(params: RequestParams): RequestParams {
        //商品订单备注
        val postscript = "postscript_$suppliers_id"
        // The key is "postscript_" plus the supplier id, so supplier 12 gives "postscript_12".
        // Each supplier block therefore adds its own entry to the shared params.
        val postscript_note_confirm = rootView.findViewById<EditText>(R.id.postscript_note_confirm)
        val username = postscript_note_confirm.text.toString()
        // The trim lambda strips every character whose code is at or below a space from both ends,
        // so "  fast please\n" becomes "fast please".
        params.put(postscript, username.trim { it <= ' ' })
        return params
    }
}
