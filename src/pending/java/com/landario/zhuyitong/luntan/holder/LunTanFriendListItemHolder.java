/*
 * Binds one forum post bean to a feed row: avatar, follow button, text that collapses past five
 * lines, one picture or a picture grid, and like and comment counts. initView must run first; it
 * inflates the row and wires listeners that read the fields set by the latest refreshView, so
 * rebinding the holder retargets those clicks. The single picture loads in two ways:
 * setVisibleImage loads it once for the matching position, and later refreshView calls load it
 * directly. Like and follow clicks send requests through getHttp with this holder as callback, and
 * on2Success updates both the views and the bean, so a later rebind shows the same state.
 */
package com.landario.zhuyitong.luntan.holder;

import android.widget.FrameLayout;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixlefen.view.SetGifText;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.LunTanHomeActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.PicBrowserActivity;
import com.landario.zhuyitong.base.cons.Constants;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.luntan.LunTanPigFriendDetailActivity;
import com.landario.zhuyitong.luntan.bean.LunTanFriendListItemBean;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.NoScrollGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LunTanFriendListItemHolder extends BaseHolder<LunTanFriendListItemBean> implements AsyncHttpInterface, View.OnClickListener {
    private SetGifText setGifText;
    private LunTanFriendListItemBean data;
    private TextView titleView;
    private TextView contentView;
    private ImageView imageView;
    private TextView totalView;
    private ImageView ivv;
    /**
     * Play overlay, shown only when the post has a non-empty img value.
     */
    private ImageView iv_play;

    private TextView zanNum;
    private TextView timeView;
    private ImageView iv_tu;
    private ImageView iv_good;
    private LinearLayout ll_love;
    private LinearLayout ll_msg;
    private NoScrollGridView gv;
    /**
     * Backing list owned by gridAdapter; reLoadAdapter refills it in place, so it must stay the
     * same object the adapter was built with.
     */
    private List dataList;
    private MyGridViewAdapter gridAdapter;
    private TextView tv_kai;
    /**
     * Caller-supplied list that on2Success adds this bean to after a successful like, unless the
     * bean is already in it; null is allowed and skips the add.
     */
    private List<LunTanFriendListItemBean> list;
    private TextView tvcare;
    /**
     * Mirrors whether the author is followed; onClick resets it from the button label before each
     * follow request.
     */
    private boolean flag_care;
    private String authorid;
    private String img;
    private String vu;
    /**
     * URL shown in iv_tu, chosen in refreshView; setVisibleImage reads it later, so it holds the
     * value from the latest bind.
     */
    private String img_url;
    private String icon;
    private String message;
    private String author;
    private String comment;
    private String dateline;
    private String tid;
    private String pid;
    /**
     * Like count parsed from the bean; on2Success shows and stores this value plus one but leaves
     * the field itself unchanged.
     */
    private int recommend_add;
    private int is_recommend;

    private List<LunTanFriendListItemBean.CommendZanEntity> commend_zan;
    /**
     * name and uid identify the current user and are copied into the like entry that on2Success
     * appends.
     */
    private String name;
    private String uid;
    private int yellow_v;

    /**
     * Row width in pixels, the base for both the single-image size and the grid cell size.
     */
    private int width;
    private List<String> attachment_data;

    /**
     * All collaborators come from the caller, so one SetGifText instance can be shared by many
     * holders.
     */
    public LunTanFriendListItemHolder(Activity activity, SetGifText mSetText, int widthPixels, String name,
                                      String uid, List<LunTanFriendListItemBean> list) {
        super(activity);
        this.setGifText = mSetText;
        this.width = widthPixels;
        this.name = name;
        this.uid = uid;
        this.list = list;
    }

    @Override
    public View initView(FrameLayout frameLayout) {
        View view = UIUtils.inflate(R.layout.layout_luntan_friend_item);
        tvcare = (TextView) view.findViewById(R.id.item_tv_care);
        titleView = (TextView) view.findViewById(R.id.tv_author_name);
        imageView = (ImageView) view.findViewById(R.id.iv_author_photo);
        ivv = (ImageView) view.findViewById(R.id.iv_v);
        contentView = (TextView) view.findViewById(R.id.tv_author_content);
        gv = (NoScrollGridView) view.findViewById(R.id.luntan_pigfriend_item_gv);
        totalView = (TextView) view.findViewById(R.id.tv_msg);
        timeView = (TextView) view.findViewById(R.id.tv_time);
        tv_kai = (TextView) view.findViewById(R.id.tv_kai);
        iv_tu = (ImageView) view.findViewById(R.id.iv_tu);
        // False means the single picture has not finished loading yet; only the load callbacks set
        // it to true.
        iv_tu.setTag(false);
        iv_good = (ImageView) view.findViewById(R.id.iv_good);
        zanNum = (TextView) view.findViewById(R.id.tv_love);
        iv_play = (ImageView) view.findViewById(R.id.iv_play);
        ll_love = (LinearLayout) view.findViewById(R.id.ll_love);
        ll_msg = (LinearLayout) view.findViewById(R.id.ll_msg);
        imageView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        ll_love.setOnClickListener(this);
        tvcare.setOnClickListener(this);
        // A highlight colour of 0 is fully transparent, so tapping a link span in the text leaves
        // no coloured highlight.
        contentView.setHighlightColor(0);
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no further long-click handling runs
                // on the text.
                return true;
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null)
                    LunTanPigFriendDetailActivity.goHere(0, data.getTid(), position);
                return;
            }
        });
        dataList = new ArrayList();
        gridAdapter = new MyGridViewAdapter(activity, dataList);
        gv.setAdapter(gridAdapter);
        // A touch on empty grid space opens the same detail as a tap on the text; returning false
        // leaves the touch to normal handling.
        gv.setOnTouchInvalidPositionListener(new NoScrollGridView.OnTouchInvalidPositionListener() {
            @Override
            public boolean onTouchInvalidPosition(int motionEvent) {
                if (data != null)
                    LunTanPigFriendDetailActivity.goHere(0, data.getTid(), position);
                return false;
            }
        });
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // GIF URLs and empty strings are skipped; any other picture opens
                // PicBrowserActivity with the tapped URL plus the whole list, so the browser can
                // page through all of them.
                if (!attachment_data.get(position).contains(".gif")
                        && !attachment_data.get(position).equals("")) {
                    Intent intent = new Intent();
                    intent.putExtra("image",
                            attachment_data.get(position));
                    intent.putExtra("urls",
                            attachment_data
                                    .toArray(new String[attachment_data
                                            .size()]));
                    intent.setClass(activity,
                            PicBrowserActivity.class);
                    activity.startActivity(intent);
                }
            }
        });
        return view;
    }

    /**
     * Called with the position that should now show its picture; other holders return without work
     * because their position differs.
     */
    @Override
    public void setVisibleImage(int position) {
        int p = ((Integer) position).intValue();
        // The load starts only if this holder still shows that position, img_url is set and the
        // tag says no load has completed, so each holder loads this way at most until its first
        // success.
        if (this.position == p) {
            if (img_url != null) {
                if (!((Boolean) iv_tu.getTag()).booleanValue()) {
                    ImageLoader.getInstance().displayImage(
                            img_url,
                            iv_tu,
                            ImageLoaderConfig.options,
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri,
                                                              View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view,
                                            loadedImage);
                                    // Fits the picture into a square whose side is the row width
                                    // minus 30dp, keeping the aspect ratio. For example, with
                                    // width 1080 and dip2px(30) returning 90, the side is 990: a
                                    // 600x1200 picture gets 495x990, and a 1200x600 one gets
                                    // 990x495.
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_tu
                                            .getLayoutParams();
                                    float w = loadedImage.getWidth();
                                    float h = loadedImage.getHeight();
                                    if (h > w) {
                                        // The float division keeps the ratio exact; the cast
                                        // truncates only the final size.
                                        params.width = (int) ((width - UIUtils.dip2px(30)) / (h / w));
                                        params.height = width
                                                - UIUtils.dip2px(30);
                                    } else {
                                        params.width = width
                                                - UIUtils.dip2px(30);
                                        params.height = (int) ((width - UIUtils
                                                .dip2px(30)) / (w / h));
                                    }
                                    iv_tu.setLayoutParams(params);
                                    // Later refreshView calls see true and load the picture
                                    // straight away instead of showing the placeholder.
                                    iv_tu.setTag(true);
                                }
                            });
                }
            }
        }
    }

    @Override
    public void refreshView() {
        data = getData();

        message = data.getMessage();
        author = data.getAuthor();
        authorid = data.getAuthorid();
        icon = data.getAvatars();
        comment = data.getComment();
        dateline = data.getDateline();
        tid = data.getTid();
        pid = data.getPid();
        yellow_v = data.getYellow_v();
        if (yellow_v == 0) {
            ivv.setVisibility(View.GONE);
        } else {
            ivv.setVisibility(View.VISIBLE);
        }
        int isfollow = data.getIsfollow();
        // Any isfollow value other than 1 counts as not followed.
        flag_care = isfollow == 1;
        if (flag_care) {
            tvcare.setText("已关注");
            tvcare.setTextColor(UIUtils.getColor(R.color.text_color_4));
        } else {
            tvcare.setText("+ 关注");
            tvcare.setTextColor(UIUtils.getColor(R.color.text_color_2));
        }
        commend_zan = data.getCommend_zan();
        // A null like list is replaced so that on2Success can always append to it.
        if (commend_zan == null) {
            commend_zan = new ArrayList<>();
        }
        // Set here rather than in initView; the click handler casts activity to
        // LunTanHomeActivity, which throws ClassCastException in any other activity.
        ll_msg.setOnClickListener(this);
        // parseInt throws NumberFormatException if recommend_add is null or not numeric, ending
        // the bind here.
        recommend_add = Integer.parseInt(data.getRecommend_add());
        is_recommend = data.getIs_recommend();
        titleView.setText(author);

        // The runnable is queued on the view, so it runs after this method has set the message
        // text below and after layout, when getLineCount gives the real number of wrapped lines.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                final int lineCount = contentView.getLineCount();
                // Over five lines, the text is cut to five with an ellipsis and the toggle
                // appears; otherwise the toggle is hidden.
                if (lineCount > 5) {
                    contentView.setLines(5);
                    contentView.setEllipsize(TextUtils.TruncateAt.END);
                    tv_kai.setText("展开全文");
                    tv_kai.setVisibility(View.VISIBLE);
                } else {
                    contentView.setMinLines(lineCount);
                    contentView.setEllipsize(null);
                    tv_kai.setVisibility(View.GONE);
                }
                tv_kai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toggle's own label decides the direction; expanding uses lineCount
                        // as measured when the runnable ran.
                        if (tv_kai.getText().toString().equals("展开全文")) {
                            contentView.setLines(lineCount);
                            contentView.setEllipsize(null);
                            tv_kai.setText("收　　起");
                        } else {
                            contentView.setLines(5);
                            contentView.setEllipsize(TextUtils.TruncateAt.END);
                            tv_kai.setText("展开全文");
                        }
                    }
                });
            }
        });
        // A comment count of "0" shows the word for comment instead of a number; comment must not
        // be null here.
        totalView.setText(comment.equals("0") ? "评论" : comment);
        timeView.setText(dateline);
        zanNum.setText(recommend_add == 0 ? "赞" : recommend_add + "");
        if (is_recommend == 1) {
            Drawable dw = activity.getResources().getDrawable(R.drawable.good_press);
            iv_good.setBackgroundDrawable(dw);
        } else {
            Drawable dw = activity.getResources().getDrawable(R.drawable.good);
            iv_good.setBackgroundDrawable(dw);
        }
        ImageLoader.getInstance().displayImage(
                icon, imageView, ImageLoaderConfig.users_haveO);

        // attachment_data is read without a null check, so a null list throws NullPointerException
        // on size().
        attachment_data = data.getAttachment_data();
        int length = attachment_data.size();
        // Video embeds are cut off the text. For "Hi<p></p><iframe src=…>" the cut is at the empty
        // paragraph, leaving "Hi"; without that paragraph, it is at "<iframe" itself.
        if (message.contains("<iframe")) {
            int msg_end = message.indexOf("<p></p><iframe");
            if (msg_end < 0) {
                msg_end = message.indexOf("<iframe");
            }
            message = message.substring(0, msg_end);
        }
        setGifText.setSpannableTextTX(contentView, message, position);
        // LinkMovementMethod makes link spans from SetGifText respond to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        img = data.getImg();
        vu = data.getVideoUnique();
        // A non-empty img forces the single-picture case, whatever the number of attachments.
        if (!UIUtils.isEmpty(img)) {
            length = 1;
        }
        // 0 hides all picture views, 1 uses iv_tu, and 2 or more use the grid.
        switch (length) {
            case 0:
                iv_tu.setVisibility(View.GONE);
                iv_play.setVisibility(View.GONE);
                gv.setVisibility(View.GONE);
                break;
            case 1:
                iv_tu.setVisibility(View.VISIBLE);
                gv.setVisibility(View.GONE);
                img_url = img;
                if (UIUtils.isEmpty(img)) {
                    // With no img, the first attachment is shown and no play overlay appears.
                    img_url = attachment_data.get(0);
                    iv_play.setVisibility(View.GONE);
                } else {
                    iv_play.setVisibility(View.VISIBLE);
                }
                // Until setVisibleImage has completed a first load for this holder, the
                // placeholder is shown instead.
                if (((Boolean) iv_tu.getTag()).booleanValue()) {
                    ImageLoader.getInstance().displayImage(
                            img_url,
                            iv_tu,
                            ImageLoaderConfig.options,
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri,
                                                              View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view,
                                            loadedImage);
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_tu
                                            .getLayoutParams();
                                    float w = loadedImage.getWidth();
                                    float h = loadedImage.getHeight();
                                    if (h > w) {
                                        params.width = (int) ((width - UIUtils
                                                .dip2px(30)) / (h / w));
                                        params.height = width
                                                - UIUtils.dip2px(30);
                                    } else {
                                        params.width = width
                                                - UIUtils.dip2px(30);
                                        params.height = (int) ((width - UIUtils
                                                .dip2px(30)) / (w / h));
                                    }
                                    iv_tu.setLayoutParams(params);
                                    iv_tu.setTag(true);
                                }
                            });
                } else {
                    iv_tu.setImageResource(R.drawable.moren);
                }
                // A tap with img set opens the detail in mode 1 with vu and img; otherwise the
                // first attachment opens in the picture browser, with the same GIF and
                // empty-string rule as the grid.
                iv_tu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UIUtils.isEmpty(img)) {
                            LunTanPigFriendDetailActivity.goHere(1, data.getTid(), position, vu, img);
                        } else if (!attachment_data.get(0).contains(".gif")
                                && !attachment_data.get(0).equals("")) {
                            Intent intent = new Intent();
                            intent.putExtra("image", attachment_data.get(0));
                            intent.putExtra("urls",
                                    attachment_data
                                            .toArray(new String[attachment_data
                                                    .size()]));
                            intent.setClass(activity,
                                    PicBrowserActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                });
                iv_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UIUtils.isEmpty(img)) {
                            LunTanPigFriendDetailActivity.goHere(1, data.getTid(), position, vu, img);
                        }
                    }
                });
                break;
            default:
                // 2 to 4 pictures use two columns and 5 or more use three.
                if (length <= 4) {
                    gv.setNumColumns(2);
                } else {
                    gv.setNumColumns(3);
                }
                iv_tu.setVisibility(View.GONE);
                iv_play.setVisibility(View.GONE);
                gv.setVisibility(View.VISIBLE);
                // Copies the URLs into the adapter's own list, so later changes to the bean's list
                // do not affect the grid until the next bind.
                gridAdapter.reLoadAdapter(attachment_data);
                break;
        }
    }

    @Override
    public void on2Failure(String url) throws Exception {
        UIUtils.showToastSafe("网络访问失败");
    }

    @Override
    public void on2Start(String url) {

    }

    @Override
    public void on2Success(String url, JSONObject jsonObject, Object[] obj_arr) throws Exception {
        // url here is the tag given to getHttp: the like request passes the constant itself, while
        // both follow requests pass "care".
        if (url.equals(Constants.LUNTAN_FATIE_DETAIL)) {
            is_recommend = 1;
            // The shown count and the bean both get the old count plus one, so the next
            // refreshView parses the raised value.
            zanNum.setText((recommend_add + 1) + "");
            Drawable dra = activity.getResources().getDrawable(R.drawable.good_press);
            iv_good.setBackgroundDrawable(dra);
            UIUtils.showToastSafe(jsonObject.getString("message"));
            LunTanFriendListItemBean.CommendZanEntity zanEntity = new LunTanFriendListItemBean.CommendZanEntity();
            zanEntity.setRecommenduid(uid);
            zanEntity.setUsername(name);
            commend_zan.add(zanEntity);
            data.setIs_recommend(1);
            data.setRecommend_add((recommend_add + 1) + "");
            data.setCommend_zan(commend_zan);
            // contains uses the bean's equals, so a bean already in the list is not added twice.
            if (list != null && !list.contains(data))
                list.add(data);
        } else if (url.equals("care")) {
            // Flips the state that onClick used to choose the request, so a success after
            // ADD_FRIEND shows followed and one after DELETE_FRIENT shows not followed.
            if (!flag_care) {
                tvcare.setText("已关注");
                tvcare.setTextColor(UIUtils.getColor(R.color.text_color_4));
                flag_care = true;
                data.setIsfollow(1);
            } else {
                tvcare.setText("+ 关注");
                tvcare.setTextColor(UIUtils.getColor(R.color.text_color_2));
                flag_care = false;
                data.setIsfollow(0);
            }
            UIUtils.showToastSafe(jsonObject.getString("message"));
        }
    }

    @Override
    public void on2Finish(String url) {

    }

    @Override
    public void onClick(View v) {
        // Every branch does something only when MyZYT.isLogin() is true.
        switch (v.getId()) {
            case R.id.iv_author_photo:
            case R.id.tv_author_name://到达个人信息页
                if (MyZYT.isLogin()) {
                    MyZYT.onToCenter(authorid);
                }
                break;
            case R.id.item_tv_care:
                if (MyZYT.isLogin()) {
                    RequestParams params = new RequestParams();
                    params.put("fuid", authorid);
                    // The label is the source of truth here, so the request always matches what
                    // the user sees.
                    flag_care = tvcare.getText().toString().equals("已关注");
                    if (!flag_care) {
                        getHttp(Constants.ADD_FRIEND, params, "care", this);
                    } else {
                        getHttp(Constants.DELETE_FRIENT, params, "care", this);
                    }
                }
                break;
            case R.id.ll_love://点赞
                if (MyZYT.isLogin()) {
                    // is_recommend comes from the bean or from an earlier like success, which
                    // blocks a second request from this row.
                    if (is_recommend == 1) {
                        UIUtils.showToastSafe("您已经点过赞了!");
                    } else {
                        RequestParams params_f = new RequestParams();
                        params_f.put("mod", "misc");
                        params_f.put("action", "recommend");
                        params_f.put("tid", tid);
                        params_f.put("do", "add");
                        getHttp(Constants.LUNTAN_FATIE_DETAIL, params_f, this);
                    }
                }
                break;
            case R.id.ll_msg://弹出表情编辑框
                // Passes author, tid, pid and position so the host activity's reply box can target
                // this post and row.
                if (MyZYT.isLogin()) {
                    ((LunTanHomeActivity) activity).openBiaoqingBox("replyAuthor", author, tid, pid, position);
                }
                break;
        }
    }

    /*
     * 适配器
     */
    class MyGridViewAdapter extends BaseAdapter {
        private Context context;
        private List<String> list;

        /**
         * childArray is kept by reference, not copied, so it is the holder's dataList.
         */
        public MyGridViewAdapter(Context context, List<String> childArray) {
            this.list = childArray;
            this.context = context;
        }

        public void reLoadAdapter(List<String> new_list) {
            // If new_list were this same list object, clear would empty it first and nothing would
            // be added back.
            list.clear();
            list.addAll(new_list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.grid_item_pigfriend, null);
            }
            ImageView imageView = (ImageView) convertView
                    .findViewById(R.id.item_gv_img);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Cells are square: the row width less 30dp and the gaps, split evenly by column
            // count. With width 1080 and a 90 px margin, three columns give (1080-90-10)/3 = 326
            // and two give (1080-90-5)/2 = 492.
            int padding = UIUtils.dip2px(30);
            int w = 0;
            // Any column count other than 2 or 3 leaves the size at 0.
            if (gv.getNumColumns() == 3) {
                w = (width - padding - 10) / 3;
            } else if (gv.getNumColumns() == 2) {
                w = (width - padding - 5) / 2;
            }
            layoutParams.height = w;
            layoutParams.width = w;
            imageView.setLayoutParams(layoutParams);
            String img = list.get(position);
            ImageLoader.getInstance().displayImage(img, imageView, ImageLoaderConfig.options);
            return convertView;
        }
    }

    /**
     * Carries a single row position, set at construction and readable or replaceable through its
     * accessors.
     */
    public class LunTanPigFriendDetailDel {
        private int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public LunTanPigFriendDetailDel(int position) {
            this.position = position;
        }
    }

}
