/*
 * Hosts the IM tab: it embeds the io.rong ConversationListFragment and reacts to a local broadcast
 * by either rebuilding that list or querying pending friend notices from the server. initView
 * registers the receiver and builds the list, loadData opens the IM connection through MyZYT, and
 * onDestroyView unregisters the receiver. Accepted friend notices whose author is missing from
 * DemoContext's local friend list are added through its API.
 */
package com.landario.zhuyitong.rongyun.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landario.zhuyitong.MainActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.fragment.BaseLazyFragment;
import com.landario.zhuyitong.view.MAsyncHttpResponseHandler;
import com.galsalio.data.DemoContext;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RonYunMsgFragment extends BaseLazyFragment {

    private ReceiveMessageBroadcastReciver mBroadcastReciver;
    /**
     * The receiver is registered for this action; a sender puts a boolean "has_message" extra on
     * the intent, and a missing extra counts as false.
     */
    public static final String ACTION_DMEO_RECEIVE_MESSAGE = "action_demo_receive_message";
    public static final String ACTION_DMEO_AGREE_REQUEST = "action_demo_agree_request";

    private SharedPreferences spf;
    private boolean isHasLoad;
    /**
     * Overwritten on each matching broadcast with its "has_message" extra; the value decides
     * between rebuilding the list and querying friend notices.
     */
    private boolean hasNewFriends = false;//是否有新的好友添加请求

    @Override
    public boolean isHasLoad() {
        return isHasLoad;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_galsalio, null, false);
        spf = getMContext().getSharedPreferences("login", 0);
        /**
         * 注册接收消息广播
         */
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_DMEO_RECEIVE_MESSAGE);
        // A receiver instance is created with each view. It is unregistered in onDestroyView.
        if (mBroadcastReciver == null) {
            mBroadcastReciver = new ReceiveMessageBroadcastReciver();
        }
        getMContext().registerReceiver(mBroadcastReciver, intentFilter);
        // initFragment runs on every view creation, so a recreated view gets a fresh
        // ConversationListFragment in R.id.fl_search.
        initFragment();
        return view;
    }

    @Override
    public void initData() {


    }

    @Override
    public void loadData() {
        // Only the IM connection is opened here; the conversation list was already built in
        // initView.
        MyZYT.connectRonyun();
    }


    private void initFragment() {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        ConversationListFragment listFragment = new ConversationListFragment();
        Uri uri;
        // When MainActivity reports talking stopped, the same type settings are used plus
        // displayInput=false; the other branch sets no displayInput parameter. For example,
        // SYSTEM=true in both branches groups system conversations into one entry.
        if(MainActivity.Companion.isStopTalk()){
            uri =
                    Uri.parse("rong://" + getMContext().getApplicationInfo().packageName)
                            .buildUpon()
                            .appendPath("conversationlist")
                            .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话，该会话非聚合显示
                            .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话，该会话非聚合显示
                            .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//设置系统会话，该会话聚合显示
                            .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//公共服务号
                            .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//公共服务号
                            .appendQueryParameter(Conversation.ConversationType.CUSTOMER_SERVICE.getName(), "true")//客服
                            .appendQueryParameter("displayInput", "false")
                            .build();
        }else{
            uri =
                    Uri.parse("rong://" + getMContext().getApplicationInfo().packageName)
                            .buildUpon()
                            .appendPath("conversationlist")
                            .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话，该会话非聚合显示
                            .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话，该会话非聚合显示
                            .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//设置系统会话，该会话聚合显示
                            .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//公共服务号
                            .appendQueryParameter(Conversation.ConversationType.CUSTOMER_SERVICE.getName(), "true")//客服
                            .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//公共服务号
                            .build();
        }

        listFragment.setUri(uri);
        // commitAllowingStateLoss lets the replace run even after the activity has saved its
        // state, at the cost that the change can be lost if that state is restored.
        transaction.replace(R.id.fl_search, listFragment).commitAllowingStateLoss();
    }

    /**
     * As an inner class it holds the fragment, so its callbacks can use getMContext and the
     * fragment's fields.
     */
    private class ReceiveMessageBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            if (action.equals("action.newMessage") || (action.equals(ACTION_DMEO_RECEIVE_MESSAGE))) {
                hasNewFriends = intent.getBooleanExtra("has_message", false);

                // A true extra replaces the conversation list with a freshly built one, and the
                // server query below is then skipped.
                if (hasNewFriends) {
                    initFragment();
                }
                // The server query runs only when the extra is false and MainActivity.redPoint is
                // set; with both false, the broadcast changes nothing beyond hasNewFriends.
                if (!hasNewFriends && MainActivity.redPoint) {
                    final String finalAction = action;
                    if (DemoContext.getInstance() != null)
                        DemoContext.getInstance().getDemoApi().getNewFriendlist(new MAsyncHttpResponseHandler(finalAction) {
                            @Override
                            public void onFinish() {
                                // Every callback checks getDialog for null, so the handler also
                                // works with no dialog attached.
                                if (getDialog() != null) {
                                    getDialog().dismiss();
                                }
                                super.onFinish();
                            }

                            @Override
                            public void onToStart() {
                                if (getDialog() != null) {
                                    getDialog().show();
                                }
                            }

                            @Override
                            public void onToFailure(String content) throws Exception {
                                if (getDialog() != null) {
                                    getDialog().dismiss();
                                }
                            }

                            @Override
                            public void onToSuccess(String action, String content) throws Exception {
                                if (getDialog() != null) {
                                    getDialog().dismiss();
                                }
                                if (content != null) {
                                    Log.d("onSuccess", content);
                                    JSONObject data = new JSONObject(content);
                                    String status = data.optString("code");
                                    // Only code "1" is processed; optString yields an empty string
                                    // for a missing code, which fails this check.
                                    if (status.equals("1")) {
                                        JSONArray jsonArray = data.optJSONArray("list");
                                        // The local friend list is read once before the loop and
                                        // reused for every item's lookup and for addFriend.
                                        ArrayList<UserInfo> arrayList = DemoContext.getInstance().getFriends();
                                        if (jsonArray.length() != 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject item = (JSONObject) jsonArray.get(i);
                                                String note = item.optString("note");
                                                String authorid = item.optString("authorid");
                                                String author = item.optString("author");
                                                String avatar = item.optString("avatar");
                                                int isFriend = item.optInt("isfriend");//1已添加
                                                // Only items whose trimmed note equals the fixed
                                                // Chinese text are handled; a note of " 和您成为了好友 "
                                                // with surrounding spaces still matches, and any
                                                // other note skips the item.
                                                if (!note.trim().equals("和您成为了好友")) {
                                                    continue;
                                                }
                                                // An item with isfriend 1 whose authorid matches no
                                                // local UserInfo id is added. For example, authorid
                                                // "42" with local ids "7" and "9" leads to one
                                                // addFriend call, while a local "42" leads to none.
                                                if (isFriend == 1 && DemoContext.getInstance() != null) {
                                                    boolean hasFind = false;
                                                    for (UserInfo userInfo : arrayList) {
                                                        if (userInfo.getUserId().equals(authorid)) {
                                                            hasFind = true;
                                                            break;
                                                        }
                                                    }
                                                    if (!hasFind) {
                                                        // optString yields an empty string for a missing
                                                        // avatar key, so Uri.parse can receive an empty
                                                        // string here.
                                                        DemoContext.getInstance().getDemoApi().addFriend(arrayList, getMContext(), authorid, author, Uri.parse(avatar));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }, 1);
                }
            }
        }
    }

    @Override
    public void on2Start(String url) {

    }

    @Override
    public void on2Success(String url, JSONObject jsonObject, Object[] obj_arr) {

    }

    @Override
    public void on2Failure(String url) {

    }


    @Override
    public void onDestroyView() {
        // Nulling the field lets the next initView create and register a new receiver, and keeps
        // onDestroy from unregistering the same one again, which Android rejects with
        // IllegalArgumentException.
        if (mBroadcastReciver != null) {
            getMContext().unregisterReceiver(mBroadcastReciver);
            mBroadcastReciver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initView. The null check covers a destroy that happens
        // with no receiver registered.
        if (mBroadcastReciver != null) {
            getMContext().unregisterReceiver(mBroadcastReciver);
        }
        super.onDestroy();
    }

}
