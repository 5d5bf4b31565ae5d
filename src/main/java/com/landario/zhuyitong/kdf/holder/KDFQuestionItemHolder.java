/*
 * Binds one Question to a row of layout_kdf_list_item, showing the trimmed subject, the post date
 * and the reply count. The subject is grey when its tid is in the stored read set, and it gets a
 * trailing icon when the attachment value is not "0". initView must run before refreshView,
 * because it finds the views and loads the read set.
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

public class KDFQuestionItemHolder extends BaseHolder<Question> {
    private TextView tv_num, tv_name, tv_time, tv_question;
    private boolean hasImg, isGray;
    /**
     * Thread ids under key haveRead_kdf in the sp_favours preferences, fetched once in initView;
     * refreshView only checks membership and never writes to it.
     */
    private Set<String> haveRead_set;

    public KDFQuestionItemHolder(Activity activity) {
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
        // Both branches set a color, so a reused row never keeps the tint of the item it showed
        // before; read threads get text_color_4 and unread ones text_color_1.
        if (haveRead_set.contains(tid)) {
            tv_question.setTextColor(UIUtils.getColor(R.color.text_color_4));
        } else {
            tv_question.setTextColor(UIUtils.getColor(R.color.text_color_1));
        }
        String attachment = data.getAttachment();
        // Only the exact string "0" means no attachment, and any other value adds the icon; a null
        // attachment throws here.
        hasImg = !attachment.equals("0");
        String question = data.getSubject();
        String time = data.getDateline();
        question = question.trim();
        tv_time.setText(time);
        // The icon needs a character to sit on. For subject "  Cough " with attachment "1", the
        // text becomes "Cough 图" (length 7), and the span covers index 6 to 7, drawing the 14dp
        // kdf_img in place of the last character while the space keeps a gap.
        SpannableString sbs = new SpannableString(question + (hasImg ? " 图" : ""));
        if (hasImg) {
            Drawable drawable = UIUtils.getDrawable(R.drawable.kdf_img);
            int dip = DeviceUtil.dip2px(getActivity(), 14);
            drawable.setBounds(0, 0, dip, dip);
            sbs.setSpan(new MyUtils.CenteredImageSpan(drawable), sbs.length() - 1, sbs.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        tv_question.setText(sbs);
        tv_num.setVisibility(View.VISIBLE);
        String replies = data.getReplies();
        tv_num.setText(replies);


    }
}
