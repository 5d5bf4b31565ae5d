/*
 * Search title bar whose options come from the DealerSearchView styleable in init. It forwards
 * search requests to the single callback given to setStartSarch. The callback gets the edit
 * field's text and a flag that is true only for searches caused by text changes. With editing
 * disabled, clicks on the field or the root start the search.
 */
package com.renromex.lib.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.R
import com.renromex.lib.databinding.ViewTitleSearchBinding
import com.renromex.lib.viewbinding.ViewBindingDelegate
import tools.shenle.slbaseandroid.baseall.extensions.setOnClickListenerOnce

/**
 * 描述 统一搜索title代码的修改
 */
class TitleSearchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    val binding by ViewBindingDelegate(ViewTitleSearchBinding::class.java, this)

    var dealerName: String? = null
        set(value) {
            binding.etSearch.hint = if (hideSearchIcon || value == null) value else "　　$value"
            field = value
        }
    var hideSearchIcon = false
        set(value) {
            binding.ivS.visibility = if (value) View.GONE else View.VISIBLE
            field = value
        }
    var hideBack = false
        set(value) {
            binding.ivBack.visibility = if (value) View.GONE else View.VISIBLE
            field = value
        }
    var dealerOtherName: String? = null
        set(value) {
            binding.tvSearch.text = value
            field = value
        }

    /**
     * When true, every text change starts a search; when false, only emptying the field does.
     */
    var enableChangeSearch = false
    private var startSarch: ((String, Boolean) -> Unit)? = null

    fun setStartSarch(startSarch: ((String, Boolean) -> Unit)?) {
        this.startSarch = startSarch
    }

    private fun startSearch(isChange: Boolean = false) {
        // Does nothing until a callback has been set.
        startSarch?.invoke(binding.etSearch.text.toString(), isChange)
    }

    init {
        setBackgroundColor(context.resources.getColor(R.color.bg_2))
        context.obtainStyledAttributes(
            attrs,
            R.styleable.DealerSearchView,
            0,
            0
        ).apply {
            hideBack = getBoolean(R.styleable.DealerSearchView_hideBack, false)
            // Read before dealerName so that its hint prefix sees the final icon setting.
            hideSearchIcon = getBoolean(R.styleable.DealerSearchView_hideSearchIcon, false)

            if (hasValue(R.styleable.DealerSearchView_dealerName)) dealerName = getString(
                R.styleable.DealerSearchView_dealerName
            )
            if (hasValue(R.styleable.DealerSearchView_dealerOtherName)) dealerOtherName = getString(
                R.styleable.DealerSearchView_dealerOtherName
            )

            enableChangeSearch =
                getBoolean(R.styleable.DealerSearchView_enableChangeSearch, false)
            if (getBoolean(R.styleable.DealerSearchView_enableEdit, true)) {
                binding.tvSearch.setOnClickListener {
                    SlDataAutoTrackHelper.trackViewOnClick(it)
                    startSearch()
                }
                // Only the search IME action starts a search. Returning false leaves the default
                // handling of every action in place.
                binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) startSearch()
                    false
                }
                binding.etSearch.setTextAfterChange {
                    // The icon shows only while the field is empty and not hidden. The container
                    // is selected while text is present.
                    binding.ivS.visibility = if (it.isNullOrEmpty() && !hideSearchIcon) View.VISIBLE else View.GONE
                    binding.llSearch.isSelected = !it.isNullOrEmpty()

                    // An empty field always sends a change search with an empty string. Non-empty
                    // text does so only when enableChangeSearch is true.
                    if (it.isNullOrEmpty() || enableChangeSearch) startSearch(true)
                }
            } else {
                binding.etSearch.apply {
                    // With the field not focusable, taps on it go to the click listener below
                    // instead of starting text entry.
                    isFocusable = false
                    isFocusableInTouchMode = false
                    setOnClickListenerOnce {
                        SlDataAutoTrackHelper.trackViewOnClick(it)
                        startSearch()
                    }
                }
                binding.root.setOnClickListenerOnce {
                    SlDataAutoTrackHelper.trackViewOnClick(it)
                    startSearch()
                }
            }
            // Frees the typed array; the listeners registered above stay in place.
            recycle()
        }
    }

    fun openWindowKeyBoard() = binding.etSearch.openWindowKeyBoard()
    fun closeWindowKeyBoard() = binding.etSearch.closeWindowKeyBoard()
}
