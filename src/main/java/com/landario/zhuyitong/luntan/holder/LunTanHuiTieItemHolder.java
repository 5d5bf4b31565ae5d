/*
 * Binds one reply-post bean to a list row. initView inflates the row layout and keeps its views
 * and a SetGifText renderer. refreshView, run after data is set, fills the texts and shows or
 * hides the digest label and the attachment icon. initView must run before refreshView, which uses
 * the kept views.
 */
package com.landario.zhuyitong.luntan.holder;

import android.widget.FrameLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixlefen.view.SetGifText;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean;
import com.landario.zhuyitong.util.UIUtils;

public class LunTanHuiTieItemHolder extends BaseHolder<LunTanCenterTieBean> {

    public TextView tv_time;
    public TextView tv_num;
    public TextView tv_from;
    public ImageView iv_file;
    public TextView tv_addEssence;
    public TextView tv_content;

    private SetGifText setGifText;
    private TextView tv_huifu;
    private LunTanCenterTieBean data;
    private View view;
    @Override
    public View initView(FrameLayout frameLayout) {
        view = UIUtils.inflate(R.layout.layout_luntan_huitie_item);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_huifu = (TextView) view.findViewById(R.id.tv_huifu);
        iv_file = (ImageView) view.findViewById(R.id.iv_file);
        tv_addEssence = (TextView) view.findViewById(R.id.tv_addEssence);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        // The field name differs from the view: this is the view with id tv_author, and
        // refreshView writes the forum name into it.
        tv_from = (TextView) view.findViewById(R.id.tv_author);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        setGifText = new SetGifText(activity);
        return view;
    }

    @Override
    public void refreshView() {
        data = getData();
        // The message goes through SetGifText rather than setText, together with the row position,
        // so the rendering is done by that class.
        setGifText.setSpannableTextTX(tv_huifu,data.getMessage(),position);
        tv_time.setText(data.getDateline());
        tv_num.setText(data.getReplies());
        tv_from.setText(data.getForumname());
        // Decodes the &amp;, &quot;, &lt; and &gt; entities in the subject before display, and
        // trims surrounding whitespace.
        tv_content.setText(
                data.getSubject().replaceAll("&quot;", "\"")
                        .replaceAll("&lt;","<").replaceAll("&gt;", ">").replaceAll("&amp;", "&").trim());
        // Integer.parseInt throws NumberFormatException if digest or attachment is null or not a
        // plain integer, and the rest of the bind is then skipped.
        int digest = Integer.parseInt(data.getDigest());
        int attachment = Integer.parseInt(data.getAttachment());
        // Only a digest of exactly 1 shows the essence label; any other value hides it with GONE,
        // so it takes no space.
        tv_addEssence.setVisibility(digest==1? View.VISIBLE:View.GONE);
        // An attachment value of 0 hides the icon with INVISIBLE, which keeps its space in the
        // row; any other number shows it.
        iv_file.setVisibility( attachment==0? View.INVISIBLE:View.VISIBLE);
    }
}
