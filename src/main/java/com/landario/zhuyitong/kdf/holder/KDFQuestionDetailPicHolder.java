/*
 * Shows one image path or URL as a square thumbnail sized for a four-column grid, adding a file
 * scheme to bare local paths when built with isLocate.
 */
package com.landario.zhuyitong.kdf.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;

public class KDFQuestionDetailPicHolder extends BaseHolder<String> {
    private boolean isLocate;
    private ImageView imageView;
    private String data;

    public KDFQuestionDetailPicHolder(boolean isLocate) {
        this.isLocate = isLocate;
    }

    @Override
    public View initView(FrameLayout frame) {
        View view = UIUtils.inflate(R.layout.grid_item_pigfriend, activity);
        imageView = (ImageView) view.findViewById(R.id.image);
        // Example: on a 1080 px screen where 50 dp is 150 px, (1080 − 150) / 4 gives 232 px per
        // side, with integer division dropping the remainder.
        int gridwidth=(UIUtils.getScreenWidth()-UIUtils.dip2px(50))/4;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width=gridwidth;
        layoutParams.height=gridwidth;

        return view;
    }

    @Override
    public void refreshView() {
        data = getData();
        // Glide refuses to start a load for a destroyed activity, so rows refreshed while the
        // screen is closing skip the image.
        if (!activity.isFinishing()) {
            Glide.with(getActivity()).load(getLoadUrl(data)).apply(MyGlideOption.Companion.getOPTION()).into(imageView);
        }
    }

    // Local paths without a scheme are loaded as file:// URIs
    private String getLoadUrl(String data) {
        // Null or empty input, any string when isLocate is false, and values already starting with
        // http, https, content or file schemes are returned unchanged.
        return data == null || data.length() == 0 || !isLocate || data.startsWith("http://") || data.startsWith("https://") || data.startsWith("content://") || data.startsWith("file://") ? data : "file://" + data;
    }


}
