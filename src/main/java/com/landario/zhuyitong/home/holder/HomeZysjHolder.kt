/*
 * Shows a home-page list of data-news entries for one province and tracks which entries the user
 * has opened. getUrl asks for a first page of five entries, parseData turns the response's "data"
 * array into beans, setData binds each row and colors it by read state, and onItemClick stores the
 * entry's tid in a set kept in the "sp_favours" preferences before opening the detail page.
 * setMoreTypeView loads that set, so it must run before any row is bound or clicked.
 */
package com.landario.zhuyitong.home.holder

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.home.RuiQiDataListActivity
import com.landario.zhuyitong.home.RuiQiDataListDetailActivity
import com.landario.zhuyitong.home.bean.RuiQiQybjBean
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.UIUtils.dip2px
import com.landario.zhuyitong.util.UIUtils.getColor

import java.net.URLEncoder
import java.util.ArrayList

import org.json.JSONObject

class HomeZysjHolder(fragment: Fragment) : BaseRecycleListHolder<RuiQiQybjBean>(fragment.activity) {

    /**
     * Preferences file that holds the read-entry set; it is assigned in setMoreTypeView, and
     * reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var sp_favours: SharedPreferences
    /**
     * tids of entries already opened, stored under "haveRead_ruiqi"; setData uses it to pick row
     * colors and onItemClick adds to it.
     */
    private lateinit var haveRead_set: MutableSet<String>

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<RuiQiQybjBean>) {
        // A null response or one without a "data" array gives size 0, so nothing is added; a size
        // above 0 means the array is non-null, which is what makes the !! below hold.
        val jsonArray = jsonObject?.optJSONArray("data")
        val size = jsonArray?.length() ?: 0
        for (i in 0 until size) {
            val itemJson = jsonArray!!.optJSONObject(i)
            val item = BaseParse.parse(itemJson.toString(), RuiQiQybjBean::class.java)
            list.add(item)
        }
    }

    override fun getItemLayoutId(): Int = R.layout.layout_ruiqi_data_item
    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<RuiQiQybjBean>, rv: MaxHeightRecyclerView, view: View) {
        // Loads the stored read set, starting from an empty set when nothing has been saved yet.
        sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead_ruiqi", hashSetOf())
        // The 13dp side padding on the list matches the 13dp left margin that otherActivityTitle
        // gives the header icon.
        rv.setPadding(dip2px(13), 0, dip2px(13), 0)
        view.background = null
        view.findViewById<RelativeLayout>(R.id.rl_holder_title_img).background = null
    }

    override fun getUrl(): String {
        var provinceName: String? = data
        // With no province set on the holder, the "ad_province" preference is used, and an empty
        // string if that key is absent.
        if (UIUtils.isEmpty(data)) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
            provinceName = prefs.getString("ad_province", "")
        }
        // The value "全国" is replaced by an empty string, so province_name is sent with no value.
        provinceName = if (provinceName == "全国") "" else provinceName
        // UTF-8 encoding percent-encodes non-ASCII names and turns spaces into "+", so the name
        // cannot break the query; an empty name yields "&page=1&province_name=&limit=5" after
        // RUIQI_DATA.
        val efProvinceName = URLEncoder.encode(provinceName, "UTF-8")
        val url = StringBuffer()
                .append(ConstantsUrl.RUIQI_DATA)
                .append("&page=1&province_name=")
                .append(efProvinceName)
                .append("&limit=5")
        return url.toString()
    }

    override fun otherActivityTitle(view: View) {
        // Swaps the text title for the image title: the text bar and its divider are hidden and
        // the image bar is shown.
        view.findViewById<RelativeLayout>(R.id.rl_holder_title).visibility = View.GONE
        view.findViewById<View>(R.id.v_line_img).visibility = View.GONE
        val layoutParamsHead = view.findViewById<RelativeLayout>(R.id.rl_holder_title_img)
        layoutParamsHead.visibility = View.VISIBLE
        view.findViewById<ImageView>(R.id.iv_icon_img).layoutParams.width = dip2px(88)
        view.findViewById<ImageView>(R.id.iv_icon_img).layoutParams.height = dip2px(17)
        view.findViewById<ImageView>(R.id.iv_icon_img).setImageResource(R.drawable.home_zysj)
        // Moves the icon from the centre to the left edge, vertically centred with a 13dp margin;
        // the cast requires the icon's parent to be a RelativeLayout.
        view.findViewById<ImageView>(R.id.iv_icon_img).layoutParams.let {
            it as RelativeLayout.LayoutParams
            it.removeRule(RelativeLayout.CENTER_IN_PARENT)
            it.addRule(RelativeLayout.CENTER_VERTICAL)
            it.leftMargin = dip2px(13)
        }
        MyUtils.setRightDrawable(R.drawable.toright_shape, view.findViewById(R.id.tv_more_img), dip2px(12), dip2px(12))
        view.findViewById<TextView>(R.id.tv_more_img).compoundDrawablePadding = dip2px(2)
        // Tapping anywhere on the image header opens the full list page.
        view.findViewById<RelativeLayout>(R.id.rl_holder_title_img).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            RuiQiDataListActivity.goHere(true)
        }
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(view.findViewById<View>(R.id.rl_holder_title_img),
                "首页猪易数据资讯", "查看更多", 6)
    }

    override fun setData(v: View, item: RuiQiQybjBean, layoutPosition: Int, itemViewType: Int) {
        v.setPadding(0, dip2px(13), 0, dip2px(13))
        // The reported position is 1-based and skips header rows: with one header, layoutPosition
        // 1 is reported as 1.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(v, "首页猪易数据资讯", item.tid, layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1, item.company_name)

        // Both branches set both text colors because row views are recycled and would otherwise
        // keep the previous item's colors; read rows use text_color_4 throughout, and unread rows
        // show the date in text_color_2 only when istoday is non-zero.
        if (haveRead_set.contains(item.tid)) {
            v.findViewById<TextView>(R.id.tv_content).setTextColor(getColor(R.color.text_color_4))
            v.findViewById<TextView>(R.id.tv_time).setTextColor(getColor(R.color.text_color_4))
        } else {
            v.findViewById<TextView>(R.id.tv_content).setTextColor(getColor(R.color.text_color_1))
            if (item.istoday == 0) {
                v.findViewById<TextView>(R.id.tv_time).setTextColor(getColor(R.color.text_color_4))
            } else {
                v.findViewById<TextView>(R.id.tv_time).setTextColor(getColor(R.color.text_color_2))
            }
        }
        v.findViewById<TextView>(R.id.tv_content).text = item.company_name.replace("\n", "")
        v.findViewById<TextView>(R.id.tv_time).text = item.date
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {

    }

    override fun onItemClick(item: RuiQiQybjBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        MyZYT.tongJi("home_qybj")
        // Marks the entry as read and saves the set with commit, which writes synchronously before
        // the detail page opens; notifyItemChanged then rebinds the row so setData shows the read
        // colors.
        haveRead_set.add(item.tid)
        SharedPreferencesHandler.putStringSet(sp_favours.edit(), "haveRead_ruiqi", haveRead_set).commit()
        adapter?.notifyItemChanged(position)
        RuiQiDataListDetailActivity.goHere(item.tid, false)
    }
}
