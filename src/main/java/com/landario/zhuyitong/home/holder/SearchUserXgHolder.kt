/*
 * A search-result card that shows one user related to the search text. Its bound data is a user
 * id; when that id changes, it requests the user's profile and fills in the name, avatar, group
 * title, fan count and follow state. The follow button sends a follow or unfollow request, and the
 * callbacks for those requests flip isfollow, whose setter keeps the button in step. Network
 * callbacks are routed by the tag string passed with each request: "user_info", "care" or
 * "del_care".
 */
package com.landario.zhuyitong.home.holder

import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.renromex.lib.databinding.ItemAppSearchUserBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.isSelf
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zyh.bean.ZyhCenterInfo
import com.landario.zhuyitong.zysc.KeyWordsInterface
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0
import tools.shenle.slbaseandroid.baseall.extensions.setNumTextP
import tools.shenle.slbaseandroid.baseall.extensions.setTextNameAndSpec

/**
 * 搜索Result相关的用户
 */
class SearchUserXgHolder(var fragment: BaseFragment, val successBack : (() -> Unit)?) :
    BaseVbHolder<ItemAppSearchUserBinding, String>(fragment.activity),
    AsyncHttpInterface {

    /**
     * Only the value 1 counts as followed: the setter hides the add icon, shows 已关注 and selects
     * the button. Any other value, including the default 0, shows 关注.
     */
    var isfollow: Int = 0
        set(value) {
            field = value
            binding.ivAddCare.isVisible = value != 1
            binding.ivAddCareOk.text = if (value != 1) "关注" else "已关注"
            binding.rlCare.isSelected = value == 1
        }

    /**
     * The setter writes the title as the search text followed by 相关的用户, fitted to the screen width
     * minus 26dp. Assigning null leaves the title as it was.
     */
    var searchStr: String? = null
        set(value) {
            field = value
            if (value != null) {
                binding.tvTitle.setTextNameAndSpec(
                    UIUtils.getScreenWidth() - getDp(26),
                    value,
                    "相关的用户",
                    3,
                    R.color.text_color_2,
                    true
                )
            }
        }

    /**
     * This is the id of the last requested profile. refreshView compares the new data against it
     * so that a repeated bind does not request the same user again.
     */
    var userIdA: String? = null
    var userNameA: String? = null

    override fun refreshView() {
        // Clearing the remembered id here means the next non-null id always triggers a fresh
        // profile request.
        if (data == null) {
            searchStr = null
            userIdA=null
            return
        }
        rootView.isVisible = data.isEmptyOr0().not()
        // For example, binding "15" twice sends one request, and binding "15" and then "20" sends
        // two. The request is made only when the host activity is a BaseNoScrollActivity, because
        // that activity supplies the location parameters.
        if (userIdA!=data){
            userIdA=data
            (activity as? BaseNoScrollActivity)?.let {
                it.loadhttp_get(
                    "用户资料",
                    ConstantsUrl.LUNTAN_HOME_CENTER + userIdA,
                    it.getAddressLocationParams(),
                    "user_info",
                    asyncHttpInterface = this
                )
            }
        }
    }

    fun clickSearchResultClick() {
        ZYTTongJiHelper.getDefault().trackNew("searchResultClick", "点击搜索结果") {
            val kwActivity = activity as KeyWordsInterface?
            it.put("keyword", kwActivity?.keyword)
            it.put("keyword_type", kwActivity?.keyword_type_ids)
            // Maps the keyword source label to 1–4. Any other label, or a host that gives no
            // keyword type, yields 0.
            it.put("keyword_from_type", when (kwActivity?.keyword_type) {
                "直接输入" -> 1
                "下拉提示" -> 2
                "搜索发现" -> 3
                "历史搜索" -> 4
                else -> 0
            })
            // Positions are reported 1-based, so the holder at position 0 reports 1.
            it.put("position_number", position + 1)
            it.put("commodity_item_id", userIdA)
            it.put("commodity_type", "用户")
            it.put("commodity_name", userNameA)
            it.put("search_channel", kwActivity?.search_channel)

        }
    }

    /**
     * Only the profile request's completion notifies the owner; follow and unfollow completions do
     * not.
     */
    override fun on2Finish(url: String) {
        when (url) {
            "user_info" -> {
                successBack?.invoke()
            }
        }
    }

    /**
     * Every failed request, whether for the profile or for following, shows the same generic
     * error.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>) {
        when (url) {
            "user_info" -> {
                // If the data object cannot be parsed, this returns and the views keep their
                // previous contents.
                val userInfoX = GsonUtils.fromJson(
                    jsonObject.optJSONObject("data"),
                    ZyhCenterInfo::class.java
                ) ?: return
                // A missing follow flag counts as not followed.
                isfollow = userInfoX.isfollow ?: 0
                userNameA = userInfoX.username
                binding.tvName.text = userInfoX.username
                fragment.apply {
                    loadImage(userInfoX.avatarimg, binding.ivPhoto, CenterCrop())
                    loadImage(userInfoX.icon, binding.ivAuthorJob, FitCenter())
                }
                binding.tvJob.text = userInfoX.grouptitle
                binding.tvName.text = userInfoX.username
                // The follower count arrives as a string. A value that cannot be read as an
                // integer is logged and shown as 0.
                val follower = try {
                    userInfoX.follower?.toInt() ?: 0
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }
                binding.tvFans.setNumTextP(follower, "粉丝")
                // The listener reads isfollow at click time, so it reflects any toggles made since
                // the profile loaded.
                binding.rlCare.setOnClickListener {
                    addCare(isfollow, userIdA)
                }

                // The follow button is hidden when the card shows the signed-in user's own
                // profile.
                binding.rlCare.isVisible = userIdA.isSelf().not()

            }
            "care" -> {
                isfollow = 1
            }
            "del_care" -> {
                isfollow = 0
            }
        }
    }

    override fun on2Start(url: String) {

    }

    /**
     * Does nothing unless isLoginBack reports a logged-in user. A current state of 1 sends the
     * unfollow request tagged del_care; any other state sends the follow request tagged care.
     */
    private fun addCare(isFollow: Int, authorid: String?) {
        if (!MyZYT.isLoginBack(null, null, null)) return
        val params = RequestParams()
        params.put("fuid", authorid)
        if (isFollow == 1) {
            fragment.loadhttp_get(
                "取消关注", ConstantsUrl.DELETE_FRIENT, params, "del_care", false,
                asyncHttpInterface = this
            )
        } else {
            fragment.loadhttp_get(
                "关注",
                ConstantsUrl.ADD_FRIEND, params, "care", false,
                asyncHttpInterface = this
            )
        }
    }

    /**
     * Tags the more row as op 2 and the user row as op 1 under the 相关用户 module.
     */
    override fun setKw() {
        super.setKw()
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(
            view = binding.llMore,
            module_name = "相关用户",
            op_name = "查看用户更多",
            op_id = 2
        )
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(
            view = binding.rlUser,
            module_name = "相关用户",
            op_name = "查看用户(综合)",
            op_id = 1
        )
    }


    override fun getViewBinding(): ItemAppSearchUserBinding {
        return ItemAppSearchUserBinding.inflate(activity.layoutInflater)
    }

    /**
     * Both rows record the search-result event and then open the user's center page with userIdA.
     * That id is whatever was last requested and may still be null.
     */
    override fun initViewVB(rootView: FrameLayout?) {
        binding.rlUser.setOnClickListener {
            clickSearchResultClick()
            MyLunTanCenterActivity.goHere(userIdA)
        }
        binding.llMore.setOnClickListener {
            clickSearchResultClick()
            MyLunTanCenterActivity.goHere(userIdA)
        }

    }
}
