/*
 * Binds one LovePigList to a row showing its image, title, author and comment count, and tracks
 * which articles were opened. Read state is a set of article ids stored under "haveRead_love_pig"
 * in the private "sp_favours" preferences. refreshView greys the title when the id is in the set;
 * onClick adds the id, saves the set, greys the title at once and opens LovePigDetailsActivity.
 * onClick relies on data, which only refreshView sets, so a row must be bound before it is tapped.
 */
package com.landario.zhuyitong.zysc.holder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.SharedPreferencesHandler;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.LovePigDetailsActivity;
import com.landario.zhuyitong.zysc.bean.LovePigList;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashSet;
import java.util.Set;

public class PigItemHolder extends BaseHolder<LovePigList> implements View.OnClickListener {
    private ImageView img_pig;
    private TextView title_pig, name_pig, remote_pig;
    /**
     * Opened in initView from the application instance, so every row reads and writes the same
     * preferences file.
     */
    private SharedPreferences sp_favours;

    @Override
    public View initView(FrameLayout container) {
        View view = UIUtils.inflate(R.layout.holder_love_pig_item, activity);
        view.setOnClickListener(this);
        img_pig = (ImageView) view.findViewById(R.id.img_pig);
        title_pig = (TextView) view.findViewById(R.id.title_pig);
        name_pig = (TextView) view.findViewById(R.id.name_pig);
        remote_pig = (TextView) view.findViewById(R.id.remote_pig);
        sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE);
        return view;
    }

    /**
     * Item bound by the last refreshView call; onClick reads its aid and pic.
     */
    private LovePigList data;

    @Override
    public void refreshView() {
        data = getData();
        Glide.with(getActivity())
                .load(data.getPic())
                .apply(MyGlideOption.Companion.getOPTION())
                .into(img_pig);
        title_pig.setText(data.getTitle());
        name_pig.setText(data.getAuthor());
        remote_pig.setText(data.getComments() + "评论");
        // An empty set is the default, so while nothing is stored every title uses the unread
        // colour.
        Set<String> stringSet = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead_love_pig", new HashSet<String>());
        if (stringSet.contains(data.getAid())) {
            title_pig.setTextColor(UIUtils.getColor(R.color.text_color_4));
        } else {
            title_pig.setTextColor(UIUtils.getColor(R.color.text_color_1));
        }

    }

    @Override
    public void onClick(View view) {
        SlDataAutoTrackHelper.trackViewOnClick(view);
        Set<String> stringSet = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead_love_pig", new HashSet<String>());
        // Adding an id that is already present leaves the set unchanged, so tapping the same row
        // again stores nothing new.
        stringSet.add(data.getAid());
        //存入新的stringSet
        SharedPreferences.Editor edit = sp_favours.edit();
        edit = SharedPreferencesHandler.putStringSet(edit, "haveRead_love_pig", stringSet);
        // apply writes the change in the background instead of blocking the click handler.
        edit.apply();
        title_pig.setTextColor(UIUtils.getColor(R.color.text_color_4));
        Intent intent = new Intent();
        intent.setClass(getActivity(), LovePigDetailsActivity.class);
        // Only aid and pic are passed, so the details screen receives no title or author.
        intent.putExtra("aid", data.getAid());
        intent.putExtra("pic", data.getPic());
        getActivity().startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
