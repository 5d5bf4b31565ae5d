/*
 * Shows the detail page for one item fetched by id, with its text fields, a map marker, a
 * navigation button and a call button. new_initView sets the layout and then builds the map, so
 * the map container exists before initMap looks it up. new_init requests the detail, and
 * on2Success fills the views and places the marker from the response. The activity is also the
 * map's LocationSource: activate stores the map's listener, and onEvent pushes each
 * LocationTxSuccess fix into it. Map lifecycle calls are forwarded from the activity's own
 * lifecycle methods.
 */
package com.landario.zhuyitong.bj

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.location.Location
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.LocationTxSuccess
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseBottomPopHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.bj.bean.BjQhNearJgcDetailBean
import com.landario.zhuyitong.bj.holder.BjQhNearJgcBottomTcHolder
import com.landario.zhuyitong.util.MapAppUpUtil
import com.landario.zhuyitong.util.PermissionUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.LocationSource
import com.tencent.tencentmap.mapsdk.maps.TextureMapView
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle

import org.json.JSONObject

/**
 * 交割仓附近交割仓详情
 */
class BjQhNearJgcDetailActivity : BaseActivity(), AsyncHttpInterface, LocationSource {
    override var pageChineseName = "附近交割仓详情"
    override var pageAppId = "zhuebj"

    private var mapView: TextureMapView? = null
    private var locationChangedListener: LocationSource.OnLocationChangedListener? = null
    private var locationStyle: MyLocationStyle? = null
    /**
     * Set by addMarker and reused by onEvent, so every location fix moves the camera back to the
     * marker instead of following the user.
     */
    var currentMarkerPoint: CameraUpdate? = null

    override fun new_initView() {
        super.new_initView()
        UIUtils.register(this)
        setContentView(R.layout.activity_bjqh_near_jgc_detail)
        initMap()

    }

    /**
     * The null check builds the map only once. Any children already in the frame are removed
     * before the new TextureMapView is added. Enabling my-location with this activity as the
     * LocationSource makes the map call activate and deactivate. Location is only started through
     * UIUtils.location after the permission callback reports success.
     */
    private fun initMap() {
        if (mapView == null) {
            findViewById<FrameLayout>(R.id.fl_bjqh_near_jgc_detail_map).removeAllViews()
            mapView = TextureMapView(this)
            mapView?.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            findViewById<FrameLayout>(R.id.fl_bjqh_near_jgc_detail_map).addView(mapView)
            mapView?.map?.setLocationSource(this)
            mapView?.map?.isMyLocationEnabled = true//用于对地图进行实时定位
            //权限申请
            PermissionUtils.initPermissionsLocation(this, object : BaseCallBack {
                override fun onFailure(obj: Any?) {
                    super.onFailure(obj)
                }

                override fun onCallBack(obj: Any?) {
                    UIUtils.location(true, "用于对地图进行实时定位", false)
                }
            }, "用于对地图进行实时定位")
        }
    }


