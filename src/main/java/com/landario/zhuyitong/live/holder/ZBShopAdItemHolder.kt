/*
 * Shows one live-shop goods item with an add-to-cart button and runs the add-to-cart animation.
 * refreshView binds the item and rebuilds speMap with each spec's first value. A tap posts that
 * default spec set to the add-to-cart URL with this holder as the callback. On success, on2Success
 * stores the new cart total in allNum and starts addCartAni. That animation flies a copy of the
 * goods photo from the button to the badge, and its end listener writes allNum into the badge and
 * into CartCount.
 */
package com.landario.zhuyitong.live.holder

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.SparseArray
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.MyGlideOption
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.live.bean.ZBShopAdBean
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BadgeView
import com.landario.zhuyitong.zysc.data.CartCount
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ZBShopAdItemHolder(activity: Activity, var badge: BadgeView) : BaseHolder<ZBShopAdBean.ShopListBean>(activity), AsyncHttpInterface {
    /**
     * Cart total returned by the server, capped to "99+". on2Success writes it and the animation
     * end listener reads it, so the badge is only updated after the flight finishes.
     */
    private var allNum = "0"
    /**
     * Reused buffer that getPosTan fills with the x,y point on every animation frame.
     */
    val mCurrentPosition = FloatArray(2) //当前动画坐标点
    /**
     * Key is the spec's index in data.spe and value is the chosen value id, so keys run 0..n-1
     * without gaps.
     */
    var speMap = SparseArray<String>()

    override fun on2Start(url: String?) {}

    override fun on2Finish(url: String?) {

    }

    /**
     * Only failure gives feedback here; start and finish do nothing.
     */
    override fun on2Failure(url: String?) {
        UIUtils.showErr()
    }

    /**
     * Puts the view's top-left corner at (x, y) in its RelativeLayout parent; the right and bottom
     * margins add the layout width and height to those offsets.
     */
    fun setLayout(view: View, x: Int, y: Int) {
        val margin = view.layoutParams as RelativeLayout.LayoutParams
        margin.setMargins(x, y, x + margin.width, y + margin.height)
        view.layoutParams = margin
    }

    @Throws(JSONException::class)
    override fun on2Success(url: String?, jsonObject: JSONObject, mSuccessJson: Array<Any>?) {
        // For example "5" stays "5", and "99" or "120" become "99+".
        allNum = jsonObject.optJSONObject("data").getString("all_num")
        if (allNum.toInt() >= 99) {
            allNum = "99+"
        }
        // The flight starts at the button that was tapped, and the badge's parent view is the
        // target.
        val iv = rootView.findViewById(R.id.tv_addcart) as TextView//这个动画从商品列表开始
        val viewParent = badge.parent as View
        addCartAni(iv, viewParent)
    }

    fun addCartAni(iv: View, cart: View) {
        // The flying image is added to the cart's parent, so every coordinate below is made
        // relative to that layout's window position.
        val rl = cart.parent as RelativeLayout
        val goods = ImageView(activity)
        goods.setImageDrawable((rootView.findViewById(R.id.iv_photo) as ImageView).drawable)
        val params = RelativeLayout.LayoutParams(100, 100)
        rl.addView(goods, params)

        val rlLocation = IntArray(2)
        rl.getLocationInWindow(rlLocation)

        val ivLocation = IntArray(2)
        iv.getLocationInWindow(ivLocation)

        val cartLocation = IntArray(2)
        cart.getLocationInWindow(cartLocation)

        // Start is the horizontal centre and top of the button. Example: button at window
        // (500,800) with width 80 and height 40, layout at (0,100), gives startX=540 and
        // startY=700.
        val startX = ivLocation[0] - rlLocation[0] + iv.width / 2
        val startY = ivLocation[1] - rlLocation[1]
        val height = iv.height

        // Aim at one fifth across the cart's width, at its top edge. Example: cart at (900,1500),
        // width 100, gives endX=920 and endY=1400.
        val endX = cartLocation[0] - rlLocation[0] + cart.width / 5
        val endY = cartLocation[1] - rlLocation[1]

        val path = Path()
        // The curve starts 1.5 button heights above the button (700-60=640 in the example). The
        // control point at the same height and midway in x (730) makes the image arc toward the
        // cart.
        path.moveTo(startX.toFloat(), (startY.toDouble() - height.toDouble() * 1.5).toFloat())
        val controllerX = (startX + endX).toFloat() / 2
        val controllerY = (startY.toDouble() - height.toDouble() * 1.5).toFloat()

        path.quadTo(controllerX, controllerY, endX.toFloat(), endY.toFloat())
        val pathMeasure = PathMeasure(path, false)
        // The animator runs over path length rather than over time fractions, so getPosTan can map
        // each value straight to a point on the curve.
        val animator = ValueAnimator.ofFloat(0f, pathMeasure.length)
        animator.duration = 1000
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            pathMeasure.getPosTan(value, mCurrentPosition, null)
            goods.translationX = mCurrentPosition[0]
            goods.translationY = mCurrentPosition[1]
        }
        animator.start()
        val listener = object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {

            }

            // The badge changes only after landing. The temporary image is removed here, so a
            // cancelled animation would leave it in place.
            override fun onAnimationEnd(animation: Animator?) {
                val translateAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale_badge)
                badge.startAnimation(translateAnimation)
                badge.text = allNum
                badge.show()
                CartCount.getInstance().cart_count = allNum
                rl.removeView(goods)
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationRepeat(animation: Animator?) {

            }
        }
        animator.addListener(listener)
    }

    override fun initView(parentFrameLayout: FrameLayout?): View? {
        val view = UIUtils.inflate(R.layout.listview_item_live_ad)
        val tv_addcart = view.findViewById(R.id.tv_addcart) as TextView
        // Each tap adds a quantity of one.
        tv_addcart.setOnClickListener { addToCart("" + 1.toString()) }
        return view
    }

    /**
     * Builds the goods JSON from speMap. A JSONException only prints its stack trace, and whatever
     * was built so far is still posted.
     */
    private fun addToCart(goodsNumber: String) {
        val obj_list = JSONObject()
        //添加商品到购物车
        var speData: JSONArray? = null
        try {
            speData = JSONArray()
            var k = 0
            val length = speMap.size() - 1
            // Reads keys 0..size-1 in order, matching the indices put by initSpePopLayout.
            while (k <= length) {
                speData.put(speMap.get(k))
                k++
            }

            obj_list.put("quick", "1")
            obj_list.put("spec", speData)
            obj_list.put("goods_id", data.goods_id)
            obj_list.put("number", goodsNumber)
            obj_list.put("parent", "0")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val params = RequestParams()
        params.put("goods", obj_list.toString())
        // The reply comes back to this holder's on2Success or on2Failure.
        postHttp(URLData.ADD_TO_CART, params, this)
    }

    /**
     * Picks the first value of every spec as the default selection. Each spec needs at least one
     * value.
     */
    fun initSpePopLayout() {
        speMap.clear()
        val listSpes = data.spe
        for (i in 0 until listSpes.size) {
            val listValues = listSpes[i].values
            speMap.put(i, listValues[0].id)
        }
    }

    override fun refreshView() {
        Glide.with(activity).load(data.goods_thumb).apply(MyGlideOption.OPTION).into(rootView.findViewById(R.id.iv_photo) as ImageView)
        (rootView.findViewById(R.id.tv_title) as TextView).text = data.goods_name
        (rootView.findViewById(R.id.tv_shop_price) as TextView).text = UIUtils.formatPrice(data.shop_price)
        MyUtils.setInfoSelf(data.goods_sort_brief, rootView.findViewById(R.id.tv_zk) as TextView)
        (rootView.findViewById(R.id.tv_old_price) as TextView).text = data.market_price
        (rootView.findViewById(R.id.tv_old_price) as TextView).paint.flags = (rootView.findViewById(R.id.tv_old_price) as TextView).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        // Runs on every bind, so a reused holder never posts the spec ids of an item it showed
        // earlier.
        initSpePopLayout()
    }
}
