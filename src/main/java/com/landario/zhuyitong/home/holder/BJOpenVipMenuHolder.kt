/*
 * Shows a grid of membership plans inside a parent open-VIP fragment and keeps that fragment's
 * submit button and expiry countdown in step with the chosen plan. setDataList seeds the
 * selected-plan fields from the first item. onItemClick swaps the selection flags, copies the
 * tapped plan's price, goods id and bonus into those fields, rewrites the button text and calls
 * djs. djs restarts a single countdown from the plan's end time, and onDestroy cancels it.
 */
package com.landario.zhuyitong.home.holder

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.BaseVbRecycleviewBinding
import com.renromex.lib.databinding.ItemRuiqiOpenVipPzBinding
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.home.RuiQiOpenVIPActivity
import com.landario.zhuyitong.home.bean.BjVipMenuBean
import com.landario.zhuyitong.home.fragment.RuiQiOpenVIP0Fragment
import com.landario.zhuyitong.home.fragment.RuiQiOpenVIPFragment
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyReturnNull
import tools.shenle.slbaseandroid.baseall.extensions.setTextWith0Visible

class BJOpenVipMenuHolder(val fragment: RuiQiOpenVIP0Fragment) : BaseRecycleListVbHolder<BaseVbRecycleviewBinding, ItemRuiqiOpenVipPzBinding, BjVipMenuBean>(
    fragment.activity
) {
    /**
     * The one running expiry countdown; djs cancels it before starting another.
     */
    var ct: CountDownTimer? = null
    var price: String? = ""
    var good_id: String? = ""
    /**
     * Discount of the selected plan, parsed from the bean's text; blank or unparsable text becomes
     * 0f, so "5" gives 5.0f and "" gives 0f.
     */
    var bonus_money: Float? = null
    var bonus_id: String? = null
    var end_usage_time_item: Long? = null
    /**
     * Adapter index of the selected plan, starting at 0 to match the first item that setDataList
     * seeds.
     */
    private var currentSelect = 0

    override fun onItemClick(
        itemBean: BjVipMenuBean,
        baseQuickAdapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        val parentFra = fragment.parentFragment as RuiQiOpenVIPFragment?
        val binding = parentFra?.binding
        // Ignores taps on the already selected item, calls with no adapter, and taps made while
        // the submit button shows the already-subscribed text.
        if (currentSelect == position || baseQuickAdapter == null || "您已开通高级会员" == binding?.bsbSubmit?.text) return
        // The previous selection is read by index, so currentSelect must stay within the adapter
        // data.
        val bean = baseQuickAdapter.data[currentSelect] as BjVipMenuBean
        itemBean.isSelector = true
        bean.isSelector = false
        price = itemBean.shop_bonus_money
        good_id = itemBean.goods_id
        bonus_money =
            itemBean.bonus_money?.isEmptyReturnNull()?.toFloatOrNull() ?: 0f
        bonus_id = itemBean.bonus_id
        // Keeps only the button's last four characters: with text of length 12 it keeps
        // subSequence(8, 12) and puts the formatted price and two spaces in front.
        binding?.bsbSubmit?.text =
            UIUtils.formatPrice(itemBean.shop_bonus_money) + "  " + binding?.bsbSubmit?.text?.subSequence(
                binding.bsbSubmit.text.length - 4, binding.bsbSubmit.text.length
            )
        // A missing end time becomes 0L, which djs treats as no time left, so it hides the
        // countdown row.
        end_usage_time_item = itemBean.end_usage_time ?: 0L
        val item_djs = TimeUtil.getEndHasTime(end_usage_time_item!!)
        binding?.llSubmitDjs?.visibility = if (item_djs <= 0L) View.GONE else View.VISIBLE
        djs()
        // Both the new and the old positions are refreshed so setData redraws their selected
        // state; currentSelect moves only afterwards.
        baseQuickAdapter.notifyItemChanged(position)
        baseQuickAdapter.notifyItemChanged(currentSelect)
        currentSelect = position
    }

    override fun setData(
        binding: ItemRuiqiOpenVipPzBinding,
        itemBean: BjVipMenuBean,
        postion: Int,
        viewType: Int,
        holder: BaseViewHolder
    ) {
        binding.root.isSelected = itemBean.isSelector
        binding.tvNumStr.isSelected = itemBean.isSelector
        binding.tvNum.isSelected = itemBean.isSelector
        binding.tvMoney.isSelected = itemBean.isSelector
        MyZYT.setShopFonntsNum(binding.tvNum)
        binding.tvNum.text = itemBean.goods_title
        binding.tvMoney.text = "售" + itemBean.goods_price + "元"
        binding.tvNumStr.text = itemBean.title_desc
        binding.tvYh.setTextWith0Visible(itemBean.bonus_money, "立减${itemBean.bonus_money}元")
    }

    /**
     * Cancels any previous timer, shows the countdown row only while time remains and starts a
     * timer for that remaining time, then stores the plan's bonus (or 0f) as the host activity's
     * currentLjPrcie.
     */
    fun djs() {
        val parentFra = fragment.parentFragment as RuiQiOpenVIPFragment?
        val binding = parentFra?.binding
        if(ct!=null){
            ct?.cancel()
        }
        val item_djs= TimeUtil.getEndHasTime(end_usage_time_item ?: 0L)
        binding?.llSubmitDjs?.visibility =
            if (item_djs > 0) View.VISIBLE else View.GONE
        if (item_djs > 0) {
            ct=BJOpenVipMenuHolderDjsTimer(binding,this,item_djs).start()
        }
        (activity as? RuiQiOpenVIPActivity)?.currentLjPrcie =
            bonus_money ?: 0f
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemRuiqiOpenVipPzBinding {
        return ItemRuiqiOpenVipPzBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    /**
     * Cancelling here stops the timer from updating the parent binding or reloading after the
     * holder is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        ct?.cancel()
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    override fun setMoreTypeView(
        baseQuickAdapter: BaseQuickAdapter<BjVipMenuBean, BaseViewHolder>, rv: MaxHeightRecyclerView,
        gvView: View
    ) {
        super.setMoreTypeView(baseQuickAdapter, rv, gvView)
        rv.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
    }

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }

    /**
     * Seeds the selected-plan fields from item 0 so they hold values before any tap; a null or
     * empty list leaves them unchanged.
     */
    override fun setDataList(list: List<BjVipMenuBean>?) {
        super.setDataList(list)
        if (list?.isNotEmpty() == true) {
            price = list[0].shop_bonus_money
            good_id = list[0].goods_id
            end_usage_time_item = list[0].end_usage_time ?: 0L
            bonus_money =
                list[0].bonus_money?.isEmptyReturnNull()
                    ?.toFloatOrNull() ?: 0f
            bonus_id = list[0].bonus_id
        }
    }

    override fun setFGLine(rv: RecyclerView) {

    }

    override fun getUrl(): String? {
        return null
    }

    override fun parseData(
        JSONContent: JSONObject?,
        forceUpdate: Boolean,
        list: ArrayList<BjVipMenuBean>
    ) {

    }


    override fun getViewBinding(): BaseVbRecycleviewBinding {
        return BaseVbRecycleviewBinding.inflate(activity.layoutInflater)
    }
}
