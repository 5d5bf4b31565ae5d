/*
 * List row for one of the user's own posts, showing its title, its formatted time and a delete
 * icon. Tapping the icon opens a confirmation through MyZYT.showTC; on confirm, the post's
 * goods_id is posted to the delete endpoint with this holder as the AsyncHttpInterface callback.
 * The callbacks show the dialog on start and dismiss it on failure, success and finish. On success
 * they post PersonMyCardsRefresh(0) on the default EventBus, so subscribers can reload.
 */
package com.landario.zhuyitong.person.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.eventbean.PersonMyCardsRefresh;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.person.bean.PersonGQBean;
import com.landario.zhuyitong.util.CalculateTime;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.BaseMessageDialog;

import io.rong.eventbus.EventBus;

import org.json.JSONObject;

public class PersonMyGQHolder extends BaseHolder<PersonGQBean> implements AsyncHttpInterface {

    private TextView tv_title;
    private TextView tv_time;
    private ImageView iv_delete;

    private PersonGQBean data;

    public PersonMyGQHolder(Activity activity) {
        super(activity);
    }

    @Override
    public View initView(FrameLayout frame) {
        View view = UIUtils.inflate(R.layout.layout_my_release_item, getActivity());
        tv_title = view.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_title);
        tv_time = view.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_time);
        iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        return view;
    }

    @Override
    public void refreshView() {
        data = getData();
        tv_title.setText(data.getGoods_title());
        tv_time.setText(CalculateTime.getStrTime(data.getGoods_time()));
        // A new listener replaces the old one on every refresh, and it reads the data field only
        // when the user confirms, so a recycled row deletes the item it currently shows.
        iv_delete.setOnClickListener(v -> {
            SlDataAutoTrackHelper.trackViewOnClick(v);
            // The callback's phone argument is ignored; only goods_id from data at the moment of
            // confirming is sent.
            MyZYT.showTC(getActivity(), phone -> {
                RequestParams params = new RequestParams();
                params.put("goods_id", data.getGoods_id());
                // Inside a lambda, this still refers to the holder, so the holder's callbacks
                // below handle the response.
                postHttp(ConstantsUrl.INSTANCE.getDELETE_RELEASE(),params,this);
            }, "确认删除/退出吗？", null, BaseMessageDialog.Companion.getORANGE());
        });
    }

    @Override
    public boolean is0tiao(JSONObject jsonObject, String url, Object[] params) {
        return false;
    }

    @Override
    public void on2Start(String url) {
        // getDialog may return null, so each callback checks before showing or dismissing.
        if (getDialog() != null) getDialog().show();
    }

    @Override
    public void on2Failure(String url) throws Exception {
        if (getDialog() != null) getDialog().dismiss();
        // After hiding the dialog, shows the app's generic error message.
        UIUtils.showErr();
    }

    @Override
    public void onFileErrToDo(String url, Exception e) {

    }

    @Override
    public void on2Success(String url, JSONObject json, Object[] params) throws Exception {
        if (getDialog() != null) getDialog().dismiss();
        // The list is not changed here; the row disappears only when a subscriber to
        // PersonMyCardsRefresh reloads it.
        EventBus.getDefault().post(new PersonMyCardsRefresh(0));
    }

    @Override
    public void on2Finish(String url) {
        // Dismissing again here closes the dialog on whichever path ran before the finish
        // callback.
        if (getDialog() != null) getDialog().dismiss();
    }

    @Override
    public void isNullToDo(String str) {

    }
}
