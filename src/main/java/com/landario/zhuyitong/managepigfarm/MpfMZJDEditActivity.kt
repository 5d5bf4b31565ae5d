/*
 * An Android screen for creating or editing one breeding-pig record, whose category is one of the
 * three in list_project. new_initView sets the layout and builds MainUi, which adds three photo
 * holders and wires every click. new_init then reads "type" from the bundle; in edit mode it fills
 * the form from a parcelled bean. After that, loadData fires GET requests whose tags come back
 * through the AsyncHttpInterface callbacks. Picker screens return through onActivityResult, and
 * onSubmit or onDel posts the form. A successful post toasts the server message, broadcasts
 * MpfRefresh and closes the screen.
 */
package com.landario.zhuyitong.managepigfarm

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.bean.DragBean
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.OpenCamera
import com.landario.zhuyitong.base.holder.SingleImageLoadingHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMZJDBean
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfQuanShepzBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils

import io.rong.eventbus.EventBus

import org.json.JSONObject

/**
 * Implementing AsyncHttpInterface lets getHttp and on2SubmitPost report back here; the tag string
 * passed with each request arrives as lastUrl, and on2Success switches on it.
 */
class MpfMZJDEditActivity : BaseNoScrollActivity(), AsyncHttpInterface {
    /**
     * img1 to img3 are filled from the photo holders only when onSubmit runs, and are sent under
     * the keys "img1" to "img3".
     */
    var img1: String? = null
    var img2: String? = null
    var img3: String? = null
    /**
     * Set only by setData, so it stays null while creating. It feeds the delete URL, the "id"
     * update parameter and the "返情" branch of setState.
     */
    var program_id: String? = null
    /**
     * Holds the raw bundle value 1 to 6. Any value above TYPE_GZJD_CREAT (3) means edit mode, and
     * subtracting 3 gives the category key, so 5 becomes 2.
     */
    private var type = 0
    override var pageChineseName = "管家婆_编辑母猪建档"
    override var pageAppId = "zhuebbs"
    /**
     * Keys are the category numbers passed to setType. A key outside 1 to 3, such as the default
     * 0, finds no entry, so tv_type gets null text.
     */
    private val list_project: Map<Int, String> = mapOf(
        1 to "种母猪",
        2 to "后备母猪",
        3 to "种公猪"
    )

    /**
     * list_state and list_state_string are filled together in the same order. The index returned
     * by the list picker (request 300) is therefore used directly in list_state.
     */
    private val list_state = ArrayList<DragBean>()
    private val list_cate_string = ArrayList<String>()
    private val list_state_string = ArrayList<String>()
    /**
     * Category id sent as "cate_id". setType sets it to the category number, and setData, which
     * runs later in edit mode, overwrites it with the bean's cate_id.
     */
    var program_illness: String? = null
    var program_state_id: String? = null
    var program_quanshe_id: String? = null
    /**
     * lateinit: onEvent, onDestroy and new_init all use it, so new_initView must run before them.
     */
    private lateinit var mainUi: MainUi
    /**
     * setContentView must come before MainUi(), because MainUi's init looks up views with
     * findViewById.
     */
    override fun new_initView() {
        UIUtils.register(this)
        setContentView(R.layout.activity_mpf_mzjd_edit)
        mainUi = MainUi()
    }

    /**
     * Routes a camera request to the photo holder whose code (1, 2 or 3) matches; any other code
     * is ignored.
     */
    fun onEvent(openCamera: OpenCamera) {
        val requestCode = openCamera.requestCode
        if (requestCode == mainUi.zztp) {
            mainUi.zztpCameraholder.selectPaiPhoto()
        } else if (requestCode == mainUi.zmtp) {
            mainUi.zmtpCameraholder.selectPaiPhoto()
        } else if (requestCode == mainUi.fmtp) {
            mainUi.fmtpCameraholder.selectPaiPhoto()
        }
    }

