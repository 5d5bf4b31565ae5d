/*
 * Binds one comment entry to a row view: the user's avatar, name, time and message text. initView
 * inflates the row and keeps its four child views, and refreshView fills them from the bound
 * PingLunUserInfo. A tap on the name or the avatar opens that commenter's page through MyZYT.
 */
package com.landario.zhuyitong.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.zixun.bean.PingLunUserInfo;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TabEDetailListItemHolder extends BaseHolder<PingLunUserInfo> implements View.OnClickListener {

	private ImageView imageView;
	private TextView nameView;
	private TextView timeView;
	private TextView contentView;
	private PingLunUserInfo mData;
	private String userId;
	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.layout_tab_e_detail_comment_list_item);

		nameView = (TextView) view.findViewById(R.id.tv_name);
		timeView = (TextView) view.findViewById(R.id.tv_time);
		contentView = (TextView) view.findViewById(R.id.tv_content);
		imageView = (ImageView) view.findViewById(R.id.iv_image);
		return view;
	}

	@Override
	public void refreshView() {
		mData = getData();
		// Stored on each refresh so that a tap after the row has been rebound to another entry
		// opens the current entry's user, not an earlier one.
		userId = mData.getUserId();
		String url = mData.getUserPhoto();
		ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderConfig.users_auth);
		nameView.setText(mData.getUserName());
		timeView.setText(mData.getDateline());
		contentView.setText(mData.getMessage());
		nameView.setOnClickListener(this);
		imageView.setOnClickListener(this);

		// This runs after the plain setText above. The same view and message, plus the entry's
		// position offset by 500, go to the entry's own text helper, which gets the last word on
		// contentView.
		mData.getSetGifText().setSpannableTextTX(contentView, mData.getMessage(), mData.getPosition()+500);
	}
	
	@Override
	public void onClick(View v) {
		// Shared by both the name and the avatar listener, so either view leads to the same page.
		MyZYT.onToCenter(userId);
	}
}
