/*
 * Shows a live room's goods list under a header row, and lets a viewer ask the host to explain an
 * item or add it to the cart. setCurrenJjGoods stores the supplier, the live id and the goods
 * being explained, then redraws every row through setData. A cart tap runs addToCart, which builds
 * the goods JSON from initSpePopLayout's spec ids and posts it. The reply reaches on2Success,
 * which hands the image and button sent with the request to addCartAni. The badge text and the
 * shared cart count change only when that fly-to-cart animation ends.
 */
package com.landario.zhuyitong.live.holder

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.extensions.loadImage
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.live.bean.ZYZBLiveRoomDetail
import com.landario.zhuyitong.live.bean.ZYZBLiveSuppliers
import com.landario.zhuyitong.live.dao.IMHelper
import com.landario.zhuyitong.live.dao.MLVBLiveRoomImpl
import com.landario.zhuyitong.live.widget.ZYZBLiveGoodsDialog
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BadgeView
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import com.landario.zhuyitong.zysc.bean.GoodsIdInterface
import com.landario.zhuyitong.zysc.data.CartCount
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ZYZBLiveGoodsListHolder(
    mContext: Activity,
    var badge: BadgeView?,
    val zyzbLiveGoodsDialog: ZYZBLiveGoodsDialog?
) :
    BaseRecycleDataListHolder<GoodsBaseBean>(mContext), AsyncHttpInterface {
    /**
     * Supplier whose id and name addToCart copies onto each goods bean before posting.
     */
    private var suppliers: ZYZBLiveSuppliers? = null
    private var liveId: String? = null
    /**
     * Goods id the host is explaining now; setData compares each row's goods_id against it to
     * choose the button state.
     */
    private var currentJjGoodsId: String? = null
    /**
     * Cart total from the last add_cart reply, kept as text because it may become "99+"; the badge
     * shows it once the animation ends.
     */
    private var allNum: String = "0"
    private var dpTitleHolder: ZYZBLiveDpTitleHolder? = null
    /**
     * Scratch buffer that getPosTan fills with the x and y of each animation frame before they are
     * copied into the flying view's translation.
     */
    val mCurrentPosition = FloatArray(2)


    /**
     * Spec ids keyed 0..n-1 by group index. addToCart reads them by index from 0 to size, which
     * works only because initSpePopLayout fills the keys without gaps.
     */
    var speMap: SparseArray<String> = SparseArray()
    /**
     * 设置标题，所有类型都需要
     *
     * @param tv_title      标题
     * @param rl_holder_title 可控制隐藏的View
     * @param v_line1        分割线1
     * @param v_line2        分割线2
     * @param tv_more       右边更多按钮
     * @param view        总主布局
     */
    override fun getActivityTitle(
        tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView,
        view: View
    ) {
        // The header row is hidden because the list uses its own header view, added in
        // setMoreTypeView.
        rl_holder_title.visibility = View.GONE
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zyzb_live_gooods_list
    }


    override fun setData(v: View, item: GoodsBaseBean, layoutPosition: Int, itemViewType: Int) {
        // Falls back to the thumbnail when goods_img is null.
        val goods_img = item.goods_img ?: item.goods_thumb
        val img = v.findViewById<ImageView>(R.id.img_sale_item)
        loadImage(activity, goods_img, img, CenterCrop())
        v.findViewById<TextView>(R.id.tv_position).text = item.ba_id
        v.findViewById<TextView>(R.id.title_sale_item).text = item.goods_name
        MyZYT.setShopFonntsNum(v.findViewById<TextView>(R.id.tv_current_price_item))
        v.findViewById<TextView>(R.id.tv_current_price_item).text = item.shop_price
        MyUtils.setInfoSelf(item.goods_sort_brief, v.findViewById<TextView>(R.id.tv_zk))
        v.findViewById<TextView>(R.id.tv_xl).text =
            ("销量：${item.sales_count}")
        val tv_detail_item = v.findViewById<TextView>(R.id.tv_detail_item)
        val live_goods_desc = item.live_goods_desc
        // The description line is removed from the layout when the text is null, empty or
        // whitespace.
        tv_detail_item.visibility =
            if (live_goods_desc.isNullOrBlank()) View.GONE else View.VISIBLE
        tv_detail_item.text = live_goods_desc

        // The row being explained shows a grey, non-clickable label; clearing the listener stops a
        // recycled row from keeping the request handler.
        if (currentJjGoodsId == item.goods_id) {
            v.findViewById<TextView>(R.id.tv_qjj).text = "讲解中"
            v.findViewById<TextView>(R.id.tv_qjj)
                .setTextColor(UIUtils.getColor(R.color.text_color_1))
            v.findViewById<TextView>(R.id.tv_qjj).setBackgroundResource(R.drawable.edit_gray1)
            v.findViewById<TextView>(R.id.tv_qjj).setOnClickListener(null)
        } else {
            v.findViewById<TextView>(R.id.tv_qjj).text = "求讲解"
            v.findViewById<TextView>(R.id.tv_qjj)
                .setTextColor(UIUtils.getColor(R.color.text_color_4))
            v.findViewById<TextView>(R.id.tv_qjj).setBackgroundResource(R.drawable.edit_gray)
            v.findViewById<TextView>(R.id.tv_qjj).setOnClickListener {
                SlDataAutoTrackHelper.trackViewOnClick(it)
                val msg = "求讲解${item.ba_id}号宝贝"
                // The lambda runs as IMHelper's callback. Only then is the request echoed into the
                // local chat as sent by "我", with a toast.
                IMHelper.sendRoomTextMsg(msg) {
                    val zbLiveRoomActivity = activity as ZYZBLiveRoomActivity
                    zbLiveRoomActivity.handleTextMsg("我", msg)
                    UIUtils.showToastSafe("收到请求，稍后主播将为您讲解")
                }
            }
        }
        v.findViewById<ImageView>(R.id.iv_add_cart).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            val min_number = item.min_number
            // The row's current image drawable is sent with the request so the fly-to-cart
            // animation can show the same picture.
            val drawable = v.findViewById<ImageView>(R.id.img_sale_item).drawable
            addToCart(
                min_number,
                item,
                drawable, it, layoutPosition
            )
        }

    }

    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(
            DividerItemDecoration(
                activity, 1,
                R.drawable.fenge_line_10
            )
        )
    }

    override fun onItemClick(
        item: GoodsBaseBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Casts straight to GoodsIdInterface. The room bean's id goes with it, or null when the
        // activity or bean is missing.
        val gii = item as GoodsIdInterface
        val zbLiveRoomActivity = activity as ZYZBLiveRoomActivity?
        val id = zbLiveRoomActivity?.bean?.id
        GoodsDetailsActivity.goHere(gii, id)
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<GoodsBaseBean>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        // The header holder must exist before its root view is added, and setDpTitleStr and
        // setDpData skip silently while it is null.
        initDpTitleHolder()
        adapter.addHeaderView(dpTitleHolder!!.rootView)
        // Keeps the header visible while the list is empty.
        adapter.headerWithEmptyEnable = true
    }

    private fun initDpTitleHolder() {
        dpTitleHolder = ZYZBLiveDpTitleHolder(activity)
    }


    fun setDpTitleStr(zbJs: String?, titleStr: String?) {
        dpTitleHolder?.setZbjs(zbJs, titleStr)
    }

    fun setDpData(data: ZYZBLiveRoomDetail) {
        dpTitleHolder?.setData(data)
    }

    override fun on2Start(url: String) {

    }

    override fun on2Finish(url: String) {

    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    @Throws(JSONException::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        // Only the add_cart tag is handled; other replies are ignored.
        if ("add_cart" == url) {
            val data = jsonObject.optJSONObject("data")
            allNum = data.getString("all_num")
            // Caps the display text; for example an all_num of "99" or "120" becomes "99+".
            if (allNum.toInt() >= 99) {
                allNum = "99+"
            }
            val badge = this.badge
            if (badge != null) {
                // Reads obj_arr in the order addToCart passed the extras to postHttp: the
                // drawable, then the tapped add button. The layout position is not used here.
                val drawable = obj_arr!![0] as Drawable
                val iv = (obj_arr[1] as View)
                val cart = (badge.parent as View)
                addCartAni(drawable, iv, cart)
            }
            // Sends a custom room message of type 5, then shows the same text locally under the
            // user's own name when it is known.
            IMHelper.sendRoomCustomMsg("迫不及待的下单了", 5, null)
            val myInfo = MLVBLiveRoomImpl.sharedInstance().mSelfAccountInfo
            val userName = myInfo?.userName
            if (userName != null) {
                (activity as ZYZBLiveRoomActivity).handleAddCartMsg(
                    userName,
                    "迫不及待的下单了"
                )
            }
        }
    }

    fun addCartAni(drwwable: Drawable, iv: View, cart: View) {
        // The animation layer is the cart container's grandparent. Every coordinate below is made
        // relative to it by subtracting its window position.
        val rl = cart.parent.parent as RelativeLayout
        val goods = ImageView(activity)
        goods.setImageDrawable(drwwable)
        // A 100x100 px copy of the goods image. It sits at the layer's top-left corner, so its
        // translation equals its position in the layer.
        val params = RelativeLayout.LayoutParams(100, 100)
        rl.addView(goods, params)
        // 把商品的图标设置成imageView,也可以在这里设置商品图标的大小
        // 因为以主布局左上角为坐标原点，所以要分别减去其左上角的坐标
        val mStartPosition = IntArray(2)
        rl.getLocationInWindow(mStartPosition)

        //获取添加按钮的位置
        val tempLoc = IntArray(2)
        iv.getLocationInWindow(tempLoc)
        val mX1 = tempLoc[0] - mStartPosition[0] + iv.width / 2
        // Starts at the button's horizontal center and one and a half button heights above its
        // top. For example, a button at window (600, 1200) sized 80x80 in a layer at (0, 100)
        // gives a start of (640, 980).
        val mY1 = tempLoc[1] - mStartPosition[1] - iv.height * 1.5

        //获取购物车位置
        cart.getLocationInWindow(tempLoc)
        // Ends a fifth of the way across the cart and at its top. For example, a cart at window
        // (40, 1500) with width 100 in the same layer gives (60, 1400).
        val mX2 = tempLoc[0] - mStartPosition[0] + cart.width / 5
        val mY2 = tempLoc[1] - mStartPosition[1]

        val path = Path()
        path.moveTo(mX1.toFloat(), mY1.toFloat())
        // The control point uses the start's y and the midpoint x, so the image first drifts
        // sideways and then curves down. With the numbers above, the control point is (350, 980).
        path.quadTo(
            (mX1 + mX2) / 2f,
            mY1.toFloat(),
            mX2.toFloat(),
            mY2.toFloat()
        )

        val mPathMeasure = PathMeasure(path, false)
        //属性动画
        val valueAnimator = ValueAnimator.ofFloat(0f, mPathMeasure.length)
        valueAnimator.duration = 1000
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addUpdateListener { animation ->
            val distance = animation.animatedValue as Float
            mPathMeasure.getPosTan(distance, mCurrentPosition, null)
            goods.translationX = mCurrentPosition[0]
            goods.translationY = mCurrentPosition[1]
        }
        valueAnimator.start()

        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            // At the end, the cart bounces and the badge and CartCount get the capped total. The
            // temporary image is then removed from the layer.
            override fun onAnimationEnd(animation: Animator) {
                val anim =
                    AnimationUtils.loadAnimation(activity, R.anim.scale_badge)
                (badge?.parent as View).startAnimation(anim)
                badge?.text = allNum
                badge?.show()
                CartCount.getInstance().cart_count = allNum
                rl.removeView(goods)
            }

            override fun onAnimationCancel(animation: Animator) {

            }
        })
    }

    private fun addToCart(
        goodsNumber: String?,
        data: GoodsBaseBean,
        imgDrawable: Drawable,
        cart: View,
        layoutPosition: Int
    ) {
        // The bean itself is changed, so the supplier fields stay on the list item after the
        // request.
        data.suppliers_id = suppliers?.suppliers_id
        data.suppliers_name = suppliers?.user_name
        if (!data.from_ad.isNullOrEmpty() && data.goods_id != null) {
            ZYTTongJiHelper.getDefault().saveFromAdToGoods(
                data.goods_id!!, data.from_ad, activity
            )
        }
        ZYTTongJiHelper.getDefault().trackAddToShoppingCartNew(
            activity,
            data, if (UIUtils.isEmptyAnd0(goodsNumber)) 1 else goodsNumber?.toInt(),
                liveId
        )
        val goods = JSONObject()
        val spec = JSONArray()
        // Refills speMap for this item first, so spec ids from an earlier tap are not sent.
        initSpePopLayout(data)
        for (i in 0 until speMap.size()) {
            var `object` = speMap.get(i)
            spec.put(`object`)
        }
        try {
            goods.put("quick", "1")
            goods.put("spec", spec)
            goods.put("goods_id", data.goods_id)
            goods.put(
                "number",
                if (UIUtils.isEmptyAnd0(goodsNumber)) "1" else goodsNumber
            )
            goods.put("parent", "0")

            if (data.fisad != null) {
                goods.put("fisad", data.fisad)
            }
            if (data.fosad != null) {
                goods.put("fosad", data.fosad)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val params = RequestParams()
        params.put("goods", goods.toString())
        // The drawable, the tapped button and the position follow the params as extras; on2Success
        // later reads the first two back from obj_arr.
        postHttp(
            URLData.ADD_TO_CART, params, "add_cart",
            this, imgDrawable, cart, layoutPosition
        )
    }

    fun initSpePopLayout(data: GoodsBaseBean) {
        // Takes the first value's id from each spec group, in group order. For example, groups
        // whose first ids are "12" and "40" give {0:"12", 1:"40"}.
        speMap.clear()
        val spe = data.spe
        if (spe != null) {
            for (i in spe.indices) {
                val value2 = spe[i]
                val `object` = value2.values!![0]
                speMap.put(i, `object`.id)
            }
        }
    }

    fun setCurrenJjGoods(
        suppliers: ZYZBLiveSuppliers?,
        liveId: String?,
        currentJjGoodsId: String?
    ) {
        this.suppliers = suppliers
        this.liveId = liveId
        this.currentJjGoodsId = currentJjGoodsId
        // Redraws every row, not just the changed ones, because any row's explain button may
        // change state.
        adapter?.notifyDataSetChanged()
    }

}
