/*
 * Shows a topic page: a header with an image, a summary and a row of section chips, followed by an
 * expandable list of article items grouped by section. new_initView builds the views and click
 * handlers first. new_init then reads the title and cid extras and requests the topic list, and
 * on2Success parses the response into groupList and gList, rebuilds the chips and binds
 * MyExAdapter, which reads those same two lists. Tapping an item records its aid in a read set
 * persisted in shared preferences, then opens either an article screen or a web ad, and the
 * loading dialog is shown on request start and dismissed on success, failure or finish.
 */
package com.landario.zhuyitong.zixun;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick;

import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.bean.ImageAutoBean;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.util.SharedPreferencesHandler;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.FlowLayout;
import com.landario.zhuyitong.zixun.bean.TabEListItemBean;
import com.landario.zhuyitong.zixun.holder.TabEDetailTGHolder;
import com.landario.zhuyitong.zixun.holder.TabEListItemHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class TabEZTListActivity extends BaseActivity implements AsyncHttpInterface {

    private String cid;
    private String title;
    private String summary;
    private JSONArray topic_type;
    private SharedPreferences sp_favours;
    /**
     * Ids of items the user has opened; loaded from the haveRead key in sp_favours, added to on
     * each child click and handed to every child row holder.
     */
    private Set<String> haveRead_set;
    private FlowLayout gridLayout;
    private MyExAdapter mAdapter;
    /**
     * Section names, one per group; index i here pairs with index i of groupList, and both list
     * references are handed to MyExAdapter.
     */
    private List<String> gList = new ArrayList<String>();
    private List<List<TabEListItemBean>> groupList = new ArrayList<List<TabEListItemBean>>();
    private ExpandableListView exListView;
    private LinearLayout ll;
    private TextView tv_text;
    private FrameLayout fl_title;
    private TabEDetailTGHolder tHolder;
    private TextView tv_content;

    /**
     * Starts this screen with the title and cid extras that new_init reads back.
     */
    public static void goHere(String title, String cid) {
        final Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("cid", cid);
        UIUtils.startActivity(TabEZTListActivity.class, bundle);
    }

    /**
     * Same as the two-argument version but also puts the is_init flag into the bundle.
     */
    public static void goHere(String title, String cid,Boolean isInit) {
        final Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("cid", cid);
        bundle.putBoolean("is_init", isInit);
        UIUtils.startActivity(TabEZTListActivity.class, bundle);
    }

    @Override
    protected void new_initView() {
        setContentView(R.layout.activity_tab_e_zt);
        tv_text = (TextView) findViewById(R.id.tv_text);

        // The read set is loaded here, before any row is bound, because getChildView passes this
        // reference to each row holder.
        sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE);
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead", new HashSet<String>());

        exListView = (ExpandableListView) findViewById(R.id.exListView);
        View inflate = UIUtils.inflate(R.layout.holder_tab_e_zt_head,TabEZTListActivity.this);
        ll = inflate.findViewById(R.id.ll);
        gridLayout = inflate.findViewById(R.id.gridLayout);

        fl_title = inflate.findViewById(R.id.fl_title);
        tHolder = new TabEDetailTGHolder();
        fl_title.addView(tHolder.getRootView());

        tv_content = inflate.findViewById(R.id.tv_content);

        // Passing false makes the header unselectable, so taps in the header area are not reported
        // as list item clicks.
        exListView.addHeaderView(inflate, null, false);

        exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                SlDataAutoTrackHelper.trackExpandableListViewOnGroupClick(expandableListView, view, i);

                // Returning true consumes the click, so tapping a section header does not collapse
                // it and the groups stay expanded as set in on2Success.
                return true;
            }
        });
        exListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, final int groupPosition, int childPosition, long l) {
                SlDataAutoTrackHelper.trackExpandableListViewOnChildClick(expandableListView, view, groupPosition, childPosition);

                // The positions index straight into groupList, the same list the adapter reads, so
                // the bean matches the tapped row.
                final TabEListItemBean bean = groupList.get(groupPosition).get(childPosition);
                final String aid = bean.getAid();
                final int is_ad = bean.getIs_ad();

                haveRead_set.add(aid);
                // The aid is saved before navigating so the read state survives leaving the
                // screen; an aid already in the set is not added twice.
                SharedPreferencesHandler.putStringSet(sp_favours.edit(), "haveRead", haveRead_set).commit();

                // An is_ad of 0 opens the article screen and greys the tapped row's title at once,
                // 1 opens a web ad, and any other value only marks the item read.
                switch (is_ad) {
                    case 0:
                        TextView tv_title = view.findViewById(R.id.textView);
                        tv_title.setTextColor(getResources().getColor(R.color.Gray));
                        TabEDetailActivity.Companion.goHere(aid,bean.getPic(),bean.getIsvideo(),null,false);
                        break;
                    case 1:
                        MyZYT.goWebAd(TabEZTListActivity.this, bean, null, false);
                        break;
                }

                // Returning false leaves the click unconsumed by this listener.
                return false;
            }
        });
    }

    @Override
    protected void new_init(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        // Missing extras fall back to empty strings, so an absent cid requests the bare list URL.
        cid = extras.getString("cid", "");
        title = extras.getString("title", "");
        tv_text.setText(title);

        // The response arrives through this activity's AsyncHttpInterface callbacks, ending in
        // on2Success.
        getHttp(ConstantsUrl.INSTANCE.getTABE_ZT_LIST()+cid,null,this);
    }

    @SlDataTrackViewOnClick
    public void onShare(View view){
        SlDataAutoTrackHelper.trackViewOnClick(view);
        // cid fills the %s, e.g. cid 42 gives topicid=42&display=mobile; summary stays null until
        // on2Success has run, so sharing before the load finishes passes a null summary.
        String url = String.format(ConstantsUrl.INSTANCE.getBASE_BBS() + "portal.php?mod=topic&topicid=%s&display=mobile", cid);
        MyZYT.showShare(this,url,title,summary);
    }

    @Override
    public void on2Failure(String url) throws Exception {
        // Failure only closes the loading dialog; the list keeps whatever it last showed.
        getDialog().dismiss();
    }

    @Override
    public void on2Finish(String url) {
        getDialog().dismiss();
    }

    @Override
    public void on2Start(String url) {
        getDialog().show();
    }

    @Override
    public void onFileErrToDo(String url, Exception e) {

    }

    @Override
    public boolean is0tiao(JSONObject response, String url, Object[] others) {
        return false;
    }

    @Override
    public void isNullToDo(String url) {

    }

    @Override
    public void on2Success(String url, JSONObject response, Object[] others) throws Exception {
        getDialog().dismiss();

        JSONObject data = response.optJSONObject("data");

        String pic = data.optString("pic");
        summary = data.optString("summary");
        // The header image goes through tHolder, whose root view was attached into fl_title in
        // new_initView.
        ImageAutoBean header = new ImageAutoBean();
        header.setPic(pic);
        // width/height ratio of the header image
        header.setKg_bl(2.7692308f);
        tHolder.setData(header);

        tv_content.setText(summary);

        topic_type = data.optJSONArray("topic_type");
        // groupList and the chips are cleared before rebuilding, while gList is only appended to
        // below.
        groupList.clear();
        gridLayout.removeAllViews();
        // Each topic_type entry becomes one group: its content array is parsed into beans, and its
        // typename becomes both the group label and a chip.
        for (int i = 0; i < topic_type.length(); i++) {
            JSONObject t_t = topic_type.optJSONObject(i);
            JSONArray contents = t_t.optJSONArray("content");
            List<TabEListItemBean> t_list = new ArrayList<TabEListItemBean>();
            for (int j = 0; j < contents.length(); j++) {
                JSONObject content = contents.optJSONObject(j);
                TabEListItemBean tabEListItemBean = BaseParse.parse(content.toString(), TabEListItemBean.class);
                t_list.add(tabEListItemBean);
            }
            groupList.add(t_list);

            final String typename = t_t.optString("typename");
            gList.add(typename);

            final TextView textView = new TextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, UIUtils.dip2px(10), UIUtils.dip2px(10));
            textView.setText(typename);
            textView.setTextColor(getResources().getColor(R.color.text_color_1));
            textView.setTextSize(15f);
            textView.setLayoutParams(layoutParams);
            textView.setBackgroundResource(R.drawable.bg_zx_zhuanti);
            // The tag holds the loop index i, which is this entry's index in groupList, so the
            // click handler can jump to the matching group.
            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SlDataAutoTrackHelper.trackViewOnClick(view);

                    int tag = (int) textView.getTag();
                    // setSelectedGroup scrolls the list to that group; e.g. the third chip carries
                    // tag 2 and jumps to the third section.
                    exListView.setSelectedGroup(tag);
                }
            });
            gridLayout.addView(textView);
        }

        // A new adapter is built on every success and reads the activity's lists directly rather
        // than copies.
        mAdapter = new MyExAdapter(groupList, gList);
        exListView.setAdapter(mAdapter);

        // Every group is expanded so all items show, and since group clicks are consumed above,
        // they stay open.
        for (int i = 0; i < gList.size(); i++) {
            exListView.expandGroup(i);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Adapter over two parallel lists: gList gives the section labels and groupList the items of
     * each section.
     */
    class MyExAdapter extends BaseExpandableListAdapter {
        private List<List<TabEListItemBean>> groupList;
        private List<String> gList;

        public MyExAdapter(List<List<TabEListItemBean>> groupList, List<String> gList) {
            this.groupList = groupList;
            this.gList = gList;
        }

        @Override
        public int getGroupCount() {
            return gList.size();
        }

        @Override
        public int getChildrenCount(int i) {
            return groupList.get(i).size();
        }

        @Override
        public Object getGroup(int i) {
            return gList.get(i);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groupList.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions, so a child id is unique only within its own group.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int i, boolean isExpanded, View convertView, ViewGroup parent) {
            // Labels are 1-based: group 0 of 3 named News shows a coloured 1 followed by /3News.
            int j = i + 1;
            // A recycled view is already styled, so only its text is reset below.
            if (convertView == null) {
                convertView = new TextView(TabEZTListActivity.this);
                convertView.setPadding(20, 23, 20, 23);
                ((TextView) convertView).setTextColor(getResources().getColor(R.color.text_color_1));
                ((TextView) convertView).setTextSize(14f);
                convertView.setBackgroundColor(getResources().getColor(R.color.bg_5));
            }
            ((TextView) convertView).setText(Html.fromHtml("<font color=\"" + getResources().getColor(R.color.text_color_2) + "\">" + j + "</font>" + "/" + getGroupCount() + ((String) getGroup(i))));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            TabEListItemHolder tabEListItemHolder;
            // The holder is stored in the row's tag so recycled rows skip creation and only rebind
            // data.
            if (convertView == null) {
                // Each holder is passed the activity's haveRead_set reference.
                tabEListItemHolder = new TabEListItemHolder(TabEZTListActivity.this, haveRead_set);
                convertView = tabEListItemHolder.getRootView();
                convertView.setTag(tabEListItemHolder);
            } else {
                tabEListItemHolder = (TabEListItemHolder) convertView.getTag();
            }
            tabEListItemHolder.setData((TabEListItemBean) getChild(groupPosition, childPosition));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable or the child click listener set in new_initView would
            // not fire.
            return true;
        }

    }
}
