// Stand-in for the vendored vertical tab layout's text tab (vp.vt.verticaltablayout.widget).
package vp.vt.verticaltablayout.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** A tab showing its title text, in the selected or normal colour. */
public class QTabView extends TabView {
    private final TextView title;
    private TabTitle tabTitle = new TabTitle.Builder().build();
    private boolean checked;

    public QTabView(Context context) {
        super(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        applyTitle();
    }

    /** A drawable resource (e.g. a state selector) as the tab's background; 0 for none. */
    public QTabView setBackground(int resId) {
        setBackgroundResource(resId);
        return this;
    }

    public QTabView setTitle(TabTitle title) {
        tabTitle = title;
        applyTitle();
        return this;
    }

    private void applyTitle() {
        title.setText(tabTitle.content);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTitle.textSize);
        title.setTypeface(tabTitle.bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        title.setTextColor(checked ? tabTitle.colorSelected : tabTitle.colorNormal);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        applyTitle();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }
}
