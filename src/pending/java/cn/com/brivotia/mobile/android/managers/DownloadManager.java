/*
 * Passes downloads to IMSSdk.networkInterface. One overload hands over a destination file and a
 * callback; the other blocks and turns the boolean outcome into a Result.
 */
package cn.com.brivotia.mobile.android.managers;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;

import java.io.File;

public class DownloadManager {
	
	public void download(String url,String token,File dest,NetworkInterface.NetworkDownloadCallback networkDownloadCallback){
		
		IMSSdk.networkInterface.download(url,token,dest,networkDownloadCallback);
	}
	
	public Result download(String url, String token)
	{
		try {
			
			// True returns code 000000 carrying the token, false returns IE1016, and an exception
			// returns IE1015.
			if(IMSSdk.networkInterface.download(url, token)){
				
				return new Result("000000",token);
			}else{
				
				return new Result("IE1016");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new Result("IE1015", e);
		}
	}

}
