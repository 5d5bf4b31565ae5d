/*
 * Shows the latest broadcast notice in a two-page ViewFlipper. Like messages (RCDLiveGiftMessage
 * of type "1") become "<name> 为主播点赞", and information notifications show their own text; any other
 * content changes nothing. initView creates two text views and the slide animations but adds
 * neither view to the flipper. The first setScrollowText call inserts both views, and each later
 * change rewrites which view holds the old text and which holds the new. onStartMove and
 * onStopMove start and stop automatic flipping every 3000 ms, and both need tv_tis from initView.
 */
package com.landario.zhuyitong.live.holder;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.live.dao.LiveKit;
import com.landario.zhuyitong.live.message.RCDLiveGiftMessage;
import com.landario.zhuyitong.util.UIUtils;

import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ZBMessageHeadHolder extends BaseHolder<MessageContent> {



    private ImageView imageView;

    private ViewFlipper tv_tis;

    public ZBMessageHeadHolder(Activity activity) {
        super(activity);
    }

    @Override
    @NotNull
    public View initView(@Nullable FrameLayout linearLayout) {
        View view = UIUtils.inflate(R.layout.holder_zb_head_msg);

        imageView = (ImageView) view.findViewById(R.id.imageView);
        tv_tis = (ViewFlipper) view.findViewById(R.id.tv_tis);


          // The two views take turns: one carries the previous notice and the other the newest, so
          // the flip animation moves between them.
          textView1 = new TextView(getActivity());
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView1.setTextColor(UIUtils.getColor(R.color.text_color_1));
         textView2
                = new TextView(getActivity());
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView2.setTextColor(UIUtils.getColor(R.color.text_color_1));

        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        Animation animIn = AnimationUtils.loadAnimation(getActivity(),
                R.anim.translate_in);
        Animation anim2 = AnimationUtils.loadAnimation(getActivity(),
                R.anim.translate_out);
        tv_tis.setInAnimation(animIn);
        tv_tis.setOutAnimation(anim2);
        // Flipping does not begin when the view attaches; it begins only when onStartMove is
        // called.
        tv_tis.setAutoStart(false);
        tv_tis.setFlipInterval(3000);

        return view;
    }

    private ViewGroup.LayoutParams layoutParams;

    private TextView textView1;
    private TextView textView2;

    private int num;

    private String msg;

    private String oldMsg;

    private AnimationDrawable animationDrawable;

    public void onStartMove() {

        tv_tis.startFlipping();
        // Resets the flipper's scroll offset to the origin each time flipping starts.
        tv_tis.scrollTo(0,0);

    }
    public void onStopMove() {
        tv_tis.stopFlipping();

    }


    @Override
    public void refreshView() {
        MessageContent messageContent = getData();
        if (messageContent instanceof RCDLiveGiftMessage) {
            if (((RCDLiveGiftMessage) messageContent).getType().equals("1")){
                // The sender is recognised as the current user by comparing display names, so two
                // users with equal names both see "我".
                boolean isMe = messageContent.getUserInfo().getName().equals(LiveKit.getCurrentUser().getName());
                setScrollowText((isMe ? "我" : messageContent.getUserInfo().getName()) + " 为主播点赞");}
        } else if (messageContent instanceof InformationNotificationMessage) {
            setScrollowText(((InformationNotificationMessage) messageContent).getMessage());
        }

    }

    /**
     * 为跑马灯赋值
     */
    private void setScrollowText(String text) {
        // On the first notice, both views get the same text and are each inserted at index 0, so
        // textView2 ends up as child 0 and textView1 as child 1.
        if (msg == null) {
            msg = text;
            textView1.setText(msg);
            textView2
                    .setText(msg);
            tv_tis.addView(textView1, 0, layoutParams);
            tv_tis.addView(textView2, 0, layoutParams);

        } else {

            // A notice equal to the current one is ignored, so repeated notices do not add a flip.
            oldMsg = msg;
            if (!oldMsg.equals(text)) {
                // num counts changes, and its parity picks the layout so that the displayed child
                // always holds the new text. With num 1, child 0 (textView2) gets the new text and
                // is shown. With num 2, child 1 (textView1) gets it and is shown.
                num++;
                oldMsg = msg;
                msg = text;
                textView1.setText(oldMsg);
                textView2.setText(msg);
                tv_tis.setDisplayedChild(1);

                if (num % 2 == 0) {
                    textView1.setText(msg);
                    textView2.setText(oldMsg);

                    tv_tis.setDisplayedChild(1);
                } else {
                    textView1.setText(oldMsg);
                    textView2.setText(msg);

                    tv_tis.setDisplayedChild(0);

                }

            }
        }
    }
}
