/*
 * Fills one recycled news-list row from a TabEListItemBean and picks its layout from the item's
 * fields. refreshView first takes the search text from the base class's `something`. It then
 * branches: display_type "1" gives a banner row. Otherwise is_zt 1 gives a topic row, and after
 * that is_ad picks a normal row, an ad row or a "refresh" hint. Each branch sets the visibility of
 * the shared child views itself, so a recycled row does not keep the previous item's layout.
 * isHome is applied last, and goneORvisible shows or hides the date and source labels.
 */
package com.landario.zhuyitong.zixun.holder

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseRecyclerViewHolder
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zixun.bean.TabEListItemBean

/**
 * 资讯列表项，含专题、广告和刷新提示
 */
class TabEDetailXGXWItemNewHolder : BaseRecyclerViewHolder<TabEListItemBean> {
    /**
     * When non-empty, titles are passed through UIUtils.replaceTextColor with text_color_2. The
     * constructor value lasts only until the first refreshView, which overwrites it.
     */
    private var searchStr: String? = null
    /**
     * When true, tv_date is hidden after every branch, even if goneORvisible had just shown it.
     */
    private var isHome = false

    constructor(view: View, activity: Activity) : super(view, activity) {}
    /**
     * Keeps a search string, but refreshView replaces it on every bind.
     */
    constructor(view: View, activity: Activity, searchStr: String) : this(
        view,
        activity
    ) {
        this.searchStr = searchStr
    }

    /**
     * Marks the row as shown on the home list, which hides the date.
     */
    constructor(view: View, activity: Activity, isHome: Boolean) : this(view, activity) {
        this.isHome = isHome
    }

    /**
     * Returns the given view unchanged, so refreshView looks up each child with findViewById on
     * every bind.
     */
    override fun initView(view: View): View {
        return view
    }

