/*
 * Shows a paged list of JSON records from a listing endpoint, one row per record with its company
 * name and date, and reloads it under filters for area, type, distance or search text. Requests go
 * out through the base fragment's loadNetData_get, and each reply comes back in on2Success, which
 * adds it to the shared list that ListAdapter draws. The field flag records which filter is
 * active, and pull-to-refresh paging uses it to rebuild the same filter for the next page. A
 * background StageThread fills stageList with type names, which the type dialog reads later. Rows
 * whose tid is in the stored read set are drawn grey.
 */
package com.landario.zhuyitong.newfragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.AreaSelectorOfBjActivity;
import com.landario.zhuyitong.BaseActivity;
import com.landario.zhuyitong.LoginActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.RuiQiDataListDetailActivity;
import com.landario.zhuyitong.newinterface.PullToRefreshInterface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.util.HttpUtils;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.util.SharedPreferencesHandler;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.landario.zhuyitong.view.SortDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RuiQiDataFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface {

    private TextView tv_area;

    private TextView tv_sort;

    private ListView lv_doctor;

    private TextView tv_attention;

    private List<JSONObject> list = new ArrayList<JSONObject>();

    public ListAdapter adapter;

    /**
     * Values as used in loadNextPage: 0 no filter, 1 area, 2 type, 3 nearest to the device
     * location, 4 search text.
     */
    private int flag = 0;    //判断检索是什么类型

    private SharedPreferences spf;

    private String username = "";

    private String text;

    private String province = "";

    private String city = "";

    private String county = "";

    private String professional;

    /**
     * Synchronized because StageThread adds to it off the UI thread while the type dialog copies
     * it on the UI thread.
     */
    private List<String> stageList = Collections.synchronizedList(new ArrayList<String>());

    private SortDialog sd;

    /**
     * Loaded once in initData from the "haveRead_ruiqi" entry of sp_favours; getView greys any row
     * whose tid it contains.
     */
    private Set<String> haveRead_set;

    private SharedPreferences sp_favours;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = UIUtils.inflate(R.layout.fragment_ruiqi_data);
        tv_area = (TextView) view.findViewById(R.id.tv_area);
        tv_sort = (TextView) view.findViewById(R.id.tv_sort);
        lv_doctor = (ListView) view.findViewById(R.id.lv_doctor);
        tv_attention = (TextView) view.findViewById(R.id.tv_attention);
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        return view;
    }

    @Override
    public void loadData() {
        // First load sends no filter parameters, only the current new_page.
        StringBuffer sb = new StringBuffer();
        sb.append("http://data.market.example/app/index.php?act=butcher_list&type_new=type_new&");
        sb.append("page=");
        sb.append(new_page);
        System.out.println(sb.toString());
        loadNetData_get(sb.toString(), null);
    }

    @Override
    public void initData() {
        spf = mContext.getSharedPreferences("login", Context.MODE_PRIVATE);
        username = spf.getString("uname", "");
        sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE);
        // The user name is read only here, so the login check in the item click handler sees the
        // value stored when initData ran.
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead_ruiqi", new HashSet<String>());

        Listener listener = new Listener();
        tv_area.setOnClickListener(listener);
        tv_sort.setOnClickListener(listener);
        tv_attention.setOnClickListener(listener);
        // Type names load in parallel with the list; until this thread finishes, the type dialog
        // shows only the names added so far.
        StageThread st = new StageThread();
        st.start();    // 线程开启
        lv_doctor.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the list size hold no record (the log tag calls them
                // footer), so clicks on them are ignored.
                if (position < list.size()) {
                    // An empty user name means no login is stored. The login screen is started
                    // instead of the detail screen below.
                    if (username.equals("")) {
                        startActivity(new Intent(mContext, LoginActivity.class).putExtra("tag", "RuiQi"));
                        return;
                    }
                    Log.d("footer", String.valueOf(position));
                    Intent intent = new Intent();
                    intent.setClass(mContext, RuiQiDataListDetailActivity.class);
                    String tid = list.get(position).optString("tid");
                    TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                    // Greys the clicked row at once; haveRead_set is not changed here, so getView
                    // sets the colour again from that set when the row is redrawn.
                    tv_content.setTextColor(getResources().getColor(R.color.Gray));
                    intent.putExtra("tid", tid);
                    startActivity(intent);
                }
            }
        });

        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
    }

    @Override
    public void on2Success(String url, JSONObject jsonObject) throws JSONException {
        // "data" and "pages" must both be present, or the JSONException goes back to the caller;
        // "pages" is parsed as an int into new_total.
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        new_total = Integer.parseInt(jsonObject.getString("pages"));
        if (jsonArray.length() != 0) {
            // Page 1 replaces the list, and later pages append to it; an empty reply leaves the
            // list as it is and only shows the toast.
            if (new_page == 1) {
                list.clear();
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                list.add(obj);
            }
            // The adapter is rebuilt over the same list object each time, so it always reflects
            // every record loaded so far.
            adapter = new ListAdapter(list);
            lv_doctor.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            Log.d("selection", "" + (lv_doctor.getCount() - jsonArray.length()));
            // Scrolls to row (new_page - 1) * 10; for page 3 that is row 20, which is the first
            // new row when each page holds ten records.
            if (new_page > 1) {
                lv_doctor.setSelection((new_page - 1) * 10);
            }
        } else {
            Toast.makeText(mContext, "暂无相关内容", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void on2Failure(String url) throws JSONException {
    }

    @Override
    public void on2Start() {
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Both pull handlers pass this fragment as the PullToRefreshInterface to the base-class
        // overloads, and those call back into loadNextPage and loadRefresh.
        onFooterRefresh(mPullToRefreshView, this);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        onHeaderRefresh(mPullToRefreshView, this);
    }

    @Override
    public void loadNextPage(PullToRefreshView mPullToRefreshView) {
        StringBuffer sb = new StringBuffer();
        sb.append("http://data.market.example/app/index.php?act=butcher_list&type_new=type_new&");
        sb.append("page=");
        sb.append(new_page);
        // Repeats the active filter so the next page matches the first one; with flag 0, or a
        // value outside 1 to 4, only the page number is sent.
        if (flag == 1) {
            sb.append("&province=");
            sb.append(province);
            sb.append("&city=");
            sb.append(city);
            sb.append("&county=");
            sb.append(county);
        } else if (flag == 2) {
            sb.append("&type=");
            sb.append(professional);
        } else if (flag == 3) {
            sb.append("&latx=");
            sb.append(((BaseActivity) mContext).getLocationLat());
            sb.append("&laty=");
            sb.append(((BaseActivity) mContext).getLocationLng());
        } else if (flag == 4) {
            sb.append("&search=");
            // Uri.encode keeps spaces and non-ASCII search text from breaking the query string.
            sb.append(Uri.encode(text));
        }
        loadNetData_get(sb.toString(), null);
    }

    @Override
    public void loadRefresh(PullToRefreshView mPullToRefreshView) {
        new_page = 1;
        // The refresh asks for no filter, so later pages keep none either.
        flag = 0;
        StringBuffer sb = new StringBuffer();
        sb.append("http://data.market.example/app/index.php?act=butcher_list&type_new=type_new&");
        sb.append("page=");
        sb.append(new_page);
        loadNetData_get(sb.toString(), null);
    }

    /**
     * Always sends the text as the search parameter, whatever flag is passed in; the flag only
     * matters for the requests loadNextPage builds after this one.
     */
    public void on2Search(int flag, String text) {
        this.flag = flag;
        this.text = text;
        new_page = 1;
        StringBuffer sb = new StringBuffer();
        sb.append("http://data.market.example/app/index.php?act=butcher_list&type_new=type_new&");
        sb.append("page=");
        sb.append("1");
        sb.append("&search=");
        sb.append(Uri.encode(text));
        System.out.println(sb.toString());
        loadNetData_get(sb.toString(), null);
    }

    class ListAdapter extends BaseAdapter {

        /**
         * The constructor keeps the fragment's own list object, so clearing or appending in
         * on2Success changes what this adapter shows.
         */
        private List<JSONObject> list;

        private LayoutInflater inflater;

        private ColorStateList normalColor;

        public ListAdapter(List<JSONObject> list) {
            this.list = list;
            inflater = LayoutInflater.from(mContext);
        }

        public void setData(List<JSONObject> list, boolean refresh) {
            // With refresh, the adapter moves to a new ArrayList, so from then on it no longer
            // shares the fragment's list.
            if (refresh) {
                this.list = new ArrayList<JSONObject>();
            }
            for (int i = 0; i < list.size(); i++) {
                try {
                    this.list.add(list.get(i));
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_ruiqi_data_item, parent, false);
                // Saves the layout's default text colours from the first row inflated, so a
                // recycled row that was greyed can be set back.
                normalColor = ((TextView) convertView.findViewById(R.id.tv_content)).getTextColors();
            }
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);

            JSONObject doctor = list.get(position);
            final String tid = doctor.optString("tid");
            // optInt gives 0 when "istoday" is missing, so such rows get the grey date; any
            // non-zero value gives red.
            tv_time.setTextColor(doctor.optInt("istoday") == 0 ? getResources().getColor(R.color.Gray) : getResources().getColor(R.color.NewRed));
            if (haveRead_set.contains(tid)) {
                tv_content.setTextColor(getResources().getColor(R.color.Gray));
            } else if (normalColor != null) {
                tv_content.setTextColor(normalColor);
            }
            // Line breaks are removed so the company name stays on one line in the row.
            tv_content.setText(doctor.optString("company_name").replaceAll("\n", ""));
            tv_time.setText(doctor.optString("date"));

            return convertView;
        }

    }

    class Listener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_area:          //选择区域
                    // The area filter and page 1 are set before the selector opens, and the result
                    // comes back with request code 300; setLocat stores the chosen area that
                    // loadNextPage sends.
                    flag = 1;
                    new_page = 1;
                    Intent intent = new Intent(mContext, AreaSelectorOfBjActivity.class);
                    // mContext must be an Activity for this call, and a BaseActivity for the
                    // location casts used with flag 3.
                    mContext.startActivityForResult(intent, 300);
                    break;
                case R.id.tv_sort:
                    // 选择品种
                    // Snapshot of the type names loaded so far; the index from the dialog points
                    // into this array.
                    final String[] stageArr = stageList.toArray(new String[stageList.size()]);
                    final AlertDialog dialog = new AlertDialog.Builder(mContext)
                            .setTitle("请选择...").setItems(stageArr, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    flag = 2;
                                    new_page = 1;
                                    StringBuffer sb = new StringBuffer();
                                    // which indexes the snapshot array, so it stays valid even if
                                    // StageThread adds more names while the dialog is open.
                                    professional = stageArr[which];
                                    sb.append("http://data.market.example/app/index.php?act=butcher_list&type_new=type_new&");
                                    sb.append("page=");
                                    sb.append(new_page);
                                    sb.append("&type=");
                                    sb.append(professional);
                                    System.out.println(sb.toString());
                                    loadNetData_get(sb.toString(), null);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create();
                    dialog.show();
                    break;
                case R.id.tv_attention: // 离我最近
                    // Latitude and longitude are read from the host BaseActivity when the button
                    // is pressed; loadNextPage reads them again for each later page.
                    flag = 3;
                    new_page = 1;
                    StringBuffer sb = new StringBuffer();
                    sb.append("http://data.market.example/app/index.php?act=butcher_list&type_new=type_new&");
                    sb.append("page=");
                    sb.append(new_page);
                    sb.append("&latx=");
                    sb.append(((BaseActivity) mContext).getLocationLat());
                    sb.append("&laty=");
                    sb.append(((BaseActivity) mContext).getLocationLng());
                    System.out.println(sb.toString());
                    loadNetData_get(sb.toString(), null);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Only stores the area; nothing is requested here, and the values are used by later page
     * requests while flag is 1.
     */
    public void setLocat(String province, String city, String county) {
        this.province = province;
        this.city = city;
        this.county = county;
    }

    class StageThread extends Thread {
        @Override
        public void run() {
            super.run();
            String url = "http://data.market.example/app/index.php?act=butcher_type";
            String jsonStr = HttpUtils.getJsonFromNetwork(url);
            JSONArray jsonArray;
            try {
                // A null or malformed reply, or an entry without "name", raises an exception that
                // is caught below; names added before the failing entry stay in stageList.
                jsonArray = new JSONObject(jsonStr).getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    stageList.add(obj.getString("name"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
