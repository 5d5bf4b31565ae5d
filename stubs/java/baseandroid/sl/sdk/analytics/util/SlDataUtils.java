// Stand-in for the utilities of the app's analytics module (baseandroid.sl.sdk.analytics.util).
package baseandroid.sl.sdk.analytics.util;

import baseandroid.sl.sdk.analytics.internal.ScreenAutoTracker;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class SlDataUtils {
    /** Copies every key of source into dest. */
    public static void mergeJSONObject(JSONObject source, JSONObject dest) throws JSONException {
        if (source == null || dest == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            dest.put(key, source.get(key));
        }
    }

    /** The screen's own URL when it gives one, else its class name. */
    public static String getScreenUrl(Object object) {
        if (object == null) {
            return null;
        }
        if (object instanceof ScreenAutoTracker) {
            String url = ((ScreenAutoTracker) object).getScreenUrl();
            if (url != null) {
                return url;
            }
        }
        return object.getClass().getCanonicalName();
    }
}
