package com.landario.zhuyitong.zysc.fragment

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.luntan.LunTanDetailActivity
import com.landario.zhuyitong.luntan.bean.LunTanShaiDanItemBean
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONArray
import org.json.JSONObject

/**
 * Shows a paged staggered grid of posts. Each row is bound in two passes: the first pass measures
 * the picture to fix its height, and the second pass shows the content. Like and unlike taps are
 * sent as tagged requests, and on2Success applies their results back to the row.
 */
class ZYSCShaiDanFragment : BaseRecycleListFragment<LunTanShaiDanItemBean>() {

    override var pageChineseName = "发现精彩晒单列表页"
    override var pageAppId = "zhueshop"//页面配置
    /**
     *图片宽度
     */
    private var width_img = 0

    /**
     *图片最大高
     */
    private var maxHeight = 0

    /**
     *图片最小高
     */
    private var minHeight = 0

    companion object {
        fun getInstance(): ZYSCShaiDanFragment {
            return ZYSCShaiDanFragment()
        }
    }

    /**
     * Sizes for two columns with a small gap. If the screen is 1080 px wide, dip2px(3) gives 9 and
     * dip2px(50) gives 150, then width_img is 531, minHeight is 381 and maxHeight is 912. These
     * must be set before any row is bound, because setData clamps against them.
     */
    override fun initData() {
        width_img = UIUtils.getScreenWidth() / 2 - UIUtils.dip2px(3)
        minHeight = width_img - UIUtils.dip2px(50)
        maxHeight = 2 * width_img - UIUtils.dip2px(50)
    }

    /**
     * The page number is put into the list URL template by String.format.
     */
    override fun getUrl(new_page: Int): String {
        return java.lang.String.format(ConstantsUrl.ZYSC_SHAIDAN_LIST, new_page)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zysc_fxjc_shaidan
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.staggered_grid_style
    }

    /**
     * One divider is added for each orientation value, 1 and 0. Removing the item animator lets
     * the notifyItemChanged rebinds below swap the row in place without a change animation.
     */
    override fun setFGLine(mRecy: RecyclerView) {
        mRecy.addItemDecoration(
            DividerItemDecoration(activity,
                1,
                R.drawable.fenge_line_6, 0, 0, false)
        )
        mRecy.addItemDecoration(
            DividerItemDecoration(activity,
                0,
                R.drawable.fenge_line_6, 0, 0, false)
        )
        mRecy.setItemAnimator(null)
    }

    /**
     * When ret is null, new_total becomes 0. A missing "data" array gives a length of 0, so the
     * loop never runs. The !! is reached only when len is above 0, which means the array was
     * found.
     */
    override fun parseData(ret: JSONObject?, load: Boolean, tag: String, data: ArrayList<LunTanShaiDanItemBean>) {
        new_total = ret?.optInt("pages") ?: 0
        var data_arr: JSONArray? = null
        data_arr = ret?.optJSONArray("data")
        val len = data_arr?.length() ?: 0
        for (i in 0 until len) {
            val item = data_arr!!.optJSONObject(i)
            val bean = BaseParse.parse(item.toString(),
                LunTanShaiDanItemBean::class.java
            )
            data.add(bean)
        }
    }

