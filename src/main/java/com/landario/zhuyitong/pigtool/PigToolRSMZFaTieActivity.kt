/*
 * Lets the user add or edit a bred-sow record (sow ear tag, breeding date, sow and boar breed,
 * pen, feeder, remarks and one image) and posts it to the server. An "id" extra picks the mode:
 * with it, the title and button read as edit, the record's details are fetched and copied into the
 * form, and the edit URL is used. Breed choices come from a "pz_list" request; the two breed
 * fields open ListSelectorActivity, and a "自定义" entry opens a reusable dialog for free text
 * instead. Each request carries a tag, and on2Success branches on that tag. An edit closes the
 * page as soon as the submit succeeds, while an add first sends the "add_jl" request and closes in
 * on2Finish.
 */
package com.landario.zhuyitong.pigtool

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.result.contract.ActivityResultContracts
import com.renromex.lib.databinding.ActivityPigtoolMztxFatieBinding
import com.renromex.lib.databinding.HolderZdyPzBinding
import com.renromex.lib.tool.GsonUtils
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.ListSelectorActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.pigtool.fragment.RefreshMztx
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.zysc.data.URLDataNew
import io.rong.eventbus.EventBus
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.showDate
import java.util.Calendar

/**
 * 可直接调用   goHere() 或   goHere(带值)
 */
