/*
 * Builds a tabbed page of pig-forum lists. It inflates a layout, puts a ZYSCStoreBottomHolder's
 * root view into its frame, and gives that holder one PigListFragment per entry of tabId plus a
 * Store whose categories carry the labels from tabName. Both arrays hold six entries, and both the
 * fragment list and the category list are built in array order. loadData and the network callbacks
 * do nothing here, and initData only copies the argument into mParam1.
 */
package com.landario.zhuyitong.zysc.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.fragment.BaseFragment;
import com.landario.zhuyitong.zysc.bean.Store;
import com.landario.zhuyitong.zysc.holder.ZYSCStoreBottomHolder;
import com.landario.zhuyitong.util.AppHttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PigFragment extends BaseFragment {
	private static final String ARG_PARAM1 = "param1";
	private String mParam1;
	//配置tab标签
	private String[] tabName=new String[]{"精选","实证晒单","好母猪","快育肥","乳仔壮","养猪故事",};
	//配置对应的tabId(用于拼接列表的URL)
	private String[] tabId=new String[]{"131","215","132","133","134","135"};
	
	public PigFragment() {
		// Required empty public constructor
	}
	
	/**
	 * Stores param1 in the arguments bundle so initData can read it back after the fragment is
	 * recreated.
	 */
	public static PigFragment getInstance(String param1) {
		PigFragment fragment = new PigFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_pig, container, false);
		FrameLayout container_pig=(FrameLayout) view.findViewById(R.id.container_pig);
		ZYSCStoreBottomHolder holderView=new ZYSCStoreBottomHolder(null,5,0L);
		//设置不使用自适应高度
		holderView.setNoAutoHeight(true);
		container_pig.addView(holderView.getRootView());
		
		//添加fragment的list
		List<Fragment> listFragments=new ArrayList<>();
		for (String item:tabId) {
			// The tab id fills the %s placeholder, so id "131" ends the URL with "&fid=131".
			String url=String.format(AppHttpHelper.base("forum_bbs", "http://bbs.forum.example") + "/source/plugin/zywx/rpc/portal.php?mod=ajax&act=love_pigs&fid=%s", item);
			listFragments.add(PigListFragment.getInstance(url));
		}
		holderView.setListFragments(listFragments);
		
		// The Store only carries the tab labels: each CataCategories gets a name and nothing else.
		Store data = new Store();
		ArrayList<Store.CataCategories> list_cata_categories=new ArrayList<>();
		for(String item:tabName){
			Store.CataCategories cata=new Store.CataCategories();
			cata.setName(item);
			list_cata_categories.add(cata);
		}
		data.setCata_categories(list_cata_categories);
        holderView.setData(data);
		return view;
	}
	@Override
	public void loadData() {
		
	}
	
	@Override
	public void initData() {
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
		}
	}

	@Override
	public void on2Success(String url, JSONObject jsonObject, Object[] obj_arr)
			throws JSONException {
		
	}

	@Override
	public void on2Failure(String url) throws JSONException {
		
	}

	@Override
	public void on2Start(String url) {
		
	}
}
