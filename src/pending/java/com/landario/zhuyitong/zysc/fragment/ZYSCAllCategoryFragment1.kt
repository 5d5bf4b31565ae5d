/*
 * Shows a two-pane category browser: a left list of top-level categories fetched from the network,
 * and a right scrolling pane rebuilt for whichever category is selected. loadData requests the
 * list, and on2Success parses it, binds the left adapter with this fragment as its callback, then
 * simulates a click on row 0 so the right pane is filled at once. onItemClick fills the brand grid
 * and adds one titled section per subcategory, each with a grid of its own child categories.
 * Tapping a section title or grid cell opens GoodsCategoryActivity with that category's id, while
 * scroll events toggle a back-to-top button.
 */
package com.landario.zhuyitong.zysc.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.fragment.app.Fragment

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.MyAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.newinterface.MyAdapterInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.ViewPagerScrollView
import com.landario.zhuyitong.zysc.GoodsCategoryActivity
import com.landario.zhuyitong.zysc.StoreActivity
import com.landario.zhuyitong.zysc.bean.CategoryData
import com.landario.zhuyitong.zysc.bean.ZYSCBrandStoreBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCCategoryLeftHolder
import com.landario.zhuyitong.zysc.holder.ZYSCCategoryRightBrandHolder
import com.landario.zhuyitong.zysc.holder.ZYSCCategoryRightHolder

import java.util.ArrayList

import org.json.JSONObject

/**
 * Homen-ZYSC-分类-一种
 * */
class ZYSCAllCategoryFragment1 : BaseFragment(), MyAdapterInterface<CategoryData>, View.OnClickListener, ViewPagerScrollView.OnScrollListener {
    /**
     * 数据列表
     */
    private val listCategory: MutableList<CategoryData> = ArrayList()

    /**
     * ListView展示分类
     */
    private var listView_category: ListView? = null

    /**
     * 右边的滚动件
     */
    private var scrollView_category: ViewPagerScrollView? = null

    /**
     * 品牌分类
     */
    private var gridView_brand_category: GridView? = null

    /**
     * 右边列表父容器
     */
    private var container_right_categotry: LinearLayout? = null

    /**
     * 分类
     */
    private val caInterface = CategoryRightInterface()

    /**
     * inflater
     */
    private var inflater: LayoutInflater? = null

