/*
 * Shows the image whose address arrives in the "image" intent extra, with the address as text
 * above it. A DownThread loads and decodes it off the main thread. The bitmap is then posted
 * through the activity's handler so the view is set on the UI thread.
 */
package com.landario.zhuyitong.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ShowWebImageActivity extends BaseActivity {


	// 在图片中显示此图片的路径
	private TextView imageTextView = null;
	// 要显示的图片路径
	private String imagePath = null;
	// 显示图片的容器视图
	private ZoomableImageView imageView = null;
	
	/**
	 * Created while the activity is constructed on the main thread, so it is bound to the main
	 * looper and its posted runnables run on the UI thread.
	 */
	private Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_webimage);	
		
		// The same extra is both displayed and used as the download URL.
		imagePath = getIntent().getStringExtra("image");
		imageTextView = (TextView) findViewById(R.id.show_webimage_imagepath_textview);
		imageTextView.setText(imagePath);
		
		imageView = (ZoomableImageView) findViewById(R.id.show_webimage_imageview);
		try {
			new DownThread(this, imageView, imagePath).start();
		}
		catch (Exception ex) {
			
		}
		
	
		
	}

	/**
	 * Reads the stream from URL.getContent and decodes it into a Drawable. The finally block
	 * closes the stream even when decoding throws.
	 */
	public static Drawable loadImageFromUrl(String url) throws IOException {
		URL m = new URL(url);
		InputStream i = (InputStream) m.getContent();
		try {
			return Drawable.createFromStream(i, "src");
		} finally {
			if (i != null) {
				i.close();
			}
		}
	}

	class DownThread extends Thread {
		Context context;
		ZoomableImageView imageView;
		String url;

		public DownThread(Context context, ZoomableImageView imageView,
				String url) {
			this.context = context;
			this.imageView = imageView;
			this.url = url;
		}

		public void run() {
			super.run();
			try {
				Drawable drawable = loadImageFromUrl(url);
				// If decoding gives null or a non-bitmap drawable, this throws, the catch below
				// takes it, and the image view keeps its previous content.
				BitmapDrawable bd = (BitmapDrawable) drawable;
				final Bitmap bm = bd.getBitmap();
				// The bitmap is handed to the UI thread because views are only changed there.
				handler.post(new Runnable() {
					@Override
					public void run() {
						imageView.setImageBitmap(bm);
					}
				});
			} catch (Exception e) {
		
			}
		}
	}

}
