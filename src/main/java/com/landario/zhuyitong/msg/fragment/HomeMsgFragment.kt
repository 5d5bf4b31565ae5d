/*
 * Shows the message tab as one list: a fixed header block and the first page of chat messages are
 * fetched by two separate requests and merged only when both have arrived. A locally built
 * customer-service entry, keItem, is added to the end of the header block and is refreshed from
 * Sobot message-center callbacks through a Handler that runs on the UI thread. Tapping a row marks
 * it read and opens its target, and long-pressing a row offers a delete popup. The local unread
 * total noRemainReadNum is kept in step with MainActivity. On resume a banner asks the user to
 * turn on system notifications when they are off.
 */
package com.landario.zhuyitong.msg.fragment

import android.content.IntentFilter
import android.os.Handler
import android.os.Message
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import cn.ixlefen.view.SetGifText

import com.renromex.lib.databinding.FragmentHomeMsgBinding
import com.renromex.lib.databinding.ItemHomeMessageBinding
import com.renromex.lib.databinding.LayoutNotificationTsBinding
import com.renromex.lib.databinding.PopDelBinding
import com.renromex.lib.extensions.isNotificationEnabled
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.BaseAdapterViewBindingHolder
import com.landario.zhuyitong.base.bean.NotificationMsg
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.showTc
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZhiChiHelper
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.kdf.WZBCommentRecordActivity
import com.landario.zhuyitong.luntan.LunTanDetailActivity
import com.landario.zhuyitong.msg.ZYSCMessageMsgActivity
import com.landario.zhuyitong.msg.bean.HomeMsgItem
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.sobot.chat.api.model.SobotMsgCenterModel
import com.sobot.chat.core.HttpUtils
import com.sobot.chat.handler.SobotMsgCenterHandler
import com.sobot.chat.receiver.SobotMsgCenterReceiver
import com.sobot.chat.utils.DateUtil
import com.sobot.chat.utils.SobotCompareNewMsgTime

import io.rong.eventbus.EventBus

import java.lang.ref.WeakReference
import java.util.Collections

import org.json.JSONObject

import razerdp.basepopup.BasePopupWindow

import tools.shenle.slbaseandroid.baseall.extensions.isEmptyAnd0
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0

/**
 * Fragment that owns the message list and also acts as the callback for SobotMsgCenterHandler's
 * local and full data loads.
 */
