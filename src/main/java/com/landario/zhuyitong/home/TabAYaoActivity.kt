/*
 * Runs a shake-to-find screen that asks the server for a nearby price quote and shows it on a
 * card. While the activity is resumed, an accelerometer listener posts a message to the handler on
 * any strong reading. If no request is already running, the handler sets `flag`, animates,
 * vibrates and calls `loadNetData`, which sends the location and a growing `start` counter. The
 * HTTP callbacks clear `flag` again and either fill the card or hide it. The user id and quote id
 * saved from the response are what the two click listeners later send on.
 */
package com.landario.zhuyitong.home

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.person.HisOfferActivity
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.LoadingDialog

import org.json.JSONArray
import org.json.JSONObject

class TabAYaoActivity : BaseActivity(), AsyncHttpInterface {
    /**
     * Clearing `flag` here lets the next shake send a new request after a failed one.
     */
    override fun on2Failure(url: String) {
        var dialog: LoadingDialog? = dialog
        if (dialog != null) {
            dialog.dismiss();
        }
        flag = false
    }
    override fun on2Start(url: String) {
        var dialog: LoadingDialog? = dialog
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Hides the whole card so an earlier result is not left on screen, and clears `flag` so
     * shaking can query again.
     */
    override fun isNullToDo(url: String) {
        flag = false
        var dialog: LoadingDialog? = dialog
        if (dialog != null) {
            dialog.dismiss();
        }
        lay!!.setVisibility(View.GONE)
        UIUtils.showToastSafe("附近没有报价")
    }

    /**
     * Fills the card from the response's "data" object. The second and third price rows are hidden
     * first and shown again only when `pricedata` has entries at index 1 and 2, so rows from an
     * earlier result do not linger. For example, a `pricedata` with two entries shows `tvWai` and
     * `tvNei` while `tvTu` stays hidden.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, vararg obj_arr: Any?) {
        var dialog: LoadingDialog? = dialog
        if (dialog != null) {
            dialog.dismiss();
        }
        flag = false
        lay!!.setVisibility(View.VISIBLE)
        tvTu!!.setVisibility(View.GONE)
        tvNei!!.setVisibility(View.GONE)
        val data = jsonObject.optJSONObject("data")
        memberName = data.optString("puote_name")
        tvName!!.text = memberName
        val city_name = data.optString("city_name")
        val county_name = data.optString("county_name")
        // Both ids are kept in fields for the click listeners set up in `new_initView`.
        id = data.optString("uid")
        puote_user_id = data.optString("puote_user_id")
        // City and county are joined with no separator between them.
        tvAddress!!.text = city_name + county_name
        val juli = data.optString("juli")
        tvDistance!!.text = juli
        val avatar = data.optString("avatar")
        Log.e("&&&", data.toString())
        val requestOptions = MyGlideOption.OPTION_R10
        Glide.with(this)
                .load(avatar)
                .apply(requestOptions)
                .into(image!!)
        // A missing array falls back to an empty one, and a missing first entry to an empty
        // object. In that case `optString` returns "", and `tvWai` shows only the separator and
        // the unit.
        val pricedata = data.optJSONArray("pricedata") ?: JSONArray()

        val jsonObject1 = pricedata.optJSONObject(0) ?: JSONObject()

        var add_time = data.optString("add_time")
        tvTime!!.text = "时    间：  " + add_time + "  "
        val puote_sname1 = jsonObject1.optString("puote_sname")

        val money1 = jsonObject1.optString("money")
        tvWai!!.text = puote_sname1 + "：" + money1 + "元/公斤"

        // The third row is checked only inside this branch, so it can appear only when a second
        // row exists.
        if (pricedata.optJSONObject(1) != null) {
            val jsonObject2 = pricedata.optJSONObject(1)
            tvNei!!.setVisibility(View.VISIBLE)
            val puote_sname2 = jsonObject2.optString("puote_sname")
            val money2 = jsonObject2.optString("money")
            tvNei!!.text = puote_sname2 + "：" + money2 + "元/公斤"
            if (pricedata.optJSONObject(2) != null) {
                val jsonObject3 = pricedata.optJSONObject(2)
                tvTu!!.setVisibility(View.VISIBLE)
                val puote_sname3 = jsonObject3.optString("puote_sname")
                val money3 = jsonObject3.optString("money")
                tvTu!!.text = puote_sname3 + "：" + money3 + "元/公斤"
            }
        }
    }

    companion object {
        /**
         * Puts `is_init` into the bundle and starts this activity through `UIUtils`.
         */
        fun goHere(is_init: Boolean = false) {
            val bundle: Bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(TabAYaoActivity::class.java, bundle)
        }
    }

    private var sensorManager: SensorManager? = null
    private var vibrator: Vibrator? = null

    override var pageChineseName: String = "摇一摇"

    override var pageAppId: String = "zhuebbs"
    /**
     * True while a request started by a shake is in flight, so shakes arriving meanwhile are
     * ignored. `on2Failure`, `isNullToDo` and `on2Success` set it back to false.
     */
    private var flag: Boolean = false
    private var tvDistance: TextView? = null
    private var tvTime: TextView? = null
    /**
     * `setContentView` must come before `initView`, because the `findViewById` calls there need
     * the inflated layout.
     */
    protected override fun new_initView() {
        setContentView(R.layout.activity_tab_a_yaoyiyao)
        initView()
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        // Sends whatever `id` holds, which is null until a successful shake has filled it.
        my!!.setOnClickListener { v ->
            val intent = Intent(this, MyLunTanCenterActivity::class.java)
            intent.putExtra("uid", id)
            startActivity(intent)
        }

        // Opens the offer screen only for a logged-in user; otherwise the tap does nothing.
        rl_hisoffer!!.setOnClickListener { v ->
            if (MyZYT.isLogin()) {
                var intent = Intent()
                intent.setClass(this, HisOfferActivity::class.java)

                intent.putExtra("uid", puote_user_id)
                startActivity(intent)
            }
        }

    }