    /**
     * TextureMapView needs the host's resume, pause and destroy calls forwarded to it, as done
     * here and in the next two methods.
     */
    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops onEvent from receiving location events after the page is gone.
        UIUtils.unregister(this)
        mapView?.onDestroy()

    }

    /**
     * 添加标注物
     */
    private fun addMarker(latLng: LatLng, icon: Int) {
        // The marker is drawn flat at 70% opacity with no rotation. The camera then jumps to it
        // without animation, and the update is kept for onEvent.
        val bitmapDescriptor = BitmapDescriptorFactory.fromResource(icon)
        mapView?.map?.addMarker(
            MarkerOptions(latLng)
                .icon(bitmapDescriptor)
                .alpha(0.7f)
                .flat(true)
                .clockwise(false)
                .rotation(0f)
        )
        currentMarkerPoint = CameraUpdateFactory.newLatLng(latLng)
        mapView?.map?.moveCamera(currentMarkerPoint)
    }

    private fun setLocMarkerStyle() {
        locationStyle = MyLocationStyle()
        val descriptor = BitmapDescriptorFactory.fromBitmap(getBitMap(R.drawable.address_red_locate))
        locationStyle?.icon(descriptor)
        mapView?.map?.setMyLocationStyle(locationStyle)
    }

    /**
     * Scales the resource to a 30dp by 30dp square whatever its aspect ratio. For example, a 60x90
     * px image at 3x density (30dp = 90 px) gets sx = 1.5 and sy = 1.0. The last argument turns on
     * bitmap filtering while scaling.
     */
    private fun getBitMap(res: Int): Bitmap {
        val bitmap = BitmapFactory.decodeResource(resources, res)
        /*创建操作图片用的 Matrix 对象*/
        val matrix = Matrix()
        val width = bitmap.width
        val height = bitmap.height
        val newWidth: Int = 30.getDp()
        val newHeight: Int = 30.getDp()
        /*计算缩放比例*/
        val sx = newWidth.toFloat() / width.toFloat()
        val sy = newHeight.toFloat() / height.toFloat()
        /*设置缩放比例*/matrix.postScale(sx, sy)
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    override fun new_init(intent: Bundle?) {
        super.new_init(intent)
        // Without a bundle or a "some_id" value no request is sent, and the page stays empty.
        intent?.let {
            val some_id = it.getString("some_id")
            some_id?.let {
                // The id is inserted into the URL template. The "detail" tag passed to getHttp is
                // the url value that comes back to the on2* callbacks.
                val format = String.format(URLDataNew.BJ_QH_NEAR_JGC_DETAIL, it)
                getHttp(format, null, "detail", this)
            }

        }

    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()

    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    /**
     * Results are routed by request tag, and only "detail" is handled.
     */
    override fun on2Success(url: String, obj: JSONObject, dataArray: Array<Any?>?) {
        when (url) {
            "detail" -> {
                val data = obj.optJSONObject("data")
                val parse = BaseParse.parse(data?.toString(), BjQhNearJgcDetailBean::class.java)
                val addressSplit = parse.lang?.split(",")
                (findViewById<TextView>(R.id.tv_bjqh_near_jgc_detail_top_title)).text =
                    parse.clearing_house_name
                (findViewById<TextView>(R.id.tv_bjqh_near_jgc_detail_cc_tag)).visibility =
                    if (parse.is_cart == "1") View.VISIBLE else View.GONE
                (findViewById<TextView>(R.id.tv_bjqh_near_jgc_detail_title)).text =
                    "${if (parse.is_cart == "1") "　　　　" else ""}${parse.clearing_house_name}"
                // Each line is added only when its field is non-null, so absent fields leave no
                // empty label. The label for basic_money depends on is_cart.
                val sb = StringBuilder()
                    .append(parse.farm_addr?.let { "地址：${it}" + "\n" } ?: "")
                    .append(parse.tel_names?.let { "联系人：${it}" + "\n" } ?: "")
                    .append(
                        parse.basic_money?.let {
                            (if (parse.is_cart == "1") "与基准库升贴水（元/吨）：" else "升贴水(元/吨)：") + "${it}\n"
                        } ?: "")
                    .append(parse.most_number?.let { "标准仓单最大量(吨)：${it}\n" } ?: "")
                    .append(parse.day_number?.let { "日发货速度(吨/天)：${it}\n" } ?: "")
                    .append(parse.type_name?.let { "装猪方式：${it}\n" } ?: "")
                    .append(parse.disinfect_addr?.let { "第一洗消点：${it}\n" } ?: "")
                    .toString()
                (findViewById<TextView>(R.id.tv_bjqh_near_jgc_detail_info)).text = sb

                // The marker is placed and the navigation button is wired only when lang splits
                // into exactly two parts. Otherwise the navigation card gets no click listener.
                addressSplit?.let { lang ->
                    if (lang.size == 2) {
                        putMoveView(mapView)
                        addMarker(
                            LatLng(lang[1].toDouble(), lang[0].toDouble()),
                            if (parse.is_cart == "1") R.drawable.ban_icon else R.drawable.cang_icon
                        )
                        // The marker icon chosen above also depends on is_cart.
                        findViewById<CardView>(R.id.ll_bjqh_near_jgc_detail_ksdh)
                            .setOnClickListener {
                                // The previous dialog is passed in and the returned one is stored,
                                // so repeated taps reuse it. Longitude and latitude are passed as
                                // the raw strings.
                                upMapdialog = MapAppUpUtil.openMapMarker(
                                    upMapdialog,
                                    this@BjQhNearJgcDetailActivity,
                                    findViewById(R.id.activity_bjqh_near_jgc_detail),
                                    lang[0],
                                    lang[1],
                                    parse.clearing_house_name ?: "",
                                    parse.farm_addr ?: "",
                                    "猪易通"
                                )
                            }
                    }
                }

                // tels is split on commas again on every tap, so "取消" is added once for each time
                // the sheet is shown. If the first entry is empty, nothing happens.
                findViewById<CardView>(R.id.ll_bjqh_near_jgc_detail_call).setOnClickListener {
                    parse.tels?.split(",")?.toMutableList()?.let {
                        if (it.size > 0) {
                            if (it[0].isNotEmpty()) {
                                // A single number opens a confirm dialog, and its submit callback
                                // dials the number it is given.
                                if (it.size == 1) {
                                    MyZYT.onToCallWindow(this, object : OkDialogSubmitInterface {
                                        override fun okDialogSubmit(call: String) {
                                            MyZYT.on2Call(this@BjQhNearJgcDetailActivity, call)
                                        }
                                    }, it[0], BaseMessageDialog.ORANGE)
                                } else {
                                    // The bottom sheet is created on the first tap with several
                                    // numbers and reused after that.
                                    if (callBottomTcHolder == null) {
                                        callBottomTcHolder =
                                            BjQhNearJgcBottomTcHolder(this@BjQhNearJgcDetailActivity)
                                    }
                                    it.add("取消")
                                    callBottomTcHolder?.setData(it)
                                    callBottomTcHolder?.show(
                                        findViewById(R.id.activity_bjqh_near_jgc_detail)
                                    )
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    override fun is0tiao(
        obj: JSONObject,
        url: String,
        dataArray: Array<Any?>?
    ): Boolean {
        // The qualified super call picks AsyncHttpInterface's default implementation among the
        // inherited ones.
        return super<AsyncHttpInterface>.is0tiao(obj, url, dataArray)
    }

    override fun isNullToDo(url: String) {
        // The call is delegated the same way to the interface default.
        super<AsyncHttpInterface>.isNullToDo(url)
    }

    /**
     * 底部拨打电话选择框
     */
    var callBottomTcHolder: BjQhNearJgcBottomTcHolder? = null
    private var upMapdialog: BaseBottomPopHolder? = null
    /**
     * Back first closes the call sheet if it is showing and consumes the key. In every other case
     * it falls through to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (callBottomTcHolder != null && callBottomTcHolder!!.isShow()) {
                callBottomTcHolder?.dismiss()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The map calls this when my-location is enabled. The listener is kept so onEvent can feed it
     * fixes.
     */
    override fun activate(p0: LocationSource.OnLocationChangedListener?) {
        locationChangedListener = p0
    }

    override fun deactivate() {
        // Clearing the listener makes later onEvent calls skip the position update.
        locationChangedListener = null
    }

    /**
     * The event's location fields are copied into an android.location.Location for the map's
     * my-location layer. The camera is then moved back to the marker update, if one has been set.
     */
    fun onEvent(event: LocationTxSuccess) {
        event.location?.let {
            val location = Location(it.provider)
            location.latitude = it.latitude
            location.longitude = it.longitude
            location.accuracy = it.accuracy
            locationChangedListener?.onLocationChanged(location)
            mapView?.map?.moveCamera(currentMarkerPoint)
        }

    }

    companion object {
        /**
         * Puts "some_id", which new_init reads, and "is_init" into the bundle, then starts this
         * activity through UIUtils.
         */
        fun goHere(some_id: String, is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putString("some_id", some_id)
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(BjQhNearJgcDetailActivity::class.java, bundle)
        }
    }
}
