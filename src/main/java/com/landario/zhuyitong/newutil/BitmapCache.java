/*
 * Keeps an in-memory cache of bitmaps keyed by file path and loads missing ones on a background
 * thread. put keeps insertion order in a queue and evicts the oldest entry once the count reaches
 * MAX_DRAWABLE_COUNT or the byte total reaches an eighth of the app's memory limit. displayBmp
 * serves cache hits at once; on a miss it decodes the thumbnail file, or a downsampled copy of the
 * source from revitionImageSize, stores the result through put, and posts the callback through the
 * Handler. An OutOfMemoryError drops every cached bitmap, including Universal Image Loader's
 * memory cache.
 */
package com.landario.zhuyitong.newutil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.landario.zhuyitong.base.moreimage.AlbumActivity;
import com.landario.zhuyitong.util.LogUtils;
import com.landario.zhuyitong.util.SystemUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BitmapCache extends Activity {

	public Handler h = new Handler();
	public final String TAG = getClass().getSimpleName();

	/**
	 * displayBmp always passes sourcePath as the single extra param.
	 */
	public interface ImageCallback {
		public abstract void imageLoad(ImageView imageView, Bitmap bitmap,
				Object... params);
	}

	/**
	 * Entry-count cap checked in put; a byte cap applies alongside it.
	 */
	public int MAX_DRAWABLE_COUNT = 50;

	/**
	 * imageCache holds the bitmaps, mKeyCache holds their keys oldest first for eviction, and
	 * mTotalSize is the running sum of their byte sizes from DrawableUtils.getBitMapSize.
	 */
	private Map<String, Bitmap> imageCache = new ConcurrentHashMap<String, Bitmap>();
	private ConcurrentLinkedQueue<String> mKeyCache = new ConcurrentLinkedQueue<String>();
	private int mTotalSize = 0;

	/**
	 * Empty keys and null bitmaps are ignored. An existing key is removed first so its old size is
	 * not counted twice and the key moves to the newest end of the queue.
	 */
	public synchronized void put(String key, Bitmap drawable) {
		if (TextUtils.isEmpty(key) || drawable == null)
			return;

		mKeyCache.remove(key);
		Bitmap old = imageCache.remove(key);
		if (old != null) {
			mTotalSize -= DrawableUtils.getBitMapSize(old);
		}

		// The limits are checked before the new bitmap is added, and at most one entry is evicted
		// per call. Example: with 50 entries and a new key, the oldest is dropped, so the count
		// stays at 50.
		if (imageCache.size() >= MAX_DRAWABLE_COUNT
				|| mTotalSize >= SystemUtils.getOneAppMaxMemory() / 8L) {
			try {
				// remove() throws on an empty queue; the catch lets the insert go ahead.
				String u = mKeyCache.remove();
				Bitmap d = imageCache.remove(u);
				mTotalSize -= DrawableUtils.getBitMapSize(d);
			} catch (Exception e) {
				System.out.println(e.toString());
				// 忽略
			}
		}

		mKeyCache.add(key);
		imageCache.put(key, drawable);
		mTotalSize += DrawableUtils.getBitMapSize(drawable);
	}

	/**
	 * 加载显示图片
	 * 
	 * @param iv
	 * @param thumbPath
	 *            缩略图路径
	 * @param sourcePath
	 *            图片源路径
	 * @param callback
	 */
	public void displayBmp(final ImageView iv, final String thumbPath,
			final String sourcePath, final ImageCallback callback) {
		// The thumbnail path takes priority and serves as the cache key; the source path is used
		// only when no thumbnail path is given.
		try {
			// 1、没有传入路径
			if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
				Log.e(TAG, "no paths pass in");
				return;
			}

			final String path;
			final boolean isThumbPath;
			if (!TextUtils.isEmpty(thumbPath)) {
				path = thumbPath;
				isThumbPath = true;
			} else if (!TextUtils.isEmpty(sourcePath)) {
				path = sourcePath;
				isThumbPath = false;
			} else {
				return;
			}

			// 2、判断集合里面是否存在
			if (imageCache.containsKey(path)) {
				Bitmap bmp = imageCache.get(path);
				if (bmp != null) {
					if (callback != null) {
						callback.imageLoad(iv, bmp, sourcePath);
					}
					iv.setImageBitmap(bmp);
					Log.d(TAG, "hit cache");
					return;
				}
			}

			// 3、没有缓存
			iv.setImageBitmap(null);
			// On a miss the view stays cleared, and only the callback receives the decoded bitmap;
			// without a callback the view is never filled. The field thumb lets the posted
			// Runnable read the result.
			new Thread() {
				Bitmap thumb;

				@Override
				public void run() {
					try {
						if (isThumbPath) {
							// 本地路径——缩略图
							try {
								// decodeFile returns null for a missing or unreadable file, which
								// triggers the fallback to downsampling the source below.
								thumb = BitmapFactory.decodeFile(thumbPath);
							} catch (OutOfMemoryError e) {
								// Frees memory by dropping every cached bitmap, then still tries
								// the source fallback.
								imageCache.clear();
								mKeyCache.clear();
								mTotalSize = 0;
								ImageLoader.getInstance().clearMemoryCache();
								LogUtils.e(e);
							}
							if (thumb == null) {
								thumb = revitionImageSize(sourcePath);
							}
						} else {
							// 根据图片源地址，生成小图
							thumb = revitionImageSize(sourcePath);
						}
					} catch (OutOfMemoryError e) {
						imageCache.clear();
						mKeyCache.clear();
						mTotalSize = 0;
						ImageLoader.getInstance().clearMemoryCache();
						LogUtils.e(e);
					} catch (Exception e) {
					}
					// Any failure, such as an IOException for a missing source file, leaves thumb
					// null, so the shared AlbumActivity.bimap is cached under path instead; put
					// ignores it if that is null too.
					if (thumb == null) {
						thumb = AlbumActivity.bimap;
					}
					Log.e(TAG, "-------thumb------" + thumb);
					put(path, thumb);
					if (callback != null) {
						// Posting to h runs the callback on the thread that created this object,
						// not on the worker thread.
						h.post(new Runnable() {
							@Override
							public void run() {
								callback.imageLoad(iv, thumb, sourcePath);
							}
						});
					}
				}
			}.start();
		} catch (OutOfMemoryError e) {
			imageCache.clear();
			mKeyCache.clear();
			mTotalSize = 0;
			ImageLoader.getInstance().clearMemoryCache();
			LogUtils.e(e);
		} catch (Exception e) {
			LogUtils.e(e);
		}
	}

	/**
	 * 等比缩放
	 * 
	 * @param path
	 * @return
	 * @throws IOException
	 */
	public Bitmap revitionImageSize(String path) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(
				new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		Bitmap bitmap = null;
		while (true) {
			if ((options.outWidth >> i <= 256)
					&& (options.outHeight >> i <= 256)) {
				in = new BufferedInputStream(
						new FileInputStream(new File(path)));
				options.inSampleSize = (int) Math.pow(2.0D, i);
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeStream(in, null, options);
				in.close();
				break;
			}
			i += 1;
		}
		return bitmap;
	}
}
