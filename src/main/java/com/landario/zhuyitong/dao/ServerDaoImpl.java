/*
 * Sends the app's server requests over one shared AsyncHttpClient and turns each response into a
 * typed result for a RequestCallBack. Each request method sends a GET or POST to a URL from
 * Constants and wraps the caller's callback in a subclass of the inner MAsyncHttpResponseHandler.
 * That handler forwards start and failure events, cleans the response body into a JSONObject, then
 * hands it to the method's own onDataSuccess, which parses it and calls onFinish. Most parse
 * errors are caught silently, so callers see a null, empty or partial result rather than an
 * exception.
 */
package com.landario.zhuyitong.dao;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.model.Agent;
import com.landario.zhuyitong.kdf.bean.Doctor;
import com.landario.zhuyitong.model.Industry;
import com.landario.zhuyitong.model.Position;
import com.landario.zhuyitong.model.Scale;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 服务端请求接口的实现
 */
public class ServerDaoImpl implements ServerDao {
	/**
	 * Shared by every request, so all requests use the same timeout and cookie store;
	 * PersistentCookieStore keeps cookies across app restarts, and a session cookie set by one
	 * response goes out with later requests.
	 */
	private AsyncHttpClient httpClient;
	/**
	 * Passed to each request so the library can group requests by context, and used to show
	 * toasts.
	 */
	private Context context;

	public ServerDaoImpl(Context context) {
		this.context = context;
		httpClient = new AsyncHttpClient();
		// The timeout is in milliseconds: 30 * 1000 = 30000, i.e. 30 seconds.
		httpClient.setTimeout(30 * 1000);
		httpClient.setCookieStore(new PersistentCookieStore(context));
	}


	@Override
	public void getScaleList(final RequestCallBack<List<String>> callBack) {
		httpClient.get(context, Constants.SCALE_LIST,
				new MAsyncHttpResponseHandler<List<String>>(callBack) {

					@Override
					void onDataSuccess(JSONObject jsonObject,
							RequestCallBack<List<String>> callBack) {
						List<String> data = new ArrayList<String>();
						try {
							// If "data" is missing or the object is null, length() throws, the
							// catch swallows it, and the callback still gets the list as built so
							// far, possibly empty but never null.
							JSONArray optJSONArray = jsonObject.optJSONArray("data");
							for (int i = 0; i < optJSONArray.length(); i++) {
								data.add(optJSONArray.getString(i));
							}
							Scale scale = new Scale();
							scale.setData(data);
						} catch (Exception e) {

						}
						callBack.onFinish(data, null, null);
					}

				});
	}

	@Override
	public void getIndustryList(final RequestCallBack<List<Industry>> callBack) {
		httpClient.get(context, Constants.INDUSTRY_LIST,
				new MAsyncHttpResponseHandler<List<Industry>>(callBack) {

					@Override
					void onDataSuccess(JSONObject jsonObject,
							RequestCallBack<List<Industry>> callBack) {
						// Stays null unless the whole loop completes, so any failure yields null
						// rather than a partial list, unlike getScaleList.
						List<Industry> data = null;
						try {
							JSONArray optJSONArray = jsonObject.optJSONArray("data");
							List<Industry> list = new ArrayList<Industry>();
							for (int i = 0; i < optJSONArray.length(); i++) {
								// Each string element of the array becomes one Industry.
								Industry industry = new Industry(optJSONArray
										.getString(i));
								list.add(industry);
							}
							data = list;
							System.out.println(data.toString());

						} catch (Exception e) {
						}

						callBack.onFinish(data, null, null);
					}

				});
	}

