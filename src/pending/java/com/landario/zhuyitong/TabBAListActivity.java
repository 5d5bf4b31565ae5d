/*
 * Shows a paged list of livestock supply and demand posts fetched from a remote endpoint. It
 * supports pull-down refresh, pull-up paging and filters for area, subcategory, post type and sort
 * order. Filter screens are opened for a result, and onActivityResult maps the chosen label to a
 * query value, goes back to page one and starts a DataTask. DataTask builds the query from the
 * shared filter fields and curPage, and its onPostExecute feeds DataAdapter, replacing rows for
 * the first page and appending them for later ones. The last good response is kept in memory,
 * saved to SharedPreferences on destroy and reused when a first-page request fails.
 */
package com.landario.zhuyitong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.zhuyitong.util.CalculateTime;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供求列表
 */
public class TabBAListActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener {

    private static final String URI = "http://bbs.example/source/plugin/zywx/rpc/gongqiu.php?";

    private DataAdapter adapter;

    private PullToRefreshView mPullToRefreshView;
    private ListView listView;

    /**
     * Set to false after a page loads successfully.
     */
    private boolean loading = true;
    /**
     * Number of the next page to request; DataTask increments it as it builds the query, so after
     * a request it is one past the page just asked for.
     */
    private int curPage = 1;
    /**
     * Page count reported by the server; onFooterRefresh compares curPage with it to stop paging.
     */
    private int totalPage = 0;
    /**
     * Query values for the area, post type, subcategory and order filters; an empty string leaves
     * that filter off.
     */
    private String area = "";
    private String type = "";
    private String sub = "";
    private String order = "";

    private TextView nextView;
    /**
     * Last successful response, which onDestroy persists as the offline fallback.
     */
    private JSONObject cache = new JSONObject();

    private SharedPreferences spf;

    /**
     * The three maps turn a label shown in a selector into the value sent to the server; their
     * keys are what the selectors list.
     */
    private Map<String, String> typeMap = new HashMap<String, String>();
    private Map<String, String> subMap = new HashMap<String, String>();
    private Map<String, String> orderMap = new HashMap<String, String>();
    private LoadingDialog pDialog;

