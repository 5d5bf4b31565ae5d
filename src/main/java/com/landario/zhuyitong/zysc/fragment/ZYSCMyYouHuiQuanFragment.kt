/*
 * Shows the user's coupons as a paged list on one of three tabs, picked by an integer argument
 * that sets the query value in each page URL and decides whether row taps and bonus events do
 * anything. The base list fragment drives the flow: initData reads the argument, getUrl builds
 * each page request, parseData turns the response into beans and sets the footer, and setData
 * paints each row by its status. The fragment registers itself with UIUtils in setMoreTypeView and
 * unregisters in onDestroyView, so onEvent is only reached between those two calls.
 */
package com.landario.zhuyitong.zysc.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.GetBonusSuccess
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.WaveLineView
import com.landario.zhuyitong.zysc.bean.userBonus
import com.landario.zhuyitong.zysc.bean.BonusType
import com.landario.zhuyitong.zysc.bean.MyRHQBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCMyRHQMoreHolder

import org.json.JSONObject

class ZYSCMyYouHuiQuanFragment : BaseRecycleListFragment<MyRHQBean>() {

    private var indexId :Int = 0
    private var zyscMyRHQMoreHolder: ZYSCMyRHQMoreHolder? = null

    companion object {
        /**
         * Stores the tab index under the "id" key, which initData reads back, so the index
         * survives the fragment being recreated from its arguments.
         */
        fun getInstance(indexId: Int): ZYSCMyYouHuiQuanFragment {
            val myYouHuiQuanFragment = ZYSCMyYouHuiQuanFragment()
            val bundle = Bundle()
            bundle.putInt("id", indexId)
            myYouHuiQuanFragment.arguments = bundle
            return myYouHuiQuanFragment
        }
    }

