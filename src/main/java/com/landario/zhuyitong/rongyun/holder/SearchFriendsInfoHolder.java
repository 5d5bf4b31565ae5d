/*
 * Shows one user from a friend search, with a button whose label reflects the friendship state,
 * and sends the add-friend request. refreshView binds name, avatar and label; in state 0 a tap
 * opens a dialog for a verification note, and confirming posts that note to the friend-apply URL
 * with the user's uid appended. The holder is its own HTTP callback: on2Start shows the shared
 * dialog and disables the button, on2Success sends a friend-request message over RongIM private
 * chat, marks the list entry as state 2 and toasts the server message, and on2Failure and
 * on2Finish dismiss the dialog. The note field is written by the confirm step and read by
 * on2Success.
 */
package com.landario.zhuyitong.rongyun.holder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.rongyun.bean.FriendsInfoBean;
import com.landario.zhuyitong.util.UIUtils;
import com.galsalio.data.DemoApi;
import com.galsalio.data.DemoContext;

import io.rong.app.message.DeAgreedFriendRequestMessage;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 搜索朋友，展示朋友信息
 */
public class SearchFriendsInfoHolder extends BaseHolder<FriendsInfoBean> implements AsyncHttpInterface {
    private TextView tv_name, btn_follow;
    private ImageView iv_photo;

    private int isfollow;//好友状态	0:没关注 1：已关注 2:申请中

    private String followuid;//好友uid
    private String name;//好友昵称
    private String note;//附加信息
    private String msg;//验证信息

    private FriendsInfoBean obj;
    private List<FriendsInfoBean> list;
    private Dialog dialog;

    @Override
    @NotNull
    public View initView(@Nullable FrameLayout parent) {
        View inflate = UIUtils.inflate(R.layout.search_user_info_item);
        iv_photo = inflate.findViewById(R.id.ll_zuiyou_haoyou_item);
        tv_name = inflate.findViewById(R.id.tv_zuiyou_haoyou_name);
        btn_follow = inflate.findViewById(R.id.btn_follow);
        return inflate;
    }

    /**
     * on2Start, on2Failure and on2Finish call dialog with no null check, so it must be non-null.
     * list may be null, and then on2Success does not update the entry's state.
     */
    public SearchFriendsInfoHolder(List<FriendsInfoBean> list, Dialog dialog){
        this.list = list;
        this.dialog = dialog;
    }

    @Override
    public void refreshView() {
        obj = getData();
        isfollow = obj.getIsfriend();
        followuid = obj.getUid();
        name = obj.getUsername();
        tv_name.setText(name);
        // Each of states 0, 1 and 2 sets its own label here. on2Success also writes "申请中" after
        // a successful request.
        if (isfollow == 0) {
            btn_follow.setText("添加好友");
        } else if (isfollow==1){
            btn_follow.setText("已是好友");
        } else if (isfollow==2){
            btn_follow.setText("申请中");
        }

        String url = obj.getAvatar();
        Glide.with(getActivity()).load(url)
                .apply(MyGlideOption.Companion.getOPTION_R10())
                .into(iv_photo);

        // A new listener is set on each bind, and it reads the isfollow field at tap time; in
        // states 1 and 2 the tap does nothing.
        btn_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isfollow == 0) {
                    final EditText et = new EditText(getActivity());
                    et.setBackgroundResource(R.drawable.edit_style);
                    et.setMinLines(2);
                    et.setTextColor(getActivity().getResources().getColor(R.color.text_color_4));
                    et.setTextSize(16f);
                    // The note is prefilled with the "uname" stored in the "login" preferences;
                    // when none is stored, the text reads "我是，请求添加好友".
                    et.setText("我是" + getActivity().getSharedPreferences("login",0).getString("uname",""  ) + "，请求添加好友");
                    new AlertDialog.Builder(getActivity())
                            .setTitle("请输入好友验证信息")
                            .setView(et)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    note = et.getText().toString();
                                    // A request is sent only when a DemoContext instance exists
                                    // and followuid is not ""; otherwise confirming just closes
                                    // the dialog.
                                    if (DemoContext.getInstance() != null) {
                                        if (!"".equals(followuid)) {
                                            RequestParams params = new RequestParams();
                                            params.put("note ", note);
                                            // The uid is appended directly to the apply URL, so
                                            // uid "123" targets that URL followed by 123.
                                            postHttp(DemoApi.Companion.getUrl_friend_apply() + followuid, params, SearchFriendsInfoHolder.this);
                                        }
                                    }
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling re-enables the button.
                                    btn_follow.setEnabled(true);

                                }
                            })
                            .show();
                }
            }
        });
    }

    @Override
    public void on2Success(String url, JSONObject jsonObject, Object[] params) throws Exception {
        SharedPreferences preferences = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        String uid = preferences.getString("uid", "");
        String uname = preferences.getString("uname", "");
        String photo = preferences.getString("photo", "");
        // An empty note falls back to the sender's name followed by "请求添加好友"; a typed note is used
        // as is.
        if (note.equals("")) {
            msg = uname + "请求添加好友";
        } else {
            msg = note;
        }

        // The request message is addressed to followuid, and the same uid is the conversation
        // target of the send below.
        DeAgreedFriendRequestMessage myMessage = new DeAgreedFriendRequestMessage(followuid, "apply");
        myMessage.setMessage(msg);
        // An empty stored photo gives a null portrait Uri rather than parsing "".
        myMessage.setUserInfo(new UserInfo(uid, uname, photo.equals("") ? null : Uri.parse(photo)));
        // Attaching the sender's UserInfo lets the recipient see the sender's name and photo with
        // the message.
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        // The send is asynchronous and its callbacks only dismiss the dialog; the button and list
        // updates below run immediately, without waiting for the IM result.
        RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, followuid, myMessage, null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                if (dialog!=null){
                    dialog.dismiss();}
            }

            @Override
            public void onSuccess(Integer integer) {
                if (dialog!=null){
                    dialog.dismiss();
                }
            }
        });
        btn_follow.setEnabled(true);
        if (list!=null) {
            // getPosition indexes the shared list, so a later rebind of this row reads state 2 and
            // shows "申请中"; the isfollow field itself changes only on that rebind.
            list.get(getPosition()).setIsfriend(2);
            btn_follow.setText("申请中");
        }
        // getString throws if the response has no "message" key, and on2Success passes that
        // exception out through its throws clause.
        UIUtils.showToastSafe(jsonObject.getString("message"));
    }

    @Override
    public void on2Failure(String url) throws Exception {
        // A failed request dismisses the progress dialog and re-enables the button so the user can
        // try again.
        dialog.dismiss();
        btn_follow.setEnabled(true);
    }

    @Override
    public void on2Start(String url) {
        // The button stays disabled until success, failure or cancel re-enables it, which blocks
        // repeat requests while one is in flight.
        dialog.show();
        btn_follow.setEnabled(false);
    }

    @Override
    public void on2Finish(String url) {
        dialog.dismiss();
    }
}
