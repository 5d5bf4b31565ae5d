/*
 * Shows a list of categories fetched for the parent id passed in the "data" extra, and returns the
 * tapped row's cat_id and cat_title to the caller. onCreate starts CateTask before the adapter
 * exists. This works because onPostExecute is posted to the main thread and runs only after
 * onCreate returns. The task fills idList, valueList and the adapter's JSONArray from the same
 * response, so a list position means the same category in all three.
 */
package com.landario.zhuyitong;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListSelectorWithIDActivity extends BaseActivity {
    /**
     * The base host comes from AppHttpHelper.base with a fallback value; CateTask supplies the
     * query part separately.
     */
    private String URI = AppHttpHelper.base("forum_bbs", "http://bbs.forum.example") + "/source/plugin/zywx/rpc/getsetting.php?";
    private CateAdapter adapter;
    /**
     * idList and valueList are parallel: index i holds the id and title of the i-th row shown by
     * the adapter.
     */
    private List<String> idList;
    private ArrayList<String> valueList;
    private LinearLayout ll_choice;
    private String upid = "";
    private JSONArray array = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_selector);
        AppInstance.getInstance().addActivity(this);
        upid = getIntent().getStringExtra("data");
        Log.d("####", "upid=" + upid);
        ListView listView = (ListView) findViewById(R.id.lv_list);
        ll_choice = (LinearLayout) findViewById(R.id.ll_choice);
        View line = findViewById(R.id.line);
        // The choice strip and its divider are hidden; this screen only shows the list.
        ll_choice.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        idList = new ArrayList<String>();
        valueList = new ArrayList<String>();
        loading();
        adapter = new CateAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // A tap returns RESULT_OK with the row's id and title and closes the screen; any
                // exception is printed and the activity stays open.
                try {
                    Intent intent = new Intent();
                    intent.putExtra("cat_id", idList.get(position));
                    intent.putExtra("cat_title", valueList.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics page name is reported as "SplashScreen"; onPageStart here is paired with
        // onPageEnd in onPause.
        MobclickAgent.onPageStart("SplashScreen"); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
    }

    private void loading() {
        new CateTask().execute(upid);
    }

    /**
     * Rows are read straight from the JSONArray; getItem returns null when an element is not a
     * JSON object.
     */
    class CateAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private JSONArray data = new JSONArray();
        public CateAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public void setData(JSONArray data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.length();
        }

        @Override
        public Object getItem(int position) {
            JSONObject json = null;
            try {
                json = data.getJSONObject(position);
            } catch (JSONException e) {
                LogUtil.e(e);
            }
            return json;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses AreaSelectorOfBBSActivity's ViewHolder, stored as the view tag so recycled
            // rows skip findViewById.
            AreaSelectorOfBBSActivity.ViewHolder holder;
            if (convertView == null) {
                holder = new AreaSelectorOfBBSActivity.ViewHolder();
                convertView = mInflater.inflate(
                        R.layout.layout_list_selector_item, null);
                holder.content = (TextView) convertView
                        .findViewById(R.id.tv_value);
                convertView.setTag(holder);
            } else {
                holder = (AreaSelectorOfBBSActivity.ViewHolder) convertView.getTag();
            }
            JSONObject obj;
            try {
                obj = data.getJSONObject(position);
                Log.d("####","obj=" + obj.toString());
                // If cat_title is missing, the JSONException is logged and a recycled row keeps
                // the text it had before.
                holder.content.setText(obj.getString("cat_title"));
            } catch (JSONException e) {
                LogUtil.e(e);
            }
            return convertView;
        }

    }

    public class CateTask extends AsyncTask<String, Integer, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... url) {
            JSONObject json = null;
            try {
                StringBuffer uri = new StringBuffer();
                // For upid "12" the query becomes "op=get_gq_cate&upid=12"; it is handed to
                // JsonUtil.getContent along with the base URI.
                uri.append("op=get_gq_cate&upid="+url[0]);
                json = JsonUtil.getContent(URI, uri.toString());
            } catch (Exception e) {
                LogUtil.e(e);
            }
            // Returns null after any exception, and onPostExecute then changes nothing.
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            if (json != null) {
                try {
                    // Expects {"data":[{"cat_id":..,"cat_title":..},...]}; if an element lacks
                    // either field, the loop stops, earlier entries stay in the lists and setData
                    // is skipped.
                    array = json.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        String id = obj.getString("cat_id");
                        String value = obj.getString("cat_title");
                        idList.add(id);
                        valueList.add(value);
                        Log.d("####","idList=" + idList.toString());
                        Log.d("####","valueList=" + valueList.toString());
                    }
                    adapter.setData(array);
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }
        }
    }
}