    override fun refreshView() {
        // The cast throws ClassCastException if `something` holds a non-String value; null is
        // allowed.
        searchStr = something as String?
        if ("1" == data!!.display_type) {
            // Worked example: a 1080px screen where dip2px(26) is 78 gives width 1002. The height
            // is then 1002*338/1080 = 313 by integer division, keeping a 1080:338 ratio.
            val width = UIUtils.getScreenWidth() - UIUtils.dip2px(26)
            // The banner layout replaces the normal row and the refresh hint. Both must be hidden
            // here because the view may be reused from another item type.
            view!!.findViewById<RelativeLayout>(R.id.rl_item2).visibility = View.VISIBLE
            view!!.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tv_tis).visibility = View.GONE
            // Only the height is changed on the existing layout params; the width stays as the
            // layout declares it.
            val imageL = view!!.findViewById<ImageView>(R.id.image_item2).layoutParams
            imageL.height = width * 338 / 1080
            Glide.with(activity).load(data!!.pic).apply(MyGlideOption.OPTION)
                .into(view!!.findViewById(R.id.image_item2))
            // The title and ad name get the same highlighting when a search string is present.
            if (UIUtils.isEmpty(searchStr)) {
                view!!.findViewById<TextView>(R.id.text_title).text = data!!.title
                view!!.findViewById<TextView>(R.id.tv_name).text = data!!.ad_name
            } else {
                view!!.findViewById<TextView>(R.id.text_title).text =
                    UIUtils.replaceTextColor(
                        searchStr,
                        data!!.title,
                        R.color.text_color_2
                    )
                view!!.findViewById<TextView>(R.id.tv_name).text =
                    UIUtils.replaceTextColor(
                        searchStr,
                        data!!.ad_name,
                        R.color.text_color_2
                    )
            }
        } else {
            // The banner from a previous bind is hidden before any other layout is shown.
            view!!.findViewById<RelativeLayout>(R.id.rl_item2).visibility = View.GONE
            val is_ad = data!!.is_ad//1广告 2刷新 0正常
            val is_zt = data!!.is_zt//1专题 0
            val picUrl = data!!.pic
            var mTitle = data!!.title
            //去空格
            if (mTitle != null) {
                // Trims characters up to the space at both ends. It then removes carriage returns,
                // line feeds, the literal text "&nbsp" and full-width spaces anywhere in the
                // title.
                mTitle = mTitle.trim { it <= ' ' }.replace("\r", "")
                    .replace("\n", "").replace("&nbsp", "").replace("　", "")
            }
            // dgmdate is preferred, and dateline is used only when dgmdate is null. An empty
            // dgmdate is kept and later hidden by goneORvisible.
            var date = data!!.dgmdate
            if (date == null) {
                date = data!!.dateline
            }
            val refer = data!!.from
            // The source logo is loaded as a circle only when logimg is non-empty.
            if (TextUtils.isEmpty(data!!.logimg)) {
                view!!.findViewById<ImageView>(R.id.iv_icon).visibility = View.GONE
            } else {
                view!!.findViewById<ImageView>(R.id.iv_icon).visibility = View.VISIBLE
                Glide.with(activity).load(data!!.logimg).apply(MyGlideOption.OPTION_USER_CIRCLE)
                    .into(view!!.findViewById(R.id.iv_icon))
            }
            // A topic item wins over is_ad, so an item with is_zt 1 and is_ad 1 is drawn as a
            // topic, not an ad.
            if (is_zt == 1) {//1专题 0
                view!!.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_tg).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_tis).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.tv_num).visibility = View.GONE
                view!!.findViewById<ImageView>(R.id.is_video).visibility = View.GONE
                // A URL made only of spaces counts as missing and hides the thumbnail.
                if (picUrl == null || picUrl.trim().isEmpty()) {
                    view!!.findViewById<ImageView>(R.id.iv_imageItem).visibility = View.GONE
                } else {
                    view!!.findViewById<ImageView>(R.id.iv_imageItem).visibility =
                        View.VISIBLE
                    Glide.with(activity).load(picUrl).apply(MyGlideOption.OPTION)
                        .into(view!!.findViewById(R.id.iv_imageItem))
                }
                // The date and source are each hidden when null or blank.
                goneORvisible(date, view!!.findViewById(R.id.tv_date))
                goneORvisible(refer, view!!.findViewById(R.id.tv_from))
                if (UIUtils.isEmpty(searchStr)) {
                    view!!.findViewById<TextView>(R.id.tv_titleItem).text = mTitle
                } else {
                    view!!.findViewById<TextView>(R.id.tv_titleItem).text =
                        UIUtils.replaceTextColor(searchStr, mTitle, R.color.text_color_2)
                }
                // The tag is restyled on every topic bind because the ad branch gives the same
                // TextView other colors.
                view!!.findViewById<TextView>(R.id.tv_tg).text = "专题"
                view!!.findViewById<TextView>(R.id.tv_tg)
                    .setTextColor(activity.resources.getColor(R.color.text_color_2))
                view!!.findViewById<TextView>(R.id.tv_tg)
                    .setBackgroundResource(R.drawable.selector_base_edit_red)
            } else {
                // is_ad values other than 0, 1 and 2, including null, match no branch, so none of
                // these views change on that bind.
                when (is_ad) {
                    0 -> {
                        //正常情况
                        view!!.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.VISIBLE
                        view!!.findViewById<TextView>(R.id.tv_tg).visibility = View.GONE
                        view!!.findViewById<TextView>(R.id.tv_tis).visibility = View.GONE
                        view!!.findViewById<TextView>(R.id.tv_num).visibility = View.VISIBLE
                        // With no picture, the video badge is GONE. With a picture but isvideo not
                        // 1, it is only INVISIBLE, so it keeps its space.
                        if (picUrl == null || picUrl.trim().isEmpty()) {
                            view!!.findViewById<ImageView>(R.id.iv_imageItem).visibility =
                                View.GONE
                            view!!.findViewById<ImageView>(R.id.is_video).visibility =
                                View.GONE
                        } else {
                            view!!.findViewById<ImageView>(R.id.iv_imageItem).visibility =
                                View.VISIBLE
                            Glide.with(activity).load(picUrl).apply(MyGlideOption.OPTION)
                                .into(view!!.findViewById(R.id.iv_imageItem))
                            if (1 == data!!.isvideo) {
                                view!!.findViewById<ImageView>(R.id.is_video).visibility =
                                    View.VISIBLE
                            } else {
                                view!!.findViewById<ImageView>(R.id.is_video).visibility =
                                    View.INVISIBLE
                            }
                        }
                        if (UIUtils.isEmpty(searchStr)) {
                            view!!.findViewById<TextView>(R.id.tv_titleItem).text = mTitle
                        } else {
                            view!!.findViewById<TextView>(R.id.tv_titleItem).text =
                                UIUtils.replaceTextColor(searchStr, mTitle, R.color.text_color_2)
                        }
                        goneORvisible(date, view!!.findViewById(R.id.tv_date))
                        goneORvisible(refer, view!!.findViewById(R.id.tv_from))
                        // The read-count text is built as, for example, "120阅读"; the
                        // UIUtils.isEmptyAnd0 result for num is passed alongside it.
                        val num = data!!.viewnum
                        val tvNum = view?.findViewById<TextView>(R.id.tv_num)
                        MyUtils.setInfoSelf(UIUtils.isEmptyAnd0(num), tvNum, "${num}阅读")
                    }
                    // The ad branch shows and loads picUrl without the empty check used above.
                    1 -> {
                        //1广告
                        view!!.findViewById<ImageView>(R.id.is_video).visibility = View.GONE
                        view!!.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.VISIBLE
                        view!!.findViewById<TextView>(R.id.tv_tg).visibility = View.VISIBLE
                        view!!.findViewById<TextView>(R.id.tv_tis).visibility = View.GONE
                        view!!.findViewById<TextView>(R.id.tv_num).visibility = View.GONE
                        view!!.findViewById<ImageView>(R.id.iv_imageItem).visibility = View.VISIBLE
                        Glide.with(activity).load(picUrl).apply(MyGlideOption.OPTION)
                            .into(view!!.findViewById(R.id.iv_imageItem))
                        if (UIUtils.isEmpty(searchStr)) {
                            view!!.findViewById<TextView>(R.id.tv_titleItem).text = mTitle
                        } else {
                            view!!.findViewById<TextView>(R.id.tv_titleItem).text =
                                UIUtils.replaceTextColor(searchStr, mTitle, R.color.text_color_2)
                        }
                        view!!.findViewById<TextView>(R.id.tv_tg).text = "广告"
                        goneORvisible(date, view!!.findViewById(R.id.tv_date))
                        // An ad shows ad_name in the source slot instead of from.
                        goneORvisible(data!!.ad_name, view!!.findViewById(R.id.tv_from))
                        view!!.findViewById<TextView>(R.id.tv_tg)
                            .setTextColor(activity.resources.getColor(R.color.text_color_4))
                        view!!.findViewById<TextView>(R.id.tv_tg)
                            .setBackgroundResource(R.drawable.edit_gray)
                    }
                    2 -> {
                        //2刷新提示
                        view!!.findViewById<ImageView>(R.id.is_video).visibility = View.GONE
                        view!!.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.GONE
                        view!!.findViewById<TextView>(R.id.tv_tis).visibility = View.VISIBLE
                        // data.time must be non-null or `!!` throws. An item stamped two hours ago
                        // passes 7,200,000 ms to getAboutHourTime.
                        val s = TimeUtil.getAboutHourTime(
                            System.currentTimeMillis() - data!!.time!!
                        )
                        view!!.findViewById<TextView>(R.id.tv_tis).text = "${s}看到这里  点击刷新"
                    }
                }
            }
        }
        // This also runs for the banner branch, which never touches tv_date.
        if (isHome) {
            view!!.findViewById<TextView>(R.id.tv_date)!!.visibility = View.GONE
        }
    }

    /*设置gone或者visible*/
    private fun goneORvisible(str: String?, textView: TextView?) {
        // The check trims characters up to ' ' at both ends, so "  " hides the label. A null
        // textView throws at `!!` in either branch.
        if (str != null && str.trim { it <= ' ' }.isNotEmpty()) {
            textView!!.visibility = View.VISIBLE
            textView.text = str
        } else {
            textView!!.visibility = View.GONE
        }
    }
}
