/*
 * Shows a paged list of audio broadcast items. For each item it tracks whether it is the one
 * playing and whether its file has been downloaded. The request URL comes from the fragment
 * arguments or from onRefresh, and getUrl fills the page number into it. parseData builds beans
 * from each JSON page and sets their play and download flags from the music service and the host
 * activity's list_mp3_title. setData binds each row and starts downloads whose callbacks update
 * the row. The fragment registers with UIUtils in setMoreTypeView and unregisters in
 * onDestroyView, and the two onEvent handlers keep flags in sync; selectPosition is shared by the
 * click, parse, reload and ChangeZYGB paths.
 */
package com.landario.zhuyitong.managepigfarm.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.eventbean.ChangeZYGB
import com.landario.zhuyitong.base.eventbean.DownLoadOnCompleteBean
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.base.newinterface.OnProgressChangeListener
import com.landario.zhuyitong.gkk.ZYGBSearchActivity
import com.landario.zhuyitong.home.HomeZYGBAllListActivity
import com.landario.zhuyitong.home.HomeZYGBDetailActivity
import com.landario.zhuyitong.home.bean.HomeZYGBItemBean
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.MyDownLoadUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.RoundProgressBar
import org.json.JSONObject
import java.io.File

class HomeZYGBListFragment : BaseRecycleListFragment<HomeZYGBItemBean>() {
    companion object {
        /**
         * Stores the URL pattern, which may be null, under the "url" key; initData reads it back
         * into currentUrl.
         */
        fun getInstance(url: String? = null): HomeZYGBListFragment {
            val fragment = HomeZYGBListFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * A format pattern rather than a final URL: getUrl passes it to String.format with the page
     * number.
     */
    private var currentUrl: String? = null
    /**
     * Index in the adapter data of the row marked as playing, or -1 when no row is marked.
     */
    private var selectPosition=-1
    fun onRefresh(url: String?) {
        // Reloads only when the URL differs. With currentUrl "a", onRefresh(null) passes this
        // check but leaves currentUrl at "a", so the refresh reuses "a".
        if (url != currentUrl) {
            url?.let { currentUrl = it }
            onHeaderRefresh(mPullToRefreshView)
        }
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<HomeZYGBItemBean>,
        rv: RecyclerView,
        view: View
    ) {
        UIUtils.register(this)
    }

    /**
     * Opens the detail page for the tapped item, then moves the playing mark from the previous row
     * to this one.
     */
    override fun onItemClick(
        item: HomeZYGBItemBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        val data = adapter?.data
        if (data != null) {
            HomeZYGBDetailActivity.goHere((data[position] as HomeZYGBItemBean).aid, true)
            // The old index is checked against the list size because a reload can leave fewer rows
            // than before.
            if (selectPosition != -1 && selectPosition < data.size) {
                (data[selectPosition] as HomeZYGBItemBean).isPlay = false
                adapter?.notifyItemChanged(selectPosition)
            }
            selectPosition = position
            (data[position] as HomeZYGBItemBean).isPlay = true
            adapter?.notifyItemChanged(selectPosition)
        }
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<HomeZYGBItemBean>
    ) {
        // The page count comes from "pages" and is 0 when the key or the whole object is absent.
        new_total = jsonObject?.optInt("pages")?:0
        // Requires a non-null object with a "data" array; otherwise the !! or getJSONArray throws.
        val jsonArray = jsonObject?.getJSONArray("data")!!
        var localPosition=-1
        for (i in 0 until jsonArray.length()) {
            val bean = BaseParse.parse(jsonArray.getJSONObject(i).toString(), HomeZYGBItemBean::class.java)
            // A row is marked as playing when its aid equals the music service's non-empty aid.
            if (MainActivity.musicService != null && !UIUtils.isEmpty(MainActivity.musicService!!.aid) && MainActivity.musicService!!.aid == bean.aid) {
                bean.isPlay = true
                localPosition = i
            }
            // The file name is the text after the last "/": ".../a/b.mp3" gives "b.mp3", and a
            // string with no "/" is kept whole because -1 + 1 = 0.
            val title = bean.attachment?.let { it.substring(it.lastIndexOf("/") + 1) }
            val acti = activity
            // Only these two host activities can mark an item as already downloaded; under any
            // other host, load_state stays as parsed.
            if (acti is HomeZYGBAllListActivity) {
                if (acti.list_mp3_title != null && acti.list_mp3_title!!.contains(title))
                    bean.load_state = 2
            }else if (acti is ZYGBSearchActivity) {//搜索页
                if (acti.list_mp3_title != null && acti.list_mp3_title!!.contains(title))
                    bean.load_state = 2
            }
            list.add(bean)
        }
        // localPosition counts within this page, so the rows already in the adapter are added: 20
        // loaded rows and a match at index 3 give 23. If several items match, the last one wins.
        if (localPosition!=-1) {
            selectPosition = (adapter?.data?.size?:0) + localPosition
        }
    }

    /**
     * Acts only under HomeZYGBAllListActivity and only for a title not yet recorded. It records
     * the title (or "" when it is null), then copies the state and id onto each row whose file
     * name matches.
     */
    fun onEvent(bean: DownLoadOnCompleteBean) {
        val acti = activity
        if (acti is HomeZYGBAllListActivity) {
            if (acti.list_mp3_title != null && !acti.list_mp3_title!!.contains(bean.file_title)) {
                LogUtils.d("zygb_onEvent_DownLoadOnCompleteBean" + bean.file_title)
                acti.list_mp3_title!!.add(bean.file_title ?: "")
                val data = adapter?.data
                val size = data?.size?:0
                for (i in 0 until size) {
                    val title = data!![i].attachment?.let { it.substring(it.lastIndexOf("/") + 1) }
                    if (title == bean.file_title) {
                        data[i].load_state = bean.state
                        data[i].download_id = bean.id
                        // The notify is posted through UIUtils rather than called here directly.
                        UIUtils.post { adapter?.notifyItemChanged(i) }
                    }
                }
            }
        }

    }

    /**
     * Returns null for a null or empty pattern; "...page=%d" with page 2 gives "...page=2".
     */
    override fun getUrl(new_page: Int): String? {
        var url: String? = currentUrl
        return if (url.isNullOrEmpty()) {
            null
        } else url?.let { String.format(it, new_page) }
    }

    override fun getItemLayoutId(): Int {
        return  R.layout.layout_zygb_all_list_item
    }

    override fun setData(
        v: View,
        item: HomeZYGBItemBean,
        layoutPosition: Int,
        itemViewType: Int
    ) {
        // The icon and title colour both follow isPlay, so notifyItemChanged on a row is enough to
        // redraw its play mark.
        Glide.with(this@HomeZYGBListFragment).load(
            if (item.isPlay) R.drawable.gb_play
            else R.drawable.gb_no_play
        ).apply(MyGlideOption.OPTION).into(v.findViewById<ImageView>(R.id.iv_img_gb_item))
        v.findViewById<TextView>(R.id.tv_title_gb_item).text = item.title
        v.findViewById<TextView>(R.id.tv_title_gb_item).setTextColor(UIUtils.getColor(if (item.isPlay) R.color.text_color_2 else R.color.text_color_1))
        v.findViewById<TextView>(R.id.tv_play_num).text = item.viewnum
        v.findViewById<TextView>(R.id.tv_item_time).text = item.dateline
        // A null attachment gives an empty title.
        val title = item.attachment?.let { it.substring(it.lastIndexOf("/") + 1) } ?: ""
        // The labels show the states: 0 is not downloaded ("下载"), 1 is downloading ("下载中"), and 2
        // is downloaded ("已下载").
        when (item.load_state) {
            0 -> {
                v.findViewById<ImageView>(R.id.iv_download).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_download).text = "下载"
                v.findViewById<RoundProgressBar>(R.id.progressBar).visibility = View.GONE
            }
            1 -> {
                LogUtils.d("setDataDOWNLOAD_ING")
                // If the bound progress bar already reads 100 while the state is still 1, the row
                // is switched to state 2 and shown as downloaded.
                if (v.findViewById<RoundProgressBar>(R.id.progressBar).progress == 100){
                    item.load_state = 2
                    v.findViewById<TextView>(R.id.tv_download).text = "已下载"
                    v.findViewById<ImageView>(R.id.iv_download).visibility = View.GONE
                    v.findViewById<RoundProgressBar>(R.id.progressBar).visibility = View.GONE
                }else{
                    v.findViewById<TextView>(R.id.tv_download).text = "下载中"
                    v.findViewById<ImageView>(R.id.iv_download).visibility = View.GONE
                    v.findViewById<RoundProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                }
            }
            2 -> {
                v.findViewById<TextView>(R.id.tv_download).text = "已下载"
                v.findViewById<ImageView>(R.id.iv_download).visibility = View.GONE
                v.findViewById<RoundProgressBar>(R.id.progressBar).visibility = View.GONE
            }
        }
        v.findViewById<LinearLayout>(R.id.ll_download).setOnClickListener { v1: View? ->
            if (!UIUtils.isEmpty(item.price)&& item.price!="0") {
                UIUtils.showToastSafe("您还未购买该音频")
                return@setOnClickListener
            }
            if (item.load_state == 0) {
                // The download starts only if the attachment contains "http".
                if (item.attachment == null || !item.attachment!!.contains("http")) {
                    UIUtils.showToastSafe("错误下载链接")
                    return@setOnClickListener
                }
                // Setting state 1 before the download starts means a second tap fails the
                // load_state == 0 check and starts nothing.
                // The search page has no util of its own and uses the shared broadcast one.
                val acti = activity
                val downLoadUtil = if (acti is HomeZYGBAllListActivity) acti.myDownLoadUtil else MyDownLoadUtil.getInstance(MyDownLoadUtil.STYTLE_ZYGB)
                item.load_state = 1
                downLoadUtil?.initDownloadPre(item.attachment, "", "", object : OnProgressChangeListener {
                    override fun setProgress(id: Long, total: Int, progress: Int) {
                        // The row view is found by the layoutPosition captured at bind time. The
                        // value set is a percentage: 512 of 2048 gives 25.
                        val avi = adapter?.getViewByPosition(
                            layoutPosition,
                            R.id.progressBar
                        ) as RoundProgressBar?
                        avi?.setProgress(progress * 100 / total)
                    }

                    // Adds the file name to the host's list_mp3_title so later parses mark the
                    // item downloaded, then sets state 2 and posts a redraw of the row.
                    override fun setProgressOnComplete(file: File?, id: Long) {
                        val host = activity
                        val titles = if (host is ZYGBSearchActivity) host.list_mp3_title else (host as? HomeZYGBAllListActivity)?.list_mp3_title
                        if (titles != null && !titles.contains(
                                title
                            )
                        ) titles.add(title)
                        item.load_state = 2
                        UIUtils.post {
                            adapter?.notifyItemChanged(
                                layoutPosition
                            )
                        }
                    }
                }, object:BaseCallBack {
                    // Only a Long result is used; it is stored as the item's download_id.
                    override fun onCallBack(obj: Any?) {
                        if (obj is Long) {
                            item.download_id = obj
                            adapter?.notifyItemChanged(layoutPosition)
                        }
                    }
                }
                )
            }
        }
    }

    override fun initData() {
        currentUrl = arguments?.getString("url")
    }

    override fun loadData() {
        // Indices from the old data no longer apply after a reload, so the playing mark is cleared
        // before loading.
        selectPosition=-1
        super.loadData()
    }

    override fun onDestroyView() {
        // Pairs with the UIUtils.register call in setMoreTypeView.
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    /**
     * Runs on the UIUtils post queue. It first sets the old selected row's flag by comparing its
     * aid with change.id.
     */
    fun onEvent(change: ChangeZYGB){
        UIUtils.post{
            val adapter = adapter
            val data = adapter?.data
            if (data!=null){
                if(selectPosition != -1 && selectPosition < data.size) {
                    data[selectPosition].isPlay = data[selectPosition].aid == change.id
                    adapter?.notifyItemChanged(selectPosition)
                }
                val size = data.size
                for (i in 0 until size) {
                    val item = data[i]
                    // The scan changes rows only while the music service has a non-empty aid. The
                    // row matching change.id becomes playing and selectPosition, and any other row
                    // still flagged as playing is cleared.
                    if (MainActivity.musicService != null && !UIUtils.isEmpty(MainActivity.musicService!!.aid)){
                        if (change.id == item.aid) {
                            item.isPlay = true
                            selectPosition = i
                            adapter?.notifyItemChanged(selectPosition)
                        } else if(item.isPlay){
                            item.isPlay = false
                            adapter?.notifyItemChanged(i)
                        }
                    }
                }
            }
        }
    }
}
