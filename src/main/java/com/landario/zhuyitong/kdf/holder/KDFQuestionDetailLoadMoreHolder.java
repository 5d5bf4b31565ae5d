/*
 * Footer row holding only a "more" button. It binds no data, so refreshView does nothing, and a
 * tap calls loadNext on the host KDFNewQuestionDetailActivity. The holder must therefore live
 * inside that activity, or the cast fails with ClassCastException.
 */
package com.landario.zhuyitong.kdf.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.kdf.KDFNewQuestionDetailActivity;
import com.landario.zhuyitong.util.UIUtils;

public class KDFQuestionDetailLoadMoreHolder extends BaseHolder implements View.OnClickListener {


    @Override
    public View initView(FrameLayout frame) {
        View view = UIUtils.inflate(R.layout.holder_kdf_more, activity);
        TextView tv_more = (TextView) view.findViewById(R.id.tv_more);
        tv_more.setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View v) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        //加载更多
        KDFNewQuestionDetailActivity context = (KDFNewQuestionDetailActivity) getActivity();
        context.loadNext();//去加载更多
    }
}
