/*
 * Turns @-mentions in an edit box into image spans. The text of each mention is drawn by a
 * single-line TextView into a bitmap, held in a MyClickableImageSpan that also carries the user's
 * uid. Typing a lone "@" opens the user picker, and addSpan inserts the chosen name and spans it.
 * saveSpantext stores the text and each span's range and uid as SpanText rows with from = 1,
 * replacing earlier ones. initSpans reads rows back and rebuilds their spans through
 * generateOneSpan, where every span is made.
 */
package com.landario.zhuyitong.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import cn.ixlefen.view.SetGifText

import com.landario.zhuyitong.R
import com.landario.zhuyitong.db.bean.SpanText
import com.landario.zhuyitong.db.bean.SpanText_Table
import com.landario.zhuyitong.luntan.LunTanATUserActivity
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.raizlabs.android.dbflow.sql.language.Delete
import com.raizlabs.android.dbflow.sql.language.SQLite

import java.util.ArrayList
import java.util.Collections

class AtEditText : EditText {
    /**
     * Padding in pixels on each side of a mention chip's text.
     */
    private val itemPadding = 1
    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {

    }

    /**
     * Deletes the earlier from = 1 rows first, so only the latest draft stays. Each non-blank
     * mention becomes its own row holding its range, its uid and the whole text. With no mentions,
     * one row holds just the text; if every mention is blank, nothing is saved.
     */
    fun saveSpantext() {
        Delete.table(SpanText::class.java, SpanText_Table.from.eq(1))
        val edittext = text
        val spannableString = SpannableString(edittext)
        val spannable: Spannable = spannableString
        val imageSpans = spannable.getSpans(0, edittext.length, MyClickableImageSpan::class.java)
        val list = getAllTexts(imageSpans, edittext)
        if (list.size != 0) {
            list.forEach {
                val label = it.showText.toString()
                // Works like trimming chars <= ' ' from both ends: index skips leading ones, then
                // right walks back over trailing ones. For " ab " index stops at 1 and right at 2,
                // giving "ab". An all-blank label ends with index = length, giving an empty
                // string.
                var index = 0
                var head = true
                var right = label.length - 1
                while (right >= index) {
                    val c = if (head) label[index] else label[right]
                    if (head) {
                        if (c <= ' ') {
                            index++
                        } else {
                            head = false
                        }
                    } else {
                        if (c <= ' ') {
                        } else {
                            break
                        }
                        right--
                    }
                }
                if (!TextUtils.isEmpty(label.subSequence(index, right + 1).toString())) {
                    it.allText = edittext.toString()
                    it.from = 1
                    it.save()
                }
            }
        } else {
            val spanText = SpanText(edittext.toString())
            spanText.from = 1
            spanText.save()
        }
    }
    fun delSpantext(){
        Delete.table(SpanText::class.java, SpanText_Table.from.eq(1))
    }
    fun initSpans(from: Int, setGifText: SetGifText?) {
        // The first row's allText becomes the text, and that row's uid alone decides whether spans
        // are rebuilt; if it does, each row then yields one span.
        val result = SQLite.select().from(SpanText::class.java).where(SpanText_Table.from.eq(from)).queryList()
        if (result.size > 0) {
            val spanText = result[0]
            val ss = SpannableString(spanText.allText)
            val spannable: Spannable = ss
            if (spanText.uid != null) {
                result.forEach{
                    generateOneSpan(spannable, it)
                }
            }
            // Selection moves to the end, and the movement method makes the image spans clickable.
            setGifText?.setInitSpannableText(ss, this, 0)
            setSelection(ss.length)
            setMovementMethod(SpanClickTextView.ClickableMovementMethod.getInstance())
        }
        LogUtils.e(result.toString())
    }


    /**
     * Rebuilds every non-blank mention span on a copy of the current text and sets it back with
     * the cursor at the end.
     */
    private fun flushSpans() {
        val edittext = text
        val spannableString = SpannableString(edittext)
        val spannable: Spannable = spannableString
        /*自定义的MyClickableImageSpan extends ClickableImageSpan*/
        val imageSpans = spannable.getSpans(0, edittext.length, MyClickableImageSpan::class.java)
        val list = getAllTexts(imageSpans, edittext)
        list.forEach {
            val label = it.showText.toString()
            var index = 0
            var head = true
            var right = label.length - 1
            while (right >= index) {
                val c = if (head) label[index] else label[right]
                if (head) {
                    if (c <= ' ') {
                        index++
                    } else {
                        head = false
                    }
                } else {
                    if (c <= ' ') {
                    } else {
                        break
                    }
                    right--
                }
            }
            if (!TextUtils.isEmpty(label.subSequence(index, right + 1).toString())) {
                generateOneSpan(spannable, it)
            }
        }
        setText(spannableString)
        setSelection(spannableString.length)
        setMovementMethod(SpanClickTextView.ClickableMovementMethod.getInstance())
    }


