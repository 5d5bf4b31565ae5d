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
        StringBuffer str = new StringBuffer(s);
        if (s.length() >= 4 && !(s.toString().toCharArray()[3] == ' ')) {
            str.insert(3, ' ');
            setContent(str);
        }
        if (s.length() >= 9 && !(s.toString().toCharArray()[8] == ' ')) {
            str.insert(8, ' ');
            setContent(str);
        }
        if (s.length() >= 14 && !(s.toString().toCharArray()[13] == ' ')) {
            str.insert(13, ' ');
            setContent(str);
        }
    }

    private void setContent(StringBuffer str) {
        editText.setText(str.toString());
        editText.setSelection(str.length());
    }
}
