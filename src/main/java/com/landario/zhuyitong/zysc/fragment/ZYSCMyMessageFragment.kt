/*
 * Shows one category of shop messages, chosen by the index argument (1 to 4), as a paged
 * RecyclerView list on top of BaseRecycleListFragment. getInstance stores index and a start page
 * in the arguments, and initData copies them into index, page_up and new_page. getUrl builds each
 * request from index and a page number, and parseData reads the paging numbers and the items out
 * of each JSON reply. setData binds an item into the layout that getItemLayoutId picked for the
 * same index, and onItemClick opens a screen chosen by the item's url or type_id. When the start
 * page is above 1, setMoreTypeView turns on loading earlier pages by scrolling up.
 */
package com.landario.zhuyitong.zysc.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnUpFetchListener
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.person.MyZYSCJifenActivity
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.AfterSaleRateActivity
import com.landario.zhuyitong.zysc.CartActivity
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.StoreActivity
import com.landario.zhuyitong.zysc.ZYSCAllMyQuestionListActivity
import com.landario.zhuyitong.zysc.ZYSCAllOrderActivity
import com.landario.zhuyitong.zysc.ZYSCMyYouHuiQuanActivity
import com.landario.zhuyitong.zysc.ZYSCOrderDetailActivity
import com.landario.zhuyitong.msg.bean.ZYSCMyMessageRemainBean
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

class ZYSCMyMessageFragment : BaseRecycleListFragment<ZYSCMyMessageRemainBean>() {
    /**
     * Message category, 1 to 4. It picks the item layout in getItemLayoutId, the request type in
     * getUrl and the binding branch in setData, so all three must stay in step; any other value
     * gives layout id 0, request type 1 and no binding at all.
     */
    var index: Int = 0

