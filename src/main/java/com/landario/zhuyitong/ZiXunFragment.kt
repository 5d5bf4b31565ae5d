/*
 * Builds a tabbed news screen: a ViewPager holds one page per column in listEntity1, and a
 * TabLayout shows one labelled custom tab for each page. The column list comes first from the
 * "top" JSON cached in the "dingyue" preferences, or from the bundled column1.json asset when that
 * cache is empty or "[]". loadData then requests ZX_CATES, and on2Success replaces the list,
 * rebuilds the pager adapter and caches the response for the next start. Pager position, tab index
 * and list index all refer to the same entry, so the list must change before the adapter is
 * rebuilt.
 */
package com.landario.zhuyitong

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.GsonUtils
import com.google.android.material.tabs.TabLayout
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.home.fragment.NcZjListFragment
import com.landario.zhuyitong.util.FileTools
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zixun.TabEFinanceActivity
import com.landario.zhuyitong.zixun.bean.TitleEntity
import com.landario.zhuyitong.zixun.fragment.TabEListFragment
import com.landario.zhuyitong.zixun.fragment.ZiXunTopListFragment

import kotlinx.android.synthetic.main.fragment_zixun.view.*

import org.json.JSONObject

class ZiXunFragment : BaseLazyFragment() {

    private var spf: SharedPreferences? = null
    /**
     * Read by index from the adapter, from getTabView and from tab tracking, so its order decides
     * the order of pages and tabs.
     */
    var listEntity1: ArrayList<TitleEntity> = ArrayList()
    private var currentChecknum = 0
    private var attrTitlerecyclerAdapter: DefaultRecyclerAdapter<TitleEntity.ZiBean>? = null
    /**
     * One sixth of the screen width, for example 180 px on a 1080 px wide screen.
     */
    private var indicatorWidth = 0
    private var hasLoad = false

    private var mAdapter: TabFragmentPagerAdapter? = null

    inner class TabFragmentPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getItem(i: Int): Fragment {

            // The "头条" and "内参" columns get their own fragments; every other column gets a
            // TabEListFragment that receives its id and name as arguments.
            return if ("头条" == listEntity1[i].columnname) {
                ZiXunTopListFragment.getInstance()
            } else if ("内参" == listEntity1[i].columnname) {
                NcZjListFragment.getInstance()
            } else {
                TabEListFragment().apply {
                    arguments = Bundle().apply {
                        putString("id", listEntity1[i].id)
                        putString("name", listEntity1[i].columnname)
                    }
                }
            }
        }

        /**
         * FragmentPagerAdapter uses this id in the tag of each page fragment, so a page whose
         * entry hashes differently gets a new fragment instead of the one cached at that position.
         */
        override fun getItemId(position: Int): Long {
            return listEntity1[position].hashCode().toLong()
        }

