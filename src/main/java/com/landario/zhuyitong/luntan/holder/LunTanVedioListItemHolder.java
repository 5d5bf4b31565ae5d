/*
 * List item for a video post: refreshView fills the view count, author, title and two images, and
 * a tap on the author's name or avatar opens that author's center. The constructor widens the
 * cover image to the screen width and gives it a 16:9 height.
 */
package com.landario.zhuyitong.luntan.holder;

import android.widget.FrameLayout;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.luntan.bean.LunTanVedioListItemBean;
import com.landario.zhuyitong.util.DeviceUtil;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.UIUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LunTanVedioListItemHolder extends BaseHolder<LunTanVedioListItemBean> implements View.OnClickListener {

	private TextView tvsee;
	private ImageView ivimg;
	private TextView tvtitle;
	private ImageView ivplay;
	private TextView tvusername;
	private ImageView ivphoto;
	private LunTanVedioListItemBean data;

	public LunTanVedioListItemHolder(Activity activity) {
		super(activity);
		// ivimg is assigned only in initView, so this relies on initView having run inside the
		// superclass constructor.
		ViewGroup.LayoutParams layoutParams = ivimg.getLayoutParams();
		layoutParams.width = DeviceUtil.getScreenWidth(activity);
		// Integer math: a 1080px screen gives 1080 * 9 / 16 = 607px.
		layoutParams.height = layoutParams.width * 9 / 16;
		ivimg.setLayoutParams(layoutParams);
	}

	@Override
	public View initView(FrameLayout frameLayout) {
		View view = UIUtils.inflate(R.layout.holder_luntan_vedio_list_item);
		tvsee = (TextView) view.findViewById(R.id.tv_see);
		tvusername = (TextView) view.findViewById(R.id.tv_username);
		ivphoto = (ImageView) view.findViewById(R.id.iv_photo);
		tvtitle = (TextView) view.findViewById(R.id.tv_title);
		ivplay = (ImageView) view.findViewById(R.id.iv_play);
		ivimg = (ImageView) view.findViewById(R.id.iv_img);
		
		tvusername.setOnClickListener(this);
		ivphoto.setOnClickListener(this);
		
		return view;
	}

	@Override
	public void refreshView() {
		data = this.getData();
		tvsee.setText("播放" + data.getViews() + "次");
		tvusername.setText(data.getAuthor());
		// Strips the [视频] marker from the subject before showing it.
		tvtitle.setText(data.getSubject().replace("[视频]", ""));
		ImageLoader.getInstance().displayImage(data.getVideo_img(), ivimg, ImageLoaderConfig.options);
		ImageLoader.getInstance().displayImage(data.getAvatar(), ivphoto, ImageLoaderConfig.users_haveO);
	}

	@Override
	public void onClick(View v) {
		// data stays null until the first refreshView, so taps before binding do nothing.
		if(data!=null){
			MyZYT.onToCenter(data.getAuthorid());
		}
	}
}
