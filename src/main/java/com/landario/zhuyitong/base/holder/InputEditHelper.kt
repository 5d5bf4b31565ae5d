/*
 * Builds and drives a bottom reply/edit bar that switches between the soft keyboard, an emoji grid
 * fragment and voice dictation. A Bundle passed to refreshView opens the bar. It sets a hint by
 * the "type" value, can prefill text, shows the root view and asks for the keyboard. Three flags
 * (isKeyBoardShow, isBQViewShow, isKeyBoardClosing) record which input the user asked for. Click
 * handlers, the keyboard-height layout listener, keyBoxChange and the dictation callback read and
 * set these flags to decide whether the emoji panel or the keyboard is shown. dismissRootView
 * resets the flags, hides everything and restores the status bar and the caller's clickView.
 */
package com.landario.zhuyitong.base.holder

import android.content.DialogInterface
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import cn.ixlefen.view.EmojiconGridFragment
import cn.ixlefen.view.EmojiconsFragment
import cn.ixlefen.view.FaceDate
import cn.ixlefen.view.SetGifText

import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.dao.AndroidBug5497Workaround
import com.landario.zhuyitong.base.dao.XunFeiDao
import com.landario.zhuyitong.base.newinterface.InputEditCallBack
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils

import zyt.xunfeilib.Voice2Text
import zyt.xunfeilib.newinterface.ResultBackListener

/**
 * Wraps the inflated bar and listens for three sources of events: emoji clicks from the grid
 * fragment, dictation results through ResultBackListener, and keyboard open/close through
 * OnKeyBoxChangeListener.
 */