        override fun getCount(): Int {
            return listEntity1.size
        }
    }


    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_zixun, container, false)
        setHideDialog(true)

        indicatorWidth = UIUtils.getScreenWidth() / 6
        spf = activity?.getSharedPreferences("dingyue", Context.MODE_PRIVATE)
        // Keeps two pages on each side of the current one alive.
        view.vp_content!!.offscreenPageLimit = 2
        // initFView must run first: it fills listEntity1 and sets the adapter, and
        // setupWithViewPager in initTabLayout creates its tabs from that adapter.
        initFView(view)
        view.vp_content!!.currentItem = 0
        initTabLayout(view)
        MyZYT.tongJi("zx_tt")

        return view
    }

    /**
     * Links the tabs to the pager, then replaces each generated tab with a custom label view and
     * selects the first tab. The selection listener is added before the first tab is selected.
     */
    fun initTabLayout(view: View) {
        // 清除所有tab
        view.tablayout_zx.removeAllTabs()
        // 关联tablayout和viewpager
        view.tablayout_zx.setupWithViewPager(view.vp_content)
        // Tab  选择之后的处理
        view.tablayout_zx.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                SlDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
                // The position is reported 1-based, so the third tab is sent as 3.
                ZYTTongJiHelper.getDefault()
                    .trackKw(
                        "资讯导航",
                        listEntity1[view.tablayout_zx.selectedTabPosition].columnname,
                        view.tablayout_zx.selectedTabPosition + 1
                    )
                setTabColor(view)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        // setupWithViewPager creates plain tabs, so each one gets a custom label view here.
        val tabNum = view.tablayout_zx.tabCount
        for (i in 0 until tabNum) {
            view.tablayout_zx.getTabAt(i)?.customView = getTabView(i)
        }

        view.tablayout_zx.getTabAt(0)?.select()
        setTabColor(view)
    }

    /**
     * Clears the selected state of every tab label and then sets it on the current tab's label,
     * which drives the label's selected styling.
     */
    private fun setTabColor(view: View) {
        val tabcount = view.tablayout_zx.tabCount
        for (i in 0 until tabcount) {
            // A tab without a custom view ends the whole method, so no label gets marked as
            // selected.
            val customView = view.tablayout_zx.getTabAt(i)!!.customView ?: return
            customView.findViewById<TextView>(R.id.tv_zx_tab).isSelected = false
        }
        val customView = view.tablayout_zx.getTabAt(view.tablayout_zx.selectedTabPosition)?.customView
        customView?.findViewById<TextView>(R.id.tv_zx_tab)?.isSelected = true
    }

    /**
     * 配置viewpager
     */
    private fun initFView(view: View) {
        initNavigationHSV(view)
        mAdapter = TabFragmentPagerAdapter(childFragmentManager)
        view.vp_content!!.adapter = mAdapter
    }

    override fun initData() {
    }

    override fun loadData() {
        loadNetData_get(ConstantsUrl.ZX_CATES, null, "cates")
    }

    override fun on2Failure(url: String) {
        if ("cates" == url) {
        }
    }

    /**
     * Reads the column list from the bundled asset. If reading or parsing throws, the error is
     * logged and listEntity1 keeps the value it had before.
     */
    private fun initColumn() {
        val json: String = try {
            FileTools.readTxtFile(requireActivity().assets.open("column1.json"))
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        val fm = TitleEntity()
        try {
            listEntity1 = fm.getListEntity(json)
            // Sorting relies on TitleEntity's natural ordering.
            listEntity1.sort()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initNavigationHSV(view: View) {
        // A missing key reads as the default, so a cache that was never written falls through to
        // the asset.
        if (spf!!.getString("top", "") != "" && spf!!.getString("top", "") != "[]") {
            try {
                listEntity1.clear()
                val fm = TitleEntity()
                // If parsing throws after the clear, listEntity1 stays empty and the pager starts
                // with no pages.
                val entity1 = fm.getListEntity(spf!!.getString("top", ""))
                listEntity1.addAll(entity1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            listEntity1 = ArrayList()
            initColumn()
        }
    }

    /**
     * i must be a valid index into listEntity1, because the tab count comes from the adapter built
     * on the same list.
     */
    fun getTabView(i: Int): View {
        val item = UIUtils.inflate(R.layout.layout_nav_ff_item, activity) as View
        item.findViewById<TextView>(R.id.tv_zx_tab).text = listEntity1[i].columnname
        item.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return item
    }

    override fun on2Success(url: String, jSONObject: JSONObject, obj_arr: Array<Any?>) {
        if ("cates" == url) {
            val fm = TitleEntity()
            try {
                val entity = fm.getListEntity(jSONObject)
                // The two lists are compared by their serialized JSON. When they match, the method
                // returns here, so the adapter, the tabs and the cached "top" value all stay
                // unchanged.
                if (GsonUtils.toJson(entity) == GsonUtils.toJson(listEntity1)) {
                    return
                }
                listEntity1.clear()
                listEntity1.addAll(entity)
                listEntity1.sort()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This also runs when parsing failed, rebuilding the pages from whatever listEntity1
            // holds at that point.
            mAdapter = TabFragmentPagerAdapter(childFragmentManager)
            view?.vp_content!!.adapter = mAdapter
            initTopView(jSONObject,requireView())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Saves the response as the "top" cache that initNavigationHSV reads. Setting a new adapter
     * regenerates the plain tabs, so their custom views and the first-tab selection are applied
     * again here.
     */
    private fun initTopView(jSONObject: JSONObject?, view: View) {
        if (jSONObject != null) {
            spf!!.edit().apply {
                putString("top", jSONObject.toString())
                apply()
            }
        }

        val tabNum = view.tablayout_zx.tabCount
        for (i in 0 until tabNum) {
            view.tablayout_zx.getTabAt(i)?.customView = getTabView(i)
        }
        view.tablayout_zx.getTabAt(0)?.select()
        setTabColor(view)
    }

    override fun on2Start(url: String) {
    }

    override fun setKw(view: View?) {
        super.setKw(view)
    }

    private fun showZiCateView(list : List<TitleEntity.ZiBean>?,view: View){
        // A null or empty list hides the subcategory row.
        if (list == null || list.size == 0) {
            view.ll_sx.visibility = View.GONE
        } else {
            view.ll_sx.visibility = View.VISIBLE
            val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            view.rv_cate.layoutManager = linearLayoutManager
            // The adapter and its click listener are created only once; later calls only replace
            // its items.
            if (attrTitlerecyclerAdapter == null) {
                attrTitlerecyclerAdapter = DefaultRecyclerAdapter<TitleEntity.ZiBean>(R.layout.holder_zixun_title_zi_item, null, object : DefaultRecyclerAdapter.BaseAdapterInterface<TitleEntity.ZiBean> {

                    override fun setData(v: View, item: TitleEntity.ZiBean, layoutPosition: Int, itemViewType: Int) {

                        v.findViewById<TextView>(R.id.tv_name).text = item.catname

                    }

                })
                view.rv_cate.adapter = attrTitlerecyclerAdapter
                attrTitlerecyclerAdapter!!.setOnItemClickListener { adapter, view, position ->
                    val fm = adapter.data[position] as TitleEntity.ZiBean
                    val name = fm.catname
                    val id = fm.catid
                    // Opens TabEFinanceActivity for the tapped subcategory, passing its catname
                    // and catid, with null values replaced by "".
                    TabEFinanceActivity.goHere(name ?: "", id ?: "")
                }
            }
            attrTitlerecyclerAdapter!!.setList(list)
        }
    }

}
