// Stand-in for the dynamic super-properties source of the app's analytics module (baseandroid.sl.sdk.analytics).
package baseandroid.sl.sdk.analytics;

import org.json.JSONObject;

public interface SlDataDynamicSuperProperties {
    JSONObject getDynamicSuperProperties();
}