class PigToolRSMZFaTieActivity : BaseVbActivity<ActivityPigtoolMztxFatieBinding>(),
    AsyncHttpInterface {
    override val binding by lazy { ActivityPigtoolMztxFatieBinding.inflate(layoutInflater) }

    /**
     * The getter ignores the stored value and derives the name from id on every read.
     */
    override var pageChineseName = ""
        get() {
            return if (id.isNullOrEmpty()) {
                "新增配种母猪"
            } else {
                "修改配种母猪"
            }
        }

    override var pageAppId = "comment"

    private var pzBean: PigToolPzBean? = null
    private var mHolder: MoreImageLoadingHolder? = null
    override val enableSwipeBack: Boolean
        get() = false
    /**
     * A null or empty value means add mode; this single check drives the title, button text,
     * submit URL, the "id" parameter and what happens after a successful submit.
     */
    val id by lazy {
        intent.getStringExtra("id")
    }

    companion object{
        /**
         * The activity is started only inside the login callback; with the default null id the
         * extra is stored as null, so the page opens in add mode.
         */
        fun goHere(id: String? = null){
            MyZYT.isLoginBack {
                val bundle=Bundle()
                bundle.putString("id",id)
                UIUtils.startActivity(PigToolRSMZFaTieActivity::class.java, bundle)
            }
        }

    }
    override fun new_initView() {
        initFM()
        binding.tvStyle.setOnClickListener {
            // toMutableList works on a new list, so inserting "自定义" leaves pzBean unchanged. If
            // the breed list has not arrived yet, the tap only re-requests it, and the user must
            // tap again.
            var list = pzBean?.sow_breed?.toMutableList()
            if (list == null) {
                UIUtils.showToastSafe("正在重新请求数据，请稍后再试。。")
                loadPz()
            } else {
                // The custom entry is added only to a non-empty list whose first item is not
                // already "自定义", e.g. ["长白","大白"] becomes ["自定义","长白","大白"]; an empty list reaches
                // the selector with no custom option.
                if (list.size > 0 && (list[0] != "自定义")) {
                    list.add(0, "自定义")
                }
                ListSelectorActivity.goHere(
                    requestMzpzLauncher, list.toTypedArray<String>()
                )
            }
        }
        binding.tvGzStyle.setOnClickListener {
            var list = pzBean?.boar_breed?.toMutableList()
            if (list == null) {
                UIUtils.showToastSafe("正在重新请求数据，请稍后再试。。")
                loadPz()
            } else {
                if (list.size > 0 && (list[0] != "自定义")) {
                    list.add(0, "自定义")
                }
                ListSelectorActivity.goHere(
                    requestGzpzLauncher, list.toTypedArray<String>()
                )
            }
        }
        binding.etBz.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // Only shows the count, e.g. 37 characters gives "37/100"; nothing here limits the
                // length.
                binding.tvJs.text = "${p0?.toString()?.length?:0}/100"
            }

        })
        binding.tvTime.setOnClickListener {time->
            var star: Calendar? = null
            var text = binding.tvTime.text
            // When the field already holds a date, it is parsed back with the same "yyyy-MM-dd"
            // pattern and passed to the picker; otherwise star stays null.
            if (!text.isNullOrEmpty()) {
                star = Calendar.getInstance();
                star.timeInMillis = TimeUtil.getStringToDate(text.toString(), "yyyy-MM-dd")
            }

            // A calendar set to the current time is also handed to showDate.
            val ent_cal: Calendar = Calendar.getInstance()
            ent_cal.timeInMillis = System.currentTimeMillis()
            showDate(binding.tvTime, "yyyy-MM-dd", null, null, star, null,
                UIUtils.getColor(R.color.transparent), binding.root, null, ent_cal, null)
        }
        binding.tvAdd.setOnClickListener {submit->
            val s = mHolder?.imageFileUrl
            val requestParams = RequestParams()
            requestParams.put("pig_img",s)
            // The id is sent only in edit mode, which matches the choice of MZTX_EDIT over
            // MZTX_ADD below.
            if(!id.isNullOrEmpty()){
                requestParams.put("id",id)
            }
            // Each check pairs a view with an error message and a parameter key; only the ear tag
            // and breeding date carry non-empty messages.
            val checks = ArrayList<EditTextCheck>()
            checks.add(EditTextCheck(binding.etId,"母猪耳号不能为空","bid"))
            checks.add(EditTextCheck(binding.tvTime,"配种日期不能为空","pei_time"))
            checks.add(EditTextCheck(binding.tvStyle,"","pinzhong"))
            checks.add(EditTextCheck(binding.etGzId,"","gid"))
            checks.add(EditTextCheck(binding.tvGzStyle,"","gpinzhong"))
            checks.add(EditTextCheck(binding.etLoc,"","quanshe"))
            checks.add(EditTextCheck(binding.etMan,"","feeder_user"))
            checks.add(EditTextCheck(binding.etBz,"","beizhu"))
            // The response comes back to on2Success under the tag "submit".
            MyZYT.on2SubmitPost(this,this,checks, if (id.isNullOrEmpty()) ConstantsUrl.MZTX_ADD
            else ConstantsUrl.MZTX_EDIT,requestParams,"submit",submit)
         }
    }

    override fun new_init(baseBundle: Bundle?) {
        binding.tvTitle.text = if (id.isNullOrEmpty()) {
            "新增配种母猪"
        } else {
            "修改配种母猪"
        }
        binding.tvAdd.text = if (id.isNullOrEmpty()) {
            "新增"
        } else {
            "修改"
        }
        if(!id.isNullOrEmpty()){
            // The detail URL is built by putting the id into the MZTX_DETAIL format; the reply
            // arrives under the "detail" tag.
            loadhttp_get("母猪提醒详情", String.format(ConstantsUrl.MZTX_DETAIL,id),null,"detail",null,null,false,this)
        }
        // The breed list is requested in both modes; the breed pickers request it again if it is
        // still missing.
        loadPz()
    }

    private fun loadPz() {
        loadhttp_get("猪的品种下拉列表", ConstantsUrl.MZTX_PZLIST,null,"pz_list",null,null,false,this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // Only successful results go to the image holder, so a cancelled pick is ignored.
            mHolder?.on2ActivityResult(requestCode, resultCode, data)
        }
    }

    private fun initFM() {
        // initFM runs first in new_initView, so mHolder exists before submit or initInfo read it.
        mHolder = MoreImageLoadingHolder(16, 1)
        binding.fl.addView(mHolder!!.rootView)
    }

    /**
     * The dialog and its view binding are built once and then reused for both the sow breed and
     * the boar breed.
     */
    private var zdyMzDialog: BaseMessageDialog? =null
    private var viewBindingPz: HolderZdyPzBinding? = null

    /**
     * Both launchers are registered as field initializers, so registration happens while the
     * activity is being constructed, before it starts.
     */
    private val requestMzpzLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val value = result.data?.getStringExtra("value")
            // Choosing "自定义" opens the text dialog instead of writing that placeholder into the
            // field.
            if (value == "自定义") {
                showMzPzTc()
            } else
            {
                binding.tvStyle.text = value
            }
        }
    }
    private val requestGzpzLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val value = result.data?.getStringExtra("value")
            if (value == "自定义") {
                // Passing "公猪品种" makes the dialog write its text into the boar breed field.
                showMzPzTc("公猪品种")
            } else binding.tvGzStyle.text = value
        }
    }

    /**
     * 弹出自定义品种输入框，提交后写入母猪或公猪品种
     */
    fun showMzPzTc(name: String="母猪品种") {
        if (viewBindingPz == null) {
            viewBindingPz = HolderZdyPzBinding.inflate(layoutInflater)
        }
        // The title is reset and the input cleared on every opening, so text from an earlier entry
        // never carries over.
        viewBindingPz!!.run {
            tvTitle.text = name
            et.setText("")
        }
        if (zdyMzDialog == null) {
            zdyMzDialog = MyZYT.showTC(
                this,
                { v ->
                    if(name=="母猪品种"){
                        binding.tvStyle.text = viewBindingPz!!.et.text.toString()
                    }else{
                        binding.tvGzStyle.text = viewBindingPz!!.et.text.toString()
                    }
                }, viewBindingPz!!.root, "提交", BaseMessageDialog.ORANGE
            )
        } else {
            // On reuse, the submit handler is replaced so that it uses this call's name; the
            // handler set at creation still holds the name from the first call.
            zdyMzDialog?.setOnDialogSubmit { v ->
                if(name=="母猪品种"){
                    binding.tvStyle.text = viewBindingPz!!.et.text.toString()
                }else{
                    binding.tvGzStyle.text = viewBindingPz!!.et.text.toString()
                }
            }
                ?.show()
        }
        // Opens the keyboard on the input 100 ms later rather than at once.
        UIUtils.postDelayed({
            UIUtils.openWindowKeyBoard(viewBindingPz!!.et)
        }, 100)
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    /**
     * The url argument is the tag given to the request, not the address it was sent to.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any?>?) {
        dialog?.dismiss()
        when(url){
            "pz_list"->{
                // Once pzBean is set, tapping a breed field opens the selector instead of
                // reloading the list.
                pzBean = GsonUtils.fromJson(
                    jsonObject.optJSONObject("data"),
                    PigToolPzBean::class.java
                )
            }
            "detail"->{
                var data=GsonUtils.fromJson(
                    jsonObject.optJSONObject("data"),
                    PigToolMztxDetailBean::class.java
                )
                // If the data can't be parsed, the form stays empty.
                if (data != null) {
                    initInfo(data)
                }
            }
            "submit"->{
                UIUtils.showToastSafe(jsonObject.optString("message"))
                // A RefreshMztx event goes out on EventBus to its subscribers after both an add
                // and an edit.
                EventBus.getDefault().post(RefreshMztx())
                // In add mode the page stays open until the "add_jl" request completes and
                // on2Finish closes it; in edit mode it closes now.
                if(id.isNullOrEmpty()){
                    loadhttp_get("新增母猪提醒送猪易豆", URLDataNew.ADD_MZTX_JL,null,"add_jl",null,null,false,this)
                } else finish()
            }
            "add_jl"->{
                UIUtils.showToastSafe(jsonObject.optString("message"))
            }
        }
    }

    private fun initInfo(data: PigToolMztxDetailBean) {
        // The image is set only when the record has one; the other fields are copied in directly.
        data.pig_img?.let { mHolder?.setImg(it) }
        binding.etId.setText(data.bid)
        binding.tvTime.text=data.pei_time
        binding.tvStyle.text=data.pinzhong
        binding.etLoc.setText(data.quanshe)
        binding.tvGzStyle.text=data.gpinzhong
        binding.etGzId.setText(data.gid)
        binding.etMan.setText(data.feeder_user)
        binding.etBz.setText(data.beizhu)
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
        // on2Finish runs for every tag, but only "add_jl" closes the page, which ends the add
        // flow.
        if(url=="add_jl"){
            finish()
        }
    }


}
