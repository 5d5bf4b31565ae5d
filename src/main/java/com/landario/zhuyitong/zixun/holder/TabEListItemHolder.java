/*
 * Renders one news-list row in one of several layouts chosen from the bean. A display_type of "1"
 * shows a wide banner with title and ad name. Otherwise is_zt and is_ad choose between a topic
 * row, an ad row, a refresh divider and a plain article row. Plain articles are dimmed when their
 * aid is in the shared read set. When a search string is present, matches in titles are coloured,
 * and home mode hides the date on every row.
 */
package com.landario.zhuyitong.zixun.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.TimeUtil;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zixun.bean.TabEListItemBean;

import java.util.Set;

public class TabEListItemHolder extends BaseHolder<TabEListItemBean> {
	private TextView titleView;
	private TabEListItemBean data;
	private ImageView imageView;
	private TextView tv_from;
	private TextView tv_date;
	private TextView tv_tis;

	private TextView tv_tg;
	private RelativeLayout rl_item;

	private View rl_item2;
	private TextView text_title;
	private TextView tv_name;
	private ImageView image_item2;

	private TextView tv_num;

	private ImageView is_video;
	private ImageView iv_icon;

	/**
	 * Shared with the caller and checked on each refresh of a plain article row, so aids the
	 * caller adds later take effect on the next refreshView.
	 */
	private Set<String> haveRead_set;
	private String searchStr;

	public TabEListItemHolder(Activity activity, Set<String> haveRead_set) {
		super(activity);
		this.haveRead_set = haveRead_set;
	}

	public TabEListItemHolder(Activity activity, Set<String> haveRead_set,
                              String searchStr) {
		super(activity);
		this.haveRead_set = haveRead_set;
		this.searchStr = searchStr;
	}

	private boolean isHome;

    /**
     * Delegates to the two-argument constructor, so searchStr stays null until refreshView sets
     * it.
     */
    public TabEListItemHolder(Activity activity, Set<String> haveRead_set,
                              boolean isHome) {
		this(activity, haveRead_set);
		this.isHome = isHome;
	}

	@Override
	public View initView(FrameLayout container) {
		View view = UIUtils.inflate(R.layout.layout_tab_fragment_list_item, activity);
		rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
		imageView = (ImageView) view.findViewById(R.id.imageView);
		is_video = (ImageView) view.findViewById(R.id.is_video);
		titleView = (TextView) view.findViewById(R.id.textView);
		iv_icon = (ImageView) view.findViewById(R.id.iv_icon);

		tv_from = (TextView) view.findViewById(R.id.tv_from);
		tv_tg = (TextView) view.findViewById(R.id.tv_tg);
		tv_date = (TextView) view.findViewById(R.id.tv_date);
		tv_num = (TextView) view.findViewById(R.id.tv_num);
		tv_tis = (TextView) view.findViewById(R.id.tv_tis);
		rl_item2 = view.findViewById(R.id.rl_item2);
		text_title = (TextView) view.findViewById(R.id.text_title);
		image_item2 = (ImageView) view.findViewById(R.id.image_item2);
		tv_name = (TextView) view.findViewById(R.id.tv_name);

		return view;
	}

