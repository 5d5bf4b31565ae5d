/*
 * Supplies images for HTML text rendered into a TextView. getDrawable returns an empty URLDrawable
 * at once and starts an ImageGetterAsyncTask that downloads the source on a background thread. On
 * success, onPostExecute sizes the placeholder, stores the real drawable in it through
 * setDrawable, and re-sets the TextView text. Each requested URL is also appended to the shared
 * urls list.
 */
package com.landario.zhuyitong.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class URLImageParser implements Html.ImageGetter{
	 private TextView container;
	 private ArrayList<String> urls;
	
	public URLImageParser(TextView t) {
		this.container = t;
		this.urls = new ArrayList<>();
	}
	
	public ArrayList<String> getUrls() {
		return urls;
	}

	@Override
	public Drawable getDrawable(String source) {
		URLDrawable urlDrawable = new URLDrawable();
		ImageGetterAsyncTask task = new ImageGetterAsyncTask(urlDrawable);
		task.execute(source);
		return urlDrawable;
	}
	
	public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
		URLDrawable urlDrawable;
		
		public ImageGetterAsyncTask(URLDrawable d) {
			this.urlDrawable = d;
		}
		@Override
		protected Drawable doInBackground(String... params) {
			InputStream in = null;
			try {
				// The URL is recorded on the worker thread before the connection opens, so URLs
				// that later fail are listed too.
				urls.add(params[0]);
				URL url = new URL(params[0]);
				URLConnection  connection = url.openConnection();
				connection.connect();
				in = new BufferedInputStream(connection.getInputStream());
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				Drawable drawable = new BitmapDrawable(bitmap);
				int width = container.getWidth();
				// Fits the image to the container's current width and keeps its aspect ratio. For
				// example, a 400x200 bitmap in a 1080-pixel-wide view gets height 1080*200/400 =
				// 540, and integer division truncates any remainder.
				int height = width*bitmap.getHeight()/bitmap.getWidth();
				drawable.setBounds(0, 0, width, height);
				return drawable;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Drawable result){
			if(result != null) {
				urlDrawable.setBounds(0, 0, result.getBounds().width(), result.getBounds().height());
				urlDrawable.setDrawable(result);
				// Setting the same text again makes the TextView lay out anew, so the
				// placeholder's new bounds take effect.
				container.setText(container.getText());
			}
		}
	}
}
