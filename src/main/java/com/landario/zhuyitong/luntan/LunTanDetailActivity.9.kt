package com.landario.zhuyitong.luntan

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.CareSuccess
import com.landario.zhuyitong.base.eventbean.LunTanZanSuccess
import com.landario.zhuyitong.base.holder.BaseGoodsListAdHolder
import com.landario.zhuyitong.base.holder.BaseSearchADImgHolder
import com.landario.zhuyitong.base.holder.InputEditHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.LunTanDetailInterFace
import com.landario.zhuyitong.base.newinterface.On2ScrollListener
import com.landario.zhuyitong.luntan.bean.LunTanBianLunBean
import com.landario.zhuyitong.luntan.bean.LunTanDetailCommentItemBean
import com.landario.zhuyitong.luntan.bean.ZanShangItemBean
import com.landario.zhuyitong.luntan.holder.BlTcDialogHolder
import com.landario.zhuyitong.luntan.holder.LunTanDetailPLTitleHolder
import com.landario.zhuyitong.luntan.holder.LunTanTieBottomHolder
import com.landario.zhuyitong.shortvedio.fragment.HasGoodsDialogFragment
import com.landario.zhuyitong.util.ACache
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.NoScrollListView
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.bean.BaseShareBean
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0
import io.rong.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