    /**
     * Creates the holder whose rootView later becomes the end-of-list footer, and lets header and
     * footer show even when the list has no items.
     */
    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<MyRHQBean>
                                 , rv: RecyclerView
                                 , view: View) {
        UIUtils.register(this)
        zyscMyRHQMoreHolder = ZYSCMyRHQMoreHolder()
        adapter.headerWithEmptyEnable = true
        adapter.footerWithEmptyEnable = true

    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<MyRHQBean>) {
        val optJSONObject = jsonObject?.optJSONObject("data")
        val optJSONArray = optJSONObject?.optJSONArray("bonus")
        val page = optJSONObject?.optJSONObject("page")
        // A response without a "page" object leaves new_total at 0.
        new_total = page?.optInt("page_all_num") ?: 0
        // A missing "bonus" array gives length 0, so the !! below is never reached with a null
        // array.
        val length = optJSONArray?.length() ?: 0
        for (i in 0 until length) {
            val item = optJSONArray!!.optJSONObject(i)
            val parse = BaseParse.parse(item.toString(), MyRHQBean::class.java)
            list.add(parse)
        }
        // On the last page the holder's view is the only footer, for example new_page 3 with
        // new_total 3; otherwise the footer is cleared. Clearing first keeps footers from piling
        // up over reloads. When new_total is 0, the footer is shown.
        if (new_page >= new_total) {
            adapter?.removeAllFooterView()
            val rootView = zyscMyRHQMoreHolder?.rootView
            if (rootView != null) {
                adapter?.addFooterView(rootView)
            }
        } else {
            adapter?.removeAllFooterView()
        }

        // Sets the height of the empty view's parent to 100dp.
        val layoutParams = (emptyViewNomorl?.parent as View?)?.layoutParams
        //设置控件的高度
        layoutParams?.height = UIUtils.dip2px(100)

    }

    override fun getItemLayoutId() = R.layout.list_item_get_bonus

    /**
     * Tab indexes 0, 1 and 2 append "2", "3" and "4" before the page number, and any other index
     * falls back to "2".
     */
    override fun getUrl(new_page: Int) = when (indexId) {
        0 -> URLData.ZYSC_MYHQ + "2&page=$new_page"
        1 -> URLData.ZYSC_MYHQ + "3&page=$new_page"
        2 -> URLData.ZYSC_MYHQ + "4&page=$new_page"
        else -> URLData.ZYSC_MYHQ + "2&page=$new_page"
    }

    override fun initData() {
        // Falls back to the first tab when no arguments were set.
        indexId = arguments?.getInt("id")?: 0
    }

    @SuppressLint("SetTextI18n")
    override fun setData(v: View, item: MyRHQBean, layoutPosition: Int, itemViewType: Int) {
        val price = item.type_money

        MyZYT.setShopFonntsNum(v.findViewById(R.id.bonus_price))
        v.findViewById<TextView>(R.id.bonus_price)
                .text = UIUtils.formatPrice(price, 20)

        v.findViewById<TextView>(R.id.brand_name).text = item.suppliers_name

        var mText = item.min_goods_amount

        // Drops the last three characters of the minimum amount, so "100.00" becomes "100" and the
        // label reads 满100元使用. The string must hold at least three characters.
        mText = mText?.substring(0, mText.length - 3)
        val format = "满%s元使用".format(mText)
        v.findViewById<TextView>(R.id.min_goods_amount).text = format

        v.findViewById<TextView>(R.id.enable_time).text = "失效时间:${item.use_end_date}"
        val status = item.status
        // Status "3" or "4" greys the row out and labels it used or expired. Any other status gets
        // the red style and the use-now label.
        if (status == "3" || status == "4") {
            v.findViewById<TextView>(R.id.brand_name).setTextColor(UIUtils.getColor(R.color.text_color_12))
            v.findViewById<TextView>(R.id.enable_time).setTextColor(UIUtils.getColor(R.color.text_color_12))
            v.findViewById<RelativeLayout>(R.id.rela_left).setBackgroundResource(R.color.text_color_12)

            v.findViewById<TextView>(R.id.bonus_state).setBackgroundResource(R.drawable.edit_gray)
            v.findViewById<TextView>(R.id.bonus_state).setTextColor(UIUtils.getColor(R.color.text_color_12))
            v.findViewById<WaveLineView>(R.id.wave_bonus).setResouse(R.drawable.ic_bonus_bg_gray12)
            v.findViewById<ImageView>(R.id.img_water).setVisibility(View.GONE)
            if (status == "3") {
                v.findViewById<TextView>(R.id.bonus_state).text = "已使用"
            } else {
                v.findViewById<TextView>(R.id.bonus_state).text = "已过期"
            }
        } else {
            v.findViewById<TextView>(R.id.brand_name).setTextColor(UIUtils.getColor(R.color.text_color_1))
            v.findViewById<TextView>(R.id.enable_time).setTextColor(UIUtils.getColor(R.color.text_color_1))
            v.findViewById<RelativeLayout>(R.id.rela_left).setBackgroundResource(R.drawable.shape_shop_red_gradient)

            v.findViewById<TextView>(R.id.bonus_state).setBackgroundResource(R.drawable.edit_shop_red)
            v.findViewById<WaveLineView>(R.id.wave_bonus).setResouse(R.drawable.ic_bonus_bg_red)
            v.findViewById<TextView>(R.id.bonus_state).text = "立即使用"
            v.findViewById<TextView>(R.id.bonus_state).setTextColor(UIUtils.getColor(R.color.text_color_7))
            v.findViewById<ImageView>(R.id.img_water).setVisibility(View.GONE)
        }
    }

    /**
     * Only the first tab reacts to taps; the bean is cast to BonusType before userBonus is called.
     */
    override fun onItemClick(item: MyRHQBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if(indexId ==0 )
            userBonus(item as BonusType)
    }

    /**
     * A GetBonusSuccess reloads the list, but only on the first tab.
     */
    fun onEvent(bean : GetBonusSuccess){
        if(indexId==0)
            loadData()
    }


    override fun onDestroyView() {
        // Unregisters before the view is torn down, pairing with the register call in
        // setMoreTypeView.
        UIUtils.unregister(this)
        super.onDestroyView()
    }
}
