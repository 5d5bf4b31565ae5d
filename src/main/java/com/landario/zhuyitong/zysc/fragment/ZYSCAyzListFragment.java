/*
 * Shows a pull-to-refresh list of LovePigList items, fetched page by page from a URL passed in the
 * arguments. initData reads the URL before the view exists. initView builds the list, adds a title
 * header and binds an adapter to the shared totalList. loadData requests the base class's current
 * page. on2Success replaces the list on page 1 and appends otherwise. Later pages go through the
 * adapter callbacks getMoreUrl, getMoreParams and onLoadMore. movePage moves the page counter back
 * by one. isHasLoad reports whether the last request succeeded.
 */
package com.landario.zhuyitong.zysc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.fragment.BaseLazyFragment;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.landario.zhuyitong.zysc.bean.LovePigList;
import com.landario.zhuyitong.zysc.holder.ZYSCAyzItemHolder;
import com.landario.zhuyitong.zysc.holder.ZYSCHomeTitleHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZYSCAyzListFragment extends BaseLazyFragment implements DefaultAdapterInterface<LovePigList>, PullToRefreshView.OnHeaderRefreshListener {

    private static final String ARG_PARAM1 = "param1";
    /**
     * Set false whenever the view is built or a request fails, and true on success; exposed
     * through isHasLoad().
     */
    private boolean isHasLoad;
    private ListView listview_pig;
    /**
     * The adapter is built over this same list, and on2Success changes it in place before
     * reloading the adapter.
     */
    private List<LovePigList> totalList=new ArrayList<>();
    private DefaultAdapter<LovePigList> adapter;
    private String URL;
    
    public static ZYSCAyzListFragment getInstance(String URL) {
        ZYSCAyzListFragment fragment = new ZYSCAyzListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, URL);
        fragment.setArguments(args);
        return fragment;
    }

    public ZYSCAyzListFragment() {
            // Required empty public constructor
    }

    @Override
    public boolean isHasLoad() {
        return isHasLoad;
    }

    @Override
    public View initView(LayoutInflater inflater,
                    ViewGroup container, Bundle savedInstanceState) {
    	// A rebuilt view counts as not loaded until a new response arrives.
    	isHasLoad=false;
        View view=inflater.inflate(R.layout.fragment_pig_list, container, false);
        setMPullToRefreshView((PullToRefreshView) view.findViewById(R.id.pulltorefresh));
        getMPullToRefreshView().setOnHeaderRefreshListener(this);
        // No footer is used; further pages come through the adapter's load-more callbacks.
        getMPullToRefreshView().setHasFoot(false);
        listview_pig = (ListView) view
                        .findViewById(R.id.listview_pig);
        adapter=new DefaultAdapter<LovePigList>(listview_pig, totalList, this);
        // The title header is added before setAdapter, which ListView on older Android versions
        // requires.
        initTitleHolder(view);
        listview_pig.setAdapter(adapter);
        return view;
    }
    
    private void initTitleHolder(View view){
    	ZYSCHomeTitleHolder titleHolder=new ZYSCHomeTitleHolder(this,4);
    	titleHolder.setData(R.id.rb_5);
    	listview_pig.addHeaderView(titleHolder.getRootView());
    }

    @Override
    public void loadData() {
    	RequestParams params=new RequestParams();
        // The page number is sent as a string taken from the base-class counter.
        params.put("page", getNew_page()+"");
		loadNetData_get(URL,params, null);
    }

    @Override
    public void initData() {
            if (getArguments() != null) {
            	URL = getArguments().getString(ARG_PARAM1);
            }
    }

    @Override
	public void on2Success(String url, JSONObject jsonObject, Object[] obj_arr) throws JSONException {
    	isHasLoad=true;
    	// Total page count comes from data.zywy_totalpage; optInt gives 0 when that key is
    	// missing.
    	setNew_total(jsonObject.getJSONObject("data").optInt("zywy_totalpage"));
        // Page 1 means a fresh load or a refresh, so old rows are dropped. Any later page is
        // appended to the rows already shown.
        if(getNew_page()==1){
            totalList.clear();
    }
        totalList.addAll(getList(jsonObject));
        adapter.reLoadAdapter(totalList);
    }
    
    private List<LovePigList> getList(JSONObject jsonObject) throws JSONException{
    	// Items sit in an array stored under the key "0" inside data. Each element is turned back
    	// into a string and parsed into a LovePigList.
    	JSONArray jsonArray=jsonObject.getJSONObject("data").getJSONArray("0");
        List<LovePigList> list=new ArrayList<>();
        for (int i = 0; i <jsonArray.length(); i++) {
	        String str=jsonArray.getJSONObject(i).toString();
	        LovePigList item=BaseParse.parse(str, LovePigList.class);
	        list.add(item);
        }
    	return list;
    }

    @Override
    public void on2Failure(String url) throws JSONException {
        isHasLoad=false;
    }
    @Override
    public void on2Start(String url) {
    }
    @Override
    public BaseHolder<LovePigList> getHolder(int position) {
        return new ZYSCAyzItemHolder(getActivity());
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id, List<?> list) {
    }
	@Override
	public List<LovePigList> onLoadMore(JSONObject jsonObject) throws JSONException {
		return getList(jsonObject);
	}
	@Override
	public String getMoreUrl() {
		// Returns null once isLasePage() is true and otherwise the same base URL; the page itself
		// is sent by getMoreParams.
		return isLasePage()?null:URL;
	}
	@Override
	public RequestParams getMoreParams() {
		RequestParams params=new RequestParams();
        params.put("page", getNew_page()+"");
		return params;
	}
	@Override
	public void movePage() {
		// Moves the base-class page counter back by one.
		setNew_page(getNew_page() - 1);
	}
	@Override
	public void loadRefresh(PullToRefreshView mPullToRefreshView) {
		// Resetting to page 1 makes on2Success clear totalList before adding the new rows.
		setNew_page(1);
         loadData();
    }
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Hands the refresh to the base class together with this fragment's pull view and adapter.
		super.onHeaderRefresh(getMPullToRefreshView(), adapter, this);
	}
}
