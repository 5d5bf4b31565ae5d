/*
 * Shows three pager pages under a tab header built from the region and category passed in. goHere
 * packs area, typeId and main_index into a Bundle; new_initView reads them, splits the area into
 * province, city and county, creates the pages and header, then selects the starting page once the
 * pager is attached. A change event can later replace the province in the first tab title and the
 * stored typeId.
 */
package com.landario.zhuyitong.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.renromex.lib.databinding.ActivityTabAMoreBinding
import com.landario.zhuyitong.view.MyViewPager
import com.renromex.lib.view.OverVpCt
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.ShareEnableInterface
import com.landario.zhuyitong.home.fragment.FjzjFragment
import com.landario.zhuyitong.home.fragment.RankFragment
import com.landario.zhuyitong.home.fragment.ZstFragment
import com.landario.zhuyitong.home.fragment.ZstSelectChangeBean
import com.landario.zhuyitong.person.holder.BaseVpHeaderHolder
import com.landario.zhuyitong.util.UIUtils

class TabAMoreActivity : BaseVbActivity<ActivityTabAMoreBinding>(), OverVpCt {

    // 品种id
    var typeId: String? = null

    /**
     * Index of the page selected after setup, one of the MAIN_INDEX_ constants below.
     */
    private var mainIndex = 0//默认先显示首页
    private var vpHolder: BaseVpHeaderHolder? = null
    /**
     * Space-separated region text with at most province, city and county; the first page receives
     * it whole.
     */
    private var area = "" //选择的地区


    // 通过反射调用 inflate 创建布局绑定
    override val binding: ActivityTabAMoreBinding by lazy {
        // inflate is static, so invoke takes a null receiver; lazy delays the call until binding
        // is first read.
        ActivityTabAMoreBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityTabAMoreBinding
    }

    // 可由外部修改的选择区域
    var province = "" //省
    var city = ""//市
    var county = ""//区/县


    /**
     * Filled by initVpHolder; position i here is the page at pager position i, which the share
     * button relies on.
     */
    val fragmentList: ArrayList<BaseFragment> = ArrayList()
    val titleList: ArrayList<String> = ArrayList()

