/*
 * Shows one encyclopedia-style entry, chosen by the "url" and "title" extras read in onCreate,
 * together with its related entries and its related questions. onCreate shows a loading dialog and
 * starts JsonThread, which downloads and parses the entry on a worker thread and fills xList and
 * list. It then posts a Runnable through mHandler that fills the text views, attaches both
 * adapters and dismisses the dialog. Row taps open a question detail screen or reopen this
 * activity for another entry, and Listener routes the header buttons. The url field feeds the
 * request, the share links and the follow-up screens, so it must be set before JsonThread starts.
 */
package com.landario.zhuyitong;

import com.landario.zhuyitong.kdf.KDFNewQuestionDetailActivity;
import com.landario.zhuyitong.kdf.AskDiseaseActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.landario.zhuyitong.kdf.bean.Disease;
import com.landario.zhuyitong.model.Question;
import com.landario.zhuyitong.util.CalculateTime;
import com.landario.zhuyitong.util.HttpUtils;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.NoScrollListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.landario.zhuyitong.kdf.DiseaseDetialActivity;

/**
 * 相关百科详情界面
 *
 */
public class DiseaseListToItemListActivity extends BaseActivity {

    private ImageView iv_back;
    /**
     * Each detail TextView is filled from the "data" key with the same suffix, for example tv_cbtj
     * from "cbtj".
     */
    private TextView tv_type, tv_more_desc, tv_cname, tv_reason, tv_cate_name, tv_qfq, tv_jieduan, tv_tiwen,
            tv_jijie, tv_cbtj, tv_dxzz, tv_pjzz, tv_cyym, tv_xgy, tv_desc, tv_free, tv_more_list;
    /**
     * Shows the related questions held in list; lv_xgbk below shows the related entries held in
     * xList.
     */
    private NoScrollListView listView;
    private NoScrollListView lv_xgbk;
    View view;
    private String type = "";
    /**
     * Overwritten by JsonThread for every question parsed, so after loading it holds the text of
     * the last question.
     */
    String question_content = "";
    /**
     * Created while the activity is constructed on the main thread, so Runnables posted to it from
     * JsonThread run on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Filled only by JsonThread before its post to mHandler, so the adapters built in that
     * Runnable see the complete list.
     */
    private List<Question> list = new ArrayList();
    private List<Disease> xList = new ArrayList();
    /**
     * Entry key appended to the API request URL and to every share link; stays "" until onCreate
     * reads the extra.
     */
    private String url = "";
    private LoadingDialog dialog;
    private SharedPreferences spf;
    private String name = "";
    private ListViewAdapter adapter;
    private ScrollView mScrollView;
    /**
     * Stays null until the loaded data arrives, so tapping tv_more_desc before then passes a null
     * "subject".
     */
    private String cate_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_details);

        spf = getSharedPreferences("login", Context.MODE_PRIVATE);

        // Falls back to "" when no "uname" is stored in the "login" preferences.
        name = spf.getString("uname", "");
        dialog = new LoadingDialog(this, R.style.LoadingDialog);
        // Shown before the fetch starts; JsonThread dismisses it on both its success path and its
        // failure path.
        dialog.show();

        AppInstance.getInstance().addActivity(this);

        // Must run before the views below are used, because findViewById is what assigns every
        // widget field.
        initWidget();
        Intent intent = getIntent();
        // A missing extra yields null, and string concatenation then builds the request and share
        // URLs with the text "null".
        url = intent.getStringExtra("url");
        type = intent.getStringExtra("title");

        System.out.println("type:" + type + ",url:" + url);

        tv_type.setText(type);

        // A single Listener serves all four clickable views and dispatches on the view id.
        Listener listener = new Listener();

        iv_back.setOnClickListener(listener);
        tv_free.setOnClickListener(listener);
        tv_more_desc.setOnClickListener(listener);
        tv_more_list.setOnClickListener(listener);

        // Started only after url is assigned, because run() builds its request URL from that
        // field.
        JsonThread jt = new JsonThread();
        jt.start();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Ignores positions at or beyond the end of list.
                if (position < list.size()) {
                    Intent intent = new Intent();
                    intent.setClass(DiseaseListToItemListActivity.this, KDFNewQuestionDetailActivity.class);
                    String question_id = list.get(position).getQuestion_id();
                    try {
                        // getString throws when the answer user has no "uid"; the catch then logs
                        // it and no screen is opened.
                        String uid = list.get(position).getAnswer_users().getString("uid");
                        intent.putExtra("question_id", question_id);
                        intent.putExtra("uid", uid);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        lv_xgbk.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (position < xList.size()) {
                    Intent intent = new Intent();
                    // Opens a new instance of this same activity for the related entry, stacked on
                    // top, so Back returns to the current entry.
                    intent.setClass(DiseaseListToItemListActivity.this, DiseaseListToItemListActivity.class);
                    intent.putExtra("title", xList.get(position).getTitle());
                    intent.putExtra("url", xList.get(position).getUrl());

                    startActivity(intent);
                }

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page start and end are paired between onResume and onPause under the same page
        // name.
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
    }

    /**
     * Handles the back arrow, the free-question button and the two "more" links; any other id does
     * nothing.
     */
    class Listener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.tv_free:
                    intent.setClass(DiseaseListToItemListActivity.this, AskDiseaseActivity.class);
                    startActivity(intent);

                    break;
                case R.id.tv_more_desc:
                    intent.setClass(DiseaseListToItemListActivity.this, DiseaseDetialActivity.class);
                    intent.putExtra("title", type);
                    intent.putExtra("url", url);
                    // Passes cate_name as it stands at tap time, which is null if loading has not
                    // finished.
                    intent.putExtra("subject", cate_name);
                    startActivity(intent);
                    break;
                case R.id.tv_more_list:
                    intent.setClass(DiseaseListToItemListActivity.this, DiseaseListToMoreItemListActivity.class);
                    intent.putExtra("title", type);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initWidget() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_free = (TextView) findViewById(R.id.tv_free);
        mScrollView = (ScrollView) findViewById(R.id.sv);

        tv_more_list = (TextView) findViewById(R.id.tv_more_list);
        tv_more_desc = (TextView) findViewById(R.id.tv_more_desc);

        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_cname = (TextView) findViewById(R.id.tv_cname);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        tv_cate_name = (TextView) findViewById(R.id.tv_cate_name);
        tv_qfq = (TextView) findViewById(R.id.tv_qfq);
        tv_jieduan = (TextView) findViewById(R.id.tv_jieduan);
        tv_tiwen = (TextView) findViewById(R.id.tv_tiwen);
        tv_jijie = (TextView) findViewById(R.id.tv_jijie);
        tv_cbtj = (TextView) findViewById(R.id.tv_cbtj);
        tv_dxzz = (TextView) findViewById(R.id.tv_dxzz);
        tv_pjzz = (TextView) findViewById(R.id.tv_pjzz);
        tv_cyym = (TextView) findViewById(R.id.tv_cyym);
        tv_xgy = (TextView) findViewById(R.id.tv_xgy);

        lv_xgbk = (NoScrollListView) findViewById(R.id.lv_xgbk);
        listView = (NoScrollListView) findViewById(R.id.listView);
    }

    /**
     * Delegates to showShare; the clicked View itself is not used.
     */
    public void onShare(View view) {
        showShare();
    }

    /**
     * 添加分享方法
     */
    private void showShare() {
        // Initializes the share SDK on every call before the share panel is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
        // With type "X" the share title becomes "X百科"; the title URL, text link, URL and site URL
        // all use the same base plus url.
        oks.setTitle(type + "百科");
        oks.setTitleUrl("http://www.pigwiki.example/baike/" + url);
        oks.setText("我正在使用猪易通APP查看" + type + "百科知识，分享给你！\nhttp://www.pigwiki.example/baike/" + url);
        oks.setImagePath(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "zhuyitong/img/logo.png");//确保SDcard下面存在此张图片
        oks.setImageUrl(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "zhuyitong/img/logo.png");
        oks.setUrl("http://www.pigwiki.example/baike/" + url);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("http://www.pigwiki.example/baike/" + url);

        //启动分享
        oks.show(this);
    }

    class JsonThread extends Thread {
        @Override
        public void run() {
            super.run();
            final JSONObject obj;
            JSONObject content;

            // A null result here makes the first replaceAll inside the try throw, and that
            // exception takes the failure path that only dismisses the dialog.
            String jsonStr = HttpUtils.getJsonFromNetwork("http://www.pigwiki.example/app/baike_info/" + url);
            Log.d("jsonStr", "http://www.pigwiki.example/app/baike_info/" + url);
            try {

                // Turns both spellings of the br tag into newlines before parsing, so multi-line
                // fields display as separate lines in the TextViews.
                jsonStr = jsonStr.replaceAll("<br/>", "\n");
                jsonStr = jsonStr.replaceAll("<br />", "\n");

                JSONObject jsonObject = new JSONObject(jsonStr);
                // A missing or non-object "data" throws JSONException, which is handled by the
                // outer catch.
                obj = jsonObject.getJSONObject("data");
                if (obj != null) {

                    // Related entries; an item whose trimmed title is empty is skipped, while its
                    // "seourl" may be "" since optString is used.
                    final JSONArray xJsonArray = obj.getJSONArray("xgbk");
                    for (int i = 0; i < xJsonArray.length(); i++) {
                        String xTitle = xJsonArray.getJSONObject(i).optString("title").trim();
                        String xUrl = xJsonArray.getJSONObject(i).optString("seourl");
                        if (!xTitle.equals("")) {
                            Disease disease = new Disease();
                            disease.setTitle(xTitle);
                            disease.setUrl(xUrl);
                            xList.add(disease);
                        }
                    }

                    // Related questions; getString and getInt throw on a missing key, which aborts
                    // the whole parse, so the post below never runs and only the dialog is
                    // dismissed.
                    JSONArray jsonArray = obj.getJSONArray("xgques");
                    content = new JSONObject();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Question question;
                        question = new Question();
                        content = jsonArray.getJSONObject(i);

                        question_content = content.getString("question_content");
                        int answer_count = content.getInt("answer_count");
                        question.setQuestion_content(question_content);
                        question.setAnswer_count(answer_count);
                        String question_id = content.getString("question_id");
                        question.setQuestion_id(question_id);

                        // The raw "update_time" value is converted to display text by
                        // CalculateTime before it is stored on the question.
                        String update_time = CalculateTime.getStrTime(content.getString("update_time"));
                        question.setUpdate_time(update_time);

                        // A question is added to list only when it carries an "answer_user" value;
                        // the cast assumes that value is a JSONObject, and any other type throws
                        // into the outer catch.
                        if (content.has("answer_user")) {
                            Log.d("answer_user", content.get("answer_user").toString());
                            if (content.get("answer_user").toString() != "null") {
                                JSONObject userObj = (JSONObject) content.get("answer_user");
                                question.setAnswer_users(userObj);
                                list.add(question);
                            }
                        }

                    }
                    // View updates are posted to the UI thread because the views must not be
                    // touched from this worker thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                // A missing key throws here, stops the remaining updates and skips
                                // dialog.dismiss, leaving the dialog on screen.
                                tv_desc.setText(obj.getString("desc"));
                                tv_cname.setText(obj.getString("cname"));
                                tv_reason.setText(obj.getString("reason"));

                                cate_name = obj.getString("cate_name");
                                tv_cate_name.setText(cate_name);
                                tv_qfq.setText(obj.getString("qfq"));
                                tv_jieduan.setText(obj.getString("jieduan"));
                                tv_tiwen.setText(obj.getString("tiwen"));
                                tv_jijie.setText(obj.getString("jijie"));
                                tv_cbtj.setText(obj.getString("cbtj"));
                                tv_dxzz.setText(obj.getString("dxzz"));
                                tv_pjzz.setText(obj.getString("pjzz"));
                                tv_cyym.setText(obj.getString("cyym"));
                                tv_xgy.setText(obj.getString("xgy"));

                                // Both adapters receive the activity's own lists by reference, not
                                // copies.
                                adapter = new ListViewAdapter(list);
                                listView.setAdapter(adapter);

                                XgbkListViewAdapter xAdapter = new XgbkListViewAdapter(xList);
                                lv_xgbk.setAdapter(xAdapter);

                                listView.setFocusable(false);
                                lv_xgbk.setFocusable(false);

                                // Scrolls smoothly to 20 pixels from the top once all content is
                                // in place.
                                mScrollView.smoothScrollTo(0, 20);
                                dialog.dismiss();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
                // The failure path leaves the detail fields and both lists empty and only removes
                // the dialog.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
            }

        }
    }

    /**
     * Renders one related question per row, taking the answerer's name, job, answer text and
     * avatar from the question's answer_users JSON.
     */
    class ListViewAdapter extends BaseAdapter {
        private List<Question> list;
        private LayoutInflater inflater;

        public ListViewAdapter(List<Question> list) {
            this.list = list;
            inflater = LayoutInflater.from(DiseaseListToItemListActivity.this);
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
            try {
                // Inflates a row only when there is no recycled view to reuse; the fields below
                // are then set again for this position.
                if (convertView == null) {
                    convertView = inflater.inflate(
                            R.layout.layout_office_search_list_item, parent, false);
                }
                ImageView iv_photo = (ImageView) convertView
                        .findViewById(R.id.iv_photo);
                TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                TextView tv_job = (TextView) convertView.findViewById(R.id.tv_job);
                TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                TextView tv_content = (TextView) convertView
                        .findViewById(R.id.tv_content);
                TextView tv_question = (TextView) convertView
                        .findViewById(R.id.tv_question);

                RelativeLayout rl_ans = (RelativeLayout) convertView
                        .findViewById(R.id.rl_ans);

                Question question = list.get(position);
                // The answer block is hidden for a question whose answer_count is 0 and shown for
                // any other count.
                if (question.getAnswer_count() == 0) {
                    rl_ans.setVisibility(View.GONE);
                } else {
                    rl_ans.setVisibility(View.VISIBLE);
                }

                tv_question.setText(question.getQuestion_content());

                // org.json optString returns "" for a missing key, so a missing "user_name" leaves
                // the name blank.
                if (question.getAnswer_users().optString("user_name") != null) {
                    tv_name.setText(question.getAnswer_users().optString(
                            "user_name"));
                } else {
                    tv_name.setText("");
                }

                if (question.getAnswer_users().optString("jobname") != "null") {
                    tv_job.setText(question.getAnswer_users().optString("jobname"));
                } else {
                    if (!question.getAnswer_users().optString("jobname").trim()
                            .equals("")
                            && question.getAnswer_users().optString("jobname") == "null") {
                        tv_job.setText("");
                    }
                }

                // A blank or whitespace-only update time is shown as an empty string.
                if (!question.getUpdate_time().trim().equals("")) {
                    tv_time.setText(question.getUpdate_time());
                } else {
                    tv_time.setText("");
                }

                if (question.getAnswer_users().optString("answer_content") != null) {
                    String content = question.getAnswer_users().optString(
                            "answer_content");
                    // Applies the same br-to-newline replacement as the page JSON, because answer
                    // text comes from answer_users rather than the text already cleaned before
                    // parsing.
                    content = content.replaceAll("<br />", "\n");
                    content = content.replaceAll("<br/>", "\n");
                    Log.d("answercontent", content);
                    tv_content.setText(content);
                } else {
                    tv_content.setText("");
                }
                // The avatar URL is loaded asynchronously into iv_photo with display options from
                // ImageLoaderConfig; a missing "avatar" gives "".
                String imgUrl = question.getAnswer_users().optString("avatar");

                ImageLoader.getInstance().displayImage(imgUrl, iv_photo,
                        ImageLoaderConfig.users_haveO);
            } catch (Exception e) {
                // Any failure while binding is logged and the row is returned as far as it was
                // filled.
                e.printStackTrace();
            }

            return convertView;
        }
    }

    /**
     * Renders one related entry per row, showing only its title; the row taps themselves are
     * handled by lv_xgbk's item listener in onCreate.
     */
    class XgbkListViewAdapter extends BaseAdapter {
        private List<Disease> list;
        private LayoutInflater inflater;

        public XgbkListViewAdapter(List<Disease> list) {
            this.list = list;
            inflater = LayoutInflater.from(DiseaseListToItemListActivity.this);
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
            try {
                // Reuses the recycled row when one is given and inflates the item layout only
                // otherwise.
                if (convertView == null) {
                    convertView = inflater.inflate(
                            R.layout.layout_xgbk_list_item, parent, false);
                }
                TextView tv_title = (TextView) convertView
                        .findViewById(R.id.tv_title);

                // The item is a Disease, not a question, whose title was already trimmed and
                // checked to be non-empty when it was parsed.
                Disease question = list.get(position);
                tv_title.setText(question.getTitle());

            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }
    }

}
