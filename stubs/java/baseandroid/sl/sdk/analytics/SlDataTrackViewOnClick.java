// Stand-in for the click-tracking annotation of the app's analytics module (baseandroid.sl.sdk.analytics).
package baseandroid.sl.sdk.analytics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SlDataTrackViewOnClick {
}
