/*
 * Screen for creating or editing a breeding (mating) record: the same form is either blank, preset
 * with a sow, or filled from an existing record, depending on the bundle's type. new_initView sets
 * the layout and builds MainUi, which wires the click listeners. new_init depends on that, because
 * it calls mainUi and the lateinit field would throw if unset, so new_initView must run first.
 * Picker screens return ids and labels through onActivityResult, keyed by request codes 100 to
 * 700, and these land in the activity's String fields. onSubmit sends those fields through MyZYT.
 * A submit, update or delete response shows the server message, posts an MpfRefresh event and
 * closes the screen.
 */
package com.landario.zhuyitong.managepigfarm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.bean.DragBean
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMZJDBean
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfPZJLItemlBean
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfYuanGongpzBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import io.rong.eventbus.EventBus
import kotlinx.android.synthetic.main.activity_mpf_pzdj_edit.*
import org.json.JSONObject

class MpfPZDJEditActivity : BaseNoScrollActivity(), AsyncHttpInterface {

    /**
     * Sow id, sent as sow_id. It is set from the bundle when creating, from bean.sow_id when
     * editing, or from the request-700 picker result.
     */
    var mz_id: String? = null
    var eh: String? = null

    /**
     * Either TYPE_CREAT or TYPE_UPDATA. It decides how the bundle is read and which URL onSubmit
     * posts to, and it falls back to create when the bundle has no "type".
     */
    private var type = 0

    private lateinit var mainUi: MainUi

    /**
     * Record id, set only by setData in update mode. It forms the delete URL and the "id" param of
     * an update.
     */
    var program_id: String? = null
    var state: String? = null

    /**
     * Id of the chosen mating style from list_style, sent as mating_mode.
     */
    var stytle_pz: String? = null

    var staff_id: String? = null

    /**
     * Ids of the first, second and third boar, filled by the picker results 400, 500 and 600.
     */
    var spgz_id: String? = null
    var ep_id: String? = null
    var sp_id: String? = null

    override var pageChineseName: String = "管家婆_编辑配种登记"

    override var pageAppId: String = "zhuebbs"

    /**
     * Parallel lists: entry i of list_state_string is the name of list_state[i]. The list picker
     * returns an index into the names, and onActivityResult reads the id at that index from
     * list_state.
     */
    private val list_state = ArrayList<DragBean>()
    private val list_state_string = ArrayList<String>()

    override fun new_initView() {

        setContentView(R.layout.activity_mpf_pzdj_edit)

        // MainUi's init touches the synthetic views right away, so it must be built after
        // setContentView.
        mainUi = MainUi()

    }

    override fun new_init(baseBundle: Bundle?) {

        // The bundle is forced non-null with it!!, so a missing bundle throws here.
        baseBundle.let {
            type = it!!.getInt("type", TYPE_CREAT)
            if (type == TYPE_CREAT) {
                mz_id = it.getString("mz_id")
                eh = it.getString("eh")
                mainUi.setEh(eh)
            } else if (type == TYPE_UPDATA) {
                // If the update bundle holds no "bean", new_init returns at this point, and
                // loadData is never called, so the state and style lists stay empty.
                val bean: JavaMpfPZJLItemlBean =
                    it.getParcelable<JavaMpfPZJLItemlBean>("bean") ?: return

                mainUi.setData(bean)
            }
        }

        loadData()

    }

    private fun loadData() {

        // Only the third argument, the tag, is what on2Success switches on, so the tags "state"
        // and "style" route each response to its own list.
        getHttp(UrlData.ZHONGZHU_STATE, null, "state", this)
        getHttp(UrlData.PZ_STYLE, null, "style", this)

    }

    private val list_style = ArrayList<DragBean>()
    private val list_style_string = ArrayList<String>()

