/*
 * Lists the user's consignee addresses and reloads them from SBR_ADDRESS_LIST in every onResume,
 * so coming back from the create screen shows the new entry. The "to_manageAddress" extra sets the
 * mode. With 1 or 3, tapping a row posts that address as the default, and a "default" success
 * returns RESULT_OK and closes the screen. With 3 the screen also closes right after posting. With
 * 3 and an empty list, the create button passes 3 on to SBRCreateAddressActivity and closes this
 * screen, so the saved address leads into checkout there.
 */
package com.landario.zhuyitong.sideofpeople;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.sideofpeople.adapter.SBRListViewAddressAdapter;
import com.landario.zhuyitong.sideofpeople.bean.SBRConsignee;
import com.landario.zhuyitong.sideofpeople.data.SBRUrlData;
import com.landario.zhuyitong.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SBRManageAddressActivity extends BaseActivity implements
        AsyncHttpInterface {

    private ListView listView_manege;
    private TextView textView_empty_manage;
    private SBRListViewAddressAdapter listAdapter;
    private SBRManageAddressActivity mContext;
    /**
     * Handed to the adapter at construction; the row click listener reads the tapped address from
     * it by position.
     */
    private List<SBRConsignee> totalList = new ArrayList<>();

    private int flag;//编辑flag

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sbr_manage_address);
        mContext = this;
        flag = getIntent().getIntExtra("to_manageAddress", 0);//编辑flag
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadNetData();
    }

    private void initView() {
        listView_manege = (ListView) findViewById(R.id.listView_manege);
        textView_empty_manage = (TextView) findViewById(R.id.textView_empty_manage);
        listAdapter = new SBRListViewAddressAdapter(totalList, mContext);
        listView_manege.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                SBRConsignee consignee = totalList.get(position);//传入需要设定的地址的数据
                // With any other flag a row tap does nothing.
                if (flag == 1 || flag == 3) {
                    RequestParams params = new RequestParams();
                    params.put("consignee", consignee.getConsignee());
                    params.put("province", consignee.getRegion_lv2());
                    params.put("city", consignee.getRegion_lv3());
                    params.put("county", consignee.getRegion_lv4());
                    params.put("address", consignee.getAddress());
                    params.put("mobile", consignee.getMobile());
                    // The address is resent with every field unchanged except is_default, set to
                    // "1", to the MANAGE_ADDRESS URL built from its id.
                    params.put("is_default", "1");
                    postHttp(String.format(SBRUrlData.INSTANCE.getMANAGE_ADDRESS(), consignee.getId()), params, "default", SBRManageAddressActivity.this);
                    // In mode 3 the screen closes without waiting for the response, so the later
                    // "default" success finishes an activity that is already finishing.
                    if (flag == 3) {
                        finish();
                    }
                }
            }
        });

    }

    //加载收货地址列表
    public void loadNetData() {
        // Runs in every onResume and again when a response tagged "adapter" arrives.
        getHttp(SBRUrlData.INSTANCE.getSBR_ADDRESS_LIST(), null, "look", this);
    }

    public void clickButton(View view) {
        switch (view.getId()) {
            case R.id.create_address_manage:
                Intent intent = new Intent();
                intent.setClass(mContext, SBRCreateAddressActivity.class);
                // getCount reflects the list from the last "look" response; before that response
                // it is 0.
                if (flag == 3 && listAdapter.getCount() == 0) {//启动新建地址页，并设置参数
                    intent.putExtra("to_manageAddress", 3);
                    startActivity(intent);
                    finish();
                } else {
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onBack(View view) {
        // -1 is the value of Activity.RESULT_OK; the title back button and the hardware back key
        // both report it.
        setResult(-1);
        super.onBack(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(-1);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void on2Failure(String tag) throws Exception {
        getDialog().dismiss();
        UIUtils.showToastSafe("网络访问失败");
    }

    @Override
    public void on2Start(String tag) {
        getDialog().show();
    }

    @Override
    public void on2Success(String tag, JSONObject jsonRoot, Object[] extend)
            throws Exception {
        getDialog().dismiss();
        if (tag.equals("look")) {
            // Each array element is parsed into an SBRConsignee; adapter and empty view are
            // attached on every load, then the new list is handed to reLoadAdapter.
            List<SBRConsignee> list = new ArrayList<>();
            JSONArray array = jsonRoot.optJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                SBRConsignee consignee = BaseParse.parse(item.toString(), SBRConsignee.class);
                list.add(consignee);
            }
            listView_manege.setAdapter(listAdapter);
            listView_manege.setEmptyView(textView_empty_manage);
            listAdapter.reLoadAdapter(list);
        } else if (tag.equals("default")) {
            setResult(-1);
            finish();
        } else if (tag.equals("adapter")) {
            loadNetData();
        }
    }

    @Override
    public void on2Finish(String tag) {
        getDialog().dismiss();
    }


}
