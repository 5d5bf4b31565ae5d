/*
 * Builds a form for creating a live broadcast and submits it. Setup runs in new_initView (layout,
 * views, click listeners, cover image holder) and then new_init, which fills the live-type choices
 * from the ACache entry "live_type" before fetching them again over HTTP. The category, bitrate,
 * stream-count and live-type pickers open ListSelectorActivity, and onActivityResult maps each
 * chosen label back to the id kept in a field; the start time comes from a date dialog followed by
 * a time dialog. OnCreate validates the form, copies it into a CreatLive object with setData and
 * posts it. Every network reply arrives in on2Start, on2Success or on2Failure, told apart by its
 * request tag.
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
import com.landario.zhuyitong.base.bean.DragBean;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.luntan.LiveListActivity;
import com.landario.zhuyitong.pushlive.bean.CreatLive;
import com.landario.zhuyitong.util.ACache;
import com.landario.zhuyitong.util.EditTextCheck;
import com.landario.zhuyitong.util.TimeUtil;
import com.landario.zhuyitong.util.UIUtils;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener and its own HTTP callback, so every request issued here with this
 * as callback reports back to the on2 methods below.
 */
public class CreatLiveActivity extends BaseActivity implements View.OnClickListener, AsyncHttpInterface {

    /**
     * Request codes for the four selector screens. onActivityResult hands any other code to the
     * cover image holder, so a code added here is taken away from the holder.
     */
    private static final int REQUEST_LIVENUM = 100;
    private static final int REQUEST_ACTIVITYCATEGORY = 101;
    private static final int REQUEST_CODERATETYPES = 102;
    private static final int REQUEST_LIVE_TYPE = 103;


    private RelativeLayout layoutTop;
    private ImageView ivBack;
    private TextView textView;
    private EditText etActivityName;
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
    private TextView tvType;
    private RadioGroup rgNeedFullView;
    private RadioButton rbNeedFullViewYes;
    private RadioButton rbNeedFullViewNo;
    private TextView btnCreate;
    private CreatLive info;
    private MoreImageLoadingHolder mHolder;//封面图片
    private EditText etUserName;
    public String coverImgUrl;
    public String activityName;
    /**
     * "012" is the id at index 11 of activityCategoryIDs, which pairs with the "教育" label that
     * assignViews puts on screen, so an untouched category picker still submits a matching id.
     */
    public String activityCategory = "012";
    public String startTime;
    public String endTime;
    public String description;
    public String playMode;
    public String needFullView;
    /**
     * Starts as three ids, but any bitrate pick replaces it with a single id; for example, picking
     * "高清" gives "16".
     */
    public String codeRateTypes = "13,16,99";
    public String liveNum = "1";
    public String needTimeShift;
    public String needRecord;
    private DatePickerDialog datePickerDialog;
    private DatePickerDialog datePickerDialog2;
    /**
     * The label arrays and id arrays below are parallel: the label at index i maps to the id at
     * index i, so each pair must keep the same length and order.
     */
    private final String[] liveNums = {"1", "2", "3", "4"};
    private final String[] codeRateTypesArr = {"流畅", "高清", "超清", "1080P", "原画"};
    private final String[] codeRateTypesIDs = {"13", "16", "19", "25", "99"};
    private final String[] activityCategoryArr = {"发布会", "婚礼", "年会", "体育", "游戏", "旅游&户外", "财经", "演唱会", "烹饪", "宠物&动物", "访谈", "教育", "竞技", "剧场", "晚会", "电视节目", "秀场", "资讯", "其他"};
    private final String[] activityCategoryIDs = {"001", "002", "003", "004", "005", "006", "007", "008", "009", "010", "011", "012", "013", "014", "015", "016", "017", "018", "999"};


    private ACache mCache;

    /**
     * typeArr holds the names shown in the live-type picker, and list_type holds the parsed beans
     * in the same order; a picked index is turned back into an id through list_type.
     */
    private String[] typeArr;
    private List<DragBean> list_type = new ArrayList<>();
    /**
     * Stays null until a live type is picked; it is given to OnCreate's checks and sent as the
     * live_type request field.
     */
    private String live_type;

    /**
     * True from the moment the date dialog is opened until a date is taken or the dialog closes;
     * it blocks a second tap from reopening the dialog and makes onDateSet open the time dialog
     * only once.
     */
    boolean isAble = false;


