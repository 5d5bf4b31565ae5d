/*
 * Shows one goods entry as a row in the home bottom list. initView inflates holder_home_bottom and
 * caches its six child views in fields. refreshView then reads the bound DisplayGoodsGridView
 * through getData and writes its thumbnail, name, activity brief, sort tag, formatted price and
 * sales count into those views. initView has to run before refreshView, because refreshView writes
 * to the cached fields.
 */
package com.landario.zhuyitong.home.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HomeBottomListHolder extends BaseHolder<DisplayGoodsGridView> {

	private ImageView image;
	private TextView title;
	private TextView brief;
	private TextView promote;
	private TextView price;
	private TextView sale_count;

	public HomeBottomListHolder(Activity activity) {
		super(activity);
	}

	@NotNull
	@Override
	public View initView(@Nullable FrameLayout flRoot) {
		View v = UIUtils.inflate(R.layout.holder_home_bottom);
		image = (ImageView) v.findViewById(R.id.image);
		title = (TextView) v.findViewById(R.id.title);
		brief = (TextView) v.findViewById(R.id.brief);
		promote = (TextView) v.findViewById(R.id.promote);
		price = (TextView) v.findViewById(R.id.price);
		sale_count = (TextView) v.findViewById(R.id.sale_count);
		return v;
	}

	@Override
	public void refreshView() {
		DisplayGoodsGridView d = getData();

		// Glide loads the thumbnail asynchronously into the cached ImageView, using the shared
		// option set from MyGlideOption.
		Glide.with(getActivity()).load(d.getGoods_thumb())
				.apply(MyGlideOption.Companion.getOPTION()).into(image);

		title.setText(d.getGoods_name());
		brief.setText(d.getGoods_act_brief());

		String goods_sort_brief = d.getGoods_sort_brief();
		// An empty or null sort brief hides the tag with INVISIBLE rather than GONE, so the tag
		// keeps its space and the row layout does not shift. The other branch sets VISIBLE
		// explicitly so that an earlier hidden state is undone.
		if (TextUtils.isEmpty(goods_sort_brief)) {
			promote.setVisibility(View.INVISIBLE);
		} else {
			promote.setVisibility(View.VISIBLE);
			promote.setText(goods_sort_brief);
		}

		price.setText(UIUtils.formatPrice(d.getShop_price()));
		sale_count.setText("销量:" + d.getSales_count());
	}
}
