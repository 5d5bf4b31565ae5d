/*
 * Two-drug compatibility lookup screen. The user fills each of two drug slots by opening a picker
 * activity. A query button, gated by login and a check that both slots are filled, then fetches
 * the compatibility result and reloads a recommended-goods list keyed by the same two names. Both
 * network requests report back through the AsyncHttpInterface callbacks, which tell them apart by
 * the tag strings "submit" and "share_info" passed as url. Share data is fetched only when first
 * needed and kept in shareBean, while isShare records that a tap is waiting for it.
 */
package com.landario.zhuyitong.pigtool

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.renromex.lib.databinding.ActivityPigtoolSypwBinding
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.MaxHeightRecyclerView
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.showTc
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseGoodsListUrlHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zysc.bean.BaseShareBean
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.setOnClickListenerOnce

class PigToolSypwActivity : BaseVbActivity<ActivityPigtoolSypwBinding>(), AsyncHttpInterface {
    override val binding: ActivityPigtoolSypwBinding by lazy { ActivityPigtoolSypwBinding.inflate(layoutInflater) }

    companion object {
        fun goHere() {
            UIUtils.startActivity(PigToolSypwActivity::class.java)
        }
    }

    var baseGoodsListHolder: BaseGoodsListUrlHolder? = null

    override var pageChineseName = "兽药配伍禁忌查询"
    override var pageAppId = "comment"

    override fun new_init(baseBundle: Bundle?) {
    }

