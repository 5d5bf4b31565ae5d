/*
 * Renders one trade-listing row: title, type tag, time, avatar, author name, distance and the
 * tv_zd marker. The caller passes a set of already-read tids, and refreshView checks the bound
 * item against it to gray out read titles. Ids added to that set therefore take effect on the next
 * refresh of the row. initView must run first, since refreshView writes into the views it looks
 * up.
 */
package com.landario.zhuyitong.luntan.holder;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.luntan.bean.TradeList;
import com.landario.zhuyitong.util.DeviceUtil;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.UIUtils;

import java.util.Set;

public class TradeListHoder extends BaseHolder<TradeList> {
    private TextView tv_title;
    private TextView tv_time;
    private ImageView iv_photo;
    private TextView tv_username;
    private TextView tv_distance;
    private TextView tv_tag;
    private TextView tv_zd;

    /**
     * The caller owns this set and it is only read here; membership is checked by the item's tid
     * string.
     */
    private Set<String> haveRead_set;

    public TradeListHoder(Activity activity, Set<String> haveRead_set) {
        super(activity);
        this.haveRead_set = haveRead_set;
    }

    @Override
    public View initView(FrameLayout fl) {
        View view = UIUtils.inflate(R.layout.holder_trade_list, activity);
        tv_title = (TextView) view.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_title);
        tv_tag = (TextView) view.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_tag);
        tv_zd = (TextView) view.findViewById(R.id.tv_zd);

        tv_time = (TextView) view.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_time);
        iv_photo = (ImageView) view.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.iv_photo);
        tv_username = (TextView) view.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_username);
        tv_distance = (TextView) view.findViewById(R.id.tv_distance);


        return view;
    }

    @Override
    public void refreshView() {
        TradeList obj = getData();

        if (haveRead_set.contains(obj.getTid())) {
            tv_title.setTextColor(UIUtils.getColor(R.color.LunTanGrayText));
        } else {
            tv_title.setTextColor(UIUtils.getColor(R.color.text_color_1));
        }

        // 是否有图 attachment=2有图
        boolean have = "2".equals(obj.getAttachment());
        // When the item has pictures, a space and one placeholder character are appended so the
        // icon can replace the last character. For example, the subject "Tractor" becomes "Tractor
        // 图", which is 9 characters, and the span below covers index 8 to 9.
        String words = obj.getSubject() + (have ? " 图" : "");
        SpannableString spanString = new SpannableString(words);

        if (have) {
            Drawable d = UIUtils.getDrawable(R.drawable.have_picture);
            // The icon is 14dp square, converted to pixels, so it has the same physical size on
            // screens of any density.
            int dids = DeviceUtil.dip2px(getActivity(), 14);
            d.setBounds(0, 0, dids, dids);
            MyUtils.CenteredImageSpan span = new MyUtils.CenteredImageSpan(d);
            // The image span covers only the placeholder character, so on screen that character is
            // drawn as the centered icon.
            spanString.setSpan(span, spanString.length() - 1, spanString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//用ImageSpan替换
        }


        tv_title.setText(spanString);


        String type = obj.getType();
        if (type != null) {
            // Each known type gets its own text color and background. 转让 and 招聘 share the blue
            // style, and 出租 and 求职 share the orange one. A non-null type not listed here keeps
            // whatever color and background the view had from an earlier binding or from the
            // layout.
            switch (type) {
                case "求购":
                    tv_tag.setTextColor(UIUtils.getColor(R.color.text_color_7));
                    tv_tag.setBackgroundResource(R.drawable.shape_luntan_red);
                    break;
                case "出租":
                    tv_tag.setTextColor(UIUtils.getColor(R.color.text_color_2));
                    tv_tag.setBackgroundResource(R.drawable.shape_luntan_orange);
                    break;
                case "供应":
                    tv_tag.setTextColor(UIUtils.getColor(R.color.text_color_6));
                    tv_tag.setBackgroundResource(R.drawable.shape_luntan_green);
                    break;
                case "转让":
                    tv_tag.setTextColor(UIUtils.getColor(R.color.text_color_8));
                    tv_tag.setBackgroundResource(R.drawable.shape_luntan_blue);

                    break;
                case "招聘":
                    tv_tag.setTextColor(UIUtils.getColor(R.color.text_color_8));
                    tv_tag.setBackgroundResource(R.drawable.shape_luntan_blue);
                    break;
                case "求职":
                    tv_tag.setTextColor(UIUtils.getColor(R.color.text_color_2));
                    tv_tag.setBackgroundResource(R.drawable.shape_luntan_orange);
                    break;
            }
        } else {
            // A null type shows as an empty tag with neutral colors. The empty string also keeps
            // setText below from receiving null.
            type = "";
            tv_tag.setTextColor(UIUtils.getColor(R.color.text_color_4));
            tv_tag.setBackgroundResource(R.color.bg_2);
        }
        tv_tag.setText(type);
        tv_time.setText(obj.getDateline());


        Glide.with(getActivity()).load(obj.getAvatar()).apply(MyGlideOption.Companion.getOPTION_USER_CIRCLE()).into(iv_photo);

        tv_username.setText(obj.getAuthor());
        tv_distance.setText(obj.getJuli());

        // Only the value 1 shows tv_zd and every other value hides it, so a marker set by an
        // earlier binding cannot stay visible.
        if (obj.getIsZd() == 1) {
            tv_zd.setVisibility(View.VISIBLE);
        } else {
            tv_zd.setVisibility(View.GONE);

        }


    }


}