    override fun new_initView() {
        super.new_initView()
        UIUtils.register(this)
        initArea()//获取选择地区
        // typeId must be read before initVpHolder, which passes it to each page's getInstance.
        typeId = baseBundle?.getString("typeId")
        // getInt yields 0 for a missing key, so the fallback applies only when baseBundle itself
        // is null.
        mainIndex = baseBundle?.getInt("main_index") ?: MAIN_INDEX_FJBJ

        //添加具体内容
        initVpHolder()
        with(binding) {
            // post waits until the pager is attached before the holder binds to it; a limit equal
            // to the page count keeps all three pages alive while swiping.
            vpMain.post {
                try {
                    vpMain.offscreenPageLimit = fragmentList.size
                    // 刷新下数据
                    vpHolder?.setData(vpMain)
                    vpHolder?.selectIndex(mainIndex)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Only pages implementing ShareEnableInterface react; on others the tap does nothing.
            ivShareMain.setOnClickListener {
                // 当前页面支持分享时交给它处理
                if (fragmentList[vpMain.currentItem] is ShareEnableInterface) {
                    (fragmentList[vpMain.currentItem] as ShareEnableInterface).onShare()
                }
            }
        }
    }

    // 获取外面选择的地区信息，按空格拆分为省、市、区县
    fun initArea() {
        area = baseBundle?.getString("area") ?: getLocationSelected() //获取选择地区
        // Trailing empty pieces are dropped, so "A B " gives [A, B], setting province A, city B
        // and county empty; an empty area gives no pieces, and zero or more than three pieces
        // leave the fields unchanged.
        val nonEmptySuffixList = area.split(" ").dropLastWhile { it.isEmpty() }
        if (nonEmptySuffixList.size == 1) {
            province = nonEmptySuffixList[0]
            city = ""
            county = ""
        } else if (nonEmptySuffixList.size == 2) {
            province = nonEmptySuffixList[0]
            city = nonEmptySuffixList[1]
            county = ""
        } else if (nonEmptySuffixList.size == 3) {
            province = nonEmptySuffixList[0]
            city = nonEmptySuffixList[1]
            county = nonEmptySuffixList[2]
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with UIUtils.register in new_initView.
        UIUtils.unregister(this)
    }

    private fun initVpHolder() {
        //初始化地区
        val nonEmptySuffixList = area.split(" ").dropLastWhile { it.isEmpty() }

        //添加子页面

        fragmentList.clear()
        // The second page gets only the first area piece, or null when there is none; the third
        // gets only typeId.
        fragmentList.add(FjzjFragment.getInstance(area, typeId)) //猪价
        fragmentList.add(ZstFragment.getInstance(if (nonEmptySuffixList.isNotEmpty()) nonEmptySuffixList[0] else null, typeId)) //走势图
        // 排行榜
        fragmentList.add(RankFragment.getInstance(typeId))

        //添加标题
        titleList.addAll(
            arrayListOf(
                (if (nonEmptySuffixList.isNotEmpty()) nonEmptySuffixList[nonEmptySuffixList.size - 1] else "全国")
                        + "猪价",
                "走势图",
                "排行榜"
            )
        )
        // The first title uses the last area piece, so "A B" gives B plus the suffix, or the fixed
        // fallback when the area is empty.
        vpHolder = BaseVpHeaderHolder(this, null, titleList, fragmentList)
        vpHolder?.also { vpHolder ->
            vpHolder.isCenter = true
            vpHolder.isWarp = true
            vpHolder.isBold = true
            vpHolder.tabPadding = 7
            vpHolder.line_color = UIUtils.getColor(R.color.text_color_2)
            binding.flTitle.addView(vpHolder.getRootView())
        }

    }

    //改变省的情况
    fun onEvent(change: ZstSelectChangeBean) {
        //先修改省，再修改品种。但是如果没有修改省，则品种保持新的修改状态
        change.province?.takeIf { it.isNotEmpty() && it != province }?.run {
            // Runs only for a non-empty province that differs from the current one; typeId is
            // overwritten afterwards in every case, even with null.
            province = this
            //这里只更新省
            city = ""
            county = ""
            titleList.clear()
            titleList.addAll(arrayListOf(province + "猪价", "走势图", "排行榜"))
            vpHolder?.changeTitleText()
        }

        //修改品种
        typeId = change.cateId

    }


    /**
     * Each given view gets the pager's touch handling; a null array skips this and the pager is
     * still returned.
     */
    override fun addCtView(views: Array<out View>?): MyViewPager {
        views?.forEach {
            binding.vpMain.addViewWithOnTouchListener(it)
        }
        return binding.vpMain
    }


    companion object {
        const val MAIN_INDEX_FJBJ = 0         // 猪价
        const val MAIN_INDEX_ZST = 1          // 走势图
        const val MAIN_INDEX_PHB = 2          // 排行榜

        // 选择的id
        const val ID_WSY = "19"
        const val ID_NSY = "22"
        const val ID_YM = "8"
        const val ID_DP = "9"
        const val ID_TZZ = "20"

        const val ID_YM_PHB = "8,31,32"
        const val ID_DP_PHB = "9,25,29"

        /**
         * These keys are read back in initArea and new_initView; a null area makes initArea use
         * getLocationSelected instead.
         */
        fun goHere(area: String?, typeId: String? = ID_WSY, main_index: Int = MAIN_INDEX_FJBJ) {
            val bundle = Bundle()
            bundle.putString("area", area)
            bundle.putString("typeId", typeId)
            bundle.putInt("main_index", main_index)
            UIUtils.startActivity(TabAMoreActivity::class.java, bundle)
        }
    }

}
