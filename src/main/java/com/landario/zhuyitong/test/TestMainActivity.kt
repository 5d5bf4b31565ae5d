/*
 * Supplies a test screen whose single fragment is a goods list loaded from URLData.MY_STREET, with
 * an inline parser and a click-tracking hook. The list fragment hands each JSON response to
 * parseData, which appends goods beans to the shared list. On the first page it can also put a
 * “我的街” header at index 0 and a combined category-and-supplier bean at index 1. setGoodsKw later
 * reads those same positions when it reports clicks, so the insertions and the position arithmetic
 * there have to stay in step.
 */
package com.landario.zhuyitong.test

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.AllGoodsGridInface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.bean.ZYSCBestCateBean
import com.landario.zhuyitong.zysc.bean.ZYSCBestCateListBean
import com.landario.zhuyitong.zysc.bean.ZYSCBestSuppliersBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.BaseGoodsListFragment
import com.landario.zhuyitong.zysc.fragment.ParseDataListInterface
import org.json.JSONArray
import org.json.JSONObject

/**
 * 测试主页
 */
class TestMainActivity: BaseFragmentMainActivity() {

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "测试主页"
    }

    /**
     * Builds the list fragment with an anonymous ParseDataListInterface that both parses each page
     * and tags clicks for tracking.
     */
    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment? {
        return BaseGoodsListFragment.getInstance(URLData.MY_STREET, object : ParseDataListInterface<AllGoodsGridInface> {

            // Appends every object of the "data" array to list as a DisplayGoodsGridView. It
            // returns page.page_all_num as the page count, or 0 when the "page" object is missing.
            // A null jsonObject adds no goods and returns 0, and when isFrist is false only goods
            // are appended.
            override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: java.util.ArrayList<AllGoodsGridInface>): Int {
                val pageBean = jsonObject?.optJSONObject("page")
                val page_all_num = pageBean?.optInt("page_all_num")
                var goodsCount = 0
                val jsonArray = jsonObject?.optJSONArray("data")
                if (null != jsonArray) {
                    goodsCount = jsonArray.length()
                }
                // With no data array, goodsCount stays 0 and the loop never runs, so jsonArray is read only
                // when it is non-null.
                for (i in 0..(goodsCount - 1)) {
                    val bean = BaseParse.parse(jsonArray!!.getJSONObject(i).toString(), DisplayGoodsGridView::class.java)
                    list.add(bean)
                }
                // Header items are added only for the first page, after its goods are already in
                // list.
                if (isFrist) {
                    var mystreet: String? = null
                    mystreet = jsonObject?.optString("mystreet")
                    var jsonArrayCate: JSONArray? = null
                    var jsonArraySuppliers: JSONArray? = null
                    jsonArrayCate = jsonObject?.optJSONArray("best_cate_list")
                    jsonArraySuppliers = jsonObject?.optJSONArray("best_suppliers_list")
                    var cateCount = 0
                    var supplierCount = 0
                    cateCount = jsonArrayCate?.length() ?: 0
                    supplierCount = jsonArraySuppliers?.length() ?: 0
                    // With goods present, each header is inserted only if its slot does not
                    // already hold one, so parsing the first page again does not duplicate them.
                    // Example: goods [A, B] with a non-empty mystreet become [mystreet, A, B],
                    // then [mystreet, cate, A, B].
                    if (list.size > 0) {
                        //判断是否有“我的街”
                        if (!UIUtils.isEmpty(mystreet)) {
                            // The header is added only when the first item is a goods bean that is
                            // not already the mystreet header.
                            if (list[0] is DisplayGoodsGridView && (list[0] as DisplayGoodsGridView).goods_id != "mystreet") {
                                val beanTop = DisplayGoodsGridView()
                                beanTop.goods_thumb = mystreet
                                beanTop.goods_id = "mystreet"
                                list.add(0,beanTop)
                            }
                        }
                        // When mystreet is empty, index 1 is the second goods item, so goods [A,
                        // B] become [A, cate, B].
                        if (list.size > 1) {
                            if (list[1] !is ZYSCBestCateListBean) {
                                // In this branch no category bean is added when both arrays are
                                // empty or missing.
                                if (cateCount + supplierCount != 0) {
                                    val bestCateListBean = ZYSCBestCateListBean()
                                    for (i in 0..(cateCount - 1)) {
                                        val bean = BaseParse.parse(jsonArrayCate!!.get(i).toString(), ZYSCBestCateBean::class.java)
                                        bestCateListBean.cateBean.add(bean)
                                    }
                                    for (i in 0..(supplierCount - 1)) {
                                        val bean = BaseParse.parse(jsonArraySuppliers!!.get(i).toString(), ZYSCBestSuppliersBean::class.java)
                                        bestCateListBean.suppliersBean.add(bean)
                                    }
                                    list.add(1, bestCateListBean)
                                }
                            }
                        }
                    } else {
                        // With no goods, the mystreet header goes first if present, and the
                        // category bean is added even with zero categories and suppliers.
                        if (!UIUtils.isEmpty(mystreet)) {
                            //初始化“我的街”的独立头部Item
                            val beanTop = DisplayGoodsGridView()
                            beanTop.goods_thumb = mystreet
                            beanTop.goods_id = "mystreet"
                            list.add(0,beanTop)
                        }
                        val bestCateListBean = ZYSCBestCateListBean()
                        for (i in 0..(cateCount - 1)) {
                            val bean = BaseParse.parse(jsonArrayCate!!.get(i).toString(), ZYSCBestCateBean::class.java)
                            bestCateListBean.cateBean.add(bean)
                        }
                        for (i in 0..(supplierCount - 1)) {
                            val bean = BaseParse.parse(jsonArraySuppliers!!.get(i).toString(), ZYSCBestSuppliersBean::class.java)
                            bestCateListBean.suppliersBean.add(bean)
                        }
                        // 没有“我的街”时列表为空，放在第一位
                        list.add(minOf(1, list.size), bestCateListBean)
                    }
                }
                return page_all_num ?: 0
            }

            override fun parseAllCountTz(jsonObject: JSONObject?): Int {
                return 0
            }

            // Runs the base behaviour, then tags the clicked view for ZYTTongJiHelper according to
            // where. "cnxz" covers clicks inside the category-and-supplier block, and "setData"
            // covers clicks on top-level list items.
            override fun setGoodsKw(v: View, item: Any, layoutPosition: Int, where: String?, adapter: DefaultRecyclerAdapter<AllGoodsGridInface>?) {
                super.setGoodsKw(v, item, layoutPosition, where, adapter)
                if (where == "cnxz") {
                    if (item is ZYSCBestSuppliersBean) {
                        // The position is layoutPosition minus the adapter's header views plus
                        // one, giving a 1-based index. For example, layoutPosition 2 with one
                        // header gives 2.
                        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v,"猜你想找",item.suppliers_name,layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1)
                    } else if (item is ZYSCBestCateBean) {
                        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v,"猜你想找",item.cat_name,layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1)
                    }
                } else if (where == "setData") {
                    if (item is DisplayGoodsGridView) {
                        val goods_id: String? = item.goods_id
                        // The mystreet header and the category block are both reported at position
                        // 1.
                        if ("mystreet" == goods_id) {
                            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v,"我的街",null,1)
                        } else {
                            // Two more are subtracted for the mystreet and category items that
                            // parseData puts ahead of the goods. With one header view, the goods
                            // item at layoutPosition 3 reports 3 - 1 + 1 - 2 = 1.
                            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v,"推荐商品",goods_id,layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1 - 2,item.goods_name)
                        }
                    } else if (item is ZYSCBestCateListBean) {
                        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v,"猜你想找",null,1)
                    }
                }
            }
        })
    }
}
