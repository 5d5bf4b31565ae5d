/*
 * A labelled form row that lays out a name label with an optional subtitle and required-field
 * star, a text input, an optional unit label beside the input, and a divider line below. Each
 * property setter pushes its value straight into the bound child views, and init reads the XML
 * attributes and routes them through those same setters, so the order of assignments there decides
 * which setter sees which state. A text watcher on the input rounds decimal entries to two places
 * and then forwards the text to changeListener. setEnabled redraws the star, the hint, the clear
 * icon and the background together.
 */
package com.jaldabex.library.base.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import com.renromex.lib.R
import com.renromex.lib.databinding.ViewDealerEditTextBinding
import com.renromex.lib.viewbinding.ViewBindingDelegate
import com.freddy.silhouette.ext.getDp
import tools.shenle.slbaseandroid.baseall.extensions.setColorText
import java.util.Locale

/**
 * 表单输入项：左侧名称，右侧输入框，可带单位文字
 * @dealerName 左侧名称，必填时按 dealerMustType 加星号
 * @dealerFName 名称下方的副标题
 * @dealerDwName 输入框右侧的单位文字
 * @dealerHintText 输入框的 hint
 */
public class DealerEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) :
        RelativeLayout(context, attrs, defStyleAttr), DealerUpInteface {
    /**
     * All child views used below (tvName, tvFName, tvDw, etDesc, rlEName, rlEt, rlEtM, vLine) are
     * reached through this binding.
     */
    val binding by ViewBindingDelegate(ViewDealerEditTextBinding::class.java, this)

    /**
     * The three star positions, which the XML dealerMustType integer maps onto.
     */
    companion object {
        const val DEALERMUSTTYPE_GONE = -1 // 不显示星号
        const val DEALERMUSTTYPE_BEFORE = 0//星号在名称前
        const val DEALERMUSTTYPE_AFTER = 1//星号在名称后
    }

    /**
     * Called from afterTextChanged with the current input text, including when the text is set in
     * code through dealerText or setText.
     */
    var changeListener: ((String?) -> Unit)? = null

    // Background state from the layout, restored when the view is enabled.
    private val dealerOriginBackground: Drawable.ConstantState? = background?.constantState

    /**
     * Written only by the dealerDwName setter and read by the dealerText getter to strip that unit
     * from the typed text.
     */
    var oldDealerDwName: String? = null//上一次设置的单位
    override var dealerType: Int = 1
    var dealerFName: String? = null// 副标题
        set(value) {
            binding.tvFName.text = value
            field = value
        }
    /**
     * Changing the unit also decides whether the clear icon can show, and can reset the input
     * type.
     */
    var dealerDwName: String? = null// 输入框右侧单位
        set(value) {
            // Only a non-blank previous unit is kept, so clearing the unit leaves the last real
            // one recorded. For example, "元" followed by null leaves oldDealerDwName as "元".
            if (!field.isNullOrBlank()) {
                oldDealerDwName = field
            }
            binding.tvDw.visibility = if (!value.isNullOrBlank()) View.VISIBLE else View.GONE
            binding.tvDw.text = value
            // The icon needs a unit, an enabled view and dealerIsShowIcon all at once. setEnabled
            // recomputes the same rule without the enabled check.
            binding.etDesc.enableShowIcon = !value.isNullOrBlank() && isEnabled && dealerIsShowIcon
            // With no unit and dealerEnableChangeColor off, the input falls back to plain text. In
            // init the XML inputType is applied later, so it wins over this reset.
            if (value.isNullOrBlank() && !dealerEnableChangeColor) {
                binding.etDesc.inputType = InputType.TYPE_CLASS_TEXT
            }
            field = value
        }

    //读取时去掉首尾空白及旧的单位文字
    override var dealerText: String? = null
        get() {
            // The typed text is trimmed, then every occurrence of the previously recorded unit is
            // removed. For example, with oldDealerDwName "元", "  12元 " reads back as "12". The
            // value assigned to this property is never returned.
            var text = binding.etDesc.text.toString().trim()
            val oldDwName = oldDealerDwName
            if (oldDwName != null) {
                text = text.replace(oldDwName, "")
            }
            return text
        }
        set(value) {
            // setText on the input fires the watcher, so assigning here also reaches
            // changeListener.
            binding.etDesc.setText(value)
            field = value
        }
    var clickPadding: Float = 0f//清除图标的点击区域
        set(value) {
            binding.etDesc.clickPadding = value
            field = value
        }
    var isElseFh: Boolean = false
        set(value) {
            binding.etDesc.isElseFh = value
            field = value
        }
    /**
     * Any value set here drops vertical centring of the name and input for good, because the
     * CENTER_VERTICAL rules are removed and not added back. The dealerName setter also skips its
     * centring once this is non-zero.
     */
    private var dealerPaddingTop: Int = 0//顶部偏移，设置后不再垂直居中
        set(value) {
            // The same value pads the input at both top and bottom, while the name block gets it
            // only at the top.
            binding.etDesc.setPadding(binding.etDesc.paddingLeft, value, binding.etDesc.paddingRight, value)
            binding.rlEName.minimumHeight = 1
            (binding.rlEt.layoutParams as RelativeLayout.LayoutParams).removeRule(RelativeLayout.CENTER_VERTICAL)
            (binding.rlEName.layoutParams as RelativeLayout.LayoutParams).removeRule(RelativeLayout.CENTER_VERTICAL)
            binding.rlEName.setGravity(Gravity.LEFT)
            binding.rlEName.setPadding(binding.rlEName.paddingLeft, value, binding.rlEName.paddingRight, 0)
            field = value
        }
    var isLeftClear: Boolean = false//清除图标是否在左侧
        set(value) {
            binding.etDesc.isLeftClear = value
            field = value
        }
    override var dealerId: String? = null
    /**
     * How the label is drawn depends on dealerIsOther, so that flag has to be set before the name.
     * init reads them in that order.
     */
    override var dealerName: String? = null// 左侧名称
        set(value) {
            // In this branch the label gets a 90dp minimum width and long names are broken into
            // two lines. No star is added here, and a null value leaves the label unchanged.
            if (!dealerIsOther) {
                binding.rlEName.minimumWidth = 90.getDp()
                if (value != null) {
                    val length = value.length
                    // 名称过长时自动换行
                    if (length > 5 && !value.contains("\n")) {
                        // A name of 6 characters splits after 3 ("ABCDEF" becomes "ABC\nDEF"). A
                        // name of 7 or more splits after 5 ("ABCDEFGH" becomes "ABCDE\nFGH").
                        // Names that already contain a newline are kept as given.
                        if (length < 7) {
                            binding.tvName.text = value.substring(0, 3) + "\n" + value.substring(3)
                        } else {
                            binding.tvName.text = value.substring(0, 5) + "\n" + value.substring(5)
                        }
                    } else {
                        binding.tvName.text = value
                    }
                }
            } else {
                if (dealerPaddingTop == 0) {
                    binding.rlEName.setGravity(Gravity.CENTER_VERTICAL)
                }
                // The star is shown only when the field is required, the view is enabled and the
                // type is not GONE. It is placed by dealerMustType and passed to setColorText with
                // "*" and dealerMustColor.
                if (dealerIsMust && isEnabled && dealerMustType != DEALERMUSTTYPE_GONE) {
                    binding.tvName.setColorText(
                            (if (dealerMustType == DEALERMUSTTYPE_BEFORE) "*" else "") + value +
                                    (if (dealerMustType == DEALERMUSTTYPE_AFTER) "*" else ""),
                            "*", dealerMustColor
                    )
                } else {
                    binding.tvName.text = value
                }
            }
            field = value
        }
    /**
     * This paints the input container rlEtM, not the whole row. The disabled grey from setEnabled
     * paints the row itself.
     */
    var dealerBackgoundColor: Int = context.resources.getColor(R.color.transparent)//输入区域背景色
        set(value) {
            binding.rlEtM.setBackgroundColor(value)
            field = value
        }
    /**
     * Turning this off hides the clear icon right away. Turning it on lets the dealerDwName and
     * setEnabled rules decide again.
     */
    private var dealerIsShowIcon: Boolean = true//是否显示清除图标
        set(value) {
            binding.etDesc.enableShowIcon = value
            field = value
        }
    private var dealerIsOther: Boolean = true    // false 时名称固定最小宽度并自动换行
    private var dealerEditgravity: Int = Gravity.LEFT        // 输入框对齐方式
        set(value) {
            binding.etDesc.gravity = value
            field = value
        }
    /**
     * This redraws the label only when a name is already set. During init the name is still null
     * at this point, so the star appears later, when dealerName is assigned.
     */
    override var dealerIsMust: Boolean = false    //是否必填
        set(value) {
            if (!dealerName.isNullOrEmpty()) {
                if (value && dealerMustType != DEALERMUSTTYPE_GONE) {
                    binding.tvName.setColorText(
                            (if (dealerMustType == DEALERMUSTTYPE_BEFORE) "*" else "") + dealerName +
                                    (if (dealerMustType == DEALERMUSTTYPE_AFTER) "*" else ""),
                            "*", dealerMustColor
                    )
                } else {
                    binding.tvName.text = dealerName
                }
            }
            field = value
        }
    /**
     * Must be set before dealerIsMust or dealerName to affect the star. init reads it first for
     * that reason.
     */
    var dealerMustType: Int = DEALERMUSTTYPE_BEFORE        //星号位置
    var dealerEnableChangeColor: Boolean = false        //不可用时是否改变背景色
    var dealerMustColor: Int = context.resources.getColor(R.color.main)//星号颜色
    var dealerNameColor: Int = context.resources.getColor(R.color.text_color_1)    // 名称颜色
        set(value) {
            binding.tvName.setTextColor(value)
            field = value
        }
    var dealerColor: Int = context.resources.getColor(R.color.text_color_1)        //输入框文字颜色
        set(value) {
            binding.etDesc.setTextColor(value)
            field = value
        }
    var dealerFNameColor: Int = context.resources.getColor(R.color.text_color_4)    // 副标题颜色
        set(value) {
            binding.tvFName.setTextColor(value)
            field = value
        }
    var dealerHintColor: Int = context.resources.getColor(R.color.text_color_12)    // hint 颜色
        set(value) {
            binding.etDesc.setHintTextColor(value)
            field = value
        }
    /**
     * Assigning this property alone does not change the input. init copies the XML value into
     * etDesc itself.
     */
    override var inputType: Int = InputType.TYPE_CLASS_TEXT            //输入框类型
    var dealerFNameSize: Float = 14f
        set(value) {
            // Sizes are applied in dp, so the plain float attributes read in init are taken as dp
            // values.
            binding.tvFName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, value)
            field = value
        }
    var dealerNameSize: Float = 14f
        set(value) {
            binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, value)
            field = value
        }
    var dealerTextSize: Float = 14f
        set(value) {
            binding.etDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, value)
            field = value
        }
    override var dealerHintText: String? = "请输入"    // 输入框 hint
        set(value) {
            binding.etDesc.hint = value
            field = value
        }

    //通过xml属性设定信息
    init {
        // The row's own padding is cleared, and spacing comes from the child views.
        setPadding(0, 0, 0, 0)
        val array = context.obtainStyledAttributes(attrs, R.styleable.DealerEditText, 0, 0)
        // The star colour and position are read before dealerIsMust and dealerName, because both
        // setters read them.
        if (array.hasValue(R.styleable.DealerEditText_dealerMustColor)) {
            dealerMustColor = array.getColor(R.styleable.DealerEditText_dealerMustColor, dealerMustColor)
        }
        if (array.hasValue(R.styleable.DealerEditText_dealerMustType)) {
            dealerMustType = array.getInt(R.styleable.DealerEditText_dealerMustType, dealerMustType)
        }
        dealerIsMust = array.getBoolean(R.styleable.DealerEditText_dealerIsMust, dealerIsMust)
        if (array.hasValue(R.styleable.DealerEditText_dealerIsOther)) {
            dealerIsOther = array.getBoolean(R.styleable.DealerEditText_dealerIsOther, dealerIsOther)
        }
        if (array.hasValue(R.styleable.DealerEditText_dealerIsShowIcon)) {
            dealerIsShowIcon = array.getBoolean(R.styleable.DealerEditText_dealerIsShowIcon, dealerIsShowIcon)
        }
        if (array.hasValue(R.styleable.DealerEditText_dealerName)) {
            dealerName = array.getString(R.styleable.DealerEditText_dealerName)
        }
        if (array.hasValue(R.styleable.DealerEditText_dealerNameSize)) {
            dealerNameSize = array.getFloat(R.styleable.DealerEditText_dealerNameSize, dealerNameSize)
        }
        if (array.hasValue(R.styleable.DealerEditText_dealerEditgravity)) {
            dealerEditgravity = array.getInt(R.styleable.DealerEditText_dealerEditgravity, dealerEditgravity)
        }
        if (array.hasValue(R.styleable.DealerEditText_dealerTextSize)) {
            dealerTextSize = array.getFloat(R.styleable.DealerEditText_dealerTextSize, dealerTextSize)
        }
        if (array.hasValue(R.styleable.DealerEditText_dealerNameColor)) {
            dealerNameColor = array.getColor(R.styleable.DealerEditText_dealerNameColor, dealerNameColor)
        }
        if (array.hasValue(R.styleable.DealerEditText_dealerFName)) {
            dealerFName = array.getString(R.styleable.DealerEditText_dealerFName)
        }
        if (array.hasValue(R.styleable.DealerEditText_dealerFNameSize)) {
            dealerFNameSize = array.getFloat(R.styleable.DealerEditText_dealerFNameSize, dealerFNameSize)
        }
        if (array.hasValue(R.styleable.DealerEditText_dealerFNameColor)) {
            dealerFNameColor = array.getColor(R.styleable.DealerEditText_dealerFNameColor, dealerFNameColor)
        }
        if (array.hasValue(R.styleable.DealerEditText_dealerColor)) {
            dealerColor = array.getColor(R.styleable.DealerEditText_dealerColor, dealerColor)
        }
        if (array.hasValue(R.styleable.DealerEditText_dealerHintColor)) {
            dealerHintColor = array.getColor(R.styleable.DealerEditText_dealerHintColor, dealerHintColor)
        }
        if (array.hasValue(R.styleable.DealerEditText_dealerDwName)) {
            dealerDwName = array.getString(R.styleable.DealerEditText_dealerDwName)
        }
        if (array.hasValue(R.styleable.DealerEditText_isElseFh)) {
            isElseFh = array.getBoolean(R.styleable.DealerEditText_isElseFh, isElseFh)
        }
        if (array.hasValue(R.styleable.DealerEditText_isLeftClear)) {
            isLeftClear = array.getBoolean(R.styleable.DealerEditText_isLeftClear, isLeftClear)
        }
        if (array.hasValue(R.styleable.DealerEditText_clickPadding)) {
            clickPadding = array.getDimension(R.styleable.DealerEditText_clickPadding, clickPadding)
        }
        if (array.hasValue(R.styleable.DealerEditText_dealerHint)) {
            dealerHintText = array.getString(R.styleable.DealerEditText_dealerHint)
        }
        if (array.hasValue(R.styleable.DealerEditText_android_nextFocusForward)) {
            binding.etDesc.nextFocusForwardId = array.getResourceId(R.styleable.DealerEditText_android_nextFocusForward, View.NO_ID)
        }
        if (array.hasValue(R.styleable.DealerEditText_android_imeOptions)) {
            binding.etDesc.imeOptions = array.getInt(R.styleable.DealerEditText_android_imeOptions, 0)
        }
        // This replaces any existing input filters with a single length limit.
        if (array.hasValue(R.styleable.DealerEditText_android_maxLength)) {
            binding.etDesc.filters = arrayOf<InputFilter>(
                    InputFilter.LengthFilter(array.getInt(R.styleable.DealerEditText_android_maxLength, 0))
            )
        }
        if (array.hasValue(R.styleable.DealerEditText_android_lineSpacingMultiplier)) {
            binding.etDesc.setLineSpacing(
                    0f,
                    array.getFloat(R.styleable.DealerEditText_android_lineSpacingMultiplier, 1f)
            )
        }
        if (array.hasValue(R.styleable.DealerEditText_android_minLines)) {
            binding.etDesc.minLines = array.getInt(R.styleable.DealerEditText_android_minLines, 1)
        }
        // A set minimum height is applied to the name block, the unit and the input alike. Without
        // it, only a fixed positive layout_height is used, because match_parent and wrap_content
        // come back as negative values and are skipped.
        if (array.hasValue(R.styleable.DealerEditText_dealerMinHeight)) {
            val minHeightPx = array.getDimension(R.styleable.DealerEditText_dealerMinHeight, 1f).toInt()
            binding.rlEName.minimumHeight = minHeightPx
            binding.tvDw.minHeight = minHeightPx
            binding.etDesc.minHeight = minHeightPx
        } else {
            val layoutHeight = array.getLayoutDimension(R.styleable.DealerEditText_android_layout_height, -1)
            if (layoutHeight > 0) {
                binding.rlEName.minimumHeight = layoutHeight
                binding.tvDw.minHeight = layoutHeight
                binding.etDesc.minHeight = layoutHeight
            }
        }
        // The watcher is attached before dealerText is assigned at the end of init, so XML text
        // also goes through the decimal rounding.
        binding.etDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // 数字带小数的输入类型最多保留两位小数
                if (binding.etDesc.inputType == InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL) {
                    if (!s.isNullOrBlank()) {
                        try {
                            // Locale.US keeps the separator as "." so the lengths compare like for
                            // like. Text that cannot be parsed, such as a lone ".", throws and is
                            // kept as typed.
                            val formatted = String.format(Locale.US, "%.2f", s.toString().toDouble())
                            // The text is replaced only when rounding makes it shorter. "3.14159"
                            // becomes "3.14", while "3.1" stays, even though its formatted form
                            // "3.10" is longer. The setText call re-enters this watcher once, and
                            // there the lengths are equal, so it stops.
                            if (s.length > formatted.length) {
                                binding.etDesc.setText(formatted)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
                changeListener?.invoke(s?.toString())
            }
        })
        // The XML input type is applied after dealerDwName has run its own reset, so the declared
        // type is the one kept.
        if (array.hasValue(R.styleable.DealerEditText_android_inputType)) {
            inputType = array.getInt(R.styleable.DealerEditText_android_inputType, InputType.TYPE_CLASS_TEXT)
            binding.etDesc.inputType = inputType
        }
        if (array.hasValue(R.styleable.DealerEditText_dealerEnableChangeColor)) {
            dealerEnableChangeColor = array.getBoolean(
                    R.styleable.DealerEditText_dealerEnableChangeColor,
                    dealerEnableChangeColor
            )
        }
        if (array.hasValue(R.styleable.DealerEditText_dealerBackgoundColor)) {
            dealerBackgoundColor = array.getColor(
                    R.styleable.DealerEditText_dealerBackgoundColor,
                    dealerBackgoundColor
            )
        }
        // Digits are installed after the input type, because setting an input type installs its
        // own key listener, which would replace this one.
        if (array.hasValue(R.styleable.DealerEditText_android_digits)) {
            val digits = array.getString(R.styleable.DealerEditText_android_digits)
            if (digits != null) {
                binding.etDesc.keyListener = DigitsKeyListener.getInstance(digits)
            }
        }
        // This is read after dealerName, but setEnabled just below runs the name setter again,
        // which then sees the non-zero value and skips the centring.
        if (array.hasValue(R.styleable.DealerEditText_dealerPaddingTop)) {
            dealerPaddingTop = array.getDimension(R.styleable.DealerEditText_dealerPaddingTop, 1f).toInt()
        }
        // This runs setEnabled below, which redraws the star, hint, icon and background from the
        // values read so far.
        isEnabled = array.getBoolean(R.styleable.DealerEditText_android_enabled, true)
        binding.vLine.visibility =
                if (!array.getBoolean(R.styleable.DealerEditText_hideLine, false)) View.VISIBLE else View.GONE
        // lineMagin must be present and true to inset the divider by 13dp on each side.
        if (array.hasValue(R.styleable.DealerEditText_lineMagin)
                && array.getBoolean(R.styleable.DealerEditText_lineMagin, false)
        ) {
            val layoutParams = binding.vLine.layoutParams as RelativeLayout.LayoutParams
            layoutParams.marginStart = 13.getDp()
            layoutParams.marginEnd = 13.getDp()
        }
        // Text is set last, when the input type, filters and key listener are already in place.
        // changeListener is still null here, so no callback runs.
        if (array.hasValue(R.styleable.DealerEditText_dealerText)) {
            dealerText = array.getString(R.styleable.DealerEditText_dealerText)
        }
        array.recycle()
    }

    /**
     * Assigning dealerName to itself runs its setter again, so the star appears or disappears with
     * the enabled state.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // 刷新名称的必填星号
        dealerName = dealerName
        // When disabled, the hint and clear icon are blanked and input is switched off. The grey
        // row background is applied only if dealerEnableChangeColor is set.
        if (!enabled) {
            binding.etDesc.setClearIconVisible(false)
            binding.etDesc.enableShowIcon = false
            binding.etDesc.hint = ""
            binding.etDesc.isEnabled = false
            if (dealerEnableChangeColor) {
                setBackgroundColor(context.resources.getColor(R.color.bg_4))
            }
        } else {
            binding.etDesc.hint = dealerHintText
            binding.etDesc.isEnabled = true
            // The clear icon is shown only when a unit is present and dealerIsShowIcon is on, the
            // same rule the dealerDwName setter uses.
            binding.etDesc.enableShowIcon = !dealerDwName.isNullOrBlank() && dealerIsShowIcon
            if (!binding.etDesc.text.isNullOrEmpty()) {
                binding.etDesc.setClearIconVisible(true)
            }
            // Restoring the layout background also drops the grey applied while disabled.
            background = dealerOriginBackground?.newDrawable()
        }
    }

    /**
     * A listener passed here is stored before the text is written, so it receives this new text.
     * Passing null keeps the listener that is already set.
     */
    fun setText(text: String?, changeListener: ((String?) -> Unit)? = null) {
        if (changeListener != null) {
            this.changeListener = changeListener
        }
        dealerText = text
    }

    /**
     * Forwards the keyboard handling to the input, with root as its argument.
     */
    fun addKeyboardListener(root: View) {
        binding.etDesc.addKeyboardListener(root)
    }

    /**
     * This is an overload taking a Kotlin function, not View's own listener. It is stored on the
     * input, so it follows the input's focus rather than the row's.
     */
    fun setOnFocusChangeListener(onFocusChangeListenerClearEditText: ((View, Boolean) -> Unit)? = null) {
        binding.etDesc.onFocusChangeListenerClearEditText = onFocusChangeListenerClearEditText
    }

    /**
     * 让输入框获取焦点
     */
    fun getFocus() {
        // The input is made focusable in both modes before focus is requested, so the request is
        // not refused.
        val etDesc = binding.etDesc
        etDesc.isFocusable = true
        etDesc.isFocusableInTouchMode = true
        etDesc.requestFocus()
        etDesc.findFocus()
    }
}
