/*
 * Shows one group's details and lets the user join or quit it, open its chat, invite friends, or
 * view its founder and members. initView reads targetId from the launching URI. initData then
 * sends a detail request. The inner response handler, chosen by the request URL, fills the views
 * and stores fid, groupname and the other fields that later clicks use. Join and quit replies go
 * through the same handler. It updates the "mygroups" preference, GroupListFragment's map and the
 * Rong IM membership, and posts HAS_JOIN or NO_JOIN to the Handler that switches the three
 * buttons. Clicks that pass fid use null until a detail reply has arrived.
 */
package com.galsalio.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.landario.zhuyitong.BaseActivity;
import com.landario.zhuyitong.person.MyLunTanCenterActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galsalio.data.DemoApi;
import com.galsalio.data.DemoContext;
import com.umeng.analytics.MobclickAgent;

import io.rong.app.fragment.GroupListFragment;
import com.landario.zhuyitong.view.LoadingDialog;
import io.rong.app.ui.WinToast;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.HashMap;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  群组详细信息
 */
public class GroupDetailActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {

    private final static String TAG = GroupDetailActivity.class.getSimpleName();

    /**
     * Message codes read by handleMessage: HAS_JOIN shows the chat and quit buttons, NO_JOIN shows
     * only the join button.
     */
    private final static int HAS_JOIN = 1;
    private final static int NO_JOIN = 2;

    private LoadingDialog mDialog;

    /**
     * Joined groups keyed by group id, copied from DemoContext. The detail branch decides
     * membership with containsKey(fid).
     */
    private HashMap<String, Group> groupHashMap;

    private ImageView mGroupImg;
    private TextView mGroupName;
    private TextView invite_friend;
    private TextView mGroupId;

    private RelativeLayout mRelGroupNum, mRelGroupIntro, mRelGroupMyName,group_manager;
    private TextView group_number, group_dage;

    private Button mGroupJoin;
    private Button mGroupChat;
    private Button mGroupQuit;
    /**
     * targetId is sent in the detail request and shown in the ID label. targetIds only decides
     * where the conversation type is read from.
     */
    private String targetId;
    private String targetIds;
    private io.rong.imlib.model.Conversation.ConversationType
            mConversationType;
    private Handler mHandler;

