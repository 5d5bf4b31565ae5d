/*
 * Shows a short-video detail screen: it places a list fragment built from the intent extras, keeps
 * the screen on and requests audio focus. The companion's goHere starts the screen with an id,
 * optional paging data and keyword data, and stores any passed video list in private shared
 * preferences under a key built from the caller string. getVideoList returns that stored list once
 * and then erases it. On back, the screen returns the current video's position and page to the
 * caller in a result bundle and saves the list again. The list's goods dialog fragment receives
 * activity results and supplies the root view.
 */
package com.landario.zhuyitong.shortvedio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import com.renromex.lib.databinding.ActivityVideoDetailBinding
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.newinterface.RootViewGetInterface
import com.landario.zhuyitong.home.fragment.KeCxBean
import com.landario.zhuyitong.shortvedio.bean.VideoDetailBean
import com.landario.zhuyitong.shortvedio.fragment.HasGoodsDialogFragment
import com.landario.zhuyitong.shortvedio.fragment.VideoDetailListLunTanFragment
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.HasKeyWordsInterface
import com.landario.zhuyitong.zysc.HasVideoIdInterface
import com.landario.zhuyitong.zysc.KeyWordsSimpleBean

class VideoDetailLunTanActivity : BaseVbActivity<ActivityVideoDetailBinding>(), HasKeyWordsInterface,
    RootViewGetInterface, HasVideoIdInterface, HasGoodsDialogFragment {

    override fun new_init(baseBundle: Bundle?) {
    }

    override var pageChineseName: String = "短视频详情"
    override var pageAppId: String = "zhuebbs"

    /**
     * Created on first access by calling the binding class's static inflate(LayoutInflater)
     * through reflection.
     */
    override val binding: ActivityVideoDetailBinding
            by lazy {
                ActivityVideoDetailBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
                    .invoke(null, layoutInflater) as ActivityVideoDetailBinding
            }


    override var keyword: String? = null
    var listFragment: VideoDetailListLunTanFragment? = null

    override var video_id: String? = null


    /**
     * The getter ignores the backing field and always reads from keyWordsBean, so a value passed
     * to the setter is never returned.
     */
    override var keywordSplitFields: KeCxBean? = null
        set(keywordSplitFields) {
            field = keywordSplitFields
        }
        get() = keyWordsBean?.keywordSplitFields

    /**
     * Parsed lazily from the JSON string that goHere stores under "keyWordsBean".
     */
    val keyWordsBean by lazy {
        GsonUtils.fromJson(
            intent.getStringExtra("keyWordsBean"),
            KeyWordsSimpleBean::class.java
        )
    }
    /**
     * Suffix of the preferences key for the cached list; it is an empty string when the extra is
     * absent.
     */
    val currentSy by lazy {
        intent.getStringExtra("currentSy") ?: ""
    }

    override fun StatusBarColor(isNight: Boolean) {
        StatusBarSelfUtil.compat(isNight, this, UIUtils.getColor(R.color.black))
    }

    override fun new_initView() {
        super.new_initView()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        MyUtils.requestMusicFocus(this)
        // The fragment receives every intent extra, including id, requestUrl, index, page and
        // currentSy.
        listFragment = VideoDetailListLunTanFragment.getInstance(intent.extras)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_list, listFragment!!).commitAllowingStateLoss()
    }

    /**
     * Set on back so that the onStop after leaving does not call upTj a second time.
     */
    var isHasUpTj = false
    override fun onBackPressed() {
        listFragment?.run {
            // In full screen, back is passed to the player's onBack and the activity stays open.
            if (currentfullScreen) {
                currentitemViewBinding?.spv?.onBack()
            } else {
                isHasUpTj = true
                listFragment?.upTj()
                val intent = Intent()
                val bundle = Bundle()
                listFragment?.run {
                    // Stays 0 when currentId matches no saved video. If ids repeat, the last match
                    // wins: for ids [a, b, c] and currentId c, index becomes 2.
                    var index = 0
                    this.saveList.forEachIndexed { it, bean ->
                        if (currentId == bean.video_id) {
                            index = it
                        }
                    }
                    bundle.putInt("index", index)
                    bundle.putInt("page", new_page)
                    // Saves the list again under currentSy, so the caller can read the latest list
                    // through getVideoList.
                    saveVideoList(currentSy, this.saveList)
                }
                intent.putExtra(RESULT_DATA_NAME, bundle)
                setResult(Activity.RESULT_OK, intent)
                super.onBackPressed()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (!isHasUpTj) {
            listFragment?.upTj()
        }
    }


    companion object {
        const val RESULT_DATA_NAME = "result_data_detail"
        fun goHere(id: String,
                   requestUrl: String? = null,
                   laucher: ActivityResultLauncher<Intent>? = null,
                   index: Int = 1,
                   page: Int = 1,
                   list: List<VideoDetailBean>? = null,
                   s: String? = null,
                   bean: KeyWordsSimpleBean? = null) {
            val bundle = Bundle()
            bundle.putString(
                "id", id
            )
            // Paging data and the list are stored only when requestUrl is given, and the list is
            // saved only when s is also non-null.
            requestUrl?.run {
                bundle.putString("requestUrl", requestUrl)
                bundle.putInt("index", index)
                bundle.putInt("page", page)
                bundle.putString("currentSy", s)
                s?.run {
                    saveVideoList(s, list)
                }
            }
            bean?.run {
                bundle.putString("keyWordsBean", GsonUtils.toJson(bean))
            }

            // With a launcher, the caller gets the RESULT_DATA_NAME bundle back; without one, the
            // screen starts with no result.
            laucher?.let {
                UIUtils.startActivityForResult(it, VideoDetailLunTanActivity::class.java, bundle)
            } ?: run {
                UIUtils.startActivity(VideoDetailLunTanActivity::class.java, bundle)
            }
        }

        fun saveVideoList(s: String, list: List<VideoDetailBean>?) {
            val sharedPreferences =
                UIUtils.getActivity().getSharedPreferences("cachevideoList", Context.MODE_PRIVATE)
            sharedPreferences?.run {
                val editor = edit()
                editor?.run {
                    // When the current activity is MainActivity, all cached lists are cleared
                    // first, so only this entry remains.
                    if (UIUtils.getActivity() is MainActivity) {
                        clear()
                    }
                    // Stored with toJsonWithNull, so a null list is still written as a value
                    // rather than skipped.
                    putString("videoList$s", GsonUtils.toJsonWithNull(list))
                    apply()
                }
            }
        }


        fun getVideoList(s: String?): String? {
            // A null or empty key returns null without touching the preferences.
            if (s.isNullOrEmpty()) return null
            val sharedPreferences =
                UIUtils.getActivity().getSharedPreferences("cachevideoList", Context.MODE_PRIVATE)
            val string = sharedPreferences.getString("videoList$s", null)
            // Clears the entry right after reading, so a second call with the same key returns
            // null.
            sharedPreferences.edit().putString("videoList$s", null).apply()
            return string
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed on to the goods dialog fragment, if one exists, after the base
        // handling.
        goodsDialogFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun getRootView(): RelativeLayout? {
        return goodsDialogFragment?.binding?.root
    }

    override val goodsDialogFragment get() = listFragment?.videoGoodsFragment

}
