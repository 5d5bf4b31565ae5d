/*
 * Shows a paged list of activity ad banners. getUrl adds the page number to LUNTAN_ACTIVE_AD_LIST,
 * parseData turns each entry of "data" into a LunTanAD, setData draws each banner at a height
 * derived from the screen width, and a click opens the ad. initData leaves the fragment with no
 * state of its own.
 */
package com.landario.zhuyitong.luntan.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.luntan.bean.LunTanAD
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject
import java.util.ArrayList

class LunTanActiveListFragment : BaseRecycleListFragment<LunTanAD>() {


    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<LunTanAD>) {
        // The total comes from "nums"; a null response gives 0 and the loop adds nothing.
        new_total = jsonObject?.optInt("nums") ?: 0
        val data = jsonObject?.optJSONArray("data")
        val len = data?.length() ?: 0
        for (i in 0 until len) {
            list.add(BaseParse.parse(data!!.optJSONObject(i).toString(), LunTanAD::class.java))
        }
    }


    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL, R.drawable.fenge_line_5))
    }

    override fun getItemLayoutId(): Int {
        return R.layout.holder_luntan_active_ad
    }

    override fun getUrl(newPage: Int): String {
        return ConstantsUrl.LUNTAN_ACTIVE_AD_LIST + newPage
    }

    override fun initData() {

    }

    override fun setData(v: View, item: LunTanAD, layoutPosition: Int, itemViewType: Int) {
        val layoutParams = v.findViewById<ImageView>(R.id.iv_img)!!.layoutParams
        // Only the height is set, from 506/1080 of the screen width: 1080 px gives 506 and 720 px
        // gives 337 after integer division.
        layoutParams.height = UIUtils.getScreenWidth() * 506 / 1080
        Glide.with(this).load(item.img_url).apply(MyGlideOption.OPTION).into(v.findViewById<View>(R.id.iv_img) as ImageView)
        // The title view is looked up as nullable, so a row without tv_title shows only the image.
        v.findViewById<TextView?>(R.id.tv_title)?.text = item.ad_name
    }

    override fun onItemClick(item: LunTanAD, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Unlike the live list, every click opens the ad, with no login or position check.
        MyZYT.goWebAd(activity, item as AllTieBeanInface, null, false)
    }

    companion object {
        fun getInstance(): LunTanActiveListFragment {
            return LunTanActiveListFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
