/*
 * Shows a list of videos by hosting a VideoDetailListFragment, which receives this activity's
 * whole intent extras. Callers enter through goHere, which packs the id, paging values and keyword
 * JSON into the extras and parks the current list in SharedPreferences under currentSy.
 * getVideoList later reads that entry once and removes it. On back, the activity writes the
 * updated list to the same key and returns the position and page under RESULT_DATA_NAME. onPause
 * and onResume together detect a return from sharing and then report the share to the server.
 * Goods dialog lookups and activity results go to the list fragment's VideoGoodsFragment.
 */
package com.landario.zhuyitong.shortvedio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import com.renromex.lib.databinding.ActivityVideoDetailBinding
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.newinterface.RootViewGetInterface
import com.landario.zhuyitong.home.fragment.KeCxBean
import com.landario.zhuyitong.shortvedio.bean.VideoDetailBean
import com.landario.zhuyitong.shortvedio.fragment.HasGoodsDialogFragment
import com.landario.zhuyitong.shortvedio.fragment.VideoDetailListFragment
import com.landario.zhuyitong.shortvedio.fragment.VideoGoodsFragment
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zysc.HasKeyWordsInterface
import com.landario.zhuyitong.zysc.HasVideoIdInterface
import com.landario.zhuyitong.zysc.KeyWordsSimpleBean
import com.landario.zhuyitong.zysc.data.URLDataNew

