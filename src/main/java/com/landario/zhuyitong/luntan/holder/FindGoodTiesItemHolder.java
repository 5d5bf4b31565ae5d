/*
 * Binds one forum thread to a list row: the subject with a trailing picture icon when the thread
 * has attachments, tvName shown only for digest threads, the author or a guest label, post time,
 * reply count and a circular avatar. initView inflates the layout and caches the views once.
 * refreshView is then called for each bound item and rewrites every shown field from getData(), so
 * nothing from a previously bound item survives.
 */
package com.landario.zhuyitong.luntan.holder;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.luntan.bean.FindGoodTiesBean;
import com.landario.zhuyitong.util.DeviceUtil;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.UIUtils;

public class FindGoodTiesItemHolder extends BaseHolder<FindGoodTiesBean> {

    private TextView tvQuestion, tvName, tvTime, tvUsername, tvNum;
    private ImageView ivPhoto;
    private View vLine;
    private LinearLayout rlAns;
    private FindGoodTiesBean data;

    @Override
    public View initView(FrameLayout flRoot) {
        View view = UIUtils.inflate(R.layout.item_find_good_ties, activity);
        assignViews(view);
        return view;
    }

    private void assignViews(View view) {
        tvQuestion = (TextView) view.findViewById(R.id.tv_question);
        rlAns = (LinearLayout) view.findViewById(R.id.rl_ans);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        vLine = view.findViewById(R.id.v_line);
        ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
        tvUsername = (TextView) view.findViewById(R.id.tv_username);
        tvNum = (TextView) view.findViewById(R.id.tv_num);
    }

    @Override
    public void refreshView() {
        data = getData();
        // Only the exact string "1" shows tvName. Digest and attachment are compared as strings,
        // so both must be non-null.
        tvName.setVisibility(data.getDigest().equals("1") ? View.VISIBLE : View.GONE);
        boolean isImg = false;
        String imgTag = "";
        // Any attachment value other than "0" counts as having images.
        if (!data.getAttachment().equals("0")) {
            imgTag = " 图";
            isImg = true;
        }
        // For subject "Q" this gives "Q 图", length 3. The span below then covers index 2 to 3, so
        // the space stays as a gap before the icon.
        final SpannableString rst = new SpannableString(data.getSubject() + imgTag);
        if (isImg) {
            // replace the trailing tag character with the attachment icon
            final Drawable imgRight = UIUtils
                    .getDrawable(R.drawable.kdf_img);
            imgRight.setBounds(0, 0, DeviceUtil.dip2px(getActivity(), 14), DeviceUtil.dip2px(getActivity(), 14));
            final MyUtils.CenteredImageSpan span2 = new MyUtils.CenteredImageSpan(
                    imgRight);
            rst.setSpan(span2, rst.length() - 1, rst.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        tvQuestion.setText(rst);
        String username = data.getAuthor().trim();
        // The author is trimmed first, so a blank or whitespace-only name shows the guest label
        // instead.
        if (username.equals("")) {
            tvUsername.setText("游客");
        } else {
            tvUsername.setText(username);
        }
        tvTime.setText(data.getDateline());
        String replies = data.getReplies();
        tvNum.setText(replies);
        // The avatar loads asynchronously with the circle-crop option, and Glide replaces any
        // earlier request on this reused ImageView.
        Glide.with(getActivity()).load(data.getAvatar()).apply(MyGlideOption.Companion.getOPTION_USER_CIRCLE()).into(ivPhoto);
    }
}