    override fun onDestroy() {
        //撤销事件栈
        UIUtils.unregister(this)
        mainUi.zztpCameraholder.onDestroy()
        mainUi.zmtpCameraholder.onDestroy()
        mainUi.fmtpCameraholder.onDestroy()
        super.onDestroy()
    }

    /**
     * bundle!! throws if the screen was started without extras. In edit mode a missing "bean"
     * returns early, so loadData is skipped and the picker lists load only on tap.
     */
    override fun new_init(bundle: Bundle?) {
        type = bundle!!.getInt("type", 0)
        if (type > TYPE_GZJD_CREAT) {
            mainUi.setType(type - 3)
            // getParcelable uses the same "bean" key that goHere writes.
            val bean_parcela = bundle.getParcelable<JavaMpfMZJDBean>("bean") ?: return
            mainUi.setData(bean_parcela)
        } else {
            mainUi.setType(type)
        }
        loadData()
    }

    /**
     * Three requests share one callback and are told apart by tag. The state list URL ends with
     * the category number: type 6 requests ZHONGZHU_STATE + 3, and type 2 requests ZHONGZHU_STATE
     * + 2.
     */
    private fun loadData() {
        var lastUrl = UrlData.PIG_TYPE
        getHttp(lastUrl, null, "project", this)
        lastUrl = UrlData.YZPZ_LIST
        getHttp(lastUrl, null, "cate", this)
        if (type > TYPE_GZJD_CREAT) {
            lastUrl = UrlData.ZHONGZHU_STATE + (type - 3)
            getHttp(lastUrl, null, "type", this)
        } else {
            lastUrl = UrlData.ZHONGZHU_STATE + type
            getHttp(lastUrl, null, "type", this)
        }
    }

    /**
     * One dialog serves all requests, so overlapping requests share it and the first dismiss hides
     * it.
     */
    override fun on2Start(lastUrl: String) {
        dialog?.show()
    }

    /**
     * Responses tagged "project" and "quanshe" are accepted but change nothing.
     */
    override fun on2Success(lastUrl: String, obj_json: JSONObject, obj_arr: Array<Any?>?) {
        dialog?.dismiss()
        when (lastUrl) {
            "type" -> {
                // optJSONArray returns null when "data" is missing or not an array; both lists are
                // then left empty and a tap on tv_state requests them again.
                val data_arr = obj_json.optJSONArray("data")
                list_state.clear()
                list_state_string.clear()
                if (data_arr != null) {
                    var i = 0
                    // size is the last index, so the loop visits indexes 0 through length - 1.
                    val size = data_arr.length() - 1
                    while (i <= size) {
                        val state = BaseParse.parse(data_arr.optJSONObject(i).toString(), DragBean::class.java)
                        list_state.add(state)
                        list_state_string.add(state.name)
                        i++
                    }
                }
            }
            "cate" -> {
                list_cate_string.clear()
                // Unlike the "type" branch, getJSONArray throws a JSONException if "data" is
                // missing, instead of yielding null.
                val data_arr_cate = obj_json.getJSONArray("data")
                val size_cate = data_arr_cate?.length() ?: -1
                var j = 0
                while (j < size_cate) {
                    // Each entry is read as a string, whatever its JSON type.
                    val c_string = data_arr_cate?.optString(j) ?: return
                    list_cate_string.add(c_string)
                    j++
                }
            }
            "del" -> {
                // Deleting, creating and updating end the same way. The MpfRefresh event tells
                // listeners to reload, and finish() closes this screen.
                UIUtils.showToastSafe(obj_json.optString("message"))
                EventBus.getDefault().post(MpfRefresh(MpfRefresh.TYPE_MZJD))
                finish()
            }
            "submit" -> {
                UIUtils.showToastSafe(obj_json.optString("message"))
                EventBus.getDefault().post(MpfRefresh(MpfRefresh.TYPE_MZJD))
                finish()
            }
            "updata" -> {
                UIUtils.showToastSafe(obj_json.optString("message"))
                EventBus.getDefault().post(MpfRefresh(MpfRefresh.TYPE_MZJD))
                finish()
            }
            "project" -> {
            }
            "quanshe" -> {
            }
        }
    }

