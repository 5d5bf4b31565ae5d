/*
 * Runs a coupon-centre screen that can be limited to one store: it puts a
 * ZYSCBonusCenterMainFragment in fl_main and a ZYSCBunusCenterBottomHolder view in fl_bottom. It
 * also runs a search bar that switches between a collapsed header (rl_top0) and an expanded one
 * (rl_top). The store id comes from the "suppliers_id" extra and feeds the fragment, the page name
 * and the page JSON. Typed keywords pass through onSearch, which sends only changed keywords to
 * the fragment's onRefresh. new_init's view lookups need the layout set in new_initView to already
 * be in place.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.telephony.PhoneNumberFormattingTextWatcher

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ZYSCBonusCenterMainFragment
import com.landario.zhuyitong.zysc.holder.ZYSCBunusCenterBottomHolder

import org.json.JSONObject

class GetBonusActivity : BaseActivity() {

    private var store_id = ""
    private var instance: ZYSCBonusCenterMainFragment? = null
    private var bottomHolder: ZYSCBunusCenterBottomHolder? = null

    companion object {
        /**
         * A null store_id leaves "suppliers_id" out of the bundle, so new_init reads it back as ""
         * and the screen is not tied to a store.
         */
        fun goHere(store_id: String? = null, is_init: Boolean = false) {
            val bundle = Bundle().apply {
                if (store_id != null) {
                    putString("suppliers_id", store_id)
                }
                putBoolean("is_init", is_init)
            }
            UIUtils.startActivity(GetBonusActivity::class.java, bundle)
        }
    }

    /**
     * The getter rebuilds the name on every read and adds the store prefix only when store_id is
     * non-empty. For example, store "12" gives "店铺领券中心页", and an empty store gives "领券中心页".
     */
    override var pageChineseName: String = ""
        get() = (if (store_id.isNotEmpty()) "店铺" else "") + "领券中心页"

    override var pageAppId: String = "zhueshop"

    /**
     * The getter serialises store_id as {"supid": ...}, so an unscoped page still sends the key
     * with an empty string.
     */
    override var pageDiy: String = ""
        get() {
            return JSONObject().apply {
                put("supid", store_id)
            }.toString()
        }

    override fun new_initView() {
        setContentView(R.layout.activity_bonus_center)
        // The view is made focusable before requestFocus because Android ignores focus requests on
        // views that are not focusable.
        findViewById<ImageView>(R.id.iv_search0).setOnClickListener {
            findViewById<RelativeLayout>(R.id.rl_top).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_top0).visibility = View.GONE
            findViewById<EditText>(R.id.et_search).isFocusable = true
            findViewById<EditText>(R.id.et_search).isFocusableInTouchMode = true
            findViewById<EditText>(R.id.et_search).requestFocus()
            UIUtils.openWindowKeyBoard(findViewById<EditText>(R.id.et_search))
        }
    }

    override fun new_init(baseBundle: Bundle?) {
        initSearchView()
        initBottomHolder()
        // store_id must be set before initFragment, because the fragment is built from it. A
        // missing bundle or key gives "".
        store_id = baseBundle?.getString("suppliers_id") ?: ""
        initFragment()
    }

    private fun initBottomHolder() {
        bottomHolder = ZYSCBunusCenterBottomHolder(this)
        findViewById<FrameLayout>(R.id.fl_bottom).addView(bottomHolder?.getRootView())
    }

    private fun initFragment() {
        instance = ZYSCBonusCenterMainFragment.getInstance(store_id)
        instance?.userVisibleHint = true
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, but such a commit may be lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_main, instance!!)
            .commitAllowingStateLoss()
    }

    /**
     * This holds the last keyword sent to the fragment. It starts as "", the unfiltered state, so
     * an early onSearch("") refreshes nothing.
     */
    var currentKeyWord = ""

    private fun initSearchView() {
        // The listeners are attached inside post, so they are added only once the queued runnable
        // runs on the view's message loop.
        findViewById<EditText>(R.id.et_search).post {
            findViewById<EditText>(R.id.et_search).addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // The button reads "取消" (cancel) when the box is empty or the text equals the
                    // keyword already applied, and "搜索" (search) otherwise. For example, with
                    // currentKeyWord "pen", typing "pens" shows search, and deleting back to "pen"
                    // shows cancel.
                    val string = findViewById<EditText>(R.id.et_search).text.toString().trim { it <= ' ' }
                    if (string == "") {
                        findViewById<TextView>(R.id.btn_search).text = "取消"
                        findViewById<ImageView>(R.id.ib_cancel).visibility = View.GONE
                    } else {
                        if (string != currentKeyWord) {
                            findViewById<TextView>(R.id.btn_search).text = "搜索"
                        } else {
                            findViewById<TextView>(R.id.btn_search).text = "取消"
                        }
                        findViewById<ImageView>(R.id.ib_cancel).visibility = View.VISIBLE
                    }
                }

                // Empty override keeps the base watcher from reformatting the input
                override fun afterTextChanged(s: Editable) {
                }

            })
            findViewById<EditText>(R.id.et_search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        val string = findViewById<EditText>(R.id.et_search)?.text.toString().trim()
                        onSearch(string)
                    }
                    // Returning false leaves the editor action unconsumed, so the default handling
                    // still runs.
                    return false
                }

            })
        }
        // Clearing the text fires the watcher, which hides this icon and sets the button back to
        // cancel.
        findViewById<ImageView>(R.id.ib_cancel).setOnClickListener { findViewById<EditText>(R.id.et_search)?.setText("") }
        findViewById<TextView>(R.id.btn_search).setOnClickListener {
            // In cancel mode the button collapses the header, closes the keyboard and resets the
            // keyword to "". That reset triggers a refresh only if a keyword was active.
            if (findViewById<TextView>(R.id.btn_search).text.toString() == "取消") {
                findViewById<RelativeLayout>(R.id.rl_top0).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_top).visibility = View.GONE
                UIUtils.closeWindowKeyBoard()
                onSearch("")
            } else {
                val string = findViewById<EditText>(R.id.et_search).text.toString().trim()
                onSearch(string)
            }
        }
    }

    fun onSearch(keyword: String) {
        // Repeating the current keyword is skipped, so the list is not reloaded. After a real
        // change the label turns to cancel, because the box now matches the applied keyword.
        if (currentKeyWord != keyword) {
            currentKeyWord = keyword
            findViewById<TextView>(R.id.btn_search)?.text = "取消"
            instance?.onRefresh(currentKeyWord)
        }
    }


    override fun setKw() {
        // After the base registrations, this attaches analytics properties to the back and search
        // icons, each with a section label, an action label and an index of 1 or 2.
        super.setKw()
        with(ZYTTongJiHelper.getDefault()) {
            setClickViewPropertiesKw(findViewById<ImageView>(R.id.iv_abc_back), "顶部通栏", "返回", 1)
            setClickViewPropertiesKw(findViewById<ImageView>(R.id.iv_search0), "顶部通栏", "搜索", 2)
        }
    }

}
