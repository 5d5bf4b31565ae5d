/*
 * Binds one TabEListItemBean to a list row, looking up child views with findViewById on every bind
 * and switching which of them are shown. When display_type is "1" the row becomes a wide banner
 * image with title and ad name. Otherwise is_zt and is_ad pick one of four layouts in the same
 * views: a topic row, a plain article, an ad, or a "seen up to here" tip. The fields searchStr and
 * isHome, set through the constructors, change titles to highlighted text and hide the date after
 * every layout. goneORvisible is the shared rule for optional text fields.
 */
package com.landario.zhuyitong.zysc.holder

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

class ZYSCYzxyDetailXGXWItemHolder : BaseRecyclerViewHolder<TabEListItemBean> {

    /**
     * When true, refreshView hides tv_date after the chosen layout has been filled, whatever that
     * layout set.
     */
    private var isHome: Boolean = false
    /**
     * Search term. When it is not empty, titles and names are passed through
     * UIUtils.replaceTextColor with R.color.text_color_2 instead of being set as plain text.
     * refreshView reassigns it at the start of every bind.
     */
    private var searchStr: String? = null

    constructor(view: View, activity: Activity) : super(view, activity) {}

    constructor(view: View, activity: Activity, searchStr: String) : super(view, activity) {
        this.searchStr = searchStr
    }

    /**
     * Delegates to the two-argument constructor, so searchStr stays null here and only isHome is
     * recorded.
     */
    constructor(view: View, activity: Activity, haveRead_set: Set<String>, isHome: Boolean) : this(view, activity) {
        this.isHome = isHome
    }

    /**
     * Returns the view unchanged; no child views are cached, and refreshView looks each one up by
     * id when it binds.
     */
    override fun initView(view: View): View {
        return view
    }

