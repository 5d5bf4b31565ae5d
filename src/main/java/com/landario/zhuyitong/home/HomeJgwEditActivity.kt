/*
 * Lets the user choose and order the shortcut entries shown on the home page, using two
 * five-column grids: the upper one holds the chosen entries (adapter_my, backed by listSelf) and
 * the lower one all available entries (adapter_all, backed by listAll). A long press or the edit
 * button enters edit mode, which shows each item's overlay button and lets chosen entries be
 * dragged by it. isEdit decides how items are bound and what taps do, while isChange records
 * whether a drag, add or delete happened since the last load or save. Saving sends the chosen ids
 * in grid order, and a successful reply posts a HomeJgwChangeBean on the event bus.
 */
package com.landario.zhuyitong.home

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.extensions.ImageHelp
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.HomeJgwChangeBean
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.home.bean.HomeJgwBean
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.zysc.data.URLDataNew
import io.rong.eventbus.EventBus
import kotlinx.android.synthetic.main.activity_jgw_edit.*
import kotlinx.android.synthetic.main.item_home_jgw_edit.view.*
import org.json.JSONObject

class HomeJgwEditActivity : BaseNoScrollActivity(), AsyncHttpInterface {
    /**
     * Set by each drag end, add or delete; cancel and back only ask for confirmation when it is
     * true, and reShowView resets it.
     */
    var isChange = false
    /**
     * When true, taps open no web page, the overlay buttons are shown, and the cancel and save
     * buttons replace the edit and back buttons.
     */
    var isEdit = false
    private var adapter_my: DefaultRecyclerAdapter<HomeJgwBean>? = null
    private var adapter_all: DefaultRecyclerAdapter<HomeJgwBean>? = null

