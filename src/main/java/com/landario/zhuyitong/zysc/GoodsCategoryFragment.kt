/*
 * Hosts a goods list in a child DisplayGoodsFragment and drives it from a sort bar, a brand popup
 * and a right-hand filter drawer. Each control sets page, order, sort, brand or filter_attr on
 * that child and then calls loadNetData, scrolling its grid back to the top. The child hands over
 * filter JSON once through sendDrawrData, which builds the brand popup and the drawer grids.
 * Drawer picks collect in brandId and filterAttri1/2 and take effect when the drawer closes, where
 * a click is simulated on the brand popup's grid. onDragGridItemClick reloads only if the brand or
 * either attribute differs from the last values it loaded.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import androidx.fragment.app.Fragment
import android.support.v4.widget.DrawerLayout
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.DragBean
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.DragGridView
import com.landario.zhuyitong.view.DragView
import com.landario.zhuyitong.view.NoScrollGridView
import com.landario.zhuyitong.zysc.adapters.GridViewCategoryAdapter
import com.landario.zhuyitong.zysc.bean.DisplayGoodsBrand
import com.landario.zhuyitong.zysc.data.DisplayGoodsBrands
import com.landario.zhuyitong.zysc.fragment.DisplayGoodsFragment
import com.landario.zhuyitong.zysc.holder.ZYSCHomeTitleHolder
import com.landario.zhuyitong.zysc.parse.GoodsDisplayParse
import org.json.JSONObject

/**
 * 商品分类Fragment
 **/
