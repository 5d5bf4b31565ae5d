/*
 * Lets a logged-in user load, fill in and submit a verification form for a slaughterhouse.
 * onCreate checks the stored login name, fetches the saved form and the industry list, and builds
 * the photo chooser. The area and industry pickers and a camera or gallery image feed the form.
 * submit posts the fields and the optional image file to the verify URL. Both the load and the
 * submit reply go to the same handler class, and the flag field tells it which kind of reply it
 * has. Image path: the permission callback shows the chooser, the camera or crop result goes
 * through PhotoUtil.zoomImage, and onImgZoomSuccess stores the upload path and shows a preview.
 */
package com.landario.zhuyitong.person;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.AreaSelectorOfBBSActivity;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.ListSelectorActivity;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.dao.BaseRequest;
import com.landario.zhuyitong.base.dao.ServerDao;
import com.landario.zhuyitong.base.dao.ServerDaoImpl;
import com.landario.zhuyitong.base.newinterface.BaseCallBack;
import com.landario.zhuyitong.home.bean.Industry;
import com.landario.zhuyitong.util.EditTextCheck;
import com.landario.zhuyitong.util.EditTextCheckUtil;
import com.landario.zhuyitong.util.PermissionUtils;
import com.landario.zhuyitong.util.PhotoUtil;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.MAsyncHttpResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 屠宰场认证
 */
public class AuthSlaughterhousesActivity extends BaseActivity implements View.OnClickListener, PhotoUtil.ImageZoomCallBack {

    //startActivityForResult参数
    public static final int REQUEST_CROP = 0;
    /**
     * onActivityResult switches on these codes, so they must stay distinct. PhotoUtil.crop is
     * called with the literal 0, which equals REQUEST_CROP.
     */
    public static final int REQUEST_AREA = 1;
    public static final int REQUEST_CAMERA = 3;
    public static final int REQUEST_PHOTO = 4;
    public static final int REQUEST_INDUSTRY = 5;


    private EditText etCompanyName, etDayNum, etPeople, etAddress, etPhone, etQQ, etDemand;

    /**
     * The picked region parts. They are set only from the area picker result and are joined with
     * "-" to form the tvArea text.
     */
    private String area, city, dist;

    //用于判断返回结果是提交/修改的结果还是初始数据
    private boolean flag = false;
    //保存当前文件路径
    private Uri currentImgUri;
    //保存文件上传的路径
    private String imagePathUpload;
    //用户名
    private String username = null;
    //用于保存用户登录参数的SharedPreferences
    private SharedPreferences spf;

    //选择所属行业列表
    private List<Industry> industries;

    /**
     * Used only for the industry list request; the form itself goes through getAppHttpHelper().
     */
    private ServerDao serverDao;
    private LoadingDialog dialog;

