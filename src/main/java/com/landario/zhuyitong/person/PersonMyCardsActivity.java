/*
 * Hosts the card-wallet fragment, created from an int id, inside a single-fragment layout.
 */
package com.landario.zhuyitong.person;

import android.os.Bundle;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.person.fragment.PersonMyCardsViewPagerFragment;
import com.landario.zhuyitong.util.UIUtils;

/**
 * 我的卡包界面
 */
public class PersonMyCardsActivity extends BaseActivity {

    /**
     * Defaults to 0; new_init replaces it only when savedInstanceState carries an "id" entry.
     */
    private int id;

    @Override
    protected void new_initView() {
        setContentView(R.layout.base_fragment_activity);
        ((TextView) findViewById(R.id.tv_title)).setText("我的卡包");
    }

    private void initFragment() {
        // commitAllowingStateLoss lets the replace go through even after the state has been saved,
        // at the cost that it may be lost if the activity is then restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, PersonMyCardsViewPagerFragment.getInstance(id)).commitAllowingStateLoss();
    }

    @Override
    protected void new_init(Bundle savedInstanceState) {
        if (savedInstanceState != null)
            id = savedInstanceState.getInt("id", 0);
        initFragment();
    }
    /**
     * Puts parId under "id" in a bundle and starts this activity through UIUtils.startActivity.
     */
    public static void goHere(int parId){
        Bundle bundle = new Bundle();
        bundle.putInt("id",parId);
        UIUtils.startActivity(PersonMyCardsActivity.class,bundle);
    }
}