    /**
     * Registering here and unregistering in `onPause` means shake readings arrive only while the
     * screen is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        if (sensorManager != null) {
            sensorManager!!.registerListener(sensorEventListener, sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onPause() {
        super.onPause()
        if (sensorManager != null) {
            sensorManager!!.unregisterListener(sensorEventListener)
        }
    }
    /**
     * Accelerometer values are in m/s² and include gravity, about 9.8, so a device lying still
     * stays under the threshold of 15. One shake usually yields several readings above it, and
     * `flag` in the handler keeps them from starting more than one request.
     */
    private val sensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(sensorEvent: SensorEvent) {
            val values = sensorEvent.values
            val px = values[0]
            val py = values[1]
            val pz = values[2]
            // A strong enough acceleration on any axis counts as a shake
            val maxVal = 15
            if (Math.abs(px) > maxVal || Math.abs(py) > maxVal || Math.abs(pz) > maxVal) {
                val msg = Message()
                msg.what = SENSOR_SHAKE
                handler.sendMessage(msg)
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }
    /**
     * Created with no looper argument, so the handler uses the thread that builds the activity.
     * The animations and the request therefore start on that thread.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                SENSOR_SHAKE -> {
                    if (!flag) {
                        flag = true
                        var dialog: LoadingDialog? = dialog
                        if (dialog != null) {
                            dialog.show();
                        }
                        val as1 = AnimationSet(true)
                        // Rotates from -20 to 8 degrees around a pivot at half the width and three
                        // quarters of the height, over 200 ms.
                        val ra = RotateAnimation(-20f, 8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.75f)
                        ra.duration = 200
                        as1.addAnimation(ra)
                        yaoyiyao1!!.startAnimation(as1)
                        // Slides horizontally from -9% to +7% of the view's own width, with no
                        // vertical movement.
                        var ta = TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, -0.09f,
                                Animation.RELATIVE_TO_SELF, 0.07f,
                                Animation.RELATIVE_TO_SELF, 0f,
                                Animation.RELATIVE_TO_SELF, 0f
                        )
                        ta.duration = 200
                        yaoyiyao0!!.startAnimation(ta)
                        vibrator!!.vibrate(100)

                        loadNetData()
                    }
                }
            }
        }
    }
    private var id: String? = null
    /**
     * This value only needs to match between the sensor listener and the handler's `when` branch.
     */
    private val SENSOR_SHAKE = 10

    private val URL: String = ConstantsUrl.BASE_BJ + "app/index.php?act=yaoyao"

    /**
     * Builds the query from `locationLat`/`locationLng` and the current `start`, then increments
     * `start`. For example, lat 30.1, lng 120.2 and start 1 append
     * "&latitude=30.1&longitude=120.2&start=1", and the next shake sends start=2.
     */
    private fun loadNetData() {
        val buffer = StringBuffer()
        val location_lat = locationLat
        val location_lng = locationLng
        buffer.append("&latitude=" + location_lat)
        buffer.append("&longitude=" + location_lng)
        buffer.append("&start=" + start)
        start++
        val getUrl = URL + buffer
        getHttp(getUrl, null, this)
    }

    /**
     * Begins at 1 and goes up by one with each request for as long as this activity exists.
     */
    private var start: Int = 1
    private var my: LinearLayout? = null
    private var yaoyiyao0: ImageView? = null
    private var yaoyiyao1: ImageView? = null
    private var yaoyiyao2: ImageView? = null
    private var yaoyiyao3: ImageView? = null
    private var tvName: TextView? = null
    private var tvAddress: TextView? = null

    private var tvTu: TextView? = null
    private var tvNei: TextView? = null
    private var tvWai: TextView? = null
    private var memberName: String? = null
    private var image: ImageView? = null
    private var lay: LinearLayout? = null

    /**
     * Binds every view field used by the callbacks and listeners. Those callbacks and listeners
     * reach these fields with `!!`, so they must run only after this method.
     */
    private fun initView() {
        rl_hisoffer = findViewById<RelativeLayout>(R.id.rl_hisoffer)
        lay = findViewById<LinearLayout>(R.id.ll_lay)
        my = findViewById<LinearLayout>(R.id.ll_my)
        yaoyiyao0 = findViewById<ImageView>(R.id.yaoyiyao0)
        yaoyiyao1 = findViewById<ImageView>(R.id.yaoyiyao1)
        yaoyiyao2 = findViewById<ImageView>(R.id.yaoyiyao2)
        yaoyiyao3 = findViewById<ImageView>(R.id.yaoyiyao3)
        image = findViewById<ImageView>(R.id.image_per)

        tvName = findViewById<TextView>(R.id.tv_nameY)
        tvAddress = findViewById<TextView>(R.id.tv_addressY)
        tvDistance = findViewById<TextView>(R.id.tv_distanceY)
        tvTime = findViewById<TextView>(R.id.tv_timeB)
        tvWai = findViewById<TextView>(R.id.tv_wai)
        tvNei = findViewById<TextView>(R.id.tv_nei)
        tvTu = findViewById<TextView>(R.id.tv_tuza)


    }

    private var rl_hisoffer: RelativeLayout? = null
    private var puote_user_id: String? = null
}