    private TextView mGroupIntro;
    private TextView mGroupMyName;
    /**
     * The "data" object of the latest detail reply. It is the entry appended to "mygroups" on
     * join, and it is handed to GroupListFragment.setGroupMap on both join and quit.
     */
    private JSONObject mJSONObject;
    private SharedPreferences spf;
    private String description;
    private String foundername;
    private String founderuid;
    /**
     * Set only by the detail reply. Join, quit, chat, invite and the member screens all pass it.
     */
    private String fid;
    private String icon;
    private String membernum;
    private String groupname;
    /**
     * 1 shows the menu entry, the manager row and the ic view. Any other value hides them.
     */
    private int is_setting;
    private View ic;
    private TextView iv_more;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.de_fr_group_intro);
        spf = getSharedPreferences("login", Context.MODE_PRIVATE);
        // initView must run first, because initData sets listeners on the views it finds.
        initView();
        initData();
    }

    public void onBack(View v) {
        finish();
    }

    protected void initView() {
        // Built on the main thread with this activity as callback, so button changes posted from
        // network or IM callbacks run on the UI thread.
        mHandler = new Handler(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_more = (TextView) findViewById(R.id.iv_more);
        ic = findViewById(R.id.ic);
        tv_title.setText(R.string.personal_title);
        mDialog = new LoadingDialog(this);
        Intent intent = getIntent();
        // Without URI data, targetId stays null and the conversation type stays unset.
        if (intent.getData() != null) {
            targetId = intent.getData().getQueryParameter("targetId");
            targetIds = intent.getData().getQueryParameter("targetIds");

            if (targetId != null) {
                // The type comes from the path's last segment, upper-cased. For example, a last
                // segment "group" gives "GROUP", which is ConversationType.GROUP. A name not in
                // the enum makes valueOf throw.
                mConversationType = io.rong.imlib.model.Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault()));
            } else if (targetIds != null) {
                // With only targetIds present, the type is read from the "type" query parameter
                // instead.
                mConversationType = io.rong.imlib.model.Conversation.ConversationType.valueOf(intent.getData().getQueryParameter("type").toUpperCase(Locale.getDefault()));
            }
        }


        mGroupImg = (ImageView) findViewById(R.id.group_portrait);
        mGroupName = (TextView) findViewById(R.id.group_name);
        invite_friend = (TextView) findViewById(R.id.invite_friend);//邀请好友
        mGroupId = (TextView) findViewById(R.id.group_id);//群号（id）

        mRelGroupIntro = (RelativeLayout) findViewById(io.rong.imkit.R.id.rel_group_intro);//群简介
        mGroupIntro = (TextView) findViewById(R.id.group_intro);//群简介

        mRelGroupNum = (RelativeLayout) findViewById(R.id.rel_group_number);//群人数总数
        group_number = (TextView) findViewById(R.id.group_number);//群人数总数

        mRelGroupMyName = (RelativeLayout) findViewById(R.id.rel_group_myname);//我要备注的名称
        mGroupMyName = (TextView) findViewById(R.id.group_myname);//我要备注的名称

        mGroupJoin = (Button) findViewById(R.id.join_group);//加入群菊
        mGroupQuit = (Button) findViewById(R.id.quit_group);//退出群菊
        mGroupChat = (Button) findViewById(R.id.chat_group);//进入聊天
        group_manager = (RelativeLayout) findViewById(R.id.group_manager);//群管理员
        group_dage = (TextView) findViewById(R.id.group_dage);//群创始人
    }
    //创建群
    public void onMore(View v) {
        // Request code 100. onActivityResult reloads the details when the created screen returns
        // result 123.
        startActivityForResult(new Intent(this, GalsaLioCreatGroupActivity.class).putExtra("fid", targetId)
                .putExtra("isCreate", true), 100);
    }
    protected void initData() {

        if (DemoContext.getInstance() != null)
            groupHashMap = DemoContext.getInstance().getGroupMap();

        // The handler's url selects which branch of onSuccess parses the reply.
        DemoContext.getInstance().getDemoApi().getGroupDetail(targetId, this, new MAsyncHttpResponseHandler(DemoApi.Companion.getUrl_group_detail()));

        group_manager.setOnClickListener(this);
        group_dage.setOnClickListener(this);
        group_number.setOnClickListener(this);
        invite_friend.setOnClickListener(this);
        mGroupJoin.setOnClickListener(this);
        mGroupChat.setOnClickListener(this);
        mGroupQuit.setOnClickListener(this);

    }

    @Override
    public boolean handleMessage(Message msg) {

        // Returning false lets the Handler's own handleMessage run as well, after this callback.
        switch ((msg.what)) {
            case HAS_JOIN:
                if (mDialog != null)
                    mDialog.dismiss();
                mGroupJoin.setVisibility(View.GONE);
                mGroupChat.setVisibility(View.VISIBLE);
                mGroupQuit.setVisibility(View.VISIBLE);
                break;
            case NO_JOIN:
                if (mDialog != null)
                    mDialog.dismiss();
                mGroupQuit.setVisibility(View.GONE);
                mGroupJoin.setVisibility(View.VISIBLE);
                mGroupChat.setVisibility(View.GONE);
                break;
        }
        return false;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 123 triggers a reload. The group map is read again first, so the membership
        // check sees any change.
        if (requestCode == 100) {
            switch (resultCode) {
                case 123:
                    if (DemoContext.getInstance() != null)
                        groupHashMap = DemoContext.getInstance().getGroupMap();
                    DemoContext.getInstance().getDemoApi().getGroupDetail(targetId, this, new MAsyncHttpResponseHandler(DemoApi.Companion.getUrl_group_detail()));
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.invite_friend:
                // Passes the fid, icon and name from the last detail reply.
                startActivity(new Intent(this, InviteFriendToGroupActivity.class).putExtra("fid", fid)
                        .putExtra("icon", icon)
                        .putExtra("groupname", groupname));
                break;
            case R.id.group_dage:
                startActivity(new Intent(this, MyLunTanCenterActivity.class).putExtra("uid",founderuid));
                break;
            case R.id.group_number:
                startActivity(new Intent(this, GroupUserActivity.class).putExtra("fid",fid));
                break;
            case R.id.group_manager:
                // Opens the same member screen as the count row; the isManage flag is the only
                // difference.
                startActivity(new Intent(this, GroupUserActivity.class).putExtra("fid", fid)
                        .putExtra("isManage",true));
                break;
            case R.id.join_group:
                if (DemoContext.getInstance() != null) {

                    // The dialog is closed later by handleMessage, by onFailure, or by a code-0 or
                    // unparsable reply.
                    if (mDialog != null && !mDialog.isShowing())
                        mDialog.show();
                    DemoContext.getInstance().getDemoApi().joinGroup(fid, this, new MAsyncHttpResponseHandler(DemoApi.Companion.getUrl_join_group()));
                }
                break;
            case R.id.chat_group:
                if (RongIM.getInstance() != null) {
                    // The group is joined on the Rong client first. The chat opens only from the
                    // success callback; an error is shown as a toast.
                    RongIM.getInstance().getRongIMClient().joinGroup(fid, groupname, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            RongIM.getInstance().startGroupChat(GroupDetailActivity.this, fid, groupname);
                        }
                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            WinToast.toast(GroupDetailActivity.this, "进入聊天失败 " + errorCode);
                        }
                    });
                }
                break;
            case R.id.quit_group:
                if (DemoContext.getInstance() != null) {
                    if (mDialog != null && !mDialog.isShowing())
                        mDialog.show();
                    // The reply is handled in the quit branch of
                    // MAsyncHttpResponseHandler.onSuccess.
                    DemoContext.getInstance().getDemoApi().quitGroup(fid, this, new MAsyncHttpResponseHandler(DemoApi.Companion.getUrl_quit_group()));
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns false, so no event is marked consumed, even the back key that finishes
        // the screen.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            finish();
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Must pair with the onPageEnd call of the same name in onPause.
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
    }
    /**
     * One instance per request. The url it is given picks the branch that parses the reply.
     */
    class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
        String url;
        public MAsyncHttpResponseHandler(String url) {
            this.url = url;
        }
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            super.onSuccess(statusCode, headers, responseBody);
        }
        @SuppressLint("NewApi")
        @Override
        public void onSuccess(String content) {
            // A null reply skips parsing but still reaches super.onSuccess.
            if (null != content) {

                // Entity-encoded quotes are turned back into real ones before parsing, e.g.
                // {&quot;code&quot;:1} becomes {"code":1}.
                content = content.replaceAll("&quot;", "\"");
                Log.d("onSuccess", content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // A missing "code" also reads as 0 through optInt, so it is handled like a
                    // failure: the dialog closes, the server message is toasted, and parsing
                    // stops.
                    if (jsonObject.optInt("code") == 0) {
                        if (mDialog != null)
                            mDialog.dismiss();
                        Toast.makeText(GroupDetailActivity.this, jsonObject.optString("message"),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (url.equals(DemoApi.Companion.getUrl_group_detail())) {
                        mJSONObject = jsonObject.optJSONObject("data");
                        description = mJSONObject.optString("description");
                        foundername = mJSONObject.optString("foundername");
                        founderuid = mJSONObject.optString("founderuid");
                        fid = mJSONObject.optString("fid");
                        icon = mJSONObject.optString("icon");
                        is_setting = mJSONObject.optInt("is_setting");
                        membernum = mJSONObject.optString("membernum");
                        groupname = mJSONObject.optString("name");
                        ImageLoader.getInstance().displayImage( icon, mGroupImg, ImageLoaderConfig.group_galsalio);
                        mGroupName.setText(groupname);
                        // The ID label shows targetId from the URI, not the fid from the reply.
                        mGroupId.setText("ID:"+targetId);
                        mGroupIntro.setText(description);
                        // For example, membernum "25" shows as "25/1000".
                        group_number.setText(membernum+"/"+"1000");
                        group_dage.setText(foundername);
                        if(is_setting==1){
                            iv_more.setVisibility(View.VISIBLE);
                            group_manager.setVisibility(View.VISIBLE);
                            ic.setVisibility(View.VISIBLE);
                        }else{
                            iv_more.setVisibility(View.GONE);
                            group_manager.setVisibility(View.GONE);
                            ic.setVisibility(View.GONE);
                        }
                        // Membership comes from the local group map. A null map counts as not
                        // joined.
                        Message mess = Message.obtain();
                        if (groupHashMap == null)
                            mess.what = NO_JOIN;
                        else if (groupHashMap.containsKey(fid))
                            mess.what = HAS_JOIN;
                        else
                            mess.what = NO_JOIN;
                        mHandler.sendMessage(mess);
                    } else if (url.equals(DemoApi.Companion.getUrl_join_group())) {
                        WinToast.toast(getApplicationContext(), "加入群组成功 ");
                        Log.e(TAG, "-----------join success ----");
                        // "mygroups" holds a JSON array as text, or "none" or nothing while the
                        // user has no group; those start a fresh array.
                        String kept = spf.getString("mygroups", "");
                        JSONArray ja = kept.startsWith("[") ? new JSONArray(kept) : new JSONArray();
                        // Appends the object from the last detail reply, so a join needs that
                        // reply to have arrived.
                        ja.put(mJSONObject);
                        spf.edit().putString("mygroups", ja.toString()).commit();
                        // The flag is 1 here on join and 0 in the quit branch.
                        GroupListFragment.setGroupMap(mJSONObject,1);
                        if (RongIM.getInstance() != null) {
                            RongIM.getInstance().getRongIMClient().joinGroup(fid, groupname, new RongIMClient.OperationCallback() {
                                @Override
                                public void onSuccess() {
                                    // Buttons switch to the joined state once the Rong join
                                    // answers. The chat opens only on success; an error is
                                    // shown as a toast.
                                    Message mess = Message.obtain();
                                    mess.what = HAS_JOIN;
                                    mHandler.sendMessage(mess);
                                    RongIM.getInstance().startGroupChat(GroupDetailActivity.this, fid, groupname);
                                }
                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    Message mess = Message.obtain();
                                    mess.what = HAS_JOIN;
                                    mHandler.sendMessage(mess);
                                    WinToast.toast(GroupDetailActivity.this, "进入聊天失败 " + errorCode);
                                }
                            });
                        }
                        Intent intent = new Intent();
                        // Result 1004 marks a join and 1005 a quit. Both carry the current group
                        // map under "result".
                        intent.putExtra("result", DemoContext.getInstance().getGroupMap());
                        setResult(1004, intent);
                    } else if (url.equals(DemoApi.Companion.getUrl_quit_group())) {
                        // Removes only the first stored entry whose "fid" matches, then writes the
                        // array back.
                        JSONArray ja = new JSONArray(spf.getString("mygroups", ""));
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject obj = (JSONObject) ja.get(i);
                            String fid_str = obj.optString("fid");
                            if (fid_str.equals(fid)) {
                                // JSONArray.remove needs API 19; the @SuppressLint("NewApi") on
                                // this method silences lint for it.
                                ja.remove(i);
                                break;
                            }
                        }
                        spf.edit().putString("mygroups", ja.toString()).commit();
                        GroupListFragment.setGroupMap(mJSONObject,0);
                        // The buttons switch to not joined as soon as the server confirms, without
                        // waiting for the Rong quit answer.
                        Message mess = Message.obtain();
                        mess.what = NO_JOIN;
                        mHandler.sendMessage(mess);
                        if (RongIM.getInstance() != null) {
                            RongIM.getInstance().getRongIMClient().quitGroup(fid, new RongIMClient.OperationCallback() {
                                @Override
                                public void onSuccess() {
                                    WinToast.toast(GroupDetailActivity.this, "退群成功 ");
                                }
                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }
                            });
                        }
                        Intent intent = new Intent();
                        intent.putExtra("result", DemoContext.getInstance().getGroupMap());
                        setResult(1005, intent);
                        Log.e(TAG, "-----------quit success ----");
                    }
                } catch (JSONException e) {
                    // Any parse failure closes the dialog and shows a generic toast instead of the
                    // server message.
                    e.printStackTrace();
                    if (mDialog != null)
                        mDialog.dismiss();
                    Toast.makeText(GroupDetailActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                }
            }
            super.onSuccess(content);
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFailure(int statusCode, Throwable error, String content) {
            super.onFailure(statusCode, error, content);
            // On HTTP failure only the dialog closes; the buttons keep their current state.
            if (mDialog != null)
                mDialog.dismiss();
        }
    }
}
