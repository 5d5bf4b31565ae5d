/*
 * Reads a JSON array of question objects from the private preferences file "askQuestion" (same
 * key) and lists each one's detail text and date. Tapping a row opens KDFNewQuestionDetailActivity
 * with that row's question_id. When nothing parses into the list, a toast is shown instead, and
 * the list view is never set up.
 */
package com.landario.zhuyitong;

import com.landario.zhuyitong.kdf.KDFNewQuestionDetailActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitorQuestionActivity extends BaseActivity {
	private ListView listView;
	/**
	 * Filled only in onCreate and handed by reference to the adapter, so click positions index the
	 * same entries the adapter shows.
	 */
	private List<JSONObject> list = new ArrayList<JSONObject>(); 
	private ListQAdapter adapter;
	private SharedPreferences askQuestion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visitorquestion_list);
		askQuestion = getSharedPreferences("askQuestion", Context.MODE_PRIVATE);
		// The default single space is not a JSON array, so with nothing stored the JSONArray
		// constructor throws, the catch prints it, and the list stays empty.
		String question = askQuestion.getString("askQuestion", " ");
		Log.e("####", question);
		try {
			JSONArray questions = new JSONArray(question);
			// An element that is not an object throws out of the loop; objects added before it
			// stay in the list.
			for(int i = 0; i < questions.length();i++){
				JSONObject obj = questions.getJSONObject(i);
				list.add(obj);
				Log.e("####", list.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// On this path listView and adapter stay null and no click listener is attached.
		if(list.size() == 0){
			Toast.makeText(this, "没有游客问题", Toast.LENGTH_LONG).show();
		}else{
			listView = (ListView)findViewById(R.id.lv_listview);
	    	adapter = new ListQAdapter(list);
	    	listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					Intent intent = new Intent(VisitorQuestionActivity.this, KDFNewQuestionDetailActivity.class);
					// The list view has no header, so position indexes the list directly.
					if(position < list.size()){
						JSONObject object = list.get(position);
						try {
							// getString throws when question_id is absent; the empty catch then
							// skips startActivity, so the tap does nothing.
							String question_id = object.getString("question_id");
							Log.d("onItemClick", question_id+"");
							intent.putExtra("question_id", question_id);
							startActivity(intent);
						} catch (Exception e) {
						}
					}
				}
			});
		}
		
	}
	
	//自定义适配器
	class ListQAdapter extends BaseAdapter{
	    private List<JSONObject> list;
	    private LayoutInflater inflater;
	    public ListQAdapter(List<JSONObject> list) {
	        this.list = list;
	        inflater = LayoutInflater.from(VisitorQuestionActivity.this);
	    }
	    @Override
		public int getCount() {
	        return list.size();
	    }
	    @Override
		public Object getItem(int position) {
	        return list.get(position);
	    }
	    @Override
		public long getItemId(int position) {
	        return position;
	    }
	    @Override
		public View getView(int position, View convertView, ViewGroup parent) {
	    	// A row is inflated only when no recycled view is passed in; the four TextViews are
	    	// looked up again on every call.
	    	if(convertView == null){
	    		convertView = inflater.inflate(R.layout.layout_question_mine_item, parent, false);
		        
	    	}
	    	TextView tv_question = (TextView)convertView.findViewById(R.id.tv_question);
	    	TextView tv_date = (TextView)convertView.findViewById(R.id.tv_date);
	    	TextView tv_answer = (TextView)convertView.findViewById(R.id.tv_answer_content);
	    	TextView tv_da = (TextView)convertView.findViewById(R.id.tv_da);
	    	try {
	    		JSONObject obj = list.get(position);
	    		System.out.println("size:---"+list.size());
	    		// optString yields an empty string for a missing key, so such a row shows blank
	    		// text instead of failing.
	    		tv_question.setText(obj.optString("question_detail"));
		    	tv_date.setText(obj.optString("date"));
                // Hidden on every bind, so recycled rows never show the answer fields.
                tv_answer.setVisibility(View.GONE);
                tv_da.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
	        return convertView;
	    }
	}

}
