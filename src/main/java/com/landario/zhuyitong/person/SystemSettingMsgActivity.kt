/*
 * Settings screen for day/night mode, article text size, cache clearing and update checks, backed
 * by the "ZytSetting" preferences file. new_initView sets the layout, then new_init loads the
 * stored values into the widgets and attaches the click and check listeners, and onClick routes
 * each row. Each day/night change goes through setDayNight, which writes the preference, updates
 * AppInstance and posts a DayNightKG event. Text size is picked in BaseListSelectorActivity and
 * returns through onActivityResult under ztRequestCode, which saves the percentage and passes it
 * to MainActivity.
 */
package com.landario.zhuyitong.person

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick
import com.renromex.lib.view.FixBugCheckBox
import com.bumptech.glide.Glide
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.BaseListSelectorActivity
import com.landario.zhuyitong.base.bean.CheckBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.eventbean.DayNightKG
import com.landario.zhuyitong.myupdata.MyAutoUpdate
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.db.DBHelper
import com.landario.zhuyitong.util.ACache
import com.landario.zhuyitong.util.FileUtils
import com.landario.zhuyitong.util.PermissionUtils
import com.landario.zhuyitong.util.ThreadManager
import com.landario.zhuyitong.util.UIUtils
import io.rong.eventbus.EventBus

