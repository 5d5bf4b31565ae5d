/*
 * Coordinates an input bar's emoji panel, soft keyboard and image-picking holder. The constructor
 * switches the window to resize mode and then binds views from v. Three buttons use the caller's
 * listener, and on2ClickBQ acts on their ids by setting two flags and opening or closing the
 * keyboard. A global layout listener then reads the resulting height change and shows or hides the
 * emoji panel to match the flags. Emoji input goes through SetGifText, while activity results, the
 * random string and destroy are passed on to MoreImageLoadingHolder.
 */
package com.landario.zhuyitong.newutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import cn.ixlefen.view.EmojiconGridFragment;
import cn.ixlefen.view.EmojiconsFragment;
import cn.ixlefen.view.FaceDate;
import cn.ixlefen.view.SetGifText;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.holder.MoreImageLoadingHolder;
import com.landario.zhuyitong.view.ResizeLayout;

public class BQEdit {
	private FrameLayout frameLayout;
	private Activity activity;
	private View.OnClickListener listener;
	private View v;

	private MoreImageLoadingHolder moreImageHolder;

	private ImageButton ib_biaoqing, ib_jianpan, ib_tupian;

	private View emojicons_fragment, emojicons;

	private ResizeLayout rl_parent;

	/**
	 * These flags record the intended state, set before the keyboard actually opens or closes; the
	 * layout listener reconciles the views once the resize happens.
	 */
	private boolean isKeyBoardShow = false;

	/**
	 * Grows with every emoji inserted, by that emoji's position in FaceDate's list. Example: faces
	 * at positions 3 then 5 pass 103 then 108.
	 */
	private int index = 100;

	private SetGifText setGifText;

	private boolean isBQViewShow = false;
	private boolean isZYSC;

	/**
	 * Resize mode is set before initBQ because keyboard detection in the layout listener depends
	 * on the window shrinking.
	 */
	public BQEdit(View.OnClickListener listener,
			EmojiconGridFragment.OnEmojiconClickedListener emojiconListener,
			EmojiconsFragment.OnEmojiconBackspaceClickedListener backspaceListener,
			Activity activity, View v, boolean is) {
		super();
		this.activity = activity;
		this.listener = listener;
		this.v = v;
		this.isZYSC = is;

		setADJUST_RESIZE();
		initBQ(v);
	}

