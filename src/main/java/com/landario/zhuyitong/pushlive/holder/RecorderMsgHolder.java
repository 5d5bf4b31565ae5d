/*
 * Keeps a live chat room's recent messages in a ListView, with the holder's data naming the room.
 * The constructor connects, registers the handler with LiveKit and sets the current user.
 * refreshView then takes the room id and joins; a successful join starts a timer that polls room
 * info every five seconds and posts it on EventBus. Messages arrive through the registered
 * handler, which appends them to a capped list and refreshes the view. onDestroy stops the
 * polling, leaves the room and unregisters the handler.
 */
package com.landario.zhuyitong.pushlive.holder;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.MainActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.bean.UserInfo;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.live.dao.LiveKit;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.PullToRefreshView;

import io.rong.eventbus.EventBus;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RecorderMsgHolder extends BaseHolder<String> implements Handler.Callback, DefaultAdapterInterface {
    private DefaultAdapter adapter;
    private ListView listView;
    private List<MessageContent> list;
    /**
     * Bound to the looper of the thread that constructs the holder, so handleMessage, and with it
     * every change to list and adapter, runs on that thread.
     */
    private Handler handler = new Handler(this);
    private String roomId;
    /**
     * Starts true so the first messages refresh the view; only an idle scroll state changes it
     * afterward.
     */
    private boolean isScrollBottom = true;
    private boolean isJoin;
    Timer timer = new Timer();
    /**
     * Reads roomId each time it runs, so it polls whichever room refreshView last set. Successful
     * results go out on EventBus, not back to this holder.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            LiveKit.getChatRoomInfo(roomId, 1, ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_ASC, new RongIMClient.ResultCallback<ChatRoomInfo>() {
                @Override
                public void onSuccess(ChatRoomInfo chatRoomInfo) {
                    EventBus.getDefault().post(chatRoomInfo);

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // Error codes are compared by getValue(). The muted-in-room code shows a
                    // toast. The invalid network channel code marks the app disconnected and
                    // reconnects. Any other code shows a join-failure toast with the numeric
                    // value.
                    if (errorCode.getValue() == RongIMClient.ErrorCode.FORBIDDEN_IN_CHATROOM.getValue()) {
                        UIUtils.showToastSafe("您在聊天室中已被禁言");
                    } else if (errorCode.getValue() == RongIMClient.ErrorCode.RC_NET_CHANNEL_INVALID.getValue()) {
                        MainActivity.isConnect = false;
                        MyZYT.connectRonyun();
                    } else {
                        UIUtils.showToastSafe("聊天室加入失败!" + errorCode.getValue());
                    }
                }
            });
        }
    };

    public RecorderMsgHolder(Activity activity) {
        super(activity);
        MyZYT.connectRonyun();
        LiveKit.addEventHandler(handler);
        UserInfo userInfo = MyZYT.getUserInfo(activity);
        LiveKit.setCurrentUser(new io.rong.imlib.model.UserInfo(userInfo.getUserId(), userInfo.getUserName(), Uri.parse(userInfo.getUserPhoto())));
    }

    @Override
    public View initView(FrameLayout frameLayout) {
        View view = UIUtils.inflate(R.layout.holder_recorder_msg);
        listView = (ListView) view.findViewById(R.id.lv_scroller);
        list = new ArrayList<>();
        // The adapter is given list, and handleMessage later changes that list; reLoadAdapter is
        // what pushes those changes into the ListView.
        adapter = new DefaultAdapter(listView, list, this, null, true);
        listView.setAdapter(adapter);
        listView.setSelection(list.size());
        // Both touch listeners return false, so they never consume an event and the ListView still
        // scrolls and handles taps as usual.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // The user counts as at the bottom only when the last item is visible once
                        // scrolling stops. With 20 rows, a last visible position of 19 sets it
                        // true and 18 sets it false.
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            isScrollBottom = true;
                        } else {
                            isScrollBottom = false;
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // Timer and task are cancelled before leaving the room, so no poll runs against a room
        // that has been quit.
        timer.cancel();
        task.cancel();
        // The handler is removed in both callbacks, so it is unregistered whether or not quitting
        // succeeds.
        LiveKit.quitChatRoom(new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                LiveKit.removeEventHandler(handler);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LiveKit.removeEventHandler(handler);
            }
        });
        super.onDestroy();

    }

    @Override
    public void refreshView() {
        roomId = getData();
        joinChatRoom(roomId);
    }

    @Override
    public void movePage() {

    }

    @Override
    public BaseHolder getHolder(int position) {
        // Each row gets a fresh item holder, which renders one MessageContent.
        return new RecorderMsgitemHolder(activity);
    }

    @Override
    public void loadRefresh(PullToRefreshView mPullToRefreshView) {

    }

    @Override
    public List onLoadMore(JSONObject jsonObject) throws JSONException {
        return null;
    }

    @Override
    public String getMoreUrl() {
        return null;
    }

    @Override
    public RequestParams getMoreParams() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id, List list) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages with what 0 and what 1 are stored the same way. Only what 0 depends on
        // isScrollBottom; what 1 always reloads and moves to the end.
        switch (msg.what) {
            case 0:
                MessageContent chatRoomMsg = (MessageContent) msg.obj;
                // Notification messages are dropped and never enter the list.
                if (!(chatRoomMsg instanceof InformationNotificationMessage)) {
                    list.add(chatRoomMsg);
                    // The size check runs after the add, so the list never holds more than 99
                    // entries. At 99 items a new message makes 100, and the oldest is removed,
                    // leaving 99.
                    if (list.size() >= 100) {
                        list.remove(0);
                    }
                    // While the user is scrolled up, the message is still stored but the ListView
                    // isn't reloaded, so the view stays where the user left it. The next reload
                    // shows everything stored.
                    if (isScrollBottom) {
                        adapter.reLoadAdapter(list);
                        listView.setSelection(list.size());
                    }
                }
                break;
            case 1:
                MessageContent chatRoomMsg2 = (MessageContent) msg.obj;
                if (!(chatRoomMsg2 instanceof InformationNotificationMessage)) {
                    list.add(chatRoomMsg2);
                    if (list.size() >= 100) {
                        list.remove(0);
                    }
                    adapter.reLoadAdapter(list);
                    listView.setSelection(list.size());
                }
                break;
        }
        return false;
    }

    private void joinChatRoom(String roomId) {
        LiveKit.joinChatRoom(roomId, 10, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                isJoin = true;
                try {
                    // The first poll runs immediately, then repeats every 5000 ms.
                    timer.schedule(task, 0, 5000);
                } catch (IllegalStateException e) {
                    // The timer was cancelled or the task is already polling.
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                isJoin = false;
                UIUtils.showToastSafe("聊天室加入失败!" + errorCode.getValue());
            }
        });
    }
}
