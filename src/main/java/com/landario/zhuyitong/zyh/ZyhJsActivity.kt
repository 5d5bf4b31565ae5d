/*
 * Shows a page with three swipeable tabs, each listing server-supplied images and a price
 * description, and a submit button that opens an authentication screen chosen by the current tab.
 * new_initView registers for events, wires the collapsing app bar, the agreement checkbox and the
 * two call buttons, builds the tab pager, then fires three GET requests. Their replies come back
 * by tag through on2Success. The "info" reply fills the pager, while the "kf" and "rule" replies
 * only store fields that later click handlers read, so those clicks do nothing until the replies
 * arrive. The needToBack extra decides whether a CloseZyhApply event closes the page.
 */
package com.landario.zhuyitong.zyh

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.renromex.lib.databinding.ActivityZyhJsBinding
import com.renromex.lib.databinding.LayoutZyhQyjsBinding
import com.renromex.lib.databinding.TabZyhJsBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.PigFormActivity
import com.landario.zhuyitong.base.adapter.BaseAdapterVBInterface
import com.landario.zhuyitong.base.adapter.DefaultRecyclerVBAdapter
import com.landario.zhuyitong.base.cons.replaceTextColor
import com.landario.zhuyitong.base.dao.ClickTextListener
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.zyh.bean.CloseZyhApply
import com.landario.zhuyitong.zyh.bean.ZyhKfxgInfo
import com.landario.zhuyitong.zyh.bean.ZyhQyInfo
import com.landario.zhuyitong.zyh.bean.ZyhQyItem
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject
import java.lang.reflect.Field

class ZyhJsActivity : BaseVbActivity<ActivityZyhJsBinding>(), AsyncHttpInterface {
    companion object {
        /**
         * These values are ViewPager positions, indexes into the icons and titles lists, and the
         * order passed to setList (qiye, pinpai, daren), so all four must stay aligned.
         */
        const val INDEX_QYH = 0
        const val INDEX_PPH = 1
        const val INDEX_DRH = 2
        /**
         * The bundle keys "index" and "needToBack" are read back by the lazy properties of the
         * same names.
         */
        fun goHere(index: Int = INDEX_QYH, needToBack: String? = null) {
            UIUtils.startActivity(ZyhJsActivity::class.java, bundleOf("index" to index, "needToBack" to needToBack))
        }
    }

