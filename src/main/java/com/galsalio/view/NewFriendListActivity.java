/*
 * Shows incoming friend requests as a paged, pull-to-refresh list and lets the user accept them.
 * Each server call gets its own MyAsyncHttpResponseHandler, built with the request URL, and
 * onToSuccess uses that URL to choose between appending a fetched page and marking an accepted
 * row. mResultList holds every loaded row; the list handler appends to it, the accept handler
 * edits one row, and updateAdapter rebuilds the adapter from it. pageIndex and totalPage govern
 * paging: the header refresh resets to page 1, and the footer refresh asks for the next page only
 * while totalPage allows.
 */
package com.galsalio.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.landario.zhuyitong.MainActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.person.MyLunTanCenterActivity;
import com.landario.zhuyitong.view.MAsyncHttpResponseHandler;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.galsalio.data.DemoApi;
import com.galsalio.data.DemoContext;

import io.rong.app.adapter.NewFriendListAdapter;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewFriendListActivity extends BaseActivity implements Handler.Callback, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    private static final String TAG = "NewFriendListActivity";

    private ListView mNewFriendList;
    private Handler mHandler;
    private NewFriendListAdapter adapter;
    private ArrayList<UserInfo> friends_userInfo;
    private int targetposition;
    private String targetid;
    private String targetname;
    private Uri targetphoto;
    private List<JSONObject> mResultList;
    private PullToRefreshView mPullToRefreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.de_ac_new_friendlist);
        initView();
    }

    /**
     * Asks for page 1 straight away, then broadcasts that there is no pending message and clears
     * MainActivity.redPoint, so opening this screen removes the unread marker.
     */
    protected void initView() {
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pulltorefreshnewfriend);
        mNewFriendList = (ListView) findViewById(R.id.de_new_friendlist);
        mNewFriendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's ViewHolder is read from the view tag, so each row view must carry a
                // NewFriendListAdapter.ViewHolder whose authorid is the user to open.
                NewFriendListAdapter.ViewHolder holder = (NewFriendListAdapter.ViewHolder) view.getTag();
                Intent intent = new Intent(NewFriendListActivity.this, MyLunTanCenterActivity.class);
                intent.putExtra("uid", holder.authorid);
                startActivity(intent);
            }
        });

        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mResultList = new ArrayList<JSONObject>();
        mHandler = new Handler(this);
        if (DemoContext.getInstance() != null) {
            // The fetch is skipped when DemoContext has no instance, which leaves the list empty.
            DemoContext.getInstance().getDemoApi().getNewFriendlist(new MyAsyncHttpResponseHandler(DemoApi.Companion.getUrl_new_friends()), pageIndex);
        }

        //发消息通知MainActivity 消除小红点
        Intent intent = new Intent();
        intent.setAction("action_demo_receive_message");
        intent.putExtra("has_message", false);
        MainActivity.redPoint = false;
        sendBroadcast(intent);

    }

    /**
     * Builds a fresh adapter on each call, passing the current friends from DemoContext so rows
     * can be drawn against them. The click callback is reattached each time because the new
     * adapter starts without it.
     */
    private void updateAdapter(List<JSONObject> resultList) {
        if (adapter != null) {
            adapter = null;
        }
        friends_userInfo = DemoContext.getInstance().getFriends();
        adapter = new NewFriendListAdapter(resultList, friends_userInfo, this);
        mNewFriendList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemButtonClick(mOnItemButtonClick);
    }

    /**
     * Only type 1, accepting a request, does anything; other types fall through and return false.
     */
    NewFriendListAdapter.OnItemButtonClick mOnItemButtonClick = new NewFriendListAdapter.OnItemButtonClick() {
        @Override
        public boolean onButtonClick(int position, View view, int type) {
            if (type == 1) {

                // These are copied into the agree request's own handler, which reads its copy when
                // the response arrives, so a second click does not change them.
                targetposition = position;
                targetid = mResultList.get(position).optString("authorid");
                targetname = mResultList.get(position).optString("author");
                String photoURL = mResultList.get(position).optString("avatar");
                // An empty avatar string gives a null Uri rather than a Uri parsed from "".
                if (photoURL.equals("")) {
                    targetphoto = null;
                } else {
                    targetphoto = Uri.parse(photoURL);
                }
                //同意他人加好友
                MyAsyncHttpResponseHandler agreeHandler = new MyAsyncHttpResponseHandler(DemoApi.Companion.getUrl_agree_friend());
                agreeHandler.rowPosition = targetposition;
                agreeHandler.rowId = targetid;
                agreeHandler.rowName = targetname;
                agreeHandler.rowPhoto = targetphoto;
                // The request is sent for the row's authorid and answered by agreeHandler, whose
                // URL sends the reply to the accept branch of onToSuccess.
                DemoContext.getInstance().getDemoApi().processRequestFriend(mResultList.get(position).optString("authorid"), NewFriendListActivity.this, agreeHandler);

            }
            return false;
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Replaces the row list with the message payload, so later page loads append to
                // that list, not to the old one.
                mResultList = (List<JSONObject>) msg.obj;
                updateAdapter(mResultList);
                break;
        }
        return false;
    }

    /**
     * One instance per request; the URL given to the constructor decides which success branch
     * runs.
     */
    class MyAsyncHttpResponseHandler extends MAsyncHttpResponseHandler {
        /**
         * The row fields are set only for accept requests; list requests leave rowPosition at 0
         * and never read them.
         */
        private int rowPosition;
        private String rowId;
        private String rowName;
        private Uri rowPhoto;

        public MyAsyncHttpResponseHandler(String url) {
            super(url);
        }

        @Override
        public void onToStart() {
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onToFailure(String msg) throws Exception {
            Toast.makeText(NewFriendListActivity.this, "获取失败", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onToSuccess(String url, String msg) throws Exception {
            if (msg != null) {
                JSONObject fanzhuOb = new JSONObject(msg);
                // Any reply whose code is not "1" shows the server's message and stops there, so
                // neither branch runs.
                if (!fanzhuOb.optString("code").equals("1")) {
                    Toast.makeText(NewFriendListActivity.this, fanzhuOb.optString("message"), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (url.equals(DemoApi.Companion.getUrl_new_friends())) {

                    JSONArray list = fanzhuOb.optJSONArray("list");
                    // For example, a reply with zywy_totalpage "3" lets the footer refresh ask for
                    // pages 2 and 3 but not page 4.
                    totalPage = Integer.parseInt(fanzhuOb.optString("zywy_totalpage"));
                    // An empty page adds nothing and keeps the current adapter.
                    if (list.length() != 0) {
                        for (int i = 0; i < list.length(); i++) {
                            mResultList.add((JSONObject) list.get(i));
                        }
                        friends_userInfo = DemoContext.getInstance().getFriends();
                        adapter = new NewFriendListAdapter(mResultList, friends_userInfo, NewFriendListActivity.this);
                        mNewFriendList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        adapter.setOnItemButtonClick(mOnItemButtonClick);
                        // Scrolls to the first row of the page just loaded, assuming ten rows per
                        // page. For pageIndex 3 that is row (3 - 1) * 10 = 20.
                        mNewFriendList.setSelection((pageIndex - 1) * 10);

                    }
                } else if (url.equals(DemoApi.Companion.getUrl_agree_friend())) {

                    // Uses the fields copied at click time, so the friend message goes to the
                    // person whose request was accepted.
                    DemoContext.getInstance().getDemoApi().sendFriendMessage(NewFriendListActivity.this, rowId, rowName, rowPhoto, getDialog());
                    JSONObject jjj = mResultList.get(rowPosition);
                    // Sets status 0 on the accepted row so the rebuilt adapter can show it as
                    // handled.
                    jjj.put("status", 0);
                    mResultList.set(rowPosition, jjj);
                    updateAdapter(mResultList);
                    // Rebuilding the adapter resets the scroll, so the view returns to the
                    // accepted row.
                    mNewFriendList.setSelection(rowPosition);//保持原来位置

                }

            }
            return;
        }
    }

    /**
     * Stays 0 until the first list reply arrives, so a footer refresh before then takes pageIndex
     * to 2, finds it over the limit and puts it back to 1.
     */
    private int totalPage = 0;
    private int pageIndex = 1;

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                pageIndex++;
                // If the next page would pass totalPage, the increment is undone so pageIndex
                // keeps naming the last page loaded. For example, totalPage 2 and pageIndex 2 give
                // 3, which is refused, and pageIndex goes back to 2.
                if (pageIndex > totalPage) {
                    Toast.makeText(NewFriendListActivity.this, "最后一页了", Toast.LENGTH_SHORT).show();
                    pageIndex--;
                } else {
                    if (DemoContext.getInstance() != null) {
                        DemoContext.getInstance().getDemoApi().getNewFriendlist(new MyAsyncHttpResponseHandler(DemoApi.Companion.getUrl_new_friends()), pageIndex);
                    }

                }
                // The footer spinner is closed as soon as the request is sent; the rows arrive
                // later in onToSuccess.
                mPullToRefreshView.onFooterRefreshComplete();

            }
        }, 1000);

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Clearing mResultList before the fetch means the reply appends page 1 to an empty
                // list instead of to the old rows.
                pageIndex = 1;
                mResultList.clear();
                // Removing the adapter keeps the list from drawing rows from the list that was
                // just cleared.
                mNewFriendList.setAdapter(null);

                if (DemoContext.getInstance() != null) {
                    DemoContext.getInstance().getDemoApi().getNewFriendlist(new MyAsyncHttpResponseHandler(DemoApi.Companion.getUrl_new_friends()), pageIndex);
                }
                // The header is closed once with a last-update time label and then once more
                // without one.
                mPullToRefreshView.onHeaderRefreshComplete("最近更新:" + new Date().toLocaleString());
                mPullToRefreshView.onHeaderRefreshComplete();

            }
        }, 1000);
    }

}
