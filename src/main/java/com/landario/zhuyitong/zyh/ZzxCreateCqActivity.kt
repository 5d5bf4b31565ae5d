/*
 * A screen for adding or editing a pig farm area record. If a pig_farm_id extra is present, it
 * GETs the record under the "detail" tag and fills the form. Without it, the screen is in add
 * mode. On save, isEnableUp validates the form and copies its values into the fields. The screen
 * then POSTs an add or edit request under the "submit" tag. The AsyncHttpInterface callbacks route
 * each response by that tag, and a successful submit posts a refresh event and closes the screen.
 */
package com.landario.zhuyitong.zyh

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.renromex.lib.databinding.ActivityZzxAddCqBinding
import com.renromex.lib.tool.GsonUtils
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.cons.UserInfoHelp
import com.landario.zhuyitong.base.cons.showMsg
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.zyh.bean.ZzxCqDetail
import com.landario.zhuyitong.zyh.fragment.ZzxCqRefreshBean
import com.landario.zhuyitong.zysc.data.URLDataNew
import io.rong.eventbus.EventBus
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyReturnNull
import tools.shenle.slbaseandroid.baseall.extensions.isEnableUp

/**
 * 新增/编辑种猪场区
 */
class ZzxCreateCqActivity : BaseVbActivity<ActivityZzxAddCqBinding>(), AsyncHttpInterface {
    private val viewBinding by lazy { ActivityZzxAddCqBinding.inflate(layoutInflater) }
    override val binding: ActivityZzxAddCqBinding
        get() = viewBinding
    /**
     * The getter ignores the stored value and recomputes the name from pig_farm_id on every read.
     */
    override var pageChineseName: String = "新增种猪场区"
        get() = if(pig_farm_id.isNullOrEmpty()) "新增种猪场区" else "编辑种猪场区"
    override var pageAppId: String = "other"

    /**
     * Read lazily from the launch intent; null or empty means add mode.
     */
    val pig_farm_id by lazy { intent.getStringExtra("pig_farm_id") }

    private var mHolderZ: MoreImageLoadingHolder? = null

    override fun new_initView() {
        super.new_initView()
        binding.tvTitle.text=if(pig_farm_id.isNullOrEmpty()) "新增种猪场区" else "编辑种猪场区"
        mHolderZ = MoreImageLoadingHolder(16, 1) {}
        mHolderZ!!.setRequestCrop(true, 720, 720)
        mHolderZ!!.setOtherCrop(true)
        mHolderZ!!.setShowImageView(
            binding.ivCover, binding.ivCoverDel, true,
            com.landario.zhuyitong.R.drawable.ic_add_fm
        )
        binding.tvSave.setOnClickListener {
            // isEnableUp is a getter with side effects: it validates, then fills cover, farm_name
            // and the other fields, so it must run before the params are built.
            if (!isEnableUp) return@setOnClickListener
            // The edit request differs from the add request only by the extra pig_farm_id param.
            if(pig_farm_id.isNullOrEmpty()) {
                val url = URLDataNew.ZZX_ADD_CQ
                val params = RequestParams()
                params.put("farm_name", farm_name)
                params.put("farm_address", farm_address)
                params.put("pre_status", pre_status)
                params.put("mobile", mobile)
                params.put("scale", scale)
                params.put("cover", cover)
                // The "submit" tag passed here is what on2Success compares its url argument
                // against.
                loadhttp_post("添加场区", url, params, "submit", asyncHttpInterface = this)
            }else{
                val url = URLDataNew.ZZX_EDIT_CQ
                val params = RequestParams()
                params.put("pig_farm_id", pig_farm_id)
                params.put("farm_name", farm_name)
                params.put("farm_address", farm_address)
                params.put("pre_status", pre_status)
                params.put("mobile", mobile)
                params.put("scale", scale)
                params.put("cover", cover)
                loadhttp_post("编辑场区", url, params, "submit", asyncHttpInterface = this)
            }
        }
        // Choosing rb_bzc hides the phone field, so isEnableUp sends a null mobile for status "0".
        binding.rg.setOnCheckedChangeListener { group, checkedId ->
            when(checkedId){
                com.landario.zhuyitong.R.id.rb_bzc->{//备种猪场
                    pre_status="0"
                    binding.tvYyts.visibility=View.GONE
                    binding.detPhone.visibility=View.GONE
                }
                com.landario.zhuyitong.R.id.rb_zc->{//种猪场
                    pre_status="1"
                    binding.tvYyts.visibility=View.VISIBLE
                    binding.detPhone.visibility=View.VISIBLE
                }
            }
        }
        // Runs after the radio listener is set, so rg.check in the detail response also updates
        // phone visibility.
        loadData()
    }
    private fun loadData(){
        if(!pig_farm_id.isNullOrEmpty()) {
            // The detail URL is a format string; pig_farm_id fills its placeholder.
            val url = String.format(URLDataNew.ZZX_CQ_DETAIL,pig_farm_id)
            loadhttp_get("场区详情", url, null, "detail", asyncHttpInterface = this)
        }
    }


