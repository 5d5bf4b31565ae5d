/*
 * Shows a list screen that hosts a RuiQiDataFragment and adds a collapsible search bar and a
 * handler for a picked region. goHere passes the "nearby" flag through the Intent bundle.
 * new_initView reads that flag back, wires the widgets and puts the fragment into R.id.fl. Search
 * text and the region picked on another screen both reach the fragment through the stored
 * ruiQiDataFragment reference, so those calls do nothing until new_initView has run.
 */
package com.landario.zhuyitong.home

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.databinding.ActivityRuiqiDataBinding
import com.jeremyfeinstein.slidingmenu.lib.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.home.fragment.RuiQiDataFragment
import com.landario.zhuyitong.util.UIUtils

class RuiQiDataListActivity : BaseVbActivity<ActivityRuiqiDataBinding>() {

    companion object {
        /**
         * Starts this activity with isLocate stored under "nearby", the same key new_initView
         * reads back.
         */
        fun goHere(isLocate: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("nearby", isLocate)
            UIUtils.startActivity(RuiQiDataListActivity::class.java, bundle)
        }
    }

    private var nearby = false// 是否从附近进入
    private var flag = 0
    /**
     * Stays null until new_initView, so the safe calls in the search and region handlers do
     * nothing before then.
     */
    private var ruiQiDataFragment: RuiQiDataFragment? = null

    // Inflates the view binding reflectively on first access
    override val binding: ActivityRuiqiDataBinding by lazy {
        val classBinding = ActivityRuiqiDataBinding::class.java
        val method = classBinding.getMethod("inflate", LayoutInflater::class.java)

        method.invoke(null, layoutInflater) as ActivityRuiqiDataBinding
    }

    override fun new_initView() {
        nearby = intent.getBooleanExtra("nearby", false)
        initWidget()
        ruiQiDataFragment = RuiQiDataFragment.instance
        this.supportFragmentManager.beginTransaction()
            .replace(R.id.fl, ruiQiDataFragment!!).commitAllowingStateLoss()
    }

    /**
     * Holds the region from the picker; onActivityResult fills all three and passes them to the
     * fragment, with "" for any missing level.
     */
    private var province = ""
    private var city = ""
    private var county = ""

    /**
     * Returns the launch flag that new_initView read from the intent.
     */
    fun isNearby(): Boolean {
        return this.nearby
    }

    fun initWidget() {
        val binding = this.binding

        binding.ivSearch.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            binding.rlSearch.visibility = View.VISIBLE
            binding.etSearch.visibility = View.VISIBLE

            binding.etSearch.isFocusable = true
            binding.etSearch.requestFocus()
            UIUtils.openWindowKeyBoard(binding.etSearch)
        }
        // The search bar and field start hidden and appear only when ivSearch is tapped.
        binding.etSearch.visibility = View.GONE
        binding.rlSearch.visibility = View.GONE
        binding.etSearch.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // The button label also serves as its mode. A blank or whitespace-only query sets
                // "取消", which closes the bar; any other text sets "搜索", which searches. The clear
                // button shows only while there is text.
                if (binding.etSearch.text.toString().trim().isEmpty()) {
                    binding.btnSearch.text = "取消"
                    binding.ibCancel.visibility = View.GONE
                } else {
                    binding.btnSearch.text = "搜索"
                    binding.ibCancel.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })


        // The keyboard search action is routed through btnSearch so it takes the same path as a
        // tap. For non-blank text, onTextChanged has already set the label to "搜索", so the click
        // runs the search.
        binding.etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val etSearch: EditText = binding.etSearch
                    if (UIUtils.isEmpty(etSearch.text.toString().trim())) {
                        UIUtils.showToastSafe("请先输入搜索内容！")
                    } else {
                        binding.btnSearch.performClick()
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false
            }
        })

        binding.btnSearch.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // Branches on the label that onTextChanged set, not on the text itself.
            if (binding.btnSearch.text.toString() == "搜索") {
                flag = 4

                    // Passes the raw, untrimmed query with mode 4.
                    ruiQiDataFragment?.on2Search(4,binding.etSearch.text.toString())

            } else {
                // Cancel hides only rlSearch; etSearch keeps its visibility and its text.
                binding.rlSearch.visibility = View.GONE
                UIUtils.closeWindowKeyBoard()
            }
        }

        binding.ibCancel.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // Clearing the text also fires onTextChanged, which sets the button back to "取消".
            binding.etSearch.setText("")
            binding.ibCancel.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles the region picker result under request code 300; a null Intent or a missing
        // "valueList" returns early.
        if (resultCode == RESULT_OK && requestCode == 300){// 选中位置
            val array = data?.getStringArrayExtra("valueList")?:return
            // The array length decides how many levels are set, and lower levels are cleared:
            // ["A","B"] gives province A, city B and county "". Other lengths keep the previous
            // region but still reload.
            if (array.size == 1) {
                province = array[0]
                city = ""
                county = ""
            } else if (array.size == 2) {
                province = array[0]
                city = array[1]
                county = ""
            } else if (array.size == 3) {
                province = array[0]
                city = array[1]
                county = array[2]
            }
            // new_page is set to 1 and the region is handed over before loadNetData, so the reload
            // sees both.
            new_page = 1
            ruiQiDataFragment?.setLocat(province, city, county)
            ruiQiDataFragment?.loadNetData()
        }

    }

}
