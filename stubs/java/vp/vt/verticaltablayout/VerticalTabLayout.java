// Stand-in for the vendored vertical tab layout (vp.vt.verticaltablayout): a scrolling column of tabs.
package vp.vt.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import vp.vt.verticaltablayout.widget.TabView;

/**
 * Tabs stacked top to bottom. A tap selects a tab; once set up with a ViewPager, selecting a tab
 * shows its page and turning the pager selects the page's tab. Listeners hear each selection.
 */
public class VerticalTabLayout extends ScrollView {

    /** Told when a tab becomes selected, or is tapped again while selected. */
    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }

    private final LinearLayout tabStrip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private ViewPager viewPager;
    private int selected = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public int getTabCount() {
        return tabStrip.getChildCount();
    }

    public void removeAllTabs() {
        tabStrip.removeAllViews();
        selected = -1;
    }

    public void addTab(TabView tab) {
        final int position = tabStrip.getChildCount();
        tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tab.setOnClickListener(v -> setTabSelected(position));
        if (selected < 0) setTabSelected(0);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /**
     * Links the tabs to [viewPager]: a tab selection shows the page, a page change selects the tab.
     * With [autoRefresh], a change of the pager's data re-selects the tab of its current page.
     */
    public void setupWithViewPager(ViewPager viewPager, boolean autoRefresh) {
        this.viewPager = viewPager;
        if (viewPager == null) return;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != selected) setTabSelected(position);
            }
        });
        if (autoRefresh && viewPager.getAdapter() != null) {
            viewPager.getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
                @Override
                public void onChanged() {
                    setTabSelected(VerticalTabLayout.this.viewPager.getCurrentItem());
                }
            });
        }
        setTabSelected(viewPager.getCurrentItem());
    }

    public void setTabSelected(int position) {
        if (position < 0 || position >= getTabCount()) return;
        TabView tab = (TabView) tabStrip.getChildAt(position);
        if (position == selected) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabReselected(tab, position);
            return;
        }
        selected = position;
        for (int i = 0; i < getTabCount(); i++) {
            ((TabView) tabStrip.getChildAt(i)).setChecked(i == position);
        }
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, false);  // a tab jumps straight to its page
        }
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabSelected(tab, position);
    }
}
