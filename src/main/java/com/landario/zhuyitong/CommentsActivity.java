/*
 * Shows the comments screen layout; its initialisation step is empty, so nothing else happens.
 */
package com.landario.zhuyitong;

import com.landario.zhuyitong.newactivity.BaseNoScrollActivity;

public class CommentsActivity extends BaseNoScrollActivity {

	@Override
	protected void new_initView() {
		setContentView(R.layout.activity_comments);
	}

	@Override
	protected void new_init() {
	}

	

}
