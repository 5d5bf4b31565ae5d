package com.landario.zhuyitong.luntan

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.NomorlData
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.LunTanBottomPopRefresh
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.LunTanDetailInterFace
import com.landario.zhuyitong.base.newinterface.On2ScrollListener
import com.landario.zhuyitong.kdf.KDFNewQuestionDetailActivity
import com.landario.zhuyitong.luntan.bean.LunTanDetailCommentItemBean
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.shortvedio.VideoDetailLunTanActivity
import com.landario.zhuyitong.shortvedio.fragment.HasGoodsDialogFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.KeyWordsSimpleBean
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0

class LunTanDetailActivity : BaseActivity(), View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
    AsyncHttpInterface, LunTanDetailInterFace, DefaultAdapterInterface<LunTanDetailCommentItemBean>,
    On2ScrollListener, HasGoodsDialogFragment {
    private var tid: String? = null
    private var fid: String? = null
    private var lou_id: String? = null
    private var isHotPl = false
    private var video_id: String? = null
    private var head: View? = null

    private var stamp_name: String? = null
    var author_uid: String? = null
    private val list = ArrayList<LunTanDetailCommentItemBean>()

    private fun appendDetailLinkParams(
        targetUrl: String,
        suppliersId: String?,
        zhueCodeType: String?
    ): String {
        val params = arrayListOf<String>()
        if (!suppliersId.isNullOrEmpty() && getUrlQueryParameter(
                targetUrl,
                "suppliers_id"
            ).isNullOrEmpty()
        ) {
            params.add("suppliers_id=$suppliersId")
        }
        if (!zhueCodeType.isNullOrEmpty() && getUrlQueryParameter(
                targetUrl,
                "zhue_code_type"
            ).isNullOrEmpty()
        ) {
            params.add("zhue_code_type=$zhueCodeType")
        }
        if (!tid.isNullOrEmpty() && getUrlQueryParameter(
                targetUrl,
                "tid"
            ).isNullOrEmpty()
        ) {
            params.add("tid=$tid")
        }
        if (!author_uid.isNullOrEmpty() && getUrlQueryParameter(
                targetUrl,
                "authorid"
            ).isNullOrEmpty()
        ) {
            params.add("authorid=$author_uid")
        }
        return if (params.isEmpty()) targetUrl else appendUrlParams(targetUrl, params.joinToString("&"))
    }

    /**
     * Returns null when the key is absent. Uri.getQueryParameter throws for opaque uris such as
     * "mailto:x", so that case is also treated as absent and the param gets appended.
     */
    private fun getUrlQueryParameter(url: String, key: String?): String? {
        return try {
            Uri.parse(url).getQueryParameter(key)
        } catch (e: Exception) {
            null
        }
    }

    // Inserts the params before any "#fragment" part of the url
    private fun appendUrlParams(url: String, params: String): String {
        val fragmentIndex = url.indexOf("#")
        val baseUrl = if (fragmentIndex >= 0) url.substring(0, fragmentIndex) else url
        val fragment = if (fragmentIndex >= 0) url.substring(fragmentIndex) else ""
        // Picks the separator from the part before "#": "h/p" gives "h/p?k=v", "h/p?" or
        // "h/p?a=1&" gives no extra separator, and "h/p?a=1" gives "h/p?a=1&k=v".
        val separator = when {
            !baseUrl.contains("?") -> "?"
            baseUrl.endsWith("?") || baseUrl.endsWith("&") -> ""
            else -> "&"
        }
        return "$baseUrl$separator$params$fragment"
    }

    override fun setKw() {
        super.setKw()
        val zytTongJiHelper = ZYTTongJiHelper.getDefault()
        // The last argument numbers the view within its group. The avatar and the author name
        // share index 1 and the same label, so both count as the same click.
        zytTongJiHelper.setClickViewPropertiesKw(findViewById<ImageView>(R.id.iv_back), "顶部通栏", "返回", 1)
        zytTongJiHelper.setClickViewPropertiesKw(findViewById<LinearLayout>(R.id.ll_fatie), "顶部通栏", "发帖", 2)
        zytTongJiHelper.setClickViewPropertiesKw(findViewById<ImageView>(R.id.iv_menu), "顶部通栏", "转发", 3)
        zytTongJiHelper.setClickViewPropertiesKw(
            head?.findViewById<ImageView>(R.id.iv_author_photo),
            "帖子顶部",
            "更多资料-头像用户名",
            1
        )
        zytTongJiHelper.setClickViewPropertiesKw(
            head?.findViewById<TextView>(R.id.tv_author_name),
            "帖子顶部",
            "更多资料-头像用户名",
            1
        )
        zytTongJiHelper.setClickViewPropertiesKw(head?.findViewById<TextView>(R.id.tv_from), "帖子顶部", "返回板块", 2)
        zytTongJiHelper.setClickViewPropertiesKw(head?.findViewById<TextView>(R.id.tv_title_care), "帖子顶部", "关注", 3)
        zytTongJiHelper.setClickViewPropertiesKw(head?.findViewById<LinearLayout>(R.id.ll_mfwb), "帖子互动", "免费问病", 1)
        zytTongJiHelper.setClickViewPropertiesKw(head?.findViewById<LinearLayout>(R.id.ll_zan), "帖子互动", "点赞", 2)
        zytTongJiHelper.setClickViewPropertiesKw(
            head?.findViewById<LinearLayout>(R.id.ll_give_gift),
            "帖子互动",
            "分享（分享送猪币）",
            3
        )
        zytTongJiHelper.setClickViewPropertiesKw(
            head?.findViewById<LinearLayout>(R.id.ll_praise_img),
            "帖子互动",
            "更多资料-头像",
            4
        )
        zytTongJiHelper.setClickViewPropertiesKw(head?.findViewById<LinearLayout>(R.id.ll_wysh), "帖子互动", "我要送花", 5)
    }

    fun onEvent(event: LunTanBottomPopRefresh) {
        try {
            // Refreshes only for this same post, never for a "del" event, and only when the stamp
            // differs from the one already shown.
            if (tid == event.tid && event.tag != "del" && event.stamp_name != stamp_name) {
                onHeaderRefresh(mPullToRefreshView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long, list: MutableList<LunTanDetailCommentItemBean>) {
    }

    override fun onScrollStateChanged2(view: AbsListView?, scrollState: Int) {

    }

    inner class ItemRecod {
        var top: Int = 0
        var height: Int = 0
    }

    companion object {

        fun goHere(
            tid: String,
            fid: String? = null,
            lou_id: String? = null,
            bean: KeyWordsSimpleBean? = null,
            isHotPl: Boolean = false, recommend_type :String? =null,
            video_id : String ?=null
        ) {
            // Routes by fid in this order. A null fid matches none of the special forums and falls
            // through to the last branch.
            if(fid == NomorlData.FID_ZYQ){
                LunTanPigFriendDetailActivity.goHere(0,tid,-1)
            }else if (fid == NomorlData.FID_WZB || fid  == NomorlData.FID_WQT){
                KDFNewQuestionDetailActivity.goHere(tid, false, fid, bean, false)
            }else {
                // Opens this screen only outside the short-video forum and only when video_id
                // passes isEmptyOr0. Anything else goes to the video detail screen.
                if (fid != NomorlData.FID_SHORT_VIDEO && video_id.isEmptyOr0()) {
                    val bundle = Bundle()
                    bundle.putString("tid", tid)
                    bundle.putBoolean("isHotPl", isHotPl)
                    // FID_QZZP and every fid in FIDS_ESJY both get style 1. Otherwise no style is
                    // put.
                    if (fid == NomorlData.FID_QZZP) {
                        bundle.putInt("style", 1)
                    } else if(fid != null && fid in NomorlData.FIDS_ESJY) {
                        bundle.putInt("style", 1)
                    }
                    if (lou_id != null) {
                        bundle.putString("lou_id", lou_id)
                    }
                    // Put even when null, unlike lou_id and keyWordsBean, which are added only
                    // when present.
                    bundle.putString("recommend_type", recommend_type)
                    if(bean != null){
                        // The bean travels as a JSON string, so it has to stay serialisable by
                        // GsonUtils.
                        bundle.putString("keyWordsBean",GsonUtils.INSTANCE.toJson(bean))
                    }
                    UIUtils.startActivity(LunTanDetailActivity::class.java, bundle)
                }else{
                    VideoDetailLunTanActivity.goHere(tid)
                }
            }
        }
    }

    internal inner class ViewHolder {
        var iv_photo: ImageView? = null
        var tv_name: TextView? = null
        var tv_job: TextView? = null
        var tv_num: TextView? = null
        var tv_time: TextView? = null
        var tv_content: TextView? = null
        var wv_content: WebView? = null
        var iv_img: ImageView? = null
    }

    internal inner class ListFlowerAdapter(private val list: ArrayList<JSONObject>,
                                           private val num: Int) : BaseAdapter() {
        private val inflater: LayoutInflater

        init {
            this.inflater = LayoutInflater.from(this@LunTanDetailActivity)
        }

        /**
         * The row count comes from num, not list.size. For positions past the end of the list,
         * getItem returns null.
         */
        override fun getCount(): Int {
            return num
        }

        override fun getItem(position: Int): Any? {
            if (list.size > position) {
                return list[position]
            } else {
                return null
            }
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var mConvertView = convertView
            val holder: ViewHolder
            if (mConvertView == null) {
                holder = ViewHolder()
                mConvertView =
                    inflater.inflate(R.layout.lun_tan_detail_flower_list_item, parent, false)
                holder.tv_name = mConvertView.findViewById(R.id.tv_name)
                holder.tv_num = mConvertView.findViewById(R.id.tv_num)
                holder.tv_content = mConvertView.findViewById(R.id.tv_content)
                mConvertView.tag = holder
            } else {
                holder = mConvertView.tag as ViewHolder
            }

            // When there is no item for this position, the row is returned without being bound.
            val obj = getItem(position) as JSONObject? ?: return mConvertView
            // The uid is read during this bind, so the click listener opens this row's user even
            // after the view is recycled.
            val uid = obj.optString("uid")
            holder.tv_name!!.text = obj.optString("username")
            holder.tv_name!!.setOnClickListener {
                ZYTTongJiHelper.getDefault().trackKw("帖子互动", "更多资料-用户名", 6)
                MyLunTanCenterActivity.goHere(uid, 0)
            }
            // The score is shown with a leading "+", so "10" is displayed as "+10".
            holder.tv_num!!.text = "+" + obj.optString("score")
            holder.tv_content!!.text = obj.optString("reason")
            return mConvertView
        }

    }

}