class SystemSettingMsgActivity : BaseActivity(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Copy of the stored day_night_kg flag, where 1 means night. setDayNight flips it and writes
     * it back, so it has to match the preference.
     */
    private var isNight = false
    private var autoUpdate: MyAutoUpdate? = null
    override var pageChineseName = "功能设置"
    override var pageAppId = "comment"
    /**
     * Request code that tags the font-size picker so onActivityResult can recognise its result.
     */
    private val ztRequestCode=1001
    override fun new_initView() {
        setContentView(R.layout.activity_system_setting_msg)
    }

    override fun new_init(savedInstanceState: Bundle?) {
        findViewById<RelativeLayout>(R.id.rl_sys_setting).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.clearLayout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_ztdx).setOnClickListener(this)

        // 读取日夜间模式设置
        val sp = getSharedPreferences("ZytSetting", Context.MODE_PRIVATE)
        // A missing key reads as 0, so day mode is the default.
        isNight = sp.getInt("day_night_kg", 0) == 1
        findViewById<FixBugCheckBox>(R.id.tb_zzb).isChecked = isNight
        // The listener is attached after isChecked is set, so restoring the saved state does not
        // fire onCheckedChanged and toggle the mode a second time.
        findViewById<FixBugCheckBox>(R.id.tb_zzb).setOnCheckedChangeListener(this)

        // Stored as a percentage with 100 as the default. The labels match onActivityResult: 75
        // shows "小", 100 falls through to else and shows "中", 125 shows "大", and 150 or more shows
        // "特大".
        val size = sp.getInt("textSettingSize", 100)
        val content = when {
            size < 100 -> "小"
            size > 100 && size < 150 -> "大"
            size >= 150 -> "特大"
            else -> "中"
        }
        findViewById<TextView>(R.id.tv_ztdx).text=content
    }


    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        val intent = Intent()
        when(v.id) {
            R.id.rl_zhbd->{
                PersonZhbdActivity.goHere()
            }
            R.id.rl_ztdx->{
                // Builds the four size options and marks as checked the one whose label equals the
                // current tv_ztdx text.
                val listCheck = ArrayList<CheckBean>()
                listCheck.add(CheckBean("小", findViewById<TextView>(R.id.tv_ztdx).text.toString() == "小"))
                listCheck.add(CheckBean("中", findViewById<TextView>(R.id.tv_ztdx).text.toString() == "中"))
                listCheck.add(CheckBean("大", findViewById<TextView>(R.id.tv_ztdx).text.toString() == "大"))
                listCheck.add(CheckBean("特大", findViewById<TextView>(R.id.tv_ztdx).text.toString() == "特大"))
                // The chosen label comes back in onActivityResult under ztRequestCode.
                BaseListSelectorActivity.goHere(listCheck, "文章字体大小", ztRequestCode)
            }
            R.id.rl_sys_setting-> {
                intent.setClass(this@SystemSettingMsgActivity, SystemSettingActivity::class.java)
                startActivity(intent)
            }
            R.id.day_night-> {
                // 日夜间模式切换
                setDayNight()
            }
            R.id.clearLayout-> {
                val dialog = this.dialog
                dialog?.show()
                // Glide's memory cache is cleared here on the main thread. Its disk cache is
                // cleared in the pooled task below, because Glide requires that call on a
                // background thread.
                Glide.get(UIUtils.getContext()).clearMemory()
                // The image and video cache folders are deleted only inside this callback. Any
                // exception is printed and otherwise ignored.
                PermissionUtils.initPermissionsSave(this, object : BaseCallBack {
                    override fun onCallBack(obj: Any?) {
                        try {
                            FileUtils.clearFile(ConstantsUrl.CACHE_DIR_IMG)
                            FileUtils.clearFile(ConstantsUrl.CACHE_DIR + "vedio")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
                // The rest of the cleanup runs on a pool thread: the Glide disk cache, ACache,
                // DBHelper.clearBlackTie and five preference files.
                ThreadManager.getShortPool().execute(Runnable {
                    Glide.get(UIUtils.getContext()).clearDiskCache()
                    ACache.get(UIUtils.getContext()).clear()
                        // 清除本地数据
                        DBHelper.clearBlackTie()
                    var sp = getSharedPreferences("cache", Context.MODE_PRIVATE)
                    var spBlJie = getSharedPreferences("bj", Context.MODE_PRIVATE)
                    var spUpBj = getSharedPreferences("upbj", Context.MODE_PRIVATE)
                    var spInitBj = getSharedPreferences("init", Context.MODE_PRIVATE)
                    var spGZ = getSharedPreferences("sp_favours",
                        Context.MODE_PRIVATE)
                    var editor = sp.edit()
                    var editorBlJie = spBlJie.edit()
                    var editorUpBj = spUpBj.edit()
                    var editorInitBj = spInitBj.edit()
                    var editorGz = spGZ.edit()
                    // Each editor is cleared and then applied. A clear does not take effect until
                    // its editor is applied.
                    editor.clear()
                    editorBlJie.clear()
                    editorUpBj.clear()
                    editorInitBj.clear()
                    editorGz.clear()
                    editor.apply()
                    editorBlJie.apply()
                    editorUpBj.apply()
                    editorInitBj.apply()
                    editorGz.apply()
                    dialog?.dismiss()
                    // Uses showToastSafe because this code runs on the pool thread, not the main
                    // thread.
                    UIUtils.showToastSafe("清除成功")
                })
            }
        }
    }

    /**
     * Sets the configuration's fontScale and recomputes scaledDensity from it. For example,
     * fontScale 1.25 on density 3.0 gives 3.75. Both values are then pushed into the base
     * context's resources, so sp sizes resolved afterwards use the new scale.
     */
    fun scaleTextSize(activity: Activity, size: Float) {
        val config = activity.resources.configuration
        config.fontScale = size
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        dm.scaledDensity = config.fontScale * dm.density
        activity.baseContext.resources.updateConfiguration(config, dm)
    }

    /**
     * Flips isNight, persists it and broadcasts it. It is reached from the tb_zzb check listener
     * and from the day_night branch in onClick.
     */
    private fun setDayNight() {
        val sp = getSharedPreferences("ZytSetting", Context.MODE_PRIVATE)
        isNight = !isNight
        sp.edit().putInt("day_night_kg", if (isNight) 1 else 0).apply()
        AppInstance.getInstance().dayOrNight = isNight
        EventBus.getDefault().post(DayNightKG(isNight))
        // Calls onResume directly so this activity's resume logic runs again with the new mode.
        onResume()
    }

    /**
     * Creates MyAutoUpdate on the first tap and reuses it on later taps. Each tap asks it for
     * update info.
     */
    @SlDataTrackViewOnClick
    fun onUpdate(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        if (autoUpdate == null) {
            autoUpdate = MyAutoUpdate(this)
        }
        autoUpdate!!.getUpDateInfo()
    }

    override fun onDestroy() {
        // Hides any update dialog that is still showing before the activity is destroyed.
        autoUpdate?.hideDialog()
        super.onDestroy()
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        SlDataAutoTrackHelper.trackViewOnClick(buttonView)
        // Only tb_zzb is handled. isChecked is ignored because setDayNight toggles from isNight,
        // which stays in step with the box.
        when(buttonView) {
            findViewById(R.id.tb_zzb) as FixBugCheckBox -> setDayNight()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a null Intent leaves the stored setting unchanged.
        if(resultCode== Activity.RESULT_OK && data!=null ){
            when(requestCode){
                ztRequestCode->{
                    val value = data.getStringExtra("value")
                    // Label to percentage: 75, 100, 125, 150. Any other value stores 100.
                    val content=when(value){
                        "小"->75
                        "中"->100
                        "大"->125
                        "特大"->150
                        else->100
                    }
                    findViewById<TextView>(R.id.tv_ztdx).text = value
                    getSharedPreferences("ZytSetting", Context.MODE_PRIVATE)
                        .edit().putInt("textSettingSize", content).apply()
                    // Passes the new size to MainActivity in addition to saving it.
                    MainActivity.setTextSettingSize(content)
                }
            }
        }
    }
}
