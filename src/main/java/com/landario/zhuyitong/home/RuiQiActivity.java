/*
 * Builds a tabbed category screen from the list returned by RUIQI_TYPE. new_initView puts a
 * ZYSCStoreBottomHolder into the frame. new_init requests the types with this activity as the
 * callback. on2Success turns each arc_type entry into one category and one RuiQiFragment built
 * from the same type_id, so category i and fragment i stay paired before both are handed to the
 * holder.
 */
package com.landario.zhuyitong.home;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.home.fragment.RuiQiFragment;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.Store;
import com.landario.zhuyitong.zysc.holder.ZYSCStoreBottomHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RuiQiActivity extends BaseNoScrollActivity implements AsyncHttpInterface {
    private ZYSCStoreBottomHolder holderView;
    /**
     * Starts this activity through UIUtils.startActivity with a Bundle carrying is_init.
     */
    public static void goHere(Boolean is_init) {
        Bundle data = new Bundle();
        data.putBoolean("is_init", is_init);
        UIUtils.startActivity(RuiQiActivity.class, data);
    }

    @Override
    protected void new_initView() {
        setContentView(R.layout.activity_rui_qi);
        FrameLayout tLayout = (FrameLayout) findViewById(R.id.frame);
        holderView = new ZYSCStoreBottomHolder(null, 7, 0L);
        holderView.setNoAutoHeight(true);
        holderView.setColor(UIUtils.getColor(R.color.bg_1));
        tLayout.addView(holderView.getRootView());
    }

    @Override
    protected void new_init(Bundle savedInstanceState) {
        getHttp(ConstantsUrl.INSTANCE.getRUIQI_TYPE(), null, "type", this);
    }

    @Override
    public void on2Start(String startUrl) {

    }

    @Override
    public void on2Success(String requestUrl, JSONObject json, Object[] param) throws Exception {
        JSONArray arc_type = json.getJSONArray("arc_type");
        Store store = new Store();
        List<Fragment> listFragments = new ArrayList<>();
        ArrayList<Store.CataCategories> list_cata = new ArrayList<>();
        for (int i = 0; i < arc_type.length(); i++) {
            JSONObject js = arc_type.getJSONObject(i);
            Store.CataCategories cataCategories = new Store.CataCategories();
            cataCategories.setName(js.optString("type_name"));
            String type_id = js.optString("type_id");
            // optString returns an empty string for a missing key, so a missing type_id gives both
            // the category and its fragment an empty id.
            if (type_id == null) {
                type_id = "";
            }
            cataCategories.setId(type_id);
            list_cata.add(cataCategories);
            listFragments.add(RuiQiFragment.getInstance(type_id));
        }

        // The fragment list is filled in the same loop and order as list_cata, so each tab
        // position lines up with its fragment when setData runs.
        holderView.setListFragments(listFragments);

        store.setCata_categories(list_cata);
        holderView.setData(store);

    }

    @Override
    public void on2Failure(String requestUrl) throws Exception {

    }

}
