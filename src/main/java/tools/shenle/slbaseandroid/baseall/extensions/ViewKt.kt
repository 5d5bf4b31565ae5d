/*
 * Extension functions for Android views. Most set a TextView's text and show or hide it, or its
 * parent, by an empty-or-zero test. Others format counts, colour or bold a substring, and fit a
 * name plus a spec suffix by measuring each character. The rest scroll a RecyclerView, control an
 * AppBarLayout, and walk a ViewGroup tree to check or toggle DealerUpInteface children.
 * setTextNameAndSpec relies on getCharWidth, which overwrites the text, and on replaceTextColor,
 * and stores the source string in tag so a posted recalculation can tell whether it is stale.
 */
package tools.shenle.slbaseandroid.baseall.extensions

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.jaldabex.library.base.view.DealerUpInteface

/**
 * 为null、空串(去除首尾空白后)、"null"、"0"、"0.0"、"0.00"时返回true
 */
fun isEmptyAnd0(s: CharSequence?): Boolean {
    // Only the emptiness test trims, so " 0 " is not treated as zero; the other checks are exact
    // matches against the listed literals.
    return s == null || s.toString().trim().isEmpty() || s == "null" || s == "0" || s == "0.00" || s == "0.0"
}

/** 同 [isEmptyAnd0]，写作 s.isEmptyAnd0() */
@JvmName("isEmptyAnd0Of")
fun CharSequence?.isEmptyAnd0(): Boolean = isEmptyAnd0(this)

/**
 * 消息数量，为空或为0时隐藏，大于99时显示"99+"
 */
