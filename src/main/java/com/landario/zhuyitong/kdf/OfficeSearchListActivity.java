/*
 * Shows a searchable, pull-to-refresh list of questions for a category passed in the launching
 * intent. onCreate reads the category, loads the set of already-read question ids from preferences
 * and requests the first page. on2Success parses the JSON "data" array into NewestQuestion rows,
 * appends them to dataList and redraws the adapter. The category field is shared state: the first
 * load and a typed search both feed it to getURL together with the inherited page counter, so a
 * search swaps the category and reloads. Tapping a row records its id as read and opens its detail
 * screen.
 */
package com.landario.zhuyitong.kdf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.kdf.AskDiseaseActivity;
import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.cons.Constants;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface;
import com.landario.zhuyitong.kdf.bean.NewestQuestion;
import com.landario.zhuyitong.kdf.holder.KDFNewestQuestionItemHolder;
import com.landario.zhuyitong.util.SharedPreferencesHandler;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfficeSearchListActivity extends BaseNoScrollActivity implements AsyncHttpInterface, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface, DefaultAdapterInterface<NewestQuestion> {

    /**
     * Wraps dataList, the one list that every load appends to, so a reload must clear it first to
     * keep old rows from stacking.
     */
    private DefaultAdapter<NewestQuestion> adapter;
    private List<NewestQuestion> dataList = new ArrayList<>();
    /**
     * Starts as the intent's category and is later replaced by search text; it is both the query
     * in the URL and the label in the header.
     */
    private String category = "";
    private String type = "";
    private SharedPreferences sp_favours;
    /**
     * Ids of questions the user has opened; each row holder gets this same set, and every item
     * click writes it back to preferences.
     */
    private Set<String> haveRead_set;
    private EditText et_search;
    private FrameLayout fl_search;
    private Button btn_search;
    private ImageButton ib_cancel;
    private ListView listView;
    private TextView tv_question;
    private TextView tv_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office_search_list);
        initWidget();
        sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE);
        // Uses an empty HashSet as the default when no stored set exists yet.
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead_kdf", new HashSet<String>());
        Intent intent = getIntent();
        category = intent.getStringExtra("category").trim();
        type = intent.getStringExtra("type").trim();
        tv_type.setText(category);
        // initWidget has to run before this, because on2Success writes into tv_question, tv_type
        // and the adapter.
        loadData();
    }

    private void loadData() {
        String url = getURL();
        getHttp(url, null, this);
    }

    private void initWidget() {
        btn_search = (Button) findViewById(R.id.btn_search);
        fl_search = (FrameLayout) findViewById(R.id.fl_search);
        ib_cancel = (ImageButton) findViewById(R.id.ib_cancel);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_question = (TextView) findViewById(R.id.tv_question);
        listView = (ListView) findViewById(R.id.listView_office);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefresh_office);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setHasFoot(false);
        // Passes this activity as the DefaultAdapterInterface, which supplies the row holders, the
        // click handling and the next-page URL and parsing.
        adapter = new DefaultAdapter<>(listView, dataList, this);
        listView.setDivider(new ColorDrawable(UIUtils.getColor(R.color.bg_5)));
        listView.setDividerHeight(20);
        listView.setAdapter(adapter);
    }

    public void free(View v) {
        Intent intent = new Intent();
        intent.setClass(this, AskDiseaseActivity.class);
        startActivity(intent);
    }

    /**
     * Empties the field, restores the hint and hides the clear button.
     */
    public void onCancel(View view) {
        et_search.setText("");
        et_search.setHint("请输入搜索内容");
        ib_cancel.setVisibility(View.GONE);
    }

    /**
     * Opens the search bar, focuses the field and toggles the soft keyboard. The watcher below
     * keeps the button label in step with the text, and onSearch uses that label to choose its
     * action.
     */
    public void onToSearch(View view) {
        fl_search.setVisibility(View.VISIBLE);
        et_search.setFocusable(true);//获取焦点
        et_search.setFocusableInTouchMode(true);
        et_search.requestFocus();//请求焦点
        InputMethodManager inputManager =
                (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); // 切换状态

        et_search.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text makes the button read "取消" (cancel) and hides the clear icon; any
                // text makes it read "搜索" (search).
                if (et_search.getText().toString().equals("")) {
                    btn_search.setText("取消");
                    ib_cancel.setVisibility(View.GONE);
                } else {
                    btn_search.setText("搜索");
                    ib_cancel.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * A "取消" label only closes the bar and the keyboard. Otherwise the query is trimmed, e.g. "
     * cough " becomes "cough", and an empty result shows a toast without sending a request.
     */
    public void onSearch(View view) {
        //隐藏输入状态
        if (btn_search.getText().equals("取消")) {
            fl_search.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(et_search.getApplicationWindowToken(), 0);
            }
        } else {
            String search = et_search.getText().toString().trim();
            if (TextUtils.isEmpty(search)) {
                UIUtils.showToastSafe("内容不能为空!");
            } else {//获取到内容，进行搜索
                // The query becomes the category, so getURL and the header use it; the list is
                // cleared first so the results replace the old rows.
                category = search;
                dataList.clear();
                loadData();
            }
            // Runs for both empty and non-empty queries: hides the keyboard, resets the field and
            // closes the bar.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(et_search.getApplicationWindowToken(), 0);
            }
            et_search.setText("");
            et_search.setHint("请输入搜索内容");
            ib_cancel.setVisibility(View.GONE);
            fl_search.setVisibility(View.GONE);
        }
    }

    @Override
    public void on2Failure(String url) throws Exception {
        // Closes the dialog opened in on2Start before showing the failure toast.
        getDialog().dismiss();
        UIUtils.showToastSafe(UIUtils.getString(R.string.load_net_fail));
    }

    @Override
    public void on2Start(String url) {
        getDialog().show();
    }

    @Override
    public void on2Success(String url, JSONObject jsonObject, Object[] obj_arr) throws Exception {
        getDialog().dismiss();
        // Stores the response's total page count in the inherited new_total; optInt gives 0 when
        // the key is absent.
        new_total = jsonObject.optInt("zywy_totalpage");
        // Appends rather than replaces; any path that wants fresh results clears dataList before
        // loading.
        dataList.addAll(getData(jsonObject));
        adapter.reLoadAdapter(dataList);
        int totalCount = jsonObject.optInt("zywx_nums");
        // For example, category "感冒" with zywx_nums 12 gives the header "感冒下共有12个问题".
        tv_question.setText(category + "下共有" + totalCount + "个问题");
        tv_type.setText(category);
    }

    /**
     * A missing "data" array yields an empty list. Each element is turned back into a string and
     * parsed by BaseParse into a NewestQuestion; getJSONObject throws JSONException if an element
     * is not an object.
     */
    private List<NewestQuestion> getData(JSONObject jsonObject) throws JSONException {
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        List<NewestQuestion> list = new ArrayList<>();
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            NewestQuestion question = BaseParse.parse(jsonArray.getJSONObject(i).toString(), NewestQuestion.class);
            list.add(question);
        }
        return list;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Hands the pull to the base class overload and passes this activity as the
        // PullToRefreshInterface implementation.
        super.onHeaderRefresh(mPullToRefreshView, this);
    }

    @Override
    public void loadNextPage(PullToRefreshView mPullToRefreshView) {
        loadData();
    }

    @Override
    public void loadRefresh(PullToRefreshView mPullToRefreshView) {
        // Clearing first makes the refreshed first page replace the rows instead of adding to
        // them.
        dataList.clear();
        loadData();
    }

    @Override
    public BaseHolder<NewestQuestion> getHolder(int position) {
        // Builds a new holder on each call; all of them share haveRead_set, and the true flag is
        // passed as it is.
        return new KDFNewestQuestionItemHolder(this, haveRead_set, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, List<?> list) {
        // The position indexes the adapter's current data to find the question's tid.
        String question_id = adapter.getData().get(position).getTid();
        haveRead_set.add(question_id);
        // commit writes synchronously, so the read mark is saved before the detail screen opens.
        SharedPreferences.Editor edit_have = SharedPreferencesHandler.putStringSet(sp_favours.edit(), "haveRead_kdf", haveRead_set);
        edit_have.commit();
        // Recolors the tapped title directly, because the list is not re-bound at this point.
        TextView title = (TextView) view.findViewById(R.id.tv_question);
        title.setTextColor(getResources().getColor(R.color.text_color_4));
        Intent intent = new Intent(this, KDFNewQuestionDetailActivity.class);
        intent.putExtra("question_id", question_id);
        startActivity(intent);
    }

    @Override
    public List<NewestQuestion> onLoadMore(JSONObject jsonObject) throws JSONException {
        return getData(jsonObject);
    }

    @Override
    public String getMoreUrl() {
        // Returns null once isLasePage reports the last page, so no further URL is offered;
        // otherwise it builds the URL from the current category and page.
        return isLasePage() ? null : getURL();
    }

    private String getURL() {
        // The format string takes the category first and the page number second.
        return String.format(Constants.KDF_QUESTION_SEARCH, category, new_page);
    }

    @Override
    public RequestParams getMoreParams() {
        return null;
    }

    @Override
    public void movePage() {
        // Steps the shared page counter back by one.
        new_page--;
    }

}
