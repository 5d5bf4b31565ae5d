/*
 * Shows the detail page of one listing whose id arrives in the "id" intent extra. DetailTask
 * fetches the listing's JSON off the main thread, then on the main thread builds the image slider,
 * its dot indicator, the label/value rows, the star row and the report-message text. The same step
 * stores goodId, userId, type, phone, member_username, goods_title and company, which onOrder,
 * onReport, onLineTalk and onShare read later. Until the load succeeds those fields are null. The
 * report flow opens a dialog, gets a category from ListSelectorActivity through onActivityResult,
 * and posts the form to JBUrl, where MAsyncHttpResponseHandler handles the reply.
 */
package com.landario.zhuyitong;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.view.SlideViewPager;
import com.landario.zhuyitong.util.CalculateTime;
import com.landario.zhuyitong.util.EditTextCheckUtil;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 要信息详情
 */

public class TabBADetailActivity extends BaseActivity {
	/**
	 * Report dialog content; onReport inflates it again on every call, so each dialog starts with
	 * empty fields.
	 */
	private View viewlayout;
	private TextView tvReportKinds, tvCancle, tvSure;
	private SharedPreferences spf_log;
	private String username;
	private EditText etName, etPhone, etReason;
	/**
	 * Last category returned by ListSelectorActivity; onActivityResult also writes it into
	 * tvReportKinds.
	 */
	private String kind = "";
	private AlertDialog alertDialog;
	/**
	 * Report categories passed to ListSelectorActivity under the "data" extra; the chosen string
	 * comes back and is sent as jbcate.
	 */
	private String[] kinds;
	/**
	 * goodId, userId and type are assigned only near the end of DetailTask.onPostExecute and go to
	 * TabBOrderFormActivity in onOrder.
	 */
	private String goodId;
	private String userId;
	private String type;
	/**
	 * Holds up to four non-blank image URLs in slide order, so a pager position indexes straight
	 * into it.
	 */
	private List<String> imageUrls;
	private LayoutInflater mInflater;
	/**
	 * Reassigned on every dot inflation in getSlideIndexViewById, so it holds only the most recent
	 * dot.
	 */
	private ImageView imageView;
	private SlideViewPager vpPager;
	private LinearLayout llIndex, llXingxing;
	private String goods_title;
	private String company;
	private RelativeLayout layout;
	private AsyncHttpClient asyncHttpClient;
	private String member_username;
	private PersistentCookieStore persistentCookieStore;
	/**
	 * Base endpoint; JBUrl below becomes ".../gongqiu.php?mod=jubao", the target of the report
	 * POST.
	 */
	private static final String URL = "http://bbs.forum.example/source/plugin/zywx/rpc/gongqiu.php?";
	private String JBUrl = URL + "mod=jubao";
	/**
	 * Listing id from the intent, used in the detail request and in every share link.
	 */
	private String id = "";
	private TextView tvReportMessage;
	/**
	 * Seller phone from member_phone. It is empty until the detail loads, and onLineTalk depends
	 * on it. The submit handler declares a local phone that shadows this field.
	 */
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_b_a_detail);
		AppInstance.getInstance().addActivity(this);

		asyncHttpClient = new AsyncHttpClient();
		// The persistent cookie store is attached before any request, so the report POST sends the
		// cookies held in this store.
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);

		// 获取sharedpreferences用于保存登陆信息
		spf_log = this.getSharedPreferences("login", 0);
		// An empty string here means no login. It is read once per instance, and onOrder and
		// onReport finish this activity after sending the user to log in, so a new instance reads
		// it again.
		username = spf_log.getString("uname", "");

		mInflater = LayoutInflater.from(this);
		kinds = new String[] { "价格欺骗", "品种虚假", "承诺不实", "强买强卖", "其他原因" };
		// 初始化View
		initView();

		// 获取传过来的标题Id
		id = getIntent().getStringExtra("id");
		// 根据标题Id获取信息
		// 异步加载网络数据
		Log.e("####", id);
		// The id goes in as url[0] and is appended to "mod=view&goods_id=".
		new DetailTask().execute(new String[] { id });

	}

	/**
	 * 初始化View
	 */
	private void initView() {
		layout = (RelativeLayout) findViewById(R.id.layout);
		vpPager = (SlideViewPager) findViewById(R.id.vp_pager);
		// 放点的view的LinearLayout
		llIndex = (LinearLayout) findViewById(R.id.ll_index);
		llXingxing = (LinearLayout) findViewById(R.id.ll_xingxing);

		tvReportMessage = (TextView) findViewById(R.id.tv_reportmessage);
	}

	/**
	 * 点击线上联系调用的方法
	 * 
	 * @param view
	 */
	public void onLineTalk(View view) {
		// Null or empty until DetailTask has set phone, so tapping before the load completes only
		// shows the toast.
		if (phone != null && phone.length() > 0) {
			final com.landario.zhuyitong.view.AlertDialog alertDialog = new com.landario.zhuyitong.view.AlertDialog(this);
			alertDialog.setTitle("提示信息");
			alertDialog.setMessage("确定给：" + phone + "打电话?");
			alertDialog.setPositiveButton("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// ACTION_CALL dials the number directly rather than opening the dialer, which
					// on Android requires the CALL_PHONE permission.
					Intent toInent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + phone));
					startActivity(toInent);
					alertDialog.dismiss();
				}
			});
			alertDialog.setNegativeButton("取消", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
		} else {
			Toast.makeText(this, "没有设置电话号码", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 点击预定调用的方法
	 * 
	 * @param view
	 */
	public void onOrder(View view) {
		// Not logged in: open LoginActivity with tag "normal" and close this page.
		if (username.equals("")) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("tag", "normal");
			startActivity(intent);
			finish();
		} else {
			// The three ids travel together in a Bundle under the "value" extra, not as separate
			// extras.
			Intent intent = new Intent(this, TabBOrderFormActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("goodId", goodId);
			bundle.putString("userId", userId);
			bundle.putString("type", type);
			intent.putExtra("value", bundle);
			startActivity(intent);
		}
	}

	/**
	 * 点击举报调用的方法
	 * 
	 * @param view
	 */
	public void onReport(View view) {
		if (username.equals("")) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("tag", "normal");
			startActivity(intent);
			finish();
		} else {
			// Each call replaces the dialog and the field references, so onActivityResult always
			// writes into the newest dialog's category view.
			viewlayout = mInflater.inflate(R.layout.alert_app_dialog, null);
			tvReportKinds = (TextView) viewlayout
					.findViewById(R.id.tv_reportkinds);
			etName = (EditText) viewlayout.findViewById(R.id.et_name);
			etPhone = (EditText) viewlayout.findViewById(R.id.et_phone);
			etReason = (EditText) viewlayout.findViewById(R.id.et_reason);
			tvCancle = (TextView) viewlayout.findViewById(R.id.tv_cancle);
			tvSure = (TextView) viewlayout.findViewById(R.id.tv_sure);
			// 设置alertDialog。
			alertDialog = new AlertDialog.Builder(this).setView(viewlayout).create();
			// 显示alertDialog
			alertDialog.show();

			/** 点击选择举报类型调用的方法 */
			tvReportKinds.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(TabBADetailActivity.this,
							ListSelectorActivity.class);
					intent.putExtra("data", kinds);
					// Request code 200 is the only case onActivityResult handles.
					startActivityForResult(intent, 200);
				}
			});

			/** 点击取消调用的方法 */
			tvCancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});

			/** 点击确定调用的方法 */
			tvSure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String owner = etName.getText().toString().trim();
					String phone = etPhone.getText().toString().trim();
					// The phone check runs before the emptiness check. If every field is filled
					// but the phone fails it, neither branch below runs and the dialog stays open.
					boolean isPhone = EditTextCheckUtil.isPhoneValid(
							TabBADetailActivity.this, etPhone);
					String reason = etReason.getText().toString().trim();
					String report = tvReportKinds.getText().toString().trim();

					String longitude = getLocationLat();
					String latitude = getLocationLng();
					if (owner.length() == 0 || phone.length() == 0
							|| reason.length() == 0 || report.length() == 0) {
						Toast.makeText(TabBADetailActivity.this, "请检查内容是否为空或格式是否正确",
								Toast.LENGTH_SHORT).show();
					} else if (isPhone) {
						RequestParams params = new RequestParams();
						params.put("jbname", owner);
						params.put("jbmobile", phone);
						params.put("jbcate", report);
						params.put("jbreason", reason);
						params.put("goods_id", goodId);
						// The reported party comes from the loaded detail. The activity's phone
						// field is qualified explicitly because the local phone shadows it.
						params.put("bjb_name", member_username);
						params.put("bjb_mobile", TabBADetailActivity.this.phone);
						params.put("latitude", longitude);
						params.put("longitude", latitude);
						// The POST is asynchronous and the dialog closes at once; the outcome is
						// shown only through MAsyncHttpResponseHandler.
						asyncHttpClient.post(TabBADetailActivity.this, JBUrl,
								params, new MAsyncHttpResponseHandler(JBUrl));
						Log.d("####", JBUrl + params.toString());
						alertDialog.dismiss();
					}
				}
			});
		}
	}

	/** 接收举报类型选择的回传数据 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled selection returns something other than RESULT_OK, which leaves the previous
		// category text untouched.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 200:
				kind = data.getStringExtra("value");
				tvReportKinds.setText(kind);
				break;
			}
		}
	}

	/**
	 * Handles the report POST reply. It unescapes the body, parses it as JSON and shows the
	 * server's message as a dialog or a toast.
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			super.onFailure(statusCode, headers, responseBody, error);
		}

		@Override
		public void onSuccess(String content) {
			if (content != null) {
				// The server returns HTML-escaped JSON, so entities are turned back before
				// parsing. The order matters: "&quot;" is replaced first, so "&amp;quot;" becomes
				// the literal text "&quot;", not a quote character.
				content = content.replaceAll("&quot;", "\"");
				content = content.replaceAll("&amp;", "&");

				try {
					JSONObject jsonObject = new JSONObject(content);
					Log.d("####", "jsonObject=" + jsonObject.toString());
					// Success means code is "0" as a string or 0 as an int. optInt also yields 0
					// when code is absent or not numeric, so such replies take this branch too.
					if (jsonObject.optString("code").equals("0")
							|| jsonObject.optInt("code") == 0) {
						// Confirming this dialog opens LoginActivity with tag "normal"; dismissing
						// it by other means does nothing.
						AlertDialog loginSuccess = new AlertDialog.Builder(
								TabBADetailActivity.this)
								.setTitle("提示信息")
								.setMessage(jsonObject.getString("message"))
								.setNegativeButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

												Intent intent = new Intent(
														TabBADetailActivity.this,
														LoginActivity.class);
												intent.putExtra("tag",
														"normal");
												startActivity(intent);
											}
										}).create();
						loginSuccess.show();
					} else {
						Toast.makeText(TabBADetailActivity.this,
								jsonObject.getString("message"),
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					// Malformed JSON or a missing "message" key ends here without any user
					// feedback.
					e.printStackTrace();
				}
			}

			super.onSuccess(content);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd and onPause below, so the analytics page timing covers exactly the
		// resumed period.
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	/**
	 * Loads the listing in doInBackground and renders it in onPostExecute, which runs on the main
	 * thread and so may touch views.
	 */
	public class DetailTask extends AsyncTask<String, Integer, JSONObject> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected JSONObject doInBackground(String... url) {
			// Any failure, network or parse, leaves this null, and onPostExecute then does
			// nothing.
			JSONObject jsonObject = null;
			try {
				Log.d("DetailTask",
						"http://bbs.forum.example/source/plugin/zywx/rpc/gongqiu.php?mod=view&goods_id="
								+ id);
				jsonObject = JsonUtil.getContent(
						"http://bbs.forum.example/source/plugin/zywx/rpc/gongqiu.php?",
						"mod=view&goods_id=" + url[0]);
			} catch (Exception e) {
				LogUtil.e(e);
			}
			return jsonObject;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			System.out.println(result);
			if (result != null) {
				try {
					// This endpoint signals success with code 1, unlike the report reply, which is
					// tested for 0.
					if (result.getInt("code") == 1) {
						JSONObject data = result.getJSONObject("data");
						imageUrls = new ArrayList<String>();
						// Each image field is trimmed and kept only when it is non-empty and not
						// just the bare site root URL. getString throws when a key is missing,
						// which skips all rendering below.
						final String url1 = data.getString("goods_upload_file_1")
								.trim();
						if (url1.length() > 0
								&& !url1
										.equals("http://bbs.forum.example/".trim())) {
							imageUrls.add(url1);
						}
						final String url2 = data.getString("goods_upload_file_2")
								.trim();
						if (url2.length() > 0
								&& !url2
										.equals("http://bbs.forum.example/".trim())) {
							imageUrls.add(url2);
						}
						final String url3 = data.getString("goods_upload_file_3")
								.trim();
						if (url3.length() > 0
								&& !url3
										.equals("http://bbs.forum.example/".trim())) {
							imageUrls.add(url3);
						}
						final String url4 = data.getString("goods_upload_file_4")
								.trim();
						if (url4.length() > 0
								&& !url4
										.equals("http://bbs.forum.example/".trim())) {
							imageUrls.add(url4);
						}
						/** 循环留存在imageviews中 */
						final List<View> slideViewList = new ArrayList<View>();
						View view = null;
						ImageView imageView = null;
						String url = "";
						TextView titleView = null;
						Log.d("imageUrls", imageUrls.size() + "");
						for (int i = 0; i < imageUrls.size(); i++) {
							url = imageUrls.get(i);
							LogUtil.e("url:" + url);
							view = mInflater.inflate(
									R.layout.layout_tab_fragment_list_top_item,
									null);
							imageView = (ImageView) view
									.findViewById(R.id.iv_image);
							ImageLoader.getInstance().displayImage(url,
									imageView, ImageLoaderConfig.options);
							titleView = (TextView) view.findViewById(R.id.tv_title);
							titleView.setVisibility(View.GONE);
							slideViewList.add(view);
						}

						// With images, a single tap opens ImageActivity for the matching URL.
						// Without images, the slider container is hidden, though the adapter below
						// is still set with an empty list.
						if (imageUrls.size() > 0) {
							vpPager.setOnSingleTouchListener(new SlideViewPager.OnSingleTouchListener() {
								@Override
								public void onSingleTouch(int position) {
									String url = imageUrls.get(position);
									Intent intent = new Intent(
											TabBADetailActivity.this,
											ImageActivity.class);
									intent.putExtra("url", url);
									startActivity(intent);
								}
							});
						} else {
							layout.setVisibility(View.GONE);
						}

						SlideViewPagerAdapter slideViewPagerAdapter = new SlideViewPagerAdapter(
								slideViewList);
						vpPager.setAdapter(slideViewPagerAdapter);
						vpPager.setCurrentItem(0);

						// 初始化slide的index
						initSlideIndexView(0, slideViewList.size());
						// 设置slide的滑动监听事件
						ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

							@Override
							public void onPageSelected(int position) {
								initSlideIndexView(position, slideViewList
										.size());
							}

							@Override
							public void onPageScrolled(int position, float positionOffset,
									int positionOffsetPixels) {

							}

							@Override
							public void onPageScrollStateChanged(int state) {

							}
						};
						vpPager.setOnPageChangeListener(onPageChangeListener);

						// 标题
						// 描述
						final TextView tvDesc = (TextView) findViewById(R.id.tv_desc);
						tvDesc.setText(data.getString("goods_title"));
						goods_title = data.getString("goods_title");
						final TextView tvSub = (TextView) findViewById(R.id.tv_sub);
						String timeAgo = data.getString("goods_time");
						tvSub.setText("发布时间 : "
								+ CalculateTime.getStrTime(timeAgo) + "\t浏览次数 : "
								+ data.getString("goods_view") + "次");

						// Stored here so onLineTalk and the report form can use it after the load.
						phone = data.getString("member_phone");

						final LinearLayout layoutBase = (LinearLayout) findViewById(R.id.ll_base);
						initItem(layoutBase, "信息类型", data.getString("goods_type"));
						// Province, city, district and community are joined with single spaces,
						// whether or not a part is empty.
						initItem(layoutBase, "区域名称", data.getString("province") + " "
								+ data.getString("city") + " "
								+ data.getString("dist") + " "
								+ data.getString("community"));
						company = data.getString("member_company");
						// optString gives "" for missing category keys, so an absent category does
						// not abort rendering the way a getString on a missing key does.
						initItem(
								layoutBase,
								"类别从属",
								data.optString("cat_title") + " "
										+ data.optString("subcat_title"));
						// 毛色
						String maose = data.getString("goods_ms");
						// The coat-colour row is added only when the value is neither empty nor a
						// single space.
						if (maose != null && maose.length() > 0
								&& !maose.equals("") && !maose.equals(" ")) {
							initItem(layoutBase, "毛　　色", data.getString("goods_ms"));
						}
						initItem(layoutBase, "付款方式",
								data.getString("goods_howtopay"));
						// Price and unit are concatenated with no separator. Weight and count get
						// fixed suffixes of 公斤 and 头.
						initItem(layoutBase, "价        格", data
								.getString("goods_price")
								+ data.getString("goods_unit"));
						initItem(layoutBase, "估        重", data
								.getString("goods_weight") + "公斤");
						initItem(layoutBase, "数        量", data
								.getString("goods_number") + "头");
						// 出栏
						// 日期
						String timeChuLan = data.getString("goods_suchdate");
						if (timeChuLan != null && !timeChuLan.equals("")
								&& !timeChuLan.equals(" ")
								&& timeChuLan.length() > 0) {
							initItem(layoutBase, "出栏日期", timeChuLan);
						}
						// 详细地址
						String address = data.getString("member_address");
						if (!address.equals("") && address.length() > 0) {
							initItem(layoutBase, "详细地址", address);
						}
						// 备注
						String beizhu = data.getString("goods_text");
						if (!beizhu.equals("") && beizhu.length() > 0) {
							initItem(layoutBase, "备　　注", beizhu);
						}
						// 联系信息
						final LinearLayout layoutLink = (LinearLayout) findViewById(R.id.ll_link);
						// optString keeps member_username as "" if missing, for the report's
						// bjb_name. The row beside it uses getString and would throw instead.
						member_username = data.optString("member_username");
						initItem(layoutLink, "会  员  名", data.getString("member_username"));// 会员名
						initItem(layoutLink, "联  系  人", data.getString("lxr"));
						// 公司
						String company = data.getString("member_company");
						if (!company.equals("") && company.length() > 0) {
							initItem(layoutLink, "公        司",
									company);
						}
						// 所属类型
						String goodstype = data.getString("goods_zctype");
						if (!goodstype.equals("") && goodstype.length() > 0) {
							initItem(layoutLink, "所属类型", goodstype);
						}
						// 职业
						String occupation = data.getString("occupation");
						if (!occupation.equals("") && occupation.length() > 0) {
							initItem(layoutLink, "职        业", occupation);
						}
						// 认证
						String verify = data.getString("verify");
						if (!verify.equals("") && verify.length() > 0) {
							initItem(layoutLink, "认        证", verify);
						}
						// Assigned last, so if any earlier getString throws, these stay null and
						// onOrder passes nulls on.
						goodId = data.getString("goods_id");
						userId = data.getString("member_uid");
						type = data.getString("goods_type");

						// One star image per point; optInt yields 0 when "star" is missing, which
						// adds none. The row is only appended to, never cleared.
						int num = data.optInt("star");
						for (int i = 0; i < num; i++) {
							ImageView image = new ImageView(
									TabBADetailActivity.this);
							image.setImageResource(R.drawable.xingxing);
							llXingxing.addView(image);
						}
						
						String message = data.optString("jbmessage");
						tvReportMessage.setText(message);

					} else {
						// Any code other than 1 shows the server's message, and the page stays
						// unfilled.
						Toast.makeText(TabBADetailActivity.this,
								result.getString("message"), Toast.LENGTH_LONG)
								.show();
					}
				} catch (JSONException e) {
					LogUtil.e(e);
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}

	/**
	 * 初始化slideIndex
	 * 
	 * @param index
	 *            选中小点的索引
	 * @param count
	 *            小点总个数
	 */
	private void initSlideIndexView(int index, int count) {
		// Rebuilds every dot instead of toggling two, so the selected index and count always match
		// the current page.
		llIndex.removeAllViews();
		for (int i = 0; i < count; i++) {
			if (i == index) {
				llIndex.addView(getSlideIndexViewById(R.drawable.ic_point));
			} else {
				llIndex.addView(getSlideIndexViewById(R.drawable.ic_point_p));
			}
		}
	}

	/**
	 * 根据Id获取slideViewIndex的view
	 * 
	 * @param id
	 *            资源Id
	 * @return 对应的view
	 */
	private View getSlideIndexViewById(int id) {
		// Inflated with no parent, so the returned view can be added to llIndex directly.
		imageView = (ImageView) mInflater.inflate(
				R.layout.layout_tab_fragment_list_top_index, null);
		imageView.setImageResource(id);
		return imageView;
	}

	/**
	 * 动态添加左右Item
	 * 
	 * @param linearLayout
	 * @param left
	 * @param right
	 */
	private void initItem(LinearLayout linearLayout, String left, String right) {
		// Appends one row: the label gets a full-width colon, and the value is parsed as HTML, so
		// an entity such as "&amp;" in server data shows as "&".
		View item = mInflater.inflate(R.layout.layout_tab_b_a_detail_item, null);
		((TextView) item.findViewById(R.id.tv_left)).setText(left + "：");
		((TextView) item.findViewById(R.id.tv_right)).setText(Html
				.fromHtml(right));
		linearLayout.addView(item);
	}

	/**
	 * SlideViewPagerAdapter
	 */
	public class SlideViewPagerAdapter extends PagerAdapter {
		/**
		 * The views are created once by DetailTask; the adapter only attaches and detaches them
		 * and never inflates.
		 */
		private List<View> viewList;

		public SlideViewPagerAdapter(List<View> list) {
			this.viewList = list;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the prebuilt view for this position; it stays in viewList and can be
			// attached again later.
			container.removeView(viewList.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The view itself is returned as the page key, which isViewFromObject then matches by
			// identity.
			container.addView(viewList.get(position), 0);
			return viewList.get(position);
		}

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * 点击分享调用的方法
	 * 
	 * @param view
	 */
	public void onShare(View view) {
		showShare();
	}

	/**
	 * showShare
	 */
	@SuppressWarnings("deprecation")
	private void showShare() {
		// The title, company and id come from this page's intent and loaded detail, so the shared
		// text reflects whatever has loaded so far.
		ShareSDK.initSDK(TabBADetailActivity.this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher,
				getString(R.string.app_name));
		oks.setTitle(goods_title);
		// 标题的超链接
		oks.setTitleUrl("http://bbs.forum.example/gongqiu.php?mod=view&goods_id="
				+ id);
		oks.setText("我在猪易通里看到【" + company + "】企业的"+goods_title+"推荐给你http://bbs.forum.example/gongqiu.php?mod=view&goods_id=" + id);

		// The share image path and image URL both point to the same local logo file on external
		// storage.
		oks.setImagePath(Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ "zhuyitong/img/logo.png");
		oks.setImageUrl(Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator + "zhuyitong/img/logo.png");
		// The title link, the url and the site link all point to the same public view page for
		// this listing's id.
		oks.setUrl("http://bbs.forum.example/gongqiu.php?mod=view&goods_id=" + id);
		oks.setSite(getString(R.string.app_name));
		// 分享的超连接
		oks.setSiteUrl("http://bbs.forum.example/gongqiu.php?mod=view&goods_id="
				+ id);
		// 启动分享GUI
		oks.show(TabBADetailActivity.this);
	}
}
