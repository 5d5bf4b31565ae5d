/*
 * Lists supply and demand pig listings from gongqiu.php, sharing paging state (new_page,
 * new_total) with BaseActivity and DefaultAdapter. new_initView builds the views and the two
 * drop-downs, and new_init starts the first load. The area picker (request 100), the pig-kind
 * drop-down (cat_id and sub) and the supply/demand drop-down (type) each reset to page 1, clear
 * totalList and call loadNetData. The nearby menu sets nearby false, which makes getURL clear the
 * area, type and sub filters and add coordinates. Responses are parsed into SZhuBean rows;
 * on2Success appends them, and the adapter's load-more path uses getMoreUrl, onLoadMore and
 * movePage.
 */
package com.landario.zhuyitong.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.AreaSelectorOfBBSActivity;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.bean.DragBean;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.home.bean.SZhuBean;
import com.landario.zhuyitong.home.holder.SZhuHolder;
import com.landario.zhuyitong.person.SubmitGQActivity;
import com.landario.zhuyitong.view.DragView;
import com.landario.zhuyitong.view.PullToRefreshView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 求购和供应 列表
 */
public class TabBAListActivity extends BaseActivity implements 
		 PullToRefreshView.OnHeaderRefreshListener, 
		 AsyncHttpInterface, DefaultAdapterInterface<SZhuBean> {
	
	private final String URI = ConstantsUrl.INSTANCE.getBASE_BBS()+"source/plugin/zywx/rpc/gongqiu.php?";

    /**
     * True sends the chosen filters. False makes getURL clear them and send the device coordinates
     * instead.
     */
    private boolean nearby = true;
	private DefaultAdapter<SZhuBean> adapter;
	/**
	 * Shared with the adapter. Every filter change clears it before loading, so on2Success appends
	 * to an empty list.
	 */
	private List<SZhuBean> totalList = new ArrayList<SZhuBean>();
    private ListView listView;
	private DragView typePop,subPop;	//供应 求购option pop  专为 生猪  准备
	private String area = "";
	private String type = "";
	/**
	 * getURL's nearby reset does not clear cat_id, so the pig category stays in force.
	 */
	private String cat_id = "";
	private String sub = "";
	private String type_name;	//生猪 pop 获取 选项名  用来判断  生猪 或 仔猪
	private View empty_view;
	private View layout_menu;
	@Override
	protected void new_initView() {
		super.new_initView();
		setContentView(R.layout.activity_tab_b_a_list);

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		empty_view = findViewById(R.id.empty_view);
		layout_menu = findViewById(R.id.layout);
		 
		initData();
		
		listView = (ListView) findViewById(R.id.listView);
        // The activity itself supplies holders, click handling and load-more callbacks to the
        // adapter.
        adapter = new DefaultAdapter<SZhuBean>(listView,totalList,this);
        listView.setAdapter(adapter);

		mPullToRefreshView.setOnHeaderRefreshListener(this);

		// The footer pull is turned off; only the header pull is wired here.
		mPullToRefreshView.setHasFoot(false);
	}
	@Override
	protected void new_init(Bundle savedInstanceState) {
		nearby = true;
		loadNetData();
	}
	
    /**
     * 初始化 生猪 和 供应/求购 下拉选项
     */
    private void initData(){
    	//生猪下拉selector
    	List<DragBean> list_type = new ArrayList<DragBean>();
    	
		// Names starting with 生猪 map to cat 1 and names with 仔猪 to cat 2. The bare name sends an
		// empty sub, and the others send their id, for example "仔猪 15~20kg" gives cat 2 and sub
		// 10.
		list_type.add(new DragBean("生猪", "1"));
		list_type.add(new DragBean("生猪 外三元", "3"));
		list_type.add(new DragBean("生猪 内三元", "4"));
		list_type.add(new DragBean("生猪 土杂猪", "6"));
		list_type.add(new DragBean("仔猪", "2"));
		list_type.add(new DragBean("仔猪 10~15kg","9"));
		list_type.add(new DragBean("仔猪 15~20kg","10"));
		list_type.add(new DragBean("仔猪 20~30kg","11"));
		list_type.add(new DragBean("仔猪 30kg以上","14"));
		subPop = MyZYT.initDragView(TabBAListActivity.this, list_type, new DragView.IDragSelectListener() {
			@Override
			public void dragSelectListener(DragBean item) {
				type_name = item.getName();
				// 生猪 is checked first; a name containing neither word leaves cat_id and sub
				// unchanged.
				if (type_name.contains("生猪")) {
					cat_id = "1";
					if (type_name.equals("生猪")) {
						sub = "";
					} else {
						sub = item.getId();
					}
				} else if (type_name.contains("仔猪")) {
					cat_id = "2";
					if (type_name.equals("仔猪")) {
						sub = "";
					} else {
						sub = item.getId();
					}
				}
				nearby = true;
			    new_page = 1;
			    totalList.clear();
				loadNetData();
			}
		});
    	
		//求购 供应
    	List<DragBean> list_sub = new ArrayList<DragBean>();
    	
		list_sub.add(new DragBean("供应", "1"));
		list_sub.add(new DragBean("求购", "2"));
		typePop = MyZYT.initDragView(TabBAListActivity.this, list_sub, new DragView.IDragSelectListener() {
			@Override
			public void dragSelectListener(DragBean item) {
				// The id is sent as goods_type: "1" for 供应 and "2" for 求购.
				type = item.getId();
				nearby = true;
			    new_page = 1;
			    totalList.clear();
				loadNetData();
			}
		});

    }

	/**
	 * 发布供应 求购
	 */
	public void onSendGq(View v){
		Intent b = new Intent(TabBAListActivity.this,SubmitGQActivity.class);
		b.putExtra("type", "pig");
		startActivity(b);
	}
    
    /**
     * 查找经纪人
     */
    public void onFindAgent(View v){    	
		startActivity(new Intent(TabBAListActivity.this, TabAListActivity.class));
    }
       
    //处理选择结果
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == RESULT_OK) {
			nearby = true;
			if (requestCode == 100) {//100 地区
				// Levels are joined with no separator, and a "不限" level resets area to "". For
				// example, ["广东","广州"] gives "广东广州" and ["广东","不限"] gives "".
				String[] ids = intent.getStringArrayExtra("valueList");
				area = "";
				if (ids != null) {
					for (String id : ids) {
						area += id;
						if (id.equals("不限")) {
							area = "";
						}
					}
				}
			}
		    // Any OK result, whatever its request code, restarts from page 1.
		    new_page = 1;
		    totalList.clear();
			loadNetData();
		}
	}

	/**
	 * 	地区 
	 */
    public void onMenuA(View v) {
    	Intent intent = new Intent(TabBAListActivity.this, AreaSelectorOfBBSActivity.class);
    	startActivityForResult(intent, 100);
    }
    
    /**
     * 	生猪
     */
    public void onMenuB(View view) {
		if (subPop == null) {
			return;
		}
		// Drops the list down just below the menu bar, offset by 1 pixel.
		subPop.showAsDropDown(layout_menu, 0, 1);
    }

    /*
     * 	求购 和 供应
     */
    public void onMenuC(View v) {
		if (typePop == null) {
			return;
		}
		typePop.showAsDropDown(layout_menu, 0, 1);
    }

    /**
     * 	附近
     */
    public void onMenuD(View view) {
    	// Reloads page 1 by location; getURL then erases area, type and sub for later loads too,
    	// until they are chosen again.
    	nearby = false;
	    new_page = 1;
	    totalList.clear();
		loadNetData();
    }

    
    /**
     * 下拉
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
    	// BaseActivity handles the refresh using the adapter and this activity's callbacks.
    	super.onHeaderRefresh(view,adapter,this);
    }


	/**
	 * 加载网络数据
	 */
	private void loadNetData(){
		getHttp(getURL(),null,this);
	}

	/**
	 * 获取数据请求地址
	 * @return
	 */
	private String getURL(){
		StringBuilder sb = null;
        try{
    		sb = new StringBuilder();
    		sb.append("mod=index");
    		sb.append("&area=");
			// The reset happens before area is appended, so location mode sends an empty area,
			// goods_type and subcat_id.
			if (!nearby){
				area  = "";
				sub = "";
				type = "";
			}
    		sb.append(URLEncoder.encode(area,"utf-8"));
    		sb.append("&goods_type=");
    		sb.append(type);
    		sb.append("&cat=");
    		sb.append(cat_id);
    		sb.append("&subcat_id=");
    		sb.append(sub);
    		sb.append("&order=");
    		// The order parameter is always sent empty.
    		sb.append(URLEncoder.encode("","utf-8"));
    		sb.append("&page=");
    		sb.append(new_page);
    		if(!nearby){
        		sb.append("&latitude=");
        		sb.append(getLocationLat());
        		sb.append("&longitude=");
        		sb.append(getLocationLng());
    		}
			sb.append("&new_gongqiu=new_gongqiu");
        }catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}			
    	// For example, page 1 with no filters gives
    	// ...gongqiu.php?mod=index&area=&goods_type=&cat=&subcat_id=&order=&page=1&new_gongqiu=new_gongqiu.
    	return URI+ sb.toString();
	}

	@Override
	public void on2Finish(String targetUrl) {
		// Runs the interface's default handling first, then closes the loading dialog.
		AsyncHttpInterface.super.on2Finish(targetUrl);
		getDialog().dismiss();
	}

	@Override
	public void on2Failure(String targetUrl) throws Exception {
		getDialog().dismiss();
	}

	@Override
	public void on2Start(String targetUrl) {
		getDialog().show();
	}

	@Override
	public void on2Success(String targetUrl, JSONObject rootJson, Object[] t) throws Exception {
		getDialog().dismiss();
		// new_total comes from data.zywy_totalpage and drives isLasePage for load-more.
		new_total = rootJson.optJSONObject("data").getInt("zywy_totalpage");
		totalList.addAll(getList(rootJson));
	    // The adapter is given the whole accumulated list, not just the new page.
	    adapter.reLoadAdapter(totalList);
		if (adapter.getCount() == 0) {
			empty_view.setVisibility(View.VISIBLE);
		} else {
			empty_view.setVisibility(View.GONE);
		}
		// Only a first-page load scrolls back to the top.
		if(new_page == 1){
	    	listView.setSelection(0);
		}
	}
	
	private List<SZhuBean> getList(JSONObject rootJson) throws JSONException{
		// Each row under data["0"] is turned back into a string and parsed into an SZhuBean.
		JSONArray po = rootJson.optJSONObject("data").getJSONArray("0");
		List<SZhuBean> list = new ArrayList<SZhuBean>();
		for (int i = 0; i < po.length(); i++) {
            list.add(BaseParse.parse(po.getJSONObject(i).toString(),SZhuBean.class));
		}
		return list;
	}

	@Override
	public BaseHolder<SZhuBean> getHolder(int position) {
		return new SZhuHolder();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id, List<?> totalList) {
		// The tapped row's goods_id opens the detail screen.
		TabBADetailActivity.Companion.goHere(adapter.getData().get(position).getGoods_id());
	}

	
	@Override
	public List<SZhuBean> onLoadMore(JSONObject rootJson) throws JSONException {
		return getList(rootJson);
	}
	
	@Override
	public String getMoreUrl() {
		// Returns null once the last page is reached, and otherwise the URL for the current
		// new_page.
		return isLasePage() ? null : getURL();
	}
	
	@Override
	public RequestParams getMoreParams() {
		return null;
	}
	
	@Override
	public void movePage() {
		// Steps new_page back by one.
		new_page -- ;
	}
	
	@Override
	public void loadRefresh(PullToRefreshView view) {
		// Clears the rows and reloads with the current new_page.
		totalList.clear();
		loadNetData();
		
	}
}
