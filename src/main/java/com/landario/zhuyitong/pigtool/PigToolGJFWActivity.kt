/*
 * Shows a grid of the user's chosen tools above a grid of all tools, and lets the user reorder,
 * add and remove chosen ones in an edit mode whose result is sent to the server as an id list.
 * new_init fires requests tagged "self" and "all", whose responses in on2Success fill listSelf and
 * listAll and hand them to the two adapters. initPigTool adds a banner and two service holders
 * that the "info" response fills. isEdit decides which overlay each cell shows, and isChange
 * records any drag, add or remove so that save, cancel and back only save or prompt when something
 * changed. startEdit opens edit mode and reShowView closes it and clears isChange.
 */
package com.landario.zhuyitong.pigtool

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.extensions.ImageHelp
import com.renromex.lib.tool.GsonUtils
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.HomeJgwChangeBean
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.home.bean.HomeJgwBean
import com.landario.zhuyitong.managepigfarm.MpfCreatZCActivity
import com.landario.zhuyitong.managepigfarm.MpfHomeActivity
import com.landario.zhuyitong.managepigfarm.bean.CreatZTGJInfo
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.pigtool.bean.PigToolInfoGroup
import com.landario.zhuyitong.pigtool.holder.PigToolOtherHolder
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.zysc.data.URLDataNew

import io.rong.eventbus.EventBus

import kotlinx.android.synthetic.main.activity_jgw_edit.*

import org.json.JSONObject

class PigToolGJFWActivity : BaseNoScrollActivity(), AsyncHttpInterface{
    private var adapter_my: DefaultRecyclerAdapter<HomeJgwBean>?=null
    private var adapter_all: DefaultRecyclerAdapter<HomeJgwBean>?=null
    /**
     * True between startEdit and reShowView; both setData callbacks read it on every bind, so each
     * toggle is followed by notifyDataSetChanged on both adapters.
     */
    var isEdit = false
    /**
     * Set by any drag end, add or remove, and cleared only in reShowView; tv_save and cancelEdit
     * use it to skip the request or the prompt.
     */
    var isChange = false
    private var pigToolYxfwHolder:PigToolOtherHolder?=null
    private var pigToolOtherHolder:PigToolOtherHolder?=null
    override var pageChineseName: String = "工具服务页面"
    override var pageAppId: String = "comment"

