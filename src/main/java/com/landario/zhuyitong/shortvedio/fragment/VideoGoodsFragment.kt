/*
 * Shows a product's details in a bottom sheet that opens over a video, and lets the user pick
 * specs, collect the item and buy it. initView builds the view holders, copies the arguments into
 * fields and then calls loadData. The "GoodsData" reply fills every holder and the spec radio
 * groups, then sends follow-up requests. All network replies come back through on2Success, keyed
 * by the tag string passed to loadhttp_get. A NestedScrollView snaps between three scroll
 * positions and reports each one to dialogGoodsListener as code 0, 1 or 2, and dismiss reports 3.
 * The Timer created in initView is shared by the image and Mz holders and is cancelled in
 * onDestroyView.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import com.renromex.lib.databinding.FragmentVideoGoodsBinding
import com.renromex.lib.databinding.ItemPopSpevalueDetailsBinding
import com.renromex.lib.databinding.ItemSpevalueDetailsBinding
import com.renromex.lib.view.FixedAnimatedRadioButton
import com.renromex.lib.view.FlowRadioGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.getProvince
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.dao.ZytTongJiInterface
import com.landario.zhuyitong.base.fragment.BaseBottomSheetFragment
import com.landario.zhuyitong.base.holder.BaseTopImgHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.view.LoadingDialog
import com.landario.zhuyitong.view.MyPopupWindow
import com.landario.zhuyitong.zysc.ConfirmActivity
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.bean.GoodsStoreInfo
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.holder.GDetailsCarryHolder
import com.landario.zhuyitong.zysc.holder.GoodsDetailWebHolder
import com.landario.zhuyitong.zysc.holder.GoodsDetailsHolder1
import com.landario.zhuyitong.zysc.holder.GoodsDetailsHolder2
import com.landario.zhuyitong.zysc.holder.ZYSCAddGwcTcHolder
import com.landario.zhuyitong.zysc.holder.ZYSCGoodsDetailsMzHolder
import io.rong.eventbus.EventBus
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Timer
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.toJsonArray

class VideoGoodsFragment :
    BaseBottomSheetFragment<FragmentVideoGoodsBinding>(),
    AsyncHttpInterface {

    companion object {
        /**
         * Every argument is stored in the Bundle under its own name, nulls included. video_id and
         * tid are later read lazily from the Bundle, and initData copies the others into fields.
         */
        fun getInstance(
            goods_id: String?,
            video_id: String? = null,
            from_ad: String? = null,
            keyword: String? = null,
            drp_uid: String? = null,
            live_id: String? = null,
            request_id: String? = null,
            tid: String? = null
        ): VideoGoodsFragment {
            val videoGoodsFragment = VideoGoodsFragment()
            val arg = Bundle()
            arg.putString("goods_id", goods_id)
            arg.putString("video_id", video_id)
            arg.putString("from_ad", from_ad)
            arg.putString("keyword", keyword)
            arg.putString("drp_uid", drp_uid)
            arg.putString("live_id", live_id)
            arg.putString("request_id", request_id)
            arg.putString("tid", tid)
            videoGoodsFragment.arguments = arg
            return videoGoodsFragment
        }
    }


    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentVideoGoodsBinding {
        return FragmentVideoGoodsBinding.inflate(inflater, container, false)
    }

    /**
     * Set from the "buy_now" reply and used both in the checkout request and in the hand-off to
     * ConfirmActivity.
     */
    var sel_goods: String? = null
    private var dialogS: LoadingDialog? = null
    private var topImgHolder: BaseTopImgHolder<GoodsDetailsData.PicturesGoodsDetails>? = null
    private var mzHolder: ZYSCGoodsDetailsMzHolder? = null
    private var holder1: GoodsDetailsHolder1? = null
    private var holder2: GoodsDetailsHolder2? = null
    private var carryHolder: GDetailsCarryHolder? = null
    private var goodsDetailWebHolder: GoodsDetailWebHolder? = null
    private var addGwcTcHolder: ZYSCAddGwcTcHolder<GoodsDetailsData>? = null
    /**
     * Passed back into MyZYT.showPoPBotmNew on each buy tap, so the previous popup can be reused.
     */
    private var gucPop: MyPopupWindow? = null
    /**
     * Stays null until the first loadData call, so the source parameter goes only into that first
     * request.
     */
    private var preFromName: String? = null

    var timer: Timer? = null
    var collect_id: String? = null
    /**
     * Read from arguments on first access only; a null here skips the video tracking after
     * "GoodsData" and sends an empty string in the collect URL.
     */
    val video_id by lazy {
        arguments?.getString("video_id")
    }
    val tid by lazy {
        arguments?.getString("tid")
    }
    var goods_id: String? = null
    /**
     * Overwritten by initData with whatever the Bundle holds, so these "" defaults can become
     * null; the URL builders replace null with "" before use.
     */
    var keyword: String? = ""
    var request_id: String? = ""
    var live_id: String? = ""
    var drp_uid: String? = ""
    var from_ad: String? = ""
    var listGroup: List<RadioGroup>? = null
    var dialogGoodsListener: DialogGoodsListener? = null
    private var slideCallback: BottomSheetBehavior.BottomSheetCallback? = null
    var goodsData: GoodsDetailsData? = null
    /**
     * One lazy instance, so the same listener is attached to the popup on every buy tap; it
     * re-enables the buy button that the tap disabled.
     */
    val popDis: PopupWindow.OnDismissListener by lazy {
        PopupWindow.OnDismissListener {
            binding.tvBuyNow.isEnabled = true
        }
    }

    /**
     * Remembered by initSpePopLayout so that a later "GoodsData" reply can rebuild the popup's
     * spec rows when isPopUp is set.
     */
    var popContainerSpe: LinearLayout? = null
    var isPopUp = false

    override fun initView() {
        super.initView()
        dialogS = LoadingDialog(requireActivity(), R.style.LoadingDialog)
        timer = Timer()
        // The top offset is a 16:9 area as wide as the screen; for example, a width of 1080 gives
        // 1080*9/16 = 607 px, which is also the height of the tap-to-dismiss view vZw.
        topOffset = UIUtils.getScreenWidth() * 9 / 16
        binding.vZw.layoutParams.height = topOffset
        binding.vZw.setOnClickListener {
            dismiss()
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.ivClose1.setOnClickListener {
            dismiss()
        }
        // Tracks whether a finger is down. On release, a snap is posted 100 ms later and skipped
        // if a fling is still scrolling, because the scroll listener then does the snap itself.
        // Returning false lets the scroll view handle the touch as usual.
        binding.ns.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        isTouch = true
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        isTouch = false
                        UIUtils.postDelayed({
                            if (!isScoll) {
                                changeToNs()
                            }
                        }, 100)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        isTouch = true
                    }
                    else -> {

                    }
                }
                return false
            }

        })
        // While a finger is down, only the two close icons are swapped: ivClose below topOffset
        // and ivClose1 from topOffset on. Scroll events with no finger down come from a fling or a
        // programmatic scroll; they set isScoll and try to snap.
        binding.ns.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener
        { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (isTouch) {
                isScoll = false
                if (scrollY > 0) {
                    if (scrollY < topOffset / 2) {
                        if (binding.ivClose1.visibility == View.VISIBLE) {
                            binding.ivClose1.visibility = View.GONE
                            binding.ivClose.visibility = View.VISIBLE
                        }
                    } else if (scrollY >= topOffset / 2 && scrollY < topOffset) {
                        if (binding.ivClose1.visibility == View.VISIBLE) {
                            binding.ivClose1.visibility = View.GONE
                            binding.ivClose.visibility = View.VISIBLE
                        }
                    } else {
                        if (binding.ivClose1.visibility != View.VISIBLE) {
                            binding.ivClose1.visibility = View.VISIBLE
                            binding.ivClose.visibility = View.GONE
                        }
                    }
                }
            } else {
                isScoll = true
                changeToNs()
            }
        })
        // The holders must exist before loadData, because its reply fills them. initData must run
        // before loadData, because the URL needs goods_id.
        initTopImg()
        initMz()
        initHolder1()
        initHolder2()
        initWuliuHolder()
        initDetailHolder()
        initBottom()
        initData()
        loadData()
    }

    /**
     * Snaps to the nearest rest point. With topOffset 607, a scrollY of 200 (below 303) scrolls to
     * 0 and reports 0. A scrollY of 400 scrolls to 607 and reports 2. A scrollY of 700 stays where
     * it is and reports 1. After a snap starts, isScrollto is true, so the next call only clears
     * the flag instead of snapping again during the smooth scroll. isDismiss blocks snapping while
     * the sheet closes.
     */
    private fun changeToNs() {
        if (!isScrollto && !isDismiss) {
            val scrollY = binding.ns.scrollY
            if (scrollY >= 0) {
                if (scrollY < topOffset / 2) {
                    isScrollto = true
                    // fling(0) stops any ongoing fling, so smoothScrollTo is not overridden by
                    // leftover momentum.
                    binding.ns.fling(0)
                    binding.ns.smoothScrollTo(0, 0)
                    binding.ivClose1.visibility = View.GONE
                    binding.ivClose.visibility = View.VISIBLE
                    dialogGoodsListener?.goodsDialogChange(0)
                } else if (scrollY >= topOffset / 2 && scrollY < topOffset) {
                    isScrollto = true
                    binding.ns.fling(0)
                    binding.ns.smoothScrollTo(0, topOffset)
                    binding.ivClose1.visibility = View.GONE
                    binding.ivClose.visibility = View.VISIBLE
                    dialogGoodsListener?.goodsDialogChange(2)
                } else {
                    binding.ivClose1.visibility = View.VISIBLE
                    binding.ivClose.visibility = View.GONE
                    dialogGoodsListener?.goodsDialogChange(1)

                }
            }
            LogUtils.d(
                ("changeToNs"
                    + scrollY)
            )
        } else {
            isScrollto = false
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Clears the flag left by a previous dismiss, so snapping works again when the same
        // instance is shown again.
        isDismiss = false
        super.show(manager, tag)
    }

    override fun getPeekHeight(): Int {
        // Makes the collapsed height equal to the maximum height, so the sheet opens at full size.
        return getMaxHeight()
    }

    private fun initData() {
        arguments?.let {
            goods_id = it.getString("goods_id")
            keyword = it.getString("keyword")
            request_id = it.getString("request_id")
            drp_uid = it.getString("drp_uid")
            live_id = it.getString("live_id")
            from_ad = it.getString("from_ad")
        }
    }

    private fun initBottom() {
        // The add or cancel request is made inside MyZYT.isLoginBackDoNull; a checked state sends
        // the add request and an unchecked state sends the cancel request.
        binding.ivCollect.setOnCheckedChangedListener { isChecked ->
            MyZYT.isLoginBackDoNull {
                if (!isChecked) {
                    cancelCollect()
                } else {
                    addToCollect()
                }
            }
        }
        binding.tvBuyNow.setOnClickListener {
            // Taps before the "GoodsData" reply arrives are ignored, because the popup holder
            // needs goodsData.
            if (goodsData == null) return@setOnClickListener
            // The button stays disabled while the popup is open, which blocks repeated taps;
            // popDis enables it again when the popup closes.
            binding.tvBuyNow.isEnabled = false
            if (!MyZYT.isLoginBack(null, null, null)) {
                binding.tvBuyNow.isEnabled = true
                return@setOnClickListener
            }
            binding.tvBuyNow.isEnabled = false
            // The popup holder is built once with the current goodsData and reused. Later taps
            // call onChangeAttr instead of creating a new one.
            if (addGwcTcHolder == null) {
                addGwcTcHolder =
                    ZYSCAddGwcTcHolder<GoodsDetailsData>(
                        activity,
                        VideoGoodsBottomSpeAction(this)
                    ).apply { setData(goodsData) }
            } else {
                addGwcTcHolder?.onChangeAttr()
            }
            addGwcTcHolder!!.setIs_bug_now(true)
            gucPop = MyZYT.showPoPBotmNew(
                activity,
                addGwcTcHolder, gucPop, binding.root as ViewGroup, false
            )
            gucPop!!.addOnDismissListener(popDis)
        }
    }

    private fun initTopImg() {
        // The screen width is passed in dip, and the shared timer is passed in as well. Jumping
        // from a picture is enabled right after construction.
        topImgHolder = BaseTopImgHolder<GoodsDetailsData.PicturesGoodsDetails>(
            activity,
            UIUtils.px2dip(UIUtils.getScreenWidth()),
            null, timer, false, null, 0
        )
        //允许跳转.
        topImgHolder?.setEnableJumpPic(true)
        binding.flTopImgContainer.addView(topImgHolder?.rootView)
    }

    private fun initMz() {
        mzHolder = ZYSCGoodsDetailsMzHolder(activity, timer)
        binding.flMz.addView(mzHolder?.rootView)
        // Added hidden; nothing in this class makes flMz visible.
        binding.flMz.visibility = View.GONE
    }

    private fun initHolder1() {
        holder1 = GoodsDetailsHolder1(requireActivity()).apply {
            hideJjxx()
        }
        binding.flHolderDetails1.addView(holder1?.rootView)
    }

    private fun initWuliuHolder() {
        carryHolder = GDetailsCarryHolder(requireActivity())
        binding.frameCarry.addView(carryHolder?.rootView)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 200 with RESULT_OK is handled. An absent "index" extra reads as -1 and
        // is ignored; any other index is passed to the carry holder's setAddress.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            if (data == null) return
            val index = data.getIntExtra("index", -1)
            if (index != -1) {
                carryHolder?.setAddress(index)
            }
        }
    }

    private fun initHolder2() {
        holder2 = GoodsDetailsHolder2(requireActivity())
        binding.frameHolderDetails2.addView(holder2?.rootView)
    }

    private fun initDetailHolder() {
        goodsDetailWebHolder = GoodsDetailWebHolder(activity)
        binding.flGoodsDetail.addView(goodsDetailWebHolder?.rootView)
    }

    /**
     * Builds the detail URL from goods_id, the province, the UTF-8-encoded keyword, from_ad and
     * live_id. request_id and tid are added only when non-empty. The reply is tagged "GoodsData",
     * which drives on2Success and the loading dialog.
     */
    fun loadData() {
        var from = ""
        if (preFromName == null) {
            preFromName = (activity as BaseNoScrollActivity?)?.getPreFromName()
            if (!UIUtils.isEmpty(preFromName)) {
                from = "&source=" + preFromName
                LogUtils.e(from)
            }
        }
        try {
            val url = String.format(
                URLDataNew.ZYSC_DETAILS_GOODS, goods_id, getProvince(),
                URLEncoder.encode(keyword ?: "", "UTF-8"), from_ad ?: "", live_id ?: ""
            ) +
                    (if (request_id.isNullOrEmpty()) "" else "&request_id=" + request_id) + (if (tid.isNullOrEmpty()) "" else "&tid=" + tid)
            (activity as BaseNoScrollActivity).loadhttp_get(
                "商品详情", url + from, null, "GoodsData", null, null, false,
                this
            )
        } catch (e: UnsupportedEncodingException) {
            // URLEncoder.encode declares this exception, and if it is thrown no request is sent.
            e.printStackTrace()
        }
    }

    /**
     * Scroll state shared by the touch listener, the scroll listener, changeToNs and dismiss.
     */
    var isScoll = false
    var isTouch = false
    var isDismiss = false

    var isScrollto = false
    /**
     * Sets isScrollto and isDismiss before scrolling back to the top, so the scroll events caused
     * by that reset do not snap the sheet again. Code 3 is reported after the dialog is dismissed.
     * A store-tracking session is closed only if one is open.
     */
    override fun dismiss() {
        isScoll = false
        isTouch = false
        isScrollto = true
        isDismiss = true
        binding.ns.fling(0)
        binding.ns.smoothScrollTo(0, 0)
        super.dismiss()
        dialogGoodsListener?.goodsDialogChange(3)
        val zytTongJiHelper = ZYTTongJiHelper.getDefault()
        if (zytTongJiHelper.isInZysc) {
            zytTongJiHelper.upZyscEnd()
        }
    }


    /**
     * Read by speChangePrice as spec group index → value string, for keys 0 up to its size.
     */
    var speMap: SparseArray<String> = SparseArray()

    /**
     * Rebuilds the inline spec rows from goodsData.spe, which must already be parsed. Each spec
     * gets one inflated row whose FlowRadioGroup is tagged with its index and has one button per
     * value. The selected index starts at 0 and moves to the first value whose attr_sn equals
     * goods_id. For example, values with attr_sn a, b, c and goods_id b select index 1. A null or
     * empty spec list hides the container and returns an empty list.
     */
    fun initSpeLayout(containerSpe: LinearLayout?): List<RadioGroup> {
        containerSpe?.removeAllViews()
        val group = ArrayList<RadioGroup>()
        val speGoodsDetailslist = goodsData!!.spe
        if (speGoodsDetailslist.isNullOrEmpty()) {
            containerSpe!!.visibility = View.GONE
        } else {
            containerSpe!!.visibility = View.VISIBLE
            var i = 0
            val size = speGoodsDetailslist.size
            while (i < size) {
                // 获取当前的布局．
                val view1 =
                    ItemSpevalueDetailsBinding.inflate(
                        LayoutInflater.from(containerSpe.context),
                        containerSpe, false
                    )
                containerSpe.addView(view1.root)
                val speGoodsDetails = speGoodsDetailslist[i]
                //根据获取到的数据进行设置.
                view1.speNameItemDetails.text = speGoodsDetails.name

                //将指定布局加入到集合中
                group.add(view1.radioGroupItemDetails)
                // A spec with null values still gets a row, but with no buttons, so the match loop
                // below does not run.
                var speValuelist = speGoodsDetails.values
                if (speValuelist == null) {
                    speValuelist = ArrayList<GoodsDetailsData.SpeValue>()
                }
                //初始化点击监听.
                view1.radioGroupItemDetails.tag = i
                view1.radioGroupItemDetails.setOnCheckedChangeListener(
                    VideoGoodsSpeLayoutListener(
                        speValuelist, this@VideoGoodsFragment,
                        speGoodsDetailslist
                    )
                )
                var j = 0
                val n = speValuelist.size
                while (j < n) {
                    //初始化布局数据
                    initRadioButton(
                        view1.radioGroupItemDetails,
                        speValuelist[j].label,
                        speGoodsDetails.name!!
                    )
                    j++
                }
                //给定默认值.
                integerMap.put(i, 0)
                var k1 = 0
                // childCount equals the number of buttons just added, one per value, so k1 always
                // indexes into speValuelist.
                val value = view1.radioGroupItemDetails.childCount
                while (k1 < value) {
                    val attr_sn = speValuelist[k1].attr_sn
                    if (!UIUtils.isEmpty(attr_sn) && goods_id == attr_sn) {
                        integerMap.put(i, k1)
                        break
                    }
                    k1++
                }
                rememberPosition(i, view1.radioGroupItemDetails)
                i++
            }
        }
        return group
    }

    /**
     * Builds the same spec rows inside the buy popup, with popup-sized buttons. Unlike
     * initSpeLayout, it does not reset integerMap to 0, so each group starts from the selection
     * already stored. Every value whose attr_sn matches goods_id is checked, and the last match
     * wins. With null or empty specs it hides the container and returns before removing any old
     * rows.
     */
    fun initSpePopLayout(containerSpe: LinearLayout): List<RadioGroup> {
        val group = ArrayList<RadioGroup>()
        val speGoodsDetailslist = goodsData?.spe
        popContainerSpe = containerSpe
        if (speGoodsDetailslist == null || speGoodsDetailslist.isEmpty()) {
            containerSpe.visibility = View.GONE
            return group
        } else {
            containerSpe.visibility = View.VISIBLE
        }
        containerSpe.removeAllViews()
        for (i in speGoodsDetailslist.indices) {
            // 获取当前的布局．
            val view1 =
                ItemPopSpevalueDetailsBinding.inflate(
                    LayoutInflater.from(containerSpe.context),
                    containerSpe, false
                )
            containerSpe.addView(view1.root)
            val speGoodsDetails = speGoodsDetailslist[i]
            //根据获取到的数据进行设置.
            view1.speNameItemDetails.text = speGoodsDetails.name
            //将指定布局加入到集合中
            group.add(view1.radioGroupItemDetails)
            var speValueList = speGoodsDetails.values
            if (speValueList == null) {
                speValueList = ArrayList<GoodsDetailsData.SpeValue>()
            }
            //初始化点击监听.
            view1.radioGroupItemDetails.tag = i
            view1.radioGroupItemDetails.setOnCheckedChangeListener(
                VideoGoodsSpePopLayoutListener(
                    speValueList, this, speGoodsDetailslist
                )
            )
            var j = 0
            val n = speValueList.size
            while (j < n) {
                //初始化布局数据
                initPopRadioButton(
                    view1.radioGroupItemDetails,
                    speValueList[j].label!!, speGoodsDetails.name!!
                )
                j++
            }
            var k1 = 0
            val value = view1.radioGroupItemDetails.childCount
            while (k1 < value) {
                val attr_sn = speValueList[k1].attr_sn
                if (!UIUtils.isEmpty(attr_sn) && goods_id == attr_sn) {
                    integerMap.put(i, k1)
                }
                k1++
            }
            //回显.
            rememberPosition(i, view1.radioGroupItemDetails)
        }
        return group
    }

    /**
     * Does nothing until the buy popup holder has been created.
     */
    fun onChangePrice(price: String?) {
        addGwcTcHolder?.changePrice(price)
    }


    /**
     * Starts or stops the top image holder as the fragment's visibility hint changes.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            topImgHolder?.onResume()
        } else {
            topImgHolder?.onPause()
        }
    }

    /**
     * Maps each spec group index to the index of its selected button. It is read by
     * rememberPosition and written by both spec layout builders.
     */
    val integerMap = SparseIntArray()

    /**
     * 初始化radioButton.
     */
    private fun initRadioButton(
        fg: FlowRadioGroup, text: String?,
        spname: String
    ): FixedAnimatedRadioButton {
        // Builds one inline spec button with no radio mark and the shared red/black text and
        // background selectors, then registers it with ZYTTongJiHelper for click tracking with its
        // label.
        val radioButton = FixedAnimatedRadioButton(context)
        val view = radioButton as View
        fg.addView(view)
        val lpb = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        )
        radioButton.minHeight = UIUtils.dip2px(27)
        radioButton.minimumHeight = UIUtils.dip2px(27)
        lpb.setMargins(0, 0, UIUtils.dip2px(10), UIUtils.dip2px(12))
        radioButton.setLayoutParams(lpb)
        radioButton.setPadding(
            UIUtils.dip2px(13), UIUtils.dip2px(3),
            UIUtils.dip2px(13), UIUtils.dip2px(3)
        )
        radioButton.setGravity(Gravity.CENTER_VERTICAL)
        radioButton.setButtonDrawable(android.R.color.transparent)
        radioButton.text = text
        radioButton.textSize = 14f
        radioButton.setTextColor(resources.getColorStateList(R.color.shopred_black_color_selector))
        radioButton.setBackgroundResource(R.drawable.selector_shape_man_jian_tran)
        ZYTTongJiHelper.getDefault()
            .setClickViewPropertiesKw(view, "产品规格", text)
        return radioButton
    }

    /**
     * 初始化radioButton.
     */
    private fun initPopRadioButton(
        fg: FlowRadioGroup, text: String,
        spname: String
    ): FixedAnimatedRadioButton {
        // The popup version of initRadioButton: taller buttons (30 dp instead of 27), different
        // margins and padding, and no click-tracking registration.
        val radioButton = FixedAnimatedRadioButton(context)
        fg.addView(radioButton)
        val lpb = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        )
        radioButton.minHeight = UIUtils.dip2px(30)
        radioButton.minimumHeight = UIUtils.dip2px(30)
        lpb.setMargins(0, 0, UIUtils.dip2px(12), UIUtils.dip2px(12))
        radioButton.setLayoutParams(lpb)
        radioButton.setPadding(
            UIUtils.dip2px(10), UIUtils.dip2px(3),
            UIUtils.dip2px(10), UIUtils.dip2px(3)
        )
        radioButton.setGravity(Gravity.CENTER_VERTICAL)
        radioButton.setButtonDrawable(android.R.color.transparent)
        radioButton.text = text
        radioButton.textSize = 14f
        radioButton.setTextColor(resources.getColorStateList(R.color.shopred_black_color_selector))
        radioButton.setBackgroundResource(R.drawable.selector_shape_man_jian_tran)
        return radioButton
    }

    /**
     * 回显规格.
     */
    fun rememberPosition(position: Int, radioGroup: RadioGroup) {
        // Checks the button at the stored index for this group. SparseIntArray.get returns 0 for a
        // missing key, so a group with no entry checks its first button. The loop repeats the same
        // check once per child.
        var i = 0
        val value = radioGroup.childCount
        while (i < value) {
            val button1 = radioGroup.getChildAt(integerMap.get(position)) as CompoundButton?
            button1?.isChecked = true
            i++
        }
    }

    /**
     * Joins the selected spec values in group order with commas, for example {0:"12", 1:"34"}
     * becomes "12,34". It then asks for the matching price, and the reply is tagged
     * "speChangePrice".
     */
    internal fun speChangePrice() {
        val spes = StringBuilder()
        val value = speMap.size()
        for (i in 0 until value) {
            spes.append(speMap.get(i))
            if (i != speMap.size() - 1) {
                spes.append(",") //最后不拼接逗号.
            }
        }
        val url = String.format(URLDataNew.ZYSC_SPE_PRICE, goods_id, spes, "")
        (activity as BaseNoScrollActivity).loadhttp_get(
            "属性改变获取价格变化", url, null, "speChangePrice", null, null, false,
            this
        )
    }

    override fun onStart() {
        super.onStart()
        LogUtils.d("onStart")
        // The slide callback is installed only when a listener exists to receive it. Any previous
        // callback is removed first, so repeated onStart calls do not stack callbacks.
        if (dialogGoodsListener != null) {
            slideCallback?.let { behavior?.removeBottomSheetCallback(it) }
            slideCallback = object : BottomSheetBehavior.BottomSheetCallback() {

                override fun onStateChanged(bottomSheet: View, newState: Int) {

                }

                // The slide distance is scaled by the sheet height above the peek and by
                // peekHeight below it. Only downward drags are reported, as topOffset minus the
                // distance. For example, with peekHeight 1500 and slideOffset -0.2, the distance
                // is -300 and 607+300 = 907 is reported.
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    val peekHeight = behavior!!.peekHeight
                    val distance = if (slideOffset > 0) {
                        bottomSheet.height * slideOffset
                    } else {
                        peekHeight * slideOffset
                    }
                    if (distance < 0) {
                        dialogGoodsListener?.goodsDialogShowOnSlide(topOffset - distance.toInt())
                    }
                    LogUtils.d("distance=" + distance + ",slideOffset=" + slideOffset)
                }
            }
            behavior?.addBottomSheetCallback(slideCallback!!)
        }
    }

    override fun getDimAmount(): Float {
        // With no listener the sheet uses a 0.5 dim; otherwise it uses the base class's value.
        if (dialogGoodsListener == null) {
            return 0.5f
        }
        return super.getDimAmount()
    }

    override fun onResume() {
        super.onResume()
        goodsDetailWebHolder?.onResume()
        topImgHolder?.onResume()
    }

    override fun onPause() {
        super.onPause()
        goodsDetailWebHolder?.onPause()
        topImgHolder?.onPause()
    }

    /**
     * Cancelling the timer stops the tasks shared by the top image and Mz holders; the field is
     * set to null so it is not used again after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mzHolder?.onDestroy()
        goodsDetailWebHolder?.onDestroy()
        EventBus.getDefault().unregister(this)
        timer?.cancel()
        timer = null
        topImgHolder?.onDestroy()
    }

    /**
     * Any failed request shows the generic error, but only the "GoodsData" request closes the
     * loading dialog.
     */
    override fun on2Failure(url: String) {
        if ("GoodsData" == url) {
            dialogS?.dismiss()
        }
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        if ("GoodsData" == url) {
            dialogS?.show()
        }

    }

    override fun on2Finish(url: String) {
        super.on2Finish(url)
        if ("GoodsData" == url) {
            dialogS?.dismiss()
        }
    }

    /**
     * Handles each tagged reply. "GoodsData" fills the page and starts the store and tracking
     * requests. The collect tags update the star. "buy_now" leads to "checkout", which opens
     * ConfirmActivity. "speChangePrice" updates every price display.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        when (url) {
            "GoodsData" -> {
                dialogS?.dismiss()
                goodsData = BaseParse.parse(
                    jsonObject.optJSONObject("data")?.toString(),
                    GoodsDetailsData::class.java
                )
                binding.tvZpbz.text = goodsData?.quality_desc
                // Pictures whose type is 1 are left out of the top image carousel.
                topImgHolder?.setData(goodsData!!.pictures?.filter { it.type != 1 })
                mzHolder?.setData(goodsData!!.goods)
                holder1?.setData(goodsData)
                carryHolder?.setData(goodsData)
                //规格
                listGroup = initSpeLayout(binding.llSpeValueDetails)
                val agoods = goodsData!!.goods
                //特别提醒
                if (TextUtils.isEmpty(agoods?.special_remind)) {
                    binding.mindDetails.visibility = View.GONE
                } else {
                    binding.mindDetails.visibility = View.VISIBLE
                    binding.tvMind.text = agoods?.special_remind
                }
                holder2?.setData(goodsData)

                // If the buy popup asked for spec rows before the data arrived, they are rebuilt
                // now in the remembered container and the request is cleared. The flag stays set
                // if no container was remembered.
                if (isPopUp) {
                    popContainerSpe?.let {
                        initSpePopLayout(it)
                        isPopUp = false
                    }
                }
                goodsDetailWebHolder?.setData(goods_id)

                doCollect()
                val store_id = goodsData?.goods?.suppliers_id
                // The store info request is sent only when a supplier id is present. Its
                // "storeInfo" reply triggers the page-view tracking.
                if (store_id != null) {
                    (activity as BaseNoScrollActivity).loadhttp_get(
                        "属性改变获取价格变化",
                        String.format(URLDataNew.ZYSC_STORE_INFO, store_id), null, "storeInfo", null, null,
                        false, this
                    )
                }
                if (video_id != null) {
                    ZYTTongJiHelper.getDefault()
                        .saveVideoIdToGoods(video_id, drp_uid, goods_id, activity)
                }
            }
            "add_collect" -> {
                goodsData?.collect = "1"
                doCollect()
                // The returned id is kept, so a later cancel can use this collection record
                // instead of goodsData.rec_id.
                val id = jsonObject.optJSONObject("data")?.optString("id");
                collect_id = id
            }
            "cancel_collect" -> {
                goodsData?.collect = "0"
                doCollect()
            }
            "buy_now" -> {
                val optJSONObject = jsonObject.optJSONObject("data")
                val is_immediate = optJSONObject?.optString("is_immediate")
                // Checkout continues only when is_immediate is "1" and sel_goods is not empty. The
                // checkout request sends step=checkout with the chosen goods.
                if (is_immediate == "1") {
                    sel_goods = optJSONObject!!.optString("sel_goods")
                    if (!UIUtils.isEmpty(sel_goods)) {
                        val params = RequestParams()
                        params.put("step", "checkout")
                        params.put("sel_goods", sel_goods)
                        (activity as BaseNoScrollActivity?)?.loadhttp_get(
                            "结算", URLData.CHECK_OUT_CART, params, "checkout", null,
                            null, false, this
                        )
                    } else {
                        UIUtils.showToastSafe("立即购买参数错误，sel_goods不能为空")
                    }
                }
            }
            "speChangePrice" -> {
                val optJSONObject = jsonObject.optJSONObject("data")
                // Unlike optString, getString throws JSONException when the key is absent. The
                // promote price is used unless UIUtils.isEmptyAnd0 holds for it, in which case the
                // shop price is used.
                val shop_price = optJSONObject?.getString("shop_price")
                val promote_price = optJSONObject?.getString("promote_price")
                val usePrice =
                    if (UIUtils.isEmptyAnd0(promote_price)) shop_price else promote_price
                // The new SKU and package are stored on goodsData, so later tracking events report
                // the selected variant.
                goodsData?.goods?.commodity_skuid = optJSONObject?.optString("commodity_skuid")
                goodsData?.goods?.commodity_package =
                    optJSONObject?.optString("commodity_package")
                holder1?.speChangePrice(usePrice)
                mzHolder?.speChangePrice(
                    promote_price,
                    optJSONObject?.getString("get_price"),
                    shop_price
                )
                onChangePrice(usePrice)
            }
            "storeInfo" -> {
                val storeInfo = BaseParse.parse(
                    jsonObject.getJSONObject("data").toString(), GoodsStoreInfo::class.java
                )
                val zytTongJiHelper = ZYTTongJiHelper.getDefault()
                // Opens a store-tracking session if none is open; dismiss closes it.
                if (!zytTongJiHelper.isInZysc) {
                    zytTongJiHelper.upZyscStart()
                }
                ZYTTongJiHelper.getDefault().trackNew("detailPageView", "浏览商详浏览") { zytTongJiInfo ->
                    zytTongJiInfo.put("search_keyword", keyword ?: "");
                    //如果有关键词搜索,判断实现分词接口的Activity并传递分词后的数据.
                    if (!keyword.isNullOrEmpty()) {
                        val topActivity = AppInstance.getCurrentUpActivity(activity)
                        if (topActivity is KeyWordsInterface) {
                            zytTongJiInfo.put(
                                "search_son_keyword",
                                topActivity.keywordSplitFields?.split_fields?.map { it.keyword }
                                    ?.toJsonArray()
                            )
                        }
                    }
                    zytTongJiInfo.put("commodity_spuid", goodsData?.goods?.goods_id);
                    zytTongJiInfo.put("commodity_skuid", goodsData?.goods?.commodity_skuid);
                    zytTongJiInfo.put("commodity_package", goodsData?.goods?.commodity_package);
                    zytTongJiInfo.put("commodity_name", goodsData?.goods?.goods_name);
                    zytTongJiInfo.put(
                        "first_commodity_classification",
                        goodsData?.goods?.first_commodity_classification
                    );
                    zytTongJiInfo.put(
                        "second_commodity_classification",
                        goodsData?.goods?.second_commodity_classification
                    );
                    zytTongJiInfo.put(
                        "third_commodity_classification",
                        goodsData?.goods?.third_commodity_classification
                    );
                    zytTongJiInfo.put("suppliers_id", goodsData?.goods?.suppliers_id);
                    zytTongJiInfo.put("suppliers_name", goodsData?.goods?.user_name);
                    zytTongJiInfo.put(
                        "commodity_sale_tag",
                        goodsData?.goods?.commodity_sale_tag
                    );
                    zytTongJiInfo.put("is_sale_reduce", goodsData?.goods?.is_sale_reduce);
                    zytTongJiInfo.put(
                        "is_sale_tag_gift",
                        goodsData?.goods?.is_sale_tag_gift
                    );
                    zytTongJiInfo.put(
                        "commodity_original_price",
                        goodsData?.goods?.shop_price?.toFloat()
                    );
                    // The present price follows the same promote-or-shop rule as the
                    // "speChangePrice" reply; toFloat throws NumberFormatException on text that is
                    // not a number.
                    zytTongJiInfo.put(
                        "commodity_present_price",
                        if (UIUtils.isEmptyAnd0(goodsData?.goods?.promote_price)) goodsData?.goods?.shop_price?.toFloat() else goodsData?.goods?.promote_price?.toFloat()
                    );
                    zytTongJiInfo.put(
                        "commodity_sales",
                        goodsData?.goods?.sales_count_total?.toInt()
                    );
                    zytTongJiInfo.put("liveroom_id", live_id ?: "");
                    zytTongJiInfo.put("suppliers_cate_id", storeInfo?.cate_id);
                    zytTongJiInfo.put("video_id", video_id)

                    zytTongJiInfo.put("tid", tid)
                }
                // The referrer store id comes from the top activity if it implements
                // ZytTongJiInterface, otherwise it is empty. The page name comes from this
                // fragment's own activity under the same rule.
                ZYTTongJiHelper.getDefault().trackNew("shopPageView", "店铺浏览") { zytTongJiInfo ->
                    val upActivity = AppInstance.getCurrentUpActivity(activity)
                    zytTongJiInfo.put(
                        "referrer_suppliers_id",
                        if (upActivity is ZytTongJiInterface) upActivity.pageStoreId else ""
                    )
                    zytTongJiInfo.put(
                        "page_name",
                        if (activity is ZytTongJiInterface) (activity as ZytTongJiInterface?)?.pageChineseName else ""
                    );
                    zytTongJiInfo.put("suppliers_id", storeInfo?.suppliers_id);
                    zytTongJiInfo.put("suppliers_name", storeInfo?.user_name);
                    zytTongJiInfo.put("suppliers_cate_id", storeInfo?.cate_id);
                    zytTongJiInfo.put("is_first_time", false);
                }
            }

            "checkout" -> ConfirmActivity.goHere(
                jsonObject.toString(), sel_goods
            )
        }
    }

    fun doCollect() {
        // The star is checked only when collect is exactly "1"; missing data leaves it unchecked.
        binding.ivCollect.isChecked = "1" == goodsData?.collect
    }

    /**
     * Prefers the collection id returned by the last add. Otherwise it uses goodsData.rec_id,
     * which needs goodsData to be loaded.
     */
    private fun cancelCollect() {
        var url = ""
        if (!collect_id.isNullOrEmpty()) {
            url = String.format(URLData.DELETE_COLLECT, collect_id)
        } else {
            url = String.format(URLData.DELETE_COLLECT, goodsData!!.rec_id)
        }
        (activity as BaseNoScrollActivity?)?.loadhttp_get(
            "取消收藏", url, null,
            "cancel_collect", null, null, false, this
        )
    }

    private fun addToCollect() {
        // A missing video id is sent as an empty string; the reply is tagged "add_collect".
        val url = String.format(URLData.ADD_COLLECT, goods_id, video_id ?: "")
        (activity as BaseNoScrollActivity?)?.loadhttp_get(
            "添加收藏", url, null, "add_collect", null,
            null, false, this
        )

    }


}
