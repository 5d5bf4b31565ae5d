/*
 * Adds a search box that filters a supplied Disease list by title and shows the matches in a
 * dropdown PopupWindow. refreshView stores the list, and the text watcher filters it on each edit.
 * The watcher reloads the popup's MyAdapter, whose rows come from getHolder. onItemClick reads the
 * clicked Disease back from that adapter and opens the disease page. Clearing the box, through the
 * cancel icon or hidePop, empties the text, and the watcher then dismisses the popup.
 */
package com.landario.zhuyitong.kdf.holder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.MyAdapter;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.newinterface.MyAdapterInterface;
import com.landario.zhuyitong.kdf.DiseaseNewListToItemListActivity;
import com.landario.zhuyitong.kdf.bean.Disease;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchZBHolder extends BaseHolder<List<Disease>> implements MyAdapterInterface<Disease>, View.OnClickListener {
    private EditText textSearch;
    private ImageView ibCancel;
    private PopupWindow popupWindow;
    private MyAdapter adapter;
    /**
     * Full list set by refreshView. While it is null, the watcher ignores typing, so nothing can
     * be filtered before data arrives.
     */
    private List<Disease> diseases;

    public SearchZBHolder(Activity activity) {
        super(activity);
    }

    private void assignViews(View root) {
        textSearch = (EditText) root.findViewById(R.id.edittext_search);
        ibCancel = (ImageView) root.findViewById(R.id.ib_cancel);
        ibCancel.setOnClickListener(this);
        // Only the text callbacks are used here. afterTextChanged filters and shows the popup, and
        // onTextChanged toggles the cancel icon.
        textSearch.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (diseases == null) {
                    return;
                }
                // Empty text closes the popup instead of listing every disease.
                if (TextUtils.isEmpty(s)) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                } else {
                    // Matching is a case-sensitive substring test of each title against the
                    // trimmed text. With titles "swine fever", "swine pox" and "fowl fever",
                    // typing " fever " keeps the first and third. Even an empty result is loaded
                    // and the popup shown.
                    List<Disease> diseaseList = new ArrayList<>();
                    String key = s + "";
                    for (int i = 0; i < diseases.size(); i++) {
                        Disease disease = diseases.get(i);
                        if (disease.getTitle().contains(key.trim())) {
                            diseaseList.add(diseases.get(i));
                        }
                    }
                    adapter.reLoadAdapter(diseaseList);
                    // The search box is passed as the anchor, and the popup is re-shown after
                    // every non-empty edit.
                    MyUtils.showAsDropDown(textSearch, 0, 1, popupWindow);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon follows the box's current content: hidden when it is empty, shown
                // otherwise.
                if (textSearch.getText().toString().equals("")) {
                    ibCancel.setVisibility(View.GONE);
                } else {
                    ibCancel.setVisibility(View.VISIBLE);
                }
                super.onTextChanged(s, start, before, count);
            }
        });

    }

    @Override
    public View initView(FrameLayout fl_base) {
        View root = UIUtils.inflate(R.layout.holder_kdf_search_zb, activity);
        assignViews(root);
        initPopupWindow();
        return root;
    }

    private void initPopupWindow() {
        ListView listView = new ListView(getActivity());
        // This local list shadows the field, so the adapter starts empty and only gets rows
        // through reLoadAdapter.
        List<Disease> diseases = new ArrayList<>();
        adapter = new MyAdapter(this, listView, diseases, false);
        listView.setAdapter(adapter);
        // The popup is created non-focusable, so the EditText keeps focus and the keyboard while
        // it is open. INPUT_METHOD_NEEDED and ADJUST_RESIZE let it sit alongside the soft
        // keyboard, and the opaque white drawable gives it a background.
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void refreshView() {
        // Only stores the list; no view changes until the user types.
        diseases = getData();

    }

    @Override
    public BaseHolder getHolder(int itemType) {
        // itemType is ignored, so every dropdown row is a KdfSearchZBHolder.
        return new KdfSearchZBHolder(getActivity());
    }

    @Override
    public BaseHolder<?> getMoreHolder() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read from the adapter's current, filtered list, so position matches what the
        // user sees rather than the full diseases list.
        Disease disease = (Disease) ((MyAdapter) parent.getAdapter()).getData().get(position);
        Intent intent = new Intent();
        intent.setClass(getActivity(), DiseaseNewListToItemListActivity.class);
        // The target activity gets the disease's url and title as the extras "url" and "title".
        intent.putExtra("url", disease.getUrl());
        intent.putExtra("title", disease.getTitle());
        UIUtils.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        if (v.getId() == R.id.ib_cancel) {
            // Setting empty text also fires the watcher, which dismisses the popup when the list
            // is loaded.
            textSearch.setText("");
            ibCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only while the popup is showing. It clears the query and hides the cancel icon before
     * dismissing, so the box and popup stay in step.
     */
    public void hidePop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            textSearch.setText("");
            ibCancel.setVisibility(View.GONE);
            popupWindow.dismiss();
        }
    }

    private class ArrayFilter extends Filter {
        private ArrayList<Disease> mUnfilteredData;

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            if (mUnfilteredData == null) {
                mUnfilteredData = new ArrayList<Disease>(diseases);
            }

            if (prefix == null || prefix.length() == 0) {
                ArrayList<Disease> list = mUnfilteredData;
                results.values = list;
                results.count = list.size();
            } else {
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<Disease> unfilteredValues = mUnfilteredData;
                int count = unfilteredValues.size();

                ArrayList<Disease> newValues = new ArrayList<Disease>(count);

                for (int i = 0; i < count; i++) {
                    Disease BkBean = unfilteredValues.get(i);
                    if (BkBean != null) {
                        if (BkBean.getTitle() != null && BkBean.getTitle().contains(prefixString)) {
                            newValues.add(BkBean);
                        } else if (BkBean.getUrl() != null && BkBean.getUrl().contains(prefixString)) {
                            newValues.add(BkBean);
                        }
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.count > 0) {

                adapter.reLoadAdapter((List<Disease>) results.values);
            }
        }

    }

}
