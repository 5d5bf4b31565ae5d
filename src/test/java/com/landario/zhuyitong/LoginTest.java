package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.landario.zhuyitong.person.LoginActivity;
import com.landario.zhuyitong.person.PhoneYZMLoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The phone login job: the number is sent with the server's formhash, then the code-entry screen opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=md5_string.json", "{\"code\":\"1\",\"data\":\"f0rmhash\"}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_member.php__mod=getcode.json", "{\"code\":\"1\",\"message\":\"\"}");
    }

    @Test
    public void phoneLoginSendsTheCodeAndOpensCodeEntry() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("isHidePhoneAuth", true);
        Activity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("138 1234 5678");
        login.findViewById(R.id.cb_xy).performClick();
        login.findViewById(R.id.bt_submit).performClick();

        Activity next = login;
        for (int i = 0; i < 200 && next == login; i++) next = StartApp.step(login);
        assertEquals(PhoneYZMLoginActivity.class, next.getClass());
        assertEquals("13812345678", next.getIntent().getStringExtra("phone"));
        Request send = TestServer.start().requests().stream().filter(r -> r.path.endsWith("/member.php")).findFirst().orElse(null);
        assertNotNull("the code request is sent", send);
        assertEquals("13812345678", send.param("mobile"));
        assertEquals("f0rmhash", send.param("formhash"));
    }
}
