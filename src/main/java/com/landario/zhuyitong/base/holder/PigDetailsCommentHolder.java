/*
 * Binds one PigDetailsComment into a comment row that shows the avatar, name, time, like count and
 * message, and lets the user like that comment. initView inflates the layout and caches the views.
 * refreshView stores the current data and fills the views from it. Tapping the like area sends a
 * request through getHttp with this holder as the callback, and on2Success then updates the count
 * locally, marks the comment liked and plays a short floating-count animation. refreshView must
 * have run before a click, because onClick reads the data field that refreshView sets.
 */
package com.landario.zhuyitong.base.holder;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.PigDetailsComment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONObject;

public class PigDetailsCommentHolder extends BaseHolder<PigDetailsComment> implements View.OnClickListener,AsyncHttpInterface {
    private ImageView img_head, img_zan;
    private TextView name, time, count_zan, content, tv_good_num_ani;
    private PigDetailsComment data;

    @Override
    public View initView(FrameLayout layout) {
        View view = UIUtils.inflate(R.layout.holder_pig_details_comment, activity);
        img_head = (ImageView) view.findViewById(R.id.img_head);
        name = (TextView) view.findViewById(R.id.name);
        time = (TextView) view.findViewById(R.id.time);
        LinearLayout linearZan = (LinearLayout) view.findViewById(R.id.linear_zan);
        linearZan.setOnClickListener(this);
        // The icon and count are fetched by child position, so linear_zan in the layout must keep
        // the icon as child 0 and the count TextView as child 1.
        img_zan = (ImageView) linearZan.getChildAt(0);
        count_zan = (TextView) linearZan.getChildAt(1);
        content = (TextView) view.findViewById(R.id.content);
        tv_good_num_ani = view.findViewById(R.id.tv_good_num_ani);
        return view;
    }


    @Override
    public void refreshView() {

        data = getData();


        Glide.with(getActivity()).load(data.getAvatar()).apply(MyGlideOption.Companion.getOPTION_USER_CIRCLE()).into(img_head);
        name.setText(data.getUsername());
        time.setText(data.getDateline());
        count_zan.setText(data.getZan() + "");
        // The plain message is set first, then setSpannableTextTX gets the same view and message
        // plus the position offset by 500; for example, position 3 is passed as 503.
        content.setText(data.getMessage());
        data.getSetGifText().setSpannableTextTX(content, data.getMessage(), data.getPosition() + 500);
        // An is_comment of 1 is the state on2Success writes after a like, so it gets the pressed
        // icon and text_color_7; any other value gets the normal icon and text_color_4.
        if (data.getIs_comment() == 1) {
            img_zan.setImageResource(R.drawable.btn_pig_good_p);
            count_zan.setTextColor(UIUtils.getColor(R.color.text_color_7));
        } else {
            img_zan.setImageResource(R.drawable.btn_pig_good);
            count_zan.setTextColor(UIUtils.getColor(R.color.text_color_4));
        }
    }

    @Override
    public void onClick(View v) {
        SlDataAutoTrackHelper.trackViewOnClick(v);

        switch (v.getId()) {
            case R.id.linear_zan:
                // The request identifies the comment by tid and cid and sends the comment's uid as
                // puid.
                RequestParams param = new RequestParams();
                param.put("tid", data.getTid());
                param.put("cid", data.getCid());
                param.put("puid", data.getUid());
                getHttp(ConstantsUrl.INSTANCE.getTABE_PINGLUN_DZ(), param, this);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void on2Start(String url) {

    }

    @Override
    public void on2Success(String url, JSONObject json, Object[] param) throws Exception {
        UIUtils.showToastSafe(json.optString("message"));
        img_zan.setImageResource(R.drawable.btn_pig_good_p);
        count_zan.setTextColor(UIUtils.getColor(R.color.text_color_7));
        // Display and model both build on the old count: with zan at 4, the view shows 5 and
        // setZan stores 5. Doing setZan first would make this line show 6.
        count_zan.setText((data.getZan() + 1) + "");
        data.setZan(data.getZan() + 1);
        data.setIs_comment(1);
        tv_good_num_ani.setVisibility(View.VISIBLE);
        Animation zan_animation = AnimationUtils.loadAnimation(getActivity(), R.anim.applaud_animation);
        tv_good_num_ani.startAnimation(zan_animation);
        // The Handler posts to the looper of the thread running on2Success and hides the floating
        // count 1000 ms after its animation starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_good_num_ani.setVisibility(View.GONE);
            }
        }, 1000);
    }

    @Override
    public void on2Failure(String url) throws Exception {

    }

    @Override
    public void on2Finish(String url) {

    }
}
