/*
 * An EditText that shows a clear icon at its right or left end and empties itself when that icon
 * is tapped. The constructor reads icon size, image, filter flag, side and click padding from the
 * ClearEditText attributes, sizes the icon, and registers the view as its own TextWatcher and
 * focus listener. Each text change shows or hides the icon through setClearIconVisible, and with
 * isElseFh on it rewrites the text through elseEhStringFilter. A touch release inside the icon's
 * area calls onClearClickBack and then clears the text, and the resulting text change hides the
 * icon again.
 */
package com.renromex.lib.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.renromex.lib.R
import tools.shenle.slbaseandroid.baseall.extensions.elseEhStringFilter
import tools.shenle.slbaseandroid.baseall.extensions.is0Start
import java.util.Locale

class ClearEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle) :
    AppCompatEditText(context, attrs, defStyleAttr), View.OnFocusChangeListener, TextWatcher {

    //是否有焦点
    var hasFocus: Boolean = false
        private set
    //焦点的回调
    var onFocusChangeListenerClearEditText: ((View, Boolean) -> Unit)? = null
    //清除按钮的drawable
    private var clearDrawable: Drawable? = null

    /**
     * Icon edge length in pixels. With the default of 0 the icon bounds are empty, so nothing is
     * drawn and only clickPadding gives the icon a touch area.
     */
    private var clearImageSize:Float  = 0f

    private var textAfterChange: ((text: Editable) -> Unit)? = null

    fun setTextAfterChange(textAfterChange: ((text: Editable) -> Unit)?) {
        this.textAfterChange = textAfterChange
    }

    private var onClearClickBack: (() -> Unit)? = null

    fun setOnClearClickBack(onClearClickBack: (() -> Unit)?) {
        this.onClearClickBack = onClearClickBack
    }
    //是否显示清除图标
    var enableShowIcon = true
    //是否过滤输入内容
    var isElseFh = false
    //清空图标在左侧
    var isLeftClear = false

    //清除图标的点击扩展范围
    var clickPadding = 0f

    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText, 0, 0)
        clearImageSize = typeArray.getDimension(R.styleable.ClearEditText_clearImageSize,0f)
        clearDrawable = typeArray.getDrawable(R.styleable.ClearEditText_clearImageSrc)
        isElseFh = typeArray.getBoolean(R.styleable.ClearEditText_isElseFh,false)
        isLeftClear = typeArray.getBoolean(R.styleable.ClearEditText_isLeftClear,false)
        clickPadding = typeArray.getDimension(R.styleable.ClearEditText_clickPadding,0f)
        typeArray.recycle()

        //初始化clearDrawable
        clearDrawable?.setBounds(0, 0, clearImageSize.toInt(), clearImageSize.toInt())

        // setCompoundDrawables draws with the bounds set just above, so those bounds must be set
        // before this call.
        setClearIconVisible(false)

        addTextChangedListener(this)
        // The view is its own focus listener. An outside setOnFocusChangeListener would replace it
        // and stop hasFocus updates, so callers use onFocusChangeListenerClearEditText instead.
        onFocusChangeListener = this
    }

    /**
     * 记录焦点状态并回调
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        this.hasFocus = hasFocus
        onFocusChangeListenerClearEditText?.invoke(view,hasFocus)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_UP && enableShowIcon) {
            // Horizontal band for a right icon, e.g. width 500, paddingRight 20, icon 40 and
            // clickPadding 10 accept x between 430 and 490. A left icon uses paddingLeft to
            // paddingLeft plus the icon width, widened the same way.
            clearDrawable?.let {drawable ->
                val isInnerWidth:Boolean = if (!isLeftClear){
                    //判断触摸点是否在水平范围内
                    (event.x > (width - paddingRight - drawable.bounds.width() - clickPadding) &&(event.x < (width - paddingRight + clickPadding)))
                }else{
                    (event.x > (paddingLeft - clickPadding) &&(event.x < (paddingLeft + drawable.bounds.width() + clickPadding)))
                }
                // Vertical band centred on the view, e.g. height 100, icon 40 and clickPadding 10
                // accept y between 20 and 80. The halves use integer division before the padding
                // is applied.
                val isInnerHeight:Boolean = (event.y > (height - drawable.bounds.height()) / 2 - clickPadding &&(event.y < (height + drawable.bounds.height()) / 2 + clickPadding ))
                // The identity check against the current compound slot makes a tap count only
                // while the icon is actually set there.
                if (isInnerWidth && isInnerHeight && (if (isLeftClear) compoundDrawables[0] else compoundDrawables[2]) === drawable) {
                    //回调
                    onClearClickBack?.invoke()
                    // Resolves to the String overload below. The empty text re-enters
                    // onTextChanged, which removes the icon.
                    setText("")
                }
            }
        }
        // The normal EditText handling still runs for every event, including a clearing tap.
        return super.onTouchEvent(event)
    }
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        //初始化清除按钮的状态
        setClearIconVisible(s.isNotEmpty())
        // The text is replaced only when the filter changes it. The setText call re-enters this
        // method, and the equality check stops another write once the filtered text comes back
        // unchanged.
        if (isElseFh){
            val f = text.toString()
            val name:String = f.elseEhStringFilter()
            if (f != name){
                setText(name)
            }
        }
    }

    override fun afterTextChanged(s: Editable) {
        // Runs after every edit, including clearing by the icon and rewrites by the filter or
        // limit2W.
        textAfterChange?.invoke(s)
    }

    /**
     * 动态显示清除按钮状态
     */
     fun setClearIconVisible(visible: Boolean) {
        // With enableShowIcon off, the compound drawables are left untouched. With it on, the top
        // and bottom slots are kept, and the icon goes into the chosen side only when visible is
        // true and the view is enabled.
        if (enableShowIcon){
             var leftDrawable: Drawable? = if (visible && isEnabled && isLeftClear) clearDrawable else null
             var rightDrawable: Drawable? = if (visible && isEnabled && !isLeftClear) clearDrawable else null
             setCompoundDrawables(leftDrawable, compoundDrawables[1], rightDrawable, compoundDrawables[3])
        }
    }

    /**
     * Calls inside this class that pass a String resolve here rather than to the CharSequence
     * version. Non-empty text also moves the cursor to its end.
     */
    fun setText(text: String?) {
        setText(text, TextView.BufferType.NORMAL)
        if (!text.isNullOrEmpty()){
            getText()?.let {editable -> setSelection(editable.length)  }
        }
    }


    /**
     * 限制最多两位小数
     */
    fun limit2W(s: Editable?): Boolean {
        // Returns true when the text stays as a number with at most two decimals. Returns false
        // when the text was blank or a lone dot, or had to be rewritten.
        if (s.is0Start()) {//去除开头的0
            val withoutZero = s.toString().substring(1)
            setText(withoutZero)
            setSelection(withoutZero.length)
            return false
        }
        var t = ""
        s?.let {
            if (!s.isBlank() && s.toString() != ".") {
                try {
                    // Rounds rather than cuts, e.g. 1.239 becomes 1.24, which is shorter and so
                    // replaces the text. 1.2 formats to 1.20, which is not shorter, so it stays.
                    // Text that fails to parse falls through to true.
                    t = String.format(Locale.US, "%.2f", s.toString().toDouble())
                    if (s.length > t.length) {
                        setText(t)
                        setSelection(t.length)
                        return false
                    }
                } catch (e: Exception) {
                }
            }else{
                return false
            }
            return true
        }
        // A null Editable that passes the first check ends here.
        return false
    }


    fun addKeyboardListener(root: View) {
    }

    private var root: View? = null;
    private var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Unregisters onGlobalLayoutListener from root's view tree on detach. Nothing happens while
     * root is null.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        root?.viewTreeObserver?.removeOnGlobalLayoutListener(onGlobalLayoutListener)
    }



}
