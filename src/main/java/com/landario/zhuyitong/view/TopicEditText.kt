/*
 * An EditText that shows topic tags as clickable images over their text. Each topic is written
 * into the text as "#name " and covered by a MyClickableImageSpan, whose bitmap is drawn from a
 * small TextView. Topics enter through addSpan, setSpans and checkSpan, or come back from SpanText
 * rows in initSpans. saveSpantext and delSpantext write or clear rows with from 2, and getAllTexts
 * turns the spans into those rows. A wrapped InputConnection makes backspace remove a topic before
 * the cursor as one unit.
 */
package com.landario.zhuyitong.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.CompletionInfo
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.db.bean.SpanText
import com.landario.zhuyitong.db.bean.SpanText_Table
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.raizlabs.android.dbflow.sql.language.Delete
import com.raizlabs.android.dbflow.sql.language.SQLite

/**
 * defStyleAttr defaults to the platform editTextStyle, so the one-argument and two-argument
 * constructors keep normal EditText styling.
 */
class TopicEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : EditText(context, attrs, defStyleAttr) {

    /**
     * Padding in pixels applied on all four sides of the topic TextView in getSpanView, so it adds
     * two pixels to each bitmap's width and height.
     */
    private val itemPadding = 1

    /**
     * Besides its drawable, each span carries the topic text and uid that getAllTexts and
     * deleteSurroundingText read back from the span.
     */
    private class MyClickableImageSpan : SpanClickTextView.ClickableImageSpan {
        val showText: String?
        val uid: String?

        constructor(d: Drawable?, showText: String?, uid: String?) : super(d!!) {
            this.showText = showText
            this.uid = uid
        }

        constructor(d: Drawable?, verticalAlignment: Int, showText: String?, uid: String?) : super(d!!, verticalAlignment) {
            this.showText = showText
            this.uid = uid
        }

        override fun onClick(widget: View) {
        }
    }

    /**
     * 保存话题数据
     */
    fun saveSpantext() {
        // Rows with from 2 are cleared first, so each save replaces the earlier saved state
        // instead of adding to it.
        Delete.table(SpanText::class.java, SpanText_Table.from.eq(2))
        // A null text returns here after the delete, so the saved rows stay cleared.
        val allText = text ?: return
        val allSpans = SpannableString(allText)
        val spans = allSpans.getSpans(0, allText.length, MyClickableImageSpan::class.java)
        val list = getAllTexts(spans, allText)
        // With no qualifying topic range, the whole text is saved as a single row; initSpans
        // builds spans only when its first row has a uid.
        if (list.size != 0) {
            for (item in list) {
                var shouldTrim = false
                val item1 = item.showText.toString()
                // Hand-written trim: i moves past leading characters at or below ' ', then j moves
                // back past trailing ones. For "  #a " this gives i=2, j=3 and "#a". All-blank
                // text leaves i at j+1, so the substring is empty and the row is skipped.
                var i = 0
                var j = item1.length - 1
                while (i <= j) {
                    val char = if (!shouldTrim) item1[i] else item1[j]
                    if (!shouldTrim) {
                        if (char <= ' ') {
                            i++
                        } else {
                            shouldTrim = true
                        }
                    } else {
                        if (char <= ' ') {
                            j--
                        } else {
                            break
                        }
                    }
                }
                if (TextUtils.isEmpty(item1.subSequence(i, j + 1).toString())) {
                    continue
                }
                // Each saved row holds the full text, because initSpans rebuilds the content from
                // the first row only.
                item.allText = allText.toString()
                item.from = 2
                item.save()
            }
        } else {
            val spanText = SpanText(allText.toString())
            spanText.from = 2
            spanText.save()
        }
    }

