// Stand-in for the track-event callback of the app's analytics module (baseandroid.sl.sdk.analytics).
package baseandroid.sl.sdk.analytics;

import org.json.JSONObject;

public interface SlDataTrackEventCallBack {
    boolean onTrackEvent(String eventName, JSONObject eventProperties);
}
