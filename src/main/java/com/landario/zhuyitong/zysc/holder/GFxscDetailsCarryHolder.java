/*
 * Shows the delivery region and shipping fee on a goods detail page and lets the user change the
 * province. refreshView stores the data, province list and logistics id that onClick, loadProvince
 * and setAddress rely on, so it must run first. setAddress requests the fee for a province with
 * this holder as the callback. on2Success then appends the returned fee text to the address and
 * shows the message in the fee row.
 */
package com.landario.zhuyitong.zysc.holder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.landario.zhuyitong.MainActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.ListSelectorActivity;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.util.LogUtils;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.FxscGoodsDetailsData;
import com.landario.zhuyitong.zysc.data.URLData;

import java.util.List;

import org.json.JSONObject;

public class GFxscDetailsCarryHolder extends BaseHolder<FxscGoodsDetailsData> implements View.OnClickListener, AsyncHttpInterface {

    private TextView tv_address;

    private String logistics_id;
    private TextView tv_address_money;
    private LinearLayout ll_address_money;

    public GFxscDetailsCarryHolder(Activity activity) {
        super(activity);
    }

    @Override
    public View initView(FrameLayout fl_path) {
        View inflate = UIUtils.inflate(R.layout.holder_details_carry, activity);
        tv_address = inflate.findViewById(R.id.tv_address);
        tv_address.setOnClickListener(this);
        tv_address_money = inflate.findViewById(R.id.tv_address_money);
        ll_address_money = inflate.findViewById(R.id.ll_address_money);
        return inflate;
    }

    private List<FxscGoodsDetailsData.ProvinceList> province_list;
    private FxscGoodsDetailsData data;

    @Override
    public void refreshView() {
        data = getData();
        province_list = data.getProvince_list();
        logistics_id = data.getLogistics_id();
        LogUtils.d(data.getRegion_name() + "　" + data.getSort_fee_sesc());

        // A region name means a region is already set, so it is shown with the fee description
        // after a full-width space. The fee row appears only when a region id is present too. A
        // name containing "请选择" is a prompt rather than a choice, so a default province is still
        // looked up.
        if (!UIUtils.isEmpty(data.getRegion_name())) {
            tv_address.setText(data.getRegion_name() + "　" + data.getSort_fee_sesc());
            if (!UIUtils.isEmpty(data.getRegion_id())) {
                ll_address_money.setVisibility(View.VISIBLE);
                tv_address_money.setText(data.getShipping_fee_desc());
            } else {
                ll_address_money.setVisibility(View.GONE);
            }
            if (data.getRegion_name().contains("请选择")) {
                loadProvince();
            }
        } else {
            loadProvince();
        }

    }

    /**
     * 为地址选择加上默认值，根据用户位置
     */
    private void loadProvince() {
        MainActivity mainActivity = MainActivity.Companion.getMainActivity();
        LogUtils.d("mainActivitygetProvince=" + mainActivity.getProvince());
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(activity);
        // An empty saved "ad_province" value means there is no default, and nothing changes.
        String province = shared.getString("ad_province", "");
        if (!UIUtils.isEmpty(province)) {
            List<FxscGoodsDetailsData.ProvinceList> province_list = data.getProvince_list();
            int i = 0;
            // Picks the first province whose name contains the saved string; for example, a saved
            // "广东" matches "广东省". If none matches, the address stays as refreshView left it.
            for (; province_list != null && i < province_list.size(); i++) {
                String region_name = province_list.get(i).getRegion_name();
                LogUtils.d("region_name=" + region_name + "getProvince=" + mainActivity.getProvince());
                if (region_name.contains(province)) {
                    setAddress(i);
                    return;
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        if (province_list != null) {
            Intent intent = new Intent(getActivity(), ListSelectorActivity.class);
            // Names are copied in list order, so position i in the array and in province_list name
            // the same province, which is what setAddress(i) expects.
            String[] strings = new String[province_list.size()];
            for (int i = 0; i < province_list.size(); i++) {
                strings[i] = province_list.get(i).getRegion_name();
            }
            intent.putExtra("data", strings);
            // The result goes to the hosting activity under request code 200, not to this holder.
            getActivity().startActivityForResult(intent, 200);
        }
    }

    /**
     * Index i must be valid in province_list. The address text is first set to the bare province
     * name; the fee suffix is added only when the response arrives.
     */
    public void setAddress(int i) {
        FxscGoodsDetailsData.ProvinceList provinceList = province_list.get(i);
        tv_address.setText(provinceList.getRegion_name());

        // The template takes the logistics id and the region id. goods_id is then appended with
        // "&", which assumes the formatted URL already has a query string.
        String hitUrl = String.format(URLData.INSTANCE.getCHANGE_ADDRESS_WULIU(), logistics_id, provinceList.getRegion_id());
        //商品快递费需要商品id
        hitUrl += "&goods_id=" + data.getGoods().getGoods_id();
        getHttp(hitUrl, null, this);
    }


    @Override
    public void isNullToDo(String where) {

    }

    @Override
    public boolean is0tiao(JSONObject jsonObject, String message, Object[] params) {
        return false;
    }

    @Override
    public void on2Start(String where) {

    }

    @Override
    public void on2Finish(String where) {

    }

    @Override
    public void onFileErrToDo(String where, Exception e) {

    }

    @Override
    public void on2Failure(String where) throws Exception {

    }

    @Override
    public void on2Success(String where, JSONObject jsonObject, Object[] params) throws Exception {

        // Each field is used only when non-empty, so a response lacking both leaves the address
        // and the fee row unchanged. The suffix is appended to the current text, which setAddress
        // has just reset to the province name.
        String message = jsonObject.optString("message");
        String sort_fee_sesc = jsonObject.optString("sort_fee_sesc");
        if (!UIUtils.isEmpty(sort_fee_sesc)) {
            tv_address.setText(tv_address.getText().toString() + "　" + sort_fee_sesc);
        }
        if (!UIUtils.isEmpty(message)) {
            ll_address_money.setVisibility(View.VISIBLE);
            tv_address_money.setText(message);
        }
    }
}
