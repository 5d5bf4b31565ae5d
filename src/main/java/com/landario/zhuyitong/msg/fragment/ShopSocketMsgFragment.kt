/*
 * Shows one chat between the current user and a recipient of a store as a paged message list, and
 * sends new messages over a websocket. loadHeader starts two requests. The "pz" response builds a
 * MyWebSocketClient, connects it on a background thread and keeps it only if the view still
 * exists. The "maxPage" response sets page_up and loads that history page, after which the list
 * scrolls to its end. Incoming "say" messages arrive through onMessageCallback and are appended.
 * Sending first asks the server for permission; coupon rows claim through a "getYhq" request whose
 * result updates both the item data and the visible button.
 */
package com.landario.zhuyitong.msg.fragment

import android.graphics.Paint
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.renromex.lib.databinding.FragmentShopSocketMsgBinding
import com.renromex.lib.databinding.ItemSocketGoodsBinding
import com.renromex.lib.databinding.ItemSocketJjGoodsBinding
import com.renromex.lib.databinding.ItemSocketTextBinding
import com.renromex.lib.databinding.ItemSocketTextSelfBinding
import com.renromex.lib.databinding.ItemSocketYhqBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.BaseAdapterViewBindingHolder
import com.landario.zhuyitong.base.adapter.DefaultRecyclerVBMultiAdapter
import com.landario.zhuyitong.base.cons.showMsg
import com.landario.zhuyitong.base.dao.AndroidBug5497Workaround
import com.landario.zhuyitong.base.dao.transUrlSpan
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.base.help.MyWebSocketClient
import com.landario.zhuyitong.base.help.SocketMsgBack
import com.landario.zhuyitong.msg.bean.ShopSocketPz
import com.landario.zhuyitong.msg.bean.SocketEnableSendMsg
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.userBonus
import com.landario.zhuyitong.zysc.data.URLDataNew
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyReturnNull
import tools.shenle.slbaseandroid.baseall.extensions.replace0
import org.json.JSONObject
import java.net.URI

/**
 * Description: 商户消息聊天记录
 */