    /**
     * Each branch sets the visibility of the child views it uses, because the same views serve
     * every row type.
     */
    override fun refreshView() {
        searchStr = something as String?
        if ("1" == getData().display_type) {
            //大图
            view.findViewById<RelativeLayout>(R.id.rl_item2).visibility = View.VISIBLE
            // Banner mode hides the normal row and the tip text so that only rl_item2 shows.
            view.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_tis).visibility = View.GONE
            val width = UIUtils.getScreenWidth() - UIUtils.dip2px(26)
            // Keeps the banner at a 1080:338 ratio of the padded screen width. With a 1080 px
            // screen and dip2px(26) giving 78, width is 1002 and height is 1002 * 338 / 1080 =
            // 313. The integer multiply runs before the divide, so little precision is lost.
            view.findViewById<ImageView>(R.id.image_item2).layoutParams.height = width * 338 / 1080
            Glide.with(activity)
                    .load(getData().pic)
                    .apply(MyGlideOption.OPTION)
                    .into(view.findViewById<ImageView>(R.id.image_item2))
            if (UIUtils.isEmpty(searchStr)) {
                view.findViewById<TextView>(R.id.text_title).text = getData().title
                view.findViewById<TextView>(R.id.tv_name).text = getData().ad_name
            } else {
                view.findViewById<TextView>(R.id.text_title).text = (UIUtils.replaceTextColor(searchStr, getData().title, R.color.text_color_2))
                view.findViewById<TextView>(R.id.tv_name).text = (UIUtils.replaceTextColor(searchStr, getData().ad_name, R.color.text_color_2))
            }
        } else {
            view.findViewById<RelativeLayout>(R.id.rl_item2).visibility = View.GONE
            val is_ad = getData().is_ad //是否为广告  0：否 1：是
            val is_zt = getData().is_zt //是否为专题	0：否	1：是
            val image = getData().pic
            var title = getData().title
            if (title != null) {
                // Trims leading and trailing chars <= ' ', then strips CR, LF, the literal "&nbsp"
                // and the full-width space U+3000. For example, " 标题\r\n" becomes "标题".
                title = title.trim { it <= ' ' }.replace("\r".toRegex(), "").replace("\n".toRegex(), "").replace("&nbsp".toRegex(), "").replace("　".toRegex(), "")
            }
            var date = getData().dgmdate
            // Falls back to dateline only when dgmdate is null. An empty or blank dgmdate is kept
            // and then hidden by goneORvisible.
            if (date == null) {
                date = getData().dateline
            }
            val from = getData().from

            // Avatar is shown as a circle only when the URL is non-empty; otherwise the icon is
            // removed from layout.
            if (TextUtils.isEmpty(getData().avatar)) {
                view.findViewById<ImageView>(R.id.iv_icon).visibility = View.GONE
            } else {
                view.findViewById<ImageView>(R.id.iv_icon).visibility = View.VISIBLE
                Glide.with(activity)
                        .load(getData().avatar)
                        .apply(MyGlideOption.OPTION_USER_CIRCLE)
                        .into(view.findViewById<ImageView>(R.id.iv_icon))
            }
            // Topic rows are checked before is_ad, so is_zt == 1 wins even if is_ad is also set.
            if (is_zt == 1) {
                //是专题
                view.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_tg).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_tis).visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_num).visibility = View.GONE
                view.findViewById<ImageView>(R.id.is_video).visibility = View.GONE
                // A null or blank image URL removes the thumbnail instead of loading an empty
                // request.
                if (image == null || image.trim().length == 0) {
                    view.findViewById<ImageView>(R.id.iv_imageItem).visibility = View.GONE
                } else {
                    view.findViewById<ImageView>(R.id.iv_imageItem).visibility = View.VISIBLE
                    Glide.with(activity)
                            .load(image)
                            .apply(MyGlideOption.OPTION)
                            .into(view.findViewById<ImageView>(R.id.iv_imageItem))
                }
                goneORvisible(date, view.findViewById<TextView>(R.id.tv_date))
                // Topic rows show the from field as the source, while article rows use username
                // and ad rows use ad_name in the same TextView.
                goneORvisible(from, view.findViewById<TextView>(R.id.tv_from))
                if (UIUtils.isEmpty(searchStr)) {
                    view.findViewById<TextView>(R.id.tv_titleItem).text = title
                } else {
                    view.findViewById<TextView>(R.id.tv_titleItem).text = UIUtils.replaceTextColor(searchStr, title, R.color.text_color_2)
                }
                // Styles tv_tg as a red topic tag. The ad branch writes its own text, color and
                // background to this tag, so each reuse overwrites the last.
                view.findViewById<TextView>(R.id.tv_tg).text = "专题"
                view.findViewById<TextView>(R.id.tv_tg).setTextColor(UIUtils.getColor(R.color.text_color_2))
                view.findViewById<TextView>(R.id.tv_tg).setBackgroundResource(R.drawable.selector_base_edit_red)
            } else {
                // Any is_ad value other than 0, 1 or 2 matches no branch, and the row keeps the
                // visibility left from its last bind.
                when (is_ad) {
                    0 -> {
                        //不是广告
                        view.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.tv_tg).visibility = View.GONE
                        view.findViewById<TextView>(R.id.tv_tis).visibility = View.GONE
                        view.findViewById<TextView>(R.id.tv_num).visibility = View.VISIBLE
                        // Without an image the video marker is removed as well, since it sits on
                        // the thumbnail.
                        if (image == null || image.trim().length == 0) {
                            view.findViewById<ImageView>(R.id.iv_imageItem).visibility = View.GONE
                            view.findViewById<ImageView>(R.id.is_video).visibility = View.GONE
                        } else {
                            view.findViewById<ImageView>(R.id.iv_imageItem).visibility = View.VISIBLE
                            Glide.with(activity)
                                    .load(image)
                                    .apply(MyGlideOption.OPTION)
                                    .into(view.findViewById<ImageView>(R.id.iv_imageItem))
                            // INVISIBLE rather than GONE keeps the marker's space when the item is
                            // not a video.
                            if (1 == getData().isvideo) {
                                view.findViewById<ImageView>(R.id.is_video).visibility = View.VISIBLE
                            } else {
                                view.findViewById<ImageView>(R.id.is_video).visibility = View.INVISIBLE
                            }
                        }
                        if (UIUtils.isEmpty(searchStr)) {
                            view.findViewById<TextView>(R.id.tv_titleItem).text = title
                        } else {
                            view.findViewById<TextView>(R.id.tv_titleItem).text = UIUtils.replaceTextColor(searchStr, title, R.color.text_color_2)
                        }
                        goneORvisible(date, view.findViewById<TextView>(R.id.tv_date))
                        goneORvisible(getData()?.username, view.findViewById<TextView>(R.id.tv_from))
                        val viewnum = getData().viewnum
                        val isEmptyAnd0 = UIUtils.isEmptyAnd0(viewnum)
                        // Hands MyUtils.setInfoSelf the empty-or-zero check and a label such as
                        // "12阅读" for viewnum "12".
                        MyUtils.setInfoSelf(isEmptyAnd0, view.findViewById<TextView>(R.id.tv_num), viewnum + "阅读")
                    }
                    1 -> {
                        //是广告行
                        view.findViewById<ImageView>(R.id.is_video).visibility = View.GONE
                        view.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.tv_tg).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.tv_tis).visibility = View.GONE
                        view.findViewById<TextView>(R.id.tv_num).visibility = View.GONE
                        // Ad rows show the thumbnail and load pic without the blank check used by
                        // the other branches.
                        view.findViewById<ImageView>(R.id.iv_imageItem).visibility = View.VISIBLE
                        Glide.with(activity)
                                .load(image)
                                .apply(MyGlideOption.OPTION)
                                .into(view.findViewById<ImageView>(R.id.iv_imageItem))


                        if (UIUtils.isEmpty(searchStr)) {
                            view.findViewById<TextView>(R.id.tv_titleItem).text = title
                        } else {
                            view.findViewById<TextView>(R.id.tv_titleItem).text = UIUtils.replaceTextColor(searchStr, title, R.color.text_color_2)
                        }

                        view.findViewById<TextView>(R.id.tv_tg).text = "广告"
                        goneORvisible(date, view.findViewById<TextView>(R.id.tv_date))
                        // The advertiser name goes in tv_from; if it is null or blank the field is
                        // hidden.
                        goneORvisible(getData().ad_name, view.findViewById<TextView>(R.id.tv_from))
                        view.findViewById<TextView>(R.id.tv_tg).setTextColor(UIUtils.getColor(R.color.text_color_4))
                        view.findViewById<TextView>(R.id.tv_tg).setBackgroundResource(R.drawable.edit_gray)

                    }
                    // Tip row: the whole content block is hidden and only tv_tis shows.
                    2 -> {
                        view.findViewById<ImageView>(R.id.is_video).visibility = View.GONE
                        //是提示数据条数行
                        view.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.GONE
                        view.findViewById<TextView>(R.id.tv_tis).visibility = View.VISIBLE
                        val currentTimeMillis = System.currentTimeMillis()
                        // Elapsed time is now minus time in milliseconds. An item seen two hours
                        // earlier gives 7,200,000. The !! throws NullPointerException when time is
                        // null.
                        val aboutHourTime = TimeUtil.getAboutHourTime(currentTimeMillis - getData().time!!)
                        view.findViewById<TextView>(R.id.tv_tis).text = "${aboutHourTime}看到这里  点击刷新"
                    }
                }
            }
        }
        // Runs after every branch, so it overrides any tv_date visibility set by goneORvisible
        // above.
        if (isHome) {
            view.findViewById<TextView>(R.id.tv_date).visibility = View.GONE
        }
    }

    /**
     * Shows str only if it has a character above ' ' after trimming. Null, "" or "  \n" give GONE,
     * and in those cases the old text is left in place. A lone full-width space U+3000 is above '
     * ', so it counts as content and is shown.
     */
    private fun goneORvisible(str: String?, textView: TextView) {
        if (str == null) {
            textView.visibility = View.GONE
        } else if (str.trim { it <= ' ' }.length == 0) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = str
        }
    }
}
