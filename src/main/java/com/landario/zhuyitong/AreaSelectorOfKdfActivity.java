/*
 * Two-level province-then-city picker. TestThread downloads the province and city arrays on a
 * background thread, groups city names under each province name in map, then posts to the main
 * thread to show the provinces. The first tap appends the province name to address and switches
 * the list to that province's cities. The second tap records the city and returns "area" (the
 * trimmed path) and "city" as the result. The button and the path text can return the current
 * selection at any time.
 */
package com.landario.zhuyitong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.landario.zhuyitong.util.HttpUtils;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.landario.zhuyitong.util.SubString;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaSelectorOfKdfActivity extends BaseActivity {

	/**
	 * Created while the activity is built on the main thread, so the Runnable posted from
	 * TestThread runs on the UI thread.
	 */
	Handler handler=new Handler();
	
	MyAdapter adapter;
	/**
	 * 省份、城市及其城市的集合
	 */
	private List<Map<String, List<String>>> list=new ArrayList<Map<String,List<String>>>();
	/**
	 * 某省份及其下面所属城市集合
	 */
	private Map<String, List<String>> map=new HashMap<String, List<String>>();
	/**
	 * 城市集合
	 */
	private List<String> cityList=new ArrayList<String>();
	/**
	 * 省份集合
	 */
	private List<String> provinceList=new ArrayList<String>();
	
	/**
	 * Number of rows tapped: 0 while provinces show, 1 while cities show.
	 */
	int deep=0;
	
	/**
	 * Grows by a space plus each tapped name, e.g. " A" and then " A B", and is trimmed to "A B"
	 * when returned.
	 */
	private String address="";
	
	private String city="";
	
	private TextView tv_address;
	
	private Button btn_sure;
	
	ListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppInstance.getInstance().addActivity(this);
		setContentView(R.layout.activity_list_selector);
		
		listView=(ListView) findViewById(R.id.lv_list);
		tv_address=(TextView) findViewById(R.id.tv_choice);
		
		btn_sure=(Button) findViewById(R.id.btn_sure);
		
		// The list stays empty until this fetch finishes and posts its adapter.
		TestThread tt=new TestThread();
		tt.start();
		
		// Returns whatever is picked so far, then clears both fields before finishing.
		btn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Log.d("area", address);
					Intent data=new Intent();
					data.putExtra("area", address.trim());
					data.putExtra("city", city.trim());
					setResult(RESULT_OK, data);
					address="";
					city="";
					finish();
			}
		});
		
		// Same result as the button, without clearing the fields.
		tv_address.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Log.d("area", address);
				Intent data=new Intent();
				data.putExtra("area", address.trim());
				data.putExtra("city", city.trim());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					final int position, long arg3) {
				// Reads the text shown on the tapped row rather than the adapter's item.
				TextView sv=(TextView) view.findViewById(R.id.tv_value);
				address=address+" "+sv.getText().toString();
				
				tv_address.setText(address);
				deep++;
				// The first tap makes deep 1, which shows cities; the second makes it 2 and
				// returns the result.
				if(deep<2){
					
					// position still indexes provinceList here, because the list is showing
					// provinces on the first tap.
					List<String> cities=map.get(provinceList.get(position));
					// A province with no matched cities shows an empty list.
					adapter=new MyAdapter(cities!=null?cities:new ArrayList<String>());
					listView.setAdapter(adapter);
				}else {
					city=sv.getText().toString();
					Log.d("area", address);
					Intent data=new Intent();
					data.putExtra("area", address.trim());
					data.putExtra("city", city.trim());
					setResult(RESULT_OK, data);
					finish();
				}
				
			}
		});
		
	}
	
	public void onResume() {
		super.onResume();

		// Analytics page tracking; onPause ends the same page name.
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);

	}

	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);

	}
	
	 /**
	  * These lifecycle overrides only log the callback name to logcat and standard output.
	  */
	 protected void onDestroy() {
		super.onDestroy();
		Log.d("activity", "onDestroy");
		System.out.println("onDestroy");
	 }
	 
	 protected void onRestart() {
		super.onRestart();
		Log.d("activity", "onRestart");
		System.out.println("onRestart");
	}
	 
	 protected void onStart() {
		super.onStart();
		Log.d("activity", "onStart");
		System.out.println("onStart");
	 }
	 
	 protected void onStop() {
		super.onStop();
		Log.d("activity", "onStop");
		System.out.println("onStop");
	 }
	
	/**
	 * Shows any list of strings: the provinces first, then one province's cities.
	 */
	class MyAdapter extends BaseAdapter{
		
		 List<Map<String, List<String>>> list;
		 List<String> provinceList;
		 LayoutInflater inflater;
		 
		public MyAdapter(List<String> provinceList) {
			super();
			this.provinceList = provinceList;
			 inflater=LayoutInflater.from(AreaSelectorOfKdfActivity.this);
		}

		@Override
		public int getCount() {
			return provinceList.size();
		}

		@Override
		public Object getItem(int position) {
			return provinceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a row only when there is no recycled view to reuse.
			if(convertView==null){
				convertView=inflater.inflate(R.layout.layout_list_selector_item, parent, false);
			}
			
			TextView textView=(TextView) convertView.findViewById(R.id.tv_value);
			String str=provinceList.get(position);
			textView.setText(str);
			
			return convertView;
		}
		
	}
	
	 class TestThread extends Thread {  
	        
	     @Override  
	     public void run() {  
	         super.run();  
	        //调网站上取地址的接口  
	         String url_str=AppHttpHelper.base("districts", "http://districts.example") + "/?/app/getarea/";
	         // Runs the blocking network call on this background thread.
	         String jsonString=HttpUtils.getJsonFromNetwork(url_str);
	        
	         JSONObject jObj;
	         try {
	         jObj = new JSONObject(jsonString);
	         JSONObject dataObj=jObj.getJSONObject("data");
	         JSONArray jsonProvinceArray=dataObj.getJSONArray("province");
	         
	         JSONArray jsonCityArray=dataObj.getJSONArray("city");
	         
	         int length=jsonProvinceArray.length();
	         for(int i=0;i<length;i++){
	        	
	         }
	         
	         for(int i=0;i<length;i++){
	        	 // A new list for each province, so every map entry keeps its own cities.
	        	 cityList=new ArrayList<String>();
	        	provinceList.add(jsonProvinceArray.getJSONObject(i).getString("text"));  
	        	for(int j=0;j<jsonCityArray.length();j++ ){
	        		// A city is grouped under this province when SubString.isContain holds for the
	        		// province id and the city id.
	        		if(SubString.isContain(jsonProvinceArray.getJSONObject(i).getString("id"),jsonCityArray.getJSONObject(j).getString("id"))){
	        			cityList.add(jsonCityArray.getJSONObject(j).getString("text"));
	        			// Repeated puts store the same list under the same province name, so the
	        			// last one has every matched city.
	        			map.put(jsonProvinceArray.getJSONObject(i).getString("text"), cityList);
	        			System.out.println(provinceList.get(i)+":"+map.get(jsonProvinceArray.getJSONObject(i).getString("text")));
	        			
	        			list.add(map);
	        		}
	        	}
	        		
	         }
	         // Posted so the adapter is set on the UI thread only after provinceList and map are
	         // filled.
	         handler.post(new Runnable() {
				
				@Override
				public void run() {
					adapter=new MyAdapter(provinceList);
					listView.setAdapter(adapter);
				}
			});
	         } catch (Exception e) {  
	            
	         }     
	     }  
	 }  
}
