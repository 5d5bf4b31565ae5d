/*
 * Binds one downloadable audio entry of a popup list and shows a download button, a round progress
 * bar or a done mark according to the entry's load_state. refreshView reads that state from the
 * bean. onClick either starts a download through MyDownLoadUtil (state 0) or hands the local file
 * path to HomeZYGBDetailActivity and closes the popup (state 2). The holder passes itself as the
 * OnProgressChangeListener, so setProgress and setProgressOnComplete move the state forward and
 * post DownLoadOnCompleteBean events. Every state change is written both to the field and back
 * into the bean, so a later refreshView shows it again.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.eventbean.DownLoadOnCompleteBean
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.base.newinterface.OnProgressChangeListener
import com.landario.zhuyitong.home.HomeZYGBDetailActivity
import com.landario.zhuyitong.home.bean.HomeZYGBItemBean
import com.landario.zhuyitong.util.MyDownLoadUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.RoundProgressBar
import io.rong.eventbus.EventBus
import java.io.File

class HomeZYGBListPopItemHolder(
    activity: Activity?,
    private val myDownLoadUtil: MyDownLoadUtil,
    private val homeZYGBListPopHolder: HomeZYGBListPopHolder
) : BaseHolder<HomeZYGBItemBean>(activity), View.OnClickListener, OnProgressChangeListener {

    private var progressBar: RoundProgressBar? = null
    private var lldownload: RelativeLayout? = null
    private var tvdownload: TextView? = null
    private var tvtitle: TextView? = null
    private var ivic: ImageView? = null
    /**
     * Id of the download started from this row; progress callbacks that carry a different id still
     * post events but leave this row's views alone.
     */
    private var download_id = 0L
    /**
     * 0 not downloaded, 1 downloading, 2 downloaded; any other value shows only the progress bar
     * in refreshView.
     */
    private var load_state = 0
    /**
     * A value that is neither empty nor "0" blocks downloading in onClick.
     */
    private var price: String? = null
    private var data: HomeZYGBItemBean? = null
    /**
     * Last path segment of the attachment, used as the local file name and as the key of posted
     * events.
     */
    private var file_title: String? = null
    private var file_url: String? = null

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_home_zygb_bottom_list_item, activity)
        progressBar = view.findViewById(R.id.roundProgressBar)
        lldownload = view.findViewById(R.id.rl_home_zygb_list_item)
        tvdownload = view.findViewById(R.id.tv_item_download)
        tvtitle = view.findViewById(R.id.tv_title)
        ivic = view.findViewById(R.id.iv_ic)

        tvdownload?.setOnClickListener(this)

        // The maximum is 100 because setProgress stores a percentage rather than raw counts.
        progressBar?.setMax(100)
        return view
    }

    override fun refreshView() {
        data = getData()
        price = data?.price
        // For an attachment ".../audio/a1.mp3" this gives "a1.mp3"; with no slash, lastIndexOf
        // returns -1 and the whole string is kept.
        file_title = data?.attachment?.substring(data?.attachment!!.lastIndexOf("/") + 1)
        file_url = ConstantsUrl.CACHE_DIR_ZYGB_DOWNLOAD + file_title
        val isPlay = data?.isPlay ?: false
        // When isPlay is true, the icon is shown and the title uses text_color_2; otherwise the
        // icon is removed and text_color_4 is used.
        ivic?.visibility = if (isPlay) View.VISIBLE else View.GONE
        tvtitle?.setTextColor(UIUtils.getColor(if (isPlay) R.color.text_color_2 else R.color.text_color_4))
        tvtitle?.text = data?.title
        // The state and id are restored from the bean so that a rebound row reflects what earlier
        // callbacks recorded.
        load_state = data?.load_state ?: 0
        download_id = data?.download_id ?: 0
        // 0: not downloaded, 1: downloading, 2: downloaded
        when (load_state) {
            0 -> {
                tvdownload?.setBackgroundResource(R.drawable.item_download)
                tvdownload?.visibility = View.VISIBLE
                progressBar?.visibility = View.GONE
            }

            1 -> {
                // A row marked downloading whose bar already reads 100 is promoted to downloaded;
                // below 100 no view is touched here.
                if (progressBar?.progress == 100) {
                    load_state = 2
                    data?.load_state = load_state
                    tvdownload?.setBackgroundResource(R.drawable.ok_upload)
                    tvdownload?.visibility = View.VISIBLE
                    progressBar?.visibility = View.GONE
                }
            }

            2 -> {
                tvdownload?.setBackgroundResource(R.drawable.ok_upload)
                tvdownload?.visibility = View.VISIBLE
                progressBar?.visibility = View.GONE
            }

            else -> {
                tvdownload?.setBackgroundResource(R.drawable.item_download)
                tvdownload?.visibility = View.GONE
                progressBar?.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        // Any price other than empty or "0" shows a not-purchased toast and stops, so only free
        // entries can be downloaded or opened.
        if (!UIUtils.isEmpty(price) && price != "0") {
            UIUtils.showToastSafe("您还未购买该音频")
            return
        }
        when (load_state) {
            0 -> {
                myDownLoadUtil.initDownloadPre(
                    data?.attachment,
                    "",
                    "",
                    this,
                    object : BaseCallBack {
                        override fun onCallBack(obj: Any?) {
                            // The row switches to the downloading look before the URL check, and a
                            // URL without "http" then shows an error toast and returns before any
                            // id is stored.
                            load_state = 1
                            data?.load_state = 1
                            tvdownload?.visibility = View.GONE
                            progressBar?.visibility = View.VISIBLE
                            val url = data?.attachment
                            if (data == null || url == null || !url.contains("http")) {
                                UIUtils.showToastSafe("错误下载链接")
                                return
                            }
                            // Only a Long result becomes download_id; any other value keeps the
                            // previous id, so later callbacks are matched against that.
                            if (obj is Long) {
                                download_id = obj
                                data?.download_id = download_id
                            }
                        }

                        override fun onFailure(obj: Any?) {}
                    })
            }

            2 -> {
                data?.aid?.let { aid ->
                    val activity = getActivity() as HomeZYGBDetailActivity
                    activity.onReload(aid, file_url ?: "")
                }

                homeZYGBListPopHolder.dismiss()
            }
        }
    }

    override fun setProgress(id: Long, total: Int, progress: Int) {
        // Integer percentage: progress 30 of total 120 gives 3000 / 120 = 25.
        progressBar?.progress = progress * 100 / total
        if (progress == total) {
            // The completion event is posted for every id before the id check, so other listeners
            // hear of downloads that this row no longer shows.
            EventBus.getDefault().post(DownLoadOnCompleteBean(file_title, id, 2))
            if (id == download_id) {
                load_state = 2
                data?.load_state = load_state
                tvdownload?.setBackgroundResource(R.drawable.ok_upload)
                tvdownload?.visibility = View.VISIBLE
                progressBar?.visibility = View.GONE
            }
        } else {
            // Each intermediate callback keeps the state at 1 and posts a status-1 event.
            data?.load_state = 1
            load_state = 1
            EventBus.getDefault().post(DownLoadOnCompleteBean(file_title, id, 1))
        }
    }

    override fun setProgressOnComplete(save_file: File?, download_id: Long) {
        EventBus.getDefault().post(DownLoadOnCompleteBean(file_title, download_id, 2))
        // The parameter shadows the field, so this.download_id is needed to compare with the row's
        // own download.
        if (download_id == this.download_id) {
            load_state = 2
            data?.load_state = load_state
            tvdownload?.setBackgroundResource(R.drawable.ok_upload)
            tvdownload?.visibility = View.VISIBLE
            progressBar?.visibility = View.GONE
        }
    }
}
