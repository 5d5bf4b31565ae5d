/*
 * Shows a two-column grid of goods that loads ten per page, with a header holder above the list,
 * and lets a logged-in user add an item to the cart straight from its cell. Each bound cell sizes
 * its image, sets mirrored margins by position, shows the price with the old price struck through,
 * and wires the cart button. A cart tap fills speMap with the first value of each spec group,
 * builds the JSON body and posts it tagged "add_cart". on2Success stores the returned total in
 * allNum, then flies a copy of the goods image along a curve to the badge, whose end callback
 * updates the badge and CartCount. The timer handed to the header holder is cancelled in
 * onDestroyView.
 */
package com.landario.zhuyitong.zysc.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.databinding.ItemXrzxGoodsBinding
import com.renromex.lib.extensions.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BadgeView
import com.landario.zhuyitong.zysc.AppXrzxActivity
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.bean.GoodsNeedAddCartBean
import com.landario.zhuyitong.zysc.data.CartCount
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.holder.AppXrzxHeadHolder

import java.util.ArrayList
import java.util.Timer

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AppXrzxFragment : BaseRecycleListVBFragment<GoodsNeedAddCartBean, ItemXrzxGoodsBinding>() {
    private var appXrzxHeadHolder: AppXrzxHeadHolder? = null
    var badge: BadgeView? = null
    /**
     * Image height in pixels, computed on first bind and reused: half of the screen width less
     * 45dp, e.g. (1080 - 135) / 2 = 472 at a density of 3.
     */
    var height_img: Int = 0
    /**
     * Shared with the header holder and cancelled in onDestroyView; a cancelled java.util.Timer
     * accepts no new tasks.
     */
    val timer = Timer()
    /**
     * Maps spec group index to the id of that group's first value; initSpePopLayout rebuilds it
     * before each add.
     */
    var speMap = SparseArray<String>()
    override fun getSpanCount(): Int {
        return 2
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<GoodsNeedAddCartBean, BaseViewHolder>,
        rv: RecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // The null check makes sure the header is created and added only once, even if this
        // override runs again.
        if (null == appXrzxHeadHolder) {
            appXrzxHeadHolder = AppXrzxHeadHolder(this, timer)
            adapter.addHeaderView(appXrzxHeadHolder!!.getRootView())
            adapter.headerWithEmptyEnable = true
        }

    }

    override fun loadHeader() {
        super.loadHeader()
        if (null != appXrzxHeadHolder) {
            // Does nothing until setMoreTypeView has created the holder.
            appXrzxHeadHolder!!.setData("")
        }
    }

    override fun setFGLine(rv: RecyclerView) {

    }

    override fun setData(
        itemViewBinding: ItemXrzxGoodsBinding,
        item: GoodsNeedAddCartBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {

        if (height_img == 0) {
            height_img = (UIUtils.getScreenWidth() - UIUtils.dip2px(45)) / 2
        }
        itemViewBinding.ivItemXrzxListImg.layoutParams.height = height_img
        // Reports a 1-based rank among goods only, e.g. with one header, layoutPosition 1 gives 1.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
            itemViewBinding.getRoot(), "新人专享商品列表", item.goods_id,
            layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1, item.goods_name
        )
        // Odd positions get +5dp left and -4dp right; even positions get the mirror image. Both
        // are pulled up 10dp, so the two columns sit symmetrically.
        if (layoutPosition % 2 != 0) {

            (itemViewBinding.getRoot().layoutParams as RecyclerView.LayoutParams).setMargins(
                UIUtils.dip2px(5),
                -UIUtils.dip2px(10),
                -UIUtils.dip2px(4),
                0
            )
        } else {
            (itemViewBinding.getRoot().layoutParams as RecyclerView.LayoutParams).setMargins(
                -UIUtils.dip2px(4),
                -UIUtils.dip2px(10),
                UIUtils.dip2px(5),
                0
            )
        }
        loadImage(item.goods_thumb, itemViewBinding.ivItemXrzxListImg)
        MyZYT.setShopFonntsNum(itemViewBinding.tvXrzxJhjPrice)
        itemViewBinding.tvXrzxJhjPrice.text = UIUtils.formatPriceOnly(item.coupon_price)
        itemViewBinding.tvItemXrzxListGoodsname.text = item.goods_name
        itemViewBinding.tvXrzxOldPrice.text = UIUtils.formatPrice(item.shop_price)
        // ORs the strike-through flag into the existing flags so that other paint flags survive.
        itemViewBinding.tvXrzxOldPrice.getPaint().setFlags(itemViewBinding.tvXrzxOldPrice.getPaint().getFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
        itemViewBinding.ivXrzxAddCart.setOnClickListener { v ->
            if (MyZYT.isLoginBack(null, null, null)) {
                // The badge is only taken from an AppXrzxActivity host; otherwise it keeps its
                // earlier value, and a null badge skips the fly animation.
                if (activity is AppXrzxActivity) {
                    badge = (activity as AppXrzxActivity).cartBadge
                }

                addToCart(
                    item.min_number,
                    item,
                    itemViewBinding.ivItemXrzxListImg.drawable,
                    v,
                    layoutPosition
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        timer.cancel()
    }

    private var allNum: String = "0"

    /**
     * 添加购物车接口
     */
    private fun addToCart(
        goodsNumber: String?,
        data: GoodsNeedAddCartBean,
        imgDrawable: Drawable,
        cart: View,
        layoutPosition: Int
    ) {
        //添加购物车统计
        ZYTTongJiHelper.getDefault().trackAddToShoppingCartNew(
            activity, data,
            if (UIUtils.isEmptyAnd0(goodsNumber)) 1 else goodsNumber?.toInt()
        )
        // An empty or "0" goodsNumber counts as 1, both in the tracking call above and in "number"
        // below.
        val json = JSONObject()
        val futureSpecifications = JSONArray() // 选择的商品规格
        // Keys are 0..size-1 in order, so the loop below puts the chosen value ids into the array
        // in group order; with no spec groups, mapLength is -1 and "spec" is an empty array.
        initSpePopLayout(data)
        val mapLength = speMap.size() - 1 // 下标从0开始
        if (mapLength >= 0) {
            for (i in 0..mapLength) {
                futureSpecifications.put(speMap[i])
            }
        }

        try {
            json.put("quick", "1")
            json.put("spec", futureSpecifications)
            json.put("goods_id", data.goods_id)
            // "3" is sent as "3", while null, "" or "0" is sent as "1".
            json.put("number", if (UIUtils.isEmptyAnd0(goodsNumber)) "1" else goodsNumber)
            json.put("parent", "0")
            // fisad and fosad are only sent when present on the item.
            if (data.fisad != null) {
                json.put("fisad", data.fisad)
            }
            if (data.fosad != null) {
                json.put("fosad", data.fosad)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val params = RequestParams()
        // The whole JSON object travels as a single string parameter named "goods".
        params.put("goods", json.toString())
        loadNetData_post(
            URLData.ADD_TO_CART,
            params,
            "add_cart",
            null,
            imgDrawable,
            cart,
            layoutPosition
        )
    }

    /**
     * Chooses the first value of every spec group. Each group must have a non-null, non-empty
     * values list, or the !! or values[0] throws.
     */
    fun initSpePopLayout(data: GoodsNeedAddCartBean) {
        speMap.clear()
        if (null != data.spe && data.spe?.size!! > 0) {
            for (index in 0 until data.spe?.size!!) {
                val values: List<GoodsDetailsData.SpeValue> =
                    data.spe?.get(index)?.values!!
                speMap.put(index, values[0].id)
            }
        }
    }


    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemXrzxGoodsBinding {
        return ItemXrzxGoodsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onItemClick(
        item: GoodsNeedAddCartBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        GoodsDetailsActivity.goHere(item)
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<GoodsNeedAddCartBean>
    ) {
        // Goods are read from data.data, and each element is parsed into a bean in array order.
        val data = jsonObject?.optJSONObject("data")
        if (data != null) {
            val data_arr = data.optJSONArray("data")
            if (null != data_arr) {
                for (i in 0 until data_arr.length()) {
                    list.add(
                        BaseParse.parse(
                            data_arr.getJSONObject(i)?.toString(),
                            GoodsNeedAddCartBean::class.java
                        )
                    )
                }
            }
        }
        val page = data?.optJSONObject("page")
        // Falls back to 1 when data or page is missing; optInt gives 0 if page exists but has no
        // page_all_num.
        new_total = page?.optInt("page_all_num") ?: 1
    }

    override fun initData() {

    }

    override fun getUrlName(): String {
        return "新人专项商品列表"
    }

    override fun getUrl(new_page: Int): String {
        // The page number and a fixed page size of 10 are filled into the URL template.
        return String.format(URLDataNew.APPHOME_XRZX_GOODS_LIST, new_page, 10)
    }

    override fun on2Success(
        url: String,
        jsonObject: JSONObject,
        obj_arr: Array<Any?>?
    ) {
        super.on2Success(url, jsonObject, obj_arr)
        if (url == "add_cart") {
            // A total of "120" becomes "99+" because 120 >= 99; "98" stays as it is. allNum is
            // read later, when the animation ends.
            allNum = jsonObject.optJSONObject("data").optString("all_num") ?: "0"
            if (allNum.toInt() >= 99) {
                allNum = "99+"
            }
            if (null != badge) {
                // The casts expect obj_arr[0] to be the cell image drawable and obj_arr[1] to be
                // the tapped view; the flight target is the badge's parent.
                addCartAni(obj_arr!![0] as Drawable, obj_arr[1] as View, badge!!.parent as View)
            }
        }

    }

    fun addCartAni(drwwable: Drawable, iv: View, cart: View) {
        // The flying image is added to the cart view's grandparent, which must be a
        // RelativeLayout, and all coordinates below are relative to it.
        val rl = cart.getParent().getParent() as RelativeLayout
        /**
         * 动画部分
         */
        val goods = ImageView(activity)
        goods.setImageDrawable(drwwable)
        // The size is 100x100 pixels, not dp.
        val v_lp = RelativeLayout.LayoutParams(
            100,
            100
        ) //设置商品的宽和高
        rl.addView(goods, v_lp)

        //分别获取起点和终点在窗口中的位置
        val root = IntArray(2)
        rl.getLocationInWindow(root)

        val location = IntArray(2)
        iv.getLocationInWindow(location)
        // With rl at (0,200) and iv at (300,800), 60 wide and 40 high: startX = 300 + 30 = 330 and
        // startY = 600 - 60 = 540, which is 1.5 heights above iv.
        val startX = location[0] - root[0] + iv.width / 2
        val startY = (location[1] - root[1] - iv.height * 1.5).toFloat()

        //获取购物车下标
        val endLocation = IntArray(2)
        cart.getLocationInWindow(endLocation)

        // The target is a fifth of the way into the cart view, shifted 20dp left, at its top edge.
        val endX = endLocation[0] - root[0] + cart.width / 5 - UIUtils.dip2px(20)
        val endY = endLocation[1] - root[1]

        // 二次贝塞尔
        val path = Path()
        path.moveTo(startX.toFloat(), startY) //起始点

        //贝塞尔曲线控制点x取起点和终点x的中点，y和起始点y相等
        path.quadTo(
            (startX + endX) / 2f,
            startY,
            endX.toFloat(),
            endY.toFloat()
        )
        val mPathMeasure = PathMeasure(path, false)
        // The animator runs from distance 0 to the curve length over 1000 ms with a linear
        // interpolator, so the speed along the curve stays constant.
        val valueAnimator = ValueAnimator.ofFloat(0f, mPathMeasure.length)
        valueAnimator.duration = 1000
        valueAnimator.interpolator = LinearInterpolator() //匀速插值器
        valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val value = animation.animatedValue as Float
                // getPosTan turns the travelled distance into a point in mCurrentPosition. That
                // point is used directly as translation, because the image was added at rl's
                // top-left corner.
                mPathMeasure.getPosTan(value, mCurrentPosition, null)
                goods.translationX = mCurrentPosition[0]
                goods.translationY = mCurrentPosition[1]
            }
        })
        valueAnimator.start()
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {

            }

            // On arrival, the badge's parent bounces, the badge shows allNum, the count is stored
            // in CartCount, and the flying image is removed.
            override fun onAnimationEnd(animator: Animator) {
                val bounceAnimation =
                    AnimationUtils.loadAnimation(activity, R.anim.scale_badge)
                (badge?.parent as View).startAnimation(bounceAnimation)
                badge?.text = allNum
                badge?.show()
                CartCount.getInstance().setCart_count(allNum)
                rl.removeView(goods)

            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }
        })
    }

    /**
     * A single point buffer is reused by every frame update of every animation; each update reads
     * it right after writing it.
     */
    val mCurrentPosition = FloatArray(2)

    companion object {
        // Returns a new fragment on every call.
        fun getInstance(): AppXrzxFragment {
            return AppXrzxFragment()
        }
    }
}
