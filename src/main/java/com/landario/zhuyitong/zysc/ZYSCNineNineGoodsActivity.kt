/*
 * Shows one scrolling goods list split into three sections, each led by a picture header row, with
 * a three-tab header that follows and drives the list position. initFragmentInstance builds the
 * tab header and the list, then sends the single "list" request; on2Success flattens the response
 * into listsBean and records where the second and third sections start. The scroll listener turns
 * the first fully visible row into a tab selection, and onPageSelectedSelf turns a tab tap into a
 * jump to that section's start. The two paths share currentIndex and isCodeMove, so neither one
 * undoes the other.
 */
package com.landario.zhuyitong.zysc

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerMultiAdapter
import com.landario.zhuyitong.base.cons.AdAndBeanType
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseGoodsMultiListAdHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.IViewPagerListener
import com.landario.zhuyitong.person.holder.BaseVpHeaderHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

/**
 * 9.9，99，超级买赠
 */
class ZYSCNineNineGoodsActivity : BaseFragmentMainActivity(), IViewPagerListener, AsyncHttpInterface {
    override var pageChineseName = "9.9元包邮列表页"
    override var pageAppId = "zhueshop"

    private var vpHolder: BaseVpHeaderHolder? = null

    private var listHolder: BaseGoodsMultiListAdHolder? = null

