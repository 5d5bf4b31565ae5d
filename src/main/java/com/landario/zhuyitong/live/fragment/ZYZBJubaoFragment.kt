/*
 * Shows a checklist of report reasons for a live session and posts the ones the user checks.
 * parseData turns each string in the response's data array into an unchecked BaseBooleanBean. A
 * row tap flips that bean's flag in place, and submit later reads the flags from the adapter's
 * data. setMoreTypeView adds the header and the footer with its text field, which submit reads.
 * The post is tagged "submit", so on2Success and on2Failure can tell it apart from list loads.
 */
package com.landario.zhuyitong.live.fragment

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.view.FixBugCheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.bean.BaseBooleanBean
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject
import java.util.ArrayList

class ZYZBJubaoFragment : BaseRecycleListFragment<BaseBooleanBean>() {
    private var live_id: String? = null
    private var otherEt: EditText? = null
     /**
      * True only when the "isWz" argument is exactly "1"; null or any other value gives false.
      */
     val is_weizb by lazy {
         arguments?.getString("isWz") == "1"
    }

    override fun getUrl(new_page: Int): String {
        // The page number is ignored, so every load requests the same URL built from the live id
        // alone.
        return java.lang.String.format(URLDataNew.ZYZB_JUBAO_LIST, live_id)
    }

    /**
     * The empty override adds no list dividers; each row draws its own v_line instead.
     */
    override fun setFGLine(rv: RecyclerView) {}

    override fun initData() {
        live_id = arguments?.getString("live_id")
    }

    override fun setData(v: View, item: BaseBooleanBean, layoutPosition: Int, itemViewType: Int) {
        v.findViewById<FixBugCheckBox>(R.id.cb_jb).setChecked(item.isSuccess)
        v.findViewById<TextView>(R.id.tv_jb_msg).setText(item.content)
        // layoutPosition counts the header, so with 5 reasons the last one sits at position 5 and
        // hides its line.
        if (layoutPosition == adapter!!.data.size) {
            v.findViewById<View>(R.id.v_line).setVisibility(View.GONE)
        } else {
            v.findViewById<View>(R.id.v_line).setVisibility(View.VISIBLE)
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zyzb_jubao
    }

    fun submit(v: View) {
        val data = adapter?.data
        if (data != null) {
            var result = ""
            for (baseBooleanBean in data) {
                if (baseBooleanBean.isSuccess) {
                    // Checked reasons are joined with "|"; for example, A and C checked give
                    // "A|C".
                    result += ((if (result.isEmpty()) "" else "|") + baseBooleanBean.content)
                }
            }
            // If nothing is checked, only a toast is shown and no request is sent.
            if (result.isEmpty()) {
                UIUtils.showToastSafe("请至少选择一条原因")
                return
            }
            val params = RequestParams()
            params.put("live_id", live_id)
            params.put("report_list", result)
            // The free text goes under the key "conten", and is an empty string when the footer's
            // field is absent.
            params.put("conten", if (otherEt == null || otherEt!!.text == null) "" else otherEt!!.text.toString())
            // The flag is sent only when true, never as "0".
            if (is_weizb)
                params.put("is_weizb", "1")
            loadNetData_post(URLDataNew.ZYZB_JUBAO_SUBMIT, params, "submit", v)
        }
    }

    override fun on2Failure(url: String) {
        super.on2Failure(url)
        // Only submit failures show this error; list-load failures are left to super.
        if (url == "submit") {
            UIUtils.showErr()
        }
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        super.on2Success(url, jsonObject, obj_arr)
        if (url == "submit") {
            // Shows the server's message, then leaves the screen.
            UIUtils.showToastSafe(jsonObject.optString("message"))
            activity.onBackPressed()
        }
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<BaseBooleanBean>, rv: RecyclerView, view: View) {
        // Turns off the pull-to-refresh header.
        mPullToRefreshView?.setHasHead(false)
        view.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
        val headView = UIUtils.inflate(R.layout.head_zyzb_tousu, activity)
        adapter.addHeaderView(headView)
        // The header stays visible even when the reason list is empty.
        adapter.headerWithEmptyEnable = true
        val footView = UIUtils.inflate(R.layout.foot_zyzb_tousu, activity)
        // Kept so that submit can read the user's own text.
        otherEt = footView.findViewById(R.id.et_other)
        adapter.addFooterView(footView)
        setLoadMoreEndGone(true)
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<BaseBooleanBean>) {
        if (jsonObject != null) {
            val array = jsonObject.optJSONArray("data")
            if (array != null) {
                val size = array.length()
                for (i in 0 until size) {
                    // Each entry becomes a reason string, and every reason starts unchecked.
                    val content = array.optString(i)
                    list.add(BaseBooleanBean(false, content))
                }
            }
        }
    }

    override fun onItemClick(item: BaseBooleanBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        LogUtils.d("onItemClick" + position)
        // Changes the bean held in the adapter's data, so the next submit sees the new state.
        item.isSuccess = !item.isSuccess
        // +1 skips the header view
        adapter?.notifyItemChanged(position + 1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * isWz defaults to null, which makes is_weizb false.
         */
        fun getInstance(live_id: String, isWz: String? = null): ZYZBJubaoFragment {
            val fragment = ZYZBJubaoFragment()
            val bundle = Bundle()
            bundle.putString("live_id", live_id)
            bundle.putString("isWz", isWz)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
