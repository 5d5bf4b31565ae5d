/*
 * Shows a full-screen popup for picking one value of one filter attribute, listed in a two-column
 * grid, and writes each pick into the caller's map. The caller first calls reloadData with the
 * values and the attribute key; the current selection is then read back from the map for that key.
 * showAsDropDown toggles the popup: it closes it if it is showing, otherwise it copies map into
 * oldMap, clears isOk and shows it. setData colours each row by comparing its attr_id with the
 * current selection. The reset button clears the selection, and the OK button and the background
 * both close the popup.
 */
package com.landario.zhuyitong.view

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.DisplayGoodsFilterAttr

/**
 * map is held by reference, so item clicks and the reset button change the caller's own map in
 * place.
 */
class DragRecycleView(
    mContext: Activity,
    var map: java.util.HashMap<String, DisplayGoodsFilterAttr.DisplayGoodsAttr>
) : View.OnClickListener, DefaultRecyclerAdapter.BaseAdapterInterface<DisplayGoodsFilterAttr.DisplayGoodsAttr> {
    private var currentSelectId: DisplayGoodsFilterAttr.DisplayGoodsAttr? = null
    private var pop: PopupWindow? = null
    private var adapter: DefaultRecyclerAdapter<DisplayGoodsFilterAttr.DisplayGoodsAttr>? = null
    /**
     * Key under which a pick is stored in map; item clicks force it non-null, so reloadData must
     * run before the user can tap a row.
     */
    private var attAllId: String? = null
    private var isShow = false
    /**
     * Becomes true only when the popup is closed with the OK button, and is reset to false each
     * time it is shown.
     */
    private var isOk = false
    private var currentSelectPosition = -1
    /**
     * Receives a copy of every entry in map each time the popup opens; putAll merges, so keys
     * later removed from map stay here until revert clears it.
     */
    lateinit var oldMap: java.util.HashMap<String, DisplayGoodsFilterAttr.DisplayGoodsAttr>

    fun setShow(show: Boolean) {
        isShow = show
    }

    /**
     * Reads the PopupWindow's own showing state, not the isShow field; it returns false when pop
     * is null.
     */
    fun isShow(): Boolean {
        return if (pop != null) {
            pop!!.isShowing
        } else false
    }

    init {
        currentSelectPosition = -1
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val ledown = inflater.inflate(R.layout.layout_zysc_attr, null)
        // The root fills the whole popup, so a tap outside the content reaches onClick's last
        // branch and closes the popup.
        ledown.setOnClickListener(this)
        ledown.findViewById<TextView>(R.id.tv_ok).setOnClickListener(this)
        ledown.findViewById<TextView>(R.id.tv_cz).setOnClickListener(this)
        pop = PopupWindow(ledown, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        pop?.setAnimationStyle(R.style.drag_Popup_Animation)
        pop?.setOutsideTouchable(false) // 设置是否允许在外点击使其消失
        pop?.setFocusable(false) //不获取焦点
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        pop?.setBackgroundDrawable(ColorDrawable(UIUtils.getColor(R.color.Transparent)))
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        ledown.findViewById<RecyclerView>(R.id.rv_attr).layoutManager = manager
        // Passing this as the adapter interface makes the adapter call setData to bind every row;
        // the list starts empty until reloadData.
        adapter = DefaultRecyclerAdapter(R.layout.recycle_item_drag, null, this)
        ledown.findViewById<RecyclerView>(R.id.rv_attr).adapter = adapter
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val data =
                    adapter.data[position] as DisplayGoodsFilterAttr.DisplayGoodsAttr
                currentSelectId = data
                (view as TextView).setTextColor(UIUtils.getColor(R.color.text_color_7))
                currentSelectPosition = position
                adapter.notifyDataSetChanged()
                // Replaces any earlier value for this key, so map holds at most one value per
                // attribute.
                map[attAllId!!] = data
            }
        })
        oldMap = java.util.HashMap()
    }

    override fun setData(
        v: View,
        item: DisplayGoodsFilterAttr.DisplayGoodsAttr,
        layoutPosition: Int,
        itemViewType: Int
    ) {
        // Each row's root view must be a TextView, or this cast throws.
        val tv = v as TextView
        tv.text = item.attr_value
        if (currentSelectId?.attr_id.equals(item.attr_id)) {
            tv.setTextColor(UIUtils.getColor(R.color.text_color_7))
        } else {
            tv.setTextColor(UIUtils.getColor(R.color.text_color_1))
        }
    }

    fun reloadData(
        list: List<DisplayGoodsFilterAttr.DisplayGoodsAttr>,
        id: String
    ) {
        this.attAllId = id
        // Restores the earlier pick for this attribute, so reopening it highlights the same value.
        currentSelectId =
            map[attAllId!!]
        currentSelectPosition = -1
        adapter!!.setList(list)
    }

    interface IDragRecycleItemClickListener {
        fun onDragGridItemClick()
    }

    fun showAsDropDown(
        anchor: View,
        xoff: Int,
        yoff: Int
    ) {
        if (pop != null && pop!!.isShowing) {
            if (pop != null) {
                pop!!.dismiss()
            }
        } else {
            isOk = false
            oldMap.putAll(map)
            MyUtils.showAsDropDown(anchor, xoff, yoff, pop!!)
        }
    }

    fun dismiss() {
        pop?.dismiss()
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        val i = v.id
        if (i == R.id.tv_cz) {
            currentSelectId = null
            currentSelectPosition = -1
            // Clears the picks for every attribute, not only the one on screen; the popup stays
            // open.
            map.clear()
            adapter?.notifyDataSetChanged()
        } else if (i == R.id.tv_ok) {
            isOk = true
            pop?.dismiss()
        } else {
            pop?.dismiss()
        }
    }

    fun setOnDismissListener(l: PopupWindow.OnDismissListener) {
        pop?.setOnDismissListener(l)
    }

    /**
     * Empties only the snapshot; map itself is left as it is.
     */
    fun revert() {
        oldMap.clear()
    }
}
