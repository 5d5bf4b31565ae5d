/*
 * Binds one news-list JSON entry to either a normal row or an ad row, chosen once in the
 * constructor. initView inflates the matching layout and keeps only that layout's child views, and
 * refreshView switches on the same flag to fill them. Normal rows grey out titles whose "aid" is
 * in the read set passed in by the caller and switch between a text-only form and an
 * image-with-count form. Any JSON error stops filling the row part way and is only printed.
 */
package com.landario.zhuyitong.holder;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Set;

import org.json.JSONObject;

public class TabEListItemHolder extends BaseHolder<JSONObject> {

    private JSONObject data;
    private ImageView imageView;
    private TextView titleView;
    private TextView contentView;
    private ImageView pic;
    private TextView title;
    private TextView content;
    // 0 为普通条目，1 为广告条目
    private int isAid;
    private TextView tv_num;
    private ColorStateList titleColors;

    /**
     * Owned by the caller and only read here. Items count as read when their "aid" string is in
     * the set.
     */
    private Set<String> haveRead_set;

    public TabEListItemHolder(int is_ad, Set<String> haveRead_set) {
        this.isAid = is_ad;
        this.haveRead_set = haveRead_set;
    }

    @Override
    public View initView() {
        View view;

        // The layout can't change after construction. A holder built with 0 never has pic, title
        // or content set, and any other value leaves imageView, titleView, contentView and tv_num
        // null.
        if (isAid == 0) {

            view = UIUtils.inflate(R.layout.layout_tab_fragment_list_item);

            imageView = (ImageView) view.findViewById(R.id.iv_imageItem);
            titleView = (TextView) view.findViewById(R.id.tv_titleItem);
            // The layout's own title colours are kept so that a reused row that was greyed out as
            // read can be put back to normal.
            titleColors = titleView.getTextColors();
            contentView = (TextView) view.findViewById(R.id.tv_contentItem);

            tv_num = (TextView) view.findViewById(R.id.tv_num);

        } else {

            view = UIUtils.inflate(R.layout.layout_tab_fragment_list_item_ad);

            pic = (ImageView) view.findViewById(R.id.pic);
            title = (TextView) view.findViewById(R.id.tv_title);
            content = (TextView) view.findViewById(R.id.tv_content);

        }

        return view;
    }

    @Override
    public void refreshView() {
        data = getData();
        try {
            switch (isAid) {

                case 0:
                    String url = data.optString("pic");

                    // optString returns "" for a missing "aid", so such an item is read only if
                    // the set holds the empty string.
                    if (haveRead_set.contains(data.optString("aid"))) {

                        titleView.setTextColor(activity.getResources().getColor(R.color.Gray));

                    } else {

                        titleView.setTextColor(titleColors);

                    }

                    // A missing "pic" also gives "" from optString and takes this text-only
                    // branch: no image, a one-line ellipsised title, the summary shown and the
                    // count line hidden.
                    if (url.length() == 0) {

                        imageView.setVisibility(View.GONE);
                        // Strips CR, LF, the literal "&nbsp" (without a semicolon) and U+3000
                        // ideographic spaces, so the title collapses onto one line.
                        titleView.setText(data.getString("title").trim().replaceAll("\r", "").replaceAll("\n", "").replaceAll("&nbsp", "").replaceAll("\u3000", ""));
                        // Single line and end ellipsis are set on each pass because the image
                        // branch turns single-line off on the same reused view.
                        titleView.setSingleLine(true);
                        titleView.setEllipsize(TextUtils.TruncateAt.END);

                        tv_num.setVisibility(View.GONE);

                        contentView.setVisibility(View.VISIBLE);

                        contentView.setText(data.getString("summary").trim().replaceAll("\r", "").replaceAll("\n", "").replaceAll("&nbsp", "").replaceAll("\u3000", ""));

                    } else {

                        imageView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderConfig.options);

                        titleView.setText(data.getString("title").trim());

                        // Gravity is only set in this branch, so a reused view keeps
                        // centre-vertical gravity after it switches back to text-only.
                        titleView.setGravity(Gravity.CENTER_VERTICAL);
                        titleView.setSingleLine(false);


                        contentView.setVisibility(View.GONE);

                        tv_num.setVisibility(View.VISIBLE);

                        String from = data.optString("from");
                        // For example from "新闻" and comments "12" give "新闻 \t12评论". With an empty
                        // "from" the next lines drop the prefix and leave "12评论".
                        String format = from + " \t" + data.optString("comments") + "评论";
                        if (from.equals("")) {
                            format = data.optString("comments") + "评论";
                        }
                        tv_num.setText(format);

                    }

                    break;
                case 1:


                    // Ad rows use getString, so a missing "pic", "title" or "summary" throws and
                    // lands in the catch below.
                    ImageLoader.getInstance().displayImage(data.getString("pic"), pic, ImageLoaderConfig.options);

                    title.setText(data.getString("title").trim().replaceAll("\r", "").replaceAll("\n", "").replaceAll("&nbsp", "").replaceAll("\u3000", ""));
                    content.setText(data.getString("summary").trim().replaceAll("\r", "").replaceAll("\n", "").replaceAll("&nbsp", "").replaceAll("\u3000", ""));

                    break;
                default:
                    break;
            }

        } catch (Exception e) {

            // Views set before the failing call keep their new values, and the rest keep whatever
            // the reused row showed before.
            e.printStackTrace();
        }

    }

}
