/*
 * Shows one record fetched by id from MZTX_DETAIL: a header with a photo and fields, and a list of
 * log entries grouped under year headers. new_init sets up the list adapter and the state holder
 * before it sends the detail GET. Every response comes back through the AsyncHttpInterface
 * callbacks, where on2Success branches on the request tag. The detail model is passed to the state
 * holder and drawn by initInfo, while its log goes through resetDay into the adapter. A delete is
 * posted to MZTX_DEL after a confirmation dialog, successful "over" or "del" responses post
 * RefreshMztx, and this activity reloads whenever it receives that event.
 */
package com.landario.zhuyitong.pigtool

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.renromex.lib.databinding.ActivityPigtoolMztxDetailBinding
import com.renromex.lib.databinding.ItemPigtoolMztxDetailBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.PicBrowserActivity
import com.landario.zhuyitong.base.adapter.BaseAdapterVBInterface
import com.landario.zhuyitong.base.adapter.DefaultRecyclerVBAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.pigtool.fragment.RefreshMztx
import com.landario.zhuyitong.pigtool.holder.PigToolMztxChangeStateHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.view.BaseMessageDialog
import io.rong.eventbus.EventBus
import org.json.JSONObject

class PigToolMztxDetailActivity : BaseVbActivity<ActivityPigtoolMztxDetailBinding>(),
    AsyncHttpInterface {
    companion object {
        /**
         * Puts the record id in the bundle under the key "id", which the lazy id property reads
         * back from the intent.
         */
        fun goHere(id: String) {
            val b = Bundle()
            b.putString("id", id)
            UIUtils.startActivity(PigToolMztxDetailActivity::class.java, b)
        }
    }

    override var pageChineseName: String = "母猪提醒详情"
    override var pageAppId: String = "zhuebj"
    /**
     * Read from the intent on first use, so it holds whatever goHere put in the bundle.
     */
    private val id: String by lazy {
        intent.getStringExtra("id")
    }
    override val binding: ActivityPigtoolMztxDetailBinding by lazy {
        ActivityPigtoolMztxDetailBinding.inflate(layoutInflater)
    }

    /**
     * Null until initRv runs; resetDay pushes the log list into it through a safe call.
     */
    private var adapter: DefaultRecyclerVBAdapter<PigToolMztxLog, ItemPigtoolMztxDetailBinding>? =
        null
    /**
     * Built in new_init and given the detail model on each successful detail load; the click
     * handlers reach it through safe calls.
     */
    private var stateHolder: PigToolMztxChangeStateHolder? = null

    private fun initStateHolder() {
        stateHolder = PigToolMztxChangeStateHolder(this, id, this)
    }

    override fun new_initView() {
        super.new_initView()
        binding.apply {
            tvOver.setOnClickListener {
                stateHolder?.show()
            }
            llFmEdit.setOnClickListener {
                stateHolder?.showFmData(true)
            }
            // The delete is posted only after the user confirms the dialog, and it is tagged "del"
            // so that on2Success closes the screen.
            llDel.setOnClickListener {
                MyZYT.showTC(
                    this@PigToolMztxDetailActivity,
                    {
                        val params = RequestParams()
                        params.put("id", id)
                        loadhttp_post(
                            "母猪提醒记录删除",
                            ConstantsUrl.MZTX_DEL,
                            params,
                            "del",
                            null,
                            null,
                            false,
                            this@PigToolMztxDetailActivity
                        )
                    },
                    "您确定要删除这条记录吗？",
                    "确定",
                    BaseMessageDialog.ORANGE
                )
            }
            // Opens the edit screen with the same record id.
            llEdit.setOnClickListener {
                PigToolRSMZFaTieActivity.goHere(id)
            }
        }
    }

    /**
     * The adapter and the state holder must exist before loadData runs, because the detail
     * response fills both of them.
     */
    override fun new_init(baseBundle: Bundle?) {
        UIUtils.register(this)
        initRv()
        initStateHolder()
        loadData()
    }

    private fun initRv() {
        adapter = DefaultRecyclerVBAdapter.getInstanceLinearLayout(
            binding.rv,
            object : BaseAdapterVBInterface<PigToolMztxLog, ItemPigtoolMztxDetailBinding> {
                override fun initItemViewBinding(
                    parent: ViewGroup, viewType: Int
                ): ItemPigtoolMztxDetailBinding {
                    return ItemPigtoolMztxDetailBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                }

                override fun setData(
                    itemViewBinding: ItemPigtoolMztxDetailBinding,
                    item: PigToolMztxLog,
                    layoutPosition: Int,
                    itemViewType: Int,
                    helper: BaseViewHolder
                ) {
                    itemViewBinding.apply {
                        // hasYear is set by resetDay, so only the first entry of each year shows
                        // the year row.
                        llYear.isVisible = item.hasYear
                        // Expects time as year-month-day, shown as day, month and year views; with
                        // fewer than three dash-separated parts the three date views are left as
                        // they were.
                        val ls = item.time?.split("-")
                        if ((ls?.size ?: 0) > 2) {
                            tvDay.text = ls!![2]
                            tvMoon.text = ls[1] + "月"
                            tvYear.text = ls[0] + "年"
                        }
                        tvBeizhu.text = "备注:" + item.beizhu
                        tvContent.text = item.first
                        // Strips any existing unit before appending it, so both "15天" and "15"
                        // display as "15天".
                        tvTime.text = item.days?.replace("天", "") + "天"
                    }
                }
            }, null, R.drawable.fenge_line_2
        )
    }

    /**
     * Reloads the detail whenever a RefreshMztx event arrives, including the events this activity
     * posts itself after an over or delete response.
     */
    fun onEvent(event: RefreshMztx) {
        loadData()
    }

    override fun onDestroy() {
        UIUtils.unregister(this)
        super.onDestroy()
    }

    /**
     * The id is substituted into the MZTX_DETAIL format string, and the "detail" tag routes the
     * response in on2Success.
     */
    private fun loadData() {
        loadhttp_get(
            "母猪提醒详情",
            String.format(ConstantsUrl.MZTX_DETAIL, id),
            null,
            "detail",
            null,
            null,
            false,
            this
        )
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    /**
     * url here is the tag given when the request was made, not the address, so each branch handles
     * one kind of request.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        when (url) {
            "detail" -> {
                val model = GsonUtils.fromJson<PigToolMztxDetailBean>(
                    jsonObject.optJSONObject("data"), PigToolMztxDetailBean::class.java
                )
                // A null model leaves the screen unchanged; null log entries are dropped before
                // grouping, and a null log skips the list update.
                model?.let {
                    it.log?.let { ls ->
                        resetDay(ls.filterNotNull())
                    }
                    stateHolder?.setData(it)
                    initInfo(it)
                }
            }

            "over" -> {
                EventBus.getDefault().post(RefreshMztx())
                UIUtils.showToastSafe(jsonObject.optString("message"))
            }

            "del" -> {
                EventBus.getDefault().post(RefreshMztx())
                UIUtils.showToastSafe(jsonObject.optString("message"))
                // Closes the screen after telling other listeners to refresh.
                finish()
            }
        }
    }

    private fun initInfo(model: PigToolMztxDetailBean) {
        binding.apply {
            this@PigToolMztxDetailActivity.loadImage(model.pig_img, ivPhoto, CenterCrop())
            ivPhoto.setOnClickListener {
                PicBrowserActivity.goHere(model.pig_img)
            }
            tvMzeh.text = model.bid
            tvPztime.text = model.yipei?.replace("天", "") + "天"
            tvFmtime.text = model.fenmian
            // Any status outside "0" to "4", including null, falls back to the same label as "0".
            tvFmzt.text = when (model.status) {
                "0" -> "待填写"
                "1" -> "分娩完成"
                "2" -> "流产"
                "3" -> "延后分娩"
                "4" -> "返情"
                else -> "待填写"
            }
            // Setting null text leaves the view empty, so the isNotBlank check that follows hides
            // the row whenever the field is null or empty; the same pattern repeats for each
            // optional row below.
            tvMzpz.text =
                if (model.pinzhong.isNullOrEmpty()) null else "母猪品种  " + model.pinzhong
            tvMzpz.isVisible = tvMzpz.text.isNotBlank()
            tvQs.text = if (model.quanshe.isNullOrEmpty()) null else "所在圈舍  " + model.quanshe
            tvQs.isVisible = tvQs.text.isNotBlank()
            tvGzpz.text =
                if (model.gpinzhong.isNullOrEmpty()) null else "公猪品种  " + model.gpinzhong
            tvGzpz.isVisible = tvGzpz.text.isNotBlank()
            tvGzeh.text =
                if (model.gid.isNullOrEmpty()) null else "公猪耳号  " + model.gid
            tvGzeh.isVisible = tvGzeh.text.isNotBlank()
            tvSyy.text =
                if (model.feeder_user.isNullOrEmpty()) null else "饲养员  " + model.feeder_user
            tvSyy.isVisible = tvSyy.text.isNotBlank()
            tvBz.text =
                if (model.beizhu.isNullOrEmpty()) null else "备注  " + model.beizhu
            tvBz.isVisible = tvBz.text.isNotBlank()
            // A null count shows a placeholder label instead of leaving the view empty.
            tvHzs.text = model.birth_h ?: "未填写"
            tvRzs.text = model.birth_r ?: "未填写"
            tvSts.text = model.birth_s ?: "未填写"
            // The rlFmsj section shows only for status "1", and the edit and over actions only
            // while status is "0".
            rlFmsj.isVisible="1"==model.status
            llEdit.isVisible="0"==model.status
            llOver.isVisible="0"==model.status
            tvOver.text=model.button_text
        }
    }

    // Marks each entry whose year differs from the previous one so the year header is shown
    private fun resetDay(ls: List<PigToolMztxLog>) {
        // Starting from an empty string gives the first entry a header unless its own year is
        // empty. For years A, A, B the flag is set on the first and third entries.
        var current: String? = ""
        ls.forEach {
            val year = it.time?.split("-")?.get(0)
            if (year != current) it.hasYear = true
            current = year
        }
        // The flags are set before the list is handed over, so the first bind already sees them.
        adapter?.setList(ls)
    }
}