    companion object {
        /**
         * Stores the arguments under the keys "index" and "page", which initData reads back; page
         * defaults to 1. No "number" key is put here, so for a fragment built this way initData
         * falls back to 1 for number_tiao.
         */
        fun getInstance(index: Int, page_tiao: Int = 1): ZYSCMyMessageFragment {
            val fragment = ZYSCMyMessageFragment()
            val bundle = Bundle()
            bundle.putInt("index", index)
            bundle.putInt("page", page_tiao)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setFGLine(rv: RecyclerView) {
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<ZYSCMyMessageRemainBean>, rv: RecyclerView, view: View) {
        // Up-fetch only has something to load when the list starts past page 1; with page_up 3,
        // for example, pages 2 and 1 still lie above the first page shown.
        if (page_up > 1) {
            adapter.upFetchModule.isUpFetchEnable = true
            adapter.upFetchModule.setOnUpFetchListener(object : OnUpFetchListener{
                override fun onUpFetch() {
                    loadUpData()
                }
            })
            // The adapter's up-fetch module fires the listener once the list is scrolled to
            // position 2 or nearer the top.
            adapter.upFetchModule.startUpFetchPosition = 2
        } else {
            // A list that starts at page 1 has nothing above it, so pulling upward loads nothing.
            adapter.upFetchModule.isUpFetchEnable = false
        }
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<ZYSCMyMessageRemainBean>) {
        val result = jsonObject?.optJSONObject("data")
        val page = result?.optJSONObject("page")

        // A call whose url argument is the literal "up" leaves new_page as it is, so loading an
        // earlier page does not move the forward paging position back; new_total is refreshed in
        // both cases.
        val up = url == "up"
        if (!up) {
            new_page = if (page == null) 1 else page!!.optInt("page")
        }
        // Without a page object both values fall back to 1, which reads as a single page; for
        // example {"page":3,"page_all_num":5} gives new_page 3 and new_total 5.
        new_total = if (page == null) 1 else page!!.optInt("page_all_num")

        val array = result?.optJSONArray("list")
        // A missing list gives zero iterations, so nothing is added; items are appended to the
        // list passed in and never replace what it already holds.
        val len = if (array == null) 0 else array!!.length()
        for (i in 0..len-1) {
            // Each element is turned back into a JSON string and handed to BaseParse.parse to
            // build the bean.
            list.add(BaseParse.parse(array?.optJSONObject(i).toString(), ZYSCMyMessageRemainBean::class.java))
        }
    }

    override fun getItemLayoutId(): Int {
        // Starts at 0, so an index outside 1 to 4 returns layout id 0.
        var id = 0
        when (index) {
            1 -> {//订单
                id = R.layout.layout_zysc_mymessage_dingdan_item
            }
            2 -> {//通知
                id = R.layout.layout_zysc_mymessage_tongzhi_item
            }
            3 -> {//活动
                id = R.layout.layout_zysc_mymessage_huodong_item
            }
            4 -> {//互动
                id = R.layout.layout_zysc_mymessage_hudong_item
            }
        }
        return id
    }

    override fun getUrl(new_page: Int): String {
        // The request type equals index for 1 to 4 and stays 1 for anything else; for example
        // index 3 with page 2 formats ZYSC_MY_MESSAGE with 3 and 2.
        var type = 1
        when (index) {
            1 -> {//订单
                type = 1
            }
            2 -> {//通知
                type = 2
            }
            3 -> {//活动
                type = 3
            }
            4 -> {//互动
                type = 4
            }
        }
        return String.format(URLData.ZYSC_MY_MESSAGE, type, new_page)
    }

    override fun initData() {
        index = arguments?.getInt("index") ?: 0
        // page_up keeps the start page for setMoreTypeView, and new_page starts from the same
        // value.
        page_up = arguments?.getInt("page", 1) ?: 1
        number_tiao = arguments?.getInt("number", 1) ?: 1
        new_page = page_up
    }

    /**
     * Each branch sets every view it uses, since a recycled row still shows whatever the previous
     * item left in it.
     */
    override fun setData(v: View, item: ZYSCMyMessageRemainBean, layoutPosition: Int, itemViewType: Int) {
        val imageurl = item.imageurl
        val add_time = item.add_time
        val message = item.message
        val message_title = item.message_title
        when (index) {
            1 -> {
                //tv_time1 tv_title1 tv_content1
                // iv_img1
                if (UIUtils.isEmpty(imageurl)) {
                    v.findViewById<ImageView>(R.id.iv_img1).visibility = View.GONE
                } else {
                    v.findViewById<ImageView>(R.id.iv_img1).visibility = View.VISIBLE
                    Glide.with(this).asDrawable().load(imageurl).into(v.findViewById<ImageView>(R.id.iv_img1))
                }
                MyZYT.setShopFonntsNum(v.findViewById(R.id.tv_time1))
                v.findViewById<TextView>(R.id.tv_time1).text = add_time
                v.findViewById<TextView>(R.id.tv_title1).text = message_title
                v.findViewById<TextView>(R.id.tv_content1).text = message
            }
            2 -> {
                //tv_time2 tv_title2 tv_content2
                //iv_img2
                if (UIUtils.isEmpty(imageurl)) {
                    // With no image URL, type 7 items show a local coupon drawable at 43 dp high,
                    // and every other type hides the image.
                    if ("7" == item.type_id) {//优惠券类型 修改图片样式
                        v.findViewById<ImageView>(R.id.iv_img2).layoutParams.height = UIUtils.dip2px(43)
                        v.findViewById<ImageView>(R.id.iv_img2).setImageResource(R.drawable.zysc_message_quan)
                        v.findViewById<ImageView>(R.id.iv_img2).visibility = View.VISIBLE
                    } else {//字符串类型 正常显示
                        v.findViewById<ImageView>(R.id.iv_img2).visibility = View.GONE
                    }
                } else {
                    // The height is set again on each bind because a recycled row may still carry
                    // the 43 dp height of a coupon item.
                    v.findViewById<ImageView>(R.id.iv_img2).layoutParams.height = UIUtils.dip2px(83)
                    Glide.with(this).asDrawable().load(imageurl).into(v.findViewById<ImageView>(R.id.iv_img2))
                    v.findViewById<ImageView>(R.id.iv_img2).visibility = View.VISIBLE
                }
                MyZYT.setShopFonntsNum(v.findViewById(R.id.tv_time2))
                v.findViewById<TextView>(R.id.tv_time2).text = add_time
                v.findViewById<TextView>(R.id.tv_title2).text = message_title
                v.findViewById<TextView>(R.id.tv_content2).text = message
            }
            3 -> {
                //tv_time3 tv_title3 tv_content3
                //iv_img3
                v.findViewById<ImageView>(R.id.iv_img3).setTag(R.id.iv_img3, imageurl)
                // The URL was just stored as the view's tag under the key R.id.iv_img3; the
                // listener compares against it so that a result for a row since rebound to another
                // item changes nothing.
                if (UIUtils.isEmpty(imageurl)) {
                    v.findViewById<ImageView>(R.id.iv_img3).visibility = View.GONE
                } else {
                    v.findViewById<ImageView>(R.id.iv_img3).visibility = View.VISIBLE
                    // This Bitmap request is submitted without a view, only to read the image
                    // size. If iv_img3 still shows this URL, the image is then loaded into it
                    // 50 ms later with OPTION_NOCATHE.
                    // Returning false leaves Glide's own result handling unchanged.
                    Glide.with(this).asBitmap().load(imageurl).listener(object : RequestListener<Bitmap> {
                        override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            if (imageurl != v.findViewById<ImageView>(R.id.iv_img3).getTag(R.id.iv_img3)) {
                                return false
                            }
                            // Width and height are Ints, so this in effect only tests that
                            // resource is not null.
                            if (resource?.width != null && resource?.height != null) {
                                // Keeps the bitmap's aspect ratio over a width of the screen minus
                                // 40 dp; for example 960 px available and an 800x400 bitmap give
                                // 960 * 400 / 800 = 480 px. Multiplying before dividing keeps
                                // integer division from losing the fraction early.
                                v.findViewById<ImageView>(R.id.iv_img3).layoutParams.height = (UIUtils.getScreenWidth() - UIUtils.dip2px(40)) * resource!!.height / resource!!.width
                            }
                            UIUtils.postDelayed(Runnable {
                                try {
                                    // Checked a second time because the row can be rebound to
                                    // another item during the 50 ms delay.
                                    if (imageurl == v.findViewById<ImageView>(R.id.iv_img3).getTag(R.id.iv_img3)) {
                                        Glide.with(this@ZYSCMyMessageFragment).load(imageurl).apply(MyGlideOption.OPTION_NOCATHE).into(v.findViewById<ImageView>(R.id.iv_img3))
                                    }
                                } catch (e: Exception) {
                                    // Any exception from the delayed load is only printed, and the
                                    // row keeps the visibility and height already set.
                                    e.printStackTrace()
                                }
                            }, 50)
                            return false
                        }

                        // On failure nothing is loaded into iv_img3, so it stays visible with the
                        // height and picture it had before.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                            return false
                        }
                    }).submit()
                }
                MyZYT.setShopFonntsNum(v.findViewById(R.id.tv_time3))
                v.findViewById<TextView>(R.id.tv_time3).text = add_time
                v.findViewById<TextView>(R.id.tv_title3).text = message_title
                v.findViewById<TextView>(R.id.tv_content3).text = message
            }

            4 -> {
                //tv_zx4 tv_hf4  tv_time4 tv_title4
                //iv_img4 iv_tobottom
                val maxWidth = UIUtils.getScreenWidth() - UIUtils.dip2px(20)
                // Width available to the reply text: the screen minus 20 dp, and a further 93 dp
                // less when the image is shown; at 1080 px and density 3 that is 1020 px, or 741
                // px with an image.
                var hfWidth: Int
                if (UIUtils.isEmpty(imageurl)) {
                    v.findViewById<ImageView>(R.id.iv_img4).visibility = View.GONE
                    hfWidth = maxWidth
                } else {
                    hfWidth = maxWidth - UIUtils.dip2px(93)
                    v.findViewById<ImageView>(R.id.iv_img4).visibility = View.VISIBLE
                    Glide.with(this).asDrawable().load(imageurl).into(v.findViewById<ImageView>(R.id.iv_img4))
                }
                MyZYT.setShopFonntsNum(v.findViewById(R.id.tv_time4))
                v.findViewById<TextView>(R.id.tv_time4).text = add_time
                v.findViewById<TextView>(R.id.tv_title4).text = message_title
                v.findViewById<TextView>(R.id.tv_zx4).text = item.comment_info.content
                v.findViewById<TextView>(R.id.tv_hf4).text = item.comment_info.recontent
                // item.tag keeps the fold state on the bean itself, so it survives row recycling:
                // 0 not measured yet, 1 expanded, 2 folded, 3 reply fits on one line.
                if (item.tag == 0) {//tag 0 首次创建判断是否是折叠状态
                    // Measured in a post so it runs after the current bind, and only for tag 0, so
                    // each item is measured once and later binds take the stored state.
                    v.findViewById<TextView>(R.id.tv_hf4).post {
                        // The reply is laid out off screen with tv_hf4's paint at hfWidth, line
                        // spacing 1.3 and padding included; more than one line means the item gets
                        // the fold arrow.
                        val staticLayout = StaticLayout(item.comment_info.recontent, v.findViewById<TextView>(R.id.tv_hf4).paint, hfWidth, Layout.Alignment.ALIGN_NORMAL, 1.3f, 0.0f, true)
                        val lines = staticLayout.lineCount
                        if (lines > 1) {
                            item.tag = 2//折叠
                            v.findViewById<ImageView>(R.id.iv_tobottom).visibility = View.VISIBLE
                            v.findViewById<TextView>(R.id.tv_zx4).maxLines = 2
                            v.findViewById<TextView>(R.id.tv_hf4).maxLines = 1
                            v.findViewById<ImageView>(R.id.iv_tobottom).setImageResource(R.drawable.zysc_tobottom)
                        } else { // 一行的时候
                            item.tag = 3
                            v.findViewById<TextView>(R.id.tv_zx4).maxLines = 2
                            v.findViewById<TextView>(R.id.tv_hf4).maxLines = 1
                            // INVISIBLE rather than GONE keeps the arrow's space in the row, and
                            // an invisible view gets no clicks, so a one-line item cannot be
                            // toggled.
                            v.findViewById<ImageView>(R.id.iv_tobottom).visibility = View.INVISIBLE
                        }
                    }
                } else if (item.tag == 1) {
                    // Expanded state: both texts have no line limit and the arrow shows the up
                    // drawable.
                    v.findViewById<TextView>(R.id.tv_zx4).maxLines = Integer.MAX_VALUE
                    v.findViewById<TextView>(R.id.tv_hf4).maxLines = Integer.MAX_VALUE
                    v.findViewById<ImageView>(R.id.iv_tobottom).setImageResource(R.drawable.zysc_toup)
                    v.findViewById<ImageView>(R.id.iv_tobottom).visibility = View.VISIBLE
                } else if (item.tag == 2) {
                    //tag 2 折叠状态
                    v.findViewById<TextView>(R.id.tv_zx4).maxLines = 2
                    v.findViewById<TextView>(R.id.tv_hf4).maxLines = 1
                    v.findViewById<ImageView>(R.id.iv_tobottom).setImageResource(R.drawable.zysc_tobottom)
                    v.findViewById<ImageView>(R.id.iv_tobottom).visibility = View.VISIBLE
                } else if (item.tag == 3) {//tag 3 一行状态
                    v.findViewById<TextView>(R.id.tv_zx4).maxLines = 2
                    v.findViewById<TextView>(R.id.tv_hf4).maxLines = 1
                    v.findViewById<ImageView>(R.id.iv_tobottom).visibility = View.INVISIBLE
                }

                //点击事件 展开折叠
                v.findViewById<ImageView>(R.id.iv_tobottom).setOnClickListener { view ->
                    SlDataAutoTrackHelper.trackViewOnClick(view)
                    // The listener is set again on every bind, replacing the previous one, so it
                    // always changes the current item. Only tag 1 folds; any other tag expands,
                    // storing tag 1 and lifting both line limits.
                    if (item.tag == 1) {//1 展开 2 折叠
                        item.tag = 2
                        v.findViewById<TextView>(R.id.tv_zx4).maxLines = 2
                        v.findViewById<TextView>(R.id.tv_hf4).maxLines = 1
                        v.findViewById<ImageView>(R.id.iv_tobottom).setImageResource(R.drawable.zysc_tobottom)
                    } else {
                        item.tag = 1
                        // 要展开恰恰恰是完全展开
                        v.findViewById<TextView>(R.id.tv_zx4).maxLines = Integer.MAX_VALUE
                        v.findViewById<TextView>(R.id.tv_hf4).maxLines = Integer.MAX_VALUE
                        v.findViewById<ImageView>(R.id.iv_tobottom).setImageResource(R.drawable.zysc_toup)

                    }
                }
            }
        }
    }