    /**
     * Flat list given to the adapter: for each non-empty section, a header bean holding only
     * goods_name, followed by that section's parsed goods.
     */
    val listsBean = arrayListOf<GoodsBaseBean>()
    var index_9: Int = 0
    /**
     * Start positions of the second and third sections, set in on2Success. When a section is
     * empty, its index equals the next section's start, so both boundary checks in the scroll
     * listener still work.
     */
    var index_99: Int = 0
    var index_m: Int = 0


    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "9.9元包邮"
    }

    /**
     * Shows the share button; the mobile page URL is built from URLData.BASE_URL on every click.
     */
    override fun initShare(iv: ImageView) {
        iv.visibility = View.VISIBLE
        iv.setOnClickListener {
            val url = "${URLData.BASE_URL}mobile/everyday_special.php"
            MyZYT.showShareBase(this, url, "9.9元包邮", "猪易商城，天天特价，9.9元封顶包邮！", "pages/diy/everyDay_special/everyDay_special", "gh_000000000000")
        }
    }

    /**
     * Builds the whole page in place of a fragment. The list is added inside the tab holder's
     * root, which is cast to LinearLayout, and null is returned.
     */
    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment? {
        vLine.visibility = View.GONE
        val context: Activity = this

        // Tab order here (0, 1, 2) must match the section order built in on2Success and the
        // targets in onPageSelectedSelf.
        vpHolder = BaseVpHeaderHolder(context, this, arrayListOf("9.9包邮", "99包邮", "超级买赠"), null).apply {
            line_color = UIUtils.getColor(R.color.text_color_7)
            isBold = true
            text_color = UIUtils.getColor(R.color.text_color_1)
            item_size_dp = 14f
            setShowLine(true)
        }
        fl.addView(vpHolder!!.rootView)
        // Called with null once the holder is attached, presumably to draw the tabs from the
        // titles given above.
        vpHolder?.setData(null)

        listHolder = object : BaseGoodsMultiListAdHolder(context) {

            override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
                rl_holder_title.visibility = View.GONE
            }

            override fun setMoreTypeView(adapter: DefaultRecyclerMultiAdapter<GoodsBaseBean>, rv: RecyclerView, view: View) {
                adapter.setMultiTypeDelegate(object : BaseMultiTypeDelegate<GoodsBaseBean>() {
                    // Header beans never get a goods_id, so a null or empty id marks a section
                    // header row, and any id marks a goods row.
                    override fun getItemType(data: List<GoodsBaseBean>, position: Int): Int {
                        val goods_id = data[position].goods_id
                        return if (goods_id == null || goods_id.isEmpty()) AdAndBeanType.TYPE_AD else AdAndBeanType.TYPE_LIST
                    }
                })

                // Goods rows keep the holder's own itemLayoutId; header rows use the single-image
                // title layout.
                adapter.getMultiTypeDelegate()?.apply {
                    addItemType(AdAndBeanType.TYPE_LIST, itemLayoutId)
                            ?.addItemType(AdAndBeanType.TYPE_AD, R.layout.layout_title_nine_goods)
                }

                // Keeps the highlighted tab in step with the row at the top of the list. Example:
                // goods9 with 3 items gives header 0 and rows 1 to 3, so index_99 = 4; goods99
                // with 2 items gives index_m = 7; a first visible row of 5 then selects tab 1.
                rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        val findFirstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()

                        // -1 means no row is fully visible. isCodeMove skips updates while a
                        // tab-triggered jump is landing.
                        if (findFirstCompletelyVisibleItemPosition == -1 || isCodeMove) {
                            return
                        }
                        // Positions before index_99 count as the first tab, so the 99 header row
                        // itself already selects the 99 tab.
                        if (findFirstCompletelyVisibleItemPosition < index_99) {
                            if (currentIndex != 0) {

                                // currentIndex is set before vpHolder is told. If that call
                                // reaches back into onPageSelectedSelf with the same position, the
                                // values match and nothing scrolls.
                                currentIndex = 0
                                vpHolder?.onPageSelected(0)
                            }
                        } else if (findFirstCompletelyVisibleItemPosition < index_m) {
                            if (currentIndex != 1) {
                                currentIndex = 1
                                vpHolder?.onPageSelected(1)
                            }
                        } else if (currentIndex != 2) {
                            currentIndex = 2
                            vpHolder?.onPageSelected(2)
                        }
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        // 0 is the idle scroll state, so any flag left over from a jump is cleared
                        // once scrolling stops.
                        if (newState == 0) {
                            isCodeMove = false
                        }
                    }
                })
            }

            override fun setData(v: View, item: GoodsBaseBean, layoutPosition: Int, itemViewType: Int) {
                if (itemViewType == AdAndBeanType.TYPE_AD) {
                    (v.findViewById<View>(R.id.iv_nine) as ImageView).setImageResource(if (item.goods_name == "goods9") R.drawable.nine_goods9 else if (item.goods_name == "goods99") R.drawable.nine_goods99 else R.drawable.nine_goods)
                } else {
                    super.setData(v, item, layoutPosition, itemViewType)
                }
            }

        }
        (vpHolder!!.rootView as LinearLayout).addView(listHolder!!.rootView)
        // The request is sent only after listHolder exists, so the listHolder?.setData call in
        // on2Success has a target.
        getHttp(URLData.NINE_GOODS_LIST, null, "list", this)
        return null
    }

    /**
     * True between a tab-driven jump and the next post or idle state, so onScrolled ignores the
     * scroll that the jump itself causes.
     */
    var isCodeMove = false


    /**
     * Tab currently shown as selected, shared by the tab and scroll paths.
     */
    var currentIndex: Int = 0
    /**
     * Only a change of tab moves the list, and the jump is immediate rather than smooth.
     */
    override fun onPageSelectedSelf(position: Int) {
        if (currentIndex != position) {

            // Stops any fling first, so momentum does not carry the list past the target section.
            listHolder?.recyclerView?.stopScroll()

            isCodeMove = true
            // Positions other than 0 and 1 go to the third section.
            var target = when (position) {
                0 -> 0
                1 -> index_99
                else -> index_m
            }

            // An offset of 0 puts the section header row at the top edge of the list.
            val layoutManager = listHolder?.recyclerView?.layoutManager as LinearLayoutManager?
            layoutManager?.scrollToPositionWithOffset(target, 0)

            // Clears the flag after the jump's layout pass. Any scroll that follows comes from the
            // user again.
            listHolder?.recyclerView?.post(object : Runnable {
                override fun run() {
                    isCodeMove = false
                }
            })

            currentIndex = position
        }
    }

    override fun onPageScrolledSelf(position: Int, offsetRate: Float, arg2: Int, viewPager: ViewPager) {

    }

    /**
     * Smooth scroller that aligns the target row with the start edge on both axes.
     */
    class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return LinearSmoothScroller.SNAP_TO_START
        }

        override fun getHorizontalSnapPreference(): Int {
            return LinearSmoothScroller.SNAP_TO_START
        }
    }


    /**
     * A shared progress dialog is shown while a request runs; the success, failure and finish
     * callbacks all dismiss it.
     */
    override fun on2Start(url: String) {
        dialog?.show()
    }

    /**
     * Only the "list" key is handled, which matches the single request sent in
     * initFragmentInstance.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        dialog?.dismiss()
        when (url) {
            "list" -> {
                val data = jsonObject.optJSONObject("data")
                // Rebuilt from empty on every response, so a repeated response does not add
                // duplicate rows.
                listsBean.clear()
                val goods9 = data.optJSONArray("goods9")
                val goods9Size = goods9?.length() ?: 0
                index_9 = 0
                if (goods9Size > 0) {
                    listsBean.add(GoodsBaseBean().apply {
                        goods_name = "goods9"
                    })
                    for (i in 0 until goods9Size) {
                        listsBean.add(BaseParse.parse(goods9?.optJSONObject(i)?.toString(), GoodsBaseBean::class.java))
                    }
                }


                val goods99 = data.optJSONArray("goods99")
                val goods99Size = goods99?.length() ?: 0
                // Taken before the goods99 rows are appended, so it points at that section's
                // header row, or at the next section if goods99 is empty.
                index_99 = listsBean.size
                if (goods99Size > 0) {
                    listsBean.add(GoodsBaseBean().apply {
                        goods_name = "goods99"
                    })
                    for (i in 0 until goods99Size) {
                        listsBean.add(BaseParse.parse(goods99?.optJSONObject(i)?.toString(), GoodsBaseBean::class.java))
                    }
                }

                val goods = data.optJSONArray("goods")
                val goodsSize = goods?.length() ?: 0
                // Same rule for the third section; with all three arrays empty, both indexes stay
                // 0 and the list is empty.
                index_m = listsBean.size
                if (goodsSize > 0) {
                    listsBean.add(GoodsBaseBean().apply {
                        goods_name = "goods"
                    })
                    for (i in 0 until goodsSize) {

                        listsBean.add(BaseParse.parse(goods?.optJSONObject(i)?.toString(), GoodsBaseBean::class.java))
                    }
                }
                // Sends the complete flat list to the holder once all section boundaries are
                // known.
                listHolder?.setData(listsBean)
            }
        }
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    /**
     * Uses the AsyncHttpInterface default explicitly for both of these checks.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, os: Array<Any>?): Boolean {
        return super<AsyncHttpInterface>.is0tiao(jsonObject, url, os)
    }

    override fun isNullToDo(url: String) {
        super<AsyncHttpInterface>.isNullToDo(url)
    }


    companion object {
        /**
         * Starts this screen with the is_init flag placed in its start bundle.
         */
        fun goHere(is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(ZYSCNineNineGoodsActivity::class.java, bundle)
        }
    }
}
