/*
 * Renders a Question as a layout_kdf_list_item row, with the same read tint, image marker, date
 * and reply count as the main question list. Read state comes from the haveRead_kdf string set in
 * the sp_favours preferences, loaded in initView. Because of that, initView has to be called
 * before any refreshView.
 */
package com.landario.zhuyitong.kdf.holder;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.kdf.bean.Question;
import com.landario.zhuyitong.util.DeviceUtil;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.SharedPreferencesHandler;
import com.landario.zhuyitong.util.UIUtils;

import java.util.HashSet;
import java.util.Set;

public class KDFYctzItemHolder extends BaseHolder<Question> {
    private TextView tv_name, tv_num, tv_time, tv_question;
    private boolean hasImg;
    private boolean isGray;
    /**
     * Set of tids the user has opened. It is captured once per holder and only queried during
     * binding.
     */
    private Set<String> haveRead_set;

    public KDFYctzItemHolder(Activity activity) {
        super(activity);
    }

    @Override
    public View initView(FrameLayout fl_base) {
        View root_view = UIUtils.inflate(R.layout.layout_kdf_list_item, activity);
        tv_name = root_view.findViewById(R.id.tv_name);
        tv_time = root_view.findViewById(R.id.tv_time);
        tv_num = root_view.findViewById(R.id.tv_num);
        tv_question = root_view.findViewById(R.id.tv_question);
        SharedPreferences sp = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE);
        haveRead_set = SharedPreferencesHandler.getStringSet(sp, "haveRead_kdf", new HashSet<String>());
        return root_view;
    }

    @Override
    public void refreshView() {
        Question data = getData();
        String tid = data.getTid();
        // A tid found in the set greys the subject with text_color_4, and any other tid gets
        // text_color_1. Setting the color on both paths keeps a recycled view from carrying over
        // the last row's state.
        if (haveRead_set.contains(tid)) {
            tv_question.setTextColor(UIUtils.getColor(R.color.text_color_4));
        } else {
            tv_question.setTextColor(UIUtils.getColor(R.color.text_color_1));
        }
        String attachment = data.getAttachment();
        // hasImg is true for any attachment value other than "0". A null attachment makes this
        // equals call throw.
        hasImg = !attachment.equals("0");
        String question = data.getSubject();
        String time = data.getDateline();
        question = question.trim();
        tv_time.setText(time);
        // " 图" is appended only when hasImg is set, so the last character can carry the icon span.
        // For example, "Fever" becomes "Fever 图", with length 7 and the span covering 6 to 7,
        // where kdf_img is drawn at 14dp square and centred by CenteredImageSpan.
        SpannableString sbs = new SpannableString(question + (hasImg ? " 图" : ""));
        if (hasImg) {
            Drawable drawable = UIUtils.getDrawable(R.drawable.kdf_img);
            int dip = DeviceUtil.dip2px(getActivity(), 14);
            drawable.setBounds(0, 0, dip, dip);
            sbs.setSpan(new MyUtils.CenteredImageSpan(drawable), sbs.length() - 1, sbs.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        tv_question.setText(sbs);
        // The reply count view is made visible on every bind, then filled with the raw replies
        // string.
        tv_num.setVisibility(View.VISIBLE);
        String replies = data.getReplies();
        tv_num.setText(replies);


    }
}
