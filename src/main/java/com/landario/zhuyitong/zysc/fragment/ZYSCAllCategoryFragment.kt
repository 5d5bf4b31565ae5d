/*
 * Builds a two-pane category screen. A left holder and a right holder are created, and their root
 * views are added into the flLeft and flRight containers. Whatever the left holder passes to its
 * callback is forwarded to the right holder's setDataList. loadData and the network callbacks do
 * nothing here.
 */
package com.landario.zhuyitong.zysc.fragment

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.renromex.lib.databinding.FragmentZyscAllCategoryBinding
import com.landario.zhuyitong.base.fragment.BaseVbFragment
import com.landario.zhuyitong.zysc.holder.ZyscAllCategoryLeftHolder
import com.landario.zhuyitong.zysc.holder.ZyscAllCategoryRightHolder

import org.json.JSONObject

class ZYSCAllCategoryFragment : BaseVbFragment<FragmentZyscAllCategoryBinding>() {
    var leftHolder: ZyscAllCategoryLeftHolder? = null
    var rightHolder: ZyscAllCategoryRightHolder? = null

    companion object {
        fun getInstance(): Fragment {
            return ZYSCAllCategoryFragment()
        }
    }

    override fun onCreateViewBinding(inflater: LayoutInflater,
                                     container: ViewGroup?): FragmentZyscAllCategoryBinding {
        return FragmentZyscAllCategoryBinding.inflate(inflater, container, false)
    }


    /**
     * The right holder is built first so that rightHolder is already set when the left holder's
     * callback runs, including any call triggered by the setData call during setup.
     */
    override fun initVbView() {
        initRightRvHolder()
        initLeftRvHolder()
    }

    private fun initRightRvHolder() {
        rightHolder = ZyscAllCategoryRightHolder(activity)
        binding.flRight.addView(rightHolder!!.rootView)
    }

    private fun initLeftRvHolder() {
        // The safe call means any value delivered while rightHolder is null is silently dropped.
        leftHolder = ZyscAllCategoryLeftHolder(activity) {
            rightHolder?.setDataList(it)
        }
        binding.flLeft.addView(leftHolder!!.rootView)
        leftHolder?.setData("")
    }

    override fun loadData() {

    }

    override fun on2Success(url: String,
                            jsonObject: JSONObject,
                            `object`: Array<Any?>?) {

    }

    override fun on2Start(url: String) {

    }

    override fun on2Failure(url: String) {

    }

    override fun onDestroyView() {

        super.onDestroyView()
    }
}