class InputEditHelper : BaseHolder<Bundle>, EmojiconGridFragment.OnEmojiconClickedListener,
    ResultBackListener, AndroidBug5497Workaround.OnKeyBoxChangeListener {
    /**
     * The bundle's "type" string is compared against these values, so callers must put one of them
     * under "type". Any other value leaves the hint unchanged and does no prefill.
     */
    companion object {
        var TYPE1 = "replyAuthor"
        var TYPE2 = "item"
        var TYPE3 = "edit_item"
    }

    private var et_input: EditText? = null
    private var send_text: TextView? = null
    private var emojicons: View? = null
    private var comment_bg: View? = null
    private var ib_tupian: ImageView? = null
    private var ib_biaoqing: ImageView? = null
    private var ib_jianpan: ImageView? = null
    private var ib_luyin: ImageView? = null
    /**
     * Running value passed to setSpannableText. It starts at 100 and grows by each clicked emoji's
     * list position, so it keeps increasing while this helper lives.
     */
    private var index = 100
    /**
     * True when the user asked for the emoji panel. The layout and keyboard callbacks show or hide
     * the panel from it once the keyboard is down.
     */
    private var isBQViewShow = false
    /**
     * True when the user asked for the keyboard. While it is set, a keyboard-closed event does not
     * change the panel.
     */
    private var isKeyBoardShow = false
    private var setGifText: SetGifText? = null
    private var uname: String? = null
    private var write: String? = null
    private var baseCallBackSomething: InputEditCallBack? = null
    private var emojicons_fragment: FrameLayout? = null
    private var emojiconsFragment: EmojiconsFragment? = null
    private var supportFragmentManager: FragmentManager? = null
    var onDismissListener: DialogInterface.OnDismissListener? = null
    private var voice2Text: Voice2Text? = null
    private var clickView: View? = null
    /**
     * Remembers the last setVisibleTupian choice, so that opening in edit mode, which hides
     * ib_tupian, does not lose it for later openings.
     */
    private var tupian_isVisibility: Boolean = false
    /**
     * Set only while an emoji-button close is in flight. It stops the keyboard-open layout pass
     * that still fires before the keyboard is gone from dropping the panel that was just
     * requested.
     */
    private var isKeyBoardClosing: Boolean = false

    /**
     * Variant that reports dismissal through onDismissListener. initInputEdit dereferences the
     * views found in initView with !!, so those views must already be assigned when it runs.
     */
    constructor(activity: FragmentActivity?, setGifText: SetGifText?, baseCallBackSomething: InputEditCallBack?, onDismissListener: DialogInterface.OnDismissListener?, rl_parent: ViewGroup) : super(
        activity
    ) {
        if (setGifText == null) {
            this.setGifText = SetGifText(activity)
        } else {
            this.setGifText = setGifText
        }
        this.baseCallBackSomething = baseCallBackSomething
        this.onDismissListener = onDismissListener
        initInputEdit(rl_parent)
    }

    /**
     * Variant that hides clickView while the bar is open and makes it visible again in
     * dismissRootView, instead of notifying a dismiss listener.
     */
    constructor(activity: FragmentActivity?, setGifText: SetGifText?, baseCallBackSomething: InputEditCallBack?, clickView: View?, rl_parent: ViewGroup) : super(
        activity
    ) {
        if (setGifText == null) {
            this.setGifText = SetGifText(activity)
        } else {
            this.setGifText = setGifText
        }
        this.baseCallBackSomething = baseCallBackSomething
        this.clickView = clickView
        initInputEdit(rl_parent)
    }

    /**
     * Inflates the bar and adds a fresh EmojiconsFragment to its container already hidden.
     * commitAllowingStateLoss lets this run even after the activity has saved its state. The root
     * starts GONE, so nothing shows until refreshView.
     */
    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.layout_home_edit_send, activity)
        et_input = view.findViewById(R.id.edit_home_send)
        comment_bg = view.findViewById(R.id.comment_bg)
        emojicons_fragment = view.findViewById(R.id.emojicons_fragment)
        emojiconsFragment = EmojiconsFragment()
        emojiconsFragment!!.setOnEmojiconClickedListener(this)
        supportFragmentManager = (activity as FragmentActivity).supportFragmentManager
        val beginTransaction = supportFragmentManager!!.beginTransaction()
        beginTransaction.replace(R.id.emojicons_fragment, emojiconsFragment!!)
            .hide(emojiconsFragment!!).commitAllowingStateLoss()
        emojicons = view.findViewById(R.id.emojicons)
        ib_biaoqing = view.findViewById(R.id.ib_biaoqing)
        ib_tupian = view.findViewById(R.id.ib_tupian)
        ib_jianpan = view.findViewById(R.id.ib_jianpan)
        ib_luyin = view.findViewById(R.id.ib_luyin)
        send_text = view.findViewById(R.id.send_text)
        view.visibility = View.GONE
        return view
    }

    /**
     * Reads "uname", "type" and "position" (defaulting to -1) from the bound bundle and opens the
     * bar. getData() must be non-null here.
     */
    override fun refreshView() {
        val data = getData()
        uname = data!!.getString("uname")
        write = data.getString("type")
        setPosition(data.getInt("position", -1))
        openBiaoqingBox(write, uname)
    }

    /**
     * Pass View.VISIBLE, GONE or INVISIBLE. Only VISIBLE is remembered as true.
     */
    fun setVisibleTupian(open: Int) {
        tupian_isVisibility = open == View.VISIBLE
        ib_tupian!!.visibility = open
    }

    fun setVisibleLuyin(open: Int) {
        ib_luyin!!.visibility = open
    }

    //打开表情框
    private fun openBiaoqingBox(write: String?, uname: String?) {
        // Re-shows ib_tupian if the caller enabled it, because an earlier edit-mode opening may
        // have set it to GONE.
        if (tupian_isVisibility) {
            ib_tupian!!.visibility = View.VISIBLE
        }
        if ((TYPE2 == write)) {
            et_input!!.hint = "回复" + uname + ".."
        } else if ((TYPE1 == write)) {
            et_input!!.hint = "回复楼主.."
        } else if ((TYPE3 == write)) {
            ib_tupian!!.visibility = View.GONE
            et_input!!.hint = "编辑回帖 .."
            setGifText?.setSpannableTextTX(et_input, uname, 200)
            et_input?.postDelayed({
                try {
                    et_input?.setSelection(uname?.length ?: 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, 100.toLong())
        }
        // Wraps whichever hint was set in a 14dp absolute size span. The true argument makes 14
        // dips rather than pixels.
        val ss = SpannableString(et_input!!.hint)
        val ass = AbsoluteSizeSpan(14, true)
        ss.setSpan(ass, 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        et_input!!.hint = ss
        // Opening always starts in keyboard mode with the emoji panel hidden.
        isBQViewShow = false
        isKeyBoardShow = true
        this.hideBQView()
        //监听键盘
        StatusBarSelfUtil.observeImeVisibility(getRootView()) { isVisible ->
            if (isVisible) {
                this.isBQViewShow = false
                this.isKeyBoardShow = true
                this.hideBQView()
            }

        }
        // Status bar tinting is skipped for full-window activities. dismissRootView restores the
        // colour under the same condition.
        getRootView().visibility = View.VISIBLE
        if (activity is BaseNoScrollActivity && !(activity as BaseNoScrollActivity).isFullWindow) {
            val isDay = AppInstance.getInstance().isDayOrNight()
            StatusBarSelfUtil.compat(isDay, activity as BaseNoScrollActivity, UIUtils.getColor(R.color.bg_trans_gray))
        }
        if (clickView != null) {
            clickView!!.visibility = View.GONE
        }
        // The focus request must come after the root is visible, because the focus listener
        // dismisses the bar on focus loss only while it is visible.
        UIUtils.openWindowKeyBoard()
        et_input!!.requestFocus()
    }

    /**
     * ":del" deletes one character backwards instead of inserting anything.
     */
    override fun onEmojiconClicked(emojicon: String) {
        if (emojicon == ":del") {
            EmojiconsFragment.backspace(et_input)
            return
        }
        // Example: with index at 100, clicking the emoji at list position 3 makes index 103, and
        // then position 5 makes it 108. An emoji not in the list gives -1 and lowers index by one.
        val i = FaceDate.getFaceList().indexOf(emojicon)
        index += i
        setGifText!!.setSpannableText(et_input, emojicon, index)
    }

    //inputedit Layout Controller Methods
    override fun keyBoxChange(isOpen: Boolean) {
        // An open keyboard always forces keyboard mode. A close re-applies the panel choice only
        // if keyboard mode was not requested, as the layout listener does.
        if (isOpen) {
            this.hideBQView()
            isKeyBoardShow = true
            isBQViewShow = false
        } else {
            if (!isKeyBoardShow) {
                emojicons!!.visibility = View.VISIBLE
                if (isBQViewShow) {
                    this.showBQView()
                } else {
                    this.hideBQView()
                }
            }
        }
    }

    /**
     * Puts the bar in keyboard mode: the grid is hidden and ib_biaoqing is offered.
     */
    private fun hideBQView() {
        this.hideBQFragment()
        ib_biaoqing!!.visibility = View.VISIBLE
        // The icon's fixed-width box in the layout keeps its space, so the bar does not shift.
        ib_jianpan!!.visibility = View.GONE
    }

    /**
     * Both the container visibility and the fragment's shown state are changed, and hideBQFragment
     * undoes both.
     */
    private fun showBQFragment() {
        emojicons_fragment!!.visibility = View.VISIBLE
        val beginTransaction = supportFragmentManager!!.beginTransaction()
        beginTransaction.show(emojiconsFragment!!).commitAllowingStateLoss()
    }

    private fun hideBQFragment() {
        emojicons_fragment!!.visibility = View.GONE
        val beginTransaction = supportFragmentManager!!.beginTransaction()
        beginTransaction.hide(emojiconsFragment!!).commitAllowingStateLoss()
    }

    /**
     * Public way for the host to close the bar. It does the same reset as a tap on the background.
     */
    fun closeDialog() {
        isBQViewShow = false
        isKeyBoardShow = false
        hideBQView()
        dismissRootView()
    }

    /**
     * Puts the bar in emoji mode: the grid is shown and ib_jianpan replaces ib_biaoqing.
     */
    private fun showBQView() {

        this.showBQFragment()
        ib_biaoqing!!.visibility = View.GONE
        ib_jianpan!!.visibility = View.VISIBLE
    }

    private fun initInputEdit(rl_parent: ViewGroup) {
        // Single listener for every button, dispatched by view id. Each click is reported to
        // SlDataAutoTrackHelper first.
        val click = View.OnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            val id = it.id
            when (id) {
                R.id.comment_bg -> dismissRootView()
                // The bar is dismissed before the callback runs. The field keeps its text here, so
                // the callback can still read et_input.
                R.id.send_text -> {
                    isBQViewShow = false
                    isKeyBoardShow = false
                    hideBQView()
                    dismissRootView()
                    if (baseCallBackSomething != null) {
                        baseCallBackSomething!!.onInputEditClick(it, et_input)
                    }
                }
                // Example: the flags become keyboard=false, emoji=true, closing=true. While the
                // keyboard is still up, the layout listener skips its drop-panel case. When it
                // reports closed, it clears closing and calls showBQView. The delayed showBQView
                // also covers the case where no layout pass happens.
                R.id.ib_biaoqing -> {
                    isKeyBoardShow = false
                    isBQViewShow = true
                    isKeyBoardClosing = true
                    UIUtils.postDelayed(
                        {
                            showBQView()
                        }, 100.toLong()
                    )
                    UIUtils.closeWindowKeyBoard()
                }
                // Mirror of the emoji button. Clearing isKeyBoardClosing lets the next layout pass
                // apply keyboard mode normally.
                R.id.ib_jianpan -> {
                    isKeyBoardShow = true
                    isBQViewShow = false
                    isKeyBoardClosing = false
                    UIUtils.postDelayed(
                        {
                            hideBQView()
                        }, 100.toLong()
                    )
                    UIUtils.openWindowKeyBoard()
                }
                R.id.ib_tupian -> if (baseCallBackSomething != null) {
                    baseCallBackSomething!!.onInputEditClick(it, et_input)
                }
                // Both flags are cleared, so a later keyboard-closed layout pass only calls
                // hideBQView. The recognised text arrives later in onResult.
                R.id.ib_luyin -> {
                    isKeyBoardShow = false
                    isBQViewShow = false
                    UIUtils.closeWindowKeyBoard()

                    // Created once on first use and reused for every later dictation.
                    if (voice2Text == null) {
                        voice2Text = Voice2Text(activity)
                    }
                    XunFeiDao.start(
                        voice2Text,
                        null,
                        true,
                        this@InputEditHelper,
                        true
                    )

                    // Sets the icons directly to keyboard mode without touching the grid fragment.
                    ib_biaoqing!!.visibility = View.VISIBLE
                    ib_jianpan!!.visibility = View.GONE
                }
                2131300329 -> if (getRootView().visibility == View.VISIBLE) {
                    dismissRootView()
                }
            }
        }
        // Losing focus while the bar is shown closes it. dismissRootView sets the root GONE before
        // calling clearFocus, so this listener does not re-enter.
        et_input!!.onFocusChangeListener =
            View.OnFocusChangeListener { view: View?, hasFocus: Boolean ->
                if (!hasFocus && getRootView().visibility == View.VISIBLE) {
                    dismissRootView()
                }
            }
        // Only the send button state is updated here. It is disabled with a gray background for
        // empty text and enabled with a red one otherwise.
        et_input!!.addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s)) {
                    send_text!!.isEnabled = false
                    send_text!!.setBackgroundResource(R.drawable.shape_gray_radius15)
                } else {
                    send_text!!.isEnabled = true
                    send_text!!.setBackgroundResource(R.drawable.shape_red_radius15)
                }
            }
        })

        //监听布局变化判断键盘的开关
        rl_parent.viewTreeObserver.addOnGlobalLayoutListener {
            //判断Window中可见区域的大小
            val heightDiff = rl_parent.rootView.height - rl_parent.height

            // The keyboard counts as open when the window's root is more than 100dp taller than
            // rl_parent. Example: with a root of 2000 px, a parent of 1200 px and 100dp = 300 px,
            // the difference of 800 means open.
            if (heightDiff > UIUtils.dip2px(100)) { //键盘打开
                if (isKeyBoardShow) {
                    emojicons!!.visibility = View.VISIBLE
                    if (isBQViewShow) {
                        showBQView()
                    } else {
                        hideBQView()
                    }
                }
                // The keyboard opened while the emoji panel was wanted, so the keyboard wins and
                // the panel is dropped, unless a requested close is still pending.
                if (!isKeyBoardShow && isBQViewShow && !isKeyBoardClosing) {
                    emojicons!!.visibility = View.VISIBLE
                    isBQViewShow = false
                    hideBQView()
                }
                // Also reached right after the previous branch clears isBQViewShow. A keyboard
                // that opened without being asked, for example after dictation, switches the state
                // to keyboard mode.
                if (!isKeyBoardShow && !isBQViewShow) {
                    emojicons!!.visibility = View.VISIBLE
                    isKeyBoardShow = true
                }
            } else { //键盘关闭
                // The keyboard is fully down, so the pending emoji-button close is over.
                isKeyBoardClosing = false
                if (!isKeyBoardShow) {
                    emojicons!!.visibility = View.VISIBLE
                    if (isBQViewShow) {
                        showBQView()
                    } else {
                        hideBQView()
                    }
                }
            }
        }
        emojicons!!.visibility = View.GONE
        comment_bg!!.setOnClickListener(click)
        ib_biaoqing!!.setOnClickListener(click)
        ib_jianpan!!.setOnClickListener(click)
        ib_luyin!!.setOnClickListener(click)
        ib_tupian!!.setOnClickListener(click)
        send_text!!.setOnClickListener(click)
    }

    /**
     * Every close path ends here: the flags are reset and the panel hidden before the root goes
     * GONE.
     */
    private fun dismissRootView() {
        isBQViewShow = false
        isKeyBoardShow = false
        hideBQView()
        getRootView().visibility = View.GONE
        if (activity is BaseNoScrollActivity && !(activity as BaseNoScrollActivity).isFullWindow) {
            (activity as BaseNoScrollActivity).StatusBarColor(AppInstance.getInstance().isDayOrNight())
        }
        if (clickView != null) {
            clickView!!.visibility = View.VISIBLE
        }
        if (onDismissListener != null) {
            // The listener receives null rather than a DialogInterface, so its implementation must
            // not use that argument.
            onDismissListener!!.onDismiss(null)
        }
        // This runs after the root is GONE, so the focus listener sees the bar hidden and does not
        // dismiss again.
        et_input!!.clearFocus()
        UIUtils.closeWindowKeyBoard(et_input)
    }

    /**
     * Partial results are ignored. Only the final one is inserted, and only while the field has
     * focus. Keyboard mode is requested again whether or not anything was inserted.
     */
    override fun onResult(results: String?, isLast: Boolean) {
        if (isLast) {
            if (et_input!!.isFocused) {
                val start: Int = et_input!!.selectionStart
                val editable: Editable = et_input!!.editableText
                // Example: with text "abc", a cursor at 3 (or -1) appends the result, while a
                // cursor at 1 inserts it between "a" and "bc".
                if (start < 0 || start >= editable.length) {
                    editable.append(results)
                } else {
                    editable.insert(start, results)
                }
            }
            isBQViewShow = false
            isKeyBoardShow = true
            UIUtils.openWindowKeyBoard()
        }
    }
}
