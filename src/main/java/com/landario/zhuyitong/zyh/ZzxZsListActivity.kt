/*
 * Shows a ZzxZsListFragment for one farm id taken from the intent, and adds a title-bar "设置"
 * button that opens a popup menu to edit, delete, or switch all entries of that farm. Delete and
 * switch first ask for confirmation, then call loadhttp_post with this activity as the callback.
 * on2Success dispatches on the tag string passed with each request. isAllStart sets both the menu
 * label and the request wording, and it flips only after a successful switch, which also reloads
 * the fragment.
 */
package com.landario.zhuyitong.zyh

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.cons.isSelf
import com.landario.zhuyitong.base.cons.showMsg
import com.landario.zhuyitong.base.cons.showTc
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.TitlePopup
import com.landario.zhuyitong.zyh.fragment.ZzxZsListFragment
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject

class ZzxZsListActivity : BaseFragmentMainActivity(), AsyncHttpInterface {

    var tvRightBt: TextView? = null
    var popupTitle: TitlePopup? = null

    // 全部开启/关闭
    var isAllStart = false

    /**
     * Lazy, so the intent is read on first use; a missing extra becomes "" rather than null.
     */
    val pig_farm_id: String by lazy {
        intent.getStringExtra("pig_farm_id") ?: ""
    }

    companion object {
        /**
         * Callers start the screen here, putting the id under the same "pig_farm_id" key that
         * pig_farm_id and initFragmentInstance read back.
         */
        fun goHere(pig_farm_id: String) {
            UIUtils.startActivity(
                ZzxZsListActivity::class.java, bundleOf(
                    "pig_farm_id" to pig_farm_id
                )
            )
        }
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "场区详情"
    }

    var instance: ZzxZsListFragment? = null
    override fun initFragmentInstance(
        baseBundle: Bundle?,
        fl: FrameLayout,
        vLine: View
    ): BaseFragment {
        // Reads the raw extra, which can be null, unlike pig_farm_id's "" fallback; the fragment
        // is kept so on2Success can refresh it.
        instance = ZzxZsListFragment.getInstance(intent.getStringExtra("pig_farm_id"))
        return instance!!
    }

    var uid: String? = null
        set(value) {
            field = value
            tvRightBt?.visibility = if (value.isSelf()) View.VISIBLE else View.GONE
        }

    override fun initOtherText(tvRightBt: TextView) {
        // Kept so the uid setter can show or hide this button.
        this.tvRightBt = tvRightBt
        tvRightBt.let {
            it.text = "设置"
            it.setPadding(18.getDp(), 0, 18.getDp(), 0)
            it.setOnClickListener {
                onMenu(it)
            }
        }
    }

    fun onMenu(v: View) {
        // The popup is built once and reused; on later opens only the entry containing "全部" is
        // relabelled to match the current isAllStart, and mIsDirty is set before showing.
        popupTitle?.apply {
            list_text.forEachIndexed { index, s ->
                if (s.contains("全部")) {
                    list_text[index] = if (isAllStart) "全部关闭" else "全部开启"
                }
            }
            mIsDirty = true
        } ?: let {
            popupTitle = TitlePopup(this@ZzxZsListActivity).apply {
                contentView.background = UIUtils.getDrawable(R.drawable.ic_popup_bg)
                // Each text action is followed by a drawable action.
                addAction("编辑")
                addAction(R.drawable.edit_white_dd1)
                addAction("删除")
                addAction(R.drawable.del_white_dd1)
                addAction(if (isAllStart) "全部关闭" else "全部开启")
                addAction(R.drawable.all_white_dd1)
                setItemOnClickListener(object : TitlePopup.OnItemOnClickListener {
                    override fun onItemClick(str: String?, position: Int) {
                        // Dispatch is by label text, so both toggle labels reach one branch; a
                        // label not listed here does nothing.
                        when (str) {
                            "编辑" -> {
                                ZzxCreateCqActivity.goHere(pig_farm_id)
                            }

                            "删除" -> {
                                showTc(this@ZzxZsListActivity, "是否删除当前场区，删除后不可恢复") {
                                    this@ZzxZsListActivity.loadhttp_post(
                                        "种猪秀删除场区",
                                        URLDataNew.ZZX_DEL_CQ,
                                        RequestParams().apply {
                                            put("pig_farm_id", pig_farm_id)
                                        },
                                        "del_cq",
                                        asyncHttpInterface = this@ZzxZsListActivity
                                    )
                                }
                            }

                            "全部关闭", "全部开启" -> {
                                showTc(
                                    this@ZzxZsListActivity,
                                    "是否${if (isAllStart) "关闭" else "开启"}当前场区的所有信息"
                                ) {
                                    this@ZzxZsListActivity.loadhttp_post(
                                        "全部${if (isAllStart) "关闭" else "开启"}场区信息",
                                        URLDataNew.ZZX_SWITCH_FARM,
                                        RequestParams().apply {
                                            put("pig_farm_id", pig_farm_id)
                                        },
                                        "switch_farm",
                                        asyncHttpInterface = this@ZzxZsListActivity
                                    )
                                }
                            }
                        }
                    }
                })
            }
        }
        popupTitle!!.show(v, -40.getDp(), -7.getDp())
    }

    override fun on2Start(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        when (url) {
            "del_cq" -> {
                // Shows the server's message, then closes this screen because its farm has been
                // deleted.
                jsonObject.showMsg()
                finish()
            }

            "switch_farm" -> {
                // Flipped only on success. Example: when isAllStart is false, the menu shows 全部开启;
                // after a successful switch it becomes true, and the next open shows 全部关闭.
                isAllStart = !isAllStart
                instance?.loadRefresh(null)
            }
        }
    }

    override fun on2Failure(url: String) {
        // The same error is shown for either tag, and isAllStart is left unchanged.
        UIUtils.showErr()
    }
}
