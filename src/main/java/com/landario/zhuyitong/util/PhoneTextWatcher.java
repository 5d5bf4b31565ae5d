/*
 * Formats an EditText's text as a phone number by rebuilding it on every change with spaces after
 * the 3rd, 7th and 11th characters, e.g. 13812345678 becomes 138 1234 5678.
 */
package com.landario.zhuyitong.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneTextWatcher implements TextWatcher {

    private EditText editText;

    public PhoneTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Spaces are stripped first, so old separators are not counted and deleting one regroups
        // the rest.
        StringBuffer str = new StringBuffer(s.toString().replace(" ", ""));
        if (str.length() >= 4) {
            str.insert(3, ' ');
        }
        if (str.length() >= 9) {
            str.insert(8, ' ');
        }
        if (str.length() >= 14) {
            str.insert(13, ' ');
        }
        // The text is rewritten only when it differs, because setText fires this watcher again;
        // equal text ends that loop.
        if (!str.toString().equals(s.toString())) {
            setContent(str);
        }
    }

    /**
     * The caret is moved to the end, so after an edit in the middle it jumps to the end.
     */
    private void setContent(StringBuffer str) {
        editText.setText(str.toString());
        editText.setSelection(str.length());
    }
}