	// 获取职务列表
	@Override
	public void getJobList(final RequestCallBack<List<Position>> data) {
		httpClient.get(context, Constants.JOB_LIST,
				new MAsyncHttpResponseHandler<List<Position>>(data) {

					@Override
					void onDataSuccess(JSONObject jsonObject,
							RequestCallBack<List<Position>> callBack) {
						List<Position> list = null;

						try {
							JSONArray jsonArray = jsonObject.optJSONArray("");
							// The TypeToken keeps the generic element type so Gson builds Position
							// objects; if the lookup yields no array, toString throws and the list
							// stays null.
							list = new Gson().fromJson(jsonArray.toString(),
									new TypeToken<List<Position>>() {
									}.getType());
						} catch (Exception e) {
						}
						callBack.onFinish(list, null, null);

					}
				});
	}

	@Override
	public void getSZJobList(final RequestCallBack<List<String>> data) {
		httpClient.get(context, Constants.JOB_LIST_SZ,
				new MAsyncHttpResponseHandler<List<String>>(data) {
					@Override
					void onDataSuccess(JSONObject obj,
							RequestCallBack<List<String>> data) {
						List<String> list = null;
						JSONArray arr;
						// With a null object onFinish is never called, so the caller gets no
						// finish callback.
						if (obj != null) {
							try {
								// A code of 1 means success; any other code ends the request
								// through the else branch.
								if (obj.getInt("code") == 1) {
									// getJSONArray throws when "data" is absent; the catch only
									// logs, and the callback then gets null, or the partly filled
									// list if an element failed.
									arr = obj.getJSONArray("data");
									list = new ArrayList<String>();
									for (int i = 0; i < arr.length(); i++) {
										list.add(arr.getString(i));
									}
								} else {
									UIUtils.showToastSafe(obj
											.getString("message"));
									// The server's message becomes errorMsg, and the return stops
									// the second onFinish below from running.
									data.onFinish(null, null, obj.getString("message"));
									return;
								}
							} catch (JSONException e) {
								LogUtil.e(e);
							}
							data.onFinish(list, null, null);
						}
					}

				});

	}

