package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.landario.zhuyitong.luntan.LunTanFaTieActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The forum posting job: a new thread goes to the board with its title, body and the server's formhash, then opens. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=misc__action=md5_string.json", "{\"code\":\"1\",\"data\":\"f0rmhash\"}");
        TestServer.reply("zysc_new_api_v1_publishpost_getGoodsIds.json", "{\"code\":\"1\",\"data\":{\"goods_ids\":\"\"}}");
        TestServer.reply("bbs_source_plugin_zywx_rpc_forum.php__mod=post__action=newthread.json", "{\"code\":\"1\",\"message\":\"发帖成功\",\"data\":\"99\"}");
    }

    private static Request request(String mod) throws Exception {
        return TestServer.start().requests().stream().filter(r -> mod.equals(r.param("mod"))).reduce((a, b) -> b).orElse(null);
    }

    @Test
    public void aNewThreadGoesToTheBoardWithTitleBodyAndFormhash() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LunTanFaTieActivity.class)
                .putExtra("fid", "2").putExtra("fid_name", "养猪技术");
        Activity post = Robolectric.buildActivity(LunTanFaTieActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && request("misc") == null; i++) StartApp.step(post);
        for (int i = 0; i < 10; i++) StartApp.step(post);
        ((EditText) post.findViewById(R.id.et_title)).setText("母猪产后护理");
        ((EditText) post.findViewById(R.id.et_content)).setText("产后三天多喂温水");
        post.findViewById(R.id.tv_submit).performClick();
        for (int i = 0; i < 100 && request("post") == null; i++) StartApp.step(post);

        Request sent = request("post");
        assertNotNull("the thread is posted", sent);
        assertEquals("newthread", sent.param("action"));
        assertEquals("2", sent.param("fid"));
        assertEquals("母猪产后护理", sent.param("subject"));
        assertTrue(sent.param("message"), sent.param("message").contains("产后三天多喂温水"));
        assertEquals("f0rmhash", sent.param("formhash"));

        for (int i = 0; i < 100 && request("ajax") == null; i++) post = StartApp.step(post);
        assertEquals("the new thread (the reply's tid) opens", "99", request("ajax").param("tid"));
    }
}