class GoodsCategoryFragment : BaseLazyFragment(), DisplayGoodsFragment.ISendDrawerData, DrawerLayout.DrawerListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, DragView.IDragSelectListener, PopupWindow.OnDismissListener,
        DragGridView.IDragGridItemClickListener {

    /**
     * Popup for the composite-sort options; created in initView and shown under the first tab.
     */
    private var dragView: DragView? = null
    /**
     * True once a composite option is chosen, so dismissing the popup keeps the first tab
     * highlighted; changeTabColor clears it when another tab is chosen.
     */
    private var zongheSelected = false
    /**
     * Null until sendDrawrData runs, so the brand tab does nothing before filter data arrives.
     */
    private var dragGridView: DragGridView? = null//品牌选择
    /**
     * Guards sendDrawrData so the drawer and brand popup are built only once per fragment.
     */
    private var isDrawerDataLoad = false

    private var id_2: String? = null
    private var brand_id: String? = null
    private var instance: DisplayGoodsFragment? = null
    /**
     * Tab labels in order: composite sort, sales count, price; changeTabColor indexes them as 0, 1
     * and 2.
     */
    private val textViews = arrayOfNulls<TextView>(3)
    /**
     * True means the next price tap sorts ascending; it starts true, so the first tap gives ASC.
     */
    private var isUp = true
    /*临时字段*/
    private var brandId = ""//品牌
    /**
     * Attribute id picked in the first drawer grid; joined with the second one in onDrawerClosed.
     */
    private var filterAttri1 = ""//筛选条件1
    private var filterAttri2 = ""//筛选条件2
    /**
     * The old_ fields hold the brand and attributes last sent to the child, so onDragGridItemClick
     * skips a reload when nothing changed.
     */
    private var old_brandId = ""//品牌
    private var old_filterAttri1 = ""//筛选条件1
    private var old_filterAttri2 = ""//筛选条件2

    /**
     * Position of the last drawer brand pick; both the drawer and the popup use the same brand
     * list, so the position means the same brand in each.
     */
    private var filter_brand_position = 0//品牌选中位置

    override fun on2Success(url: String?, jsonObject: JSONObject?, obj_arr: Array<out Any>?) {
    }

    override fun on2Failure(url: String?) {}

    override fun on2Start(url: String?) {}

    /**
     * Always reports the data as loaded, and loadData is empty; content arrives through the child
     * fragment.
     */
    override fun isHasLoad(): Boolean {
        return true
    }


    /**
     * initData must run before initFragment, because the child is built from id_2 and brand_id.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_goods_category, container, false)
        initData()
        initView(view)
        initFragment()
        val listDatas = ArrayList<DragBean>()
        // The second DragBean value becomes the child's sort key; composite sort sends an empty
        // key.
        listDatas.add(DragBean("综合排序", ""))
        listDatas.add(DragBean("新品优先", "last_update"))
        listDatas.add(DragBean("正在促销", "is_pro"))
        dragView = MyZYT.initDragView(activity, listDatas, this, true)
        dragView!!.setOnDismissListener(this)
        return view
    }

    override fun loadData() {}


    /**
     * Returns false after closing an open drawer so the caller can consume the back press; true
     * means nothing here handled it.
     */
    fun canBack(): Boolean {
        /**
         * 判断抽屉是否展开，展开时先关闭抽屉
         */
        return if (requireView().findViewById<DrawerLayout>(R.id.drawerLayout_goods_category).isDrawerOpen(requireView().findViewById(R.id.linear_drawer_category))) {
            requireView().findViewById<DrawerLayout>(R.id.drawerLayout_goods_category).closeDrawer(requireView().findViewById(R.id.linear_drawer_category))
            false
        } else {
            true
        }
    }

    override fun initData() {
        // Arguments are required, as set by getInstance; a missing brand_id falls back to "0".
        id_2 = arguments!!.getString("id")
        brand_id = arguments!!.getString("brand_id")
        if (brand_id == null) {
            brand_id = "0"
        }
    }

    private fun initView(view: View) {
        (view.findViewById<View>(R.id.drawerLayout_goods_category) as DrawerLayout).addDrawerListener(this)
        textViews[0] = view.findViewById<View>(R.id.zonghe_category) as TextView
        textViews[1] = view.findViewById<View>(R.id.salesCount_category) as TextView
        textViews[2] = view.findViewById<View>(R.id.price_category) as TextView
        initTitleHolder(view)
    }

    private fun initTitleHolder(view: View) {
        // Title bar holder, created for this fragment and marked with the third radio button.
        val titleHolder = ZYSCHomeTitleHolder(this, 2)
        titleHolder.setData(R.id.rb_3)
        (view.findViewById<View>(R.id.fl_title) as FrameLayout).addView(titleHolder.getRootView())
    }


    override fun sendDrawrData(content: String) {
        // Later calls return at once, so filter data sent after the first call is ignored.
        if (isDrawerDataLoad) return else isDrawerDataLoad = true
        val listFilter = GoodsDisplayParse.parseDisplayFilter(content)
        // Brand list taken from the shared DisplayGoodsBrands instance and used for both the popup
        // and the drawer's brand grid.
        val listBrands = DisplayGoodsBrands.getInstence().getList()

        dragGridView = MyZYT.initDragGrid(activity, listBrands, this)
        // Closing the brand popup resets the brand tab's arrow and colour only when no brand has
        // been picked in the drawer.
        dragGridView!!.setOnDismissListener {
            if (TextUtils.isEmpty(brandId)) {
                requireView().findViewById<ImageView>(R.id.iv_brand_category).setImageResource(R.drawable.btn_price_down_normal)
                requireView().findViewById<TextView>(R.id.brand_category).setTextColor(UIUtils.getColor(R.color.text_color_1))
            }
        }
        /*品牌*/
        val categoryAdapterBonus = GridViewCategoryAdapter(mContext, listBrands, true)
        requireView().findViewById<NoScrollGridView>(R.id.brands_drawer_category).adapter = categoryAdapterBonus
        requireView().findViewById<NoScrollGridView>(R.id.brands_drawer_category).choiceMode = AbsListView.CHOICE_MODE_SINGLE
        requireView().findViewById<NoScrollGridView>(R.id.brands_drawer_category).setOnItemClickListener(this)



        /*筛选条件*/
        if (listFilter == null) {
            // A null filter list hides the attribute section; an empty list leaves it as the
            // layout defines, and a single entry fills only the first grid.
            requireView().findViewById<LinearLayout>(R.id.linear_attr_drawer_category).visibility = View.GONE
        } else if (listFilter.size > 0) {
            requireView().findViewById<LinearLayout>(R.id.linear_attr_drawer_category).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.attrName1_drawer_category).text = listFilter[0].filter_attr_name
            val categoryAdapter1 = GridViewCategoryAdapter(mContext, listFilter[0].attr_list)
            requireView().findViewById<NoScrollGridView>(R.id.stage_drawer_category).adapter = categoryAdapter1
            requireView().findViewById<NoScrollGridView>(R.id.stage_drawer_category).choiceMode = AbsListView.CHOICE_MODE_SINGLE
            requireView().findViewById<NoScrollGridView>(R.id.stage_drawer_category).setOnItemClickListener(this)
            if (listFilter.size > 1) {
                requireView().findViewById<TextView>(R.id.attrName2_drawer_category).text = listFilter[1].filter_attr_name
                val categoryAdapter2 = GridViewCategoryAdapter(mContext, listFilter[1].attr_list)
                requireView().findViewById<NoScrollGridView>(R.id.addRatio_drawer_category).adapter = categoryAdapter2
                requireView().findViewById<NoScrollGridView>(R.id.addRatio_drawer_category).choiceMode = AbsListView.CHOICE_MODE_SINGLE
                requireView().findViewById<NoScrollGridView>(R.id.addRatio_drawer_category).setOnItemClickListener(this)
            }
        }
    }

    /**
     * Tells the three drawer grids apart by identity; each item view's tag holds the id string for
     * that choice.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        if (parent === requireView().findViewById<View>(R.id.brands_drawer_category) as NoScrollGridView) {
            filter_brand_position = position
            // Records the position too, so onDrawerClosed can click the same brand in the popup
            // grid.
            brandId = view.tag as String//品牌
        } else if (parent === requireView().findViewById<View>(R.id.stage_drawer_category) as NoScrollGridView) {
            filterAttri1 = view.tag as String
        } else if (parent === requireView().findViewById<View>(R.id.addRatio_drawer_category) as NoScrollGridView) {
            filterAttri2 = view.tag as String
        }
    }

    private fun initFragment() {
        val fm = requireActivity().supportFragmentManager
        val ft = fm.beginTransaction()
        // The child is placed with the activity's fragment manager, and commitAllowingStateLoss
        // lets it commit even after state has been saved.
        instance = DisplayGoodsFragment.getInstance(id_2, 1)
        ft.replace(R.id.container_categotry, instance as Fragment)
        ft.commitAllowingStateLoss()
        /*设置品牌*/
        instance!!.brand = brand_id
    }

    override fun onResume() {
        super.onResume()
        // Safe calls skip the scroll listener when the child has no grid yet.
        val gridView_home_bottom = instance?.getGridView_home_bottom()
        gridView_home_bottom?.setOnScrollListener(this)

    }


    fun onClick(v: View) {
        when (v.id) {
            R.id.ll_zonghe_category//综合排序
            -> {
                // Opens the composite popup; its arrow and colour are reverted in onDismiss if
                // nothing is chosen.
                dragView!!.showAsDropDown(textViews[0], 0, 1)
                v.findViewById<ImageView>(R.id.iv_zonghe_category).setImageResource(R.drawable.btn_price_down)
                textViews[0]!!.setTextColor(UIUtils.getColor(R.color.text_color_7))
            }
            R.id.ll_brand_category//品牌筛选
            -> if (dragGridView != null) {
                dragGridView!!.showAsDropDown(requireView().findViewById<TextView>(R.id.brand_category), 0, 1)
                v.findViewById<ImageView>(R.id.iv_brand_category).setImageResource(R.drawable.btn_price_down)
                v.findViewById<TextView>(R.id.brand_category).setTextColor(UIUtils.getColor(R.color.text_color_7))
            }
            R.id.salesCount_parent//销量排序
            -> {
                changeTabColor(1)
                // The sales label is disabled after changeTabColor has re-enabled all labels; the
                // next changeTabColor enables it again.
                textViews[1]!!.isEnabled = false
                instance!!.setPage(1)
                instance!!.order = "DESC"
                instance!!.sort = "sales_count"
                instance!!.loadNetData()
                instance!!.getGridView_home_bottom()?.setSelection(0)
            }
            R.id.price_category_parent//价格升降序
            -> {
                changeTabColor(2)
                // Toggle example: with isUp true a tap sends ASC and sets isUp false; the next tap
                // sends DESC and sets it true again.
                if (isUp) {
                    //由降序向升序转换
                    v.findViewById<ImageView>(R.id.iv_price_up).setBackgroundResource(R.drawable.btn_price_up)
                    v.findViewById<ImageView>(R.id.iv_price_down).setBackgroundResource(R.drawable.btn_price_down_normal)
                    instance!!.setPage(1)
                    instance!!.order = "ASC"
                    isUp = false
                } else {
                    v.findViewById<ImageView>(R.id.iv_price_up).setBackgroundResource(R.drawable.btn_price_up_normal)
                    v.findViewById<ImageView>(R.id.iv_price_down).setBackgroundResource(R.drawable.btn_price_down)
                    instance!!.setPage(1)
                    instance!!.order = "DESC"
                    isUp = true
                }
                instance!!.sort = "shop_price"
                instance!!.loadNetData()
                instance!!.getGridView_home_bottom()?.setSelection(0)
            }
            R.id.filter_category_parent//筛选
            -> requireView().findViewById<DrawerLayout>(R.id.drawerLayout_goods_category).openDrawer(Gravity.RIGHT)
            R.id.to_top_goods_category//回到顶部
            -> //回到顶部
                instance!!.getGridView_home_bottom()?.smoothScrollToPosition(0)
            R.id.reset_drawer_category//重置
            -> {
                // Reset simulates a click on the first child of each grid, so onItemClick stores
                // the first item's tag as the current choice.
                requireView().findViewById<NoScrollGridView>(R.id.brands_drawer_category).performItemClick(requireView().findViewById<NoScrollGridView>(R.id.brands_drawer_category).getChildAt(0), 0, 0)
                requireView().findViewById<NoScrollGridView>(R.id.stage_drawer_category).performItemClick(requireView().findViewById<NoScrollGridView>(R.id.stage_drawer_category).getChildAt(0), 0, 0)
                requireView().findViewById<NoScrollGridView>(R.id.addRatio_drawer_category).performItemClick(requireView().findViewById<NoScrollGridView>(R.id.addRatio_drawer_category).getChildAt(0), 0, 0)
            }
            R.id.confirm_drawer_category//确定
            -> requireView().findViewById<DrawerLayout>(R.id.drawerLayout_goods_category).closeDrawer(requireView().findViewById<LinearLayout>(R.id.linear_drawer_category))
        }
    }

    /**
     * Called when a composite option is picked; dragBean.id becomes the sort key, and the order is
     * always DESC.
     */
    override fun dragSelectListener(dragBean: DragBean) {
        //综合排序
        changeTabColor(0)
        instance!!.setPage(1)
        instance!!.order = "DESC"
        instance!!.sort = dragBean.id
        instance!!.loadNetData()
        instance!!.getGridView_home_bottom()?.setSelection(0)
        zongheSelected = true
        // The first tab then shows the chosen option's name.
        textViews[0]!!.text = dragBean.name
    }

    override fun onDismiss() {
        // Restores the composite tab's look only when the popup closed without a choice.
        if (!zongheSelected) {
            requireView().findViewById<ImageView>(R.id.iv_zonghe_category).setImageResource(R.drawable.btn_price_down_normal)
            textViews[0]!!.setTextColor(UIUtils.getColor(R.color.text_color_1))
        }
    }

    override fun onDragGridItemClick(brand: DisplayGoodsBrand, position: Int, id: Long) {
        // Example: drawer closed with the same brand but a new first attribute; old_filterAttri1
        // differs, so the list reloads with the filter_attr already set in onDrawerClosed.
        if (old_brandId != brand.brand_id || old_filterAttri1 != filterAttri1 || old_filterAttri2 != filterAttri2) {
            instance!!.setPage(1)
            instance!!.brand = brand.brand_id
            instance!!.loadNetData()
            instance!!.getGridView_home_bottom()?.setSelection(0)

            // Mirrors the popup choice into the drawer's brand grid; that click goes through
            // onItemClick and updates brandId and filter_brand_position.
            requireView().findViewById<NoScrollGridView>(R.id.brands_drawer_category).performItemClick(requireView().findViewById<NoScrollGridView>(R.id.brands_drawer_category).getChildAt(position), position, id)
            requireView().findViewById<TextView>(R.id.brand_category).text = brand.brand_name
            requireView().findViewById<ImageView>(R.id.filter_image_category).setImageResource(R.drawable.filter_select_unnormal)
            requireView().findViewById<TextView>(R.id.filter_category).setTextColor(UIUtils.getColor(R.color.text_color_7))
            // Stored only after a reload, so a repeat of the same choices does nothing.
            old_brandId = brand.brand_id
            old_filterAttri1 = filterAttri1
            old_filterAttri2 = filterAttri2
        }
    }

    /**
     * Resets all three labels to the normal colour and enabled, then highlights the label at
     * index.
     */
    private fun changeTabColor(index: Int) {
        for (i in textViews.indices) {
            textViews[i]!!.setTextColor(resources.getColor(R.color.text_color_1))
            textViews[i]!!.isEnabled = true
        }
        textViews[index]!!.setTextColor(resources.getColor(R.color.text_color_7))
        // Any tab other than price resets both price arrows and isUp, so the next price tap starts
        // ascending.
        if (index != 2) {
            requireView().findViewById<ImageView>(R.id.iv_price_up).setBackgroundResource(R.drawable.btn_price_up_normal)
            requireView().findViewById<ImageView>(R.id.iv_price_down).setBackgroundResource(R.drawable.btn_price_down_normal)
            isUp = true
        }
        // Any tab other than composite resets its arrow and clears zongheSelected.
        if (index != 0) {
            requireView().findViewById<ImageView>(R.id.iv_zonghe_category).setImageResource(R.drawable.btn_price_down_normal)
            zongheSelected = false
        }

    }

    override fun onDrawerClosed(drawerView: View) {
        /*选择了品牌或筛选条件时刷新*/
        if ("" != brandId || "" != filterAttri1 || "" != filterAttri2) {
            instance!!.setPage(1)
            // Joins the two attributes with a dot, e.g. "12" and "" give "12.".
            instance!!.filter_attr = "$filterAttri1.$filterAttri2"
            val gridView = dragGridView!!.getGridView()
            // Does not call loadNetData itself; it sets filter_attr and then simulates a click on
            // the brand popup's grid at the remembered position.
            gridView.performItemClick(gridView.getChildAt(filter_brand_position), filter_brand_position, 0)
            requireView().findViewById<ImageView>(R.id.iv_brand_category).setImageResource(R.drawable.btn_price_down)
            requireView().findViewById<TextView>(R.id.brand_category).setTextColor(UIUtils.getColor(R.color.text_color_7))
        }
    }

    override fun onDrawerStateChanged(newState: Int) {}

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

    override fun onDrawerOpened(drawerView: View) {}

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        // Shows the back-to-top button once the first visible item is past position 2, e.g. at 3;
        // at 0 to 2 it is hidden.
        if (firstVisibleItem > 2) {
            //回到顶部
            requireView().findViewById<ImageButton>(R.id.to_top_goods_category).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageButton>(R.id.to_top_goods_category).visibility = View.GONE
        }
    }

    companion object {

        /**
         * Builds the fragment with the category id and brand id that initData reads back.
         */
        @JvmStatic
        fun getInstance(id: String, brand_id: String): GoodsCategoryFragment {
            val zyscHomeCateFragment = GoodsCategoryFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putString("brand_id", brand_id)
            zyscHomeCateFragment.arguments = bundle
            return zyscHomeCateFragment
        }
    }
}
