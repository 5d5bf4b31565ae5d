/*
 * Hosts three comment-list tabs in a pager built by BaseVpHolder: two ZYSCNeedCommentFragment
 * pages created with "0" and "1", and one ZYSCHasCommentFragment. initVbView builds the holder,
 * hands it one inflated tab view per title plus a selection callback, and adds the holder's root
 * view to the frame layout. setTitleNum later rewrites the tab labels with counts, and
 * onDestroyView empties the tab bindings.
 */
package com.landario.zhuyitong.zysc.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.renromex.lib.databinding.BaseFramelayoutBinding
import com.renromex.lib.databinding.ItemCommentListSelectBinding
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.fragment.BaseVbFragment
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import org.json.JSONObject

class ZYSCAllCommentListFragment : BaseVbFragment<BaseFramelayoutBinding>() {

    companion object {
        fun getInstance(): ZYSCAllCommentListFragment {
            return ZYSCAllCommentListFragment()
        }
    }

    var vpHolder: BaseVpHolder? = null
    var titleList = arrayListOf("待评价", "可追评", "已评价")
    val fragmentList= ArrayList<BaseFragment>()
    var listBinding: ArrayList<ItemCommentListSelectBinding>? = null


    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): BaseFramelayoutBinding {
        return BaseFramelayoutBinding.inflate(inflater, container, false)
    }

    override fun initVbView() {
        initVpHolder()
    }

    private fun initVpHolder() {
        // Clearing first keeps the list at exactly three pages if the view is built again.
        fragmentList.clear()
        fragmentList.add(ZYSCNeedCommentFragment.getInstance("0"))
        fragmentList.add(ZYSCNeedCommentFragment.getInstance("1"))
        fragmentList.add(ZYSCHasCommentFragment.getInstance())
        vpHolder = BaseVpHolder(this,null,titleList,fragmentList)

        // One tab binding per title and page; a tab position indexes this list, titleList and
        // fragmentList alike, so all three must keep the same length.
        listBinding = arrayListOf(
            ItemCommentListSelectBinding.inflate(requireActivity().layoutInflater),
            ItemCommentListSelectBinding.inflate(requireActivity().layoutInflater),
            ItemCommentListSelectBinding.inflate(requireActivity().layoutInflater))



        // Returns the tab's root view with its title set, or null only when listBinding itself is
        // null.
        vpHolder?.initTabTextView = setInitTabTextView@{ position ->
            val binding = listBinding?.get(position)
            binding?.let {
                it.tvBasevpTabText.text = titleList[position]
                return@setInitTabTextView it.root
            }
            null
        }
        // If both positions are equal the tab ends selected, because the true assignment runs
        // second.
        vpHolder?.selectTabTextView = { currentposition, preposition ->
            listBinding?.get(preposition)?.tvBasevpTabText?.isSelected = false
            listBinding?.get(currentposition)?.tvBasevpTabText?.isSelected = true
        }
        vpHolder?.item_size_dp = 12f
        vpHolder?.text_color = UIUtils.getColor(R.color.text_color_1)
        vpHolder?.line_color = UIUtils.getColor(R.color.transparent)
        vpHolder?.hsvPadding = getDp(5)
        vpHolder?.setData("")
        binding.fl.addView(vpHolder?.rootView)
    }
    fun setTitleNum(notCommentNum:String?,commentedNum:String?){
        // For example setTitleNum("3", "5") gives "待评价(3)", "可追评(5)", "已评价"; a null count appears
        // as the text "null" through the string template.
        titleList = arrayListOf("待评价($notCommentNum)", "可追评($commentedNum)", "已评价")
        listBinding?.forEachIndexed { index, itemCommentListSelectBinding ->
            itemCommentListSelectBinding.tvBasevpTabText.text = titleList[index]
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, setTitleNum iterates an empty list and changes no views.
        listBinding?.clear()
    }



    override fun loadData() {
    }

    override fun on2Start(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
    }

    override fun on2Failure(url: String) {
    }


}