	// 客代方认证
	@Override
	public void verifyKDF(String Name, String Province, String City,
			String job_id, String company, String contact, String qq,
			String user_name, String reason, File attach,
			RequestCallBack<Boolean> data) {
		// Keys are the form field names the server reads, taken as given.
		RequestParams params = new RequestParams();
		params.put("Name", Name);
		params.put("Province", Province);
		params.put("City", City);
		params.put("job_id", job_id);
		params.put("company", company);
		params.put("contact", contact);
		params.put("qq", qq);
		params.put("user_name", user_name);
		params.put("reason", reason);
		try {
			// If the file does not exist the user sees a toast, but the request is still sent
			// without the attachment.
			params.put("attach", attach);
		} catch (FileNotFoundException e) {
			Toast.makeText(context, "图片文件不存在", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

		System.out.println("ServerDaoImpl:" + Constants.KDF_VERIFY + params.toString());
		httpClient.post(context, Constants.KDF_VERIFY, params,
				new MAsyncHttpResponseHandler<Boolean>(data) {

					@Override
					void onDataSuccess(JSONObject jsonObject,
							RequestCallBack<Boolean> data) {
						// Any response that reaches here with a body gives true, because onSuccess
						// wraps even non-JSON text into an object; only a null body gives false.
						// Network failures bypass this and arrive through onFailure with null
						// data.
						boolean result = false;
						if (jsonObject != null) {
							jsonObject.optString("result");
							result = true;
						}
						data.onFinish(result, null, null);

					}
				});

	}

	// 经纪人的认证提交
	@Override
	public void verifyJJR(String industry, String company, String realname,
			String position, String qq, String phone, String province,
			String city, String introduce, String idcard, File attach,
			RequestCallBack<Boolean> data) {
		// Server field names differ from the parameters: position is sent as field5, industry as
		// occupation and attach as field4.
		RequestParams params = new RequestParams();
		params.put("realname", realname);
		params.put("field5", position);
		params.put("occupation", industry);
		params.put("szprovince", province);
		params.put("szcity", city);
		params.put("idcard ", idcard);
		try {
			// Any exception, not only a missing file, just shows the toast; the submission
			// continues without the file.
			params.put("field4", attach);
		} catch (Exception e) {
			Toast.makeText(context, "图片文件不存在", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		params.put("qq", qq);
		params.put("mobile", phone);
		params.put("bio", introduce);
		params.put("profilesubmit", "1");

		System.out.println("JJR:" + Constants.JJR_VERIFY + params.toString());
		httpClient.post(context, Constants.JJR_VERIFY, params,
				new MAsyncHttpResponseHandler<Boolean>(data) {

					@Override
					void onDataSuccess(JSONObject jsonObject,
							RequestCallBack<Boolean> data) {
						// Same result rule as verifyKDF: true for any non-null body.
						boolean result = false;
						if (jsonObject != null) {
							jsonObject.optString("result");
							result = true;
						}
						data.onFinish(result, null, null);

					}
				});

	}

	@Override
	public void getVerifyKDFUser(final RequestCallBack<Doctor> callBack) {
		httpClient.get(context, Constants.KDF_VERIFY_USER,
				new MAsyncHttpResponseHandler<Doctor>(callBack) {

					@Override
					void onDataSuccess(JSONObject jsonObject,
							RequestCallBack<Doctor> callBack) {
						Doctor DoctorData = null;
						try {
							JSONObject optJSONObject = jsonObject
									.optJSONObject("");

							// Gson maps the object to a Doctor; a missing object or bad JSON
							// leaves DoctorData null.
							DoctorData = new Gson().fromJson(
									optJSONObject.toString(), Doctor.class);
						} catch (Exception e) {
						}
						callBack.onFinish(DoctorData, null, null);

					}
				});
	}

	@Override
	public void getVerifyJJRUser(final RequestCallBack<Agent> callBack) {
		httpClient.get(context, Constants.KDF_VERIFY_USER,
				new MAsyncHttpResponseHandler<Agent>(callBack) {

					@Override
					void onDataSuccess(JSONObject jsonObject,
							RequestCallBack<Agent> callBack) {
						Agent AgentData = null;
						try {
							JSONObject optJSONObject = jsonObject
									.optJSONObject("");

							// Same mapping as getVerifyKDFUser but into an Agent. If only the log
							// line fails, the parsed Agent is still delivered.
							AgentData = new Gson().fromJson(
									optJSONObject.toString(), Agent.class);
							Log.d("qizfeng", "serverDaoImpl:"
									+ AgentData.toString());
						} catch (Exception e) {
						}
						callBack.onFinish(AgentData, null, null);

					}
				});

	}

	// 获取教育程度列表
	@Override
	public void getEducationList(final RequestCallBack<List<String>> callBack) {
		httpClient.get(context, Constants.EDUCATION_LIST,
				new MAsyncHttpResponseHandler<List<String>>(callBack) {

					@Override
					void onDataSuccess(JSONObject jsonObject,
							RequestCallBack<List<String>> callBack) {
						// The data is an object keyed by 1-based numbers; the loop reads keys
						// "1".."n", where n is the key count. With keys {"1","3","5"} it reads
						// "1","2","3": "2" is absent, so optString gives "", and "5" is never
						// read.
						List<String> dataStrings = new ArrayList<String>();
						try {
							JSONObject optJSONArray = jsonObject
									.optJSONObject("data");
							for (int i = 0; i < optJSONArray.length(); i++) {
								dataStrings
										.add(optJSONArray.optString((i + 1) + ""));

							}
						} catch (Exception e) {
						}
						callBack.onFinish(dataStrings, null, null);
					}
				});
	}

	// 工作经验
	@Override
	public void getJobExperienceList(final RequestCallBack<List<String>> callBack) {
		httpClient.get(context, Constants.JOB_EXPERIENCE,
				new MAsyncHttpResponseHandler<List<String>>(callBack) {

					@Override
					void onDataSuccess(JSONObject jsonObject,
							RequestCallBack<List<String>> callBack) {
						// Same numbered-key parsing as getEducationList; a missing "data" object
						// gives an empty list.
						List<String> dataStrings = new ArrayList<String>();
						try {
							JSONObject optJSONArray = jsonObject
									.optJSONObject("data");
							for (int i = 0; i < optJSONArray.length(); i++) {
								dataStrings
										.add(optJSONArray.optString((i + 1) + ""));

							}
						} catch (Exception e) {

						}
						callBack.onFinish(dataStrings, null, null);
					}
				});
	}

	// 经纪人薪资范围
	@Override
	public void getPayList(final RequestCallBack<List<String>> callBack) {
		httpClient.get(context, Constants.JOB_pay,
				new MAsyncHttpResponseHandler<List<String>>(callBack) {

					@Override
					void onDataSuccess(JSONObject jsonObject,
							RequestCallBack<List<String>> callBack) {
						// Same numbered-key parsing as getEducationList.
						List<String> dataStrings = new ArrayList<String>();
						try {
							JSONObject optJSONArray = jsonObject
									.optJSONObject("data");
							for (int i = 0; i < optJSONArray.length(); i++) {
								dataStrings
										.add(optJSONArray.optString((i + 1) + ""));

							}
						} catch (Exception e) {

						}
						callBack.onFinish(dataStrings, null, null);
					}
				});
	}

	/**
	 * Adapts the library's handler to RequestCallBack; subclasses only parse a success body and
	 * must call onFinish themselves.
	 */
	abstract class MAsyncHttpResponseHandler<T> extends
			AsyncHttpResponseHandler {
		/**
		 * May be null: start and failure events check for it, but onDataSuccess receives it as is.
		 */
		private RequestCallBack<T> callBack;

		public MAsyncHttpResponseHandler(RequestCallBack<T> callBack) {
			this.callBack = callBack;
		}

		@Override
		public void onStart() {
			if (callBack != null) {
				callBack.onStart();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			if (callBack != null) {
				// Every failure, whatever the status code, reports null data with this fixed
				// message as errorMsg, and the body is never parsed.
				callBack.onFinish(null, null, "网络服务连接失败!");
			}
		}

		@Override
		public void onSuccess(String content) {
			// Stays null only when content is null; onDataSuccess then receives null.
			JSONObject jsonObject = null;
			if (content != null) {
				// &amp; is decoded after &quot;, so a body holding "&amp;quot;" ends as the text
				// "&quot;", not as a quote character.
				content = content.replaceAll("&quot;", "\"");
				content = content.replaceAll("&amp;", "&");
				// replaceAll takes regexes, but these patterns hold no special characters and
				// match literally. The replacements cover the whole body, including text inside
				// JSON string values.
				content = content.replaceAll("&nbsp;", " ");
				try {
					jsonObject = new JSONObject(content);
					Log.d("heiyue", jsonObject.toString());
				} catch (JSONException e) {
					if (content == null) {
						Log.d("heiyue", "返回值null");
					} else if ("".equals(content)) {
						Log.d("heiyue", "返回值空字符串");
					} else {
						Log.d("heiyue", content);
					}
					// non-JSON responses are wrapped under "result"
					try {
						// For example, a body of ok becomes {"result":"ok"}, so onDataSuccess gets
						// a non-null object for any non-null body.
						jsonObject = new JSONObject();
						jsonObject.put("result", content);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					e.printStackTrace();
				}
			}
			// Runs for every success, including when parsing fell back to the wrapped form.
			onDataSuccess(jsonObject, callBack);
		}

		/**
		 * Implementations choose what to pass to onFinish and when; a path that never calls it
		 * leaves the caller without a finish event.
		 */
		abstract void onDataSuccess(JSONObject jsonObject,
				RequestCallBack<T> data);
	}

}
