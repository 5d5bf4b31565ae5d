/*
 * Shows a paged list of forum posts for one topic on top of BaseListActivity. getUrl builds each
 * page request from the topic id and page number, parseData turns the "data" array into
 * LunTanCenterTieBean items, and setData binds each item into item_lun_tan_home_new.
 * getActivityTitle reads the intent extras, registers for events and loads the read-post set, and
 * onItemClick's non-null assertions on that state need it to have run first. Tapping a post adds
 * its tid to the read set in SharedPreferences and opens the detail page. LunTanBottomPopRefresh
 * events remove or restamp matching rows, and a RESULT_OK return from the compose screen reloads
 * the list.
 */
package com.landario.zhuyitong.luntan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseListActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.LunTanBottomPopRefresh
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.UIUtils
import kotlinx.android.synthetic.main.item_lun_tan_home_new.view.*
import org.json.JSONObject
import java.util.HashSet

/**
 * 文件描述:话题tab详情页
 */
class LunTanZTListActivity : BaseListActivity<LunTanCenterTieBean>() {

    /**
     * 话题详情ID
     */
    private var id_zt: String? = null

    /**
     * 存储已读
     */
    private var haveRead_set: MutableSet<String>? = null
    /**
     * Preference file "sp_favours"; it holds the read-post tids under the key "haveRead_lunTan"
     * and is opened in getActivityTitle.
     */
    private var sp_favours: SharedPreferences? = null