class VideoDetailActivity : BaseVbActivity<ActivityVideoDetailBinding>() ,HasKeyWordsInterface, RootViewGetInterface, HasVideoIdInterface,
    HasGoodsDialogFragment {
    override val binding: ActivityVideoDetailBinding by lazy {
        ActivityVideoDetailBinding.inflate(layoutInflater)
    }
    /**
     * Created in new_initView. While it is null, back presses and goods lookups do nothing.
     */
    var listFragment: VideoDetailListFragment? = null
    override var video_id: String? = null
    /**
     * Read and reset by onPause and onResume to decide whether a resume is a return from sharing.
     */
    var shareOk: Boolean = false
    /**
     * Set once back press has called upTj, so onStop does not call it a second time.
     */
    var isHasUpTj: Boolean = false
    private var isSharePaush: Boolean = false
    /**
     * Counts a pause that happened without a share; onPause only moves it between 0 and 1.
     */
    private var pauseTime = 0

    override var pageChineseName = "视频播放页"//中文名称
    override var pageAppId = "zhuevedio"
    //关键词
    override var keyword:String?=null
    /**
     * KeywordSplitFields
     */
    override var keywordSplitFields: KeCxBean?
        set(keywordSplitFields) {
            this.keywordSplitFieldsBean = keywordSplitFields
        }
        get() {
            // Reads from the intent's keyWordsBean, independently of the value stored by the
            // setter.
            return keyWordsBean?.keywordSplitFields
        }

    private var keywordSplitFieldsBean: KeCxBean? = null

    override fun StatusBarColor(isNight: Boolean) {
        StatusBarSelfUtil.compat(isNight, this as BaseNoScrollActivity, UIUtils.getColor(R.color.black))
    }

    companion object {
        const val RESULT_DATA_NAME = "result_data_detail"//返回up数据

        /**
         * Consumes a list cached by saveVideoList. It returns the stored JSON for "videoList" +
         * key and then writes null, which removes the entry, so a second call with the same key
         * returns null. For example, key "home" reads and clears "videoListhome".
         */
        fun getVideoList(save_list_key: String?): String? {
            //没有键
            if (save_list_key == null || save_list_key.isEmpty()) return null
            val sharedPreferences = UIUtils.getActivity()
                .getSharedPreferences("cachevideoList", Context.MODE_PRIVATE)
            val videoList = sharedPreferences.getString("videoList" + save_list_key, null)
            sharedPreferences.edit().putString("videoList" + save_list_key, null).apply()
            return videoList
        }

        //进入详情页
        fun goHere(   id: String,
                      requestUrl: String? = null,
                      laucher: ActivityResultLauncher<Intent?>? = null,
                      index: Int = 1,
                      page: Int = 1,
                      list: List<VideoDetailBean>? = null,
                      currentSy: String? = null,
                      keyWordsBean: KeyWordsSimpleBean? = null) {

            val bundle = Bundle()
            bundle.putString("id", id)
            // Paging values and the list cache are set up only when a request URL is given.
            // Without one, the page gets just the id and keywords.
            if (requestUrl != null) {
                bundle.putString("requestUrl", requestUrl)
                bundle.putInt("index", index)
                bundle.putInt("page", page)
                bundle.putString("currentSy", currentSy)
                // The list goes to SharedPreferences under currentSy rather than into the bundle.
                // When currentSy is null, no list is saved.
                if (currentSy != null) saveVideoList(currentSy, list)
            }
            if (keyWordsBean != null) {
                bundle.putString("keyWordsBean", GsonUtils.toJson(keyWordsBean))
            }

            // Only with a launcher does the caller receive the RESULT_DATA_NAME bundle set in
            // onBackPressed.
            if (laucher != null)
                UIUtils.startActivityForResult(
                    laucher,
                    VideoDetailActivity::class.java,
                    bundle
                )
            else UIUtils.startActivity(
                VideoDetailActivity::class.java,
                bundle
            )
        }

        fun saveVideoList(key: String, list: List<VideoDetailBean>?) {
            val sharedPreferences = UIUtils.getActivity()
                .getSharedPreferences("cachevideoList", Context.MODE_PRIVATE)
            val edit = sharedPreferences.edit()
            if(edit!=null){
                // When the current activity is MainActivity, every cached list is cleared before
                // this put, so only this key remains. From other activities, earlier keys are
                // kept.
                if (UIUtils.getActivity() is MainActivity) edit.clear()
                edit.putString("videoList" + key, GsonUtils.toJsonWithNull(list)).apply()
            }

        }
    }
    val keyWordsBean:KeyWordsSimpleBean? by lazy {
        val keyWordsBeanStr = intent.getStringExtra("keyWordsBean")
        GsonUtils.fromJson(keyWordsBeanStr, KeyWordsSimpleBean::class.java)
    }
    /**
     * Falls back to an empty string, so the save on back then uses the plain key "videoList".
     */
    val currentSy by lazy {
        intent.getStringExtra("currentSy") ?: ""
    }

    override fun new_init(baseBundle: Bundle?) {

    }

    override fun new_initView() {
        super.new_initView()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)//保持屏幕常亮

        MyUtils.requestMusicFocus(this)
        // The whole extras bundle, including id, requestUrl, index, page and currentSy from
        // goHere, reaches the list fragment.
        listFragment = VideoDetailListFragment.getInstance(intent.extras)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_list,
                listFragment!!).commitAllowingStateLoss()
    }

    /**
     * When listFragment is null, the press is ignored and the activity stays open.
     */
    override fun onBackPressed() {
        //如果是全屏就自起一个自己的全屏返回,否则就执行父类返回
        if (listFragment != null) {
            if (listFragment!!.currentfullScreen) {
                // In full screen, the player's own back handling leaves full screen instead of
                // closing the page.
                listFragment!!.currentitemViewBinding?.spv?.onBack()
            } else {
                // Set before upTj so that onStop, which runs after the activity finishes, does not
                // repeat it.
                isHasUpTj = true
                listFragment?.upTj()

                //返回up数据
                var index = 0
                val bundle = Bundle()
                //记录视频列表
                for (i in listFragment!!.saveList.indices) {
                    val videoDetailBean: VideoDetailBean = listFragment!!.saveList[i]
                    if (listFragment!!.currentId == videoDetailBean.video_id) {
                        index = i
                    }
                }
                bundle.putInt("index", index)
                bundle.putInt("page", listFragment!!.new_page)
                // Writes the possibly grown list back under currentSy so the caller can fetch it
                // with getVideoList.
                saveVideoList(currentSy, listFragment!!.saveList)

                val intent = Intent()
                intent.putExtra(RESULT_DATA_NAME, bundle)
                setResult(RESULT_OK, intent)//标记返回码
                super.onBackPressed()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Covers leaving by any route other than back. upTj runs here only when onBackPressed has
        // not already run it.
        if (!isHasUpTj) if (listFragment != null) listFragment!!.upTj()
    }

    //检测是否需要分享后再次添加分享成功次数
    override fun onResume() {
        super.onResume()
        LogUtils.d("onResume,shareOk=" + shareOk + ",pauseTime+" + pauseTime + ",isSharePaush=" + isSharePaush)
        // Only a resume after a pause that onPause flagged as a share return triggers the report.
        // All share state is reset first, so the report is sent once.
        if (!shareOk || !isSharePaush) return
        this.shareOk = false
        this.isSharePaush = false
        this.pauseTime = 0
        shareSuccess()
    }

    /**
     * Formats the share URL with the current video id and the device token and sends a GET tagged
     * share_success. With no list fragment, the id formats as "null".
     */
    private fun shareSuccess() {
        (this as BaseNoScrollActivity).loadhttp_get(
            "分享请求接口",
            java.lang.String.format(
                URLDataNew.ZYSC_VEDIO_SHARE_SUCCESS,
                listFragment?.currentId,
                MainActivity.um_deviceToken
            ),
            null,
            "share_success",
            null, null, false, null)
    }

    //检测分享后返回无回调
    override fun onPause() {
        super.onPause()
        // A first pause without a share sets pauseTime to 1, and the next such pause resets it to
        // 0. With shareOk true and pauseTime 0, isSharePaush is set so the next onResume reports
        // the share. With shareOk true and pauseTime 1, everything including shareOk is cleared
        // and no report follows.
        if (!shareOk && pauseTime == 0) pauseTime++
        else if (shareOk) {
            if (pauseTime == 0) {
                isSharePaush = true
                pauseTime = 0
            } else {
                isSharePaush = false
                pauseTime = 0
                shareOk = false
            }
        } else if (pauseTime != 0) {
            pauseTime = 0
            isSharePaush = false
        }
        LogUtils.d("onPause,shareOk=" + shareOk + ",pauseTime+" + pauseTime + ",isSharePaush=" + isSharePaush)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the goods fragment so requests it launched get their answers.
        val goodsDialogFragment = this.goodsDialogFragment
        goodsDialogFragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Returns the goods fragment's root view, or null when there is no goods fragment or its
     * binding is not set.
     */
    override fun getRootView(): RelativeLayout? {
        val goodsDialogFragment = this.goodsDialogFragment
        if (goodsDialogFragment != null) {
            if (goodsDialogFragment.binding != null)
                return goodsDialogFragment.binding?.getRoot()
        }
        return null
    }

    /**
     * Looked up on every access, so it follows whichever goods fragment the list fragment
     * currently holds.
     */
    override val goodsDialogFragment: VideoGoodsFragment? get() {
        return listFragment?.videoGoodsFragment
    }

}
