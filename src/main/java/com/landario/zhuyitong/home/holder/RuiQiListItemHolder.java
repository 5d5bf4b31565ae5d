/*
 * Binds one RuiQiData row and colours it by read state. The set of read tids is read once from the
 * "sp_favours" preferences, under the key "haveRead_ruiqi", when the view is created. Because of
 * that, tids marked read later do not change this holder's colours until a new holder loads the
 * set again.
 */
package com.landario.zhuyitong.home.holder;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.home.bean.RuiQiData;
import com.landario.zhuyitong.util.SharedPreferencesHandler;
import com.landario.zhuyitong.util.UIUtils;

import java.util.HashSet;
import java.util.Set;

public class RuiQiListItemHolder extends BaseHolder<RuiQiData> {

    private TextView tv_content;
    private TextView tv_time;
    private Set<String> haveRead_set;

    @Override
    public View initView(FrameLayout fl) {
        View view = UIUtils.inflate(R.layout.layout_ruiqi_data_item, activity);

        tv_content = view.findViewById(R.id.tv_content);
        tv_time = view.findViewById(R.id.tv_time);

        SharedPreferences sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE);
        // The empty HashSet is passed as the fallback, so haveRead_set is expected to be non-null
        // for the contains() check.
        this.haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead_ruiqi", new HashSet<>());

        return view;
    }

    @Override
    public void refreshView() {
        RuiQiData data = getData();
        String tid = data.getTid();

        // Read rows show both texts in text_color_4. Unread rows show the content in text_color_1,
        // and the time in text_color_4 when istoday is "0", otherwise in text_color_2.
        if (haveRead_set.contains(tid)) {
            tv_content.setTextColor(UIUtils.getColor(R.color.text_color_4));
            tv_time.setTextColor(UIUtils.getColor(R.color.text_color_4));
        } else {
            tv_content.setTextColor(UIUtils.getColor(R.color.text_color_1));
            tv_time.setTextColor(UIUtils.getColor(data.getIstoday().equals("0") ?
                    R.color.text_color_4 : R.color.text_color_2));
        }
        // Newlines are stripped so that a multi-line company name shows as one line.
        tv_content.setText(data.getCompany_name().replace("\n", ""));
        tv_time.setText(data.getDate());

    }
}
