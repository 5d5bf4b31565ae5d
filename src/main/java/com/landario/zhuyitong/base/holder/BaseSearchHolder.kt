/*
 * Shows a search bar with two states: a collapsed bar (rl_top0, holding the et_search0 label) and
 * an expanded edit bar (rl_top, holding et_search). Tapping the label expands the bar, focuses the
 * field, opens the keyboard and calls startEdit on the listener. A text watcher keeps btn_search
 * reading 取消 (cancel) while the trimmed input is empty and 搜索 (search) otherwise, and hides or
 * shows the clear icon to match. Searches reach goSearch from both the keyboard search action and
 * the button, while cancelling collapses the bar and calls cancleSearch. The holder's data string
 * fills both the collapsed label and the field hint.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.util.UIUtils

class BaseSearchHolder(
    activity: Activity?,
    val listener: OnSearchAndCancleListener?,
) : BaseHolder<String>(activity) {

    override fun initView(frameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_base_search, activity)

        // Focusability is set again before requestFocus so the field can take focus and the
        // keyboard once the bar is visible.
        view.findViewById<TextView>(R.id.et_search0).setOnClickListener {
            listener?.startEdit(rootView.findViewById(R.id.et_search))

            rootView?.findViewById<RelativeLayout>(R.id.rl_top)?.visibility = View.VISIBLE
            rootView?.findViewById<RelativeLayout>(R.id.rl_top0)?.visibility = View.GONE

            rootView?.findViewById<EditText>(R.id.et_search)?.isFocusable = true
            rootView?.findViewById<EditText>(R.id.et_search)?.isFocusableInTouchMode = true
            rootView?.findViewById<EditText>(R.id.et_search)?.requestFocus()
            UIUtils.openWindowKeyBoard(rootView?.findViewById(R.id.et_search))
        }
        view.findViewById<EditText>(R.id.et_search)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索按键action
                        val searchTxt = rootView.findViewById<EditText>(R.id.et_search).text.toString().trim()
                        listener?.goSearch(searchTxt)
                    }
                    // False is returned even after a search, so the editor action is not reported
                    // as handled.
                    return false
                }
            })
        view.findViewById<EditText>(R.id.et_search)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    val text = rootView.findViewById<EditText>(R.id.et_search).text.toString().trim()
                    // The text is trimmed first, so input of only spaces counts as empty: "  "
                    // shows 取消 and hides the clear icon.
                    if (text.isEmpty()) {
                        rootView.findViewById<TextView>(R.id.btn_search).text = "取消"
                        rootView.findViewById<ImageView>(R.id.ib_cancel).visibility = View.GONE
                    } else {
                        rootView.findViewById<TextView>(R.id.btn_search).text = "搜索"
                        rootView.findViewById<ImageView>(R.id.ib_cancel).visibility = View.VISIBLE
                    }
                }

                override fun afterTextChanged(s: Editable) {
                }
            })
        view.findViewById<ImageView>(R.id.ib_cancel).setOnClickListener {
            // Clearing the text fires onTextChanged, which turns the button back to 取消 and hides
            // this icon.
            rootView.findViewById<EditText>(R.id.et_search)?.setText("")
        }
        view.findViewById<TextView>(R.id.btn_search).setOnClickListener {
            // The button's current label is the state: the watcher keeps it as 取消 only for empty
            // input, so this branch cancels and the other branch searches.
            if (rootView.findViewById<TextView>(R.id.btn_search).text.toString() == "取消") {
                rootView?.findViewById<RelativeLayout>(R.id.rl_top)?.visibility = View.GONE
                rootView?.findViewById<RelativeLayout>(R.id.rl_top0)?.visibility = View.VISIBLE
                UIUtils.closeWindowKeyBoard(rootView?.findViewById(R.id.et_search))
                listener?.cancleSearch()
            } else {
                val searchTxt =
                    rootView?.findViewById<EditText>(R.id.et_search)?.text.toString().trim()
                listener?.goSearch(searchTxt)
            }
        }
        return view
    }

    override fun refreshView() {
        // The same data string is shown on the collapsed label and used as the hint of the
        // expanded field.
        rootView.findViewById<TextView>(R.id.et_search0).text = data
        rootView.findViewById<EditText>(R.id.et_search).hint = data
    }
}
