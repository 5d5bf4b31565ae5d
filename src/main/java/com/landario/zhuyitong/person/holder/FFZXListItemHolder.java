/*
 * List row that shows a person's avatar, name, occupation and time range, with a call button.
 * initView inflates the layout and, through assignViews, finds the views and attaches the click
 * listener once. refreshView rebinds the data and copies the item's mobile into a field. Tapping
 * tv_call opens a call prompt through MyZYT.onToCallWindow with this holder as the callback.
 * okDialogSubmit then places the call with the phone the prompt passes back.
 */
package com.landario.zhuyitong.person.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface;
import com.landario.zhuyitong.person.bean.FFZXListItemBean;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.BaseMessageDialog;

public class FFZXListItemHolder extends BaseHolder<FFZXListItemBean> implements View.OnClickListener, OkDialogSubmitInterface {

    private ImageView ivPhoto;
    private TextView tvName;
    private TextView tvOccupation;
    private TextView tvTime;
    private TextView tvCall;
    /**
     * Number of the most recently bound item, kept as a field because onClick runs later and has
     * no direct access to the item.
     */
    private String mobile;


    public FFZXListItemHolder(Activity activity) {
        super(activity);
    }

    @Override
    public View initView(FrameLayout frame) {
        View convertView = UIUtils.inflate(R.layout.holder_ffzx_list_item, getActivity());
        assignViews(convertView);
        return convertView;
    }

    @Override
    public void refreshView() {
        FFZXListItemBean data = getData();
        mobile = data.getMobile();
        // The avatar is drawn with the circular user option; Glide loads it asynchronously into
        // ivPhoto.
        Glide.with(getActivity()).load(data.getAvatar()).apply(MyGlideOption.Companion.getOPTION_USER_CIRCLE()).into(ivPhoto);
        tvName.setText(data.getRealname());
        tvOccupation.setText(data.getOccupation());
        tvTime.setText(data.getTimequantum());
    }

    @Override
    public void onClick(View v) {
        // The click is reported to the analytics helper before the id check, so it is tracked even
        // when the id does not match.
        SlDataAutoTrackHelper.trackViewOnClick(v);
        int id = v.getId();
        if (id == R.id.tv_call) {
            // Passing this holder as the OkDialogSubmitInterface means confirming the prompt calls
            // okDialogSubmit below.
            MyZYT.onToCallWindow(getActivity(), this, mobile, BaseMessageDialog.Companion.getORANGE());
        }
    }
    private void assignViews(View convertView) {
        // Three of these ids come from the sliding-menu library's R class rather than the app's,
        // so the inflated layout must contain views with those ids.
        ivPhoto = (ImageView) convertView.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.iv_photo);
        tvName = (TextView) convertView.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_name);
        tvOccupation = (TextView) convertView.findViewById(R.id.tvOccupation);
        tvTime = (TextView) convertView.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_time);
        tvCall = (TextView) convertView.findViewById(R.id.tv_call);
        tvCall.setOnClickListener(this);
    }

    @Override
    public void okDialogSubmit(String phone) {
        // Dials the phone value the dialog hands back, not the mobile field directly.
        MyZYT.on2Call(getActivity(), phone);
    }

}
