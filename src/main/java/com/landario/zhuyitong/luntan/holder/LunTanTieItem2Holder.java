/*
 * Binds a thread to a plain text row that shows only its decoded, trimmed subject, greyed when the
 * thread id is in the shared read set.
 */
package com.landario.zhuyitong.luntan.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean;
import com.landario.zhuyitong.util.UIUtils;

import java.util.Set;

public class LunTanTieItem2Holder extends BaseHolder<LunTanCenterTieBean> {

    public static final int TYPE_FRIST = 0;
    public static final int TYPE_CENTER = 1;
    private int type;
    private LunTanCenterTieBean data;
    private View view;
    public TextView tv_content;
    /**
     * Set of thread ids already read, shared with the caller. It may be null, in which case the
     * text colour is never changed.
     */
    private Set<String> haveRead_set;

    public LunTanTieItem2Holder(int type, Set<String> haveRead_set) {
        this.type = type;
        this.haveRead_set = haveRead_set;
    }

    @Override
    public View initView(FrameLayout flRoot) {
        view = UIUtils.inflate(R.layout.base_text_item, activity);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        return view;
    }

    @Override
    public void refreshView() {
        data = getData();
        // A null item leaves the row showing whatever it showed before.
        if (data != null) {
            // Both colours are set explicitly so a recycled row does not keep the previous item's
            // read colour.
            if (haveRead_set != null) {
                if (haveRead_set.contains(data.getTid())) {
                    tv_content.setTextColor(UIUtils.getColor(R.color.text_color_4));
                } else {
                    tv_content.setTextColor(UIUtils.getColor(R.color.text_color_1));
                }
            }
            // Only these four entities are decoded, and &amp; goes last, so "&amp;lt;" ends up as
            // "&lt;".
            tv_content.setText(data.getSubject().replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").trim());
        }
    }
}
