/*
 * Shows a video detail screen by hosting a detail fragment for the id passed in the launch bundle,
 * and reports a completed share to the server. goHere packs the id and an optional JSON-encoded
 * keyword bean into a bundle, and the lazy properties read them back from the intent. onPause and
 * onResume share three fields. A pause that comes while shareOk is true, with no earlier pause
 * counted, sets isSharePaush, and the next resume sends the share request once and clears all
 * three.
 */
package com.landario.zhuyitong.shortvedio

import android.os.Bundle
import com.renromex.lib.databinding.BaseActivityFragmentBinding
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.home.fragment.KeCxBean
import com.landario.zhuyitong.shortvedio.fragment.VideoTwDetailFragment
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zysc.HasKeyWordsInterface
import com.landario.zhuyitong.zysc.HasVideoIdInterface
import com.landario.zhuyitong.zysc.KeyWordsSimpleBean
import com.landario.zhuyitong.zysc.data.URLDataNew

/***
 *  视频详情
 */
class VideoTwDetailActivity:BaseVbActivity<BaseActivityFragmentBinding>(),HasKeyWordsInterface,
    HasVideoIdInterface {

    private var pauseTime = 0
    var shareOk = false
    private var isSharePaush = false
    override var pageChineseName = "视频图文页"
    override var pageAppId = "zhuevedio"
    override var keyword: String? =null
    override var keywordSplitFields: KeCxBean? = null
        get() = keyWordsBean?.keywordSplitFields
    override var video_id: String? = null
    override val binding: BaseActivityFragmentBinding by lazy { BaseActivityFragmentBinding.inflate(layoutInflater) }

    val keyWordsBean by lazy {
        GsonUtils.fromJson<KeyWordsSimpleBean>(
            intent.getStringExtra("keyWordsBean"), KeyWordsSimpleBean::class.java)
    }
    /**
     * Null when the extra is missing or is not a String; new_initView requires it to be non-null.
     */
    val currentId by lazy { (intent?.extras?.get("id") as? String) }

    override fun new_init(baseBundle: Bundle?) {
        video_id = currentId
    }
    override fun new_initView() {
        super.new_initView()
        val fragment = VideoTwDetailFragment.getInstance(currentId!!).apply {
            userVisibleHint = true
        }
        // The replace is still committed if state was already saved, but it may then be lost when
        // the screen is restored.
        supportFragmentManager.beginTransaction().replace(R.id.main, fragment).commitAllowingStateLoss()
    }

    companion object {
        fun goHere(id: String, bean:KeyWordsSimpleBean?=null){
            val bundle = Bundle().apply {
                putString("id", id)
                if(bean != null) {
                    putString("keyWordsBean", GsonUtils.toJson(bean))
                }
            }
            UIUtils.startActivity(VideoTwDetailActivity::class.java,bundle)
        }
    }
    override fun onResume() {
        super.onResume()
        LogUtils.d("onResume,shareOk=$shareOk,pauseTime+$pauseTime,isSharePaush=$isSharePaush")
        if (shareOk && isSharePaush) {
            shareOk = false
            isSharePaush = false
            pauseTime = 0
            shareSuccess()
        }
    }
    //分享
    private fun shareSuccess() {
        // The format string takes the video id first and the device token second.
        val url = String.format(
            URLDataNew.ZYSC_VEDIO_SHARE_SUCCESS,
            currentId,
            MainActivity.um_deviceToken
            )
        loadhttp_get( "分享请求接口", url,null,
            "share_success", asyncHttpInterface = null)
    }

    override fun onPause() {
        super.onPause()
        // Example: with shareOk false, the first pause sets pauseTime to 1. If shareOk is then
        // set, the next pause finds pauseTime 1 and clears everything, so nothing is reported.
        if (!shareOk && pauseTime == 0) {
            pauseTime += 1
        } else if (shareOk) {
            if (pauseTime == 0) {
                pauseTime = 0
                isSharePaush = true
            } else {
                isSharePaush = false
                pauseTime = 0
                shareOk = false
            }
        }else{
            isSharePaush = false
            pauseTime = 0
        }
        LogUtils.d("onPause,shareOk=$shareOk,pauseTime+$pauseTime,isSharePaush=$isSharePaush")
    }
}
