package com.landario.zhuyitong.luntan

import android.content.res.Configuration
import android.os.Handler
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import com.renromex.lib.view.FixLollipopWebView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.dao.MyWebViewSetting
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.PersonMyCardsRefresh
import com.landario.zhuyitong.base.holder.InputEditHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.LunTanDetailInterFace
import com.landario.zhuyitong.base.newinterface.On2ScrollListener
import com.landario.zhuyitong.luntan.bean.LunTanDetailCommentItemBean
import com.landario.zhuyitong.luntan.holder.LunTanBottomPopHolder
import com.landario.zhuyitong.luntan.holder.LunTanDetailPLTitleHolder
import com.landario.zhuyitong.luntan.holder.ZLXZHolder
import com.landario.zhuyitong.shortvedio.fragment.HasGoodsDialogFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.ZYSCToPayUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.view.LoadingDialog
import com.landario.zhuyitong.view.MyPopupWindow
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONArray
import org.json.JSONObject

class LunTanDetailActivity : BaseActivity(), View.OnClickListener,
    PullToRefreshView.OnHeaderRefreshListener, AsyncHttpInterface, LunTanDetailInterFace,
    DefaultAdapterInterface<LunTanDetailCommentItemBean>, On2ScrollListener, HasGoodsDialogFragment {

    private val recordSp = SparseArray<ItemRecod>()
    private val item_map = HashMap<String, JSONArray>()
    private val list = ArrayList<LunTanDetailCommentItemBean>()
    private val list_zlxz = ArrayList<ZLXZHolder>()
    private var myWebViewSetting: MyWebViewSetting? = null

    private var adapter: DefaultAdapter<LunTanDetailCommentItemBean>? = null
    private var all_num: Int = 0
    private var bopHolder: LunTanBottomPopHolder? = null
    var author_uid: String? = null

    private var head: View? = null
    private var inputEditHelper: InputEditHelper? = null
    private var is_allowdigestthread: Int = 0
    private var is_alloworiginalthread: Int = 0
    private var is_allowrecommendthread: Int = 0
    private var is_allowreward: Int = 0
    private var is_reward: Int = 0
    private var ll_ds: LinearLayout? = null
    private var lunTanDetailPLTitleHolder: LunTanDetailPLTitleHolder? = null
    private var lv_list: ListView? = null
    private var pop_botm: MyPopupWindow? = null
    private var mCurrentfirstVisibleItem: Int = 0
    private var enableTc: Boolean = false
    private var tiao: Boolean = false

    fun onOkShang() {
        // In these handlers, 2 is set after a confirm and 1 after a cancel. setPop then re-applies
        // the state to the bottom popup.
        is_allowreward = 2
        is_reward = 1
        bopHolder!!.set_allowreward(is_allowreward)
        ll_ds!!.setVisibility(View.VISIBLE)
        bopHolder!!.setPop(pop_botm!!)
    }

    fun onOkCancelEssence() {
        is_allowdigestthread = 1
        bopHolder!!.set_allowdigestthread(is_allowdigestthread)
        bopHolder!!.setPop(pop_botm!!)
    }

    fun onOkCancelOriginal() {
        is_alloworiginalthread = 1
        bopHolder!!.set_alloworiginalthread(is_alloworiginalthread)
        bopHolder!!.setPop(pop_botm!!)
    }

    fun onOkCancelRecomment() {
        is_allowrecommendthread = 1
        bopHolder!!.set_allowrecommendthread(is_allowrecommendthread)
        bopHolder!!.setPop(pop_botm!!)
    }

    fun onOkOriginal() {
        is_alloworiginalthread = 2
        bopHolder!!.set_alloworiginalthread(is_alloworiginalthread)
        bopHolder!!.setPop(pop_botm!!)
    }

    fun onOkEssence() {
        is_allowdigestthread = 2
        bopHolder!!.set_allowdigestthread(is_allowdigestthread)
        bopHolder!!.setPop(pop_botm!!)
    }

    fun onOkRecomment() {
        is_allowrecommendthread = 2
        bopHolder!!.set_allowrecommendthread(is_allowrecommendthread)
        bopHolder!!.setPop(pop_botm!!)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = getResources().getConfiguration().orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The web view gets first claim on Back; an open reply input is closed next, before
            // the activity handles it.
            if (myWebViewSetting!!.onBack()) {
                return true
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (inputEditHelper!!.getRootView().getVisibility() == View.VISIBLE) {
                    inputEditHelper!!.getRootView().setVisibility(View.GONE)
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 更新状态
     */
    fun onEvent(utils: ZYSCToPayUtils) {
        val handler = Handler()
        // Waits one second before rechecking the item; positions beyond the list are ignored.
        handler.postDelayed(Runnable {
            val position = utils.getPosition()
            if (list_zlxz.size > position) {
                list_zlxz.get(position).checkLoad()
            }
        }, 1000)

    }

    /**
     * 回复更新
     */
    fun onEvent(replyActivity: LunTanReplyActivity) {
        // Everything shown is cleared and reloaded, so the new reply comes from the server.
        new_page = new_total
        val dialog: LoadingDialog? = getDialog()
        if (dialog != null) {
            dialog.show()
        }
        tiao = true
        list.clear()
        item_map.clear()
        reply(all_num + 1, new_total)
    }

    /**
     * 下载高亮显示
     */
    fun onEvent(refresh: PersonMyCardsRefresh) {
        if (refresh.getId() == 1) {
            val size = list_zlxz.size
            for (i in 0 until size) {
                list_zlxz[i].checkHaveload()
            }
        }
    }

    /**
     * 下载高亮显示
     */
    fun onEvent(refresh: DownloadFileListActivity) {
        val size = list_zlxz.size
        for (i in 0 until size) {
            list_zlxz[i].checkHaveload()
        }
    }

    fun onEvent(data: LunTanDetailCommentItemBean) {
        // Starts from the adapter's current rows, so the edit applies to what is shown rather than
        // to a stale copy.
        val datas = adapter!!.getList()
        list.clear()
        list.addAll(datas)
        val type = data.getType()
        val position = data.getPosition()
        if (type == LunTanReplyActivity.TYPE1) {
            setAll_num(all_num + 1)
            lunTanDetailPLTitleHolder?.setPlNum(all_num)
            // The floor number is taken before the insert. With 5 rows already shown, the new
            // reply gets "7".
            data.setLcid("" + (list.size + 2))
            list.add(0, data)
            adapter!!.reLoadAdapter(list)
            var titleHeight = 0
            if (lunTanDetailPLTitleHolder != null) {
                val view = lunTanDetailPLTitleHolder?.getRootView()
                if (view != null) {
                    titleHeight = view.getHeight()
                }
            }
            // Position 1 is placed just under the comment title bar; its height is 0 if the bar
            // has no view yet.
            lv_list!!.setSelectionFromTop(1, titleHeight)
        } else if (type == LunTanReplyActivity.TYPE2) {
            // position must index into the shown rows, or this throws.
            val item = list.get(position)
            data.setMessage(item.getHf_message())
            data.setHf_social(item.getSocial())
            data.setHf_author(item.getAuthor())
            list.add(0, data)
            adapter!!.reLoadAdapter(list)
        } else if (type == LunTanReplyActivity.TYPE3) {
            // Removing and re-inserting at the same index keeps the row's place and changes only
            // its quoted message.
            val itemBean = list.removeAt(position)
            itemBean.setHf_message(data.getHf_message())
            list.add(position, itemBean)
            adapter!!.reLoadAdapter(list)
        }
    }

    override fun onScroll2(listView: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        mCurrentfirstVisibleItem = firstVisibleItem
        val firstVisiableChildView = listView.getChildAt(0) ?: return
        var itemRecod = recordSp.get(firstVisibleItem)
        if (null == itemRecod) {
            itemRecod = ItemRecod()
        }
        val h = firstVisiableChildView.getHeight()
        itemRecod.height = h
        val top = firstVisiableChildView.getTop()
        itemRecod.top = top
        // Heights are recorded only for rows that have been first visible, which is all getScrollY
        // can add up.
        recordSp.append(firstVisibleItem, itemRecod)
        val scrollY = getScrollY()
        val rl_img_title = head?.findViewById<RelativeLayout>(R.id.rl_img_title)
        // Falls back to 300 px when the header or its image title is absent. The title bar fades
        // in over the dip2px(50) band after this point.
        var img_title_height = rl_img_title?.top ?: 300
        img_title_height = img_title_height + UIUtils.dip2px(10)
        val title_height = UIUtils.dip2px(50)
        val step0_height = img_title_height
        val step1_height = img_title_height + title_height

        if (scrollY > step0_height) {
            if (scrollY <= step1_height) {
                // Integer math gives whole percent steps, so alpha moves in 0.01 steps. For
                // example, with step0_height 310, a 150 px title band and scrollY 385: 100 * 75 /
                // 150 = 50, so alpha is 0.5.
                var alpha = ((100L * (scrollY - step0_height)) / (step1_height - step0_height)).toFloat()
                findViewById<RelativeLayout>(R.id.rl_title)!!.setAlpha(alpha/100)
            } else if (scrollY > step1_height) {
                findViewById<RelativeLayout>(R.id.rl_title)!!.setAlpha(1.0f)
            }
            findViewById<RelativeLayout>(R.id.rl_title).setVisibility(View.VISIBLE)
        } else {
            findViewById<RelativeLayout>(R.id.rl_title)!!.setAlpha(0.0f)
            findViewById<RelativeLayout>(R.id.rl_title).setVisibility(View.GONE)
        }

        //判断是否弹出评论悬浮窗
        val wb_author_content = head?.findViewById<FixLollipopWebView>(R.id.wb_author_content)
        // Falls back to 1000 px when the author web view is absent. The comment float turns on
        // from 300 px above its bottom.
        val wb_author_height = wb_author_content?.bottom ?: 1000
        enableTc = if (scrollY > (wb_author_height - 300)) {
            true
        } else {
            //listView已经不满一个界面时直接开启评论悬浮窗
            val lastChild = listView.getChildAt(listView.getChildCount() - 1)
            // Also on when the last row ends within 200 px of the list bottom, so short threads
            // get it without scrolling.
            if (lastChild != null && (lastChild.getBottom() <= (listView.getHeight() + 200))) {
                true
            } else {
                false
            }
        }
    }

    /**
     * Estimates how far the list has scrolled: the recorded heights of all rows above the first
     * visible one, minus that row's top, which is zero or negative. For example, rows 0 and 1 at
     * 400 and 200 px with row 2 at top -50 give 650. Rows never seen count as 0, so the result
     * runs low after a jump.
     */
    private fun getScrollY(): Int {
        var h = 0
        for (i in 0 until this@LunTanDetailActivity.mCurrentfirstVisibleItem) {
            val itemRecoder = recordSp.get(i)
            if (null != itemRecoder) {
                h += itemRecoder.height
            }
        }
        val itemRecod = recordSp.get(this@LunTanDetailActivity.mCurrentfirstVisibleItem)
        val top = (itemRecod ?: ItemRecod()).top
        return h - top
    }

    fun stopScroll() {
        if (this.lv_list != null) {
            // A zero-distance smooth scroll halts any fling in progress.
            this.lv_list!!.smoothScrollBy(0, 0)
        }
    }

    /**
     * Returns false only for a null URL. Otherwise the page is always opened, and true is returned
     * before any request finishes.
     */
    private fun interceptDetailUrl(targetUrl: String?): Boolean {
        if (targetUrl == null) {
            return false
        }
        val userId = getDetailLinkUserId()
        // Without an author uid, the page opens without the extra parameters and no request is
        // made.
        if (userId.isNullOrEmpty()) {
            MyZYT.goWeb(this, appendDetailLinkParams(targetUrl, null, null), null, false)
            return true
        }
        val url = String.format(URLDataNew.GET_ZHUE_CODE_TYPE, userId)
        (this as BaseNoScrollActivity).loadhttp_get(
            "猪易号类型",
            url,
            null,
            "zhueCodeType",
            arrayOf(targetUrl),
            null,
            true,
            object : AsyncHttpInterface {
                override fun on2Start(s: String) {
                }

                override fun on2Success(s: String, jsonObject: JSONObject, objects: Array<Any?>?) {
                    val data = jsonObject.optJSONObject("data")
                    MyZYT.goWeb(
                        this@LunTanDetailActivity,
                        appendDetailLinkParams(
                            targetUrl,
                            data?.optString("suppliers_id"),
                            data?.optString("zhue_code_type")
                        ),
                        null,
                        false
                    )
                }

                // A failed lookup still opens the page, just without the supplier and type
                // parameters.
                override fun on2Failure(s: String) {
                    MyZYT.goWeb(this@LunTanDetailActivity, appendDetailLinkParams(targetUrl, null, null), null, false)
                }
            }
        )
        return true
    }

    private fun getDetailLinkUserId(): String? {
        return author_uid
    }

    inner class ItemRecod {
        var height: Int = 0
        var top: Int = 0
    }
}
