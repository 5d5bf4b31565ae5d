/*
 * A dialog for sending a tip to the user in an AboutLive. It loads amount options from the server,
 * lets the user pick one amount and a payment option, then requests an order and passes it to
 * MyZYT.toPay. The constructor shows a Dialog whose content is the holder's root view, and
 * initView starts the "info" request as soon as the layout is inflated. Results come back through
 * the on2* callbacks, keyed by request code: "info" fills the grid and header, and "send" turns
 * the response into an order entity. The choices are kept in price, msg and pay_id, which onClick
 * and on2Success read.
 */
package com.landario.zhuyitong.live.holder;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.BaseGridViewAdapter;
import com.landario.zhuyitong.base.bean.CheckBean;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.kdf.face.BaseGridViewAdapterInterface;
import com.landario.zhuyitong.luntan.bean.AboutLive;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.NoScrollGridView;
import com.landario.zhuyitong.zysc.bean.ZYSCOrderDetailBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public class ZBRedBagHolder extends BaseHolder implements AsyncHttpInterface, BaseGridViewAdapterInterface, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup rgType;

    private RadioButton rbZfb;

    private RadioButton rbWx;

    private NoScrollGridView gv;

    private List<CheckBean> list = new ArrayList<>();

    private BaseGridViewAdapter adapter;

    private TextView tvSubmit;

    private TextView tvMsg;

    /**
     * Payment code sent with the order. "1" is the default and matches rb_zfb, and "2" matches
     * rb_wx; on2Success maps these to "alipay_app" and "wx_new_jspay_app".
     */
    private String pay_id = "1";

    /**
     * The chosen option's getMsg value. It stays null until an option is picked, and onClick
     * refuses to submit while it is empty.
     */
    private String price;
    private String msg;

    /**
     * The recipient's user id, used in the send URL and compared with the logged-in user to block
     * tipping oneself.
     */
    private String uid;

    private Dialog ad;


    private ImageView ivPhoto;

    private ImageView iv_close;

    private TextView tvName;
    private AboutLive datainfo;

    private void assignViews(View rootView) {
        ivPhoto = (ImageView) rootView.findViewById(R.id.iv_photo);
        iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        gv = (NoScrollGridView) rootView.findViewById(R.id.gv);
        rgType = (RadioGroup) rootView.findViewById(R.id.rg_type);
        rbZfb = (RadioButton) rootView.findViewById(R.id.rb_zfb);
        rbWx = (RadioButton) rootView.findViewById(R.id.rb_wx);
        tvSubmit = (TextView) rootView.findViewById(R.id.tv_submit);
        tvMsg = (TextView) rootView.findViewById(R.id.tv_msg);
        MyUtils.setLeftDrawable(R.drawable.selector_dashang_check, rbZfb, UIUtils.dip2px(13), UIUtils.dip2px(13));
        MyUtils.setLeftDrawable(R.drawable.selector_dashang_check, rbWx, UIUtils.dip2px(13), UIUtils.dip2px(13));
        tvSubmit.setOnClickListener(this);
        rgType.setOnCheckedChangeListener(this);
    }


    public ZBRedBagHolder(Activity activity, AboutLive data, LoadingDialog dialog) {
        super(activity);
        uid = data.getUid();
        datainfo = data;
        // The loading dialog is shown on submit and dismissed again in on2Failure, on2Finish and
        // on2Success.
        setDialog(dialog);

        ad = new Dialog(activity);
        ad.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ad.show();
        ad.setContentView(getRootView());

    }


    @Override
    public void refreshView() {

    }

    @Override
    @NotNull
    public View initView(@Nullable FrameLayout linearLayout) {
        View view = UIUtils.inflate(R.layout.holder_zb_redbag);
        assignViews(view);
        getHttp(ConstantsUrl.INSTANCE.getSEND_REDBAG_INFO(), null, "info", this);


        return view;
    }

    public void show() {
        // Options are fetched again only while the list is still empty, for example after an
        // "info" request that returned nothing.
        if (list.size() < 1) {
            getHttp(ConstantsUrl.INSTANCE.getSEND_REDBAG_INFO(), null, "info", this);
        }
        if (ad != null) {
            ad.show();
        }
    }


    public void dismiss() {
        if (ad != null) {
            ad.dismiss();
        }

    }

    @Override
    public BaseHolder getHolder(int i) {


        return new ZBRedBagMoneyHolder(getActivity());
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l, List list) {

        // Single selection: every flag is cleared, then the tapped option is marked, and
        // notifyDataSetChanged redraws each cell with its highlight.
        List<CheckBean> listTemp = list;
        for (CheckBean bean : listTemp) {
            bean.setCheck(false);
        }
        CheckBean checkBean = listTemp.get(i);
        price = checkBean.getMsg();
        msg = checkBean.getName();
        tvMsg.setText(msg);
        checkBean.setCheck(true);
        adapter.notifyDataSetChanged();


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // The self-tip check runs before the amount check, so tipping oneself is refused
                // even when no amount has been picked.
                if (uid.equals(MyZYT.getUserInfo(getActivity()).getUserId())) {
                    UIUtils.showToastSafe("不能给自己赞赏");
                    return;
                }


                if (UIUtils.isEmpty(price)) {
                    UIUtils.showToastSafe("请选择答谢金额!");
                    return;
                }

                // The URL template is filled in the order uid, price, pay_id, msg.
                String url = String.format(ConstantsUrl.INSTANCE.getSEND_REDBAG(), uid, price, pay_id, msg);

                getDialog().show();
                // The button stays disabled while the request runs, so a second tap cannot send
                // another order; the callbacks turn it back on.
                tvSubmit.setEnabled(false);
                getHttp(url, null, "send", this);


                break;
            case R.id.iv_close:
                dismiss();

                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Any other id leaves pay_id as it was.
        switch (i) {
            case R.id.rb_zfb:
                pay_id = "1";

                break;
            case R.id.rb_wx:
                pay_id = "2";
                break;
        }
    }

    @Override
    public void on2Failure(String requestCode) throws Exception {
        tvSubmit.setEnabled(true);

        if (getDialog().isShowing()) {
            getDialog().dismiss();
        }
        // If "info" fails there is nothing to choose from, so the dialog closes; a failed "send"
        // only shows a toast and keeps the dialog open.
        if (requestCode.equals("info")) {
            UIUtils.showToastSafe("赞赏金额获取失败,请重试!");
            dismiss();
        } else {
            UIUtils.showToastSafe("请求失败!");
        }

    }

    @Override
    public void on2Start(String requestCode) {
        tvSubmit.setEnabled(false);

    }

    @Override
    public void on2Finish(String requestCode) {
        if (getDialog().isShowing()) {
            getDialog().dismiss();
        }
        tvSubmit.setEnabled(true);
    }

    @Override
    public void on2Success(String requestCode, JSONObject jsonObject, Object[] result) throws Exception {
        getDialog().dismiss();
        if (requestCode.equals("info")) {
            // Each element becomes an unselected CheckBean built from its "name" and "money"
            // fields. A new adapter replaces any earlier one, so a repeated fetch does not keep
            // stale options.
            JSONArray array = jsonObject.optJSONArray("data");
            list.clear();
            for (int i = 0; i < array.length(); i++) {
                CheckBean checkBean = new CheckBean(array.getJSONObject(i).optString("name"),
                        array.getJSONObject(i).optString("money"), false);
                list.add(checkBean);
            }
            adapter = new BaseGridViewAdapter(gv, list, this);
            gv.setAdapter(adapter);
            Glide.with(getActivity()).load(datainfo.getAvatar()).apply(MyGlideOption.Companion.getOPTION_USER_CIRCLE()).into(ivPhoto);
            tvName.setText(datainfo.getUsername());
        } else if (requestCode.equals("send")) {
            JSONObject info = jsonObject.optJSONObject("data");
            ZYSCOrderDetailBean.OrderEntity orderEntity =
                    BaseParse.parse(info.toString(), ZYSCOrderDetailBean.OrderEntity.class);

            // With pay_id "3" the order uses "bank_app" and gets a fresh parameter entity holding
            // the response's pay_desc. Otherwise the "package" value from the response's
            // parameter_str is copied into the parsed entity.
            if (pay_id.equals("3")) {
                ZYSCOrderDetailBean.OrderEntity.ParameterStrEntity parameterStrEntity = new ZYSCOrderDetailBean.OrderEntity.ParameterStrEntity();
                parameterStrEntity.setPay_desc(info.optString("pay_desc"));
                orderEntity.setParameter_str(parameterStrEntity);
                orderEntity.setPay_type("bank_app");
            } else {
                if (pay_id.equals("1")) {
                    orderEntity.setPay_type("alipay_app");
                } else if (pay_id.equals("2")) {
                    orderEntity.setPay_type("wx_new_jspay_app");
                }
                ZYSCOrderDetailBean.OrderEntity.ParameterStrEntity parameterStrEntity = orderEntity.getParameter_str();

                parameterStrEntity.setPackage(info.getJSONObject("parameter_str").optString("package"));
                orderEntity.setParameter_str(parameterStrEntity);
            }
            // The order id field is set to the selected price, and the holder's position is
            // attached before the order goes to toPay with code 10.
            orderEntity.setOrder_id(price);
            orderEntity.setPosition(getPosition());
            MyZYT.toPay(getActivity(), orderEntity, 10);
            tvSubmit.setEnabled(true);
        }

    }
}
