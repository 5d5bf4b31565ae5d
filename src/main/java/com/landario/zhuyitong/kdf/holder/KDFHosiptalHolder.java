/*
 * Binds one HospitalList entry into a list row. initView inflates layout_hospital_item once and
 * caches its seven views. refreshView copies the entry's username, hospital name, city, county,
 * professional and juli text into them and loads the image from getStore. Because the holder is
 * reused across entries, every view is overwritten on each refresh, so no value from a previous
 * entry is left behind.
 */
package com.landario.zhuyitong.kdf.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.kdf.bean.HospitalList;
import com.landario.zhuyitong.util.UIUtils;

public class KDFHosiptalHolder extends BaseHolder<HospitalList> {


    private TextView tv_city;
    private TextView tv_county;
    private TextView tv_name;
    private ImageView iv_photo;
    private TextView tv_hospital_name;
    private TextView tv_job;
    private TextView tv_distance;

    @Override
    public View initView(FrameLayout frame) {
        View v = UIUtils.inflate(R.layout.layout_hospital_item, activity);
        iv_photo = (ImageView) v.findViewById(R.id.iv_photo);
        tv_hospital_name = (TextView) v.findViewById(R.id.tv_hospital_name);
        tv_name = (TextView) v.findViewById(R.id.tv_name);
        tv_job = (TextView) v.findViewById(R.id.tv_job);
        tv_city = (TextView) v.findViewById(R.id.tv_city);
        tv_county = (TextView) v.findViewById(R.id.tv_county);
        tv_distance = (TextView) v.findViewById(R.id.tv_distance);

        return v;
    }

    @Override
    public void refreshView() {
        HospitalList listbean = getData();

        tv_name.setText(listbean.getUsername());
        tv_hospital_name.setText(listbean.getHospital_name());
        tv_city.setText(listbean.getCity());
        tv_county.setText(listbean.getCounty());
        tv_job.setText(listbean.getProfessional());

        String url=listbean.getStore();
        // Glide loads asynchronously and, for a reused ImageView, replaces any request still
        // pending from the earlier entry; OPTION_R10 supplies the display options.
        Glide.with(getActivity()).load(url)
                .apply(MyGlideOption.Companion.getOPTION_R10())
                .into(iv_photo);
        tv_distance.setText(listbean.getJuli());

    }
}
