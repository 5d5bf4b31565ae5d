/*
 * Renders one comment as a chat-style row. A comment whose author equals authorName goes on the
 * left, and any other comment goes on the right, with its own name, time, avatar and text views.
 * When the comment has an audio url, an audio player holder is added to that side's frame and
 * given the url, and the text is hidden if it equals the luyin_sm string. The MediaPlayer and
 * PlayGBInteface passed in are handed to every player this holder creates.
 */
package com.landario.zhuyitong.kdf.holder;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.bean.MP3Info;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.holder.LuYinTiaoRightShowHolder;
import com.landario.zhuyitong.base.holder.LuYinTiaoShowHolder;
import com.landario.zhuyitong.base.newinterface.PlayGBInteface;
import com.landario.zhuyitong.kdf.bean.WZBCommentRecordBean;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.AlxUrlTextView;

public class WZBCommentRecordHolder extends BaseHolder<WZBCommentRecordBean> {
    private RelativeLayout llTitle1, llTitle2;//左边   右边的标题排版
    private ImageView ivPhoto1, ivPhoto2;
    private TextView tvName1, tvJob1, tvTime1, tvName2, tvJob2, tvTime2, tvMsg2;
    private AlxUrlTextView tvMsg1;
    private FrameLayout flluyin, flluyin_right;
    private LuYinTiaoShowHolder showHolder;//拿到播放录音的holder
    private LuYinTiaoRightShowHolder showRightHolder;
    private PlayGBInteface playGBInteface;
    /**
     * One MP3Info is reused for every bind and by both sides; its url is overwritten before each
     * setData call.
     */
    private MP3Info mp3Info = new MP3Info();//音频
    private MediaPlayer mediaPlayer;
    private String userName;
    private String authorName;
    private boolean isAuthor;//评论者是否为authorName
    private boolean isMy;//评论者是否为userName

    /**
     * authorName and userName must not be null, since refreshView calls equals on both.
     */
    public WZBCommentRecordHolder(Activity activity, String authorName, String userName, PlayGBInteface playGBInteface, MediaPlayer mediaPlayer) {
        super(activity);
        this.playGBInteface = playGBInteface;
        this.userName = userName;
        this.mediaPlayer = mediaPlayer;
        this.authorName = authorName;
    }

    /**
     * Set by refreshView to the bound bean.
     */
    private WZBCommentRecordBean data;

    private void assignViews(View root) {
        llTitle1 = root.findViewById(R.id.ll_title1);
        ivPhoto1 = root.findViewById(R.id.iv_photo1);
        tvName1 = root.findViewById(R.id.tv_name1);
        tvJob1 = root.findViewById(R.id.tv_job1);
        tvTime1 = root.findViewById(R.id.tv_time1);
        tvMsg1 = root.findViewById(R.id.tv_msg1);
        llTitle2 = root.findViewById(R.id.ll_title2);
        ivPhoto2 = root.findViewById(R.id.iv_photo2);
        tvName2 = root.findViewById(R.id.tv_name2);
        tvJob2 = root.findViewById(R.id.tv_job2);
        tvTime2 = root.findViewById(R.id.tv_time2);
        tvMsg2 = root.findViewById(R.id.tv_msg2);
        flluyin = root.findViewById(R.id.fl_luyin);
        flluyin_right = root.findViewById(R.id.fl_luyin_right);
    }

    @Override
    public View initView(FrameLayout fl_base) {
        View root = UIUtils.inflate(R.layout.holder_comment_record_item, activity);
        assignViews(root);
        return root;
    }


    //左边播放录音的holder
    private void initLuYinLeftHolder() {
        // The player's root view is added to fl_luyin, so this must run at most once per holder or
        // the frame would hold several players.
        showHolder = new LuYinTiaoShowHolder(getActivity(), playGBInteface, mediaPlayer);
        flluyin.addView(showHolder.getRootView());
    }