    override fun new_initView() {
        setContentView(R.layout.activity_jgw_edit)

        // 创建监听器
        val listener = object : OnItemDragListener {
            // Fades the lifted item's background from white to light grey over 300 ms to mark it
            // as being dragged.
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                LogUtils.d("drag start")
                val holder = viewHolder as BaseViewHolder

                // 获取被点击Item的原始背景颜色
                val startColor = Color.WHITE
                // 设置点击Item时被选中状态的背景颜色
                val endColor = Color.rgb(245, 245, 245)
                // 定制颜色渐变动画
                val animator = ValueAnimator.ofArgb(startColor, endColor)
                animator.addUpdateListener { animation ->
                    // 在动画执行的过程中动态设置Item的背景颜色
                    holder.itemView.setBackgroundColor(
                        animation.animatedValue as Int
                    )
                }
                animator.duration = 300
                animator.start()
            }

            override fun onItemDragMoving(
                source: RecyclerView.ViewHolder, from: Int,
                target: RecyclerView.ViewHolder, to: Int
            ) {
                LogUtils.d("move from: " + source.adapterPosition + " to: " + target.adapterPosition)
            }

            // Runs after the drop: marks the edit as unsaved, fades the background back to white,
            // then rebinds the whole upper grid.
            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                LogUtils.d("drag end")
                isChange = true
                val holder = viewHolder as BaseViewHolder

                // 拖拽时被选中状态的背景颜色
                val startColor = Color.rgb(245, 245, 245)
                // 恢复Item的原始背景颜色
                val endColor = Color.WHITE
                // 定制颜色渐变动画
                val animator = ValueAnimator.ofArgb(startColor, endColor)
                animator.addUpdateListener { animation ->
                    // 在动画执行的过程中动态设置Item的背景颜色
                    holder.itemView.setBackgroundColor(
                        animation.animatedValue as Int
                    )
                }
                animator.duration = 300
                animator.start()
                adapter_my?.notifyDataSetChanged()
            }
        }
        rv_my.layoutManager = GridLayoutManager(this, 5)
        // The two decorations differ only in their second argument, 1 and 0, and draw the same
        // divider drawable.
        rv_my.addItemDecoration(
            DividerItemDecoration(
                this,
                1, R.drawable.fenge_line_2
            )
        )
        rv_my.addItemDecoration(
            DividerItemDecoration(
                this,
                0, R.drawable.fenge_line_2
            )
        )
        val activity = this
        // Binds an entry of the chosen grid; in edit mode its overlay button always reads as
        // delete, since each entry here is already chosen.
        adapter_my = DefaultRecyclerAdapter(R.layout.item_home_jgw_edit, null, object : DefaultRecyclerAdapter.BaseAdapterInterface<HomeJgwBean> {
            override fun setData(v: View, item: HomeJgwBean, layoutPosition: Int, itemViewType: Int) {
                v.tv_item_jgw?.text = item.name
                ImageHelp.loadImageCache(activity, item.img_url, v.findViewById<ImageView>(R.id.iv_item_jgw))
                v.rl_move?.visibility = if (isEdit) VISIBLE else GONE
                v.iv_edit?.setImageResource(R.drawable.ic_jgw_del)
                v.iv_edit_word?.text = "删除"
                v.rl_move.setOnClickListener {
                    // Deleting is refused below five entries, so the grid keeps at least four:
                    // with 5 entries a delete leaves 4, while with 4 only the toast appears.
                    if ((adapter_my?.data?.size ?: 0) > 4) {
                        isChange = true
                        item.is_select = 0
                        adapter_my?.remove(item)

                        // The matching entry in the full grid is found by id, its flag cleared and
                        // the cell rebound so its add button returns; the loop stops at the first
                        // match.
                        for (index in 0 until (adapter_all?.data?.size ?: 0)) {
                            val bean: HomeJgwBean? = adapter_all?.getItem(index)
                            if (bean != null && bean.id == item.id) {
                                bean.is_select = 0
                                adapter_all?.notifyItemChanged(index);
                                break
                            }
                        }
                    } else {
                        UIUtils.showToastSafe("最少显示4个")
                    }
                }
            }
        })

        // Dragging starts from the overlay button (rl_move), which is only visible in edit mode,
        // on a long press; a plain click on the same view deletes instead.
        adapter_my!!.draggableModule.toggleViewId = R.id.rl_move
        adapter_my!!.draggableModule.isDragEnabled = true
        adapter_my!!.draggableModule.isDragOnLongPressEnabled = true
        adapter_my!!.draggableModule.setOnItemDragListener(listener)
        // Outside edit mode a tap opens the entry's url when it has one; in edit mode taps do
        // nothing here.
        adapter_my!!.setOnItemClickListener { adapter, view, position ->
            if (!isEdit) {
                val bean: HomeJgwBean? = adapter.data[position] as HomeJgwBean
                if (bean != null) {
                    bean.url?.let { MyZYT.goWeb(it) }
                }
            }
        }

        // A long press enters edit mode; returning false leaves the long press unconsumed.
        adapter_my!!.setOnItemLongClickListener { adapter, view, position ->
            startEdit()
            false
        }

        rv_my.adapter = adapter_my

        rv_all.addItemDecoration(
            DividerItemDecoration(
                activity,
                1, R.drawable.fenge_line_2
            )
        )
        rv_all.addItemDecoration(
            DividerItemDecoration(
                activity,
                0, R.drawable.fenge_line_2
            )
        )

        rv_all.layoutManager = GridLayoutManager(activity, 5)

        // Binds an entry of the full grid from its is_select flag: 1 means already chosen, which
        // hides the overlay and shows delete, while any other value shows add.
        adapter_all = DefaultRecyclerAdapter(R.layout.item_home_jgw_edit, null, object : DefaultRecyclerAdapter.BaseAdapterInterface<HomeJgwBean> {
            override fun setData(v: View, item: HomeJgwBean, layoutPosition: Int, itemViewType: Int) {
                v.tv_item_jgw?.text = item.name
                ImageHelp.loadImageCache(activity, item.img_url, v.findViewById<ImageView>(R.id.iv_item_jgw))
                v.rl_move?.visibility = if (isEdit && item.is_select != 1) VISIBLE else GONE
                v.iv_edit?.setImageResource(if (item.is_select == 1) R.drawable.ic_jgw_del else R.drawable.ic_jgw_add)
                v.iv_edit_word?.text = if (item.is_select == 1) "删除" else "添加"
                // Clicks on already chosen entries are ignored; others are added.
                v.rl_move.setOnClickListener {
                    if (item.is_select != 1) {
                        // Adding is refused once the chosen grid holds nine, so it never grows
                        // past nine: with 8 an add makes 9, while with 9 only the toast appears.
                        if ((adapter_my?.data?.size ?: 0) < 9) {
                            isChange = true
                            item.is_select = 1
                            // layoutPosition is the position captured when the cell was bound. The
                            // same object is then appended to the chosen grid, so a later delete
                            // there clears its is_select directly as well as through the id
                            // search.
                            adapter_all?.notifyItemChanged(layoutPosition)
                            adapter_my?.addData(item)
                        } else {
                            UIUtils.showToastSafe("最多显示9个")
                        }
                    }
                }
            }
        })

        // Same rule as the upper grid: taps open the url only outside edit mode.
        adapter_all!!.setOnItemClickListener { adapter, view, position ->
            val bean: HomeJgwBean? = adapter.data[position] as HomeJgwBean
            if (!isEdit && bean != null) {
                bean.url?.let { MyZYT.goWeb(it) }
            }
        }

        adapter_all!!.setOnItemLongClickListener { adapter, view, position ->
            startEdit()
            false
        }

        rv_all.adapter = adapter_all

        tv_edit_start.setOnClickListener { startEdit() }

        iv_cancle.setOnClickListener { cancelEdit() }

        // A request is only sent when something changed; either way edit mode ends at once,
        // without waiting for the reply.
        tv_save.setOnClickListener {
            if (isChange) {
                saveChange()
            }
            reShowView()
        }
    }

    /**
     * Leaves edit mode; with unsaved changes the dialog decides first.
     */
    private fun cancelEdit() {
        if (isChange) {
            // With unsaved changes a dialog asks first. Confirming saves; the other choice puts
            // back listSelf and listAll as last loaded or saved.
            MyZYT.showTC(this, {
                saveChange()
                reShowView()
            }, "编辑的内容还未保存，是否要保存", null, BaseMessageDialog.ORANGE, {
                // 放弃修改，恢复编辑前的列表
                listAll.forEach { bean -> bean.is_select = if (listSelf.any { it.id == bean.id }) 1 else 0 }
                // Both grids return to the saved lists, after the line above has rebuilt each
                // is_select in listAll from whether its id is in listSelf.
                adapter_my?.setList(listSelf)
                adapter_all?.setList(listAll)
                reShowView()
            }, "取消")
        } else {
            reShowView()
        }
    }

    companion object {
        /**
         * Opens the screen only when MyZYT.isLoginBack returns true.
         */
        fun goHere() {
            if (MyZYT.isLoginBack(null, null, null))
                UIUtils.startActivity(HomeJgwEditActivity::class.java)
        }
    }

    /**
     * Only the first call per edit session acts; both grids rebind so each cell shows its overlay.
     */
    private fun startEdit() {
        if (!isEdit) {
            isEdit = true
            adapter_my?.notifyDataSetChanged()
            adapter_all?.notifyDataSetChanged()
            tv_edit_start.visibility = GONE
            iv_back.visibility = GONE
            iv_cancle.visibility = VISIBLE
            tv_save.visibility = VISIBLE
        }
    }

    /**
     * Builds the id list from the chosen grid in its current order, e.g. ids 3, 7 and 12 give
     * "3,7,12," with a trailing comma, and formats it into the save URL.
     */
    fun saveChange() {
        var ids = ""
        adapter_my?.data?.forEach {
            ids += "${it.id},"
        }
        // listSelf takes a copy of the current order now, before the reply returns, so a later
        // cancel restores this state.
        adapter_my?.data?.toList()?.let {
            listSelf.clear()
            listSelf.addAll(it)
        }
        val url = String.format(URLDataNew.JGJ_HOME_LIST_SAVE, ids)
        // The tag "save" routes the reply in on2Success.
        getHttp(url, null, "save", this)
    }

    /**
     * Does nothing outside edit mode; otherwise clears both flags, restores the normal buttons and
     * rebinds both grids so the overlays hide.
     */
    fun reShowView() {
        if (isEdit) {
            isEdit = false
            isChange = false
            tv_edit_start.visibility = VISIBLE
            iv_back.visibility = VISIBLE
            iv_cancle.visibility = GONE
            tv_save.visibility = GONE
            adapter_my?.notifyDataSetChanged()
            adapter_all?.notifyDataSetChanged()
        }
    }

    override fun new_init(baseBundle: Bundle?) {
        super.new_init(baseBundle)
        loadData()
    }

    /**
     * Loads the chosen list and the full list in two requests; the tags "self" and "all" route
     * each reply in on2Success.
     */
    private fun loadData() {
        getHttp(URLDataNew.JGJ_HOME_LIST, null, "self", this)
        getHttp(URLDataNew.JGJ_HOME_LIST_ALL, null, "all", this)
    }

    override var pageChineseName: String = "个性定制"

    override var pageAppId: String = "comment"

    /**
     * Last loaded or saved state; cancelling rebuilds both grids from these lists.
     */
    val listSelf = arrayListOf<HomeJgwBean>()
    val listAll = arrayListOf<HomeJgwBean>()
    /**
     * The url argument carries the tag given to getHttp, not an address.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        when (url) {
            "self" -> {
                listSelf.clear()
                // A missing or non-array "data" leaves the list empty; each element is parsed from
                // its JSON text into a HomeJgwBean.
                val array = jsonObject.optJSONArray("data")
                if (array != null) {
                    for (index in 0 until array.length()) {
                        listSelf.add(BaseParse.parse<HomeJgwBean>(array.get(index).toString(), HomeJgwBean::class.java))
                    }
                }
                adapter_my?.setList(listSelf)
            }
            "all" -> {
                listAll.clear()
                val array = jsonObject.optJSONArray("data")
                if (array != null) {
                    for (index in 0 until array.length()) {
                        listAll.add(BaseParse.parse<HomeJgwBean>(array.get(index).toString(), HomeJgwBean::class.java))
                    }
                }
                adapter_all?.setList(listAll)
            }
            "save" -> {
                // Tells listeners that the home shortcuts changed; nothing is read from the reply
                // body.
                EventBus.getDefault().post(HomeJgwChangeBean())
            }
        }
    }

    /**
     * Request failures need no handling here.
     */
    override fun on2Failure(url: String) {
    }

    override fun on2Start(url: String) {
    }

    /**
     * In edit mode, back goes through the same path as the cancel button instead of closing the
     * screen.
     */
    override fun onBackPressed() {
        if (isEdit) {
            cancelEdit()
        } else {
            super.onBackPressed()
        }
    }
}