    /**
     * True while the menu list is hidden; onMyList flips it.
     */
    private boolean flag =true;
    private LinearLayout llMenuList;
    private LinearLayout rlLayout;
    /**
     * True for filter mode; false (set by onMenuD) makes DataTask clear the filters and send the
     * device location instead.
     */
    private boolean nearby=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_b_a_list);
        // The "cache" key in this preferences file holds the JSON text saved in onDestroy.
        spf = this.getSharedPreferences("baCache", MODE_PRIVATE);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        llMenuList = (LinearLayout) findViewById(R.id.ll_menulist);
        rlLayout = (LinearLayout) findViewById(R.id.rl_fu);
        pDialog=new LoadingDialog(this, R.style.LoadingDialog);
        // Closed again in DataTask.onPostExecute when the first response arrives.
        pDialog.show();
        AppInstance.getInstance().addActivity(this);

        typeMap.put("供应", "1");
        typeMap.put("求购", "2");

        subMap.put("外三元", "3");
        subMap.put("内三元", "4");
        subMap.put("土杂猪", "6");

        orderMap.put("数量倒序", "goods_number desc");
        orderMap.put("价格倒序", "goods_price desc");
        orderMap.put("发布时间倒序", "goods_time");

        listView = (ListView) findViewById(R.id.lv_list);
        adapter = new DataAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> myAdapter, View myView, int myItemInt, long mylng) {
                try {

                    // Rows are the JSONObjects held by DataAdapter, so the goods_id read here is
                    // the one from the server response.
                    JSONObject obj = (JSONObject) myAdapter.getItemAtPosition(myItemInt);

                    Intent intent = new Intent(TabBAListActivity.this, TabBADetailActivity.class);
                    String id = obj.getString("goods_id");
                    intent.putExtra("id", id);

                    startActivity(intent);

                } catch (Exception ex) {
                    LogUtil.e(ex);
                }
            }
        });

        // Loads page one at start; the pull listeners are attached afterwards.
        new DataTask().execute("");
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
    }

    protected void onDestroy() {
        super.onDestroy();

        // Saves the last successful response so a later first load that fails can still show it;
        // before any success this is an empty JSON object.
        SharedPreferences.Editor editor = spf.edit();
        editor.putString("cache", cache.toString());
        editor.commit();
    }

    public void onGQ(View view) {

        Intent intent = new Intent(this,SubmitGQActivity.class);
        intent.putExtra("type","pig");
        startActivity(intent);
    }
    @SuppressLint("NewApi")
    public void onMyList(View view) {
        // Toggles the menu list and the background of its container together.
        if(flag){
            llMenuList.setVisibility(View.VISIBLE);
            rlLayout.setBackgroundResource(R.drawable.heitiao);
            flag=false;
        }else{
            llMenuList.setVisibility(View.INVISIBLE);
            rlLayout.setBackground(null);
            flag=true;
        }
    }

    public void onMyOrder(View view) {
        Intent intent = new Intent(this, TabBOrderFormListActivity.class);
        startActivity(intent);
    }
    public void onMyBusiness(View view){
        Intent intent=new Intent(this,MyBusinessListActivity.class);
        startActivity(intent);
    }
    public void onMyAuthentica(View view){
        Intent intent=new Intent(this,AuthPigfarmActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any accepted selection switches back to filter mode, so a result overrides an earlier
        // nearby search.
        if (resultCode == RESULT_OK) {
            nearby = true;
            if (requestCode == 100) {
                String[] valueList = data.getStringArrayExtra("valueList");
                // Selected values are concatenated into one string; a "不限" entry clears what was
                // built so far, so ["A","不限"] gives "" while ["不限","B"] gives "B".
                area = "";
                if(valueList!=null){
                	for (int i = 0; i < valueList.length; i++) {
                    area += valueList[i];
                    if( valueList[i].equals("不限") ){
                   	 	area="";
                    }
                }
                }

            } else if (requestCode == 200) {
                // The selector returns the label, which is mapped to its id here.
                sub = subMap.get(data.getStringExtra("value"));
            } else if (requestCode == 300) {
                type = typeMap.get(data.getStringExtra("value"));
            } else if (requestCode == 400) {
                order = orderMap.get(data.getStringExtra("value"));
                // The publish-time option maps to an empty order, so no explicit order is sent.
                if (order.equals("goods_time")) {
                    order = "";
                }
            }

            // Each new filter reloads from page one; onPostExecute then replaces the rows instead
            // of appending them.
            curPage = 1;

            new DataTask().execute("");
        }
    }

    public void onMenuA(View view) {
        Intent intent = new Intent(this, AreaSelectorOfBBSActivity.class);
        startActivityForResult(intent, 100);
    }

    public void onMenuB(View view) {
        Intent intent = new Intent(this, ListSelectorActivity.class);
        // The selector lists the map keys in HashMap iteration order, and the label it returns is
        // looked up in subMap in onActivityResult.
        String[] items = new String[subMap.size()];
        int i = 0;
        for (String key : subMap.keySet()) {
            items[i++] = key;
        }
        intent.putExtra("data", items);
        startActivityForResult(intent, 200);
    }

    public void onMenuC(View view) {
        Intent intent = new Intent(this, ListSelectorActivity.class);
        String[] items = new String[typeMap.size()];
        int i = 0;
        for (String key : typeMap.keySet()) {
            items[i++] = key;
        }
        intent.putExtra("data", items);
        startActivityForResult(intent, 300);
    }

    public void onMenuD(View view) {
        // Switches to a location-based search from page one; DataTask clears the area, type and
        // subcategory filters for this mode.
        nearby=false;
        curPage = 1;
        new DataTask().execute("");
    }

    class DataAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        /**
         * Holds every row loaded so far across pages.
         */
        private JSONArray data = new JSONArray();

        public DataAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * With refresh the existing rows are dropped first; otherwise the new page is appended.
         * Entries that are not JSON objects are logged and skipped.
         */
        public void setData(JSONArray data, boolean refresh) {
            if (refresh) this.data = new JSONArray();
            for (int i = 0; i < data.length(); i++) {
                try {
                    this.data.put(data.getJSONObject(i));
                } catch (JSONException ex) {
                    LogUtil.e(ex);
                }
            }
            notifyDataSetChanged();
        }

        public int getCount() {
            return data.length();
        }

        public Object getItem(int position) {
            try {
                return data.getJSONObject(position);
            } catch (JSONException ex) {
                LogUtil.e(ex);
                return null;
            }
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in the view's tag, so findViewById runs
            // only once per inflated row.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = mInflater.inflate(R.layout.layout_tab_b_a_list_item, null);
                holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.type = (TextView) convertView.findViewById(R.id.tv_type);
                holder.count = (TextView) convertView.findViewById(R.id.tv_count);
                holder.subcat = (TextView) convertView.findViewById(R.id.tv_subcat);
                holder.price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.time = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                JSONObject obj = data.getJSONObject(position);

                holder.title.setText(obj.getString("goods_title"));
                holder.time.setText(CalculateTime.getDate(obj.optString("goods_time")));
                String goods_type = "";
                // Type codes 1 and 2 map to the supply and demand labels; any other code leaves
                // the label empty.
                if (obj.optInt("goods_type") == 1) goods_type = "供应";
                else if (obj.optInt("goods_type") == 2) goods_type = "求购";

                holder.type.setText(goods_type);
                // A missing field throws JSONException here, and the rest of the row keeps
                // whatever the recycled view showed before.
                holder.count.setText(obj.getString("goods_number") + "头");
                holder.subcat.setText(obj.getString("subcat_title"));
                holder.price.setText(obj.getString("goods_price") + obj.getString("goods_unit"));

                // Uses the app-wide ImageLoader with shared display options, loading the first
                // uploaded file's image into the row.
                ImageLoader.getInstance().displayImage(obj.getString("goods_upload_file_1"), holder.image, ImageLoaderConfig.options);

            } catch (JSONException ex) {
                LogUtil.e(ex);
            }

            return convertView;
        }
    }

    static class ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView type;
        public TextView subcat;
        public TextView price;
        public TextView time;
        public TextView content;
        public TextView count;
    }

    public class DataTask extends AsyncTask<String, Integer, JSONObject> {

        protected JSONObject doInBackground(String... params) {
            JSONObject result = null;

            try {
                // Builds a form-style query; area and order are URL-encoded because they can hold
                // non-ASCII text or spaces, while type and subcategory are numeric ids.
                StringBuffer content = new StringBuffer();
                content.append("mod=index&area=");

                // Nearby search ignores the area/sub/type filters
                if(!nearby){
                    area="";
                    sub="";
                    type="";
                }

                content.append(URLEncoder.encode(area, "utf-8"));
                content.append("&goods_type=").append(type);
                content.append("&subcat_id=").append(sub);
                content.append("&order=").append(URLEncoder.encode(order, "utf-8"));
                // Post-increment: page 1 is requested and curPage becomes 2, which onPostExecute
                // reads as the first page.
                content.append("&page=").append(curPage++);
                if(!nearby){
                    content.append("&latitude=").append(getLocationLat());
                    content.append("&longitude=").append(getLocationLng());
                }
                Log.d("TabBAListActivity",URI+content.toString());
                // Any failure, including a network error, is logged and leaves result null for
                // onPostExecute.
                result = JsonUtil.getContent(URI, content.toString());
            } catch (Exception ex) {
                LogUtil.e(ex);
            }
            return result;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // The loading dialog opened in onCreate closes on every answer.
            pDialog.dismiss();
            // A later page that failed is asked for again on the next pull and not taken from the
            // cache, whose page would be appended a second time; result stays null and the block
            // below ends in its catch.
            if (result == null && curPage > 2) {
                // Steps back so the next footer pull asks for the same page again.
                curPage--;
            } else if (result == null) {
                // Fall back to the cached response when the first page failed
                try {
                    // With nothing cached, parsing the empty default fails, result stays null, and
                    // the try below logs the error.
                    result = new JSONObject(spf.getString("cache", ""));
                    System.out.println("result:"+result);
                } catch (Exception ex) {

                }
            } else {
                // Only fresh responses replace the cache, so a fallback never overwrites it.
                cache = result;
            }

            try {
                if (result.optInt("code") == 1) {
                    JSONObject data = result.optJSONObject("data");
                    totalPage = data.getInt("zywy_totalpage");
                    // curPage == 2 means page one was just requested (or reused from the cache),
                    // so the rows are replaced; later pages are appended.
                    adapter.setData(data.getJSONArray("0"), curPage == 2);
                    // The empty-state view is shown only when no rows are loaded after this
                    // response.
                    if (adapter.getCount() == 0) {
                        findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.tv_empty).setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    LogUtil.e((((curPage - 1) * 10) + 1 - adapter.getCount()) + "");
                    if (curPage>1)
                        listView.setSelection((((curPage - 1) * 10) + 1 - adapter.getCount())-6);
                    loading = false;
                    pDialog.dismiss();
                    
                   
                } else {
                    // Any code other than 1 shows the server's message; if that field is missing,
                    // the exception is logged instead.
                    Toast.makeText(TabBAListActivity.this, result.getString("message"), Toast.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
                LogUtil.e(ex);
            }
        }
    }


    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The 1000 ms delay runs the check and the request after the pull gesture; the footer is
        // marked complete whether or not a request starts.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // curPage is the next page to request, so with totalPage 3 a value of 4 means
                // every page has been loaded.
                if (curPage > totalPage) {
                    Toast.makeText(TabBAListActivity.this, "最后一页了", Toast.LENGTH_SHORT).show();
                } else {
                    new DataTask().execute();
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
                // Resetting to page one makes onPostExecute replace the list rather than append to
                // it.
                curPage = 1;
                new DataTask().execute();
                mPullToRefreshView.onHeaderRefreshComplete("最近更新:"+new Date().toLocaleString());
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);

    }

}
