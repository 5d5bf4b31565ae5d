/*
 * Shows a list of HomeGridView entries as a five-column icon grid in a RecyclerView. Each cell has
 * a Glide-loaded picture, a name and a badge showing the entry's order_number. The init block
 * wires the layout manager, the adapter and the click handler once. refreshView later pushes the
 * holder's data into that adapter, and a tap opens the tapped entry's url through MyZYT.goWeb.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BadgeView
import com.landario.zhuyitong.view.MyScrollGirdLayoutManager
import com.landario.zhuyitong.zysc.bean.HomeGridView
import kotlinx.android.synthetic.main.gridview_item_home.view.*
import kotlinx.android.synthetic.main.holder_zysc_home_icon.view.*

class ZYSCHomeIconHolder(activity: Activity) : BaseHolder<List<HomeGridView>>(activity) {
    // Created in init with a null list, so the grid stays empty until refreshView hands it data.
    private val gridViewHomeAdapter: DefaultRecyclerAdapter<HomeGridView>
    init {

        // The span count of 5 makes the sixth item start a new row.
        val manager = MyScrollGirdLayoutManager(activity,5)
        rootView.gridView_home.layoutManager = manager
        gridViewHomeAdapter = DefaultRecyclerAdapter(R.layout.gridview_item_home, null,
                object : DefaultRecyclerAdapter.BaseAdapterInterface<HomeGridView> {
                    override fun setData(v: View, item: HomeGridView, layoutPosition: Int,position:Int) {
                        // The second child of rl_icon_p decides how the badge is found: if it is
                        // the icon ImageView, a badge is created on that view, and if it is a
                        // FrameLayout, the existing BadgeView is the first child of that frame's
                        // second child.
                        val iv_icon = v.rl_icon_p.getChildAt(1);
                        when (iv_icon) {
                            v.imageView_itemGrid_home -> {
                                // The badge is created with a "0" text and then given the real
                                // count by showBadge below.
                                val badge = UIUtils.initBadge(v.imageView_itemGrid_home, "0")
                                badge.setBadgeBackgroundColor(R.color.bg_11)
                                badge.setTextColor(UIUtils.getColor(R.color.bg_2))
                                UIUtils.showBadge(badge, item.order_number)
                            }
                            is FrameLayout -> {
                                (iv_icon.getChildAt(1) as FrameLayout).getChildAt(0).let {
                                    UIUtils.showBadge(it as BadgeView, item.order_number)
                                }
                            }
                        }

                        v.textView_itemGrid_home.text = item.name

                        Glide.with(activity).load(item.pic).apply(MyGlideOption.OPTION).into(v.imageView_itemGrid_home)
                    }
                });
        rootView.gridView_home.adapter = gridViewHomeAdapter
        // The item is read from adapter.data by position, so the position must index the adapter's
        // current list; null and false are passed as goWeb's remaining arguments.
        gridViewHomeAdapter.setOnItemClickListener { adapter, view, position ->
            MyZYT.goWeb(activity, (adapter.data[position] as HomeGridView).url, null, false)
        }
    }
    override fun initView(parentFrameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_zysc_home_icon, activity)
    }

    // Replaces the whole adapter list with the holder's current data rather than appending.
    override fun refreshView() {
        gridViewHomeAdapter.setList(data)
    }
}