    /**
     * 回到顶部[ImageView]
     */
    private var to_top_category: ImageView? = null

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflater is kept because onItemClick inflates right-pane sections long after
        // initView returns.
        this.inflater = inflater
        val view = inflater.inflate(R.layout.fragment_category, container, false)
        listView_category = view.findViewById(R.id.listView_category)
        // Registering this fragment as the scroll listener is what lets onScrolled show or hide
        // the back-to-top button.
        scrollView_category = view.findViewById<ViewPagerScrollView>(R.id.scrollView_category).also { it.setOnScrollListener(this) }
        container_right_categotry = view.findViewById(R.id.container_right_categotry)
        gridView_brand_category = view.findViewById(R.id.gridView_brand_category)
        to_top_category = view.findViewById<ImageView>(R.id.to_top_category).also { it.setOnClickListener(this) }
        return view
    }

    override fun initData() {}

    /**
     * Receives clicks from both the back-to-top button and every subcategory title wired up in
     * onItemClick; a title is only followed when its tag holds a String id.
     */
    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.name_right_item -> {
                val tag = v.tag
                if (tag is String) toGoodsCategory(tag)
            }
            R.id.to_top_category -> toTop()
        }
    }

    override fun onScrolled(l: Int, t: Int, oldl: Int, oldt: Int) {
        // The threshold is 100dp converted to pixels, so on a screen where that is 300px, t = 301
        // shows the button and t = 300 hides it.
        to_top_category!!.visibility = if (t > UIUtils.dip2px(100)) View.VISIBLE else View.INVISIBLE
    }

    override fun loadData() {
        loadNetData_get(URLData.CATEGORY_URL, null)
    }

    override fun on2Start(url: String) {}
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        // getJSONArray throws if the response has no "data" array; clearing first keeps a reload
        // from appending duplicates.
        val jsonArray = jsonObject.getJSONArray("data")
        listCategory.clear()
        val length = jsonArray.length()
        for (i in 0 until length) {
            val data = jsonArray[i] as JSONObject
            val parse = BaseParse.parse(data.toString(), CategoryData::class.java)
            listCategory.add(parse)
        }
        // Passing this fragment as the adapter interface routes left-row taps to onItemClick and
        // row views to ZYSCCategoryLeftHolder.
        MyAdapter(this, listView_category, listCategory, false).also { listView_category!!.adapter = it }
        // The 50 ms delay gives the ListView time to lay out its first row before that row is
        // clicked programmatically to populate the right pane.
        UIUtils.postDelayed({ listView_category!!.performItemClick(listView_category!!.getChildAt(0), 0, 0) }, 50)
    }

    override fun on2Failure(url: String) {
        UIUtils.showToastSafe(UIUtils.getString(R.string.load_net_fail))
    }

    override fun getHolder(position: Int): BaseHolder<CategoryData> {
        return ZYSCCategoryLeftHolder()
    }

    override fun getMoreHolder(): BaseHolder<*>? {
        return null
    }

    /**
     * Returns the right pane to the top before its contents are swapped for the newly selected
     * category.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        toTop()
        val data = listCategory[position]
        val brands = data.brands
        val categoryId = data.id
        MyAdapter<ZYSCBrandStoreBean>(object : MyAdapterInterface<ZYSCBrandStoreBean> {
            override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                // brands is captured from the selected category, so position indexes that same
                // list.
                StoreActivity.goHere(brands[position].suppliers_id, false, null, null, null)
            }

            override fun getHolder(position: Int): BaseHolder<ZYSCBrandStoreBean> {
                return ZYSCCategoryRightBrandHolder()
            }

            override fun getMoreHolder(): BaseHolder<*>? {
                return null
            }
        }, gridView_brand_category, brands, false).also { gridView_brand_category!!.adapter = it }
        // Keeps the first child of the right container and removes the rest; with 4 children this
        // removes 3 starting at index 1.
        container_right_categotry!!.removeViews(1, container_right_categotry!!.childCount - 1)
        val cat_id = data.cat_id
        if (cat_id.isNotEmpty()) {
            cat_id.forEachIndexed { i, it ->
                val inflate = inflater!!.inflate(R.layout.category_right_item, container_right_categotry, false)
                container_right_categotry!!.addView(inflate)
                // Only the last section gets 50dp of bottom padding, leaving space beneath the
                // final grid.
                if (i == cat_id.size - 1)
                    inflate.setPadding(inflate.paddingLeft, inflate.paddingTop, inflate.paddingRight, UIUtils.dip2px(50))
                val name_right_item = inflate.findViewById<View>(R.id.name_right_item) as TextView
                val gridView_name_right_item = inflate.findViewById<View>(R.id.gridView_name_right_item) as GridView
                name_right_item.text = it.name
                // The id stored as the tag is read back in onClick to open that subcategory.
                name_right_item.tag = it.id
                name_right_item.setOnClickListener(this)
                // All inner grids share caInterface, so their cell taps resolve through
                // CategoryRightInterface.
                gridView_name_right_item.adapter = MyAdapter(caInterface, gridView_name_right_item, it.cat_id, false)
            }
        } else {
            // With no subcategories a single section titled with the category itself is added, no
            // grid adapter is set, and tapping the title opens this category's own goods.
            val inflate = inflater!!.inflate(R.layout.category_right_item, container_right_categotry, false)
            container_right_categotry!!.addView(inflate)
            val name_right_item = inflate.findViewById<View>(R.id.name_right_item) as TextView
            name_right_item.text = data.name
            name_right_item.tag = data.id
            name_right_item.setOnClickListener { v: View ->
                SlDataAutoTrackHelper.trackViewOnClick(v)
                toGoodsCategory(v.tag as String)
            }
        }
    }

    /**
     * 前往商品分类
     */
    private fun toGoodsCategory(category_id: String) {
        // GoodsCategoryActivity receives the category id under the key "id".
        startActivity(Intent().apply {
            setClass(mContext!!, GoodsCategoryActivity::class.java)
            putExtras(Bundle().apply { putString("id", category_id) })
        })
    }

    /**
     * 回到顶部
     */
    private fun toTop() {
        val scrollY = scrollView_category!!.scrollY
        // Scrolls toward y = -scrollY and hides the button right away instead of waiting for
        // onScrolled.
        scrollView_category!!.smoothScrollTo(0, -scrollY)
        to_top_category!!.visibility = View.INVISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Serves every subcategory grid; a cell tap casts the cell view's tag to String, which throws
     * if the tag holds anything else.
     */
    private inner class CategoryRightInterface : MyAdapterInterface<CategoryData> {
        override fun getMoreHolder(): BaseHolder<*>? {
            return null
        }

        override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
            val tag = view.tag as String
            toGoodsCategory(tag)
        }

        override fun getHolder(position: Int): BaseHolder<CategoryData> {
            return ZYSCCategoryRightHolder()
        }
    }

    companion object {
        /**
         * Each read of instance builds a new fragment rather than returning a shared one.
         */
        val instance: Fragment
            get() = ZYSCAllCategoryFragment1()
    }
}
