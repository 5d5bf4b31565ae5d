/*
 * Binds one comment row of a detail list and handles its like action. refreshView copies the ids,
 * like count and is_comment flag out of the bound PingLunUserInfo, then draws the avatar, name,
 * time, text and the liked or unliked look. Tapping the avatar or name opens the commenter's
 * center, and tapping the like area posts tid, cid and puid with this holder as the callback. On
 * success the row is updated in place and the shared animation plays on a floating label. The new
 * count and is_comment = 1 are written back into the adapter's list, so a later rebind of this row
 * keeps the liked state.
 */
package com.landario.zhuyitong.home.holder;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zixun.bean.PingLunUserInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONObject;

public class HomeZYGBDetailListItemHolder extends BaseHolder<PingLunUserInfo>
		implements View.OnClickListener, AsyncHttpInterface {

    private TextView nameView, contentView, timeView, tv_good_num, tv_good_num_ani;
    private ImageView imageView, iv_good;
    private LinearLayout ll_dz;
    private DefaultAdapter adapter;
    private PingLunUserInfo mData;
    /**
     * Copied from the bound item in refreshView and read again in onClick, so a click uses the ids
     * of the item bound last.
     */
    private String userId, cid, tid;
    private Animation animation;
    /**
     * Like count as read in refreshView; on2Success shows and stores zan + 1 but leaves this field
     * itself unchanged.
     */
    private int zan;
    private int is_comment;

    public HomeZYGBDetailListItemHolder(Activity activity, DefaultAdapter adapter, Animation animation) {
        super(activity);
        this.adapter = adapter;
        this.animation = animation;
    }

    @Override
    public View initView(FrameLayout fl) {
        View view = UIUtils.inflate(R.layout.layout_zygb_detail_comment_list_item, activity);
        nameView = (TextView) view.findViewById(R.id.tv_item_list_comment_detail_name);
        timeView = (TextView) view.findViewById(R.id.tv_item_list_comment_detail_time);
        contentView = (TextView) view.findViewById(R.id.tv_item_list_comment_detail_content);
        imageView = (ImageView) view.findViewById(R.id.iv_item_zygb_detail_comment_icon);
        ll_dz = (LinearLayout) view.findViewById(R.id.ll_zygb_detail_comment_good);
        tv_good_num = (TextView) view.findViewById(R.id.tv_zygb_detail_comment_good);
        tv_good_num_ani = (TextView) view.findViewById(R.id.tv_good_num_ani);
        iv_good = (ImageView) view.findViewById(R.id.iv_zygb_detail_comment_good);

        ll_dz.setOnClickListener(this);
        nameView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {
        mData = getData();
        userId = mData.getUid();
        tid = mData.getTid();
        cid = mData.getCid();
        zan = mData.getZan();
        is_comment = mData.getIs_comment();
        String iconUrl = mData.getAvatar();
        Glide.with(getActivity()).load(iconUrl)
                .apply(MyGlideOption.Companion.getOPTION_USER_CIRCLE()).into(imageView);
        nameView.setText(mData.getUsername());
        timeView.setText((mData.getDateline()));
        contentView.setText(mData.getMessage());
        // A count of 0 shows the word label instead of a number; zan = 3 shows "3".
        tv_good_num.setText(zan == 0 ? "点赞" : zan + "");
        // is_comment == 1 gets the pressed icon and text_color_8; any other value, including 0,
        // gets the normal icon and text_color_4.
        if (is_comment == 1) {
            tv_good_num.setTextColor(getActivity().getResources().getColor(R.color.text_color_8));
            iv_good.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.good_zx_comment_press));
        } else {
            tv_good_num.setTextColor(getActivity().getResources().getColor(R.color.text_color_4));
            iv_good.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.good_zx_comment));
        }
        // Runs after the plain setText of the message and passes the row's position offset by 500,
        // so position 2 passes 502.
        mData.getSetGifText().setSpannableTextTX(contentView, mData.getMessage(), mData.getPosition() + 500);
    }

    @Override
    public void onClick(View v) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.iv_item_zygb_detail_comment_icon:
            case R.id.tv_item_list_comment_detail_name:
                MyZYT.onToCenter(userId);
                break;
            case R.id.ll_zygb_detail_comment_good:
                RequestParams params = new RequestParams();
                params.put("tid", tid);
                params.put("cid", cid);
                params.put("puid", userId);
                // The three ids come from the last refreshView; the result comes back through this
                // holder's on2Success or on2Failure.
                getHttp(ConstantsUrl.INSTANCE.getTABE_PINGLUN_DZ(), params, this);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void on2Start(String content) {

    }

    @Override
    public void on2Failure(String content) throws Exception {
        UIUtils.showToastSafe("操作失败");
    }

    @Override
    public void on2Finish(String content) {

    }

    @Override
    public void on2Success(String content, JSONObject jsonObject,
                           Object[] statusAndMsg) throws Exception {
        String message = jsonObject.optString("message");
        UIUtils.showToastSafe(message);
        tv_good_num.setTextColor(getActivity().getResources().getColor(R.color.text_color_8));
        iv_good.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.good_press));
        // Derived from the count read at bind time, so with zan = 4 the label becomes 5.
        tv_good_num.setText((zan + 1) + "");
        tv_good_num_ani.setVisibility(View.VISIBLE);
        tv_good_num_ani.startAnimation(animation);
        // Hides the floating label after 1000 ms, regardless of how long the passed-in animation
        // runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_good_num_ani.setVisibility(View.GONE);
            }
        }, 1000);
        // Writes the change into the adapter's data, so that when the row is rebound, refreshView
        // redraws it as liked with the new count.
        onChangeData(getPosition(), zan + 1);
    }

    /**
     * Changes the item at position in the adapter's list in place without notifying the adapter.
     * position must be a valid index in that list, or get throws IndexOutOfBoundsException.
     */
    public void onChangeData(int position, int zan) {
        List<PingLunUserInfo> mCommentList = adapter.getList();
        PingLunUserInfo commentItem = mCommentList.get(position);
        commentItem.setZan(zan);
        commentItem.setIs_comment(1);
    }

}
