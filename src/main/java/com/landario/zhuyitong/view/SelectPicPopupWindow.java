/*
 * Shows a popup for picking a gift from a grid, entering a count and a message, and posting the
 * gift to a user. The constructor finds the views, starts a GET for the gift list, and wires the
 * submit button and the count field. The fields num, price and id_gife carry the current count and
 * the chosen gift between the text watcher, the grid click handler and the submit handler. One
 * response handler class serves both requests and tells them apart by the URL it was built with.
 * The list reply fills the grid and preselects the first gift, while the send reply notifies the
 * host activity and closes the popup.
 */
package com.landario.zhuyitong.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.cons.Constants;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectPicPopupWindow extends PopupWindow {

	/**
	 * Root of the inflated layout; it becomes the popup content at the end of the constructor.
	 */
	private View mMenuView;
	private Activity context;
	private TextView tv_total_bi;
	private EditText et_msg;
	private GridView gridView;

	private EditText et_num;

	/**
	 * Current gift count, starting at 1; 0 stands for an empty count field and blocks sending.
	 */
	private int num;
	/**
	 * Count times unit price, shown as the total and sent as zhubi.
	 */
	private int price_total;
	/**
	 * Unit price of the selected gift, read from its price field; it stays 0 until the list loads.
	 */
	private int price;

	/**
	 * Id of the selected gift, sent as gid.
	 */
	private String id_gife;

	/**
	 * Grid position drawn as selected; it starts at 0, which matches the first gift picked when
	 * the list loads.
	 */
	private int select_item;

	/**
	 * Gift list endpoint; the response handler compares its own URL with this field to know it is
	 * handling the list reply.
	 */
	private String url = AppHttpHelper.base("forum_bbs", "http://bbs.forum.example") + "/source/plugin/zywx/rpc/forum.php?mod=misc&action=gifts_goodslist";
	private GridItemAdapter adapter;
	/**
	 * Backing list for the grid; each list reply appends its items here.
	 */
	private java.util.List<JSONObject> gridItemList = new ArrayList<JSONObject>();
	private Button bt_sub;
	private AsyncHttpClient asyncHttpClient;
	/**
	 * Picture URL of the selected gift, handed to the host together with the count after a
	 * successful send.
	 */
	private String avatars;

	/**
	 * Shown when a request starts and dismissed on finish, failure or success.
	 */
	private LoadingDialog dialog;

	/**
	 * initView must run before initData and the listeners because they use the views it finds; uid
	 * is the receiver captured by the submit listener.
	 */
	public SelectPicPopupWindow(Activity context, final String uid) {
		super(context);
		this.num = 1;
		dialog = new LoadingDialog(context, R.style.LoadingDialog);
		this.context = context;
		initView();

		initData();
		bt_sub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (num == 0) {
					UIUtils.showToastSafe("礼物数量不能为空");
				} else {
					RequestParams params = new RequestParams();
					params.add("gid", id_gife);
					params.add("uid", uid);
					// nums takes num as it stands before the count field is reread below.
					params.add("nums", num + "");
					if (et_num.getText().toString().trim().equals("")) {
						num = 0;
					} else {
						num = Integer.parseInt(et_num.getText().toString());
					}
					// Uses the count just reread from the field, so for example 3 gifts at price
					// 10 send zhubi 30.
					price_total = num * price;
					params.add("zhubi", price_total + "");
					params.add("message", et_msg.getText().toString());
					System.out.println(Constants.SEND_GIFT_LIST + "&"
							+ params.toString());
					// The reply goes to the same handler class; its URL differs from the list URL,
					// so onToSuccess takes the send branch.
					asyncHttpClient.post(context, Constants.SEND_GIFT_LIST,
							params, new MyAsyncHttpResponseHandler(
									Constants.SEND_GIFT_LIST));
				}
			}
		});

		et_num.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// 最多三位数，超出时恢复为上一次的数量
				if (s.toString().trim().length() > 3) {
					UIUtils.showToastSafe("超出最大送礼物数");
					// Resetting the text fires this watcher again with the previous count, which
					// has at most three digits, so the second pass ends in the else branch.
					et_num.setText(num + "");
				} else {
					if (s.toString().trim().equals("")) {
						num = 0;
					} else {
						num = Integer.parseInt(s.toString());
					}
					// For example, "12" at price 5 shows a total of 60.
					price_total = num * price;
					tv_total_bi.setText(" = " + price_total + " 猪币");
				}
			}
		});
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}

	/**
	 * Cookies persist across requests through the store; the list request starts at once, so the
	 * grid fills asynchronously after the popup is built.
	 */
	private void initData() {
		asyncHttpClient = new AsyncHttpClient();
		PersistentCookieStore persistentCookieStore = new PersistentCookieStore(
				context);
		// 设置cookie存储方式
		asyncHttpClient.setCookieStore(persistentCookieStore);
		// 设置链接超时
		asyncHttpClient.setTimeout(20000);
		asyncHttpClient.get(context, url, new MyAsyncHttpResponseHandler(url));
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent because the view becomes the popup's content.
		mMenuView = inflater.inflate(R.layout.pop_luntan_center, null);
		tv_total_bi = (TextView) mMenuView.findViewById(R.id.tv_total_bi);
		et_msg = (EditText) mMenuView.findViewById(R.id.et_msg);
		gridView = (GridView) mMenuView.findViewById(R.id.gv_play);
		et_num = (EditText) mMenuView.findViewById(R.id.et_num);
		// Places the cursor after the first character of the count field's initial text.
		et_num.setSelection(1);
		bt_sub = (Button) mMenuView.findViewById(R.id.bt_sub);
	}

	/**
	 * Holds a cell's views so recycled grid cells skip findViewById; time shows the gift price.
	 */
	class ViewHolder {
		public TextView title;
		public ImageView image;
		public TextView time;
	}

	/**
	 * Adapts the gift JSON objects to grid cells, reading name, price and pic from each.
	 */
	class GridItemAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<JSONObject> gridItemList;
		private ViewHolder viewHolder;

		public GridItemAdapter(List<JSONObject> gridItemList) {
			inflater = LayoutInflater.from(context);
			this.gridItemList = gridItemList;
		}

		@Override
		public int getCount() {
			if (gridItemList != null) {
				return gridItemList.size();
			} else
				return 0;

		}

		@Override
		public Object getItem(int position) {
			return gridItemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// New cells are inflated and tagged with a holder; recycled cells reuse their tagged
			// holder.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.grid_item, null);
				viewHolder = new ViewHolder();
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.title);
				viewHolder.image = (ImageView) convertView
						.findViewById(R.id.image);
				viewHolder.time = (TextView) convertView
						.findViewById(R.id.description);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			LinearLayout ll_item = (LinearLayout) convertView
					.findViewById(R.id.ll_item);
			// The background is set in both branches because a recycled cell may still carry the
			// highlight of another position.
			if (position == select_item) {
				ll_item.setBackgroundResource(R.drawable.edit_blue_style_normal);
			} else {
				ll_item.setBackground(null);
			}
			viewHolder.title.setText(gridItemList.get(position).optString(
					"name"));
			viewHolder.time.setText(gridItemList.get(position).optString(
					"price"));
			// Loads the picture asynchronously with the shared gift display options.
			ImageLoader.getInstance().displayImage(
					gridItemList.get(position).optString("pic"),
					viewHolder.image, ImageLoaderConfig.gift);
			return convertView;
		}

	}

	/**
	 * Drives the loading dialog and parses the replies to both the list and the send request,
	 * telling them apart by the URL passed to the constructor.
	 */
	class MyAsyncHttpResponseHandler extends MAsyncHttpResponseHandler {

		public MyAsyncHttpResponseHandler(String url) {
			super(url);
		}

		@Override
		public void onFinish() {
			super.onFinish();
			if (dialog != null) {
				dialog.dismiss();
			}
		}

		@Override
		public void onToStart() {
			if (dialog != null) {
				dialog.show();
			}
		}

		@Override
		public void onToFailure(String url) throws Exception {
			if (dialog != null) {
				dialog.dismiss();
			}
		}

		@Override
		public void onToSuccess(String url, String content) throws Exception {
			if (dialog != null) {
				dialog.dismiss();
			}
			if (content != null) {
				JSONObject jsonObject = new JSONObject(content);
				// Any code other than 1 counts as an error, and the server message is shown.
				if (jsonObject.optInt("code") != 1) {
					Toast.makeText(context, jsonObject.optString("message"), 0)
							.show();
				} else {
					if (url.equals(SelectPicPopupWindow.this.url)) {
						JSONArray data = jsonObject.optJSONArray("data");
						for (int i = 0; i < data.length(); i++) {
							gridItemList.add(data.optJSONObject(i));
						}
						adapter = new GridItemAdapter(gridItemList);
						gridView.setAdapter(adapter);

						gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@SuppressLint("NewApi")
							@Override
							public void onItemClick(AdapterView<?> parent,
									View v, int position, long id) {
								select_item = position;
								// Only visible cells exist as children, so the child index plus
								// the first visible position gives the adapter position; every
								// other visible cell loses its highlight.
								for (int i = 0; i < parent.getChildCount(); i++) {
									if (parent.getFirstVisiblePosition() + i != position) {
										View v_item = parent.getChildAt(i);
										if (v_item != null) {
											v_item.setBackground(null);
										}
									} else {
										v.setBackgroundResource(R.drawable.edit_blue_style_normal);
									}
								}

								// Rereads the count so the total matches the new price; for
								// example, count 2 at price 15 shows 30.
								if (et_num.getText().toString().equals("")) {
									num = 0;
								} else {
									num = Integer.parseInt(et_num.getText()
											.toString());
								}
								avatars = gridItemList.get(position).optString(
										"pic");
								price = gridItemList.get(position).optInt(
										"price");
								id_gife = gridItemList.get(position).optString(
										"id");
								tv_total_bi.setText(" = " + (num * price)
										+ " 猪币");
							}
						});

						// Preselects the first gift so sending works without a click; get(0)
						// requires the list to hold at least one item.
						avatars = gridItemList.get(0).optString("pic");
						price = gridItemList.get(0).optInt("price");
						id_gife = gridItemList.get(0).optString("id");
						// The total starts at the price of one unit.
						price_total = price;
						tv_total_bi.setText(" = " + price_total + " 猪币");
					} else {
						// Send branch: context is cast to RefreshGiftListener, so the host
						// Activity must implement it; it receives the count and the gift picture
						// before the popup closes.
						Toast.makeText(context, jsonObject.optString("message"), 0).show();
						((RefreshGiftListener) context).onRefresh(num + "",
								avatars);
						SelectPicPopupWindow.this.dismiss();
					}
				}
			}
		}

	}

	/**
	 * Implemented by the host Activity to learn the count and picture of a gift that was just
	 * sent.
	 */
	public interface RefreshGiftListener {
		public void onRefresh(String str, String url);
	}

}
