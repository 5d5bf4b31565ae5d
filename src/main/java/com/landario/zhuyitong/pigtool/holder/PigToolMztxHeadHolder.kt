/*
 * Builds the header of a list screen: a search box, a sort toggle, a date-range filter popup, a
 * tag filter popup and an ad banner. Each control writes its query value into a public field
 * (content, order, start_date, end_date, childbirth_status) and then calls back, so the owner
 * reads those fields and reloads. The type argument decides whether the sort toggle (1) or the tag
 * filter (2) is visible. Both popups are created on first tap and reused after that.
 */
package com.landario.zhuyitong.pigtool.holder

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.renromex.lib.databinding.HeadMztxListBinding
import com.landario.zhuyitong.base.bean.CheckBean
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.base.holder.BaseXBannerHolder
import com.landario.zhuyitong.pigtool.fragment.PigToolRSMZFragment
import com.landario.zhuyitong.util.UIUtils

class PigToolMztxHeadHolder(fragment: PigToolRSMZFragment, val type: Int, val back: (isChange: Boolean) -> Unit) :
    BaseVbHolder<HeadMztxListBinding, List<CheckBean>>(fragment.activity) {
    private var timeSxPopHolder: TimeSxPopHolder? = null
    private var tagSxPopHolder: TagSxPopHolder? = null
    var childbirth_status: String = ""
    var start_date = ""
    var end_date = ""
    var content = ""
    var order = "desc"

    /**
     * When true, every edit in the search box triggers a search. When false, only clearing the box
     * does.
     */
    var enableChangeSearch = false


    init {
        binding.llYcq.isVisible = type == 1
        binding.llFmzt.isVisible = type == 2
    }

    override fun getViewBinding(): HeadMztxListBinding {
        // Inflates the binding through its static inflate(LayoutInflater) method
        return HeadMztxListBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, activity.layoutInflater) as HeadMztxListBinding
    }

    override fun initViewVB(parent: FrameLayout?) {
        binding.tvSearch.setOnClickListener {
            startSearch()
        }
        binding.etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch()
                    return true
                }
                return false
            }

        })
        // llSearch is selected while there is text. A search runs with isChange=true on each edit,
        // or only when the text becomes empty if enableChangeSearch is false.
        binding.etSearch.setTextAfterChange {
            binding.llSearch.isSelected = it.isNotEmpty()
            if (it.isEmpty() || enableChangeSearch) {
                startSearch(true)
            }
        }
        binding.llYcq.setOnClickListener {
            // Flips between desc and asc. Both arrow icons are enabled only while the order is
            // desc.
            order = if (order == "desc") {
                "asc"
            } else {
                "desc"
            }
            binding.ivYcqUp.isEnabled = order == "desc"
            binding.ivYcqDown.isEnabled = order == "desc"
            startSearch()
        }
        binding.llYcq.setOnClickListener {
            order = if (order == "desc") {
                "asc"
            } else {
                "desc"
            }
            binding.ivYcqUp.isEnabled = order == "desc"
            binding.ivYcqDown.isEnabled = order == "desc"
            startSearch()
        }
        binding.llPzrq.setOnClickListener {
            // The icon stays disabled while the popup is open. The popup callback re-enables it on
            // every result, including a reset.
            binding.ivPzrq.isEnabled = false
            if (timeSxPopHolder == null) {
                timeSxPopHolder = TimeSxPopHolder(activity) { strartDay, endDay, isReset ->
                    binding.ivPzrq.isEnabled = true
                    // A reset result leaves the label, the dates and the list unchanged.
                    if (!isReset) {
                        // If strartDay is null and endDay is "x", the label reads " - x". It reads
                        // "全部" only when both dates are null or empty.
                        binding.tvPzrq.text = if (strartDay.isNullOrEmpty() && endDay.isNullOrEmpty()) {
                            "全部"
                        } else {
                            "${strartDay ?: ""} - ${endDay ?: ""}"
                        }
                        // The hint view is hidden as soon as either date is set.
                        binding.tvPzrqT.isGone = !strartDay.isNullOrEmpty() || !endDay.isNullOrEmpty()
                        start_date = strartDay ?: ""
                        end_date = endDay ?: ""
                        startSearch()
                    }
                }
            }
            timeSxPopHolder?.show(it)
        }
        binding.llFmzt.setOnClickListener {
            binding.ivFmzt.isEnabled = false
            // setDataList runs only when the popup is first created, so it receives this holder's
            // data as it was at that moment.
            if (tagSxPopHolder == null) {
                tagSxPopHolder = TagSxPopHolder(activity) {
                    binding.ivFmzt.isEnabled = true
                    // A null selection shows "全部" and clears childbirth_status. The label shows
                    // the name, but the query field takes msg.
                    binding.tvFmzt.text = it?.name ?: "全部"
                    binding.tvFmztT.isVisible = it?.name.isNullOrEmpty()
                    childbirth_status = it?.msg ?: ""
                    startSearch()
                }.apply {
                    setDataList(this@PigToolMztxHeadHolder.data)
                }
            }
            tagSxPopHolder?.show(it)
        }

        initAdHolder(binding.flAd)
    }

    private var bannerHolder: BaseXBannerHolder? = null
    private fun initAdHolder(fl: FrameLayout) {
        // The height is the screen width minus 26dp, scaled by 100/640 with integer division. For
        // example, with a 1080 px screen and a 26dp margin of 78 px, the result is 1002*100/640 =
        // 156 px.
        val height = (UIUtils.getScreenWidth() - UIUtils.dip2px(26)) * 100 / 640
        bannerHolder = BaseXBannerHolder(activity, height, 0, "5").apply {
            fl.addView(rootView)
        }
        bannerHolder?.setData("3163")
    }


    /**
     * Copies the current box text into content before calling back, so the owner reads the latest
     * text. Taps and the IME search key pass isChange=false, and the text watcher passes true.
     */
    private fun startSearch(isChange: Boolean = false) {
        content = binding.etSearch.text.toString()
        back(isChange)
    }


    override fun refreshView() {
    }
}
