/*
 * Runs a home-page block with three tappable areas: an index entry, a broadcast entry and a
 * hot-topic ad. refreshView sends two GET requests through the fragment with this holder as the
 * callback, tagged "zyzs" and "rmht". on2Success routes each response by its tag: "zyzs" fills the
 * images and messages of the first two areas from HomeViewFlipperBean, and "rmht" stores the first
 * ad in rmhtBean and shows the ad area only when one exists. The ad's click and exposure handlers
 * read rmhtBean when they fire, so they act only after an ad response has stored a bean.
 */
package com.landario.zhuyitong.home.holder

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.renromex.lib.databinding.HolderTabARuiqiZhishuBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.AppHomeFragment
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.goWebAdTj
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.home.BjNcListActivity
import com.landario.zhuyitong.home.TabARuiQiZhiShuActivity
import com.landario.zhuyitong.home.bean.HomeViewFlipperBean
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject

class TabARuiQiZhiShuHolder(val fragment: AppHomeFragment) :
    BaseVbHolder<HolderTabARuiqiZhishuBinding, String>(fragment.activity), AsyncHttpInterface {
    /**
     * Every call inflates a new binding through the generated static inflate
     * method.
     */
    override fun getViewBinding(): HolderTabARuiqiZhishuBinding
        = HolderTabARuiqiZhishuBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, activity.layoutInflater) as HolderTabARuiqiZhishuBinding

    override fun initViewVB(frameLayout: FrameLayout?) {
        // Only the index entry records MyZYT.tongJi before navigating, while the broadcast entry
        // just opens its list.
        binding.rlZyzs.setOnClickListener {
            MyZYT.tongJi("zyzs")
            TabARuiQiZhiShuActivity.goHere()
        }
        binding.rlZybb.setOnClickListener {
            BjNcListActivity.goHere()
        }
        binding.elRmht.setOnClickListener {
            // A tap before the ad arrives, or after an empty response, does nothing.
            rmhtBean?.let {
                goWebAdTj(it, fragment = fragment)
            }
        }
        val tongJiHelper = ZYTTongJiHelper.default
        // All three areas share one group label and are told apart by their positions 1, 2 and 3.
        tongJiHelper.setClickViewPropertiesKwNew(
            binding.rlZyzs,
            "猪价指数播报",
            "猪易指数",
            1
        )
        tongJiHelper.setClickViewPropertiesKwNew(
            binding.rlZybb,
            "猪价指数播报",
            "猪价播报",
            2
        )
        tongJiHelper.setClickViewPropertiesKwNew(
            binding.elRmht,
            "猪价指数播报",
            "热门话题",
            3
        )
        binding.elRmht.setExposureCallback {
            // Ad display tracking runs 50 ms later and swallows any exception, so a tracking error
            // only prints a stack trace.
            UIUtils.postDelayed({
                try {
                    rmhtBean?.let {
                        ZYTTongJiHelper.default.trackAdShowNew(it, 1, fragment)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, 50)
            return@setExposureCallback true
        }

    }

    override fun refreshView() {
        fragment.loadhttp_get(
            "猪易指数",
            ConstantsUrl.TABA_RUIQI_ZHISHU,
            null,
            "zyzs",
            true,
            asyncHttpInterface = this
        )
        // The ad-list URL template is filled with fixed arguments, and its response arrives under
        // the "rmht" tag.
        fragment.loadhttp_get(
            "热门话题广告",
            String.format(
                URLDataNew.ZYSC_AD_LIST,
                "2986",
                "1",
                "0",
                "1",
                "1",
                ""
            ),
            null,
            "rmht",
            true,
            asyncHttpInterface = this
        )
    }


    /**
     * Start, failure and finish are no-ops, so a failed request leaves the views as they were.
     */
    override fun on2Start(url: String) {}

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any?>?) {
        if (url == "zyzs") {
            val flipperBean = BaseParse.parse(
                jsonObject.optJSONObject("data").toString(),
                HomeViewFlipperBean::class.java
            )
            // A null parse result leaves the index and broadcast areas unchanged.
            if (flipperBean != null) {
                setScrollowText(flipperBean)
            }
        } else if (url == "rmht") {
            val lst = GsonUtils.fromJsonArray(jsonObject.optJSONArray("data"), BaseZyscAdBean::class.java)
            // Only the first ad is kept, and a null or empty list resets rmhtBean to null.
            rmhtBean = lst?.takeIf { it.size > 0 }?.get(0)
            rmhtBean?.let {
                binding.tvTisRmht.text = it.content
            }
            // Visibility is recomputed on every ad response, so an empty later response hides an
            // ad that was shown before.
            binding.elRmht.isVisible = rmhtBean != null
        }

    }


    override fun on2Failure(url: String) {}
    override fun on2Finish(url: String) {}

    private fun setScrollowText(parse: HomeViewFlipperBean) {
        // Both images load through the fragment, with the URLs coming from the zhishu and zjbb
        // parts of the bean.
        fragment.loadImage(
            parse.zhishu.img,
            binding.ivRqZyzs
        )
        fragment.loadImage(
            parse.zjbb.img,
            binding.ivRqZybb
        )
        binding.tvTisZyzs.text = parse.zhishu.message
        binding.tvTisZybb.text = parse.zjbb.message

    }

    /**
     * Starts as null and is set only by the "rmht" response, which the click and exposure handlers
     * read.
     */
    private var rmhtBean: BaseZyscAdBean? = null
}
