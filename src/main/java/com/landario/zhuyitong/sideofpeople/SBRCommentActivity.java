/*
 * Shows the comment list for one goods item: new_init reads goods_id from the bundle it is given
 * and hands it to SBRCommentFragment in the container_fragment_cart frame.
 */
package com.landario.zhuyitong.sideofpeople;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.sideofpeople.fragment.SBRCommentFragment;
import com.landario.zhuyitong.util.UIUtils;

public class SBRCommentActivity extends BaseNoScrollActivity {
    @Override
    protected void new_initView() {
        setContentView(R.layout.activity_sbr_all_comment_list);
    }

    @Override
    protected void new_init(Bundle savedInstanceState) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container_fragment_cart, SBRCommentFragment.getInstance(savedInstanceState.getString("goods_id")));
        ft.commit();
    }

    /**
     * Entry point for callers: it puts goods_id into a Bundle under the key new_init reads, then
     * starts this activity through UIUtils.
     */
    public static void goHere(String goods_id) {
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", goods_id);
        UIUtils.startActivity(SBRCommentActivity.class, bundle);
    }
}
