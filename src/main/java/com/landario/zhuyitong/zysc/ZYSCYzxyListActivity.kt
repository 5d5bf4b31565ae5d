/*
 * Builds a tab strip with one list fragment per category. It first requests the category tree.
 * on2Success puts the parent category first and each zi_data child after it, and remembers which
 * tab matches the requested cate_id. initCateInfo then creates one title TextView and one
 * ZYSCYzxyListFragment per entry and attaches them to vp. While the pages scroll, the page-change
 * callbacks recolour the titles, scroll hsc to centre the chosen one and move the ll_line
 * indicator.
 */
package com.landario.zhuyitong.zysc

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.BaseViewPagerFragmentAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.IViewPagerListener
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zixun.bean.TitleEntity
import com.landario.zhuyitong.zysc.fragment.ZYSCYzxyListFragment

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_zysc_yzxy.*

import org.json.JSONObject

class ZYSCYzxyListActivity : BaseActivity(), AsyncHttpInterface, ViewPager.OnPageChangeListener {
    private var currentPage = 0
    /**
     * Highlight colour shared by the selected title and the indicator line.
     */
    private var color = UIUtils.getColor(R.color.text_color_7)
    override fun new_initView() {
        setContentView(R.layout.activity_zysc_yzxy)
    }

    /**
     * Null when opened without a category, so init_index stays 0 and the parent tab is shown.
     */
    private var init_cate_id: String? = null
    override fun new_init(baseBundle: Bundle?) {
        init_cate_id = baseBundle?.getString("cate_id")
        // Passing this as the callback routes the result to on2Success or on2Failure.
        getHttp(ConstantsUrl.ZYSC_YZXY_DH, null, "dh", this)
    }

    override fun on2Start(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, objArray: Array<Any>?) {
        val dataObj = jsonObject.optJSONObject("data")
        val ziArray = dataObj.optJSONArray("zi_data")
        val titleList = ArrayList<TitleEntity.ZiBean>()
        // The parent category fills tab 0, so the child categories start at index 1.
        val bean = TitleEntity.ZiBean()
        bean.catname = dataObj.optString("catname")
        bean.catid = dataObj.optString("catid")
        titleList.add(bean)
        for (i in 0 until ziArray.length()) {
            val bean1 = BaseParse.parse(
                ziArray.optJSONObject(i).toString(),
                TitleEntity.ZiBean::class.java
            )
            if (init_cate_id != null && init_cate_id == bean1.catid) {
                // The +1 accounts for the parent tab: a match on the third child (i = 2) selects
                // tab 3. If several children match, the last one wins.
                init_index = i + 1
            }
            titleList.add(bean1)
        }
        initCateInfo(titleList)
        // Runs after initCateInfo has set the adapter, so the index refers to an existing page;
        // false jumps there without a slide.
        vp.setCurrentItem(init_index, false)
    }

    private var listFragments = ArrayList<Fragment>()
    private fun initCateInfo(title: java.util.ArrayList<TitleEntity.ZiBean>) {
        listFragments.clear()
        for (i in 0 until title.size) {
            val tv_title = TextView(this)

            ll_title.layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            tv_title.setPadding(
                UIUtils.dip2px(15),
                0,
                UIUtils.dip2px(15),
                0
            )
            tv_title.layoutParams = params
            tv_title.setTextColor(UIUtils.getColor(R.color.text_color_1))
            tv_title.gravity = Gravity.CENTER
            tv_title.textSize = 14f
            // The click listener reads this tag back as the page index to select.
            tv_title.tag = i
            tv_title.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tv_title.text = title[i].catname


            tv_title.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    vp.setCurrentItem(v?.tag as Int, false)
                }
            })
            ll_title.addView(tv_title)
            val id = title[i].catid
            val name = title[i].catname

            val fragment = ZYSCYzxyListFragment.getInstance(id, name, i)
            listFragments.add(fragment)
        }
        // The listener is registered before the adapter is set, so the selection made later in
        // on2Success is delivered here.
        vp.addOnPageChangeListener(this)
        val adapter = BaseViewPagerFragmentAdapter(supportFragmentManager, listFragments)
        // Keeps up to four pages on each side of the current one alive instead of recreating them.
        vp.offscreenPageLimit = 4
        vp.adapter = adapter

        // The first title has no measured width yet, so the indicator width is estimated: a
        // four-character name gives 4 × 14 + 30 = 86 dp. onPageSelected later replaces this with
        // the real width.
        if (ll_title.childCount > 0) {

            var v =
                ll_title.getChildAt(0) as TextView
            v.setTextColor(color)
            // 14dp per character plus 30dp of padding for the indicator
            var w = 0
            for (i in 0 until v.text.length) {
                w += 14
            }
            tv_line.setBackgroundColor(color)
            ll_line.layoutParams.width =
                UIUtils.dip2px(w + 30)
        }
    }


    private var viewPagerListener: IViewPagerListener? = null


    //onPageSelected
    override fun onPageSelected(selectPosition: Int) {
        // Forwarded to viewPagerListener first when one is set.
        viewPagerListener?.onPageSelectedSelf(selectPosition)
        currentPage = selectPosition
        for (i in 0 until ll_title.childCount) {
            val v = ll_title.getChildAt(i) as TextView
            v.setTextColor(UIUtils.getColor(R.color.text_color_1))
        }
        // Resets every title to the normal colour, then highlights only the selected one;
        // selectPosition must be below childCount.
        val v = ll_title.getChildAt(selectPosition) as TextView
        v.setTextColor(color)
        // Posting defers the work until layout, so width and left hold measured values.
        v.post {
            val itemWidth = v.width
            // Centres the tab: with a 1080 px screen and a 200 px tab, unScrColumn is 440, so a
            // tab at left 900 scrolls hsc to 460.
            val unScrColumn = (UIUtils.getScreenWidth() - itemWidth) / 2
            val distance = (v.left - unScrColumn)
            hsc.smoothScrollTo(distance, 0)
            // Matches the indicator to the tab's real width, replacing the earlier estimate.
            ll_line.layoutParams.width = v.width
            ll_line.requestLayout()
        }
    }

    //onPageScrolled
    override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {
        viewPagerListener?.onPageScrolledSelf(arg0, arg1, arg2, vp)
        val target = ll_title.getChildAt(arg0) as TextView
        // Interpolates across the current tab: left 300, width 200 and offset 0.5 give 400 px.
        targetPosition =
            target.left + target.width * arg1
        // Animates from the last recorded x to the new one. fillAfter keeps the line there, and
        // storing currentPosition lets the next frame start where this one ended.
        val ta = TranslateAnimation(currentPosition, targetPosition, 0f, 0f)

        ta.duration = 10L
        ta.fillAfter = true
        ll_line.animation = ta
        ll_line.startAnimation(ta)
        currentPosition = targetPosition
    }

    /**
     * x offsets in pixels for the indicator animation; both start at 0, the left edge.
     */
    private var targetPosition = 0f

    private var currentPosition = 0f

    //onPageScrollStateChanged
    override fun onPageScrollStateChanged(arg0: Int) {

    }


    override fun on2Failure(url: String) {
    }
    private var init_index = 0

    companion object {
        fun goHere(
            cateId: String? = null
        ) {
            val bundle = Bundle()
            // cate_id may be null, which opens the parent tab.
            bundle.putString("cate_id", cateId)
            UIUtils.startActivity(ZYSCYzxyListActivity::class.java, bundle)
        }
    }
}