    /**
     * Shows the title bar's right text as a "发帖" button that opens the compose screen with request
     * code 100.
     */
    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<LunTanCenterTieBean>) {
        findViewById<TextView>(R.id.tv_right).run {
            visibility = View.VISIBLE
            text = "发帖"
            setTextColor(UIUtils.getColor(R.color.text_color_2))
            setOnClickListener {
                LunTanFaTieActivity.goHereForResult(null, null, 100)
            }
        }
        isloadMoreEndGone = true
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, arrayList: ArrayList<LunTanCenterTieBean>) {

        val optJSONArray = jsonObject?.optJSONArray("data")
        // Falls back to 1 only when jsonObject is null; a missing "pages" key gives optInt's 0.
        new_total = jsonObject?.optInt("pages") ?: 1
        if (optJSONArray != null) {
            for (i in 0 until optJSONArray.length()) {
                arrayList.add(BaseParse.parse(optJSONArray.optJSONObject(i).toString(), LunTanCenterTieBean::class.java))
            }

            //加载最后一页显示底部文字
            if (new_page == new_total) {
                val foot = UIUtils.inflate(R.layout.layout_luntan_zt_item_foot, this)
                // Existing footers are cleared first so that loading the last page again does not
                // stack a second footer.
                adapter?.removeAllFooterView()
                adapter?.addFooterView(foot)
            }
        }
    }

    override fun getUrl(): String {
        // Fills the URL template with the topic id and the current page; id_zt is null if the "id"
        // extra was absent.
        return String.format(ConstantsUrl.LUNTAN_ZT_ITEM_LIST, id_zt, new_page)
    }


    /**
     * 发帖
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //发帖成功
        if (resultCode == Activity.RESULT_OK) {
            // Only resultCode is checked, so any RESULT_OK return reloads the list from the header
            // refresh.
            onHeaderRefresh(mPullToRefreshView)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 帖子删除或印章改变
     * @param holder
     */
    fun onEvent(holder: LunTanBottomPopRefresh) {
        try {
            // Iterates over a copy, because adapter.remove changes the adapter's own list during
            // the loop.
            val obs = adapter?.data?.toList()
            if (obs != null) {
                for ((i, ob) in obs.withIndex()) {
                    val bean = ob
                    if (bean.tid == holder.tid) {
                        // A "del" tag removes the row; any other tag updates the stamp, and only
                        // when it differs.
                        if (holder.tag == "del") {
                            adapter?.remove(bean)
                        } else {
                            if (bean.stamp_name != holder.stamp_name) {
                                bean.stamp_name = holder.stamp_name
                                // Adds the header offset so the adapter position matches the data
                                // index.
                                adapter?.notifyItemChanged(i + (adapter?.headerViewPosition ?: 0))
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration done in getActivityTitle.
        UIUtils.unregister(this)
    }

    override fun getActivityTitle(): String {
        // Event registration happens here, so onEvent only receives events after the title is
        // requested.
        UIUtils.register(this)
        id_zt = intent.getStringExtra("id")
        sp_favours = getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        // Uses an empty HashSet when no read set has been stored yet.
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead_lunTan", HashSet())
        findViewById<TextView>(R.id.tv_title).run {
            this.gravity = Gravity.CENTER_VERTICAL
            this.setPadding(0, 0, UIUtils.dip2px(10), 0)
        }
        return intent.getStringExtra("title") ?: ""
    }

    override fun setData(v: View, item: LunTanCenterTieBean, layoutPosition: Int, itemViewType: Int) {

        //设置条目中各控件的初始显示状态
        v.fl_tjdr?.visibility = View.GONE
        // Every view is reset before binding because recycled rows keep whatever visibility the
        // previous item set.
        v.fl_nomorl?.visibility = View.VISIBLE
        v.rl_item.visibility = View.VISIBLE
        v.tv_tis.visibility = View.GONE
        v.ll_zb.visibility = View.GONE
        v.tv_num.visibility = View.VISIBLE

        v.tv_addEssence.visibility = if (item.top == 1) View.VISIBLE else View.GONE
        v.tv_addEssence.text = "置顶"
        //加精
        val isEssence = item.digest ?: "0"
        // tv_name acts as the digest badge; a null digest is treated as "0" and hidden.
        v.tv_name.visibility = if (isEssence == "1") View.VISIBLE else View.GONE
        // Prefers dgmdate and uses lastpost when dgmdate is null.
        v.tv_time.text = item.dgmdate ?: item.lastpost
        v.tv_num.text = item.replies

        //显示图片
        if (UIUtils.isEmpty(item.imgs)) {
            v.iv_imageItem.visibility = View.GONE
            v.ll_zb.visibility = View.GONE
        } else {
            Glide.with(this).load(item.imgs).apply(MyGlideOption.OPTION).into((v.iv_imageItem))
            v.iv_imageItem.visibility = View.VISIBLE
            // The video badge needs a video_id that is both non-empty and not "0".
            if (!UIUtils.isEmpty(item.video_id) && item.video_id != "0") {//有视频
                v.ll_zb.visibility = View.VISIBLE
                v.iv_bb.setImageResource(R.drawable.ic_video_play)
            } else {//其他
                v.ll_zb.visibility = View.GONE
            }
        }

        //已读
        haveRead_set?.run {
            if (contains(item.tid))
                v.tv_content.setTextColor(UIUtils.getColor(R.color.text_color_4))
            else
                v.tv_content.setTextColor(UIUtils.getColor(R.color.text_color_1))
        }

        // Decodes four HTML entities with &amp; last, so "&amp;lt;" ends as "&lt;" rather than
        // "<". The trim drops leading and trailing characters at or below the space character.
        val replaceTxt = item.subject?.replace("&quot;", "\"")?.replace("&lt;", "<")
                ?.replace("&gt;", ">")?.replace("&amp;", "&")?.trim { it <= ' ' }
        // Full-width spaces leave room for each visible badge that overlays the text. Example: top
        // = 1 and digest "1" give two full-width spaces, then one space, then the subject.
        v.tv_content.text = ((if (v.tv_addEssence.visibility == View.VISIBLE) "　　" else "") +
                (if (v.tv_name.visibility == View.VISIBLE) "　　" else "")) +
                (if ((v.tv_addEssence.visibility == View.VISIBLE) ||
                        (v.tv_name.visibility == View.VISIBLE)) " " else "") +
                replaceTxt

        //头像
        Glide.with(this).load(item.avatar).apply(MyGlideOption.OPTION_USER_CIRCLE).into(v.iv_photo)
        v.tv_username.text = item.author
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Negative positions are ignored.
        if (position < 0) {
            return
        }
        // Disables the row for 1000 ms so that quick repeated taps open the detail only once.
        view.isEnabled = false
        view.postDelayed({ view.isEnabled = true }, 1000)

        val item = adapter.data[position] as LunTanCenterTieBean
        val tid = item.tid
        val fid = item.fid
        //存储已读
        haveRead_set!!.add(tid!!)
        // commit writes synchronously, and the text is greyed at once instead of waiting for a
        // rebind.
        SharedPreferencesHandler.putStringSet(sp_favours!!.edit(), "haveRead_lunTan", haveRead_set).commit()
        view.findViewById<TextView>(R.id.tv_content).setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
        MyZYT.goAllLunTanDetail(
                fid,
                tid,
                item.video_id,
                null
        )
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_lun_tan_home_new
    }
 /**
  * Starts this screen with "id", "title" and "is_init" in the bundle; only "id" and "title" are
  * read in this class.
  */
 companion object {
     fun goHere(id: String, title: String, is_init: Boolean = false) {
         val bundle = Bundle()
         bundle.putBoolean("is_init", is_init)
         bundle.putString("id", id)
         bundle.putString("title", title)
         UIUtils.startActivity(LunTanZTListActivity::class.java, bundle)

     }
 }
}