    private void assignViews() {
        layoutTop = findViewById(R.id.layout_top);
        ivBack = findViewById(R.id.iv_back);
        textView = findViewById(R.id.textView);
        etActivityName = findViewById(R.id.et_activityName);
        etUserName = findViewById(R.id.et_username);
        tvActivityCategory = findViewById(R.id.tv_activityCategory);

        /**默认教育*/
        tvActivityCategory.setText("教育");

        tvStartTime = findViewById(R.id.tv_startTime);
        flCoverImgUrl = findViewById(R.id.fl_coverImgUrl);
        etDescription = findViewById(R.id.et_description);
        rgPlayMode = findViewById(R.id.rg_playMode);
        rbSszb = findViewById(R.id.rb_sszb);
        rbLczb = findViewById(R.id.rb_lczb);
        tvLiveNum = findViewById(R.id.tv_liveNum);
        // Matches the default liveNum field value "1", so the label and the submitted value agree
        // before any pick.
        tvLiveNum.setText("1");
        tvCodeRateTypes = findViewById(R.id.tv_codeRateTypes);
        // This label pairs with id "99", one of the three ids in the default codeRateTypes.
        tvCodeRateTypes.setText("原画");
        rgNeedRecord = findViewById(R.id.rg_needRecord);
        rbNeedRecordYes = findViewById(R.id.rb_needRecord_yes);
        rbNeedRecordNo = findViewById(R.id.rb_needRecord_no);
        rgNeedTimeShift = findViewById(R.id.rg_needTimeShift);
        rbNeedTimeShiftYes = findViewById(R.id.rb_needTimeShift_yes);
        rbNeedTimeShiftNo = findViewById(R.id.rb_needTimeShift_no);
        rgNeedFullView = findViewById(R.id.rg_needFullView);
        rbNeedFullViewYes = findViewById(R.id.rb_needFullView_yes);
        rbNeedFullViewNo = findViewById(R.id.rb_needFullView_no);
        btnCreate = findViewById(R.id.btn_create);
        tvType = findViewById(R.id.tv_type);
    }

    //图片控件
    private void initFM() {
        mHolder = new MoreImageLoadingHolder(4, 1, null);
        // Requests a 720 by 405 crop, which is a 16:9 frame.
        mHolder.setRequestCrop(true, 720, 405);
        flCoverImgUrl.addView(mHolder.getRootView());
    }

    @Override
    protected void new_initView() {
        // The layout must be set before assignViews looks up views, and initFM must run after
        // assignViews because it adds the holder's view into flCoverImgUrl.
        setContentView(R.layout.activity_create_live);
        info = new CreatLive();
        assignViews();
        setonClick();
        initFM();
    }

    @Override
    protected void new_init(Bundle savedInstanceState) {
        mCache = ACache.get(this);
        // Cached types fill the picker at once; the request below then refreshes them, and
        // on2Success stores the new list back into the cache.
        if (mCache != null) {
            initTyle(mCache.getAsJSONArray("live_type"));
        }
        getHttp(ConstantsUrl.INSTANCE.getLIVE_TYLE_LIST(), null, "live_type", this);
    }

