/*
 * Shows one goods item's detail page. The detail fragment for the goods_id fills the main frame,
 * and a bottom cart bar holder is built around that fragment and placed in fl_bottom. The activity
 * also listens on the EventBus for cart-count changes, forwards favorite state and goods data to
 * the bar, and posts GoTop when the top button is pressed.
 */
package com.landario.zhuyitong.sideofpeople;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.eventbean.GoTop;
import com.landario.zhuyitong.base.eventbean.SBRCartNum;
import com.landario.zhuyitong.sideofpeople.bean.SBRGoodsDetailBean;
import com.landario.zhuyitong.sideofpeople.fragment.SBRBsrmDetailFragment;
import com.landario.zhuyitong.sideofpeople.holder.SBRBottomCartHolder;

import io.rong.eventbus.EventBus;

public class SBRBsrxDetailActivity extends BaseActivity{

	private ImageButton totopgoodsdetails;
	private SBRBsrmDetailFragment fragment;
	private FrameLayout fl;
	private SBRBottomCartHolder bottomCartHolder;
	private FrameLayout flbottom;

	@Override
	protected void new_initView() {
		// Registered before the views exist and unregistered in onDestroy, so SBRCartNum posts
		// reach onEvent for the activity's whole life.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_sbr_goods_detail);
		totopgoodsdetails=(ImageButton) findViewById(R.id.to_top_goods_details);
		fl=(FrameLayout) findViewById(R.id.fl_content_goods_detail);
		flbottom=(FrameLayout) findViewById(R.id.fl_bottom);
	}

	/**
	 * EventBus calls this for each SBRCartNum post. It relies on bottomCartHolder, which is set
	 * only in new_init.
	 */
	public void onEvent(SBRCartNum num){
		bottomCartHolder.setCartGoodsNum(num.getNum());
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void new_init(Bundle savedInstanceState) {
		String goods_id=savedInstanceState.getString("goods_id");
		// The fragment must exist before initBottomHolder runs, because the cart bar is
		// constructed with it.
		initDetailFragment(goods_id);
		initBottomHolder();
		loadData();
	}

	private void initBottomHolder() {
		bottomCartHolder=new SBRBottomCartHolder(this,fragment);
		flbottom.addView(bottomCartHolder.getRootView());
		bottomCartHolder.setDialog(getDialog());
	}

	private void loadData() {
	}

	private void initDetailFragment(String goods_id) {
		fragment=SBRBsrmDetailFragment.getInstance(goods_id);
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_content_goods_detail, fragment).commitAllowingStateLoss();
	}

	public void onTop(View view) {
		EventBus.getDefault().post(new GoTop());
	}

	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
	 * back-to-top button.
	 */
	public void setTopBottonVisible(int visible){
		totopgoodsdetails.setVisibility(visible);
	}

	public void setIsCollect(int is_collect) {
		bottomCartHolder.setIsCollect(is_collect);
	}

	public void setGoodsData(SBRGoodsDetailBean bean) {
		bottomCartHolder.setData(bean);
	}
}