    private TextView tvArea,tvIndustry, tvState;
    private Button btSubmit, btModify;
    private ImageView image;
    /**
     * Photo chooser built in onCreate and shown only by cameraCallBack.
     */
    private AlertDialog alertDialog;
    /**
     * Gallery URI from the REQUEST_PHOTO result, which is handed straight to the crop step.
     */
    private Uri photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slaughterhouse_auth);

        //初始化用户的SharedPreferences,获取用户的用户名
        spf = getSharedPreferences("login", Context.MODE_PRIVATE);
        // The method returns after finish(), so the view, dialog and requests below are not set
        // up when the user is not logged in.
        username = spf.getString("uname", "");
        //判断用户名是否为空,如果为空,则跳转至登录界面
        if (username.equals("")) {
            // The "tag" extra is passed on to LoginActivity, and what it selects is decided there.
            Intent intent = new Intent(this, LoginActivity.class);//跳转至登录
            intent.putExtra("tag", "gq");
            startActivity(intent);
            finish();//结束当前Activity
            return;
        }

        // The views must be found before any reply handler writes into them.
        initView();

        serverDao = new ServerDaoImpl(this);

        dialog = new LoadingDialog(this,R.style.LoadingDialog);
        // The loading dialog is dismissed when the request sent in initData ends, whatever the reply.
        dialog.show();
        // flag is still false at this point, so when this reply arrives onToSuccess fills the form
        // and the state label from it.
        initData();//初始化数据

        //获取行业列表
        serverDao.getIndustryList(new BaseRequest<List<Industry>>() {
            @Override
            public void onFinish(List<Industry> data, String response, String code) {
                // Replaced on every reply. A null list here is handled by onClick the same way as
                // an empty one.
                industries = data;
            }
        });

        alertDialog = new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // The REQUEST_CAMERA branch reads this field and not the result
                                // Intent, so the URI has to be kept here.
                                currentImgUri = PhotoUtil.takePhotoCustomerPath(AuthSlaughterhousesActivity.this,
                                        ConstantsUrl.INSTANCE.getCACHE_DIR_IMG(),
                                        ConstantsUrl.INSTANCE.getCACHE_IMG_TZC_VERIFY(),
                                        REQUEST_CAMERA);
                                break;
                            case 1:
                                PhotoUtil.pickPhoto(AuthSlaughterhousesActivity.this, REQUEST_PHOTO);
                                break;
                        }
                        // This dialog is the DialogInterface parameter, which hides the
                        // loading-dialog field of the same name, so only the chooser closes.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }


    public void initData() {
        getAppHttpHelper().getDefaultHttpClient().get(this, ConstantsUrl.INSTANCE.getTZC_CACHE(),
                new MyAsyncHttpResponseHandler(ConstantsUrl.INSTANCE.getTZC_CACHE()));
    }

    /**
     * Only looks up the views. No click listeners are set here.
     */
    private void initView() {
        tvArea = findViewById(R.id.tvAreaS);
        tvIndustry = findViewById(R.id.tvIndustryS);

        etCompanyName = findViewById(R.id.etCompany);
        etDayNum = findViewById(R.id.etKillNum);
        etPeople = findViewById(R.id.etPeople);
        etAddress = findViewById(R.id.etAddress);
        etPhone = findViewById(R.id.etPhone);
        etQQ = findViewById(R.id.etQQ);
        etDemand = findViewById(R.id.etDemand);
        image = findViewById(R.id.iv_identity);

        tvState = findViewById(R.id.tv_state);
        btSubmit = findViewById(R.id.bt_submit);
        btModify = findViewById(R.id.bt_modify);
    }

    @Override
    public void onClick(View v) {
        // Submit and modify run the same validation and submit path. onToSuccess decides which of
        // the two buttons is visible from the verify state.
        switch (v.getId()) {
            case R.id.bt_submit:
                // Set only once the form is valid, right before submit, so the shared response
                // handler treats the reply as a submit result. It is never reset to false.
                if (isDataValid()) {
                    flag = true;
                    submit();
                }
                break;
            case R.id.tvAreaS:
                Intent intent = new Intent(this, AreaSelectorOfBBSActivity.class);
                startActivityForResult(intent, REQUEST_AREA);
                break;
            case R.id.tvIndustryS:
                // industries is null until the list request calls back, so an early tap shows the
                // toast instead of opening the picker.
                if (industries == null || industries.size() == 0) {
                    Toast.makeText(this, "行业列表获取失败", Toast.LENGTH_SHORT).show();
                } else {
                    Intent industryIntent = new Intent(this, ListSelectorActivity.class);
                    int resultTotal = industries.size();
                    // Builds a name array in the same order as industries, e.g. 3 industries give
                    // a 3-element array. The picked name comes back as the "value" extra.
                    String[] industryArr = new String[resultTotal];
                    for (int i = 0; i < resultTotal; i++) {
                        industryArr[i] = industries.get(i).industry_name;
                    }
                    industryIntent.putExtra("data", industryArr);
                    startActivityForResult(industryIntent, REQUEST_INDUSTRY);
                }
                break;
            case R.id.bt_modify:
                if (isDataValid()) {
                    flag = true;
                    submit();
                }
                break;
            case R.id.iv_identity:
                // Shows the chooser through cameraCallBack once the permission step succeeds; a
                // denial does nothing.
                PermissionUtils.Companion.initPermissionsCamera(this, cameraCallBack, false);
                break;
            // Any other clicked view hides the soft keyboard, using the window token of the
            // currently focused view.
            default:
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }

    }

    //判断输题框是否为空是否格式正确
    private boolean isDataValid() {
        // The phone format check runs only after all nine fields pass notEmpty, and its result
        // becomes the overall answer.
        if (EditTextCheckUtil.notEmpty(this, new EditTextCheck(etCompanyName, "企业姓名不能为空"),
                new EditTextCheck(etDayNum, "日屠宰量不能为空"),
                new EditTextCheck(etPeople, "联系人不能为空"),
                new EditTextCheck(etPhone, "手机号不能为空"),
                new EditTextCheck(etAddress, "详细地址不能为空"),
                new EditTextCheck(etQQ, "QQ号不能为空"),
                new EditTextCheck(etDemand, "收猪要求不能为空"),
                new EditTextCheck(tvArea, "请选择所在区域"),
                new EditTextCheck(tvIndustry, "请选择所属行业"))) {
            return EditTextCheckUtil.isPhoneValid(this, etPhone);
        } else {
            return false;
        }
    }


    //提交数据
    private void submit() {

        // The image is optional: when no zoomed image exists, targetFile stays null and field6 is
        // left out of the request.
        File targetFile = null;
        if (imagePathUpload != null) {
            targetFile = new File(imagePathUpload);
        }

        String areaStr = tvArea.getText().toString().trim();
        String industryStr = tvIndustry.getText().toString().trim();
        String nameStr = etCompanyName.getText().toString().trim();
        String dayNumStr = etDayNum.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        String people = etPeople.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String qq = etQQ.getText().toString().trim();
        String demand = etDemand.getText().toString().trim();

        // After trim, a field holding only spaces becomes "", so this branch shows the toast and
        // sends nothing.
        if (areaStr.equals("") || industryStr.equals("") || people.equals("") || address.equals("") || nameStr.equals("") || dayNumStr.equals("") || phone.equals("") || qq.equals("")|| demand.equals("")) {
            UIUtils.showToastSafe("带*为必选项,请检查是否填写或格式是否正确");
        } else {
            RequestParams params = new RequestParams();
            try {
                // These keys are the server field names, e.g. the daily kill count goes out as
                // "alipay". onToSuccess reads the same keys back from verify_info, so both places
                // must change together.
                params.put("resideprovince", areaStr);
                params.put("field5", industryStr);
                params.put("field7", nameStr);
                params.put("alipay", dayNumStr);
                params.put("realname", people);
                params.put("mobile", phone);
                params.put("field2", address);
                params.put("qq", qq);
                params.put("bio", demand);
                if (targetFile != null) {
                    params.put("field6", targetFile);
                }


                System.out.println(ConstantsUrl.INSTANCE.getTZC_VERIFY() + params.toString());

                // flag is already true here, so this reply goes to the toast branch of onToSuccess
                // and does not refill the form.
                getAppHttpHelper().getDefaultHttpClient().post(this, ConstantsUrl.INSTANCE.getTZC_VERIFY(), params,
                        new MyAsyncHttpResponseHandler(ConstantsUrl.INSTANCE.getTZC_VERIFY()));

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled camera, is ignored; currentImgUri keeps its value.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The output path is the same cache directory plus file name that was given to
                // takePhotoCustomerPath. onImgZoomSuccess then receives the result.
                case REQUEST_CAMERA:
                    if (currentImgUri != null) {
                        PhotoUtil.zoomImage(this,
                                currentImgUri,
                                ConstantsUrl.INSTANCE.getCACHE_DIR_IMG() + ConstantsUrl.INSTANCE.getCACHE_IMG_TZC_VERIFY(),
                                ConstantsUrl.INSTANCE.getIMAGE_MAX_WIDTH(),
                                ConstantsUrl.INSTANCE.getIMAGE_MAX_HEIGHT(),
                                ConstantsUrl.INSTANCE.getIMAGE_QUALITY(),
                                this);
                    }
                    break;
                // Shows the bitmap returned in the "data" extra at once. It then zooms the crop
                // output file, which PhotoUtil.crop was given as its target path, and
                // onImgZoomSuccess replaces the preview.
                case REQUEST_CROP:
                    Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
                    image.setImageBitmap(bitmap);
                    PhotoUtil.zoomImage(this,
                            Uri.fromFile(new File(ConstantsUrl.INSTANCE.getCACHE_DIR_IMG() + ConstantsUrl.INSTANCE.getCACHE_IMG_TZC_VERIFY())),
                            ConstantsUrl.INSTANCE.getCACHE_DIR_IMG() + ConstantsUrl.INSTANCE.getCACHE_IMG_TZC_VERIFY(),
                            ConstantsUrl.INSTANCE.getIMAGE_MAX_WIDTH(),
                            ConstantsUrl.INSTANCE.getIMAGE_MAX_HEIGHT(),
                            ConstantsUrl.INSTANCE.getIMAGE_QUALITY(),
                            this);
                    break;
                case REQUEST_PHOTO:
                    // The crop request code 0 returns here as REQUEST_CROP.
                    photoPath = PhotoUtil.getPhotoPath(this, data);
                    PhotoUtil.crop(this, photoPath, 0, ConstantsUrl.INSTANCE.getCACHE_DIR_IMG() + ConstantsUrl.INSTANCE.getCACHE_IMG_TZC_VERIFY());
                    break;
                case REQUEST_AREA:
                    // A missing Intent or array leaves the previous area text untouched.
                    if (data == null) {
                        return;
                    }
                    String[] values = data.getStringArrayExtra("valueList");
                    if (values == null) {
                        return;
                    }
                    // Index 0 resets city and dist, so fewer parts clear the stale ones. E.g.
                    // ["A","B"] gives area A, city B, dist "" and the text "A-B-". An empty array
                    // skips the loop, and the text is rebuilt from the previous values.
                    for (int i = 0; i < values.length; i++) {
                        if (i == 0) {
                            area = values[0];
                            city = "";
                            dist = "";
                        } else if (i == 1) {
                            city = values[1];
                            dist = "";
                        } else if (i == 2) {
                            dist = values[2];
                        }
                    }
                    tvArea.setText(area + "-" + city + "-" + dist);
                    break;
                case REQUEST_INDUSTRY:
                    if (data == null) {
                        return;
                    }
                    // The picked name is shown as is; the same text is later sent as "field5".
                    String industryStr = data.getStringExtra("value");
                    Log.d("AgentActivity", industryStr);
                    if (industryStr != null) {
                        tvIndustry.setText(industryStr);
                        if (industries != null) {
                            Iterator<Industry> it = industries.iterator();
                            while (it.hasNext()) {
                                Industry mIndustry = it.next();
                                if (industryStr.equals(mIndustry.industry_name)) {
                                    break;
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onImgZoomSuccess(String imagePath) {
        imagePathUpload = imagePath;
        //将图片显示在ImageView中
        BitmapFactory.Options mBitmapFactoryOptions = new BitmapFactory.Options();
        mBitmapFactoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, mBitmapFactoryOptions);
        mBitmapFactoryOptions.inSampleSize = Math.max(1, mBitmapFactoryOptions.outWidth / 150);
        mBitmapFactoryOptions.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, mBitmapFactoryOptions);
        image.setImageBitmap(bitmap);

    }

    /**
     * A failed zoom changes nothing: any earlier upload path and preview stay.
     */
    @Override
    public void onImgZoomFail() {

    }

    @Override
    public void onImgZoomStart() {

    }

    /***********
     * 用到的内部类和接口
     **********
     */
    private BaseCallBack cameraCallBack = new BaseCallBack() {
        // Runs when the camera permission step succeeds and only shows the chooser. alertDialog
        // exists by then because onCreate builds it before any tap.
        @Override
        public void onCallBack(@Nullable Object obj) {
            alertDialog.show();
        }

        // A denied permission gives no message and no chooser.
        @Override
        public void onFailure(@Nullable Object obj) {

        }
    };

    // 内部类
    class MyAsyncHttpResponseHandler extends MAsyncHttpResponseHandler {
        /**
         * One class serves both the cache GET and the verify POST; the url is handed to the base
         * class.
         */
        public MyAsyncHttpResponseHandler(String url) {
            super(url);
        }

        @Override
        public void onToStart() {

        }

        @Override
        public void onToSuccess(String url, String content) throws Exception {
            if (content != null) {
                // 将json中的“&quot;”替换为“"”
                String content2 = content.replace("&quot;", "\"");
                // 将json中的“&amp”替换为“&”
                String content3 = content2.replace("&amp;", "&");

                // The order matters. Decoding &quot; before &amp; turns "&amp;quot;" into a
                // literal "&quot;" rather than a quote mark.
                JSONObject result = new JSONObject(content3);

                // A code other than 1 shows a toast. The login-required message instead finishes
                // the activity with a toast naming the url. In both cases the code below still
                // runs.
                if (result.getInt("code") != 1) {
                    if ( "必须登录后操作".equals(result.getString("message"))) {
                        Toast.makeText(AuthSlaughterhousesActivity.this, "请求超时:" + url, 1).show();
                        finish();
                    } else {
                        Toast.makeText(AuthSlaughterhousesActivity.this, result.getString("message"), 0).show();
                    }
                }

                // Initial-data branch. verify 3 or 2 shows the modify button, and 1 or 0 shows the
                // submit button. A missing verify reads as 0, and any other value leaves the
                // buttons and label as they were.
                if (!flag) {

                    JSONObject datas = result.optJSONObject("data");
                    if (datas == null) {
                        return;
                    }

                    if (datas.optInt("verify") == 3) {
                        btModify.setVisibility(View.VISIBLE);
                        btSubmit.setVisibility(View.GONE);
                        tvState.setText("认证失败");
                    } else if (datas.optInt("verify") == 2) {
                        btModify.setVisibility(View.VISIBLE);
                        btSubmit.setVisibility(View.GONE);
                        tvState.setText("已认证");
                    } else if (datas.optInt("verify") == 1) {
                        btModify.setVisibility(View.GONE);
                        btSubmit.setVisibility(View.VISIBLE);
                        tvState.setText("审核中,内容不可修改");
                    } else if (datas.optInt("verify") == 0) {
                        btModify.setVisibility(View.GONE);
                        btSubmit.setVisibility(View.VISIBLE);
                        tvState.setText("未审核");
                    }

                    // verify_info uses the same keys that submit sends. The image is loaded from
                    // the field6 URL only for display; imagePathUpload is not set, so resubmitting
                    // without a new photo sends no field6.
                    JSONObject value = datas.optJSONObject("verify_info");

                    tvArea.setText(value.optString("resideprovince"));
                    tvIndustry.setText(value.optString("field5"));
                    etCompanyName.setText(value.optString("field7"));
                    etDayNum.setText(value.optString("alipay"));
                    etPhone.setText(value.optString("mobile"));
                    etPeople.setText(value.optString("realname"));
                    etAddress.setText(value.optString("field2"));
                    etDemand.setText(value.optString("bio"));
                    etQQ.setText(value.optString("qq"));
                    Glide.with(UIUtils.getActivity()).load(value.optString("field6")).apply(MyGlideOption.Companion.getOPTION()).into(image);
                } else {
                    // Submit-result branch. When the label holds the text set for verify 1, a
                    // fixed message is shown in place of the server's message.
                    if (flag) {
                        if (tvState.getText().equals("审核中,内容不可修改")) {
                            Toast.makeText(AuthSlaughterhousesActivity.this, "审核中,内容不可修改", 0).show();
                        } else {
                            Toast.makeText(AuthSlaughterhousesActivity.this, result.optString("message"), 0).show();
                        }
                    }
                }

            }

        }

        @Override
        public void onToFailure(String url) throws Exception {
            UIUtils.showErr();
        }

        @Override
        public void onToFinish(String url) {
            dialog.dismiss();
        }

    }
}
