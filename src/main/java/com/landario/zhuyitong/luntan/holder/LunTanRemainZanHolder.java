/*
 * Binds a recommended-post row with the recommender's avatar and name, the post time and the
 * subject, and routes taps. initView registers this holder as the click listener on the subject,
 * avatar and name, and onClick reads the data stored by the latest refreshView. The subject opens
 * the post detail, and the avatar or name opens the recommender's user center.
 */
package com.landario.zhuyitong.luntan.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.luntan.bean.LunTanRemainZanBean;
import com.landario.zhuyitong.util.UIUtils;

public class LunTanRemainZanHolder extends BaseHolder<LunTanRemainZanBean> implements View.OnClickListener {

    private ImageView ivauthorphoto;
    private LinearLayout llcare;
    private TextView tvauthorname, tvtext, tvtime, tvzan;
    /**
     * Set in refreshView and read in onClick, so a tap always acts on the currently bound item.
     */
    private LunTanRemainZanBean data;

    public LunTanRemainZanHolder(Activity activity) {
        super(activity);
    }

    @Override
    public View initView(FrameLayout flRoot) {
        View view = UIUtils.inflate(R.layout.holder_luntan_remain_zan_item, activity);
        llcare = (LinearLayout) view.findViewById(R.id.ll_care);

        tvtext = (TextView) view.findViewById(R.id.tv_text);
        tvtime = (TextView) view.findViewById(R.id.tv_time);
        tvzan = (TextView) view.findViewById(R.id.tv_zan);
        tvauthorname = (TextView) view.findViewById(R.id.tv_authorname);
        ivauthorphoto = (ImageView) view.findViewById(R.id.iv_authorphoto);

        tvtext.setOnClickListener(this);
        ivauthorphoto.setOnClickListener(this);
        tvauthorname.setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {
        data = getData();
        Glide.with(getActivity()).load(data.getAvatar()).apply(MyGlideOption.Companion.getOPTION_USER_CIRCLE()).into(ivauthorphoto);
        tvauthorname.setText(data.getRecommendusername());
        tvtime.setText(data.getDateline());
        tvtext.setText(data.getSubject());

    }

    @Override
    public void onClick(View v) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        // A tap before the first refreshView has no item to open, so it is ignored after tracking.
        if (data == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_text:

                // The third argument flags a video post: "1" when a video id is present, "0" when
                // it is empty.
                MyZYT.goAllLunTanDetail(data.getFid(), data.getTid(), UIUtils.isEmpty(data.getVideo_id()) ? "0" : "1", null);
                break;
            case R.id.iv_authorphoto:
            case R.id.tv_authorname:
                // Both the avatar and the name lead to the same recommender uid.
                MyZYT.onToCenter(data.getRecommenduid());
                break;
            default:
                break;
        }
    }

}
