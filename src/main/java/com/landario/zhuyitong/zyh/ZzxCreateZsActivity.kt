/*
 * Shows a form that creates a pigsty record for a farm, or edits one when a pigsty_id extra is
 * present. In edit mode a GET fills the form first. Save validates the form, copies the widget
 * values into properties and POSTs them to the add or edit endpoint. Both responses come back
 * through on2Success, keyed by the tags "detail" and "submit". The loadDetail flag has to be
 * raised around the radio checks made from code, so that the push confirmation dialog appears only
 * when the user taps.
 */
package com.landario.zhuyitong.zyh

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup

import androidx.core.os.bundleOf

import com.renromex.lib.databinding.ActivityZzxAddZsBinding
import com.renromex.lib.tool.GsonUtils
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.cons.showMsg
import com.landario.zhuyitong.base.cons.showTc
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zyh.bean.ZzxZsDetail
import com.landario.zhuyitong.zyh.fragment.ZzxZsRefreshBean
import com.landario.zhuyitong.zysc.data.URLDataNew

import io.rong.eventbus.EventBus

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.isEmptyReturnNull
import tools.shenle.slbaseandroid.baseall.extensions.isEnableUp

class ZzxCreateZsActivity : BaseVbActivity<ActivityZzxAddZsBinding>(), AsyncHttpInterface {
    override val binding by lazy { ActivityZzxAddZsBinding.inflate(layoutInflater) }

    /**
     * The getter ignores the stored field and derives the title from pigsty_id on every read, so
     * assigning to this property changes nothing visible.
     */
    override var pageChineseName: String = "新增猪舍信息"
        set(value) {
            field = value
        }
        get() = if (pigsty_id.isNullOrEmpty()) "新增猪舍信息" else "编辑猪舍信息"
    override var pageAppId: String = "other"

    companion object {

        /**
         * A null pigsty_id opens create mode. Both values travel as string extras, which the lazy
         * properties below read back.
         */
        fun goHere(pig_farm_id: String?, pigsty_id: String? = null) {
            UIUtils.startActivity(
                ZzxCreateZsActivity::class.java, bundleOf(
                    "pigsty_id" to pigsty_id,
                    "pig_farm_id" to pig_farm_id
                )
            )
        }
    }

    var title: String? = null

    /**
     * Sent as the string "1" or "0". These defaults are submitted unchanged if the user never
     * touches the radio group and no detail was loaded.
     */
    var is_start = "1"

    var is_push = "0"

    val pig_farm_id by lazy {
        intent.getStringExtra("pig_farm_id")
    }

    val pigsty_id by lazy {
        intent.getStringExtra("pigsty_id")
    }

    /**
     * title, link and cover are filled only by isEnableUp, after a save tap passes validation.
     */
    var link: String? = null

    var cover: String? = null

    private var mHolderZ: MoreImageLoadingHolder? = null

