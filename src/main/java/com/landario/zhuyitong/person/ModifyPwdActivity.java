/*
 * Lets the user change the password. onSubmit checks the three input fields locally, then posts
 * them to the password-change endpoint with this activity as callback. On success the saved login
 * name and photo are blanked, the login screen is opened and this screen finishes.
 */
package com.landario.zhuyitong.person;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.util.UIUtils;

import org.json.JSONObject;

public class ModifyPwdActivity extends BaseActivity implements AsyncHttpInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
    }

    /**
     * Hides the soft keyboard when the view wired to this handler is tapped; with no focused view
     * there is no window token, so nothing happens.
     */
    public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void onSubmit(View view) {
        // All three values are trimmed, so surrounding spaces never count toward the length check
        // or the comparison; the old password gets no local check.
        String old = ((EditText) findViewById(R.id.et_password_old)).getText().toString().trim();
        String newPwd = ((EditText) findViewById(R.id.et_password_new)).getText().toString().trim();
        String again = ((EditText) findViewById(R.id.et_password_again)).getText().toString().trim();

        //判断新密码长度是否足够
        if (newPwd.length() < 8) {
            // A 7-character entry such as abcdefg stops here, while exactly 8 characters pass.
            UIUtils.showToastSafe( R.string.str_set_password_notice);
            return;
        }
        //判断两次密码是否一致
        if (!newPwd.equals(again)) {
            Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        // Besides the three passwords, four fields with constant values are sent.
        RequestParams params = new RequestParams();
        params.put("mod", "spacecp");
        params.put("ac", "profile");
        params.put("op", "password");
        params.put("oldpassword", old);
        params.put("newpassword", newPwd);
        params.put("newpassword2", again);
        params.put("passwordsubmit", "1");
        Log.d("Modify url", ConstantsUrl.INSTANCE.getMODIFY_PWD());
        postHttp(ConstantsUrl.INSTANCE.getMODIFY_PWD(), params, this);
    }

    @Override
    public void on2Start(String startUrl) {

    }

    @Override
    public void on2Failure(String failUrl) throws Exception {
        UIUtils.showToastSafe("网络访问失败");
    }

    @Override
    public void on2Success(String result, JSONObject response, Object[] objects) throws Exception {

        // Runs in the success callback without reading response, so the message and the return to
        // login follow any response routed here.
        Toast.makeText(this, "修改成功，请重新登录", Toast.LENGTH_SHORT).show();
        Intent i = new Intent(this, LoginActivity.class);
        i.putExtra("tag", "normal");
        startActivity(i);
        //清除登陆缓存
        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("uname", "");
        editor.putString("photo", "");
        // commit writes synchronously, so the blanked uname and photo are stored before finish
        // runs.
        editor.commit();
        this.finish();
    }
}
