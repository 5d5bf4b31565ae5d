/*
 * List row for a received gift. initView inflates the layout and looks up six views once.
 * refreshView fills them from the bound GiftCenter, loading the sender avatar with the circular
 * option and the gift picture with the default option.
 */
package com.landario.zhuyitong.person.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.person.bean.GiftCenter;
import com.landario.zhuyitong.util.UIUtils;

public class GiftCenterHolder extends BaseHolder<GiftCenter> {

    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_info;
    private TextView tv_message;
    private TextView tv_num;
    private ImageView iv_gift;

    public GiftCenterHolder(Activity activity) {
        super(activity);
    }

    @Override
    public View initView(FrameLayout frame) {
        View view = UIUtils.inflate(R.layout.holder_gift_center, getActivity());

        iv_head = (ImageView) view.findViewById(R.id.iv_head);
        // tv_name and tv_num resolve ids from the sliding-menu library's R class, so the layout
        // must use those ids.
        tv_name = view.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_name);
        tv_info = view.findViewById(R.id.tv_info);
        tv_message = view.findViewById(R.id.tv_message);
        tv_num = view.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_num);
        iv_gift = view.findViewById(R.id.iv_gift);
        return view;
    }

    @Override
    public void refreshView() {
        GiftCenter data = getData();
        Glide.with(getActivity()).load(data.getAvatar()).apply(MyGlideOption.Companion.getOPTION_USER_CIRCLE()).into(iv_head);
        Glide.with(getActivity()).load(data.getPic()).apply(MyGlideOption.Companion.getOPTION()).into(iv_gift);
        tv_name.setText(data.getUsername());
        // Prefixes the gift name with fixed text; e.g. a name "A" is shown as "送您A".
        tv_info.setText("送您" + data.getName());
        tv_message.setText(data.getMessage());
        // The count is shown with an X prefix, e.g. 3 becomes "X3".
        tv_num.setText("X" + data.getNum());
    }
}
