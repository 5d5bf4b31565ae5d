/*
 * Shows a sortable goods list for the type_id passed in the intent, hosting a
 * BaseGoodsListFragment in R.id.fl_main. The general drop-down, sales tab and price tab each set
 * zh_type, sort and sx, then call fragment.onRefresh with the url property, which rebuilds the
 * request from those fields on every read. changeTabColor resets tab colours, arrows and the price
 * direction before each choice. The fragment's callbacks turn the JSON response's data.data array
 * into DisplayGoodsGridView items and report page counts.
 */
package com.landario.zhuyitong.zysc

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.renromex.lib.databinding.ActivityYhqGoodsBinding
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.bean.DragBean
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AllGoodsGridInface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.DragView
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.fragment.BaseGoodsListFragment
import com.landario.zhuyitong.zysc.fragment.ParseDataListInterface
import org.json.JSONObject

class YhqGoodsListActivity : BaseVbActivity<ActivityYhqGoodsBinding>() {

    var fragment: BaseGoodsListFragment? = null

    /**
     * Read lazily once; a missing or null extra becomes an empty string, which is still appended
     * to the url as "&type_id=".
     */
    val type_id: String by lazy { intent.getStringExtra("type_id") ?: "" }

    var cat_id = ""
    /**
     * Index 0 is the general tab, 1 is sales and 2 is price; they are filled in initBtn, so all
     * access uses safe calls.
     */
    private val textViews = arrayOfNulls<TextView>(3)

    private var store_id: String = ""
    private var zh_type: String = "0"
    private var sx: String = "desc"
    private var sort: String = ""
    /**
     * True means the next price click sorts ascending; changeTabColor sets it back to true
     * whenever a non-price tab is chosen.
     */
    private var isUp: Boolean = true

    override fun new_initView() {
        super.new_initView()
        initBtn()

        // initBtn has already run, so this url carries the defaults: zh_type "0", sort "", sx
        // "desc".
        fragment = BaseGoodsListFragment.getInstance(url, object : ParseDataListInterface<AllGoodsGridInface> {
            override fun getParsePageChineseName() = "优惠券商品列表"

            // Appends every entry of data.data to mLists. It returns page_all_num, or 0 when the
            // page object is absent. The data argument must not be null.
            override fun parseData(data: JSONObject?, isFrist: Boolean, url: String, mLists: ArrayList<AllGoodsGridInface>): Int {
                val json = data!!.optJSONObject("data")
                val jsonPage = json?.optJSONObject("page")
                val array = json?.getJSONArray("data")
                if (array != null) {
                    (0 until array.length()).forEach { i ->
                        mLists.add(BaseParse.parse(array.getJSONObject(i).toString(), DisplayGoodsGridView::class.java))
                    }
                }
                return jsonPage?.optInt("page_all_num") ?: 0
            }

            // Returns page_all_count, or 0 if data, data.data or its page object is missing.
            override fun parseAllCountTz(data: JSONObject?): Int {
                return data?.optJSONObject("data")?.optJSONObject("page")?.optInt("page_all_count") ?: 0
            }
        })
        // commitAllowingStateLoss lets the replace go ahead even after the activity state has been
        // saved.
        supportFragmentManager.beginTransaction().replace(R.id.fl_main, fragment!!.apply {
            userVisibleHint = true
        }).commitAllowingStateLoss()
    }

    private var dragView: DragView? = null