    /**
     * The picker returns the chosen name under RESULT_DATA_NAME. A missing extra makes the value
     * null, which empties the slot so isEnableSubmit will reject it. The result panel is hidden
     * because it no longer matches the current pair of drugs.
     */
    private val requestYpLauncher1 = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val value = data?.getStringExtra(PigToolSypwSearchSelectActivity.RESULT_DATA_NAME)
            binding.tvYp1.text = value
            binding.llResult.visibility = View.GONE
        }
    }
    /**
     * Same handling as the first launcher, but it fills the second slot.
     */
    private val requestYpLauncher2 = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val value = data?.getStringExtra(PigToolSypwSearchSelectActivity.RESULT_DATA_NAME)
            binding.tvYp2.text = value
            binding.llResult.visibility = View.GONE
        }
    }

    override fun new_initView() {
        binding.tvYp1.setOnClickListenerOnce {
            // The current text is passed so the picker receives the existing selection under
            // "selectItem".
            PigToolSypwSearchSelectActivity.goHere(requestYpLauncher1, binding.tvYp1.text.toString())
        }
        binding.tvYp2.setOnClickListenerOnce {
            PigToolSypwSearchSelectActivity.goHere(requestYpLauncher2, binding.tvYp2.text.toString())
        }
        // On first display both slots are empty, so the goods list loads with two empty names.
        // Later queries reload it through submitResult.
        initCnxhHolder()
        // Reset clears both slots and the result panel. It does not call initCnxhHolder, so the
        // goods list keeps the data from the last query.
        binding.cvCz.setOnClickListenerOnce {
            binding.tvYp1.text = ""
            binding.tvYp2.text = ""
            binding.llResult.visibility = View.GONE
        }
        binding.cvCx.setOnClickListenerOnce {
            // After login the callback runs the same empty-selection check done by isEnableSubmit()
            // before submitResult().
            if (!MyZYT.isLoginDoNull()) {
                showTc("您需要登录后才能使用本工具", "去登录") {
                    MyZYT.isLoginBack {
                        if (isEnableSubmit()) {
                            submitResult()
                        }
                    }
                }
            } else if (isEnableSubmit()) {
                submitResult()
            }
        }
        binding.ivShare.setOnClickListenerOnce {
            // Copying the mutable property into a local val allows the null check to smart-cast
            // it.
            val shareBean = shareBean
            if (shareBean != null) {
                MyZYT.showShareMiniAlone(this, shareBean)
            } else {
                // share data is loaded first, then shown in on2Success
                isShare = true
                loadShareInfo()
            }
        }
    }

    private fun isEnableSubmit(): Boolean {
        // The first slot is checked before the second, so only the first empty slot gets a toast.
        if (binding.tvYp1.text.isEmpty()) {
            MyZYT.showTSTC(this, "请选择查询药品")
            return false
        }
        if (binding.tvYp2.text.isEmpty()) {
            MyZYT.showTSTC(this, "请选择配伍药品")
            return false
        }
        return true
    }

    /**
     * Stays null until a share_info request succeeds. After that, share taps use it directly
     * without another request.
     */
    var shareBean: BaseShareBean? = null
    var isShare = false

    fun loadShareInfo() {
        loadhttp_get(
            "配伍分享数据",
            URLDataNew.GET_SYPW_SHARE_INFO,
            null,
            "share_info",
            null,
            null,
            false,
            this
        )
    }

    fun submitResult() {
        // The template's placeholders are filled in order: the first drug, then the second.
        val url = URLDataNew.GET_SYPW_RESULT.format(
            binding.tvYp1.text.toString(),
            binding.tvYp2.text.toString()
        )
        loadhttp_get(
            "获取配伍结果",
            url,
            null,
            "submit",
            null,
            null,
            false,
            this
        )
        // Runs alongside the result request and reloads the recommended list for the same pair.
        initCnxhHolder()
    }

    private fun initCnxhHolder() {
        // The holder is built, and its view added to flCnxh, only once. Later calls skip this
        // block and only pass a new URL to setData.
        if (baseGoodsListHolder == null) {
            baseGoodsListHolder = object : BaseGoodsListUrlHolder(mContext) {
                override fun parseData(
                    jsonObject: JSONObject?,
                    isFrist: Boolean,
                    list: ArrayList<DisplayGoodsGridView>
                ) {
                    // If the "data" array is absent or fails to parse, nothing is added and the
                    // list stays empty.
                    GsonUtils.fromJsonArray(
                        jsonObject?.optJSONArray("data"),
                        DisplayGoodsGridView::class.java
                    )?.let {
                        list.addAll(it)
                    }
                    // all items come in a single page
                    new_total = 1
                }

                override fun setMoreTypeView(
                    adapter: DefaultRecyclerAdapter<DisplayGoodsGridView>,
                    rv: MaxHeightRecyclerView,
                    view: View
                ) {
                    super.setMoreTypeView(adapter, rv, view)
                    // Turning off nested scrolling lets the list scroll together with the page
                    // instead of by itself.
                    rv.isNestedScrollingEnabled = false
                }

                override fun getActivityTitle(
                    tv_title: TextView,
                    rl_holder_title: View,
                    v_line1: View,
                    v_line2: View,
                    tv_more: TextView,
                    view: View
                ) {
                    // The holder's title row is hidden, so only the goods grid shows inside
                    // flCnxh.
                    rl_holder_title.visibility = View.GONE
                }
            }
            binding.flCnxh.addView(baseGoodsListHolder?.rootView)
        }
        baseGoodsListHolder?.setData(
            URLDataNew.GET_SYPW_CNXH.format(
                binding.tvYp1.text.toString(),
                binding.tvYp2.text.toString()
            )
        )
    }

    override fun on2Start(url: String) {
        // Both request types show the same dialog. on2Success, on2Finish and on2Failure each
        // dismiss it.
        dialog?.show()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        if (url == "submit") {
            binding.llResult.visibility = View.VISIBLE
            val data = jsonObject.optJSONObject("data")
            // Only a status of "1" enables the icon and text. A missing data object compares null
            // against "1", so both stay disabled.
            binding.ivResult.isEnabled = data?.optString("status") == "1"
            binding.tvResult.isEnabled = data?.optString("status") == "1"
            // If data is null the text is set to null, which leaves the TextView empty.
            binding.tvResult.text = data?.optString("formula_results")
        } else if (url == "share_info") {
            shareBean = GsonUtils.fromJson(
                jsonObject.optJSONObject("data"),
                BaseShareBean::class.java
            )
            // The share sheet opens only when this load was started by a share tap. The flag is
            // then cleared so a later load does not open the sheet again.
            if (isShare) {
                isShare = false
                MyZYT.showShareMiniAlone(this, shareBean)
            }
        }
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        // Any failure, including a result query, shows the generic error. The result panel keeps
        // whatever state it already had.
        UIUtils.showErr()
    }
}