	@Override
	public void refreshView() {
		// Overwrites whatever searchStr a constructor stored, on every refresh, with the value
		// from getSomething().
		searchStr = (String) getSomething();

		data = getData();
		String type = data.getDisplay_type();
		if ("1".equals(type)) {
			rl_item2.setVisibility(View.VISIBLE);
			rl_item.setVisibility(View.GONE);
			tv_tis.setVisibility(View.GONE);

			// Card width is the screen width minus 26dp; e.g. 1080px at density 3 gives 1080-78 =
			// 1002, and 1002*338/1080 = 313px after integer division.
			int screenWidth = UIUtils.getScreenWidth() - UIUtils.dip2px(26);
			// banner image keeps a 1080x338 aspect ratio
			image_item2.getLayoutParams().height = screenWidth * 338 / 1080;

			Glide.with(getActivity()).load(data.getPic()).apply(MyGlideOption.Companion.getOPTION())
                    .into(image_item2);
			// An empty search string shows plain text; otherwise matches are coloured text_color_2
			// in both the title and the ad name.
			if (UIUtils.isEmpty(searchStr)) {
				text_title.setText(data.getTitle());
				tv_name.setText(data.getAd_name());
			} else {
				text_title.setText(UIUtils.replaceTextColor(searchStr,
                        data.getTitle(), R.color.text_color_2));
				tv_name.setText(UIUtils.replaceTextColor(searchStr,
                        data.getAd_name(), R.color.text_color_2));
			}
		} else {
			rl_item2.setVisibility(View.GONE);
			// is_zt is tested before is_ad, so an item flagged as both a topic and an ad renders
			// as a topic.
			int is_ad = data.getIs_ad();
			int is_zt = data.getIs_zt();
			String pic = data.getPic();
			String title = data.getTitle();
			// Strips line breaks, "&nbsp" and full-width spaces so the title stays on one line.
			if (title != null) {
				title = title.trim().replace("\r", "").replace("\n", "")
						.replace("&nbsp", "").replace("\u3000", "");
			}

			// Falls back to dateline only when dgmdate is null; an empty dgmdate is kept, and
			// goneORvisible then hides the date view.
			String time = data.getDgmdate();
			if (time == null) {
				time = data.getDateline();
			}
			String from = data.getFrom();

			if (TextUtils.isEmpty(data.getLogimg())) {
				iv_icon.setVisibility(View.GONE);
			} else {
				iv_icon.setVisibility(View.VISIBLE);
				Glide.with(getActivity()).load(data.getLogimg()).apply(MyGlideOption.Companion.getOPTION_USER_CIRCLE())
                        .into(iv_icon);
			}

			if (is_zt == 1) {
				rl_item.setVisibility(View.VISIBLE);
				tv_tg.setVisibility(View.VISIBLE);
				tv_tis.setVisibility(View.GONE);
				tv_num.setVisibility(View.GONE);
				is_video.setVisibility(View.GONE);
				// A null or blank picture hides the thumbnail; the ad branch below always shows it
				// instead.
				if (pic == null || pic.trim().isEmpty()) {
					imageView.setVisibility(View.GONE);
				} else {
					imageView.setVisibility(View.VISIBLE);
					Glide.with(getActivity()).load(pic).apply(MyGlideOption.Companion.getOPTION())
                            .into(imageView);
				}
				// Blank date or source strings hide their views instead of leaving empty gaps.
				goneORvisible(time, tv_date);
				goneORvisible(from, tv_from);
				if (UIUtils.isEmpty(searchStr)) {
					titleView.setText(title);
				} else {
					titleView.setText(UIUtils.replaceTextColor(searchStr,
                            title, R.color.text_color_2));
				}
				tv_tg.setText("专题");
				tv_tg.setTextColor(getActivity()
						.getResources()
						.getColor(R.color.text_color_2));
				tv_tg.setBackgroundResource(R.drawable.selector_base_edit_red);
			} else if (is_ad == 1) {
				is_video.setVisibility(View.GONE);
				rl_item.setVisibility(View.VISIBLE);
				tv_tg.setVisibility(View.VISIBLE);
				tv_tis.setVisibility(View.GONE);
				tv_num.setVisibility(View.GONE);
				imageView.setVisibility(View.VISIBLE);
				Glide.with(getActivity()).load(pic).apply(MyGlideOption.Companion.getOPTION())
                        .into(imageView);
				if (UIUtils.isEmpty(searchStr)) {
					titleView.setText(title);
				} else {
					titleView.setText(UIUtils.replaceTextColor(searchStr,
                            title, R.color.text_color_2));
				}
				tv_tg.setText("广告");
				// The ad branch sets the title colour explicitly, so a dimmed colour set by an
				// earlier plain-article refresh is not carried over.
				titleView.setTextColor(getActivity().getResources()
						.getColor(R.color.text_color_1));

				goneORvisible(time, tv_date);
				goneORvisible(data.getAd_name(), tv_from);

				tv_tg.setTextColor(getActivity()
						.getResources()
						.getColor(R.color.LunTanBlue));
				tv_tg.setBackgroundResource(R.drawable.edit_blue_white_selector);
			} else if (is_ad == 2) {
				is_video.setVisibility(View.GONE);
				rl_item.setVisibility(View.GONE);
				tv_tis.setVisibility(View.VISIBLE);
				long curent = System.currentTimeMillis();
				long time_c = curent - data.getTime();
				tv_tis.setText(TimeUtil.getAboutHourTime(time_c) + "看到这里  点击刷新");
			} else if (is_ad == 0) {
				rl_item.setVisibility(View.VISIBLE);
				tv_tg.setVisibility(View.GONE);
				tv_tis.setVisibility(View.GONE);
				tv_num.setVisibility(View.VISIBLE);

				// Read articles, by aid in the shared set, are dimmed.
				String aid = data.getAid();
				if (haveRead_set.contains(aid)) {
					titleView.setTextColor(getActivity()
							.getResources().getColor(R.color.text_color_4));
				} else {
					titleView.setTextColor(getActivity().getResources()
							.getColor(R.color.text_color_1));
				}

				if (pic == null || pic.trim().isEmpty()) {
					imageView.setVisibility(View.GONE);
					is_video.setVisibility(View.GONE);
				} else {
					imageView.setVisibility(View.VISIBLE);
					Glide.with(getActivity()).load(pic).apply(MyGlideOption.Companion.getOPTION())
                            .into(imageView);

					// INVISIBLE rather than GONE keeps the video badge's layout space, so the row
					// lines up the same whether or not the item is a video.
					if (data.getIsvideo() == 1) {
						is_video.setVisibility(View.VISIBLE);
					} else {
						is_video.setVisibility(View.INVISIBLE);
					}

				}
				if (UIUtils.isEmpty(searchStr)) {
					titleView.setText(title);
				} else {
					titleView.setText(UIUtils.replaceTextColor(searchStr,
                            title, R.color.text_color_2));
				}
				goneORvisible(time, tv_date);
				goneORvisible(from, tv_from);
			
				String viewnum = data.getViewnum();
				MyUtils.setInfoSelf(UIUtils.isEmptyAnd0(viewnum), tv_num, viewnum + "阅读");
			}
		}

		// Runs after every branch, so in home mode the date stays hidden even where goneORvisible
		// made it visible.
		if (isHome) {
			tv_date.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the view for null, empty or whitespace-only values; otherwise shows it and sets the
	 * text unchanged.
	 */
	private void goneORvisible(String value, TextView view) {
		if (value == null || value.trim().isEmpty()) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			view.setText(value);
		}
	}

}
