/*
 * Shows one of three group lists, chosen by the "id" argument: 0 loads the user's groups, 3
 * searches for the "content" argument, and any other value pages through nearby groups. Each
 * request carries an MAsyncHttpResponseHandler that remembers its URL. The handler's onSuccess
 * branches on that URL, appends rows to mResultList, rebuilds the adapter and scrolls to the
 * newest page. Pulling down reloads from page 1 and pulling up requests the next page. Tapping a
 * row opens the group detail screen, whose result code can trigger a reload.
 */
package io.rong.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.galsalio.data.DemoApi;
import com.galsalio.data.DemoContext;
import com.galsalio.view.GroupDetailActivity;

import io.rong.app.adapter.GroupListAdapter;
import com.landario.zhuyitong.view.LoadingDialog;
import io.rong.app.ui.WinToast;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组列表：我的群、附近的群、搜索结果
 */
public class GroupListFragment extends Fragment implements AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    private static final String TAG = GroupListFragment.class.getSimpleName();
    private LoadingDialog mDialog;
    private PullToRefreshView mPullToRefreshView;
    private View head_view;
    private GroupListAdapter mMyGroupListAdapter;
    private GroupListAdapter mDemoGroupListAdapter;
    private ListView mGroupListView;
    private List<JSONObject> mResultList;
    /**
     * 1-based page of nearby groups last requested; it is also used to scroll to the first row of
     * that page.
     */
    private int pageIndex = 1;
    private JSONObject result;
    private HashMap<String, Group> mGroupMap;
    private Handler mHandler;
    private TextView tv_nodata;
    private TextView tv_d_title;
    /**
     * List mode taken from the "id" argument: 0 my groups, 3 search, any other value nearby
     * groups.
     */
    private int num;
    private String search;
    private SharedPreferences spf;
    /**
     * Page count from the last reply's "pages" field; footer paging stops once pageIndex would
     * pass it.
     */
    private int totalPage = 1;
    /**
     * Request code for the detail screen; onActivityResult decides only on the result code.
     */
    private static final int RESULTCODE = 100;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reset on each view creation, so a recreated view starts again at the first page.
        pageIndex = 1;
        spf = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        num = getArguments().getInt("id");
        view = inflater.inflate(R.layout.de_fr_group_list, container, false);
        mGroupListView = (ListView) view.findViewById(R.id.de_group_list);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        mResultList = new ArrayList<>();

        if (num == 3) {
            search = getArguments().getString("content");
        }

        mDialog = new LoadingDialog(getActivity());

        // Must run after the list view and mResultList are set up, because initData clears both.
        initData();
        mGroupListView.setOnItemClickListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mHandler = new Handler();
        super.onViewCreated(view, savedInstanceState);
    }


    private void initData() {
        // Clearing the rows and detaching the adapter first keeps stale rows off screen while the
        // request is in flight.
        mResultList.clear();
        mGroupListView.setAdapter(null);
        if (num == 3) {
            if (DemoContext.getInstance() != null) {
                // The search reply is tagged with the nearby-groups URL, so onSuccess parses it
                // through the same "data" branch as nearby groups.
                DemoContext.getInstance().getDemoApi().getSearchGroups(search,getActivity(), new MAsyncHttpResponseHandler(DemoApi.Companion.getUrl_near_group()));
            }
        } else {
            if (num == 0) {
                if (DemoContext.getInstance() != null) {
                    mGroupMap = DemoContext.getInstance().getGroupMap();

                    // Falls back to an empty map so the adapter built from the reply always gets a
                    // non-null map, which the my-groups adapter needs for its sync step.
                    if (mGroupMap == null){
                        mGroupMap = new HashMap<>();
                    }

                    DemoContext.getInstance().getDemoApi().getMyGroups(getActivity(), new MAsyncHttpResponseHandler(DemoApi.Companion.getUrl_my_group()));
                }
            } else {
                if (DemoContext.getInstance() != null) {
                    mGroupMap = DemoContext.getInstance().getGroupMap();

                    if (mGroupMap == null){
                        mGroupMap = new HashMap<>();
                    }

                    DemoContext.getInstance().getDemoApi().getNearGroups(pageIndex,getActivity(), new MAsyncHttpResponseHandler(DemoApi.Companion.getUrl_near_group()));
                }
            }
        }
    }

    /**
     * Adds the group in state 1 or removes it in state 0, keyed by the record's "fid"; any other
     * state writes the map back unchanged. An empty "icon" gives a Group with no portrait URI.
     */
    public static void setGroupMap(JSONObject result, int state) {
        if (DemoContext.getInstance() != null) {
            HashMap<String, Group> groupHashMap = DemoContext.getInstance().getGroupMap();
            String id = result.optString("fid");
            String name = result.optString("name");
            String photo = result.optString("icon");
            if (state == 1) {
                if (!photo.equals("")) {
                    groupHashMap.put(id, new Group(id, name, Uri.parse(photo)));
                } else {
                    groupHashMap.put(id, new Group(id, name, null));
                }
            } else if (state == 0) {
                groupHashMap.remove(id);
            }
            DemoContext.getInstance().setGroupMap(groupHashMap);
        }
    }

    @Override
    public void onDestroy() {
        if (mDemoGroupListAdapter != null) {
            mDemoGroupListAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A position of -1 and positions past the data, such as extra rows, are ignored.
        if (mResultList != null && position != -1) {
            if (position >= mResultList.size()) {
                return;
            }
            Uri uri = Uri.parse("demo://" + getActivity().getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationSetting")
                    .appendPath(String.valueOf(Conversation.ConversationType.GROUP))
                    .appendQueryParameter("targetId",
                            mResultList.get(position).optString("fid"))
                    .build();
            Intent intent = new Intent(getActivity(), GroupDetailActivity.class);
            // The whole row is passed as JSON text for the detail screen to read.
            intent.putExtra("INTENT_GROUP", mResultList.get(position).toString());
            intent.setData(uri);

            // Started for a result so onActivityResult can reload the list when the group has
            // changed.
            startActivityForResult(intent, RESULTCODE);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 群组信息有变化时重新加载列表
        switch (resultCode){
            // Only these result codes reload the list, from its first page as a pull down does.
            // Any other code, including a cancelled activity, leaves it as it is.
            case 123:
            case 1004:
            case 1005:
                pageIndex = 1;
                initData();
                break;

            default:
                break;
        }

    }

    /**
     * One handler class serves every request, so each instance keeps the endpoint URL that
     * onSuccess uses to tell which reply it has.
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

        @Override
        public void onSuccess(String content) {
            // The reply can arrive after the fragment is detached. Without an activity the toasts
            // and preference writes below cannot run, so the method returns early.
            if (getActivity() == null) {
                return;
            }
            if (mDialog != null) {
                mDialog.dismiss();
            }

            if (content != null) {
                // Turns HTML-escaped quotes back into real quotes so the body parses as JSON.
                content = content.replaceAll("&quot;", "\"");
                Log.d("onSuccess", content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int resultCode = jsonObject.optInt("code");
                    // A code of 0 marks a reply with no rows, and its message is toasted. The "no
                    // data" message shows the empty label. The "not joined any group" message
                    // stores the "none" marker in "mygroups" and clears the API's group list.
                    // Nothing after the return runs.
                    if (resultCode == 0) {
                        Toast.makeText(getActivity(), jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                        if (jsonObject.optString("message").contains("暂无数据")) {
                            tv_nodata.setVisibility(View.VISIBLE);
                        } else if (jsonObject.optString("message").contains("您还没有加入任何群")) {
                            spf.edit().putString("mygroups", "none").commit();
                            DemoContext.getInstance().getDemoApi().setGroups(new JSONArray());
                        }


                        return;
                    }
                    // Any non-zero code hides the empty label before the rows are handled.
                    tv_nodata.setVisibility(View.GONE);
                    if (url.equals(DemoApi.Companion.getUrl_all_group())) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            mResultList.add(jsonArray.getJSONObject(i));
                        }
                        totalPage = jsonObject.optInt("pages");
                        mDemoGroupListAdapter = new GroupListAdapter(false,getActivity(), mResultList, mGroupMap);
                        mGroupListView.setAdapter(mDemoGroupListAdapter);
                        // Scrolls to the first row of the newest page, assuming ten rows per page:
                        // page 1 gives row 0 and page 3 gives row 20.
                        mGroupListView.setSelection(pageIndex * 10 - 10);
                        mDemoGroupListAdapter.notifyDataSetChanged();
                    } else if (url.equals(DemoApi.Companion.getUrl_join_group())) {
                        WinToast.toast(getActivity(), "加入群组成功");
                        if (result != null) {
                            GroupListFragment.setGroupMap(result, 1);
                            String groupid = result.optString("fid");
                            String groupName = result.optString("name");
                            JSONArray ja;
                            // "none" marks an empty group list and is not JSON, so a new array is
                            // started instead of parsing it.
                            if (spf.getString("mygroups","").equals("none")){
                                ja = new JSONArray();
                            }else{
                                ja = new JSONArray(spf.getString("mygroups", ""));
                            }
                            ja.put(result);
                            spf.edit().putString("mygroups", ja.toString()).commit();
                            // The group chat opens only after the IM join succeeds; a failed join
                            // does nothing further.
                            RongIM.getInstance().getRongIMClient().joinGroup(groupid, groupName, new RongIMClient.OperationCallback() {
                                @Override
                                public void onSuccess() {
                                    if (mDialog != null) {
                                        mDialog.dismiss();
                                    }
                                    RongIM.getInstance().startGroupChat(getActivity(), result.optString("fid"), result.optString("name"));
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }
                            });
                        }
                    } else if (url.equals(DemoApi.Companion.getUrl_my_group())) {

                        totalPage = jsonObject.optInt("pages");

                        // The my-groups reply carries its rows under "message", not "data".
                        JSONArray jsonArray = jsonObject.getJSONArray("message");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            mResultList.add(jo);
                        }
                        // Replaces the stored list with the server's full list, which overwrites
                        // any entries the adapter appended earlier.
                        spf.edit().putString("mygroups", jsonArray.toString()).commit();
                        DemoContext.getInstance().getDemoApi().setGroups(jsonArray);
                        // Built in my-groups mode, so binding these rows runs the adapter's sync
                        // for any group missing from mGroupMap.
                        mMyGroupListAdapter = new GroupListAdapter(true,getActivity(), mResultList, mGroupMap);
                        mGroupListView.setAdapter(mMyGroupListAdapter);
                        mGroupListView.setSelection(pageIndex * 10 - 10);
                        mMyGroupListAdapter.notifyDataSetChanged();
                    } else if (url.equals(DemoApi.Companion.getUrl_near_group())) {
                        totalPage = jsonObject.optInt("pages");
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            mResultList.add(jsonArray.getJSONObject(i));
                        }
                        mDemoGroupListAdapter = new GroupListAdapter(false,getActivity(), mResultList, mGroupMap);
                        mGroupListView.setAdapter(mDemoGroupListAdapter);
                        mGroupListView.setSelection(pageIndex * 10 - 10);
                        mDemoGroupListAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
            // Shows the loading dialog as each request starts; both success and failure dismiss
            // it.
            if (mDialog != null) {
                mDialog.show();
            }
        }

        @Override
        public void onFailure(int statusCode, Throwable error, String content) {
            super.onFailure(statusCode, error, content);
            if (getActivity() == null) {
                return;
            }
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }


    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Runs after a one-second delay, and onFooterRefreshComplete ends the footer spinner
        // whichever branch is taken.
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                // Advances first and steps back when out of range. With totalPage 3 and pageIndex
                // 3, the index becomes 4, the last-page notice shows, and it returns to 3. Search
                // results in mode 3 never page.
                pageIndex++;

                if (pageIndex > totalPage || num == 3) {
                    Toast.makeText(getActivity(), "最后一页了", Toast.LENGTH_SHORT).show();
                    pageIndex--;
                } else {
                    if (num == 0) {
                        // 我的群不分页加载
                    } else {
                        if (DemoContext.getInstance() != null) {
                            mGroupMap = DemoContext.getInstance().getGroupMap();
                            if (mGroupMap == null){
                                mGroupMap = new HashMap<>();
                            }
                            // onSuccess appends the new rows to mResultList, so earlier pages stay
                            // above them.
                            DemoContext.getInstance().getDemoApi().getNearGroups(pageIndex,getActivity(), new MAsyncHttpResponseHandler(DemoApi.Companion.getUrl_near_group()));
                        }
                    }
                }
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                // Stamps the refresh time on the header before the reload starts.
                mPullToRefreshView.onHeaderRefreshComplete("最近更新:" + new Date().toLocaleString());
                // Back to page 1 with the rows emptied, so the reload replaces the old data
                // instead of appending to it.
                pageIndex = 1;
                mResultList.clear();
                mGroupListView.setAdapter(null);
                initData();
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }


}