    /**
     * on2Finish and on2Failure only dismiss the dialog; a failed request shows no message.
     */
    override fun on2Finish(lastUrl: String) {
        dialog?.dismiss()
    }

    override fun on2Failure(lastUrl: String) {
        dialog?.dismiss()
    }

    /**
     * program_id is appended straight to the delete URL.
     */
    private fun onDel() {
        getHttp(UrlData.MZJD_DEL + program_id, null, "del", this)
    }

    /**
     * Each EditTextCheck pairs a view or value with an empty-field message and the request
     * parameter key. Rows that setType or setState hid (years, state, litter count, event date)
     * are left out, so their keys are not sent.
     */
    private fun onSubmit(type: Int) {
        val requestParams = RequestParams()
        img1 = mainUi.zztpCameraholder.getAttach()
        img2 = mainUi.zmtpCameraholder.getAttach()
        img3 = mainUi.fmtpCameraholder.getAttach()
        //创建list并提交
        val list_part: MutableList<EditTextCheck?> = ArrayList()
        list_part.add(EditTextCheck(program_illness, "分类不能为空", "cate_id"))
        list_part.add(EditTextCheck(findViewById<EditText>(R.id.et_eh), "耳号不能为空", "eb_sn"))
        list_part.add(EditTextCheck(program_quanshe_id, "圈舍不能为空", "pigsty"))
        list_part.add(EditTextCheck(findViewById<EditText>(R.id.et_lwh), "", "field"))
        list_part.add(EditTextCheck(findViewById<TextView>(R.id.tv_pz), "品种不能为空", "brand_name"))
        if (findViewById<LinearLayout>(R.id.ll_synx).visibility == View.VISIBLE) {
            list_part.add(EditTextCheck(findViewById<EditText>(R.id.et_synx), "使用年限不能为空", "durable_years"))
        }
        if (findViewById<LinearLayout>(R.id.ll_zt).visibility == View.VISIBLE) {
            list_part.add(EditTextCheck(program_state_id, "状态不能为空", "status"))
        }
        if (findViewById<LinearLayout>(R.id.ll_yctc).visibility == View.VISIBLE) {
            list_part.add(EditTextCheck(findViewById<EditText>(R.id.et_yctc), "已产胎次不能为空", "yctc"))
        }
        if (findViewById<LinearLayout>(R.id.ll_any_time).visibility == View.VISIBLE) {
            list_part.add(EditTextCheck(findViewById<TextView>(R.id.tv_any_time), "", "pulic_time"))
        }
        list_part.add(EditTextCheck(findViewById<EditText>(R.id.et_rctz), "", "in_weight"))
        list_part.add(EditTextCheck(findViewById<TextView>(R.id.tv_jcrq), "", "in_time"))
        list_part.add(EditTextCheck(findViewById<TextView>(R.id.tv_csrq), "", "birth_time"))
        list_part.add(EditTextCheck(findViewById<EditText>(R.id.et_yzdw), "", "company"))
        list_part.add(EditTextCheck(findViewById<EditText>(R.id.et_zzbz), "", "remark"))
        list_part.add(EditTextCheck(img1, "", "img1"))
        list_part.add(EditTextCheck(img2, "", "img2"))
        list_part.add(EditTextCheck(img3, "", "img3"))
        // Edit mode adds "id" and posts to the update URL with the tag "updata"; create mode posts
        // with "submit". on2Success handles both tags the same way.
        if (type > TYPE_GZJD_CREAT) {
            requestParams.put("id", program_id.toString())
            MyZYT.on2SubmitPost(this, this, list_part, UrlData.MZJD_UPDATA, requestParams, "updata")
        } else {
            MyZYT.on2SubmitPost(this, this, list_part, UrlData.MZJD_CREATE, requestParams, "submit")
        }
    }