    private void initTyle(JSONArray jsonArray) {
        // An empty or missing array returns early and keeps whatever types were loaded before, so
        // an empty reply does not wipe the cached list.
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }
        // Clears the old beans because this runs twice, once from the cache and once from the
        // network, and the lists would otherwise hold duplicates.
        list_type.clear();
        typeArr = new String[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            DragBean bean = BaseParse.parse(jsonArray.optJSONObject(i).toString(), DragBean.class);
            list_type.add(bean);
            typeArr[i] = bean.getName();
        }
    }

    private void setonClick() {
        tvStartTime.setOnClickListener(this);
        tvActivityCategory.setOnClickListener(this);
        tvCodeRateTypes.setOnClickListener(this);
        tvLiveNum.setOnClickListener(this);

    }

    /**
     * Takes a View in the shape of a click handler. It runs the empty-field checks and, only if
     * they pass, builds the request and sends it.
     */
    public void OnCreate(View view) {
        List<EditTextCheck> list = new ArrayList<>();
        list.add(new EditTextCheck(etActivityName, "直播活动名称不能为空", "activityName"));
        // Each entry pairs a field with the message shown when it is empty, for example "活动分类不能为空"
        // (activity category cannot be empty).
        list.add(new EditTextCheck(tvActivityCategory, "活动分类不能为空", "activityCategory"));
        list.add(new EditTextCheck(tvStartTime, "开始时间不能为空", "startTime"));
        list.add(new EditTextCheck(etDescription, "活动描述不能为空", "description"));
        // Unlike the other entries, this one checks the live_type id string rather than a view.
        list.add(new EditTextCheck(live_type, "直播类型不能为空", "live_type"));
        list.add(new EditTextCheck(etUserName, "主讲人不能为空", ""));
        if (MyZYT.EmptyCheck(list)) {
            // If setData fails, the method returns before the button is disabled, so the user can
            // tap again.
            if (!setData()) {
                return;
            }
            // The button stays disabled while the request is in flight; on2Failure enables it
            // again.
            btnCreate.setEnabled(false);
            postLunTan();

        }
    }

    private boolean setData() {
        if (info == null) {
            info = new CreatLive();
        }
        activityName = etActivityName.getText().toString().trim();
        info.setActivityName(activityName);
        info.setActivityCategory(activityCategory);
        info.setLiveNum(liveNum);
        info.setCodeRateTypes(codeRateTypes);
        // getAttach gives null while a cover image is still uploading; the submit then stops.
        coverImgUrl = mHolder.getAttach();
        if (coverImgUrl == null) {
            return false;
        }
        info.setCoverImgUrl(coverImgUrl);
        // Parses the "y-M-d H:m" text written by the time dialog and stores the result as a
        // string.
        startTime = TimeUtil.getStringToDate(tvStartTime.getText().toString()) + "";
        info.setStartTime(startTime);
        // The end time is the start plus 1000*60*60*24*2 = 172,800,000 ms, which is two days. This
        // value still fits in an int.
        endTime = (TimeUtil.getStringToDate(tvStartTime.getText().toString()) + 1000 * 60 * 60 * 24 * 2) + "";
        info.setEndTime(endTime);
        description = etDescription.getText().toString().trim();
        info.setDescription(description);
        // Encodes the radio choices as strings: play mode is "0" when rbSszb is checked and "1"
        // otherwise, and each yes/no group is "1" for yes and "0" for no.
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

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_startTime:
                if (!isAble) {
                    isAble = true;
                    final Calendar calendar = Calendar.getInstance();
                    // The dialog is built only on the first tap, so the date and the hour/minute
                    // defaults come from the Calendar taken at that moment.
                    if (datePickerDialog == null) {
                        datePickerDialog = new DatePickerDialog(this,
                                new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
                                        if (isAble) {
                                            isAble = false;
                                            new TimePickerDialog(CreatLiveActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                                @Override
                                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                                    // The month from the picker is zero-based, hence the
                                                    // +1. Fields are not zero-padded, so 9 o'clock and 5
                                                    // minutes is shown as "9:5".
                                                    tvStartTime.setText(year + "-" + (1 + month) + "-" + dayOfMonth + " " + hourOfDay + ":" + minute);
                                                }
                                            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
                                        }
                                    }
                                },
                                calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DAY_OF_MONTH));
                        // Resetting the flag on dismiss lets the next tap reopen the dialog, even
                        // when it was cancelled without choosing a date.
                        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                isAble = false;
                            }
                        });

                    }
                    datePickerDialog.show();
                }
                break;
            case R.id.tv_activityCategory:
                // Each picker sends its label array as "data"; the reply comes back in
                // onActivityResult under the matching request code.
                intent = new Intent(CreatLiveActivity.this, ListSelectorActivity.class);
                intent.putExtra("data", activityCategoryArr);
                startActivityForResult(intent, REQUEST_ACTIVITYCATEGORY);
                break;
            case R.id.tv_codeRateTypes:
                intent = new Intent(CreatLiveActivity.this, ListSelectorActivity.class);
                intent.putExtra("data", codeRateTypesArr);
                startActivityForResult(intent, REQUEST_CODERATETYPES);
                break;
            case R.id.tv_liveNum:
                intent = new Intent(CreatLiveActivity.this, ListSelectorActivity.class);
                intent.putExtra("data", liveNums);
                startActivityForResult(intent, REQUEST_LIVENUM);
                break;
            case R.id.tv_type:
                intent = new Intent(CreatLiveActivity.this, ListSelectorActivity.class);
                intent.putExtra("data", typeArr);
                startActivityForResult(intent, REQUEST_LIVE_TYPE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick leaves the field and its label unchanged.
        // Non-OK results are also not passed to the image holder.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LIVENUM:
                    if (data == null) {
                        return;
                    }
                    liveNum = data.getStringExtra("value");
                    tvLiveNum.setText(liveNum);
                    break;
                case REQUEST_ACTIVITYCATEGORY:
                    if (data == null) {
                        return;
                    }
                    String provinceName = data.getStringExtra("value");
                    tvActivityCategory.setText(provinceName);

                    // Finds the picked label's index and takes the id at that index; if no label
                    // matches, the previous id is kept.
                    for (int i = 0; i < activityCategoryArr.length; i++) {
                        if (activityCategoryArr[i].equals(provinceName)) {
                            activityCategory = activityCategoryIDs[i];
                            break;
                        }
                    }
                    break;
                case REQUEST_CODERATETYPES:
                    if (data == null) {
                        return;
                    }
                    String cityName = data.getStringExtra("value");
                    tvCodeRateTypes.setText(cityName);
                    for (int i = 0; i < codeRateTypesArr.length; i++) {
                        if (codeRateTypesArr[i].equals(cityName)) {
                            codeRateTypes = codeRateTypesIDs[i];
                            break;
                        }
                    }
                    break;
                case REQUEST_LIVE_TYPE:
                    if (data == null) {
                        return;
                    }
                    type_name = data.getStringExtra("value");
                    // If no "index" extra is present, the index defaults to 0, which selects the
                    // first bean in list_type. This relies on the index referring to typeArr,
                    // which initTyle fills in the same order as list_type.
                    int index = data.getIntExtra("index", 0);
                    tvType.setText(type_name);
                    live_type = list_type.get(index).getId();
                    break;
                default:
                    // Request codes not listed above, such as image pick or crop results, are
                    // forwarded to the cover image holder.
                    mHolder.on2ActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    public String type_name;

    @Override
    public void on2Failure(String requestTag) throws Exception {
        // Runs for any failed request, including the live-type fetch, so it always hides the
        // dialog and re-enables the create button.
        getDialog().dismiss();
        UIUtils.showErr();
        btnCreate.setEnabled(true);
    }

    @Override
    public void on2Start(String requestTag) {
        getDialog().show();
    }

    @Override
    public void on2Success(String requestTag, JSONObject jsonObject, Object[] objects) throws Exception {
        getDialog().dismiss();
        // A reply tagged "Les" carries an activityId. When the id is present, it triggers the
        // second post; otherwise a "创建失败" (creation failed) toast is shown.
        if (requestTag.equals("Les")) {
            btnCreate.setEnabled(true);
            String activityId = jsonObject.optString("activityId");
            if (!UIUtils.isEmpty(activityId)) {
                postLunTan(activityId);
            } else {
                UIUtils.showToastSafe("创建失败");
            }
        } else if (requestTag.equals("zyt")) {
            // On success, the user is told an admin will get in touch, the filled CreatLive is
            // posted on the EventBus, the live list is opened, and this screen closes.
            UIUtils.showToastSafe("直播创建成功，管理员稍后会与您联系");
            EventBus.getDefault().post(info);
            UIUtils.startActivity(LiveListActivity.class);
            finish();
        } else if (requestTag.equals("live_type")) {
            // Saves the fresh "data" array to the cache before rebuilding the picker lists;
            // initTyle returns early if the array is missing.
            JSONArray result = jsonObject.optJSONArray("data");
            if (mCache != null) {
                mCache.put("live_type", result);
            }
            initTyle(result);
        }
    }

    /**
     * Sends the same fields as postLunTan() except live_type, under the same "zyt" tag, so its
     * reply takes the same success branch.
     */
    private void postLunTan(String activityId) {
        RequestParams params = new RequestParams();
        params.put("transcribe", info.getNeedRecord());
        params.put("live_pic", info.getCoverImgUrl());
        params.put("live_name", info.getActivityName());
        params.put("live_compere", etUserName.getText().toString().trim());
        params.put("live_start", info.getStartTime());
        params.put("live_introduce", info.getDescription());
        postHttp(ConstantsUrl.INSTANCE.getCREAT_ZB(), params, "zyt", this);
    }

    /**
     * Sends only part of what setData fills in; the end time, play mode, category, bitrate, stream
     * count and the full-view and time-shift flags travel only in the CreatLive object posted on
     * success.
     */
    private void postLunTan() {
        RequestParams params = new RequestParams();
        params.put("transcribe", info.getNeedRecord());
        params.put("live_pic", info.getCoverImgUrl());
        params.put("live_name", info.getActivityName());
        // The presenter name is read directly from the form here, because setData does not store
        // it in info.
        params.put("live_compere", etUserName.getText().toString().trim());
        params.put("live_start", info.getStartTime());
        params.put("live_type", live_type);
        params.put("live_introduce", info.getDescription());
        postHttp(ConstantsUrl.INSTANCE.getCREAT_ZB(), params, "zyt", this);
    }

}
