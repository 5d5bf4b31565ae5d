/*
 * Shows one news category, with catid and catname taken from the intent, as a pull-to-refresh list
 * of articles. An auto-rotating image carousel sits as the list's header. ListTask and SilderTask
 * query the same portal endpoint in the background: ListTask appends a page of articles to the
 * shared list and attaches a fresh adapter, while SilderTask rebuilds the slides, the index dots
 * and their tap routing. A tap on a row or a slide opens TabEDetailActivity when is_ad is 0, or
 * PigFormActivity with the ad URL when it is 1. Tapped row ids are saved in the "haveRead" set so
 * their titles render gray. InternalHandler advances the carousel every 5 seconds, and touching a
 * slide pauses and resumes it.
 */
package com.landario.zhuyitong;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.zhuyitong.view.SlideViewPager;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.util.SharedPreferencesHandler;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabEFinanceActivity extends BaseActivity 
implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	private PullToRefreshView mPullToRefreshView;
	private View view;
	private LayoutInflater mInflater;
	/**
	 * Replaced by each successful SilderTask and cleared on header refresh; InternalHandler checks
	 * it for null and empty before using its size as a modulus.
	 */
	private List<View> slideViewList;
	private ListView listView;
	private LinearLayout llIndex;
	private SlideViewPager vpPager;
	private TextView title;
	private String catname;
	private String catid;
	/**
	 * 1-based page sent to the server: footer refresh increments it and header refresh resets it
	 * to 1.
	 */
	private int page = 1;
	/**
	 * Page count from the latest ListTask response's zywy_totalpage. It starts at 0, so until a
	 * response arrives page >= total holds and footer refresh only shows the toast.
	 */
	private int total;
	private static final String URI1 = "http://api.example/source/plugin/zywx/rpc/portal.php?";
	/**
	 * Shared with every ListAdapter built here; ListTask appends to it and header refresh clears
	 * it.
	 */
	private List<JSONObject> list = new ArrayList<JSONObject>(); // 新闻详情数据源
	private ListAdapter adapter;
	/**
	 * Created by the first successful SilderTask; it stays null until then, which onDestroy checks
	 * for.
	 */
	private Handler mHandler = null;
	private SharedPreferences sp_favours;
	/**
	 * Ids of tapped rows, loaded once in onCreate. Each row tap adds to it and writes the whole
	 * set back.
	 */
	private Set<String> haveRead_set;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_e_finance);
		initView();
		Intent intent = getIntent();
        catid = intent.getStringExtra("catid");
        catname = intent.getStringExtra("catname");
        title.setText(catname);
        sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", MODE_PRIVATE);
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead", new HashSet<String>());
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	 @Override
             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 // Position 0 is the carousel header added in initView, so list entries sit at
                 // position - 1; e.g. tapping position 3 reads list.get(2).
                 if (position == 0) {
                	 return;
                 }
                 String aid = list.get(position - 1).optString("aid");
                 int is_ad = list.get(position - 1).optInt("is_ad");
                 // The id is recorded as read before the is_ad switch, so ad rows are marked as
                 // well.
                 haveRead_set.add(aid);
                 SharedPreferences.Editor edit_have = SharedPreferencesHandler.
                		 putStringSet(sp_favours.edit(), "haveRead", haveRead_set);
                 edit_have.commit();
                 switch (is_ad) {
				case 0:
                 // Grays the tapped title at once; getView applies the same color from
                 // haveRead_set whenever rows are rebuilt.
                 TextView title = (TextView) view.findViewById(R.id.tv_titleItem);
                 title.setTextColor(TabEFinanceActivity.this.getResources().getColor(R.color.Gray));
                 Intent intent = new Intent(TabEFinanceActivity.this,TabEDetailActivity.class);
                 intent.putExtra("aid", aid);
                 startActivity(intent);
                 // Build.VERSION.SDK is the API level as a string; the zoom transition runs only
                 // at level 5 or higher.
                 int version = Integer.valueOf(Build.VERSION.SDK);
                 			if( version >= 5){
                 				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                 			}
                 break;
				case 1:
					// Ad rows pass tag 5 and the row's ad_url as "guanggao". An is_ad value other
					// than 0 or 1 matches no case, so the tap only marks the row read.
					Intent it = new Intent(TabEFinanceActivity.this,PigFormActivity.class);
                    String guanggao =  list.get(position - 1).optString("ad_url");
                     it.putExtra("tag", 5);
                     it.putExtra("guanggao", guanggao);
                     startActivity(it);
                     break;
                 }
             }
        });
         
         // Not attached to the list view; ListTask attaches its own adapter once data arrives.
         adapter = new ListAdapter(list);
         ListTask listTask = new ListTask();
       	 // Initial load of page 1 and of the carousel, both fetched in the background.
       	 listTask.execute(new String[] { catid, "" + page });
       	 SilderTask silderTask = new SilderTask();
       	 silderTask.execute(new String[] { catid });
       	mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
	}
	
	@Override
	protected void onDestroy() {
		if (mHandler != null) {
			// Drops pending roll runnables and messages so the handler stops advancing the pager
			// once the activity is destroyed.
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	private void initView() {
		mInflater = LayoutInflater.from(this);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		title = (TextView)findViewById(R.id.tv_titleN);//标题
		// 设置listview
		listView = (ListView) findViewById(R.id.listView);
		// Added as a header, so every list view position is one more than its index in list.
		view = LayoutInflater.from(this).inflate(R.layout.layout_tab_e_header, null);
		vpPager = (SlideViewPager)view.findViewById(R.id.vp_pager); //轮播图
		llIndex = (LinearLayout)view.findViewById(R.id.ll_index);
		listView.addHeaderView(view);
	}

	/**
	 * Rebuilds the dot row, one dot per slide, with ic_point for the current slide and ic_point_p
	 * for the rest; e.g. (1, 3) gives p, point, p.
	 */
	private void initSlideIndexView(int currentSlide, int slideNum) {
		llIndex.removeAllViews();
		for (int i = 0; i < slideNum; i++) {
			if (i == currentSlide) {
				llIndex.addView(getSlideIndexViewById(R.drawable.ic_point));
			} else {
				llIndex.addView(getSlideIndexViewById(R.drawable.ic_point_p));
			}
		}
	}
	private View getSlideIndexViewById(int imgId) {
		// The cast requires this layout's root to be an ImageView.
		View view = (ImageView) mInflater.inflate(R.layout.layout_tab_fragment_list_top_index, null);
		ImageView iv_slide_index = (ImageView) view;
		iv_slide_index.setScaleType(ImageView.ScaleType.FIT_XY);
		iv_slide_index.setImageResource(imgId);
		return iv_slide_index;
	}
	
	/**
	 * Each message advances one slide and wraps around: with 4 slides, item 3 goes to 0. It then
	 * posts another roll 5 seconds later, so the loop keeps going until the callbacks are removed.
	 */
	class InternalHandler extends Handler{
		public void handleMessage(Message msg) {
			// 刷新时轮播列表可能暂时为空
			if (slideViewList != null && !slideViewList.isEmpty()) {
				vpPager.setCurrentItem((vpPager.getCurrentItem() + 1) % slideViewList.size()); //ViewPager进行切换
			}
			postDelayed(new ViewPagerRollRunnable(), 5000);
		};
	}
	
	// 刷新
	public void onHeaderRefresh(PullToRefreshView view) {
		// The reload runs 1 second after the pull, on the refresh view's thread.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 1;
				 list.clear();
				 // The attached adapter shares the list being cleared, so the list view has no
				 // adapter until ListTask attaches a new one.
				 listView.setAdapter(null);
				 if (slideViewList != null) {
					 slideViewList.clear();
				 }
				SilderTask silderTask = new SilderTask();
				silderTask.execute(new String[] { catid });
				 ListTask listTask = new ListTask();
		       	 listTask.execute(new String[] { catid, "" + page });
				String label = "最近更新:" + new Date().toLocaleString();
				// 停止刷新
                mPullToRefreshView.onHeaderRefreshComplete(label);
                mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	// 加载更多
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				 // Paging stops at total; e.g. with total 3, two pulls fetch pages 2 and 3, and
				 // the third pull shows the toast.
				 if (page >= total) {
					 Toast.makeText(TabEFinanceActivity.this, "最后一页了", Toast.LENGTH_SHORT).show();
			        }else {      		
			       		 page++;
			       		 ListTask listTask = new ListTask();
			            	listTask.execute(new String[] { catid, "" + page });
				 		}
				// 停止刷新
                mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}
	//图片轮播
	public class SlideViewPagerAdapter extends PagerAdapter {
		private List<View> viewList;

		public SlideViewPagerAdapter(List<View> viewList) {
			this.viewList = viewList;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Skips removal once the slide list has been cleared by a header refresh; otherwise
			// position indexes the current list.
			if(viewList.size() != 0){
				container.removeView(viewList.get(position));
			}
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each instantiated slide gets the touch listener that pauses and resumes rotation.
			container.addView(viewList.get(position), 0);
			viewList.get(position).setOnTouchListener(new TopNewsItemOnTouchListener());
			return viewList.get(position);
		}
		@Override
		public int getCount() {
			return viewList.size();
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}
	class TopNewsItemOnTouchListener implements View.OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// DOWN removes every pending roll; UP or CANCEL posts one roll 5 seconds later, which
			// restarts InternalHandler's self-rescheduling loop.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				System.out.println("当前轮播图应该停止滚动");
				mHandler.removeCallbacksAndMessages(null);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				System.out.println("当前轮播图应该开始滚动");
				mHandler.postDelayed(new ViewPagerRollRunnable(), 5000);
				break;
			default:
				break;
			}
			// Returning true consumes every touch on the slide view.
			return true;
		}
	}
	class ViewPagerRollRunnable implements Runnable{
		@Override
		public void run() {
			//发消息
			mHandler.obtainMessage().sendToTarget();
		}
	}
	
	//新闻标题数据对接
    public class ListTask extends AsyncTask<String, Integer, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... url) {
            // On a fetch error an empty object is returned, so onPostExecute's
            // getJSONObject("data") throws and is caught, leaving the list unchanged.
            JSONObject json =  new JSONObject();
            try {
            	StringBuffer sb = new StringBuffer();
                sb.append("mod=newlist&tag=5");
                // E.g. catid "12" and page "2" give "mod=newlist&tag=5&catid=12&page=2".
                sb.append("&catid=" + url[0]).append("&page="+url[1]);
                json = JsonUtil.getContent(URI1,sb.toString());
                Log.e("&&&", json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }
        
        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            try {
                // Expects a data object holding the article array under key "0" and the int
                // zywy_totalpage.
                JSONObject data = result.getJSONObject("data");
                JSONArray data1 = data.getJSONArray("0");
                total = data.getInt("zywy_totalpage");
                for (int i = 0; i < data1.length(); i++) {
                	JSONObject obj = data1.getJSONObject(i);
                    list.add(obj);
                }
                // Each page rebuilds the adapter over the same list. For later pages the selection
                // jumps to (page-1)*10, which assumes ten rows per page; e.g. page 3 selects
                // position 20.
                adapter = new ListAdapter(list);
                listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
                if(page > 1){
                	listView.setSelection((page-1)*10);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    //图片轮播数据对接
    public class SilderTask extends AsyncTask<String, Integer, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... url) {
            // Stays null on failure, and onPostExecute then returns early, keeping the current
            // carousel.
            JSONObject json = null;
            try {
            	StringBuffer sb = new StringBuffer();
                sb.append("mod=newlist&op=flash");
                // Category "0" asks for tags 5 and 6 without a catid. Any other catid asks for tag
                // 6 in that category; e.g. "7" gives "mod=newlist&op=flash&tag=6&catid=7". A null
                // catid makes equals throw, and the catch turns that into a null result.
                if (url[0].equals("0")) {
                    sb.append("&tag=5,6");
                    json = JsonUtil.getContent(URI1,sb.toString());

                } else {
                    sb.append("&tag=6&catid="+url[0]);
                    json = JsonUtil.getContent(URI1,sb.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }
        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            if (result == null) {
                return;
            }
            try {
                // Expects a data array whose first element is the slide array, each slide with
                // pic, title, is_ad, aid and ad_url.
                JSONArray data = result.getJSONArray("data").getJSONArray(0);
                slideViewList = new ArrayList<View>();
                for (int i = 0; i < data.length(); i++) {
                	JSONObject obj = (JSONObject)data.get(i);
					View view = mInflater.inflate(R.layout.layout_tab_fragment_list_top_item,  null);
					ImageView imgView = (ImageView) view.findViewById(R.id.iv_image);
					imgView.setScaleType(ImageView.ScaleType.FIT_XY);
					// ImageLoader fills the image asynchronously, so the slide shows before its
					// picture loads.
					ImageLoader.getInstance().displayImage(obj.getString("pic"), imgView, ImageLoaderConfig.options);
					TextView tvTopTitle = (TextView) view.findViewById(R.id.tv_title);
					tvTopTitle.setText(obj.getString("title"));
					slideViewList.add(view);
                }
                vpPager.setOnSingleTouchListener(new SlideViewPager.OnSingleTouchListener() {
					@Override
					public void onSingleTouch(int position) {
						try {
							// Reads the array from this response, so tap positions match the
							// slides built from it.
							String is_ad = data.getJSONObject(position).getString("is_ad");
							switch (Integer.parseInt(is_ad)) {
							case 0: 
								Intent itnews = new Intent(TabEFinanceActivity.this,TabEDetailActivity.class);
					        	itnews.putExtra("aid", data.getJSONObject(position).getString("aid"));
					        	TabEFinanceActivity.this.startActivity(itnews);
					        	int version = Integer.valueOf(Build.VERSION.SDK);
								if(version >= 5){
									overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
								}
								break;
							case 1:
								Intent it = new Intent(TabEFinanceActivity.this,PigFormActivity.class);
			                    String guanggao =  data.getJSONObject(position).optString("ad_url");
			                    it.putExtra("tag", 5);
			                    it.putExtra("guanggao", guanggao);
			                    startActivity(it);
			                    break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
                // This local adapter shadows the field, which holds the article list adapter.
                SlideViewPagerAdapter adapter = new SlideViewPagerAdapter(slideViewList);
                vpPager.setAdapter(adapter);
                vpPager.setCurrentItem(0);
                initSlideIndexView(0, slideViewList.size());
                //创建ViewPager页面切换监听器
                ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int arg0) {
						initSlideIndexView(arg0, slideViewList.size());
					}
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}
					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				};
				// Created once and reused across refreshes.
				if(mHandler == null){
					mHandler = new InternalHandler();
				}
				//轮播策略，移除所有的轮播消息和Runnable，重新设置轮播
				mHandler.removeCallbacksAndMessages(null);
				mHandler.postDelayed(new ViewPagerRollRunnable(), 5000);
				// Keeps the index dots in step with the page selected by a swipe or by the
				// handler.
				vpPager.setOnPageChangeListener(onPageChangeListener);	
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
     
    //自定义适配器
    public class ListAdapter extends BaseAdapter {
        private List<JSONObject> list;
        private LayoutInflater inflater;
        public ListAdapter(List<JSONObject> list) {
            this.list = list;
            inflater = LayoutInflater.from(TabEFinanceActivity.this);
        }
        public int getCount() {
            return list.size();
        }
        public Object getItem(int position) {
            return list.get(position);
        }
        public long getItemId(int position) {
            return position;
        }
        /**
         * A new row is inflated on every call, for both layouts, and the holders stored as tags
         * are never read back.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
        	try {
        		JSONObject j = list.get(position);
                // A missing is_ad reads as 0, and any unknown value takes the same article layout
                // through default.
                switch (j.optInt("is_ad")) {
				case 0:
				default:
					String pic = j.optString("pic");
					final ViewHolder holder;
	                convertView = inflater.inflate(R.layout.layout_tab_fragment_list_item, parent, false);
	                holder = new ViewHolder();
                    holder.imageView = (ImageView)convertView.findViewById(R.id.iv_imageItem);
                    holder.titleView = (TextView)convertView.findViewById(R.id.tv_titleItem);
                    holder.contentView = (TextView)convertView.findViewById(R.id.tv_contentItem);
	                convertView.setTag(holder);
	                // Only gray is set here; a freshly inflated row starts with the layout's
	                // color.
	                if (haveRead_set.contains(j.optString("aid"))) {
						holder.titleView.setTextColor(getResources().getColor(R.color.Gray));
					}
	                // Rows without a picture show a one-line title plus the summary, with CR, LF,
	                // "&nbsp" and full-width spaces removed.
	                if(pic.length() == 0){
	                    holder.imageView.setVisibility(View.GONE);
	                    holder.titleView.setText(j.getString("title").trim().
	                    		replaceAll("\r", "").replaceAll("\n", "").replaceAll("&nbsp", "").
	    			        	replaceAll("　", ""));
	                    holder.titleView.setSingleLine(true);
	                    holder.titleView.setEllipsize(TextUtils.TruncateAt.END);
	                    holder.contentView.setText(j.getString("summary").trim().
	            			    replaceAll("\r", "").replaceAll("\n", "").replaceAll("&nbsp", "").
	            			    replaceAll("　", ""));
	                    convertView.setTag(holder);
	                }else{
	                	// Rows with a picture show the image and a multi-line, vertically centered
	                	// title, and hide the summary.
	                	ImageLoader imageLoader = ImageLoader.getInstance();
	                	imageLoader.displayImage(pic, holder.imageView, ImageLoaderConfig.options);
	                	holder.titleView.setText(j.getString("title").trim());
	                	holder.titleView.setGravity(Gravity.CENTER_VERTICAL);
	                	holder.titleView.setSingleLine(false);
	                	holder.contentView.setVisibility(View.GONE);
	                	convertView.setTag(holder);
	                }
					break;
				case 1:
					final ViewHolder2 holder2;
	                // Ad rows need pic, title and summary; getString throws when one is missing,
	                // and the catch below logs it and returns the partly filled view.
	                convertView = inflater.inflate(R.layout.layout_tab_fragment_list_item_ad, parent, false);
	                holder2 = new ViewHolder2();
                    holder2.pic = (ImageView)convertView.findViewById(R.id.pic);
                    holder2.title = (TextView)convertView.findViewById(R.id.tv_title);
                    holder2.content = (TextView)convertView.findViewById(R.id.tv_content);
	                convertView.setTag(holder2);
	                ImageLoader.getInstance().displayImage(
	                		j.getString("pic"), holder2.pic, ImageLoaderConfig.options);
	                holder2.title.setText(j.getString("title").trim().
                    		replaceAll("\r", "").replaceAll("\n", "").replaceAll("&nbsp", "").
		        	        replaceAll("　", ""));
	                holder2.content.setText(j.getString("summary").trim().
                    	    replaceAll("\r", "").replaceAll("\n", "").replaceAll("&nbsp", "").
                    	    replaceAll("　", ""));
	                convertView.setTag(holder2);
					break;
				}
        	} catch (Exception e) {
        		// After an exception the returned view is whatever was inflated so far, or the
        		// passed convertView if the failure came before inflation.
        		LogUtil.e(e);
            }
            return convertView;
        }
    }
     
    private class ViewHolder {
        public TextView contentView,titleView;
        public ImageView imageView;
    }
    
    private class ViewHolder2 {
        public TextView title, content;
        public ImageView pic;
    }
   
}
