/*
 * Binds one AuctionList to an auction list row. It fills the thumbnail through Glide, the name,
 * the current price, the labelled starting price, the bidder count and a status badge. The badge
 * text and background follow is_over, and for a finished auction they also follow is_winner.
 */
package com.landario.zhuyitong.zysc.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.AuctionList;

public class AuctionItemHolder extends BaseHolder<AuctionList> {
    private ImageView img_auction_item;
    private TextView title_auction_item;
    private TextView current_price_itewm;
    private TextView sPrice_auction_item;
    private TextView count_auction_item;
    private TextView state_auction_item;

    @Override
    public View initView(FrameLayout fl_path) {

        View view = UIUtils.inflate(R.layout.listview_item_auction, activity);
        img_auction_item = view.findViewById(R.id.img_auction_item);
        title_auction_item = view.findViewById(R.id.title_auction_item);
        current_price_itewm = view.findViewById(R.id.current_price_itewm);
        sPrice_auction_item = view.findViewById(R.id.sPrice_auction_item);
        count_auction_item = view.findViewById(R.id.count_auction_item);
        state_auction_item = view.findViewById(R.id.state_auction_item);


        return view;

    }

    @Override
    public void refreshView() {
        AuctionList auctionList = getData();
        Glide.with(activity).load(auctionList.getGoods_thumb()).apply(MyGlideOption.Companion.getOPTION()).into(img_auction_item);
        title_auction_item.setText(auctionList.getAct_name());
        current_price_itewm.setText(auctionList.getCurrent_price());
        // The starting price comes preformatted from the bean, prefixed with "起拍价:".
        sPrice_auction_item.setText("起拍价:" + auctionList.getFormated_start_price());
        // Shows the count followed by "人参与"; for example, 12 becomes "12人参与".
        count_auction_item.setText(auctionList.getBid_user_count() + "人参与");
        // is_over 1 shows a not-started badge ("即将开始") and 2 a bid-now badge ("立即出价"). Any value
        // other than 1, 2 or 3 matches no case and leaves the badge as it was set before.
        switch (auctionList.getIs_over()) {
            case 1:
                state_auction_item.setText("即将开始");
                state_auction_item.setBackgroundResource(R.drawable.shape_not_auction);
                break;
            case 2:
                state_auction_item.setText("立即出价");
                state_auction_item.setBackgroundResource(R.drawable.shape_take_auction);
                break;
            // For an ended auction, is_winner 1 gives a buy-now badge on the red selector and 0
            // marks the auction ended. Any other winner value changes neither the text nor the
            // background.
            case 3:
                //当前是否拍中该商品
                if (auctionList.getIs_winner() == 1) {
                    state_auction_item.setText("立即购买");
                    state_auction_item.setBackgroundResource(R.drawable.selector_base_shop_red);
                } else if (auctionList.getIs_winner() == 0) {
                    state_auction_item.setText("已经结束");
                    state_auction_item.setBackgroundResource(R.drawable.shape_auction_end);
                }
                break;

        }
    }
}
