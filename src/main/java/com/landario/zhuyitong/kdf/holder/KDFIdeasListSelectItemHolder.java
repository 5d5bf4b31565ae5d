/*
 * Shows one saved idea by its scenario title, with edit and delete buttons. refreshView stores the
 * bound bean in a field so the click handler acts on whatever item this reused row currently
 * shows. Edit opens KDFAddIdeaActivity with that item. Delete asks for confirmation before sending
 * a delete request whose result goes back to the host activity.
 */
package com.landario.zhuyitong.kdf.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface;
import com.landario.zhuyitong.kdf.KDFAddIdeaActivity;
import com.landario.zhuyitong.kdf.bean.KDFIdeasListItemBean;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.BaseMessageDialog;


public class KDFIdeasListSelectItemHolder extends BaseHolder<KDFIdeasListItemBean> implements View.OnClickListener {

    private LinearLayout updateitem;
    private LinearLayout deleteitem;

    public KDFIdeasListSelectItemHolder(Activity activity) {
        super(activity);
    }

    private TextView tvcontent;
    /**
     * Set only in refreshView; a click arriving before the first refresh would find it null.
     */
    private KDFIdeasListItemBean data;
    @Override
    public View initView(FrameLayout frame) {
        View view= UIUtils.inflate(R.layout.holder_kdf_ideas_item,activity);
        updateitem= (LinearLayout) view.findViewById(R.id.update_item);
        deleteitem= (LinearLayout) view.findViewById(R.id.delete_item);
        tvcontent= (TextView) view.findViewById(R.id.tv_content);
        updateitem.setOnClickListener(this);
        deleteitem.setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {
        KDFIdeasListItemBean data1 = getData();
        data=data1;
        tvcontent.setText(data1.getScenario_title());
    }

    @Override
    public void onClick(View v) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.delete_item:
                new BaseMessageDialog(getActivity(), false).setMessage("确定删除该治疗方案吗?").setOnDialogSubmit(new OkDialogSubmitInterface() {
                    @Override
                    public void okDialogSubmit(String s) {

                        // The request URL is KDF_DEL_IDEA with the id appended, and the host
                        // activity is cast to AsyncHttpInterface to receive the result. This
                        // holder therefore only works in activities that implement it; otherwise
                        // the cast throws ClassCastException once the user confirms.
                        getHttp(ConstantsUrl.INSTANCE.getKDF_DEL_IDEA() + (data.getId()), null, "del", data.getId(), (AsyncHttpInterface) getActivity());
                    }
                }).setBackground(BaseMessageDialog.Companion.getGREEN());
                break;
            case R.id.update_item:
                // Passes content, then title, then id, in that order.
                KDFAddIdeaActivity.goHere(data.getScenario_content(),data.getScenario_title(),data.getId());
                break;


        }
    }

}
