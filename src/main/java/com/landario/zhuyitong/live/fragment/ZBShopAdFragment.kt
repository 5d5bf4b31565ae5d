/*
 * Shows a shop's goods list fetched from URLData.ZYSC_LIVE_AD. getInstance stores the shop id in
 * the arguments, initData reads it back, and loadData formats it into the URL for a GET request
 * tagged "info". On success, the data object is parsed into ZBShopAdBean and its shop_list is
 * loaded into the adapter. A tapped row opens the goods detail screen for its goods_id. The
 * load-more callbacks return no list, URL or params.
 */
package com.landario.zhuyitong.live.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.live.bean.ZBShopAdBean
import com.landario.zhuyitong.live.holder.ZBShopListItemHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BadgeView
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

class ZBShopAdFragment : BaseFragment(), DefaultAdapterInterface<ZBShopAdBean.ShopListBean> {

    private var badge: BadgeView? = null
    /**
     * Because it is lateinit and set in initView, on2Success must not run before the view has been
     * created.
     */
    private lateinit var adapter: DefaultAdapter<ZBShopAdBean.ShopListBean>
    private var shop_id: String? = null

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_zb_shop, container, false)
        // This fragment is passed as the DefaultAdapterInterface, so it supplies the row holders
        // and handles item clicks.
        adapter = DefaultAdapter(view.findViewById<ListView>(R.id.listview), null, this, null, true, false)
        view.findViewById<ListView>(R.id.listview).adapter = adapter
        return view
    }

    companion object {

        /**
         * The id travels in the arguments Bundle under "shop_id", the same key initData reads.
         */
        fun getInstance(shop_id: String): ZBShopAdFragment {
            val fragment = ZBShopAdFragment()
            val bundle = Bundle()
            bundle.putString("shop_id", shop_id)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initData() {
        // This is null when the fragment was made without arguments, and that null is then passed
        // into the URL format.
        shop_id = arguments?.getString("shop_id")
    }

    override fun loadData() {
        loadNetData_get(String.format(URLData.ZYSC_LIVE_AD, shop_id), null, "info")
    }

    /**
     * Every row uses the same holder type, whatever its position.
     */
    override fun getHolder(position: Int): BaseHolder<ZBShopAdBean.ShopListBean> {
        return ZBShopListItemHolder()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long, list: List<*>?) {
        // Casts the clicked entry to ShopListBean; list must be non-null and position must fall
        // within it.
        UIUtils.toGoodsDetailsActivity(activity, (list!![position] as ZBShopAdBean.ShopListBean).goods_id)
    }

    override fun movePage() {
        new_page--
    }

    override fun onLoadMore(jsonObject: JSONObject?): List<ZBShopAdBean.ShopListBean>? {
        return null
    }

    override fun getMoreUrl(): String? {
        return null
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {

    }

    override fun on2Success(url: String?, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        when (url) {
            "info" -> {
                // The payload sits under "data". BaseParse turns its text form into ZBShopAdBean,
                // whose shop_list is handed to reLoadAdapter.
                val bean = BaseParse.parse(jsonObject.optJSONObject("data").toString(), ZBShopAdBean::class.java)
                adapter.reLoadAdapter(bean.shop_list)
            }
        }
    }

    override fun on2Start(url: String?) {

    }

    override fun on2Failure(url: String?) {

    }
}
