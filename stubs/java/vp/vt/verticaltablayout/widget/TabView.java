// Stand-in for the vendored vertical tab layout's tab base (vp.vt.verticaltablayout.widget).
package vp.vt.verticaltablayout.widget;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/** A tab: a checkable frame whose look follows whether it is the selected tab. */
public abstract class TabView extends FrameLayout implements ITabView, Checkable {

    public TabView(Context context) {
        super(context);
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
