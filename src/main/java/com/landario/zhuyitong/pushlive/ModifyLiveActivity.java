/*
 * Edits an existing live broadcast. new_init fills the form from the AboutLive parcel passed as
 * "datainfo", and picker screens and date/time dialogs change single fields. On submit, OnCreate
 * validates the form and setData copies it into a ModifyLive request, which is posted with tag
 * "Les". When that succeeds, isNullToDo copies the edits back into aboutLive and postLunTan posts
 * a second request tagged "zyt" to sync the forum. When the second request succeeds, the updated
 * aboutLive is posted on EventBus and the screen closes. new_init uses mHolder and the views that
 * new_initView creates, so it depends on new_initView having run first.
 */
package com.landario.zhuyitong.pushlive;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.ListSelectorActivity;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.luntan.bean.AboutLive;
import com.landario.zhuyitong.pushlive.bean.ModifyLive;
import com.landario.zhuyitong.util.EditTextCheck;
import com.landario.zhuyitong.util.TimeUtil;
import com.landario.zhuyitong.util.UIUtils;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class ModifyLiveActivity extends BaseActivity implements View.OnClickListener, AsyncHttpInterface {

    private RelativeLayout layoutTop;
    private ImageView ivBack;
    private TextView textView;
    private EditText etActivityName;
    private EditText etUserName;
    private TextView tvActivityCategory;
    private TextView tvStartTime;
    private FrameLayout flCoverImgUrl;
    private EditText etDescription;
    private RadioGroup rgPlayMode;
    private RadioButton rbSszb;
    private RadioButton rbLczb;
    private TextView tvLiveNum;
    private TextView tvCodeRateTypes;
    private RadioGroup rgNeedRecord;
    private RadioButton rbNeedRecordYes;
    private RadioButton rbNeedRecordNo;
    private RadioGroup rgNeedTimeShift;
    private RadioButton rbNeedTimeShiftYes;
    private RadioButton rbNeedTimeShiftNo;
    private RadioGroup rgNeedFullView;
    private RadioButton rbNeedFullViewYes;
    private RadioButton rbNeedFullViewNo;
    private TextView btnCreate;
    private ModifyLive info;
    private MoreImageLoadingHolder mHolder;

    // 直播路数
    private final static int REQUEST_LIVENUM = 100;
    /**
     * Choices shown by ListSelectorActivity for the live count; the chosen label is stored in
     * liveNum as it is, with no ID mapping.
     */
    private String liveNums[] = {"1", "2", "3", "4"};

    // 选择编码率类型
    private final static int REQUEST_CODERATETYPES = 102;
    /**
     * Parallel to codeRateTypesIDs: label i maps to ID i, so choosing "高清" (index 1) sets
     * codeRateTypes to "16". Until a choice is made, the request sends the comma-separated default
     * "13,16,99".
     */
    private String codeRateTypesArr[] = {"流畅", "高清", "超清", "1080P", "原画"};
    private String codeRateTypesIDs[] = {"13", "16", "19", "25", "99"};

    // 选择活动分类
    private final static int REQUEST_ACTIVITYCATEGORY = 101;
    /**
     * Parallel to activityCategoryIDs, 19 entries each. "教育" is index 11, which maps to "012", the
     * default of activityCategory and the label set in assignViews.
     */
    private String activityCategoryArr[] = {"发布会", "婚礼", "年会", "体育", "游戏",
            "旅游&户外", "财经", "演唱会", "烹饪", "宠物&动物", "访谈", "教育", "竞技", "剧场",
            "晚会", "电视节目", "秀场", "资讯", "其他"};
    private String activityCategoryIDs[] = {"001", "002", "003", "004", "005", "006",
            "007", "008", "009", "010", "011", "012", "013", "014", "015", "016", "017", "018", "999"};

    /**
     * Besides binding views, sets the default labels "教育", "1" and "原画" that are shown before any
     * picker result arrives.
     */
    private void assignViews() {
        layoutTop = (RelativeLayout) findViewById(R.id.layout_top);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        textView = (TextView) findViewById(R.id.textView);
        etActivityName = (EditText) findViewById(R.id.et_activityName);
        etUserName = (EditText) findViewById(R.id.et_userName);
        tvActivityCategory = (TextView) findViewById(R.id.tv_activityCategory);
        tvActivityCategory.setText("教育");
        tvStartTime = (TextView) findViewById(R.id.tv_startTime);
        flCoverImgUrl = (FrameLayout) findViewById(R.id.fl_coverImgUrl);
        etDescription = (EditText) findViewById(R.id.et_description);
        rgPlayMode = (RadioGroup) findViewById(R.id.rg_playMode);
        rbSszb = (RadioButton) findViewById(R.id.rb_sszb);
        rbLczb = (RadioButton) findViewById(R.id.rb_lczb);
        tvLiveNum = (TextView) findViewById(R.id.tv_liveNum);
        tvLiveNum.setText("1");
        tvCodeRateTypes = (TextView) findViewById(R.id.tv_codeRateTypes);
        tvCodeRateTypes.setText("原画");
        rgNeedRecord = (RadioGroup) findViewById(R.id.rg_needRecord);
        rbNeedRecordYes = (RadioButton) findViewById(R.id.rb_needRecord_yes);
        rbNeedRecordNo = (RadioButton) findViewById(R.id.rb_needRecord_no);
        rgNeedTimeShift = (RadioGroup) findViewById(R.id.rg_needTimeShift);
        rbNeedTimeShiftYes = (RadioButton) findViewById(R.id.rb_needTimeShift_yes);
        rbNeedTimeShiftNo = (RadioButton) findViewById(R.id.rb_needTimeShift_no);
        rgNeedFullView = (RadioGroup) findViewById(R.id.rg_needFullView);
        rbNeedFullViewYes = (RadioButton) findViewById(R.id.rb_needFullView_yes);
        rbNeedFullViewNo = (RadioButton) findViewById(R.id.rb_needFullView_no);
        btnCreate = (TextView) findViewById(R.id.btn_create);
    }

    private void initFM() {
        mHolder = new MoreImageLoadingHolder(4, 1, null);
        // 720 by 405 is a 16:9 crop for the cover image.
        mHolder.setRequestCrop(true, 720, 405);
        flCoverImgUrl.addView(mHolder.getRootView());
    }

    @Override
    protected void new_initView() {
        // The layout must be inflated before assignViews can find views, and initFM must follow
        // assignViews because it adds the holder's view into flCoverImgUrl.
        setContentView(R.layout.activity_modify_live);
        info = new ModifyLive();
        assignViews();
        setonClick();
        initFM();
    }

    private AboutLive aboutLive;

    /**
     * Status 0 allows the start time to be edited, and 1 and 3 lock it. Any other status leaves
     * startTime_enable at its current value, which is true by default.
     */
    private void checkLive(AboutLive info) {
        switch (info.getActivityStatus()) {
            case 0:
                startTime_enable = true;
                break;
            case 1:
                startTime_enable = false;
                break;
            case 3:
                startTime_enable = false;
                break;
        }
    }

    @Override
    protected void new_init(Bundle mBundle) {
        // Assumes the bundle carries a non-null "datainfo" parcel whose start time is a numeric
        // string; otherwise Long.parseLong throws. The existing cover URL is kept in coverImgUrl
        // so that setData can resend it. Category, live count, code rates and radio buttons are
        // not restored from aboutLive and keep their defaults.
        aboutLive = mBundle.getParcelable("datainfo");
        checkLive(aboutLive);
        coverImgUrl = aboutLive.getCoverImgUrl();
        if (!UIUtils.isEmpty(coverImgUrl)) {
            mHolder.setImg(aboutLive.getCoverImgUrl());
        }
        etActivityName.setText(aboutLive.getActivityName());
        etUserName.setText(aboutLive.getUsername());
        etDescription.setText(aboutLive.getDescription());
        tvStartTime.setText(TimeUtil.getDate2String(Long.parseLong(aboutLive.getStartTime()),
                "yyyy-MM-dd HH:mm"));
    }

    private void setonClick() {
        tvStartTime.setOnClickListener(this);
        tvActivityCategory.setOnClickListener(this);
        tvCodeRateTypes.setOnClickListener(this);
        tvLiveNum.setOnClickListener(this);
    }

    /**
     * Checks run in order, and each one can stop the submit: empty fields, then setData (false
     * when there is no cover), then end time against start time.
     */
    public void OnCreate(View v) {
        List<EditTextCheck> checklist = new ArrayList<EditTextCheck>();
        checklist.add(new EditTextCheck(etActivityName, "直播活动名称不能为空",
                "activityName"));
        checklist.add(new EditTextCheck(tvActivityCategory, "活动分类不能为空",
                "activityCategory"));
        checklist.add(new EditTextCheck(tvStartTime, "开始时间不能为空",
                "startTime"));
        checklist.add(new EditTextCheck(etDescription, "活动描述不能为空",
                "description"));
        checklist.add(new EditTextCheck(etUserName, "主讲人不能为空",
                ""));
        // A false result means at least one listed field is empty; nothing is sent.
        if (!MyZYT.EmptyCheck(checklist)) {
            return;
        }
        if (!setData()) {
            return;
        }
        if (Long.parseLong(endTime) <= Long.parseLong(startTime)) {
            UIUtils.showToastSafe("结束时间不能比开始时间早!");
            return;
        }
        // The button stays disabled while the first request runs, and on2Failure or isNullToDo
        // enables it again. The tag "Les" routes success to isNullToDo.
        btnCreate.setEnabled(false);
        postHttp(info.url, info.getRequestParams(), "Les", this);
    }

    /**
     * These hold the last values built by setData and the picker results. The defaults apply until
     * a picker changes them.
     */
    public String activityName;
    public String activityCategory = "012";
    public String liveNum = "1";
    public String coverImgUrl;
    public String startTime;
    public String endTime;
    public String description;
    public String playMode;
    public String codeRateTypes = "13,16,99";
    // 是否需要回看录制
    public String needRecord;
    // 是否需要时移功能
    public String needTimeShift;
    //是否需要全景直播功能
    public String needFullView;

    /**
     * Rebuilds every field of info from the current form and returns false only when no cover is
     * available. Start and end times are re-parsed from the displayed text each time.
     */
    private boolean setData() {
        if (info == null)
            info = new ModifyLive();
        info.setActivityId(aboutLive.getActivityId());
        activityName = etActivityName.getText().toString().trim();
        info.setActivityName(activityName);
        info.setActivityCategory(activityCategory);
        info.setLiveNum(liveNum);
        info.setCodeRateTypes(codeRateTypes);
        // The existing cover is set first. If the holder has no image file URL, getAttach() is
        // used instead, and a null from it aborts the submit.
        info.setCoverImgUrl(coverImgUrl);
        if (mHolder.getImageFileUrl() == null) {
            coverImgUrl = mHolder.getAttach();
            if (coverImgUrl == null) {
                return false;
            } else {
                info.setCoverImgUrl(coverImgUrl);
            }
        }
        startTime = TimeUtil.getStringToDate(tvStartTime.getText().toString()) + "";
        info.setStartTime(startTime);
        // 结束时间默认为开始后 48 小时
        endTime = (TimeUtil.getStringToDate(tvStartTime.getText().toString()) +
                172800000L) + "";
        info.setEndTime(endTime);
        description = etDescription.getText().toString().trim();
        info.setDescription(description);
        // The real-time button maps to "0" and any other choice to "1". The yes/no groups map yes
        // to "1" and anything else to "0".
        playMode = rbSszb.isChecked() ? "0" : "1";
        info.setPlayMode(playMode);
        needFullView = rbNeedFullViewYes.isChecked() ? "1" : "0";
        info.setNeedFullView(needFullView);
        needRecord = rbNeedRecordYes.isChecked() ? "1" : "0";
        info.setNeedRecord(needRecord);
        needTimeShift = rbNeedTimeShiftYes.isChecked() ? "1" : "0";
        info.setNeedTimeShift(needTimeShift);
        return true;
    }

    /**
     * Set by checkLive from the activity status; when false, tapping the start time only shows a
     * toast.
     */
    private boolean startTime_enable = true;

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_liveNum:
                intent = new Intent(this, ListSelectorActivity.class);
                intent.putExtra("data", liveNums);
                startActivityForResult(intent, REQUEST_LIVENUM);
                break;
            case R.id.tv_activityCategory:
                intent = new Intent(this, ListSelectorActivity.class);
                intent.putExtra("data", activityCategoryArr);
                startActivityForResult(intent, REQUEST_ACTIVITYCATEGORY);
                break;
            case R.id.tv_startTime:
                // Locked start times never open a picker.
                if (!startTime_enable) {
                    UIUtils.showToastSafe("不能修改开始时间了!");
                    return;
                }
                // isAble stops a second date dialog from opening while one is showing. It becomes
                // true here, and the dismiss listener clears it on cancel or close.
                if (!isAble) {
                    isAble = true;
                    // The current time seeds both the date and the time pickers.
                    final Calendar calendar = Calendar.getInstance();
                    DatePickerDialog dateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, final int year, final int month, final int day) {
                            // Only the first onDateSet call while isAble is true opens a time
                            // picker; it clears the flag so that later calls do nothing.
                            if (isAble) {
                                isAble = false;
                                new TimePickerDialog(ModifyLiveActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                                        // Calendar months are 0-based, hence month + 1, so month 2
                                        // is shown as 3. Hour and minute are not zero-padded, so 9
                                        // and 5 become "9:5". setData later parses this text.
                                        tvStartTime.setText(year + "-" + (month + 1) + "-" + day + " " + hour + ":" + minute);
                                    }

                                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
                            }
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    dateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            isAble = false;
                        }
                    });
                    dateDialog.show();
                }
                break;
            case R.id.tv_codeRateTypes:
                intent = new Intent(this, ListSelectorActivity.class);
                intent.putExtra("data", codeRateTypesArr);
                startActivityForResult(intent, REQUEST_CODERATETYPES);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, including those meant for the image holder.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LIVENUM:
                    if (data == null) return;
                    liveNum = data.getStringExtra("value");
                    tvLiveNum.setText(liveNum);
                    break;
                case REQUEST_ACTIVITYCATEGORY:
                    if (data == null) return;
                    String mActivityCategory = data.getStringExtra("value");
                    tvActivityCategory.setText(mActivityCategory);
                    // Maps the chosen label back to its ID by index. If no label matches,
                    // activityCategory keeps its previous ID while the label still changes.
                    for (int i = 0; i < activityCategoryArr.length; i++) {
                        if (activityCategoryArr[i].equals(mActivityCategory)) {
                            activityCategory = activityCategoryIDs[i];
                            break;
                        }
                    }
                    break;
                case REQUEST_CODERATETYPES:
                    if (data == null) return;
                    String mCodeRateTypes = data.getStringExtra("value");
                    tvCodeRateTypes.setText(mCodeRateTypes);
                    for (int i = 0; i < codeRateTypesArr.length; i++) {
                        if (codeRateTypesArr[i].equals(mCodeRateTypes)) {
                            codeRateTypes = codeRateTypesIDs[i];
                            break;
                        }
                    }
                    break;
                // Any other request code belongs to the image holder's pick or crop flow.
                default:
                    mHolder.on2ActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    public void on2Failure(String tag) throws Exception {
        getDialog().dismiss();
        UIUtils.showErr();
        btnCreate.setEnabled(true);
    }

    @Override
    public void on2Start(String tag) {
        // Shown at the start of both the "Les" and "zyt" requests, and closed only on failure or
        // on final success.
        getDialog().show();
    }

    boolean isAble = false;

    @Override
    public void on2Success(String tag, JSONObject jb, Object[] obj_arr) throws Exception {
        // The edit request leads on to the forum sync, and only the sync's success finishes the
        // screen.
        if (tag.equals("Les")) {
            isNullToDo(tag);
        } else {
            if (tag.equals("zyt")) {
                getDialog().dismiss();
                UIUtils.showToastSafe("修改成功");
                // Subscribers receive the same aboutLive object that isNullToDo updated with the
                // new values.
                EventBus.getDefault().post(aboutLive);
                finish();
            }
        }
    }

    @Override
    public void isNullToDo(String tag) {
        btnCreate.setEnabled(true);
        aboutLive.setActivityName(info.getActivityName());
        aboutLive.setCoverImgUrl(info.getCoverImgUrl());
        aboutLive.setDescription(info.getDescription());
        // The parse and concatenation turn the stored string back into its plain decimal form, and
        // they throw if the string is not numeric.
        aboutLive.setEndTime("" + Long.parseLong(info.getEndTime()));
        aboutLive.setStartTime("" + Long.parseLong(info.getStartTime()));
        aboutLive.setUsername(etUserName.getText().toString().trim());
        postLunTan(aboutLive.getActivityId());
    }

    /**
     * 同步论坛数据
     */
    private void postLunTan(String activityId) {
        // Builds the forum request from the values setData stored in info. The presenter name is
        // read again from the text field because info has no such field.
        RequestParams params = new RequestParams();
        params.put("transcribe", info.getNeedRecord());
        params.put("live_pic", info.getCoverImgUrl());
        params.put("live_name", info.getActivityName());
        params.put("live_compere", etUserName.getText().toString().trim());
        params.put("live_start", info.getStartTime());
        params.put("activityid", activityId);
        // The activity ID is sent both as "activityid" and as "live_liu".
        params.put("live_liu", activityId);
        params.put("live_introduce", info.getDescription());
        // The "zyt" tag makes on2Success close the screen when this request succeeds.
        postHttp(ConstantsUrl.INSTANCE.getMODIFY_ZB(), params, "zyt", this);
    }
}
