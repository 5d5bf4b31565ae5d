/*
 * Shows a bottom submit button whose text is the holder's data string and whose clicks go to the
 * caller's onSubmit callback.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseSubmitButton

class BaseBottomButtonHolder(activity: Activity?, val onSubmit: (View) -> Unit) :
    BaseHolder<String>(activity) {
    override fun initView(parentFrameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_base_bottom_button, activity)
        view.findViewById<BaseSubmitButton>(R.id.bt_submit).setOnClickListener {
            onSubmit(it)
        }
        return view
    }

    override fun refreshView() {
        val btSubmit: BaseSubmitButton = rootView.findViewById(R.id.bt_submit)
        // A null data leaves the button with empty text.
        btSubmit.text = data
    }
}