    private fun initBtn() {
        val arrays = ArrayList<DragBean>()
        arrays.add(DragBean("综合排序", "0"))
        arrays.add(DragBean("新品优先", "1"))
        arrays.add(DragBean("促销优先", "3"))
        // The id of each entry becomes zh_type. Picking one resets the view to the general tab,
        // clears sort, forces desc and shows the entry's name on tab 0.
        dragView = MyZYT.initDragView(this, arrays, { bean: DragBean ->
            changeTabColor(0)

            sx = "desc"
            sort = ""
            zh_type = bean.id
            textViews[0]?.text = bean.name

            fragment?.onRefresh(url)
        }, true)

        dragView!!.setOnDismissListener {

        }

        textViews[0] = findViewById(R.id.zonghe_category)
        textViews[1] = findViewById(R.id.salesCount_category)
        textViews[2] = findViewById(R.id.price_category)

        findViewById<LinearLayout>(R.id.ll_zonghe_category).setOnClickListener {
            // This only opens the list and highlights tab 0. The sort changes only when an item is
            // picked.
            dragView!!.showAsDropDown(findViewById<LinearLayout>(R.id.ll_zonghe_category), 0, 1)
            val view = findViewById<ImageView>(R.id.iv_zonghe_category)
            view.setImageResource(R.drawable.btn_price_down)

            textViews[0]?.setTextColor(UIUtils.getColor(R.color.text_color_7))
        }

        //价格排序
        findViewById<LinearLayout>(R.id.price_category_parent).setOnClickListener {
            changeTabColor(2)
            // Example: the first click with isUp true gives sx "asc" and isUp false, and the next
            // click gives "desc" and true. changeTabColor(2) leaves isUp alone, so repeated clicks
            // keep toggling.
            if (isUp) {
                val view = findViewById<ImageView>(R.id.iv_price_up)
                view.setImageResource(R.drawable.btn_price_up)
                val viewDown = findViewById<ImageView>(R.id.iv_price_down)
                viewDown.setImageResource(R.drawable.btn_price_down_normal)
                sx = "asc"
                isUp = false
            } else {
                val view = findViewById<ImageView>(R.id.iv_price_up)
                view.setImageResource(R.drawable.btn_price_up_normal)
                val viewDown = findViewById<ImageView>(R.id.iv_price_down)
                viewDown.setImageResource(R.drawable.btn_price_down)
                sx = "desc"
                isUp = true
            }
            sort = "shop_price"
            zh_type = "0"
            fragment?.onRefresh(url)
        }
        //销量排序
        findViewById<TextView>(R.id.salesCount_category).setOnClickListener {
            changeTabColor(1)
            // Repeat clicks are ignored until changeTabColor enables all tabs again.
            textViews[1]?.isEnabled = false
            sx = "desc"
            sort = "sales_count"
            zh_type = "0"
            fragment?.onRefresh(url)
        }
    }

    /**
     * Calls the binding class's static inflate(LayoutInflater) through reflection.
     */
    override val binding: ActivityYhqGoodsBinding by lazy {
        ActivityYhqGoodsBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityYhqGoodsBinding
    }

    companion object {
        fun goHere(typeId: String?) {
            UIUtils.startActivity(YhqGoodsListActivity::class.java, bundleOf("type_id" to typeId))
        }
    }

    private val url: String
        get() {
            // The arguments fill the placeholders in the order zh_type, cat_id, store_id, sort,
            // sx. A literal "%s" is kept for a later String.format. cat_id and store_id stay empty
            // here.
            var url = String.format(URLDataNew.ZYSC_STORE_CATE_GOODS_LIST, zh_type, cat_id, store_id, sort, sx, "%s")
            url = url + "&type_id=" + type_id
            return url
        }

    /**
     * Restores the default general sort and its label, then reloads from the new url.
     */
    fun refreshInit() {
        changeTabColor(0)
        sx = "desc"
        sort = ""
        zh_type = "0"
        textViews[0]?.text = "综合排序"
        fragment?.onRefresh(url)
    }

    /**
     * 判断哪个选项卡被点击了
     */
    private fun changeTabColor(type: Int) {
        // Every tab is set to text_color_1 and enabled before only the chosen one is highlighted
        // with text_color_7.
        textViews.forEachIndexed { index, textView ->
            textView?.setTextColor(UIUtils.getColor(R.color.text_color_1))
            textViews[index]?.isEnabled = true
        }
        textViews[type]?.setTextColor(UIUtils.getColor(R.color.text_color_7))
        // Choosing any tab other than price clears both price arrows, so the next price click
        // starts again at ascending.
        if (type != 2) {
            val viewUp = findViewById<ImageView>(R.id.iv_price_up)
            viewUp.setImageResource(R.drawable.btn_price_up_normal)
            val viewDown = findViewById<ImageView>(R.id.iv_price_down)
            viewDown.setImageResource(R.drawable.btn_price_down_normal)
            isUp = true
        }
        if (type != 0) {
            val viewUp = findViewById<ImageView>(R.id.iv_zonghe_category)
            viewUp.setImageResource(R.drawable.btn_price_down_normal)
        }
    }
}
