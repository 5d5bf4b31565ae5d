/*
 * Displays the screenshot stored at zhuyitong/screenShot/Screen.jpg under external storage and
 * shares it through ShareSDK's OnekeyShare. onCreate reads the title extra and binds the views,
 * then decodes the file into the ImageView. onShare builds the share text from that title and
 * attaches the same file.
 */
package com.landario.zhuyitong;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.io.File;

public class ScreenShotActivity extends BaseActivity{
	/**
	 * Title from the intent, used as the share title and inside the share text.
	 */
	private String title;
	private ImageView pic;
	private TextView cancle,share;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screenshot);
		initView();
		showImage();
	}
	
	private void initView(){
		title = getIntent().getStringExtra("title");
		cancle = (TextView) findViewById(R.id.tv_back);
		share = (TextView) findViewById(R.id.tv_share);
		pic = (ImageView) findViewById(R.id.image_screen);
		
	}
	
	/**
	 * decodeFile returns null when the file is missing or unreadable, which leaves the ImageView
	 * empty.
	 */
	private void showImage(){
		// 解析指定图片文件成bitMap
		Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/zhuyitong/screenShot/Screen.jpg");
		// 加载该bitMap
		pic.setImageBitmap(bitmap);
	}
	
	public void onShare(View view){
		// ShareSDK声明
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		String content_share = "我正在使用猪易通app查看"
				+ title + "，分享给大家！";
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle(title);
		// titleUrl是标题的网络链接
		String url_share = "app.pigapp.example";
		oks.setTitleUrl(url_share);
		// text是分享文本
		oks.setText(content_share+"下载猪易通,随时随地查猪价:"+url_share);
		// imagePath是本地的图片路径
		oks.setImagePath(Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/zhuyitong/screenShot/Screen.jpg");
		// imageUrl是图片的路径
		oks.setImageUrl(Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ "/zhuyitong/screenShot/Screen.jpg");
		oks.setSite("猪易通");
		oks.setSiteUrl(url_share);
		// 启动分享GUI
		oks.show(this);
		oks.setIsCloseActivity(true, this);
	}
	
}
