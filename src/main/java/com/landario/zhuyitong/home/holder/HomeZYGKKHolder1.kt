/*
 * Fills a home-page grid from one JSON response that holds courses and broadcasts. parseData puts
 * the courses first and the broadcasts after them, and records how many courses there are.
 * setMoreTypeView uses that count so each course takes one grid span and each broadcast takes a
 * full row. setData binds each row by its view type and loads course covers in two passes, sized
 * to a fixed aspect ratio. changeZYGB sets each broadcast's play flag to match a given id and
 * refreshes only the rows that change.
 */
package com.landario.zhuyitong.home.holder

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerMultiAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.MyGlideOption
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleMultiListHolder
import com.landario.zhuyitong.gkk.GKKActivity
import com.landario.zhuyitong.gkk.bean.GKKKcItem
import com.landario.zhuyitong.home.HomeZYGBAllListActivity
import com.landario.zhuyitong.home.bean.HomeGKKType
import com.landario.zhuyitong.home.bean.HomeZYGBItemBean
import com.landario.zhuyitong.home.bean.HomeZYGKKAndGBBean
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject
import com.landario.zhuyitong.base.cons.MyGlideOption as GlideOptionHolder

/**
 * 首页中主页公开课holder
 */
class HomeZYGKKHolder1(fragment: Fragment) :
    BaseRecycleMultiListHolder<Any>(fragment.activity) {

    /**
     * Number of course items at the head of the list. parseData sets it and the span lookup reads
     * it; while it is 0, every position gets span 2.
     */
    private var gkkSize = 0
    /**
     * Index of the last broadcast whose id matched in changeZYGB; it stays -1 until a match is
     * found.
     */
    private var selectPosition = -1
    override fun getActivityTitle(
        tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView
    ) {

    }


    /**
     * Hides the text title and shows an image title of 107x17 dp. Its "more" text opens
     * GKKActivity and is tagged for click statistics with position 5.
     */
    override fun otherActivityTitle(conentView: View) {
        conentView.findViewById<RelativeLayout>(R.id.rl_holder_title).visibility = View.GONE
        conentView.findViewById<RelativeLayout>(R.id.rl_holder_title_img).visibility = View.VISIBLE
        conentView.findViewById<ImageView>(R.id.iv_icon_img).layoutParams.width = UIUtils.dip2px(107)
        conentView.findViewById<ImageView>(R.id.iv_icon_img).layoutParams.height = UIUtils.dip2px(17)
        conentView.findViewById<ImageView>(R.id.iv_icon_img).setImageResource(R.drawable.home_zygkk)
        conentView.findViewById<TextView>(R.id.tv_more_img).setOnClickListener {
            GKKActivity.goHere()
        }
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(conentView.findViewById<TextView>(R.id.tv_more_img), "首页公开课", "查看更多", 5)
    }

    /**
     * Item layouts are registered per view type in setMoreTypeView instead.
     */
    override fun getItemLayoutId(): Int {
        return 0
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    override fun getUrl(): String {
        return ConstantsUrl.HOME_ZYGKK_GYGB
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerMultiAdapter<Any>, rv: RecyclerView, conentView: View) {
        adapter.setMultiTypeDelegate(object : BaseMultiTypeDelegate<Any>() {
            // Any item that is neither bean falls back to the broadcast type, but setData binds a
            // broadcast row only when the item really is HomeZYGBItemBean.
            override fun getItemType(data: List<Any>, position: Int): Int {
                val item = data[position]
                return if (item is HomeZYGBItemBean) {
                    HomeGKKType.TYPE_ZYGB
                } else if (item is GKKKcItem) {
                    HomeGKKType.TYPE_GKK
                } else {
                    HomeGKKType.TYPE_ZYGB
                }
            }
        })
        adapter.getMultiTypeDelegate()?.addItemType(HomeGKKType.TYPE_ZYGB, R.layout.holder_home_zygb_all_list_item)?.addItemType(HomeGKKType.TYPE_GKK, R.layout.item_gkk_tie_home)
        // 公开课两列显示，之后的广播占满一行
        (rv.layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Example with gkkSize 4: positions 0 to 3 get span 1 and sit side by side, and
            // position 4 onward gets span 2, a full row.
            override fun getSpanSize(position: Int): Int {
                return if (position > gkkSize - 1) {
                    2
                } else {
                    1
                }
            }

        }
        rv.setPadding(0, UIUtils.dip2px(7), 0, UIUtils.dip2px(7))
        rv.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
    }

    /**
     * The order here matters: courses go first, then broadcasts, which the span lookup relies on.
     * A null jsonObject leaves both the list and gkkSize unchanged.
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<Any>) {
        if (jsonObject != null) {
            val gkkAndGB = BaseParse.parse(jsonObject.optJSONObject("data")?.toString(), HomeZYGKKAndGBBean::class.java)
            list.addAll(gkkAndGB.getClassX())
            gkkSize = gkkAndGB.getClassX().size
            if (gkkAndGB.getGuangbo() != null) {
                list.addAll(gkkAndGB.getGuangbo())
            }

        }
    }

    override fun setData(v: View, item: Any, layoutPosition: Int, itemViewType: Int) {
        if (itemViewType == HomeGKKType.TYPE_ZYGB && item is HomeZYGBItemBean) {
            // The statistics position is 1-based within the data, so the header count is
            // subtracted.
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "首页公开课", item.getAid(), layoutPosition - (adapter?.headerLayoutCount ?: 0)+1,item.getTitle())
            // The icon and the title colour show isPlay, which changeZYGB updates before
            // refreshing the row.
            Glide.with(activity).load(if (item.isPlay) R.drawable.gb_play else R.drawable.gb_no_play).apply(GlideOptionHolder.OPTION).into(v.findViewById<ImageView>(R.id.iv_img_gb_item))
            v.findViewById<TextView>(R.id.tv_title_gb_item).text = item.getTitle()
            v.findViewById<TextView>(R.id.tv_title_gb_item).setTextColor(UIUtils.getColor(if (item.isPlay) R.color.text_color_2 else R.color.text_color_1))
        } else if (itemViewType == HomeGKKType.TYPE_GKK && item is GKKKcItem) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "首页公开课", item.getKid(), layoutPosition - (adapter?.headerLayoutCount ?: 0)+1,item.getTitle())
            val dp1 = UIUtils.dip2px(10)
            val dp2 = UIUtils.dip2px(3)
            // Column width is half the screen minus 10 dp, 3 dp and 1 px. Example: a 1080 px
            // screen where 10 dp is 30 px and 3 dp is 9 px gives 540 - 40 = 500.
            val width = (UIUtils.getScreenWidth() / 2) - (dp1 + dp2 + 1)
            // Even positions get the wide padding on the left and odd ones on the right. This
            // gives each outer edge 10 dp and an inner gap of twice (3 dp + 1 px).
            if (layoutPosition % 2 == 0) {
                v.setPadding(dp1, 0, dp2 + 1, 0)
            } else {
                v.setPadding(dp2 + 1, 0, dp1, 0)
            }
            // The tag records the URL this view was bound for. If the view is recycled for another
            // item, the tag changes, so the callbacks compare it before touching the view.
            v.setTag(R.id.iv_img_gkk_home_item, item.getPic())
            // This first request only fetches the bitmap and uses its arrival as the signal to
            // size the image; submit() loads it without a view target.
            Glide.with(activity).asBitmap().load(item.getPic()).listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    if (resource != null) {
                        // 图片高宽比 83:148
                        if (v.getTag(R.id.iv_img_gkk_home_item) == item.getPic()) {
                            // Example: a width of 500 gives 500 * 83 / 148 = 280 px.
                            v.findViewById<ImageView>(R.id.iv_img_gkk_home_item).layoutParams.height = width * 83 / 148
                        }
                        // After 10 ms, the submitted request is cleared and the image is loaded
                        // again into the ImageView with corner option 5 and a center crop. This is
                        // skipped if the activity is finishing or the view has been rebound, and
                        // any exception is only printed.
                        UIUtils.postDelayed(Runnable {
                            try {
                                if (activity != null && !activity.isFinishing) {
                                    Glide.with(activity).clear(target)
                                    if (v.getTag(R.id.iv_img_gkk_home_item) == item.getPic()) {
                                        Glide.with(activity).load(item.getPic()).apply(MyGlideOption.getOption_r(5, CenterCrop())).into(v.findViewById<ImageView>(R.id.iv_img_gkk_home_item))
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }, 10)
                    }
                    // Returning false lets Glide continue its normal handling of the result.
                    return false
                }

                // On failure the height stays as the layout sets it and no second load happens.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                    return false
                }
            }).submit()
            v.findViewById<TextView>(R.id.tv_title_gkk_home_item).text = item.getTitle()
        }
    }

    override fun setFGLine(rv: RecyclerView) {

    }

    /**
     * Any broadcast click opens the full broadcast list, and any course click opens the course
     * screen, whichever item was tapped.
     */
    override fun onItemClick(item: Any, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (item is HomeZYGBItemBean) {
            HomeZYGBAllListActivity.goHere()
        } else if (item is GKKKcItem) {
            GKKActivity.goHere()
        }
    }

    /**
     * Each broadcast item whose play flag differs from whether its aid equals id is updated and
     * refreshed. Items already in the right state are left alone, and an empty or missing adapter
     * returns at once.
     */
    fun changeZYGB(id: String) {
        if (adapter == null || adapter!!.data.size == 0) {
            return
        }
        for (index in 0 until adapter!!.data.size) {
            val find = adapter!!.data[index]
            if (find is HomeZYGBItemBean) {
                if (find.getAid() == id) {
                    selectPosition = index
                }
                val bol = find.getAid() == id
                if (bol != find.isPlay) {
                    find.setIsPlay(bol)
                    adapter!!.notifyItemChanged(index)
                }
            }
        }
    }

}
