// Stand-in for the screen-tracking interface of the app's analytics module (baseandroid.sl.sdk.analytics.internal).
package baseandroid.sl.sdk.analytics.internal;

import org.json.JSONException;
import org.json.JSONObject;

public interface ScreenAutoTracker {
    String getScreenUrl();

    JSONObject getTrackProperties() throws JSONException;

    boolean isFront();

    boolean isHaveUpFragmentCreated();

    void setHaveUpFragmentCreated(boolean haveUpFragmentCreated);

    boolean isScreenAutoObjCreated();

    void setScreenAutoObjCreated(boolean screenAutoObjCreated);
}
