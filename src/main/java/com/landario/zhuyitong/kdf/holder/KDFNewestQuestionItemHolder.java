/*
 * Renders one NewestQuestion as a list row and opens the reply screen when its answer area is
 * tapped. refreshView builds the question text as a SpannableString from a price prefix whose
 * first character becomes an icon, the trimmed subject, and a trailing picture icon when an
 * attachment exists. When isGray is set, it greys rows whose tid is in the caller's read-id set.
 * It also records noPay, which onClick checks to block replies to unpaid reward questions.
 */
package com.landario.zhuyitong.kdf.holder;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.kdf.KDFNewReplyQuestion;
import com.landario.zhuyitong.kdf.bean.NewestQuestion;
import com.landario.zhuyitong.util.DeviceUtil;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.UIUtils;

import java.util.Set;

public class KDFNewestQuestionItemHolder extends BaseHolder<NewestQuestion> implements View.OnClickListener {

    private TextView tvQuestion;
    private LinearLayout rlAns;
    private LinearLayout rlMsg;
    private LinearLayout ll_ans;
    private TextView tvUsername;
    private ImageView ivPhoto;
    private TextView tvTime;
    private TextView tvNum;
    private TextView tvAns;

    private TextView tv_juli;

    private View vLine;

    /**
     * True only when the question has a nonzero price and is_pay is 0; recomputed on every
     * refresh.
     */
    private boolean noPay;
    private boolean isGray;
    public boolean getNoPay() {
        return noPay;
    }

    private boolean hasImg;

    public KDFNewestQuestionItemHolder(Activity activity, Set<String> hasRead,boolean isGray) {
        super(activity);
        this.isGray=isGray;
        this.haveRead_set=hasRead;
    }

    /**
     * The caller's own set is kept, not copied, so ids it adds later change the colour on the next
     * refresh.
     */
    private Set<String> haveRead_set;



    private NewestQuestion data;


    private void assignViews(View view) {
        tvQuestion = view.findViewById(R.id.tv_question);
        rlAns = (LinearLayout)view.findViewById(R.id.rl_ans);
        tv_juli= view.findViewById(R.id.tv_juli);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        vLine = view.findViewById(R.id.v_line);
        rlMsg = (LinearLayout) view.findViewById(R.id.rl_msg);
        ll_ans = (LinearLayout) view.findViewById(R.id.ll_ans);
        ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
        tvUsername = (TextView) view.findViewById(R.id.tv_username);
        tvAns = (TextView) view.findViewById(R.id.tv_ans);
        tvNum = (TextView) view.findViewById(R.id.tv_num);
        // Only the answer area is made clickable by this holder.
        ll_ans.setOnClickListener(this);
    }


    @Override
    public View initView(FrameLayout frame) {
        View view = UIUtils.inflate(R.layout.layout_kdf_new_list_item, activity);
        assignViews(view);
        return view;
    }

    @Override
    public void refreshView() {
        data = getData();
        // Any attachment value other than "0" counts as having an image.
        hasImg = !data.getAttachment().equals("0");
        String title = data.getSubject();

        title=title.trim();

        String price=data.getMoney();
        int ispay=data.is_pay();
        // Reset first because the holder is reused; without this, a free question would inherit
        // the previous row's unpaid flag.
        noPay=false;
        if(TextUtils.isEmpty(price)||price.equals("0"))
        {

        }else {
            price = "$" +price;
            noPay=ispay==0;
        }

        // Example: money "5", subject " Why? " and attachment "2" give "$5Why? 图"; with money
        // empty or "0" and attachment "0", the text is just "Why?".
        String formatTitle = (TextUtils.isEmpty(price)||price.equals("0")?"":price) +title + (hasImg?" 图":"");
        SpannableString ssb = new SpannableString(formatTitle);

        if (TextUtils.isEmpty(price)||price.equals("0")){

        }else {
            Drawable drawable = UIUtils.getDrawable(R.drawable.xs);
            int len = DeviceUtil.dip2px(getActivity(), 14f);
            drawable.setBounds(0, 0, len, len);
            // The icon span covers only index 0, drawing the xs icon in place of the "$", while
            // the colour span runs across the whole price, here "$5".
            ssb.setSpan(new MyUtils.CenteredImageSpan(drawable), 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.text_color_2)), 0, price.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (hasImg) {
            Drawable drawable = UIUtils.getDrawable(R.drawable.kdf_img);
            int len = DeviceUtil.dip2px(getActivity(), 14f);
            drawable.setBounds(0, 0, len, len);
            // Covers the last character, which is the "图" appended above, so the kdf_img icon
            // replaces it.
            ssb.setSpan(new MyUtils.CenteredImageSpan(drawable), ssb.length() - 1, ssb.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        tvQuestion.setText(ssb);

        // Read rows are coloured text_color_4 only when this holder was built with isGray;
        // otherwise every row uses text_color_1.
        if(isGray) {
            String id = data.getTid();
            if (haveRead_set.contains(id)) {
                tvQuestion.setTextColor(UIUtils.getColor(R.color.text_color_4));
            } else {
                tvQuestion.setTextColor(UIUtils.getColor(R.color.text_color_1));
            }
        }else {
            tvQuestion.setTextColor(UIUtils.getColor(R.color.text_color_1));
        }

        tvUsername.setText(data.getAddress());
        // An author that is empty after trimming is shown as the fixed guest label instead.
        String author = data.getAuthor().trim();
        if (author.equals("")) {
            tvUsername.setText("游客");
        } else {
            tvUsername.setText(author);
        }
        tvTime.setText(data.getDateline());


        String replyNum = data.getReplies();

        tvNum.setText(replyNum);
        Glide.with(getActivity()).load(data.getAvatars()).apply(MyGlideOption.Companion.getOPTION_USER_CIRCLE()).into(ivPhoto);

        // The juli view is hidden entirely when it has no text, so an empty label takes no space.
        if(TextUtils.isEmpty(data.getJuli())){
            tv_juli.setVisibility(View.GONE);
        }else {
            tv_juli.setVisibility(View.VISIBLE);
            tv_juli.setText(data.getJuli());
        }
    }

    @Override
    public void onClick(View v) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.ll_ans:
                // Unpaid reward questions only show a toast. Otherwise the reply screen opens with
                // this question's fid, tid, author and pid, plus TYPE1 and the value 100.
                if(noPay){
                    UIUtils.showToastSafe("未支付的悬赏问题");
                }else {
                    KDFNewReplyQuestion.Companion.goHere(data.getFid(), data.getTid(), data.getAuthor(), data.getPid(), KDFNewReplyQuestion.Companion.getTYPE1(), 100);
                    break;
                }
        }
    }


}
