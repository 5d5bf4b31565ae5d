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
import com.landario.zhuyitong.managepigfarm.fragment.MpfMZJDFragment
import com.landario.zhuyitong.util.UIUtils

/**
 * Header with a search box. The String? data is unused because refreshView draws nothing.
 */
class MpfMZJDHeadHolder(activity: Activity,var fragment: MpfMZJDFragment) : BaseHolder<String?>(activity) {
    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_mpf_mzjd_header, activity)

        view.findViewById<EditText>(R.id.text_search_fragment).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Every non-empty edit calls searchByEh, so each keystroke starts a search. Empty text
            // hides the clear button and calls searchOver on the fragment.
            override fun afterTextChanged(s: Editable) {
                if(s.isNotEmpty()){
                    view.findViewById<ImageView>(R.id.ib_cancel).visibility = View.VISIBLE
                    fragment.searchByEh(s.toString())
                }else{
                    view.findViewById<ImageView>(R.id.ib_cancel).visibility = View.GONE
                    fragment.searchOver()
                }
            }
        })

        // Setting "" fires afterTextChanged with empty text, which hides this button. searchOver
        // is called here as well as in that empty branch.
        view.findViewById<ImageView>(R.id.ib_cancel).setOnClickListener {
            view.findViewById<EditText>(R.id.text_search_fragment).setText("")
            view.findViewById<EditText>(R.id.text_search_fragment).clearComposingText()
            fragment.searchOver()
        }

        return view
    }

    override fun refreshView() {

    }
}