    /**
     * The when subject is a Boolean, so a branch matches when its requestCode test gives the same
     * answer as resultCode == RESULT_OK. With RESULT_OK and code 300, the 300 branch runs. With
     * RESULT_OK and any code other than 100 to 400, such as a camera result, the else branch runs.
     * A non-OK result with code 300 matches the empty 100 branch first.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode == RESULT_OK) {
            (requestCode == 100) -> {
            }
            (requestCode == 200) -> {
                //品种
                if (data != null) {
                    // The picked string is only shown in tv_pz; onSubmit later reads it back from
                    // that view as "brand_name".
                    val value = data.getStringExtra("value")
                    findViewById<TextView>(R.id.tv_pz).text = value
                }
            }
            (requestCode == 300) -> {
                //状态
                if (data != null) {
                    // The index defaults to 0 when the extra is missing. It must index list_state,
                    // which the picker was filled from in the same order.
                    val index = data.getIntExtra("index", 0)
                    val value = data.getStringExtra("value")
                    findViewById<TextView>(R.id.tv_state).text = value
                    // Shows or hides the event-date row to match the new state name.
                    mainUi.setState(value)
                    program_state_id = list_state[index].id
                }
            }
            (requestCode == 400) -> {
                //圈舍
                if (data != null) {
                    // The bean may be null, in which case the pigsty id and the shown name both
                    // become null.
                    val shepzBean = data.getParcelableExtra<JavaMpfQuanShepzBean?>("bean")
                    program_quanshe_id = shepzBean?.id
                    findViewById<TextView>(R.id.tv_qs).text = shepzBean?.pigsty_name
                }
            }
            else -> {
                // Compares the shared SingleImageLoadingHolder.paiZB with each holder's code to
                // pick which holder receives the result; if none match, the result is dropped.
                if (SingleImageLoadingHolder.paiZB == mainUi.zztp) {
                    mainUi.zztpCameraholder.on2ActivityResult(requestCode, resultCode, data)
                } else if (SingleImageLoadingHolder.paiZB == mainUi.zmtp) {
                    mainUi.zmtpCameraholder.on2ActivityResult(requestCode, resultCode, data)
                } else if (SingleImageLoadingHolder.paiZB == mainUi.fmtp) {
                    mainUi.fmtpCameraholder.on2ActivityResult(requestCode, resultCode, data)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Owns the three photo holders (codes 1, 2 and 3, which double as their request codes) and
     * handles every click on the form. It must be built after setContentView.
     */
    inner class MainUi : View.OnClickListener {
        val zztp = 1
        val zmtp = 2
        val fmtp = 3
        var zztpCameraholder: SingleImageLoadingHolder
        var zmtpCameraholder: SingleImageLoadingHolder
        var fmtpCameraholder: SingleImageLoadingHolder

        init {
            zztpCameraholder = SingleImageLoadingHolder(this@MpfMZJDEditActivity, 0, zztp)
            zmtpCameraholder = SingleImageLoadingHolder(this@MpfMZJDEditActivity, 0, zmtp)
            fmtpCameraholder = SingleImageLoadingHolder(this@MpfMZJDEditActivity, 0, fmtp)
            findViewById<FrameLayout>(R.id.fl_zztp).addView(zztpCameraholder.rootView)
            findViewById<FrameLayout>(R.id.fl_zmtp).addView(zmtpCameraholder.rootView)
            findViewById<FrameLayout>(R.id.fl_fmtp).addView(fmtpCameraholder.rootView)
            findViewById<Button>(R.id.bt_submit).setOnClickListener(this)
            findViewById<Button>(R.id.bt_del).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_qs).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_state).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_pz).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_jcrq).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_csrq).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_any_time).setOnClickListener(this)
            // New records start with today's date in the event-date field; in edit mode setData
            // replaces it with the bean's pulic_time.
            findViewById<TextView>(R.id.tv_any_time).text = TimeUtil.getCurrentDate()
        }

        override fun onClick(view: View) {
            SlDataAutoTrackHelper.trackViewOnClick(view)
            // Request codes 200, 300 and 400 passed to the pickers must match the branches in
            // onActivityResult.
            when (view.id) {
                R.id.tv_qs ->                     //圈舍选择
                    MpfQuanSheSelectorActivity.goHere(400, program_quanshe_id)

                // If states are not loaded yet, the request is re-sent and the user is asked to
                // tap again. The picker opens only once list_state_string has entries.
                R.id.tv_state -> {
                    if (list_state_string.size == 0) {
                        val isAddCreat = type > TYPE_GZJD_CREAT
                        if (isAddCreat) {
                            getHttp(UrlData.ZHONGZHU_STATE + (type - 3), null, "type", this@MpfMZJDEditActivity)
                        } else if (!isAddCreat) {
                            getHttp(UrlData.ZHONGZHU_STATE + type, null, "type", this@MpfMZJDEditActivity)
                        }
                        UIUtils.showToastSafe("加载列表中,请稍后重试")
                    } else {
                        MyZYT.startListSelectorActivity(this@MpfMZJDEditActivity, list_state_string, 300)
                    }
                }

                R.id.tv_pz -> {
                    if (list_cate_string.size == 0) {
                        getHttp(UrlData.YZPZ_LIST, null, "cate", this@MpfMZJDEditActivity)
                        UIUtils.showToastSafe("加载列表中,请稍后重试")
                    } else {
                        MyZYT.startListSelectorActivity(this@MpfMZJDEditActivity, list_cate_string, 200)
                    }
                }

                // The three date fields use the same picker, which writes into the given TextView;
                // the callbacks do nothing else.
                R.id.tv_jcrq ->                     //进场日期
                    MyUtils.seleteData(this@MpfMZJDEditActivity, findViewById<TextView>(R.id.tv_jcrq)) {
                    }

                R.id.tv_csrq ->                     //出生日期
                    MyUtils.seleteData(this@MpfMZJDEditActivity, findViewById<TextView>(R.id.tv_csrq)) {
                    }

                R.id.tv_any_time ->                     //时间选择
                    MyUtils.seleteData(this@MpfMZJDEditActivity, findViewById<TextView>(R.id.tv_any_time)) {
                    }

                R.id.bt_submit -> onSubmit(type)
                R.id.bt_del -> onDel()
                else -> Log.e("zyt", "Unknown click event.")
            }
        }

        /**
         * Called after setType in new_init, so tv_type ends up showing cate_name, while the rows
         * setType hid stay hidden. program_id is set before setState, so the "返情" branch sees edit
         * mode.
         */
        fun setData(bean_parcela: JavaMpfMZJDBean) {
            program_id = bean_parcela.id
            program_illness = bean_parcela.cate_id
            program_state_id = bean_parcela.getStatus()
            program_quanshe_id = bean_parcela.getPigsty()
            findViewById<TextView>(R.id.tv_type).text = bean_parcela.cate_name
            findViewById<TextView>(R.id.tv_state).text = bean_parcela.status_name
            findViewById<TextView>(R.id.tv_any_time).text = bean_parcela.pulic_time
            setState(bean_parcela.status_name)
            findViewById<TextView>(R.id.tv_qs).text = bean_parcela.pigsty_name
            findViewById<TextView>(R.id.tv_pz).text = bean_parcela.brand_name
            findViewById<EditText>(R.id.et_eh).setText(bean_parcela.eb_sn)
            findViewById<EditText>(R.id.et_lwh).setText(bean_parcela.field)
            findViewById<EditText>(R.id.et_yctc).setText(bean_parcela.yctc)
            findViewById<EditText>(R.id.et_synx).setText(bean_parcela.durable_years)
            // Dates equal to "0000/00/00" and a weight equal to "0.00" are not written, so those
            // fields keep their layout defaults.
            if ("0000/00/00" != bean_parcela.in_time) {
                findViewById<TextView>(R.id.tv_jcrq).text = bean_parcela.in_time
            }
            if ("0000/00/00" != bean_parcela.birth_time) {
                findViewById<TextView>(R.id.tv_csrq).text = bean_parcela.birth_time
            }
            if ("0.00" != bean_parcela.in_weight) {
                findViewById<EditText>(R.id.et_rctz).setText(bean_parcela.in_weight)
            }
            findViewById<EditText>(R.id.et_yzdw).setText(bean_parcela.company)
            findViewById<Button>(R.id.bt_submit).text = "修改"
            findViewById<TextView>(R.id.tv_title).text = "修改种猪档案"
            zztpCameraholder.setInitImg(bean_parcela.img1)
            zmtpCameraholder.setInitImg(bean_parcela.img2)
            fmtpCameraholder.setInitImg(bean_parcela.img3)
            // Only edit mode shows the delete button.
            findViewById<Button>(R.id.bt_del).visibility = View.VISIBLE
        }

        /**
         * Four state names show the event-date row with a matching label, and onSubmit then sends
         * it as "pulic_time". "返情" shows the row only while program_id is null; in edit mode that
         * branch leaves the row as it was, without hiding it. Any other name hides the row.
         */
        fun setState(status_name: String?) {
            when (status_name) {
                "流产" -> {
                    findViewById<View>(R.id.v_any_time).visibility = View.VISIBLE
                    //有期出现选择
                    findViewById<LinearLayout>(R.id.ll_any_time).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_time_name).text = "流产日期"
                }

                "返情" -> {
                    if (program_id == null) {
                        findViewById<View>(R.id.v_any_time).visibility = View.VISIBLE
                        //有期出现选择
                        findViewById<LinearLayout>(R.id.ll_any_time).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_time_name).text = "返情日期"
                    }
                }

                "哺乳" -> {
                    findViewById<View>(R.id.v_any_time).visibility = View.VISIBLE
                    //有期出现选择
                    findViewById<LinearLayout>(R.id.ll_any_time).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_time_name).text = "分娩日期"
                }

                "空怀" -> {
                    findViewById<View>(R.id.v_any_time).visibility = View.VISIBLE
                    //有期出现选择
                    findViewById<LinearLayout>(R.id.ll_any_time).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_time_name).text = "空怀日期"
                }

                else -> {
                    findViewById<View>(R.id.v_any_time).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_any_time).visibility = View.GONE
                }
            }
        }

        /**
         * The label is written first and then read back to choose the branch. Category 1 keeps the
         * default rows. Category 2 hides the litter-count row. Category 3 renames the photo
         * captions, hides the state and litter-count rows, and shows the service-years row.
         */
        fun setType(type: Int) {
            findViewById<TextView>(R.id.tv_type).text = list_project.get(type)
            program_illness = type.toString()
            val type_name = findViewById<TextView>(R.id.tv_type).text.toString()
            when (type_name) {
                "种母猪" -> {}
                "后备母猪" -> {
                    findViewById<LinearLayout>(R.id.ll_yctc).visibility = View.GONE
                    findViewById<View>(R.id.v_yctc).visibility = View.GONE
                }

                "种公猪" -> {
                    //图片描述重置
                    findViewById<TextView>(R.id.tv_img2).text = "公猪记录卡正面"
                    findViewById<TextView>(R.id.tv_img3).text = "公猪记录卡反面"
                    findViewById<LinearLayout>(R.id.ll_zt).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_yctc).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_synx).visibility = View.VISIBLE
                    findViewById<View>(R.id.v_synx).visibility = View.VISIBLE
                    findViewById<View>(R.id.v_yctc).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Create types are 1 to 3 and the matching update types are 4 to 6, exactly 3 apart; new_init
     * and loadData rely on that gap.
     */
    companion object {
        val TYPE_MZJD_CREAT = 1
        val TYPE_HBMZJD_CREAT = 2
        val TYPE_GZJD_CREAT = 3
        val TYPE_MZJD_UPDATA = 4
        val TYPE_HBMZJD_UPDATA = 5
        val TYPE_GZJD_UPDATA = 6
        @JvmStatic
        fun goHere(bean_parcela: JavaMpfMZJDBean?, type: Int) {
            val bundle = Bundle()
            bundle.putParcelable("bean", bean_parcela)
            bundle.putInt("type", type)
            UIUtils.startActivity(MpfMZJDEditActivity::class.java, bundle)
        }
    }
}
