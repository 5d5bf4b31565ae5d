/*
 * Shows the chat room of a live session and keeps its message list current. initData reads the
 * "datainfo" argument and takes its activity id as the room id. It joins once connected, and
 * isJoin and isJoining stop refresh and the connect event from starting duplicate joins. LiveKit
 * passes chat events to the Handler, whose handleMessage filters them, appends them to a list kept
 * under 200 entries and reloads the adapter. For a live session a Timer polls room info every five
 * seconds and posts it on the event bus, and a payment event sends a red-packet gift message at
 * most once per three seconds.
 */
package com.landario.zhuyitong.live.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.MainActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.bean.UserInfo;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.eventbean.ConnectRonYunSuccess;
import com.landario.zhuyitong.base.fragment.BaseFragment;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.holder.GiveGiftsHolder;
import com.landario.zhuyitong.base.newinterface.BaseNeedInterface;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface;
import com.landario.zhuyitong.live.dao.LiveKit;
import com.landario.zhuyitong.live.holder.ZBMessageHolder;
import com.landario.zhuyitong.live.holder.ZBRedBagHolder;
import com.landario.zhuyitong.live.message.RCDLiveGiftMessage;
import com.landario.zhuyitong.luntan.bean.AboutLive;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.util.ZYSCToPayUtils;
import com.landario.zhuyitong.view.PullToRefreshView;