    /*上传的图片*/
    var cover: String? = null

    /*场区名称*/
    var farm_name: String? = null

    /*场区地址*/
    var farm_address: String? = null

    /*备案状态*/
    var pre_status: String = "0"//0-备种场 1-种猪场

    /*联系方式*/
    var mobile: String? = null

    /*养殖规模*/
    var scale: String? = null
    /**
     * 判断是否能提交
     */
    private val isEnableUp: Boolean get() {
        // View-level validation reports its message as a toast; on failure, the fields keep their
        // previous values.
        if (!binding.root.isEnableUp { UIUtils.showToastSafe(it) }) return false
        cover = mHolderZ?.imageFileUrl
        farm_name =binding.detName.dealerText
        farm_address = binding.detAddress.dealerText
        scale = binding.detGm.dealerText
        // Reading visibility keeps a stale phone number from being sent when status "0" is
        // selected.
        mobile = if(binding.detPhone.isVisible){
            binding.detPhone.dealerText
        }else{
            null
        }
        return true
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

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        // url holds the request tag given to loadhttp_get or loadhttp_post, not the address.
        if (url.equals("detail")){
            // If parsing yields null, apply is skipped and the form stays empty.
            val cq=GsonUtils.fromJson(jsonObject.optJSONObject("data"), ZzxCqDetail::class.java)
            cq?.apply {
                // Inside apply, names like farm_name resolve to the ZzxCqDetail properties, not to
                // the activity fields of the same name.
                binding.detName.dealerText = farm_name
                binding.detAddress.dealerText = farm_address
                // Only "1" selects rb_zc; any other value, including null, selects rb_bzc, which
                // sets pre_status to "0".
                binding.rg.check(if(pre_status=="1") com.landario.zhuyitong.R.id.rb_zc else com.landario.zhuyitong.R.id.rb_bzc)
                binding.detPhone.dealerText = mobile
                binding.detGm.dealerText = scale
                mHolderZ?.setImageUrl(cover.isEmptyReturnNull())
            }
        } else if(url.equals("submit")){//提交
            dialog?.dismiss()
            showMsg(jsonObject)
            // The event carries the current user's uid, so subscribers can refresh the farm area
            // list.
            EventBus.getDefault().post(ZzxCqRefreshBean(UserInfoHelp.getUid()))
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are forwarded to the image holder; cancelled picks are dropped.
        if (resultCode == Activity.RESULT_OK) {// 图片选择成功
            mHolderZ?.on2ActivityResult(requestCode, resultCode, data)
        }
    }
    companion object {
        /**
         * Calling this with no argument opens add mode, because the bundle then holds a null
         * pig_farm_id.
         */
        fun goHere(pig_farm_id:String?=null) {
            UIUtils.startActivity(ZzxCreateCqActivity::class.java, bundleOf(
                "pig_farm_id" to pig_farm_id
            ))
        }
    }
}