    // Fades in the top bar and switches the status bar mode while the app bar collapses.
    class MyOnOffsetChangedListener(
        private val binding: ActivityZyhJsBinding,
        private val activity: ZyhJsActivity
    ) : AppBarLayout.OnOffsetChangedListener {
        /**
         * Zero means "not measured yet": the thresholds are filled on the first offset callback,
         * once tabLayout has been laid out and its bottom is known.
         */
        var start_title_ani = 0
        var end_title_ani = 0
        override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
            // verticalOffset is zero when expanded and grows negative as the bar collapses, so
            // negating it gives the distance scrolled.
            val realValue = -verticalOffset
            if (start_title_ani == 0) {
                start_title_ani = getDp(100)
                end_title_ani = binding.tabLayout.bottom
            }
            // Below the start threshold the top bar counts as hidden, and alpha is reset only when
            // leaving the dark state, so repeated callbacks do no extra work.
            if (realValue < start_title_ani) {
                binding.line1.visibility = View.INVISIBLE
                if (activity.isDark) {
                    binding.layoutTop1.alpha = 0f
                    StatusBarSelfUtil.StatusBarLightMode(activity.mContext as Activity, false, true)
                }
                activity.isDark = false
            } else if (realValue > end_title_ani) {
                binding.layoutTop1.alpha = 1f
                if (!activity.isDark) {
                    StatusBarSelfUtil.StatusBarLightMode(activity.mContext as Activity, true, true)
                }
                activity.isDark = true
                binding.line1.visibility = View.VISIBLE
            } else {
                // A linear percentage between the two thresholds, computed in Long: with start
                // 300, end 500 and realValue 400, (100*100)/200 = 50 gives alpha 0.5.
                val ani = ((realValue - start_title_ani) * 100L / (end_title_ani - start_title_ani)).toFloat()
                binding.layoutTop1.alpha = ani / 100
                // Crossing 70% toggles the status bar mode, and isDark makes StatusBarLightMode
                // run only on a change of state, not on every scroll pixel.
                if (ani > 70) {
                    if (!activity.isDark) {
                        StatusBarSelfUtil.StatusBarLightMode(activity.mContext as Activity, true, true)
                    }
                    activity.isDark = true
                } else {
                    if (activity.isDark) {
                        StatusBarSelfUtil.StatusBarLightMode(activity.mContext as Activity, false, true)
                    }
                    activity.isDark = false
                }
                binding.line1.visibility = View.INVISIBLE
            }
        }
    }

    var adapter: DefaultRecyclerVBAdapter<ZyhQyItem, LayoutZyhQyjsBinding>? = null
    /**
     * Calls the binding class's static inflate(LayoutInflater) through reflection, once, on first
     * access of binding.
     */
    private val bindingDelegate by lazy {
        ActivityZyhJsBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java
        ).invoke(null, layoutInflater) as ActivityZyhJsBinding
    }
    override val binding: ActivityZyhJsBinding
        get() = bindingDelegate

    override var pageChineseName: String = "猪易号申请页"
    override var pageAppId = "other"

    override fun StatusBarColor(isNight: Boolean) {
        // Full-window mode is set before the base status bar handling runs.
        setFullWindow(true)
        super.StatusBarColor(isNight)
    }

    val needToBack: String? by lazy {
        intent.getStringExtra("needToBack")
    }
    val index: Int by lazy {
        intent.getIntExtra("index", INDEX_QYH)
    }

    /**
     * Delivered because UIUtils.register(this) runs in new_initView, and it finishes the page only
     * when the caller passed needToBack "1".
     */
    fun onEvent(event: CloseZyhApply) {
        if (needToBack == "1") finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in new_initView so the destroyed page stops getting events.
        UIUtils.unregister(this)
    }

    override fun new_initView() {
        super.new_initView()
        UIUtils.register(this)
        StatusBarSelfUtil.applyBottomMarginInsets(binding.llSubmit)
        binding.appBarLayout.addOnOffsetChangedListener(MyOnOffsetChangedListener(binding, this))
        // Makes the agreement phrase clickable, and the click opens the rule page only after the
        // "rule" response has set rule.
        binding.tvXieyi.replaceTextColor("《服务协议》", "同意《服务协议》", R.color.text_color_2, false, object : ClickTextListener {
            override fun onClick(v: View, text: String) {
                rule?.let {
                    PigFormActivity.goHere(it)
                }
            }
        })
        // Tapping the agreement text toggles its checked state, which the submit button checks.
        binding.tvXieyi.setOnClickListener {
            binding.tvXieyi.isChecked = !binding.tvXieyi.isChecked
        }
        binding.tvSubmit.setOnClickListener {
            if (!binding.tvXieyi.isChecked) {
                UIUtils.showToastSafe("请先同意《服务协议》")
                return@setOnClickListener
            }
            // Routes by the page shown, not by the launch index: positions 0 and 1 go to
            // ZyhQyAuth0Activity with "2" and "3", and any other position goes to
            // ZyhDrAuthActivity with "1".
            when (binding.vp.currentItem) {
                INDEX_QYH -> {
                    ZyhQyAuth0Activity.goHere("2", needToBack = needToBack)
                }

                INDEX_PPH -> {
                    ZyhQyAuth0Activity.goHere("3", needToBack = needToBack)
                }

                else -> {
                    ZyhDrAuthActivity.goHere("1", needToBack = needToBack)
                }
            }
        }
        binding.ivKf.setOnClickListener {
            // Does nothing until the "kf" reply supplies a phone, and the call is placed only from
            // the confirmation dialog's callback.
            kfInfo?.service_phone?.let { phone ->
                MyZYT.onToCallWindow(mContext as Activity, {
                    MyZYT.on2Call(mContext as Context, phone)
                }, phone, BaseMessageDialog.ORANGE)
            }
        }
        binding.ivKf1.setOnClickListener {
            kfInfo?.service_phone?.let { phone ->
                MyZYT.onToCallWindow(mContext as Activity, {
                    MyZYT.on2Call(mContext as Context, phone)
                }, phone, BaseMessageDialog.ORANGE)
            }
        }
        initTabLayout()
        loadData()
    }

    var kfInfo: ZyhKfxgInfo? = null
    var rule: String? = null
    /**
     * Builds the pager adapter, the custom tabs and their indicator handling, then adds a longer
     * swipe threshold.
     */
    fun initTabLayout() {
        val icons = listOf(
            R.drawable.ic_qyh,
            R.drawable.ic_pph,
            R.drawable.ic_drh
        )
        val titles = listOf("企业号", "品牌号", "达人号")
        adapter =
            DefaultRecyclerVBAdapter<ZyhQyItem, LayoutZyhQyjsBinding>(
                null,
                object : BaseAdapterVBInterface<ZyhQyItem, LayoutZyhQyjsBinding> {
                    override fun initItemViewBinding(
                        parent: ViewGroup,
                        viewType: Int
                    ): LayoutZyhQyjsBinding {
                        return LayoutZyhQyjsBinding::class.java.getMethod(
                            "inflate",
                            LayoutInflater::class.java,
                            ViewGroup::class.java,
                            Boolean::class.java
                        ).invoke(null, LayoutInflater.from(parent.context), parent, false) as LayoutZyhQyjsBinding
                    }

                    override fun setData(
                        binding: LayoutZyhQyjsBinding,
                        item: ZyhQyItem,
                        position: Int,
                        viewType: Int,
                        holder: BaseViewHolder
                    ) {
                        // Item views are recycled, so old images are cleared before one full-width
                        // ImageView is added per URL, and adjustViewBounds keeps each image's
                        // aspect ratio.
                        binding.llImg.removeAllViews()
                        item.img?.forEach {
                            val imageView =
                                ImageView(mContext)
                            imageView.layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            imageView.adjustViewBounds = true
                            this@ZyhJsActivity.loadImage(it, imageView, FitCenter())
                            binding.llImg.addView(imageView)
                        }
                        binding.tvDesc.text = item.price_desc
                    }
                })
        binding.vp.adapter = adapter
        binding.vp.isUserInputEnabled = true
        // Each custom tab's iv_d marker is shown only while that tab is selected.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val iv = tab.customView?.findViewById<ImageView>(R.id.iv_d)
                iv?.visibility = View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val iv = tab.customView?.findViewById<ImageView>(R.id.iv_d)
                iv?.visibility = View.INVISIBLE
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // Passes autoRefresh true and smoothScroll false, and positions must stay within the three
        // entries of icons and titles.
        TabLayoutMediator(binding.tabLayout, binding.vp, true, false) { tab, position ->
            val tabBinding = TabZyhJsBinding::class.java.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            ).invoke(null, LayoutInflater.from(binding.root.context), binding.root, false) as TabZyhJsBinding
            tabBinding.ivIcon.setImageResource(icons[position])
            tabBinding.tvName.text = titles[position]
            // Every tab starts without its marker, and the selection listener above reveals it.
            tabBinding.ivD.visibility = View.INVISIBLE
            tab.customView = tabBinding.root
        }.attach()
        // Jumps to the requested tab after 200 ms, and the "info" reply jumps again without
        // animation once the pages exist.
        binding.vp.postDelayed({
            binding.vp.currentItem = index
        }, 200)
        // Quadruple the inner RecyclerView's touch slop so a page swipe needs a longer drag.
        try {
            // Reaches ViewPager2's private RecyclerView by reflection, and any failure is
            // swallowed, which leaves the default slop in place.
            val mRecyclerView: Field = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            mRecyclerView.isAccessible = true
            val mRecyclerViewObj = mRecyclerView[binding.vp]
            val recyclerView: RecyclerView = mRecyclerViewObj as RecyclerView
            val mTouchSlopField: Field = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            mTouchSlopField.isAccessible = true
            var obj = mTouchSlopField[recyclerView]
            var touchSlop = obj as Int
            // For example, a slop of 8 px becomes 32 px.
            touchSlop *= 4
            mTouchSlopField[recyclerView] = touchSlop
        } catch (_: Exception) {
        }
    }

    /**
     * Each request's fourth argument is the tag that on2Success switches on: "info", "rule" or
     * "kf".
     */
    private fun loadData() {
        loadhttp_get(
            "获取猪易号的权益",
            URLDataNew.GET_ZHUE_QY_INFO,
            null,
            "info",
            asyncHttpInterface = this
        )
        loadhttp_get(
            "规则地址",
            String.format(URLDataNew.RULE_URL, "1453"),
            null,
            "rule",
            asyncHttpInterface = this
        )
        loadhttp_get(
            "获取客服信息",
            URLDataNew.GET_ZYH_KF_INFO,
            null,
            "kf",
            asyncHttpInterface = this
        )
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        // The progress dialog opens for each request start and closes in on2Finish.
        dialog?.show()
    }

    override fun on2Finish(url: String) {
        super.on2Finish(url)
        dialog?.dismiss()
    }

    override fun on2Success(url: String, object0: JSONObject, obj_arr: Array<out Any>?) {
        when (url) {
            "info" -> {
                // Closes the dialog as soon as the pager data arrives, without waiting for
                // on2Finish.
                dialog?.dismiss()
                val info =
                    GsonUtils.fromJson(object0.optJSONObject("data"), ZyhQyInfo::class.java)
                info?.let {
                    // Expects all three sections to be non-null, in the same order as the INDEX
                    // constants.
                    adapter?.setList(arrayListOf(it.qiye!!, it.pinpai!!, it.daren!!))
                    binding.vp.setCurrentItem(index, false)
                }
            }

            "kf" -> {
                kfInfo = GsonUtils.fromJson(object0.optJSONObject("data"), ZyhKfxgInfo::class.java)
            }

            "rule" -> {
                // Stores the agreement URL that the clickable phrase opens.
                object0.optJSONObject("data")?.let {
                    it.optString("url")?.let { ruleUrl ->
                        rule = ruleUrl
                    }
                }
            }
        }
    }
}
