/*
 * Shows one comment attachment: its thumbnail, loaded from image_url through Glide, and a play
 * badge over it when the attachment's type is 1.
 */
package com.landario.zhuyitong.zysc.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.ZYSCAddCommentInfo;

public class ZYSCAddCommentImageHolder extends BaseHolder<ZYSCAddCommentInfo.CommentImageListBean> {
    private ImageView imageview_comment_item;
    private ImageView iv_play;

    @Override
    public View initView(FrameLayout container) {
        View view = UIUtils.inflate(R.layout.gridview_item_comment_image_holder, activity);
        imageview_comment_item = (ImageView) view.findViewById(R.id.imageview_comment_item);
        iv_play = (ImageView) view.findViewById(R.id.iv_play);
        return view;
    }


    @Override
    public void refreshView() {
        ZYSCAddCommentInfo.CommentImageListBean data = getData();
        // Glide loads the image asynchronously into imageview_comment_item, using the shared
        // request options from MyGlideOption.
        Glide.with(getActivity()).load(data.getImage_url()).apply(MyGlideOption.Companion.getOPTION()).into(imageview_comment_item);

        // Any type other than 1 uses GONE, which also removes the badge from the layout. Because
        // both branches set visibility, no earlier value carries over.
        if (data.getType() == 1) {
            iv_play.setVisibility(View.VISIBLE);
        } else {
            iv_play.setVisibility(View.GONE);
        }


    }
}
