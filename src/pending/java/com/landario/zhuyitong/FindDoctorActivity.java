/*
 * Shows a list of doctors loaded page by page from a remote people_list endpoint, in a
 * pull-to-refresh list that can be filtered by area, by sort key or by nearby location. Each
 * request goes through one AsyncHttpClient backed by a persistent cookie store and is answered by
 * MAsyncHttpResponseHandler. That handler parses the JSON, fills the shared list, rebuilds
 * ListAdapter and advances pageIndex. The fields province, city, sort_key, pageIndex, totalPage
 * and near are state shared across the class: click handlers and onActivityResult reset them and
 * ask for page 1, and onFooterRefresh reads them to build the URL for the next page.
 */
package com.landario.zhuyitong;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.landario.zhuyitong.kdf.bean.Doctor;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.landario.zhuyitong.view.SortDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen that acts as its own pull-to-refresh listener: footer pulls load the next page of
 * doctors, and header pulls only finish the refresh animation.
 */
public class FindDoctorActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {

    private ImageView iv_back;
    private TextView tv_area, tv_free, tv_sort, tv_ww, tv_score, tv_attention;
    private TextView tv_count;
    private ListView lv_doctor;
    private ListAdapter adapter;
    private AsyncHttpClient asyncHttpClient;
    private PersistentCookieStore persistentCookieStore;
    private RelativeLayout ll_layout;
    private LinearLayout ll_menu;

    private LoadingDialog dialog;

    /**
     * Chooses between the two parsing and paging branches. When false, responses are read as
     * people_list pages and pageIndex is used; when true, the "0" array is read and attenPage is
     * used. Every assignment in this class sets it to false.
     */
    private boolean flag;
    /**
     * Set from the URL of the last parsed people_list response, so a footer refresh keeps asking
     * for location pages after a tv_attention request and filter pages after any other request.
     */
    private boolean near;
    private PullToRefreshView mPullToRefreshView;

    /**
     * pageIndex is the next people_list page to request. It starts at 1, each filter change resets
     * it to 1, and it goes up only after a page has parsed. attenPage serves the same role for the
     * flag branch.
     */
    private int pageIndex = 1, attenPage = 1;
    /**
     * totalPage comes from zywy_totalpage and stays 0 until the first response. A footer pull
     * before then has pageIndex 1 > 0, so it shows the last-page toast and sends no request.
     */
    private int totalPage = 0, attenTotal = 1;
    /**
     * Both start empty and are appended raw into request URLs, so empty values give a path like
     * "page-1__province-__sort_key-__city-".
     */
    private String province, city;
    private String sort_key;

    /**
     * The same reference is handed to every ListAdapter built here, so clear() on this list also
     * empties whatever adapter is currently shown.
     */
    private List<Doctor> list;
    private SortDialog sd;

    private SharedPreferences spf;
    /**
     * An empty value is treated as "not logged in" by the tv_free click.
     */
    private String username = "";

