/*
 * Shows a forum section's brand-zone list, where each row has the brand's post and follower
 * counts, a description, an icon and a follow toggle. The base list fragment loads pages through
 * getUrl, fills its list through parseData and binds each row through setData. The follow button
 * sends a request tagged with the row position. on2Success then flips that bean's is_favorite and
 * rebinds the row.
 */
package com.landario.zhuyitong.luntan.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.luntan.LunTanPigDiaryActivity
import com.landario.zhuyitong.luntan.bean.LunTanPPZQBean

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

class LunTanPPZQListFragment : BaseRecycleListFragment<LunTanPPZQBean>() {

    override var pageChineseName = "板块下品牌专区列表"
    override var pageAppId = "zhuebbs"

    /**
     * Opens the brand's page, passing the favourite flag as a string, so is_favorite 1 becomes
     * "1".
     */
    override fun onItemClick(item: LunTanPPZQBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val fid = item.fid
        LunTanPigDiaryActivity.goHere(fid, item.name, item.is_favorite.toString())
    }

    /**
     * Appends one bean per object in the response's "data" array; a null response or a missing
     * array adds nothing.
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<LunTanPPZQBean>) {
        val data = jsonObject?.optJSONArray("data")
        for (i in 0 until (data?.length() ?: 0)) {
            val item = data!!.optJSONObject(i)
            list.add(BaseParse.parse(item.toString(), LunTanPPZQBean::class.java))
        }
    }

    private lateinit var myUid: String

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<LunTanPPZQBean>, rv: RecyclerView, view: View) {
        // Requires the host activity to be LunTanPigDiaryActivity, because any other host makes
        // this cast throw ClassCastException.
        val activity = activity as LunTanPigDiaryActivity
        myUid = activity.userId_2
    }

    override fun getItemLayoutId(): Int = R.layout.layout_luntan_ppzq_item

    /**
     * Adds the page as one more query parameter, so page 3 gives LUNTAN_PPZQ + "&page=3".
     */
    override fun getUrl(new_page: Int): String = ConstantsUrl.LUNTAN_PPZQ + "&page=" + new_page

    override fun setData(v: View, item: LunTanPPZQBean, layoutPosition: Int, itemViewType: Int) {
        val fid = item.fid
        // This value is captured when the row is bound, and the click listener reads this copy; it
        // stays current only because on2Success rebinds the row after each change.
        val followType = item.is_favorite

        v.findViewById<TextView>(R.id.tv_name).text = item.name
        v.findViewById<TextView>(R.id.tv_msg_num).text = "帖子 ${item.threads}　粉丝数 ${item.favtimes}"
        v.findViewById<TextView>(R.id.tv_job).text = item.description
        Glide.with(this).load(item.icon).apply(MyGlideOption.OPTION_R10).into(v.findViewById<ImageView>(R.id.iv_photo))

        if (followType == 1) {
            v.findViewById<TextView>(R.id.btn_follow).text = "取消关注"
        } else {
            v.findViewById<TextView>(R.id.btn_follow).text = "加关注"
        }

        v.findViewById<TextView>(R.id.btn_follow).setOnClickListener {
            if (MyZYT.isLoginBack(null, null, null)) {
                if (followType == 0) {
                    // The third argument is the tag that on2Success compares with url, and
                    // layoutPosition is passed as the first extra so the response can find its
                    // row.
                    loadNetData_get(ConstantsUrl.COLLECT_PLATE + fid, null, "collect", layoutPosition)
                } else {
                    loadNetData_get(ConstantsUrl.CANCLE_COLLECT_PLATE + fid, null, "cancle_collect", layoutPosition)
                }
            }
        }

    }

    override fun initData() {

    }

    @Throws(JSONException::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        super.on2Success(url, jsonObject, obj_arr)
        if (url == "collect") {
            // The row position comes back as obj_arr[0], and setData replaces the item at that
            // index and rebinds it, so the label turns into "取消关注".
            val pos = obj_arr?.get(0) as Int
            val data = adapter?.data?.get(pos)
            data?.is_favorite = 1
            data?.let { adapter?.setData(pos, it) }
        } else if (url == "cancle_collect") {
            val pos = obj_arr?.get(0) as Int
            val data = adapter?.data?.get(pos)
            data?.is_favorite = 0
            data?.let { adapter?.setData(pos, it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
