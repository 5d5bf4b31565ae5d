/*
 * Hosts a single forum-thread fragment under a title bar and is opened through goHere with a
 * bundle holding title, tag, id, fid and index. new_initView inflates the layout and keeps only
 * the title view. new_init, given a non-null bundle, sets the title and installs the fragment
 * built from the base bundle.
 */
package com.landario.zhuyitong.luntan;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.luntan.fragment.LunTanTieFristVpFragment;
import com.landario.zhuyitong.util.UIUtils;

public class LunTanTieListActivity extends BaseActivity {

    private Fragment ft;
    /**
     * Assigned only in new_initView, so new_init and setTitleName depend on that method having run
     * first.
     */
    private TextView tvtitle;

    @Override
    protected void new_initView() {
        setContentView(R.layout.base_fragment_activity);
        FrameLayout flcontent = (FrameLayout) findViewById(R.id.fl_base);
        findViewById(com.lecloud.skin.R.id.v_line);
        RelativeLayout rlTop = (RelativeLayout) findViewById(com.lecloud.skin.R.id.rl_top);
        LinearLayout linLa = (LinearLayout) findViewById(R.id.lin_take_lan);
        tvtitle = (TextView) findViewById(com.letv.recorder.letvrecorderskin.R.id.tv_title);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void new_init(Bundle instance) {

        // Without a bundle, no title is set and no fragment is added, so the frame stays empty.
        if (instance != null) {
            String title = instance.getString("title");
            tvtitle.setText(title);
            initFragment();
        }
    }

    private void initFragment() {
        ft = LunTanTieFristVpFragment.getInstance(getBaseBundle());
        ft.setUserVisibleHint(true);
        // commitAllowingStateLoss lets the replace go through even after the activity has saved
        // its state, at the cost that the transaction may not be restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_base, ft).commitAllowingStateLoss();
    }

    /**
     * Packs the arguments into a bundle and starts this activity with it; new_init reads the same
     * "title" key.
     */
    public static void goHere(String title, String tag, int id, String fid, int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("index", index);
        bundle.putString("tag", tag);
        bundle.putString("title", title);
        bundle.putString("fid", fid);
        UIUtils.startActivity(LunTanTieListActivity.class, bundle);
    }

    public void setTitleName(String title) {
        tvtitle.setText(title);
    }

}
