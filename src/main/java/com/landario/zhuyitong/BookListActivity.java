package com.landario.zhuyitong;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galsalio.data.DemoApi;
import com.galsalio.data.DemoContext;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通讯录匹配
 */
public class BookListActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {
    /**
     * Holds its first values only when the contacts permission flag is true; otherwise onCreate
     * never assigns these views or the client.
     */
    private LoadingDialog dialog;
    private PullToRefreshView mPullToRefreshView;
    private ListView lv_book;
    private ListAdapter adapter;
    private SharedPreferences spf;
    private boolean phone;
    private PersistentCookieStore persistentCookieStore;
    private AsyncHttpClient asyncHttpClient;

    /**
     * Rows shown in the list: registered matches from the server first, then contacts that matched
     * no one.
     */
    private List<JSONObject> list = new ArrayList<JSONObject>();
    /**
     * Every local contact with a non-empty number, later pruned of numbers the server matched.
     */
    private List<JSONObject> list_phone = new ArrayList<JSONObject>();

    private int pageIndex = 1;
    private int totalPage = 0;
    private String str_msg = "我正在使用猪易通APP，可以随时随地查猪价，问猪病，看新闻，还能帮你找到附近养猪朋友，邀请你来下载体验！"
            + " 下载地址：http://app.pigmarket.example/";
    private String type = "list";
    /**
     * Uploaded as the tellist parameter; it holds the same objects as list_phone.
     */
    private JSONArray array = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list);
        spf = getSharedPreferences("phone", MODE_PRIVATE);
        AppInstance.getInstance().addActivity(this);
        // A missing flag counts as granted; when false the screen only shows a toast and sends no
        // request.
        phone = spf.getBoolean("phone", true);
        if (!phone) {
            Toast.makeText(BookListActivity.this, "您当前没有读取通讯录权限，请去系统设置中设置您的权限...", Toast.LENGTH_SHORT).show();
        } else {

            mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
            lv_book = (ListView) findViewById(R.id.lv_book);
            dialog = new LoadingDialog(this, R.style.LoadingDialog);

            dialog.show();
            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.setTimeout(10000);
            persistentCookieStore = new PersistentCookieStore(this);
            asyncHttpClient.setCookieStore(persistentCookieStore);
            // Must run before the params are built, because it fills the array sent as tellist.
            getPhoneContacts();

            RequestParams params = new RequestParams();
            String list = array.toString();
            System.out.println("+86:" + list.contains("+86"));
            params.put("tellist", array.toString());
            // pageIndex is still 1 here, so the first upload requests page 1.
            params.put("page", pageIndex + "");
            Log.d("BookListActivity:URL", Constants.TXL_MATCHING + params.toString());
            /**
             * 上传通讯录，匹配已注册的用户
             */
            asyncHttpClient.post(this, Constants.TXL_MATCHING, params, new MAsyncHttpResponseHandler(
                    Constants.TXL_MATCHING));
            mPullToRefreshView.setOnFooterRefreshListener(this);
            mPullToRefreshView.setOnHeaderRefreshListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end must use the same page name; onPause also ends "SplashScreen".
        MobclickAgent.onPageStart("SplashScreen"); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this); // 统计时长
    }

    // 获取通信录
    private void getPhoneContacts() {
        ContentResolver resolver = this.getContentResolver();

        // 获取手机联系人
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION,
                null, null, null);

        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                JSONObject obj = new JSONObject();
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                if (!TextUtils.isEmpty(phoneNumber)) {
                    String name = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                    // Cuts the first three characters, e.g. "+8613800000000" becomes
                    // "13800000000".
                    if (phoneNumber.contains("+86")) {
                        phoneNumber = phoneNumber.substring(3);
                    }

                    // Strips dashes so "138-0000-0000" is sent as "13800000000".
                    phoneNumber = phoneNumber.replaceAll("-", "");
                    try {
                        obj.put("name", name);
                        obj.put("mobile", phoneNumber);
                        // The array keeps this same object, so the username and isfollow keys
                        // added next also appear in the uploaded JSON.
                        array.put(obj);
                        // An empty username marks a contact that the server has not matched to a
                        // user.
                        obj.put("username", "");
                        obj.put("isfollow", "");
                        list_phone.add(obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            phoneCursor.close();
        }
    }

    /** 得到手机通讯录联系人信息 **/
    private static final String[] PHONES_PROJECTION = new String[] {
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Photo.PHOTO_ID, ContactsContract.CommonDataKinds.Phone.CONTACT_ID };

    /** 联系人显示名称 **/
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;

    /** 电话号码 **/
    private static final int PHONES_NUMBER_INDEX = 1;

    /** 头像ID **/
    private static final int PHONES_PHOTO_ID_INDEX = 2;

    /** 联系人的ID **/
    private static final int PHONES_CONTACT_ID_INDEX = 3;

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // 加载更多......
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                type = "list";
                // Advances first and rolls back if past totalPage, so the next pull asks for the
                // same page again.
                pageIndex++;
                if (pageIndex > totalPage) {
                    Toast.makeText(BookListActivity.this, "最后一页了", Toast.LENGTH_SHORT).show();
                    pageIndex--;
                } else {
                    RequestParams params = new RequestParams();
                    params.put("&page", pageIndex + "");
                    // The page number travels in the URL query and the request body is null.
                    asyncHttpClient.post(BookListActivity.this, Constants.MSG_LIST + "&page=" + pageIndex, null,
                            new MAsyncHttpResponseHandler(Constants.MSG_LIST + "&page=" + pageIndex));
                }
                // 刷新完成后，调用该方法，告知控件刷新完成
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // 下拉刷新......
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                // Detaches the adapter before clearing, so the ListView never draws from an
                // emptied list; the response builds a new adapter.
                lv_book.setAdapter(null);
                list.clear();

                RequestParams params = new RequestParams();
                params.put("&page", pageIndex + "");
                asyncHttpClient.post(BookListActivity.this, Constants.MSG_LIST + "&page=" + pageIndex, null,
                        new MAsyncHttpResponseHandler(Constants.MSG_LIST + "&page=" + pageIndex));
                mPullToRefreshView.onHeaderRefreshComplete("最近更新:" + new Date().toLocaleString());
                // 刷新完成后，调用该方法，告知控件刷新完成
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    class ListAdapter extends BaseAdapter {
        private List<JSONObject> list;
        private LayoutInflater inflater;

        public ListAdapter(List<JSONObject> list) {
            this.list = list;
            inflater = LayoutInflater.from(BookListActivity.this);
        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Object getItem(int position) {
            return this.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final JSONObject obj = this.list.get(position);
            // Read from the "isfriend" key. A missing key gives 0, which shows the add-follow
            // button.
            final int isfollow = obj.optInt("isfriend");
            DemoApi.FriendViewHolder mViewHolder = null;
            // convertView为null的时候初始化convertView。
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_book_list_item, parent, false);
                mViewHolder = new DemoApi.FriendViewHolder();
                mViewHolder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
                mViewHolder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
                mViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                mViewHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
                mViewHolder.btn_follow = (ImageView) convertView.findViewById(R.id.btn_follow);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (DemoApi.FriendViewHolder) convertView.getTag();
            }

            if (obj.optString("username") == "") {
                mViewHolder.tv_username.setText(obj.optString("name"));
                mViewHolder.tv_name.setVisibility(View.GONE);
                mViewHolder.tv_phone.setText("该朋友尚未加入猪易通,邀请他加入!");
                // 复用的视图可能被禁用过，邀请按钮需可点击
                mViewHolder.btn_follow.setEnabled(true);
                ((ImageView) mViewHolder.btn_follow).setImageResource(R.drawable.phone_send);
                ((TextView) convertView.findViewById(R.id.btn_follow_word)).setText("邀请");

                mViewHolder.btn_follow.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SendSMS(obj.optString("mobile"), str_msg);
                    }
                });

            } else {
                obj.optString("username");

                mViewHolder.tv_username.setText(obj.optString("username"));
                mViewHolder.tv_name.setVisibility(View.VISIBLE);
                mViewHolder.tv_name.setText(obj.optString("name"));
                mViewHolder.tv_phone.setText(obj.optString("occupation"));

                // 0 shows add-follow, 1 shows cancel-follow and 2 shows a disabled waiting state.
                if (isfollow == 0) {
                    mViewHolder.btn_follow.setEnabled(true);

                    ((ImageView) mViewHolder.btn_follow).setImageResource(R.drawable.add_follow_true);
                    ((TextView) convertView.findViewById(R.id.btn_follow_word)).setText("关注");
                } else if (isfollow == 1) {
                    mViewHolder.btn_follow.setEnabled(true);

                    ((ImageView) mViewHolder.btn_follow).setImageResource(R.drawable.cancel_follow_true);
                    ((TextView) convertView.findViewById(R.id.btn_follow_word)).setText("取消关注");
                } else if (isfollow == 2) {
                    mViewHolder.btn_follow.setEnabled(false);
                    ((ImageView) mViewHolder.btn_follow).setImageResource(R.drawable.deng_follow_true);
                    ((TextView) convertView.findViewById(R.id.btn_follow_word)).setText("等待通过");
                }
                // Every registered row gets the same default avatar URL.
                ImageLoader.getInstance().displayImage("http://uc.pigmarket.example/images/noavatar_big.gif",
                        mViewHolder.iv_photo, ImageLoaderConfig.users);
                try {
                    // If uid is missing, getString throws and no listener is attached for this
                    // row.
                    final String followuid = obj.getString("uid");
                    final DemoApi.FriendViewHolder holder = mViewHolder;
                    mViewHolder.btn_follow.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Changes the shared mode so later responses are not merged into the
                            // list until a footer pull sets "list" again.
                            type = "send";
                            // Only the add-follow state acts on a click. The row list and position
                            // are passed along with the holder.
                            if (isfollow == 0) {
                                DemoContext.getInstance().getDemoApi()
                                        .applyFriends(list, position, BookListActivity.this, followuid, dialog, holder,
                                                false, null);
                            }
                        }
                    });
                } catch (Exception e) {
                }

            }

            return convertView;
        }

    }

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
            if (content != null) {
                try {
                    // The server escapes quotes as HTML entities, so {&quot;code&quot;:1} must
                    // become {"code":1} before parsing.
                    content = content.replaceAll("&quot;", "\"");
                    System.out.println(content);
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    // Only code 1 counts as success. Any other code toasts the server message and
                    // returns before super.onSuccess.
                    if (code == 1) {
                        if (type.equals("list")) {
                            JSONArray array_list = jsonObject.getJSONArray("data");
                            for (int i = 0; i < array_list.length(); i++) {
                                list.add(array_list.getJSONObject(i));
                                // Removes every local contact whose mobile equals this server
                                // record. j-- re-checks the index after a removal, so contacts
                                // [111, 222, 111] matched against 111 leave [222].
                                for (int j = 0; j < list_phone.size(); j++) {
                                    if (array_list.getJSONObject(i).optString("mobile")
                                            .equals(list_phone.get(j).optString("mobile"))) {
                                        list_phone.remove(j);
                                        j--;
                                    }
                                }
                            }
                            // Unmatched contacts follow the registered ones in the list.
                            list.addAll(list_phone);
                            for (int i = 0; i < list.size(); i++) {
                                System.out.println("list:" + list.get(i).getString("username"));
                            }

                            // A fresh adapter is set on each successful list response.
                            adapter = new ListAdapter(list);
                            lv_book.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        Toast.makeText(BookListActivity.this, jsonObject.optString("message"), Toast.LENGTH_LONG)
                                .show();
                        return;
                    }
                } catch (Exception e) {
                }
            }

            super.onSuccess(content);
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFailure(int statusCode, Throwable error, String content) {
            super.onFailure(statusCode, error, content);
        }

        @Override
        public void onFinish() {
            // Runs after both success and failure, so the loading dialog always closes.
            dialog.dismiss();
            super.onFinish();
        }

    }

    /**
     * Opens the messaging app with the invite text filled in; nothing is sent until the user
     * confirms there.
     */
    public void SendSMS(String number, String content) {
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        smsIntent.putExtra("sms_body", content);
        this.startActivity(smsIntent);
    }
}
