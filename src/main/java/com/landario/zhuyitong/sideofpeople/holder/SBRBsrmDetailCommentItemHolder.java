/*
 * Renders one product comment row: the reviewer's name, time, star rating and text, an optional
 * merchant reply, and a grid of image thumbnails. Images come as two parallel lists, one of small
 * URLs and one of big URLs, paired by index into GoodsComment.Image_url objects. Only the first
 * five thumbnails go into the grid, but every pair is kept. Tapping a thumbnail opens
 * PicBrowserActivity with the big URLs of all the images, so the viewer can page past the ones the
 * grid hides.
 */
package com.landario.zhuyitong.sideofpeople.holder;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.PicBrowserActivity;
import com.landario.zhuyitong.base.adapter.MyAdapter;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.newinterface.MyAdapterInterface;
import com.landario.zhuyitong.sideofpeople.bean.SBRGoodsDetailBean;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.FlexibleRatingBar;
import com.landario.zhuyitong.view.NoScrollGridView;
import com.landario.zhuyitong.zysc.bean.GoodsComment;
import com.landario.zhuyitong.zysc.holder.ZYSCCommentImageHolder;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SBRBsrmDetailCommentItemHolder extends BaseHolder<SBRGoodsDetailBean.DpListBean> {
    private TextView nameitemcomment;
    private TextView timeitemcomment;
    private FlexibleRatingBar ratingBaritemcomment;
    private TextView contentitemcomment;
    private NoScrollGridView gridViewimageitemcomment;
    private TextView tvrecontent;

    public SBRBsrmDetailCommentItemHolder(Activity activity) {
        super(activity);
    }

    @NotNull
    @Override
    public View initView(@Nullable FrameLayout baseHolderContainer) {
        View view = UIUtils.inflate(R.layout.holder_sbr_goods_comment_item);
        tvrecontent = view.findViewById(R.id.tv_reply_content);
        gridViewimageitemcomment = view.findViewById(R.id.gridViewimageitemcomment);
        contentitemcomment = view.findViewById(R.id.contentitemcomment);
        nameitemcomment = view.findViewById(R.id.nameitemcomment);
        timeitemcomment = view.findViewById(R.id.timeitemcomment);
        ratingBaritemcomment = view.findViewById(R.id.ratingBaritemcomment);
        return view;
    }


    @Override
    public void refreshView() {
        final SBRGoodsDetailBean.DpListBean data = getData();
        // The reply line is shown only when reply text is present. Otherwise it is set to GONE, so
        // a recycled row never keeps an earlier reply.
        if (!UIUtils.isEmpty(data.getReply_content())) {
            tvrecontent.setVisibility(View.VISIBLE);
            tvrecontent.setText("商家回复: " + data.getReply_content());
        } else {
            tvrecontent.setVisibility(View.GONE);
        }
        nameitemcomment.setText(data.getUser_name());
        timeitemcomment.setText(data.getCreate_time());
        // The point value comes as a string and must parse as a float. For example, "4.5" gives a
        // rating of 4.5.
        Float rating = Float.parseFloat(data.getPoint());
        ratingBaritemcomment.setRating(rating);
        contentitemcomment.setText(data.getContent());
        final List<String> smallUrls = data.getImages();
        List<String> bigUrls = data.getOimages();
        // A null small-URL list hides the grid entirely. A non-null but empty list shows the grid
        // with no cells.
        if (smallUrls != null) {
            final List<GoodsComment.Image_url> allImages = new ArrayList<>();
            final List<GoodsComment.Image_url> displayList = new ArrayList<>();
            for (int i = 0; i < smallUrls.size(); i++) {
                GoodsComment.Image_url image_url = new GoodsComment.Image_url();
                // Big URLs are read at the same index as the small ones, so bigUrls must hold at
                // least as many entries as smallUrls.
                image_url.setBig_image_url(bigUrls.get(i));
                image_url.setSmall_image_url(smallUrls.get(i));
                // Caps the grid at five cells. With 7 images, indexes 0 to 4 are displayed, while
                // allImages keeps all 7 for the browser.
                if (i < 5) displayList.add(image_url);
                allImages.add(image_url);
            }
            gridViewimageitemcomment.setVisibility(View.VISIBLE);
            MyAdapter<GoodsComment.Image_url> myAdapter = new MyAdapter<>(new MyAdapterInterface<GoodsComment.Image_url>() {
                private String[] urls;

                @Override
                public BaseHolder<GoodsComment.Image_url> getHolder(int position) {
                    return new ZYSCCommentImageHolder();
                }


                @Override
                public BaseHolder<?> getMoreHolder() {
                    return null;
                }

                @Override
                public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
                    // The array is rebuilt from allImages on every tap. Since displayList is the
                    // first five entries of allImages in the same order, a grid position indexes
                    // straight into it. For example, tapping cell 2 opens urls[2] out of all 7 big
                    // URLs.
                    urls = new String[allImages.size()];
                    for (int i = 0; i < allImages.size(); i++) {
                        GoodsComment.Image_url image_url = allImages.get(i);
                        urls[i] = image_url.getBig_image_url();
                    }
                    String imagePath = urls[position];
                    PicBrowserActivity.goHere(imagePath, urls, "locate");
                }
            }, gridViewimageitemcomment, displayList, false);
            gridViewimageitemcomment.setAdapter(myAdapter);
        } else {
            gridViewimageitemcomment.setVisibility(View.GONE);
        }
    }
}