    //右边播放录音的holder
    private void initLuYinRightHolder() {
        showRightHolder = new LuYinTiaoRightShowHolder(getActivity(), playGBInteface, mediaPlayer);
        flluyin_right.addView(showRightHolder.getRootView());
    }

    @Override
    public void refreshView() {
        data = getData();
        String author = data.getAuthor();//后台给的这段评论是属于谁的author
        // A null or unmatched author is not equal to authorName and falls to the right-hand
        // branch.
        isAuthor = authorName.equals(author);
        isMy = userName.equals(author);
        String mp_three = data.getMp_three();//录音音频

        if (!isAuthor) {//显示在右边
            llTitle1.setVisibility(View.GONE);//隐藏左边
            llTitle2.setVisibility(View.VISIBLE);
            tvName2.setText(data.getAuthor());
            tvTime2.setText(data.getDateline());

            RequestOptions OPTION = MyGlideOption.Companion.getOPTION_USER_CIRCLE();
            Glide.with(getActivity()).load(data.getAvatar()).apply(OPTION).into(ivPhoto2);

            // The comment text is set before the audio checks, so it is already in place when only
            // its visibility changes below.
            MyUtils.setTextAutoLine(tvMsg2, data.getComment(), 0, false);
            if (!UIUtils.isEmpty(mp_three)) {//有音频
                // Player holders are created on the first comment with audio and kept, so later
                // binds reset their data and show them again.
                if (showRightHolder == null) {
                    initLuYinRightHolder();
                }
                mp3Info.setUrl(mp_three);
                showRightHolder.setData(mp3Info);
                showRightHolder.getRootView().setVisibility(View.VISIBLE);
                // The placeholder check calls equals on the comment, so a null comment with audio
                // throws here.
                if (data.getComment().equals(UIUtils.getString(R.string.luyin_sm))) {//只有音频
                    //隐藏文字评论
                    tvMsg2.setVisibility(View.GONE);
                } else {
                    tvMsg2.setVisibility(View.VISIBLE);
                }

            } else {//没有音频
                // Without audio the text is always shown, and an existing right player is hidden
                // so a reused row does not keep the previous comment's audio.
                tvMsg2.setVisibility(View.VISIBLE);//显示评论文字

                if (showRightHolder != null) {
                    showRightHolder.getRootView().setVisibility(View.GONE);
                }

            }
        } else {//显示在左边
            if (!UIUtils.isEmpty(mp_three)) {//左边有音频
                // The left player is created only on the first left-hand comment with audio.
                if (showHolder == null) {
                    initLuYinLeftHolder();//初始化Holder
                }
                mp3Info.setUrl(mp_three);
                showHolder.setData(mp3Info);
                showHolder.getRootView().setVisibility(View.VISIBLE);
                if (data.getComment().equals(UIUtils.getString(R.string.luyin_sm))) {//左边没有评论
                    tvMsg1.setVisibility(View.GONE);
                } else {//左边有评论
                    tvMsg1.setVisibility(View.VISIBLE);
                }
            } else {//没有音频  显示评论
                tvMsg1.setVisibility(View.VISIBLE);
                // A left player from an earlier bind is hidden when this comment has no audio.
                if (showHolder != null) {
                    showHolder.getRootView().setVisibility(View.GONE);
                }
            }
            //显示左边
            llTitle1.setVisibility(View.VISIBLE);
            // The right header is hidden because this comment belongs to authorName.
            llTitle2.setVisibility(View.GONE);

            tvName1.setText(data.getAuthor());
            tvTime1.setText(data.getDateline());
            RequestOptions OPTION = MyGlideOption.Companion.getOPTION_USER_CIRCLE();
            // Avatars on both sides use the circular user option, so they look the same whichever
            // side they are on.
            Glide.with(getActivity()).load(data.getAvatar()).apply(OPTION).into(ivPhoto1);

            MyUtils.setTextAutoLine(tvMsg1, data.getComment(), 0, false);
        }
    }


}
