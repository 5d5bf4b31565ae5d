/*
 * Binds one live-activity entry into a list row: a 16:9 cover image, a status label and icon, the
 * activity name and an avatar. The constructor resizes ivImg right after super returns, so ivImg
 * must already be assigned by then; this means the base constructor has to run initView, which
 * calls assignViews. refreshView reads the bound AboutLive and picks the label and icon from
 * activityStatus. For a running broadcast it asks LiveKit for chat room info, and the callback
 * writes the viewer text only if the holder still holds the same item when the answer arrives.
 */
package com.landario.zhuyitong.live.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.live.dao.LiveKit;
import com.landario.zhuyitong.luntan.bean.AboutLive;
import com.landario.zhuyitong.util.UIUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LiveListItemHolder extends BaseHolder<AboutLive> {


    private ImageView ivImg;

    private ImageView ivPhoto;

    private ImageView ivStyle;

    private TextView tvPlayStyle;

    private TextView tvUsername;

    private TextView tvSee;
    private ImageView ivPlay;

    private int activityStatus;

    private void assignViews(View rootView) {
        ivImg = (ImageView) rootView.findViewById(R.id.iv_img);
        tvPlayStyle = (TextView) rootView.findViewById(R.id.tv_play_style);
        ivPlay = (ImageView) rootView.findViewById(R.id.iv_play);
        ivPhoto = (ImageView) rootView.findViewById(R.id.iv_photo);
        ivStyle = (ImageView) rootView.findViewById(R.id.iv_style);
        tvUsername = (TextView) rootView.findViewById(R.id.tv_username);
        tvSee = (TextView) rootView.findViewById(R.id.tv_see);


    }


    public LiveListItemHolder(Activity activity) {
        super(activity);
        // Fits the cover to the full screen width with a 16:9 height, using integer division: a
        // width of 1080 gives 1080 * 9 / 16 = 607, with the .5 dropped.
        ViewGroup.LayoutParams lp = ivImg.getLayoutParams();
        lp.width = UIUtils.getScreenWidth();
        lp.height = lp.width * 9 / 16;
        ivImg.setLayoutParams(lp);
    }

    @Override
    @NotNull
    public View initView(@Nullable FrameLayout linearLayout) {
        View view = UIUtils.inflate(R.layout.holder_live_list_item);
        assignViews(view);
        return view;
    }

    @Override
    public void refreshView() {
        final AboutLive aboutLive = getData();
        String conn_url = aboutLive.getCoverImgUrl();
        String title = aboutLive.getActivityName();
        activityStatus = aboutLive.getActivityStatus();
        String tempId = aboutLive.getActivityId();
        // 0: not started, 1: live, 3: playback
        switch (activityStatus) {
            case 3:
                tvPlayStyle.setText("回放");
                ivStyle.setImageResource(R.drawable.playback);
                tvSee.setText("");
                break;
            case 1:
                tvPlayStyle.setText("直播中");
                ivStyle.setImageResource(R.drawable.livein);
                // Only the total member count is read from the result, so a single member in
                // ascending order is enough to request.
                LiveKit.getChatRoomInfo(aboutLive.getActivityId(), 1, ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_ASC, new RongIMClient.ResultCallback<ChatRoomInfo>() {
                    @Override
                    public void onSuccess(ChatRoomInfo chatRoomInfo) {
                        // The identity check drops answers that arrive after the row has been
                        // rebound to another item; without it, one broadcast's count could appear
                        // on a different entry.
                        if (getData() != aboutLive) return;
                        // The shown viewer count is the chat room total times 7, so 12 members
                        // displays "84人在看".
                        tvSee.setText(chatRoomInfo.getTotalMemberCount() * 7 + "人在看");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        if (getData() != aboutLive) return;
                        tvSee.setText("");
                    }
                });
                break;
            case 0:
                tvPlayStyle.setText("未开始");
                ivStyle.setImageResource(R.drawable.livein);
                tvSee.setText("");
                break;
        }

        Glide.with(activity).load(conn_url).apply(MyGlideOption.Companion.getOPTION()).into(ivImg);
        tvUsername.setText(aboutLive.getActivityName());
        Glide.with(activity).load(aboutLive.getAvatar()).apply(MyGlideOption.Companion.getOPTION_USER_CIRCLE()).into(ivPhoto);

    }
}