    /**
     * All input from the keyboard passes through this wrapper. Every override except
     * deleteSurroundingText and sendKeyEvent's selection branch passes straight to the connection
     * that super created.
     */
    inner class CustomInputConnection(
        private val view: View,
        private val originalInputConnection: InputConnection
    ) : BaseInputConnection(view, true) {

        override fun deleteSurroundingText(
            beforeLength: Int,
            afterLength: Int
        ): Boolean {
            val start = selectionStart
            val end = selectionEnd
            // Looks for spans touching the character just before the cursor, and only a span whose
            // showText starts with "#" counts as a topic.
            val value = text?.getSpans(start - 1, start, MyClickableImageSpan::class.java)
            if (value != null && value.isNotEmpty()) {
                var clickableSpan: MyClickableImageSpan? = null
                for (span: MyClickableImageSpan in value) {
                    if (span.showText?.startsWith("#") == true) {
                        clickableSpan = span
                        break
                    }
                }
                if (clickableSpan != null) {
                    // 光标前是话题时整体选中后再删除
                    text?.let {
                        // The whole topic is selected first, so the DEL down event then hits
                        // sendKeyEvent's selection branch. For "hi #a " with the cursor at 6 and a
                        // span over 3..6, the selection becomes 3..6 and the text becomes "hi ".
                        setSelection(
                            it.getSpanStart(clickableSpan),
                            it.getSpanEnd(clickableSpan)
                        )
                        return sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                            sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
                    }
                    // Reached only when the text is null.
                    return false
                }
            }
            // Without a topic before the cursor, the delete is left to the original connection.
            return originalInputConnection.deleteSurroundingText(beforeLength, afterLength)
        }

        override fun sendKeyEvent(event: KeyEvent): Boolean {
            // Only a DEL down with a non-empty selection is handled here; every other event goes
            // to the original connection.
            when (event.action) {
                KeyEvent.ACTION_DOWN ->
                    if (event.keyCode == KeyEvent.KEYCODE_DEL) {
                        val start = selectionStart
                        val end = selectionEnd
                        // With a non-empty selection, this deletes the selection and puts the
                        // cursor at its start. The down event is then consumed here.
                        if (start != end) {
                            text?.let {
                                it.delete(start, end)
                                setSelection(start)
                                return true
                            }
                        }
                    }

                KeyEvent.ACTION_UP ->
                    if (event.keyCode == KeyEvent.KEYCODE_DEL) {
                        return originalInputConnection.sendKeyEvent(event)
                    }
            }
            return originalInputConnection.sendKeyEvent(event)
        }

        override fun commitText(text: CharSequence, newCursorPosition: Int): Boolean {
            return originalInputConnection.commitText(text, newCursorPosition)
        }

        override fun setComposingText(text: CharSequence, newCursorPosition: Int): Boolean {
            return originalInputConnection.setComposingText(text, newCursorPosition)
        }

        override fun finishComposingText(): Boolean {
            return originalInputConnection.finishComposingText()
        }

        override fun performEditorAction(editorAction: Int): Boolean {
            return originalInputConnection.performEditorAction(editorAction)
        }

        override fun commitCompletion(completion: CompletionInfo): Boolean {
            return originalInputConnection.commitCompletion(completion)
        }

        override fun performPrivateCommand(action: String, data: Bundle?): Boolean {
            return originalInputConnection.performPrivateCommand(action, data)
        }

        override fun beginBatchEdit(): Boolean {
            return originalInputConnection.beginBatchEdit()
        }

        override fun endBatchEdit(): Boolean {
            return originalInputConnection.endBatchEdit()
        }

        override fun reportFullscreenMode(fullscreenMode: Boolean): Boolean {
            return originalInputConnection.reportFullscreenMode(fullscreenMode)
        }

        override fun requestCursorUpdates(mode: Int): Boolean {
            return originalInputConnection.requestCursorUpdates(mode)
        }
    }

    /**
     * Each connection the keyboard gets is the wrapper, so backspace from a soft keyboard reaches
     * deleteSurroundingText above.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val inputConnection = super.onCreateInputConnection(outAttrs)
        return CustomInputConnection(this, inputConnection)
    }

    /**
     * 删除话题数据
     */
    fun delSpantext() {
        // Same delete as the first step of saveSpantext, without writing anything back.
        Delete.table(SpanText::class.java, SpanText_Table.from.eq(2))
    }

    /**
     * 按数据来源from读取话题数据并显示
     */
    fun initSpans(from: Int): List<SpanText> {
        // Rows are read for the given source; the first row's allText becomes the whole text, and
        // each row's start and end place one span.
        val list: MutableList<SpanText> = SQLite.select().from(SpanText::class.java)
            .where(SpanText_Table.from.eq(from))
            .queryList()
        if (list.size > 0) {
            val spannableStr = SpannableString(list[0].allText)
            // A row saved as plain text is expected to have no uid, and then only the text is
            // restored.
            if (list[0].uid != null) {
                for (data in list) {
                    generateOneSpan(spannableStr, data)
                }
            }
            setText(spannableStr)
            // Puts the cursor at the end, and the movement method lets the image spans receive
            // clicks.
            setSelection(spannableStr.length)
            movementMethod = SpanClickTextView.ClickableMovementMethod.getInstance()
        }
        LogUtils.e(list.toString())
        // Returns a new list without null entries.
        return list.filterNotNull()
    }