class ShopSocketMsgFragment : BaseRecycleListVBFragment<SocketMsgBack, ViewBinding>(),
    AndroidBug5497Workaround.OnKeyBoxChangeListener {
    /**
     * Read lazily from the arguments that getInstance writes under the same keys; each falls back
     * to an empty string when absent.
     */
    val store_id by lazy { arguments?.getString("store_id") ?: "" }
    val recipient_id by lazy { arguments?.getString("recipient_id") ?: "" }
    val recipient_name by lazy { arguments?.getString("recipient_name") ?: "" }

    /**
     * Set to null in onDestroyView; the connect thread started for "pz" checks it to decide
     * whether to keep or destroy the new socket.
     */
    var bindingA: FragmentShopSocketMsgBinding? = null
    /**
     * Stays null until the "pz" response has connected a client while the view still exists;
     * destroyed and cleared in onDestroyView.
     */
    var socket: MyWebSocketClient? = null

    override fun isMulti(): Boolean = true


    override var enableUpLoad = true

    override fun getContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        bindingA = FragmentShopSocketMsgBinding.inflate(inflater, container, false)
        // The click does not send anything itself; it asks the server whether sending is allowed,
        // and the send happens in on2Success under the "send_msg_enable" tag.
        bindingA!!.tvSend.setOnClickListener {
            val url = String.format(URLDataNew.APP_MSG_SOCKET_ENABLE, recipient_id)
            loadhttp_get("是否可以发送消息", url, null, "send_msg_enable")
        }
        // Registers this fragment as the listener, so keyBoxChange is called when the keyboard
        // opens or closes.
        AndroidBug5497Workaround.assistActivity(
            activity.findViewById(android.R.id.content), this
        )
        bindingA?.llInput?.let { StatusBarSelfUtil.applyBottomMarginInsets(it) }
        return bindingA?.root
    }

    /**
     * On opening, any fling is stopped and the list jumps to its last item so the newest message
     * stays in view; with no adapter the target is (1 - 1) = 0.
     */
    override fun keyBoxChange(isOpen: Boolean) {
        if (isOpen) {
            recyclerView?.stopScroll()
            (recyclerView?.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(
                (adapter?.itemCount ?: 1) - 1,
                0
            )
        }
    }

    /**
     * An empty chat shows no empty-state text.
     */
    override fun setEmptyText(tv_empty: TextView, ivViewEmptyImg: ImageView, emptyViewNomorl: View) {
        tv_empty.text = ""
    }

    override fun setRecyclerView(view: View?): RecyclerView? {
        return bindingA?.rv
    }

    /**
     * Left empty, so the base class's version is not applied to this list.
     */
    override fun setFGLine(rv: RecyclerView) {
    }

    /**
     * Read once when the fragment is created; getItemType compares it with sender_id to pick the
     * layout for the user's own text messages.
     */
    var uid: String? = MyZYT.getUserUid()

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<SocketMsgBack, BaseViewHolder>,
        rv: RecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        val multiAdapter = adapter as DefaultRecyclerVBMultiAdapter<SocketMsgBack, *>
        multiAdapter.setMultiTypeDelegate(object :
            BaseMultiTypeDelegate<SocketMsgBack>() {
            // Type numbers must match the addItemType calls below and initItemViewBinding.
            // Example: msg_type "1" sent by uid gives 1, from anyone else 0; "3" gives 2, "4"
            // gives 3, "5" gives 4; any other value, null included, gives 0.
            override fun getItemType(data: List<SocketMsgBack>, position: Int): Int {
                return when (data[position].msg_type) {
                    "1" -> {
                        if (data[position].sender_id == uid) {
                            1
                        } else {
                            0
                        }
                    }

                    "3" -> {
                        2
                    }

                    "4" -> {
                        3
                    }

                    "5" -> {
                        4
                    }

                    else -> {
                        0
                    }
                }
            }
        })
        // Registers one layout per type number chosen in getItemType.
        multiAdapter.getMultiTypeDelegate()?.addItemType(0, R.layout.item_socket_text)
            ?.addItemType(1, R.layout.item_socket_text_self)
            ?.addItemType(2, R.layout.item_socket_jj_goods)?.addItemType(3, R.layout.item_socket_goods)
            ?.addItemType(4, R.layout.item_socket_yhq)
    }

    /**
     * bindingA is cleared before the socket is destroyed, so a connection that completes later
     * finds null and is destroyed rather than stored.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        bindingA = null
        socket?.destory()
        socket = null
    }

    override fun initData() {

    }

    /**
     * Only non-null messages with operation_type "say" are shown; anything else is dropped. The
     * add is posted through UIUtils.post, and the scroll is posted again to the RecyclerView so it
     * runs after the add.
     */
    val onMessageCallback: (SocketMsgBack?) -> Unit = {
        if (it != null && it.operation_type == "say") {
            UIUtils.post {
                adapter?.addData(it)
                // Scrolls to the last index, e.g. 20 messages give position 19.
                recyclerView?.post { recyclerView?.scrollToPosition((adapter?.data?.size ?: 1) - 1) }
            }
        }
    }

    override fun setData(
        itemViewBinding: ViewBinding,
        item: SocketMsgBack,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        // The binding class was chosen in initItemViewBinding from the view type, so each branch
        // handles one message kind.
        when (itemViewBinding) {
            is ItemSocketTextBinding -> {
                itemViewBinding.apply {
                    ivPhoto.setOnClickListener { MyLunTanCenterActivity.goHere(item.sender_id) }
                    tvTime.text = item.create_time
                    this@ShopSocketMsgFragment.loadImage(item.sender_img, ivPhoto, CenterCrop())
                    // The link movement method lets spans in the converted text respond to taps.
                    tvContent.text = item.content?.text?.transUrlSpan()
                    tvContent.movementMethod = LinkMovementMethod.getInstance()
                }
            }

            is ItemSocketJjGoodsBinding -> {
                itemViewBinding.apply {
                    ivPhoto.setOnClickListener { MyLunTanCenterActivity.goHere(item.sender_id) }
                    tvContent.text =
                        item.content?.text?.isEmptyReturnNull() ?: "您感兴趣的宝贝降价啦，不要错过显示优惠～快来下单吧～"
                    tvTime.text = item.create_time
                    this@ShopSocketMsgFragment.loadImage(item.sender_img, ivPhoto, CenterCrop())
                    // Only the first goods entry is shown; with none, the goods views are
                    // cleared.
                    Glide.with(ivGoodsImg).clear(ivGoodsImg)
                    tvGoodsName.text = ""
                    tvGoodsPrice.text = ""
                    tvGoodsOldPrice.visibility = View.GONE
                    item.content?.goods_info.apply {
                        if (this != null && this.isNotEmpty()) {
                            this@ShopSocketMsgFragment.loadImage(
                                this[0].goods_image,
                                ivGoodsImg,
                                CenterCrop()
                            )
                            tvGoodsName.text = this[0].goods_name
                            tvGoodsPrice.text = UIUtils.formatPrice(this[0].shop_price)
                            // The old price view is hidden when the formatted market price is null
                            // or blank.
                            val oldPrice = UIUtils.formatPrice(this[0].market_price)
                            tvGoodsOldPrice.apply {
                                visibility =
                                    if (oldPrice.isNullOrBlank()) View.GONE else View.VISIBLE
                                text = oldPrice
                                // Strike-through is added to the paint's existing flags.
                                paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                            }
                        }
                    }
                }
            }

            is ItemSocketTextSelfBinding -> {
                itemViewBinding.apply {
                    tvTime.text = item.create_time
                    this@ShopSocketMsgFragment.loadImage(item.sender_img, ivPhoto, CenterCrop())
                    // The user's own text is set as it is, without transUrlSpan or a photo click
                    // listener, unlike incoming text.
                    tvContent.text = item.content?.text
                }
            }

            is ItemSocketGoodsBinding -> {
                itemViewBinding.apply {
                    ivPhoto.setOnClickListener { MyLunTanCenterActivity.goHere(item.sender_id) }
                    tvContent.text = item.content?.text
                    tvTime.text = item.create_time
                    this@ShopSocketMsgFragment.loadImage(item.sender_img, ivPhoto, CenterCrop())
                    // Only the first entry of goods_info is shown; when the list is null or empty,
                    // the goods views are not set.
                    item.content?.goods_info.apply {
                        if (this != null && this.isNotEmpty()) {
                            this@ShopSocketMsgFragment.loadImage(
                                this[0].goods_image,
                                ivGoodsImg,
                                CenterCrop()
                            )
                            tvGoodsName.text = this[0].goods_name
                            tvGoodsPrice.text = UIUtils.formatPrice(this[0].shop_price)
                            val oldPrice = UIUtils.formatPrice(this[0].market_price)
                            tvGoodsOldPrice.apply {
                                visibility =
                                    if (oldPrice.isNullOrBlank()) View.GONE else View.VISIBLE
                                text = oldPrice
                                paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                            }
                        }
                    }
                }
            }

            is ItemSocketYhqBinding -> {
                itemViewBinding.apply {
                    ivPhoto.setOnClickListener { MyLunTanCenterActivity.goHere(item.sender_id) }
                    tvContent.text = item.content?.text
                    tvTime.text = item.create_time
                    this@ShopSocketMsgFragment.loadImage(item.sender_img, ivPhoto, CenterCrop())
                    // Only the first coupon in bonus_info is shown.
                    item.content?.bonus_info.apply {
                        if (this != null && this.isNotEmpty()) {
                            tvBonusPrice.text = this[0].type_money?.replace0() + "元"
                            tvGoodsName.text =
                                "有效期至：${this[0].use_date}\n可用范围：${this[0].use_range}"
                            tvBonusFh.text = this[0].type_name
                            tvXrBonusDesc.text = this[0].min_goods_amount_txt
                            // "1" shows 去使用, "3" 已使用, "4" 已过期; any other value, "0" and null
                            // included, shows 立即领取.
                            tvGet.text =
                                if (this[0].is_receive == "1") "去使用" else if (this[0].is_receive == "3") "已使用" else if (this[0].is_receive == "4") "已过期" else "立即领取"
                            // Only "0" starts a claim and only "1" calls userBonus; other values,
                            // such as "3" or "4", make the click do nothing.
                            tvGet.setOnClickListener {
                                if (this[0].is_receive == "0") {
                                    // Without bonus_str there is nothing to send, so the click is
                                    // ignored.
                                    if (item.bonus_str.isNullOrEmpty()) return@setOnClickListener
                                    val url: String = URLDataNew.MSG_GET_YHQ
                                    val params = RequestParams()
                                    params.put("bonus_str", item.bonus_str)
                                    // layoutPosition travels in obj_arr so is0tiao and on2Success
                                    // can find this item and its holder when the answer arrives.
                                    this@ShopSocketMsgFragment.loadhttp_post(
                                        "领取优惠券",
                                        url,
                                        params,
                                        "getYhq",
                                        obj_arr = arrayOf(layoutPosition),
                                        view = it
                                    )
                                } else if (this[0].is_receive == "1") {
                                    this[0].userBonus()
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Goods and coupon are checked separately, so an item carrying both opens the first goods'
     * details and also uses a received coupon.
     */
    override fun onItemClick(
        item: SocketMsgBack,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        val goodsInfo = item.content?.goods_info
        if (goodsInfo != null && goodsInfo.isNotEmpty()) {
            GoodsDetailsActivity.goHere(goodsInfo[0])
        }
        val bonusInfo = item.content?.bonus_info
        if (bonusInfo != null && bonusInfo.isNotEmpty()) {
            if (bonusInfo[0].is_receive == "1") {
                bonusInfo[0].userBonus()
            }
        }
    }

    /**
     * new_total comes from data.page.page_all_num (0 when any level is missing); messages from
     * data.data are appended to list, and nothing is added when that array is missing.
     */
    override fun parseData(
        jsonObject: JSONObject?,
        isFirst: Boolean,
        url: String,
        list: ArrayList<SocketMsgBack>
    ) {
        val data = jsonObject?.optJSONObject("data")
        val page = data?.optJSONObject("page")
        val total = page?.optInt("page_all_num") ?: 0
        new_total = total
        GsonUtils.fromJsonArray(data?.optJSONArray("data"), SocketMsgBack::class.java)
            ?.let { list.addAll(it) }
    }

    override fun loadFrist() {

    }

    /**
     * The two requests are independent and their answers may arrive in either order: "pz" builds
     * the socket, "maxPage" starts the history load.
     */
    override fun loadHeader() {
        run {
            //配置
            val url: String = URLDataNew.APP_MSG_SOCKET_PZ
            loadhttp_get("获取配置", url, null, "pz")
        }

        run {
            val url: String = String.format(
                URLDataNew.APP_MSG_SOCKET_PAGE_SIZE,
                recipient_id,
                store_id,
                15
            )
            loadhttp_get("获取历史消息最大分页数量", url, null, "maxPage")
        }
    }


    override fun getUrlName(): String {
        return "获取当前用户的聊天消息列表"
    }

    /**
     * Pages below 1 return null, so no request is made for them; e.g. new_page 3 asks for page 3
     * of 15 messages.
     */
    override fun getUrl(new_page: Int): String? {
        if (new_page < 1) return null
        val url: String = String.format(
            URLDataNew.APP_MSG_SOCKET_HISTORY,
            recipient_id,
            store_id,
            new_page,
            15
        )
        return url
    }

    /**
     * Mirrors getItemType's numbers; an unknown type falls back to the plain incoming text layout.
     */
    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ViewBinding? {
        return when (viewType) {
            0 -> ItemSocketTextBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            1 -> ItemSocketTextSelfBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            2 -> ItemSocketJjGoodsBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            3 -> ItemSocketGoodsBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            4 -> ItemSocketYhqBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            else -> ItemSocketTextBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        }
    }

    /**
     * For a "getYhq" answer whose message contains 已领取, 已使用 or 已过期, the coupon status is updated:
     * 已过期 gives "4", else 已使用 gives "3", else "1". A message with both 已过期 and 已使用 counts as
     * expired. The base handling still runs afterwards.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any>?): Boolean {
        if ("getYhq" == url) {
            val message = jsonObject.optString("message")
            if (obj_arr != null && obj_arr.isNotEmpty() && (message.contains("已领取") || message.contains(
                    "已使用"
                ) || message.contains("已过期"))
            ) {
                val position = obj_arr[0] as Int
                // The data is changed first so a later rebind shows the same state; the button
                // text is changed at once only if that row's holder is currently laid out.
                adapter?.data?.get(position)?.content?.bonus_info?.get(0)?.is_receive =
                    if (message.contains("已过期")) "4" else if (message.contains("已使用")) "3" else "1"
                ((adapter?.recyclerViewOrNull
                    ?.findViewHolderForLayoutPosition(position) as? BaseAdapterViewBindingHolder)?.vb as? ItemSocketYhqBinding)?.tvGet?.text =
                    if (message.contains("已过期")) "已过期" else if (message.contains("已使用")) "已使用" else "去使用"
            }
        }
        return super.is0tiao(jsonObject, url, obj_arr)
    }

    /**
     * Runs after the base class's handling, then switches on the tag given to each request.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        super.on2Success(url, jsonObject, obj_arr)
        when (url) {
            "send_msg_enable" -> {
                GsonUtils.fromJson(jsonObject.optJSONObject("data"), SocketEnableSendMsg::class.java)?.let {
                    // With empty input nothing is sent and no toast is shown, whatever the
                    // permission.
                    if (bindingA!!.etInputSecond.text.toString().isNotEmpty()) {
                        // Status 1 means sending is allowed; any other value shows the server's
                        // msg, or a default text when msg is null.
                        if (it.status != 1) {
                            UIUtils.showToastSafe(it.msg ?: "暂无权限发送消息")
                            return
                        } else {
                            // socket stays null until the "pz" response has connected it; a message
                            // not sent keeps its text.
                            if (socket?.sendMessage(bindingA!!.etInputSecond.text.toString()) != true) return
                        }
                        // Reached only after sendMessage returned true, so the input is cleared
                        // and the keyboard closed only for a sent message.
                        bindingA!!.etInputSecond.setText("")
                        UIUtils.closeWindowKeyBoard(bindingA!!.etInputSecond)
                    }
                }
            }

            "getYhq" -> {
                showMsg(jsonObject)
                if (obj_arr != null && obj_arr.isNotEmpty()) {
                    val position = obj_arr[0] as Int
                    // A successful claim always sets "1", so the button switches to 去使用 and a
                    // later tap calls userBonus.
                    adapter?.data?.get(position)?.content?.bonus_info?.get(0)?.is_receive = "1"
                    ((adapter?.recyclerViewOrNull
                        ?.findViewHolderForLayoutPosition(position) as? BaseAdapterViewBindingHolder)?.vb as? ItemSocketYhqBinding)?.tvGet?.text =
                        "去使用"
                }
            }

            "pz" -> {
                GsonUtils.fromJson(jsonObject.optJSONObject("data"), ShopSocketPz::class.java)?.let {

                    // The client is built from the configured websocket_address with this chat's
                    // ids and the callback that appends incoming messages.
                    val c = MyWebSocketClient(
                        URI.create(it.websocket_address),
                        recipient_id, recipient_name, store_id, onMessageCallback = onMessageCallback
                    )
                    // connectBlocking runs on a separate thread; the result is handed back through
                    // UIUtils.post, where it is kept only if bindingA is still set, otherwise
                    // destroyed.
                    Thread {
                        c.connectBlocking()
                        UIUtils.post {
                            if (bindingA != null) socket = c else c.destory()
                        }
                    }.start()
                }
            }

            "maxPage" -> {
                jsonObject.optJSONObject("data")?.let {
                    // page_up is set to max_page and that page is loaded first under the "list"
                    // tag.
                    page_up = it.optInt("max_page")

                    val url: String = String.format(
                        URLDataNew.APP_MSG_SOCKET_HISTORY,
                        recipient_id,
                        store_id,
                        page_up,
                        15
                    )
                    loadhttp_get("获取历史", url, null, "list")
                }
            }
            "list"->{
                // After the first history page is loaded the list scrolls to its end, e.g. 15
                // messages give position 14; an empty list is not scrolled.
                val size = adapter?.data?.size ?: 0
                if (size > 0) {
                    recyclerView?.post { recyclerView?.scrollToPosition(size - 1) }
                }
            }
        }

    }

    companion object {
        /**
         * Stores the three ids under the keys that the lazy properties read.
         */
        fun getInstance(
            store_id: String, recipient_id: String, recipient_name: String
        ): ShopSocketMsgFragment {
            val fragment = ShopSocketMsgFragment()
            val inputDataBundle = Bundle()
            inputDataBundle.putString("store_id", store_id)
            inputDataBundle.putString("recipient_id", recipient_id)
            inputDataBundle.putString("recipient_name", recipient_name)
            fragment.arguments = inputDataBundle
            return fragment
        }
    }

}
