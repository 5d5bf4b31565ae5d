/*
 * Binds one forum thread to a list row whose layout depends on the type passed to the constructor.
 * TYPE_FRIST shows the author, TYPE_CENTER shows the forum name instead, and TYPE_WZB swaps to a
 * second button block with a reply count and creation time. After the type-specific part,
 * refreshView fills the fields common to every type: read colour, time, reply number, author,
 * decoded subject, and the top, digest and attachment markers.
 */
package com.landario.zhuyitong.luntan.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface;
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean;
import com.landario.zhuyitong.util.UIUtils;

import java.util.Set;

public class LunTanTieItemHolder extends BaseHolder<AllTieBeanInface> {

    /**
     * Row variants are chosen once per holder. Any other value skips the type-specific block.
     */
    public static final int TYPE_FRIST = 0;
    public static final int TYPE_CENTER = 1;
    public static final int TYPE_WZB = 2;
    public TextView tv_ans;
    public TextView tv_creat_time;
    public ImageView iv_file;
    private TextView tv_author;
    public TextView tv_time;
    public TextView tv_num;
    private int type;
    private LunTanCenterTieBean data;
    private View view;
    private RelativeLayout rl_bt1;
    private RelativeLayout rl_bt2;
    public TextView tv_content;
    public TextView tv_addEssence;
    public TextView tv_addEssence1;
    public TextView tv_from;
    /**
     * Ids of threads already read, owned by the caller. Null disables read colouring.
     */
    private Set<String> haveRead_set;

    public LunTanTieItemHolder(int type, Set<String> haveRead_set) {
        this.type = type;
        this.haveRead_set = haveRead_set;
    }

    @Override
    public View initView(FrameLayout flRoot) {
        view = UIUtils.inflate(R.layout.layout_luntan_data_item, activity);
        tv_time = (TextView) view.findViewById(R.id.tv_time_data_item);
        rl_bt1 = (RelativeLayout) view.findViewById(R.id.rl_bt1);
        rl_bt2 = (RelativeLayout) view.findViewById(R.id.rl_bt2);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_ans = (TextView) view.findViewById(R.id.tv_ans);
        tv_creat_time = (TextView) view.findViewById(R.id.tv_creat_time);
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
        // The bound item must be a LunTanCenterTieBean, otherwise this cast throws
        // ClassCastException.
        data = (LunTanCenterTieBean) getData();
        if (data == null) {
            return;
        }
        switch (type) {
            case TYPE_FRIST:
                rl_bt1.setVisibility(View.VISIBLE);
                rl_bt2.setVisibility(View.GONE);
                tv_author.setVisibility(View.VISIBLE);
                tv_from.setVisibility(View.GONE);
                tv_from.setText(data.getForumname());
                break;
            case TYPE_CENTER:
                rl_bt1.setVisibility(View.VISIBLE);
                rl_bt2.setVisibility(View.GONE);
                tv_author.setVisibility(View.GONE);
                tv_from.setVisibility(View.VISIBLE);
                tv_from.setText(data.getForumname());
                break;
            // TYPE_WZB leaves the visibility of tv_author and tv_from as set before, since only
            // the button blocks are switched here.
            case TYPE_WZB:
                rl_bt1.setVisibility(View.GONE);
                rl_bt2.setVisibility(View.VISIBLE);
                // A replies value such as "12回帖" becomes "12个回帖".
                tv_ans.setText(data.getReplies().replace("回帖", "") + "个回帖");
                String time = data.getDgmdate();
                if (time == null) {
                    time = data.getLastpost();
                }
                tv_creat_time.setText(time);
                break;
        }

        if (haveRead_set != null) {
            if (haveRead_set.contains(data.getTid())) {
                tv_content.setTextColor(UIUtils.getColor(R.color.text_color_4));
            } else {
                tv_content.setTextColor(UIUtils.getColor(R.color.text_color_1));
            }
        }
        // Falls back to lastpost when dgmdate is null, so at least one must be non-null or the
        // replace below throws. The "发帖: " prefix is stripped, so "发帖: 3天前" shows as "3天前".
        String time = data.getDgmdate();
        if (time == null) {
            time = data.getLastpost();
        }
        time = time.replace("发帖: ", "");
        tv_time.setText(time);

        // The same suffix stripping as above, so "12回帖" shows as "12".
        String num = data.getReplies().replace("回帖", "");
        tv_num.setText(num);

        tv_author.setText(data.getAuthor());

        tv_content.setText(data.getSubject().replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").trim());

        // Digest and attachment must be numeric strings, or parseInt throws NumberFormatException.
        // Only 1 marks a digest, while any nonzero attachment shows the file icon.
        int isEssence = Integer.parseInt(data.getDigest());
        int isAttachment = Integer.parseInt(data.getAttachment());
        int isTop = data.getTop();
        tv_addEssence.setVisibility(isTop == 1 ? View.VISIBLE : View.GONE);
        tv_addEssence.setText("置顶");
        tv_addEssence1.setVisibility(isEssence == 1 ? View.VISIBLE : View.GONE);
        tv_addEssence1.setText("精华");
        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        iv_file.setVisibility(isAttachment == 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