class HomeMsgFragment : BaseRecycleListVBFragment<HomeMsgItem, ItemHomeMessageBinding>(),
    SobotMsgCenterHandler.SobotMsgCenterCallBack {

    override var isPageLoadIng = false

    companion object {
        /**
         * Message code that sendDatasOnUi attaches to every message and SHandler acts on, and the
         * only code SHandler handles.
         */
        const val REFRESH_ZHICHI_DATA = 1

        fun getInstance(): HomeMsgFragment {
            return HomeMsgFragment()
        }
    }

    override var pageChineseName: String = "消息"
    override var pageAppId: String = "other"

    /**
     * Root binding, null before getContentView and again after onDestroyView, so most uses go
     * through ?. to survive those windows.
     */
    var bindingA: FragmentHomeMsgBinding? = null
    /**
     * Notification banner binding, created lazily in isNotificationTs on first need and cleared in
     * onDestroyView.
     */
    var viewBindingF: LayoutNotificationTsBinding? = null

    private var pop: BasePopupWindow? = null
    /**
     * Local unread total, reseeded from MainActivity on each head or frist response, lowered on
     * reads, zeroed by all_read; onEvent compares it with MainActivity's value to decide on a
     * reload.
     */
    var noRemainReadNum = 0
    /**
     * Client-side entry placed after the server header items; its url sends clicks to MyZYT.goWeb,
     * its drawable id makes setData skip sender_img, and SHandler finds it in the adapter by this
     * same instance.
     */
    var keItem = HomeMsgItem().apply {
        url = "https://app.example/message_zhichi"
        sender_img_locate = R.drawable.ic_home_kf
        sender_name = "客服助手"
        content = " "
    }

    override fun getContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The status-bar spacer only takes the measured height when it is positive; otherwise the
        // layout's own height stays.
        bindingA = FragmentHomeMsgBinding.inflate(inflater, container, false)
        val height = UIUtils.getStatusHeight(activity)
        if (height > 0) {
            bindingA!!.vStatus.layoutParams.height = height
        }
        // The pull-to-refresh list layout is added into rlMain here; setRecyclerView later looks
        // up rv inside this inflated view.
        bindingA?.rlMain?.addView(
            UIUtils.inflate(R.layout.pulltorefresh_recycleview, activity), ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
        )
        // Mark-all-read asks for confirmation first, then clears the local count held by
        // ZhiChiHelper and requests the server; the "all_read" branch of on2Success updates the
        // list.
        bindingA?.llAllRead?.setOnClickListener {
            activity?.let { act ->
                showTc(act, "是否全部标记为已读？", onConfirmAction = {
                    ZhiChiHelper.clearUnReadNumber(act)
                    loadhttp_get(this, "一键已读", URLDataNew.MSG_ALL_READ, null, "all_read")
                })
            }
        }
        // Paired with UIUtils.unregister in onDestroyView.
        UIUtils.register(this)
        return bindingA?.root
    }

    /**
     * hList holds header items, fList the first message page, allList their merge; headSuccess and
     * fristSuccess record which of the two responses has come back since loadHeader reset them.
     */
    var hList = ArrayList<HomeMsgItem>()
    var fList = ArrayList<HomeMsgItem>()
    var headSuccess = false
    var fristSuccess = false
    var allList = ArrayList<HomeMsgItem>()

    /**
     * Created in setMoreTypeView and used only for "post" rows in setData; before that it is null
     * and those rows get no text set.
     */
    var setGifText: SetGifText? = null

    override fun setPullToRefreshView(view: View?): PullToRefreshView? {
        val pullToRefreshView = super.setPullToRefreshView(view)
        // Header background is left unchanged (null) and only the text color is set.
        pullToRefreshView?.setHeadBgColorAndTextColor(
            null,
            UIUtils.getColor(R.color.text_color_1)
        )
        return pullToRefreshView
    }

    override fun setRecyclerView(parentView: View?): RecyclerView? {
        return parentView?.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.rv)
    }

    /**
     * After the base list setup, registers the message receiver, starts the message-center data
     * load, and creates the gif text helper.
     */
    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<HomeMsgItem, BaseViewHolder>,
        recycleV: RecyclerView,
        heard: View
    ) {
        super.setMoreTypeView(adapter, recycleV, heard)
        initZcBrocastReceiver()
        setGifText = SetGifText(requireContext())
    }

    /**
     * Binds one row. The content text depends on from_idtype: "post" gets a reply prefix, "share"
     * an HTML line with the title in orange brackets, and every other type the raw content.
     */
    override fun setData(
        itemViewBinding: ItemHomeMessageBinding,
        item: HomeMsgItem,
        adapterPosition: Int,
        viewType: Int,
        helper: BaseViewHolder
    ) {
        itemViewBinding.tvName.text = item.sender_name
        var content: CharSequence? = null
        when (item.from_idtype) {
            "post" -> {
                content = "回复了您的帖子：${item.content}"
            }
            "share" -> {
                content = Html.fromHtml("分享了您的帖子：<font color='#ff5000'>[${item.content}]</font>")
            }
            else -> {
                content = item.content
            }
        }
        //play gif
        if (item.from_idtype == "post") {
            // Post content goes through setGifText with an id of the adapter position plus 500,
            // and the view stays visible even when the content is blank.
            itemViewBinding.tvContent.visibility = View.VISIBLE
            setGifText?.setSpannableTextTX(
                itemViewBinding.tvContent,
                content,
                adapterPosition + 500
            )
        } else {
            itemViewBinding.tvContent.visibility = if (content.isNullOrBlank()) View.GONE else View.VISIBLE
            itemViewBinding.tvContent.text = content
        }
        // Rows with isShowRedPoint (every item except "workerman" ones, as set in parseData and
        // the frist branch) show only a dot; the rest show a count.
        if (item.isShowRedPoint) {
            itemViewBinding.tvNum.visibility = View.GONE
            itemViewBinding.tvRedPoint.visibility =
                if (isEmptyOr0(item.read_msg_num)) View.GONE else View.VISIBLE
        } else {
            itemViewBinding.tvNum.visibility =
                if (isEmptyAnd0(item.read_msg_num)) View.GONE else View.VISIBLE
            if (!isEmptyAnd0(item.read_msg_num)) {
                val num = item.read_msg_num
                var numStr = num
                // Counts above 99 are capped, so "150" shows "99+"; text that isn't a number
                // throws here and is shown unchanged.
                try {
                    val intRm = numStr.toString().toInt()
                    if (intRm > 99) {
                        numStr = "99+"
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                itemViewBinding.tvNum.text = numStr
            }
            itemViewBinding.tvRedPoint.visibility = View.GONE
        }
        itemViewBinding.tvTime.text = item.dateline
        itemViewBinding.tvTag.visibility = if (item.is_guan == "1") View.VISIBLE else View.GONE
        // A non-zero local drawable id, as keItem has, wins over the sender_img address.
        if (item.sender_img_locate != 0) {
            loadImage(
                item.sender_img_locate,
                itemViewBinding.ivHead, CenterCrop(), false
            )
        } else {
            loadImage(
                item.sender_img, itemViewBinding.ivHead,
                CenterCrop(), false
            )
        }
    }

    /**
     * Adapter position of the row the delete popup acts on; -1 means no row is armed, and
     * onItemLongClick sets it.
     */
    var currentDelPosition = -1

    /**
     * The popup is built once and then reused, so its height and Y offset come from the anchor of
     * the first call. The negative offset moves it up by the row height from its bottom-gravity
     * position.
     */
    fun showPopupWindow(anchorView: View) {
        if (pop == null) {
            val popViewBinding = PopDelBinding.inflate(activity!!.layoutInflater)
            popViewBinding.flPopMain.layoutParams.height = anchorView.height
            popViewBinding.tvPopDel.setOnClickListener {
                // The delete request is sent with the item id and 7, and the row is removed
                // locally at once; the "del_msg" response branch does nothing.
                if (currentDelPosition == -1) return@setOnClickListener
                val item = adapter!!.getItem(currentDelPosition)
                val url = String.format(URLDataNew.MSG_DEL, item.id, 7)
                loadhttp_get(this, "删除消息", url, null, "del_msg")
                pop?.dismiss()
                adapter?.removeAt(currentDelPosition)
            }
            pop = object : BasePopupWindow(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {}
            pop!!.contentView = popViewBinding.root
            pop!!.setBackgroundColor(0)
            pop!!.setPopupGravity(Gravity.BOTTOM)
            pop!!.setOffsetY(-anchorView.height)
            pop!!.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    // Scrolling is turned off while the popup shows and back on when it is
                    // dismissed, only when the list is a MaxHeightRecyclerView.
                    if (recyclerView is MaxHeightRecyclerView) {
                        (recyclerView as MaxHeightRecyclerView).setEnableScroll(true)
                    }
                }
            })
        }
        pop!!.showPopupWindow(anchorView)
        if (recyclerView is MaxHeightRecyclerView) {
            (recyclerView as MaxHeightRecyclerView).setEnableScroll(false)
        }
    }

    /**
     * Only items with a non-null id arm the delete popup; returning true consumes the long press
     * either way.
     */
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        val item = adapter.getItem(position) as HomeMsgItem
        if (item.id != null) {
            currentDelPosition = position
            showPopupWindow(view)
        }
        return true
    }

    /**
     * Tapping a row with an id and an unread count asks the server to mark it read and passes the
     * position along, and on2Success "read_msg" then clears the badge. Any other row is cleared
     * locally straight away.
     */
    override fun onItemClick(
        item: HomeMsgItem,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        val id = item.id
        if (id != null && !isEmptyOr0(item.read_msg_num)) {
            val url = String.format(ConstantsUrl.READ_MSG, item.id)
            loadhttp_get(
                this@HomeMsgFragment,
                "消息列表标记已读",
                url,
                null,
                "read_msg",
                false,
                position
            )
        } else {
            try {
                val holder = adapter?.recyclerViewOrNull?.findViewHolderForLayoutPosition(position)
                val itemViewBinding =
                    (holder as? BaseAdapterViewBindingHolder)?.vb as? ItemHomeMessageBinding
                if (itemViewBinding != null) {
                    // A null count counts as 1 and unparsable text as 1. The counter is lowered
                    // only if it stays non-negative: counter 3 with item "5" keeps 3, while
                    // counter 7 with "5" becomes 2.
                    var decreaseNum = try {
                        item.read_msg_num?.toInt() ?: 1
                    } catch (e: Exception) {
                        e.printStackTrace()
                        1
                    }
                    item.read_msg_num = "0"
                    if (noRemainReadNum >= decreaseNum) {
                        noRemainReadNum -= decreaseNum
                    }
                    itemViewBinding.tvNum.visibility = View.GONE
                    itemViewBinding.tvRedPoint.visibility = View.GONE
                }
            }catch (e:Exception){
                // Any failure while finding or updating the row reloads the whole list.
                loadData()
                e.printStackTrace()
            }
        }
        // A non-empty url always opens the web page. Otherwise the target follows from_idtype:
        // "post" also passes lou_id, "share" does not, "inquiry" needs both tid and pid, and any
        // other type does nothing.
        if (item.url.isNullOrEmpty()) {
            when (item.from_idtype) {
                "post" -> {
                    // 跳转
                    val tid = item.tid
                    if (tid != null) {
                        LunTanDetailActivity.goHere(
                            tid,
                            item.fid,
                            item.lou_id,
                            video_id = item.video_id
                        )
                    }
                }
                "share" -> {
                    val tid = item.tid
                    if (tid != null) {
                        LunTanDetailActivity.goHere(
                            tid,
                            item.fid,
                            video_id = item.video_id
                        )
                    }
                }
                "workerman" -> {
                    ZYSCMessageMsgActivity.goHere(item.suppliers_id, item.u_uid, item.sender_name)
                }
                "inquiry" -> { //询盘回复
                    if (!item.tid.isNullOrEmpty() && !item.pid.isNullOrEmpty()){
                        WZBCommentRecordActivity.goHere(item.tid!!,item.pid!!)
                    }
                }
            }
        } else {
            MyZYT.goWeb(item.url)
        }
    }

    /**
     * Reads the page count into new_total (0 when missing) and adds the parsed items to list,
     * setting isShowRedPoint to true for every item unless from_idtype is "workerman".
     */
    override fun parseData(
        jsonObject: JSONObject?,
        isFirst: Boolean,
        url: String,
        list: ArrayList<HomeMsgItem>
    ) {
        new_total = jsonObject?.optJSONObject("data")?.optJSONObject("page")
            ?.optInt("page_all_num") ?: 0
        val dataData = jsonObject?.optJSONObject("data")?.optJSONArray("data")
        val dataList = GsonUtils.fromJsonArray(dataData, HomeMsgItem::class.java)
        if (dataList != null) {
            dataList?.forEach {
                it.isShowRedPoint = "workerman" != it.from_idtype
            }
            list.addAll(dataList)
        }
    }

    /**
     * Resets both flags and all three lists, then sends the header request and the first-page
     * request together; whichever response lands second does the merge.
     */
    override fun loadHeader() {
        headSuccess = false
        fristSuccess = false
        hList.clear()
        fList.clear()
        allList.clear()
        loadhttp_get(
            this@HomeMsgFragment,
            "消息列表上面固定数据",
            URLDataNew.APP_MSG_HOME_LIST_HEAD,
            null,
            "head",
            true
        )
        // The first page uses new_page, the same format that getUrl uses.
        var url = String.format(ConstantsUrl.APP_HOME_MSG_LIST_SHOP, new_page)
        loadhttp_get(
            this@HomeMsgFragment,
            "获取当前用户的聊天消息列表",
            url,
            null,
            "frist",
            true
        )
    }

    /**
     * The url argument carries the tag given to loadhttp_get, and each branch handles one tag.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, arr: Array<Any?>?) {
        super.on2Success(url, jsonObject, arr)
        when (url) {
            "read_msg" -> {
                try {
                    // The position is the one onItemClick passed in. If that row is no longer laid
                    // out, the holder is null and neither the item nor the counter changes.
                    val position = arr!![0] as Int
                    val holder = adapter?.recyclerViewOrNull?.findViewHolderForLayoutPosition(position)
                    val itemViewBinding =
                        (holder as? BaseAdapterViewBindingHolder)?.vb as? ItemHomeMessageBinding
                    if(itemViewBinding!=null){
                        var decreaseNum = 1
                        try {
                            // Same fallbacks as in onItemClick: null or unparsable counts lower
                            // the counter by 1.
                            decreaseNum = (adapter?.data?.get(position)?.read_msg_num)?.toInt() ?: 1
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        var item = adapter?.data?.get(position)
                        item?.read_msg_num = "0"

                        if (noRemainReadNum >= decreaseNum) {
                            noRemainReadNum -= decreaseNum
                        }
                        itemViewBinding.tvNum.visibility = View.GONE
                        itemViewBinding.tvRedPoint.visibility = View.GONE
                    }
                }catch (e:Exception){
                    loadData()
                    e.printStackTrace()
                }
            }
            "head" -> {
                // keItem takes its unread count from ZhiChiHelper and is added only when the
                // header array parsed to a non-null list.
                noRemainReadNum = MainActivity.getNoRemainReadNum()
                hList.clear()
                var hListT = GsonUtils.fromJsonArray(jsonObject.optJSONArray("data"),HomeMsgItem::class.java)
                if (hListT != null) {
                    keItem.read_msg_num = ZhiChiHelper.getUnRedNum(requireContext()).toString()
                    hListT.add(keItem)
                    hList.addAll(hListT)
                }
                headSuccess = true
                // Header items come first and then the page, so 3 header items plus keItem and 20
                // messages give 24 rows; the set happens only once the frist branch has also run.
                synchronized(allList) {
                    if (fristSuccess) {
                        allList.clear()
                        allList.addAll(0,hList)
                        allList.addAll(fList)
                        adapter?.setList(allList)
                    }
                }
            }
            "frist" -> {
                noRemainReadNum = MainActivity.getNoRemainReadNum()
                fList.clear()
                val frist = GsonUtils.fromJsonArray(
                    jsonObject.optJSONObject("data")?.optJSONArray("data"),
                    HomeMsgItem::class.java
                )
                if (frist != null) {
                    frist?.forEach {
                        it.isShowRedPoint = "workerman" != it.from_idtype
                    }
                    fList.addAll(frist)
                }
                fristSuccess = true
                synchronized(allList) {
                    // Mirror of the head branch: the merge happens here only if the header arrived
                    // first.
                    if (headSuccess) {
                        allList.clear()
                        allList.addAll(0,hList)
                        allList.addAll(fList)
                        adapter?.setList(allList)
                    }
                }
            }
            "del_msg" -> {

            }
            "all_read" -> {
                // Every loaded row is zeroed, and the total of 0 is pushed to MainActivity and
                // announced with a NotificationMsg on EventBus.
                adapter?.data?.forEach {
                    it.read_msg_num = "0"
                }
                noRemainReadNum = 0
                adapter?.notifyDataSetChanged()
                MainActivity.setNoRemainReadNum(noRemainReadNum)
                EventBus.getDefault().post(NotificationMsg())
            }
        }
    }

    /**
     * Later pages use the same list address as the first page that loadHeader requests.
     */
    override fun getUrl(new_page: Int): String {
        return String.format(ConstantsUrl.APP_HOME_MSG_LIST_SHOP, new_page)
    }

    override fun getUrlName(): String {
        return "获取当前用户的聊天消息列表"
    }

    /**
     * The first page is requested from loadHeader under the "frist" tag rather than here.
     */
    override fun loadFrist() {

    }

    override fun initData() {

    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemHomeMessageBinding {
        return ItemHomeMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    /**
     * Releases the bindings, cancels requests tagged with this fragment, drops any pending handler
     * messages, and unregisters the receiver before calling the base.
     */
    override fun onDestroyView() {
        bindingA = null
        viewBindingF = null
        HttpUtils.getInstance().cancelTag(this)
        mHandler.removeCallbacksAndMessages(null)
        if (receiver != null && localBroadcastManager != null) {
            localBroadcastManager!!.unregisterReceiver(receiver!!)
        }
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    private var receiver: SobotMessageReceiver? = null
    private var localBroadcastManager: LocalBroadcastManager? = null
    /**
     * Message-center models the receiver reports on, reordered on each change by refershItemData.
     */
    private val datas = ArrayList<SobotMsgCenterModel>()
    /**
     * Created when the fragment is constructed, so it is bound to that thread's looper; it holds
     * the fragment only weakly.
     */
    private val mHandler = SHandler(this)//静态内部类的实现方式进行处理
    private var mCompareNewMsgTime: SobotCompareNewMsgTime? = null
    /**
     * 注册广播 注册更新会话消息reselver
     */
    private fun initZcBrocastReceiver() {
        if (receiver == null) {
            receiver = SobotMessageReceiver()
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.sobot.chat.receive.message")
        intentFilter.addAction("SOBOT_ACTION_UPDATE_LAST_MSG")
        localBroadcastManager = LocalBroadcastManager.getInstance(requireActivity())
        localBroadcastManager!!.registerReceiver(receiver!!, intentFilter)
        SobotMsgCenterHandler.getMsgCenterAllData(
            this,
            activity, MyZYT.getUserUid(), this
        )
        mCompareNewMsgTime = SobotCompareNewMsgTime()
    }

    /**
     * 内部类实现广播接收消息
     *
     */
    inner class SobotMessageReceiver : SobotMsgCenterReceiver() {
        /**
         * Each changed model is merged into datas and then sent to the UI.
         */
        override fun onDataChanged(model: SobotMsgCenterModel) {
            refershItemData(model)
        }

        /**
         * Gives the receiver this fragment's datas list as its message-center data.
         */
        override fun getMsgCenterDatas(): List<SobotMsgCenterModel> {
            return datas
        }
    }

    /**
     * 接收到消息后处理
     *
     * @param model
     */
    fun refershItemData(model: SobotMsgCenterModel?) {
        // Models without info or with an empty lastMsg are ignored. Remove then add keeps a model
        // equal to an existing one from appearing twice, and the sort uses mCompareNewMsgTime.
        if (model != null && model.info != null && !TextUtils.isEmpty(model.lastMsg)) {
            datas.remove(model)
            datas.add(model)
            Collections.sort(datas, mCompareNewMsgTime)
            //接收到消息后 实现刷新页面
            sendDatasOnUi(datas)
        }
    }

    /**
     * 回调显示本地数据
     *
     * @param localDatas
     */
    override fun onLocalDataSuccess(localDatas: List<SobotMsgCenterModel>) {
        // Local and full results both go through the same handler path, so the latest list to
        // arrive decides keItem's text.
        sendDatasOnUi(localDatas)
    }

    /**
     * 回调显示所有数据
     *
     * @param allDatas
     */
    override fun onAllDataSuccess(allDatas: List<SobotMsgCenterModel>) {
        sendDatasOnUi(allDatas)
    }

    /**
     * Copies the list so the handler works on a snapshot that later changes to datas cannot
     * affect.
     */
    private fun sendDatasOnUi(newDatas: List<SobotMsgCenterModel>) {
        val msg = mHandler.obtainMessage()
        msg.what = REFRESH_ZHICHI_DATA
        val tmp = ArrayList<SobotMsgCenterModel>()
        tmp.addAll(newDatas)
        msg.obj = tmp
        mHandler.sendMessage(msg)
    }

    override fun onResume() {
        super.onResume()
        // Rechecks notification permission on each resume and asks MainActivity to refresh the
        // remaining-unread count.
        isNotificationTs()
        MainActivity.mainActivity?.getRemainNum()
    }

    /**
     * Reloads only when MainActivity shows the message tab and its unread total is above the local
     * one, so events posted by this fragment's own all_read (total 0) do not reload.
     */
    fun onEvent(bean: NotificationMsg) {
        val activity = UIUtils.getActivity()
        if (activity is MainActivity) {
            if (activity.currentTsSelect == MainActivity.INDEX_MSG && MainActivity.getNoRemainReadNum() > noRemainReadNum) {
                loadData()
            }
        }
    }

    /**
     * notificationEnabled caches the last permission check; isCloseNotificationTs keeps the banner
     * hidden after the user closes it, until permission is found on again.
     */
    var notificationEnabled = true
    var isCloseNotificationTs = false
    private fun isNotificationTs() {
        notificationEnabled = requireActivity().isNotificationEnabled()
        if (!notificationEnabled) {
            // The banner is built once, pinned to the bottom with a 33dp margin, and added only if
            // it isn't already a child of the root.
            if (viewBindingF == null) {
                val tsBinding = LayoutNotificationTsBinding.inflate(requireActivity().layoutInflater)
                tsBinding.tvTs.text = "打开系统通知，接收提醒消息"
                tsBinding.ivClose.setOnClickListener {
                    isCloseNotificationTs = true
                    bindingA?.root?.removeView(tsBinding.root)
                }
                tsBinding.llKq.setOnClickListener {
                    MyUtils.goToNotificationSetting(requireActivity())
                }
                tsBinding.root.layoutParams =
                    RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                (tsBinding.root.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL)
                (tsBinding.root.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                (tsBinding.root.layoutParams as RelativeLayout.LayoutParams).bottomMargin =
                    33.getDp()
                this.viewBindingF = tsBinding
            }
            if (!isCloseNotificationTs) {
                if (bindingA?.root?.indexOfChild(viewBindingF?.root) == -1) {
                    bindingA?.root?.addView(viewBindingF!!.root)
                }
            }
        } else {
            // Once notifications are on, the close flag resets so the banner can return if
            // permission is later revoked.
            isCloseNotificationTs = false
            if (viewBindingF != null) {
                if (bindingA?.root?.indexOfChild(viewBindingF?.root) != -1) {
                    bindingA?.root?.removeView(viewBindingF!!.root)
                }
            }
        }
    }

    /**
     * Applies message-center data to keItem on the UI thread, doing nothing once the fragment is
     * gone or detached. keItem's count, text and time are taken from the first model, and the row
     * is redrawn only if keItem is in the adapter.
     */
    class SHandler(activity: HomeMsgFragment) : Handler() {
        var mActivityReference: WeakReference<HomeMsgFragment> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            val activity = mActivityReference.get()
            if (activity != null && activity.isAdded) {
                when (msg.what) {
                    REFRESH_ZHICHI_DATA -> {
                        val newDatas = msg.obj as List<SobotMsgCenterModel>?
                        val position = activity.adapter?.getItemPosition(activity.keItem)?:-1
                        if ((newDatas?.size ?: 0) > 0) {
                            activity.keItem.read_msg_num =
                                ZhiChiHelper.getUnRedNum(activity.requireContext()).toString()
                            activity.keItem.content = "[${newDatas!![0].name}]向您发送了一条消息"
                            activity.keItem.dateline = DateUtil.formatDateTime2(newDatas[0].lastDateTime)
                        }
                        if (position >= 0) {
                            activity.adapter?.notifyItemChanged(position)
                        }
                    }
                }
            }
        }
    }
}
