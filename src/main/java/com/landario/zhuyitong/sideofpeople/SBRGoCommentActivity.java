/*
 * Lets the user rate and review one goods item and attach pictures. goHere starts the screen with
 * the goods id and thumbnail. new_initView builds the views and a MoreImageLoadingHolder for
 * picked images, and new_init reads the keys and loads the thumbnail. go4 requires a non-zero
 * rating and at least 5 characters, then posts the text, score and image files tagged "submit". On
 * success the screen shows the server message, posts SBRCommentRefresh on EventBus and closes. The
 * submit button is disabled in on2Start and enabled again on finish, failure, success and resume.
 */
package com.landario.zhuyitong.sideofpeople;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.base.eventbean.SBRCommentRefresh;
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.sideofpeople.data.SBRUrlData;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.FlexibleRatingBar;

import io.rong.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SBRGoCommentActivity extends BaseActivity implements View.OnClickListener, AsyncHttpInterface {

    /**
     * content keeps the last accepted, trimmed text; the watcher puts it back when an edit goes
     * past 500 characters.
     */
    private String content, order_id, goods_thumb, goods_id;
    private ImageView ivImg;
    private FlexibleRatingBar ratingBar;
    private EditText etContent;
    private TextView tvNumber, tvSubmit;
    private int total;
    private Map<String, File> file_str;
    private File[] fileArr;
    private FrameLayout fl;
    private View view;
    private MoreImageLoadingHolder imageHolder;

    /**
     * @param goods_id    商品id
     * @param goods_thumb 商品图片
     */
    public static void goHere(String goods_id, String goods_thumb) {
        // These keys must match the ones new_init reads back.
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", goods_id);
        bundle.putString("goods_thumb", goods_thumb);
        UIUtils.startActivity(SBRGoCommentActivity.class, bundle);
    }

    @Override
    protected void new_initView() {
        view = getLayoutInflater().inflate(R.layout.activity_sbr_pjsd, null);
        imageHolder = new MoreImageLoadingHolder(6, true);
        setContentView(view);
        ivImg = (ImageView) findViewById(R.id.iv_icon_pjsd);
        ratingBar = (FlexibleRatingBar) findViewById(R.id.ratingBar_pjsd);
        etContent = (EditText) findViewById(R.id.et_content_pjsd);
        tvNumber = (TextView) findViewById(R.id.tv_number_pjsd);
        tvSubmit = (TextView) findViewById(R.id.tv_submit_pjsd);
        fl = (FrameLayout) findViewById(R.id.fl_add_pjsd);
        // The holder's root view is placed in the fl_add_pjsd frame; go4 later reads the picked
        // files from this holder.
        fl.addView(imageHolder.getRootView());
        tvSubmit.setOnClickListener(this);
        etContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is counted before trimming. Example: pasting to 501 characters shows the
                // toast and restores content; that setText fires this watcher again with the
                // shorter text. The counter only changes in the else branch.
                total = s.length();
                if (total > 500) {
                    UIUtils.showToastSafe("字数不能超过500字");
                    etContent.setText(content);
                    total = total - 1;
                } else {
                    content = s.toString().trim();
                    tvNumber.setText(total + "/500");
                }
            }
        });
    }

    @Override
    protected void new_init(Bundle savedInstanceState) {
        // Reads the goods_thumb and goods_id keys that goHere writes.
        order_id = savedInstanceState.getString("order_id");
        goods_thumb = savedInstanceState.getString("goods_thumb");
        goods_id = savedInstanceState.getString("goods_id");
        Glide.with(this).load(goods_thumb).apply(MyGlideOption.Companion.getOPTION()).into(ivImg);
    }

    private void go4() {
        // The float rating is truncated, so 0.5 stars becomes 0 and is refused like no rating.
        int rating = (int) ratingBar.getRating();
        if (rating == 0) {
            UIUtils.showToastSafe("亲,请评分");
            return;
        }
        // Only the lower bound is checked here, on the untrimmed text; the 500 limit is kept by
        // the text watcher.
        if (etContent.getText().length() < 5) {
            UIUtils.showToastSafe("评论长度在5-500个字之间");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("type", "deal");
        params.put("deal_id", goods_id);
        params.put("content", etContent.getText().toString());
        params.put("point", rating + "");
        // Files are copied from the holder's map values into an array sent as "file[]"; with no
        // pictures the array is empty.
        file_str = imageHolder.getFile_str();
        List<File> list = new ArrayList<>(file_str.values());
        fileArr = new File[list.size()];
        try {
            for (int i = 0; i < list.size(); i++) {
                fileArr[i] = list.get(i);
            }
            // RequestParams can throw FileNotFoundException here; the catch only logs it, and the
            // request is still posted.
            params.put("file[]", fileArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postHttp(SBRUrlData.INSTANCE.getSBR_SUBMIT_COMMENT(), params, "submit", SBRGoCommentActivity.this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit_pjsd:
                go4();
                break;
        }
    }

    @Override
    public void on2Finish(String tag) {
        getDialog().dismiss();
        tvSubmit.setEnabled(true);
    }

    @Override
    protected void onResume() {
        // Re-enabled whenever the screen returns, so a button left disabled cannot stay stuck.
        tvSubmit.setEnabled(true);
        super.onResume();
    }

    @Override
    public void on2Failure(String tag) throws Exception {
        getDialog().dismiss();
        UIUtils.showToastSafe(UIUtils.getString(R.string.load_net_fail));
        tvSubmit.setEnabled(true);
    }

    @Override
    public void on2Start(String tag) {
        getDialog().show();
        tvSubmit.setEnabled(false);
    }

    @Override
    public void on2Success(String tag, JSONObject jsonRoot, Object[] extend) throws Exception {
        getDialog().dismiss();
        tvSubmit.setEnabled(true);
        jsonRoot.optJSONObject("data");
        if (tag.equals("submit")) {
            // Shows the server's "message" and posts SBRCommentRefresh on the default EventBus
            // before closing.
            UIUtils.showToastSafe(jsonRoot.optString("message"));
            EventBus.getDefault().post(new SBRCommentRefresh());
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results whose request code is not 100 are passed to the image holder.
        if (resultCode == RESULT_OK) {
            if (requestCode != 100) {
                imageHolder.on2ActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Lets the image holder run its own cleanup before the activity is torn down.
        imageHolder.onDestroy();
        super.onDestroy();
    }
}