var TextView.msgNum: CharSequence?
    get() = text
    set(value) {
        // Visibility is set before the early return, so an empty or zero value hides the view and
        // leaves its old text in place.
        visibility = if (!isEmptyAnd0(value)) View.VISIBLE else View.GONE
        if (isEmptyAnd0(value)) return
        var showValue = value
        try {
            // For example "150" becomes "99+". A non-integer such as "3.5" throws, the exception
            // is printed, and the value is shown unchanged.
            if (showValue.toString().toInt() > 99) {
                showValue = "99+"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        text = showValue
    }

/**
 * @param endString 追加在右侧的字符串 默认为空字符串
 * @param startString 追加在左侧的字符串 默认为空字符串
 * @param replace0 当数字为0时显示的字符串 默认为null(显示数字)
 * 在TextView上设置数字字符串，大于等于1000时以"万"为单位显示
 */
fun TextView.setNumTextP(
    num: Int,
    endString: String = "",
    startString: String = "",
    replace0: String? = null
) {
    // replace0 is used only when num is 0 and replace0 is non-empty; otherwise 0 is formatted like
    // any other number.
    text = if (num != 0 || replace0.isNullOrEmpty()) {
        buildString {
            append(startString)
            // For example 12345 gives 12345 / 10000.0 = 1.2345, shown as "1.2万". Values below
            // 1000, including negatives, are appended as plain integers.
            val showNum = if (num >= 1000) {
                "${String.format("%.1f", num / 10000.0)}万"
            } else {
                num
            }
            append(showNum)
            append(endString)
        }
    } else {
        replace0
    }
}

/**
 * 控制View的visibility属性为INVISIBLE或者GONE
 *  true:INVISIBLE
 *  false:GONE
 */
var View.isInvisibleOrGone: Boolean
    get() {
        // Reads true only for INVISIBLE, so false means either VISIBLE or GONE.
        return visibility == View.INVISIBLE
    }
    set(value) {
        visibility = if (value) View.INVISIBLE else View.GONE
    }

/**
 * 设置TextView的文本内容
 *  根据"booleanStr"是否为null或者为空串控制控件显隐，
 *  显示的内容为"str"
 */
fun TextView.setTextWithVisible(booleanStr: String?, str: String?) {
    // Visibility follows booleanStr, not the text shown. A whitespace-only booleanStr also hides
    // the view.
    visibility = if (booleanStr.isNullOrBlank()) {
        View.GONE
    } else {
        View.VISIBLE
    }
    text = str
}

/**
 * 设置TextView的文本内容
 *  根据"booleanStr"是否为0或者为空串控制控件显隐，
 *  显示的内容为"str"
 */
fun TextView.setTextWith0Visible(booleanStr: String?, str: String?) {
    visibility = if (isEmptyOr0(booleanStr)) {
        View.GONE
    } else {
        View.VISIBLE
    }
    text = str
}

/**
 * 设置TextView的父View的显隐，以及内容
 * 根据"booleanStr"是否为null或者为空串
 */
fun TextView.setTextWithParentVisible(booleanStr: String?, str: String?) {
    (parent as View?)?.let {
        // Hides the parent rather than the TextView itself, so sibling views in the same container
        // disappear with it.
        it.visibility = if (booleanStr.isNullOrBlank()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
    text = str
}

/**
 * 设置TextView的父View的显隐，以及内容
 * 根据"booleanStr"是否为0或者为空串
 */
fun TextView.setTextWith0ParentVisible(booleanStr: String?, str: String?) {
    (parent as View?)?.let {
        it.visibility = if (isEmptyOr0(booleanStr)) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
    text = str
}

var TextView.textColorRes: Int
    get() = currentTextColor
    set(value) {
        // The setter takes a color resource id and resolves it, while the getter returns the
        // resolved color value, so the two are not interchangeable.
        setTextColor(resources.getColor(value))
    }

var TextView.textWithVisible: CharSequence?
    get() = text
    set(value) {
        visibility =
            if (value.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        text = value
    }

var TextView.textWithInVisible: CharSequence?
    get() = text
    set(value) {
        visibility =
            if (value.isNullOrBlank()) {
                // INVISIBLE keeps the view's layout space, unlike textWithVisible, which uses
                // GONE.
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        text = value
    }


var TextView.textWith0Visible: CharSequence?
    get() = text
    set(value) {

        visibility =
            if (isEmptyAnd0(value)) {
                View.GONE
            } else {
                View.VISIBLE
            }
        text = value
    }

var TextView.textWithParentVisible: CharSequence?
    get() = text
    set(value) {
        (parent as View?)?.let {
            it.visibility = if (value.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        text = value
    }


var TextView.textWithParent0Visible: CharSequence?
    get() = text
    set(value) {
        (parent as View?)?.let {
            it.visibility = if (isEmptyAnd0(value)) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        text = value
    }

fun TextView.setColorText(str: String, colorStr: String, color: Int) {
    val spannableString = SpannableString(str)
    // Only the first occurrence is coloured, and color is a color value, not a resource id.
    if (str.contains(colorStr)) {
        val index = str.indexOf(colorStr)
        spannableString.setSpan(
            ForegroundColorSpan(color),
            index,
            index + colorStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    text = spannableString
}

fun EditText.getFocus() {
    // Enabling focus in touch mode is what lets requestFocus succeed on a touch-driven screen.
    isFocusable = true
    isFocusableInTouchMode = true
    requestFocus()
}

fun RecyclerView.focusable(b: Boolean) {
    isFocusable = b
    isFocusableInTouchMode = b
    // Nested scrolling is switched with focusability, so false also stops the list from scrolling
    // together with its parent.
    isNestedScrollingEnabled = b
}

fun View.setOnClickListenerOnce(l: View.OnClickListener?) = setOnClickListener(ClickProxy(l))


/**
 * 显示名称并在末尾拼接规格名，名称超出可用宽度时截断并补上dnum个"."
 */
fun TextView.setTextNameAndSpec(
    textViewWidth: Int,
    str: String,
    skuName: String = " ",
    dnum: Int = 0,
    color: Int = 0,
    isBold: Boolean = false
) {

    var s = str
    // Widths are measured with this view's paint. skuName and the dnum dots are always reserved at
    // the end of the line being filled.
    val skuNameWidth = getCharWidth(skuName)
    var dspace = ""
    repeat(dnum) { dspace += "." }
    val dnumWidth = getCharWidth(dspace)
    var currentSkuWidth = 0f
    var ellipsisIndex = -1
    var twoLineEllipsisIndex = -1
    var currentRightSkuWidth = 0f
    for ((index, c) in str.withIndex()) {
        val charWidth = getCharWidth("$c")
        // Characters fill the first line until its width reaches textViewWidth. The index where
        // overflow starts is recorded, and later widths count toward the second line.
        if (currentSkuWidth >= textViewWidth) {
            // 第一行已满，开始累计第二行宽度
            if (twoLineEllipsisIndex == -1)
                twoLineEllipsisIndex = index
            currentRightSkuWidth += charWidth
            if (maxLines == 2 && currentRightSkuWidth + skuNameWidth + dnumWidth >= textViewWidth) {
                ellipsisIndex = index
                break
            }
        } else {
            currentSkuWidth += charWidth
            // Example: width 100, characters 10 each, suffix plus dots 30. The break comes at
            // index 6 (70 + 30 >= 100), so 5 characters are kept before the dots.
            if (maxLines == 1 && currentSkuWidth + skuNameWidth + dnumWidth >= textViewWidth) {
                ellipsisIndex = index
                break
            }
        }
    }
    // Truncation drops the character before the break index. A break at index 0 or 1 leaves the
    // string untouched.
    if (ellipsisIndex > 1)
        s = "${s.substring(0, ellipsisIndex - 1)}${dspace}"
    val content = s + skuName
    // color is passed on as a resource id; 0 or a negative value skips spans.
    if (color > 0)
        replaceTextColor(s, content, color, isBold)
    else
        text = content
    // tag remembers which string this call rendered, for the posted check below.
    tag = str
    if (maxLines == 2 && twoLineEllipsisIndex != -1) {
        // 布局完成后按实际第一行结束位置重新计算截断位置
        post {
            // The posted block does nothing if the view has since been given a different string or
            // has no layout yet.
            if (tag == str && layout != null) {
                val end = layout.getLineEnd(0)
                // Runs only when the real first line ends before the estimated break, for example
                // after word wrapping. It then re-measures from the actual line end.
                if (twoLineEllipsisIndex > end && end < str.length) {
                    currentSkuWidth = 0f
                    val endStr = str.substring(end)
                    for ((index, c) in endStr.withIndex()) {
                        val charWidth = getCharWidth("$c")
                        currentSkuWidth += charWidth
                        if (currentSkuWidth + skuNameWidth + dnumWidth >= textViewWidth) {
                            ellipsisIndex = index + end
                            break
                        }
                    }
                    var lineStr = str
                    if (ellipsisIndex > 1)
                        lineStr = "${str.substring(0, ellipsisIndex - 1)}${dspace}"
                    val lineContent = lineStr + skuName
                    if (color > 0)
                        replaceTextColor(lineStr, lineContent, color, isBold)
                    else
                        text = lineContent
                }
            }
        }
    }
}

fun TextView.getCharWidth(c: String): Float {
    // Replaces the view's text as a side effect, so callers set the final text only after all
    // measuring is done.
    text = c
    return Layout.getDesiredWidth(c, 0, c.length, paint)
}

fun TextView.replaceTextColor(str: String?, content: String, color: Int, isBold: Boolean) {
    val spannableString = SpannableString(content)
    if (str.isNullOrEmpty()) {
        text = spannableString
        return
    }
    var startIndex = -1
    // Starting at -1, the first search finds the first match. The next search from that index
    // returns the same index, so the body runs at most once and styles only the first occurrence.
    while (content.indexOf(str, startIndex) != startIndex) {
        startIndex = content.indexOf(str, startIndex)
        val endIndex = startIndex + str.length
        // Unlike setColorText, color here is a resource id resolved through resources.
        val foregroundColorSpan = if (color > 0)
            ForegroundColorSpan(resources.getColor(color)) else null
        // 设置颜色
        foregroundColorSpan?.let {
            spannableString.setSpan(
                it,
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // takeIf returns null when isBold is false, so no StyleSpan is added.
        spannableString.takeIf {
            isBold
        }
            ?.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = spannableString
}

/**
 * 设置单击双击
 */
fun View.setOnDoubleClickListener(
    onSingleClick: ((View) -> Unit)? = null,
    onDoubleClick: ((View) -> Unit)?
) =
    setOnClickListener(object : DoubleClickListener() {
        override fun onDoubleClick(v: View) {
            onDoubleClick?.invoke(v)
        }

        override fun onSingleClick(v: View) {
            onSingleClick?.invoke(v)
        }
    })

/**
 * 判断View是否在屏幕内可见
 */
fun View?.checkIsVisible(): Boolean {
    this ?: return false
    // Only the view itself and its immediate parent are checked for VISIBLE; higher ancestors are
    // not.
    if (visibility != View.VISIBLE) return false
    val parentView = parent as View?
    if (parentView != null && parentView.visibility != View.VISIBLE) return false
    val screenWidth = getScreenMetrics(context).x
    val screenHeight = getScreenMetrics(context).y
    val surplus =
        Rect(0, 0, screenWidth, screenHeight)
    val location = IntArray(2)
    getLocationInWindow(location) //获取在窗口内的坐标
    // True when some part of the view is not clipped, according to getLocalVisibleRect.
    return getLocalVisibleRect(surplus)
}

/**
 * 获取设备屏幕宽高
 */
fun getScreenMetrics(context: Context): Point {
    // Values in pixels from the context's resources.
    val dm: DisplayMetrics = context.resources.displayMetrics //获取屏幕分辨率
    val w_screen: Int = dm.widthPixels
    val h_screen: Int = dm.heightPixels
    return Point(w_screen, h_screen)
}

fun RecyclerView.moveToPosition(position: Int, isSmooth: Boolean = true) {
    this.fling(0, 0)
    val layoutManager = layoutManager
    // Layout managers that are not LinearLayoutManager are left untouched.
    if (layoutManager is LinearLayoutManager) {
        if (isSmooth) {
            // SNAP_TO_START stops the smooth scroll with the target item aligned to the start
            // edge.
            val scroller = object : LinearSmoothScroller(this.context) {
                override fun getHorizontalSnapPreference(): Int {
                    return SNAP_TO_START
                }

                override fun getVerticalSnapPreference(): Int {
                    return SNAP_TO_START
                }
            }
            scroller.targetPosition = position
            layoutManager.startSmoothScroll(scroller)
        } else {
            // Offset 0 places the item at the start edge immediately, without animation.
            layoutManager.scrollToPositionWithOffset(position, 0)
        }
    }
}

/**
 * 滑动到底部
 */
fun RecyclerView.moveToBottom() {
    // The work runs 50 ms later on the view's message queue.
    postDelayed({
        this.stopScroll()
        val layoutManager = this.layoutManager as? LinearLayoutManager ?: return@postDelayed
        val scroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(this.context) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_END
            }
        }
        if (this.adapter?.itemCount == 0) return@postDelayed
        // An empty adapter returns early. With a null adapter, the comparison above is false and
        // the target falls back to 0.
        scroller.targetPosition = this.adapter?.itemCount?.minus(1) ?: 0
        layoutManager.startSmoothScroll(scroller)
    }, 50)
}

/**
 * 控制 AppBarLayout 的折叠展开
 */
fun AppBarLayout.banAppBarScroll(
    isScroll: Boolean
) {
    val mAppBarChildAt = this.getChildAt(0)
    // Requires a first child whose layout params are AppBarLayout.LayoutParams; otherwise the call
    // or the cast throws.
    val mAppBarParams = mAppBarChildAt.layoutParams as AppBarLayout.LayoutParams
    if (isScroll) {
        // With these flags the child scrolls off until it reaches its minimum height; flags set to
        // 0 pin it in place.
        mAppBarParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        mAppBarChildAt.layoutParams = mAppBarParams //去响应滑动
    } else {
        mAppBarParams.scrollFlags = 0
    }
}

fun AppBarLayout.scrollToTop() {
    ((layoutParams as CoordinatorLayout.LayoutParams?)?.behavior as AppBarLayout.Behavior?)?.let {
        it.setTopAndBottomOffset(0)//滑动到顶部
    }
    // Offset 0 is the expanded position; setExpanded then sets the expanded state as well.
    setExpanded(true)//展开
}

/**
 * 父布局移除布局
 */
fun View.removeFromParent() {
    val parent = this.parent
    // Does nothing for a detached view or a parent that is not a ViewGroup.
    if (parent != null && parent is ViewGroup) parent.removeView(this)
}

//判断所有实现DealerUpInteface的view是否可以继续操作
fun ViewGroup.isEnableUp(isGoneCheck: Boolean = false, back: ((String) -> Unit)?): Boolean {
    repeat(childCount) {
        val child = getChildAt(it)
        if (child.visibility != View.VISIBLE && !isGoneCheck) return@repeat
        // Depth-first walk. Plain ViewGroups are searched recursively, but DealerUpInteface views
        // are not entered. The first child whose isErrToast returns true makes the whole result
        // false.
        if (child is ViewGroup && child !is DealerUpInteface) {
            if (!child.isEnableUp(isGoneCheck, back)) return false
        } else if (child is DealerUpInteface && child.isErrToast(back)) return false
    }
    return true
}

//切换所有实现DealerUpInteface的view的可用状态
fun ViewGroup.changeEnable(
    editSubmitText: String = "编辑",
    saveSubmitText: String = "保持"
): Unit =
    repeat(childCount) {
        val child = getChildAt(it)
        if (child is ViewGroup && child !is DealerUpInteface)
            child.changeEnable(editSubmitText, saveSubmitText)
        else if (child is DealerUpInteface) {
            // Each DealerUpInteface view flips its enabled state regardless of visibility, so
            // calling this twice restores the original states.
            child.isEnabled = !child.isEnabled
        }
    }
