/*
 * Hosts a tabbed auction list: a holder view with two AuctioningFragment pages, one created with
 * "2" under the title "正在拍卖" and one with "1" under "即将开始".
 */
package com.landario.zhuyitong.zysc;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.zysc.fragment.AuctioningFragment;
import com.landario.zhuyitong.zysc.holder.HandAuctionHolder;

import java.util.ArrayList;
import java.util.List;

public class HandAuctionActivity extends BaseNoScrollActivity {
    @Override
    protected void new_initView() {
        setContentView(R.layout.activity_hand_auction);
        FrameLayout frame_auction = (FrameLayout) findViewById(R.id.frame_auction);

        HandAuctionHolder handAuctionHolder = new HandAuctionHolder();
        frame_auction.addView(handAuctionHolder.getRootView());

        // 填充数据
        List<Fragment> fragments = new ArrayList<>();
        // Fragment positions pair with title positions, so both lists must stay in the same order.
        fragments.add(AuctioningFragment.getInstance("2"));
        fragments.add(AuctioningFragment.getInstance("1"));
        handAuctionHolder.setListFragments(fragments);
        handAuctionHolder.setData(new String[]{"正在拍卖", "即将开始"});
    }
}