    /**
     * The loading dialog is shown before the first request, and onStart shows it again. initWidget
     * must run before the listeners are attached, because the view fields are null until it does.
     * The cookie store is set on the client before the first get, so page 1 already carries the
     * stored cookies.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_doctor);
        AppInstance.getInstance().addActivity(this);
        province = "";
        city = "";
        sort_key = "";
        list = new ArrayList<Doctor>();
        dialog = new LoadingDialog(this, R.style.LoadingDialog);
        dialog.show();
        initWidget();
        sd = new SortDialog(FindDoctorActivity.this);
        sd.isShow();
        spf = getSharedPreferences("login", MODE_PRIVATE);
        username = spf.getString("uname", "");
        asyncHttpClient = new AsyncHttpClient();
        persistentCookieStore = new PersistentCookieStore(FindDoctorActivity.this);
        asyncHttpClient.setCookieStore(persistentCookieStore);
        Listener listener = new Listener();
        iv_back.setOnClickListener(listener);
        tv_free.setOnClickListener(listener);
        tv_area.setOnClickListener(listener);
        tv_sort.setOnClickListener(listener);
        ll_layout.setOnClickListener(listener);
        tv_attention.setOnClickListener(listener);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        flag = false;
        // First request: page 1 with no area and no sort key, built in the same layout as every
        // later filter request.
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.doctor-service.example/?/app/").append("people_list/");
        sb.append("page-").append(pageIndex).append("__province-").append(province);
        sb.append("__sort_key-").append(sort_key).append("__city-").append(city);
        System.out.println(sb.toString());
        asyncHttpClient.get(this, sb.toString(), new MAsyncHttpResponseHandler(sb.toString()));
        // Positions at or beyond list.size(), such as any footer row the list may add, are ignored
        // so that list.get cannot go out of range. Only the doctor's user_name is passed on to the
        // detail screen.
        lv_doctor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < list.size()) {
                    Log.d("footer", position + "");
                    Intent intent = new Intent();
                    intent.setClass(FindDoctorActivity.this, FindDoctorItemActivity.class);
                    Doctor d = list.get(position);
                    String name = d.getUser_name();
                    intent.putExtra("name", name);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Page start and resume are paired with the page end and pause in onPause under the same page
     * name, so the analytics agent sees matched calls.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FindDoctorActivity"); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FindDoctorActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Binds the views that onCreate and the handlers use. It has to run after setContentView, or
     * findViewById returns null.
     */
    public void initWidget() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_free = (TextView) findViewById(R.id.tv_free);
        tv_sort = (TextView) findViewById(R.id.tv_sort);
        tv_ww = (TextView) findViewById(R.id.tv_ww);
        tv_score = (TextView) findViewById(R.id.tv_score);
        lv_doctor = (ListView) findViewById(R.id.lv_doctor);
        tv_attention = (TextView) findViewById(R.id.tv_attention);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        ll_layout = (RelativeLayout) findViewById(R.id.ll_layout);
    }

    /**
     * One click handler shared by several views and dispatched on view id. ll_layout is registered
     * as well but has no case, so its clicks fall through to default.
     */
    class Listener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                // username is read only in onCreate, so this check sees the login state from the
                // moment the activity was created.
                case R.id.tv_free:
                    if (username.equals("")) {
                        intent = new Intent(FindDoctorActivity.this, LoginActivity.class);
                        intent.putExtra("tag", "normal");
                        startActivity(intent);
                    } else {
                        intent = new Intent(FindDoctorActivity.this, AuthDoctorActivity.class);
                        startActivity(intent);
                    }
                    break;
                // The page is reset here, and the request itself is sent from onActivityResult
                // under request code 300 once an area comes back.
                case R.id.tv_area:
                    pageIndex = 1;
                    intent = new Intent(FindDoctorActivity.this, AreaSelectorOfKdfActivity.class);
                    startActivityForResult(intent, 300);
                    break;
                // Both branches build a fresh SortDialog and attach the same three listeners, so
                // the result does not depend on what isShow() returns. The listeners read the
                // field sd when they are clicked, so each one dismisses the newest dialog.
                case R.id.tv_sort:
                    if (sd.isShow()) {
                        sd = new SortDialog(FindDoctorActivity.this);
                        // Sort by answer_count. Clearing list before the request makes the
                        // response become page 1 rather than being appended after the current
                        // rows.
                        sd.setAnswerCount(new View.OnClickListener() {
                            public void onClick(View v) {
                                list.clear();
                                sort_key = "answer_count";
                                pageIndex = 1;
                                Log.d("sort key", sort_key);
                                StringBuffer sb = new StringBuffer();
                                sb.append("http://www.doctor-service.example/?/app/").append("people_list/");
                                sb.append("page-").append(pageIndex).append("__province-");
                                sb.append(province).append("__sort_key-").append(sort_key).append("__city-");
                                sb.append(city);
                                asyncHttpClient.get(FindDoctorActivity.this, sb.toString(),
                                        new MAsyncHttpResponseHandler(sb.toString()));
                                sd.dismiss();
                            }
                        });
                        // Sort by reputation. Area filters stay, and the page resets to 1.
                        sd.setWW(new View.OnClickListener() {
                            public void onClick(View v) {
                                list.clear();
                                sort_key = "reputation";
                                pageIndex = 1;
                                Log.d("sort key", sort_key);
                                StringBuffer sb = new StringBuffer();
                                sb.append("http://www.doctor-service.example/?/app/").append("people_list/");
                                sb.append("page-").append(pageIndex).append("__province-");
                                sb.append(province).append("__sort_key-").append(sort_key).append("__city-");
                                sb.append(city);
                                asyncHttpClient.get(FindDoctorActivity.this, sb.toString(),
                                        new MAsyncHttpResponseHandler(sb.toString()));
                                sd.dismiss();
                            }
                        });
                        // Sort by integral. This follows the same reset-and-request steps as the
                        // other two sort choices.
                        sd.setScore(new View.OnClickListener() {
                            public void onClick(View v) {
                                list.clear();
                                sort_key = "integral";
                                pageIndex = 1;
                                Log.d("sort key", sort_key);
                                StringBuffer sb = new StringBuffer();
                                sb.append("http://www.doctor-service.example/?/app/").append("people_list/");
                                sb.append("page-").append(pageIndex).append("__province-");
                                sb.append(province).append("__sort_key-").append(sort_key).append("__city-");
                                sb.append(city);
                                asyncHttpClient.get(FindDoctorActivity.this, sb.toString(),
                                        new MAsyncHttpResponseHandler(sb.toString()));
                                sd.dismiss();
                            }
                        });
                    } else {
                        sd = new SortDialog(FindDoctorActivity.this);
                        // Same three listeners as the branch above, so both outcomes of isShow()
                        // lead to the same sort behavior.
                        sd.setAnswerCount(new View.OnClickListener() {
                            public void onClick(View v) {
                                list.clear();
                                sort_key = "answer_count";
                                pageIndex = 1;
                                Log.d("sort key", sort_key);
                                StringBuffer sb = new StringBuffer();
                                sb.append("http://www.doctor-service.example/?/app/").append("people_list/");
                                sb.append("page-").append(pageIndex).append("__province-");
                                sb.append(province).append("__sort_key-").append(sort_key).append("__city-");
                                sb.append(city);
                                asyncHttpClient.get(FindDoctorActivity.this, sb.toString(),
                                        new MAsyncHttpResponseHandler(sb.toString()));
                                sd.dismiss();
                            }
                        });
                        sd.setWW(new View.OnClickListener() {
                            public void onClick(View v) {
                                list.clear();
                                sort_key = "reputation";
                                pageIndex = 1;
                                Log.d("sort key", sort_key);
                                StringBuffer sb = new StringBuffer();
                                sb.append("http://www.doctor-service.example/?/app/").append("people_list/");
                                sb.append("page-").append(pageIndex).append("__province-");
                                sb.append(province).append("__sort_key-").append(sort_key).append("__city-");
                                sb.append(city);
                                asyncHttpClient.get(FindDoctorActivity.this, sb.toString(),
                                        new MAsyncHttpResponseHandler(sb.toString()));
                                sd.dismiss();
                            }
                        });
                        sd.setScore(new View.OnClickListener() {
                            public void onClick(View v) {
                                list.clear();
                                sort_key = "integral";
                                pageIndex = 1;
                                Log.d("sort key", sort_key);
                                StringBuffer sb = new StringBuffer();
                                sb.append("http://www.doctor-service.example/?/app/").append("people_list/");
                                sb.append("page-").append(pageIndex).append("__province-");
                                sb.append(province).append("__sort_key-").append(sort_key).append("__city-");
                                sb.append(city);
                                asyncHttpClient.get(FindDoctorActivity.this, sb.toString(),
                                        new MAsyncHttpResponseHandler(sb.toString()));
                                sd.dismiss();
                            }
                        });
                    }
                    break;
                // Nearby query: it sends only the coordinates and drops province, city and
                // sort_key. Its URL contains "__x-", so the response sets near to true and later
                // footer pulls stay in location mode.
                case R.id.tv_attention:
                    pageIndex = 1;
                    list.clear();
                    StringBuffer sb = new StringBuffer();
                    sb.append("http://www.doctor-service.example/?/app/").append("people_list/");
                    sb.append("page-").append(pageIndex).append("__x-").append(getLocationLat());
                    sb.append("__y-").append(getLocationLng());
                    Log.d("near", sb.toString());
                    asyncHttpClient.get(FindDoctorActivity.this, sb.toString(),
                            new MAsyncHttpResponseHandler(sb.toString()));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only RESULT_OK is handled, so data is read only when the launched screen returned a result.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 300:
                    String area = data.getStringExtra("area");
                    Log.d("JsonThread area", area);
                    // The area is split on single spaces. For example, "A B" gives province A and
                    // city B, while "A" sets only the province and keeps the previous city. Three
                    // or more tokens change neither value.
                    String[] areaList = area.split(" ");
                    if (areaList.length == 1) {
                        province = areaList[0];
                    } else if (areaList.length == 2) {
                        province = areaList[0];
                        city = areaList[1];
                    }
                    // flag, list and pageIndex are reset together, so the response is parsed as a
                    // fresh page 1 and not appended.
                    flag = false;
                    list.clear();
                    pageIndex = 1;
                    StringBuffer sb_2 = new StringBuffer();
                    sb_2.append("http://www.doctor-service.example/?/app/").append("people_list/");
                    sb_2.append("page-").append(pageIndex).append("__province-");
                    sb_2.append(province).append("__sort_key-").append(sort_key).append("__city-");
                    sb_2.append(city);
                    Log.d("area", sb_2.toString());
                    asyncHttpClient.get(FindDoctorActivity.this, sb_2.toString(), new MAsyncHttpResponseHandler(
                            sb_2.toString()));
                    // The chosen area is kept for later sort and footer requests.
                    break;
                // The sort key comes from the returned extra. Unlike the area case, list is not
                // cleared here, so the page-1 response is appended after the rows already in the
                // list.
                case 100:
                    sort_key = data.getStringExtra("sort_key");
                    pageIndex = 1;
                    Log.d("sort key", sort_key);
                    flag = false;
                    StringBuffer sb_1 = new StringBuffer();
                    sb_1.append("http://www.doctor-service.example/?/app/").append("people_list/");
                    sb_1.append("page-").append(pageIndex).append("__province-");
                    sb_1.append(province).append("__sort_key-").append(sort_key).append("__city-");
                    sb_1.append(city);
                    asyncHttpClient.get(FindDoctorActivity.this, sb_1.toString(), new MAsyncHttpResponseHandler(
                            sb_1.toString()));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handler that keeps the URL it was made for, so onSuccess can tell a location query (its URL
     * contains "__x-") from a filter query.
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

        /**
         * Response path: an empty body shows a toast and detaches the list. Otherwise the body is
         * unescaped and parsed, code 1 fills the list on one of the two flag branches, and any
         * other code shows the server message and returns.
         */
        @Override
        public void onSuccess(String content) {
            Log.d("FindDoctorActivity", "请求成功");
            try {
                if (content.length() == 0 || content.equals(null)) {
                    Toast.makeText(FindDoctorActivity.this, "没有相关信息,请重新选择", 0).show();
                    lv_doctor.setAdapter(null);
                    adapter.notifyDataSetChanged();
                    return;
                } else {
                    if (content != null) {
                        // Unescapes HTML entities so the body parses as JSON. &quot; is replaced
                        // before &amp;, so an escaped "&amp;quot;" becomes the literal text
                        // "&quot;" and not a quote character.
                        content = content.replaceAll("&quot;", "\"").replaceAll("&amp;", "&");
                        JSONObject jsonObj = new JSONObject(content);
                        Log.d("FindDoctorActivity:", content);
                        // Only code 1 counts as success, and every other value shows the server's
                        // message field.
                        int code = jsonObj.getInt("code");
                        if (code == 1) {
                            if (!flag) {
                                JSONObject data = jsonObj.getJSONObject("data");
                                // The total page count arrives as a string and is parsed. A
                                // non-numeric value throws, and the catch below ends the method.
                                totalPage = Integer.parseInt(data.getString("zywy_totalpage"));
                                JSONArray jsonArray = data.getJSONArray("list");
                                // Each item needs all eight keys. A missing key throws partway
                                // through, leaving the rows added so far in list but with no new
                                // adapter set.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Doctor doctor = new Doctor();
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    doctor.setUser_name(obj.getString("user_name"));
                                    doctor.setUid(obj.getInt("uid"));
                                    doctor.setAnswer_count(obj.getInt("answer_count"));
                                    doctor.setProvince(obj.getString("province"));
                                    doctor.setCity(obj.getString("city"));
                                    doctor.setRealname(obj.getString("realname"));
                                    doctor.setJobname(obj.getString("jobname"));
                                    doctor.setAvatar(obj.getString("avatar"));
                                    list.add(doctor);
                                }
                                // A new adapter over the same list is set for each page, which
                                // scrolls back to the top. The setSelection below moves the view
                                // back down.
                                adapter = new ListAdapter(list);
                                lv_doctor.setAdapter(adapter);
                                Log.d("selection", (lv_doctor.getCount() - jsonArray.length()) + "");
                                if (pageIndex > 1) {
                                    // This assumes 10 rows per page and places the view 5 rows
                                    // into the page before the new one. After page 2 parses,
                                    // pageIndex is still 2, so the position is (2-2)*10+5 = 5.
                                    // After page 3 it is 15.
                                    lv_doctor.setSelection((pageIndex - 2) * 10 + 5);
                                }
                                near = url.contains("__x-");
                                // The page only advances after a successful parse, so a failed or
                                // rejected response leaves the same page to be asked for again on
                                // the next footer pull.
                                pageIndex++;
                            } else {
                                JSONObject data = jsonObj.getJSONObject("data");
                                // optInt gives 0 when the key is missing, so the footer check
                                // attenPage >= attenTotal then stops any further paging on this
                                // branch.
                                attenTotal = data.optInt("zywy_totalpage");
                                JSONArray jsonArray = data.getJSONArray("0");
                                // On this branch the list is replaced and not appended, so only
                                // the newest page is shown.
                                list.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Doctor doctor = new Doctor();
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    doctor.setUser_name(obj.getString("user_name"));
                                    doctor.setUid(obj.getInt("uid"));
                                    doctor.setAnswer_count(obj.getInt("answer_count"));
                                    doctor.setProvince(obj.getString("province"));
                                    doctor.setCity(obj.getString("city"));
                                    doctor.setRealname(obj.getString("realname"));
                                    doctor.setJobname(obj.getString("jobname"));
                                    doctor.setAvatar(obj.getString("avatar"));
                                    list.add(doctor);
                                    Log.d("test", obj.getString("user_name"));
                                }
                                adapter = new ListAdapter(list);
                                lv_doctor.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                if (attenPage > 1) {
                                    lv_doctor.setSelection((attenPage - 2) * 10 + 5);
                                }
                            }
                        } else {
                            Toast.makeText(FindDoctorActivity.this, jsonObj.getString("message"), 2000).show();
                            return;
                        }
                    }
                }
            } catch (Exception e) {
            }
            super.onSuccess(content);
        }

        /**
         * Runs for each request, so every page load shows the modal loading dialog again.
         */
        @Override
        public void onStart() {
            Log.d("FindDoctorActivity", "开始请求");
            super.onStart();
            dialog.show();
        }

        /**
         * Runs after both success and failure. It attaches the refresh listeners again and hides
         * the dialog without dismissing it, so the same dialog can be reused until onDestroy.
         */
        @Override
        public void onFinish() {
            super.onFinish();
            mPullToRefreshView.setOnFooterRefreshListener(FindDoctorActivity.this);
            mPullToRefreshView.setOnHeaderRefreshListener(FindDoctorActivity.this);
            if (dialog.isShowing()) {
                dialog.hide();
            }
        }

        @Override
        public void onFailure(int statusCode, Throwable error, String content) {
            super.onFailure(statusCode, error, content);
        }
    }

    /**
     * Adapter that reads the Doctor list it is given, which is the activity's own list in every
     * constructor call here.
     */
    class ListAdapter extends BaseAdapter {

        private List<Doctor> list;
        private LayoutInflater inflater;

        public ListAdapter(List<Doctor> list) {
            this.list = list;
            inflater = LayoutInflater.from(FindDoctorActivity.this);
        }

        /**
         * With clear set, a new ArrayList replaces the list, so the adapter stops sharing the
         * activity's list. Without it, rows are appended to the shared list. Either way the view
         * is refreshed once at the end.
         */
        public void setData(List<Doctor> data, boolean clear) {
            if (clear) {
                list = new ArrayList<Doctor>();
            }
            for (int i = 0, len = data.size(); i < len; i++) {
                try {
                    list.add(data.get(i));
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }
            this.notifyDataSetChanged();
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * The row view is inflated once and then reused. Its children are looked up again on each
         * call, and every field is set each time, so no stale text from a reused row is left.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_doctor_item, parent, false);
            }
            ImageView iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_user = (TextView) convertView.findViewById(R.id.tv_user);
            TextView tv_province = (TextView) convertView.findViewById(R.id.tv_province);
            TextView tv_city = (TextView) convertView.findViewById(R.id.tv_city);
            TextView tv_job = (TextView) convertView.findViewById(R.id.tv_job);
            TextView tv_count = (TextView) convertView.findViewById(R.id.tv_count);

            Doctor doctor = list.get(position);
            tv_name.setText(doctor.getRealname());
            tv_user.setText(doctor.getUser_name());

            // A JSON null read with getString comes back as the text "null", and that value is
            // shown as a placeholder. The same holds for city and job name below.
            if (!doctor.getProvince().equals("null") && doctor.getProvince() != null) {
                tv_province.setText(doctor.getProvince());
            } else {
                tv_province.setText("不详");
            }
            if (!doctor.getCity().equals("null") && doctor.getCity() != null) {
                tv_city.setText(doctor.getCity());
            } else {
                tv_city.setText("不详");
            }
            if (!doctor.getJobname().equals("null") && doctor.getJobname() != null) {
                tv_job.setText(doctor.getJobname());
            } else {
                tv_job.setText("不详");
            }
            // Shows the answer count inside a fixed label.
            tv_count.setText("本月回答:" + doctor.getAnswer_count() + "次");
            String imgUrl = doctor.getAvatar();
            Log.d("Adapter", imgUrl);
            // The shared user display options are used, so the placeholder and caching behavior of
            // avatars is set in ImageLoaderConfig.
            ImageLoader.getInstance().displayImage(imgUrl, iv_photo, ImageLoaderConfig.users);
            return convertView;
        }
    }

    /**
     * The dialog is dismissed before super.onDestroy, so its window does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        this.dialog.dismiss();
        super.onDestroy();
    }

    private Handler mHandler = new Handler();

    /**
     * Waits 1000 ms before acting. On the filter branch, pageIndex > totalPage means every page
     * has been loaded: with totalPage 3, pageIndex becomes 4 after page 3 parses, so the next pull
     * only shows a toast. Otherwise the URL takes the location or the filter form, depending on
     * near.
     */
    public void onFooterRefresh(final PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!flag) {
                    if (pageIndex > totalPage) {
                        Toast.makeText(FindDoctorActivity.this, "最后一页了", 0).show();
                    } else {
                        StringBuffer sb = new StringBuffer();
                        sb.append("http://www.doctor-service.example/?/app/").append("people_list/");
                        if (near) {
                            sb.append("page-").append(pageIndex).append("__x-").append(getLocationLat());
                            sb.append("__y-").append(getLocationLng());
                        } else {
                            sb.append("page-").append(pageIndex).append("__province-").append(province);
                            sb.append("__sort_key-").append(sort_key).append("__city-").append(city);
                        }
                        asyncHttpClient.get(FindDoctorActivity.this, sb.toString(),
                                new MAsyncHttpResponseHandler(sb.toString()));
                        adapter.notifyDataSetChanged();
                    }
                } else if (flag) {
                    if (attenPage >= attenTotal) {
                        Toast.makeText(FindDoctorActivity.this, "最后一页了", 0).show();
                    } else {
                        attenPage++;
                        asyncHttpClient.get("http://www.doctor-service.example/?/app/" + "get_friends/user_name-"
                                + username + attenPage, null,
                                new MAsyncHttpResponseHandler("http://www.doctor-service.example/?/app/"
                                        + "get_friends/user_name-" + username + attenPage));
                    }
                }
                // The footer is marked complete right after the request is sent, without waiting
                // for the response.
                mPullToRefreshView.onFooterRefreshComplete();

            }
        }, 1000);
    }

    /**
     * No request is sent. After 1000 ms the header refresh simply finishes with a label carrying
     * the current local time.
     */
    public void onHeaderRefresh(final PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {

                mPullToRefreshView.onHeaderRefreshComplete("最近更新:" + new Date().toLocaleString());

                mPullToRefreshView.onHeaderRefreshComplete();

            }
        }, 1000);
    }
}