    /**
     * 移除已有话题后在光标处插入新话题
     */
    fun setSpans(name: String, uid: String?) {
        // Empty text just gets the topic at the cursor.
        if ((text?.length ?: 0) == 0) {
            addSpan(selectionStart, name, uid)
        } else {
            var editable: Editable = text!!
            var index = selectionStart
            // Every existing topic is removed before the new one is added, so the topics set here
            // replace one another.
            val spans = editable.getSpans(0, text!!.length, MyClickableImageSpan::class.java)
            if (spans != null) {
                for (myClickableImageSpan in spans) {
                    val spanStart = editable.getSpanStart(myClickableImageSpan)
                    val spanEnd = editable.getSpanEnd(myClickableImageSpan)
                    // When unfocused, the insert point jumps to the removed topic's start. When
                    // focused with the cursor after a topic, the insert point moves left by the
                    // topic's length. For "#a b" with a span over 0..3 and the cursor at 4, the
                    // index becomes 1, which is the end of "b".
                    if (!hasFocus() && spanStart >= 0) {
                        index = spanStart
                    } else if (index > spanStart) {
                        index -= spanEnd - spanStart
                    }
                    editable = editable.replace(spanStart, spanEnd, "")
                    text = editable
                    setSelection(index)
                }
                addSpan(index, name, uid)
            }
        }
    }

    /**
     * 刷新EditText上的Span
     */
    private fun flushSpans() {
        // Puts a newly drawn span over each range that getAllTexts reports, skipping blank ones.
        // It then resets the text and moves the cursor to the end.
        val allText = text ?: return
        val allSpans = SpannableString(allText)
        val spans = allSpans.getSpans(0, allText.length, MyClickableImageSpan::class.java)
        val list = getAllTexts(spans, allText)
        for (item in list) {
            var shouldTrim = false
            val item1 = item.showText.toString()
            var i = 0
            var j = item1.length - 1

            while (i <= j) {
                val char = if (!shouldTrim) item1[i] else item1[j]
                if (!shouldTrim) {
                    if (char <= ' ') {
                        i++
                    } else {
                        shouldTrim = true
                    }
                } else {
                    if (char <= ' ') {
                        j--
                    } else {
                        break
                    }
                }
            }
            if (TextUtils.isEmpty(item1.subSequence(i, j + 1).toString())) {
                continue
            }
            generateOneSpan(allSpans, item)
        }
        setText(allSpans)
        setSelection(allSpans.length)
        movementMethod = SpanClickTextView.ClickableMovementMethod.getInstance()
    }