    /**
     * A height of 0 marks a row whose picture has not been measured yet.
     */
    override fun setData(v: View, item: LunTanShaiDanItemBean, layoutPosition: Int, itemType: Int) {
        if (item.height == 0) {
            // Measure the image first, then rebind the item with the clamped height
            Glide.with(this).asBitmap().load(item.pic).listener(object :
                RequestListener<Bitmap> {
                override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    resource?.let {
                        // Scales the bitmap to the column width, multiplying before dividing so
                        // integer division loses less. For a 1000x500 bitmap and width_img 531,
                        // this gives 500*531/1000 = 265, which is raised to minHeight 381.
                        var height = it.height * width_img / it.width
                        if (height < minHeight) {
                            height = minHeight
                        } else if (height > maxHeight) {
                            height = maxHeight
                        }
                        // Storing the height on the bean means the next bind of this row takes the
                        // else branch and does not load the picture again.
                        item.height = height
                        // The view may have been recycled for another row by the time the load
                        // finishes. It is resized only if it still shows this position.
                        if ((v.parent as? RecyclerView)?.getChildAdapterPosition(v) == layoutPosition) {
                            v.findViewById<ImageView>(R.id.iv_img).layoutParams.height = height
                        }
                        // After a 10 ms delay, the measuring target is cleared and the row is
                        // rebound, which runs the second pass.
                        UIUtils.postDelayed(
                            {
                                target?.let { t -> Glide.with(v).clear(t) }
                                adapter?.notifyItemChanged(layoutPosition)
                            },
                            10
                        )
                    }
                    // Returning false lets Glide finish the request as usual. A failed load leaves
                    // the height at 0, so the row stays unbound.
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                    return false
                }
            }).submit()
            // The texts, avatar and like state are bound only in the second pass, after the rebind
            // above.
            return
        } else {
            v.findViewById<ImageView>(R.id.iv_img).layoutParams.height = item.height
            Glide.with(this).load(item.pic).apply(MyGlideOption.OPTION)
                .into(v.findViewById(R.id.iv_img))
        }
        Glide.with(this).load(item.avatar).apply(MyGlideOption.OPTION_USER_CIRCLE)
            .into(v.findViewById(R.id.iv_sd_photo))
        v.findViewById<TextView>(R.id.tv_sd_name).text = (item.author)
        v.findViewById<TextView>(R.id.tv_sd_num).text = (item.recommend_add)
        v.findViewById<TextView>(R.id.tv_sd_title).text = (item.subject)
        // A recommend value of 1 means the user has already liked the post. The count color and
        // the icon both follow it.
        v.findViewById<TextView>(R.id.tv_sd_num).setTextColor(
                UIUtils.getColor(
                    if (item.recommend != 1)
                        R.color.text_color_4
                    else
                        R.color.text_color_7
                ))
        v.findViewById<ImageView>(R.id.iv_sd_zan).setImageResource(
                if (item.recommend != 1)
                    R.drawable.list_zan_gray
                else
                    R.drawable.list_zan_shop_red
        )

        // Nothing is sent unless the login check passes. The current state chooses the request: an
        // "add" call tagged "zan", or a cancel URL built from tid and tagged "cancel_zan".
        // layoutPosition is passed along so that on2Success can read it back as objs[0].
        v.findViewById<LinearLayout>(R.id.ll_sd_zan).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            if (MyZYT.isLoginBack(null, null, null)) {
                if (item.recommend != 1) {
                    val params = RequestParams()
                    params.put("mod", "misc")
                    params.put("action", "recommend")
                    params.put("tid", item.tid)
                    params.put("do", "add")
                    loadNetData_get(v.findViewById<LinearLayout>(R.id.ll_sd_zan), ConstantsUrl.LUNTAN_FATIE_DETAIL, params, "zan", layoutPosition)
                } else {
                    loadNetData_get(v.findViewById<LinearLayout>(R.id.ll_sd_zan), ConstantsUrl.LUNTAN_SHORT_VIDEO_QXDZ + item.tid, null, "cancel_zan", layoutPosition)
                }
            }
        }
    }

    /**
     * Updates the row locally from the request tag instead of reloading the list. The like count
     * is kept as a string, so it is parsed, changed by one and written back. Then only that row is
     * rebound.
     */
    override fun on2Success(tag: String, ret: JSONObject, objs: Array<Any>?) {
        super.on2Success(tag, ret, objs)
        when (tag) {
            "zan" -> {
                val position = objs?.get(0) as Int
                val bean = adapter?.data?.get(position)
                bean?.recommend = 1
                bean?.let {
                    it.recommend_add = (it.recommend_add.toInt() + 1).toString()
                }
                adapter?.notifyItemChanged(position)
            }
            "cancel_zan" -> {
                val position = objs?.get(0) as Int
                val bean = adapter?.data?.get(position)
                bean?.recommend = 0
                bean?.let {
                    it.recommend_add = (it.recommend_add.toInt() - 1).toString()
                }
                adapter?.notifyItemChanged(position)
            }
        }
    }

    /**
     * Opens the detail screen for the tapped post, using its tid.
     */
    override fun onItemClick(bean: LunTanShaiDanItemBean, baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
        val tid = bean.tid
        LunTanDetailActivity.goHere(tid)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
