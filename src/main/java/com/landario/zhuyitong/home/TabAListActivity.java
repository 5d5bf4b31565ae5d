/*
 * Shows a paged list of agents fetched from agent.php and opens a detail screen for the tapped
 * row. loadDataNet builds the query from the shared filter fields. When nearby is false and a
 * province is present it sends a "list" query with province, city, district and job filters;
 * otherwise it sends a "getnear" query with the device coordinates. Each response carries code,
 * data.zywy_totalpage and a row array under data["0"]. Page 1 replaces the adapter rows and later
 * pages append. The area and job pickers return through onActivityResult with request codes 100
 * and 200; each update resets to page 1 and reloads, while pull-down reloads page 1 and pull-up
 * asks for the next page.
 */
package com.landario.zhuyitong.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.AreaSelectorOfBBSActivity;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.ListSelectorActivity;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.person.AgentActivity;
import com.landario.zhuyitong.person.LoginActivity;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtils;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.MAsyncHttpResponseHandler;
import com.landario.zhuyitong.view.PullToRefreshView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TabA 经纪人 列表
 */
public class TabAListActivity extends BaseActivity 
        implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    private PullToRefreshView mPullToRefreshView;
    /**
     * The base address ends in "?", so loadDataNet appends the query string directly.
     */
    private final String URI = ConstantsUrl.INSTANCE.getBASE_BBS()+"source/plugin/zywx/rpc/agent.php?";
    private DataAdapter adapter;
    private int curPage = 1;
    private boolean loading=true;
    private String job = "";
    private ListView listView;
    private TextView nextView;
    /**
     * Chooses the query mode in loadDataNet: true sends "getnear" with coordinates, false sends
     * "list" with the area and job filters.
     */
    private boolean nearby = true;	//是否返加附近的经纪人
	private String province = "";	//省
	private String city = "";	    //市
	private String district = "";   //区
    private SharedPreferences spf;
    private String uname;			//用户名
    /**
     * Taken from data.zywy_totalpage on each successful load; onFooterRefresh compares curPage
     * against it.
     */
    private int totalPage = 0;		//总页数
    /**
     * Counts taps on the nearby menu since the last reset. onMenuC loads only while this is 1, and
     * every other load path sets it back to 0.
     */
    private int click = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_a_list);

        listView = findViewById(R.id.listView);
        // Mode 0 is MODE_PRIVATE. An empty "uname" is treated as logged out by onVerify.
        spf = getSharedPreferences("login", 0);
        uname = spf.getString("uname", "");

        mPullToRefreshView =  findViewById(R.id.pull_refresh_view);
        adapter = new DataAdapter(this);
        listView.setAdapter(adapter);
        //列表子项单击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,long id) {
				try {
					// The row object comes from DataAdapter.getItem. Its "uid" is passed on as the
					// "id" extra, and a missing uid or a null row is caught and logged.
					JSONObject  obj = (JSONObject) arg0.getItemAtPosition(pos);
					Intent intent = new Intent(TabAListActivity.this,TabAListDetailActivity.class);
					intent.putExtra("id", obj.getString("uid"));
					startActivity(intent);
				} catch (Exception e) {
					LogUtils.e(e);
				}
			}
		});
        
        Intent intent = getIntent();
        //传入的省 判断是否 使用当前位置 true -> 使用
        province = intent.getStringExtra("province");
        if(TextUtils.isEmpty(province))
        	nearby = true;
        else 
        	nearby = false;
        
        click = 0;
        loadDataNet();

        //设置监听
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
    }

    /**
     * 加载数据
     */
    private void loadDataNet() {
        StringBuffer sb = new StringBuffer();
		try {
			// The null check matters because province can still be null here. city, district and
			// job start as "", so they encode without error.
			if (!nearby && province != null) {//不使用 当前地理 位置  --学习方向
				sb.append("mod=list");
				sb.append("&szprovince=");
				// Values are UTF-8 percent-encoded so Chinese place names survive in the URL,
				// giving for example mod=list&szprovince=...&szcity=&szdist=&field5=&page=1.
				sb.append(URLEncoder.encode(province, "utf-8"));
				sb.append("&szcity=");
				sb.append(URLEncoder.encode(city, "utf-8"));
				sb.append("&szdist=");
				sb.append(URLEncoder.encode(district, "utf-8"));
				sb.append("&field5=");
				sb.append(URLEncoder.encode(job, "utf-8"));
			} else {//启用 当前地理 位置
				sb.append("mod=getnear");
				sb.append("&latitude=");
				sb.append(getLocationLat());
				sb.append("&longitude=");
				sb.append(getLocationLng());
			}
			sb.append("&page=");
			sb.append(curPage);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
        // The same full URL is given to the handler and to the GET call.
        getAppHttpHelper().getDefaultHttpClient().get(this, URI + sb, new MAsyncHttpResponseHandler(URI + sb) {
            @Override
            public void onToStart() {
                getDialog().show();
            }
            @Override
            public void onToFailure(String arg1) throws Exception {
                getDialog().dismiss();
            }
            @Override
            public void onToSuccess(String targetUrl, String result) throws Exception {
                getDialog().dismiss();
                if (result == null) {
                    return;
                }
                // The body is parsed outside the try below, so a non-JSON body is thrown out of
                // onToSuccess instead of being logged here.
                JSONObject root = new JSONObject(result);
				try {
					Log.d("result:",""+root);
					int code = root.getInt("code");
					if(code == 1){
						//加载数据
						if (root.has("data")) {
							// Restores the adapter in case an earlier response without "data"
							// detached it at the else branch below.
							if (listView.getAdapter() == null) {
								listView.setAdapter(adapter);
							}
							JSONObject rs = root.getJSONObject("data");
							totalPage = rs.getInt("zywy_totalpage");
							// Only page 1 clears the adapter first. For example, 10 rows on page 1
							// followed by 10 on page 2 leaves 20 rows.
							adapter.setData(rs.getJSONArray("0"),curPage == 1);
							if(adapter.getCount() == 0){
								findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
							}else {
								findViewById(R.id.empty_view).setVisibility(View.GONE);
							}
							adapter.notifyDataSetChanged();
							getDialog().dismiss();
							loading = false;
						} else {
							// Detaching the adapter empties the list while the server's message is
							// shown.
							listView.setAdapter(null);
							new AlertDialog.Builder(TabAListActivity.this).setTitle("提示信息").setMessage(root.getString("message")).setNegativeButton("确定", null).create().show();
						}
					}else{
						// Any code other than 1 gets this fixed "no agents found" alert; the list
						// is left as it was.
						new AlertDialog.Builder(TabAListActivity.this).setTitle("提示信息").setMessage("没有找到相关经纪人，请重新选择！").setNegativeButton("确定", null).create().show();
					}
				} catch (Exception e) {
					LogUtils.e(e);
				}
            }
        });
    }
    
     /**
     *  认证成为经纪人
     */
    public void onVerify(View view) {
    	// uname is read again on each tap. An empty name sends the user to LoginActivity with tag
    	// "verify" instead of AgentActivity.
    	uname = spf.getString("uname", "");
    	if(uname.equals("")){
    		UIUtils.showToastSafe("请先登录");
    		Intent intent = new Intent();
    		intent.setClass(TabAListActivity.this, LoginActivity.class);
    		intent.putExtra("tag", "verify");
			startActivity(intent);
    	}else {
        	Intent intent = new Intent(TabAListActivity.this,AgentActivity.class);
	   		startActivity(intent);
    	}
    }
     

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A cancelled picker changes nothing. An OK result always switches to list mode on page 1.
		if (resultCode == RESULT_OK) {
			curPage = 1;
			nearby = false;
			if (requestCode == 100) {//地区
				if (intent == null) {
					return;
				}
				// Each level clears the levels below it, and "不限" becomes "". For example,
				// ["广东","广州","不限"] gives province 广东, city 广州 and an empty district.
				String[] ids = intent.getStringArrayExtra("valueList");
				if (ids != null) {
					for (int i = 0; i < ids.length; i++) {
						if (i == 0) {
							province = ids[i];
							if (province.equals("不限"))
								province = "";
							city = "";
							district = "";
						} else if (i == 1) {
							city = ids[i];
							if (city.equals("不限"))
								city = "";
							district = "";
						} else if (i == 2) {
							district = ids[i];
							if (district.equals("不限"))
								district = "";
						}
					}
				}
			} else if (requestCode == 200) {//专业
				// The chosen option string comes back from ListSelectorActivity, started by
				// JobTask with request code 200.
				job = intent.getStringExtra("value");
				if (job.equals("不限"))
					job = "";
			}
			Log.d("DataTask", "province:" + province + "city:" + city + "district:" + district + "job:" + job);
			click = 0;
			loadDataNet();
		} 
	}

	 /**
     * 地区
     */
    public void onMenuA(View view) {
    	Intent intent = new Intent(this, AreaSelectorOfBBSActivity.class);
    	startActivityForResult(intent, 100);
    }
    
    /**
     * 专业
     */
    public void onMenuB(View view) {
    	// The job options are fetched first; JobTask opens the picker only after a successful
    	// response.
    	new JobTask().execute("");
    }
    
    /**
     * 附近
     */
    public void onMenuC(View view) {
    	
    	nearby = true;
    	
    	// Recomputes the mode from province: a province set earlier keeps list mode, so a tap here
    	// reloads with the current filters.
    	if(TextUtils.isEmpty(province))
    		nearby = true;
    	else 
    		nearby = false;
    	
    	curPage = 1;
    	getDialog().show();
        click++;
		try {
			// Only the first tap since the last reset reaches loadDataNet. Later taps just show
			// and dismiss the dialog.
			if (click > 1) {	//用于避免程序错误 不再执行代码
				getDialog().dismiss();
			} else {
				loadDataNet();
			}
		} catch (Exception e) {
		}
    	
    }    
    
    //上拉
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The action runs 500 ms after the pull.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
            	// curPage is checked before it is incremented. With totalPage 3, a pull on page 3
            	// shows the toast instead of requesting page 4.
            	if (curPage >= totalPage) {	//当前页不小于总页数
					Toast.makeText(TabAListActivity.this, "最后一页了", Toast.LENGTH_SHORT).show();
				} else {
					click = 0;
                	curPage++;
                	loadDataNet();
				}
            	
                // The footer is released right after the request starts, not when the response
                // arrives.
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 500);
    }

    //下拉
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
            	click = 0;
            	// Page 1 makes the next successful response replace all rows.
            	curPage = 1;
            	loadDataNet();
                mPullToRefreshView.onHeaderRefreshComplete("最近更新:" + new Date().toLocaleString());
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 500);
    }

    /**
     * Holds the row's views so they are looked up once per inflated row, then reused through the
     * view tag.
     */
    static class ViewHolder {
		public ImageView image;			//头像
		public TextView title;			//标题
		public TextView left;			//左侧 
		public TextView right;			//右侧
		public TextView position;		//职业
		
		public TextView content;		//内容
    }


    /* 经纪人 列表 填充器
     * 头像 使用 Glide 加载
     */
    class DataAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        /**
         * Accumulates rows across pages until setData is called with clear set.
         */
        private JSONArray data = new JSONArray();
        public DataAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }
        /**
         * With clear set, it swaps in a fresh array before copying; otherwise it appends. Entries
         * that are not JSON objects are logged and skipped.
         */
        public void setData(JSONArray data, boolean clear) {
            if (clear)
                this.data = new JSONArray();
            for (int i = 0; i < data.length(); i++)
                try {
					this.data.put(data.getJSONObject(i));
				} catch (JSONException e) {
					LogUtils.e(e);
				}
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.length();
        }

        @Override
        public Object getItem(int i) {
        	try {
				// Returns null when the entry is missing or is not an object.
				return data.getJSONObject(i);
			} catch (JSONException e) {
				LogUtils.e(e);
			}
        	return null;
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            ViewHolder holder = null;
            // A recycled view already carries its holder, so inflation and lookups only happen for
            // new rows.
            if (view == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.layout_tab_a_list_item, null);
                holder.image = view.findViewById(R.id.iv_images);
                holder.title = view.findViewById(R.id.tv_title);
                holder.right = view.findViewById(R.id.tv_read_count);
                holder.position = view.findViewById(R.id.tv_position);
                holder.content = view.findViewById(R.id.tv_content);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            try {
                JSONObject item = data.getJSONObject(i);
            	// getString throws if realname, occupation, szprovince or szcity is missing. The
            	// later fields then keep a recycled row's values. optString gives "" for bio,
            	// szdist and avatar.
            	holder.title.setText(item.getString("realname"));
                holder.position.setText(item.getString("occupation"));
				holder.content.setText(item.optString("bio"));
            	// Province and city are separated by a space and the district is appended
            	// directly, for example "广东 广州天河".
            	holder.right.setText(item.getString("szprovince")+" "+item.getString("szcity")+item.optString("szdist"));
				// An empty avatar string still goes to Glide with the MyGlideOption options.
				Glide.with(TabAListActivity.this).load(item.optString("avatar")).apply(MyGlideOption.Companion.getOPTION_R10()).into(holder.image);

            } catch (JSONException e) {
				LogUtils.e(e);
			}
            return view;
        }
    }
    

	/*
	 * 获取 专业 选项列表
	 */
	public class JobTask extends AsyncTask<String, Integer, JSONObject> {
		/**
		 * Runs doInBackground off the main thread and handles the result on the main thread in
		 * onPostExecute.
		 */
		private final String URI = ConstantsUrl.INSTANCE.getBASE_BBS()+"source/plugin/zywx/rpc/getsetting.php?";

		@Override
		protected JSONObject doInBackground(String... params) {
			try {
				StringBuffer httpArg = new StringBuffer();
				httpArg.append("op=jjrjob");
				return JsonUtil.getContent(URI, httpArg.toString());
			} catch (Exception e) {
				LogUtils.e(e);
			}
			// A failed fetch yields null, and onPostExecute then returns without any message.
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			if (result == null)
				return;
			try {
				int code = result.getInt("code");
				// On code 1, data is copied into a String[] extra. Request code 200 sends the
				// choice back to the job branch of onActivityResult.
				if (code == 1) {
					Intent intent = new Intent(TabAListActivity.this,
							ListSelectorActivity.class);
					JSONArray dataArray = result.getJSONArray("data");
					String[] data = new String[dataArray.length()];
					for (int i = 0; i < dataArray.length(); i++) {
						data[i] = dataArray.getString(i);
					}
					intent.putExtra("data", data);
					TabAListActivity.this.startActivityForResult(intent, 200);
				} else {
					// Other codes show the server's message as a long toast.
					Toast.makeText(TabAListActivity.this,
							result.getString("message"), Toast.LENGTH_LONG)
							.show();
				}
			} catch (JSONException e) {
				LogUtils.e(e);
			}
		}
	}
}