    /**
     * The loading dialog opens on start, and both on2Finish and on2Failure dismiss it.
     */
    override fun on2Start(url: String) {

        dialog?.show()

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        when (url) {
            "state" -> {
                // Each item in "data" is parsed into a DragBean. If "data" is missing, both lists
                // end up cleared and empty.
                val array = jsonObject.optJSONArray("data")
                list_state.clear()
                list_state_string.clear()
                if (array != null) {
                    for (i in 0 until array.length()) {
                        val bean = BaseParse.parse(
                            array.optJSONObject(i).toString(),
                            DragBean::class.java
                        )
                        list_state.add(bean)
                        list_state_string.add(bean.name)
                    }
                }

            }
            "style" -> {

                val array = jsonObject.optJSONArray("data")
                list_style.clear()
                list_style_string.clear()
                if (array != null) {
                    for (i in 0 until array.length()) {
                        val bean = BaseParse.parse(
                            array.optJSONObject(i).toString(),
                            DragBean::class.java
                        )
                        list_style.add(bean)
                        list_style_string.add(bean.name)
                    }
                }

            }
            "pzy" -> {

            }
            "del", "updata", "submit" -> {

                // All three write actions end the same way: the server message is toasted, a
                // TYPE_PZJL refresh event is posted, and the screen closes.
                UIUtils.showToastSafe(jsonObject.optString("message"))
                EventBus.getDefault().post(MpfRefresh(MpfRefresh.TYPE_PZJL))
                finish()

            }
        }

    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    override fun on2Failure(url: String) {

        dialog?.dismiss()

    }

    private fun onDel() {
        getHttp(UrlData.PZDJ_DEL + program_id, null, "del", this)

    }

    /**
     * Each EditTextCheck pairs a value or a view with an error message and the request key. The
     * second boar, third boar and staff are added with an empty message, unlike the required
     * fields.
     */
    private fun onSubmit(type: Int) {
        val params = RequestParams()

        val check_list = ArrayList<EditTextCheck>()

        check_list.add(EditTextCheck(mz_id, "母猪耳号不能为空", "sow_id"))
        check_list.add(
            EditTextCheck(

                tv_pz_date, "配种日期不能为空", "mating_date"
            )
        )
        check_list.add(EditTextCheck(state, "配种状态不能为空", "status"))

        // The first boar is only required while its hint is shown
        if (tv_sp_ts.visibility == View.VISIBLE) {
            check_list.add(EditTextCheck(spgz_id, "首配公猪不能为空", "first_boar"))

        } else {
            // The first boar is still sent as first_boar here, only with an empty message.
            check_list.add(EditTextCheck(spgz_id, "", "first_boar"))
        }

        check_list.add(EditTextCheck(ep_id, "", "second_boar"))
        check_list.add(EditTextCheck(sp_id, "", "third_boar"))

        check_list.add(EditTextCheck(staff_id, "", "staff_id"))
        check_list.add(EditTextCheck(stytle_pz, "配种方式不能为空", "mating_mode"))

        if (type == TYPE_CREAT) {
            MyZYT.on2SubmitPost(
                this,
                this,
                check_list,
                UrlData.PZDJ_CREATE, params,
                "submit"
            )
        } else if (type == TYPE_UPDATA) {
            // Only updates carry the record id. A create posts the same fields to PZDJ_CREATE
            // under the tag "submit".
            params.put("id", program_id.toString())

            MyZYT.on2SubmitPost(
                this,
                this,
                check_list,
                UrlData.PZDJ_UPDATA, params,
                "updata"
            )
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // when (true) runs the first branch whose condition holds. Results that are not RESULT_OK
        // are ignored, and super is still called afterwards.
        if (resultCode == Activity.RESULT_OK) when (true) {
            (requestCode == 100) -> {
                if (data != null) {
                    // The index refers to the name list that was handed to the picker. For
                    // example, index 2 takes list_state[2].id as the state id.
                    val index = data.getIntExtra("index", 0)
                    val value = data.getStringExtra("value")

                    tv_state.text = value

                    state = list_state[index].id
                }
            }
            (requestCode == 200) -> {
                if (data != null) {
                    val index = data.getIntExtra("index", 0)
                    val value = data.getStringExtra("value")

                    tv_style.text = value

                    stytle_pz = list_style[index].id

                    // The same text test is used in setData. A style whose name contains it hides
                    // tv_sp_ts, so onSubmit stops requiring the first boar.
                    if (value != null && value.contains("人工授精")) {
                        tv_sp_ts.visibility = View.INVISIBLE
                    } else {
                        tv_sp_ts.visibility = View.VISIBLE
                    }
                }
            }

            (requestCode == 300) -> {
                if (data != null) {
                    // If the result has no bean, both staff_id and the label become null, which
                    // clears the earlier choice.
                    val bean = data.getParcelableExtra<JavaMpfYuanGongpzBean>("bean")

                    staff_id = bean?.id
                    tv_pzy.text = bean?.name
                }
            }

            (requestCode == 400) -> {
                if (data != null) {
                    val bean = data.getParcelableExtra<JavaMpfMZJDBean>("bean")

                    spgz_id = bean?.id
                    // The field keeps the pig's id, while the label shows its eb_sn.
                    tv_spgz.text = bean?.eb_sn
                }
            }

            (requestCode == 500) -> {
                if (data != null) {
                    val bean = data.getParcelableExtra<JavaMpfMZJDBean>("bean")

                    ep_id = bean?.id
                    tv_ep.text = bean?.eb_sn
                }
            }

            (requestCode == 600) -> {
                if (data != null) {
                    val bean = data.getParcelableExtra<JavaMpfMZJDBean>("bean")

                    sp_id = bean?.id
                    tv_sp.text = bean?.eb_sn
                }
            }

            (requestCode == 700) -> {
                if (data != null) {

                    val bean = data.getParcelableExtra<JavaMpfMZJDBean>("bean")

                    mz_id = bean?.id
                    tv_eh.text = bean?.eb_sn
                }
            }
            else -> {}
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Inner class, so it reads and writes the activity's fields directly. tv_eh gets no listener
     * here; only setEh adds one.
     */
    inner class MainUi : View.OnClickListener {

        init {
            tv_pz_date.setOnClickListener(this)
            tv_state.setOnClickListener(this)

            tv_spgz.setOnClickListener(this)
            tv_ep.setOnClickListener(this)
            tv_sp.setOnClickListener(this)

            tv_style.setOnClickListener(this)
            tv_pzy.setOnClickListener(this)

            bt_submit.setOnClickListener(this)
            bt_del.setOnClickListener(this)

            // The date defaults to today. In update mode setData overwrites it with the stored
            // mating date.
            tv_pz_date.text = TimeUtil.getCurrentDate()

        }

        override fun onClick(view: View) {
            when (view.id) {
                R.id.tv_pz_date -> {
                    // The picked date is written into tv_pz_date, the view that onSubmit's check
                    // reads for mating_date.
                    MyUtils.seleteData(this@MpfPZDJEditActivity, tv_pz_date) {}
                }

                R.id.tv_state -> {
                    MyZYT.startListSelectorActivity(this@MpfPZDJEditActivity, list_state_string, 100)
                }

                R.id.tv_spgz -> {
                    // Request code 400 must match the onActivityResult branch that stores spgz_id.
                    // The current id is passed along with it.
                    MpfPigSelectorActivity
                        .goHere(MpfPigSelectorActivity.GZ, 400, spgz_id)
                }

                R.id.tv_ep -> {
                    MpfPigSelectorActivity.goHere(MpfPigSelectorActivity.GZ, 500, ep_id)
                }

                R.id.tv_sp -> {
                    MpfPigSelectorActivity.goHere(MpfPigSelectorActivity.GZ, 600, sp_id)
                }

                R.id.tv_pzy -> {
                    MpfPersonSelectorActivity.goHere(300, staff_id)
                }

                R.id.tv_eh -> {
                    MpfPigSelectorActivity.goHere(MpfPigSelectorActivity.MZ_HBMZ, 700, mz_id)
                }

                R.id.tv_style -> {

                    MyZYT.startListSelectorActivity(
                        this@MpfPZDJEditActivity,
                        list_style_string,
                        200
                    )

                }

                R.id.bt_del -> {
                    onDel()
                }

                R.id.bt_submit -> {

                    onSubmit(type)

                }

                else -> {
                    Log.e("zyt", "Unknown click event.")
                }
            }
        }

        /**
         * Fills the form from an existing record, then switches the button and title to edit
         * wording and shows the delete button. setEh is not called in this mode, so the sow field
         * stays non-clickable.
         */
        fun setData(bean: JavaMpfPZJLItemlBean) {

            program_id = bean.id
            mz_id = bean.sow_id
            eh = bean.eb_sn
            state = bean.now_status
            stytle_pz = bean.mating_mode

            staff_id = bean.staff_id
            spgz_id = bean.first_boar
            ep_id = bean.second_boar
            sp_id = bean.third_boar

            val mode = bean.mating_mode_name
            // This repeats the rule from onActivityResult: styles containing this text make the
            // first boar optional.
            if (mode.contains("人工授精")) {
                tv_sp_ts.visibility = View.INVISIBLE
            } else {
                tv_sp_ts.visibility = View.VISIBLE
            }

            tv_eh.text = eh
            tv_pz_date.text = bean.mating_date
            tv_state.text = bean.status_name
            tv_spgz.text = bean.first_boar
            tv_ep.text = bean.second_boar
            tv_sp.text = bean.third_boar
            tv_style.text = bean.mating_mode_name
            tv_pzy.text = bean.staff_name

            bt_submit.text = "修改"
            tv_title.text = "修改配种记录"
            bt_del.visibility = View.VISIBLE

        }

        /**
         * eh is null when goHere() was used without a sow. In that case tv_eh keeps whatever the
         * layout shows, and it becomes clickable so a sow can be picked through request 700.
         */
        fun setEh(eh: String?) {
            eh?.let { tv_eh.text = it }

            // Without a preset ear tag the sow can be picked by tapping the field
            if (eh == null) {
                tv_eh.setOnClickListener(this)
            }

        }
    }

    /**
     * There are three entry points: create with a preset sow, create blank, or edit an existing
     * record passed as a Parcelable.
     */
    companion object {

        /**
         * These values are stored in the bundle under "type" and read back in new_init.
         */
        val TYPE_CREAT = 0
        val TYPE_UPDATA = 1

        @JvmStatic
        fun goHere(mz_id: String, eh: String) {
            val bundle = Bundle()
            bundle.putInt("type", TYPE_CREAT)
            bundle.putString("mz_id", mz_id)
            bundle.putString("eh", eh)
            UIUtils.startActivity(MpfPZDJEditActivity::class.java, bundle)
        }

        @JvmStatic
        fun goHere() {

            // With no "mz_id" or "eh" in the bundle, new_init passes a null eh to setEh.
            val bundle = Bundle()
            bundle.putInt("type", TYPE_CREAT)
            UIUtils.startActivity(MpfPZDJEditActivity::class.java, bundle)

        }

        @JvmStatic
        fun goHere(bean: JavaMpfPZJLItemlBean) {
            val bundle = Bundle()
            bundle.putParcelable("bean", bean)
            bundle.putInt("type", TYPE_UPDATA)
            UIUtils.startActivity(MpfPZDJEditActivity::class.java, bundle)
        }
    }

}
