/*
 * Keeps an in-memory list of log strings and a floating panel that shows them, filtered by tags
 * inside each string. showLog marks the holder as shown and attaches the lazily built panel to the
 * floating view. addLog records entries only while the panel is shown: it prepends each one to the
 * full list, then posts an insert to the adapter if the entry matches the current filter. The
 * header and type buttons rebuild the adapter list from the full list. currentType is shared by
 * those buttons and addLog, and decides which tag a new entry must carry to appear.
 */
package com.landario.zhuyitong.view.AppLogView

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.jeremyfeinstein.slidingmenu.lib.R.id.tv_title
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.floatingview.AppLogView

object AppLogHolder {
    /**
     * Gate for addLog, set by showLog and cleared by the close button, so logs that arrive while
     * the panel is hidden are dropped.
     */
    private var isShow = false
    /**
     * Newest entry first, because addLog inserts at index 0; every filtered view is derived from
     * this list.
     */
    private val allLog = ArrayList<String>()
    /**
     * Built once on first access; showLog, addLog and adapter binding all force it, and the click
     * handlers capture this same instance.
     */
    val view: View by lazy {
        val view = UIUtils.inflate(R.layout.cesi_log, null)
        view.findViewById<ImageView>(R.id.iv_log_close).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // Closing clears both the stored history and the visible list before detaching, so a
            // later showLog starts empty.
            allLog.clear()
            adapter.setList(null)
            isShow = false
            AppLogView.get().detach(UIUtils.getActivity())
            AppLogView.get().remove()
        }
        // Clears history but leaves the panel attached and isShow unchanged, so new logs keep
        // arriving.
        view.findViewById<ImageView>(R.id.iv_log_del).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            allLog.clear()
            adapter.setList(null)
        }
        view.findViewById<TextView>(R.id.tv_log_head).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            it.setBackgroundResource(R.drawable.shape_little_red2_bg)
            view.findViewById<TextView>(R.id.tv_log_type).background = null
            currentType = TYPE_LOG_HEAD
            // Shows only entries containing "headdata="; the type button's label is left as it
            // was.
            adapter.setList(allLog.filter { it.contains("headdata=") })
        }
        val tv_type = view.findViewById<TextView>(R.id.tv_log_type)
        tv_type.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            try {
                view.findViewById<TextView>(R.id.tv_log_head).background = null
                it.setBackgroundResource(R.drawable.shape_little_red2_bg)
                // Coming from the header view, the label resets to "接口" instead of advancing;
                // otherwise it cycles 接口 → 埋点 → 全部 → 接口, e.g. label 埋点 becomes 全部.
                tv_type.text = if (currentType == TYPE_LOG_HEAD) {
                    "接口"
                } else {
                    when (tv_type.text.toString()) {
                        "接口" -> "埋点"
                        "埋点" -> "全部"
                        else -> "接口"
                    }
                }
                // currentType is derived from the new label, so addLog filters new entries the
                // same way as the list just shown.
                currentType =
                    when (tv_type.text) {
                        "接口" -> TYPE_LOG_JK
                        "埋点" -> TYPE_LOG_MD
                        "全部" -> TYPE_LOG_ALL
                        else -> TYPE_LOG_JK
                    }
                when (tv_type.text) {
                    "接口" -> {
                        adapter.setList(allLog.filter { it.contains("urldata=") })
                    }
                    "埋点" -> {
                        adapter.setList(allLog.filter { it.contains("mddata=") })
                    }
                    "全部" -> {
                        adapter.setList(allLog)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Inside run, adapter names the RecyclerView property, hence the qualified
        // AppLogHolder.adapter on the right.
        view.findViewById<RecyclerView>(R.id.rv_log).run {
            adapter = AppLogHolder.adapter
            layoutManager = LinearLayoutManager(UIUtils.getContext(), RecyclerView.VERTICAL, false)
        }
        // Tapping an entry opens a dialog with its full text and a copy action.
        AppLogHolder.adapter.setOnItemClickListener { adapter, view, position ->
            MyZYT.showTC(UIUtils.getActivity(), {
                UIUtils.onCopyText(it)
            }, "${adapter.data[position]}", "复制", BaseMessageDialog.ORANGE)
        }
        view
    }
    /**
     * Starts with no data; setData reads the lazy panel view, so binding also forces the panel to
     * exist.
     */
    val adapter: DefaultRecyclerAdapter<String> by lazy {
        DefaultRecyclerAdapter<String>(
            R.layout.item_log_text,
            null,
            object : DefaultRecyclerAdapter.BaseAdapterInterface<String> {
                override fun setData(
                    v: View,
                    item: String,
                    layoutPosition: Int,
                    itemViewType: Int
                ) {
                    v.findViewById<TextView>(tv_title).run {
                        // In the interface view the response body is left out of the list item
                        text = if (view.findViewById<TextView>(R.id.tv_log_type).text == "接口"
                                && item.contains("urldata=") && !item.contains("mddata=")) {
                            // Removes everything from a newline followed by "result=" through
                            // "-result_end", across lines, since [\s\S] also matches newlines.
                            item.replace(Regex("[\n]result=[\\s\\S]*-result_end"),"")}
                        else {
                            item
                        }
                    }
                    // Entries starting with "e—-" get a different text color from all others.
                    v.findViewById<TextView>(tv_title)
                        .setTextColor(UIUtils.getColor(if (item.startsWith("e—-")) R.color.text_color_2 else R.color.white))
                }
            })
    }
    fun isShow(): Boolean = isShow
    fun setShow(isShow: Boolean) {
        AppLogHolder.isShow = isShow
    }
    fun getAllLog(): ArrayList<String> = allLog
    const val TYPE_LOG_JK = 0
    const val TYPE_LOG_HEAD = 1
    const val TYPE_LOG_ALL = 2
    const val TYPE_LOG_MD = 3
    private var currentType = TYPE_LOG_JK
    fun getCurrentType(): Int = currentType
    fun setCurrentType(currentType: Int) {
        AppLogHolder.currentType = currentType
    }
    fun showLog(activity: Activity){
        setShow(true)
        AppLogView.get().attach(activity)
        AppLogView.get().add(view)
    }
    /**
     * Null or empty logs are ignored, as is any log while the panel is not shown.
     */
    fun addLog(log: String?){
        if(isShow) {
            if(!log.isNullOrEmpty()) {
                allLog.add(0, log)
                // allLog changes at once on the calling thread, while the adapter insert is posted
                // to the RecyclerView's UI thread.
                view.findViewById<RecyclerView?>(R.id.rv_log)?.post {
                    // Mirrors the button filters, except that head and interface types also
                    // exclude entries containing "mddata="; any other type, ALL included, adds
                    // nothing to the visible list.
                    val condition = when(AppLogHolder.getCurrentType()) {
                        AppLogHolder.TYPE_LOG_JK ->
                        {log.contains("urldata=")&&!log.contains("mddata=")}
                        AppLogHolder.TYPE_LOG_MD ->
                            log.contains("mddata=")
                        AppLogHolder.TYPE_LOG_HEAD ->
                        {log.contains("headdata=")&&!log.contains("mddata=")}
                        else -> false
                    }
                    if (condition){
                        AppLogHolder.adapter.addData(0,log)
                    }
                }
            }
        }
    }

    /**
     * On the object's first access, the floating view's current content is removed before anything
     * is added.
     */
    init {
        AppLogView.get().remove()
    }
}
