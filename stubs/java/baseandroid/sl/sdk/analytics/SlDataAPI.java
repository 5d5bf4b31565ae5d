// Stand-in for the tracker of the app's analytics module (baseandroid.sl.sdk.analytics): records and sends nothing.
package baseandroid.sl.sdk.analytics;

import android.view.View;

import org.json.JSONObject;

import java.util.List;

public class SlDataAPI {
    private static final SlDataAPI INSTANCE = new SlDataAPI();

    public static SlDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void login(String loginId) {
    }

    public void registerSuperProperties(JSONObject properties) {
    }

    public void registerDynamicSuperProperties(SlDataDynamicSuperProperties dynamicSuperProperties) {
    }

    public void setTrackEventCallBack(SlDataTrackEventCallBack trackEventCallBack) {
    }

    public JSONObject getPresetProperties() {
        return new JSONObject();
    }

    public void setViewProperties(View view, JSONObject properties) {
    }

    public void track(String eventName, JSONObject properties) {
    }

    public void trackTimerStart(String eventName) {
    }

    public void trackTimerPause(String eventName) {
    }

    public void trackTimerResume(String eventName) {
    }

    public void trackTimerEnd(String eventName, JSONObject properties) {
    }

    public void ignoreAutoTrackActivities(List<Class<?>> activitiesList) {
    }

    public void ignoreAutoTrackFragments(List<Class<?>> fragmentList) {
    }

    public void ignoreView(View view) {
    }
}