    /**
     * SpannableString的split
     *
     * @param spans            EditText上获取的Span
     * @param edittextAllCharSequence EditText的所有CharSequence
     * @return 分割后的Span数据
     */
    private fun getAllTexts(
        spans: Array<MyClickableImageSpan>,
        edittextAllCharSequence: Editable
    ): MutableList<SpanText> {
        // Each span contributes its start and end, and its uid twice, so after sorting, positions
        // i and i+1 form one range and uids[i + 1] is read at the same index. Spans are taken in
        // text order, so spans at 3..8 and 0..2 give [0, 2, 3, 8], which yields ranges 0..2 and
        // 3..8. Ranges with empty text or an empty uid are dropped.
        val list: MutableList<SpanText> = ArrayList()
        val position: MutableList<Int> = ArrayList()
        val uids: MutableList<String> = ArrayList()
        for (phoneTopicSpan: MyClickableImageSpan in spans.sortedBy { edittextAllCharSequence.getSpanStart(it) }) {
            // A null uid becomes an empty string, so uids stays the same length as position.
            var myClickableImageSpanUid = ""
            if (phoneTopicSpan.uid != null) {
                myClickableImageSpanUid = phoneTopicSpan.uid!!
            }
            uids.add(myClickableImageSpanUid)
            uids.add(myClickableImageSpanUid)
            position.add(edittextAllCharSequence.getSpanStart(phoneTopicSpan))
            position.add(edittextAllCharSequence.getSpanEnd(phoneTopicSpan))
        }
        position.sort()
        var i = 0
        while (i < position.size) {
            val startIndex = position[i]
            // position always holds an even count, so i + 1 is in range for every step of 2.
            val endIndex = position[i + 1]
            val spannedString = edittextAllCharSequence.subSequence(startIndex, endIndex)
            if (!TextUtils.isEmpty(spannedString) && !UIUtils.isEmpty(uids[i + 1])) {
                list.add(
                    SpanText(
                        startIndex, endIndex,
                        spannedString.toString(), uids[i + 1]
                    )
                )
            }
            i += 2
        }
        return list
    }

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
    }

    fun addSpan(start: Int, name: String, uid: String?) {
        // A "#" is added only when it is missing, and a trailing space is added every time: "a"
        // and "#a" both become "#a ".
        val topicNameFinal: String = if (name.startsWith("#")) {
            "$name "
        } else {
            "#$name "
        }
        // A negative start clamps to 0, and a start at or past the end appends instead of
        // inserting.
        val index1 = if (start < 0) 0 else {
            start
        }
        if (index1 >= length()) {
            append(topicNameFinal)
        } else {
            text?.insert(index1, topicNameFinal)
        }
        // The text is copied, the span is set, and the text is set back. For "hi" with start 2 and
        // name "a", this gives "hi#a ", a span over 2..5 and the cursor at 5.
        val allSpans = SpannableString(text)
        generateOneSpan(allSpans, SpanText(index1, index1 + topicNameFinal.length, topicNameFinal, uid))
        setText(allSpans)
        setSelection(index1 + topicNameFinal.length)
        movementMethod = SpanClickTextView.ClickableMovementMethod.getInstance()
    }

    fun checkSpan(name: String?, uid: String?) {
        // Nothing happens for a null or empty name.
        if (name.isNullOrEmpty()) return
        val topicNameFinal: String = if (name.startsWith("#")) {
            "$name "
        } else {
            "#$name "
        }
        val content = text.toString()
        // Only the first occurrence of "#name " gets a span; if it is absent, the text stays
        // unchanged.
        val index = content.indexOf(topicNameFinal)
        if (index != -1) {
            val allSpans = SpannableString(text)
            generateOneSpan(allSpans, SpanText(index, index + topicNameFinal.length, topicNameFinal, uid))
            setText(allSpans)
        }
        // Set even when no span was added.
        movementMethod = SpanClickTextView.ClickableMovementMethod.getInstance()
    }

    /**
     * 为单个话题生成图片Span
     */
    private fun generateOneSpan(spannableString: Spannable, unSpanText: SpanText) {
        // Before the first measure the width is unbounded; after it, the bitmap is capped at this
        // view's measured width, and longer topics are ellipsized.
        val bitmapDrawable =
            convertViewToDrawable(getSpanView(context, unSpanText.showText.toString(), if (measuredWidth > 0) measuredWidth else Int.MAX_VALUE)) as BitmapDrawable
        val myClickableImageSpan = MyClickableImageSpan(bitmapDrawable, 1, unSpanText.showText.toString(), unSpanText.uid)
        // The bounds match the bitmap, so the span takes the bitmap's exact size.
        bitmapDrawable.setBounds(
            0, 0, bitmapDrawable.intrinsicWidth, bitmapDrawable
                .intrinsicHeight
        )
        // With exclusive edges, text typed right before or after the topic does not join the span.
        spannableString.setSpan(myClickableImageSpan, unSpanText.start, unSpanText.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * 将view转换为bitmap
     */
    fun convertViewToDrawable(view: View): Drawable {
        // UNSPECIFIED lets the view take its natural size, limited only by the TextView's
        // maxWidth.
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(spec, spec)
        //调动Layout布局
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // 添加宽和高
        val bitmap = Bitmap.createBitmap(
            view.measuredWidth, view.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.translate(-view.scrollX.toFloat(), -view.scrollY.toFloat())
        view.draw(canvas)
        view.setDrawingCacheEnabled(true)
        val cacheBitmap = view.drawingCache
        // The cache bitmap is copied before it is recycled, so the returned drawable does not hold
        // the recycled bitmap.
        val bitmapTop = cacheBitmap.copy(Bitmap.Config.ARGB_8888, true)
        cacheBitmap.recycle()
        view.destroyDrawingCache()
        return BitmapDrawable(bitmapTop)
    }

    /**
     * 配置Span样式
     */
    fun getSpanView(context: Context?, text: String?, maxWidth: Int): View {
        // A single-line TextView that uses atTextColor and takes its text size from this edit
        // text.
        val linearLayout = TextView(context)
        linearLayout.maxWidth = maxWidth //最大宽度
        linearLayout.text = text
        linearLayout.ellipsize = TextUtils.TruncateAt.END
        linearLayout.setSingleLine(true)
        linearLayout.textSize = textSize
        linearLayout.setTextColor(atTextColor)
        // A null context throws NullPointerException here; the TextView sits inside a FrameLayout,
        // and the whole layout is measured and drawn.
        val frameLayout = FrameLayout(context!!)
        linearLayout.setPadding(itemPadding, itemPadding, itemPadding, itemPadding)
        frameLayout.addView(linearLayout)
        return frameLayout
    }

    /**
     * Span颜色
     */
    private val atTextColor: Int
        get() = UIUtils.getColor(R.color.text_color_8)

    companion object
}
