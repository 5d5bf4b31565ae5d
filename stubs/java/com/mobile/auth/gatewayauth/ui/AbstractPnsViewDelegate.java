// Stand-in for Aliyun number auth's AbstractPnsViewDelegate (com.mobile.auth.gatewayauth.ui): the delegate of a custom login-page layout.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