    override fun onItemClick(item: ZYSCMyMessageRemainBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        //判断url跳转
        val url = item.url
        // A non-empty url always wins and opens through MyZYT.goWeb; only an empty one falls
        // through to routing by type_id.
        if (UIUtils.isEmpty(url)) {
            // Types 1, 2 and 4 open the order detail with item_id, and 3 and 13 both open
            // ZYSCAllOrderActivity with 4; any type_id not listed here does nothing.
            when (item.type_id) {
                "1" -> {
                    //已发货 物流阶段 状态为物流
                    ZYSCOrderDetailActivity.goHere(item.item_id)
                }
                "10" -> {
                    //投诉商户
                    StoreActivity.goHere(item.item_id)
                }
                "11" -> {
                    // Same goods detail screen as type 5, passed item_id.
                    GoodsDetailsActivity.goHere(item.item_id)
                }
                "12" -> {
                    //我的问答
                    ZYSCAllMyQuestionListActivity.goHere()
                }
                "13" -> {
                    //已评价 订单栏当前页面
                    ZYSCAllOrderActivity.goHere(4)
                }
                "14" -> {
                    //关于 暂时不开放
                    LogUtils.d("后台未填写跳转url")
                }
                "2" -> {
                    //待派送
                    ZYSCOrderDetailActivity.goHere(item.item_id)
                }
                "3" -> {
                    //派送完成 订单栏当前页面
                    ZYSCAllOrderActivity.goHere(4)
                }
                "4" -> {
                    //跳订单详情页面
                    ZYSCOrderDetailActivity.goHere(item.item_id)
                }
                "5" -> {
                    GoodsDetailsActivity.goHere(item.item_id)
                }
                "6" -> {
                    //待支付跳转购物车
                    CartActivity.goHere()
                }
                "7" -> {
                    //优惠券中心 优惠券列表可用优惠券
                    ZYSCMyYouHuiQuanActivity.goHere()
                }
                "8" -> {
                    //积分中心 积分商城 跳积分商城
                    MyZYSCJifenActivity.goHere()
                }
                "9" -> {
                    //售后评价
                    AfterSaleRateActivity.goHere(item.item_id)
                }
            }
        } else {
            // Opens the item's url with the hosting activity; activity may be null here if the
            // fragment is detached.
            MyZYT.goWeb(activity, url, null, false)
        }
    }
}
