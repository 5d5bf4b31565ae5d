/*
 * Inflates a submit-button layout into this RelativeLayout and styles it once from XML attributes
 * or property defaults. The styling covers the label text, a text colour and background selector
 * chosen by modeType, an optional icon, a background colour and a divider line. Each constructor
 * that receives attributes parses them before calling initView, so initView sees the parsed
 * values. Only text and hasLine push later changes into the inflated views; modeType, imgSrc,
 * imgSize and bgColor take effect only while initView runs.
 */
package com.landario.zhuyitong.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.util.UIUtils

class BaseSubmitButton : RelativeLayout {
    private var view: View? = null

    var modeType = BBS_TYPE
    /**
     * When initAttrs sets this, the view does not exist yet, so the setter only stores the value
     * and initView applies it to the label afterwards.
     */
    var text = ""
        set(value) {
            field = value
            view?.findViewById<TextView>(R.id.tv_submit_base)?.text = value
        }
    var imgSrc: Drawable? = null
    var imgSize = 0
    var hasLine = true
        set(value) {
            field = value
            view?.findViewById<View>(R.id.v_view_line)?.visibility = if (value) View.VISIBLE else View.GONE
        }
    var bgColor = UIUtils.getColor(R.color.bg_2)

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initAttrs(attributeSet)
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
        initAttrs(attributeSet)
        initView(context)
    }

    private fun initView(context: Context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_base_submit_button, this, true);
        view!!.findViewById<TextView>(R.id.tv_submit_base).text = text
        // The EMPTY_TYPE mode gets text_color_1, and every other mode, including unknown values,
        // gets text_color_5.
        view!!.findViewById<TextView>(R.id.tv_submit_base)
                .setTextColor(resources.getColor(if (modeType == EMPTY_TYPE) R.color.text_color_1 else R.color.text_color_5))
        // Any modeType outside 0 to 3 falls to the last branch, which uses the same red selector
        // as BBS_TYPE.
        if (modeType == BBS_TYPE) {
            findViewById<LinearLayout>(R.id.ll_submit_base).setBackgroundResource((R.drawable.selector_base_red));
        } else if (modeType == ZYSC_TYPE) {
            findViewById<LinearLayout>(R.id.ll_submit_base).setBackgroundResource((R.drawable.selector_base_shop_red));
        } else if (modeType == WZB_TYPE) {
            findViewById<LinearLayout>(R.id.ll_submit_base).setBackgroundResource((R.drawable.selector_base_green));
        } else if (modeType == EMPTY_TYPE) {
            findViewById<LinearLayout>(R.id.ll_submit_base).setBackgroundResource(R.drawable.selector_base_edit_gray12);
        } else {
            findViewById<LinearLayout>(R.id.ll_submit_base).setBackgroundResource((R.drawable.selector_base_red));
        }
        // With a drawable, the icon is shown and, when imgSize is nonzero, forced square at that
        // many pixels; with none, the icon is set to GONE so it takes no space.
        imgSrc?.apply {
            findViewById<ImageView>(R.id.iv_submit_img_base).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_submit_img_base).setImageDrawable(imgSrc)
            if (imgSize != 0) {
                findViewById<ImageView>(R.id.iv_submit_img_base).layoutParams.width = imgSize
                findViewById<ImageView>(R.id.iv_submit_img_base).layoutParams.height = imgSize
            }
        } ?: run {
            findViewById<ImageView>(R.id.iv_submit_img_base).visibility = View.GONE
        }

        view!!.setBackgroundColor(bgColor)
        view!!.findViewById<View>(R.id.v_view_line).visibility = if (hasLine) View.VISIBLE else View.GONE
    }

    private fun initAttrs(attributeSet: AttributeSet?) {
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.BaseSubmitButton)
        // The indices are positions within the BaseSubmitButton styleable array. The dimension is
        // truncated to whole pixels, so 24.6px becomes 24, and the default 0 keeps the layout's
        // own icon size.
        imgSize = array.getDimension(2, 0f).toInt()
        imgSrc = array.getDrawable(3)
        modeType = array.getInt(4, BBS_TYPE)
        text = array.getString(5) ?: ""
        hasLine = array.getBoolean(1, true)
        bgColor = array.getColor(0, resources.getColor(R.color.bg_2))
        array.recycle()
    }

    /**
     * Relies on view having been inflated; every constructor calls initView first, so any
     * constructed instance has it.
     */
    fun getTextView(): TextView = view!!.findViewById<TextView>(R.id.tv_submit_base)

    companion object {
        val BBS_TYPE = 0
        val ZYSC_TYPE = 1
        val WZB_TYPE = 2
        val EMPTY_TYPE = 3
    }
}