import io.rong.eventbus.EventBus;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ZBMessageListFragment extends BaseFragment implements Handler.Callback, DefaultAdapterInterface,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface {
    private TextView tvEmpty;
    /**
     * Message backlog that backs the adapter; handleMessage changes it under synchronized(this)
     * and trims it so it stays below 200 entries.
     */
    private List<MessageContent> list = new ArrayList<MessageContent>();
    private DefaultAdapter adapter;
    private ListView lvlist;
    private String roomId;
    private Handler handler = new Handler(this);
    /**
     * Tracks whether the list last came to rest on its final row; while it is false, incoming
     * messages are stored but the adapter is not reloaded, so the reader's scroll position is
     * kept.
     */
    private boolean isScrollBottom = true;
    private boolean isJoin;
    /**
     * True when the activity status is 1; only then does a successful join start the periodic
     * room-info poll.
     */
    private boolean isZB;
    Timer timer = new Timer();
    TimerTask task;
    /**
     * Set while a join request is running, so initData, pull-to-refresh and the connect event do
     * not start overlapping joins.
     */
    private boolean isJoining;
    private ZBRedBagHolder redBagHolder;
    private GiveGiftsHolder giveGifts;
    private AboutLive datainfo;
    /**
     * Time of the last red-packet send; starting at 0 lets the first event through.
     */
    private long lastClickTime = 0;


    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            // send failure
            case -1:
                if (message.arg1 == RongIMClient.ErrorCode.FORBIDDEN_IN_CHATROOM.getValue()) {
                    UIUtils.showToastSafe("您在该聊天室中已被禁言");
                } else {
                    UIUtils.showToastSafe("发送消息失败");
                }
                break;
            // message received
            case 0:
                MessageContent msg = (MessageContent) message.obj;
                // Gift messages of type "1" and information notifications are dropped and never
                // reach the list.
                if ((msg instanceof RCDLiveGiftMessage && ((RCDLiveGiftMessage) msg).getType().equals("1")) || msg instanceof InformationNotificationMessage) {
                    break;
                }
                synchronized (this) {
                    list.add(msg);
                    // The list is added to and then trimmed: at 199 entries an add makes 200 and
                    // the oldest is removed, so after every add the list holds at most 199.
                    if (list.size() >= 200) {
                        list.remove(0);
                    }
                    // The list is redrawn and moved to the end only when the reader was already at
                    // the bottom; otherwise new rows wait for a later reload.
                    if (isScrollBottom) {
                        adapter.reLoadAdapter(list);
                        lvlist.setSelection(list.size());
                    }
                }
                break;
            // message sent
            case 1: {
                MessageContent msg1 = (MessageContent) message.obj;
                if ((msg1 instanceof RCDLiveGiftMessage && ((RCDLiveGiftMessage) msg1).getType().equals("1")) || msg1 instanceof InformationNotificationMessage) {
                    break;
                }
                synchronized (this) {
                    list.add(msg1);
                    if (list.size() >= 200) {
                        list.remove(0);
                    }
                    // The user's own messages always reload the list and scroll to the end,
                    // wherever the reader is.
                    adapter.reLoadAdapter(list);
                    lvlist.setSelection(list.size());
                }
                break;
            }
        }
        return false;
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // The subscription and the chat handler are attached before the view is built, and
        // onDestroy undoes both.
        EventBus.getDefault().register(this);
        LiveKit.addEventHandler(handler);
        UserInfo userInfo = MyZYT.getUserInfo(getActivity());
        // The current chat user is built from the stored profile, so outgoing messages carry this
        // user's id, name and photo.
        LiveKit.setCurrentUser(new io.rong.imlib.model.UserInfo(userInfo.getUserId(), userInfo.getUserName(), Uri.parse(userInfo.getUserPhoto())));
        View view = UIUtils.inflate(R.layout.fragment_zb_message);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        FrameLayout video_gift = (FrameLayout) view.findViewById(R.id.video_frame);
        view.findViewById(R.id.rl_screen).setBackgroundColor(UIUtils.getColor(R.color.bg_5));
        setMPullToRefreshView((PullToRefreshView) view.findViewById(R.id.refresh_root));
        getMPullToRefreshView().setHasFoot(false);
        getMPullToRefreshView().setOnHeaderRefreshListener(this);
        lvlist = (ListView) view.findViewById(R.id.lv_general);
        adapter = new DefaultAdapter(lvlist, list, this, null, true);
        lvlist.setDivider(null);
        lvlist.setAdapter(adapter);
        lvlist.setSelection(list.size());
        lvlist.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Only a list at rest with the final item visible counts as at the bottom;
                    // scroll states other than idle leave the flag unchanged.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        isScrollBottom = true;
                    } else {
                        isScrollBottom = false;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        initGift(view);
        return view;
    }

    private void initGift(View view) {
        view.findViewById(R.id.iv_give_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click only constructs the holder; later clicks reuse that instance and
                // show it, and onEvent dismisses the same instance after sending.
                if (redBagHolder == null) {
                    redBagHolder = new ZBRedBagHolder(getActivity(), datainfo, ((BaseNeedInterface) getActivity()).getDialog());
                } else {
                    redBagHolder.show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // After cancel, any later schedule throws IllegalStateException, which joinChatRoom
        // catches if a join succeeds after destruction.
        timer.cancel();
        if (task != null) {
            task.cancel();
        }
        // The handler is detached in both outcomes of the quit, so it is removed whether or not
        // leaving the room succeeds.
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

    private void joinChatRoom(final String roomId) {
        isJoining = true;
        LiveKit.joinChatRoom(roomId, 100, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                isJoining = false;
                isJoin = true;
                // Only a live session polls: any earlier task is cancelled, then a new one queries
                // the room every 5000 ms from the start and posts each ChatRoomInfo on the event
                // bus, where ZBDetailViewPagerFragment has a subscriber.
                if (isZB) {
                    if (task != null) {
                        task.cancel();
                    }
                    task = new TimerTask() {

                        @Override
                        public void run() {
                            LiveKit.getChatRoomInfo(roomId, 1, ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_ASC,
                                    new RongIMClient.ResultCallback<ChatRoomInfo>() {

                                        @Override
                                        public void onSuccess(ChatRoomInfo chatRoomInfo) {
                                            EventBus.getDefault().post(chatRoomInfo);
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                        }
                                    });
                        }
                    };
                    try {
                        timer.schedule(task, 0, 1000 * 5);
                    } catch (IllegalStateException e) {
                        // The timer is already cancelled once the fragment is destroyed.
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                isJoining = false;
                isJoin = false;
                if (errorCode.getValue() == RongIMClient.ErrorCode.FORBIDDEN_IN_CHATROOM.getValue()) {
                    UIUtils.showToastSafe("您在聊天室中已被禁言");
                } else if (errorCode.getValue() == RongIMClient.ErrorCode.RC_NET_CHANNEL_INVALID.getValue() || errorCode.getValue() == -2) {
                    MainActivity.isConnect = false;
                    MyZYT.connectRonyun();
                } else {
                    UIUtils.showToastSafe("聊天室加入失败!" + errorCode.getValue());
                }
            }
        });
    }


    @Override
    public void movePage() {

    }

    @Override
    public void initData() {
        // Requires a "datainfo" parcelable in the arguments; its activity id is used as the chat
        // room id.
        datainfo = getArguments().getParcelable("datainfo");
        roomId = datainfo.getActivityId();

        isZB = datainfo.getActivityStatus() == 1;
        if (!isJoin && !isJoining) {
            // Without a connection this only connects, and the join is left to
            // onEvent(ConnectRonYunSuccess).
            if (MainActivity.isConnect) {
                joinChatRoom(roomId);
            } else {
                MyZYT.connectRonyun();
            }
        }
    }


    @Override
    public void loadData() {

    }

    @Override
    public void on2Start(String url) {

    }

    @Override
    public void on2Success(String url, JSONObject result, Object[] objs) throws JSONException {

    }

    @Override
    public void on2Failure(String url) throws JSONException {

    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id, List list) {

    }

    @Override
    public List onLoadMore(JSONObject result) throws JSONException {

        return null;
    }

    @Override
    public BaseHolder getHolder(int postion) {

        // Every row, gift or text, uses the same ZBMessageHolder; the position is ignored.
        return new ZBMessageHolder(getActivity());

    }


    @Override
    public void loadRefresh(PullToRefreshView view) {
        isRe(view);
        // A pull always reconnects, but it rejoins only when the fragment is neither joined nor
        // waiting on a join.
        MyZYT.connectRonyun();
        if (!isJoin && !isJoining) {
            joinChatRoom(roomId);
        }
    }

    @Override
    public void loadNextPage(PullToRefreshView view) {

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
    public void onHeaderRefresh(PullToRefreshView view) {
        // Forwards to the two-argument overload and passes this fragment as the refresh handler.
        onHeaderRefresh(getMPullToRefreshView(), this);
    }

    public void onEvent(ConnectRonYunSuccess success) {
        // Same guard as in initData, so a reconnect while already in the room or mid-join does not
        // join twice.
        if (!isJoin && !isJoining) {
            joinChatRoom(roomId);
        }
    }

    public void onEvent(ZYSCToPayUtils utils) {
        // Only payment events with where 10 and an order id send a red packet, and events within
        // 3000 ms of the last send are dropped: with events at T, T+2000 and T+3500, the second is
        // skipped and the third goes out.
        if (utils.getWhere() == 10 && utils.getOrder_id() != null) {
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            if (timeInMillis - lastClickTime > 3000) {
                lastClickTime = timeInMillis;
                // The order id becomes the amount text, and type "3" passes the type "1" filter in
                // handleMessage.
                RCDLiveGiftMessage messageContent = new RCDLiveGiftMessage("3", utils.getOrder_id() + "元红包");
                // The current chat user may be unset here, so it is rebuilt from the stored
                // profile before sending.
                if (LiveKit.getCurrentUser() == null) {
                    UserInfo userInfo = MyZYT.getUserInfo(getActivity());
                    LiveKit.setCurrentUser(new io.rong.imlib.model.UserInfo(userInfo.getUserId(), userInfo.getUserName(), Uri.parse(userInfo.getUserPhoto())));
                }
                LiveKit.sendMessage(messageContent);
                redBagHolder.dismiss();
            }
        }

    }
}
