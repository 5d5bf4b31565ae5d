/*
 * Shows one forum post's detail screen and lets the user reply to it, reply to other replies and
 * like the post. onCreate reads the login info and the "tid" extra, then reply() fetches the post.
 * MAsyncHttpResponseHandler fills the header views, the attachment images and the reply list,
 * choosing what to do from the shared type field that reply() and onSend() set before each
 * request. Nested replies are flattened depth-first into map_reply and drawn under each reply row.
 * Like requests return to FavourAsyncHttpResponseHandler, which updates the like count and the
 * list of likers locally. The keyboard and the emoji panel share two flags, isKeyBoardShow and
 * isBQViewShow, which the click handlers and a global layout listener read together.
 */
package com.landario.zhuyitong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixlefen.view.EmojiconGridFragment;
import cn.ixlefen.view.EmojiconsFragment;
import cn.ixlefen.view.FaceDate;
import cn.ixlefen.view.SetGifText;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.view.AlertDialog;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.NoScrollGridView;
import com.landario.zhuyitong.view.ResizeLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LunTanPigFriendDetailActivity extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener, OnClickListener
{
	private TextView						titleView;
	private ImageView						imageView;
	private TextView						timeView;
	private TextView						zanNum;
	private TextView						totalView;
	private View							emojicons;
	private AsyncHttpClient					asyncHttpClient;
	private SharedPreferences				spf;
	private String							name;
	private String							uid;

	private SetGifText						setGifText;
	private View							emojicons_fragment;
	private EditText						et_input;
	private TextView						tv_send;
	private String							tid;
	private ListView						lv_list;
	/**
	 * Top-level reply objects from the last detail response; cleared and refilled only when the
	 * response has "comment_data".
	 */
	private List<JSONObject>				list_r						= new ArrayList<JSONObject>();
	private ImageView						iv_tu;
	/**
	 * True when the soft keyboard is meant to be open; the layout listener also sets it when the
	 * keyboard appears without any click handler asking for it.
	 */
	private boolean							isKeyBoardShow				= false;
	/**
	 * True when the emoji panel should be showing instead of the keyboard.
	 */
	private boolean							isBQViewShow				= false;
	private int								width;
	private NoScrollGridView				gv;
	private LoadingDialog					dialog;
	private TextView						tv_reloader;
	private TextView						contentView;

	private LayoutInflater					mInflater;
	private boolean							isADJUST_PAN				= false;
	private boolean							isADJUST_RESIZE				= false;
	/**
	 * Set to "detail" by reply() and "comment" by onSend(); the shared response handler branches
	 * on it, so it must be set before the request is sent.
	 */
	private String							type						= "";
	/**
	 * Post id taken from the detail response; onSend() sends it with every comment.
	 */
	private String							pid;
	/**
	 * "replyAuthor" comments on the post; "item" replies to the reply whose id is in pid_c.
	 * Tapping a reply sets "item"; tapping the post text or reply count sets it back.
	 */
	private String							write						= "replyAuthor";
	private String							pid_c;
	/**
	 * 1 when the current user has already liked the post; blocks a second like request.
	 */
	private int								is_recommend;
	/**
	 * Like count from the server, incremented locally after a successful like.
	 */
	private int								recommend_add;
	private TextView						tv_title;
	private List<String>					urls						= new ArrayList<String>();
	private JSONArray						zanArray;
	private TextView						ll_praise;
	private ImageButton						ib_biaoqing;
	private ImageButton						ib_jianpan;
	private ImageButton						ib_tupian;
	private LinearLayout					ll_praise_img;
	private LinearLayout					ll_img;
	/**
	 * Maps a top-level reply's author to the flattened list of all nested replies under that
	 * reply; the entry is replaced each time the row is bound.
	 */
	private HashMap<String, JSONArray>		map_reply					= new HashMap<String, JSONArray>();
	private ResizeLayout					mrl;

	/**
	 * Running value passed to setSpannableText for emojis typed into the input; each emoji click
	 * adds the emoji's position in the face list.
	 */
	private int								index						= 100;

	/**
	 * The cookie store is persistent so session cookies from earlier requests go out with these
	 * requests. An empty "uname" in the "login" preferences means the user is not logged in.
	 * initView() must run before reply(), because reply() uses lv_list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_luntan_friend_detail);
		dialog = new LoadingDialog(this, R.style.LoadingDialog);
		dialog.setCanceledOnTouchOutside(false);
		AppInstance.getInstance().addActivity(this);
		asyncHttpClient = new AsyncHttpClient();
		setGifText = new SetGifText(this);
		PersistentCookieStore myCookieStore = new PersistentCookieStore(this);
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		asyncHttpClient.setCookieStore(myCookieStore);
		spf = getSharedPreferences("login", Context.MODE_PRIVATE);
		name = spf.getString("uname", "");
		uid = spf.getString("uid", "");
		tid = getIntent().getStringExtra("tid");

		initView();
		System.out.println("" + Constants.PIG_FRIEND_SUO_DETAIL + tid);
		reply();
	}

	/**
	 * Retry entry point for the reload view that onFailure shows; it sends the detail request
	 * again.
	 */
	public void onReload(View v)
	{
		reply();
	}

	/**
	 * 初始化所有组件
	 */
	private void initView()
	{
		// The post header is inflated into its own view and added to lv_list as a header before
		// reply() sets any adapter, so it scrolls with the replies.
		mInflater = LayoutInflater.from(this);
		View head = mInflater.inflate(R.layout.luntan_pig_friend_detail_head, null);
		LinearLayout ll_head = (LinearLayout) head.findViewById(R.id.ll_head);
		lv_list = (ListView) findViewById(R.id.lv_list);
		tv_reloader = (TextView) findViewById(R.id.tv_reloader);
		titleView = (TextView) head.findViewById(R.id.tv_author_name);
		imageView = (ImageView) head.findViewById(R.id.iv_author_photo);
		iv_tu = (ImageView) head.findViewById(R.id.iv_tu);
		contentView = (TextView) head.findViewById(R.id.tv_author_content);
		contentView.setOnClickListener(this);
		gv = (NoScrollGridView) head.findViewById(R.id.gv);
		totalView = (TextView) head.findViewById(R.id.tv_msg);
		timeView = (TextView) head.findViewById(R.id.tv_time);
		zanNum = (TextView) head.findViewById(R.id.tv_love);
		ll_praise_img = (LinearLayout) head.findViewById(R.id.ll_praise_img);
		ll_praise = (TextView) head.findViewById(R.id.ll_praise);
		lv_list.addHeaderView(head);
		// Tapping the header or any list row closes the keyboard and emoji panel, but only if one
		// of them is marked as open.
		ll_head.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if ((isKeyBoardShow || isBQViewShow))
				{
					isKeyBoardShow = false;
					isBQViewShow = false;
					closeWindowKeyBoard();
				}
			}
		});
		lv_list.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				if ((isKeyBoardShow || isBQViewShow))
				{
					isKeyBoardShow = false;
					isBQViewShow = false;
					closeWindowKeyBoard();
				}
			}
		});
		inputInit();
	}

	/**
	 * 评论组件初始化
	 */
	private void inputInit()
	{
		// The input bar starts with the image button hidden and the send button enabled. Tapping
		// the like count or the reply count goes through this activity's onClick.
		mrl = (ResizeLayout) findViewById(R.id.mrl);
		tv_send = (TextView) findViewById(R.id.tv_send);
		et_input = (EditText) findViewById(R.id.et_input);
		emojicons = findViewById(R.id.emojicons);
		emojicons_fragment = findViewById(R.id.emojicons_fragment);
		ib_biaoqing = (ImageButton) findViewById(R.id.ib_biaoqing);
		ib_jianpan = (ImageButton) findViewById(R.id.ib_jianpan);
		ib_tupian = (ImageButton) findViewById(R.id.ib_tupian);
		ib_tupian.setVisibility(View.GONE);
		tv_send.setOnClickListener(this);
		tv_send.setEnabled(true);
		ib_biaoqing.setOnClickListener(this);
		ib_jianpan.setOnClickListener(this);
		ib_tupian.setOnClickListener(this);
		zanNum.setOnClickListener(this);
		totalView.setOnClickListener(this);
		et_input.setHint("评论..");
		// Both branches of afterTextChanged leave the send button shown and the keyboard button
		// hidden, whatever the text is.
		et_input.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				if (s.toString().equals(""))
				{
					tv_send.setVisibility(View.VISIBLE);
					ib_jianpan.setVisibility(View.GONE);
				} else
				{
					tv_send.setVisibility(View.VISIBLE);
					ib_jianpan.setVisibility(View.GONE);
				}
			}
		});
		keyboxListener();

	}

	/**
	 * 关闭键盘
	 */
	private void closeWindowKeyBoard()
	{
		// Hides the keyboard from whichever view has focus.
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 打开键盘
	 */
	private void openWindowKeyBoard()
	{
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// showSoftInput opens the keyboard for the input field instead of flipping its state.
		// Callers set isKeyBoardShow first so the layout listener reads the result correctly.
		im.showSoftInput(et_input, 0);
	}

	/**
	 * 监听软键盘
	 */
	private void keyboxListener()
	{
		// Decides that the keyboard is up when the root view is more than 100 pixels taller than
		// mrl; for example a root of 1920 and mrl of 1100 gives 820, so the keyboard is up. While
		// it is up and isKeyBoardShow is set, the emoji panel follows isBQViewShow. If the
		// keyboard came up while isKeyBoardShow was false, the panel is hidden and isKeyBoardShow
		// is set to true. While it is down and isKeyBoardShow is false, the panel again follows
		// isBQViewShow. The panel is therefore shown or hidden only after the layout has settled,
		// not directly in the click handlers.
		mrl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				if (mrl.getRootView().getHeight() - mrl.getHeight() > 100)
				{ // 键盘弹出状态
					if (isKeyBoardShow)
					{
						if (isBQViewShow)
						{
							showBQView();
						} else
						{
							hideBQView();
						}
					}
					if (!isKeyBoardShow)
					{
						if (isBQViewShow)
						{
							isBQViewShow = false;
							hideBQView();
						}
					}
					if (!isKeyBoardShow && !isBQViewShow)
					{
						isKeyBoardShow = true;
					}

				} else
				{
					if (!isKeyBoardShow)
					{
						if (isBQViewShow)
						{
							showBQView();
						} else
						{
							hideBQView();
						}
					}
				}
			}
		});
	}

	/**
	 * 隐藏表情盒子
	 */
	private void hideBQView()
	{
		emojicons_fragment.setVisibility(View.GONE);
	}

	/**
	 * 显示表情盒子
	 */
	private void showBQView()
	{
		emojicons_fragment.setVisibility(View.VISIBLE);
	}

	/**
	 * 添加点赞的用户
	 * 
	 * @throws JSONException
	 */
	private void addZan() throws JSONException
	{
		ll_praise_img.setVisibility(View.VISIBLE);
		ll_praise.setText("");
		for (int i = 0; i < zanArray.length(); i++)
		{
			if (i <= 9)
			{
				JSONObject jo = (JSONObject) zanArray.get(i);
				String recommenduid = jo.optString("recommenduid");
				String avatars = jo.optString("username");
				getImage(ll_praise_img, ll_praise, recommenduid, avatars);
			} else
			{
				break;
			}
		}
		String s;
		if (recommend_add > 10)
		{
			s = " 等" + recommend_add + "人觉得很赞!";
		} else
		{
			s = " 觉得很赞!";
		}
		ll_praise.append(s);
	}

	/**
	 * 获取回复列表数据
	 * 
	 * @param jo
	 * @param key
	 * @throws JSONException
	 */
	private void getJSONObjectReplyItem(JSONObject jo, String key) throws JSONException
	{
		JSONArray listJSONArray = jo.optJSONArray("list");
		String author = jo.optString("author");
		String authorid = jo.optString("authorid");
		if (listJSONArray == null || listJSONArray.length() == 0)
		{
			return;
		} else
		{
			for (int j = 0; j < listJSONArray.length(); j++)
			{
				JSONObject optJSONObject = listJSONArray.optJSONObject(j);
				optJSONObject.put("rusername", author);
				optJSONObject.put("ruserid", authorid);
				JSONArray jsonArray = map_reply.get(key);
				jsonArray.put(optJSONObject);
				getJSONObjectReplyItem(optJSONObject, key);
			}
		}
	}

	/**
	 * 发起详细信息请求
	 */
	public void reply()
	{
		type = "detail";
		lv_list.setAdapter(null);
		asyncHttpClient.get(LunTanPigFriendDetailActivity.this, Constants.PIG_FRIEND_SUO_DETAIL + tid, new MAsyncHttpResponseHandler(Constants.PIG_FRIEND_SUO_DETAIL));

	}

	/**
	 * 获取回复条目
	 * 
	 * @param ll_ns_list
	 * @param js
	 */
	@SuppressLint("NewApi")
	private void getReplyItem(LinearLayout ll_ns_list, JSONArray js)
	{
		for (int i = 0; i < js.length(); i++)
		{
			TextView textView = new TextView(this);
			textView.setBackground(getResources().getDrawable(R.drawable.list_item_style));
			JSONObject o = (JSONObject) js.opt(i);
			String author = o.optString("author");
			String comment = o.optString("comment");
			String rusername = o.optString("rusername");
			String ruserid = o.optString("ruserid");
			String uid = o.optString("authorid");
			String avatars = author + " :" + " 回复 " + rusername + ": ";
			SpannableString spanableInfo = new SpannableString(avatars);
			spanableInfo.setSpan(new Clickable(uid), 0, author.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setOnLongClickListener(new OnLongClickListener()
			{

				@Override
				public boolean onLongClick(View v)
				{
					return true;
				}
			});
			textView.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					write = "item";
					pid_c = o.optString("id");
					openBiaoqingBox(write, author);
				}
			});
			// LinkMovementMethod is set after the text so that taps on the author span reach
			// Clickable.
			setGifText.setSpannableTextTX(spanableInfo, textView, comment, i + 50);
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			textView.setPadding(0, 5, 0, 5);
			ll_ns_list.addView(textView);
		}
	}

	/**
	 * Opens the forum user center for the given uid.
	 */
	public void onToCenter(String uid)
	{
		Intent intent = new Intent(this, MyLunTanCenterActivity.class);
		intent.putExtra("uid", uid);
		startActivity(intent);
	}

	/**
	 * Appends one liker's name to ll_praise as a clickable span, with " , " before it unless the
	 * text is still empty. A highlight color of 0 keeps tapped names from flashing. Long clicks
	 * are consumed, and LinkMovementMethod makes the spans receive taps. The ll_praise_img
	 * parameter is not used here.
	 */
	private void getImage(LinearLayout ll_praise_img, TextView ll_praise, String recommenduid, String avatars)
	{
		ll_praise.setVisibility(View.VISIBLE);
		if (!(ll_praise.length() == 0))
		{
			ll_praise.append(" , ");
		}
		SpannableString spanableInfo = new SpannableString(avatars);
		spanableInfo.setSpan(new Clickable(recommenduid), 0, avatars.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ll_praise.setHighlightColor(0);
		ll_praise.append(spanableInfo);
		ll_praise.setOnLongClickListener(new OnLongClickListener()
		{

			@Override
			public boolean onLongClick(View v)
			{
				return true;
			}
		});
		ll_praise.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Click listener that opens the profile of a fixed user id; used on the avatar and name of the
	 * post author and of each reply.
	 */
	class MyOnClick implements OnClickListener
	{
		private String	id;

		public MyOnClick(String id)
		{
			this.id = id;
		}

		@Override
		public void onClick(View v)
		{
			onToCenter(id);
		}

	}

	/**
	 * Reports page start and resume to MobclickAgent under the page name "SplashScreen"; onPause
	 * reports the matching end.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v)
	{
		// Handles the emoji button in three states. From the keyboard it switches to the emoji
		// panel: flags first, then the keyboard closes and the layout listener shows the panel.
		// From the panel it switches back to the keyboard. From neither it shows the panel
		// directly. When both flags are true it does nothing.
		switch (v.getId())
		{
		case R.id.mrl:
			if (isKeyBoardShow || isBQViewShow)
			{
				isKeyBoardShow = false;
				isBQViewShow = false;
				closeWindowKeyBoard();
			}
			break;
		case R.id.tv_msg:
		case R.id.tv_author_content:
			write = "replyAuthor";
			openBiaoqingBox(write, "");
			break;
		case R.id.ib_biaoqing:
			if (isKeyBoardShow && !isBQViewShow)
			{
				isBQViewShow = true;
				isKeyBoardShow = false;
				closeWindowKeyBoard();
			} else if (isBQViewShow && !isKeyBoardShow)
			{
				isBQViewShow = false;
				isKeyBoardShow = true;
				openWindowKeyBoard();
			} else if (!isBQViewShow && !isKeyBoardShow)
			{
				isKeyBoardShow = false;
				isBQViewShow = true;
				showBQView();

			}
			break;
		// Handles the keyboard button: an open keyboard is closed with both flags cleared; an open
		// panel or no input surface opens the keyboard.
		case R.id.ib_jianpan:
			if (isKeyBoardShow && !isBQViewShow)
			{
				isKeyBoardShow = false;
				isBQViewShow = false;
				closeWindowKeyBoard();
			} else if (isBQViewShow && !isKeyBoardShow)
			{
				isKeyBoardShow = true;
				isBQViewShow = false;
				openWindowKeyBoard();
			} else if (!isBQViewShow && !isKeyBoardShow)
			{
				isKeyBoardShow = true;
				isBQViewShow = false;
				openWindowKeyBoard();
			}
			break;
		// The send button is disabled only while this handler runs and is enabled again at the end
		// whether or not a request was sent. A comment made only of whitespace trims to empty and
		// is rejected with a toast.
		case R.id.tv_send:
			tv_send.setEnabled(false);
			String comment = et_input.getText().toString().trim() + "";
			if (comment == null || comment.equals(""))
			{
				Toast.makeText(LunTanPigFriendDetailActivity.this, "评论不能为空", Toast.LENGTH_SHORT).show();
			} else
			{
				onSend(comment);
				isKeyBoardShow = false;
				isBQViewShow = false;
				closeWindowKeyBoard();
			}
			tv_send.setEnabled(true);
			break;
		// The like flow stops if the post is already liked, asks for login if no user name is
		// stored, and otherwise sends a GET with mod=misc, action=recommend, do=add and the post
		// id.
		case R.id.tv_love:
			if (is_recommend == 1)
			{
				Toast.makeText(LunTanPigFriendDetailActivity.this, "您已经点过赞了!", Toast.LENGTH_SHORT).show();
			} else if ("".equals(name))
			{
				dengLuTiShi();
			} else
			{
				RequestParams params_f = new RequestParams();
				params_f.put("mod", "misc");
				params_f.put("action", "recommend");
				params_f.put("tid", tid);
				params_f.put("do", "add");
				System.out.println("" + Constants.LUNTAN_FATIE_DETAIL + params_f.toString());
				asyncHttpClient.get(LunTanPigFriendDetailActivity.this, Constants.LUNTAN_FATIE_DETAIL, params_f, new FavourAsyncHttpResponseHandler(Constants.LUNTAN_FATIE_DETAIL));
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 登录提示
	 */
	private void dengLuTiShi()
	{
		if ("".equals(name))
		{// 未登录
			final AlertDialog ad = new AlertDialog(this);
			ad.setTitle("提示信息");
			ad.setMessage("您还没有登录,将不能使用该功能...");
			ad.setPositiveButton("去登录", new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(LunTanPigFriendDetailActivity.this, LoginActivity.class);
					intent.putExtra("tag", "luntan_detail");
					intent.putExtra("tid", tid);
					startActivity(intent);
					finish();
					ad.dismiss();
				}
			});
			ad.setNegativeButton("取消", new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					ad.dismiss();
				}
			});
		}
	}

	/**
	 * 打开表情盒子
	 */
	private void openBiaoqingBox(String tag, String name)
	{
		emojicons.setVisibility(View.VISIBLE);
		if ("item".equals(tag))
		{
			et_input.setHint("回复" + name + "..");
		} else if ("replyAuthor".equals(tag))
		{
			et_input.setHint("评论..");
		}
		et_input.requestFocus();
		isKeyBoardShow = true;
		openWindowKeyBoard();
	}

	/**
	 * 评论
	 * 
	 * @param comment
	 */
	public void onSend(String comment)
	{
		type = "comment";
		int length = comment.length();
		try
		{
			if (length > 0)
			{
				RequestParams params = new RequestParams();
				if (write.equals("item"))
				{
					params.put("pid", pid);
					params.put("rpid", pid_c);
					params.put("tid", tid);
					params.put("message", comment);
				} else if (write.equals("replyAuthor"))
				{
					params.put("tid", tid);
					params.put("pid", pid);
					params.put("message", comment);
				}
				Log.d("LunTanDetailActivity", "" + Constants.PIG_FRIEND_SUO_COMMENT + params.toString());
				asyncHttpClient.post(LunTanPigFriendDetailActivity.this, Constants.PIG_FRIEND_SUO_COMMENT, params, new MAsyncHttpResponseHandler(Constants.LUNTAN_COMMENT_MSG));

			}
		} catch (Exception e)
		{
		}
	}

	@Override
	public void onEmojiconBackspaceClicked(View v)
	{
		EmojiconsFragment.backspace(et_input);
	}

	@Override
	public void onEmojiconClicked(String emojicon)
	{

		// ":del" acts as backspace. Any other emoji adds its face-list position to index before it
		// is inserted; starting from 100, emojis at positions 3 and then 5 pass 103 and then 108.
		if (emojicon.equals(":del"))
		{
			EmojiconsFragment.backspace(et_input);
		} else
		{
			index += FaceDate.getFaceList().indexOf(emojicon);
			setGifText.setSpannableText(et_input, emojicon, index);
		}

	}

	/**
	 * 详情和评论请求服务器返回的数据
	 * 
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler
	{
		String	url;

		public MAsyncHttpResponseHandler(String url)
		{
			this.url = url;
		}

		@Override
		public void onSuccess(int arg0, Header[] arg1, byte[] arg2)
		{
			super.onSuccess(arg0, arg1, arg2);
		}

		@Override
		public void onSuccess(String content)
		{
			tv_reloader.setVisibility(View.GONE);
			dialog.dismiss();
			if (content != null)
			{
				try
				{
					// Quote entities are turned back into quotes before parsing, so HTML-escaped
					// JSON parses.
					content = content.replaceAll("&quot;", "\"");
					Log.d("LuntanPigFriend", content);
					JSONObject jsonObject = new JSONObject(content);
					// A nonzero "code" counts as success. Zero goes to the else branch, which
					// shows the server message and opens login when that message contains "登录".
					if (!jsonObject.getString("code").equals("0") && jsonObject.getInt("code") != 0)
					{
						// After a successful comment the input is cleared and the whole post is
						// fetched again; reply() sets type back to "detail" for that request.
						if (type.equals("comment"))
						{
							tv_send.setEnabled(true);
							et_input.setText("");
							et_input.clearComposingText();
							Toast.makeText(LunTanPigFriendDetailActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
							lv_list.setAdapter(null);
							reply();
						} else if (type.equals("detail"))
						{
							// 拿到详细信息，设置界面
							JSONObject data = jsonObject.optJSONObject("data");
							String author = data.optString("author");
							String authorid = data.optString("authorid");
							String icon = data.optString("avatar");
							String comment = data.optString("comment");
							String dateline = data.optString("dateline");
							String message = data.optString("message");
							// pid, recommend_add and is_recommend are kept in fields because
							// onSend and the like flow read them later.
							pid = data.optString("pid");
							recommend_add = data.optInt("recommend_add");
							is_recommend = data.optInt("is_recommend");
							try
							{
								// With zero likes the likers row is hidden. Otherwise the
								// "commend_zan" list is drawn, and the like button gets the
								// pressed or normal icon from is_recommend.
								if (recommend_add == 0)
								{// 没有点赞人
									ll_praise_img.setVisibility(View.GONE);
								} else
								{
									zanArray = data.optJSONArray("commend_zan");
									addZan();
								}
								titleView.setText(author);
								MyOnClick myOnClick = new MyOnClick(authorid);
								imageView.setOnClickListener(myOnClick);
								titleView.setOnClickListener(myOnClick);
								setGifText.setSpannableTextTX(contentView, message, 10000);
								totalView.setText(comment);
								timeView.setText(dateline);
								zanNum.setText(recommend_add + "");

								ImageLoader.getInstance().displayImage(icon, imageView, ImageLoaderConfig.users_zan);
								if (is_recommend == 1)
								{
									Drawable dw = getResources().getDrawable(R.drawable.thankspress);
									dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
									zanNum.setCompoundDrawables(dw, null, null, null);
								} else
								{
									Drawable dw = getResources().getDrawable(R.drawable.thanks);
									dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
									zanNum.setCompoundDrawables(dw, null, null, null);
								}
								// 设置图片
								final JSONArray attachment_data = data.optJSONArray("attachment_data");
								// urls is rebuilt on every detail load and passed whole to
								// PicBrowserActivity, so swiping there covers all attachments. A
								// missing array or zero attachments hides both image views.
								urls.clear();
								if (attachment_data == null)
								{
									iv_tu.setVisibility(View.GONE);
									gv.setVisibility(View.GONE);
								} else
								{
									switch (attachment_data.length())
									{
									// A single attachment shows alone at half the screen width,
									// with the height taken from the bitmap's aspect ratio. For
									// example, a width of 1080 and an 800x600 image give w/h =
									// 1.333, so the view is 540 wide and 405 high. Taps on .gif or
									// empty URLs open nothing.
									case 1:
										iv_tu.setVisibility(View.VISIBLE);
										gv.setVisibility(View.GONE);
										ImageLoader.getInstance().loadImage(attachment_data.optString(0), ImageLoaderConfig.options_list, new SimpleImageLoadingListener()
										{
											@Override
											public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
											{
												super.onLoadingComplete(imageUri, view, loadedImage);
												RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_tu.getLayoutParams();
												float w = loadedImage.getWidth();
												float h = loadedImage.getHeight();
												params.height = (int) (((width / 2)) / (w / h));
												params.width = width / 2;
												iv_tu.setLayoutParams(params);
												iv_tu.setImageBitmap(loadedImage);
											}
										});
										urls.add(attachment_data.optString(0));
										iv_tu.setOnClickListener(new OnClickListener()
										{
											@Override
											public void onClick(View v)
											{
												if (attachment_data.optString(0).contains(".gif"))
												{
												} else if (attachment_data.optString(0).equals(""))
												{

												} else
												{
													Intent intent = new Intent();
													intent.putExtra("image", attachment_data.optString(0));
													intent.putExtra("urls", urls.toArray(new String[urls.size()]));
													intent.setClass(LunTanPigFriendDetailActivity.this, PicBrowserActivity.class);
													startActivity(intent);
												}
											}
										});
										break;
									case 0:
										iv_tu.setVisibility(View.GONE);
										gv.setVisibility(View.GONE);
										break;
									// Two or more attachments go into the grid. A grid tap opens
									// the browser at the tapped URL, again skipping .gif and empty
									// URLs.
									default:
										iv_tu.setVisibility(View.GONE);
										gv.setVisibility(View.VISIBLE);
										MyGridViewAdapter gridAdapter = new MyGridViewAdapter(LunTanPigFriendDetailActivity.this, attachment_data);
										gv.setAdapter(gridAdapter);
										for (int i = 0; i < attachment_data.length(); i++)
										{
											urls.add(attachment_data.getString(i));
										}
										gv.setOnItemClickListener(new OnItemClickListener()
										{
											@Override
											public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
											{
												if (attachment_data.optString(arg2).contains(".gif"))
												{
												} else if (attachment_data.optString(arg2).equals(""))
												{

												} else
												{
													Intent intent = new Intent();
													intent.putExtra("image", attachment_data.optString(arg2));
													intent.putExtra("urls", urls.toArray(new String[urls.size()]));
													intent.setClass(LunTanPigFriendDetailActivity.this, PicBrowserActivity.class);
													startActivity(intent);
												}
											}
										});
										break;
									}
								}

								// The reply adapter is set only when "comment_data" is present;
								// otherwise the list keeps the null adapter that reply() set.
								JSONArray comment_data = data.optJSONArray("comment_data");
								if (comment_data != null)
								{
									list_r.clear();
									for (int i = 0; i < comment_data.length(); i++)
									{
										JSONObject jo = (JSONObject) comment_data.get(i);
										list_r.add(jo);
									}
									MyReplyListViewAdapter mrAdapter = new MyReplyListViewAdapter(LunTanPigFriendDetailActivity.this, list_r);
									lv_list.setAdapter(mrAdapter);
									mrAdapter.notifyDataSetChanged();
								}
							} catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
					} else
					{
						Toast.makeText(LunTanPigFriendDetailActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
						String message = jsonObject.getString("message");
						if (message.contains("登录"))
						{
							Intent intent = new Intent(LunTanPigFriendDetailActivity.this, LoginActivity.class);
							intent.putExtra("tag", "normal");
							startActivity(intent);
							finish();
						}
					}
				} catch (Exception e)
				{
				}
			}
			super.onSuccess(content);
		}

		@Override
		public void onStart()
		{
			dialog.show();
			super.onStart();
		}

		/**
		 * A failed request shows the reload view, whose onReload repeats the detail request.
		 */
		@Override
		public void onFailure(int statusCode, Throwable error, String content)
		{
			dialog.dismiss();
			tv_reloader.setVisibility(View.VISIBLE);
			super.onFailure(statusCode, error, content);
		}

	}

	/**
	 * 图片网格适配器
	 * 
	 */
	class MyGridViewAdapter extends BaseAdapter
	{
		private Context	context;
		private JSONArray		list;

		public MyGridViewAdapter(Context context, JSONArray childArray)
		{
			this.list = childArray;
			this.context = context;
		}

		@Override
		public int getCount()
		{
			return list.length();
		}

		@Override
		public Object getItem(int position)
		{
			return list.opt(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHolder mHolder;
			if (convertView == null)
			{
				convertView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.grid_item_pigfriend, null);
				mHolder = new ViewHolder();
				mHolder.imageView = (ImageView) convertView.findViewById(R.id.image);

				convertView.setTag(mHolder);
			} else
			{
				mHolder = (ViewHolder) convertView.getTag();
			}
			try
			{
				String img = list.optString(position);

				ImageLoader.getInstance().displayImage(img, mHolder.imageView, ImageLoaderConfig.options_list);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return convertView;
		}
	}

	/**
	 * Row holder shared by all three adapters; each one fills only the fields its layout has.
	 */
	class ViewHolder
	{
		public ImageView		imageView;
		public TextView			tv_reply_name;
		public TextView			tv_reply_content;
		public TextView			tv_time;
		public LinearLayout		ll_ns_list;
		public View				v_line;
		public ImageView		iv_tou;
	}

	/**
	 * Binds one top-level reply per row: avatar, name, comment with emojis and date. Tapping the
	 * avatar or name opens the profile, and tapping the content starts a reply to that reply.
	 */
	class MyReplyListViewAdapter extends BaseAdapter
	{
		private Context				context;
		private List<JSONObject>	list;

		public MyReplyListViewAdapter(Context context, List<JSONObject> childArray)
		{
			this.list = childArray;
			this.context = context;
		}

		@Override
		public int getCount()
		{
			return list.size();
		}

		@Override
		public Object getItem(int position)
		{
			return list.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHolder mHolder;
			if (convertView == null)
			{
				convertView = LayoutInflater.from(context).inflate(R.layout.layout_reply_list_item, null);
				mHolder = new ViewHolder();
				mHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_reply_photo);
				mHolder.iv_tou = (ImageView) convertView.findViewById(R.id.iv_tou);
				mHolder.tv_reply_name = (TextView) convertView.findViewById(R.id.tv_reply_name);
				mHolder.tv_reply_content = (TextView) convertView.findViewById(R.id.tv_reply_content);
				mHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				mHolder.v_line = convertView.findViewById(R.id.v_line);
				mHolder.ll_ns_list = (LinearLayout) convertView.findViewById(R.id.ll_ns_list);

				convertView.setTag(mHolder);
			} else
			{
				mHolder = (ViewHolder) convertView.getTag();
			}
			try
			{
				// The marker icon appears only on the first row; later rows keep its space but
				// hide it.
				if (position == 0)
				{
					mHolder.iv_tou.setVisibility(View.VISIBLE);
				} else
				{
					mHolder.iv_tou.setVisibility(View.INVISIBLE);
				}
				final JSONObject jsonObject = list.get(position);
				final String authorid = jsonObject.optString("authorid");
				final String author = jsonObject.optString("author");
				final String comment = jsonObject.optString("comment");
				final String dateline = jsonObject.optString("dateline");
				String img = jsonObject.optString("avatar");
				ImageLoader.getInstance().displayImage(img, mHolder.imageView, ImageLoaderConfig.users_zan);
				MyOnClick myOnClick = new MyOnClick(authorid);
				mHolder.imageView.setOnClickListener(myOnClick);
				mHolder.tv_reply_name.setOnClickListener(myOnClick);
				mHolder.tv_reply_name.setText(author);
				mHolder.tv_reply_content.setOnClickListener(new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						write = "item";
						pid_c = jsonObject.optString("id");
						openBiaoqingBox(write, author);
					}
				});
				setGifText.setSpannableTextTX(mHolder.tv_reply_content, comment, position);
				mHolder.tv_time.setText(dateline);
				// Recycled rows may still hold nested views from another reply, so they are
				// removed before rebinding. When there are nested replies, the divider is shown
				// and the flattened list is rebuilt under this author before getReplyItem draws
				// it.
				mHolder.ll_ns_list.removeAllViews();
				if (jsonObject.optJSONArray("list") == null || jsonObject.optJSONArray("list").length() == 0)
				{
					mHolder.v_line.setVisibility(View.GONE);
				} else
				{
					mHolder.v_line.setVisibility(View.VISIBLE);
					map_reply.put(author, new JSONArray());
					getJSONObjectReplyItem(jsonObject, author);
					getReplyItem(mHolder.ll_ns_list, map_reply.get(author));
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return convertView;
		}
	}

	/**
	 * Draws one flattened nested reply per row, as getReplyItem does, but as a list adapter.
	 * Tapping the row starts a reply to that entry.
	 */
	class FollowListAdapter extends BaseAdapter
	{
		private JSONArray		js;
		private LayoutInflater	inflater;

		public FollowListAdapter(JSONArray js)
		{
			this.js = js;
			inflater = LayoutInflater.from(LunTanPigFriendDetailActivity.this);
		}

		@Override
		public int getCount()
		{
			return js.length();
		}

		@Override
		public Object getItem(int position)
		{
			return js.opt(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.luntan_reply_textview, null);
				holder.tv_reply_name = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			final JSONObject o = (JSONObject) js.opt(position);
			final String author = o.optString("author");
			String comment = o.optString("comment");
			String rusername = o.optString("rusername");
			String ruserid = o.optString("ruserid");
			String uid = o.optString("authorid");
			String avatars = author + " :" + " 回复 " + rusername + ": ";
			SpannableString spanableInfo = new SpannableString(avatars);
			spanableInfo.setSpan(new Clickable(uid), 0, author.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tv_reply_name.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					write = "item";
					pid_c = o.optString("id");
					openBiaoqingBox(write, author);
				}
			});
			setGifText.setSpannableTextTX(spanableInfo, holder.tv_reply_name, comment, position + 50);
			holder.tv_reply_name.setMovementMethod(LinkMovementMethod.getInstance());
			return convertView;
		}
	}

	/**
	 * Span for a user name. It is colored LunTanBlueName with no underline and opens the user
	 * center for its uid. One onClick(View) method serves both ClickableSpan and OnClickListener.
	 */
	class Clickable extends ClickableSpan implements OnClickListener
	{
		private final String	recommenduid;

		public Clickable(String recommenduid)
		{
			this.recommenduid = recommenduid;
		}

		@Override
		public void updateDrawState(TextPaint ds)
		{
			super.updateDrawState(ds);
			ds.setColor(getResources().getColor(R.color.LunTanBlueName));
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View v)
		{
			startActivity(new Intent(LunTanPigFriendDetailActivity.this, MyLunTanCenterActivity.class).putExtra("uid", recommenduid));
		}
	}

	/**
	 * 以下是点赞请求服务器返回信息
	 * 
	 */
	@SuppressLint("ResourceAsColor")
	class FavourAsyncHttpResponseHandler extends AsyncHttpResponseHandler
	{
		String	url;

		public FavourAsyncHttpResponseHandler(String url)
		{
			this.url = url;
		}

		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3)
		{
			super.onFailure(arg0, arg1, arg2, arg3);
			Toast.makeText(LunTanPigFriendDetailActivity.this, "请求网络失败,请检查网络", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(int arg0, Header[] arg1, byte[] arg2)
		{
			super.onSuccess(arg0, arg1, arg2);
		}

		@Override
		public void onSuccess(String content)
		{
			if (content != null)
			{
				try
				{
					// Entities are decoded before parsing. &amp; goes after &lt; and &gt;, so
					// "&amp;lt;" ends as "&lt;" rather than "<".
					content = content.replaceAll("&quot;", "\"");
					content = content.replaceAll("&lt;", "<");
					content = content.replaceAll("&gt;", ">");
					content = content.replaceAll("&amp;", "&");
					content = content.replaceAll("&nbsp;", " ");
					Log.d("onSuccess", type + ":" + content);
					JSONObject jsonObject = new JSONObject(content);
					String code = jsonObject.optString("code");
					// Code "1" means the like was accepted. The state is updated locally instead
					// of fetching the post again: the count goes up, the pressed icon is set, and
					// the current user is added to zanArray before addZan redraws the line.
					// Because addZan shows only the first 10 entries, the new name appears only
					// when fewer than 10 were already listed.
					if (code.equals("1"))
					{
						is_recommend = 1;
						recommend_add++;
						if (zanArray == null)
						{
							zanArray = new JSONArray();
						}
						zanArray.put(new JSONObject().put("recommenduid", uid).put("username", name));
						zanNum.setText(recommend_add + "");
						Drawable dw = getResources().getDrawable(R.drawable.thankspress);
						dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
						zanNum.setCompoundDrawables(dw, null, null, null);
						Toast.makeText(LunTanPigFriendDetailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
						addZan();
					} else
					{
						Toast.makeText(LunTanPigFriendDetailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e)
				{
				}
			}
			super.onSuccess(content);
		}

		@Override
		public void onStart()
		{
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content)
		{
			super.onFailure(statusCode, error, content);
		}

	}

	/**
	 * Hides the keyboard, if the input method is active, before closing the screen.
	 */
	@Override
	public void onBack(View v)
	{
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive())
		{
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
		finish();
	}
}