	/**
	 * 表情键盘
	 */
	public void initBQ(View v) {
		// v must contain every id looked up here; a missing one returns null and fails when it is
		// first used.
		frameLayout = (FrameLayout) v.findViewById(R.id.fl);

		rl_parent = (ResizeLayout) v.findViewById(R.id.mrl);

		moreImageHolder = new MoreImageLoadingHolder(isZYSC);

		frameLayout.addView(moreImageHolder.getRootView());

		setGifText = new SetGifText(activity);

		emojicons_fragment = v.findViewById(R.id.emojicons_fragment);
		emojicons = v.findViewById(R.id.emojicons);

		ib_biaoqing = (ImageButton) v.findViewById(R.id.ib_biaoqing);
		ib_jianpan = (ImageButton) v.findViewById(R.id.ib_jianpan);
		ib_tupian = (ImageButton) v.findViewById(R.id.ib_tupian);

		ib_biaoqing.setOnClickListener(listener);
		ib_jianpan.setOnClickListener(listener);
		ib_tupian.setOnClickListener(listener);

		// The keyboard counts as visible when the root view is more than 100 px taller than this
		// layout. Example: root 1920 and layout 1100 differ by 820, so the keyboard branch runs.
		rl_parent.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// 高度差超过100视为键盘显示
						if (rl_parent.getRootView().getHeight()
								- rl_parent.getHeight() > 100) {
							if (isKeyBoardShow) {
								emojicons.setVisibility(View.VISIBLE);
								if (isBQViewShow) {
									showBQView();
								} else {
									hideBQView();
								}
							}

							// The keyboard is up although the panel was requested, so the panel is
							// hidden and its flag cleared.
							if (isKeyBoardShow == false && isBQViewShow) {
								emojicons.setVisibility(View.VISIBLE);
								isBQViewShow = false;
								hideBQView();
							}

							// The keyboard appeared with neither flag set, for example from
							// tapping the text field, so it is recorded as shown.
							if (isKeyBoardShow == false && isBQViewShow == false) {
								emojicons.setVisibility(View.VISIBLE);
								isKeyBoardShow = true;
							}

						} else {
							// Once the keyboard has closed, this is where a requested panel
							// actually appears.
							if (isKeyBoardShow == false) {
								emojicons.setVisibility(View.VISIBLE);
								if (isBQViewShow) {
									showBQView();
								} else {
									hideBQView();
								}
							}

							// With nothing requested, the whole emoji container is removed from
							// layout.
							if (isKeyBoardShow == false
									&& isBQViewShow == false) {

								emojicons.setVisibility(View.GONE);
							}

						}
					}
				});

		// The container starts hidden until a button or the keyboard shows it.
		emojicons.setVisibility(View.GONE);

	}

	public SetGifText getSetGifText() {
		return setGifText;
	}

	public void on2ClickBQ(View v) {
		switch (v.getId()) {
		// This toggles between the keyboard and the panel. Going from keyboard to panel only
		// closes the keyboard and lets the layout listener show the panel. From the idle state the
		// panel is shown directly, because no resize will follow. When both flags are set, nothing
		// happens.
		case R.id.ib_biaoqing:
			if (isKeyBoardShow && !isBQViewShow) {
				isBQViewShow = true;
				isKeyBoardShow = false;
				closeWindowKeyBoard();
			} else if (isBQViewShow && !isKeyBoardShow) {
				isBQViewShow = false;
				isKeyBoardShow = true;
				openWindowKeyBoard();
			} else if (!isBQViewShow && !isKeyBoardShow) {
				isKeyBoardShow = false;
				isBQViewShow = true;
				showBQView();
			}
			break;
		// Clears both modes before opening the photo dialog, so the layout listener hides the
		// emoji container.
		case R.id.ib_tupian:
			isKeyBoardShow = false;
			isBQViewShow = false;
			closeWindowKeyBoard();
			moreImageHolder.onShowPhotoDialog();
			break;
		// If the keyboard is up it is closed; from the panel or idle state it is opened.
		case R.id.ib_jianpan:
			if (isKeyBoardShow && !isBQViewShow) {
				isKeyBoardShow = false;
				isBQViewShow = false;
				closeWindowKeyBoard();
			} else if (isBQViewShow && !isKeyBoardShow) {
				isKeyBoardShow = true;
				isBQViewShow = false;
				openWindowKeyBoard();
			} else if (!isBQViewShow && !isKeyBoardShow) {
				isKeyBoardShow = true;
				isBQViewShow = false;
				openWindowKeyBoard();
			}
			break;

		}
	}

	/**
	 * 隐藏
	 */
	private void hideBQView() {
		emojicons_fragment.setVisibility(View.GONE);
	}

	/**
	 * 显示
	 */
	private void showBQView() {
		emojicons_fragment.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置 键盘状态
	 */
	private void setADJUST_RESIZE() {
		// ADJUST_RESIZE makes the window shrink for the keyboard, which the height check depends
		// on; STATE_HIDDEN keeps the keyboard closed when the window first appears.
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	private void closeWindowKeyBoard() {
		InputMethodManager im = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard through the window token of the activity's decor view.
		im.hideSoftInputFromWindow(activity.getWindow().getDecorView()
				.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void openWindowKeyBoard() {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the current keyboard visibility, so it opens the keyboard only
		// while it is hidden.
		imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * 键盘监听
	 */
	public void on2EmojiconBackspaceClicked(View v, EditText etContent) {
		EmojiconsFragment.backspace(etContent);
	}

	public void on2EmojiconClicked(String str, EditText etContent) {
		// The ":del" token acts as backspace instead of inserting an emoji.
		if (str.equals(":del")) {
			EmojiconsFragment.backspace(etContent);
		} else {
			setGifText.setSpannableText(etContent, str, index
					+= FaceDate.getFaceList().indexOf(str));
		}
	}

	public void on2ActivityResult(int requestCode, int resultCode, Intent data) {
		moreImageHolder.on2ActivityResult(requestCode, resultCode, data);
	}

	public void setRandomstr(String randomstr) {
		moreImageHolder.setRandomstr(randomstr);
	}

	public void on2Destroy() {
		moreImageHolder.on2Destroy();
	}

}
