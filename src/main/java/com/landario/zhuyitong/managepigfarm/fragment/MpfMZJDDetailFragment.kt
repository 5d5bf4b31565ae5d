/*
 * Shows one record's details. It has a photo pager built from up to three image fields and a spec
 * section, plus keyword and view-pager sections when the type is not GZ. initData reads the "bean"
 * and "type" arguments, and loadData pushes the bean into each holder. A pull-down refresh fetches
 * the record again by id under the tag "info", reparses it and updates the spec and keyword
 * holders. The fragment registers with UIUtils in initView and unregisters in onDestroyView, which
 * also cancels the per-view photo timer.
 */
package com.landario.zhuyitong.managepigfarm.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.managepigfarm.MpfMZJDDetialActivity
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMZJDBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.managepigfarm.holder.MpfMZJDDetailGjcHolder
import com.landario.zhuyitong.managepigfarm.holder.MpfMZJDDetailSpeHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.view.XuanFuViewPagerScrollView
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.holder.GoodsDetailTopImgHolder
import com.landario.zhuyitong.zysc.holder.MpfMZJDDetailVpHolder

import io.rong.eventbus.EventBus

import java.util.Timer

import org.json.JSONObject

class MpfMZJDDetailFragment : BaseLazyFragment(), PullToRefreshView.OnHeaderRefreshListener,
    PullToRefreshInterface {

    private var list = ArrayList<JavaMpfMZJDBean>()
    private var list_old = ArrayList<JavaMpfMZJDBean>()
    private var adapter: DefaultAdapter<JavaMpfMZJDBean>? = null

    /**
     * Top offset of fl_vp, measured in onWindowFocusChanged; zero means not laid out yet, and then
     * the scroll view is left unchanged.
     */
    private var bottom2Top = 0

    private var javaMpfMZJDBean: JavaMpfMZJDBean? = null

    private var imgHolder: GoodsDetailTopImgHolder? = null
    /**
     * Rebuilt in initData and handed to the photo holder in loadData; getList_photo returns this
     * same instance.
     */
    private val list_photo = ArrayList<GoodsDetailsData.PicturesGoodsDetails>()
    private var speHolder: MpfMZJDDetailSpeHolder? = null
    private var gjcHolder: MpfMZJDDetailGjcHolder? = null
    private var vpHolder: MpfMZJDDetailVpHolder? = null
    private lateinit var timer: Timer
    /**
     * Defaults to MZ; initData replaces it from the "type" argument and falls back to MZ when the
     * arguments are missing.
     */
    private var type = MpfMZJDDetialActivity.MZ

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        UIUtils.register(this)

        val view = UIUtils.inflate(inflater, R.layout.fragment_mpf_mzjd_detail)
        mPullToRefreshView = view.findViewById(R.id.pullToRefresh)
        mPullToRefreshView?.setOnHeaderRefreshListener(this)
        mPullToRefreshView?.setHasFoot(false)
        initPhotoHolder(view)
        initSpeHolder(view)
        // This branch reads type, so if initData has not yet run, the MZ default decides. For GZ,
        // gjcHolder and vpHolder stay null, and the ?. calls elsewhere skip them.
        if (type != MpfMZJDDetialActivity.GZ) {
            initGjcHolder(view)
            initVpHolder(view)
        }
        return view
    }

    override fun initData() {
        javaMpfMZJDBean = arguments?.getParcelable("bean")
        type = arguments?.getInt("type", MpfMZJDDetialActivity.MZ) ?: MpfMZJDDetialActivity.MZ
        list_photo.clear()
        // Each non-empty image field adds one picture in img1, img2, img3 order; for example, only
        // img1 and img3 set gives a two-item list.
        if (!UIUtils.isEmpty(javaMpfMZJDBean?.img1)) {
            val item = GoodsDetailsData.PicturesGoodsDetails()
            item.img_url = javaMpfMZJDBean?.img1
            list_photo.add(item)
        }
        if (!UIUtils.isEmpty(javaMpfMZJDBean?.img2)) {
            val item = GoodsDetailsData.PicturesGoodsDetails()
            item.img_url = javaMpfMZJDBean?.img2
            list_photo.add(item)
        }
        if (!UIUtils.isEmpty(javaMpfMZJDBean?.img3)) {
            val item = GoodsDetailsData.PicturesGoodsDetails()
            item.img_url = javaMpfMZJDBean?.img3
            list_photo.add(item)
        }
    }

    private fun initPhotoHolder(view: View) {
        // Multiplying by 1 and dividing by 1 leaves the screen width unchanged; the value is then
        // converted from pixels to dip for the holder.
        val width = UIUtils.px2dip((UIUtils.getScreenWidth().toLong().times(1) / 1).toInt())
        // Each new view gets a fresh timer; onDestroyView cancels it.
        timer = Timer()
        imgHolder = GoodsDetailTopImgHolder(
            this,
           width,
            null,
            timer,
            ImageView.ScaleType.FIT_CENTER
        )
        view.findViewById<FrameLayout>(R.id.fl_photo)
            .addView(imgHolder!!.rootView)

    }

    fun getList_photo(): ArrayList<GoodsDetailsData.PicturesGoodsDetails> {
        return list_photo
    }

    private fun initSpeHolder(view: View) {
        speHolder = MpfMZJDDetailSpeHolder(mContext)
        view.findViewById<FrameLayout>(R.id.fl_spe)
            .addView(speHolder!!.rootView)
    }

    private fun initGjcHolder(view: View) {
        gjcHolder = MpfMZJDDetailGjcHolder(mContext)
        view.findViewById<FrameLayout>(R.id.fl_gjc)
            .addView(gjcHolder!!.rootView)
    }

    private fun initVpHolder(view: View) {
        vpHolder = MpfMZJDDetailVpHolder(mContext, true, null)
        view.findViewById<FrameLayout>(R.id.fl_vp)
            .addView(vpHolder!!.rootView)
    }

    override fun onDestroyView() {
        // timer is lateinit and assigned in initPhotoHolder, which initView always calls, so it is
        // set whenever a view exists.
        timer.cancel()
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // Forwards to the two-argument onHeaderRefresh, passing this fragment as the
        // PullToRefreshInterface.
        onHeaderRefresh(mPullToRefreshView, this)
    }

    fun onEvent(refresh: MpfRefresh) {
        // loadRefresh posts TYPE_MZJD_DETAIL itself, so skipping that type keeps this fragment
        // from refreshing again on its own event in a loop.
        if (refresh.type != MpfRefresh.TYPE_MZJD_DETAIL) {
            onHeaderRefresh(mPullToRefreshView)
        }
    }

    override fun loadData() {
        imgHolder?.setData(list_photo)
        speHolder?.setData(javaMpfMZJDBean)
        vpHolder?.setData(javaMpfMZJDBean?.id)
        gjcHolder?.setData(javaMpfMZJDBean)
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        // The "info" tag is what on2Success matches to parse this response.
        loadNetData_get(getUrl(), null, "info")
        // Posted as soon as the request starts, before the response arrives, so other listeners
        // refresh in parallel.
        EventBus.getDefault().post(MpfRefresh(MpfRefresh.TYPE_MZJD_DETAIL))
        isRe(mPullToRefreshView)
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        dialog?.dismiss()
        when (url) {
            "info" -> {
                // optJSONObject gives null when "data" is missing or not an object, so the parser
                // then receives null. The photo list and vpHolder are not refreshed here.
                javaMpfMZJDBean = BaseParse.parse<JavaMpfMZJDBean>(
                    jsonObject.optJSONObject("data")
                        ?.toString(), JavaMpfMZJDBean::class.java
                )
                speHolder?.setData(javaMpfMZJDBean)
                gjcHolder?.setData(javaMpfMZJDBean)
            }
        }
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    fun onWindowFocusChanged(hasFocus: Boolean) {
        // view!! throws if this runs while the fragment has no view.
        bottom2Top = view!!.findViewById<FrameLayout>(R.id.fl_vp)
            .top
        if (bottom2Top != 0) {
            view!!.findViewById<XuanFuViewPagerScrollView>(R.id.vpsc)
                .setToTopPosition(bottom2Top)
        }
    }

    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    private var hasLoad = false

    override fun onResume() {
        super.onResume()
        // When fl_vp is not laid out yet (top 0), the screen height is used as the stick position
        // instead.
        if (view!!.findViewById<FrameLayout>(R.id.fl_vp)
                .top != 0
        ) {
            view!!.findViewById<XuanFuViewPagerScrollView>(R.id.vpsc)
                .setToTopPosition(view!!.findViewById<FrameLayout>(R.id.fl_vp).top)
        } else {
            view!!.findViewById<XuanFuViewPagerScrollView>(R.id.vpsc)
                .setToTopPosition(UIUtils.getScreenHeight())
        }
        toTop()
    }

    private fun toTop() {
        // Giving fl_photo focus on each resume makes the top photo area hold focus rather than a
        // lower child.
        view!!.findViewById<FrameLayout>(R.id.fl_photo)
            .isFocusable = true
        view!!.findViewById<FrameLayout>(R.id.fl_photo)
            .isFocusableInTouchMode = true
        view!!.findViewById<FrameLayout>(R.id.fl_photo)
            .requestFocus()
    }

    fun getUrl(): String {
        // With a null bean, string concatenation appends "null" as the id.
        return UrlData.MZJD_DETAIL + javaMpfMZJDBean?.id
    }

    companion object
}
