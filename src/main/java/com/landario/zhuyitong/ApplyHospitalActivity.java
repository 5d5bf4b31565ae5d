/*
 * Runs a form screen for applying to open a clinic, or for updating an earlier application. On
 * creation it starts three background threads that fill the option lists, and it sends a GET whose
 * reply can prefill the form with a stored application and its review status. Pictures are taken
 * or picked, cropped through PhotoUtil and uploaded one at a time; each upload reply stores an
 * image value in keyString under a slot key. On submit, the validated fields and keyString go to a
 * create URL or an update URL, chosen by apply_id. Each request gets a new
 * MAsyncHttpResponseHandler, which copies the activity's what tag and flag when it is built, so
 * those fields must be set before the request is made.
 */
package com.landario.zhuyitong;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.util.HttpUtils;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.PhotoUtil;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 *开诊所界面
 */
public class ApplyHospitalActivity extends BaseActivity implements PhotoUtil.ImageZoomCallBack {

    /**
     * GET target used once in onCreate with what set to "start"; its reply tells whether an
     * application exists and fills the form from it. Built with AppHttpHelper.base and the same
     * clinic_app key and fallback as the submit and upload URLs.
     */
    private static final String URI_START = AppHttpHelper.base("clinic_app", "http://www.clinic-app.example") + "/?/app/hospital_info/";

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to tell an area
     * pick from a camera shot or a gallery pick.
     */
    public static final int REQUEST_AREA = 0x01;
    public static final int REQUEST_CAMERA = 0x02;
    public static final int REQUEST_PHOTO = 0x03;

    private TextView tv_city, tv_state, tv_professional, tv_diagnosis, tv_services;
    private EditText et_username, et_hospital_name, et_phone, et_legal_person, et_area,
            et_nums, et_license, et_introduction;
    private ImageView iv_back, iv_pic01, iv_pic02, iv_pic03;
    private Button btn_ask;
    private RadioGroup rg_or;

    private SharedPreferences spf;

    /**
     * Picture slot for the next cropped image: the Listener sets 1 to 3 for the three picture
     * views (4 for iv_pic04) before opening the picker, and onImgZoomSuccess reads it.
     */
    private int num = 0;

    /**
     * Option lists are filled by StageThread, TypeThread and FuwuThread while the UI thread reads
     * them, hence the synchronized wrappers; a dialog opened before its thread finishes shows only
     * the items loaded so far.
     */
    private List<String> stageList = Collections.synchronizedList(new ArrayList<String>());
    private List<String> typeList = Collections.synchronizedList(new ArrayList<String>());
    private List<String> fuwuList = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Scratch list of checked items, shared by the diagnosis and services dialogs; each of them
     * clears it on opening, so only one selection is in progress at a time.
     */
    private List<String> all = new ArrayList<String>();

    // 上传图片
    private AlertDialog alertDialog;
    // 选取图片的返回路径
    private String imagePathUpload;

    /**
     * what tags the next request as "start", "submit" or "img"; the handler copies it when
     * constructed, and the copy decides how the reply is handled.
     */
    private String uid = "", uname = "", what = "", province = "", city = "", district = "";
    private AsyncHttpClient asyncHttpClient;
    private PersistentCookieStore persistentCookieStore;

    /**
     * -1 means no radio choice yet and blocks submit; the radio listener or the stored application
     * sets 1 for yes and 0 for no.
     */
    private int gsp_approve = -1;

    // 图片上传标志
    private int flag = 0;
    /**
     * Image values returned by the server, keyed "store", "shelf" or "license_img"; every entry is
     * copied into the submit parameters.
     */
    public Map<String, String> keyString = new HashMap<String, String>();
    // 相机拍照裁剪的临时文件
    private Uri currentImgUri;
    /**
     * Review status from the start reply; submit refuses to send while it equals the under-review
     * text.
     */
    private String status = "";

