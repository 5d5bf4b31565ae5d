/*
 * Shows a paged list of resumes from the server that can be filtered by area, position or work
 * experience. Filter screens are started through the host activity, and their results come back as
 * Messages on mHandler. Each message sets filter fields, resets to page 1 and starts a DataTask.
 * The task builds a query from the current tag and the shared filter fields on a background
 * thread. onPostExecute then replaces or extends the DataAdapter rows, records totalPage and ends
 * any pull-to-refresh animation. Pull-down reloads page 1 with the current tag, and pull-up moves
 * curPage forward until it reaches totalPage.
 */
package com.landario.zhuyitong.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.zhuyitong.AreaSelectorOfBBSActivity;
import com.landario.zhuyitong.base.ListSelectorActivity;
import com.landario.zhuyitong.LuntanSelectPlateActivity;
import com.landario.zhuyitong.QZZPSuperMainActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.ResumeListDetailActivity;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.dao.BaseRequest;
import com.landario.zhuyitong.dao.ServerDaoImpl;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResumeListFragment extends Fragment implements
        PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener, View.OnClickListener {

    private ListView listView;
    private TextView tv_empty;
    private LoadingDialog pDialog;
    private PullToRefreshView mPullToRefreshView;
    private QZZPSuperMainActivity articlelistener;
    private DataAdapter adapter;
    /**
     * Page sent with the next request; it starts at 1, and a failed or rejected load of a later
     * page steps it back by one.
     */
    private int curPage = 1;
    /**
     * Page count from the last successful response; it stays 0 until one arrives, so pull-up
     * before that only shows the last-page toast.
     */
    private int totalPage = 0;
    /**
     * Query string rebuilt from scratch by every DataTask and passed with Constants.RESUME_LIST to
     * JsonUtil.getContent.
     */
    private StringBuffer uri;
    private String sub = "";
    public String province = "";
    public String city = "";
    public String county = "";
    private ServerDaoImpl serverDao;
    private List<String> jobExperienceList;
    private SharedPreferences spf;
    /**
     * Holds "head", "foot" or "" and tells reComplete which refresh animation to stop once a
     * response arrives.
     */
    private String refreshType = "";
    private String type_id2;
    private String type_name1;
    private String type_name2;
    private TextView tv_a,tv_b,tv_c;
    /**
     * One-based position of the chosen experience in jobExperienceList, sent as work_nx; a value
     * absent from the list gives 0.
     */
    private int experience_id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_resume_list,container,false);
        spf = getActivity().getSharedPreferences("baCache", Context.MODE_PRIVATE);
        mPullToRefreshView= (PullToRefreshView) v.findViewById(R.id.main_pull_refresh_view);
        pDialog = new LoadingDialog(getActivity(), R.style.LoadingDialog);
        // The dialog stays up until the first DataTask reaches onPostExecute, which dismisses it
        // whatever the outcome.
        pDialog.show();

        serverDao = new ServerDaoImpl(getActivity());
        // The experience list loads asynchronously, so it can still be null when tv_c is tapped;
        // onClick checks for that.
        serverDao.getJobExperienceList(new BaseRequest<List<String>>() {
            @Override
            public void onFinish(List<String> data, String desc, String error) {
                jobExperienceList = data;
            }
        });

        listView= (ListView) v.findViewById(R.id.lv_list);
        tv_empty= (TextView) v.findViewById(R.id.tv_empty);
        tv_a= (TextView) v.findViewById(R.id.tv_a);
        tv_b = (TextView) v.findViewById(R.id.tv_b);
        tv_c = (TextView) v.findViewById(R.id.tv_c);
        tv_a.setOnClickListener(this);
        tv_b.setOnClickListener(this);
        tv_c.setOnClickListener(this);

        // Gives the host activity this fragment's handler, so it can forward filter results and
        // reload requests as Messages.
        articlelistener.setHandler2(mHandler);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try{
                    // Rows are the JSONObjects held by DataAdapter, and the row's "uid" goes to
                    // the detail screen under the key "id".
                    JSONObject obj=(JSONObject)adapterView.getItemAtPosition(i);
                    Intent intent=new Intent(getActivity(), ResumeListDetailActivity.class);
                    String id=obj.optString("uid");
                    intent.putExtra("id", id);
                    startActivity(intent);
                }catch (Exception e){
                    LogUtil.e(e);
                }
            }
        });

        // The first load uses an empty tag, so no filter parameters are sent, only the page.
        tag="";
        new DataTask().execute(tag);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        try {
            // If the host is not a QZZPSuperMainActivity, the cast exception is swallowed and
            // articlelistener stays null.
            articlelistener = (QZZPSuperMainActivity) activity;
        } catch (Exception e) {
        }
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ResumeListFragment"); //统计页面
        MobclickAgent.onResume(getActivity());          //统计时长
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ResumeListFragment");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * 接收筛选结果，msg.what决定以哪种条件重新请求数据
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            Intent data= (Intent) msg.obj;
            switch (msg.what) {
                case 0:

                    // A null array leaves province, city and county as they were, but the list is
                    // still reloaded with the area tag.
                    String[] loca=data.getStringArrayExtra("valueList");
                    if(loca!=null){
                        // A single "不限" clears the area, and lengths other than 1 to 3
                        // change nothing. City and county values are cleared when fewer
                        // parts arrive.
                        if (loca.length == 1) {
                            province = loca[0].equals("不限") ? "" : loca[0];
                            city = "";
                            county = "";
                        } else if (loca.length == 2) {
                            province = loca[0];
                            city =loca[1];
                            county = "";
                        } else if (loca.length == 3) {
                            province = loca[0];
                            city =loca[1];
                            county = loca[2];
                        }
                    }
                    curPage = 1;
                    tag = "area";
                    new DataTask().execute(tag);
                    break;
                case 1:
                    if (data != null) {
                        type_name1=data.getStringExtra("group_name");
                        type_name2=data.getStringExtra("child_name");
                        type_id2=data.getStringExtra("child_id");
                        curPage=1;
                        tag = "pos";
                        new DataTask().execute(tag);
                    }
                    break;
                case 2:
                    if(data!=null){
                        String experience = data.getStringExtra("value");
                        Log.d("AgentActivity",experience);
                        // indexOf returns -1 for an unknown value, so experience_id becomes 0; a
                        // match at index 1 gives 2.
                        experience_id = jobExperienceList.indexOf(experience) + 1;
                        curPage = 1;
                        tag = "exp";
                        new DataTask().execute(tag);
                    }
                    break;
                case 10:
                    // Full reset: drops any filter tag, empties the list and marks a header
                    // refresh so reComplete closes that animation.
                    curPage = 1;
                    refreshType = "head";
                    tag="";
                    listView.setAdapter(null);
                    new DataTask().execute(tag);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Stops only the animation that started the load, then clears refreshType. A filter-triggered
     * load that follows then stops no animation.
     */
    private void reComplete(){
        if(refreshType.equals("head")){
            // The header shows the local time of this refresh in the platform's default Date
            // format.
            mPullToRefreshView.onHeaderRefreshComplete("最近更新:" + new Date().toLocaleString());
            mPullToRefreshView.onHeaderRefreshComplete();
        }else if(refreshType.equals("foot")){
            mPullToRefreshView.onFooterRefreshComplete();
        }
        refreshType = "";
    }


    /**
     * Filter kind for every request: "", "area", "pos" or "exp". Only the filter it names is added
     * to the query, so earlier filters stay stored but are not sent.
     */
    private String tag;
    /**
     * 上啦加载更多的回调函数
     * @param view
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Posting with zero delay runs the page step on the UI thread after the current touch
        // handling finishes.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Tentative step forward, undone if it passes totalPage; with totalPage 3 and
                // curPage 3, it becomes 4, the toast shows and it goes back to 3.
                curPage = curPage + 1;
                if (curPage > totalPage) {
                    Toast.makeText(getActivity(),"最后一页了",Toast.LENGTH_SHORT).show();
                    curPage = curPage - 1;
                    mPullToRefreshView.onFooterRefreshComplete();
                } else {
                    refreshType = "foot";
                    new DataTask().execute(tag);
                }
            }
        }, 0);
    }

    /**
     * 下拉刷新的回调函数
     * @param view
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The current tag is kept, so pull-down reloads page 1 of whichever filter is
                // active.
                refreshType = "head";
                curPage = 1;
                // Detaching the adapter empties the list at once, while the old DataAdapter is
                // replaced when page 1 arrives.
                listView.setAdapter(null);
                new DataTask().execute(tag);
            }
        }, 0);
    }


    /**
     * 适配器
     */
    class DataAdapter extends BaseAdapter {

        /**
         * Holds the rows of every loaded page in order; setData either replaces them or appends to
         * them.
         */
        private JSONArray data = new JSONArray();
        private LayoutInflater mInflater;
        public DataAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }
        /**
         * With refresh true the old rows are discarded first; otherwise the new page is appended.
         * An entry that is not a JSON object is logged and skipped.
         */
        public void setData(JSONArray data, boolean refresh){
            if(refresh){
                this.data = new JSONArray();
            }
            for(int i = 0 ; i < data.length() ; i++){
                try {
                    this.data.put(data.getJSONObject(i));
                } catch (JSONException e) {
                    LogUtil.e(e);
                }
            }
            notifyDataSetChanged();
        }

        public int getCount() {
            return data.length();
        }

        /**
         * A position outside the array makes getJSONObject throw, which is logged, and null is
         * returned.
         */
        public Object getItem(int position) {
            JSONObject jsonObject = null;
            try {
                jsonObject = data.getJSONObject(position);
            } catch (JSONException e) {
                LogUtil.e(e);
            }
            return jsonObject;
        }

        /**
         * Rows have no stable id, so the position serves as the id.
         */
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row inflates the item layout once and caches its TextViews in a ViewHolder on
            // the tag. Recycled rows reuse them without further lookups.
            if (convertView == null) {

                holder = new ViewHolder();
                convertView =mInflater.inflate(R.layout.layout_resume_list_item, null);
                holder.title=(TextView)convertView.findViewById(R.id.tv_title);
                holder.tv_ex = (TextView) convertView.findViewById(R.id.tv_ex);
                holder.tv_age = (TextView) convertView.findViewById(R.id.tv_age);
                holder.tv_gangwei = (TextView) convertView.findViewById(R.id.tv_gangwei);
                holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tv_Education = (TextView) convertView.findViewById(R.id.tv_Education);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A missing key gives "", so every field of a reused row is rewritten.
            try {
                JSONObject obj = data.getJSONObject(position);
                holder.title.setText(obj.optString("name"));
                holder.tv_ex.setText(obj.optString("experience"));
                holder.tv_gangwei.setText(obj.optString("pos_name"));
                holder.tv_age.setText(obj.optString("age"));
                holder.tv_Education.setText(obj.optString("xueli"));
                holder.tv_content.setText(obj.optString("school"));
                holder.tv_area.setText(obj.optString("city"));
            } catch (JSONException e) {
                LogUtil.e(e);
            }
            return convertView;
        }
    }

    /**
     * 简历列表项的控件
     */
    static class ViewHolder {
        public TextView title,tv_ex,tv_gangwei,tv_Education,tv_age,
                tv_area,tv_content;
    }

    /**
     * 分页数据拉取类
     */
    public  class DataTask extends AsyncTask<String, Integer, JSONObject> {

        /**
         * Tag this task was started with; it is read only inside doInBackground.
         */
        private String url_str;
        @Override
        protected JSONObject doInBackground(String... url) {
            try {
                // The tag decides the filter part of the query. "area" and "exp" exclude each
                // other, and "pos" is checked on its own.
                url_str = url[0];
                uri = new StringBuffer();
                if (url_str.equals("area")) {
                    uri.append("&province=");
                    uri.append(province);
                    uri.append("&city=");
                    uri.append(city);
                    uri.append("&county=");
                    uri.append(county);
                }
                else if(url_str.equals("exp")){
                    uri.append("&work_nx=");
                    uri.append(experience_id);
                }

                if (url_str.equals("pos")) {
                    // An empty child id means only a group was chosen, so the child name is
                    // blanked and pos1_name is sent empty.
                    if(type_id2.equals("")){
                        type_name2="";
                    }
                    uri.append("&pos_name=");
                    uri.append(type_name1);
                    uri.append("&pos1_name=");
                    uri.append(type_name2);
                }

                // The page is always appended; tag "exp" with experience_id 2 on page 1 gives
                // "&work_nx=2&page=1".
                uri.append("&page=");
                uri.append(curPage);
                Log.d("ResumeList", Constants.RESUME_LIST + uri.toString());
                return JsonUtil.getContent(Constants.RESUME_LIST, uri.toString());
            } catch (Exception e) {
                LogUtil.e(e);
            }
            // Any exception ends up here, and the null result makes onPostExecute show the
            // network-failure toast.
            return null;
        }

        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // The animation and dialog are ended before the result is checked, so failures close
            // them too.
            reComplete();
            pDialog.dismiss();
            try {
                if (result != null && !result.equals("")) {
                    // A code other than 1 means the server rejected the request. The page step is
                    // undone so the next pull-up asks for the same page again.
                    if (result.optInt("code") != 1) {
                        if (curPage > 1) {
                            curPage = curPage - 1;
                        }
                        Toast.makeText(getActivity(),result.getString("message"),Toast.LENGTH_LONG).show();
                    } else {
                        JSONArray data = result.optJSONArray("data");
                        totalPage = result.optInt("total_page");

                        // A new adapter is built for page 1 and set on every successful response.
                        if (curPage == 1 || adapter == null) {
                            adapter = new DataAdapter(getActivity());
                        }
                        adapter.setData(data, curPage == 1);
                        listView.setAdapter(adapter);
                        // The empty view reflects all rows loaded so far, not just this page.
                        if(adapter.getCount()==0){
                            tv_empty.setVisibility(View.VISIBLE);
                        }else{
                            tv_empty.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                        if (curPage > 1) {
                            //加载更多时，调整列表的选中位置
                            listView.setSelection(((curPage * 10 + 1) - adapter.getCount()) - 6);
                        }
                        pDialog.dismiss();
                    }
                } else {
                    // A null result, from an exception or from JsonUtil, rolls back a later page
                    // the same way a rejected response does.
                    if (curPage > 1) {
                        curPage = curPage - 1;
                    }
                    Toast.makeText(getActivity(), "网络访问失败!",Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
    }
    @Override
    public void onClick(View v) {
        // The selectors are started through the host activity with request codes 101, 201 and 301,
        // so their results reach that activity's onActivityResult rather than this fragment.
        switch (v.getId()){
            case R.id.tv_a:
                Intent intent=new Intent(getActivity(), AreaSelectorOfBBSActivity.class);
                getActivity().startActivityForResult(intent, 101);
                break;
            case R.id.tv_b:
                Intent intent1=new Intent(getActivity(), LuntanSelectPlateActivity.class);
                intent1.putExtra("url",Constants.JOB_TYPE);
                getActivity().startActivityForResult(intent1, 201);
                break;
            case R.id.tv_c:
                // Blocks the experience selector until the asynchronous list has arrived and holds
                // at least one entry.
                if(jobExperienceList==null||jobExperienceList.size()==0){
                    Toast.makeText(getActivity(),"工作经验列表获取失败",Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent2=new Intent(getActivity(), ListSelectorActivity.class);
                String[] dataArr = new String[jobExperienceList.size()];
                // The list is copied into a String array for the "data" extra; the selected string
                // comes back as "value" in message code 2.
                for(int i = 0,size = jobExperienceList.size();i < size; i++){
                    dataArr[i] = jobExperienceList.get(i);
                }
                intent2.putExtra("data",dataArr);
                getActivity().startActivityForResult(intent2, 301);
                break;
            default:
                break;
        }
    }
}
