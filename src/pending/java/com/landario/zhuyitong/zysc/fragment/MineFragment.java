/*
 * Personal-centre page of the shop. Three holders fill three frames, and a single request to
 * ZYSC_PERSON_CENTER yields one ZYSCPersonBean that all three receive. Data is requested from
 * refreshData, and from onResume only when the hosting ShoppingMainActivity reports page 4 as
 * current. isHasLoad always returns false.
 */
package com.landario.zhuyitong.zysc.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.fragment.BaseLazyFragment;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.ShoppingMainActivity;
import com.landario.zhuyitong.zysc.bean.ZYSCPersonBean;
import com.landario.zhuyitong.zysc.data.URLData;
import com.landario.zhuyitong.zysc.holder.ZYSCPersonCenterHolder1;
import com.landario.zhuyitong.zysc.holder.ZYSCPersonCenterHolder2;
import com.landario.zhuyitong.zysc.holder.ZYSCPersonCenterHolder3;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseLazyFragment {
	private ZYSCPersonCenterHolder1 h1;
	private ZYSCPersonCenterHolder2 h2;
	private ZYSCPersonCenterHolder3 h3;
	
	private SharedPreferences spf_m;
	private int num=0;
	private String username;
	
	private static final String PARAMS1 = "MineFragment";
	
	public MineFragment(){//必须的公共的空构造函数
		
	}
	
	/**
	 * Stores params in the arguments bundle under the key "MineFragment".
	 */
	public static Fragment getInstance(String params){
		MineFragment newsFragment=new MineFragment();
		Bundle bundle=new Bundle();
		bundle.putString(PARAMS1, params);
		newsFragment.setArguments(bundle);
		return newsFragment;
	}
	
	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.fragment_mine,container,false);
		FrameLayout fl1=(FrameLayout) v.findViewById(R.id.container_person_center_1);
		FrameLayout fl2=(FrameLayout) v.findViewById(R.id.container_person_center_2);
		FrameLayout fl3=(FrameLayout) v.findViewById(R.id.container_person_center_3);
		
		// The holders are created together with the view, so on2Success relies on initView having
		// run before a response arrives.
		h1=new ZYSCPersonCenterHolder1();
		h2=new ZYSCPersonCenterHolder2();
		h3=new ZYSCPersonCenterHolder3();
		
		fl1.addView(h1.getRootView());
		fl2.addView(h2.getRootView());
		fl3.addView(h3.getRootView());
		
		return v;
	}

	@Override
	public void initData() {

	}
	
	@Override
	public void onResume() {
		super.onResume();
		//只有当前页是第4页时执行请求
		if(mContext instanceof ShoppingMainActivity){
			ShoppingMainActivity activity=(ShoppingMainActivity) mContext;
			if(activity.getCurrentPage()==4){
				loadData();
			}
		}
	}
	
	@Override
	public void refreshData() {
		loadData();
	}
	
	@Override
	public void loadData() {
		loadNetData_get(URLData.ZYSC_PERSON_CENTER, null);
	}

	@Override
	public void on2Start(String url) {

	}

	@Override
	public void on2Success(String url, JSONObject jsonObject, Object[] obj_arr)
			throws JSONException {
		JSONObject data=jsonObject.optJSONObject("data");
		// The data object is turned back into a string and parsed once, then the same bean is
		// passed to all three holders.
		ZYSCPersonBean zb=BaseParse.parse(data.toString(), ZYSCPersonBean.class);
		
		h1.setData(zb);
		h2.setData(zb);
		h3.setData(zb);
	}

	@Override
	public void on2Failure(String url) {
		// A failed request shows a toast and leaves the holders as they were.
		UIUtils.showToastSafe("网络访问失败,请检查网络");
	}

	@Override
	public boolean isHasLoad() {
		return false;
	}
}