    companion object {
        /**
         * Opens the screen only when MyZYT.isLoginBack returns true.
         */
        fun goHere() {
            if (MyZYT.isLoginBack(null, null, null)) {
                UIUtils.startActivity(PigToolGJFWActivity::class.java)
            }
        }
    }
    override fun new_initView() {
        setContentView(R.layout.activity_jgw_edit)
        // Only used by the chosen-tools grid: a drag fades the cell's background from white to a
        // light grey and back again, each over 300 ms.
        val listener = object : OnItemDragListener {
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                LogUtils.d("drag start")
                val holder = viewHolder as BaseViewHolder
                val startColor = Color.WHITE
                val endColor = Color.rgb(245, 245, 245)
                val v = ValueAnimator.ofArgb(startColor, endColor)
                v.addUpdateListener { animation -> holder.itemView.setBackgroundColor(animation.animatedValue as Int) }
                v.duration = 300
                v.start()
            }

            override fun onItemDragMoving(source: RecyclerView.ViewHolder, from: Int, target: RecyclerView.ViewHolder, to: Int) {
                LogUtils.d("move from: " + source.adapterPosition + " to: " + target.adapterPosition)
            }

            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                LogUtils.d("drag end")
                isChange = true
                val holder = viewHolder as BaseViewHolder
                val startColor = Color.rgb(245, 245, 245)
                val endColor = Color.WHITE
                val v = ValueAnimator.ofArgb(startColor, endColor)
                v.addUpdateListener { animation -> holder.itemView.setBackgroundColor(animation.animatedValue as Int) }
                v.duration = 300
                v.start()
                // A drag changes the order of adapter_my's data, which saveChange turns into the
                // saved id order; the full rebind refreshes every cell afterwards.
                adapter_my?.notifyDataSetChanged()
            }
        }
        // Both grids use five columns, with divider decorations added for both orientations.
        rv_my.layoutManager = GridLayoutManager(this@PigToolGJFWActivity, 5)
        rv_my.addItemDecoration(DividerItemDecoration(this@PigToolGJFWActivity, 1, R.drawable.fenge_line_2))
        rv_my.addItemDecoration(DividerItemDecoration(this@PigToolGJFWActivity, 0, R.drawable.fenge_line_2))
        adapter_my = DefaultRecyclerAdapter(R.layout.item_home_jgw_edit, null, object : DefaultRecyclerAdapter.BaseAdapterInterface<HomeJgwBean> {
            override fun setData(v: View, item: HomeJgwBean, position: Int, viewType: Int) {
                val str = item.name
                val tv = v.findViewById<View>(R.id.tv_item_jgw) as TextView?
                tv?.text = str
                val img = item.img_url
                val iv = v.findViewById<View>(R.id.iv_item_jgw) as ImageView
                ImageHelp.loadImageCache(this@PigToolGJFWActivity, img, iv)
                val rl = v.findViewById<View>(R.id.rl_move)
                // In edit mode every chosen cell shows its delete overlay, since anything in this
                // grid can be removed.
                rl?.setVisibility(if (isEdit) View.VISIBLE else View.GONE)
                val iv_edit = v.findViewById<View>(R.id.iv_edit) as ImageView?
                val rl_move_edit = v.findViewById<View>(R.id.rl_move)
                iv_edit?.setImageResource(R.drawable.ic_jgw_del)
                v.findViewById<TextView>(R.id.iv_edit_word)?.text = "删除"
                rl_move_edit.setOnClickListener {
                    val size = adapter_my?.data?.size?:0
                    // Removal needs more than four chosen tools, so at least four remain: with 5
                    // chosen the tap leaves 4, with 4 chosen it only shows a toast.
                    if (size>4){
                        isChange = true
                        item.is_select = 0
                        adapter_my?.remove(item)
                        // The full grid's cell is found by id rather than by reference, so its
                        // is_select flag goes back to 0 and it shows the add overlay again.
                        adapter_all?.data?.let {
                            for (i in 0 until it.size){
                                if (it[i].id==item.id){
                                    it[i].is_select = 0
                                    adapter_all?.notifyItemChanged(i)
                                    break
                                }
                            }
                        }
                    } else {
                        UIUtils.showToastSafe("最少显示4个")
                    }
                }
            }

        })
        // Dragging starts from the rl_move overlay, which is visible only in edit mode, and is
        // also enabled on long press.
        adapter_my?.draggableModule?.toggleViewId = R.id.rl_move
        adapter_my?.draggableModule?.isDragEnabled = true
        adapter_my?.draggableModule?.isDragOnLongPressEnabled = true
        adapter_my?.draggableModule?.setOnItemDragListener(listener)
        // Outside edit mode a tap opens the item's url through MyZYT.goWeb; items with no url do
        // nothing.
        adapter_my?.setOnItemClickListener { adapter, view, position ->
            if (!isEdit) {
                (adapter.data[position] as HomeJgwBean?)?.let {
                    it.url?.let { it1 -> MyZYT.goWeb(it1) }
                }
            }
        }
        adapter_my?.setOnItemLongClickListener { adapter, view, position ->
            startEdit()
            // Returning false leaves the long press unconsumed after edit mode has been switched
            // on.
            false
        }
        rv_my.adapter = adapter_my
        rv_all.addItemDecoration(DividerItemDecoration(this@PigToolGJFWActivity, 1, R.drawable.fenge_line_2))
        rv_all.addItemDecoration(DividerItemDecoration(this@PigToolGJFWActivity, 0, R.drawable.fenge_line_2))
        rv_all.layoutManager = GridLayoutManager(this@PigToolGJFWActivity, 5)
        adapter_all = DefaultRecyclerAdapter(R.layout.item_home_jgw_edit, null, object : DefaultRecyclerAdapter.BaseAdapterInterface<HomeJgwBean> {
            override fun setData(v: View, item: HomeJgwBean, position: Int, viewType: Int) {
                val str = item.name
                val tv = v.findViewById<View>(R.id.tv_item_jgw) as TextView?
                tv?.text = str
                val img = item.img_url
                val iv = v.findViewById<View>(R.id.iv_item_jgw) as ImageView
                ImageHelp.loadImageCache(this@PigToolGJFWActivity, img, iv)
                val rl = v.findViewById<View>(R.id.rl_move)
                // In the full grid the overlay appears only in edit mode and only for tools not
                // yet chosen, so chosen tools cannot be added twice from here.
                rl?.setVisibility(if (isEdit && item.is_select != 1) View.VISIBLE else View.GONE)
                val iv_edit = v.findViewById<View>(R.id.iv_edit) as ImageView?
                val rl_move_edit = v.findViewById<View>(R.id.rl_move)
                // Icon and label follow is_select: 1 shows delete, anything else shows add.
                iv_edit?.setImageResource(if (item.is_select == 1) {
                    R.drawable.ic_jgw_del
                } else {
                    R.drawable.ic_jgw_add
                })
                v.findViewById<TextView>(R.id.iv_edit_word)?.text = if (item.is_select == 1) "删除" else "添加"
                rl_move_edit.setOnClickListener {
                    // Only unchosen items react; adding needs fewer than nine chosen tools, so 8
                    // becomes 9 and a tenth tap only shows a toast.
                    if (item.is_select != 1) {//未添加
                        val size = adapter_my?.data?.size?:0
                        if (size<9){
                            isChange = true
                            item.is_select = 1
                            // The position captured at bind time is refreshed so the overlay
                            // hides, and the same item object is appended to the end of the chosen
                            // grid.
                            adapter_all?.notifyItemChanged(position)
                            adapter_my?.addData(item)
                        } else {
                            UIUtils.showToastSafe("最多显示9个")
                        }
                    }
                }
            }

        })
        adapter_all?.setOnItemClickListener { adapter, view, position ->
            val item: HomeJgwBean? = adapter.data[position] as HomeJgwBean?
            if (!isEdit) {
                if (item != null) {
                    item.url?.let { it1 -> MyZYT.goWeb(it1) }
                }
            }
        }
        adapter_all?.setOnItemLongClickListener { adapter, view, position ->
            startEdit()
            false
        }
        rv_all.adapter = adapter_all
        tv_edit_start.setOnClickListener {
            startEdit()
        }
        iv_cancle.setOnClickListener {
            cancelEdit()
        }
        // Saving is skipped when nothing changed, but edit mode is left either way.
        tv_save.setOnClickListener {
            if (isChange){
                saveChange()
            }
            reShowView()
        }
        initPigTool()
    }

    private fun initPigTool() {
        // The banner height keeps a 300:720 ratio to screen width, e.g. a 1080 px wide screen
        // gives 450 px.
        iv_gjp.layoutParams.height = (300f * UIUtils.getScreenWidth() / 720f).toInt()
        iv_gjp.setImageResource(R.drawable.zcgjp)
        iv_gjp.setOnClickListener {
            goMpf()
        }
        initYxfwHolder()
        // The response comes back tagged "info" and fills the two service holders created just
        // above.
        loadhttp_get(
                "工具服务营销信息",
                ConstantsUrl.PIG_TOOL_OTHER_INFO,
                null,
                "info",
                null,
                null,
                false,
                this@PigToolGJFWActivity
        )
    }

    private fun cancelEdit() {
        if (isChange) {
            // With unsaved changes a dialog offers saving (then leaving edit mode) or discarding;
            // without changes edit mode simply closes.
            MyZYT.showTC(this@PigToolGJFWActivity, { dialog ->
                saveChange()
                reShowView()
            },
                    "编辑的内容还未保存，是否要保存", null, BaseMessageDialog.ORANGE,
                    {
                        // On discard, the adapters are given listSelf and listAll, which were
                        // filled by the last "self" and "all" responses; listSelf also by the last save.
                        adapter_my?.setList(listSelf)
                        // 全部列表的条目在编辑时改过 is_select，按已选列表还原
                        listAll.forEach { all -> all.is_select = if (listSelf.any { it.id == all.id }) 1 else 0 }
                        // After the flags are rebuilt from listSelf, the full grid shows the same
                        // chosen set as the restored chosen grid.
                        adapter_all?.setList(listAll)
                        reShowView()
                    },
                    "取消"
            )
        } else {
            reShowView()
        }
    }

    private fun startEdit() {
        // The guard makes repeated long presses or taps on the edit button cost nothing once edit
        // mode is on.
        if (!isEdit) {
            isEdit = true
            adapter_my?.notifyDataSetChanged()
            adapter_all?.notifyDataSetChanged()
            tv_edit_start.visibility = View.GONE
            iv_back.visibility = View.GONE
            iv_cancle.visibility = View.VISIBLE
            tv_save.visibility = View.VISIBLE
        }
    }

    fun saveChange() {
        // Builds the ids in the chosen grid's current order, each followed by a comma, e.g. ids 3,
        // 7 and 12 give "3,7,12," which is formatted into the save url.
        var ids = ""
        adapter_my?.data?.let {
            for (item in it) {
                ids += item.id.toString() + ","
            }
        }
        // listSelf takes a snapshot of the saved chosen list, so a later discard in cancelEdit
        // restores this state instead of the first loaded one.
        adapter_my?.data?.toList()?.let {
            listSelf.clear()
            listSelf.addAll(it)
        }
        // The response arrives tagged "save" and triggers the EventBus post in on2Success.
        getHttp(String.format(URLDataNew.JGJ_HOME_LIST_SAVE, ids), null, "save", this)
    }


    public fun reShowView() {
        // Does nothing outside edit mode; otherwise restores the normal toolbar, clears isChange
        // and rebinds both grids so the overlays hide.
        if (isEdit) {
            isEdit = false
            isChange = false
            tv_edit_start.visibility = View.VISIBLE
            iv_back.visibility = View.VISIBLE
            iv_cancle.visibility = View.GONE
            tv_save.visibility = View.GONE
            adapter_my?.notifyDataSetChanged()
            adapter_all?.notifyDataSetChanged()
        }
    }
    override fun new_init(baseBundle: Bundle?) {
        super.new_init(baseBundle)
        loadData()
    }

    /**
     * 加载已选和全部工具列表
     */
    private fun loadData() {
        // The two lists are requested independently; each response updates only its own list and
        // adapter, whatever order they arrive in.
        getHttp(URLDataNew.JGJ_HOME_LIST, null, "self", this)
        getHttp(URLDataNew.JGJ_HOME_LIST_ALL, null, "all", this)
    }
    val listSelf = ArrayList<HomeJgwBean>()
    val listAll = ArrayList<HomeJgwBean>()
    /**
     * url holds the tag given to getHttp or loadhttp_get, not the address, and selects the handler
     * below.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        when (url) {
            "all" -> {
                //首页基管家
                listAll?.clear()
                // Each element of the data array is parsed into a HomeJgwBean; a missing array
                // leaves the list cleared, so the grid becomes empty.
                val array = jsonObject.optJSONArray("data")
                array?.let {
                    for (i in 0 until it.length()) {
                        listAll?.add( BaseParse.parse(array.get(i).toString(), HomeJgwBean::class.java))
                    }
                }
                adapter_all?.setList(listAll)
            }
            "info"->{
                // The yingxiao and party objects are parsed into PigToolInfoGroup and their arr
                // given to the marketing and third-party holders.
                val data = jsonObject.optJSONObject("data")
                data?.let {
                    val yxObject = it.optJSONObject("yingxiao")
                    val group  = GsonUtils.fromJson(yxObject?.toString(), PigToolInfoGroup::class.java)
                    val otherObject = it.optJSONObject("party")
                    val group_other = GsonUtils.fromJson(otherObject?.toString(), PigToolInfoGroup::class.java)
                    pigToolYxfwHolder?.setData(group?.arr)
                    pigToolOtherHolder?.setData(group_other?.arr)
                }
            }
            "save" -> {
                // After a successful save, HomeJgwChangeBean is posted on EventBus so subscribers
                // can reload the chosen tools.
                EventBus.getDefault().post(HomeJgwChangeBean())
            }
            "self" -> {
                //首页基管家
                listSelf?.clear()
                val array = jsonObject.optJSONArray("data")
                array?.let {
                    for (i in 0 until it.length()) {
                        listSelf?.add(BaseParse.parse(array.get(i).toString(), HomeJgwBean::class.java))
                    }
                }
                adapter_my?.setList(listSelf)
            }
            "hasMake"->{
                val hasBuild = jsonObject.optJSONObject("data")
               // An empty id in the parsed CreatZTGJInfo opens the creation screen, otherwise the
               // management home screen.
               if (UIUtils.isEmpty(BaseParse.parse(hasBuild?.toString(),CreatZTGJInfo::class.java).id)){
                   MpfCreatZCActivity.goHere()
               }else{
                   MpfHomeActivity.goHere()
               }
            }
        }
    }

    override fun onBackPressed() {
        // In edit mode back goes through cancelEdit, so unsaved changes prompt instead of the
        // screen closing.
        if (isEdit){
            cancelEdit()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Failed requests get no handling, so the grids keep whatever lists they last showed.
     */
    override fun on2Failure(url: String) {

    }

    override fun on2Start(url: String) {

    }

    private fun initYxfwHolder() {
        // Each holder is built with its section title and its root view added to its frame; both
        // start without data until "info" arrives.
        pigToolYxfwHolder = PigToolOtherHolder(this@PigToolGJFWActivity,"营销服务")
        fl_yxfw.addView(pigToolYxfwHolder?.rootView)
        pigToolOtherHolder = PigToolOtherHolder(this@PigToolGJFWActivity,"第三方服务")
        fl_other.addView(pigToolOtherHolder?.rootView)
    }
    fun goMpf() {
        // Requests the record tagged "hasMake" only when the login check passes.
        if (MyZYT.isLoginBack(null, null, null)) {
            getHttp(UrlData.CJZC_INFO, null, "hasMake", this)
        }
    }

}
