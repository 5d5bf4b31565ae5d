/*
 * Two-pane category browser. The left list holds top-level categories loaded from CATEGORY_URL,
 * and the right panel shows the brands and sub-categories of the selected one. on2Success parses
 * the data array into listCategory, binds the left adapter and clicks row 0 in code. onItemClick
 * then rebuilds the right side. It binds a brand grid and clears the sections left by the previous
 * selection. Then it adds either a single grid, one titled grid per sub-category, or a lone title,
 * depending on how deep the tree goes. Every tap ends in GoodsCategoryActivity with an "id" extra,
 * plus "brand_id" when a brand was tapped. A scroll listener shows or hides the back-to-top
 * button.
 */
package com.landario.zhuyitong.zysc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.MyAdapter;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.fragment.BaseFragment;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.newinterface.MyAdapterInterface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.ViewPagerScrollView;
import com.landario.zhuyitong.zysc.GoodsCategoryActivity;
import com.landario.zhuyitong.zysc.ZYSCSearchActivity;
import com.landario.zhuyitong.zysc.bean.CategoryData;
import com.landario.zhuyitong.zysc.bean.DisplayGoodsBrand;
import com.landario.zhuyitong.zysc.data.URLData;
import com.landario.zhuyitong.zysc.holder.ZYSCCategoryLeftHolder;
import com.landario.zhuyitong.zysc.holder.ZYSCCategoryRightBrandHolder;
import com.landario.zhuyitong.zysc.holder.ZYSCCategoryRightHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends BaseFragment implements
MyAdapterInterface<CategoryData>,View.OnClickListener,ViewPagerScrollView.OnScrollListener {
	
	private static final String PARAMS1 = "CategoryFragment";
	private ListView listView_category;
	private List<CategoryData> listCategory=new ArrayList<>();
	private GridView gridView_brand_category;
	private LinearLayout container_right_categotry;
	private LayoutInflater inflater;
	private View go_search;
	/**
	 * Shared by every sub-category grid on the right; its click handler opens the category whose
	 * id is stored as the clicked view's tag.
	 */
	private CategoryRightInterface caInterface=new CategoryRightInterface();
	private ViewPagerScrollView scrollView_category;
	private ImageButton to_top_category;

	public static Fragment getInstance(String params) {
		CategoryFragment newsFragment = new CategoryFragment();
		Bundle bundle = new Bundle();
		bundle.putString(PARAMS1, params);
		newsFragment.setArguments(bundle);
		return newsFragment;
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater=inflater;
		View view = inflater.inflate(R.layout.fragment_category, container,
				false);
		go_search = view.findViewById(R.id.go_search_category_fragment);
		go_search.setOnClickListener(this);
		listView_category = (ListView) view
				.findViewById(R.id.listView_category);
		listView_category.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		scrollView_category=(ViewPagerScrollView) view.findViewById(R.id.scrollView_category);
		scrollView_category.setOnScrollListener(this);
		container_right_categotry=(LinearLayout) view.findViewById(R.id.container_right_categotry);
		gridView_brand_category=(GridView) view.findViewById(R.id.gridView_brand_category);
		to_top_category=(ImageButton) view.findViewById(R.id.to_top_category);
		to_top_category.setOnClickListener(this);
		return view;
	}

	@Override
	public void initData() {

	}

	@Override
	public void loadData() {
		loadNetData_get(URLData.CATEGORY_URL, null);
	}

	@Override
	public void on2Success(String url, JSONObject jsonObject, Object[] obj_arr)
			throws JSONException {
		JSONArray jsonArrayData=jsonObject.getJSONArray("data");
		// Cleared first so a repeated load replaces the categories rather than duplicating them.
		listCategory.clear();
		for (int i = 0; i <jsonArrayData.length(); i++) {
			// Each element of data must be a JSON object, or this cast throws.
			JSONObject jsonObject2=(JSONObject) jsonArrayData.get(i);
			String str1=jsonObject2.toString();
			CategoryData c=BaseParse.parse(str1, CategoryData.class);
			listCategory.add(c);
		}
		MyAdapter<CategoryData> mAdapter=new MyAdapter<>(this
				, listView_category, listCategory, false);
		// The first row, if any, is clicked in code right after the adapter is set, which fills the
		// right panel without a tap. onItemClick reads only the position, so the first child need not be
		// laid out yet.
		listView_category.setAdapter(mAdapter);
		//执行监听器方法
		if(!listCategory.isEmpty()){
			listView_category.performItemClick(listView_category.getChildAt(0), 0, 0);
		}
	}

	@Override
	public void on2Failure(String url) throws JSONException {
		UIUtils.showToastSafe(UIUtils.getString(R.string.load_net_fail));
	}

	@Override
	public void on2Start(String url) {

	}

	@Override
	public BaseHolder<CategoryData> getHolder(int position) {
		return new ZYSCCategoryLeftHolder();
	}

	@Override
	public BaseHolder<?> getMoreHolder() {
		return null;
	}

	private class CategoryRightInterface implements
	MyAdapterInterface<CategoryData>{

		@Override
		public BaseHolder<CategoryData> getHolder(int position) {
			return new ZYSCCategoryRightHolder();
		}

		@Override
		public BaseHolder<?> getMoreHolder() {
			return null;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The tag must hold a String category id, otherwise this cast throws.
			String category_id= (String) view.getTag();
			toGoodsCategory(category_id);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each selection starts the right panel at the top and hides the back-to-top button.
		toTop();

		// The position indexes listCategory directly, because the left list has no header views.
		CategoryData categoryDatas=listCategory.get(position);

		//添加品牌
		final List<DisplayGoodsBrand> listBrands=categoryDatas.getBrands();
		// Held in final locals so the anonymous brand listener can use them after this method
		// returns.
		final String category_id=categoryDatas.getId();
		MyAdapter<DisplayGoodsBrand> brandAdapter=new MyAdapter<DisplayGoodsBrand>(new MyAdapterInterface<DisplayGoodsBrand>() {

			@Override
			public BaseHolder<DisplayGoodsBrand> getHolder(int position) {
				return new ZYSCCategoryRightBrandHolder();
			}

			@Override
			public BaseHolder<?> getMoreHolder() {
				return null;
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				intent.setClass(mContext, GoodsCategoryActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("id", category_id);
				// The tapped brand is looked up by grid position, and the activity gets both the
				// category id and that brand's id.
				bundle.putString("brand_id", listBrands.get(position).getBrand_id());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}, gridView_brand_category, listBrands, false);

		// The brand grid is rebuilt for each selection. The removal after it keeps child 0 of the
		// right container and drops every section added before: with 4 children it removes 3,
		// starting at index 1.
		gridView_brand_category.setAdapter(brandAdapter);

		//移除三级目录布局
		container_right_categotry.removeViews(1, container_right_categotry
				.getChildCount()-1);

		//判断二级目录是否有三级目录,有的话就加载分类布局
		List<CategoryData> cat_id_1= categoryDatas.getCat_id();
		//判断是否有三级目录
		if(!cat_id_1.isEmpty()){
			//再次判断第一个三级目录的是否还有第四级目录
			if(cat_id_1.get(0).getCat_id().isEmpty()){
				//添加布局
				View itemView=inflater.inflate(R.layout.category_right_item
						, container_right_categotry, false);
				// Only the first sub-category is checked. If it has no children, all
				// sub-categories go into one untitled grid with no top padding and a bottom
				// padding of UIUtils.dip2px(50).
				container_right_categotry.addView(itemView);
				itemView.setPadding(itemView.getPaddingLeft(), 0
						, itemView.getPaddingRight(), UIUtils.dip2px(50));
				GridView gridView_name_right_item=(GridView) itemView
						.findViewById(R.id.gridView_name_right_item);
				MyAdapter<CategoryData> mAdapter=new MyAdapter<>(caInterface
						, gridView_name_right_item, cat_id_1, false);
				gridView_name_right_item.setAdapter(mAdapter);
			}else{
				//三级目录的个数
				for (int i = 0; i <cat_id_1.size(); i++) {
					//加载每个三级目录布局
					View itemView=inflater.inflate(R.layout.category_right_item
							, container_right_categotry, false);
					// One titled section per sub-category, each holding a grid of its own
					// children. Only the last section gets the extra bottom padding: with 3
					// sub-categories, that is the one at i == 2.
					container_right_categotry.addView(itemView);
					if(i==cat_id_1.size()-1){
						itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop()
								, itemView.getPaddingRight(), UIUtils.dip2px(50));
					}
					TextView name_right_item=(TextView) itemView
							.findViewById(R.id.name_right_item);
					GridView gridView_name_right_item=(GridView) itemView
							.findViewById(R.id.gridView_name_right_item);
					CategoryData categoryData=cat_id_1.get(i);
					name_right_item.setText(categoryData.getName());
					// The tag carries the id for this fragment's onClick, whose name_right_item
					// case reads it and opens the goods list.
					name_right_item.setTag(categoryData.getId());
					//点击进入商品列表
					name_right_item.setOnClickListener(this);
					MyAdapter<CategoryData> mAdapter=new MyAdapter<>(caInterface
							, gridView_name_right_item, categoryData.getCat_id(), false);
					gridView_name_right_item.setAdapter(mAdapter);
				}
			}
		}else{
			//没有三级目录，当二级目录用
			//添加布局
			View itemView=inflater.inflate(R.layout.category_right_item
					, container_right_categotry, false);
			// A category without sub-categories gets one section: its own name as a clickable
			// title, and a grid left without an adapter.
			container_right_categotry.addView(itemView);
			TextView name_right_item=(TextView) itemView
					.findViewById(R.id.name_right_item);
			name_right_item.setText(categoryDatas.getName());
			name_right_item.setTag(categoryDatas.getId());
			name_right_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String category_id=(String) v.getTag();
					toGoodsCategory(category_id);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_search_category_fragment://进入搜索页面
			Intent intent=new Intent();
			intent.setClass(mContext, ZYSCSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.name_right_item://跳进点击的产品列表

			Object tag=v.getTag();
			// Ignores title views whose tag is missing or not a String, so the cast below cannot
			// fail.
			if(tag==null||!(tag instanceof String)){
				return ;
			}
			Intent intent2=new Intent();
			intent2.setClass(mContext, GoodsCategoryActivity.class);
			Bundle bundle=new Bundle();
			String category_id=(String) tag;
			bundle.putString("id", category_id);
			intent2.putExtras(bundle);
			startActivity(intent2);
			break;
		case R.id.to_top_category:
			toTop();
			break;
		}
	}

	/**
	 * Opens the goods list for a category, passing only the "id" extra and no brand.
	 */
	private void toGoodsCategory(String category_id) {
		Intent intent=new Intent();
		intent.setClass(mContext, GoodsCategoryActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("id", category_id);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	private void toTop(){
		int y=scrollView_category.getScrollY();
		// The button is hidden at once rather than waiting for onScrolled to hide it.
		scrollView_category.smoothScrollTo(0, -y);
		to_top_category.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onScrolled(int l, int t, int oldl, int oldt) {
		// The button appears only while the vertical scroll offset is above UIUtils.dip2px(100).
		if(t>UIUtils.dip2px(100)){
			to_top_category.setVisibility(View.VISIBLE);
		}else{
			to_top_category.setVisibility(View.INVISIBLE);
		}
	}
}
