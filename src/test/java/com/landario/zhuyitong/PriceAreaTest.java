package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.landario.zhuyitong.base.AreaSelectorOfBjActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zyt.stub.server.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The prices-by-region job: the home tab's area label opens the area picker, and the area picked there is asked for. */
@RunWith(RobolectricTestRunner.class)
public class PriceAreaTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    private static void steps(Activity activity, int n) throws Exception {
        for (int i = 0; i < n; i++) StartApp.step(activity);
    }

    private static long answered(String act) throws Exception {
        return TestServer.start().requests().stream().filter(r -> act.equals(r.param("act"))).count();
    }

    @Test
    public void theAreaPickedInThreeLevelsIsAskedForItsPrices() throws Exception {
        // the picker asks for each level by its parent id (reid); this reply answers every level with the same rows
        TestServer.reply("bj_app_index.php__act=getarea.json",
                "{\"code\":\"1\",\"data\":[{\"id\":\"41\",\"name\":\"河南\"},{\"id\":\"4101\",\"name\":\"郑州\"},{\"id\":\"410122\",\"name\":\"中牟\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        steps(main, 40);
        main.findViewById(R.id.tv_left).performClick();
        steps(main, 2);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AreaSelectorOfBjActivity.class.getName(), pick.getComponent().getClassName());

        Activity area = Robolectric.buildActivity(AreaSelectorOfBjActivity.class, pick).setup().get();
        ListView list = area.findViewById(R.id.list_view);
        for (int level = 0; level < 3; level++) {
            for (int i = 0; i < 100 && answered("getarea") <= level; i++) steps(area, 1);
            steps(area, 4);
            list.performItemClick(list, level, level);
        }
        assertTrue("the third pick returns the area", area.isFinishing());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        steps(main, 40);

        Request asked = TestServer.start().requests().stream()
                .filter(r -> "val_index".equals(r.param("act")) && "中牟".equals(r.param("county_name"))).findFirst().orElse(null);
        assertNotNull("the prices of the picked county are asked for", asked);
        assertEquals("河南", asked.param("province_name"));
        assertEquals("郑州", asked.param("city_name"));
    }
}
