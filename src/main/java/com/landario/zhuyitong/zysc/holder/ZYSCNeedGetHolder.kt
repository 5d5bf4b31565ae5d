/*
 * Binds one order in the awaiting-receipt list and handles its confirm-receipt, delay-receipt,
 * logistics and detail actions. initView caches the child views once, including up to four
 * thumbnails and three separators from the ll row, and refreshView fills them from a
 * ZYSCNeedPayBean and saves order_id. Confirm and delay taps only open a confirmation dialog;
 * okDialogSubmit tells the two apart by the dialog text and sends a request tagged "ok" or
 * "delayed". The AsyncHttpInterface callbacks receive that tag as url, toggle the loading dialog,
 * and either open ZYSCAllOrderActivity or ask the owning fragment to reload.
 */
package com.landario.zhuyitong.zysc.holder

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.zysc.ZYSCAllOrderActivity
import com.landario.zhuyitong.zysc.ZYSCOrderDetailActivity
import com.landario.zhuyitong.zysc.ZYSCWuLiuInfoActivity
import com.landario.zhuyitong.zysc.bean.ZYSCNeedPayBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.ZYSCNeedGetFragment

import org.json.JSONObject

class ZYSCNeedGetHolder(private val getFragment: ZYSCNeedGetFragment) : BaseHolder<ZYSCNeedPayBean>(getFragment.activity), View.OnClickListener, AsyncHttpInterface, OkDialogSubmitInterface {

    /**
     * Set on every refreshView and used by every action's intent or request URL.
     */
    private var order_id: String? = null

    private lateinit var imageViews: Array<ImageView?>
    private lateinit var views: Array<View?>
    private lateinit var llDetail: LinearLayout
    private lateinit var tvNumber: TextView
    private lateinit var tvTime: TextView
    private lateinit var tvTopay: TextView
    private lateinit var tv_topay_true: TextView
    private lateinit var tv_wuliu: TextView
    private lateinit var tv_delayed: TextView

