// Stand-in for the page life-cycle listener of the app's analytics module (baseandroid.sl.sdk.analytics.internal).
package baseandroid.sl.sdk.analytics.internal;

import android.app.Activity;

import org.json.JSONObject;

public interface SlLifeCallEventListener {
    void onUpActivity(Object activity);

    void onPauseActivity(Object activity);

    void onResumeBackActivity(Activity activity);

    void onUpFragment(Object fragment);

    void onPauseParentFragment(Object fragment);

    void onResumeBackFragment(Object fragment);

    void onAddAppEndData(JSONObject endDataProperty);
}
