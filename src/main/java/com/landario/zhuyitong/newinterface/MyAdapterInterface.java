/*
 * Contract for a list adapter: it supplies a holder for each position, a separate holder from
 * getMoreHolder, and a handler for item clicks.
 */
package com.landario.zhuyitong.newinterface;

import android.view.View;
import android.widget.AdapterView;

import com.landario.zhuyitong.base.holder.BaseHolder;

public interface MyAdapterInterface<Data> {

	BaseHolder<Data> getHolder(int position);

	BaseHolder<?> getMoreHolder();

	void onItemClick(AdapterView<?> parent, View view, int position, long id);

}
