/*
 * Recycler-view row that shows one bean's avatar: initView finds the single ImageView and
 * refreshView loads the avatar URL into it through the shared universal ImageLoader with the
 * users_haveO display options.
 */
package com.landario.zhuyitong.luntan.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseRecyclerViewHolder;
import com.landario.zhuyitong.luntan.bean.LunTanPlateDaKaBean;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LunTanPlateDaKaViewHolder extends BaseRecyclerViewHolder<LunTanPlateDaKaBean> {

	private ImageView iv;

	public LunTanPlateDaKaViewHolder(View itemView, Activity context) {
		super(itemView, context);
	}

	@Override
	public View initView(View itemView) {
		iv = (ImageView) itemView.findViewById(R.id.iv);
		return itemView;
	}

	@Override
	public void refreshView() {
		LunTanPlateDaKaBean data = this.getData();
		// Loading runs asynchronously, so the image may appear after this call returns.
		ImageLoader.getInstance().displayImage(data.getAvatar(), iv, ImageLoaderConfig.users_haveO);
	}
}
