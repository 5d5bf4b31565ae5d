/*
 * Sets up a single-fragment screen titled "全部帖子": it fills the shared base_fragment_activity
 * layout, sets the title text and places a LunTanMyTieFragment into main_content, which supplies
 * the actual post lists.
 */
package com.landario.zhuyitong.luntan;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.luntan.fragment.LunTanMyTieFragment;

/**
 * 我的全部帖子
 */
public class LuntanMyTieActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_fragment_activity);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("全部帖子");
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace rather than add means a recreated activity swaps the fragment instead of
        // stacking a second one; commitAllowingStateLoss does not throw if state was already
        // saved, but such a transaction can be lost on restore.
        transaction.replace(R.id.main_content, new LunTanMyTieFragment()).commitAllowingStateLoss();
    }
}
