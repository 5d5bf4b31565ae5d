/*
 * Lists the live room's goods and adds them to the cart in one tap, with an image that flies to
 * the cart badge. setData binds each row, and its cart button calls addToCart. addToCart builds a
 * JSON goods payload from the supplier, live id and default specs, then posts it. on2Success reads
 * the new cart total and starts addCartAni, which updates the badge when the flight ends.
 * setDpData or setCurrenJjGoods must run first so suppliers and liveId are filled before any add.
 */
package com.landario.zhuyitong.live.holder

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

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

class ZYZBXgGoodsListHolder(mContext: Activity, var badge: BadgeView?, var hDialog: Dialog?) :
    BaseRecycleDataListHolder<GoodsBaseBean>(mContext), AsyncHttpInterface {

    private var liveId: String? = null
    private var suppliers: ZYZBLiveSuppliers? = null
    private var currentJjGoodsId: String? = null
    /**
     * Cart total from the last add_cart response, shown as "99+" at 99 or more; it is written to
     * the badge only when the fly animation ends.
     */
    private var allNum = "0"
    /**
     * Reused buffer that getPosTan fills with x,y on every animation frame, so no array is
     * allocated per frame.
     */
    val mCurrentPosition = FloatArray(2)
    /**
     * Maps each spec group's index to the id of its first value; addToCart rebuilds it before
     * every request.
     */
    var speMap = SparseArray<String>()

    override fun onItemClick(item: GoodsBaseBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Besides the goods, passes the live room bean id when the host activity has one.
        GoodsDetailsActivity.goHere(item as GoodsIdInterface, (activity as ZYZBLiveRoomActivity?)?.bean?.id)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zyzb_xg_gooods_list
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        rl_holder_title.visibility = View.GONE
    }

    override fun setEmptyText(tv_empty: TextView) {
        tv_empty.layoutParams.height = UIUtils.dip2px(100)
    }

    override fun refreshView() {
        super.refreshView()
        rootView.visibility = View.VISIBLE
    }

    override fun setData(v: View, item: GoodsBaseBean, layoutPosition: Int, itemViewType: Int) {
        // Uses goods_img if present, otherwise goods_thumb.
        activity.loadImage(item.goods_img ?: item.goods_thumb, v.findViewById(R.id.img_sale_item), CenterCrop())
        v.findViewById<TextView>(R.id.title_sale_item).setText(item.goods_name)
        MyZYT.setShopFonntsNum(v.findViewById(R.id.tv_current_price_item))
        v.findViewById<TextView>(R.id.tv_current_price_item).text = item.shop_price
        MyUtils.setInfoSelf(item.goods_sort_brief, v.findViewById<TextView>(R.id.tv_zk))
        v.findViewById<TextView>(R.id.tv_xl).setText("销量：" + item.sales_count)

        v.findViewById<TextView>(R.id.tv_detail_item).apply {
            // The description row is hidden when the description is null or blank, so rows without
            // one collapse.
            visibility = if (item.live_goods_desc.isNullOrBlank()) View.GONE else View.VISIBLE
            text = item.live_goods_desc
        }
        // The row's drawable and the clicked button travel with the request so on2Success can
        // animate from this button.
        v.findViewById<TextView>(R.id.iv_add_cart).setOnClickListener {
            val minNumber = item.min_number
            val imgDrawable = v.findViewById<ImageView>(R.id.img_sale_item).drawable
            addToCart(minNumber, item, imgDrawable, it, layoutPosition)
        }

    }

    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(
            DividerItemDecoration(activity, RecyclerView.VERTICAL, R.drawable.fenge_line_10))
    }

    /**
     * 带title的
     */
    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<GoodsBaseBean>, rv: MaxHeightRecyclerView, view: View) {
        // The title holder is created here, so setDpData and setDpTitleStr reach it only after
        // this has run; before that their safe calls do nothing.
        initDpTitleHolder()
        rv.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        // The title is a header, and headerWithEmptyEnable keeps it visible when the list is
        // empty.
        adapter.addHeaderView(dpTitleHolder!!.rootView)
        adapter.headerWithEmptyEnable = true
        if (hDialog == null) {
            rv.isInsertRecycle = true
        } else {//弹窗为true   null代表在页面
            rv.isInsertRecycle = true
        }
    }

    private var dpTitleHolder: ZYZBLiveDpTitleHolder? = null

    private fun initDpTitleHolder() {
        dpTitleHolder = ZYZBLiveDpTitleHolder(activity)
    }

    /**
     * Besides filling the title, stores the supplier and live id that addToCart stamps onto each
     * goods item and reports.
     */
    fun setDpData(liveRoomDetail: ZYZBLiveRoomDetail) {
        this.suppliers = liveRoomDetail.suppliers
        this.liveId = liveRoomDetail.live_info?.live_id
        dpTitleHolder?.setData(liveRoomDetail)
    }

    fun setDpTitleStr(zbJs: String?, titleStr: String?) {
        dpTitleHolder?.setZbjs(zbJs, titleStr)
    }

    @Throws(JSONException::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        when (url) {
            "add_cart" -> {
                val data = jsonObject.optJSONObject("data")
                // For example, all_num "120" becomes "99+", while "5" stays "5".
                allNum = data.getString("all_num")
                if (Integer.parseInt(allNum) >= 99) {
                    allNum = "99+"
                }
                // Animation runs only when a badge was given: obj_arr[0] is the goods image and
                // obj_arr[1] the tapped button, and the flight ends at the badge's parent.
                badge?.apply {
                    addCartAni(obj_arr!![0] as Drawable, obj_arr[1] as View, parent as View)
                }
                //发送自定义消息
                IMHelper.sendRoomCustomMsg("迫不及待的下单了", 5, null)
                // Besides sending the room message, shows it locally under the user's own name,
                // only when that name is known.
                MLVBLiveRoomImpl.sharedInstance().mSelfAccountInfo?.userName?.let {
                    (activity as ZYZBLiveRoomActivity).handleAddCartMsg(it, "迫不及待的下单了")
                }
            }
        }
    }

    /**
     * A failed request shows a generic error and leaves allNum and the badge unchanged.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
    }

    override fun on2Finish(url: String) {
    }

    /**
     * 购物车悬浮球动画
     */
    fun addCartAni(drwwable: Drawable, iv: View, cart: View) {
        // The cart view's grandparent must be a RelativeLayout, because the temporary image is
        // added to it and the flight is drawn in its coordinates.
        val rl = cart.parent.parent as RelativeLayout //获取整个的根布局
        val goods = ImageView(activity)
        goods.setImageDrawable(drwwable)
        //父类是RelativeLayout直接addView的时候无法调整位置，要使用LayoutParams
        val params = RelativeLayout.LayoutParams(100, 100)
        rl.addView(goods, params)
        val parentLocation = IntArray(2)  //接收参数
        rl.getLocationInWindow(parentLocation)  //获取父元素在窗体的位置，也包括了statusBar高度
        val startLoc = IntArray(2)
        iv.getLocationInWindow(startLoc) //获取起始点在窗体的位置，也包括了statusBar高度
        val endLoc = IntArray(2)
        cart.getLocationInWindow(endLoc)//获取结束控件在窗体的位置，也包括了statusBar高度
        // For example, with rl at window (0,100) and the button at (300,800), 60 wide and 40 high,
        // startX = 300 + 30 = 330 and startY = 700 - 60 = 640.
        val startX = (startLoc[0] - parentLocation[0] + iv.width / 2).toFloat() //计算起始点相对于父元素的坐标
        val startY =
            (startLoc[1] - parentLocation[1] - iv.height * 1.5).toFloat() //乘以1.5才不会飞得太低（手指都不会阻挡掉）
        // For example, a cart at window (900,150), 50 wide, gives endX = 900 + 10 = 910 and endY =
        // 50.
        val endX = (endLoc[0] - parentLocation[0] + cart.width / 5).toFloat() //计算结束控件相对于父元素的坐标
        val endY = (endLoc[1] - parentLocation[1]).toFloat()
        val path = Path() //贝塞尔曲线
        path.moveTo(startX, startY)  //起始点
        // The control point sits at the start's height, halfway across (620 in the example), so
        // the path leaves level and then bends up to the cart.
        path.quadTo((startX + endX) / 2, startY, endX, endY) //结束点
        val measure = PathMeasure(path, false) //根据结束控件创建一个path路径的测量
        // Animates the distance travelled along the curve, from 0 to its full length, over one
        // second; getPosTan turns each distance into a point.
        val valueAnimator = ValueAnimator.ofFloat(0f, measure.length)
        valueAnimator.duration = 1000
        valueAnimator.interpolator = LinearInterpolator() //线性
        valueAnimator.addUpdateListener { valueAnimator ->
            val currentValue = valueAnimator.animatedValue as Float //获取当前位置比例值
            measure.getPosTan(currentValue, mCurrentPosition, null) //根据当前比例值计算出坐标点
            //每次通过改变translationX和translationY就能改变子view的位置
            goods.translationX = mCurrentPosition[0] //更新X坐标
            goods.translationY = mCurrentPosition[1] //更新Y坐标
        }
        valueAnimator.start()
        //添加监听事件，当动画执行完成的时候清除商品高昂
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            // On arrival the badge's parent pulses, the badge shows the new total, the shared
            // CartCount is updated, and the temporary image is removed.
            override fun onAnimationEnd(animation: Animator) {
                val animation = AnimationUtils.loadAnimation(activity, R.anim.scale_badge)
                (badge?.parent as View).startAnimation(animation)
                badge?.text = allNum
                badge?.show()
                CartCount.getInstance().cart_count = allNum
                rl.removeView(goods)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
    }

    private fun addToCart(goodsNumber: String?, data: GoodsBaseBean, imgDrawable: Drawable, cart: View, layoutPosition: Int) {
        // Stamps the current supplier onto the goods item; if no supplier is set, both fields
        // become null.
        data.suppliers_id = suppliers?.suppliers_id
        data.suppliers_name = suppliers?.user_name
        // Ad origin is saved only when from_ad is non-empty and goods_id is present.
        if (!data.from_ad.isNullOrEmpty()) {
            data.goods_id?.let {
                ZYTTongJiHelper.getDefault().saveFromAdToGoods(it, data.from_ad, activity)
            }
        }
        // Reports quantity 1 when UIUtils.isEmptyAnd0 accepts goodsNumber, otherwise goodsNumber
        // as an integer, and the same rule sets "number" in the payload.
        ZYTTongJiHelper.getDefault().trackAddToShoppingCartNew(activity, data,
            if (UIUtils.isEmptyAnd0(goodsNumber)) 1 else goodsNumber?.toInt(),
            liveId)
        val goods_str = JSONObject()
        val spec = JSONArray()
        // Spec ids are added in index order from 0, matching the spec groups of the goods.
        initSpePopLayout(data)
        for (j in 0 until speMap.size()) {
            spec.put(speMap.get(j))
        }
        try {
            // Payload sent as the "goods" form field: quick=1, spec ids, goods id, number,
            // parent=0, and fisad/fosad only when non-null.
            goods_str.put("quick", "1")
            goods_str.put("spec", spec)
            goods_str.put("goods_id", data.goods_id)
            goods_str.put("number", if (UIUtils.isEmptyAnd0(goodsNumber)) "1" else goodsNumber)
            goods_str.put("parent", "0")
            data.fisad?.apply {
                goods_str.put("fisad", this)
            }
            data.fosad?.apply {
                goods_str.put("fosad", this)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val params = RequestParams()// 输入参数Map集合params
        params.put("goods", goods_str.toString())// 输入加入购物车的商品信息
        // The argument order matters, because on2Success casts obj_arr[0] to Drawable and
        // obj_arr[1] to View.
        postHttp(URLData.ADD_TO_CART, params, "add_cart", this, imgDrawable, cart,
            layoutPosition)
    }

    fun initSpePopLayout(data: GoodsBaseBean) {
        // Clearing first stops spec ids of a previously added item from leaking into this request.
        speMap.clear()
        val listSpes = data.spe
        if (listSpes != null) {
            for (i in 0 until listSpes.size) {
                val spe = listSpes[i]
                // Always takes the first value of each group as the default choice, since a quick
                // add has no spec picker.
                val spe2 = spe.values!![0]
                speMap.put(i, spe2.id)
            }
        }
    }

    /**
     * Replaces the supplier and live id used by later adds and redraws every row.
     */
    fun setCurrenJjGoods(suppliers: ZYZBLiveSuppliers?, liveId: String?, currentJjGoodsId: String?) {
        this.suppliers = suppliers
        this.liveId = liveId
        this.currentJjGoodsId = currentJjGoodsId
        adapter?.notifyDataSetChanged()
    }
}
