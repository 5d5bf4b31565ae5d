/*
 * Builds a search header whose text field reports each edit to the HeaderSearchInterface given in
 * the constructor. Non-empty text is passed to searchByEh and shows the clear icon. Empty text
 * calls searchOver and hides the icon. Tapping the clear icon empties the field and ends the
 * search. refreshView puts the holder's String data into the hint, never into the text.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.newinterface.HeaderSearchInterface
import com.landario.zhuyitong.util.UIUtils

class MpfSearchHeadHolder(activity: Activity?, var fragment: HeaderSearchInterface) :
    BaseHolder<String>(activity) {

    override fun initView(parentFrameLayout: FrameLayout?): View? {
        // Views are looked up on this freshly inflated view, not on rootView, because the
        // listeners are wired before initView returns.
        val view = UIUtils.inflate(R.layout.holder_mpf_mzjd_header, this.activity)
        view.findViewById<EditText>(R.id.text_search_fragment).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // This runs after every edit, including the setText("") done by the clear icon. So
            // clearing also reaches the empty branch below.
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    view.findViewById<ImageView>(R.id.ib_cancel).visibility = View.VISIBLE
                    fragment.searchByEh(s.toString())
                } else {
                    view.findViewById<ImageView>(R.id.ib_cancel).visibility = View.GONE
                    fragment.searchOver()
                }
            }
        })
        // The same EditText is looked up again on each tap instead of being kept in a field.
        view.findViewById<ImageView>(R.id.ib_cancel).setOnClickListener {
            view.findViewById<EditText>(R.id.text_search_fragment).setText("")
            view.findViewById<EditText>(R.id.text_search_fragment).clearComposingText()
            fragment.searchOver()
        }
        return view
    }

    override fun refreshView() {
        // If data is null, the hint is left as the layout set it.
        if (data != null) {
            rootView.findViewById<EditText>(R.id.text_search_fragment).hint = data
        }
    }
}