class LunTanDetailActivity : BaseActivity(), View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
    AsyncHttpInterface, LunTanDetailInterFace, DefaultAdapterInterface<LunTanDetailCommentItemBean>,
    On2ScrollListener, HasGoodsDialogFragment {
    private var adapter: DefaultAdapter<LunTanDetailCommentItemBean>? = null

    var author_uid: String? = null
    private var blTcDialogHolder: BlTcDialogHolder? = null
    private var bltBean: LunTanBianLunBean? = null
    private var careState = false
    private var context: Context? = null
    private var fanye = false
    private var fid: String? = null
    private var firststand = 0
    private var fl_ad_key: FrameLayout? = null
    private var fl_shopgoods: FrameLayout? = null
    private var flower_count: String? = null
    private var hasLoadList = false
    private var head: View? = null
    private var inputEditHelper: InputEditHelper? = null
    private var isHotPl = false
    private var isMoreFlower = false
    private var isfollow = 0
    private var keyAdHolder: BaseSearchADImgHolder? = null
    private var listView_flower: NoScrollListView? = null

    private var lou_id: String? = null
    private var lunTanDetailPLTitleHolder: LunTanDetailPLTitleHolder? = null
    private var lunTanTieBottomHolder: LunTanTieBottomHolder? = null
    private var lv_list: ListView? = null
    private var mCache: ACache? = null
    private var needShareStr: String? = null
    private var payList: ArrayList<ZanShangItemBean>? = null
    private var pay_sum = 0

    private var peoples: String? = null
    private var peoples_num = 0

    private var photo: String? = null

    private var pid: String? = null
    private var recommend_add = 0
    private var rp_lcid = 0
    private var send: View? = null
    private var sendText: EditText? = null
    private var shopGoodsHolder: BaseGoodsListAdHolder? = null
    private var tiao = false
    private var tid: String? = null
    private var tid_list: String? = null
    private var tv_flower_man: TextView? = null
    private var tv_flower_num: TextView? = null
    private var tv_more_flower: ImageView? = null
    private var tv_praise_num: TextView? = null
    private var uid: String? = null
    private var write: String? = null
    private var zanArray: JSONArray? = null
    private val url_item: String

    private val item_map = HashMap<String, JSONArray>()
    private var ye = 0
    private val list = ArrayList<LunTanDetailCommentItemBean>()
    private val list_flower = ArrayList<JSONObject>()
    private var up_page = 0

    // Routes each server reply by its request name and updates the matching views.
    @Throws(Exception::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        // The loading dialog is dismissed for every reply, whatever the request name.
        dialog?.dismiss()
        if (url == "share_jl") {
            needShareStr = jsonObject.optString("message")
        } else if (url == "reply") {
            dialog?.dismiss()
            // The text is read before the input is cleared on the next lines.
            val text = sendText?.text.toString()
            send?.isEnabled = true
            sendText?.setText("")
            sendText?.text?.clear()
            inputEditHelper?.closeDialog()
            UIUtils.showToastSafe(jsonObject.optString("message"))
            val data = jsonObject.optJSONObject("data") ?: return
            val isCheck = data.optString("is_check")
            // A local comment is built and posted only when is_check is not "1". Otherwise nothing
            // is added locally.
            if (isCheck != "1") {
                // This throws if inputEditHelper is null. If its data is null, the method returns
                // quietly.
                val inputEditHelper1 = inputEditHelper!!
                val data1 = inputEditHelper1.data ?: return
                val bean = LunTanDetailCommentItemBean()
                bean.type = write
                bean.position = data1.getInt("position")
                bean.hf_message = text
                bean.is_edit = 1
                bean.author = MyZYT.getUserInfo(this).userName
                bean.authorid = MyZYT.getUserInfo(this).userId
                bean.dateline = "刚刚"
                bean.pid = data.optString("pid")
                bean.tid = data1.getString("tid")
                bean.images_url = ArrayList()
                bean.social = ""
                bean.avatar = MyZYT.getUserInfo(this).userPhoto
                EventBus.getDefault().post(bean)
            }
        } else if (url == "reply_bl") {
            dialog?.dismiss()
            UIUtils.showToastSafe(jsonObject.optString("message"))
            firststand = 1
            val data = jsonObject.optJSONObject("data") ?: return
            if (data.optString("is_check") != "1") {
                val bean = LunTanDetailCommentItemBean()
                bean.type = InputEditHelper.TYPE1
                bean.position = 0
                bean.hf_message = blTcDialogHolder?.comment
                bean.is_edit = 1
                val userInfo = MyZYT.getUserInfo(this)
                bean.author = userInfo.userName
                bean.authorid = userInfo.userId
                bean.dateline = "刚刚"
                // An empty pid in the reply falls back to this thread's pid.
                bean.pid = data.optString("pid").let {
                    if (it.isEmpty()) pid else it
                }
                bean.tid = tid
                bean.images_url = ArrayList()
                bean.social = ""
                val stand = blTcDialogHolder?.stand.also {
                    bean.stand = it
                }
                bean.avatar = MyZYT.getUserInfo(this).userPhoto


                blTcDialogHolder?.clear()
                blTcDialogHolder?.closeWindowKeyBoard()

                bltBean?.let {
                    // Vote counts are kept as strings. Stand "1" adds to affirmvotes, "2" adds to
                    // negavotes, and any other stand changes neither. A non-numeric count throws.
                    if (stand == "1") it.affirmvotes = (it.affirmvotes.toInt() + 1).toString()
                    else if (stand == "2") it.negavotes = (it.negavotes.toInt() + 1).toString()

                    // firststand = 1 is set on the bean before initBl re-renders it.
                    it.firststand = 1
                    initBl(it)
                }
                EventBus.getDefault().post(bean)
            }
        } else if (url == "赞赏列表") {
            val data = jsonObject.optJSONObject("data")!!
            val payListArray = data.optJSONArray("0")
            if (payList == null)
                payList = ArrayList<ZanShangItemBean>()
            // The list is cleared so a repeated reply replaces the entries instead of adding to
            // them.
            payList?.clear()
            for (i in 0 until payListArray.length()) {
                val bean = BaseParse.parse(payListArray.optJSONObject(i).toString(),
                    ZanShangItemBean::class.java)
                payList?.add(bean)
            }
            addPayArray()
        } else if (url == "send_flower_ts") {
            val data = jsonObject.optJSONObject("data")
            getSendFlowerDialog(data)
        } else if (url == "send_flower") {
            UIUtils.showToastSafe(jsonObject.optString("message"))
            //送花成功
            //刷新送花列表
            getFlowerlist()
        } else if (url == url_item) {
            val data = jsonObject.optJSONArray("data")
            // The key is the string passed as the first request argument. When data is absent, the
            // previous entry for that key is kept.
            if (data != null) item_map[obj_arr!![0] as String] = data
            adapter?.notifyDataSetChanged()

        } else {
            if (url == "list") {
                hasLoadList = true
                // Page 1 replaces the list. Every later page appends to it.
                if (new_page == 1)
                    list.clear()

                if (new_page == 1 && lunTanDetailPLTitleHolder != null) {
                    lunTanDetailPLTitleHolder?.setZdComment(
                        BaseParse.parse(jsonObject.optJSONObject("poststick_data")?.toString(),
                            LunTanDetailCommentItemBean::class.java))
                }
                // total must be numeric. A missing or non-numeric value throws here, and the
                // exception leaves through the declared @Throws.
                new_total = jsonObject.optString("total").toInt()
                // The row count is taken before the new page is appended, so the floor jump below
                // can work out where that page starts.
                val size = list.size
                val list1 = cacheData(jsonObject.optJSONArray("data"))
                list.addAll(list1)
                adapter!!.reLoadAdapter(list)
                if (new_page > 1) {
                    if (!tiao) {
                        if (fanye)
                            lv_list!!.setSelectionFromTop(1, lunTanDetailPLTitleHolder?.rootView?.height ?: 0)
                        else
                            lv_list!!.setSelection((new_page - 1) * 10 + 1)
                    } else {

                        // Jumps to a floor inside page ye, assuming ten rows per page. For
                        // example, size 20, rp_lcid 25, ye 3 and 2 headers give 20 + 25 - 20 - 2 +
                        // 2 = 25.
                        lv_list!!.setSelection(size + rp_lcid - (ye - 1) * 10 - 2 + lv_list!!.headerViewsCount)
                    }
                } else {
                    // 热帖跳评论
                    if (isHotPl) {
                        isHotPl = false
                        // The 200 ms delay lets the list lay out before the 500 ms smooth scroll.
                        // The offset is the debate holder's measured height, or 0 when there is no
                        // holder.
                        lv_list?.postDelayed({
                            lv_list?.smoothScrollToPositionFromTop(1,
                                if (blTcDialogHolder != null && blTcDialogHolder?.rootView != null) (blTcDialogHolder?.rootView?.measuredHeight
                                    ?: 0).toInt() else 0,
                                500)
                        }, 200)
                    } else {
                        // Only an ordinary first page is cached under tid_list. A hot-comment jump
                        // skips the cache.
                        mCache!!.put(tid_list, jsonObject, 2600000)
                        if (fanye) {
                            lv_list!!.setSelectionFromTop(1, lunTanDetailPLTitleHolder?.rootView?.height ?: 0)
                            // fanye is only reset here on page 1. On later pages it stays set, so
                            // those pages keep scrolling to the top too.
                            fanye = false
                        } else if (tiao) {
                            lv_list?.postDelayed({
                                lv_list?.smoothScrollToPositionFromTop(size + 1,
                                    if (blTcDialogHolder != null && blTcDialogHolder?.rootView != null) (blTcDialogHolder?.rootView?.measuredHeight
                                        ?: 0).toInt() else 0,
                                    500)
                            }, 200)
                            // lou_id is cleared so the floor jump happens only once.
                            lou_id = null
                        }
                    }
                }
                // For example, "2/5页".
                setYeStr("$new_page/$new_total" + "页")
            } else if (url == "list_up") {
                lunTanDetailPLTitleHolder?.setData(up_page)
                hasLoadList = true
                new_total = jsonObject.optString("total").toInt()
                val list1 = cacheData(jsonObject.optJSONArray("data"))
                list.addAll(0, list1)
                adapter!!.reLoadAdapter(list)
                // Prepending assumes a full page of ten rows. Position 11 keeps the row that was
                // on top before the insert in view, below the title holder.
                lv_list!!.setSelectionFromTop(11, lunTanDetailPLTitleHolder?.rootView?.height ?: 0)
            } else if (url == "share_img") {
                // The first request argument must be this callback. It gets the image url and the
                // share bean, and either may be null.
                val block = obj_arr!![0] as ((String?, BaseShareBean?) -> Unit)
                block(
                    jsonObject.optJSONObject("data")?.optString("img_url"),
                    GsonUtils.fromJson<BaseShareBean>(
                        jsonObject.let { d ->
                            d.optJSONObject("data")?.optJSONObject("share")
                        },
                        BaseShareBean::class.java)
                )
            } else if (url == "zan") {
                // The count is raised locally by one instead of being reread from the server.
                setRecommend_add(recommend_add + 1)
                EventBus.getDefault().post(LunTanZanSuccess("1", tid, fid, null))
                val zan = head!!.findViewById<TextView>(R.id.tv_favour)
                zan.isEnabled = true
                head!!.findViewById<TextView>(R.id.tv_zan)?.setTextColor(
                    UIUtils.getColor(R.color.text_color_2))
                val tv_zan = head!!.findViewById<TextView>(R.id.tv_zan)
                tv_zan.text = recommend_add.toString() + "人已赞"
                lunTanTieBottomHolder?.setZan(true)
                UIUtils.showToastSafe(jsonObject.optString("message"))
                // Avatars change only when pay_sum is 0. Below five entries the user's own avatar
                // is added, and at exactly five the "more" view is used. Above five nothing is
                // added.
                if (pay_sum == 0) {
                    if (zanArray!!.length() < 5) {
                        getImage(uid, photo)
                    } else if (zanArray!!.length() == 5) {
                        getMoreImage()
                    }
                    tv_praise_num!!.text = recommend_add.toString() + "人赞过"
                    tv_praise_num!!.setOnClickListener { v ->
                        startActivity(Intent(this, LunTanZanDetailActivity::class.java).putExtra("tid", tid))
                    }
                }
            } else if (url == "send_flower_list") {
                // A code of 0, sent as a string or as a number, leaves the current flower list
                // untouched.
                if (jsonObject.optString("code") == "0" || jsonObject.optInt("code") == 0) {
                    //这里就不操作了
                } else {
                    list_flower.clear()
                    listView_flower!!.adapter = null
                    val data = jsonObject.optJSONObject("data")
                    if (data != null) {
                        flower_count = data.optString("flower_count")
                        peoples = data.optString("peoples")
                        try {
                            // A non-numeric peoples value counts as 0. The arrow is then hidden
                            // and no entries are read.
                            peoples_num = peoples!!.toInt()
                        } catch (e: Exception) {
                            peoples_num = 0
                            e.printStackTrace()
                        }

                        if (peoples_num <= 5) {
                            tv_more_flower!!.visibility = View.GONE
                        } else {
                            tv_more_flower!!.visibility = View.VISIBLE
                            tv_more_flower!!.setImageResource(R.drawable.xiala)
                        }
                        tv_flower_num!!.text = "+" + flower_count
                        tv_flower_man!!.text = peoples

                        // Entries are read from keys "0", "1" and so on. Missing keys are skipped.
                        for (i in 0 until peoples_num) {
                            val item = data.optJSONObject("" + i)
                            if (item != null)
                                list_flower.add(item)
                        }
                        // At most five rows show at first, and isMoreFlower = false marks the list
                        // as collapsed.
                        val lii = ListFlowerAdapter(
                            list_flower,
                            if (list_flower.size <= 5) list_flower.size else 5)
                        listView_flower!!.adapter = lii
                        isMoreFlower = false
                        lii.notifyDataSetChanged()
                    }

                }
            } else if (url == "care") {
                //关注
                careState = false
                isfollow = 1
                // author_uid must be set before a follow reply arrives, or this throws.
                EventBus.getDefault().post(CareSuccess(isfollow, author_uid!!))

            } else if (url == "del_care") {
                careState = false
                isfollow = 0
                //取消关注成功
                EventBus.getDefault().post(CareSuccess(isfollow, author_uid!!))
            } else if (url == "shop_goods") {
                val iconUrl = jsonObject.optString("icon_url")
                val suppliersId = jsonObject.optString("suppliers_id")
                if (!iconUrl.isNullOrEmpty()) {
                    loadImage(iconUrl, findViewById<ImageView>(R.id.iv_store1), FitCenter())
                }
                val shopGoods = GsonUtils.fromJsonArray<GoodsBaseBean>(jsonObject.optJSONObject("data")?.optJSONArray("data"),
                    GoodsBaseBean::class.java)
                // The store row needs both goods and a suppliers id that is neither empty nor "0".
                // The goods frame depends only on goods.
                findViewById<LinearLayout>(R.id.ll_store)?.visibility =
                    if (shopGoods.isNullOrEmpty() || suppliersId.isEmptyOr0()) View.GONE else View.VISIBLE
                fl_shopgoods?.visibility = if (shopGoods.isNullOrEmpty()) View.GONE else View.VISIBLE

                if (!shopGoods.isNullOrEmpty()) shopGoodsHolder?.setDataList(shopGoods)
            } else {
                if (url == "detail") {
                    // The detail is cached before processData runs. The shop goods and the ad are
                    // set up only after it.
                    mCache!!.put(tid, jsonObject, 2600000)
                }
                processData(url, jsonObject, true)
                if (url == "detail") {
                    initShopGoodsHolder()
                    if (getKeyWordsBean() == null) {
                        doNAd()
                    } else {
                        // The keyword ad holder is created and added to fl_ad_key only once. Later
                        // detail replies only pass it new data. When it has no result, it falls
                        // back to doNAd.
                        if (keyAdHolder == null) {
                            keyAdHolder =
                                BaseSearchADImgHolder(this, 3.1952662f, processNoResult = {
                                    doNAd()
                                })
                            fl_ad_key?.addView(keyAdHolder?.rootView)
                        }
                        keyAdHolder?.setData(getKeyWordsBean())
                    }
                }
            }
        }
    }

}
