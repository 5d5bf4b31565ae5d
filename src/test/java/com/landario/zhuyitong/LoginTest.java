package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.EditText;

import com.landario.zhuyitong.person.LoginActivity;
import com.landario.zhuyitong.person.PhoneYZMLoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The phone login job: the number is sent with the server's formhash, the code-entry screen opens, and the four
 * digits typed there log the user in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=md5_string.json", "{\"code\":\"1\",\"data\":\"f0rmhash\"}");
    }

    /** Types the number, ticks the agreement, taps submit; returns the screen the app is on after the replies. */
    private static Activity login(String sendReply) throws Exception {
        TestServer.reply("bbs_source_plugin_zywx_rpc_member.php__mod=getcode.json", sendReply);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("isHidePhoneAuth", true);
        Activity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("138 1234 5678");
        login.findViewById(R.id.cb_xy).performClick();
        login.findViewById(R.id.bt_submit).performClick();
        Activity next = login;
        for (int i = 0; i < 100 && next == login; i++) next = StartApp.step(login);
        return next;
    }

    @Test
    public void phoneLoginSendsTheCodeAndOpensCodeEntry() throws Exception {
        Activity next = login("{\"code\":\"1\",\"message\":\"\"}");
        assertEquals(PhoneYZMLoginActivity.class, next.getClass());
        assertEquals("13812345678", next.getIntent().getStringExtra("phone"));
        Request send = TestServer.start().requests().stream().filter(r -> r.path.endsWith("/member.php")).reduce((a, b) -> b).orElse(null);
        assertNotNull("the code request is sent", send);
        assertEquals("13812345678", send.param("mobile"));
        assertEquals("f0rmhash", send.param("formhash"));
    }

    @Test
    public void theFourDigitCodeLogsInAndStoresTheUser() throws Exception {
        TestServer.reply("bbs_sync.json", "{\"code\":\"1\"}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_member.php__mod=register_mobile.json", "{\"code\":1,\"message\":\"\",\"data\":"
                + "{\"uid\":\"5\",\"username\":\"养猪人\",\"avatar\":\"\",\"tburl\":[\"" + TestServer.start().baseUrl() + "/bbs/sync\"]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneYZMLoginActivity.class).putExtra("phone", "13812345678");
        Activity codeEntry = Robolectric.buildActivity(PhoneYZMLoginActivity.class, intent).setup().get();
        ViewGroup boxes = codeEntry.findViewById(R.id.ll_input);
        for (int i = 0; i < 4; i++) ((EditText) boxes.getChildAt(i)).setText(String.valueOf(i + 1));
        SharedPreferences login = RuntimeEnvironment.getApplication().getSharedPreferences("login", 0);
        for (int i = 0; i < 200 && login.getString("uid", "").isEmpty(); i++) StartApp.step(codeEntry);

        Request sent = TestServer.start().requests().stream().filter(r -> "register_mobile".equals(r.param("mod"))).findFirst().orElse(null);
        assertNotNull("the code is sent", sent);
        assertEquals("1234", sent.param("code"));
        assertEquals("13812345678", sent.param("mobile"));
        assertEquals("5", login.getString("uid", ""));
        assertEquals("养猪人", login.getString("uname", ""));
    }

    @Test
    public void aRefusedSendShowsTheServerMessageAndStaysOnLogin() throws Exception {
        Activity next = login("{\"code\":\"0\",\"message\":\"号码有误\"}");
        assertSame(LoginActivity.class, next.getClass());
        assertEquals("号码有误", ShadowToast.getTextOfLatestToast());
        assertTrue("submit is enabled again", next.findViewById(R.id.bt_submit).isEnabled());
    }
}
