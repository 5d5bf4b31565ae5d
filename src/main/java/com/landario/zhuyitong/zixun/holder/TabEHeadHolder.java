/*
 * Builds an image carousel header from a JSONArray: refreshView turns each array element into one
 * page with its "pic" image and "title" text, and initView wires the pager, the dot indicator row
 * and the listeners once. Auto-scrolling runs as a loop: ViewPagerRollRunnable sends an empty
 * message to InternalHandler, whose handleMessage advances one page and posts a new runnable 3000
 * ms later. The loop exists only after refreshView has created mHandler. It is restarted when the
 * view is attached to a window and stopped when it is detached. Taps reach the subclass through
 * onHeadSingClick with the whole array and the tapped position.
 */
package com.landario.zhuyitong.zixun.holder;

import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.zhuyitong.view.SlideViewPager;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.BasePagerAdapter;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.UIUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * fragment 标签页 滚动布局 holder
 * 上方 是  图片滚动
 * 
 */
public abstract class TabEHeadHolder extends BaseHolder<JSONArray>
{

	/**
	 * Latest array from getData(), kept so the single-touch listener can pass it to
	 * onHeadSingClick.
	 */
	private JSONArray data;
	private LinearLayout llIndex;
	private SlideViewPager vpPager;
	/**
	 * Shared page list: the adapter is built on it, the indicator counts it and the handler uses
	 * its size to wrap around.
	 */
	private List<View> slideViewList = new ArrayList<View>();
	/**
	 * Null until the first refreshView, so an attach before that starts no scrolling.
	 */
	private Handler mHandler;
	// 适配器
	private BasePagerAdapter adapter;

	@Override
	public View initView(FrameLayout frameLayout)
	{
		View view = UIUtils.inflate(R.layout.layout_tab_e_header);
		vpPager = (SlideViewPager) view.findViewById(R.id.vp_pager);
		llIndex = (LinearLayout) view.findViewById(R.id.ll_index);

		adapter = new BasePagerAdapter(slideViewList);
		vpPager.setAdapter(adapter);

		vpPager.setOnSingleTouchListener(new SlideViewPager.OnSingleTouchListener()
		{
			@Override
			public void onSingleTouch(int pos)
			{
				onHeadSingClick(data, pos);
			}
		});
		ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrollStateChanged(int arg0)
			{

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{

			}

			@Override
			public void onPageSelected(int position)
			{
				// Redraws every dot on each page change so only the selected one uses the
				// highlighted drawable.
				initSlideIndexView(position, slideViewList.size());
			}
		};
		vpPager.addOnPageChangeListener(pageChangeListener);
		view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
		{
			@Override
			public void onViewAttachedToWindow(View v)
			{
				if (mHandler != null)
				{
					// Clearing pending work first keeps repeated attaches from running several
					// timers at once.
					mHandler.removeCallbacksAndMessages(null);
					mHandler.postDelayed(new ViewPagerRollRunnable(), 3000);
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v)
			{
				if (mHandler != null)
				{
					// Stops the loop while off-screen; a new one starts on the next attach.
					mHandler.removeCallbacksAndMessages(null);
				}
			}
		});
		return view;
	}

	@Override
	public void refreshView()
	{
		data = getData();
		// Pages are rebuilt from scratch on each refresh rather than reused.
		slideViewList.clear();
		for (int i = 0; i < data.length(); i++)
		{
			JSONObject jsonObject = data.optJSONObject(i);
			// 此处加载item是轮播图片
			View view = UIUtils.inflate(R.layout.layout_tab_fragment_list_top_item);
			ImageView ivImages = (ImageView) view.findViewById(R.id.iv_images);
			ivImages.setScaleType(ImageView.ScaleType.FIT_XY);
			String icon = jsonObject.optString("pic");
			ImageLoader.getInstance().displayImage(icon, ivImages, ImageLoaderConfig.options);
			TextView tvTitle = (TextView) view.findViewById(com.letv.recorder.letvrecorderskin.R.id.tv_title);
			tvTitle.setText(jsonObject.optString("title"));
			slideViewList.add(view);
		}
		// 进行设置处理
		vpPager.setCurrentItem(0);
		initSlideIndexView(0, slideViewList.size());
		if (mHandler == null)
		{
			mHandler = new InternalHandler();
		}
		// Cancels any loop from an earlier refresh before starting a new one, so a single 3000 ms
		// cycle runs.
		mHandler.removeCallbacksAndMessages(null);
		mHandler.postDelayed(new ViewPagerRollRunnable(), 3000);
		adapter.reLoadAdapter(slideViewList);
	}

	/**
	 * viewpager 自动滚动Handler
	 */
	class InternalHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			// An empty list ends the loop here, because no new runnable is posted.
			if (slideViewList.size() == 0)
			{
				return;
			}
			// Wraps to the first page: with 3 pages and current item 2, (2 + 1) % 3 gives 0.
			int pos = (vpPager.getCurrentItem() + 1) % slideViewList.size();
			vpPager.setCurrentItem(pos);
			postDelayed(new ViewPagerRollRunnable(), 3000);
		}
	}

	/**
	 * viewpager 自动滚动Runnable
	 */
	class ViewPagerRollRunnable implements Runnable
	{
		@Override
		public void run()
		{
			// Goes through a handler message so the advance happens in handleMessage, which also
			// schedules the next step.
			mHandler.obtainMessage().sendToTarget();
		}
	}

	/**
	 * 初始化滑动的标识
	 * 
	 * @param position
	 *            当前选中的位置
	 * @param len
	 *            viewpager的可观察长度
	 */
	private void initSlideIndexView(int position, int len)
	{
		// For position 1 and len 3 this yields the dots normal, highlighted, normal.
		llIndex.removeAllViews();
		for (int i = 0; i < len; i++)
		{
			if (i == position)
			{
				llIndex.addView(getSlideIndexViewById(R.drawable.ic_point));
			} else
			{
				llIndex.addView(getSlideIndexViewById(R.drawable.ic_point_p));
			}
		}
	}

	private View getSlideIndexViewById(int draId)
	{
		ImageView tv = (ImageView) UIUtils.inflate(R.layout.layout_tab_fragment_list_top_index);
		tv.setScaleType(ImageView.ScaleType.FIT_XY);
		tv.setImageResource(draId);
		return tv;
	}

	/**
	 * Returned as Object, so callers must cast it to use BasePagerAdapter methods.
	 */
	public Object getAdapter()
	{
		return adapter;
	}

	/**
	 * Called on a single tap with the full array and the tapped page index; the subclass decides
	 * what to open.
	 */
	protected abstract void onHeadSingClick(JSONArray data, int pos);

}