    override fun initView(parentFrameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_zysc_need_get, activity)
        llDetail = view.findViewById<LinearLayout>(R.id.ll_detail)
        tvNumber = view.findViewById<TextView>(R.id.tv_number)
        val ll = view.findViewById<LinearLayout>(R.id.ll)
        // Sized for a row of at most seven children (four images, three separators); with seven
        // children, indices 0, 2, 4, 6 fill imageViews and 1, 3, 5 fill views.
        imageViews = arrayOfNulls(4)
        views = arrayOfNulls(3)
        // even children are thumbnails, odd children are the separators between them
        var i = 0
        var j = 0
        while (i < ll.childCount) {
            // Each even-index child must be an ImageView or this cast throws.
            imageViews[j++] = ll.getChildAt(i) as ImageView
            i += 2
        }
        i = 1
        j = 0
        while (i < ll.childCount) {
            views[j++] = ll.getChildAt(i)
            i += 2
        }
        tvTime = view.findViewById<TextView>(R.id.tv_time)
        tvTopay = view.findViewById<TextView>(R.id.tv_topay)
        tv_topay_true = view.findViewById<TextView>(R.id.tv_topay_true)
        tv_wuliu = view.findViewById<TextView>(R.id.tv_wuliu)
        tv_delayed = view.findViewById<TextView>(R.id.tv_delayed)
        llDetail.setOnClickListener(this)
        tvTopay.setOnClickListener(this)
        tv_wuliu.setOnClickListener(this)
        tv_delayed.setOnClickListener(this)
        return view
    }

    override fun refreshView() {
        // Re-registers the logistics button's analytics properties on every bind.
        ZYTTongJiHelper
                .getDefault()
                .setClickViewPropertiesKw(rootView.findViewById<TextView>(R.id.tv_wuliu), "订单列表", "查看物流", 1);

        order_id = data.order_id
        val order_sn = data.order_sn
        val order_time = data.order_time
        val total_fee = data.total_fee
        val order_status = data.order_status

        // The confirm-receipt button appears only when shipping_status is exactly "1".
        if (data.shipping_status == "1") {
            tvTopay.visibility = View.VISIBLE
        } else {
            tvTopay.visibility = View.GONE
        }
        // The delay button appears only when the bean carries a non-empty delay_desc.
        if (TextUtils.isEmpty(data.delay_desc)) {
            tv_delayed.visibility = View.GONE
        } else {
            tv_delayed.visibility = View.VISIBLE
        }
        val links = data.goods_thumbs
        // Hides every separator first so a reused row does not keep separators from a previous
        // order with more thumbnails.
        for (i in views.indices) {
            if (views[i] != null) {
                views[i]!!.visibility = View.INVISIBLE
            }
        }
        // goods_thumbs must be non-null and hold no more than four links. With two links, images 0
        // and 1 load and separator 0 is shown because of the i - 1 check.
        for (i in links!!.indices) {
            imageViews[i]!!.visibility = View.VISIBLE
            Glide.with(activity)
                    .load(links[i])
                    .apply(MyGlideOption.OPTION)
                    .into(imageViews[i]!!)
            if (i - 1 >= 0) {
                views[i - 1]!!.visibility = View.VISIBLE
            }
        }
        // Unused slots are not hidden; they are painted with the bg_2 colour. With two links,
        // images 2 and 3 get the colour.
        for (i in links.size until imageViews.size) {
            imageViews[i]!!.setImageResource(R.color.bg_2)
        }
        tvNumber.text = "订单号: $order_sn"
        tvTime.text = "下单时间: $order_time"
        tv_topay_true.text = order_status
        // The loading dialog used by the request callbacks is fetched again on each bind.
        dialog = getDialog()
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.ll_detail -> {
                val intent = Intent(activity, ZYSCOrderDetailActivity::class.java)
                intent.putExtra("order_id", order_id)
                // Request code 300 lets the activity recognise the return from order details.
                activity.startActivityForResult(intent, 300)
            }
            R.id.tv_topay -> {
                MyZYT.showTC(activity, this,
                        "您确认已经收到所有产品？", "确认收货", BaseMessageDialog.RED)
            }
            R.id.tv_wuliu -> activity.startActivity(Intent(activity, ZYSCWuLiuInfoActivity::class.java)
                    .putExtra("order_id", order_id)
                    .putExtra("goods_thumb", data.goods_thumbs[0]))
            R.id.tv_delayed -> {
                MyZYT.showTC(activity, this,
                        "确定要延迟收货吗?", null, BaseMessageDialog.RED)
            }
        }
    }

    /**
     * url is the tag given to getHttp/postHttp, not an address. On an "ok" failure the confirm
     * button is re-enabled because okDialogSubmit disabled it.
     */
    override fun on2Failure(url: String) {
        UIUtils.showToastSafe(R.string.load_net_fail)
        dialog?.dismiss()
        if ("ok" == url) {
            tvTopay.isEnabled = true
        }
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        dialog?.dismiss()
        // After a confirmed receipt, opens the order list with argument 2 and closes this screen.
        // After a delay, only the fragment's list is reloaded.
        if ("ok" == url) {
            tvTopay.isEnabled = true
            ZYSCAllOrderActivity.goHere(2)
            activity.finish()
        } else if ("delayed" == url) {
            getFragment.refreshList()
        }
        // Shows the server's message for both kinds of request.
        UIUtils.showToastSafe(jsonObject.optString("message"))
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()

    }

    /**
     * message is the prompt shown by onClick. The delay prompt contains "延迟收货" and the confirm
     * prompt contains "已经收到", so any other text sends nothing.
     */
    override fun okDialogSubmit(message: String) {
        if (message.contains("延迟收货")) {
            getHttp(URLData.ZYSC_DELAYED_GET + order_id, null, "delayed", this)
        } else if (message.contains("已经收到")) {
            // Disabled to block a second submission until on2Success or on2Failure re-enables it.
            tvTopay.isEnabled = false
            val params = RequestParams()
            params.put("scpre", ZYTTongJiHelper
                    .getDefault()
                    .upParamsStr)
            // The body carries the analytics helper's parameter string under "scpre", and the
            // request is tagged "ok" for the callbacks.
            postHttp(AppHttpHelper.changeGet2Post(URLData.ZYSC_MAKE_TRUE_ORDER + order_id, params), params, "ok", this)
        }
    }
}
