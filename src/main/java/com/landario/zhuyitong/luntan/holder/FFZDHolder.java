package com.landario.zhuyitong.luntan.holder;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;

/**
 * 发帖时的“付费置顶”：勾选后选择置顶天数（1、3、7 天）；isCheck 为是否勾选，getDay 为所选天数，未选为 "0"
 */
public class FFZDHolder extends BaseHolder<Object> {

    private CheckBox cb_ffzd;
    private RadioGroup rg_day;

    public FFZDHolder(Activity activity) {
        super(activity);
    }

    @Override
    public View initView(FrameLayout frameLayout) {
        View view = UIUtils.inflate(R.layout.holder_luntan_ffzd, activity);
        cb_ffzd = (CheckBox) view.findViewById(R.id.cb_ffzd);
        rg_day = (RadioGroup) view.findViewById(R.id.rg_day);
        cb_ffzd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rg_day.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        return view;
    }

    @Override
    public void refreshView() {
    }

    public boolean isCheck() {
        return cb_ffzd.isChecked();
    }

    public String getDay() {
        int id = rg_day.getCheckedRadioButtonId();
        if (id == R.id.rb_day1) {
            return "1";
        } else if (id == R.id.rb_day3) {
            return "3";
        } else if (id == R.id.rb_day7) {
            return "7";
        }
        return "0";
    }
}