    /**
     * Id of a stored application from the start reply; 0 means none, so submit uses the create
     * URL, otherwise the update URL carrying this id.
     */
    private int apply_id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_hospital);

        // Views must be bound before the listeners below are attached, or those calls would hit
        // null fields.
        initWidget();

        keyString.clear();

        // The persistent cookie store keeps cookies across launches, so these requests carry
        // whatever session cookies the store already holds.
        asyncHttpClient = new AsyncHttpClient();
        persistentCookieStore = new PersistentCookieStore(this);
        asyncHttpClient.setCookieStore(persistentCookieStore);

        AppInstance.getInstance().addActivity(this);
        spf = getSharedPreferences("login", MODE_PRIVATE);
        // uid and uname come from the "login" preferences, with empty strings when absent; uname
        // is later passed on to HospitalListActivity after a successful submit.
        uid = spf.getString("uid", "");
        uname = spf.getString("uname", "");
        Log.d("id", "uid:" + uid + ",uname:" + uname);
        Listener listener = new Listener();

        tv_professional.setOnClickListener(listener);
        tv_city.setOnClickListener(listener);
        tv_diagnosis.setOnClickListener(listener);
        tv_services.setOnClickListener(listener);
        iv_pic01.setOnClickListener(listener);
        iv_pic02.setOnClickListener(listener);
        iv_pic03.setOnClickListener(listener);
        iv_back.setOnClickListener(listener);
        btn_ask.setOnClickListener(listener);

        // The three fetches run in parallel and nothing waits for them; each one only appends to
        // its own list.
        StageThread st = new StageThread();
        st.start();
        FuwuThread ft = new FuwuThread();
        ft.start();
        TypeThread tt = new TypeThread();
        tt.start();

        // Set before the handler is constructed, because the handler copies what in its field
        // initializer.
        what = "start";
        asyncHttpClient.get(this, URI_START, new MAsyncHttpResponseHandler(URI_START));
        // One picker dialog is built once and shared by every picture slot; the slot is chosen
        // through num before show is called, not by the dialog.
        alertDialog = new AlertDialog.Builder(ApplyHospitalActivity.this)
                .setItems(new String[]
                        {"相机", "本地相册"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // The returned URI is kept so onActivityResult can crop the photo
                                // once the camera returns; if it is null, that result is ignored.
                                currentImgUri = PhotoUtil
                                        .takePhotoCustomerPath(
                                                ApplyHospitalActivity.this, Constants.CACHE_DIR_IMG, "temp_kdf_verify.jpg",
                                                REQUEST_CAMERA);
                                break;
                            case 1:
                                PhotoUtil.pickPhoto(
                                        ApplyHospitalActivity.this,
                                        REQUEST_PHOTO);
                                break;
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", null).create();

    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        // onPageStart/onResume here and onPageEnd/onPause in onPause form the Umeng page-tracking
        // pair, so both methods must keep their calls.
        super.onResume();
        //友盟统计Activity
        MobclickAgent.onPageStart("ApplyHospitalActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计Activity
        MobclickAgent.onPageEnd("ApplyHospitalActivity");
        MobclickAgent.onPause(this);
    }

    private void initWidget() {
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_professional = (TextView) findViewById(R.id.tv_professional);
        tv_diagnosis = (TextView) findViewById(R.id.tv_diagnosis);
        tv_services = (TextView) findViewById(R.id.tv_services);

        et_username = (EditText) findViewById(R.id.et_username);
        et_hospital_name = (EditText) findViewById(R.id.et_hospital_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_legal_person = (EditText) findViewById(R.id.et_legal_person);
        et_nums = (EditText) findViewById(R.id.et_nums);
        et_license = (EditText) findViewById(R.id.et_license);
        et_area = (EditText) findViewById(R.id.et_area);
        et_introduction = (EditText) findViewById(R.id.et_introduction);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_pic01 = (ImageView) findViewById(R.id.iv_pic01);
        iv_pic02 = (ImageView) findViewById(R.id.iv_pic02);
        iv_pic03 = (ImageView) findViewById(R.id.iv_pic03);

        btn_ask = (Button) findViewById(R.id.btn_ask);

        rg_or = (RadioGroup) findViewById(R.id.rg_or);

        // Maps the radio choice onto gsp_approve; ids other than rb_yes and rb_no leave it
        // unchanged.
        rg_or.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_yes) {
                    gsp_approve = 1;
                } else if (checkedId == R.id.rb_no) {
                    gsp_approve = 0;
                }
            }
        });
    }

    /**
     * 隐藏键盘
     */
    private void hideInput() {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when an input method is active and some view has focus, since
        // the window token comes from the focused view.
        if (im.isActive() && getCurrentFocus() != null) {
            im.hideSoftInputFromWindow(getCurrentFocus()
                    .getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Public handler that only hides the keyboard; nothing in this class calls it.
     */
    public void onClick(View v) {
        hideInput();
    }

    private void submit() {
        // 提交数据

        if (status.equals("正在审核中")) {
            Toast.makeText(ApplyHospitalActivity.this, "正在审核中，请不要重复申请", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Set before validation, so a later request built here is tagged as a submit and its
            // reply opens HospitalListActivity.
            what = "submit";
            try {
                String city_str = tv_city.getText().toString().trim();
                String username = et_username.getText().toString().trim();
                String professional = tv_professional.getText().toString().trim();
                String hospital_name = et_hospital_name.getText().toString().trim();
                String area = et_area.getText().toString().trim();
                String phone_str = et_phone.getText().toString().trim();
                String legal_person = et_legal_person.getText().toString().trim();
                String nums_str = et_nums.getText().toString().trim();
                String license = et_license.getText().toString().trim();
                String diagnosis = tv_diagnosis.getText().toString().trim();
                String services = tv_services.getText().toString().trim();
                String introduction = et_introduction.getText().toString().trim();

                // Every starred field must be non-empty after trimming and a radio choice must be
                // made; introduction and the pictures are optional. On failure the toast asks for
                // the starred items and nothing is sent.
                if (username.equals("") || professional.equals("") || area.equals("") || phone_str.equals("")
                        || legal_person.equals("") || nums_str.equals("") || license.equals("") || diagnosis.equals("")
                        || services.equals("") || city_str.equals("") || hospital_name.equals("") || gsp_approve == -1) {
                    Toast.makeText(ApplyHospitalActivity.this, "请选择带*选项", Toast.LENGTH_SHORT).show();
                } else {


                    RequestParams params = new RequestParams();

                    params.put("username", username);
                    params.put("province", province);
                    params.put("city", city);
                    params.put("county", district);
                    params.put("professional", professional);
                    params.put("hospital_name", hospital_name);
                    params.put("area", area);
                    params.put("phone", phone_str);
                    params.put("nums", nums_str);
                    params.put("gsp_approve", gsp_approve + "");
                    params.put("legal_person", legal_person);
                    params.put("license", license);
                    params.put("diagnosis", diagnosis);
                    params.put("services", services);
                    params.put("introduction", introduction);
                    // Coordinates come from getLocationLat and getLocationLng, which are not
                    // defined in this class.
                    params.put("x", getLocationLat());
                    params.put("y", getLocationLng());

                    // Adds each stored image value under its slot key; after a prefilled load the
                    // map holds all three keys, even empty ones, so earlier images are sent again
                    // unless replaced.
                    Iterator iter = keyString.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        String key = (String) entry.getKey();
                        String val = (String) entry.getValue();
                        System.out.println(key + ",," + val);
                        params.put(key, val);
                    }
                    String s ="";
                    // apply_id 0 posts a new application; a non-zero id, say 12, posts to the same
                    // path with "op-update__info_id-12" added.
                    if (apply_id==0){
                        s=AppHttpHelper.base("clinic_app", "http://www.clinic-app.example") + "/?/app/veter_hospital/";
                    }else{
                        s=AppHttpHelper.base("clinic_app", "http://www.clinic-app.example") + "/?/app/veter_hospital/op-update__info_id-"+apply_id;
                    }
                    System.out.println(s + params.toString());
                    asyncHttpClient.post(this, s, params,
                            new MAsyncHttpResponseHandler(s));
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_AREA://所在地结果码
                    if (data != null) {
                        String[] valueList = data.getStringArrayExtra("valueList");
                        if (valueList != null) {
                            // Each index overwrites the earlier assignments, so the last one
                            // reached wins: ["A","B"] sets province A, city B and an empty
                            // district; entries past the third are ignored.
                            for (int i = 0; i < valueList.length; i++) {
                                if (i == 0) {
                                    province = valueList[0];
                                    city = "";
                                    district = "";
                                } else if (i == 1) {
                                    province = valueList[0];
                                    city = valueList[1];
                                    district = "";
                                } else if (i == 2) {
                                    province = valueList[0];
                                    city = valueList[1];
                                    district = valueList[2];
                                }
                            }
                            Log.d("AskDisease", province + " " + city + " " + district);
                            // Shows the parts separated by spaces, so a missing city or district
                            // leaves trailing spaces, as in "A B ".
                            tv_city.setText(province + " " + city + " " + district);
                        }
                    }
                    break;
                case REQUEST_CAMERA:
                    // No URI was recorded for the camera shot, so there is nothing to crop.
                    if (currentImgUri == null) {
                        return;
                    }
                    // Crops into the shared temp file in the image cache folder; PhotoUtil reports
                    // back through this activity's ImageZoomCallBack methods.
                    PhotoUtil.zoomImage(this, currentImgUri, Constants.CACHE_DIR_IMG + "temp_kdf_verify.jpg", 540,
                            960, 60, this);
                    break;
                case REQUEST_PHOTO:
                    // Resolves the gallery selection to a URI, then crops it into the same temp
                    // file as camera shots.
                    Uri photoPath = PhotoUtil.getPhotoPath(this, data);
                    Log.d("photoPath", "photoPath" + photoPath.toString());
                    PhotoUtil
                            .zoomImage(this, photoPath,
                                    Constants.CACHE_DIR_IMG + "temp_kdf_verify.jpg", 540, 960, 60,
                                    this);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onImgZoomStart() {
    }

    @Override
    public void onImgZoomSuccess(String newPath) {
        // Each crop reuses one temp path, so the file is uploaded straight away before the next
        // pick can overwrite it.
        imagePathUpload = newPath;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.outWidth = 150;
        opts.outHeight = 150;
        Log.d("newPath", newPath + ",num:" + num);
        try {
            File file = new File(imagePathUpload);
            // A missing or empty file gets a toast and no upload.
            if (file.exists() && file.length() > 0) {
                // num picks the preview view and sets flag to the same slot; for any other num,
                // flag keeps its previous value.
                if (num == 1) {
                    iv_pic01.setImageBitmap(BitmapFactory.decodeFile(imagePathUpload, opts));
                    flag = 1;
                } else if (num == 2) {
                    iv_pic02.setImageBitmap(BitmapFactory.decodeFile(imagePathUpload, opts));
                    flag = 2;
                } else if (num == 3) {
                    flag = 3;
                    iv_pic03.setImageBitmap(BitmapFactory.decodeFile(imagePathUpload, opts));
                }
                // Uploads the file as "qqfile"; the handler built here captures flag and what now,
                // so the reply is stored under this slot even if another slot is picked meanwhile.
                RequestParams params = new RequestParams();
                params.put("qqfile", file);
                String url = AppHttpHelper.base("clinic_app", "http://www.clinic-app.example") + "/app/attach_upload/";
                System.out.println(url + params.toString());
                asyncHttpClient.post(this, url, params, new MAsyncHttpResponseHandler(url));
            } else {
                Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onImgZoomFail() {
    }

    /**
     * A single click listener shared by every clickable view, dispatching on the view id.
     */
    class Listener implements View.OnClickListener {
        /**
         * Reused Intent field; the tv_city branch replaces it with one aimed at
         * AreaSelectorOfBBSActivity.
         */
        Intent intent = new Intent();

        @Override
        public void onClick(View v) {
            hideInput();
            switch (v.getId()) {
                case R.id.iv_back:
                    hideInput();
                    finish();
                    break;
                case R.id.tv_professional:
                    // Copies the profession options as loaded at this moment; picking one writes
                    // it straight into tv_professional.
                    final String[] stageArr = stageList.toArray(new String[stageList.size()]);
                    final AlertDialog dialog = new AlertDialog.Builder(
                            ApplyHospitalActivity.this)
                            .setTitle("请选择...")
                            .setItems(stageArr, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    tv_professional.setText(stageArr[which]);
                                }
                            })
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).create();

                    dialog.show();
                    break;
                case R.id.tv_city:
                     /*
                     * 所在地
					 */
                    intent = new Intent(ApplyHospitalActivity.this,
                            AreaSelectorOfBBSActivity.class);
                    // The chosen area comes back through onActivityResult under REQUEST_AREA as a
                    // valueList array.
                    startActivityForResult(intent, REQUEST_AREA);
                    break;
                case R.id.tv_diagnosis:
                    // Starts each selection from nothing, because no items are pre-checked even
                    // when tv_diagnosis already shows earlier picks.
                    all.clear();
                    final String[] typeArr = typeList.toArray(new String[typeList.size()]);
                    final AlertDialog dialog1 = new AlertDialog.Builder(
                            ApplyHospitalActivity.this)
                            .setTitle("请选择...").setMultiChoiceItems(typeArr, null, new DialogInterface.OnMultiChoiceClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                    // Adds when checked and removes that string when unchecked, so
                                    // the list keeps the order in which items were checked.
                                    if (isChecked) {
                                        all.add(typeArr[which]);
                                    } else {
                                        all.remove(typeArr[which]);
                                    }
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Joins the checked items with " + "; checking "A" then "B"
                                    // gives "A + B", and confirming with none checked gives an
                                    // empty text that submit rejects.
                                    StringBuffer sb = new StringBuffer();
                                    for (int i = 0; i < all.size(); i++) {
                                        if (i == 0) {
                                            sb.append(all.get(i));
                                        } else {
                                            sb.append(" + " + all.get(i));
                                        }
                                    }
                                    tv_diagnosis.setText(sb);
                                }
                            })
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).create();

                    dialog1.show();
                    break;
                case R.id.tv_services:
                    // Same flow as diagnosis: clear the shared list, snapshot the service options,
                    // and join the checked ones into tv_services.
                    all.clear();
                    final String[] fuwuArr = fuwuList.toArray(new String[fuwuList.size()]);
                    final AlertDialog dialog2 = new AlertDialog.Builder(
                            ApplyHospitalActivity.this)
                            .setTitle("请选择...")
                            .setMultiChoiceItems(fuwuArr, null, new DialogInterface.OnMultiChoiceClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                    if (isChecked) {
                                        all.add(fuwuArr[which]);
                                    } else {
                                        all.remove(fuwuArr[which]);
                                    }
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    StringBuffer sb = new StringBuffer();
                                    for (int i = 0; i < all.size(); i++) {
                                        if (i == 0) {
                                            sb.append(all.get(i));
                                        } else {
                                            sb.append(" + " + all.get(i));
                                        }
                                    }
                                    tv_services.setText(sb);
                                }
                            })
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).create();

                    dialog2.show();
                    break;
                // Tags the next request as an image upload and records slot 1 before the picker
                // opens; the two cases after this one do the same for slots 2 and 3.
                case R.id.iv_pic01:
                    // 上传图片
                    what = "img";
                    num = 1;
                    alertDialog.show();
                    break;
                case R.id.iv_pic02:
                    what = "img";
                    num = 2;
                    alertDialog.show();
                    break;
                case R.id.iv_pic03:
                    what = "img";
                    num = 3;
                    alertDialog.show();
                    break;
                case R.id.btn_ask:
                    // submit
                    submit();
                    break;
                // Slot 4 sets num but not what, so this upload is handled under whatever tag was
                // last set.
                case R.id.iv_pic04:
                    num = 4;
                    alertDialog.show();
                    break;

            }

        }
    }

    /**
     * Fetches the profession options on a worker thread and appends each element of the JSON
     * "data" array; any failure is printed and leaves the list as filled so far.
     */
    class StageThread extends Thread {
        @Override
        public void run() {
            super.run();
            String jsonStr = HttpUtils
                    .getJsonFromNetwork(AppHttpHelper.base("livestock_forum_bbs", "http://bbs.livestock-forum.example") + "/source/plugin/zywx/rpc/getsetting.php?op=dfzc");
            try {
                JSONObject object = new JSONObject(jsonStr);
                JSONArray jsonArray = object.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    stageList.add(jsonArray.getString(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same pattern for the diagnosis options shown by the tv_diagnosis multi-choice dialog.
     */
    class TypeThread extends Thread {
        @Override
        public void run() {
            super.run();
            String jsonStr = HttpUtils
                    .getJsonFromNetwork(AppHttpHelper.base("livestock_forum_bbs", "http://bbs.livestock-forum.example") + "/source/plugin/zywx/rpc/getsetting.php?op=zldw");
            try {
                JSONObject object = new JSONObject(jsonStr);
                JSONArray jsonArray = object.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    typeList.add(jsonArray.getString(i));
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same pattern for the service options shown by the tv_services multi-choice dialog.
     */
    class FuwuThread extends Thread {
        @Override
        public void run() {
            super.run();
            String jsonStr = HttpUtils
                    .getJsonFromNetwork(AppHttpHelper.base("livestock_forum_bbs", "http://bbs.livestock-forum.example") + "/source/plugin/zywx/rpc/getsetting.php?op=fwfw");
            try {
                JSONObject object = new JSONObject(jsonStr);
                JSONArray jsonArray = object.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    fuwuList.add(jsonArray.getString(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Response handler shared by every request; the URL is kept only as a field, and the copied
     * what and flag fix how this one reply is handled.
     */
    class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
        String url = "";
        /**
         * Field initializers run at construction, so these hold the activity's values at the
         * moment the request is made, not when the reply arrives.
         */
        String what = ApplyHospitalActivity.this.what;
        int flag = ApplyHospitalActivity.this.flag;

        public MAsyncHttpResponseHandler(String url) {
            this.url = url;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            super.onSuccess(statusCode, headers, responseBody);
        }

        @Override
        public void onSuccess(String content) {
            try {
                // Re-enables submit, which onStart turned off while the request was in flight.
                btn_ask.setEnabled(true);
                if (content != null) {
                    // The reply may carry quotes as the HTML entity &quot;, so they are turned
                    // back into real quotes before JSON parsing.
                    content = content.replaceAll("&quot;", "\"");
                    JSONObject result = new JSONObject(content);
                    Log.d("response", content);
                    // code 0 only shows the server message; any other code goes to the branch for
                    // this handler's tag.
                    if (result.getInt("code") == 0) {
                        Toast.makeText(ApplyHospitalActivity.this, result.getString("message"), Toast.LENGTH_LONG).show();
                    } else {
                        // A submit reply shows the message, opens HospitalListActivity with the
                        // user name and closes this screen.
                        if ("submit".equals(what)) {
                            Toast.makeText(ApplyHospitalActivity.this, result.getString("message"), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(ApplyHospitalActivity.this, HospitalListActivity.class);
                            intent.putExtra("name", uname);
                            startActivity(intent);
                            finish();
                        } else if ("img".equals(what)) {
                            // 上传图片结果
                            if (flag == 1) {
                                keyString.put("store", result.getString("data"));
                            } else if (flag == 2) {
                                keyString.put("shelf", result.getString("data"));
                            } else if (flag == 3) {
                                keyString.put("license_img", result.getString("data"));
                            }
                            Toast.makeText(ApplyHospitalActivity.this, "上传成功", Toast.LENGTH_LONG).show();
                        } else if ("start".equals(what)) {
                            // A start reply with a missing "data" object throws here, and the
                            // exception is swallowed, leaving the form empty.
                            JSONObject data = result.optJSONObject("data");
                            apply_id = data.optInt("id");
                            // A non-zero id means an application is stored, so the form, images
                            // and status are loaded from it.
                            if (apply_id!=0) {//检查是否提交过


                                et_username.setText(data.optString("username"));
                                et_hospital_name.setText(data.optString("hospital_name"));
                                tv_professional.setText(data.optString("professional"));
                                // tv_city shows only the stored city, while province, city and
                                // county go to the fields sent on resubmit.
                                tv_city.setText(data.optString("city"));
                                province = data.optString("province");
                                city = data.optString("city");
                                district = data.optString("county");
                                et_area.setText(data.optString("area"));
                                et_phone.setText(data.optString("phone"));
                                et_legal_person.setText(data.optString("legal_person"));
                                et_nums.setText(data.optString("nums"));
                                et_license.setText(data.optString("license"));
                                tv_diagnosis.setText(data.optString("diagnosis"));
                                tv_services.setText(data.optString("services"));
                                et_introduction.setText(data.optString("introduction"));

                                // Restores the radio choice from the stored value; a missing value
                                // reads as 0 and checks "no".
                                gsp_approve = data.optInt("gsp_approve");
                                if (gsp_approve == 1) {
                                    rg_or.check(R.id.rb_yes);
                                } else if (gsp_approve == 0) {
                                    rg_or.check(R.id.rb_no);
                                }
                                // Resets the map to the stored image values for all three slots,
                                // empty or not, so a resubmission keeps them unless new uploads
                                // replace them.
                                keyString.clear();
                                String img01 = data.optString("store");
                                String img02 = data.optString("shelf");
                                String img03 = data.optString("license_img");
                                keyString.put("store", data.optString("store"));
                                keyString.put("shelf", data.optString("shelf"));
                                keyString.put("license_img", data.optString("license_img"));

                                // Only non-empty values are passed to ImageLoader, so an empty
                                // slot keeps its placeholder picture.
                                if (!img01.equals("")) {
                                    ImageLoader.getInstance().displayImage(img01, iv_pic01, ImageLoaderConfig.options);
                                }

                                if (!img02.equals("")) {
                                    ImageLoader.getInstance().displayImage(img02, iv_pic02, ImageLoaderConfig.options);
                                }

                                if (!img03.equals("")) {
                                    ImageLoader.getInstance().displayImage(img03, iv_pic03, ImageLoaderConfig.options);
                                }

                                // Kept so submit can block resubmission while under review; a
                                // rejected status also gets a toast asking the user to check and
                                // apply again.
                                status = data.optString("status");

                                if (status.equals("审核被拒绝")) {
                                    Toast.makeText(ApplyHospitalActivity.this, "审核被拒绝,请检查内容后重新申请！", Toast.LENGTH_LONG).show();
                                }
                                tv_state.setText(status);

                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
            super.onSuccess(content);
        }

        /**
         * Disables submit when any request starts, including image uploads and the start load, so
         * a submit cannot overlap another request.
         */
        @Override
        public void onStart() {
            btn_ask.setEnabled(false);
            super.onStart();
        }

        /**
         * Any failure re-enables submit and shows a network error toast; nothing is stored in
         * keyString.
         */
        @Override
        public void onFailure(int statusCode, Throwable error, String content) {
            btn_ask.setEnabled(true);
            Toast.makeText(ApplyHospitalActivity.this, "请求失败,请检查网络", Toast.LENGTH_LONG).show();
            super.onFailure(statusCode, error, content);
        }
    }
}
