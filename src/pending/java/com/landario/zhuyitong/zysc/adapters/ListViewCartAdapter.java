/*
 * Adapts shopping-cart rows and sends each row's edits to the server. getView fills a recycled row
 * from a CartData.CartGoods entry and wires listeners: the row body opens the goods detail screen,
 * the delete button asks for confirmation, and the count text and plus/minus buttons change the
 * quantity. Every change request goes out through the shared HTTP client with one shared response
 * handler, which asks the owning CartFragment to reload the cart when the server answers with code
 * "1". The rows therefore change only after that reload, not when a button is tapped.
 */
package com.landario.zhuyitong.zysc.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.newinterface.AlertDialogInterface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.util.ViewUtils;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.zysc.bean.CartData;
import com.landario.zhuyitong.zysc.data.URLData;
import com.landario.zhuyitong.zysc.fragment.CartFragment;
import com.landario.zhuyitong.zysc.parse.HomeParse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ListViewCartAdapter extends BaseAdapter implements View.OnClickListener {

	private List<CartData.CartGoods> list = new ArrayList<>();
	private LayoutInflater inflater;
	private Context mContext;
	private AsyncHttpClient asyncHttpClient;
	private CartFragment cartFragment;
	/**
	 * One handler serves both count updates and deletes, so both end in the same reload or
	 * network-error toast.
	 */
	private MyAsyncHttpClient mHttpClient = new MyAsyncHttpClient();

	class ViewHolder {

		RelativeLayout relative_item_cart;
		ImageView imageView_item_cart;
		TextView goodsName_item_cart;
		ImageButton delete_goods_item_cart;
		TextView spe_item_cart;
		TextView price_item_cart;
		TextView count_item_cart;
		TextView subtotal_item_cart;
		ImageButton count_add_item_cart;
		ImageButton count_cut_item_cart;

	}

	public ListViewCartAdapter(List<CartData.CartGoods> list, Context context, CartFragment cartFragment) {
		super();
		this.list = list;
		this.mContext = context;
		this.cartFragment = cartFragment;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The HTTP client comes from the application object rather than being created per adapter.
		asyncHttpClient = AppInstance.getApplication().getAsyncHttpClient();
	}

	public void reLoadAdapter(List<CartData.CartGoods> list) {
		this.list.clear();
		// A null argument leaves the cart empty instead of throwing.
		if (list != null)
			this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_item_cart, parent, false);
			mHolder.imageView_item_cart = (ImageView) ViewUtils.findViewById(convertView, R.id.imageView_item_cart);
			mHolder.goodsName_item_cart = (TextView) ViewUtils.findViewById(convertView, R.id.goodsName_item_cart);
			mHolder.delete_goods_item_cart = (ImageButton) ViewUtils.findViewById(convertView, R.id.delete_goods_item_cart);
			mHolder.spe_item_cart = (TextView) ViewUtils.findViewById(convertView, R.id.spe_item_cart);
			mHolder.price_item_cart = (TextView) ViewUtils.findViewById(convertView, R.id.price_item_cart);
			mHolder.count_item_cart = (TextView) ViewUtils.findViewById(convertView, R.id.count_item_cart);
			mHolder.subtotal_item_cart = (TextView) ViewUtils.findViewById(convertView, R.id.subtotal_item_cart);
			mHolder.count_add_item_cart = (ImageButton) ViewUtils.findViewById(convertView, R.id.count_add_item_cart);
			mHolder.count_cut_item_cart = (ImageButton) ViewUtils.findViewById(convertView, R.id.count_cut_item_cart);
			mHolder.relative_item_cart = (RelativeLayout) convertView.findViewById(R.id.relative_item_cart);
			convertView.setTag(mHolder);

		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		CartData.CartGoods cartGoods = list.get(position);
		ImageLoader.getInstance().displayImage(URLData.INSTANCE.getBASE_URL() + cartGoods.getGoods_thumb(), mHolder.imageView_item_cart, ImageLoaderConfig.options);
		// The goods id on the row's tag is what the adapter's own onClick reads to open the detail
		// screen.
		mHolder.relative_item_cart.setTag(list.get(position).getGoods_id());
		mHolder.relative_item_cart.setOnClickListener(this);
		// The delete listener carries only the cart record id; it has no position or count view.
		mHolder.delete_goods_item_cart.setOnClickListener(new MyOnClickListener(cartGoods.getRec_id()));
		mHolder.goodsName_item_cart.setText(cartGoods.getGoods_name());
		mHolder.spe_item_cart.setText(cartGoods.getGoods_attr());
		mHolder.price_item_cart.setText("￥" + cartGoods.getGoods_price());
		mHolder.subtotal_item_cart.setText("￥" + cartGoods.getSubtotal());
		// One listener serves the count text and both buttons, and tells them apart by view id in
		// its onClick.
		MyOnClickListener myOnClickListener = new MyOnClickListener(position, mHolder.count_item_cart);
		mHolder.count_item_cart.setText(cartGoods.getGoods_number());
		mHolder.count_item_cart.setOnClickListener(myOnClickListener);
		mHolder.count_add_item_cart.setOnClickListener(myOnClickListener);
		mHolder.count_cut_item_cart.setOnClickListener(myOnClickListener);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The tag is the goods id string set on the row in getView.
		UIUtils.toGoodsDetailsActivity(mContext, (String) v.getTag());
	}

	/**
	 * Serves two roles, chosen by constructor: the position form handles count changes, and the
	 * rec_id form handles deletion. Each form leaves the other form's fields unset, so each
	 * listener only works on the views getView gave it.
	 */
	private class MyOnClickListener implements android.view.View.OnClickListener {

		private int position;
		private TextView textView_goods_count;
		private int minNumber;
		private String rec_id;

		/**
		 * Reads the row's minimum purchase quantity once. It becomes the floor for every count
		 * change and the fallback when parsing fails.
		 */
		public MyOnClickListener(int position, TextView textView_goods_count) {
			super();
			this.position = position;
			this.textView_goods_count = textView_goods_count;
			minNumber = 1;
			// A missing or non-numeric min_number leaves the floor at 1.
			try {
				minNumber = Integer.parseInt(list.get(position).getMin_number());
			} catch (Exception e) {
			}
			// A stored minimum of 0 is raised to 1, so the count never goes down to zero.
			if (minNumber == 0)
				minNumber = 1;
		}

		public MyOnClickListener(String rec_id) {
			this.rec_id = rec_id;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.delete_goods_item_cart:
				// Nothing is sent here; the request is made only if the user confirms, in
				// MyDialogClickListener.onClickYes.
				MyZYT.showTC(mContext, "删除提示", "确定将此商品移除购物车？", new MyDialogClickListener(rec_id));
				break;

			case R.id.count_item_cart:
				final Dialog dialog = new Dialog(mContext);
				dialog.setTitle("修改购买数量");
				dialog.setContentView(R.layout.dialog_cart_change_count);
				dialog.show();
				final EditText change_count_dialog = (EditText) dialog.findViewById(R.id.change_count_dialog);
				TextView cacel_dialog = (TextView) dialog.findViewById(R.id.cancel_change_count_dialog);
				TextView submit_dialog = (TextView) dialog.findViewById(R.id.submit_change_count_dialog);
				// The edit box starts with the count currently shown on the row.
				change_count_dialog.setText(((TextView) v).getText());
				cacel_dialog.setTag(dialog);
				cacel_dialog.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						((Dialog) v.getTag()).dismiss();
					}
				});
				submit_dialog.setTag(dialog);
				submit_dialog.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						((Dialog) v.getTag()).dismiss();
						// Invalid input falls back to the minimum, and input below it is raised to
						// it. With min 2, typing "abc" or "1" both send 2.
						int count = minNumber;
						try {
							count = Integer.parseInt(change_count_dialog.getText() + "");
						} catch (Exception e) {
							count = minNumber;
						}
						if (count < minNumber) {
							count = minNumber;
						}
						updateGoodsCount(count);
					}
				});

				break;
			case R.id.count_add_item_cart:
				// The shown count is parsed and raised by one, so "3" sends 4. If the text does
				// not parse, the minimum is sent instead.
				int count = minNumber;
				try {
					count = Integer.parseInt(textView_goods_count.getText() + "");
					count++;
					if (count >= Integer.MAX_VALUE)
						count = Integer.MAX_VALUE;
				} catch (Exception e) {
					updateGoodsCount(minNumber);
					break;
				}
				updateGoodsCount(count);
				break;
			case R.id.count_cut_item_cart:
				// If parsing fails, count starts at the minimum, so the decrement below drops
				// under it and nothing is sent. With min 1, a shown "3" sends 2, while a shown "1"
				// becomes 0 and stops.
				count = minNumber;
				try {
					count = Integer.parseInt(textView_goods_count.getText() + "");
				} catch (Exception e) {

				}
				count--;
				// already at the minimum: nothing to change
				if (count < minNumber) {
					break;
				}
				updateGoodsCount(count);
				break;
			}
		}

		/**
		 * Posts a single-entry JSON object that maps this row's cart record id to the new
		 * quantity, for example {"<rec_id>":4}, as the goods_number parameter. The row is looked
		 * up by the position captured at construction.
		 */
		private void updateGoodsCount(int goodsCount) {
			RequestParams requestParams = new RequestParams();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put(list.get(position).getRec_id(), goodsCount);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			requestParams.put("goods_number", jsonObject.toString());
			asyncHttpClient.post(mContext, URLData.INSTANCE.getCHANGE_COUNT_CART(), requestParams, mHttpClient);
		}
	}

	private class MyAsyncHttpClient extends AsyncHttpResponseHandler {

		@Override
		public void onSuccess(String content) {
			// Only a response code of "1" triggers a cart reload; any other code leaves the list
			// as it is, with no message.
			if ("1".equals(HomeParse.parseCode(content).getCode())) {
				cartFragment.loadNetData();
			}
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			// Any HTTP failure, whatever its status, shows the same network-settings toast.
			UIUtils.showToastSafe("请检查网络设置!");
		}
	}

	private class MyDialogClickListener implements AlertDialogInterface {

		private String rec_id;

		public MyDialogClickListener(String rec_id) {
			this.rec_id = rec_id;
		}

		@Override
		public void onClickYes(String title) {
			// The delete URL is a format string that gets the cart record id. The request is a
			// GET, and its result goes to the shared handler, so a successful delete also reloads
			// the cart.
			String url = String.format(URLData.INSTANCE.getDELETE_GOODS_CART(), rec_id);
			asyncHttpClient.get(mContext, url, mHttpClient);
		}
	}
}
