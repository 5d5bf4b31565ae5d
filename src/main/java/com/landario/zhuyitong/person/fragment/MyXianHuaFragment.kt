/*
 * Lists XianHuaRemindBean reminders page by page. parseData reads the page count from "pages" and
 * the "data" array. setData binds the avatar, name, score, reason and subject. Tapping the avatar
 * opens that user's centre by uid. Tapping the subject text or the row opens the post detail, but
 * only when tid is non-null.
 */
package com.landario.zhuyitong.person.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.luntan.LunTanDetailActivity
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.person.bean.XianHuaRemindBean
import org.json.JSONObject

/**
 *鲜花提醒
 */
class MyXianHuaFragment : BaseRecycleListFragment<XianHuaRemindBean>() {

    companion object {

        fun getInstance(): MyXianHuaFragment {
            return MyXianHuaFragment()
        }
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<XianHuaRemindBean>) {
        // A null response or a missing key gives 0 pages.
        new_total = jsonObject?.optInt("pages") ?: 0
        val array = jsonObject?.optJSONArray("data")
        for (i in 0 until (array?.length() ?: 0)) {
            list.add(BaseParse.parse(array!!.optJSONObject(i).toString(), XianHuaRemindBean::class.java))
        }
    }

    override fun initData() {

    }

    override fun getUrl(new_page: Int): String {
        // The page number is appended directly to the list constant.
        return ConstantsUrl.MY_XIANHUA_LIST + new_page
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_my_xianhua
    }

    override fun setData(v: View, item: XianHuaRemindBean, layoutPosition: Int, itemViewType: Int) {
        // Glide.with(this) ties the image load to this fragment's lifecycle, and the circle option
        // crops the avatar round.
        Glide.with(this).load(item.avatar).apply(MyGlideOption.OPTION_USER_CIRCLE).into(v.findViewById<ImageView>(R.id.iv_author_photo))
        v.findViewById<TextView>(R.id.tv_author_name).text = item.username
        v.findViewById<TextView>(R.id.tv_num).text = item.score
        v.findViewById<TextView>(R.id.tv_pl).text = item.reason
        v.findViewById<TextView>(R.id.tv_text).text = item.subject
        // Listeners are re-set on every bind so they capture the item currently shown.
        v.findViewById<ImageView>(R.id.iv_author_photo).setOnClickListener {
            MyLunTanCenterActivity.goHere(item.uid)
        }
        // Because this TextView has its own listener, it takes the taps on its area, so it repeats
        // the row's action from onItemClick.
        v.findViewById<TextView>(R.id.tv_text).setOnClickListener {
            item.tid?.let { tid ->
                LunTanDetailActivity.goHere(tid, item.fid, video_id = item.video_id)
            }
        }
    }

    override fun onItemClick(item: XianHuaRemindBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null tid makes the tap do nothing.
        item.tid?.let { tid ->
            LunTanDetailActivity.goHere(tid, item.fid, video_id = item.video_id)
        }
    }

    /**
     * Only delegates to the base teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
