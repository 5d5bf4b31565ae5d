/*
 * Shows the article list for one channel by hosting a TabEFinanceListFragment, lets the user
 * subscribe to or unsubscribe from that channel over HTTP, and shows the channel name in the title
 * bar only after the list scrolls past its first item. new_init uses the fragment created in
 * new_initView, so new_initView must run first. initDing sets the starting subscription state, and
 * each successful request flips it. The request callbacks show or dismiss the inherited dialog.
 */
package com.landario.zhuyitong.zixun

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.On2ScrollListener
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zixun.fragment.TabEFinanceListFragment

import org.json.JSONObject

class TabEFinanceActivity : BaseActivity(), AsyncHttpInterface, On2ScrollListener {


    private var name: String? = null
    private var tv_title: TextView? = null
    private var lin_take_lan: LinearLayout? = null
    private var TabEFinanceListFragment: TabEFinanceListFragment? = null
    private var desc: String? = null
    private var imgUrl: String? = null
    /**
     * Current subscription state: it picks the cancel or subscribe URL on click, and on2Success
     * flips it.
     */
    private var is_ding: Boolean = false
    /**
     * The first two children of lin_take_lan; childAt0 is hidden and childAt1 reads "已订阅" while
     * subscribed.
     */
    private var childAt0: View? = null
    private var childAt1: TextView? = null
    override var pageChineseName = "资讯频道页面"

    override var pageAppId: String = "zhuebbs"
    private var catname: String? = null

    private var catid: String? = null

    override fun new_initView() {
        setContentView(R.layout.base_fragment_activity)
        tv_title = findViewById<View>(R.id.tv_title) as TextView

        lin_take_lan = findViewById<View>(R.id.lin_take_lan) as LinearLayout
        lin_take_lan!!.setVisibility(View.VISIBLE)

        childAt0 = lin_take_lan!!.getChildAt(0)
        childAt1 = lin_take_lan!!.getChildAt(1) as TextView
        name = intent.getStringExtra("name")
        //订阅
        lin_take_lan!!.setOnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            // An empty or missing "name" extra sends the click to login instead of making a
            // request.
            if (TextUtils.isEmpty(name)) {
                MyZYT.on2Login(null)
            } else {
                if (is_ding) {
                    // catid!! throws if the intent had no "catid" extra.
                    getHttp(ConstantsUrl.DINGYUE_CANCEL + catid!!, null, "dingyue", this)
                } else {
                    getHttp(ConstantsUrl.DINGYUE + catid!!, null, "dingyue", this)
                }
            }
        }

        TabEFinanceListFragment = TabEFinanceListFragment()
    }

    override fun new_init(baseBundle: Bundle?) {
        catid = intent.getStringExtra("catid")

        val bundle = intent.getBundleExtra("topView")


        supportFragmentManager.beginTransaction().replace(R.id.fl, TabEFinanceListFragment!!).commitAllowingStateLoss()
        TabEFinanceListFragment!!.setUserVisibleHint(true)
        // The fragment's arguments hold the channel id and a fixed "栏目" type, plus the topView
        // bundle when one was passed.
        val FragmentBundle = Bundle()
        FragmentBundle.putString("id", catid)
        FragmentBundle.putString("type", "栏目")
        // With a topView bundle, catname comes from it and the title stays unset until scrolling.
        // Without one, the intent name is used and shown at once.
        if (bundle != null) {
            catname = bundle.getString("catname")
            FragmentBundle.putBundle("topView", bundle)

        } else {
            catname = name
            //栏目名
            tv_title!!.setText(catname)
        }

        TabEFinanceListFragment!!.setArguments(FragmentBundle)
    }


    override fun on2Finish(url: String) {
        super.on2Finish(url)
        val dialog = dialog
        if (dialog != null) {
            dialog.dismiss()
        }
    }

    override fun on2Failure(url: String) {
        val dialog = dialog
        if (dialog != null) {
            dialog.dismiss()
        }
    }

    override fun on2Start(url: String) {
        val dialog = dialog
        if (dialog != null) {
            dialog.show()
        }
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj: Array<Any>?) {
        val dialog = dialog
        if (dialog != null) {
            dialog.dismiss()
        }
        // Neither the url nor the response body is checked, so any successful request toggles the
        // state and the button's look.
        if (is_ding) {
            is_ding = false
            childAt0!!.visibility = View.VISIBLE
            childAt1!!.text = "订阅"
            childAt1!!.setTextColor(UIUtils.getColor(R.color.text_color_8))
        } else {
            is_ding = true
            childAt0!!.visibility = View.GONE
            childAt1!!.text = "已订阅"
            childAt1!!.setTextColor(UIUtils.getColor(R.color.text_color_4))
        }
    }

    /**
     * Sets the state without a request. It must run after new_initView, because childAt0 and
     * childAt1 are null before then.
     */
    fun initDing(isDing: Boolean) {
        is_ding = isDing
        if (isDing) {//已定阅
            childAt0!!.visibility = View.GONE
            childAt1!!.text = "已订阅"
            childAt1!!.setTextColor(UIUtils.getColor(R.color.text_color_4))
        } else {
            childAt0!!.visibility = View.VISIBLE
            childAt1!!.text = "订阅"
            childAt1!!.setTextColor(UIUtils.getColor(R.color.text_color_8))
        }
    }

    override fun onScroll2(view: AbsListView, _firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        // For example, with first visible item 0 the title is cleared, even if new_init had set
        // it. From item 1 onward it shows catname.
        if (_firstVisibleItem >= 1 && catname != null) {
            tv_title!!.setText(catname)
        } else {
            tv_title!!.setText("")
        }
    }

    override fun onScrollStateChanged2(view: AbsListView, scrollState: Int) {

    }

    companion object {
        /**
         * Packs the "name", "catid" and optional "topView" extras that new_initView and new_init
         * read.
         */
        fun goHere(name: String, catid: String, topViewBundle: Bundle? = null) {
            val bundle = Bundle()
            bundle.putString("name", name)
            bundle.putString("catid", catid)
            if (topViewBundle != null) {
                bundle.putBundle("topView", topViewBundle)
            }
            UIUtils.startActivity(TabEFinanceActivity::class.java, bundle)
        }
    }


}
