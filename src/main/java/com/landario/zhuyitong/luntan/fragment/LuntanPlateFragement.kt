/*
 * Shows forum boards as a vertical tab list beside a vertical pager, with one RecyclerView page
 * per board group, and lets a logged-in user collect or uncollect boards. loadData requests every
 * group. on2Success parses the reply into the parallel lists group (titles) and groupList
 * (boards). When logged in, it then fetches favorites and inserts them at index 0 before initVp
 * builds the views. Collect and cancel replies edit the same item objects across the favorites
 * page, myList and the group pages, so page 0 is treated as the favorites page.
 */
package com.landario.zhuyitong.luntan.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.BasePagerAdapter
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.RefreshLunTanPlate
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.luntan.bean.LunTanPlateItemBean
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BadgeView

import org.json.JSONObject

import vp.vt.verticaltablayout.VerticalTabLayout
import vp.vt.verticaltablayout.widget.ITabView
import vp.vt.verticaltablayout.widget.QTabView
import vp.vt.verticaltablayout.widget.TabView
import vp.vt.viewpager.VerticalVPOnTouchListener
import vp.vt.viewpager.VerticalViewPager

/**
 * 论坛板块
 */
class LuntanPlateFragement : BaseLazyFragment(), VerticalTabLayout.OnTabSelectedListener {
    override var pageChineseName: String = "板块"
    override var pageAppId: String = "zhuebbs"
    /**
     * Set true only when the full board list parses, and reset to false by any failed request;
     * isHasLoad reports it.
     */
    private var hasLoad = false
    /**
     * Index of the selected tab. It is reset to 0 on every rebuild and updated by onTabSelected.
     */
    private var currentIndex: Int = 0
    /**
     * One RecyclerView per group, in the same order, so viewList[i] shows groupList[i] under the
     * title group[i].
     */
    private var viewList = arrayListOf<View>()
    /**
     * The same list object is inserted as groupList[0], so clearing or editing myList also changes
     * what groupList[0] holds.
     */
    private val myList = arrayListOf<LunTanPlateItemBean>()
    /**
     * Always kept the same length as group, since both are cleared and appended together.
     */
    private val groupList = arrayListOf<ArrayList<LunTanPlateItemBean>>()
    private val group = arrayListOf<String>()
    override fun isHasLoad(): Boolean = hasLoad

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Registers this fragment for the onEvent handlers; onDestroyView unregisters it.
        UIUtils.register(this)
        return inflater.inflate(R.layout.fragment_luntan_plate, null, false)
    }

    private fun initVp(tablayout: VerticalTabLayout?, mViewpager: ViewPager?) {
        // Tabs and pages are built whenever the page count differs from the group count. Other
        // calls only select the saved tab and hand each existing page its list from groupList.
        if (viewList.size != groupList.size) {
            viewList.clear()
            currentIndex = 0
            // Old tabs are removed first, so a repeated build cannot add a second set of titles.
            if (tablayout != null) {
                tablayout.removeAllTabs()
                for (name in group) {
                    val tabView = QTabView(activity)
                    tabView.setBackground(R.drawable.selector_gray_white)
                    tabView.setTitle(
                        ITabView.TabTitle.Builder()
                            .setTextColor(
                                UIUtils.getColor(R.color.text_color_1),
                                UIUtils.getColor(R.color.text_color_4)
                            )
                            .setTextSize(14)
                            .setContent(name)
                            .setIsBold(true)
                            .build()
                    )
                    tablayout.addTab(tabView)
                }
            }
            for (i in groupList.indices) {
                viewList.add(initPageView(mViewpager, group[i]))
            }
            // The adapter is given viewList itself, so its page count follows that list.
            mViewpager?.adapter = BasePagerAdapter(viewList)
            tablayout?.setupWithViewPager(mViewpager, true)
            tablayout?.addOnTabSelectedListener(this)
        }
        // Selects the saved tab again after a rebuild or a data refresh.
        tablayout?.setTabSelected(currentIndex)
        for (i in groupList.indices) {
            // Groups beyond the pages already built are skipped.
            if (viewList.size > i) {
                val adapter =
                    (viewList[i] as RecyclerView).adapter as DefaultRecyclerAdapter<LunTanPlateItemBean>
                adapter.setList(groupList[i])
            }
        }
        mViewpager?.currentItem = currentIndex
    }

    private fun initPageView(mViewpager: ViewPager?, plateTitle: String): View {
        // Read before the caller appends this page, so it equals the index the page will get: the
        // third page built sees a size of 2. The collect click captures it so the reply can find
        // the page.
        val pageIndex = viewList.size
        val recyclerView = RecyclerView(activity!!)
        recyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        // Passes the list's touches to the vertical pager so scrolling works between the two
        // views.
        recyclerView.setOnTouchListener(VerticalVPOnTouchListener(mViewpager as VerticalViewPager?))
        val adapter: DefaultRecyclerAdapter<LunTanPlateItemBean> = DefaultRecyclerAdapter(
            R.layout.item_luntan_plate_item,
            null,
            object : DefaultRecyclerAdapter.BaseAdapterInterface<LunTanPlateItemBean> {
                override fun setData(
                    v: View,
                    item: LunTanPlateItemBean,
                    position: Int,
                    viewType: Int,
                ) {
                    // Click statistics tag the row with the group title and a 1-based position.
                    ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                        v,
                        "${plateTitle}去板块",
                        item.name,
                        position + 1
                    )
                    ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                        v.findViewById<View>(R.id.btn_collect),
                        "${plateTitle}收藏",
                        item.name + "收藏",
                        position + 1
                    )
                    v.findViewById<TextView>(R.id.tv_title).text = item.name
                    Glide.with(this@LuntanPlateFragement).load(item.icon)
                        .apply(MyGlideOption.OPTION)
                        .into(v.findViewById<ImageView>(R.id.iv_icon))
                    // A status of "1" marks a collected board and sets the button text, background
                    // and text colour; any other value shows the collect style.
                    v.findViewById<TextView>(R.id.btn_collect).text =
                        if (item.status == "1") "已收藏" else "收藏"
                    v.findViewById<TextView>(R.id.btn_collect).setBackgroundResource(
                        if (item.status == "1") R.drawable.selector_share_gray_bg else
                            R.drawable.selector_share_red_bg
                    )
                    v.findViewById<TextView>(R.id.btn_collect).setTextColor(UIUtils.getColor(if (item.status == "1") R.color.text_color_4 else R.color.text_color_2))
                    // Collect sends both the row position and the page index as extra request
                    // values, which on2Success reads as objArr[0] and objArr[1]. Cancel sends only
                    // the position, and its handler relies on currentIndex to find the page.
                    v.findViewById<TextView>(R.id.btn_collect).setOnClickListener {
                        if (item.status != "1") {
                            //收藏
                            loadNetData_get(
                                ConstantsUrl.COLLECT_PLATE + item.fid,
                                null,
                                "collect",
                                position,
                                pageIndex
                            )
                        } else {
                            //取消收藏
                            loadNetData_get(
                                ConstantsUrl.CANCLE_COLLECT_PLATE + item.fid,
                                null,
                                "cancle_collect",
                                position
                            )
                        }
                    }
                    // When the icon's parent is a FrameLayout, the badge is taken from the first
                    // child of that layout's second child, which must itself be a FrameLayout.
                    // Otherwise UIUtils.initBadge builds a badge on the icon.
                    val badgeView: BadgeView =
                        if (v.findViewById<ImageView>(R.id.iv_icon).parent is FrameLayout) {
                            val frameLayout = v.findViewById<ImageView>(R.id.iv_icon).parent
                            val fm = frameLayout as FrameLayout
                            val item1 = fm.getChildAt(1) as FrameLayout
                            item1.getChildAt(0) as BadgeView
                        } else {
                            UIUtils.initBadge(v.findViewById(R.id.iv_icon), item.todayposts, 0)
                        }
                    UIUtils.showBadge(badgeView, item.todayposts, 99999)
                }

            })
        recyclerView.adapter = adapter
        // Reads the adapter's current data, so a click after a collect or cancel edit still opens
        // the board now shown at that row.
        adapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data as List<LunTanPlateItemBean>
            val fid = data[position].fid
            val name = data[position].name
            MyZYT.goAllLunTanPlate(fid, data[position].status, name)
        }
        // Each page inflates its own empty view, because one view cannot be attached to two
        // adapters.
        val layout_empty = UIUtils.inflate(R.layout.layout_empty, activity)
        // viewList is still empty here only for the first page built, which is the favorites page
        // when logged in, so only that page gets the no-favorites text.
        if (viewList.size == 0 && MyZYT.isLoginDoNull()) {
            layout_empty.findViewById<TextView>(R.id.tv_empty).text = "您还没有收藏版块!"
        }
        val iv_view_empty_img = layout_empty.findViewById<ImageView>(R.id.iv_view_empty_img)
        iv_view_empty_img?.visibility = View.VISIBLE
        adapter.setEmptyView(layout_empty)
        return recyclerView
    }

    override fun initData() {}
    override fun loadData() {
        // The third argument is the tag that comes back as url in is0tiao and the on2 callbacks.
        loadNetData_get(ConstantsUrl.LUNTAN_PLATE, null, "all_plate")
    }

    /**
     * For the favorites request, this case leaves favorites empty. It still adds the empty
     * favorites tab when logged in, builds the pages, and returns true instead of using the base
     * handling. Every other tag goes to the base class.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, objArr: Array<Any?>?): Boolean {
        if (url == "my_plate") {
            // 收藏列表为空时仍需显示板块
            myList.clear()
            if (MyZYT.isLoginDoNull()) {
                group.add(0, "我的收藏")
                groupList.add(0, myList)
            }
            val tablayout = view?.findViewById<VerticalTabLayout>(R.id.tablayout)
            initVp(tablayout, view?.findViewById<VerticalViewPager>(R.id.vp))
            return true
        }
        return super.is0tiao(jsonObject, url, objArr)
    }

    override fun on2Start(url: String) {}
    /**
     * Resets hasLoad for a failure of any tag, including collect and cancel requests.
     */
    override fun on2Failure(url: String) {
        hasLoad = false
    }

    override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<Any?>?) {
        when (url) {
            "all_plate" -> {
                hasLoad = true
                // Cleared first so a reload after login or a refresh event does not append a
                // second copy of every group.
                group.clear()
                groupList.clear()
                val data = jsonObject.optJSONArray("data")
                // A missing data array gives zero groups, so the loop is skipped and the pages are
                // built empty.
                val groupSize = data?.length() ?: 0
                for (i in 0 until groupSize) {
                    // Each entry needs a forums array. For example, data [{name:"A",
                    // forums:[x,y]}, {name:"B", forums:[z]}] gives group ["A","B"] and groupList
                    // [[x,y],[z]].
                    val jsonObject = data!!.optJSONObject(i)
                    val forums = jsonObject!!.optJSONArray("forums")
                    val items = arrayListOf<LunTanPlateItemBean>()
                    val itemsSize = forums.length()
                    for (j in 0 until itemsSize) {
                        val jsonObjectJ = forums.optJSONObject(j)
                        val parse = BaseParse.parse(
                            jsonObjectJ.toString(),
                            LunTanPlateItemBean::class.java
                        )
                        items.add(parse)
                    }
                    group.add(jsonObject.optString("name"))
                    groupList.add(items)
                }
                // When logged in, building is deferred until the favorites response arrives, so
                // "我的收藏" is put first, the page the collect handlers below update, before the tabs are built.
                if (MyZYT.isLoginDoNull()) {
                    loadNetData_get(
                        ConstantsUrl.MY_LUNTAN_PLATE,
                        null,
                        "my_plate"
                    )
                } else {
                    val tablayout = view?.findViewById<VerticalTabLayout>(R.id.tablayout)
                    initVp(tablayout, view?.findViewById<VerticalViewPager>(R.id.vp))
                }
            }
            "my_plate" -> {
                // Refilled in place so that groupList[0], inserted next, and later edits point at
                // this same list.
                myList.clear()
                val length = jsonObject.optJSONArray("data")
                val arrayLength = length?.length() ?: 0
                for (i in 0 until arrayLength) {
                    val parse = BaseParse.parse(
                        length!!.optJSONObject(i).toString(),
                        LunTanPlateItemBean::class.java
                    )
                    myList.add(parse)
                }
                // Inserting at 0 shifts every board group up by one, so the group pages start at
                // index 1.
                group.add(0, "我的收藏")
                groupList.add(0, myList)
                val tablayout = view?.findViewById<VerticalTabLayout>(R.id.tablayout)
                initVp(tablayout, view?.findViewById<VerticalViewPager>(R.id.vp))
            }
            "collect" -> {
                // The row comes from the page the button was tapped on. The collected item is also
                // appended to the page at index 0 and to myList.
                val pageIndex = objArr!![1] as Int
                if (viewList.size > pageIndex) {
                    // objArr[0] is the row position and objArr[1] the page index passed with the
                    // request from the collect button.
                    val position = objArr[0] as Int
                    val viewPager =
                        (viewList[0] as RecyclerView).adapter as DefaultRecyclerAdapter<LunTanPlateItemBean>
                    val viewPagerIn =
                        (viewList[pageIndex] as RecyclerView).adapter as DefaultRecyclerAdapter<LunTanPlateItemBean>
                    // The item object is shared, so setting its status here also changes the copy
                    // appended to the favorites page and myList. For example, tapping row 2 on
                    // page 3 gives objArr [2, 3]. That row turns collected, and the item is
                    // appended to page 0 and myList.
                    val item = viewPagerIn.data[position]
                    item.status = "1"
                    viewPagerIn.setData(position, item)
                    viewPager.addData(item)
                    myList.add(item)
                }
            }
            "cancle_collect" -> {
                // The position is the tapped row on the page shown when the button was pressed.
                val position = objArr!![0] as Int
                val viewPager =
                    (viewList[0] as RecyclerView).adapter as DefaultRecyclerAdapter<LunTanPlateItemBean>
                // When the cancel came from the favorites page, the row is removed there and from
                // myList. Each group from index 1 up is then scanned by fid, and its first match
                // is set to "0" and redrawn on its page.
                if (currentIndex == 0) {
                    val item = viewPager.data[position]
                    item.status = "0"
                    viewPager.remove(position)
                    myList.removeAt(position)
                    for (i in 1 until groupList.size) {
                        for (j in groupList[i].indices) {
                            if (groupList[i][j].fid == item.fid) {
                                groupList[i][j].status = "0"
                                if (viewList.size > i) {
                                    val viewPagerIn =
                                        (viewList[i] as RecyclerView).adapter as DefaultRecyclerAdapter<LunTanPlateItemBean>
                                    viewPagerIn.setData(j, item)
                                }
                                // The break ends only the inner loop, so each group is still
                                // checked once.
                                break
                            }
                        }
                    }
                } else {
                    // When the cancel came from a group page, that row is marked uncollected in
                    // place. The favorites entry with the same fid is then found in myList.
                    if (viewList.size > currentIndex) {
                        val viewPagerIn =
                            (viewList[currentIndex] as RecyclerView).adapter as DefaultRecyclerAdapter<LunTanPlateItemBean>
                        val item = viewPagerIn.data[position]
                        item.status = "0"
                        viewPagerIn.setData(position, item)
                        for (net in myList) {
                            if (item.fid == net.fid) {
                                // indexOf runs before the entry leaves myList, so its index is the
                                // matching row on the favorites page.
                                viewPager.remove(myList.indexOf(net))
                                myList.remove(net)
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onTabSelected(tab: TabView, position: Int) {
        // currentIndex tells the cancel handler which page the tapped row belongs to.
        if (currentIndex != position) {
            // Drives currentIndex, which the cancel handler uses to tell a favorites-page tap from
            // a group-page tap.
            currentIndex = position
        }
    }

    override fun onTabReselected(tab: TabView, position: Int) {}
    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    fun onEvent(loginDao: LoginDao) {
        // Cookies are reloaded before the new request, so the favorites fetch that follows runs
        // under the new login.
        appHttpHelper.reLoadCookie()
        loadData()
    }

    fun onEvent(refreshLunTanPlate: RefreshLunTanPlate) {
        // Reloads both the full list and, when logged in, the favorites, which rebuilds page data
        // through initVp.
        loadData()
    }
}
