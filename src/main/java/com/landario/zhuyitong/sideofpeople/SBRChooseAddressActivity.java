/*
 * Lets the user pick a region by drilling down one level at a time, then returns the picked ids.
 * Each load fetches the child regions of a parent id, starting from "1". on2Success swaps the
 * results into the shared lists and the adapter. A tap either loads the next level or, at level 4,
 * finishes with a result bundle. The tapped names pile up in the address_choose label as the
 * chosen path.
 */
package com.landario.zhuyitong.sideofpeople;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.adapter.MyAdapter;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.newinterface.MyAdapterInterface;
import com.landario.zhuyitong.sideofpeople.bean.SBRAddress;
import com.landario.zhuyitong.sideofpeople.data.SBRUrlData;
import com.landario.zhuyitong.sideofpeople.holder.SBRAddressHolder;
import com.landario.zhuyitong.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SBRChooseAddressActivity extends BaseActivity implements AsyncHttpInterface, MyAdapterInterface<SBRAddress> {
    private SBRChooseAddressActivity mContext;
    /**
     * Backs the adapter. It is cleared and refilled on every successful load, so it holds only the
     * current level.
     */
    private List<SBRAddress> lists = new ArrayList<>();
    private TextView address_choose;
    private ListView listView_address_choose;
    private MyAdapter<SBRAddress> myAdapter;
    private String type;
    private String county;
    private String city;
    private String province;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sbr_choose_address);
        mContext = this;
        initView();
        loadData("1");
    }

    /**
     * Formats the parent region id into the SELECT_COUNTRY URL; the reply arrives in on2Success.
     */
    private void loadData(String Id) {
        getHttp(String.format(SBRUrlData.INSTANCE.getSELECT_COUNTRY(),Id),null,this);
    }

    private void initView() {
        address_choose = (TextView) findViewById(R.id.address_choose);
        listView_address_choose = (ListView) findViewById(R.id.listView_address_choose);
        myAdapter = new MyAdapter<>(this, listView_address_choose, lists, false);
        listView_address_choose.setAdapter(myAdapter);
    }

    @Override
    public void on2Finish(String order_id) {
        getDialog().dismiss();
    }

    @Override
    public void on2Failure(String order_id) throws Exception {
        getDialog().dismiss();
        UIUtils.showErr();
    }

    @Override
    public void on2Start(String order_id) {
        getDialog().show();
    }

    @Override
    public void on2Success(String order_id, JSONObject obj, Object[] cook) throws Exception {
        getDialog().dismiss();
        JSONArray data = obj.optJSONArray("data");
        // Clearing first means a province's cities replace the province list rather than being
        // added to it.
        lists.clear();
        for (int i=0;i<data.length();i++){
            // Each array element is parsed on its own, from its JSON text into an SBRAddress.
            SBRAddress list = BaseParse.parse(data.opt(i).toString(), SBRAddress.class);
            lists.add(list);
        }
        myAdapter.reLoadAdapter(lists);
    }

    @Override
    public BaseHolder<SBRAddress> getHolder(int position) {
        return new SBRAddressHolder(mContext);
    }

    @Override
    public BaseHolder<?> getMoreHolder() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The region_level of the tapped row picks the step. Levels outside 2 to 4 still append
        // the name to the label but load nothing.
        type = myAdapter.getData().get(position).getRegion_level();
        // Names are joined with no separator. For example, tapping A, then B, then C leaves the
        // label's earlier text followed by ABC.
        address_choose.setText(address_choose.getText() + lists.get(position).getName());
        switch (type) {
            case "2":
               province = lists.get(position).getId();
                loadData(province);
                break;
            case "3":
                city = lists.get(position).getId();
                loadData(city);
                break;
            case "4":
                county = lists.get(position).getId();
                // Level 4 ends the choice: the county, city and province ids remembered from
                // earlier taps, plus the full label text, go back to the caller with result code
                // 0.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("county",county);
                bundle.putString("province",province);
                bundle.putString("city",city);
                bundle.putString("address",address_choose.getText()+"");
                intent.putExtras(bundle);
                setResult(0,intent);
                finish();
                break;

        }
    }
}
