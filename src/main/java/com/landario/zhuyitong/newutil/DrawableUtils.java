/*
 * Static drawable helpers: a rounded, bordered GradientDrawable, a pressed/normal selector, and
 * byte-size measurement for drawables and bitmaps. BitmapCache uses getBitMapSize to track its
 * memory total.
 */
package com.landario.zhuyitong.newutil;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

public class DrawableUtils {

	/**
	 * 创建可设置圆角和边框Drawable, 需要传参 为 int 值
	 * 
	 * @param conten
	 * @param strokeColor
	 * @param radius
	 * @return
	 */
	public static GradientDrawable createDrawable(int conten, int strokeColor,
			int radius) {
		// The stroke is fixed at 1 pixel; the radius and colours are raw int values, not resource
		// ids.
		GradientDrawable drawable = new GradientDrawable();
		/* 线性渐变 */
		drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		/* 内容部分颜色 */
		drawable.setColor(conten);
		/* 边框颜色 */
		drawable.setStroke(1, strokeColor);
		/* 边框圆角 */
		drawable.setCornerRadius(radius);
		return drawable;
	}

	/**
	 * 创建一个状态管理器
	 * 
	 * @param normalState
	 * @param pressedState
	 * @return
	 */
	public static StateListDrawable createSelector(Drawable normalState,
			Drawable pressedState) {

		// StateListDrawable uses the first entry that matches, so pressed+enabled must come before
		// enabled. The empty state set is a catch-all, so a disabled view also shows normalState.
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, pressedState);
		bg.addState(new int[] { android.R.attr.state_enabled }, normalState);
		bg.addState(new int[] {}, normalState);

		return bg;
	}

	/**
	 * 获取Drawable的Byte大小
	 * 
	 * @param drawable
	 * @return
	 */
	@SuppressLint("NewApi")
	public static int getDrawableSize(Drawable drawable) {
		int result = 0;
		if (drawable == null) {
			result = 0;
		} else {
			// Any drawable that is not a BitmapDrawable makes this cast throw ClassCastException.
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (Build.VERSION.SDK_INT >= 12) {
				result = bitmap.getByteCount();
			} else {
				result = bitmap.getRowBytes() * bitmap.getHeight();
			}
		}
		return result;
	}

	/**
	 * 返回bitmap的byte大小
	 * 
	 * @param bitmap
	 * @return
	 */
	@SuppressLint("NewApi")
	public static int getBitMapSize(Bitmap bitmap) {
		int result = 0;
		if (bitmap == null) {
			result = 0;
		} else {
			// getByteCount exists only from API 12. Older devices compute rowBytes times height,
			// for example 400 row bytes for 100 ARGB_8888 pixels times 100 rows, which gives
			// 40000.
			if (Build.VERSION.SDK_INT >= 12) {
				result = bitmap.getByteCount();
			} else {
				result = bitmap.getRowBytes() * bitmap.getHeight();
			}
		}
		return result;
	}

}
