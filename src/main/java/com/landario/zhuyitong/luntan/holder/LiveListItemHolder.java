/*
 * Binds a live-broadcast entry to a card: a 16:9 cover image, a status label and icon chosen by
 * the activity status code, the activity name and a circular avatar. The constructor sizes the
 * cover once, and refreshView then fills the card for each item.
 */
package com.landario.zhuyitong.luntan.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.luntan.bean.AboutLive;
import com.landario.zhuyitong.util.UIUtils;

public class LiveListItemHolder extends BaseHolder<AboutLive> {

    private ImageView ivImg, ivPlay, ivPhoto, ivStyle;
    private TextView tvUsername, tvSee, tvPlayStyle;
    /**
     * Last status code bound; overwritten on every refreshView.
     */
    private int activityStatus;

    private void assignViews(View view) {
        ivImg = (ImageView) view.findViewById(R.id.iv_img);
        tvPlayStyle = (TextView) view.findViewById(R.id.tv_button2);
        ivPlay = (ImageView) view.findViewById(R.id.iv_play);
        ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
        ivStyle = (ImageView) view.findViewById(R.id.iv_style);
        tvUsername = (TextView) view.findViewById(R.id.tv_username);
        tvSee = (TextView) view.findViewById(R.id.tv_see);
    }

    public LiveListItemHolder(Activity activity) {
        super(activity);
        // cover image spans the screen width minus margins, at 16:9
        ViewGroup.LayoutParams params = ivImg.getLayoutParams();
        params.width = UIUtils.getScreenWidth() - UIUtils.dip2px(26);
        params.height = params.width * 9 / 16;
        ivImg.setLayoutParams(params);
    }

    @Override
    public View initView(FrameLayout flRoot) {
        View view = UIUtils.inflate(R.layout.holder_live_list_item, activity);
        assignViews(view);
        return view;
    }

    @Override
    public void refreshView() {
        final AboutLive data = getData();
        String imgUrl = data.getCoverImgUrl();
        String title = data.getActivityName();
        activityStatus = data.getActivityStatus();
        String activityId = data.getActivityId();
        // Only codes 0, 1 and 3 are handled. Any other code leaves the label, icon and tvSee as
        // the previously bound item set them, and case 1 also leaves tvSee untouched.
        switch (activityStatus) {
            // 未开始
            case 0:
                tvPlayStyle.setText("未开始");
                ivStyle.setImageResource(R.drawable.livein);
                tvSee.setText("");
                break;
            // 直播中
            case 1:
                tvPlayStyle.setText("直播中");
                ivStyle.setImageResource(R.drawable.livein);
                break;
            // 回放
            case 3:
                tvPlayStyle.setText("回放");
                ivStyle.setImageResource(R.drawable.playback);
                tvSee.setText("");
                break;
        }
        // The cover uses the general Glide option, unlike the circle option used for the avatar.
        Glide.with(activity).load(imgUrl).apply(MyGlideOption.Companion.getOPTION()).into(ivImg);
        tvUsername.setText(data.getActivityName());
        Glide.with(activity).load(data.getAvatar()).apply(MyGlideOption.Companion.getOPTION_USER_CIRCLE()).into(ivPhoto);

    }
}
