package com.landario.zhuyitong.luntan.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface;
import com.landario.zhuyitong.luntan.bean.AboutLive;
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean;
import com.landario.zhuyitong.util.UIUtils;

import java.util.Set;

/**
 * 论坛首页（及首页、搜索结果里）的一条帖子：标题、作者、时间、回帖数、置顶/精华/附件标记。
 * 读过的帖子（tid 在 haveRead_set 里）标题变灰；给了搜索词时标题里的搜索词高亮。
 * 直播（AboutLive）显示直播名、主播和开始时间。
 */
public class LunTanHomeItemHolder extends BaseHolder<AllTieBeanInface> {

    private final Set<String> haveRead_set;
    private String keyword;
    /** 在首页信息流里显示时，同时显示所在板块 */
    private boolean isHome;

    private TextView tv_time;
    private RelativeLayout rl_bt1;
    private RelativeLayout rl_bt2;
    private TextView tv_content;
    private ImageView iv_file;
    private TextView tv_addEssence;
    private TextView tv_addEssence1;
    private TextView tv_num;
    private TextView tv_from;
    private TextView tv_author;

    public LunTanHomeItemHolder(Activity activity, Set<String> haveRead_set) {
        super(activity);
        this.haveRead_set = haveRead_set;
    }

    public LunTanHomeItemHolder(Activity activity, Set<String> haveRead_set, String keyword) {
        this(activity, haveRead_set);
        this.keyword = keyword;
    }

    public LunTanHomeItemHolder(Activity activity, Set<String> haveRead_set, boolean isHome) {
        this(activity, haveRead_set);
        this.isHome = isHome;
    }

    @Override
    public View initView(FrameLayout flRoot) {
        View view = UIUtils.inflate(R.layout.layout_luntan_data_item, activity);
        tv_time = (TextView) view.findViewById(R.id.tv_time_data_item);
        rl_bt1 = (RelativeLayout) view.findViewById(R.id.rl_bt1);
        rl_bt2 = (RelativeLayout) view.findViewById(R.id.rl_bt2);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        iv_file = (ImageView) view.findViewById(R.id.iv_file);
        tv_addEssence = (TextView) view.findViewById(R.id.tv_addEssence);
        tv_addEssence1 = (TextView) view.findViewById(R.id.tv_addEssence1);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        tv_from = (TextView) view.findViewById(R.id.tv_from);
        tv_author = (TextView) view.findViewById(R.id.tv_author);
        return view;
    }

    @Override
    public void refreshView() {
        AllTieBeanInface bean = getData();
        rl_bt1.setVisibility(View.VISIBLE);
        rl_bt2.setVisibility(View.GONE);
        tv_author.setVisibility(View.VISIBLE);
        tv_addEssence.setVisibility(View.GONE);
        tv_addEssence1.setVisibility(View.GONE);
        iv_file.setVisibility(View.INVISIBLE);
        if (bean instanceof LunTanCenterTieBean) {
            LunTanCenterTieBean data = (LunTanCenterTieBean) bean;
            setTitle(data.getTid(), data.getSubject());
            tv_author.setText(data.getAuthor());
            tv_from.setVisibility(isHome && !TextUtils.isEmpty(data.getForumname()) ? View.VISIBLE : View.GONE);
            tv_from.setText(data.getForumname());
            String time = data.getDgmdate();
            if (time == null) {
                time = data.getLastpost();
            }
            tv_time.setText(time == null ? "" : time.replace("发帖: ", ""));
            tv_num.setText(data.getReplies() == null ? "" : data.getReplies().replace("回帖", ""));
            tv_addEssence.setVisibility(data.getTop() == 1 ? View.VISIBLE : View.GONE);
            tv_addEssence.setText("置顶");
            tv_addEssence1.setVisibility("1".equals(data.getDigest()) ? View.VISIBLE : View.GONE);
            tv_addEssence1.setText("精华");
            iv_file.setVisibility(TextUtils.isEmpty(data.getAttachment()) || "0".equals(data.getAttachment()) ? View.INVISIBLE : View.VISIBLE);
        } else if (bean instanceof AboutLive) {
            AboutLive live = (AboutLive) bean;
            setTitle(live.getTid(), live.getActivityName());
            tv_author.setText(live.getUsername());
            tv_from.setVisibility(View.GONE);
            tv_time.setText(live.getStartTime());
            tv_num.setText("");
        }
    }

    private void setTitle(String tid, String subject) {
        String title = subject == null ? "" : subject.replace("&quot;", "\"")
                .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").trim();
        if (haveRead_set != null && tid != null && haveRead_set.contains(tid)) {
            tv_content.setTextColor(UIUtils.getColor(R.color.text_color_4));
        } else {
            tv_content.setTextColor(UIUtils.getColor(R.color.text_color_1));
        }
        if (!TextUtils.isEmpty(keyword)) {
            tv_content.setText(UIUtils.replaceTextColor(title, keyword, R.color.text_color_2));
        } else {
            tv_content.setText(title);
        }
    }
}