    /**
     * Spans are sorted by start, and each adds its uid twice plus its start and end, so pos and
     * uids stay index-aligned. After pos is sorted, consecutive pairs are read as (start, end),
     * which matches each span only while spans don't overlap. E.g. span [0,5) with uid a and span
     * [8,14) with uid b give pos [0,5,8,14] and uids [a,a,b,b]; the first pair reads uids[1] = a.
     * A null uid becomes "" first; spans with empty text or an empty uid are dropped.
     */
    private fun getAllTexts(imageSpans: Array<MyClickableImageSpan>, edittext: Editable): MutableList<SpanText> {
        val unSpanTexts: MutableList<SpanText> = ArrayList()
        val pos: MutableList<Int> = ArrayList()
        val uids: MutableList<String?> = ArrayList()
        for (span in imageSpans.sortedBy { edittext.getSpanStart(it) }) {
            var uid = span.uid
            if (uid == null) uid = ""
            uids.add(uid)
            uids.add(uid)
            pos.add(edittext.getSpanStart(span))
            pos.add(edittext.getSpanEnd(span))
        }
        Collections.sort<Int>(pos)
        var i = 0
        while (i < pos.size) {
            val s = pos[i++]
            val e = pos[i++]
            val t = edittext.subSequence(s, e)
            if (!TextUtils.isEmpty(t) && !UIUtils.isEmpty(uids[i - 1])) {
                val unSpanText = SpanText(s, e, t.toString(), uids[i - 1])
                unSpanTexts.add(unSpanText)
            }
        }
        return unSpanTexts
    }

    /**
     * Keeps the shown mention text and uid so the span can be saved and rebuilt; a null drawable
     * throws at construction through !!.
     */
    private class MyClickableImageSpan : SpanClickTextView.ClickableImageSpan {
        val showText: String?
        val uid: String?

        constructor(d: Drawable?,  showText: String?, uid: String?) : super(d!!) {
            this.showText = showText
            this.uid = uid
        }

        constructor(d: Drawable?, verticalAlignment: Int,  showText: String?, uid: String?) : super(d!!, verticalAlignment) {
            this.showText = showText
            this.uid = uid
        }

        /**
         * A click is only reported to the analytics tracker.
         */
        override fun onClick(widget: View) {
            SlDataAutoTrackHelper.trackViewOnClick(widget)
        }

    }

    /**
     * Only a single inserted character that is "@" opens the user picker; pasting or typing other
     * text does not.
     */
    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        if (lengthBefore == 0 && lengthAfter == 1) {
            val charAt = text.subSequence(start, start + 1).toString()
            if (charAt == "@") {
                LunTanATUserActivity.goHere(REQUESTCODE)
            }
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
    }

    fun addSpan(name: String, uid: String?) {
        var st = selectionStart
        val insert: String
        val finalInput = StringBuilder()
        var flag = false
        if (st > 0) {
            if (text.toString().startsWith("@", st - 1)) {
                finalInput.append(name).append(" ")
                flag = true
            } else {
                finalInput.append("@").append(name).append(" ")
            }
        } else {
            finalInput.append("@").append(name).append(" ")
            st = 0
        }
        insert = finalInput.toString()
        // A cursor at the end is not below length(), so the text is appended there, at the same
        // position.
        if (st >= 0 && st < length()) {
            text.insert(st, insert)
        } else {
            append(insert)
        }
        val spannableString = SpannableString(text)
        if (flag) {
            // 从@所在位置 st - 1 到 insert.length + st
            val spanText = SpanText(st - 1, insert.length + st, "@" + insert, uid)
            generateOneSpan(spannableString, spanText)
        } else {
            val spanText = SpanText(st, insert.length + st, insert, uid)
            generateOneSpan(spannableString, spanText)
        }
        // Replacing the whole text with the spanned copy puts the span on the view; the cursor
        // then sits after the inserted text.
        setText(spannableString)
        setSelection(st + insert.length)
        setMovementMethod(SpanClickTextView.ClickableMovementMethod.getInstance())
    }

    /**
     * The chip is drawn no wider than this view's measured width. SPAN_EXCLUSIVE_EXCLUSIVE keeps
     * text typed at either edge out of the span.
     */
    private fun generateOneSpan(spannableString: Spannable, unSpanText: SpanText) {
        val view = getSpanView(context, unSpanText.showText.toString(), measuredWidth)
        // The cast holds because convertViewToDrawable returns a BitmapDrawable.
        val drawable = convertViewToDrawable(view) as BitmapDrawable
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        var imageSpan: MyClickableImageSpan
        imageSpan = MyClickableImageSpan(drawable, ImageSpan.ALIGN_BASELINE,  unSpanText.showText.toString(), unSpanText.uid)
        spannableString.setSpan(imageSpan, unSpanText.start, unSpanText.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }



    /**
     * Measures the view with no size limit, lays it out at that size and draws it. The returned
     * image is a mutable copy of the drawing cache, made before the cache is recycled so that
     * recycling leaves the copy intact.
     */
    fun convertViewToDrawable(view: View): Drawable {
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED)
        view.measure(widthMeasureSpec, heightMeasureSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.measuredWidth,
                view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.translate(-view.scrollX.toFloat(), -view.scrollY.toFloat())
        view.draw(canvas)
        view.isDrawingCacheEnabled = true
        val cacheBmp = view.drawingCache
        val viewBmp = cacheBmp.copy(Bitmap.Config.ARGB_8888, true)
        cacheBmp.recycle()
        view.destroyDrawingCache()
        return BitmapDrawable(viewBmp)
    }

    /**
     * Builds a single-line TextView, cut with an ellipsis past maxWidth, in this view's text size
     * and the mention color. It is wrapped in a FrameLayout so it can be measured and drawn off
     * screen.
     */
    fun getSpanView(context: Context?, text: String, maxWidth: Int): View {
        val textView = TextView(context)
        textView.maxWidth = maxWidth
        textView.text = text
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setSingleLine(true)
        textView.textSize = textSize
        textView.setTextColor(getAtTextColor())
        val frameLayout = FrameLayout(context!!)
        textView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding)
        frameLayout.addView(textView)
        return frameLayout
    }

    private fun getAtTextColor(): Int {
        return UIUtils.getColor(R.color.text_color_8)
    }

    companion object {
        /**
         * Request code passed to LunTanATUserActivity.goHere when "@" is typed.
         */
        const val REQUESTCODE = 501
    }
}
