package com.landario.zhuyitong.home.holder

import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.renromex.lib.databinding.HolderAppHomeZjBinding
import com.landario.zhuyitong.AppHomeFragment
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.PigFormActivity
import com.landario.zhuyitong.base.bean.HomeBjBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.home.TabAMoreActivity
import com.landario.zhuyitong.home.TabARuiQiZhiShuActivity
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zysc.data.URLData
import org.json.JSONObject

/**
 * A home-page price panel that shows the area's prices and trend changes from HomeBjBean, opens
 * detail screens from each tile, and handles the guessing entry through a server check of whether
 * the user has already guessed.
 */
class HomeZjHolder(val fragment: AppHomeFragment) : BaseVbHolder<HolderAppHomeZjBinding, HomeBjBean>(fragment.activity),
    AsyncHttpInterface {
    /**
     * Created on the first click by a logged-in user who has not guessed, then reused for later
     * clicks.
     */
    private var czdTcHolder: ZjCzdHolder? = null
    private var title: String? = null
    /**
     * Set by the ZjCzdHolder callback and by the "has_guess" response; it decides whether a click
     * on rlDjc opens the web page or the dialog.
     */
    var hasGuess = false

    override fun getViewBinding(): HolderAppHomeZjBinding {
        val layoutInflater = activity.layoutInflater
        // Looks up the binding's static inflate(LayoutInflater) by reflection and calls it with a
        // null receiver because the method is static.
        return HolderAppHomeZjBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as HolderAppHomeZjBinding
    }

    override fun initViewVB(root: FrameLayout?) {
        // The three price tiles all send "fjzj" to MyZYT.tongJi and open TabAMoreActivity for the
        // fragment's area; this one passes no tab id, while the next two pass ID_YM and ID_DP.
        binding.rlWsy.setOnClickListener {
            MyZYT.tongJi("fjzj")
            TabAMoreActivity.goHere(fragment.area)
        }
        binding.rlYm.setOnClickListener {
            MyZYT.tongJi("fjzj")
            TabAMoreActivity.goHere(fragment.area, TabAMoreActivity.ID_YM)
        }
        binding.rlDp.setOnClickListener {
            MyZYT.tongJi("fjzj")
            TabAMoreActivity.goHere(fragment.area, TabAMoreActivity.ID_DP)
        }
        binding.rlZlb.setOnClickListener {
            TabARuiQiZhiShuActivity.goHere()
        }
        binding.rlDjc.setOnClickListener {
            // The guessed state is checked first, so a user who has guessed goes to the web page
            // whether or not they are logged in; a user who is not logged in and has not guessed
            // gets no response.
            if (hasGuess) {
                //跳转web
                PigFormActivity.goHere(URLData.BASE_URL + "apph5/appweb/#/blank?name=ups_down", "1")
            } else if (MyZYT.isLogin()) {
                if (czdTcHolder == null) {
                    czdTcHolder = ZjCzdHolder(fragment) {
                        hasGuess = true
                    }

                }
                // When the dialog is cancelled, the server is asked again so hasGuess reflects the
                // guess just made.
                czdTcHolder?.showTc()?.setOnCancelListener(DialogInterface.OnDismissListener { hasGuess() })
            }
        }
    }

    /**
     * The guess state is requested before the prices are rendered, but it arrives later in
     * on2Success.
     */
    override fun refreshView() {
        hasGuess()
        initBjView(data)
    }

    fun hasGuess() {
        // Runs only for a logged-in user; the reply comes back through this holder's on2Success
        // under the tag "has_guess".
        if (MyZYT.isLoginDoNull()) fragment.loadhttp_get(
            "是否猜过涨跌",
            ConstantsUrl.BJ_CZD_HAS_GUESS,
            null,
            "has_guess",
            true,
            null,
            null,
            this
        )
    }

    /**
     * Stores the texts as currently shown, so a placeholder such as "暂无" is cached too; trimming
     * drops every character up to and including a space.
     */
    fun saveCache(editor: SharedPreferences.Editor) {
        editor.putString("wsy", binding.tvBjGa.text.toString().trim { it <= ' ' })
        editor.putString("zlb", binding.tvBjGb.text.toString().trim { it <= ' ' })
        editor.putString("ym", binding.tvBjGd.text.toString().trim { it <= ' ' })
        editor.putString("db", binding.tvBjGf.text.toString().trim { it <= ' ' })
        editor.putString("info", binding.tvBjTitle.text.toString().trim { it <= ' ' })
    }

    /**
     * 初始化报价信息
     */
    private fun initBjView(backBean: HomeBjBean?) {
        try {
            // Splitting on spaces and then dropping trailing empty parts means "广东 广州 天河 " gives
            // three parts, while an empty area gives none and leaves the title unchanged.
            val area = fragment.area.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (area.size != 0) {
                val showtime: String? = backBean?.showtime
                val ssq = area[0]
                if (area.size == 3) {
                    // For the four municipalities the first part is left out: "北京 北京 朝阳" with
                    // showtime "10:00" gives "北京朝阳 10:00 更新", and "广东 广州 天河" gives "广东广州天河 10:00
                    // 更新". A null showtime shows up as "null".
                    title = (if (ssq.contains("北京") || area[0].contains("上海")
                            || area[0].contains("重庆")
                            || area[0].contains("天津")
                        ) ""
                    else ssq) + area[1] + area[2] + " " + showtime + " 更新"
                } else if (area.size == 2) {
                    title = (if (ssq.contains("北京") || area[0].contains("上海")
                            || area[0].contains("重庆")
                            || area[0].contains("天津")
                        ) ""
                    else ssq) + area[1] + " " + showtime + " 更新"
                } else if (area.size == 1) {
                    // With a single part, the part is kept even when it is a municipality.
                    title = area[0] + " " + showtime + " 更新"
                }
                // An area with more than three parts keeps whatever title was set earlier.
                binding.tvBjTitle.text = title
            }
            val wsyPrice: String? = backBean?.wsprice
            val dpPrice: String? = backBean?.dpprice
            val ymPrice: String? = backBean?.ymprice
            val zlbPrice: String? = backBean?.zlb
            val wsyPrice_qushi: String? = backBean?.wsprice_qushi
            val dpPrice_qushi: String? = backBean?.dpprice_qushi
            val ymPrice_qushi: String? = backBean?.ymprice_qushi
            val zlbPrice_qushi: String? = backBean?.zlb_qushi
            setZdText(binding.rlWsy, binding.tvBjGa, binding.tvWsyZd, wsyPrice, wsyPrice_qushi)
            setZdText(binding.rlYm, binding.tvBjGd, binding.tvYmZd, ymPrice, ymPrice_qushi)
            setZdText(binding.rlDp, binding.tvBjGf, binding.tvDpZd, dpPrice, dpPrice_qushi)
            setZdText(binding.rlZlb, binding.tvBjGb, binding.tvZlbZd, zlbPrice, zlbPrice_qushi)
        } catch (e: Exception) {
            // An exception is only logged, so the tiles set before the failure keep their new
            // values.
            LogUtils.e(e)
        }
    }

    private fun setZdText(
        bg: View,
        tvPrice: TextView,
        tvZd: TextView,
        price: String?,
        zd_qushi: String?,
    ) {
        // A null or empty price shows "暂无".
        tvPrice.text = price.takeIf { !it.isNullOrEmpty() } ?: "暂无"
        // When UIUtils.isEmptyAnd0 accepts the trend, the change reads "0.00" with gray styling.
        if (UIUtils.isEmptyAnd0(zd_qushi)) {
            tvZd.text = "0.00"
            tvPrice.setTextColor(UIUtils.getColor(R.color.text_color_1))
            tvZd.setTextColor(UIUtils.getColor(R.color.text_color_4))
            bg.setBackgroundResource(R.drawable.bj_bg_gray)
        } else {
            // Any "-" in the trend counts as a fall and is shown as given, in green.
            if (zd_qushi!!.contains("-")) {
                tvZd.text = zd_qushi
                tvPrice.setTextColor(Color.parseColor("#FF0AAB45"))
                tvZd.setTextColor(Color.parseColor("#FF0AAB45"))
                bg.setBackgroundResource(R.drawable.bj_bg_green)
            } else {
                // A rise is normalised to a single leading plus: both "1.2" and "+1.2" become
                // "+1.2".
                tvZd.text = "+" + zd_qushi.replace("+", "")
                tvPrice.setTextColor(UIUtils.getColor(R.color.text_color_7))
                tvZd.setTextColor(UIUtils.getColor(R.color.text_color_7))
                bg.setBackgroundResource(R.drawable.bj_bg_red)
            }
        }
    }

    override fun setKw() {
        super.setKw()
        val tjHelper = ZYTTongJiHelper.getDefault()
        // The last argument is the tile's position, from 1 to 5, in the order of these calls.
        tjHelper.setClickViewPropertiesKwNew(binding.rlWsy, "6张图报价信息", "外三元", 1)
        tjHelper.setClickViewPropertiesKwNew(binding.rlYm, "6张图报价信息", "玉米", 2)
        tjHelper.setClickViewPropertiesKwNew(binding.rlDp, "6张图报价信息", "豆粕", 3)
        tjHelper.setClickViewPropertiesKwNew(binding.rlZlb, "6张图报价信息", "猪粮比", 4)
        tjHelper.setClickViewPropertiesKwNew(binding.rlDjc, "6张图报价信息", "点击猜", 5)
    }

    override fun on2Start(url: String) {}
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        if (url == "has_guess") {
            val data = jsonObject.optJSONObject("data")
            // A missing "data" object or any value other than the string "1" sets hasGuess to
            // false.
            hasGuess = data?.optString("is_guess") == "1"
        }
    }

    override fun on2Failure(url: String) {
        // Every failed request, including "has_guess", shows the generic error, and hasGuess is
        // left as it was.
        UIUtils.showErr()
    }

}