    override fun new_initView() {
        super.new_initView()
        binding.tvTitle.text = if (pigsty_id.isNullOrEmpty()) "新增猪舍信息" else "编辑猪舍信息"

        mHolderZ = MoreImageLoadingHolder(16, 1) { }
        mHolderZ?.setRequestCrop(true, 720 , 720)
        mHolderZ?.setOtherCrop(true)
        mHolderZ?.setShowImageView(binding.ivCover, binding.ivCoverDel, true, R.drawable.ic_add_fm)

        binding.tvSave.setOnClickListener {
            // If validation fails, the toast is shown and no request is sent.
            if (!isEnableUp()) {
                return@setOnClickListener
            }
            if (pigsty_id.isNullOrEmpty()) {
                loadhttp_post(
                    "添加猪舍", URLDataNew.ZZX_ADD_ZS,
                    RequestParams().apply {
                        put("title", title)
                        put("link", link)
                        put("pig_farm_id", pig_farm_id)
                        put("is_push", is_push)
                        put("is_start", is_start)
                        put("cover", cover)
                    }, "submit", null,
                    null, false, this
                )
            } else {
                // The edit request differs from the add request only by the extra pigsty_id field.
                loadhttp_post(
                    "编辑猪舍", URLDataNew.ZZX_EDIT_ZS,
                    RequestParams().apply {
                        put("pigsty_id", pigsty_id)
                        put("title", title)
                        put("link", link)
                        put("pig_farm_id", pig_farm_id)
                        put("is_push", is_push)
                        put("is_start", is_start)
                        put("cover", cover)
                    }, "submit", null,
                    null, false, this
                )
            }
        }
        binding.rg.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_open -> is_start = "1"
                R.id.rb_close -> is_start = "0"
            }
        }
        binding.rgZt.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_zt_yes -> {
                    // A user tap asks for confirmation first: confirming sets is_push to "1".
                    // Declining resets it to "0" and re-checks rb_zt_no 100 ms later, which runs
                    // the rb_zt_no branch again.
                    if (!loadDetail) {
                        showTc("一个场区仅有一个猪舍可设置为主推，是否设置当前猪舍为主推猪舍？") {
                            is_push = "1"
                        }
                            .setOnNOCDialogSubmit {
                                is_push = "0"
                                UIUtils.postDelayed({
                                    binding.rgZt.check(R.id.rb_zt_no)
                                }, 100)
                            }
                    } else {
                        // A check made from code during detail loading skips the dialog and clears
                        // the flag at once.
                        loadDetail = false
                        is_push = "1"
                    }
                }

                R.id.rb_zt_no -> is_push = "0"
            }
        }
        loadData()
    }


    // True while the loaded detail sets the push option, so no confirmation is shown
    var loadDetail = false


    /**
     * Runs only in edit mode; the response arrives in on2Success under the tag "detail".
     */
    private fun loadData() {
        if (!pigsty_id.isNullOrEmpty()) {
            loadhttp_get(
                "猪舍详情", String.format(URLDataNew.ZZX_ZS_DETAIL, pigsty_id), null,
                "detail", null, null, false, this
            )
        }
    }

    private fun isEnableUp(): Boolean {
        val root = binding.root as ViewGroup
        // The validation messages go to a toast. The form values are copied only when the result
        // is true, so a failed check leaves the earlier values in place.
        return root.isEnableUp {
            UIUtils.showToastSafe(it)
        }.also {
            if (it) {
                cover = mHolderZ?.imageFileUrl
                title = binding.detName.dealerText
                link = binding.detUrl.dealerText
            }
        }
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Finish(url: String) {
        super.on2Finish(url)
        dialog?.dismiss()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any?>?) {
        // The url argument carries the tag passed to loadhttp_get or loadhttp_post, not the
        // endpoint.
        when (url) {
            "detail" -> {
                // If parsing gives null, the ?.let body is skipped and the form stays empty.
                GsonUtils.fromJson(jsonObject.optJSONObject("data"), ZzxZsDetail::class.java)
                    ?.let {
                        binding.detName.dealerText = it.title
                        binding.detUrl.dealerText = it.link
                        // The flag must be raised before the checks below so that the rgZt
                        // listener does not open the confirmation dialog.
                        loadDetail = true

                        binding.rg.check(if (it.is_start == "1") R.id.rb_open else R.id.rb_close)
                        binding.rgZt.check(if (it.is_push == "1") R.id.rb_zt_yes else R.id.rb_zt_no)
                        // RadioGroup.check fires no listener when the id is already checked, so
                        // the flag could still be true here. Clearing it keeps later user taps
                        // prompting.
                        loadDetail = false

                        mHolderZ?.setImageUrl(it.cover.isEmptyReturnNull())
                    }
            }

            "submit" -> {
                dialog?.dismiss()
                jsonObject.showMsg()
                // pig_farm_id goes into the refresh event before the screen closes.
                EventBus.getDefault().post(ZzxZsRefreshBean(pig_farm_id))
                finish()
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results reach the image holder, so a cancelled pick or crop leaves the
        // cover unchanged.
        if (resultCode == Activity.RESULT_OK) {
            mHolderZ?.on2ActivityResult(requestCode, resultCode, data)
        }
    }


}
